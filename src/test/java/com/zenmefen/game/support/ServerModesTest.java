package com.zenmefen.game.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A match under a mode picked by its ruleset name: each tick the mode runs its rule, the units on a
 * resource node capture it, and the economy pays income.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerModesTest {

    private static Unit unitAt(String id, String owner, String type, Vec3 pos) {
        Unit unit = new Unit(id, pos, new Vec3(), 0, 0, 0, 0, type, 0, null,
                Unit.DEFAULT_MASS | Unit.DEFAULT_RADIUS | Unit.DEFAULT_DRAG | Unit.DEFAULT_AIM | Unit.DEFAULT_TILT | Unit.DEFAULT_UP);
        unit.ownerId = owner;
        unit.dna = "0123456789ABCDEF0123456789ABCDEF";
        unit.cardId = id;
        // What the snapshot of a fielded unit reads.
        unit.weaponLabel = "CANNON";
        unit.orderLabel = "standard";
        unit.orderTarget = "default";
        unit.statusReason = "IDLE";
        unit.controlMode = "AUTO";
        unit.formationId = "NONE";
        return unit;
    }

    @Test
    public void siloModeChargesForTheCentreHolderWhileANodeIsCapturedAndIncomePaid() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.rulesetName = "NUCLEAR_SILO_SHOWDOWN";
        match.setRuleset(RulesetRegistry.rulesets.get(match.rulesetName));
        NuclearSiloMode silo = (NuclearSiloMode) match.getRuleset();
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        match.generateMap(42L);

        // A node away from the silo at the map centre.
        RosterEntry node = null;
        for (RosterEntry entry : match.resourceNodes.entries.values()) {
            if (Math.hypot(entry.center.x, entry.center.z) > 25.0) {
                node = entry;
                break;
            }
        }
        assertNotNull(node);
        match.launchMatch(true, true, 0, null);
        match.physicsWorld.addUnit(unitAt("h1", "host", "harvester", new Vec3(node.center.x, 0.0, node.center.z)));
        match.physicsWorld.addUnit(unitAt("b1", "bot", "tank", new Vec3(0.0, 0.0, 0.0)));
        double botMaterial = ((Number) match.players.get("bot").resources.get("material")).doubleValue();

        for (int i = 0; i < 260; i++) {
            match.tickGame();
        }

        assertNull(match.endReason);
        // Ticks 30 to 240 sample the silo zone: eight charges for the bot that holds it.
        assertEquals("bot", silo.controllerName);
        assertEquals(8, silo.charge);
        // 260 ticks of 0.05 s at 0.08 progress a second complete the capture.
        assertEquals("host", node.ownerId);
        // Both earn the base material; the host's harvester earns more, and gold.
        double hostMaterial = ((Number) match.players.get("host").resources.get("material")).doubleValue();
        double botNow = ((Number) match.players.get("bot").resources.get("material")).doubleValue();
        assertEquals(botMaterial + 260 * 0.05 * 2.0, botNow, 1e-6);
        assertTrue(hostMaterial > botNow);
        assertTrue(((Number) match.players.get("host").resources.get("gold")).doubleValue() > 50.0);
    }
}
