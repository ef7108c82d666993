/*
 * Checks UnitArtBuilder.bakeUnitArt, which turns an archetype name, a DNA string, optional
 * blueprints and a level into a list of bones. Blueprint scales are multiplied by a DNA digit
 * factor and a level factor, and offsets by the level factor only. Each bone takes a palette digit
 * from the DNA. Results are cached under a key that holds the level but not the blueprint. The
 * tests also cover non-hex DNA, a spinning part's joint and a goliath turret's DNA-driven yaw.
 */
package com.zenmefen.game.render

import com.zenmefen.game.dna.ArchetypeBlueprintConfig
import com.zenmefen.game.dna.BoneBlueprintConfig
import com.zenmefen.game.dna.MasterUnitBlueprints
import com.zenmefen.game.support.AnimTag
import com.zenmefen.game.support.PrimitiveShape
import com.zenmefen.game.support.UnitArtBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RenderUnitArtTest {
    // Digits: hex[1]=5 (medium tank), hex[2..4]=15, hex[6]=1 -> BOX hull.
    private val dna = "05ff" + "f01" + "0".repeat(25)

    /**
     * Builds a single tank archetype with one hull bone. Its first list is the hull's x, y and z
     * scale, with x set by the caller, and its third is the offset, with y at 0.4.
     */
    private fun blueprints(hullScale: Float) = MasterUnitBlueprints(mapOf("tank" to ArchetypeBlueprintConfig(mapOf(
        "hull" to BoneBlueprintConfig(listOf(hullScale, 0.5f, 2f), listOf(10f, 20f, 10f), listOf(0f, 0.4f, 0f))))))

    @Test
    fun tankBonesFollowTheBlueprintAndTheDna() {
        val bones = UnitArtBuilder.bakeUnitArt("tank", dna, blueprints(1.5f), 0, 2, emptyList())
        val hull = bones.first { it.id == "hull_middle" }
        // Medium tank: hull multiplier 1; digit 15 gives 1.2; level 2 gives scale 1.1.
        assertEquals(PrimitiveShape.BOX, hull.shape)
        // The expected scale is 1.5 × 1.2 × 1.1 = 1.98. The offset gets only the level factor: 0.4
        // × 1.1 = 0.44.
        assertEquals(1.5f * 1.2f * 1.1f, hull.scaleX, 1e-5f)
        assertEquals(2f * 1.2f * 1.1f, hull.scaleZ, 1e-5f)
        assertEquals(0.4f * 1.1f, hull.offsetY, 1e-5f)
        val turret = bones.first { it.id == "turret_upper" }
        // The turret hangs from the hull. The next check expects bones[1]'s palette digit to be
        // dna[1], which is hex 5.
        assertEquals("hull_middle", turret.parentId)
        // Each bone takes its palette digit from the DNA in turn.
        assertEquals(dna[1].digitToInt(16), bones[1].dnaGene)

        // The bake is cached per key; another blueprint under the same key is not rebuilt.
        assertSame(bones, UnitArtBuilder.bakeUnitArt("tank", dna, blueprints(3f), 0, 2, emptyList()))
        // Level 0 makes a different key, so the blueprint with x scale 3 is baked afresh. The
        // level factor drops out, giving 3 × 1.2 = 3.6.
        val otherLevel = UnitArtBuilder.bakeUnitArt("tank", dna, blueprints(3f), 0, 0, emptyList())
        assertNotSame(bones, otherLevel)
        assertEquals(3f * 1.2f, otherLevel.first { it.id == "hull_middle" }.scaleX, 1e-5f)
    }

    @Test
    fun nonHexDnaIsHashedAndSpinningPartsGetTheirJoint() {
        // A null blueprint set is accepted, and non-hex text still bakes a cruise missile.
        val bones = UnitArtBuilder.bakeUnitArt("cruise_missile", "not hex", null, 0, 0, emptyList())
        val turbine = bones.first { it.id == "exhaust_turbine" }
        assertEquals(AnimTag.SPIN_FAST, turbine.animTag)
        assertEquals(720f, turbine.joint!!.spinDps, 0f)
        // This checks equality rather than identity: two bakes of the same non-hex DNA give equal
        // bones.
        assertEquals(bones, UnitArtBuilder.bakeUnitArt("cruise_missile", "not hex", null, 0, 0, emptyList()))
    }

    @Test
    fun aGoliathsTurretTakesItsDnaTurnAsYawAndStandsLevel() {
        // hex[17] = 0 turns the turret -15 degrees about the vertical.
        val turret = UnitArtBuilder.bakeUnitArt("goliath", "0".repeat(32), null, 0, 0, emptyList()).first { it.id == "turret_upper" }
        // Pitch stays 0, so the turret stands level and only its yaw turns it.
        assertEquals(-15f, turret.rotationYaw, 0f)
        assertEquals(0f, turret.rotationPitch, 0f)
    }
}
