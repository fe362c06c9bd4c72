package de.renreza.srcms.lib.data

import android.content.Intent
import android.os.Bundle
import de.renreza.srcms.lib.robot.SRCMSRobot
import org.json.JSONException
import org.json.JSONObject

class SRCMSAppIntent {
    companion object{
        const val INTENT_KEY_APP:String = "app"
        const val INTENT_KEY_DATA:String = "data"
        const val INTENT_KEY_USER:String = "user"
        const val INTENT_KEY_SRCMS:String = "srcms-data"
        const val INTENT_KEY_ROBOT:String = "robot"
        const val INTENT_KEY_APP_AUTO_MODE:String = "app-auto-mode"


        fun fromIntent(intent: Intent): SRCMSAppIntent  {
            //Get User passed by the CMS
            val callerIntent = SRCMSAppIntent()

            val userString = intent.getStringExtra(SRCMSAppIntent.INTENT_KEY_USER)

            if (userString != null) {
                callerIntent.user = SRCMSUser.fromJSON(userString)
            }

            //Get app settings and preferences
            val dataString = intent.getStringExtra(SRCMSAppIntent.INTENT_KEY_DATA)
            if (dataString != null){
                callerIntent.data = JSONObject(dataString)
            }

            //Get the started app
            val appString = intent.getStringExtra(INTENT_KEY_APP)
            if (appString != null){
                callerIntent.app = SRCMSApp.fromJSON(appString)
            }

            //Get the SRCMS related private data
            val srcmsString = intent.getStringExtra(INTENT_KEY_SRCMS)
            if (srcmsString != null){
               callerIntent.srcms = SRCMSData.fromJSON(srcmsString)
            }

            //Get robot related private data
            val robotString = intent.getStringExtra(INTENT_KEY_ROBOT)
            if (robotString != null){
                callerIntent.robot = SRCMSRobot.fromJSON(robotString)
            }

            //Check for auto mode of this app
            callerIntent.appAutoModeEnabled = intent.getBooleanExtra(INTENT_KEY_APP_AUTO_MODE,false)

            return callerIntent
    }}

    // Field to safe the calling app object
    var app:SRCMSApp? = null
    var data:JSONObject? = null
    var user:SRCMSUser? = null
    var srcms:SRCMSData? = null
    var robot:SRCMSRobot? = null
    var appAutoModeEnabled:Boolean = false

    /**
     * This method will return a bundle of all key-value pairs that can be needed to properly launch a SRCMS powered Activity
     */
    @Throws(JSONException::class)
    fun toExtrasBundle(): Bundle{
        val bundle = Bundle();
        if (this.app != null){
            bundle.putString(INTENT_KEY_APP, this.app!!.toJSON().toString())
        }

        if (this.data != null){
            bundle.putString(INTENT_KEY_DATA,this.data.toString())
        }

        if (this.user != null){
            bundle.putString(INTENT_KEY_USER, user!!.toJSON().toString())
        }

        if (this.srcms != null){
            bundle.putString(INTENT_KEY_SRCMS, this.srcms!!.toJSON().toString())
        }

        if (this.robot != null){
            bundle.putString(INTENT_KEY_ROBOT, this.robot!!.toJSON().toString())
        }
        bundle.putBoolean(INTENT_KEY_APP_AUTO_MODE,this.appAutoModeEnabled)

        return bundle
    }

}
