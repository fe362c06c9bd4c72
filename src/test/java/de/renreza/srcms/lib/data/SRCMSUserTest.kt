/*
 * Checks SRCMSUser's JSON round trip and its refusal of users without a positive id. It also
 * checks that generatePin and generateID pick values held by no user in the given map.
 */
package de.renreza.srcms.lib.data

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SRCMSUserTest {

    @Test
    fun userRoundTripsThroughJson() {
        val user = SRCMSUser(4711, "anna", SRCMSUser.STATUS.ACTIVE, 3)
        val read = SRCMSUser.fromJSON(user.toJSON().toString())!!
        assertEquals(4711L, read.id)
        assertEquals("anna", read.name)
        assertEquals(SRCMSUser.STATUS.ACTIVE, read.status)
        assertEquals(3, read.permissions)
    }

    @Test
    fun userWithoutPositiveIdIsRefused() {
        assertNull(SRCMSUser.fromJSON(JSONObject().put("name", "bob")))
        // A missing id and an id of 0 both make fromJSON return null.
        assertNull(SRCMSUser.fromJSON(JSONObject().put("id", 0)))
    }

    @Test
    fun generatedPinAndIdAvoidTakenValues() {
        // Fifty users keyed 0 to 49 hold ids 10000 to 10049 and pins 100000 to 100049.
        val users = (0 until 50).associateWith { SRCMSUser(10_000L + it, pin = 100_000 + it) }
        repeat(20) {
            val pin = SRCMSUser.generatePin(users)
            // Pins stay within six digits and avoid every taken one.
            assertTrue(pin in 100_000..999_999 && users.values.none { u -> u.pin == pin })
            val id = SRCMSUser.generateID(users)
            assertTrue(id >= 10_000 && users.values.none { u -> u.id == id })
            assertEquals(id, SRCMSUser.fromJSON(SRCMSUser(id).toJSON())?.id)
        }
        // two ids in turn while the clock stands still
        val taken = users + (-1 to SRCMSUser(SRCMSUser.generateID(users)))
        // Running on another thread with a 10 s limit makes a generator stuck in a loop fail the
        // test instead of hanging it.
        val second = CompletableFuture.supplyAsync { SRCMSUser.generateID(taken) }.get(10, TimeUnit.SECONDS)
        assertTrue(taken.values.none { u -> u.id == second })
    }
}
