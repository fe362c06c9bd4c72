/*
 * Round-trips SRCMSApp, SRCMSAppPlaylist and SRCMSData through JSON and checks which inputs
 * fromJSON refuses. It also checks how SRCMSAppCategory files apps and names categories.
 */
package de.renreza.srcms.lib.data

import android.content.Intent
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SRCMSDataClassesTest {

    @Test
    fun appRoundTripsThroughJsonAndNeedsNameAndPackage() {
        val app = SRCMSApp("Quiz", null, null).apply {
            packageString = "org.example.quiz"
            description = "A quiz"
            lastUpdated = Date(1_700_000_000_000)
            revision = 12
            versionName = "1.3"
            hostIp = "127.0.0.1"
            defaultContentBaseUrl = "http://127.0.0.1:8000/repo/"
        }
        // toJSON's string is parsed back, and the next assertion compares every set field at once.
        val read = SRCMSApp.fromJSON(app.toJSON().toString())!!
        // revision reads back as a Long, hence 12L.
        assertEquals(
            listOf("Quiz", "org.example.quiz", "A quiz", Date(1_700_000_000_000), 12L, "1.3", "127.0.0.1", "http://127.0.0.1:8000/repo/"),
            listOf(read.name, read.getPackageName(), read.description, read.lastUpdated, read.revision, read.versionName,
                read.hostIp, read.defaultContentBaseUrl))

        // An app known by its launch intent is written with the intent's package
        val launched = SRCMSApp("Memory", Intent().setPackage("org.example.memory"), null)
        assertEquals("org.example.memory", SRCMSApp.fromJSON(launched.toJSON())!!.packageString)

        // An empty or missing name or package makes fromJSON return null.
        assertNull(SRCMSApp.fromJSON(JSONObject().put("name", "Quiz")))
        assertNull(SRCMSApp.fromJSON(JSONObject().put("name", "").put("package", "org.example.quiz")))
        assertNull(SRCMSApp.fromJSON(JSONObject().put("name", "Quiz").put("package", "")))
    }

    @Test
    fun categoryTreeFilesAnAppOnceAndNamesCategories() {
        val root = SRCMSAppCategory("apps", "")
        // The second app shares the first one's package and the third has none, so only the first
        // is filed.
        root.addApp(SRCMSApp("Quiz", null, null).apply { packageString = "org.example.games.quiz" })
        root.addApp(SRCMSApp("Quiz again", null, null).apply { packageString = "org.example.games.quiz" })
        root.addApp(SRCMSApp("No package", null, null))

        // Flattens the category tree depth first, root included.
        fun tree(category: SRCMSAppCategory): List<SRCMSAppCategory> = listOf(category) + category.subCategories.flatMap(::tree)
        val holders = tree(root).filter { it.apps.isNotEmpty() }
        assertEquals(listOf(listOf("Quiz")), holders.map { holder -> holder.apps.map { it.name } })
        // The category holding the app is found again by its package string.
        assertSame(holders[0], root.getSubCategory(holders[0].packageString))

        // Without a translation map, each word of the name is capitalised.
        assertEquals("Board Games", SRCMSAppCategory("board games", "").getLocalizedName(null))
        // The name is trimmed and lower-cased to look up the map, and the translation is
        // capitalised.
        assertEquals("Spiele", SRCMSAppCategory(" Games ", "").getLocalizedName(mapOf("games" to "spiele")))
    }

    @Test
    fun playlistWritesItsAppsAndEntriesNeedNameAndPackage() {
        val playlist = SRCMSAppPlaylist("Morning").apply {
            getApps() += SRCMSAppPlaylist.AppPlaylistInfo("Quiz", "org.example.quiz", true)
            getApps() += SRCMSAppPlaylist.AppPlaylistInfo("Memory", "org.example.memory")
        }
        // A playlist's toString is its JSON text.
        val json = JSONObject(playlist.toString())
        assertEquals("Morning", json.getString("title"))
        val apps = json.getJSONArray("apps")
        // Each entry read back with fromJSON prints the same as the original.
        assertEquals(playlist.getApps().map { it.toString() },
            (0 until apps.length()).map { SRCMSAppPlaylist.AppPlaylistInfo.fromJSON(apps.getJSONObject(it)).toString() })
        // Auto mode is false when it is not given.
        assertFalse(apps.getJSONObject(1).getBoolean("app-auto-mode"))

        // An entry without a package is refused.
        assertNull(SRCMSAppPlaylist.AppPlaylistInfo.fromString("""{"app-name": "Quiz"}"""))
        assertFalse(SRCMSAppPlaylist.AppPlaylistInfo.fromString("""{"app-name": "Quiz", "package": "org.example.quiz"}""")!!
            .toJSON().getBoolean("app-auto-mode"))
    }

    @Test
    fun srcmsDataKeepsOnlyItsPublicKeys() {
        // pin is not one of the kept keys, so the round trip drops it.
        val data = SRCMSData.fromJSON("""{"status": "running", "showAppsCategory": "games",
            "preferences": {"volume": 40}, "pin": "1234"}""")
        val json = SRCMSData.fromJSON(data.toJSON()).toJSON()
        assertEquals(setOf("status", "showAppsCategory", "preferences"), json.keys().asSequence().toSet())
        assertEquals(listOf("running", "games", 40),
            listOf(json.getString("status"), json.getString("showAppsCategory"), json.getJSONObject("preferences").getInt("volume")))
        // An empty object writes no keys at all.
        assertEquals(0, SRCMSData.fromJSON("{}").toJSON().length())
    }
}
