package de.renreza.srcms.transferlib

import de.renreza.srcms.transferlib.enums.MovementType
import de.renreza.srcms.transferlib.jsonbuilder.SRCMSEmitterJSONBuilder
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the messages of the remote control for one robot to the robot web server (RWS) and reads
 * its answers. The server is the one that last answered [getRobotDevices] (see [Utils.baseLink]).
 *
 * Every request is sent on okhttp's threads; the calling thread waits for the answer, at most
 * [TIMEOUT_SECONDS]. The RWS answers:
 * - GET /robots: a JSON array of the robots, each {"name", "device"}
 * - POST /session/open?robot=&uuid=, POST /session/close?session=, POST /emit (the JSON message):
 *   a numeric code as text (200 when done)
 * - GET /session?uuid=: the server's session id for the given one, as a quoted UUID
 * - GET /animation?session=: a JSON object of animation resource id to "is built"
 * - GET /baseline?robot=: the robot's last baseline message
 *
 * @param robotName name of the robot, as listed by [getRobotDevices]
 */
class SRCMSEmitter(private val robotName: String) {
    companion object {
        const val TAG = "SRCMSEmitter"

        /**
         * The longest time a call waits for the server's answer.
         */
        const val TIMEOUT_SECONDS = 5L

        /**
         * The code returned when the server gave no answer.
         */
        const val NO_ANSWER = -1

        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val listClient by lazy { OkHttpClient() }

        /**
         * Lists the robots known to the RWS at the given address. When it answers, the address
         * becomes the one the emitters use.
         *
         * @param ip IPv4 address of the RWS
         * @param port port of the RWS
         * @return pairs of robot name and device type
         * @throws Exception when the server can't be reached or gives no robot list
         */
        fun getRobotDevices(ip: String, port: Int): List<Pair<String, String>> {
            val link = "http://$ip:$port"
            val body = Ref.ObjectRef<String?>()
            send(listClient.newCall(Request.Builder().url("$link/robots").build())) {
                GetInActionCallback(it, body)
            }
            val robots = JSONArray(body.element ?: throw IOException("No answer from $link"))
            Utils.rwsDomainIpv4Address = ip
            Utils.rwsPort = port
            return (0 until robots.length()).map {
                val robot = robots.getJSONObject(it)
                Pair(robot.getString("name"), robot.getString("device"))
            }
        }

        /**
         * Enqueues the call and waits until its callback counts down; a call still open then is
         * cancelled.
         */
        private fun send(call: Call, callback: (CountDownLatch) -> Callback) {
            val countDownLatch = CountDownLatch(1)
            call.enqueue(callback(countDownLatch))
            if (!countDownLatch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) call.cancel()
        }
    }

    private val baseLink = Utils.baseLink
    private val client = OkHttpClient()
    private val jsonBuilder = SRCMSEmitterJSONBuilder(Utils.rwsDomainIpv4Address)

    /**
     * Asks the RWS to open a session with the robot.
     *
     * @param sessionUUID id chosen by the caller for the session
     * @return the server's code (200 when opened), [NO_ANSWER] without an answer
     */
    fun openSession(sessionUUID: UUID): Int {
        val code = Ref.IntRef().apply { element = NO_ANSWER }
        val url = url("/session/open", "robot" to robotName, "uuid" to sessionUUID.toString())
        send(client.newCall(Request.Builder().url(url).post(ByteArray(0).toRequestBody()).build())) {
            OpenSessionCallback(it, code)
        }
        return code.element
    }

    /**
     * Reads the id the RWS gave the session opened with [openSession]; the messages carry it.
     *
     * @param sessionUUID id given to [openSession]
     * @return the server's session id, null when there is none or no answer
     */
    fun getSession(sessionUUID: UUID): UUID? {
        val session = Ref.ObjectRef<UUID?>()
        send(client.newCall(Request.Builder().url(url("/session", "uuid" to sessionUUID.toString())).build())) {
            GetSessionCallback(it, session)
        }
        return session.element
    }

    /**
     * Asks the RWS to close the session.
     *
     * @param sessionUUID the server's session id
     * @return the server's code (200 when closed), [NO_ANSWER] without an answer
     */
    fun closeSession(sessionUUID: UUID): Int {
        val url = url("/session/close", "session" to sessionUUID.toString())
        return post(Request.Builder().url(url).post(ByteArray(0).toRequestBody()).build())
    }

