package de.renreza.srcms.example

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes a content package: a zip holding `<domain>/<folder>/<file>` entries, the layout that the
 * content manager copies from (each folder lands in the content path).
 */
fun writeContentPackage(zip: File, folder: String, files: Map<String, String>) {
    ZipOutputStream(zip.outputStream()).use { out ->
        files.forEach { (name, text) ->
            out.putNextEntry(ZipEntry("content.local/$folder/$name"))
            out.write(text.toByteArray())
            out.closeEntry()
        }
    }
}
