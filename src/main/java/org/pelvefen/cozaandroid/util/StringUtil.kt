/*
 * Checks and reshapes strings by capitalizing words, treating empty or literal "null" text as
 * absent, and checking length and mobile number format.
 */
package org.pelvefen.cozaandroid.util

import android.text.TextUtils
import java.util.regex.Pattern

object StringUtil {
    /**
     * An optional leading 0, one prefix from the list, then exactly eight digits, so 10 or 11
     * digits in all.
     */
    private val PHONE_REG_EX = "^([0]?)(80|70|81|90)(?:[0-9]){8}$"

    /**
     * [각 단어의 첫글자를 대문자로 변환]
     */
    fun firstLetterToUpper(str: String): String {
        val stringbf = StringBuffer()
        // Each run of ASCII letters counts as a word, and other characters split words, so
        // "o'neil" becomes "O'Neil".
        val m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(str)
        while(m.find()){
            m.appendReplacement(stringbf,  m.group(1).toUpperCase() + m.group(2).toLowerCase())
        }
        return m.appendTail(stringbf).toString()
    }

    private fun isEmpty(str: String?): Boolean {
        // "null" in any case counts as empty, and the !! is only reached when str is non-null.
        return TextUtils.isEmpty(str) || str!!.equals("null", ignoreCase = true)
    }

    fun nullify(value: String): String? {
        return if (isEmpty(value)) null else value
    }

    fun verifyString(str: String?): Boolean {
        when {
            isEmpty(str) -> return false
            str == null -> return false
            str.isEmpty() -> return false
            str.length >= 2 -> return true
            else -> return false
        }
    }

    fun verifyStringHasContent(str: String?): Boolean {
        return if (isEmpty(str) || str == null) {
            false
        } else !(str.isEmpty())
    }

    /**
     * 모발일 정합성 처리
     *
     * @param str 스트링 형 모발일
     * @return Boolean 정상여부
     */
    fun verifyMobileNo(str: String?): Boolean {
        return str != null && str.length != 0 && str.matches(PHONE_REG_EX.toRegex())
    }
}
