package de.renreza.srcms.transferlib

import android.util.Log
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A callback for the getSession request.
 * Sets the responseUUID variable to the transferred session UUID.
 *
 * @param countDownLatch the countDownLatch to count down
 * @param responseUUID the UUID to set
 */
internal class GetSessionCallback(
    private val countDownLatch: CountDownLatch,
    private val responseUUID: Ref.ObjectRef<UUID?>
) : Callback {

    /**
     * The UUID reference is left untouched when the request fails.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.e(SRCMSEmitter.TAG, "Error getting session $e - call: $call")
        countDownLatch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is a quoted JSON string, so the quotes are stripped before parsing; any other
        // shape leaves no UUID.
        responseUUID.element = response.body?.string()?.let { runCatching { UUID.fromString(it.replace("\"", "")) }.getOrNull() }
        response.body?.close()
        if (response.isSuccessful) {
            Log.i(SRCMSEmitter.TAG, "Successfully got session")
        }
        countDownLatch.countDown()
    }
}
