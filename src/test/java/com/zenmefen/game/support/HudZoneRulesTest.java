/*
 * Runs BattleEffectRules.applyPortalEffects twice on one tank placed 200 out from the origin. At
 * tick 1 the tank's zone field reads 8, its cooldown is 300 and its new position lies in zone 0.
 * At tick 2 the zone field follows to 0 and the cooldown drops by one to 299.
 */
package com.zenmefen.game.support;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** A unit on the shifting portal warps to the shared destination and then waits out its cooldown. */
public class HudZoneRulesTest {

    @Test
    public void shiftingPortalWarpsThenCoolsDown() {
        double angle = Math.toRadians(8 * 32.72727272727273 + 16.0);
        Unit tank = new Unit("t1", new Vec3(Math.cos(angle) * 200.0, 0.0, Math.sin(angle) * 200.0), null,
                0.0, 0.0, 0.0, 0.0, "tank", 0.0, null, Unit.IGNORE_VELOCITY | Unit.DEFAULT_UP);
        List<Unit> units = Collections.singletonList(tank);

        BattleEffectRules.applyPortalEffects(units, 1.0F, 1L, null);
        assertEquals(8, tank.zone);
        assertEquals(300.0, tank.cooldown, 0.0);
        assertEquals(0, BattleEffectRules.zoneOf(tank.pos.x, tank.pos.z));

        BattleEffectRules.applyPortalEffects(units, 1.0F, 2L, null);
        assertEquals(0, tank.zone);
        assertEquals(299.0, tank.cooldown, 0.0);
    }
}
