/*
 * Models the robot as a name plus a map from FUNCTIONS to RobotFunction, defaulting to one
 * instance of each listed kind. fromJSON starts from those defaults and replaces the entries whose
 * keys match a function. toJSON writes the name and each function's values. As
 * RobotLifecycleCallbacks, it passes the current QiContext, or null once focus is lost or refused,
 * to itself and to every function in the map.
 */
package de.renreza.srcms.lib.robot

import android.util.Log

import com.telverel.qi.sdk.QiContext
import com.telverel.qi.sdk.RobotLifecycleCallbacks

import de.renreza.srcms.lib.robot.interfaces.RobotFunctionInterface.FUNCTIONS

import org.json.JSONObject

class SRCMSRobot(
    var name: String = ROBOT_NAME_DEFAULT,
    val robotFunctions: HashMap<FUNCTIONS,RobotFunction> = hashMapOf(
        FUNCTIONS.SPEECH to Speech(),
        FUNCTIONS.BODY to Body(),
        FUNCTIONS.HEAD to Head(),
        FUNCTIONS.ARMS to Arms(),
        FUNCTIONS.LEGS to Legs(),
        FUNCTIONS.DRIVE to Drive()
    ),
    qiContext: QiContext? = null
): RobotLifecycleCallbacks {
    enum class RobotTypes(val modelName:String) {
        PEPPER("Pepper")
    }

    companion object {
        private val TAG = this::class.java.name
        private const val ROBOT_NAME_DEFAULT = "Pepper"
        private const val JSON_KEY_ROBOT_NAME = "robot_name"

        fun fromJSON(string: String): SRCMSRobot {
            return fromJSON(JSONObject(string))
        }

        fun fromJSON(jsonData: JSONObject): SRCMSRobot {
            val robot = SRCMSRobot()
            jsonData.keys().forEach { key ->
                Regex(JSON_KEY_ROBOT_NAME).takeIf{ key.matches(it) }?.let{
                    robot.name = jsonData.getString(key)
                }
                // Function keys are matched case-insensitively
                FUNCTIONS.values().forEach {
                    if(key.uppercase() == it.key.uppercase() && it.classType != null){
                        // A fresh instance replaces the default one, so values missing from the
                        // JSON start empty.
                        val robotFunction = it.classType!!.getDeclaredConstructor().newInstance() as RobotFunction
                        // getJSONObject throws if the value under this key is not a JSON object.
                        robotFunction.setValues(jsonData.getJSONObject(key))
                        robot.robotFunctions[it] = robotFunction
                    }
                }
            }
            return robot
        }
    }

    /**
     * The constructor argument is only stored here; the functions get a context only through
     * updateQiContext.
     */
    var qiContext:QiContext? = qiContext
        private set

    fun toJSON(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(JSON_KEY_ROBOT_NAME, name)
        robotFunctions.forEach{
            // Keys here are enum constant names, while fromJSON matches each constant's key
            // ignoring case.
            jsonObject.put(it.key.name, it.value.toJSON())
        }
        return jsonObject
    }

    fun updateQiContext(qiContext: QiContext?) {
        Log.d(TAG, "updating robots qiContext $qiContext")
        this.qiContext = qiContext
        injectQiContextToRobotfunctions(qiContext)
    }

    private fun injectQiContextToRobotfunctions(qiContext: QiContext?) {
        robotFunctions.values.forEach{
            Log.d(TAG, "injecting qiContext into ${it.function}")
            it.qiContext = qiContext
        }
    }

    override fun onRobotFocusGained(qiContext: QiContext?) {
        updateQiContext(qiContext)
    }

    override fun onRobotFocusLost() {
        updateQiContext(null)
    }

    override fun onRobotFocusRefused(reason: String?) {
        updateQiContext(null)
    }
}
