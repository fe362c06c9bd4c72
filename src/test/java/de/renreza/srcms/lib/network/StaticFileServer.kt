package de.renreza.srcms.lib.network

import java.io.Closeable
import java.io.File
import java.net.URL

/** A real static file server for tests: python3's http.server on 127.0.0.1 and a free port, serving [root]. */
class StaticFileServer(val root: File) : Closeable {
    private val process = ProcessBuilder(
        "python3", "-u", "-m", "http.server", "--bind", "127.0.0.1", "0", "--directory", root.path
    ).redirectErrorStream(true).start()

    private val output = process.inputStream.bufferedReader()

    // It prints "Serving HTTP on 127.0.0.1 port <port> ..." once it listens
    val port: Int = generateSequence { output.readLine() }.firstNotNullOfOrNull { Regex(" port (\\d+)").find(it) }
        ?.groupValues?.get(1)?.toInt() ?: error("http.server did not start")

    init {
        // Keep reading its request log so that the process never blocks on a full pipe
        Thread { output.readLines() }.apply { isDaemon = true }.start()
    }

    fun url(path: String) = URL("http://127.0.0.1:$port/$path")

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}
