package de.renreza.srcms.transferlib

import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A callback for the sendAnimation request.
 * Sets the responseCode variable to the response code.
 *
 * @param countDownLatch the countDownLatch to count down
 * @param responseCode the responseCode to set
 */
internal class SendAnimationCallback(
    private val countDownLatch: CountDownLatch,
    private val responseCode: Ref.IntRef
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.e(SRCMSEmitter.TAG, "Error emitting to ${Utils.baseLink}: $e - call: $call")
        countDownLatch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        // The code comes from the body text, not the HTTP status; a missing or non-numeric body is
        // reported as 500.
        responseCode.element =
            response.body?.string()?.toIntOrNull() ?: HttpURLConnection.HTTP_INTERNAL_ERROR
        response.body?.close()
        // Counted down after the code is stored, so the waiting thread reads the updated value.
        countDownLatch.countDown()
    }
}
