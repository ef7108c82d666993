package com.zenmefen.game.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenmefen.game.server.PhysicsEngine;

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
        unit.orderLabel = "standard";
        unit.orderTarget = "default";
        unit.statusReason = "IDLE";
        unit.controlMode = "AUTO";
        return unit;
    }

    // The host's rifleman h1 at the origin, armed and loaded.
    private static Unit hostRifle() {
        Unit rifle = unitAt("h1", "host", "infantry", new Vec3(0.0, 0.0, 0.0));
        rifle.weaponType = "standard";
        rifle.ammo = 10;
        return rifle;
    }

    // A host tank armed with ten shells and a bot tank 20 m off, both on the field.
    private static Unit[] tankDuel(MatchState match) {
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        Unit tank = unitAt("h1", "host", "tank", new Vec3(0.0, 0.0, 0.0));
        tank.weaponType = "standard";
        tank.ammo = 10;
        Unit target = unitAt("b1", "bot", "tank", new Vec3(20.0, 0.0, 0.0));
        match.physicsWorld.addUnit(tank);
        match.physicsWorld.addUnit(target);
        return new Unit[] {tank, target};
    }

    // The host's rifle and a bot unit of the given type 20 m off, both on the field.
    private static Unit[] rifleFacing(MatchState match, String targetType) {
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        Unit rifle = hostRifle();
        Unit target = unitAt("b1", "bot", targetType, new Vec3(20.0, 0.0, 0.0));
        match.physicsWorld.addUnit(rifle);
        match.physicsWorld.addUnit(target);
        return new Unit[] {rifle, target};
    }

    // The shot the AI fires from shooter at target.
    private static Unit firedShot(MatchState match, Unit shooter, Unit target) {
        match.formationController.tryFire(new BodyAiState(ActionState.IDLE, null, null, 0), shooter, target);
        Unit shot = null;
        for (Object o : match.physicsWorld.unitsById.values()) {
            if ("projectile".equals(((Unit) o).type)) shot = (Unit) o;
        }
        return shot;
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

    private static MatchState matchUnder(String ruleset) {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.rulesetName = ruleset;
        match.setRuleset(RulesetRegistry.rulesets.get(match.rulesetName));
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        match.generateMap(42L);
        match.launchMatch(true, true, 0, null);
        return match;
    }

    @Test
    public void scrapBountyPaysForKillsAndTheFirstToAThousandMaterialsWins() {
        MatchState match = matchUnder("SCRAP_BOUNTY_HARVEST");
        assertTrue(match.getRuleset() instanceof SkirmishMode);
        Unit veteran = unitAt("h1", "host", "structure", new Vec3(-10.0, 0.0, 0.0));
        veteran.kills = 50;
        match.physicsWorld.addUnit(veteran);

        for (int i = 0; i < 299; i++) {
            match.tickGame();
        }
        // Tick 150 paid 10 material a kill; the second payment at tick 300 passes 1,000.
        assertNull(match.endReason);
        assertTrue(((Number) match.players.get("host").resources.get("material")).doubleValue() > 700.0);
        match.tickGame();
        assertEquals("OBJECTIVE", match.endReason);
        assertEquals("HOST", match.winnerId);
        // The host's side won: the scoreboard's victory is team 0's.
        assertEquals("0", match.winningTeam);
    }

    @Test
    public void techRaceBoostsTheFirstToTenPointsAndTheFirstToThirtyWins() {
        MatchState match = matchUnder("TECH_UPGRADE_RACE");
        for (int i = 0; i < 10; i++) {
            match.physicsWorld.addUnit(unitAt("h" + i, "host", "structure", new Vec3(-20.0 + 4.0 * i, 0.0, -10.0)));
        }
        Unit botUnit = unitAt("b0", "bot", "structure", new Vec3(0.0, 0.0, 10.0));
        match.physicsWorld.addUnit(botUnit);
        double maxHp = botUnit.maxHealth;

        for (int i = 0; i < 300; i++) {
            match.tickGame();
        }
        // Ten alive units earn ten points at tick 300: the host's units get 20% more HP.
        assertEquals(maxHp * 1.2, match.physicsWorld.unitsById.get("h0").maxHealth, 1e-9);
        assertEquals(maxHp, botUnit.maxHealth, 1e-9);
        for (int i = 301; i < 900; i++) {
            match.tickGame();
            assertNull(match.endReason);
        }
        match.tickGame();
        assertEquals("OBJECTIVE", match.endReason);
        assertEquals("HOST", match.winnerId);
    }

    @Test
    public void theSiloAndJuggernautModesNameTheirWinnerToTheMatch() {
        MatchState silo = matchUnder("NUCLEAR_SILO_SHOWDOWN");
        silo.physicsWorld.addUnit(unitAt("b1", "bot", "tank", new Vec3(0.0, 0.0, 0.0)));
        ((NuclearSiloMode) silo.getRuleset()).charge = 99;
        for (int i = 0; i < 30; i++) {
            silo.tickGame();
        }
        // The bot holding the centre charges the ICBM to 100%.
        assertEquals("OBJECTIVE", silo.endReason);
        assertEquals("BOT", silo.winnerId);

        MatchState hunt = matchUnder("JUGGERNAUT_BOSS_HUNT");
        String boss = ((JuggernautBossHunt) hunt.getRuleset()).bossKey;
        hunt.matchDurationSec = 0;
        hunt.tickGame();
        // The juggernaut that outlasts the clock wins.
        assertEquals("OBJECTIVE", hunt.endReason);
        assertEquals(hunt.players.get(boss).label, hunt.winnerId);
    }

    @Test
    public void aJuggernautHuntLaunchedWithNoBossNamesNoWinner() {
        MatchState hunt = new MatchState(RuntimeEnvironment.getApplication());
        hunt.rulesetName = "JUGGERNAUT_BOSS_HUNT";
        hunt.setRuleset(RulesetRegistry.rulesets.get(hunt.rulesetName));
        hunt.generateMap(42L);
        // Nobody has joined at the launch, so no boss is chosen.
        hunt.launchMatch(true, true, 0, null);
        assertNull(((JuggernautBossHunt) hunt.getRuleset()).bossKey);
        hunt.tickGame();
        assertNull(hunt.endReason);
    }

    @Test
    public void coopModePutsTheLobbyBotOnTheSwarmSideAndPlayGoesOn() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.setRuleset(RulesetRegistry.rulesets.get("CO_OP_ALLIANCE_VS_AI_SWARM"));
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("ally", "ALLY", 1);
        match.addLobbyPlayer("bot", 1, "BOT", "medium");
        match.generateMap(42L);
        match.launchMatch(true, true, 0, null);
        match.tickGame();
        // Humans on team 0, the AI swarm on team 1; both sides stand, so nobody has won.
        assertEquals(0, match.players.get("host").health);
        assertEquals(0, match.players.get("ally").health);
        assertEquals(1, match.players.get("bot").health);
        assertNull(match.endReason);
    }

    @Test
    public void theHiveClashFieldsItsTwoHivesAsTeamsZeroAndOneWithTheHiveDnaInTheStateFrame() {
        MatchState match = matchUnder("500_UNIT_HIVE_CLASH");
        int alpha = -1;
        int beta = -1;
        String dna = null;
        for (PhysicsEngine.UnitSnapshot unit : match.physicsWorld.snapshot().getUnits()) {
            if (unit.getId().equals("hive_drone_0")) alpha = unit.getTeamIndex();
            if (unit.getId().equals("hive_drone_499")) beta = unit.getTeamIndex();
            if (unit.getId().equals("hive_drone_499")) dna = unit.getDnaSequence();
        }
        // Hive Alpha is team 0 and Hive Beta team 1, the teams the TV colours and the fog reads,
        // and each drone carries the hive's DNA for the screens to build it from.
        assertEquals(0, alpha);
        assertEquals(1, beta);
        assertEquals("F0000000000000000000000000000000", dna);
    }

    @Test
    public void vampiricLifeStealRepairsHalfTheDamageAUnitDealtSinceTheLastCheck() {
        MatchState match = matchUnder("VAMPIRIC_LIFE_STEAL");
        Unit unit = unitAt("h1", "host", "structure", new Vec3(-10.0, 0.0, 0.0));
        match.physicsWorld.addUnit(unit);
        unit.maxHealth = 100.0;
        unit.health = 50.0;
        unit.damageDealt = 30.0;
        for (int i = 0; i < 30; i++) {
            match.tickGame();
        }
        // The check at tick 30 turns half of the 30 dealt into health.
        assertEquals(65.0, unit.health, 1e-9);
    }

    @Test
    public void aUnitTakesTheHitboxOfItsBlueprintAndAShotLandsOnItsParts() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.survivalHorde = true;
        match.joinPlayer("host", "HOST", 0);
        match.generateMap(42L);
        match.launchMatch(true, true, 0, null);
        match.tickGame();
        // The reactor core is baked from its blueprint, as the hitbox oven does for any unit that
        // names one.
        assertTrue(match.physicsWorld.unitsById.get("reactor_core").hitHalfX > 0.0);

        // A tank's hit wears down one of its parts, and the physics tests a shot against the
        // hitboxes the oven builds for it.
        match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        Unit rifle = hostRifle();
        Unit tank = unitAt("b1", "bot", "tank", new Vec3(20.0, 0.0, 0.0));
        tank.blueprint = "TANK";
        match.physicsWorld.addUnit(rifle);
        match.physicsWorld.addUnit(tank);
        assertFalse(tank.hitboxes.isEmpty());
        match.formationController.tryFire(new BodyAiState(ActionState.IDLE, null, null, 0), rifle, tank);
        for (Object o : match.physicsWorld.unitsById.values()) {
            if ("projectile".equals(((Unit) o).type)) match.physicsWorld.resolveHit((Unit) o, tank);
        }
        assertTrue(tank.getPartHealth().toString(), tank.getPartHealth().values().stream().anyMatch(hp -> (Double) hp < 100.0));
    }

    @Test
    public void aShotWearsDownThePartWhoseHitboxItStrikes() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        Unit rifle = hostRifle();
        rifle.ammo = 100;
        Unit tank = unitAt("b1", "bot", "tank", new Vec3(20.0, 0.0, 0.0));
        tank.blueprint = "TANK";
        match.physicsWorld.addUnit(rifle);
        match.physicsWorld.addUnit(tank);
        int hits = 0;
        for (int shots = 0; shots < 40 && hits < 3; shots++) {
            tank.health = tank.maxHealth;
            java.util.Map<String, Double> before = new java.util.HashMap<>(tank.getPartHealth());
            Unit shot = firedShot(match, rifle, tank);
            for (int i = 0; i < 40 && !shot.destroyed; i++) {
                match.physicsWorld.step(0.05);
            }
            if (shot.hitPart == null) continue;
            hits++;
            // The struck hitbox's part, and only it, loses health.
            for (String part : before.keySet()) {
                assertEquals(part, !part.equals(shot.hitPart), before.get(part).equals(tank.getPartHealth().get(part)));
            }
            assertTrue(shot.hitPart, before.containsKey(shot.hitPart));
        }
        assertEquals(3, hits);
    }

    @Test
    public void aTanksHitboxesTurnWithItsHeading() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        Unit tank = unitAt("b1", "bot", "tank", new Vec3(20.0, 0.0, 0.0));
        tank.blueprint = "TANK";
        tank.size = 1.0;
        // Turned to face +x (a heading in radians, as the AI's updateHeading sets it), the hull
        // and treads, long along the tank's own z, lie along x.
        tank.heading = Math.PI / 2;
        match.physicsWorld.addUnit(tank);
        // A shot crossing the tank's line 1.9 ahead of its centre, past the width of its side.
        Unit shot = match.physicsWorld.fireProjectile(new Vec3(21.9, 0.6, 8.0), new Vec3(21.9, 0.6, -8.0), 40.0, 0.0, "s1");
        shot.ownerId = "host";
        match.physicsWorld.addUnit(shot);
        for (int i = 0; i < 10 && shot.hitPart == null; i++) {
            match.physicsWorld.step(0.05);
        }
        assertNotNull(shot.hitPart);
        assertTrue(tank.getPartHealth().get(shot.hitPart) < 100.0);
    }

    @Test
    public void aPartShotAwayIsMarkedInTheStateFramesDamageMask() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        Unit[] pair = rifleFacing(match, "tank");
        Unit rifle = pair[0];
        Unit tank = pair[1];
        tank.getPartHealth().put("TURRET", 0.001);
        Unit shot = firedShot(match, rifle, tank);
        shot.hitPart = "TURRET";
        match.physicsWorld.resolveHit(shot, tank);
        assertEquals(0.0, tank.getPartHealth().get("TURRET"), 0.0);
        // The turret is bit 1 of the mask the screens read; the tank's other parts stand.
        int mask = -1;
        for (PhysicsEngine.UnitSnapshot unit : match.physicsWorld.snapshot().getUnits()) {
            if (unit.getId().equals("b1")) mask = unit.getDestroyedComponentsMask();
        }
        assertEquals(2, mask);
    }

    @Test
    public void aTankWhoseTurretIsBadlyHurtFiresMoreSlowly() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        Unit rifle = hostRifle();
        Unit tank = unitAt("b1", "bot", "tank", new Vec3(20.0, 0.0, 0.0));
        tank.weaponType = "standard";
        tank.ammo = 10;
        match.physicsWorld.addUnit(rifle);
        match.physicsWorld.addUnit(tank);
        BodyAiState whole = new BodyAiState(ActionState.IDLE, null, null, 0);
        match.formationController.tryFire(whole, tank, rifle);
        tank.getPartHealth().put("TURRET", 40.0);
        BodyAiState hurt = new BodyAiState(ActionState.IDLE, null, null, 0);
        match.formationController.tryFire(hurt, tank, rifle);
        assertTrue(whole.fireCooldown > 0.4);
        assertEquals(whole.fireCooldown * 1.5, hurt.fireCooldown, 1e-9);
    }

    @Test
    public void theWeatherTurnsItsWindOneStepEveryThirtySeconds() {
        MatchState match = matchUnder("FFA_SKIRMISH");
        for (int i = 0; i < 599; i++) {
            match.tickGame();
        }
        assertEquals("N", match.weather.heading);
        match.tickGame();
        // 600 ticks of 50 ms: the wind turns one step either way.
        assertTrue(match.weather.heading.equals("NE") || match.weather.heading.equals("NW"));
        assertTrue(match.weather.multiplier >= 1.0 && match.weather.multiplier <= 1.5);
    }

    @Test
    public void aHomingShotHomesOnItsTargetsIdAndTheTargetsFlareChaffBreaksTheLock() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        Unit shooter = unitAt("h1", "host", "infantry", new Vec3(0.0, 0.0, 0.0));
        shooter.weaponType = "homing";
        shooter.ammo = 10;
        Unit jet = unitAt("b1", "bot", "air", new Vec3(20.0, 0.0, 0.0));
        jet.setName("BOT JET");
        // The second character '1' (49 % 4) deals the air card FLARE_CHAFF.
        jet.variant = "x1";
        match.physicsWorld.addUnit(shooter);
        match.physicsWorld.addUnit(jet);
        Unit shot = firedShot(match, shooter, jet);
        assertNotNull(shot);
        // The physics steers a homing shot at the unit its target id names.
        assertEquals("b1", shot.getTargetId());
        match.formationController.updateUnit(jet, new BodyAiState(ActionState.IDLE, null, null, 0),
                new Perception(null, Double.MAX_VALUE, 0, 0.0, 0.0, 0.0, false, null, Double.MAX_VALUE, null, Double.MAX_VALUE));
        assertEquals(300, jet.getAbilityCooldown());
        assertNull(shot.getTargetId());
    }

    @Test
    public void aTankWhoseForgeSkillIsThermiteRoundsFiresThermiteEveryThirdVolley() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        Unit[] duel = tankDuel(match);
        Unit tank = duel[0];
        Unit target = duel[1];
        // The skill the solved forge puzzle unlocks for a tank.
        tank.setSkill("\u26a1 THERMITE ROUNDS");
        Unit shell = firedShot(match, tank, target);
        assertNotNull(shell);
        assertEquals("thermite", shell.getWeaponType());
    }

    @Test
    public void aTankWhoseForgeSkillIsSiegeModeAnchorsWhileHoldingItsPost() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        Unit tank = unitAt("h1", "host", "tank", new Vec3(0.0, 0.0, 0.0));
        tank.setSkill("\u26a1 SIEGE MODE");
        tank.vel.setX(10.0);
        match.physicsWorld.addUnit(tank);
        // The HOLD order's state: the unit holds its post.
        BodyAiState held = new BodyAiState(ActionState.HOLD_POST, null, null, 0);
        match.formationController.runBehavior(tank, held,
                new Perception(null, Double.MAX_VALUE, 0, 0.0, 0.0, 0.0, false, null, Double.MAX_VALUE, null, Double.MAX_VALUE));
        // Anchored: the horizontal speed is damped to 0.3 of itself.
        assertEquals(3.0, tank.vel.getX(), 1e-9);
    }

    @Test
    public void aBladeEngagingAFoeBeyondItsReachClosesIn() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        Unit blade = unitAt("h1", "host", "infantry", new Vec3(0.0, 0.0, 0.0));
        blade.weaponType = "blade";
        // A launch speed whose ballistic range would reach the foe.
        blade.projectileSpeed = 20.0;
        Unit target = unitAt("b1", "bot", "tank", new Vec3(10.0, 0.0, 0.0));
        match.physicsWorld.addUnit(blade);
        match.physicsWorld.addUnit(target);
        // 10 m is past a blade's 4.5 m reach, so it moves in rather than holding at gun range.
        match.formationController.runBehavior(blade, new BodyAiState(ActionState.ENGAGE_SMART, null, null, 0),
                new Perception(target, 100.0, 1, 200.0, 0.0, 0.0, false, null, Double.MAX_VALUE, null, Double.MAX_VALUE));
        assertTrue(blade.moving);
    }

    // The AI's decision for unit on what it sees, then the unit's behaviour in that state.
    private static ActionState decideAndAct(MatchState match, Unit unit, BodyAiState state, Unit enemy, boolean weak, Unit downedAlly) {
        double enemySq = enemy == null ? Double.MAX_VALUE : unit.pos.distanceSquared(enemy.pos);
        Perception seen = new Perception(enemy, enemySq, 1, 200.0, 0.0, 0.0, weak, downedAlly,
                downedAlly == null ? Double.MAX_VALUE : unit.pos.distanceSquared(downedAlly.pos), null, Double.MAX_VALUE);
        match.formationController.updateUnit(unit, state, seen);
        match.formationController.runBehavior(unit, state, seen);
        return state.state;
    }

    @Test
    public void theStatesTheAiDecidesAreBehavioursItsUnitsPlay() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        // With no enemy about, a weak unit falls back; one far from its squad's centre forms up.
        Unit unit = unitAt("h1", "host", "tank", new Vec3(40.0, 0.0, 0.0));
        match.physicsWorld.addUnit(unit);
        assertEquals(ActionState.RETREAT, decideAndAct(match, unit, new BodyAiState(ActionState.IDLE, null, null, 0), null, true, null));
        assertTrue(unit.moving);
        unit.moving = false;
        assertEquals(ActionState.FORM_UP, decideAndAct(match, unit, new BodyAiState(ActionState.IDLE, null, null, 0), null, false, null));
        assertTrue(unit.moving && unit.direction.x > 0.9);
        // Near its squad's centre it goes to take the other player's home hex.
        match.players.get("bot").ownerId = 5L << 32;
        unit.pos.set(190.0, 0.0, 0.0);
        unit.moving = false;
        assertEquals(ActionState.CAPTURE, decideAndAct(match, unit, new BodyAiState(ActionState.IDLE, null, null, 0), null, false, null));
        assertTrue(unit.moving);
        // Beside a downed ally it repairs it.
        unit.fuel = 50.0;
        Unit downed = unitAt("h2", "host", "tank", new Vec3(191.0, 0.0, 0.0));
        downed.downed = true;
        match.physicsWorld.addUnit(downed);
        assertEquals(ActionState.REPAIR, decideAndAct(match, unit, new BodyAiState(ActionState.IDLE, null, null, 0), null, false, downed));
        assertTrue(downed.repairProgress > 0.0);
        // A jet meeting an enemy jet dogfights it; low on fuel it refuels.
        Unit jet = unitAt("h3", "host", "air", new Vec3(0.0, 10.0, 0.0));
        jet.fuel = 100.0;
        Unit enemyJet = unitAt("b1", "bot", "air", new Vec3(30.0, 10.0, 0.0));
        match.physicsWorld.addUnit(jet);
        match.physicsWorld.addUnit(enemyJet);
        assertEquals(ActionState.DOGFIGHT, decideAndAct(match, jet, new BodyAiState(ActionState.IDLE, null, null, 0), enemyJet, false, null));
        assertTrue(jet.moving);
        jet.fuel = 10.0;
        assertEquals(ActionState.REFUEL, decideAndAct(match, jet, new BodyAiState(ActionState.IDLE, null, null, 0), null, false, null));
        assertTrue(jet.fuel > 10.0);
        // A jet under orders whose card is the carpet bomb ('3' % 4) makes its bombing run.
        jet.variant = "x3";
        jet.fuel = 100.0;
        BodyAiState ordered = new BodyAiState(ActionState.IDLE, null, null, 0);
        ordered.manualOverrideTicks = 600;
        assertEquals(ActionState.CARPET_BOMB, decideAndAct(match, jet, ordered, enemyJet, false, null));
        assertEquals(1, jet.stateTicks);
    }

    @Test
    public void aTankShellCarriesItsHeavyPayloadAndItsBlastHurtsTheUnitsAroundItsTarget() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        Unit[] duel = tankDuel(match);
        Unit tank = duel[0];
        Unit target = duel[1];
        Unit beside = unitAt("b2", "bot", "infantry", new Vec3(24.0, 0.0, 0.0));
        match.physicsWorld.addUnit(beside);
        Unit shell = firedShot(match, tank, target);
        assertNotNull(shell);
        double before = beside.health;
        match.physicsWorld.resolveHit(shell, target);
        // A heavy shell blasts on impact: the unit 4 away takes three quarters of the hit.
        assertTrue(beside.health < before);
    }

    @Test
    public void aShotGoesOutInTheStateFrameUnderItsWeaponTypeAndItsShootersTeam() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        Unit[] duel = tankDuel(match);
        Unit tank = duel[0];
        Unit target = duel[1];
        Unit shell = firedShot(match, tank, target);
        PhysicsEngine.ProjectileSnapshot frame = null;
        for (PhysicsEngine.ProjectileSnapshot shot : match.physicsWorld.snapshot().getProjectiles()) {
            if (shot.getId().equals(shell.id)) frame = shot;
        }
        // The screens colour and shape a shot by its type.
        assertEquals("heavy", frame.getType());
        assertEquals("host", frame.getTeam());
    }

    @Test
    public void aUnitWithoutAChassisClassFiresItsWholeDamage() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        Unit[] pair = rifleFacing(match, "infantry");
        Unit rifle = pair[0];
        Unit target = pair[1];
        // Only tanks and goliaths have a chassis class: a rifle's shot carries its 15, not the
        // light chassis's 0.6 of it.
        assertEquals(15.0, firedShot(match, rifle, target).health, 1e-9);
    }

    @Test
    public void aShotThatKillsCreditsItsShooterAndAShooterInSmogHitsItsOwnTeam() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        Unit[] pair = rifleFacing(match, "infantry");
        Unit rifle = pair[0];
        Unit target = pair[1];
        Unit shot = firedShot(match, rifle, target);
        assertNotNull(shot);
        target.health = 1.0;
        match.physicsWorld.resolveHit(shot, target);
        // The kill and the damage go to the unit that fired, as the match's snapshot reports it.
        com.zenmefen.game.server.PhysicsEngine.UnitSnapshot credited = null;
        for (com.zenmefen.game.server.PhysicsEngine.UnitSnapshot u : match.physicsWorld.snapshot().getUnits()) {
            if (u.getId().equals("h1")) credited = u;
        }
        assertEquals(1, credited.getKills());
        assertTrue(credited.getDamageDealt() > 0.0);

        // A shooter inside smog can hit its own side.
        match.physicsWorld.spawnSmogCloud("h1", "smog", new Vec3(0.0, 0.0, 0.0));
        Unit mate = unitAt("h2", "host", "infantry", new Vec3(0.0, 0.0, 3.0));
        match.physicsWorld.addUnit(mate);
        match.formationController.tryFire(new BodyAiState(ActionState.IDLE, null, null, 0), rifle, mate);
        for (int i = 0; i < 5; i++) {
            match.physicsWorld.step(0.05);
        }
        assertTrue(mate.damageTaken > 0.0);

        // A warrior's overcharge shot flies for its shooter's side too.
        Unit scout = unitAt("h3", "host", "warrior", new Vec3(0.0, 0.0, -5.0));
        scout.rank = 20;
        scout.mode = 4;
        scout.ammo = 3;
        scout.tags.add("wpn_railgun");
        scout.tags.add("item_stabilizer_fins");
        match.physicsWorld.addUnit(scout);
        match.formationController.tryFire(new BodyAiState(ActionState.IDLE, null, null, 0), scout,
                unitAt("b3", "bot", "infantry", new Vec3(0.0, 0.0, -25.0)));
        Unit overcharge = null;
        for (Object o : match.physicsWorld.unitsById.values()) {
            if (((Unit) o).id.startsWith("overcharge_")) overcharge = (Unit) o;
        }
        assertEquals("host", overcharge.getTeam());
    }

    @Test
    public void aShellThatKillsCountsOneKillAndShotsAtTheDownedWreckCountNone() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        Unit[] duel = tankDuel(match);
        Unit tank = duel[0];
        Unit target = duel[1];
        target.health = 1.0;
        Unit shell = firedShot(match, tank, target);
        match.physicsWorld.resolveHit(shell, target);
        // The shell's hit and its blast take the tank down once: one kill.
        assertEquals(1, tank.kills);
        // The downed tank lies on the field until it dies; a shell into the wreck is no new kill.
        match.physicsWorld.unitsById.remove(shell.id);
        match.physicsWorld.resolveHit(firedShot(match, tank, target), target);
        assertEquals(1, tank.kills);
    }

    @Test
    public void aStationKillSlowsTheMatchToHalfSpeedForFourSeconds() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        match.generateMap(42L);
        match.launchMatch(true, true, 0, null);
        Unit rifle = hostRifle();
        Unit station = unitAt("b1", "bot", "station", new Vec3(20.0, 0.0, 0.0));
        match.physicsWorld.addUnit(rifle);
        match.physicsWorld.addUnit(station);
        Unit shot = firedShot(match, rifle, station);
        station.health = 1.0;
        match.physicsWorld.resolveHit(shot, station);
        assertEquals(0.5, match.timeScale, 0.0);
        // 4 s at 50 ms a tick.
        for (int i = 0; i < 80; i++) match.tickGame();
        assertEquals(0.5, match.timeScale, 0.0);
        match.tickGame();
        assertEquals(1.0, match.timeScale, 0.0);
    }

    @Test
    public void aUnitOnTheMoveReportsThePointItHeadsForInTheSnapshot() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        Unit unit = unitAt("h1", "host", "infantry", new Vec3(0.0, 0.0, 0.0));
        match.physicsWorld.addUnit(unit);
        AiEngine.updateTrackingPoint(unit, new Vec3(12.0, 0.0, -7.0), null);
        PhysicsEngine.UnitSnapshot snapshot = match.physicsWorld.snapshot().getUnits().get(0);
        assertEquals(12.0, snapshot.getTargetX(), 0.0);
        assertEquals(-7.0, snapshot.getTargetZ(), 0.0);
    }

    @Test
    public void theAiSeesAnEnemyOnlyWithinItsDetectionRangeAndHandsOnItsSquaredDistance() {
        MatchState match = matchUnder("");
        Unit tank = unitAt("h1", "host", "tank", new Vec3(0.0, 0.0, 0.0));
        Unit enemy = unitAt("b1", "bot", "tank", new Vec3(200.0, 0.0, 0.0));
        match.physicsWorld.addUnit(tank);
        match.physicsWorld.addUnit(enemy);
        // A tank sees 55 m: an enemy 200 m off is out of its sight.
        assertNull(match.formationController.chooseTarget(tank).nearestEnemy);
        enemy.pos = new Vec3(30.0, 0.0, 0.0);
        Perception seen = match.formationController.chooseTarget(tank);
        assertEquals(enemy, seen.nearestEnemy);
        assertEquals(900.0, seen.distToEnemySq, 1e-9);
    }

    @Test
    public void aUnitOfLevelThreeWithAnAaaaTraitDeploysSmog() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        Unit unit = unitAt("h1", "host", "infantry", new Vec3(0.0, 0.0, 0.0));
        unit.dna = "AAAA456789ABCDEF0123456789ABCDEF";
        unit.level = 3;
        match.physicsWorld.addUnit(unit);
        match.formationController.runBehavior(unit, new BodyAiState(ActionState.IDLE, null, null, 0),
                new Perception(null, Double.MAX_VALUE, 0, 0.0, 0.0, 0.0, false, null, Double.MAX_VALUE, null, Double.MAX_VALUE));
        assertEquals(1, match.physicsWorld.smogClouds.size());
    }

    @Test
    public void theSmogSkillFiresEveryTwoHundredTicksOfTheUnitsAge() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        Unit unit = unitAt("h1", "host", "infantry", new Vec3(0.0, 0.0, 0.0));
        unit.dna = "AAAA456789ABCDEF0123456789ABCDEF";
        unit.level = 3;
        match.physicsWorld.addUnit(unit);
        BodyAiState state = new BodyAiState(ActionState.IDLE, null, null, 0);
        Perception nothing = new Perception(null, Double.MAX_VALUE, 0, 0.0, 0.0, 0.0, false, null, Double.MAX_VALUE, null, Double.MAX_VALUE);
        // The physics ages the unit a tick a step: at 199 ticks old no smog, at 200 its cloud.
        for (int i = 0; i < 199; i++) {
            match.physicsWorld.step(0.05);
        }
        match.formationController.runBehavior(unit, state, nothing);
        assertEquals(0, match.physicsWorld.smogClouds.size());
        match.physicsWorld.step(0.05);
        match.formationController.runBehavior(unit, state, nothing);
        assertEquals(1, match.physicsWorld.smogClouds.size());
    }

    // The gold a player's held nodes pay a second.
    private static double routeRate(MatchState match, String player) {
        double before = ((Number) match.players.get(player).resources.get("gold")).doubleValue();
        match.tickGame();
        return (((Number) match.players.get(player).resources.get("gold")).doubleValue() - before) / 0.05;
    }

    @Test
    public void aHeldNodesRouteEarnsMoreTheLongerItIsHeldAndLessWhileAFoeStandsOnIt() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.joinPlayer("host", "HOST", 0);
        match.joinPlayer("bot", "BOT", 1);
        // A map whose node is a gold one.
        RosterEntry node = null;
        for (long seed = 1L; node == null; seed++) {
            match.generateMap(seed);
            for (RosterEntry entry : match.resourceNodes.entries.values()) {
                if ("gold".equals(entry.resource)) node = entry;
            }
        }
        // The host's home cell three hexes away, as a championship sets it: the capture routes there.
        int q = (int) (node.targetHex >> 32) + 3;
        int r = (int) (long) node.targetHex;
        match.launchMatch(true, true, 0, null);
        match.players.get("host").ownerId = (long) q << 32 | r & 0xffffffffL;
        match.physicsWorld.addUnit(unitAt("h1", "host", "structure", new Vec3(node.center.x, 0.0, node.center.z)));
        Unit foe = unitAt("b1", "bot", "structure", new Vec3(node.center.x - 60.0, 0.0, node.center.z));
        match.physicsWorld.addUnit(foe);
        for (int i = 0; i < 300; i++) {
            match.tickGame();
        }
        assertEquals("host", node.ownerId);
        assertEquals(0.05, routeRate(match, "host"), 0.01);
        // Held for 100 s, the route pays its full 0.25 a second.
        for (int i = 0; i < 2000; i++) {
            match.tickGame();
        }
        assertEquals(0.25, routeRate(match, "host"), 1e-6);
        // A foe on the host's home cell contests the route: one contestor takes 30% off.
        Vec3 home = HexMath.hexToPoint(q, r);
        foe.pos.set(home.x, 0.0, home.z);
        assertEquals(0.25 * 0.7, routeRate(match, "host"), 1e-6);
    }

    @Test
    public void underTheSettingsNoGravityAUnitAloftStaysAloft() {
        MatchState match = matchUnder("");
        Unit aloft = unitAt("h1", "host", "structure", new Vec3(0.0, 20.0, 0.0));
        match.physicsWorld.addUnit(aloft);
        // The developer settings' no gravity (dev_no_gravity), as the service applies it.
        match.noGravity = true;
        for (int i = 0; i < 20; i++) {
            match.tickGame();
        }
        assertTrue(aloft.pos.y > 19.0);
        match.noGravity = false;
        for (int i = 0; i < 20; i++) {
            match.tickGame();
        }
        assertTrue(aloft.pos.y < 17.0);
    }

    @Test
    public void pastFiftyLiveShotsTheOldestShotIsRetired() {
        MatchState match = matchUnder("");
        java.util.List<Unit> shots = new java.util.ArrayList<>();
        for (int i = 0; i < 50; i++) {
            Unit shot = new Unit("proj_h1_" + i, new Vec3(i, 150.0, 0.0), null, 0.5, 0.0, 0.0, 0.4, "projectile", 0.0, null, -788);
            match.physicsWorld.addUnit(shot);
            shots.add(shot);
            match.tickGame();
        }
        for (Unit shot : shots) assertFalse(shot.destroyed);
        // The fifty-first shot takes the place of the first one fired.
        match.physicsWorld.addUnit(new Unit("proj_h1_50", new Vec3(0.0, 150.0, 5.0), null, 0.5, 0.0, 0.0, 0.4, "projectile", 0.0, null, -788));
        assertTrue(shots.get(0).destroyed);
        for (Unit shot : shots.subList(1, 50)) assertFalse(shot.destroyed);
    }
    @Test
    public void aStateFrameBuiltOnASocketThreadWhileTheBattleThreadRecordsDeathsDoesNotThrow() throws Exception {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        match.physicsWorld.addUnit(unitAt("h1", "host", "tank", new Vec3(0.0, 0.0, 0.0)));
        // The battle thread's step records each death in the destroyed batch.
        int[] deaths = {0};
        assertNull(frameFailureWhile(match, () -> match.physicsWorld.destroyedIds.add("u" + deaths[0]++)));
    }

    /** Builds state frames, as a refresh request does on a socket thread, for 2 s while the battle thread repeats its step; gives the first failure. */
    private static Throwable frameFailureWhile(MatchState match, Runnable battleStep) throws InterruptedException {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        Thread battle = new Thread(() -> {
            while (!done.get()) battleStep.run();
        });
        battle.start();
        // A refresh request builds the state frame on a socket thread meanwhile.
        Throwable failure = null;
        try {
            long end = System.currentTimeMillis() + 2000;
            while (failure == null && System.currentTimeMillis() < end) {
                try {
                    match.physicsWorld.snapshot();
                } catch (RuntimeException e) {
                    failure = e;
                }
            }
        } finally {
            done.set(true);
            battle.join();
        }
        return failure;
    }

    @Test
    public void aDeathRecordedWhileAFrameIsBuiltIsReportedInTheNextFrame() {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        Unit tank = unitAt("h1", "host", "tank", new Vec3(0.0, 0.0, 0.0));
        Unit wreck = unitAt("b1", "bot", "tank", new Vec3(20.0, 0.0, 0.0));
        match.physicsWorld.addUnit(tank);
        match.physicsWorld.addUnit(wreck);
        // The battle thread's step kills b1 and records it after the frame copied the destroyed
        // batch, here while the frame reads h1's damage marks.
        tank.damageMarks = new java.util.LinkedHashSet<Integer>() {
            @Override
            public boolean isEmpty() {
                wreck.destroyed = true;
                match.physicsWorld.destroyedIds.add("b1");
                return true;
            }
        };
        match.physicsWorld.snapshot();
        boolean reported = false;
        for (PhysicsEngine.UnitSnapshot unit : match.physicsWorld.snapshot().getUnits()) {
            if ("b1".equals(unit.getId())) reported = unit.getDestroyed();
        }
        assertTrue(reported);
    }

    @Test
    public void aStateFrameBuiltOnASocketThreadWhileTheBattleThreadSpawnsSmogDoesNotThrow() throws Exception {
        MatchState match = new MatchState(RuntimeEnvironment.getApplication());
        // The battle thread's AI deploys smog; past four clouds the oldest goes.
        assertNull(frameFailureWhile(match, () -> match.physicsWorld.spawnSmogCloud("h1", "smog", new Vec3(0.0, 0.0, 0.0))));
    }
}
