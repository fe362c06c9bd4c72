package de.renreza.srcms.transferlib

import android.util.Log
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A callback for the getRobotBaselineData request.
 * Sets the responseBody variable to the response body.
 *
 * @param countDownLatch the countDownLatch to count down
 * @param responseBody the responseBody value
 */
internal class GetRobotBaselineDataCallback(
    private val countDownLatch: CountDownLatch,
    private val responseBody: Ref.ObjectRef<String?>
) : Callback {
    /**
     * Counting down here keeps the waiting thread from blocking; the stored body stays as it was.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.e(SRCMSEmitter.TAG, "Error getting to ${Utils.baseLink}: $e - call: $call")
        countDownLatch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        responseBody.element = response.body?.string()
        response.body?.close()
        // Released regardless of status code, so an error body is stored the same way as a
        // successful one.
        countDownLatch.countDown()
    }
}
