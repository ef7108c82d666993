/*
 * Sets a unit's overall hitbox extents and rebuilds its list of named hit parts. Extents are baked
 * once per type, blueprint and variant from the unit's generated art and kept in a shared
 * concurrent cache, so later units with the same key reuse them. A failed bake stores zero offset
 * and half-extents equal to the unit's size. The part list is then refilled from fixed per-type
 * proportions.
 */
package com.zenmefen.game.support;

import android.util.Log;

import com.zenmefen.game.dna.BoneBlueprintConfig;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class HitboxOven {
    // Baked hitbox sizes keyed by "type|blueprint|variant".
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static void applyHitbox(Unit unit) {
        double zSize;
        double ySize;
        double xSize;
        ArrayList arrayList = unit.hitboxes;
        // Projectiles and units with an empty blueprint return early and keep their current
        // extents and parts.
        if (ObjectCompare.areEqual(unit.type, "projectile") || unit.blueprint.length() == 0) {
            return;
        }
        String key = unit.type + "|" + unit.blueprint + "|" + unit.variant;
        ConcurrentHashMap concurrentHashMap = cache;
        HitboxSize hitboxSize = (HitboxSize) concurrentHashMap.get(key);
        if (hitboxSize == null) {
            try {
                BoneBlueprintConfig boneBlueprintConfig = UnitArtBuilder.INSTANCE.getTorsoDefault();
                SdfBounds sdfBounds = SdfBounds.of(UnitArtBuilder.INSTANCE.bakeUnitArt(unit.type, unit.dna, null, unit.rank, unit.level, unit.loadout));
                double offset = sdfBounds.baseOffset;
                // Each half-extent is the baked size minus 0.5, halved, with a floor of 0.3; a
                // size of 2.0 gives 0.75, and any size up to 1.1 gives 0.3.
                xSize = (sdfBounds.sizeX - 0.5f) * 0.5f;
                if (xSize < 0.3d) {
                    xSize = 0.3d;
                }
                ySize = (sdfBounds.sizeY - 0.5f) * 0.5f;
                if (ySize < 0.3d) {
                    ySize = 0.3d;
                }
                zSize = (sdfBounds.sizeZ - 0.5f) * 0.5f;
                if (zSize < 0.3d) {
                    zSize = 0.3d;
                }
                hitboxSize = new HitboxSize(offset, xSize, ySize, zSize);
            } catch (Exception e) {
                Log.e("HitboxOven", "bake failed for " + key + " — sphere fallback", e);
                hitboxSize = new HitboxSize(0.0d, unit.size, unit.size, unit.size);
            }
            // If another thread stored a size for this key first, that stored value is used, so
            // all callers share one cache entry.
            HitboxSize existing = (HitboxSize) concurrentHashMap.putIfAbsent(key, hitboxSize);
            if (existing != null) {
                hitboxSize = existing;
            }
        }
        unit.hitOffsetY = hitboxSize.offset;
        unit.hitHalfX = hitboxSize.halfX;
        unit.hitHalfY = hitboxSize.halfY;
        unit.hitHalfZ = hitboxSize.halfZ;
        // The list is always cleared, so types outside the two groups end up with no parts.
        arrayList.clear();
        double size = unit.size;
        String type = unit.type;
        switch (type) {
            case "warrior":
            case "infantry":
                // The first three numbers scale with size and the next three stay fixed; the final
                // int is 1 only for the head and the two parts at 1.55.
                arrayList.add(new HitboxPart("torso", "CORE", size * 0.6d, size * 0.9d, size * 0.5d, 0.0d, 1.1d, 0.0d, 0));
                arrayList.add(new HitboxPart("head", "HEAD", size * 0.35d, size * 0.35d, size * 0.45d, 0.0d, 1.75d, 0.1d, 1));
                // The four unnamed parts form two mirrored pairs that differ only in the sign of
                // the fourth number.
                arrayList.add(new HitboxPart("", "", size * 0.2d, size * 0.7d, size * 0.45d, -0.5d, 1.55d, 0.0d, 1));
                arrayList.add(new HitboxPart("", "", 0.2d * size, 0.7d * size, 0.45d * size, 0.5d, 1.55d, 0.0d, 1));
                arrayList.add(new HitboxPart("", "", 0.22d * size, 0.9d * size, 0.4d * size, -0.35d, 0.45d, 0.0d, 0));
                arrayList.add(new HitboxPart("", "", 0.22d * size, 0.9d * size, 0.4d * size, 0.35d, 0.45d, 0.0d, 0));
                break;
            case "tank":
            case "goliath":
                // Tank and goliath get a hull, a turret and two tread parts mirrored by the sign
                // of the fourth number.
                arrayList.add(new HitboxPart("hull", "HULL", size * 1.1d, 0.45d * size, 1.6d * size, 0.0d, 0.45d, 0.0d, 0));
                arrayList.add(new HitboxPart("turret", "TURRET", size * 0.8d, 0.32d * size, size * 0.8d, 0.0d, 0.83d, -0.1d, 0));
                arrayList.add(new HitboxPart("tread_l", "L_TREAD", size * 0.28d, size * 0.35d, size * 1.7d, -0.65d, 0.17d, 0.0d, 0));
                arrayList.add(new HitboxPart("tread_r", "R_TREAD", size * 0.28d, size * 0.35d, size * 1.7d, 0.65d, 0.17d, 0.0d, 0));
                break;
            default:
                break;
        }
    }
}
