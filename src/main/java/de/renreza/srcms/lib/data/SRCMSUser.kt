package de.renreza.srcms.lib.data

import android.os.SystemClock
import org.json.JSONException
import org.json.JSONObject
import java.security.SecureRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

class SRCMSUser(
    val id: Long = DEFAULT_ID,
    var name: String = DEFAULT_NAME,
    var status: STATUS = DEFAULT_STATUS,
    var permissions: Int = DEFAULT_PERMISSIONS,
    var pin: Int? = null
) {

    var data = mutableMapOf<String, Any>() // Use mutableMapOf for dynamic key-value pairs


    companion object {
        private const val JSON_KEY_ID = "id"
        private const val JSON_KEY_NAME = "name"
        private const val JSON_KEY_STATUS = "status"
        private const val JSON_KEY_DATA = "data"
        private const val JSON_KEY_PERMISSIONS = "permissions"


        private const val CFG_MIN_PIN_NUMBER = 100000
        private const val CFG_MAX_PIN_NUMBER = 999999
        private const val CFG_MIN_ID_NUMBER:Long = 10000

        
        fun generatePin(userdatabse: Map<Int,SRCMSUser>?):Int{
            val min = CFG_MIN_PIN_NUMBER
            val max = CFG_MAX_PIN_NUMBER

            val random = SecureRandom().asKotlinRandom()
            var rnum: Int

            // Generate a new pin until a pin is found that is not yet assigned
            do {
               rnum = (min..max).random(random)
            } while (!isPinValid(rnum,userdatabse))


            return rnum
        }

        private fun isPinValid(pin:Int,db: Map<Int, SRCMSUser>?):Boolean{
            db?.forEach {
                it.value.pin?.let {userPin->
                    if (userPin == pin) return false
                }
            }
            return true
        }

        /**
         * This method will trigger te creation of a new random generated user ID with an approach to be unique
         * @return a non-negative long value that can bu used as user ID
         */
        fun generateID(userdata: Map<Int, SRCMSUser>?):Long {

            val min = CFG_MIN_ID_NUMBER

            var rNum:Long
            val random = Random(SystemClock.uptimeMillis())

            // Generate a new ID until an ID is found that is not yet assigned
            do {
                rNum = random.nextLong(min, Long.MAX_VALUE)
            } while (!isIDValid(rNum,userdata))

            return rNum
        }

        /**
         * This will check if a potential ID is not already aktiv in the DB
         * @param id potential new ID
         * @param db the database of users and there ids
         * @return true is this potential id is not already used in the db. False otherwise
         */
        private fun isIDValid(id:Long, db: Map<Int,SRCMSUser>?) : Boolean{
            // Search trough all entry of the users.db
            db?.forEach {
                // Is an existing user has this ID?
                if (it.value.id == id) return false
            }
            return  true
        }


        private val DEFAULT_STATUS: STATUS = STATUS.INACTIVE
        private const val DEFAULT_NAME: String = "user"
        private const val DEFAULT_ID: Long = -1L
        private const val DEFAULT_PERMISSIONS: Int = 0b000000000000

        @Throws(JSONException::class)
        fun fromJSON(string: String): SRCMSUser? {
            return fromJSON(JSONObject(string))
        }

        @Throws(JSONException::class)
        fun fromJSON(jsonuser: JSONObject): SRCMSUser? {
            // Parse the JSON object into a SRCMSUser object
            if (jsonuser.has(JSON_KEY_ID) && jsonuser.getLong(JSON_KEY_ID) > 0) {

                // Instantiate new User with only the ID given, all other fields keep their defaults
                val user: SRCMSUser = SRCMSUser(jsonuser.getLong(JSON_KEY_ID))

                if (jsonuser.has(JSON_KEY_NAME) && jsonuser.getString(JSON_KEY_NAME).isNotEmpty()) {
                    user.name = jsonuser.getString(JSON_KEY_NAME)
                }

                // Read optional values of the user state. Overwrite old values.
                if (jsonuser.has(JSON_KEY_STATUS)) {
                    val statusString = jsonuser.getString(JSON_KEY_STATUS);
                    user.status = STATUS.valueOf(statusString)
                }

                // Read optional values of the user state. Overwrite old values.
                if (jsonuser.has(JSON_KEY_PERMISSIONS)) {
                    user.permissions = jsonuser.getInt(JSON_KEY_PERMISSIONS)
                }

                return user
            } else {
                return null
            }
        }

    }

    
    fun toJSON(): JSONObject {
        val jsonObject = JSONObject()

        jsonObject.put(JSON_KEY_ID, id)
        jsonObject.put(JSON_KEY_NAME, name)
        jsonObject.put(JSON_KEY_STATUS, status.toString())
        jsonObject.put(JSON_KEY_PERMISSIONS, permissions)
        // Add other fields from 'data' as needed

        return jsonObject
    }

    override fun toString(): String {
        var result = "${toJSON()} | pin = $pin"
        // Append the additional user data, one entry per line
        if (data.isNotEmpty()) {
            result += "\n\tDATA:"
            data.forEach { (key, value) ->
                result += "\n\t\t$key:$value"
            }
            result += "\n"
        }
        return result
    }


    fun loadUserData(): Boolean {
        // TODO: implement me
        return false;
    }

    /**
     * Different user types
     * * NORMAL MAES "A HUMAN USER OF THIS ROBOT THAT CAN LOG IN AND USE THE ROBOT."
     * * ADMIN MEANS  "A TECHNICAL USER THAT IS ENABLED IN TWO STEPS TO MANAGE THE ROBOT ON A LOW LEVEL (FOR DEVELOPER AND PROFESSIONAL USER)."
     */
    enum class USERTYPE {
        NORMAL,
        ADMIN
    }

    enum class STATUS {
        LOGEDIN,
        ACTIVE,
        INACTIVE
    }

    /**
     * A subset of permission levels that can be further used
     */
    enum class UserPermission(val flag: Int) {
        IS_ROOT(1 shl 0),                               //0b000000000001
        CAN_LIST_USERS(1 shl 1),                        //0b000000000010
        CAN_EDIT_USERS(1 shl 2),                        //0b000000000100
        CAN_TRIGGER_APP_UPDATE(1 shl 3),                //0b000000001000
        CAN_EDIT_APP_UPDATE_REPOSITORIES(1 shl 4),      //0b000000010000
        CAN_TRIGGER_CORE_UPDATE(1 shl 5),               //0b000000100000
        CAN_EDIT_CORE_UPDATE_REPOSITORY(1 shl 6),      //0b000001000000
        CAN_LIST_APPS(1 shl 7),                         //0b000010000000
        CAN_DELETE_APPS(1 shl 8),                       //0b000100000000
        CAN_ACCESS_SETTINGS(1 shl 9),                   //0b001000000000
        CAN_EDIT_ROBOT_SETTINGS(1 shl 10),               //0b010000000000
        CAN_EDIT_CMS_SETTINGS(1 shl 11)                  //0b100000000000

    }



}
