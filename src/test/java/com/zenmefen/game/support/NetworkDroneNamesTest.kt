/*
 * Checks DroneNames. With 2 survived skirmishes the plain name shows. At 40 the name starts with
 * LEGEND and a quoted nickname. At 39 it is the same text with IRONCLAD, so the nickname follows
 * only the id. findRank(0) has an empty title and findRank(600) is IMMORTAL.
 */
package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A unit's shown name: plain until it has survived three skirmishes, then its rank and nickname. */
class NetworkDroneNamesTest {
    @Test
    fun ranksFollowSurvivedSkirmishesAndTheNicknameStaysWithTheId() {
        val drone = KineticDataEngine.Drone(id = "unit-42", name = "SCOUT", survivedSkirmishes = 2)
        assertEquals("SCOUT", DroneNames.displayName(drone))
        drone.survivedSkirmishes = 40
        val shown = DroneNames.displayName(drone)
        assertTrue(shown, shown.startsWith("LEGEND \""))
        drone.survivedSkirmishes = 39
        assertEquals(shown.replace("LEGEND", "IRONCLAD"), DroneNames.displayName(drone))
        assertEquals("", DroneNames.findRank(0).title)
        assertEquals("IMMORTAL", DroneNames.findRank(600).title)
    }
}
