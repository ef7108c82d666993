/*
 * Turns one shot broadcast into what the scene shows and plays: a projectile effect, a throttled
 * weapon sound and the shooter's spoken attack line. The shooter is looked up by source id in the
 * scene's unit map, and its first part tagged BARREL_PITCH, when there is one, moves the effect's
 * start from the broadcast position to that part's world position. Heavy and light shots keep
 * separate timestamps in this object, so each class is throttled on its own.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A shot as the scene plays it (was VoicePool's attack role): the shot's effect from the shooter's
 * barrel, the weapon's voice on the scene's sound owner (heavy weapons at most every 200 ms with
 * an impact, the others every 75 ms) and the unit's attack line.
 */
public final class AttackEffectPlayer {
    /**
     * Holds the MapScene given to the constructor; playAttackEffect casts it back.
     */
    public final Object state;

    // When the last heavy and light shot sounded, for their 200 ms and 75 ms throttles.
    public long cullTime;
    /**
     * Both timestamps start at 0, so the first heavy shot and the first light shot always sound.
     */
    public long drawTime;

    public AttackEffectPlayer(MapScene scene) {
        this.state = scene;
    }

    private static boolean containsText(String text, String part) {
        return text != null && text.contains(part);
    }

    /**
     * f is handed unchanged to every voice, impact and speech call below.
     */
    public void playAttackEffect(VfxBroadcast vfxBroadcast, float f) {
        MapScene mapScene = (MapScene) this.state;
        ConcurrentHashMap concurrentHashMap = mapScene.getUnits();
        DroneAudio droneAudio = mapScene.alarmSound;
        vfxBroadcast.getClass();
        Vector3Snapshot origin = vfxBroadcast.getPos();
        // A missing position gives an origin of (0, 0, 0), which the barrel position may still
        // replace.
        float originX = origin != null ? (float) origin.getX() : 0.0F;
        Vector3Snapshot origin2 = vfxBroadcast.getPos();
        float originY = origin2 != null ? (float) origin2.getY() : 0.0F;
        Vector3Snapshot origin3 = vfxBroadcast.getPos();
        float[] fArr = {originX, originY, origin3 != null ? (float) origin3.getZ() : 0.0F};
        String unitId = vfxBroadcast.getSourceId();
        SceneObject squad = unitId != null ? (SceneObject) concurrentHashMap.get(unitId) : null;
        // The loop keeps the first part tagged BARREL_PITCH; with none, obj ends null and fArr
        // keeps the broadcast position.
        if (squad != null) {
            Iterator it = squad.getParts().iterator();
            Object obj;
            do {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
            } while (((UnitPart) obj).getAnimTag() != AnimTag.BARREL_PITCH);
            UnitPart anchor = (UnitPart) obj;
            if (anchor != null) {
                mapScene.getWorldPosition(anchor.getEntity(), fArr);
            }
        }
        VfxSystem vfx = mapScene.getShotVfx();
        String d2 = vfxBroadcast.getSourceId();
        if (d2 == null) {
            d2 = "";
        }
        Vector3Snapshot direction = vfxBroadcast.getVel();
        // A missing velocity gives a zero direction.
        float directionX = direction != null ? (float) direction.getX() : 0.0F;
        Vector3Snapshot direction2 = vfxBroadcast.getVel();
        float directionY = direction2 != null ? (float) direction2.getY() : 0.0F;
        Vector3Snapshot direction3 = vfxBroadcast.getVel();
        float[] fArr2 = {directionX, directionY, direction3 != null ? (float) direction3.getZ() : 0.0F};
        String j = vfxBroadcast.getWeaponType();
        vfx.spawnProjectile(d2, fArr, fArr2, j == null ? "standard" : j);
        String d3 = vfxBroadcast.getSourceId();
        SceneObject squad3 = d3 != null ? (SceneObject) concurrentHashMap.get(d3) : null;
        String str = "standard";
        String j2 = vfxBroadcast.getWeaponType();
        if (j2 != null) {
            str = j2;
        }
        // A shot is heavy when its weapon is heavy, railgun or homing, or the shooter's tag
        // contains goliath or missile; for example, a plasma shot from a unit tagged goliath_mk2
        // is heavy.
        boolean equals = str.equals("heavy");
        String str2 = "railgun";
        boolean heavy = true;
        if (!equals && !str.equals("railgun") && !str.equals("homing") && !containsText(squad3 != null ? squad3.getTag() : null, "goliath")
                && !containsText(squad3 != null ? squad3.getTag() : null, "missile")) {
            heavy = false;
        }
        if (!heavy && !str.equals("plasma") && !str.equals("missile") && !containsText(squad3 != null ? squad3.getTag() : null, "tank")) {
            containsText(squad3 != null ? squad3.getTag() : null, "");
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (heavy) {
            // The gap must exceed 200 ms: a shot exactly 200 ms after the last heavy sound stays
            // silent.
            if (currentTimeMillis - this.cullTime > 200L) {
                this.cullTime = currentTimeMillis;
                int slot = (squad3 != null ? squad3.getSlot() : 0) % 7;
                // Railgun shots keep the railgun voice; every other heavy shot uses autocannon.
                if (!str.equals("railgun")) {
                    str2 = "autocannon";
                }
                DroneAudio.playVoice(droneAudio, str2, slot, f, 8);
                droneAudio.playImpact(0.75F, f, str.equals(""));
            }
            VfxSystem vfx2 = mapScene.getShotVfx();
            String d4 = vfxBroadcast.getSourceId();
            if (d4 == null) {
                d4 = "";
            }
            // Each heavy shot also spawns a motionless heavy effect at the origin, even when its
            // sound was skipped by the throttle.
            vfx2.spawnProjectile(d4, fArr, new float[]{0.0F, 0.0F, 0.0F}, "heavy");
        } else if (currentTimeMillis - this.drawTime > 75L) {
            this.drawTime = currentTimeMillis;
            String name;
            int hashCode;
            if (squad3 != null && (name = squad3.getName()) != null) {
                hashCode = name.hashCode();
            } else {
                hashCode = 0;
            }
            // (hash & 7) gives 0..7 and % 7 folds 7 into 0, so the variant is 0..6; a hash ending
            // in binary 1111 gives 7, then 0.
            DroneAudio.playVoice(droneAudio, str, (hashCode & 7) % 7, f, 8);
        }
        // The attack line is spoken for every shot from a known unit, outside both throttles.
        if (squad3 != null) {
            mapScene.getVoiceSettings().speak(squad3.getName(), squad3.getGroup(), squad3.getTag(), squad3.getItems(), "attack", f, false);
        }
    }
}
