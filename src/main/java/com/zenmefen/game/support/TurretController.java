/*
 * Runs per-frame turret logic for one target object. While the target's spacing stays near -30, it
 * sways, faces a point at x = -45, counts down a cooldown and fires each time the cooldown
 * expires. A shot takes its cooldown, damage and projectile speed from the drone's part grid, DNA
 * string, rarity and intel level. It broadcasts WEAPON_FIRED through the emitter and launches a
 * delayed impact job in the scope. Damage per shot is summed in pendingCooldown and moved to
 * lastPhase after each unit of accumulated delta.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.mechanics.PartBlueprint;
import com.zenmefen.game.mechanics.PartCategory;
import com.zenmefen.game.mechanics.PartRegistry;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class TurretController {
   public final CoroutineScope scope;
   public final List drones;
   public final LightingCallback emitter;
   /**
    * Counts down by delta and fires at zero or below, then resets to computeFireCooldown. Because
    * it starts at 0, the first in-range frame fires.
    */
   public float cooldownRemaining;
   /**
    * Equal to sin(1.5 x swayPhase) x 10, so it ranges from -10 to 10, and it is used as the aim
    * point's z.
    */
   public float sway;
   /**
    * Equal to sin(3 x swayPhase) x 0.5 + 1, so it ranges from 0.5 to 1.5. It is 1 before any
    * update and is used as the aim point's y.
    */
   public float scale;
   /**
    * Sum of computeDamage over the shots in the current window.
    */
   public float pendingCooldown;
   public float lastPhase;
   /**
    * Delta accumulated in the current window, reset once it reaches 1.
    */
   public float phaseTimer;
   /**
    * Advances only on in-range frames, so the sway holds still outside the range.
    */
   public float swayPhase;
   public boolean fired;

   public TurretController(CoroutineScope scope, List drones, LightingCallback emitter) {
      this.scope = scope;
      this.drones = drones;
      this.emitter = emitter;
      this.scale = 1.0F;
   }

   public final void updateTurret(float delta, SceneObject target, KineticDataEngine.Drone drone) {
      if (target != null) {
         String squadKind = target.getTag();
         // The controller acts only while spacing is within 1.5 of -30, that is -31.5 to -28.5.
         if (!(Math.abs(target.getSpacing() - -30.0F) > 1.5F)) {
            this.swayPhase += delta;
            this.sway = (float)Math.sin(this.swayPhase * 1.5F) * 10.0F;
            this.scale = (float)Math.sin(this.swayPhase * 3.0F) * 0.5F + 1.0F;
            // atan2 takes dx before dz, so heading is measured from the z axis. velocity and
            // opacity are given the same value.
            float heading = (float)Math.atan2(-45.0F - target.getSpacing(), this.sway - target.getPadding());
            target.setVelocity(heading);
            target.setOpacity(heading);
            // The window rolls over before the fire check, so a shot on the rollover frame counts
            // toward the new window.
            this.cooldownRemaining -= delta;
            this.phaseTimer += delta;
            if (this.phaseTimer >= 1.0F) {
               this.lastPhase = this.pendingCooldown;
               this.pendingCooldown = 0.0F;
               this.phaseTimer = 0.0F;
            }

            if (this.cooldownRemaining <= 0.0F) {
               // For example, with no drone this gives 0.25, so a shot fires every 0.25 of
               // accumulated delta.
               this.cooldownRemaining = (float)computeFireCooldown(drone);
               double deriveDamage = computeDamage(drone);
               double deriveAccuracy = computeAccuracy(drone);
               // turretX holds scale, which becomes the aim y, and turretY holds sway, which
               // becomes the aim z.
               float turretX = this.scale;
               float turretY = this.sway;
               List<String> grid;
               Collection partIds;
               // Each part id is a grid cell's text before the first ':'. A null drone or grid
               // gives no ids, so only the tag can pick a heavy bullet.
               if (drone != null && (grid = drone.getGrid()) != null) {
                  ArrayList cells = CollectionUtils.toArrayList(grid);
                  ArrayList ids = new ArrayList<>(CollectionUtils2.sizeOrDefault(cells, 10));
                  partIds = ids;
                  for (String cell : (ArrayList<String>) cells) {
                     ids.add((String) StringUtils2.split(cell, new String[]{":"}, 0, 6).get(0));
                  }
               } else {
                  partIds = EmptyList3.INSTANCE;
               }

               boolean hasPlasma = false;
               for (String partId : (Collection<String>) partIds) {
                  if (StringUtils2.contains(partId, "PLASMA", false) || StringUtils2.contains(partId, "ION", false)) {
                     hasPlasma = true;
                     break;
                  }
               }

               boolean hasCannon = false;
               for (String partId : (Collection<String>) partIds) {
                  if (StringUtils2.contains(partId, "CANNON", false) || StringUtils2.contains(partId, "HEAVY", false)) {
                     hasCannon = true;
                     break;
                  }
               }

               String bulletType;
               // Plasma or ion wins over cannon or heavy, and a tank or goliath tag alone also
               // gives heavy. For example, ids ION_2 and CANNON_1 give plasma.
               if (hasPlasma) {
                  bulletType = "plasma";
               } else if (!hasCannon && !ObjectEquality.areEqual(squadKind, "tank") && !ObjectEquality.areEqual(squadKind, "goliath")) {
                  bulletType = "standard";
               } else {
                  bulletType = "heavy";
               }

               // Tank and goliath fire from 1.5 forward in z and 0.8 up in y. Other tags fire from
               // 0.6 and 1.1.
               double offsetZ = !ObjectEquality.areEqual(squadKind, "tank") && !ObjectEquality.areEqual(squadKind, "goliath") ? 0.6 : 1.5;
               double offsetY = !ObjectEquality.areEqual(squadKind, "tank") && !ObjectEquality.areEqual(squadKind, "goliath") ? 1.1 : 0.8;
               float originX = target.getSpacing();
               double originY = target.getMargin() + offsetY;
               double originZ = target.getPadding() + offsetZ;
               float dx = -45.0F - originX;
               double dy = turretX - originY;
               double dz = turretY - originZ;
               // For example, dx 3, dy 4 and dz 0 give dist 5.
               double dist = Math.sqrt(dz * dz + (dy * dy + dx * dx));
               // The floor keeps the divisions by dist below finite when the origin and the aim
               // point coincide.
               if (dist < 0.001) {
                  dist = 0.001;
               }

               // Unit direction scaled by the projectile speed.
               double vx = dx / dist * deriveAccuracy;
               double vy = dy / dist * deriveAccuracy;
               double vz = dz / dist * deriveAccuracy;
               String sourceId = target.getId();
               Vector3Snapshot origin = new Vector3Snapshot(originX, originY, originZ);
               Vector3Snapshot velocity = new Vector3Snapshot(vx, vy, vz);
               // Only the event name, origin, velocity, bullet type and source id are given, and
               // the other slots get null.
               VfxBroadcast broadcast = new VfxBroadcast("WEAPON_FIRED", origin, velocity, bulletType, sourceId, null, null,
                       null, null, null, null, null, null, null, null, 524256);
               this.emitter.invoke(broadcast);
               // Flight time in ms, taken as distance over speed and clamped to 100–1500. For
               // example, dist 30 at speed 60 gives 500, while dist 2 gives 33, which is raised to
               // 100.
               long deriveImpactDelay = MathUtils.clampLong((long)(1000.0 * (dist / deriveAccuracy)), 100L, 1500L);
               // The job gets the delay, this controller, the aim point and the bullet type, but
               // not the origin.
               WeaponImpactEffectJob impactJob = new WeaponImpactEffectJob(deriveImpactDelay, this, turretX, turretY, bulletType, null);
               CoroutineLauncher.launch(this.scope, null, null, impactJob, 3);
               this.pendingCooldown += (float)deriveDamage;
            }
         }
      }
   }

   /**
    * Returns the projectile speed used for both velocity and flight time. It is 65 with no drone,
    * 85 when the DNA's second character is A, B or E, and 60 otherwise, including when no
    * character comes back.
    */
   public static double computeAccuracy(KineticDataEngine.Drone drone) {
      if (drone == null) {
         return 65.0D;
      }
      Character dnaChar = StringUtils2.charAtOrNull(1, drone.getDnaSequence());
      char dnaCode = dnaChar != null ? dnaChar.charValue() : '0';
      if (ListFactory.listOf(new Character[]{'A', 'B', 'E'}).contains(dnaCode)) {
         return 85.0D;
      }
      return 60.0D;
   }

   /**
    * Takes the smallest cooldownMax among the weapon parts, or 0.8 if there are none. It divides
    * that by a fire-rate multiplier of 1 + (total speed bonus of all known parts) / 80, floored at
    * 0.1, and clamps the result to 0.12–2.0. For example, 0.5 with bonuses summing to 40 gives 0.5
    * / 1.5 ≈ 0.33.
    */
   public static double computeFireCooldown(KineticDataEngine.Drone drone) {
      if (drone == null) {
         return 0.25D;
      }
      ArrayList cells = CollectionUtils.toArrayList(drone.getGrid());
      ArrayList partIds = new ArrayList<>(CollectionUtils2.sizeOrDefault(cells, 10));
      for (String cell : (ArrayList<String>) cells) {
         partIds.add((String) StringUtils2.split(cell, new String[]{":"}, 0, 6).get(0));
      }

      // Ids that PartRegistry does not know are dropped.
      ArrayList partBlueprints = new ArrayList<>();
      for (String partId : (ArrayList<String>) partIds) {
         PartBlueprint part = PartRegistry.INSTANCE.getPart(partId);
         if (part != null) {
            partBlueprints.add(part);
         }
      }

      ArrayList weaponParts = new ArrayList<>();
      for (Object part : partBlueprints) {
         if (((PartBlueprint) part).getCategory() == PartCategory.WEAPON) {
            weaponParts.add(part);
         }
      }

      double speedModifier = 0.0D;
      double minCooldown;
      if (!weaponParts.isEmpty()) {
         Iterator iterator = weaponParts.iterator();
         if (!iterator.hasNext()) {
            Assertions.throwEmpty();
            return 0.0D;
         }
         minCooldown = ((PartBlueprint) iterator.next()).getCooldownMax();
         while (iterator.hasNext()) {
            minCooldown = Math.min(minCooldown, ((PartBlueprint) iterator.next()).getCooldownMax());
         }
      } else {
         minCooldown = 0.8D;
      }

      // Looks the parts up again, this time keeping every known part, not just the weapons.
      ArrayList parts = new ArrayList<>();
      for (String partId : (ArrayList<String>) partIds) {
         PartBlueprint part = PartRegistry.INSTANCE.getPart(partId);
         if (part != null) {
            parts.add(part);
         }
      }
      for (PartBlueprint blueprint : (ArrayList<PartBlueprint>) parts) {
         speedModifier += (double) blueprint.getSpeedBonus();
      }

      double fireRateMultiplier = speedModifier / 80.0D + 1.0D;
      // For example, a bonus sum of -76 gives 0.05, which is raised to 0.1 so the quotient stays
      // positive and bounded before the clamp.
      double safeFireRateMultiplier = fireRateMultiplier < 0.1D ? 0.1D : fireRateMultiplier;
      return MathUtils.clamp(minCooldown / safeFireRateMultiplier, 0.12, 2.0);
   }

   /**
    * Returns the damage per shot: weapon part damage summed, or 40 with no weapons, times a DNA
    * multiplier, a rarity multiplier and 1 + 0.08 per intel level. With no drone it returns 45.
    */
   public static double computeDamage(KineticDataEngine.Drone drone) {
      if (drone == null) {
         return 45.0D;
      }
      ArrayList cells = CollectionUtils.toArrayList(drone.getGrid());
      ArrayList partIds = new ArrayList<>(CollectionUtils2.sizeOrDefault(cells, 10));
      for (String cell : (ArrayList<String>) cells) {
         partIds.add((String) StringUtils2.split(cell, new String[]{":"}, 0, 6).get(0));
      }

      ArrayList partBlueprints = new ArrayList<>();
      for (String partId : (ArrayList<String>) partIds) {
         PartBlueprint part = PartRegistry.INSTANCE.getPart(partId);
         if (part != null) {
            partBlueprints.add(part);
         }
      }

      ArrayList weaponParts = new ArrayList<>();
      for (Object part : partBlueprints) {
         if (((PartBlueprint) part).getCategory() == PartCategory.WEAPON) {
            weaponParts.add(part);
         }
      }

      double baseDamage;
      if (!weaponParts.isEmpty()) {
         baseDamage = 0.0;
         for (PartBlueprint blueprint : (ArrayList<PartBlueprint>) weaponParts) {
            baseDamage += (double) blueprint.getDamage();
         }
      } else {
         baseDamage = 40.0;
      }

      Character dnaChar = StringUtils2.charAtOrNull(0, drone.getDnaSequence());
      char dnaCode = dnaChar != null ? dnaChar.charValue() : '0';
      // The multiplier is 1.25 when the first DNA character is A, B, F or 9, and 1.1 otherwise,
      // including when no character comes back.
      double dnaMultiplier = ListFactory.listOf(new Character[]{'A', 'B', 'F', '9'}).contains(dnaCode) ? 1.25D : 1.1D;
      double rarityMultiplier;
      String rarity = drone.calculateRarity();
      // The hash switch is followed by an equals check: EPIC gives 1.5, RARE 1.25, RELIC 2.2,
      // UNCOMMON 1.1, LEGENDARY 1.85, and any other string 1.0.
      switch (rarity.hashCode()) {
      case 2134789:
         if (rarity.equals("EPIC")) {
            rarityMultiplier = 1.5D;
            break;
         }

         rarityMultiplier = 1.0D;
         break;
      case 2507938:
         if (rarity.equals("RARE")) {
            rarityMultiplier = 1.25D;
            break;
         }

         rarityMultiplier = 1.0D;
         break;
      case 77859667:
         if (rarity.equals("RELIC")) {
            rarityMultiplier = 2.2D;
            break;
         }

         rarityMultiplier = 1.0D;
         break;
      case 314315204:
         if (rarity.equals("UNCOMMON")) {
            rarityMultiplier = 1.1D;
            break;
         }

         rarityMultiplier = 1.0D;
         break;
      case 705031963:
         if (rarity.equals("LEGENDARY")) {
            rarityMultiplier = 1.85D;
            break;
         }

         rarityMultiplier = 1.0D;
         break;
      default:
         rarityMultiplier = 1.0D;
      }

      // For example, base 40, DNA 1.1, RARE 1.25 and intel 5 give 40 x 1.1 x 1.25 x 1.4 = 77.
      double totalDamage = baseDamage * dnaMultiplier * rarityMultiplier * (1.0D + 0.08D * drone.getIntelLevel());
      return totalDamage;
   }
}