    /**
     * Releases the connections and threads of this emitter; it sends nothing afterwards.
     */
    fun close() {
        client.dispatcher.executorService.shutdown()
        client.connectionPool.evictAll()
    }

    /**
     * Reads the robot's last baseline message from the RWS.
     *
     * @return its "data" object ("typeData" holds battery, volumeLevel, pitch, speed, apps ...)
     * @throws Exception when there is no answer or no baseline message
     */
    fun getRobotBaselineData(): JSONObject {
        val body = Ref.ObjectRef<String?>()
        send(client.newCall(Request.Builder().url(url("/baseline", "robot" to robotName)).build())) {
            GetRobotBaselineDataCallback(it, body)
        }
        return JSONObject(body.element ?: throw IOException("No answer from $baseLink")).getJSONObject("data")
    }

    /**
     * Sends a movement of the robot.
     *
     * @return the server's code, [NO_ANSWER] without an answer
     */
    fun emitControllerData(sessionUUID: UUID, type: MovementType, speed: Float, valueX: Float, valueY: Float, valueZ: Float): Int =
        emit(jsonBuilder.buildControllerJson(sessionUUID, type, speed, valueX, valueY, valueZ))

    /**
     * Sends the package of an app for the robot to launch.
     *
     * @return the server's code, [NO_ANSWER] without an answer
     */
    fun emitLaunchAppData(sessionUUID: UUID, appPackage: String): Int =
        emit(jsonBuilder.buildLaunchAppJson(sessionUUID, appPackage))

    /**
     * Sends a text to speak together with an animation.
     *
     * @param animation resource id of the animation
     * @return the server's code, [NO_ANSWER] without an answer
     */
    fun emitInteractionData(sessionUUID: UUID, text: String, animation: Int): Int =
        emit(jsonBuilder.buildInteractionJson(sessionUUID, text, animation))

    /**
     * Sends a text to speak without an animation.
     *
     * @return the server's code, [NO_ANSWER] without an answer
     */
    fun emitSpeechData(sessionUUID: UUID, text: String): Int =
        emit(jsonBuilder.buildInteractionJson(sessionUUID, text))

    /**
     * Sends the volume for the robot.
     *
     * @return the server's code, [NO_ANSWER] without an answer
     */
    fun emitAudioData(sessionUUID: UUID, value: Int): Int =
        emit(jsonBuilder.buildAudioJson(sessionUUID, value))

    /**
     * Sends animations to the robot, each as its resource id and its file's text.
     *
     * @return the server's code, [NO_ANSWER] without an answer
     */
    fun sendAnimation(sessionUUID: UUID, animation: Map<Int, String>): Int =
        emit(jsonBuilder.buildSendAnimationJson(sessionUUID, animation))

    /**
     * Has the robot build an animation sent with [sendAnimation].
     *
     * @throws IllegalStateException when the robot reports the animation as not built
     */
    fun buildAnimation(sessionUUID: UUID, animationResourceId: Int) {
        emit(jsonBuilder.buildBuildAnimationJson(sessionUUID, animationResourceId))
        val built = Ref.ObjectRef<Map<Int, Boolean>>().apply { element = emptyMap() }
        send(client.newCall(Request.Builder().url(url("/animation", "session" to sessionUUID.toString())).build())) {
            GetAnimationCallback(it, built)
        }
        check(built.element[animationResourceId] == true) { "Animation $animationResourceId not built on $robotName" }
    }

    private fun emit(json: JSONObject): Int =
        post(Request.Builder().url("$baseLink/emit").post(json.toString().toRequestBody(JSON)).build())

    private fun post(request: Request): Int {
        val code = Ref.IntRef().apply { element = NO_ANSWER }
        send(client.newCall(request)) { SendAnimationCallback(it, code) }
        return code.element
    }

    private fun url(path: String, vararg query: Pair<String, String>): HttpUrl =
        "$baseLink$path".toHttpUrl().newBuilder().apply {
            for ((name, value) in query) addQueryParameter(name, value)
        }.build()
}
