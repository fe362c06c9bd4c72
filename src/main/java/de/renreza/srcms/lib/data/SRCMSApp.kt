/*
 * Models an app entry that is either backed by an installed app (a launch Intent and an icon) or
 * built from JSON with only a package string and metadata. fromJSON builds a skeleton instance
 * from the name and then copies each optional key into the mutable fields. toJSON writes those
 * fields back under the same key constants, so the two methods round-trip. Package lookups prefer
 * the launch Intent and fall back to packageString, and getLaunchIntent needs a PackageManager to
 * resolve that fallback.
 */
package de.renreza.srcms.lib.data

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import java.util.Date
import org.json.JSONObject

/**
 * Instances created by fromJSON always have a null launchIntent and a null icon, so everything
 * else about them lives in the mutable fields below.
 */
class SRCMSApp(val name: String, val launchIntent: Intent?, val icon: Drawable?) {


    companion object{
        // JSON Keys:
        private const val JSON_KEY_NAME = "name"
        private const val JSON_KEY_PACKAGE = "package"
        private const val JSON_KEY_DESCRIPTION = "description"
        private const val JSON_KEY_REVISION = "revision"
        private const val JSON_KEY_VERSION = "version"
        private const val JSON_KEY_LAST_UPDATED = "last updated"
        private const val JSON_KEY_HOST_IP = "host ip"
        private const val JSON_KEY_DEFAULT_CONTENT_BASE_URL = "default content base url"

        /**
         * A malformed string makes the JSONObject constructor throw JSONException, which
         * propagates instead of becoming null.
         */
        fun fromJSON(jsonString: String): SRCMSApp? {
            return fromJSON(JSONObject(jsonString))
        }

        /**
         * Returns null unless both name and package are present and non-empty. Missing optional
         * keys leave the field defaults, for example revision 0 and versionName "".
         */
        fun fromJSON(jsonObject: JSONObject): SRCMSApp? {
            //handle required fields:
            if (jsonObject.has(JSON_KEY_NAME) && jsonObject.getString(JSON_KEY_NAME).isNotEmpty()
                && jsonObject.has(JSON_KEY_PACKAGE) && jsonObject.getString(JSON_KEY_PACKAGE).isNotEmpty()) {
                //create "skeleton" app instance:
                val app = SRCMSApp(jsonObject.getString(JSON_KEY_NAME), null, null)
                //handle optional fields:
                if (jsonObject.has(JSON_KEY_PACKAGE)) {
                    app.packageString = jsonObject.getString(JSON_KEY_PACKAGE)
                }
                if (jsonObject.has(JSON_KEY_VERSION)) {
                    app.versionName = jsonObject.getString(JSON_KEY_VERSION)
                }
                if (jsonObject.has(JSON_KEY_REVISION)) {
                    app.revision = jsonObject.getLong(JSON_KEY_REVISION)
                }
                if (jsonObject.has(JSON_KEY_DESCRIPTION)) {
                    app.description = jsonObject.getString(JSON_KEY_DESCRIPTION)
                }
                if (jsonObject.has(JSON_KEY_LAST_UPDATED)) {
                    // The value is read as epoch milliseconds, which matches what toJSON writes
                    // from Date.time.
                    app.lastUpdated = Date(jsonObject.getLong(JSON_KEY_LAST_UPDATED))
                }
                if (jsonObject.has(JSON_KEY_HOST_IP)) {
                    app.hostIp = jsonObject.getString(JSON_KEY_HOST_IP)
                }
                if (jsonObject.has(JSON_KEY_DEFAULT_CONTENT_BASE_URL)) {
                    app.defaultContentBaseUrl = jsonObject.getString(JSON_KEY_DEFAULT_CONTENT_BASE_URL)
                }
                return app
            }
            return null
        }
    }

    var packageString: String? = null
    var description: String? = null
    var lastUpdated: Date? = null
    var revision: Long = 0
    var versionName: String = ""
    var hostIp: String? = null
    var defaultContentBaseUrl: String? = null

    /**
     * When a launch Intent exists, its package is returned even if it is null, without falling
     * back to packageString.
     */
    fun getPackageName(): String? {
        if (launchIntent != null) {
            return launchIntent.getPackage()
        } else if (packageString != null) {
            return packageString
        }
        return null
    }

    /**
     * Returns the known launch Intent of the app if one is known:
     * @param packageManager used to resolve the Intent in case of only the package string being known
     * @return the known launch Intent of the app if one is known
     */
    fun getLaunchIntent(packageManager: PackageManager): Intent? {
        if (launchIntent != null) {
            return launchIntent
        } else if (packageString != null) {
            // Resolving can still yield null when the package has no launchable activity.
            return packageManager.getLaunchIntentForPackage(packageString!!)
        } else {
            return null
        }
    }

    /**
     * Name, revision and version are always written, and the other keys only when their fields are
     * set.
     */
    fun toJSON(): JSONObject {
        val result = JSONObject()
        result.put(JSON_KEY_NAME, name)
        if (packageString != null) {
            result.put(JSON_KEY_PACKAGE, packageString)
        }
        //might return a null string - which filling a JSON is not allowed for:
        if (launchIntent != null) {
            // This is put after packageString, so when a launch Intent exists its package replaces
            // the stored string under the same key.
            result.put(JSON_KEY_PACKAGE, launchIntent.getPackage())
        }
        if (description != null) {
            result.put(JSON_KEY_DESCRIPTION, description)
        }
        if (lastUpdated != null) {
            //Note: obviously this converts to a UTC date.
            result.put(JSON_KEY_LAST_UPDATED, lastUpdated!!.time)
        }
        // Revision and versionName are written even at their defaults of 0 and "", so fromJSON
        // reads them back unchanged.
        result.put(JSON_KEY_REVISION, revision)
        result.put(JSON_KEY_VERSION, versionName)
        if (hostIp != null) {
            result.put(JSON_KEY_HOST_IP, hostIp)
        }
        if (defaultContentBaseUrl != null) {
            result.put(JSON_KEY_DEFAULT_CONTENT_BASE_URL, defaultContentBaseUrl)
        }
        return result
    }
}
