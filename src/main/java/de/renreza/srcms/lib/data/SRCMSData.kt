/*
 * Keeps only the status, shown-apps category and preferences parts of a SRCMS JSON object and
 * drops every other key. A string is first parsed into a JSONObject and passed to the object
 * overload, which scans its keys. toJSON writes the same three keys back, so parsing its output
 * gives the same fields.
 */
package de.renreza.srcms.lib.data

import org.json.JSONException
import org.json.JSONObject
import kotlin.text.Regex

class SRCMSData (
    private val status:String?,
    private val showingAppsCategory:String?,
    private val preferences:JSONObject?){

    companion object{
        private const val SRCMS_DATA_SEARCH_STATUS_REGEX = "status"
        private const val SRCMS_DATA_SEARCH_SHOWING_CATEGORY_SEARCH = "showAppsCategory"
        private const val SRCMS_DATA_SEARCH_PREFERENCES_REGEX = "preferences"

        @Throws(JSONException::class)
        fun fromJSON(string: String): SRCMSData {
            return fromJSON(JSONObject(string))
        }

        /**
         * This is to remove all data that doesn't need to be available in the app activity
         */
        @Throws(JSONException::class)
        fun fromJSON(jsonData: JSONObject): SRCMSData {

            var status = null as String?
            var showingCategory = null as String?
            var preferences = null as JSONObject?

            //Search for keys recognised as the SRCMS public data keys
            jsonData.keys().forEach {
                // matches needs the whole key to fit the pattern, so "status" is kept but
                // "userStatus" is not; keys that fit none of the three patterns are dropped.
                if (Regex(SRCMS_DATA_SEARCH_STATUS_REGEX).matches(it)){
                    status = jsonData.getString(it)
                }
                if (Regex(SRCMS_DATA_SEARCH_SHOWING_CATEGORY_SEARCH).matches(it)){
                    showingCategory = jsonData.getString(it)
                }
                if (Regex(SRCMS_DATA_SEARCH_PREFERENCES_REGEX).matches(it)){
                    // Throws JSONException if this value is not a JSON object, which ends the
                    // whole parse.
                    preferences = jsonData.getJSONObject(it)
                }
            }

            return SRCMSData(status,showingCategory,preferences)
        }
    }


    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val json = JSONObject()

        // A null field leaves its key out of the result, since put with a null value removes that
        // key.
        json.put(SRCMS_DATA_SEARCH_STATUS_REGEX, status)
        json.put(SRCMS_DATA_SEARCH_SHOWING_CATEGORY_SEARCH, showingAppsCategory)
        json.put(SRCMS_DATA_SEARCH_PREFERENCES_REGEX, preferences)

        return json
    }

}
