package de.renreza.srcms.lib.data

import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SRCMSAppPlaylist(
    title:String
) {


    /**
     * public getters
     */

    var title:String = title;



    ////////////////////////////////////////////////////////////////////////////
    //  Variables
    ////////////////////////////////////////////////////////////////////////////

    /**
     * hiding the internal list of apps in the playlist
     */
    private val apps: LinkedList<AppPlaylistInfo> = LinkedList()

    ////////////////////////////////////////////////////////////////////////////
    //  Constants
    ////////////////////////////////////////////////////////////////////////////

    companion object{
        private const val JSON_KEY_TITLE:String = "title"
        private const val JSON_KEY_APPS:String = "apps"
    }

    /**
     * getter
     */
    fun getApps():LinkedList<AppPlaylistInfo> {return this.apps}

    ////////////////////////////////////////////////////////////////////////////
    //  JSON utilities
    ////////////////////////////////////////////////////////////////////////////

    fun toJson(): JSONObject {
        val json:JSONObject = JSONObject()

        json.put(JSON_KEY_TITLE,title)

        val jsonApps: JSONArray = JSONArray()

        for (info in apps) {
            jsonApps.put(info.toJSON())
        }

        json.put(JSON_KEY_APPS,jsonApps)

        return json
    }


    override fun toString(): String {
        return this.toJson().toString();
    }


    /**
     * Sub Class to hold information about an app that belongs to the playlist
     */
    class AppPlaylistInfo(
        private val appName:String,
        private val appPackageString:String,
        private val appAutoMode:Boolean = false){

        companion object{
            private const val JSON_KEY_APP_NAME = "app-name"
            private const val JSON_KEY_APP_PACKAGE = "package"
            private const val JSON_KEY_APP_AUTO_MODE = "app-auto-mode"

            /**
             * Re-creates instance of this sub class from String
             * @param jsonString the string of the JsonObject representing this sub class
             * @return the re-created instance
             */
            @Throws(JSONException::class)
            fun fromString (jsonString:String): AppPlaylistInfo? {
                val json:JSONObject = JSONObject(jsonString)
                return fromJSON(json)
            }

            /**
             * Re-creates instance of this sub class from JsonObject
             * @param json the JsonObject representing this sub class
             * @return the re-created instance
             */
            @Throws(JSONException::class)
            fun fromJSON (json:JSONObject): AppPlaylistInfo? {
                if (json.has(JSON_KEY_APP_NAME).and(json.has(JSON_KEY_APP_PACKAGE))) {
                    val appName = json.getString(JSON_KEY_APP_NAME)
                    val appPackageString = json.getString(JSON_KEY_APP_PACKAGE)
                    val appAutoMode = json.optBoolean(JSON_KEY_APP_AUTO_MODE)


                    return AppPlaylistInfo(appName, appPackageString,appAutoMode)
                }
                return null
            }
        }

        fun toJSON(): JSONObject {
            val json:JSONObject = JSONObject()

            json.put(JSON_KEY_APP_NAME,appName)
            json.put(JSON_KEY_APP_PACKAGE,appPackageString)
            json.put(JSON_KEY_APP_AUTO_MODE,appAutoMode)


            return json
        }


        override fun toString(): String {
            return this.toJSON().toString();
        }
    }

}
