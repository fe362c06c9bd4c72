/*
 * Connects an Activity to the robot SDK. registerToRobot stores the activity and registers this
 * object for lifecycle callbacks, and the focus callbacks then store or clear the shared context
 * and switch the head-touch giggle on or off. The context, the giggle flag and a busy flag live in
 * the companion object, so every implementation of this interface shares them. When the head
 * sensor fires while the giggle is on and none is running, a random giggle sound plays and a head
 * animation is built and run.
 */
package de.renreza.srcms.lib.robot.pepper

import android.app.Activity
import android.media.MediaPlayer
import android.util.Log
import com.telverel.qi.sdk.QiContext
import com.telverel.qi.sdk.QiSDK
import com.telverel.qi.sdk.RobotLifecycleCallbacks
import com.telverel.qi.sdk.builder.AnimateBuilder
import com.telverel.qi.sdk.builder.AnimationBuilder
import de.renreza.srcms.lib.R
import de.renreza.srcms.lib.robot.interfaces.RobotBasicInterface
import kotlin.random.Random

interface RobotPepper : RobotLifecycleCallbacks, RobotBasicInterface {

    companion object {
        /**
         * Inside the companion object, this refers to the companion, so the tag is the companion's
         * class name.
         */
        private val TAG = this::class.java.name
        /**
         * Set when a touch starts a giggle and cleared when its animation future completes;
         * touches in between are ignored.
         */
        private var isRunning = false
        /**
         * Written by updateRobotQiContext: focus gained stores the received context, while focus
         * lost or refused store null.
         */
        var qiContext: QiContext? = null

        /**
         * Read by the sensor listener on every event, so clearing it silences listeners that are
         * still attached.
         */
        private var giggleActivated = true
    }

    var activity: Activity?

    fun activateHeadTouchGiggle() {
        // The flag is set before attaching, so the new listener reacts at once; with no stored
        // context nothing is attached.
        giggleActivated = true

        onHeadTouchGiggle()
    }

    fun deactivateHeadTouchGiggle() {
        giggleActivated = false

        onHeadTouchGiggle(deactivate = true)
    }

    /**
     * Depends only on the shared context, so it is true after focus is gained.
     */
    override fun hasRobotAccess() = qiContext != null

    override fun registerToRobot(activity: Activity) {
        Log.d(TAG, "registering to robot QiSDK")

        this.activity = activity

        // After this the SDK reports focus changes to the callbacks below.
        QiSDK.register(activity, this)
    }

    override fun unregisterFromRobot(activity: Activity) {
        Log.d(TAG, "unregistering from robot sdk")

        QiSDK.unregister(activity, this)
    }

    fun updateRobotQiContext(qiContext: QiContext?) {
        Log.d(TAG, "updating qiContext of ${RobotBasicInterface.robot}")

        // The Companion qualifier is needed because the parameter shadows the shared property.
        Companion.qiContext = qiContext

        RobotBasicInterface.robot?.updateQiContext(qiContext)
    }

    private fun playGiggle() {
        activity?.let {
            // Each giggle gets its own player, and the completion listener releases that player
            // once its sound has played.
            val player = MediaPlayer.create(it.applicationContext, getRandomGiggle())
            player.setOnCompletionListener {
                player.release()
            }
            player.start()
        }
    }

    private fun getRandomGiggle(): Int {
        val array = arrayOf(
            R.raw.pepper_giggle_1,
            R.raw.pepper_giggle_2,
            R.raw.pepper_giggle_3
        )
        // Random.nextInt(3) returns 0, 1 or 2, so each of the three sounds is equally likely.
        return array[Random.nextInt(array.size)]
    }

    private fun onHeadTouchGiggle(deactivate: Boolean = false) {
        // Without a context there is no touch service, so listeners are neither added nor removed.
        if (qiContext == null) return

        val touch = qiContext!!.touch

        Log.d(TAG, giggleActivated.toString())

        touch.getSensor("Head/Touch").let {
            if (deactivate) {
                it.removeAllOnStateChangedListeners()
                return
            }

            // The listener receives both touch and release states, and either one can start a
            // giggle.
            it.addOnStateChangedListener { touchState ->
                if (!giggleActivated) return@addOnStateChangedListener

                Log.d(TAG, "Sensor ${if (touchState.touched) "touched" else "released"} ${touchState.time}")

                if (isRunning) return@addOnStateChangedListener

                // The flag is set before the sound and animation start, so events arriving
                // meanwhile return early.
                isRunning = true

                playGiggle()

                AnimationBuilder.with(qiContext)
                    .withResources(R.raw.head_giggle)
                    .buildAsync()
                    .andThenApply { animation ->
                        val animateFuture = AnimateBuilder.with(qiContext)
                            .withAnimation(animation)
                            .build()
                            .async()
                            .run()

                        Log.i(TAG, "Animation started")

                        // The busy flag is cleared whatever the outcome, so the next touch can
                        // start a giggle again.
                        animateFuture.thenConsume {
                            if (animateFuture.isSuccess) {
                                Log.i(TAG, "Animate finished with success")
                            } else if (animateFuture.hasError()) {
                                Log.e(TAG, "Animate error: ${animateFuture.errorMessage}")
                            } else if (animateFuture.isCancelled) {
                                Log.i(TAG, "Animate cancelled")
                            }

                            isRunning = false
                        }
                    }
            }
        }
    }

    override fun onRobotFocusGained(qiContext: QiContext) {
        Log.d(TAG, "robot focus gained $qiContext")

        // The context must be stored first, because activateHeadTouchGiggle needs it to reach the
        // head sensor.
        updateRobotQiContext(qiContext)
        activateHeadTouchGiggle()

        informOnRobotAccessGained()
    }

    override fun onRobotFocusLost() {
        Log.w(TAG, "robot focus lost!")

        updateRobotQiContext(null)
        deactivateHeadTouchGiggle()

        informOnRobotAccessLost()
    }

    override fun onRobotFocusRefused(reason: String) {
        Log.e(TAG, "robot focus refused!\n\t$reason")

        // A refusal clears the context but leaves the giggle flag unchanged.
        updateRobotQiContext(null)

        informOnRobotAccessDenied(reason)
    }
}
