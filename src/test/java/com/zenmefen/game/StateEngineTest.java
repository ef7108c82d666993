/*
 * JUnit tests under Robolectric for KineticDataEngine's session, SessionStore's save file and the
 * economy rules. setUp sets ANDROID_ID to device-a and boots with no save, so each test starts
 * from a new session bound to that id. forgeOne funds and forges a drone. The tests then exercise
 * saving and loading, quarantine after the id changes and recalibrate, wipe, forge and reforge
 * costs, unit-id lookups, energy regen, drain XP, passive income, the step quest and stash
 * rewards. All state lives in KineticDataEngine's static session, so each test depends on the boot
 * in setUp.
 */
package com.zenmefen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.zenmefen.game.security.SecureInt;
import com.zenmefen.game.support.QuestResetTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The game state: boot, the sealed save, the hardware binding and the economy rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StateEngineTest {
    /**
     * The Robolectric application context, set anew before each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // The id is set before boot because boot binds the new session to it; the quarantine test
        // changes it later.
        setDevice("device-a");
        KineticDataEngine.boot(context, null);
    }

    private void setDevice(String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private KineticDataEngine.Drone forgeOne() {
        // Exactly FORGE_COST, so the forge can pay; the cast below then needs a Success.
        KineticDataEngine.getSession().setRawMaterials(KineticDataEngine.FORGE_COST);
        // These arguments give the unit a base mass of 1.4, which the reforge test checks is
        // unchanged after a refusal.
        KineticDataEngine.ForgeResult r = KineticDataEngine.forge(context, 1.4f, 2, 0.6f, 60, 0);
        assertTrue(r instanceof KineticDataEngine.ForgeResult.Success);
        return ((KineticDataEngine.ForgeResult.Success) r).getDrone();
    }

    @Test
    public void bootWithoutSaveStartsANewBoundSession() {
        assertTrue(KineticDataEngine.isReady());
        assertFalse(KineticDataEngine.isQuarantined());
        KineticDataEngine.KineticSave s = KineticDataEngine.getSession();
        assertEquals(0, s.getDrones().size());
        assertEquals(6, s.getDocksList().size());
        // The binding is filled in at boot, even with no save to load.
        assertFalse(s.getHardwareBinding().isEmpty());
    }

    @Test
    public void savedSessionLoadsBackSealedAndBootsReady() throws Exception {
        KineticDataEngine.Drone drone = forgeOne();
        // The save runs as the program runs it: the SaveGameTask coroutine body.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SaveGameTask(context, KineticDataEngine.getSession(), null));
        byte[] onDisk = Files.readAllBytes(new File(context.getFilesDir(), "kinetic_platter.json").toPath());
        // ISO-8859-1 maps each byte to one char, so a plain copy of the drone id anywhere in the
        // file would be found.
        assertFalse(new String(onDisk, StandardCharsets.ISO_8859_1).contains(drone.getId()));

        KineticDataEngine.KineticSave loaded = SessionStore.loadSession(context);
        assertNotNull(loaded);
        // The loaded session must equal the live one before it is booted back in.
        assertEquals(KineticDataEngine.getSession(), loaded);
        KineticDataEngine.boot(context, loaded);
        assertTrue(KineticDataEngine.isReady());
        assertEquals(drone.getId(), KineticDataEngine.getSession().getDrones().get(0).getId());
    }

    @Test
    public void anEngineNotYetBootedLeavesTheSaveAlone() throws Exception {
        KineticDataEngine.Drone drone = forgeOne();
        // Writes the forged drone to disk first, so there is a save that a later write could
        // overwrite.
        SessionStore.saveSessionSync(context, KineticDataEngine.getSession());
        // A new process, as when the system restarts the game server: the engine has not booted.
        KineticDataEngine.setSession(new KineticDataEngine.KineticSave());
        // The private static flag is reached by reflection and cleared, so the engine looks
        // unbooted.
        Field booted = KineticDataEngine.class.getDeclaredField("isSessionInitialized");
        booted.setAccessible(true);
        booted.setBoolean(null, false);
        // save is asked to write the empty session, and flush waits for any pending write.
        SessionStore.save(context, KineticDataEngine.getSession());
        SessionStore.flush();
        // The drone is still on disk, so the unbooted engine's save wrote nothing over it.
        assertEquals(drone.getId(), SessionStore.loadSession(context).getDrones().get(0).getId());
    }

    @Test
    public void sessionMovedToAnotherDeviceIsQuarantined() {
        KineticDataEngine.Drone drone = forgeOne();
        SessionStore.saveSessionSync(context, KineticDataEngine.getSession());
        int materials = KineticDataEngine.getSession().getRawMaterials();

        // The save stays bound to device-a; loading it under device-b quarantines the session.
        setDevice("device-b");
        KineticDataEngine.boot(context, SessionStore.loadSession(context));
        assertTrue(KineticDataEngine.isQuarantined());
        assertFalse(KineticDataEngine.isReady());
        // Income is ignored while quarantined, so materials stay at the saved value.
        KineticDataEngine.addPassiveMaterials(500, "KINETIC_PHONE");
        assertEquals(materials, KineticDataEngine.getSession().getRawMaterials());
        // Forging is refused as well, even with the materials the session carried over.
        assertTrue(KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) instanceof KineticDataEngine.ForgeResult.Failure);

        // Recalibration re-binds the units to this device; the carried-over economy is forfeited.
        assertTrue(KineticDataEngine.recalibrate(context));
        assertTrue(KineticDataEngine.isReady());
        // After recalibrate, materials are zero while the drone list is kept.
        assertEquals(0, KineticDataEngine.getSession().getRawMaterials());
        assertEquals(drone.getId(), KineticDataEngine.getSession().getDrones().get(0).getId());
    }

    @Test
    public void factoryWipeLeavesAFreshSave() {
        forgeOne();
        SessionStore.saveSessionSync(context, KineticDataEngine.getSession());
        KineticDataEngine.factoryWipe(context);
        // Saving again after the wipe writes the fresh session over the old file, so loading finds
        // no drones.
        SessionStore.saveSessionSync(context, KineticDataEngine.getSession());
        KineticDataEngine.KineticSave loaded = SessionStore.loadSession(context);
        assertNotNull(loaded);
        assertEquals(0, loaded.getDrones().size());
        assertTrue(KineticDataEngine.isReady());
    }

    @Test
    public void forgeChargesMaterialsAndGoldAndRefusesWithoutThem() {
        KineticDataEngine.KineticSave s = KineticDataEngine.getSession();
        s.setRawMaterials(KineticDataEngine.FORGE_COST + 100);
        s.setGold(30);
        // From FORGE_COST + 100 materials and 30 gold, the charge leaves 100 and 10, so it costs
        // FORGE_COST plus 20 gold. A mass of 9 comes back as 2.5 and a mobility of 150 as 100.
        KineticDataEngine.ForgeResult r = KineticDataEngine.forge(context, 9f, 1, 0.6f, 150, 20);
        KineticDataEngine.Drone d = ((KineticDataEngine.ForgeResult.Success) r).getDrone();
        assertEquals(100, s.getRawMaterials());
        assertEquals(10, s.getGold());
        assertEquals(2.5f, d.getBaseMass(), 0f);
        assertEquals(100, d.getBaseMobility());
        assertEquals(KineticDataEngine.Alloy.DARK_ALLOY, d.getCoatAlloy());
        // The match reads a unit's weapon and damage genes as upper-case hex letters (WeaponCodex, TurretController).
        assertEquals(d.getDnaSequence().toUpperCase(java.util.Locale.US), d.getDnaSequence());
        // With 100 materials left, the next forge is refused and the roster stays at one drone.
        assertTrue(KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) instanceof KineticDataEngine.ForgeResult.Failure);
        assertEquals(1, s.getDrones().size());
    }

    @Test
    public void reforgeOnlyTouchesADockedUnit() {
        KineticDataEngine.Drone d = forgeOne();
        KineticDataEngine.KineticSave s = KineticDataEngine.getSession();
        s.setRawMaterials(1000);
        String dna = d.getDnaSequence();
        // The drone is not docked, so reforge refuses it with a message containing the marker
        // checked below. Materials and mass are unchanged.
        String refused = KineticDataEngine.reforge(context, d.getId(), 400, 2.0f, 0.9f, 30, KineticDataEngine.Alloy.APEX_GOLD);
        assertTrue(refused, refused.contains("\u274c"));
        assertEquals(1000, s.getRawMaterials());
        assertEquals(1.4f, d.getBaseMass(), 0f);

        // Once the drone is docked at dock 0, the same reforge goes through: 1000 - 400 leaves
        // 600.
        s.getDocksList().get(0).setDockedDroneId(d.getId());
        KineticDataEngine.reforge(context, d.getId(), 400, 2.0f, 0.9f, 30, KineticDataEngine.Alloy.APEX_GOLD);
        assertEquals(600, s.getRawMaterials());
        assertEquals(2.0f, d.getBaseMass(), 0f);
        assertEquals(30, d.getBaseMobility());
        assertEquals(KineticDataEngine.Alloy.APEX_GOLD, d.getCoatAlloy());
        // A reforge gives the unit a new DNA sequence.
        assertNotEquals(dna, d.getDnaSequence());
    }

    @Test
    public void aMatchNamesTheSessionDroneByItsUnitId() {
        KineticDataEngine.Drone d = forgeOne();
        KineticDataEngine.getSession().getDocksList().get(0).setDockedDroneId(d.getId());
        // The match names a deployed drone by its unit id: player, drone id, sequence (AiEngine.deploy).
        // A survival run's champion ascends by it; the extraction scraps a downed unit by it.
        assertEquals(d.getName(), KineticDataEngine.ascendSurvivor("host_" + d.getId() + "_2", 3));
        // After the ascend call with 3, the intel level reads 4.
        assertEquals(4, d.getIntelLevel());
        // Scrapping removes the drone and empties the dock that held it.
        KineticDataEngine.scrapDrone("host_" + d.getId() + "_3");
        assertEquals(0, KineticDataEngine.getSession().getDrones().size());
        assertNull(KineticDataEngine.getSession().getDocksList().get(0).getDockedDroneId());
    }

    @Test
    public void energyRegenSkipsDockedUnitsAndLongGaps() {
        KineticDataEngine.Drone free = forgeOne();
        KineticDataEngine.Drone docked = forgeOne();
        KineticDataEngine.KineticSave s = KineticDataEngine.getSession();
        s.getDocksList().get(0).setDockedDroneId(docked.getId());
        free.setBatteryCharge(0.5f);
        docked.setBatteryCharge(0.5f);
        // Ten minutes since the last tick lift the free drone from 0.5 to about 0.6; the docked
        // one is not charged by regen.
        s.setLastEnergyTickMs(System.currentTimeMillis() - 10 * 60_000L);
        KineticDataEngine.tickEnergyRegen();
        assertEquals(0.6f, free.getBatteryCharge(), 0.002f);
        assertEquals(0.5f, docked.getBatteryCharge(), 0f);

        // A two-hour gap adds nothing, so the free drone stays at about 0.6.
        s.setLastEnergyTickMs(System.currentTimeMillis() - 2 * 3_600_000L);
        KineticDataEngine.tickEnergyRegen();
        assertEquals(0.6f, free.getBatteryCharge(), 0.002f);

        // Draining 200 with true takes 0.1 off the charge and gives 20 XP, 10% of the amount.
        KineticDataEngine.drainBattery(free.getId(), 200f, true);
        assertEquals(0.5f, free.getBatteryCharge(), 0.002f);
        assertEquals(20f, free.getSyncXp(), 0.001f);
    }

    @Test
    public void aLargeDrainGrantsASyncPointPerHundredXp() {
        KineticDataEngine.Drone d = forgeOne();
        d.setSyncXp(95f);
        int points = d.getSyncPoints();
        int level = d.getIntelLevel();
        // 10% of 2500 mAh is 250 XP: from 95 that makes three sync points with 45 XP left over.
        KineticDataEngine.drainBattery(d.getId(), 2500f, true);
        // 95 + 250 = 345 XP gives three points of 100, with 45 left; the intel level rises by the
        // same three.
        assertEquals(points + 3, d.getSyncPoints());
        assertEquals(level + 3, d.getIntelLevel());
        assertEquals(45f, d.getSyncXp(), 0.01f);
    }

    @Test
    public void passiveMaterialsStopAtTheTamperMark() throws Exception {
        KineticDataEngine.KineticSave s = KineticDataEngine.getSession();
        int before = s.getRawMaterials();
        KineticDataEngine.addPassiveMaterials(250, "KINETIC_PHONE");
        // The negative amount is ignored, so only the first +250 counts.
        KineticDataEngine.addPassiveMaterials(-50, "KINETIC_PHONE");
        assertEquals(before + 250, s.getRawMaterials());

        // One bit of the SecureInt's stored field is flipped; get() then flags the engine as
        // infected with reason MEM_TAMPER.
        SecureInt value = new SecureInt(42);
        Field f = SecureInt.class.getDeclaredField("obfuscatedValue");
        f.setAccessible(true);
        f.setInt(value, f.getInt(value) ^ 1);
        value.get();
        assertTrue(KineticDataEngine.isInfected());
        assertEquals("MEM_TAMPER", KineticDataEngine.infectionReason());
        // Once infected, passive income no longer adds, and materials read the value asserted
        // below.
        KineticDataEngine.addPassiveMaterials(250, "KINETIC_PHONE");
        assertEquals(-9999999, s.getRawMaterials());
    }

    @Test
    public void stepsWalkedDuringTheTrackerQuestCountTowardIt() {
        KineticDataEngine.KineticSave s = KineticDataEngine.getSession();
        // Steps walked before the quest starts count nothing toward it.
        KineticDataEngine.addSteps(400);
        assertEquals(0, s.getTrackerQuestProgress());
        MutableState<Object> active = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        MutableState<Object> progress = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
        // Task 0 starts the quest, so later steps count: 250 + 130 = 380.
        new QuestResetTask(0, context, active, progress).invoke();
        KineticDataEngine.addSteps(250);
        KineticDataEngine.addSteps(130);
        assertEquals(380, s.getTrackerQuestProgress());
        // After task 1, further steps add nothing; progress reads 0 and the material output level
        // reads 2.
        new QuestResetTask(1, context, active, progress).invoke();
        KineticDataEngine.addSteps(90);
        assertEquals(0, s.getTrackerQuestProgress());
        assertEquals(2, s.getMaterialOutputLevel());
    }

    @Test
    public void stashRewardsRaiseTheCapAndClampToIt() {
        KineticDataEngine.KineticSave s = KineticDataEngine.getSession();
        s.setProStashMaterials(6800);
        // Progress rises from 6800 by 500 but is clamped to 7000 once the cap bonus reads 2000;
        // gold reads 100 and oil 0.
        StashRewards.grantProStash(s, 500, 100, 50, 8);
        assertEquals(2000, s.getStashCapacityBonus());
        assertEquals(7000, s.getProStashMaterials());
        assertEquals(100, s.getProStashGold());
        assertEquals(0, s.getProStashOil());
    }
}
