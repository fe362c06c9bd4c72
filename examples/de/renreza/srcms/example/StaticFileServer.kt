package de.renreza.srcms.example

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * A real static file server on loopback over [folder] (`python3 -m http.server`, which lists
 * folders), on a free port that the server picks and prints.
 */
class StaticFileServer(val folder: File) : AutoCloseable {
    private val process = ProcessBuilder(
        "python3", "-u", "-m", "http.server", "0", "--bind", "127.0.0.1", "--directory", folder.path
    ).redirectErrorStream(true).start()

    /** The server's address, ending with '/'. */
    val url: String

    init {
        val line = process.inputStream.bufferedReader().readLine() ?: error("http.server did not start")
        val port = Regex("port (\\d+)").find(line)?.groupValues?.get(1) ?: error(line)
        url = "http://127.0.0.1:$port/"
        // Drain the request log so the server never blocks on a full pipe
        Thread { process.inputStream.copyTo(java.io.OutputStream.nullOutputStream()) }.apply { isDaemon = true }.start()
    }

    override fun close() {
        process.destroy()
        process.waitFor()
    }

    companion object {
        /**
         * Writes a content package: a zip holding `<domain>/<folder>/<file>` entries, the layout
         * that the content manager copies from (each folder lands in the content path).
         */
        fun writePackage(zip: File, folder: String, files: Map<String, String>) {
            ZipOutputStream(zip.outputStream()).use { out ->
                files.forEach { (name, text) ->
                    out.putNextEntry(ZipEntry("content.local/$folder/$name"))
                    out.write(text.toByteArray())
                    out.closeEntry()
                }
            }
        }
    }
}
