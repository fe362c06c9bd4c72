/*
 * Stand-in for the logging server that SRCMSLogger (de.renreza.srcms.lib.logging) talks to on
 * port 5837: a small working replacement written from the logger's requests. An app logs in with
 * its key and gets a session key (a wrong key is refused); app and service data sent with that
 * key are kept in memory; the number of logged entries of an app is answered. Requests without
 * the app's current session key are refused with 403.
 *
 * Start: LoggingServerStandIn(mapOf(appName to loginKey), port).start() ... stop(), or
 * `LoggingServerStandIn [port] appName=loginKey ...` from the command line.
 */
package de.renreza.srcms.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID

class LoggingServerStandIn(private val appKeys: Map<String, String>, val port: Int = DEFAULT_PORT) {
    companion object {
        const val DEFAULT_PORT = 5837

        private val FIELD = Regex("'(\\w+)'\\s*:\\s*'((?:[^'\\\\]|\\\\.)*)'")
        private val ESCAPE = Regex("\\\\(.)")
        private val LOGIN = Regex("/app/login/([^/]+)")
        private val LOG = Regex("/app/([^/]+)/log/(app|service/([^/]+))")
        private val COUNT = Regex("/statics/([^/]+)/numoffiles")

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: DEFAULT_PORT
            val apps = args.filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
            LoggingServerStandIn(apps, port).start()
            println("Logging server stand-in on port $port for apps ${apps.keys}")
        }
    }

    /** One entry per logged item: the service name (null for app data) and the data. */
    private val logged = mutableMapOf<String, MutableList<Pair<String?, String>>>()
    private val sessions = mutableMapOf<String, String>()
    private var server: HttpServer? = null

    fun start(): LoggingServerStandIn = apply {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> exchange.use { answer(it) } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The entries kept for [appName]: the service name (null for app data) and the data. */
    @Synchronized
    fun loggedData(appName: String): List<Pair<String?, String>> = logged[appName].orEmpty().toList()

    @Synchronized
    private fun handle(path: String, body: String): String? {
        val fields = FIELD.findAll(body).associate { field ->
            field.groupValues[1] to ESCAPE.replace(field.groupValues[2]) {
                when (val c = it.groupValues[1]) { "n" -> "\n"; "r" -> "\r"; else -> c }
            }
        }
        LOGIN.matchEntire(path)?.let { match ->
            val app = match.groupValues[1]
            if (appKeys[app] == null || appKeys[app] != fields["key"]) return null
            return UUID.randomUUID().toString().also { sessions[app] = it }
        }
        val log = LOG.matchEntire(path)
        val app = (log ?: COUNT.matchEntire(path) ?: return null).groupValues[1]
        if (sessions[app] == null || sessions[app] != fields["key"]) return null
        if (log == null) return logged[app].orEmpty().size.toString()
        val data = fields["data"] ?: return null
        logged.getOrPut(app) { mutableListOf() } += log.groupValues[3].ifEmpty { null } to data
        return "OK"
    }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val answer = if (exchange.requestMethod == "POST") handle(exchange.requestURI.path, body) else null
        val bytes = answer?.toByteArray() ?: ByteArray(0)
        exchange.sendResponseHeaders(if (answer != null) 200 else 403, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}
