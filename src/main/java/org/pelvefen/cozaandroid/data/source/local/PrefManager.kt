/*
 * Keeps a schedule JSON object and a first-launch flag in a private SharedPreferences file named
 * by PREF_NAME. The schedule is stored as its string form and parsed into a new JSONObject on
 * every read.
 */
package org.pelvefen.cozaandroid.data.source.local

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONException
import org.json.JSONObject

class PrefManager (val context: Context) {

    val pref: SharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)

    companion object {
        var PRIVATE_MODE = Context.MODE_PRIVATE
        private var PREF_NAME = "PELVEFEN"

        private var SCHEDULE_LIST = "org.pelvefen.cozaandroid.data.source.local.SCHEDULE_LIST"
        private var FIRST_LAUNCH_FLAG = "org.pelvefen.cozaandroid.data.source.local.FIRST_LAUNCH_FLAG"
    }

    /**
     * Read/Save Shared Preference
     */

    @get:Throws(JSONException::class)
    val scheduleList: JSONObject? get() {
        // A missing key yields null rather than an empty object; stored text that is not valid
        // JSON makes JSONObject throw JSONException.
        val string = pref.getString(SCHEDULE_LIST, null)
        return if (string == null) {
            null
        } else {
            JSONObject(string)
        }
    }

    fun saveScheduleList(jsonObject: JSONObject) {
        val editor : SharedPreferences.Editor = pref.edit()
        editor.putString(SCHEDULE_LIST, jsonObject.toString())
        // apply writes to disk asynchronously, but later reads through pref see the new value at
        // once.
        editor.apply()
    }

    fun saveFirstLaunchFlag() {
        val editor : SharedPreferences.Editor = pref.edit()
        editor.putBoolean(FIRST_LAUNCH_FLAG, true)
        editor.apply()
    }

    /**
     * Reads false until saveFirstLaunchFlag has run; no method here sets it back to false.
     */
    val firstLaunchFlag: Boolean get() {
        return pref.getBoolean(FIRST_LAUNCH_FLAG, false)
    }
}
