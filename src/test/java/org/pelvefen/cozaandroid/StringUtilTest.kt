/*
 * Checks StringUtil.verifyString on seven inputs: null, empty, a single character, "null" and
 * "NuLL" fail, while "ab" and "Hello" pass.
 */
package org.pelvefen.cozaandroid

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.util.StringUtil
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilTest {

    @Test
    fun aFieldNeedsTwoCharactersAndIsNotTheWordNull() {
        val fields = listOf(null, "", "a", "null", "NuLL", "ab", "Hello")
        assertEquals(listOf(false, false, false, false, false, true, true), fields.map { StringUtil.verifyString(it) })
    }
}
