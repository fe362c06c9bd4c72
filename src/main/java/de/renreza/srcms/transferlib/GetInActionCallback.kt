package de.renreza.srcms.transferlib

import android.util.Log
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A callback for the getInAction request.
 * Sets the responseBody variable to the response body.
 *
 * @param countDownLatch the countDownLatch to count down
 * @param responseBody the responseBody value
 */
internal class GetInActionCallback(
    private val countDownLatch: CountDownLatch,
    private val responseBody: Ref.ObjectRef<String?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e(SRCMSEmitter.TAG, "Error getting to ${Utils.baseLink}: $e - call: $call")
        countDownLatch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        // string() consumes the body, which can be read only once, so its text is kept here; null
        // when there is no body.
        responseBody.element = response.body?.string()
        response.body?.close()
        // Released on every response, whatever the status code.
        countDownLatch.countDown()
    }
}
