package de.renreza.srcms.lib.robot.interfaces

import android.util.Log
import com.telverel.qi.sdk.QiContext
import com.telverel.qi.sdk.RobotLifecycleCallbacks
import de.renreza.srcms.lib.robot.Arms
import de.renreza.srcms.lib.robot.Body
import de.renreza.srcms.lib.robot.Drive
import de.renreza.srcms.lib.robot.Head
import de.renreza.srcms.lib.robot.Legs
import de.renreza.srcms.lib.robot.Speech

/**
 * Interface setting up and updating the qiContext for robot only functions
 */
interface RobotFunctionInterface : RobotLifecycleCallbacks {


    companion object {

        const val JSON_NAME = "name"
    }

    /**
     * function of the robot, robot function interface related to
     */
    val function: FUNCTIONS


    /**
     * tag used for logging
     */
    val TAG : String


    /**
     * QiContext from the robot, for access the robot hardware or resources (multi focus) <br>
     *     set with [updateQiContext] and updated with [onRobotFocusGained] if robot provided
     *     the qiContext for this class
     */
    var qiContext: QiContext?

    /**
     * updates the interface internally stored [qiContext] from robot lifecycle
     * with the given one received from [RobotLifecycleCallbacks.onRobotFocusGained]
     * @param qiContext the from [RobotLifecycleCallbacks.onRobotFocusGained]
     * @return the stored [qiContext] after the update
     */
    fun updateQiContext(qiContext: QiContext?) : QiContext? {

        // The value is read back through the property, so an implementer's getter decides what is
        // returned.
        this.qiContext = qiContext
        return this.qiContext
    }

    override fun onRobotFocusGained(qiContext: QiContext?) {
        // A null context is ignored, and the previously stored one is kept.
        qiContext?.let {
            Log.d(TAG, "$function gained robot focus $qiContext")
            updateQiContext(qiContext)
        }
    }

    override fun onRobotFocusLost() {
        Log.e(TAG, "$function lost robot focus!")
        // The context is cleared so callers check for null instead of using one that lost focus.
        updateQiContext(null)
    }

    /**
     * A refusal leaves the stored qiContext unchanged.
     */
    override fun onRobotFocusRefused(reason: String?) {
        Log.w(TAG, "robot focus refused for $function | Reason $reason")
    }

    /**
     * DEFAULT has no class type, so classType is null for it and callers must handle that.
     */
    enum class FUNCTIONS(val key: String, val classType: Class<*>? = null){
        DEFAULT("default"),
        HEAD("head", Head::class.java),
        SPEECH("speech", Speech::class.java),
        BODY("body", Body::class.java),
        ARMS("arms", Arms::class.java),
        LEGS("legs", Legs::class.java),
        DRIVE("drive", Drive::class.java)
    }
}
