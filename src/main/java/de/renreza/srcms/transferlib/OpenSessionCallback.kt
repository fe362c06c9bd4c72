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
 * A callback for the openSession request.
 * Sets the responseCode variable to the transferred response code.
 *
 * @param countDownLatch the countDownLatch to count down
 * @param responseCode the responseCode to set
 */
internal class OpenSessionCallback(
    private val countDownLatch: CountDownLatch,
    private val responseCode: Ref.IntRef
) : Callback {

    /**
     * The code reference keeps its prior value when the request fails.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.e(SRCMSEmitter.TAG, "Error opening session $e - call: $call")
        countDownLatch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        // The body carries a numeric code as plain text; with no body or non-numeric text, 500
        // (HTTP_INTERNAL_ERROR) is stored.
        responseCode.element =
            response.body?.string()?.toIntOrNull() ?: HttpURLConnection.HTTP_INTERNAL_ERROR

        response.body?.close()
        if (response.isSuccessful) {
            Log.i(SRCMSEmitter.TAG, "Successfully opened session")
        }
        countDownLatch.countDown()
    }
}
