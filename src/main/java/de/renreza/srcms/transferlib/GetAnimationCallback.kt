package de.renreza.srcms.transferlib

import android.util.Log
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * A callback for the getAnimation request.
 * Sets the responseMap variable to the map of integer keys and boolean values read from the response.
 *
 * @param countDownLatch the countDownLatch to count down
 * @param responseMap the map to set
 */
internal class GetAnimationCallback(
    private val countDownLatch: CountDownLatch,
    private val responseMap: Ref.ObjectRef<Map<Int, Boolean>>
) : Callback {

    /**
     * Counting down releases the waiting thread, which then sees the map unchanged.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.e(SRCMSEmitter.TAG, "Error getting animation $e - call: $call")
        countDownLatch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        // A missing body, or one that is not such a JSON object, yields an empty map rather than
        // null.
        responseMap.element = response.body?.string()?.runCatching {
            val json = JSONObject(this)
            val map = mutableMapOf<Int, Boolean>()
            for (key in json.keys()) {
                // JSON object keys are always strings, so each is parsed as an Int; for example
                // {"3": true} becomes 3 to true.
                map[key.toInt()] = json.getBoolean(key)
            }
            // toMap returns a read-only copy of the map built here.
            map.toMap()
        }?.getOrNull() ?: emptyMap()
        response.body?.close()
        if (response.isSuccessful) {
            Log.i(SRCMSEmitter.TAG, "Successfully got animation")
        }
        countDownLatch.countDown()
    }
}
