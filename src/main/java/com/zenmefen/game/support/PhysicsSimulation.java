/*
 * Runs one match's units, shots and area effects, and packages their state into frames for
 * clients. Units live in the concurrent unitsById map. step copies them into the unitSlots array
 * whenever addUnit has marked it dirty, and indexes the living ones in a spatial grid. It then
 * runs per-unit movement, fuel, terrain and station logic, sweeps every live projectile along its
 * path into resolveHit, and finishes with landed shots, loot pickup, removal of dead units, burn
 * patches and smog ageing. resolveHit and cruise-missile detonations both call applyBlast for area
 * damage, and every event goes out through the optional world. snapshot may run on another thread:
 * it reads the shared lists under their own locks and drains destroyedIds, which step fills with
 * each dead non-projectile unit's id, into previousActiveIds.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.MineLayerSystem;

import android.util.Log;

import com.zenmefen.game.model.DecalType;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PhysicsSimulation {
   /**
    * Points at the same companion object as PhysicsEngine.Companion.
    */
   public static final PhysicsEngine.Companion Companion = PhysicsEngine.Companion;
   /**
    * Types that may collect nearby loot, scrap and crates in step's loot pass, within 2.2 units.
    * Stations, projectiles and loot itself are absent, so they never pick anything up.
    */
   public static final Set salvageableTypes =
         ArrayUtils.setOf(
               new String[] {
                  "tank",
                  "air",
                  "infantry",
                  "goliath",
                  "warrior",
                  "interceptor",
                  "harvester"
               });
   /**
    * Types a cruise missile treats as airborne targets. Against them it aims at their actual
    * height instead of a cruise altitude, caps its speed at 95, never starts a dive, skips the
    * low-altitude detonation, and uses an 8-unit proximity fuse instead of 4.5.
    */
   public static final Set airborneTypes =
         ArrayUtils.setOf(new String[] {"air", "interceptor", "cruise_missile"});
   /**
    * Partner types the collision pass will push against or crush. The unit being stepped only has
    * to avoid being a station, projectile or loot, so this set governs the second unit of each
    * pair.
    */
   public static final Set collidingTypes =
         ArrayUtils.setOf(
               new String[] {
                  "tank",
                  "goliath",
                  "harvester",
                  "infantry",
                  "warrior",
                  "interceptor",
                  "air"
               });
   /**
    * Targets that take 1.5 times damage from missile or plasma shots fired by an air or
    * interceptor unit.
    */
   public static final Set treadedTypes =
         ArrayUtils.setOf(new String[] {"tank", "goliath"});
   /**
    * Candidate part names in a fixed order. resolveHit counts live parts through this order and
    * then walks it again to the picked index, so reordering changes which part a given random
    * number selects. Parts a unit tracks under other names are never chosen at random.
    */
   public static final String[] partNames = {
      "HULL",
      "TURRET",
      "L_TREAD",
      "R_TREAD",
      "ENGINE",
      "HEAD",
      "CORE",
      "L_ARM",
      "R_ARM",
      "L_LEG",
      "R_LEG",
      "COCKPIT",
      "FUSELAGE",
      "L_WING",
      "R_WING",
      "PROPULSION",
      "BRIDGE",
      "SILO",
      "MAW",
      "TREADS",
      "VENT"
   };
   /**
    * Owning match. It may be null and every use checks it first, so physics still runs without it
    * but emits no events and treats ground height as 0 and terrain as unknown.
    */
   public MatchState world;
   /**
    * Number of filled entries in unitSlots from the latest rebuild. Entries at or beyond it may
    * hold stale units, and every slot loop stops here.
    */
   public int unitCount;
   /**
    * Step counter, incremented at the start of each step. It stamps spawnTick for the projectile
    * cap and gates periodic work such as tether checks every 8 ticks, repair sparks every 10 and
    * fuel smoke every 30.
    */
   public long tick;
   /**
    * When true, same-team projectiles pass the team filter in the hit sweep. The match's alliance
    * check still runs first and skips allied targets either way.
    */
   public boolean friendlyFire;
   /**
    * nanoTime of the last slow-step log, which limits that log to at most once every 5 seconds.
    */
   public long lastSlowLogNanos;
   /**
    * Per-phase time accumulators for the current step. They are reset at its start and reported
    * only in the slow-step log, as A to D.
    */
   public long profileSteerNanos;
   public long profileMoveNanos;
   public long profileTerrainNanos;
   public long profileEndNanos;
   /**
    * Counts debug hit and miss log opportunities together. Only every 60th is logged, and the
    * counter advances only while DebugLog is enabled.
    */
   public int benchLogCounter;
   /**
    * Physics tuning. step reads global gravity and, per unit type, mass and engine force for drive
    * acceleration; fireProjectile reads gravity for its arc.
    */
   public PhysicsEngine.PhysicsConfig config;
   /**
    * Authoritative set of all simulated bodies by id. It is concurrent so that snapshot can
    * iterate it on another thread while step runs. step mostly loops over unitSlots and uses this
    * map for lookups, full scans and removal.
    */
   public final ConcurrentHashMap<String, Unit> unitsById;
   /**
    * Array view of unitsById that step loops over. rebuildSlots replaces it with one twice the
    * needed size when it is too small and never shrinks it. Units added during a step are absent
    * from it until the next rebuild.
    */
   public Unit[] unitSlots;
   /**
    * Set by addUnit and cleared by rebuildSlots. It is volatile so that the unlocked first check
    * in rebuildSlots sees writes from other threads.
    */
   public volatile boolean slotsDirty;
   /**
    * Active napalm and fire patches. Additions and removals take this list's lock because snapshot
    * copies it under the same lock from another thread.
    */
   public final ArrayList burnPatches;
   /**
    * Scratch set reused for grid queries. Each user clears it first, so its contents hold only
    * until the next query in the same step.
    */
   public final HashSet queryResults;
   /**
    * Living stations, rebuilt at the start of every step and used to refuel aircraft within 12
    * units.
    */
   public final ArrayList stations;
   /**
    * Live smog clouds, at most four. Each expires after 20 seconds of step time, and a shooter
    * standing inside one can hit its own team.
    */
   public final ArrayList smogClouds;
   /**
    * Constant horizontal acceleration added to every moving body. It starts at zero, and its
    * vertical part is never read.
    */
   public final Vec3 wind;
   /**
    * Ids reported as destroyed by the previous snapshot. snapshot still includes a destroyed unit
    * whose id is here or in the current destroyed copy.
    */
   public Set previousActiveIds;
   /**
    * Ids of non-projectile units found dead by step, kept in insertion order; snapshot copies and
    * removes them. The set is synchronized because step adds to it while snapshot reads it.
    */
   public final Set destroyedIds;
   /**
    * Ids collected while iterating unitsById at the end of step and removed afterwards, so the map
    * does not change mid-loop.
    */
   public final ArrayList removalQueue;
   /**
    * Spatial index with 6-unit cells, cleared and refilled with living units at the start of each
    * step. Units that move during the step keep their old cells until the next refill.
    */
   public final PhysicsEngine.SpatialHashGrid spatialGrid;

   public PhysicsSimulation() {
      new PhysicsBootstrap();
      this.config =
            new PhysicsEngine.PhysicsConfig();
      this.unitsById = new ConcurrentHashMap();
      // Starts with room for 512 units; rebuildSlots grows the array when the map outgrows it.
      this.unitSlots = new Unit[512];
      // Dirty from the start, so the first step fills the slots.
      this.slotsDirty = true;
      this.burnPatches = new ArrayList();
      this.queryResults = new HashSet();
      this.stations = new ArrayList();
      this.smogClouds = new ArrayList();
      this.wind = new Vec3(0.0, 0.0, 0.0);
      this.previousActiveIds = NoCommand.INSTANCE;
      this.destroyedIds = Collections.synchronizedSet(new LinkedHashSet());
      this.removalQueue = new ArrayList();
      this.spatialGrid = new PhysicsEngine.SpatialHashGrid(6.0);
   }

   /**
    * Turns an id of at least 32 characters into a multiplier from 0.8 to 1.5 by reading characters
    * 10 to 13 as a hex number from 0 to 65535. Example: "ffff" gives 65535 / 65535 × 0.7 + 0.8 =
    * 1.5, and "0000" gives 0.8. Shorter ids give 1.0, and characters that fail to parse count as
    * 32768, about 1.15. step feeds it the card id to vary drive force between otherwise equal
    * units.
    */
   public static double idJitter(String id) {
      if (id.length() < 32) {
         return 1.0;
      } else {
         Integer integer = StringUtils.toIntOrNull(16, id.substring(10, 14));
         return ((double) (integer != null ? integer.intValue() : 32768)) / 65535.0 * 0.7 + 0.8;
      }
   }

   /**
    * Drains power per second by 0.001 × clamp(speedFactor, 0.5, 1.5)², plus 0.0025 when moving or
    * 0.0005 when idle. Projectiles and destroyed units are skipped. Example: moving at speedFactor
    * 1 drains 0.0035 per second, so dt 0.05 takes 0.000175.
    */
   public static void drainPower(Unit unit, double dt) {
      if (!ObjectEquality.m(unit.type, "projectile") && !unit.destroyed) {
         double baseDrain = unit.moving ? 0.0025 : 0.0005;
         double drain =
               Math.pow(MathUtils.clamp(unit.speedFactor, 0.5, 1.5), 2.0) * 0.001 + baseDrain;
         // Power is a float: the drain is computed in double, narrowed, and floored at zero.
         float power = unit.power - (float) (drain * dt);
         if (power < 0.0F) {
            power = 0.0F;
         }
         unit.power = power;
         // At zero power the unit stops, is forced to manual control and reports why, again on
         // every call while power stays at zero. step reads moving before it calls this, so the
         // stop takes effect on the next step.
         if (power <= 0.0F) {
            unit.moving = false;
            unit.controlMode = "MANUAL";
            unit.statusReason = "POWER_DEPLETED";
         }
      }
   }

   // Slab test of a ray against an axis-aligned box centred on the origin.
   public static double rayBoxHitDistance(
         double ox,
         double oy,
         double oz,
         double dirX,
         double dirY,
         double dirZ,
         double maxT,
         double hx,
         double hy,
         double hz) {
      // Works one axis at a time. A ray parallel to a slab misses unless its origin lies inside
      // that slab. Otherwise the slab's entry and exit distances narrow the interval from tNear to
      // maxT, and an empty interval is a miss. The result is the entry distance, 0 when the origin
      // starts inside, or −1. Example on x: ox −5, dirX 1 and hx 1 give t1 4 and t2 6, so tNear
      // becomes 4 and maxT at most 6.
      double absX = Math.abs(dirX);
      double tNear = 0.0;
      if (absX < 1.0E-9) {
         if (ox < -hx || ox > hx) {
            return -1.0;
         }
      } else {
         double t1 = (-hx - ox) / dirX;
         double t2 = (hx - ox) / dirX;
         double minT = Math.min(t1, t2);
         double maxTx = Math.max(t1, t2);
         // Clamping to 0 makes a segment that starts inside the box report a hit at its start.
         tNear = Math.max(0.0, minT);
         maxT = Math.min(maxT, maxTx);
         if (tNear > maxT) {
            return -1.0;
         }
      }
      if (Math.abs(dirY) < 1.0E-9) {
         if (oy < -hy || oy > hy) {
            return -1.0;
         }
      } else {
         double t1 = (-hy - oy) / dirY;
         double t2 = (hy - oy) / dirY;
         double minT = Math.min(t1, t2);
         double maxTy = Math.max(t1, t2);
         tNear = Math.max(tNear, minT);
         maxT = Math.min(maxT, maxTy);
         if (tNear > maxT) {
            return -1.0;
         }
      }
      // The last axis returns directly; when it is parallel, the interval built from x and y is
      // already final.
      if (Math.abs(dirZ) < 1.0E-9) {
         if (!(oz < -hz) && !(oz > hz)) {
            return tNear;
         } else {
            return -1.0;
         }
      }
      double t1 = (-hz - oz) / dirZ;
      double t2 = (hz - oz) / dirZ;
      double minT = Math.min(t1, t2);
      double maxTz = Math.max(t1, t2);
      double entry = Math.max(tNear, minT);
      // Distances are in units of the direction vector. The hit sweep passes a unit direction and
      // the segment length as maxT, so the result is a distance along the segment.
      return entry > Math.min(maxT, maxTz) ? -1.0 : entry;
   }

   // Ray against an origin-centred ellipsoid, solved in the space where it becomes a unit sphere.
   public static double rayEllipsoidHitDistance(
         double ox,
         double oy,
         double oz,
         double dirX,
         double dirY,
         double dirZ,
         double maxT,
         double rx,
         double ry,
         double rz) {
      // Dividing origin and direction by the radii maps the ellipsoid to a unit sphere without
      // changing the ray parameter. A distance found here is therefore also a distance along the
      // original ray.
      double ox2 = ox / rx;
      double oy2 = oy / ry;
      double oz2 = oz / rz;
      double dx2 = dirX / rx;
      double dy2 = dirY / ry;
      double dz2 = dirZ / rz;
      // Coefficients of |o + t·d|² = 1 in the scaled space: a = d·d, b = 2 o·d and c = o·o − 1.
      double quadA = dz2 * dz2 + (dy2 * dy2 + dx2 * dx2);
      double quadB = (dz2 * oz2 + (dy2 * oy2 + dx2 * ox2)) * 2.0;
      double disc =
            quadB * quadB - 4.0 * quadA * (oz2 * oz2 + (oy2 * oy2 + ox2 * ox2) - 1.0);
      // A negative discriminant means the line misses the ellipsoid entirely.
      if (disc < 0.0) {
         return -1.0;
      } else {
         double negB = -quadB;
         double root = negB - Math.sqrt(disc);
         double twoA = quadA * 2.0;
         double t0 = root / twoA;
         double t1 = (Math.sqrt(disc) + negB) / twoA;
         // Example: origin (0, 0, −3) on a unit sphere with direction (0, 0, 1) gives a 1, b −6, c
         // 8, disc 4, t0 2 and t1 4, so 2 is returned when maxT is at least 2. An origin inside
         // gives t0 below 0 and t1 above it, and returns 0. A hit only behind the ray, or with t0
         // past maxT, returns −1.
         if (t0 >= 0.0 && t0 <= maxT) {
            return t0;
         } else if (t0 < 0.0 && t1 >= 0.0) {
            return 0.0;
         } else {
            return -1.0;
         }
      }
   }

   /**
    * Adds a smog cloud at the given position and tells clients. Any kind other than "smog" does
    * nothing.
    */
   public final void spawnSmogCloud(String source, String kind, Vec3 position) {
      // These calls only enforce non-null arguments, since getClass throws NullPointerException on
      // null; source is otherwise not read.
      source.getClass();
      position.getClass();
      if (kind.equals("smog")) {
         ArrayList clouds = this.smogClouds;
         // At most 4 clouds exist; the oldest is dropped first. The list changes under its own
         // lock, under which a frame built on a socket thread copies it.
         synchronized (clouds) {
            if (clouds.size() >= 4) {
               clouds.remove(0);
            }
            // Each cloud gets a random UUID id, which snapshot passes on to clients.
            clouds.add(
                  new Target(
                        Objects.requireNonNull(UUID.randomUUID().toString()),
                        Vec3.copy(position, 0.0, 0.0, 7)));
         }
         // Sent through the announcer directly rather than through emit; nothing is sent without a
         // match or an announcer.
         MatchState match = this.world;
         if (match != null) {
            VfxBroadcast broadcast = new VfxBroadcast(
                  "SMOG_SPAWN",
                  new Vector3Snapshot(position.x, position.y, position.z),
                  null, null, null, null, null, null, null, null, null, null, null, null, null,
                  524284);
            Announcer announcer1 = match.announcer;
            if (announcer1 != null) {
               announcer1.broadcast(broadcast, "vfx");
            }
         }
      }
   }

   /**
    * Registers a body and marks the slots dirty so the next step picks it up. resolveHit's loot
    * and scrap drops call this from inside step's hit sweep; those new bodies join the map at once
    * but the slot array only at the next rebuild.
    */
   public final void addUnit(Unit unit) {
      Vec3 spawn = unit.spawnPosition;
      Vec3 pos = unit.pos;
      // Records where the unit started.
      spawn.set(pos.x, pos.y, pos.z);
      // The projectile cap below retires the shot with the lowest spawn tick.
      unit.spawnTick = this.tick;
      if (ObjectEquality.m(unit.type, "projectile")) {
         // Counts live projectiles before this one is added, so when 50 already exist the oldest
         // is marked destroyed. The strict comparison on spawnTick keeps the first one met among
         // ties, in map order.
         int projectileCount = 0;
         Unit oldest = null;
         for (Object o : this.unitsById.values()) {
            o.getClass();
            Unit other = (Unit) o;
            if (ObjectEquality.m(other.type, "projectile") && !other.destroyed) {
               projectileCount++;
               if (oldest != null && other.spawnTick >= oldest.spawnTick) {
                  continue;
               }
               oldest = other;
            }
         }
         // The retired shot is only flagged; step's removal pass drops it from the map.
         if (projectileCount >= 50 && oldest != null) {
            oldest.destroyed = true;
         }
      } else {
         // Only non-projectiles get part health and hitboxes. The hit sweep falls back to an
         // ellipsoid for a target with no hitboxes.
         unit.initParts();
         HitboxOven.applyHitbox(unit);
      }
      // A unit whose id is already present replaces the old entry.
      this.unitsById.put(unit.id, unit);
      this.slotsDirty = true;
   }

   /**
    * Builds one client frame: units, up to 50 other bodies as projectiles, smog, salvage crates,
    * burn patches and crater decals, stamped with wall-clock time and tick. Each call also
    * consumes destroyedIds, so it changes what the next call reports.
    */
   public final PhysicsEngine.PhysicsSnapshot snapshot() {
      ArrayList<Unit> units = new ArrayList<>();
      ArrayList<Unit> projectiles = new ArrayList<>();
      // Types sent as full unit snapshots. Any other type, including projectile and loot, goes to
      // the projectile list.
      List unitTypes =
            ListFactory.listOf(
                  new String[] {
                     "tank",
                     "air",
                     "infantry",
                     "goliath",
                     "warrior",
                     "interceptor",
                     "harvester",
                     "station",
                     "destructible_building",
                     "cruise_missile",
                     "missile",
                     "bunker",
                     "city_node"
                  });
      Set destroyed = this.destroyedIds;
      destroyed.getClass();
      // This copy of destroyedIds is what the frame reports. It becomes previousActiveIds once the
      // shared set drops these ids below. It is copied under the set's own lock, as the battle
      // thread's step adds to it while a frame built on a socket thread reads it.
      Set destroyedSnapshot;
      synchronized (destroyed) {
         destroyedSnapshot = CollectionUtils.toSet((Iterable) destroyed);
      }
      for (Object o1 : this.unitsById.values()) {
         o1.getClass();
         Unit unit = (Unit) o1;
         if (unitTypes.contains(unit.type)) {
            // Living units always go out. A destroyed one still goes out if its id is in this
            // frame's or the previous frame's destroyed copy, which lets clients see the death.
            if (!unit.destroyed
                  || this.previousActiveIds.contains(unit.id)
                  || destroyedSnapshot.contains(unit.id)) {
               units.add(unit);
            }
         } else if (projectiles.size() < 50) {
            projectiles.add(unit);
         }
      }
      ArrayList<PhysicsEngine.UnitSnapshot> unitSnapshots = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(units, 10));
      for (Unit unit : units) {
         String id = unit.id;
         Vec3 pos = unit.pos;
         double px = pos.x;
         double py = pos.y;
         double pz = pos.z;
         Vec3 vel = unit.vel;
         double vx = vel.x;
         double vy = vel.y;
         double vz = vel.z;
         Vec3 aim = unit.aimDir;
         double ax = aim.x;
         double ay = aim.y;
         double az = aim.z;
         String type = unit.type;
         String label = unit.displayLabel;
         // Falls back to the card id when no label is set.
         if (label == null) {
            label = unit.cardId;
         }
         String ownerTag = unit.ownerId;
         int rank = unit.rank;
         boolean engineOn = unit.moving;
         double health = unit.health;
         double shield = unit.shield;
         boolean dead = unit.destroyed;
         double mass = unit.mass;
         double armor = unit.armor;
         int tonnage = (int) unit.mobility;
         List modules = unit.modules;
         List loadout = unit.loadout;
         int crewCount = unit.crewCount;
         String damageMarks;
         // The join runs under the collection's monitor and yields an empty string when there are
         // no marks.
         synchronized (unit.damageMarks) {
            damageMarks = unit.damageMarks.isEmpty() ? "" : CollectionUtils.joinToString((Iterable) unit.damageMarks, ",", null, null, null, 62);
         }
         double stamina = unit.stamina;
         int experience = (int) unit.experience;
         String orderLabel = unit.orderLabel;
         String orderTarget = unit.orderTarget;
         boolean selected = unit.selected;
         String commanderName = unit.commanderName;
         Integer color = unit.color;
         int slotIndex = unit.slotIndex;
         double captureProgress = unit.captureProgress;
         double morale = unit.morale;
         Double waypointX = unit.targetX;
         Double waypointZ = unit.targetZ;
         int ammo = unit.ammo;
         int maxAmmo = unit.maxAmmo;
         int kills = unit.kills;
         int assists = unit.assists;
         int losses = unit.losses;
         int shotsFired = unit.shotsFired;
         double damageDealt = unit.damageDealt;
         double damageTaken = unit.damageTaken;
         double damageBlocked = unit.damageBlocked;
         double pitch = unit.pitch;
         double roll = unit.roll;
         String statusReason = unit.statusReason;
         int level = unit.level;
         String pilotName = unit.pilotName;
         String callsign = unit.callsign;
         float scale = unit.scale;
         boolean harvesterFlag;
         MatchState match;
         MineLayerSystem oreTable;
         int slot;
         // A harvester is flagged when the mine layer has a slot for its id hash and that slot's
         // assignment is not −1. Without a match or a mine layer the flag is false.
         if (ObjectEquality.m(unit.type, "harvester")
               && (match = this.world) != null
               && (oreTable = match.mineLayer()) != null
               && (slot = oreTable.findSlot(unit.id.hashCode())) >= 0
               && !(oreTable.assignments[slot] == -1)) {
            harvesterFlag = true;
         } else {
            harvesterFlag = false;
         }
         int harvesterOre;
         MatchState matchOre;
         MineLayerSystem oreTable1;
         // Ore carried is the load in the same slot, or 0 when the slot or the mine layer is
         // missing.
         if (ObjectEquality.m(unit.type, "harvester")
               && (matchOre = this.world) != null
               && (oreTable1 = matchOre.mineLayer()) != null) {
            int slot1 = oreTable1.findSlot(unit.id.hashCode());
            harvesterOre = slot1 >= 0 ? oreTable1.loads[slot1] : 0;
         } else {
            harvesterOre = 0;
         }
         boolean aiControlled = unit.aiControlled;
         String controlMode = unit.controlMode;
         String zoneTag = "";
         // Only units with an ability get a zone tag. It is "ghost" while ghostUntilNanos is in
         // the future; otherwise "dome" for a refraction dome, and "entrench" for entrenchment
         // after 2 seconds idle, the same idle threshold resolveHit uses for its damage reduction.
         if (unit.abilityEquipped) {
            if (System.nanoTime() < unit.ghostUntilNanos) {
               zoneTag = "ghost";
            } else {
               SpecialAbility ability =
                     CardPicker.pickCard(unit.type, unit.cardId);
               switch (ability) {
                  case REFRACTION_DOME:
                     zoneTag = "dome";
                     break;
                  case ENTRENCHMENT:
                     if (unit.idleTime >= 2.0) {
                        zoneTag = "entrench";
                     }
                     break;
                  default:
                     break;
               }
            }
         }
         String formationId = unit.stanceName;
         MatchState matchFocus = this.world;
         String focusId;
         AiEngine ai;
         ConcurrentHashMap unitStates;
         BodyAiState fire;
         // The focus target goes out only while the formation controller's state for this unit is
         // FOCUS_FIRE.
         if (matchFocus != null && (ai = matchFocus.formationController) != null && (unitStates = ai.unitStates) != null && (fire = (BodyAiState) unitStates.get(unit.id)) != null) {
            focusId = fire.state == ActionState.FOCUS_FIRE ? fire.focusTargetId : null;
         } else {
            focusId = null;
         }
         unitSnapshots.add(new PhysicsEngine.UnitSnapshot(
               id,
               px,
               py,
               pz,
               vx,
               vy,
               vz,
               ax,
               ay,
               az,
               type,
               unit.dna,
               unit.ownerId,
               unit.teamIndex,
               engineOn,
               health,
               unit.maxHealth,
               dead,
               mass,
               armor,
               (int) unit.mobility,
               modules,
               loadout,
               unit.level,
               damageMarks,
               stamina,
               unit.displayName,
               unit.rank,
               unit.projectileClass,
               unit.behavior,
               unit.downed,
               unit.squadId,
               color,
               slotIndex,
               captureProgress,
               zoneTag,
               unit.heading,
               waypointX,
               waypointZ,
               ammo,
               maxAmmo,
               kills,
               unit.shotsFired,
               unit.hitsLanded,
               shotsFired,
               damageDealt,
               damageTaken,
               damageBlocked,
               unit.energy,
               unit.maxEnergy,
               unit.status,
               unit.maskBits,
               unit.camoId,
               unit.camoFinish,
               unit.pitch,
               harvesterFlag,
               harvesterOre,
               unit.outOfBounds,
               controlMode,
               unit.turretMode,
               formationId,
               focusId));
      }
      // Projectiles report their payload as their kind, or their type when the payload is empty.
      ArrayList<PhysicsEngine.ProjectileSnapshot> projectileSnapshots = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(projectiles, 10));
      for (Unit unit : projectiles) {
         Vec3 p1;
         Vec3 v1;
         projectileSnapshots.add(
               new PhysicsEngine.ProjectileSnapshot(
                     unit.id,
                     (p1 = unit.pos).x,
                     p1.y,
                     p1.z,
                     (v1 = unit.vel).x,
                     v1.y,
                     v1.z,
                     unit.payload.length() > 0 ? unit.payload : unit.type,
                     unit.ownerId,
                     unit.engineOn,
                     unit.drag,
                     unit.health,
                     unit.shield,
                     unit.destroyed,
                     unit.penetration));
      }
      ArrayList clouds;
      // The clouds and burn patches are copied under their lists' own locks, as the battle
      // thread's step adds and expires them while a frame built on a socket thread reads them.
      synchronized (this.smogClouds) {
         clouds = new ArrayList(this.smogClouds);
      }
      // Each cloud is sent with a fixed radius of 8 and a value of 0.5.
      ArrayList<PhysicsEngine.SmogSnapshot> smogSnapshots = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(clouds, 10));
      for (Target cloud : (Iterable<Target>) clouds) {
         Vec3 cp;
         smogSnapshots.add(
               new PhysicsEngine.SmogSnapshot(
                     cloud.id, (cp = cloud.position).x, cp.y, cp.z, 8.0, 0.5));
      }
      // The hand-off: this frame's copy becomes previousActiveIds, and only those ids leave the
      // shared set. Any id that step added after the copy stays in the set for the next frame.
      this.previousActiveIds = destroyedSnapshot;
      this.destroyedIds.removeAll(destroyedSnapshot);
      ArrayList<PhysicsEngine.CrateSnapshot> crateSnapshots = new ArrayList<>();
      MatchState match = this.world;
      if (match != null) {
         // Crates come from the match's lazily created salvage tracker, which has 12 slots; only
         // active slots go out.
         SalvageTracker tracker = (SalvageTracker) match.turretLazy.getValue();
         if (tracker != null) {
            for (int index = 0; index < 12; index++) {
               if (tracker.active[index]) {
                  int teamIdx = tracker.team[index];
                  float cx = tracker.x[index];
                  float cy = tracker.heading[index];
                  float cz = tracker.y[index];
                  boolean collected = tracker.collected[index];
                  // A collected crate is placed at ground height; otherwise the value stored in
                  // the tracker's heading array is sent as its height.
                  double groundY = collected
                        ? match.getGroundHeight(cx, cz)
                        : cy;
                  crateSnapshots.add(new PhysicsEngine.CrateSnapshot(
                        index, teamIdx, cx, groundY, cz, collected));
               }
            }
         }
      }
      List burnSnapshots;
      // The emptiness check runs without the lock; a patch added in between shows up in the next
      // frame.
      if (this.burnPatches.isEmpty()) {
         burnSnapshots = EmptyValues.INSTANCE;
      } else {
         ArrayList patches;
         synchronized (this.burnPatches) {
            patches = new ArrayList(this.burnPatches);
         }
         ArrayList burnList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(patches, 10));
         // Intensity is ticks left divided by 300, clamped to 0..1. Example: 150 ticks give 0.5.
         // Cruise-missile patches start at 600 and stay at 1 until they fall under 300.
         for (PhysicsEngine.BurnPatch patch : (Iterable<PhysicsEngine.BurnPatch>) patches) {
            burnList.add(
                  new PhysicsEngine.BurnPatchSnapshot(
                        patch.getX(),
                        patch.getZ(),
                        patch.getRadius(),
                        MathUtils.clampFloat(
                              (float) patch.getTicksLeft() / 300.0F, 0.0F, 1.0F)));
         }
         burnSnapshots = burnList;
      }
      MatchState matchDecals = this.world;
      List decalList;
      ArrayList decals;
      // Only CRATER_WARP decals go out, newest first because the list is walked in reverse.
      // applyBlast adds these for heavy kills.
      if (matchDecals != null && (decals = matchDecals.decals) != null) {
         kotlin.sequences.Sequence filtered = kotlin.sequences.SequencesKt.filter(
               kotlin.collections.CollectionsKt.asSequence(kotlin.collections.CollectionsKt.asReversed((List) decals)),
               d -> ((Decal) d).type == com.zenmefen.game.model.DecalType.CRATER_WARP);
         decalList = SequenceUtils.toList(
               SequenceUtils.map(
                     filtered,
                     d -> new PhysicsEngine.ImpactSnapshot(((Decal) d).position.x, ((Decal) d).position.z, ((Decal) d).radius)));
      } else {
         decalList = EmptyValues.INSTANCE;
      }
      // System.currentTimeMillis stamps the frame; tick is the step count.
      return new PhysicsEngine.PhysicsSnapshot(
            System.currentTimeMillis(), this.tick, unitSnapshots, projectileSnapshots, smogSnapshots, crateSnapshots, burnSnapshots, decalList);
   }

   /**
    * All three getters return the same live map, so changes made by callers go straight into the
    * simulation.
    */
   public final ConcurrentHashMap<String, Unit> getUnits() {
      return this.unitsById;
   }

   public final ConcurrentHashMap<String, Unit> getUnitMap() {
      return this.unitsById;
   }

   public final ConcurrentHashMap<String, Unit> getBodies() {
      return this.unitsById;
   }

   public final PhysicsEngine.PhysicsConfig getConfig() {
      return this.config;
   }

   public final boolean isFriendlyFire() {
      return this.friendlyFire;
   }

   /**
    * Applies one projectile (shooter) striking a target; the projectile's own health is the base
    * damage. The unit named by the projectile's label (its shooter's id) is looked up into lockedTarget. The
    * projectile always ends dead. Health may drop below zero here. Only cruise missiles are marked
    * dead by this method.
    */
   public final void resolveHit(Unit shooter, Unit target) {
      // Colour value passed with the loot-drop effects below.
      Integer integer = 16768256;
      // Debug line for every 60th non-loot hit. The counter is shared with the miss log in step
      // and advances only while debug logging is on.
      if (DebugLog.enabled && !ObjectEquality.m(target.getType(), "loot") && this.benchLogCounter++ % 60 == 0) {
         String owner = shooter.getOwnerId();
         String targetName = target.getId();
         String targetType = target.getType();
         int ticksToHit = shooter.getAgeTicks();
         String dist = String.format(
               "%.1f",
               Arrays.copyOf(
                     new Object[] {Double.valueOf(Math.sqrt(shooter.getPreviousPosition().distanceSquared(target.getPosition())))},
                     1));
         String dmg = String.format(
               "%.0f", Arrays.copyOf(new Object[] {Double.valueOf(shooter.getHealth())}, 1));
         Log.i(
               "BenchHit",
               HashCombiner.builderOf(
                           "HIT owner=",
                           owner,
                           " target=",
                           targetName,
                           "(")
                     .append(targetType)
                     .append(") ticksToHit=")
                     .append(ticksToHit)
                     .append(" dist=")
                     .append(dist)
                     .append(" dmg=")
                     .append(dmg)
                     .toString());
      }
      // Canopy rule for enemy shots on a target under canopy. Heavy, bunker-buster and missile
      // payloads pierce it, emit a narrative line and fall through to the normal hit. Anything
      // else is absorbed: the shot dies with an impact effect, and the method returns before any
      // damage, part damage or knockback.
      if (target.isUnderCanopy()
            && !ObjectEquality.m(shooter.getTeam(), target.getTeam())) {
         if (ObjectEquality.m(shooter.getPayload(), "heavy")
               || ObjectEquality.m(shooter.getPayload(), "bunker_buster")
               || ObjectEquality.m(shooter.getPayload(), "missile")) {
            MatchState matchPierce = this.world;
            if (matchPierce != null) {
               matchPierce.emit(
                     CapacityUtils.mapOf(
                           MathUtils.pairOf(
                                 "text",
                                 LocaleManager.translate(
                                       "g.critical_cavern_shielding_pierced"))),
                     "narrative");
            }
         } else {
            shooter.setDead(true);
            MatchState match = this.world;
            if (match != null) {
               Vec3 shotPos = shooter.getPosition();
               Vector3Snapshot snapshot = new Vector3Snapshot(shotPos.getX(), shotPos.getY(), shotPos.getZ());
               match.emit(
                     new VfxBroadcast(
                           "BULLET_HIT",
                           snapshot,
                           null, null, null, null, null, null, null, null, null, null, null, null, null,
                           524284),
                     "vfx");
            }
            MatchState matchNarr = this.world;
            if (matchNarr != null) {
               matchNarr.emit(
                     Easing.textEvent(
                           "CANOPY: Direct hit on ",
                           target.getDisplayName(),
                           " absorbed by Cavern ceiling.",
                           "text"),
                     "narrative");
            }
            return;
         }
      }
      // Loot is destroyed outright by any hit, together with the shot; no damage or score is
      // applied.
      if (ObjectEquality.m(target.getType(), "loot")) {
         shooter.setDead(true);
         target.setDead(true);
         MatchState match = this.world;
         if (match != null) {
            Vec3 tPos = target.getPosition();
            Vector3Snapshot snapshot = new Vector3Snapshot(tPos.getX(), tPos.getY(), tPos.getZ());
            match.emit(
                  new VfxBroadcast(
                        "DEBRIS_BURST",
                        snapshot,
                        null, null, null, null, null, null, null, null, null, null, null, null, null,
                        524284),
                  "vfx");
         }
         MatchState matchLoot = this.world;
         if (matchLoot != null) {
            matchLoot.emit(
                  CapacityUtils.mapOf(
                        MathUtils.pairOf(
                              "text",
                              LocaleManager.translate(
                                    "g.salvage_denied_a_weapon"))),
                  "narrative");
         }
      } else {
         shooter.setDead(true);
         // The shot's own health is the starting damage.
         double damage = shooter.getHealth();
         String shooterTarget = shooter.label;
         Unit lockedTarget;
         // The shooting unit, if it is still in the map. A shooter removed since firing gives
         // null, which turns off the reflect, hit counting and air bonus that depend on it.
         if (shooterTarget != null) lockedTarget = (Unit) this.unitsById.get(shooterTarget); else lockedTarget = null;
         // These payloads ignore armour.
         boolean railish = ObjectEquality.m(shooter.getPayload(), "railgun")
               || ObjectEquality.m(shooter.getPayload(), "homing")
               || ObjectEquality.m(shooter.getPayload(), "missile")
               || ObjectEquality.m(shooter.getPayload(), "heavy");
         // Missile or plasma fired by an air or interceptor unit.
         boolean airAntiFlag = (ObjectEquality.m(shooter.getPayload(), "missile")
               || ObjectEquality.m(shooter.getPayload(), "plasma"))
               && (ObjectEquality.m(lockedTarget != null ? lockedTarget.getType() : null, "air")
               || ObjectEquality.m(lockedTarget != null ? lockedTarget.getType() : null, "interceptor"));
         // Armour factor is clamp(1 − armour × 0.45, 0.55, 1), with armour halved while any
         // corrosion stacks exist. Example: armour 0.8 gives 0.64, or 0.82 when corroded; armour 2
         // or more hits the 0.55 floor.
         if (!railish && !airAntiFlag) {
            int stacks = target.getCorrosionStacks();
            double armor = target.armor;
            damage = MathUtils.clamp(
                     1.0 - (stacks > 0 ? armor * 0.5 : armor) * 0.45, 0.55, 1.0)
                  * damage;
         } else if (airAntiFlag && treadedTypes.contains(target.getType())) {
            damage *= 1.5;
         }
         // A grounded aircraft takes 1.5 times, on top of any earlier bonus.
         if ((ObjectEquality.m(target.getType(), "air")
               || ObjectEquality.m(target.getType(), "interceptor"))
               && ObjectEquality.m(target.getStatus(), "GROUNDED")) {
            damage *= 1.5;
         }
         // Per-unit damage scale, applied only when it differs from 1.
         double takenMultiplier = target.damageTakenScale;
         if (!(takenMultiplier == 1.0)) {
            damage = takenMultiplier * damage;
         }
         // Part damage runs alongside hull damage and does not reduce it. A shot with no aimed
         // part picks uniformly among the parts in partNames order that still have health above 0;
         // if none do, no part is hit.
         if (!target.getPartHealth().isEmpty()) {
            String shooterPart = shooter.getAimedPart();
            String hitPart = shooterPart;
            if (shooterPart == null) {
               int length = partNames.length;
               int damagedCount = 0;
               for (int i3 = 0; i3 < length; i3++) {
                  String partName = partNames[i3];
                  Double hp =
                        (Double) target.getPartHealth().get(partName);
                  if (hp != null && hp > 0.0) {
                     damagedCount++;
                  }
               }
               if (damagedCount > 0) {
                  // pick is an index among the live parts, and the second walk counts live parts
                  // until it reaches that index. Example: with only TURRET and ENGINE alive, pick
                  // 1 selects ENGINE.
                  int pick =
                        GameRandom.DEFAULT.nextIntBelow(damagedCount);
                  int length1 = partNames.length;
                  int seen = 0;
                  for (int i4 = 0; i4 < length1; i4++) {
                     String partName = partNames[i4];
                     Double hp =
                           (Double) target.getPartHealth().get(partName);
                     if (hp != null && hp > 0.0) {
                        if (seen == pick) {
                           hitPart = partName;
                           break;
                        }
                        seen++;
                     }
                  }
               }
            }
            // An aimed part that the target does not track, or that is already at 0, takes no part
            // damage.
            if (hitPart != null) {
               Double hp =
                     (Double) target.getPartHealth().get(hitPart);
               if (hp != null && hp > 0.0) {
                  // Parts lose damage as a percentage of maximum health. Example: 50 damage on a
                  // 500-health target takes 10 off the part.
                  double partDamage =
                        damage / target.getMaxHealth() * 100.0;
                  double remaining = Math.max(
                        0.0, hp.doubleValue() - partDamage);
                  target.getPartHealth().put(hitPart, remaining);
                  // A part brought to zero is marked, and its first matching hitbox is halved on
                  // each axis, making it a smaller target for the hit sweep.
                  if (remaining <= 0.0) {
                     target.markPart(hitPart);
                     int size = target.hitboxes.size();
                     for (int i2 = 0; i2 < size; i2++) {
                        Object o1 = target.hitboxes.get(i2);
                        o1.getClass();
                        HitboxPart hitbox = (HitboxPart) o1;
                        if (ObjectEquality.m(hitbox.name, hitPart)) {
                           hitbox.setHalfX(hitbox.halfX * 0.5);
                           hitbox.setHalfY(hitbox.halfY * 0.5);
                           hitbox.setHalfZ(hitbox.halfZ * 0.5);
                           hitbox.refresh();
                           break;
                        }
                     }
                  }
               }
            }
         }
         // Hex key of the target's position, used for the trench-set check.
         long cellKey = HexMath.pointToHex(
               target.getPosition().getX(), target.getPosition().getZ());
         MatchState matchTerrain = this.world;
         String terrain;
         if (matchTerrain != null) {
            terrain =
                  matchTerrain.getTerrainAt(
                        target.getPosition().getX(), target.getPosition().getZ());
         } else {
            terrain = null;
         }
         // A target is in a trench when the terrain there is "trench" or its hex is in the match's
         // trench set.
         boolean inTrench;
         if (ObjectEquality.m(terrain, "trench")) {
            inTrench = true;
         } else {
            MatchState matchTrench = this.world;
            if (matchTrench != null) {
               Set trench = matchTrench.trenchHexes;
               inTrench = trench != null && trench.contains(cellKey);
            } else {
               inTrench = false;
            }
         }
         // Trench cover applies to all targets except air units and stations. A plunging shot
         // falling faster than 5 units per second, a missile or a heavy shell gets no reduction
         // and emits a narrative line. Other shots do half damage, or 75% when the weather
         // difficulty is SATURATED.
         if (!ObjectEquality.m(target.getType(), "air")
               && !ObjectEquality.m(target.getType(), "station")) {
            if (inTrench) {
               if (shooter.getVelocity().getY() < -5.0 || ObjectEquality.m(shooter.getPayload(), "missile") || ObjectEquality.m(shooter.getPayload(), "heavy")) {
                  MatchState matchTrenchMsg = this.world;
                  if (matchTrenchMsg != null) {
                     matchTrenchMsg.emit(
                           Easing.textEvent(
                                 "IMPACT: ",
                                 target.getDisplayName(),
                                 " hit directly inside trench (No Cover).",
                                 "text"),
                           "narrative");
                  }
               } else {
                  MatchState matchWeather = this.world;
                  Difficulty difficulty;
                  if (matchWeather != null && matchWeather.weather != null) difficulty = matchWeather.weather.difficulty;
                  else difficulty = null;
                  double trenchFactor = difficulty == Difficulty.SATURATED ? 0.75 : 0.5;
                  damage = trenchFactor * damage;
               }
            }
         }
         // Tree cover scales the damage; with no match or tree spawner the factor is 1.
         MatchState matchTree = this.world;
         float cover;
         MapTree treeSpawner;
         if (matchTree != null && (treeSpawner = matchTree.treeSpawner) != null) {
            cover = treeSpawner.coverAt((float) target.getPosition().getX(),
                  (float) target.getPosition().getZ());
         } else {
            cover = 1.0F;
         }
         // From here on, scaled is the damage the target takes, and the value that blasts, scores
         // and reflections use.
         double scaled = cover * damage;
         SpecialAbility ability;
         // The ability is looked up from type and card only for units that have one.
         if (target.hasAbility()) ability = CardPicker.pickCard(target.getType(), target.getCardId());
         else ability = SpecialAbility.NONE;
         switch (ability) {
            // Reactive armour reacts only to heavy hits: penetration above 0.5, or a missile,
            // heavy, bunker-buster or napalm payload. A negative charge count means not yet set
            // and becomes 3. Each charge blocks one hit completely and emits effects; at zero
            // charges, hits pass unreduced.
            case REACTIVE_ARMOR: {
               if (shooter.penetration > 0.5
                     || ObjectEquality.m(shooter.getPayload(), "missile")
                     || ObjectEquality.m(shooter.getPayload(), "heavy")
                     || ObjectEquality.m(shooter.getPayload(), "bunker_buster")
                     || ObjectEquality.m(shooter.getPayload(), "napalm")) {
                  if (target.reactiveCharges < 0) {
                     target.reactiveCharges = 3;
                  }
                  if (target.reactiveCharges > 0) {
                     target.reactiveCharges = target.reactiveCharges - 1;
                     target.setAbilityUses(target.getAbilityUses() + 1);
                     target.damageBlocked += scaled;
                     MatchState matchArmor = this.world;
                     if (matchArmor != null) {
                        double hx = target.getPosition().getX();
                        double hy = UnitHelpers.heightAt(target, 0.8);
                        double hz = target.getPosition().getZ();
                        Vector3Snapshot snapshot = new Vector3Snapshot(hx, hy, hz);
                        matchArmor.emit(
                              new VfxBroadcast(
                                    "SHIELD_HIT",
                                    snapshot,
                                    null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    524284),
                              "vfx");
                     }
                     MatchState matchArmorMsg = this.world;
                     if (matchArmorMsg != null) {
                        matchArmorMsg.emit(
                              CapacityUtils.mapOf(
                                    MathUtils.pairOf(
                                          "text",
                                          FormatUtils.concat(
                                                "\u25c8 REACTIVE ARMOR: ",
                                                target.getDisplayName(),
                                                " ricocheted a shell (",
                                                target.reactiveCharges,
                                                " left)"))),
                              "narrative");
                     }
                     scaled = 0.0;
                  }
               }
               break;
            }
            // Phase shift blocks every hit while its window is open. Outside the window it
            // triggers once, when the unit is not already phased and the hit would leave health at
            // or below 15% of maximum, opening a 6-second window measured in nanoTime. Example:
            // max 1000, health 200 and a hit of 60 would leave 140, at most 150, so it triggers
            // and the hit is blocked.
            case PHASE_SHIFT: {
               long nowNanos = System.nanoTime();
               if (nowNanos < target.getPhaseUntil()) {
                  target.damageBlocked += scaled;
               } else {
                  if (target.isPhased()
                        || !(target.getHealth() - scaled <= target.getMaxHealth() * 0.15)) {
                     // No trigger: leaving the switch here keeps the damage unchanged.
                     break;
                  }
                  target.activatePhase();
                  target.setPhaseUntil(nowNanos + 6000000000L);
                  target.setAbilityUses(target.getAbilityUses() + 1);
                  target.damageBlocked += scaled;
                  MatchState matchPhase = this.world;
                  if (matchPhase != null) {
                     double hx = target.getPosition().getX();
                     double hy = UnitHelpers.heightAt(target, 0.8);
                     double hz = target.getPosition().getZ();
                     Vector3Snapshot snapshot = new Vector3Snapshot(hx, hy, hz);
                     matchPhase.emit(
                           new VfxBroadcast(
                                 "SMOKE_BURST",
                                 snapshot,
                                 null, null, null, null, null, null, null, null, null, null, null, null, null,
                                 524284),
                           "vfx");
                  }
                  MatchState matchPhaseMsg = this.world;
                  if (matchPhaseMsg != null) {
                     matchPhaseMsg.emit(
                           Easing.textEvent(
                                 "\u25c8 EMERGENCY PHASE-SHIFT: ",
                                 target.getDisplayName(),
                                 " phased out \u2014 invincible 6s!",
                                 "text"),
                           "narrative");
                  }
               }
               scaled = 0.0;
               break;
            }
            // Entrenchment needs the same heavy-hit test plus 2 seconds idle. It blocks 80% and
            // lets 20% through. Example: a hit of 100 becomes 20, with 80 counted as blocked.
            case ENTRENCHMENT:
               if ((shooter.penetration > 0.5
                     || ObjectEquality.m(shooter.getPayload(), "missile")
                     || ObjectEquality.m(shooter.getPayload(), "heavy")
                     || ObjectEquality.m(shooter.getPayload(), "bunker_buster")
                     || ObjectEquality.m(shooter.getPayload(), "napalm"))
                     && target.idleTime >= 2.0) {
                  target.setAbilityUses(target.getAbilityUses() + 1);
                  target.damageBlocked = scaled * 0.8 + target.damageBlocked;
                  scaled = 0.2 * scaled;
               }
               break;
            // The dome reflects a quarter of the damage onto the shooting unit, unless the shooter
            // is the target itself. The target still takes the full amount.
            case REFRACTION_DOME:
               if (lockedTarget != null && !ObjectEquality.m(lockedTarget.getId(), target.getId())) {
                  double reflect = 0.25 * scaled;
                  lockedTarget.setHealth(lockedTarget.getHealth() - reflect);
                  lockedTarget.damageTaken += reflect;
                  target.setAbilityUses(target.getAbilityUses() + 1);
                  target.damageBlocked += reflect;
                  MatchState matchDome = this.world;
                  if (matchDome != null) {
                     double hx = target.getPosition().getX();
                     double hy = UnitHelpers.heightAt(target, 0.8);
                     double hz = target.getPosition().getZ();
                     Vector3Snapshot snapshot = new Vector3Snapshot(hx, hy, hz);
                     matchDome.emit(
                           new VfxBroadcast(
                                 "SHIELD_HIT",
                                 snapshot,
                                 null, null, null, null, null, null, null, null, null, null, null, null, null,
                                 524284),
                           "vfx");
                  }
               }
               break;
            default:
               break;
         }
         // The shooting unit is credited with a landed hit whatever the damage.
         if (lockedTarget != null) {
            lockedTarget.setHitsLanded(lockedTarget.getHitsLanded() + 1);
         }
         // Health before the hit, kept for kill detection below.
         double healthBefore = target.getHealth();
         target.setHealth(target.getHealth() - scaled);
         target.damageTaken += scaled;
         // EMP stuns anything except a station, even when the damage was blocked.
         if (ObjectEquality.m(shooter.getPayload(), "emp")
               && !ObjectEquality.m(target.getType(), "station")) {
            target.stun();
            target.setStatus("STUNNED");
            MatchState matchEmp = this.world;
            if (matchEmp != null) {
               double hx = target.getPosition().getX();
               double hy = UnitHelpers.heightAt(target, 0.8);
               double hz = target.getPosition().getZ();
               Vector3Snapshot snapshot = new Vector3Snapshot(hx, hy, hz);
               matchEmp.emit(
                     new VfxBroadcast(
                           "SMOKE_BURST",
                           snapshot,
                           null, null, null, null, null, null, null, null, null, null, null, null, null,
                           524284),
                     "vfx");
            }
            MatchState matchEmpMsg = this.world;
            if (matchEmpMsg != null) {
               matchEmpMsg.emit(
                     Easing.textEvent(
                           "\u26a1 EMP DISRUPTION: ",
                           target.getDisplayName(),
                           " systems offline!",
                           "text"),
                     "narrative");
            }
         }
         // Corrosion adds a stack through applyCorrosion; while stacks exist, later hits see half
         // armour.
         if (ObjectEquality.m(shooter.getPayload(), "corrosive")) {
            target.applyCorrosion();
            MatchState matchCorr = this.world;
            if (matchCorr != null) {
               double hx = target.getPosition().getX();
               double hy = UnitHelpers.heightAt(target, 0.4);
               double hz = target.getPosition().getZ();
               Vector3Snapshot snapshot = new Vector3Snapshot(hx, hy, hz);
               matchCorr.emit(
                     new VfxBroadcast(
                           "SMOKE_BURST",
                           snapshot,
                           null, null, null, null, null, null, null, null, null, null, null, null, null,
                           524284),
                     "vfx");
            }
            MatchState matchCorrMsg = this.world;
            if (matchCorrMsg != null) {
               matchCorrMsg.emit(
                     Easing.textEvent(
                           "\ud83e\uddea CORROSION: ",
                           target.getDisplayName(),
                           " armour compromised!",
                           "text"),
                     "narrative");
            }
         }
         // Napalm leaves a patch of radius 5 for 300 ticks at 14 damage per second, owned by the
         // shooter's team. The burn pass skips units of the owning team.
         if (ObjectEquality.m(shooter.getPayload(), "napalm")) {
            ArrayList patches = this.burnPatches;
            double hitX = target.getPosition().getX();
            double hitZ = target.getPosition().getZ();
            String shooterTeam = shooter.getTeam();
            synchronized (patches) {
               patches.add(new PhysicsEngine.BurnPatch(hitX, hitZ, 5.0, 300, 14.0, shooterTeam));
            }
            MatchState matchNapalm = this.world;
            if (matchNapalm != null) {
               double hx = target.getPosition().getX();
               double hz = target.getPosition().getZ();
               Vector3Snapshot snapshot = new Vector3Snapshot(hx, 0.1, hz);
               Double decalSize = 2.0;
               matchNapalm.emit(
                     new VfxBroadcast(
                           "IMPACT_DECAL",
                           snapshot,
                           null, null, null, null, null, null,
                           decalSize,
                           null, null, null, null, null, null,
                           523260),
                     "vfx");
            }
            MatchState matchNapalmFx = this.world;
            if (matchNapalmFx != null) {
               double hx = target.getPosition().getX();
               double hy = target.getPosition().getY();
               double hz = target.getPosition().getZ();
               Vector3Snapshot snapshot = new Vector3Snapshot(hx, hy, hz);
               matchNapalmFx.emit(
                     new VfxBroadcast(
                           "SMOKE_BURST",
                           snapshot,
                           null, null, null, null, null, null, null, null, null, null, null, null, null,
                           524284),
                     "vfx");
            }
         }
         // A hit that brings a still-living target to zero health or below drops a weapon 15% of
         // the time. The target must carry a loadout entry containing "wpn_", and the part of the
         // entry before the first ':' names the weapon.
         if (target.getHealth() <= 0.0
               && !target.isDead()
               && !ObjectEquality.m(target.getType(), "projectile")
               && !ObjectEquality.m(target.getType(), "loot")
               && !ObjectEquality.m(target.getType(), "station")
               && GameRandom.DEFAULT.nextDouble() < 0.15) {
            Iterable iterable = target.loadout;
            ArrayList weapons = new ArrayList();
            for (Object o : iterable) {
               if (StringUtils2.contains((String) o, "wpn_")) {
                  weapons.add(o);
               }
            }
            if (!weapons.isEmpty()) {
               Random2 rng = GameRandom.DEFAULT;
               String weaponName = (String) StringUtils2.split(
                           (CharSequence) CollectionUtils.random(weapons, rng), new String[] {":"}, 0, 6)
                     .get(0);
               // The id is built from the target's first six characters and the wall-clock
               // milliseconds.
               String lootId = "loot_"
                     + StringUtils2.take(6, target.getId())
                     + "_"
                     + System.currentTimeMillis();
               MatchState matchLootH = this.world;
               double groundHeight;
               if (matchLootH != null) {
                  groundHeight = matchLootH.getGroundHeight(
                        target.getPosition().getX(), target.getPosition().getZ());
               } else {
                  groundHeight = 0.0;
               }
               // Spawns 1.2 above the higher of the target's height and the ground.
               Vec3 lootPos = Vec3.copy(
                     target.getPosition(), 0.0, Math.max(target.getPosition().getY(), groundHeight) + 1.2, 5);
               Unit loot = new Unit(
                     lootId, lootPos, null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
               // Loot bounces and slows, with restitution 0.45 and drag 0.8. It has 1 health, so
               // any hit destroys it.
               loot.setType("loot");
               loot.setPayload("loot_" + weaponName);
               loot.setHealth(1.0);
               loot.setMaxHealth(1.0);
               loot.setRadius(0.5);
               loot.setBodyHeight(2.0);
               loot.restitution = 0.45;
               loot.drag = 0.8;
               loot.lifetime = 45.0;
               // Tossed up at 3.5 with a random horizontal kick between −2 and 2 on each axis.
               loot.getVelocity().set(
                     rng.nextDoubleBetween(-2.0, 2.0), 3.5, rng.nextDoubleBetween(-2.0, 2.0));
               // The drop joins the map now and the slot array on the next rebuild; it lives 45
               // seconds.
               this.addUnit(loot);
               MatchState matchLootFx = this.world;
               if (matchLootFx != null) {
                  double lx = loot.getPosition().getX();
                  double ly = loot.getPosition().getY();
                  double lz = loot.getPosition().getZ();
                  Vector3Snapshot snapshot = new Vector3Snapshot(lx, ly, lz);
                  matchLootFx.emit(
                        new VfxBroadcast(
                              "LOOT_DROP",
                              snapshot,
                              null,
                              weaponName,
                              null, null, null, null, null, null, null, null,
                              integer,
                              null,
                              null,
                              507892),
                        "vfx");
               }
               MatchState matchLootMsg = this.world;
               if (matchLootMsg != null) {
                  matchLootMsg.emit(
                        CapacityUtils.mapOf(
                              MathUtils.pairOf(
                                    "text",
                                    Easing.concat(
                                          "\ud83c\udf81 WEAPON SALVAGE: ",
                                          target.getDisplayName(),
                                          " dropped ",
                                          weaponName,
                                          " on the field!"))),
                        "narrative");
               }
            }
         }
         // Knockback applies to anything except stations, buildings and city nodes. The shot's
         // horizontal velocity times pushScale is added, where pushScale = clamp(shooter weight /
         // target weight, 0, 3) × 0.4. Example: a 10-weight shot moving at 80 into a 100-weight
         // target adds 80 × 0.04 = 3.2.
         if (!ObjectEquality.m(target.getType(), "station")
               && !ObjectEquality.m(target.getType(), "destructible_building")
               && !ObjectEquality.m(target.getType(), "city_node")) {
            double pushScale = MathUtils.clamp(
                  shooter.getWeight() / target.getWeight(), 0.0, 3.0)
                  * 0.4;
            Vec3 tv = target.getVelocity();
            double tvx = tv.getX();
            tv.setX(shooter.getVelocity().getX() * pushScale + tvx);
            Vec3 tv2 = target.getVelocity();
            double tvz = tv2.getZ();
            tv2.setZ(shooter.getVelocity().getZ() * pushScale + tvz);
            boolean heavyType = (ObjectEquality.m(target.getType(), "tank")
                  || ObjectEquality.m(target.getType(), "goliath")
                  || ObjectEquality.m(target.getType(), "light_tank")
                  || ObjectEquality.m(target.getType(), "harvester")
                  || ObjectEquality.m(target.getType(), "missile")
                  || ObjectEquality.m(target.getType(), "silo")
                  || ObjectEquality.m(target.getType(), "cruise_missile"));
            // Light ground targets of weight 250 or less, not air and not in the heavy list, also
            // pop up by |shot vy| × pushScale × 0.5 + pushScale.
            if (!ObjectEquality.m(target.getType(), "air")
                  && !ObjectEquality.m(target.getType(), "interceptor")
                  && !heavyType
                  && target.getWeight() <= 250.0) {
               Vec3 tv3 = target.getVelocity();
               double tvy = tv3.getY();
               tv3.setY(Math.abs(shooter.getVelocity().getY()) * pushScale * 0.5 + pushScale + tvy);
            }
         }
         // A cruise missile shot down here is finished at once, with effects.
         if (ObjectEquality.m(target.getType(), "cruise_missile")
               && target.getHealth() <= 0.0) {
            target.setDead(true);
            target.setHealth(0.0);
            MatchState matchCm = this.world;
            if (matchCm != null) {
               Vec3 cmPos = target.getPosition();
               Vector3Snapshot snapshot = new Vector3Snapshot(cmPos.getX(), cmPos.getY(), cmPos.getZ());
               matchCm.emit(
                     new VfxBroadcast(
                           "DEATH_BURST",
                           snapshot,
                           null, null, null, null, null, null, null, null, null, null, null, null, null,
                           524284),
                     "vfx");
            }
            MatchState matchCmFx = this.world;
            if (matchCmFx != null) {
               Vec3 cmPos = target.getPosition();
               Vector3Snapshot snapshot = new Vector3Snapshot(cmPos.getX(), cmPos.getY(), cmPos.getZ());
               matchCmFx.emit(
                     new VfxBroadcast(
                           "WEAPON_IMPACT",
                           snapshot,
                           null,
                           "heavy",
                           null, null, null, null, null, null, null, null, null, null, null,
                           524276),
                     "vfx");
            }
            MatchState matchCmMsg = this.world;
            if (matchCmMsg != null) {
               matchCmMsg.emit(
                     CapacityUtils.mapOf(
                           MathUtils.pairOf(
                                 "text",
                                 "\ud83c\udfaf CRUISE MISSILE INTERCEPTED: Silo warhead neutralized in mid-air!")),
                     "narrative");
            }
         }
         boolean fireResult;
         // Missile and heavy shells also blast. The shooter's blastTier maps 0 to 0.6, 2 to 1.6 and
         // anything else, or a missing shooter or tier, to 1.0. Radius is 16 × scale and impulse 450
         // × scale; tier 2 gives 25.6 and 720. Blast damage equals the post-ability damage. The
         // target sits at the centre, so it takes this at full falloff on top of the direct hit.
         if (!ObjectEquality.m(shooter.getPayload(), "missile")
               && !ObjectEquality.m(shooter.getPayload(), "heavy")) {
            fireResult = false;
         } else {
            String shooterKey = shooter.label;
            int intValue;
            if (shooterKey != null) {
               Unit shooterUnit =
                     (Unit) this.unitsById.get(shooterKey);
               Integer integer1;
               if (shooterUnit != null) integer1 = shooterUnit.blastTier; else integer1 = null;
               intValue = integer1 != null ? integer1.intValue() : 1;
            } else {
               intValue = 1;
            }
            double blastScale;
            if (intValue != 0) {
               blastScale = intValue != 2 ? 1.0 : 1.6;
            } else {
               blastScale = 0.6;
            }
            // The blast centres on the target and excludes the shooting unit by id. applyBlast
            // emits its own impact effect, so fireResult suppresses the plain one below.
            this.applyBlast(
                  Vec3.copy(target.getPosition(), 0.0, 0.0, 7),
                  16.0 * blastScale,
                  blastScale * 450.0,
                  scaled * 1.0,
                  shooter.label);
            fireResult = true;
         }
         String shooterId = shooter.label;
         // Score and damage credit go to the shooting unit (the shot's label) unless it is the target.
         if (shooterId != null
               && !ObjectEquality.m(shooterId, target.getId())) {
            Unit shooterUnit =
                  (Unit) this.unitsById.get(shooterId);
            if (shooterUnit != null) {
               shooterUnit.setDamageScore(shooterUnit.getDamageScore() + scaled);
               shooterUnit.addScore(scaled, this.world);
               // A kill is the hit that takes the target to zero (a blast that does it credits its
               // own); a downed target is not killed again.
               if (healthBefore > 0.0 && healthBefore - scaled <= 0.0) {
                  // A credited kill on a unit of tier 3 or higher, or on a station, triggers time
                  // dilation and its effect.
                  if (target.getTier() >= 3
                        || ObjectEquality.m(target.getType(), "station")) {
                     MatchState matchDil = this.world;
                     if (matchDil != null) {
                        matchDil.triggerTimeDilation();
                     }
                     MatchState matchDilFx = this.world;
                     if (matchDilFx != null) {
                        Vec3 dp = target.getPosition();
                        Vector3Snapshot snapshot = new Vector3Snapshot(dp.getX(), dp.getY(), dp.getZ());
                        String dilTarget = target.getId();
                        String dilType = target.getType();
                        matchDilFx.emit(
                              new VfxBroadcast(
                                    "TIME_DILATION",
                                    snapshot,
                                    null,
                                    dilType,
                                    dilTarget,
                                    null, null, null, null, null, null, null, null, null, null,
                                    524260),
                              "vfx");
                     }
                  }
                  // Kill credit adds 500 score on top of the damage score.
                  shooterUnit.kills++;
                  shooterUnit.addScore(500.0, this.world);
                  String shooterType =
                        shooterUnit.getType().toLowerCase(Locale.ROOT);
                  shooterType.getClass();
                  // A harvester kill pulls standard projectiles of any team within 15 units of a
                  // point placed 0.85 from the harvester by its heading (x through sinOffset, z
                  // through cosine). Each is sent towards that point at speed 12.
                  if (ObjectEquality.m(shooterType, "harvester")) {
                     MatchState matchHarv = this.world;
                     if (matchHarv != null) {
                        String harvesterId = shooterUnit.getId();
                        Vec3 hp = target.getPosition();
                        Vector3Snapshot snapshot = new Vector3Snapshot(hp.getX(), hp.getY(), hp.getZ());
                        String victimId = target.getId();
                        Double heading = shooterUnit.getHeading();
                        matchHarv.emit(
                              new VfxBroadcast(
                                    "HARVESTER_IMPLOSION",
                                    snapshot,
                                    null,
                                    null,
                                    harvesterId,
                                    null, null, null, null, null, null, null, null,
                                    victimId,
                                    heading,
                                    131052),
                              "vfx");
                     }
                     MatchState matchHarvMsg = this.world;
                     if (matchHarvMsg != null) {
                        matchHarvMsg.emit(
                              Easing.textEvent(
                                    "ECONOMY THEFT: Harvester rendered ",
                                    target.getDisplayName(),
                                    " spawnless!",
                                    "text"),
                              "narrative");
                     }
                     double q = shooterUnit.getHeading();
                     double pullX = HashCombiner.sinOffset(
                           q, 0.85, shooterUnit.getPosition().getX());
                     double baseZ = shooterUnit.getPosition().getZ();
                     double pullZ = Math.cos(q) * 0.85 + baseZ;
                     double pullY = shooterUnit.getPosition().getY();
                     for (Object o : this.unitsById.values()) {
                        o.getClass();
                        Unit near = (Unit) o;
                        if (ObjectEquality.m(near.getType(), "projectile")
                              && ObjectEquality.m(near.getPayload(), "standard")) {
                           Vec3 nearPos = near.getPosition();
                           nearPos.getClass();
                           double dxN = nearPos.x - pullX;
                           double dyN = nearPos.y - pullY;
                           double dzN = nearPos.z - pullZ;
                           // 225 is 15 squared.
                           if (dzN * dzN + (dyN * dyN + dxN * dxN) < 225.0) {
                              Vec3 nearPos2 = near.getPosition();
                              nearPos2.getClass();
                              double offX = pullX - nearPos2.x;
                              double offY = pullY - nearPos2.y;
                              double offZ = pullZ - nearPos2.z;
                              Vec3 dirN =
                                    new Vec3(offX, offY, offZ).normalized();
                              near.getVelocity().set(
                                    dirN.getX() * 12.0,
                                    dirN.getY() * 12.0,
                                    dirN.getZ() * 12.0);
                           }
                        }
                     }
                  }
                  // A destroyed city node resets its hex on the map snapshot to no city and no
                  // owner, then rebroadcasts the map.
                  if (ObjectEquality.m(target.getType(), "city_node")) {
                     MatchState matchCity = this.world;
                     if (matchCity != null) {
                        Vec3 cityPos = target.getPosition();
                        Vector3Snapshot snapshot = new Vector3Snapshot(cityPos.getX(), cityPos.getY(), cityPos.getZ());
                        matchCity.emit(
                              new VfxBroadcast(
                                    "DEATH_BURST",
                                    snapshot,
                                    null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    524284),
                              "vfx");
                     }
                     MatchState matchCityMsg = this.world;
                     if (matchCityMsg != null) {
                        matchCityMsg.emit(
                              Easing.textEvent(
                                    "\ud83d\udea8 CATASTROPHIC COLLAPSE: ",
                                    target.getPayload(),
                                    " DESTROYED!",
                                    "text"),
                              "narrative");
                     }
                     long cityKey = HexMath.pointToHex(
                           target.getPosition().getX(), target.getPosition().getZ());
                     // The hex key packs q in the high 32 bits and r in the low 32.
                     int hexQ = (int) (cityKey >> 32);
                     int hexR = (int) cityKey;
                     MatchState matchMap = this.world;
                     if (matchMap != null) {
                        MapGen.MapSnapshot mapSnap =
                              matchMap.getMapSnapshot();
                        if (mapSnap != null) {
                           Iterable hexes = mapSnap.getHexes();
                           if (hexes != null) {
                              Iterator iterator = hexes.iterator();
                              Object o;
                              // Linear search for the matching hex. When none matches, nothing
                              // changes, but the map is still rebroadcast.
                              do {
                                 if (!iterator.hasNext()) {
                                    o = null;
                                    break;
                                 }
                                 o = iterator.next();
                                 MapGen.HexSnapshot hexSnap =
                                       (MapGen.HexSnapshot) o;
                                 if (hexSnap.getQ() == hexQ
                                       && hexSnap.getR() == hexR) {
                                    break;
                                 }
                              } while (true);
                              MapGen.HexSnapshot foundHex =
                                    (MapGen.HexSnapshot) o;
                              if (foundHex != null) {
                                 foundHex.setCityLevel(0);
                                 foundHex.setOwner(null);
                              }
                           }
                        }
                     }
                     MatchState matchFlush = this.world;
                     if (matchFlush != null) {
                        matchFlush.broadcastMapState();
                     }
                  }
                  // A destroyed building drops three scrap pickups at 120-degree steps (2.094
                  // radians). Each is placed 1.5 out (x through cosine, z through sinOffset),
                  // tossed outward at 1.5 and up at 3, and lives 60 seconds.
                  if (ObjectEquality.m(target.getType(), "destructible_building")) {
                     MatchState matchBld = this.world;
                     if (matchBld != null) {
                        Vec3 bp = target.getPosition();
                        Vector3Snapshot snapshot = new Vector3Snapshot(bp.getX(), bp.getY(), bp.getZ());
                        Double bldSize = 3.0;
                        matchBld.emit(
                              new VfxBroadcast(
                                    "DEBRIS_BURST",
                                    snapshot,
                                    null, null, null, null, null, null,
                                    bldSize,
                                    null, null, null, null, null, null,
                                    523260),
                              "vfx");
                     }
                     MatchState matchBldMsg = this.world;
                     if (matchBldMsg != null) {
                        matchBldMsg.emit(
                              CapacityUtils.mapOf(
                                    MathUtils.pairOf(
                                          "text",
                                          LocaleManager.translate(
                                                "g.collapse_building_destroyed_salvage"))),
                              "narrative");
                     }
                     MatchState matchBldGround = this.world;
                     double groundY;
                     if (matchBldGround != null) {
                        groundY = matchBldGround.getGroundHeight(
                              target.getPosition().getX(), target.getPosition().getZ());
                     } else {
                        groundY = 0.0;
                     }
                     for (int i4 = 0; i4 < 3; i4++) {
                        double angle = i4 * 2.094;
                        // Scrap ids combine the target's first four characters, the time and the
                        // index, so the three differ even within one millisecond.
                        String tag =
                              StringUtils2.take(4, target.getId());
                        long stamp = System.currentTimeMillis();
                        String scrapId = HashCombiner.appendAndBuild(
                              i4,
                              "_",
                              new StringBuilder("scrap_")
                                    .append(tag)
                                    .append("_")
                                    .append(stamp));
                        double sx = target.getPosition().getX();
                        double sxOff = Math.cos(angle) * 1.5 + sx;
                        double szOff = HashCombiner.sinOffset(
                              angle, 1.5, target.getPosition().getZ());
                        Vec3 scrapPos =
                              new Vec3(sxOff, groundY + 1.0, szOff);
                        Unit scrap = new Unit(
                              scrapId, scrapPos, null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
                        scrap.setType("loot");
                        scrap.setPayload("scrap_materials");
                        scrap.setHealth(1.0);
                        scrap.setMaxHealth(1.0);
                        scrap.setRadius(0.5);
                        scrap.setBodyHeight(2.0);
                        scrap.restitution = 0.45;
                        scrap.drag = 0.8;
                        scrap.lifetime = 60.0;
                        scrap.getVelocity().set(
                              Math.cos(angle) * 1.5,
                              3.0,
                              Math.sin(angle) * 1.5);
                        this.addUnit(scrap);
                        MatchState matchScrap = this.world;
                        if (matchScrap != null) {
                           double sX = scrap.getPosition().getX();
                           double sY = scrap.getPosition().getY();
                           double sZ = scrap.getPosition().getZ();
                           Vector3Snapshot snapshot =
                                 new Vector3Snapshot(sX, sY, sZ);
                           matchScrap.emit(
                                 new VfxBroadcast(
                                       "LOOT_DROP",
                                       snapshot,
                                       null, null, null, null, null, null, null, null, null, null,
                                       integer,
                                       null,
                                       null,
                                       507900),
                                 "vfx");
                        }
                     }
                  }
                  // With chain blasts enabled, a credited kill takes 1000 health from every other
                  // body within 20 units, of any team. No kills are credited for these; later
                  // health checks pick up the deaths.
                  MatchState matchCollapse = this.world;
                  if (matchCollapse != null
                        && matchCollapse.isChainBlastEnabled()) {
                     double cX = target.getPosition().getX();
                     double cY = target.getPosition().getY();
                     double cZ = target.getPosition().getZ();
                     Vector3Snapshot snapshot =
                           new Vector3Snapshot(cX, cY, cZ);
                     matchCollapse.emit(
                           new VfxBroadcast(
                                 "WEAPON_IMPACT",
                                 snapshot,
                                 null,
                                 "missile",
                                 null, null, null, null, null, null, null, null, null, null, null,
                                 524276),
                           "vfx");
                     Collection collection = this.unitsById.values();
                     collection.getClass();
                     for (Unit other : (Collection<Unit>) collection) {
                        if (!ObjectEquality.m(other, target)
                              && other.getPosition().distanceSquared(target.getPosition()) < 400.0) {
                           other.setHealth(other.getHealth() - 1000.0);
                        }
                     }
                  }
               }
            }
         }
         // Plain impact effect at the shot's position, sent only when no blast was applied.
         if (!fireResult) {
            MatchState matchImpact = this.world;
            if (matchImpact != null) {
               Vec3 ip = shooter.getPosition();
               Vector3Snapshot snapshot = new Vector3Snapshot(ip.getX(), ip.getY(), ip.getZ());
               String shooterWeapon = shooter.getPayload();
               String impactStyle =
                     shooterWeapon == null ? "standard" : shooterWeapon;
               matchImpact.emit(
                     new VfxBroadcast(
                           "WEAPON_IMPACT",
                           snapshot,
                           null,
                           impactStyle,
                           null, null, null, null, null, null, null, null, null, null, null,
                           524276),
                     "vfx");
            }
         }
         // Scatters random damage marks on the target; snapshot joins them into a comma-separated
         // string.
         int markCount = GameRandom.DEFAULT.nextIntBetween(3, 8);
         for (int i5 = 0; i5 < markCount; i5++) {
            target.damageMarks.add(GameRandom.DEFAULT.nextIntBetween(0, 256));
         }
      }
   }

   /**
    * Builds a projectile aimed from from towards to at the given speed, with name as its id. It is
    * not registered: the shot is simulated only once passed to addUnit.
    */
   public final Unit fireProjectile(
         Vec3 from, Vec3 to, double speed, double angleDeg, String name) {
      int fromX = (int) from.x;
      int fromZ = (int) from.z;
      int toX = (int) to.x;
      int toZ = (int) to.z;
      StringBuilder builder =
            StringBuilderAppender.builderOf(
                  "FIRE ", name, " type=projectile speed=", (int) speed, " from=(");
      StringBuilderAppender.appendPair(fromX, fromZ, ",", ") target=(", builder);
      Log.i(
            "BULLETTRACE", builder.append(toX).append(",").append(toZ).append(")").toString());
      // Without gravity, or with the target almost straight above or below, the shot flies in a
      // straight line at it.
      double gravity = this.config.getGlobal().getGravity();
      double dx = to.x - from.x;
      double dz = to.z - from.z;
      double dy = to.y - from.y;
      double horiz = Math.sqrt(dz * dz + dx * dx);
      Vec3 dir;
      if (horiz < 0.01 || gravity <= 0.0) {
         dir = to.minus(from).normalized();
      } else {
         double launchAngle;
         double speedSq = speed * speed;
         double gh = gravity * horiz;
         // Ballistic discriminant v⁴ − g(g·x² + 2·y·v²), for horizontal distance x and height
         // difference y. A negative value means the target is out of reach at this speed.
         double disc = speedSq * speedSq - (dy * 2.0 * speedSq + gh * horiz) * gravity;
         // Only angles 0, −15 and 5 ask for a computed arc; any other value is used as a literal
         // launch angle in degrees.
         if (angleDeg == 0.0 || angleDeg == -15.0 || angleDeg == 5.0) {
            // Low ballistic arc that reaches the target, 45 degrees when out of range.
            if (disc >= 0.0) {
               // Takes the lower of the two firing angles: atan((v² − √disc) / (g·x)). Example:
               // speed 20, gravity 10 and distance 20 on level ground give disc 120000 and about
               // 15 degrees, whose range, 400 × sin 30° / 10, is 20.
               launchAngle =
                     Math.atan2(speedSq - Math.sqrt(disc), gh);
            } else {
               launchAngle = 0.7853981633974483;
            }
         } else {
            launchAngle = Math.toRadians(angleDeg);
         }
         // Horizontal unit direction scaled by the cosine, with the sine as the vertical part, so
         // dir has length 1.
         double nx = dx / horiz;
         double nz = dz / horiz;
         double cos = Math.cos(launchAngle);
         dir = new Vec3(
               nx * cos, Math.sin(launchAngle), nz * cos);
      }
      Vec3 startPos =
            Vec3.copy(from, 0.0, 0.0, 7);
      Unit projectile = new Unit(
            name, startPos, null, 0.1, 0.0, 0.0, 0.2, "projectile", 0.0, null, -788);
      // No drag, so only gravity and wind change the shot's path in flight.
      projectile.drag = 0.0;
      double vx = dir.x * speed;
      double vy = dir.y * speed;
      double vz = dir.z * speed;
      projectile.vel.set(vx, vy, vz);
      return projectile;
   }

   /**
    * Refills unitSlots from the map when addUnit has marked it dirty. The unlocked check skips the
    * lock on most steps. The second check, under the map's monitor, makes a caller that lost a
    * race return without redoing the work.
    */
   public final void rebuildSlots() {
      if (!this.slotsDirty) {
         return;
      }
      synchronized (this.unitsById) {
         if (this.slotsDirty) {
            int size = this.unitsById.size();
            // Grows to twice the current size, leaving room before the next reallocation.
            if (size > this.unitSlots.length) {
               this.unitSlots = new Unit[size * 2];
            }
            int index = 0;
            for (Object o : this.unitsById.values()) {
               o.getClass();
               Unit unit = (Unit) o;
               this.unitSlots[index] = unit;
               index++;
            }
            // Slots past unitCount keep old references; no loop reads them.
            this.unitCount = index;
            this.slotsDirty = false;
            return;
         }
      }
   }

   /**
    * Advances the simulation by dt seconds. The phases run in order: rebuild and index, per-unit
    * update and integration, respawn, projectile sweep with hits, landed projectiles, loot pickup,
    * death bookkeeping and removal, then burn patches and smog. A unit killed in any phase stays
    * in the map until the removal pass, and later phases check isDead to skip it.
    */
   public final void step(double dt) {
      this.tick += 1L;
      long stepStart = System.nanoTime();
      this.profileSteerNanos = 0L;
      this.profileMoveNanos = 0L;
      this.profileTerrainNanos = 0L;
      this.profileEndNanos = 0L;
      // Rebuilding before indexing means units added since the last step are both indexed and
      // updated.
      this.rebuildSlots();
      this.spatialGrid.clear();
      this.stations.clear();
      int count = this.unitCount;
      // Only living units enter the grid, so dead units cannot be hit, pushed or pick anything up
      // this step.
      for (int i = 0; i < count; i++) {
         Unit unit = this.unitSlots[i];
         if (unit != null && !unit.isDead()) {
            this.spatialGrid.insert(unit);
            if (ObjectEquality.m(unit.getType(), "station")) {
               this.stations.add(unit);
            }
         }
      }
      long indexedNanos = System.nanoTime();
      int count1 = this.unitCount;
      for (int i = 0; i < count1; i++) {
         // Per-unit values, reset for every unit. steerBlend is the cruise missile's steering
         // rate. driveForce is the drive acceleration, kept only for projectiles, which skip the
         // config lookup.
         double steerBlend = 0.12;
         double driveForce = 25.0;
         Unit unit = this.unitSlots[i];
         if (unit == null || unit.isDead()) {
            continue;
         }
         unit.setAgeTicks(unit.getAgeTicks() + 1);
         long unitStart = System.nanoTime();
         Map partMap = unit.getPartHealth();
         // A missing tread entry counts as full health, 100.
         Double leftTread = (Double) partMap.get("L_TREAD");
         double leftHp;
         if (leftTread != null) leftHp = leftTread; else leftHp = 100.0;
         Double rightTread = (Double) unit.getPartHealth().get("R_TREAD");
         double rightHp;
         if (rightTread != null) rightHp = rightTread; else rightHp = 100.0;
         if (leftHp < 50.0
               || rightHp < 50.0) {
            // A damaged tread makes the unit drift towards the weaker side.
            double turn =
                  (rightHp - leftHp) / 100.0 * 0.12 * dt;
            // Example: left 20 and right 80 turn the heading by (80 − 20) / 100 × 0.12 = 0.072
            // radians per second, towards higher values.
            double heading = unit.getHeading();
            unit.setHeading(heading + turn);
            // Wraps the heading back into −π..π.
            while (unit.getHeading() < -3.141592653589793) {
               unit.setHeading(unit.getHeading() + 6.283185307179586);
            }
            while (unit.getHeading() > 3.141592653589793) {
               unit.setHeading(unit.getHeading() - 6.283185307179586);
            }
         }
         // A turret below half health scales the aim's vertical part to 40% every step, so the aim
         // quickly flattens towards level.
         Double turretHp = (Double) unit.getPartHealth().get("TURRET");
         if ((turretHp != null ? turretHp.doubleValue() : 100.0) < 50.0) {
            Vec3 aim = unit.aimDir;
            aim.setY(aim.getY() * 0.4);
         }
         // The speed multiplier is reset here every step: 0.3 if any leg, tread or propulsion part
         // is at 0, otherwise 1. The debug, passenger and slow factors below multiply this fresh
         // value, so the order of these steps matters.
         if (!unit.getPartHealth().isEmpty()) {
            Map partMap1 = unit.getPartHealth();
            float powerScale = 1.0F;
            Iterator iterator1 = partMap1.entrySet().iterator();
            while (iterator1.hasNext()) {
               Map.Entry entry = (Map.Entry) iterator1.next();
               if ((StringUtils2.contains(
                           (CharSequence) entry.getKey(), "LEG")
                     || StringUtils2.contains(
                           (CharSequence) entry.getKey(), "TREAD")
                     || ObjectEquality.m(entry.getKey(), "PROPULSION"))
                     && ((Number) entry.getValue()).doubleValue() <= 0.0) {
                  powerScale = 0.3F;
                  break;
               }
            }
            unit.setSpeedMultiplier(powerScale);
         } else {
            unit.setSpeedMultiplier(1.0F);
         }
         // A tank or goliath whose turret part reaches 0 loses the turret once and has its health
         // capped at 20% of maximum. It dies here if that leaves it at zero.
         if ((ObjectEquality.m(unit.getType(), "tank")
               || ObjectEquality.m(unit.getType(), "goliath"))
               && !unit.isTurretDestroyed()
               && !unit.getPartHealth().isEmpty()) {
            Double turretHp2 =
                  (Double) unit.getPartHealth().get("TURRET");
            if ((turretHp2 != null
                        ? turretHp2.doubleValue()
                        : 100.0)
                  <= 0.0
                  && !unit.isDead()) {
               unit.destroyTurret();
               unit.setHealth(
                     Math.min(unit.getHealth(), unit.getMaxHealth() * 0.2));
               MatchState matchSmoke = this.world;
               if (matchSmoke != null) {
                  matchSmoke.emit(
                        new VfxBroadcast(
                              "SMOKE_BURST",
                              new Vector3Snapshot(
                                    unit.getPosition().getX(),
                                    UnitHelpers.heightAt(unit, 1.0),
                                    unit.getPosition().getZ()),
                              null, null, null, null, null, null, null, null, null, null, null, null, null,
                              524284),
                        "vfx");
               }
               if (unit.getHealth() <= 0.0) {
                  unit.setDead(true);
               }
            }
         }
         MatchState matchTimeScale = this.world;
         if (matchTimeScale != null && matchTimeScale.isDebugEnabled()) {
            unit.setSpeedMultiplier(unit.speedMultiplier * 10.0F);
         }
         // Carrying a passenger halves speed.
         if (unit.passengerId != null) {
            unit.setSpeedMultiplier(unit.speedMultiplier * 0.5F);
         }
         float slow = unit.slowFactor;
         if (!(slow == 1.0F)) {
            unit.setSpeedMultiplier(slow * unit.speedMultiplier);
         }
         // Projectile bookkeeping before the sweep: ground contact within 0.15 of the surface, the
         // age limit and leaving a 250-unit radius from the origin each kill the shot.
         if (ObjectEquality.m(unit.getType(), "projectile")) {
            MatchState matchGround = this.world;
            double groundY;
            if (matchGround != null) {
               groundY = matchGround.getGroundHeight(
                     unit.getPosition().getX(), unit.getPosition().getZ());
            } else {
               groundY = 0.0;
            }
            if (unit.getPosition().getY() <= groundY + 0.15) {
               unit.setDead(true);
               String unitName = unit.getId();
               int ix = (int) unit.getPosition().getX();
               int iz = (int) unit.getPosition().getZ();
               String weaponType = unit.getPayload();
               Log.i(
                     "BULLETTRACE",
                     StringBuilderAppender.builderOf(
                                 "GROUND_MISS ",
                                 unitName,
                                 " at (",
                                 ix,
                                 ",")
                           .append(iz)
                           .append(") wt=")
                           .append(weaponType)
                           .toString());
               MatchState matchMiss = this.world;
               if (matchMiss != null) {
                  String missStyle;
                  VfxBroadcast broadcast;
                  broadcast = new VfxBroadcast(
                              "GROUND_MISS",
                              new Vector3Snapshot(
                                    unit.getPosition().getX(), groundY, unit.getPosition().getZ()),
                              null,
                              (missStyle = unit.getPayload()) == null ? "standard" : missStyle,
                              null, null, null, null, null, null, null, null, null, null, null,
                              524276);
                  matchMiss.emit(broadcast, "vfx");
               }
            }
            // getMaxAgeTicks bounds flight time in ticks.
            if (unit.getAgeTicks() > unit.getMaxAgeTicks()) {
               unit.setDead(true);
            }
            // 62500 is 250 squared.
            if (unit.getPosition().lengthSquared() > 62500.0) {
               unit.setDead(true);
            }
            // Homing shots move their velocity 35% of the way towards 38 units per second straight
            // at a living target, every step. Example: a shot at rest gains 13.3 along the line on
            // its first step.
            String shotTarget = unit.getTargetId();
            if (shotTarget != null) {
               Unit homing =
                     (Unit) this.unitsById.get(shotTarget);
               if (homing != null && !homing.isDead()) {
                  Vec3 toHoming = homing.getPosition()
                        .minus(unit.getPosition())
                        .normalized();
                  Vec3 steer = unit.getVelocity();
                  double sx = steer.getX();
                  steer.setX(
                        (toHoming.getX() * 38.0 - unit.getVelocity().getX()) * 0.35
                              + sx);
                  Vec3 steer2 = unit.getVelocity();
                  double sy = steer2.getY();
                  steer2.setY(
                        (toHoming.getY() * 38.0 - unit.getVelocity().getY()) * 0.35
                              + sy);
                  Vec3 steer3 = unit.getVelocity();
                  double sz = steer3.getZ();
                  steer3.setZ(
                        (toHoming.getZ() * 38.0 - unit.getVelocity().getZ()) * 0.35
                              + sz);
               }
            }
         }
         // Labelled so that a station refuel can leave the fuel logic early.
         steerSection:
         {
            if (!ObjectEquality.m(unit.getType(), "projectile")) {
               // Time spent up to this point is booked to the steer profile.
               long steerElapsed = this.profileSteerNanos;
               this.profileSteerNanos =
                     System.nanoTime() - unitStart + steerElapsed;
               unitStart = System.nanoTime();
               // With tethers enabled, flying aircraft drop a trail point whenever they are more
               // than 2 units from the last one, and keep the latest 48.
               if (SubsystemProbe.airTetherEnabled
                     && (ObjectEquality.m(unit.getType(), "air")
                           || ObjectEquality.m(unit.getType(), "interceptor"))
                     && !ObjectEquality.m(unit.getStatus(), "GROUNDED")) {
                  if (unit.getTrail().isEmpty()
                        || ((Vec3) CollectionUtils.last(unit.getTrail()))
                              .distanceSquared(unit.getPosition())
                              > 4.0) {
                     unit.getTrail().add(
                           Vec3.copy(
                                 unit.getPosition(), 0.0, 0.0, 7));
                  }
                  if (unit.getTrail().size() > 48) {
                     unit.getTrail().remove(0);
                  }
                  // A station within 12 units that is neutral or on the unit's team refuels it
                  // fully and skips this step's drain.
                  int stationCount = this.stations.size();
                  for (int s = 0; s < stationCount; s++) {
                     Object o = this.stations.get(s);
                     o.getClass();
                     Unit station = (Unit) o;
                     if ((station.getTeam() == null
                                 || ObjectEquality.m(
                                       station.getTeam(), unit.getTeam()))
                           && station.getPosition().distanceSquared(unit.getPosition()) < 144.0) {
                        unit.setFuel(unit.getMaxFuel());
                        break steerSection;
                     }
                  }
                  // Otherwise fuel drains 2 per second, floored at 0.
                  unit.setFuel(
                        Math.max(
                              0.0, unit.getFuel() - dt * 2.0));
                  if (unit.getFuel() <= 0.0) {
                     MatchState matchFuel = this.world;
                     AiEngine ai;
                     ConcurrentHashMap fuelMap;
                     BodyAiState fuelState;
                     if (matchFuel != null && (ai = matchFuel.getCommandDispatcher()) != null && (fuelMap = ai.getUnits()) != null) {
                        fuelState =
                              (BodyAiState) fuelMap.get(unit.getId());
                     } else {
                        fuelState = null;
                     }
                     // Out of fuel, an aircraft with queued orders keeps flying but loses 3 health
                     // per second. Without orders it is switched to GROUNDED once, which stops its
                     // flight and tether handling.
                     if (fuelState != null
                           && fuelState.getQueuedOrders() > 0) {
                        unit.setHealth(unit.getHealth() - dt * 3.0);
                        if (unit.getHealth() <= 0.0) {
                           unit.setDead(true);
                        }
                     } else if (fuelState != null
                           && fuelState.getState()
                                 != ActionState.GROUNDED) {
                        fuelState.setState(
                              ActionState.GROUNDED);
                        unit.setStatus("GROUNDED");
                        unit.setFlying(false);
                        matchFuel.emit(
                              Easing.textEvent(
                                    "\u26fd ",
                                    unit.getDisplayName(),
                                    " OUT OF FUEL \u2014 EMERGENCY LANDING (refueling, vulnerable)",
                                    "text"),
                              "narrative");
                     }
                     // Smoke every 30 ticks while the tank is empty.
                     if (this.tick % 30L == 0L) {
                        MatchState matchFuelFx = this.world;
                        if (matchFuelFx != null) {
                           matchFuelFx.emit(
                                 new VfxBroadcast(
                                       "SMOKE_BURST",
                                       new Vector3Snapshot(
                                             unit.getPosition().getX(),
                                             unit.getPosition().getY(),
                                             unit.getPosition().getZ()),
                                       null, null, null, null, null, null, null, null, null, null, null, null, null,
                                       524284),
                                 "vfx");
                        }
                     }
                  }
               } else if (!ObjectEquality.m(unit.getType(), "air")) {
                  // Every non-projectile body not of type "air" regains 2% of its maximum fuel per
                  // step, not per second. This includes interceptors whenever the tether branch
                  // above did not apply.
                  double maxFuel = unit.getMaxFuel();
                  double curFuel = unit.getFuel();
                  unit.setFuel(
                        Math.min(
                              maxFuel,
                              unit.getMaxFuel() * 0.02 + curFuel));
               }
            }
         }
         // Enemies standing on an aircraft's supply trail cut it and drain fuel.
         if (SubsystemProbe.airTetherEnabled && this.tick % 8L == (long) (unit.getId().hashCode() & 7) && (ObjectEquality.m(unit.getType(), "air") || ObjectEquality.m(unit.getType(), "interceptor")) && !unit.getTrail().isEmpty()) {
            // Runs for each aircraft on one tick in eight, chosen by its id hash, to spread the
            // cost. The first living enemy within 100 units that stands within 2 units of a trail
            // point cuts the trail just before that point and takes 25 fuel. There is at most one
            // cut per check.
            int tetherCount = this.unitCount;
            tetherLoop:
            for (int j = 0; j < tetherCount; j++) {
               Unit enemy = this.unitSlots[j];
               if (enemy != null && !ObjectEquality.m(enemy.getTeam(), unit.getTeam()) && !enemy.isDead() && !ObjectEquality.m(enemy.getType(), "projectile") && enemy.getPosition().distanceSquared(unit.getPosition()) < 10000.0) {
                  Iterator iterator = unit.getTrail().iterator();
                  int cutIndex = 0;
                  boolean found = false;
                  while (iterator.hasNext()) {
                     Vec3 trail = (Vec3) iterator.next();
                     if (trail.distanceSquared(enemy.getPosition()) < 4.0) {
                        found = true;
                        break;
                     }
                     cutIndex++;
                  }
                  if (found) {
                     // The kept part is a new list of the points before the cut.
                     unit.setTrail(CollectionUtils.toMutableList(unit.getTrail().subList(0, cutIndex)));
                     double fuelLeft = unit.getFuel() - 25.0;
                     Unit cutter = enemy;
                     unit.setFuel(Math.max(0.0, fuelLeft));
                     MatchState matchCut = this.world;
                     if (matchCut != null) {
                        matchCut.emit(
                              CapacityUtils.mapOf(
                                    MathUtils.pairOf(
                                          "text",
                                          Easing.concat(
                                                "SUPPLY CUT: ",
                                                cutter.getDisplayName(),
                                                " severed ",
                                                unit.getDisplayName(),
                                                "'s fuel line!"))),
                              "narrative");
                     }
                     MatchState matchCutFx = this.world;
                     if (matchCutFx != null) {
                        matchCutFx.emit(
                              new VfxBroadcast(
                                    "SMOKE_BURST",
                                    new Vector3Snapshot(
                                          cutter.getPosition().getX(),
                                          cutter.getPosition().getY(),
                                          cutter.getPosition().getZ()),
                                    null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    524284),
                              "vfx");
                     }
                     break tetherLoop;
                  }
               }
            }
         }
         if ((ObjectEquality.m(unit.getType(), "air")
               || ObjectEquality.m(unit.getType(), "interceptor"))
               && !unit.isDead()
               && !ObjectEquality.m(unit.getStatus(), "GROUNDED")) {
            double ux = unit.getVelocity().getX();
            double uxSq = unit.getVelocity().getX() * ux;
            double uz = unit.getVelocity().getZ();
            // A horizontal speed under 10 (100 is its square) triggers the circling force. Its x
            // part is 15 × cosine of an angle that advances 0.02 radians per tick of age, and its
            // z part comes from sinOffset of the same angle.
            if (unit.getVelocity().getZ() * uz + uxSq < 100.0) {
               // Slow aircraft circle instead of hovering in place.
               double wob = unit.getAgeTicks() * 0.02;
               Vec3 wobVec = unit.getForce();
               double wobX = wobVec.getX();
               wobVec.setX(Math.cos(wob) * 15.0 + wobX);
               Vec3 wobVec2 = unit.getForce();
               wobVec2.setZ(
                     HashCombiner.sinOffset(wob, 15.0, wobVec2.getZ()));
            }
         }
         // Harvesters and missiles that are not independent ride on a host: the first living
         // same-team infantry or goliath without a passenger, in map order.
         if ((ObjectEquality.m(unit.getType(), "harvester")
               || ObjectEquality.m(unit.getType(), "missile"))
               && !unit.isIndependent()) {
            if (unit.hostId == null) {
               Collection collection = this.unitsById.values();
               collection.getClass();
               Iterator iterator = ((Iterable) collection).iterator();
               Object o;
               while (true) {
                  if (!iterator.hasNext()) {
                     o = null;
                     break;
                  }
                  o = iterator.next();
                  Unit candidate = (Unit) o;
                  if (!ObjectEquality.m(
                              candidate.getTeam(), unit.getTeam())
                        || ObjectEquality.m(
                              candidate.getId(), unit.getId())
                        || (!ObjectEquality.m(
                                    candidate.getType(), "infantry")
                              && !ObjectEquality.m(
                                    candidate.getType(), "goliath"))
                        || candidate.passengerId != null
                        || candidate.isDead()) {
                     continue;
                  }
                  break;
               }
               Unit host = (Unit) o;
               if (host != null) {
                  unit.hostId = host.getId();
                  host.passengerId = unit.getId();
               }
            }
            // While the host lives, the rider sits at half the host's height with no velocity and
            // the host is set to 0.4 speed. When the host is gone, the rider is freed and marked
            // hostLost.
            String hostId = unit.hostId;
            if (hostId != null) {
               Unit host =
                     (Unit) this.unitsById.get(hostId);
               if (host == null || host.isDead()) {
                  unit.hostId = null;
                  unit.hostLost = true;
               } else {
                  unit.getPosition().set(
                        host.getPosition().getX(),
                        UnitHelpers.heightAt(host, 0.5),
                        host.getPosition().getZ());
                  unit.getVelocity().set(0.0, 0.0, 0.0);
                  unit.setFlying(false);
                  host.setSpeedMultiplier(0.4F);
               }
            }
         }
         // Out-of-bounds check for living units other than projectiles, loot and stations, by hex
         // distance from the centre against the map radius. Units outside take 12 damage per
         // second and spark every 30 match ticks.
         if (SubsystemProbe.isOobEnabled() && !unit.isDead() && !ObjectEquality.m(unit.getType(), "projectile") && (!ObjectEquality.m(unit.getType(), "loot") && !ObjectEquality.m(unit.getType(), "station"))) {
            MatchState matchOob = this.world;
            boolean outside;
            if (matchOob != null) {
               long oobKey = HexMath.pointToHex(
                     unit.getPosition().getX(), unit.getPosition().getZ());
               int hq = (int) (oobKey >> 32);
               int hr = (int) oobKey;
               int absQ = Math.abs(hq);
               int absR = Math.abs(hr) + absQ;
               // Hex distance from the map centre.
               int dist = (Math.abs(hq + hr) + absR) / 2;
               if (dist > matchOob.getMapRadius()) {
                  outside = true;
               } else {
                  outside = false;
               }
            } else {
               outside = false;
            }
            unit.setOutOfBounds(outside);
            if (outside) {
               unit.setHealth(unit.getHealth() - dt * 12.0);
               MatchState matchDot = this.world;
               if ((matchDot != null
                           ? matchDot.getTickCount()
                           : 0L)
                     % 30L
                     == 0L) {
                  MatchState matchDotFx = this.world;
                  if (matchDotFx != null) {
                     matchDotFx.emit(
                           new VfxBroadcast(
                                 "DOT_SPARK",
                                 new Vector3Snapshot(
                                       unit.getPosition().getX(),
                                       UnitHelpers.heightAt(unit, 0.6),
                                       unit.getPosition().getZ()),
                                 null, null, null, null, null, null, null, null, null, null, null, null, null,
                                 524284),
                           "vfx");
                  }
               }
               if (unit.getHealth() <= 0.0) {
                  unit.setDead(true);
               }
            }
         }
         // Time from the steer mark to here is booked to the move profile.
         long moveBefore = this.profileMoveNanos;
         this.profileMoveNanos = System.nanoTime() - unitStart + moveBefore;
         long terrainNanos = System.nanoTime();
         MatchState matchMove;
         // Living, ungarrisoned ground bodies report their position and cargo to the mine layer.
         // Harvesters also register their id hash and collect salvage at their position.
         if (!unit.isDead() && !unit.isGarrisoned() && !ObjectEquality.m(unit.getType(), "projectile") && !ObjectEquality.m(unit.getType(), "station") && !ObjectEquality.m(unit.getType(), "loot") && (matchMove = this.world) != null) {
            MineLayerSystem oreTable = matchMove.mineLayer();
            int cargo = unit.getCargo();
            float ox = (float) unit.getPosition().getX();
            Vec3 oz = unit.getPosition();
            oreTable.updatePosition(
                  ox,
                  (float) oz.getZ(),
                  cargo);
            if (ObjectEquality.m(unit.getType(), "harvester")) {
               int hashCode = unit.getId().hashCode();
               matchMove.getTrackedTargets().put(
                     hashCode, unit.getId());
               matchMove.mineLayer().markHarvester(hashCode);
               SalvageTracker value = (SalvageTracker) matchMove.turretLazy.getValue();
               int cargo2 = unit.getCargo();
               value.collectSalvage(
                     (float) unit.getPosition().getX(),
                     (float) unit.getPosition().getZ(),
                     hashCode,
                     cargo2);
            }
         }
         // Reload counts down in seconds and refills to maxAmmo when done.
         if (unit.reloading) {
            unit.reloadTimer -= dt;
            if (unit.reloadTimer <= 0.0) {
               unit.setReloading(false);
               unit.setAmmo(unit.maxAmmo);
            }
         }
         // Flying aircraft hover. The target height is the ground plus hoverAltitude, with a ±1.2
         // sine bob, and the position moves 8% of the gap each step. Vertical velocity is cleared
         // so that integration adds only this step's gravity and force.
         if ((ObjectEquality.m(unit.getType(), "air") || ObjectEquality.m(unit.getType(), "interceptor")) && !unit.isDead() && !ObjectEquality.m(unit.getStatus(), "RECALLING") && !ObjectEquality.m(unit.getStatus(), "GROUNDED")) {
            MatchState matchHover = this.world;
            double hoverBase = (matchHover != null ? matchHover.getGroundHeight(unit.getPosition().getX(), unit.getPosition().getZ()) : 0.0) + unit.hoverAltitude;
            double hoverY = Math.sin(this.tick * 0.04) * 1.2 + hoverBase;
            Vec3 hp = unit.getPosition();
            double hpY = hp.getY();
            hp.setY((hoverY - unit.getPosition().getY()) * 0.08 + hpY);
            unit.getVelocity().setY(0.0);
         }
         // A cruise missile dies when its health is gone or after 480 ticks.
         if (ObjectEquality.m(unit.getType(), "cruise_missile") && !unit.isDead() && (unit.getHealth() <= 0.0 || unit.getAgeTicks() > 480)) {
            unit.setDead(true);
            unit.setHealth(0.0);
            MatchState matchCmDead = this.world;
            if (matchCmDead != null) {
               matchCmDead.emit(
                     new VfxBroadcast(
                           "DEATH_BURST",
                           new Vector3Snapshot(
                                 unit.getPosition().getX(),
                                 unit.getPosition().getY(),
                                 unit.getPosition().getZ()),
                           null, null, null, null, null, null, null, null, null, null, null, null, null,
                           524284),
                     "vfx");
            }
            MatchState matchCmHeavy = this.world;
            if (matchCmHeavy != null) {
               matchCmHeavy.emit(
                     new VfxBroadcast(
                           "WEAPON_IMPACT",
                           new Vector3Snapshot(
                                 unit.getPosition().getX(),
                                 unit.getPosition().getY(),
                                 unit.getPosition().getZ()),
                           null,
                           "heavy",
                           null, null, null, null, null, null, null, null, null, null, null,
                           524276),
                     "vfx");
            }
            MatchState matchCmMsg = this.world;
            if (matchCmMsg != null) {
               matchCmMsg.emit(
                     CapacityUtils.mapOf(
                           MathUtils.pairOf(
                                 "text",
                                 "\ud83c\udfaf CRUISE MISSILE DESTROYED: Warhead intercepted and neutralized!")),
                     "narrative");
            }
         }
         // Guidance for a live cruise missile: arm after 20 ticks once more than 3 above the
         // ground, keep or reacquire a target, steer, and detonate on contact or proximity.
         if (ObjectEquality.m(unit.getType(), "cruise_missile") && !unit.isDead()) {
            unit.setFlying(true);
            MatchState matchCruise = this.world;
            double groundCruise;
            if (matchCruise != null) {
               groundCruise = matchCruise.getGroundHeight(
                     unit.getPosition().getX(), unit.getPosition().getZ());
            } else {
               groundCruise = 0.0;
            }
            if (unit.getAgeTicks() > 20
                  && unit.getPosition().getY() > groundCruise + 3.0) {
               unit.arm();
            }
            boolean armed = unit.isArmed();
            String lockId = unit.getTargetId();
            Unit lockTarget;
            if (lockId != null) lockTarget = (Unit) this.unitsById.get(lockId); else lockTarget = null;
            // Reacquires when the lock is missing, dead or on its own team. The new target is the
            // nearest living non-projectile enemy by horizontal distance, or none.
            if (lockTarget == null
                  || lockTarget.isDead()
                  || ObjectEquality.m(
                        lockTarget.getTeam(), unit.getTeam())) {
               lockTarget = null;
               double bestD = Double.MAX_VALUE;
               for (Object o : this.unitsById.values()) {
                  o.getClass();
                  Unit cand = (Unit) o;
                  if (!ObjectEquality.m(
                              cand.getTeam(), unit.getTeam())
                        && !cand.isDead()
                        && !ObjectEquality.m(
                              cand.getType(), "projectile")) {
                     double cdx = cand.getPosition().getX()
                           - unit.getPosition().getX();
                     double cdxSq =
                           (cand.getPosition().getX() - unit.getPosition().getX())
                                 * cdx;
                     double cdz = cand.getPosition().getZ()
                           - unit.getPosition().getZ();
                     double cdSq =
                           (cand.getPosition().getZ() - unit.getPosition().getZ())
                                 * cdz
                                 + cdxSq;
                     if (cdSq < bestD) {
                        bestD = cdSq;
                        lockTarget = cand;
                     }
                  }
               }
               unit.setTargetId(
                     lockTarget != null
                           ? lockTarget.getId()
                           : null);
            }
            double cruiseFloor;
            // Boost phase for the first 20 ticks: climb at 22 and shed 20% of horizontal speed per
            // step.
            if (unit.getAgeTicks() <= 20) {
               Vec3 cv = unit.getVelocity();
               cv.setX(cv.getX() * 0.8);
               Vec3 cv2 = unit.getVelocity();
               cv2.setZ(cv2.getZ() * 0.8);
               unit.getVelocity().setY(22.0);
               cruiseFloor = groundCruise;
            } else if (lockTarget != null) {
               MatchState matchLock = this.world;
               double lockGround;
               if (matchLock != null) {
                  lockGround = matchLock.getGroundHeight(
                        lockTarget.getPosition().getX(),
                        lockTarget.getPosition().getZ());
               } else {
                  lockGround = 0.0;
               }
               // Guided phase. lockBlend is the horizontal distance divided by 45, clamped to
               // 0..1. Airborne targets are aimed at their own height at speed 95. For ground
               // targets, lerpOffset derives the aim height from the cruise height (16 above the
               // higher ground) and a point 0.4 up the target, and the speed cap from 25 and 80,
               // both weighted by lockBlend.
               double hypot = Math.hypot(
                     lockTarget.getPosition().getX()
                           - unit.getPosition().getX(),
                     lockTarget.getPosition().getZ()
                           - unit.getPosition().getZ());
               boolean airLock =
                     airborneTypes.contains(
                           lockTarget.getType());
               double lockBlend = MathUtils.clamp(
                     hypot / 45.0, 0.0, 1.0);
               double lockY;
               double lockDist;
               if (airLock) {
                  lockY = lockTarget.getPosition().getY();
                  lockDist = hypot;
               } else {
                  lockDist = hypot;
                  lockY = UnitHelpers.heightAt(lockTarget, 0.4);
               }
               double desiredY = lockY;
               double climbY = Math.max(
                           groundCruise, lockGround)
                     + 16.0;
               if (!airLock) {
                  desiredY =
                        StringBuilderAppender.lerpOffset(
                              climbY, desiredY, lockBlend, desiredY);
               }
               double ldx = lockTarget.getPosition().getX()
                     - unit.getPosition().getX();
               double ldy = desiredY - unit.getPosition().getY();
               double ldz = lockTarget.getPosition().getZ()
                     - unit.getPosition().getZ();
               double ldist = Math.sqrt(ldz * ldz + (ldy * ldy + ldx * ldx));
               double ldistSafe;
               if (ldist < 0.001) ldistSafe = 0.001; else ldistSafe = ldist;
               double speedCap;
               if (airLock) speedCap = 95.0; else speedCap = StringBuilderAppender.lerpOffset(1.0, lockBlend, 25.0, 80.0);
               int age = unit.getAgeTicks();
               cruiseFloor = groundCruise;
               // Steering tightens from 0.12 to 0.25 per step after 35 ticks.
               if (age >= 35) steerBlend = 0.25;
               // Velocity moves steerBlend of the way towards speedCap along the line to the aim
               // point.
               Vec3 cs = unit.getVelocity();
               double csx = cs.getX();
               cs.setX(
                     (ldx / ldistSafe * speedCap - unit.getVelocity().getX()) * steerBlend
                           + csx);
               Vec3 cs2 = unit.getVelocity();
               double csy = cs2.getY();
               cs2.setY(
                     (ldy / ldistSafe * speedCap - unit.getVelocity().getY()) * steerBlend
                           + csy);
               Vec3 cs3 = unit.getVelocity();
               double csz = cs3.getZ();
               cs3.setZ(
                     (ldz / ldistSafe * speedCap - unit.getVelocity().getZ()) * steerBlend
                           + csz);
               unit.setHeading(Math.atan2(ldx, ldz));
               // Within 40 units of a ground target, the missile starts its dive once, with an
               // effect.
               if (!unit.isDiving()
                     && lockDist < 40.0
                     && !airLock) {
                  unit.startDive();
                  MatchState matchDive = this.world;
                  if (matchDive != null) {
                     matchDive.emit(
                           new VfxBroadcast(
                                 "MISSILE_DIVE",
                                 new Vector3Snapshot(
                                       unit.getPosition().getX(),
                                       unit.getPosition().getY(),
                                       unit.getPosition().getZ()),
                                 null, null, null, null, null, null, null, null, null, null, null, null, null,
                                 524284),
                           "vfx");
                  }
               }
            } else {
               // With no target it holds 16 above the ground, setting vertical speed to a quarter
               // of the height error.
               cruiseFloor = groundCruise;
               unit.getVelocity()
                     .setY(
                           (cruiseFloor + 16.0 - unit.getPosition().getY()) * 0.25);
            }
            // Trail smoke every 8 ticks of age.
            if (unit.getAgeTicks() % 8L == 0L) {
               MatchState matchTrail = this.world;
               if (matchTrail != null) {
                  matchTrail.emit(
                        new VfxBroadcast(
                              "SMOKE_BURST",
                              new Vector3Snapshot(
                                    unit.getPosition().getX(),
                                    unit.getPosition().getY(),
                                    unit.getPosition().getZ()),
                              null, null, null, null, null, null, null, null, null, null, null, null, null,
                              524284),
                        "vfx");
               }
            }
            boolean lockAir = lockTarget != null
                  && airborneTypes.contains(lockTarget.getType());
            boolean longFlight = unit.getAgeTicks() > 1200;
            // Detonates only when armed, and only when it is within 1.2 of the floor (unless
            // locked on an airborne target), when shouldDetonate says so, or after 1200 ticks.
            boolean detonate = armed
                  && (!lockAir
                        && unit.getPosition().getY()
                              <= cruiseFloor + 1.2
                        || unit.shouldDetonate()
                        || longFlight);
            // Proximity fuse: any living enemy body within 8 units if airborne, or 4.5 otherwise,
            // sets it off.
            if (armed && !detonate) {
               for (Object o : this.unitsById.values()) {
                  o.getClass();
                  Unit cand = (Unit) o;
                  if (!cand.isDead()
                        && cand != unit
                        && !ObjectEquality.m(
                              cand.getTeam(), unit.getTeam())
                        && !ObjectEquality.m(
                              cand.getType(), "projectile")) {
                     double cdx =
                           cand.getPosition().getX()
                                 - unit.getPosition().getX();
                     double cdy =
                           cand.getPosition().getY()
                                 - unit.getPosition().getY();
                     double cdz =
                           cand.getPosition().getZ()
                                 - unit.getPosition().getZ();
                     double blastR =
                           airborneTypes.contains(
                                 cand.getType())
                                 ? 8.0
                                 : 4.5;
                     if (cdz * cdz
                                 + (cdy * cdy + cdx * cdx)
                           < blastR * blastR) {
                        detonate = true;
                        break;
                     }
                  }
               }
            }
            // Detonation makes a 25-radius blast with 2500 impulse and 1800 damage credited to the
            // squad id. It also leaves a 15-radius fire patch lasting 600 ticks at 50 damage per
            // second, owned by the missile's team. applyBlast excludes any unit whose id equals
            // the squad id.
            if (detonate) {
               this.applyBlast(
                     Vec3.copy(
                           unit.getPosition(), 0.0, 0.0, 7),
                     25.0,
                     2500.0,
                     1800.0,
                     unit.getSquadId());
               synchronized (this.burnPatches) {
                  this.burnPatches.add(
                        new PhysicsEngine.BurnPatch(
                              unit.getPosition().getX(),
                              unit.getPosition().getZ(),
                              15.0,
                              600,
                              50.0,
                              unit.getTeam()));
               }
               MatchState matchBoom = this.world;
               if (matchBoom != null) {
                  matchBoom.emit(
                        new VfxBroadcast(
                              "WEAPON_IMPACT",
                              new Vector3Snapshot(
                                    unit.getPosition().getX(),
                                    unit.getPosition().getY(),
                                    unit.getPosition().getZ()),
                              null,
                              "heavy",
                              null, null, null, null, null, null, null, null, null, null, null,
                              524276),
                        "vfx");
               }
               MatchState matchBoomDecal = this.world;
               if (matchBoomDecal != null) {
                  matchBoomDecal.emit(
                        new VfxBroadcast(
                              "IMPACT_DECAL",
                              new Vector3Snapshot(
                                    unit.getPosition().getX(),
                                    0.1,
                                    unit.getPosition().getZ()),
                              null, null, null, null, null, null,
                              Double.valueOf(5.0),
                              null, null, null, null, null, null,
                              523260),
                        "vfx");
               }
               MatchState matchBoomMsg = this.world;
               if (matchBoomMsg != null) {
                  matchBoomMsg.emit(
                        CapacityUtils.mapOf(
                              MathUtils.pairOf(
                                    "text",
                                    "\u2622 CRUISE MISSILE DETONATION \u2014 25M MASSIVE AOE THERMONUCLEAR BLAST & FIRE STORM!")),
                        "narrative");
               }
               // Marked dead, so the removal pass drops it this step.
               unit.setHealth(0.0);
               unit.setDead(true);
            }
         }
         // Autoplay flattens motion by clearing vertical velocity and force for every unit.
         MatchState matchAutoplay = this.world;
         if (matchAutoplay != null && matchAutoplay.isAutoplay()) {
            unit.getVelocity().setY(0.0);
            unit.getForce().setY(0.0);
         }
         // Station logic looks at living bodies from the grid query, other than stations and
         // projectiles, within 3 times the station's radius. Friendlies are refuelled and scored,
         // and enemies are grouped by squad id; enemies without a squad id do not count.
         if (ObjectEquality.m(unit.getType(), "station")) {
            this.queryResults.clear();
            this.spatialGrid.query(unit, this.queryResults);
            ArrayList inRange = new ArrayList();
            Set enemyTeams = new LinkedHashSet();
            Iterator iterator = this.queryResults.iterator();
            iterator.getClass();
            while (iterator.hasNext()) {
               Object o = iterator.next();
               o.getClass();
               Unit near = (Unit) o;
               if (!ObjectEquality.m(
                           near.getType(), "station")
                     && !ObjectEquality.m(
                           near.getType(), "projectile")
                     && !near.isDead()
                     && near.getPosition().distanceSquared(unit.getPosition())
                           < Math.pow(
                                 unit.getRadius() * 3.0, 2.0)) {
                  if (ObjectEquality.m(
                        near.getTeam(), unit.getTeam())) {
                     inRange.add(near);
                  } else {
                     String nearSquad = near.getSquadId();
                     if (nearSquad != null) {
                        enemyTeams.add(nearSquad);
                     }
                  }
               }
            }
            boolean noFriendly = inRange.isEmpty();
            if (!inRange.isEmpty()) {
               // Friendlies gain 5 fuel and 0.5 score per step, with a spark every 10 ticks.
               for (Unit friendly : (Iterable<Unit>) inRange) {
                  friendly.setFuel(
                        Math.min(
                              friendly.getMaxFuel(),
                              friendly.getFuel() + 5.0));
                  friendly.addScore(0.5, this.world);
                  if (this.tick % 10L == 0L) {
                     MatchState matchRepair = this.world;
                     if (matchRepair != null) {
                        Integer stationColor;
                        matchRepair.emit(
                              new VfxBroadcast(
                                    "REPAIR_SPARK",
                                    new Vector3Snapshot(
                                          friendly.getPosition().getX(),
                                          UnitHelpers.heightAt(friendly, 0.5),
                                          friendly.getPosition().getZ()),
                                    null, null, null, null, null, null, null, null, null, null,
                                    Integer.valueOf(
                                          (stationColor = unit.color) != null ? stationColor.intValue() : 55551),
                                    null,
                                    null,
                                    507900),
                              "vfx");
                     }
                  }
               }
            }
            // A station is captured after 80s of uncontested presence by a single enemy squad.
            if (noFriendly && enemyTeams.size() == 1) {
               // Capture runs only with no friendlies near and a single enemy squad. When the
               // capturing squad changes, progress restarts at 0. Progress counts seconds; at 80
               // the station takes that squad as owner, plus the team and colour of the first unit
               // in map order with that squad id, and progress resets.
               String enemyTeam = (String) CollectionUtils.first(enemyTeams);
               if (!ObjectEquality.m(
                           unit.getCapturingSquad(), enemyTeam)) {
                  unit.setCapturingSquad(enemyTeam);
                  unit.captureProgress = 0.0;
               }
               unit.captureProgress += dt;
               if (unit.captureProgress >= 80.0) {
                  unit.setOwnerSquad(enemyTeam);
                  Collection collection =
                        this.unitsById.values();
                  collection.getClass();
                  Iterator iterator1 =
                        ((Iterable) collection).iterator();
                  Object o;
                  do {
                     if (!iterator1.hasNext()) {
                        o = null;
                        break;
                     }
                     o = iterator1.next();
                  } while (!ObjectEquality.m(
                           ((Unit) o).getSquadId(), enemyTeam));
                  Unit newOwner = (Unit) o;
                  unit.setTeam(
                        newOwner != null
                              ? newOwner.getTeam()
                              : null);
                  unit.captureProgress = 0.0;
                  Collection collection1 =
                        this.unitsById.values();
                  collection1.getClass();
                  Iterator iterator2 = ((Iterable) collection1).iterator();
                  Object o1;
                  do {
                     if (!iterator2.hasNext()) {
                        o1 = null;
                        break;
                     }
                     o1 = iterator2.next();
                  } while (!ObjectEquality.m(
                           ((Unit) o1).getSquadId(), enemyTeam));
                  Unit captured = (Unit) o1;
                  if (captured != null) {
                     Number capturedColor = captured.color;
                     if (capturedColor != null) {
                        unit.setColor(capturedColor.intValue());
                     }
                  }
                  MatchState matchLogi = this.world;
                  if (matchLogi != null) {
                     matchLogi.emit(
                           CapacityUtils.mapOf(
                                 MathUtils.pairOf(
                                       "text",
                                       "LOGISTICS: STATION "
                                             + StringUtils2.take(4, unit.getId())
                                             + " CAPTURED BY SQUAD "
                                             + enemyTeam)),
                           "narrative");
                  }
               }
            } else if (!noFriendly || enemyTeams.isEmpty()) {
               // Progress decays at 2 per second when friendlies are present or no enemy is near.
               // With several enemy squads and no friendlies it holds.
               unit.captureProgress = Math.max(
                     0.0, unit.captureProgress - dt * 2.0);
            }
         }
         // Collision pass for living, ungarrisoned bodies that are not stations, projectiles or
         // loot.
         if (SubsystemProbe.isCollisionEnabled() && (!ObjectEquality.m(
                           unit.getType(), "station")
                     && !ObjectEquality.m(
                           unit.getType(), "projectile")
                     && !ObjectEquality.m(
                           unit.getType(), "loot")
                     && !unit.isDead()
                     && !unit.isGarrisoned())) {
            this.queryResults.clear();
            this.spatialGrid.query(unit, this.queryResults);
            Iterator iterator = this.queryResults.iterator();
            iterator.getClass();
            while (iterator.hasNext()) {
               Object o = iterator.next();
               o.getClass();
               Unit near = (Unit) o;
               // Each pair is handled once, by the unit with the smaller id. Air only meets air,
               // and ground only meets ground.
               if (!near.isDead()
                     && !near.isGarrisoned()
                     && unit.getId().compareTo(
                           near.getId())
                           < 0
                     && collidingTypes.contains(
                           near.getType())
                     && (ObjectEquality.m(unit.getType(), "air")
                                 || ObjectEquality.m(
                                       unit.getType(), "interceptor"))
                           == (ObjectEquality.m(
                                       near.getType(), "air")
                                 || ObjectEquality.m(
                                       near.getType(),
                                       "interceptor"))) {
                  double dy = Math.abs(
                        unit.getPosition().getY() - near.getPosition().getY());
                  double radiusA = unit.getRadius();
                  // A vertical gap of 1.5 times the radii sum or more means no contact.
                  if (!(dy
                        >= (near.getRadius() + radiusA)
                              * 1.5)) {
                     double cdx =
                           unit.getPosition().getX()
                                 - near.getPosition().getX();
                     double cdz =
                           unit.getPosition().getZ()
                                 - near.getPosition().getZ();
                     double cdSq = cdz * cdz + cdx * cdx;
                     double radiusB = unit.getRadius();
                     // The soft push reaches 1.5 beyond touching.
                     double contactR =
                           near.getRadius() + radiusB + 1.5;
                     // Armour rolling over enemy infantry crushes it instead of pushing.
                     Unit pusher;
                     // The pusher is whichever of the pair is an enemy tank or goliath facing
                     // infantry; any other pairing gives null.
                     if (!(ObjectEquality.m(
                                       unit.getType(), "tank")
                                 || ObjectEquality.m(
                                       unit.getType(), "goliath"))
                           || !ObjectEquality.m(
                                 near.getType(), "infantry")
                           || ObjectEquality.m(
                                 near.getTeam(), unit.getTeam())) {
                        if (!(ObjectEquality.m(
                                          near.getType(), "tank")
                                    || ObjectEquality.m(
                                          near.getType(), "goliath"))
                              || !ObjectEquality.m(
                                    unit.getType(), "infantry")
                              || ObjectEquality.m(
                                    unit.getTeam(), near.getTeam())) {
                           pusher = null;
                        } else {
                           pusher = near;
                        }
                     } else {
                        pusher = unit;
                     }
                     if (pusher != null) {
                        // Swaps the pair so that near is always the infantry when the pusher was
                        // near.
                        if (pusher != unit) {
                           near = unit;
                        }
                        double pushR =
                              pusher.getRadius();
                        double sumR =
                              near.getRadius() + pushR;
                        // Crushing needs real overlap, without the 1.5 margin. The infantry dies
                        // outright and the pusher gets the kill.
                        if (cdSq < sumR * sumR) {
                           near.setHealth(0.0);
                           near.setDead(true);
                           pusher.kills++;
                           MatchState matchRam = this.world;
                           if (matchRam != null) {
                              matchRam.emit(
                                    new VfxBroadcast(
                                          "DEATH_BURST",
                                          new Vector3Snapshot(
                                                near.getPosition().getX(),
                                                near.getPosition().getY(),
                                                near.getPosition().getZ()),
                                          null, null, null, null, null, null, null, null, null, null, null, null, null,
                                          524284),
                                    "vfx");
                           }
                        }
                     } else if (cdSq > 0.001
                           && cdSq < contactR * contactR) {
                        // Soft push: a force of overlap fraction times 12.5, equal and opposite on
                        // both units. Example: contact reach 4 and separation 2 give overlap 0.5
                        // and a push of 6.25 along the separation.
                        double sqrtSep =
                              Math.sqrt(cdSq);
                        double overlap =
                              (contactR - sqrtSep)
                                    / contactR;
                        double pushX =
                              cdx / sqrtSep * overlap * 12.5;
                        double pushZ =
                              cdz / sqrtSep * overlap * 12.5;
                        Vec3 pushA = unit.getForce();
                        double pax = pushA.getX();
                        Unit partner = near;
                        pushA.setX(pax + pushX);
                        Vec3 pushA2 = unit.getForce();
                        pushA2.setZ(pushA2.getZ() + pushZ);
                        Vec3 pushB = partner.getForce();
                        pushB.setX(
                              pushB.getX() - pushX);
                        Vec3 pushB2 = partner.getForce();
                        pushB2
                              .setZ(
                                    pushB2.getZ() - pushZ);
                     }
                  }
               }
            }
         }
         // Driving: a moving unit whose target is in the map turns its move direction 15% towards
         // it each step and renormalises.
         if (unit.moving) {
            String driveTarget = unit.getTargetId();
            if (driveTarget != null) {
               Unit goal =
                     (Unit) this.unitsById.get(driveTarget);
               if (goal != null) {
                  Vec3 toGoal =
                        goal.getPosition()
                              .minus(unit.getPosition())
                              .normalized();
                  Vec3 vc = unit.getMoveDir();
                  double vcx = vc.getX();
                  vc.setX(
                        (toGoal.getX() - unit.getMoveDir().getX()) * 0.15000000596046448
                              + vcx);
                  Vec3 vc2 = unit.getMoveDir();
                  double vcy = vc2.getY();
                  vc2.setY(
                        (toGoal.getY() - unit.getMoveDir().getY()) * 0.15000000596046448
                              + vcy);
                  Vec3 vc3 = unit.getMoveDir();
                  double vcz = vc3.getZ();
                  vc3.setZ(
                        (toGoal.getZ() - unit.getMoveDir().getZ()) * 0.15000000596046448
                              + vcz);
                  unit.getMoveDir().normalizeInPlace();
               }
            }
            double jitter = idJitter(unit.getCardId());
            // Tonnage (the spawn's mobility power) is floored at 18 and scaled as (t / 50)^1.5.
            // Example: 50 gives 1.0 and 18 gives about 0.22.
            double tonnageRatio =
                  Math.max(unit.mobility, 18) / 50.0;
            // Card jitter from 0.8 to 1.5, so equal units drive at slightly different strengths.
            double legDrive = jitter;
            double tonnagePow = Math.pow(tonnageRatio, 1.5);
            if (!ObjectEquality.m(unit.getType(), "projectile")) {
               // Drive acceleration is engine force over mass for the type, or 12 without a usable
               // entry, times 3, jitter and tonnage. Example: engine force 600 on mass 50, with
               // jitter 1 and tonnage 50, gives 36.
               PhysicsEngine.UnitPhysics physics =
                     (PhysicsEngine.UnitPhysics) this.config.getUnits().get(unit.getType());
               driveForce = (physics != null && physics.getMass() > 0.0
                           ? physics.getEngineForce() / physics.getMass()
                           : 12.0)
                     * 3.0
                     * legDrive
                     * tonnagePow;
            }
            // Drive is added to the force only in x and z.
            double driveSpeed = driveForce * unit.speedMultiplier;
            Vec3 dv = unit.getForce();
            double dvx = dv.getX();
            dv.setX(
                  unit.getMoveDir().getX() * driveSpeed + dvx);
            Vec3 dv2 = unit.getForce();
            double dvz = dv2.getZ();
            dv2.setZ(
                  unit.getMoveDir().getZ() * driveSpeed + dvz);
         }
         // Integration runs for everything except stations, buildings and city nodes, which never
         // move.
         if (!ObjectEquality.m(unit.getType(), "station")
               && !ObjectEquality.m(unit.getType(), "destructible_building")
               && !ObjectEquality.m(unit.getType(), "city_node")) {
            // The previous position feeds the projectile sweep and the mountain revert.
            unit.getPreviousPosition().set(
                  unit.getPosition().getX(),
                  unit.getPosition().getY(),
                  unit.getPosition().getZ());
            Vec3 dragV = unit.getVelocity();
            double dragX = dragV.getX();
            // Horizontal drag scales velocity by 1 − drag × dt. Example: drag 0.8 at dt 0.05 keeps
            // 96%.
            dragV.setX((1.0 - unit.drag * dt) * dragX);
            Vec3 dragV2 = unit.getVelocity();
            double dragZ = dragV2.getZ();
            dragV2.setZ((1.0 - unit.drag * dt) * dragZ);
            Vec3 accV = unit.getVelocity();
            double accX = accV.getX();
            double forceX = unit.getForce().getX();
            accV.setX((this.wind.getX() + forceX) * dt + accX);
            Vec3 accV2 = unit.getVelocity();
            double accY = accV2.getY();
            // Vertical acceleration is force minus gravity; horizontal acceleration is force plus
            // wind.
            accV2.setY(
                  (unit.getForce().getY()
                              - this.config.getGlobal().getGravity())
                        * dt
                        + accY);
            Vec3 accV3 = unit.getVelocity();
            double accZ = accV3.getZ();
            double forceZ = unit.getForce().getZ();
            accV3.setZ((this.wind.getZ() + forceZ) * dt + accZ);
            // Horizontal speed caps by type: harvester 7, tank 7.5, goliath 6, infantry and
            // warrior 12, air and interceptor 13, others 10. Immobilized units and type "missile"
            // get 0. The switch matches string hash codes and confirms with equals; a hash match
            // with a different string falls to 10. Projectiles have no cap.
            if (!ObjectEquality.m(unit.getType(), "projectile")) {
               double maxSpeed;
               partSpeed: {
                  speedSwitch: {
                     if (!unit.isImmobilized()) {
                        String string = unit.getType();
                        switch (string.hashCode()) {
                           case -171531818:
                              if (string.equals("harvester")) {
                                 maxSpeed = 7.0;
                                 break partSpeed;
                              } else {
                                 break;
                              }
                           case 96586:
                              if (string.equals("air")) {
                                 maxSpeed = 13.0;
                                 break partSpeed;
                              } else {
                                 break;
                              }
                           case 3552490:
                              if (string.equals("tank")) {
                                 maxSpeed = 7.5;
                                 break partSpeed;
                              } else {
                                 break;
                              }
                           case 165795629:
                              if (string.equals("infantry")) {
                                 maxSpeed = 12.0;
                                 break partSpeed;
                              } else {
                                 break;
                              }
                           case 204399632:
                              if (string.equals("goliath")) {
                                 maxSpeed = 6.0;
                                 break partSpeed;
                              } else {
                                 break;
                              }
                           case 1069449510:
                              if (!string.equals("missile")) {
                                 break;
                              }
                              break speedSwitch;
                           case 1124565314:
                              if (string.equals("warrior")) {
                                 maxSpeed = 12.0;
                                 break partSpeed;
                              } else {
                                 break;
                              }
                           case 1903101477:
                              if (string.equals("interceptor")) {
                                 maxSpeed = 13.0;
                                 break partSpeed;
                              } else {
                                 break;
                              }
                        }
                        maxSpeed = 10.0;
                        break partSpeed;
                     }
                  }
                  maxSpeed = 0.0;
               }
               double vx2 = unit.getVelocity().getX();
               double vxSq2 = unit.getVelocity().getX() * vx2;
               double vz2 = unit.getVelocity().getZ();
               double speedSq = unit.getVelocity().getZ() * vz2 + vxSq2;
               // A zero cap stops horizontal motion; otherwise velocity is scaled back to the cap.
               // Example: speed 10 against a cap of 7.5 scales by 0.75.
               if (maxSpeed <= 0.0) {
                  unit.getVelocity().setX(0.0);
                  unit.getVelocity().setZ(0.0);
               } else if (speedSq > maxSpeed * maxSpeed) {
                  double capScale = maxSpeed / Math.sqrt(speedSq);
                  Vec3 capX = unit.getVelocity();
                  capX.setX(capX.getX() * capScale);
                  Vec3 capZ = unit.getVelocity();
                  capZ.setZ(capZ.getZ() * capScale);
               }
            }
            Vec3 posV = unit.getPosition();
            double posX = posV.getX();
            posV.setX(unit.getVelocity().getX() * dt + posX);
            Vec3 posV2 = unit.getPosition();
            double posY = posV2.getY();
            posV2.setY(unit.getVelocity().getY() * dt + posY);
            Vec3 posV3 = unit.getPosition();
            double posZ = posV3.getZ();
            posV3.setZ(unit.getVelocity().getZ() * dt + posZ);
            // A total speed under 0.5 (0.25 is its square) adds to idle time, and anything faster
            // resets it. Entrenchment reads this value.
            double vxA = unit.getVelocity().getX();
            double vxSq = unit.getVelocity().getX() * vxA;
            double vyA = unit.getVelocity().getY();
            double vySq = unit.getVelocity().getY() * vyA + vxSq;
            double vzA = unit.getVelocity().getZ();
            unit.setIdleTime(
                  unit.getVelocity().getZ() * vzA
                              + vySq
                        < 0.25
                        ? unit.idleTime + dt
                        : 0.0);
         }
         // Forces are cleared for every unit after its own integration, so pushes added to it by
         // later units in this step carry over to its next step.
         unit.getForce().set(0.0, 0.0, 0.0);
         double posXc = unit.getPosition().getX();
         double posXSq = unit.getPosition().getX() * posXc;
         double posZc = unit.getPosition().getZ();
         double radSq = unit.getPosition().getZ() * posZc + posXSq;
         if (radSq > 56406.25) {
            // Keep units inside the 237.5 radius arena and bounce them back with damping.
            double rlen = Math.sqrt(radSq);
            // The bounce mirrors the velocity about the boundary normal, v − 2(v·n)n, then halves
            // it. 56406.25 is 237.5 squared.
            double nxr = unit.getPosition().getX() / rlen;
            double nzr = unit.getPosition().getZ() / rlen;
            unit.getPosition().setX(nxr * 237.5);
            unit.getPosition().setZ(nzr * 237.5);
            double dotX = unit.getVelocity().getX() * nxr;
            double dotZ = unit.getVelocity().getZ() * nzr + dotX;
            Vec3 rv = unit.getVelocity();
            double rvx = unit.getVelocity().getX();
            double dotTwice = dotZ * 2.0;
            rv.setX((rvx - nxr * dotTwice) * 0.5);
            unit.getVelocity()
                  .setZ(
                        (unit.getVelocity().getZ() - dotTwice * nzr) * 0.5);
         }
         // Terrain at the new position drives the cave, trench, mountain and forest rules below.
         long tileKey = HexMath.pointToHex(
               unit.getPosition().getX(), unit.getPosition().getZ());
         MatchState matchTile = this.world;
         String terrainType;
         if (matchTile != null) {
            double tx = unit.getPosition().getX();
            Vec3 tp = unit.getPosition();
            terrainType =
                  matchTile.getTerrainAt(tx, tp.getZ());
         } else {
            terrainType = null;
         }
         unit.setInCave(
               ObjectEquality.m(terrainType, "cave"));
         long terrainTotal = this.profileTerrainNanos;
         this.profileTerrainNanos =
               System.nanoTime() - terrainNanos + terrainTotal;
         long heightNanos = System.nanoTime();
         MatchState matchHeight = this.world;
         double groundH;
         if (matchHeight != null) {
            double hx = unit.getPosition().getX();
            Vec3 hp = unit.getPosition();
            groundH =
                  matchHeight.getGroundHeight(hx, hp.getZ());
         } else {
            groundH = 0.0;
         }
         // The trench test matches resolveHit's: trench terrain or a hex in the trench set.
         boolean inTrench;
         if (ObjectEquality.m(terrainType, "trench")) {
            inTrench = true;
         } else {
            MatchState matchTrench2 = this.world;
            if (matchTrench2 != null) {
               Set trenchSet = matchTrench2.trenchHexes;
               inTrench = trenchSet != null && trenchSet.contains(tileKey);
            } else {
               inTrench = false;
            }
         }
         double floorHigh;
         double floorLow;
         // In a trench, floorHigh sits 2 below the ground and floorLow at ground level; elsewhere
         // both are the ground.
         if (inTrench) {
            floorHigh = groundH - 2.0;
            floorLow = groundH;
         } else {
            floorHigh = groundH;
            floorLow = floorHigh;
         }
         boolean airFlag;
         if (ObjectEquality.m(unit.getType(), "air")
               || ObjectEquality.m(unit.getType(), "interceptor")) {
            airFlag = true;
         } else {
            airFlag = false;
         }
         // Ground units cannot enter mountains: their horizontal position reverts to last step's
         // and their horizontal velocity stops.
         if (ObjectEquality.m(
                           terrainType, "mountain")
               && !airFlag
               && !ObjectEquality.m(
                     unit.getType(), "projectile")
               && !unit.isDead()) {
            Vec3 mpos = unit.getPosition();
            Vec3 mprev = unit.getPreviousPosition();
            mpos.setX(mprev.getX());
            unit.getPosition()
                  .setZ(unit.getPreviousPosition().getZ());
            unit.getVelocity().setX(0.0);
            unit.getVelocity().setZ(0.0);
         }
         MatchState matchForest;
         MapTree forestSpawner;
         // Tanks and goliaths in forest flatten trees within their radius plus 1.
         if ((ObjectEquality.m(unit.getType(), "tank")
                     || ObjectEquality.m(unit.getType(), "goliath"))
               && !unit.isDead()
               && ObjectEquality.m(terrainType, "forest") && (matchForest = this.world) != null && (forestSpawner = matchForest.treeSpawner) != null) {
            float fx = (float) unit.getPosition().getX();
            float fz = (float) unit.getPosition().getZ();
            double clearR = unit.getRadius();
            forestSpawner.clearArea(
                  fx,
                  fz,
                  (float) (clearR + 1.0),
                  8.5070587E37F,
                  true);
         }
         // Projectiles stop at the surface, which lies 2 below the ground in a trench. They stop
         // when at or below it, or after crossing it from above. They land, record the height, and
         // skip the rest of this unit's update, including the hazard, power drain and altitude
         // checks.
         if (ObjectEquality.m(unit.getType(), "projectile")) {
            double surfaceY;
            if (inTrench) {
               surfaceY = floorHigh;
            } else {
               surfaceY = floorLow;
            }
            if (unit.getPosition().getY() <= surfaceY
                  || unit.getPreviousPosition().getY() > surfaceY
                           && unit.getPosition().getY()
                                 < surfaceY) {
               unit.getPosition().setY(surfaceY);
               unit.land();
               unit.setImpactY(surfaceY);
               continue;
            }
         } else if (!inTrench || !airFlag) {
            // Reached by ground units, and by aircraft outside trenches. In a trench, units other
            // than tanks and goliaths sit on the trench floor, at half speed when the weather is
            // SATURATED.
            if (inTrench) {
               if (!ObjectEquality.m(
                           unit.getType(), "tank")
                     && !ObjectEquality.m(
                           unit.getType(), "goliath")) {
                  unit.getPosition().setY(floorHigh);
                  MatchState matchSat =
                        this.world;
                  CellSimulation weatherSat;
                  Difficulty satDifficulty;
                  if (matchSat != null
                        && (weatherSat =
                                    matchSat.weather)
                              != null) {
                     satDifficulty =
                           weatherSat.difficulty;
                  } else {
                     satDifficulty = null;
                  }
                  if (satDifficulty
                        == Difficulty.SATURATED) {
                     unit.setSpeedMultiplier(0.5F);
                  }
               } else if (unit.mobility > 80) {
                  // Tanks and goliaths with mobility above 80 ride at ground level over the trench
                  // and deal 200 damage per step to enemy infantry they overlap. Later health
                  // checks catch deaths from this.
                  unit.getPosition().setY(floorHigh + 2.0);
                  this.queryResults.clear();
                  this.spatialGrid.query(unit, this.queryResults);
                  Iterator iterator = this.queryResults.iterator();
                  iterator.getClass();
                  while (iterator.hasNext()) {
                     Object o = iterator.next();
                     o.getClass();
                     Unit crushed = (Unit) o;
                     if (!ObjectEquality.m(
                                 crushed.getTeam(), unit.getTeam())
                           && ObjectEquality.m(
                                 crushed.getType(), "infantry")) {
                        double crushDist =
                              crushed.getPosition()
                                    .distanceSquared(
                                          unit.getPosition());
                        double crushRadius =
                              unit.getRadius();
                        if (crushDist
                              < Math.pow(
                                    crushed.getRadius()
                                          + crushRadius,
                                    2.0)) {
                           crushed.setHealth(
                                 crushed.getHealth() - 200.0);
                           MatchState matchCrush =
                                 this.world;
                           if (matchCrush != null) {
                              matchCrush.emit(
                                    new VfxBroadcast(
                                          "DEATH_BURST",
                                          new Vector3Snapshot(
                                                crushed.getPosition().getX(),
                                                crushed.getPosition().getY(),
                                                crushed.getPosition().getZ()),
                                          null, null, null, null, null, null, null, null, null, null, null, null, null,
                                          524284),
                                    "vfx");
                           }
                        }
                     }
                  }
               } else {
                  // Other treaded units get stuck: floor height, 0.1 speed and a status.
                  unit.getPosition().setY(floorHigh);
                  unit.setSpeedMultiplier(0.1F);
                  unit.setStatus("STUCK_IN_TRENCH");
               }
            } else if (unit.getPosition().getY() < floorHigh) {
               // Outside trenches, a unit below the ground is lifted to it and its vertical speed
               // bounces by the bounce factor, zeroed under 0.5. Example: bounce 0.3 turns −4 into
               // 1.2, but −1 into 0.3, which is zeroed.
               unit.getPosition().setY(floorHigh);
               Vec3 vy2 = unit.getVelocity();
               vy2.setY(vy2.getY() * -unit.getBounce());
               if (Math.abs(unit.getVelocity().getY()) < 0.5) {
                  unit.getVelocity().setY(0.0);
               }
            }
         }
         // In pure multiplayer, a positive height scale acts as a radius from the origin. Living
         // non-projectile, non-station units beyond it take 12 damage per second.
         MatchState matchDot2 = this.world;
         double hazardH;
         if (matchDot2 != null) {
            hazardH = matchDot2.getHeightScale();
         } else {
            hazardH = 0.0;
         }
         if (hazardH > 0.0) {
            MatchState matchHaz = this.world;
            if (matchHaz != null
                  && matchHaz.isPureMultiplayer()
                  && !ObjectEquality.m(
                        unit.getType(), "projectile")
                  && !ObjectEquality.m(
                        unit.getType(), "station")
                  && !unit.isDead()) {
               double hzX = unit.getPosition().getX();
               double hzXSq = unit.getPosition().getX() * hzX;
               double hzZ = unit.getPosition().getZ();
               if (unit.getPosition().getZ() * hzZ + hzXSq
                     > hazardH * hazardH) {
                  unit.setHealth(unit.getHealth() - dt * 12.0);
                  MatchState matchHazTick =
                        this.world;
                  if ((matchHazTick != null
                              ? matchHazTick.getTickCount()
                              : 0L)
                        % 30L
                        == 0L) {
                     MatchState matchHazFx =
                           this.world;
                     if (matchHazFx != null) {
                        matchHazFx.emit(
                              new VfxBroadcast(
                                    "DOT_SPARK",
                                    new Vector3Snapshot(
                                          unit.getPosition().getX(),
                                          UnitHelpers.heightAt(unit, 0.6),
                                          unit.getPosition().getZ()),
                                    null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    524284),
                              "vfx");
                     }
                  }
                  if (unit.getHealth() <= 0.0) {
                     unit.setDead(true);
                  }
               }
            }
         }
         // Power drains after movement, so any moving flag it clears matters from the next step.
         drainPower(unit, dt);
         // Bodies above 150 or below −20 are destroyed.
         if (unit.getPosition().getY() > 150.0
               || unit.getPosition().getY() < -20.0) {
            unit.setDead(true);
         }
         long endNanos = this.profileEndNanos;
         this.profileEndNanos =
               System.nanoTime() - heightNanos + endNanos;
      }
      // Respawn pass over the map: a dead unit with respawns left revives at full health, at its
      // respawn point if one is set. Only units dead at this point revive; the removal pass later
      // in this step drops anything still dead.
      Iterator iterator = this.unitsById.values().iterator();
      while (iterator.hasNext()) {
         Object o = iterator.next();
         o.getClass();
         Unit unit = (Unit) o;
         if (unit.isDead() && unit.respawnsLeft > 0) {
            unit.setDead(false);
            unit.respawnsLeft--;
            unit.setHealth(unit.getMaxHealth());
            Vec3 respawn = unit.getRespawnPoint();
            if (respawn != null) {
               unit.getPosition().set(
                     respawn.getX(), respawn.getY(), respawn.getZ());
            }
            MatchState matchRespawn = this.world;
            if (matchRespawn != null) {
               String respawnName = unit.getDisplayName();
               int respawnsLeft = unit.respawnsLeft;
               matchRespawn.emit(
                     CapacityUtils.mapOf(
                           MathUtils.pairOf(
                                 "text",
                                 FormatUtils.concat(
                                       "\u267b\ufe0f RE-ENTRY PROTOCOL: ",
                                       respawnName,
                                       " respawned from orbit! (",
                                       respawnsLeft,
                                       " left)"))),
                     "narrative");
            }
            MatchState matchRespawnFx = this.world;
            if (matchRespawnFx != null) {
               matchRespawnFx.emit(
                     new VfxBroadcast(
                           "UNIT_SPAWN",
                           new Vector3Snapshot(
                                 unit.getPosition().getX(),
                                 unit.getPosition().getY(),
                                 unit.getPosition().getZ()),
                           null, null, null, null, null, null, null, null, null, null,
                           Integer.valueOf(
                                 ObjectEquality.m(
                                             unit.getTeam(),
                                             "host")
                                       ? 65416
                                       : 16724821),
                           null,
                           null,
                           507900),
                     "vfx");
            }
         }
      }
      // Marks the end of the main phase for the slow log.
      long mainEndNanos = System.nanoTime();
      int count2 = this.unitCount;
      // Hit sweep: each live projectile is tested along the segment from its previous to its
      // current position, against grid candidates within its radius plus 2 of that path.
      for (int slotIndex = 0; slotIndex < count2; slotIndex++) {
         Unit unit = this.unitSlots[slotIndex];
         if (unit == null
               || unit.isDead()
               || !ObjectEquality.m(
                     unit.getType(), "projectile")) {
            continue;
         }
         this.queryResults.clear();
         PhysicsEngine.SpatialHashGrid grid =
               this.spatialGrid;
         double sx = unit.getPreviousPosition().getX();
         double sz = unit.getPreviousPosition().getZ();
         double ex = unit.getPosition().getX();
         double ez = unit.getPosition().getZ();
         double sweepR = unit.getRadius() + 2.0;
         grid.querySweep(
               sx, sz, ex, ez, sweepR, this.queryResults);
         Iterator iterator1 =
               this.queryResults.iterator();
         iterator1.getClass();
         candidateLoop:
         while (iterator1.hasNext()) {
            Object o = iterator1.next();
            o.getClass();
            Unit hitCand = (Unit) o;
            // Dead bodies, other projectiles and the shooting unit itself are never hit.
            if (hitCand.isDead()
                  || ObjectEquality.m(
                        hitCand.getType(), "projectile")) {
               continue;
            }
            if (ObjectEquality.m(
                  unit.label, hitCand.getId())) {
               continue;
            }
            String shooterId2 = unit.label;
            Unit shooterUnit;
            if (shooterId2 != null) {
               shooterUnit =
                     (Unit) this.unitsById.get(shooterId2);
            } else {
               shooterUnit = null;
            }
            // A shooter firing from inside smog can hit its own team.
            boolean nearSmog = false;
            if (shooterUnit != null) {
               for (Object o1 : this.smogClouds) {
                  Target cloud = (Target) o1;
                  if (shooterUnit.getPosition()
                              .distanceSquared(
                                    cloud.position)
                        < 64.0) {
                     nearSmog = true;
                     break;
                  }
               }
            }
            MatchState matchHit =
                  this.world;
            // Allied teams are always skipped. The same team is skipped unless friendly fire is on
            // or the shooter stands within 8 units of a smog cloud.
            if (matchHit != null
                  && matchHit.areAllied(
                        unit.getTeam(),
                        hitCand.getTeam())) {
               continue;
            }
            if (ObjectEquality.m(
                        unit.getTeam(),
                        hitCand.getTeam())
                  && !this.friendlyFire
                  && !nearSmog) {
               continue;
            }
            // With hitboxes, the closest box along the segment wins and names the part hit.
            if (!hitCand.hitboxes.isEmpty()) {
               double segX =
                     unit.getPosition().getX()
                           - unit.getPreviousPosition().getX();
               double segY =
                     unit.getPosition().getY()
                           - unit.getPreviousPosition().getY();
               double segZ =
                     unit.getPosition().getZ()
                           - unit.getPreviousPosition().getZ();
               double segLen = Math.sqrt(segZ * segZ + (segY * segY + segX * segX));
               double hitDist;
               String hitPartName;
               // A segment shorter than 0.0001 cannot hit a hitbox target.
               if (segLen > 0.0001) {
                  double ndx = segX / segLen;
                  double ndy = segY / segLen;
                  double ndz = segZ / segLen;
                  // The heading is in radians (atan2 of the facing, as the AI and the missile set it).
                  double hitAngle = hitCand.getHeading();
                  double cosA =
                        Math.cos(hitAngle);
                  double sinA =
                        Math.sin(hitAngle);
                  Iterator iterator3 =
                        hitCand.hitboxes
                              .iterator();
                  iterator3.getClass();
                  String bestPart = null;
                  hitDist = Double.MAX_VALUE;
                  // Test the segment against each hitbox in the target's rotated local frame.
                  while (iterator3.hasNext()) {
                     Object o1 = iterator3.next();
                     o1.getClass();
                     HitboxPart box = (HitboxPart) o1;
                     // Box offsets are rotated into world space by the heading, and the segment
                     // start is rotated back by the inverse so the test runs in the box's local
                     // frame. The vertical axis is not rotated.
                     double bx = box.offsetX * cosA;
                     double rotX = box.offsetZ * sinA + bx;
                     double boxHeight = box.getCenterHeight();
                     double bz = -box.offsetX
                           * sinA;
                     double rotZ = box.offsetZ
                           * cosA
                           + bz;
                     double cxw = hitCand.getPosition()
                                 .getX()
                           + rotX;
                     double cyw = UnitHelpers.heightAt(
                                 hitCand, boxHeight);
                     double czw = hitCand.getPosition()
                                 .getZ()
                           + rotZ;
                     double relX = unit.getPreviousPosition()
                                 .getX()
                           - cxw;
                     double relY =
                           unit.getPreviousPosition()
                                 .getY()
                                 - cyw;
                     double relZ = unit.getPreviousPosition()
                                 .getZ()
                           - czw;
                     double localX = relX * cosA - relZ * sinA;
                     double localZ = relZ * cosA + relX * sinA;
                     double dirLX = ndx * cosA - ndz * sinA;
                     double dirLZ = ndz * cosA + ndx * sinA;
                     // Each box is grown by the projectile's radius on every axis, so the shot can
                     // be tested as a point.
                     double halfX = box.halfX;
                     double radX =
                           unit.getRadius()
                                 + halfX;
                     double halfY = box.halfY;
                     double radY =
                           unit.getRadius()
                                 + halfY;
                     double halfZ = box.halfZ;
                     double radZ =
                           unit.getRadius()
                                 + halfZ;
                     double hitT;
                     // Shape 0 is a box; any other shape is tested as an ellipsoid.
                     if (box.getShape()
                           == 0) {
                        hitT =
                              rayBoxHitDistance(
                                    localX,
                                    relY,
                                    localZ,
                                    dirLX,
                                    ndy,
                                    dirLZ,
                                    segLen,
                                    radX,
                                    radY,
                                    radZ);
                     } else {
                        hitT =
                              rayEllipsoidHitDistance(
                                    localX,
                                    relY,
                                    localZ,
                                    dirLX,
                                    ndy,
                                    dirLZ,
                                    segLen,
                                    radX,
                                    radY,
                                    radZ);
                     }
                     if (hitT >= 0.0
                           && hitT < hitDist) {
                        hitDist = hitT;
                        bestPart = box.name;
                     }
                  }
                  hitPartName = bestPart;
               } else {
                  hitPartName = null;
                  hitDist = Double.MAX_VALUE;
               }
               // A hit within the segment moves the projectile to the contact point, records the
               // part and resolves the hit. The first candidate that hits ends the search, and
               // candidates come in set order, not nearest first.
               if (hitDist <= segLen) {
                  unit.hitPart = hitPartName;
                  Vec3 hitPos =
                        unit.getPosition();
                  double startX =
                        unit.getPreviousPosition()
                              .getX();
                  double hitFrac =
                        hitDist
                              / segLen;
                  hitPos.set(
                        segX * hitFrac
                              + startX,
                        segY * hitFrac
                              + unit.getPreviousPosition()
                                    .getY(),
                        segZ * hitFrac
                              + unit.getPreviousPosition()
                                    .getZ());
                  this.resolveHit(
                        unit,
                        hitCand);
                  break candidateLoop;
               }
            } else {
               // Without hitboxes the target is an ellipsoid; find the closest approach of the segment.
               double v1 =
                     hitCand.hitHalfX;
               // Half extents fall back to the radius when unset, and each is grown by the
               // projectile radius. The centre rises by hitOffsetY only when a vertical half
               // extent is set.
               if (!(v1 > 0.0)) {
                  v1 =
                        hitCand.getRadius();
               }
               double ex1 =
                     unit.getRadius() + v1;
               double w1 =
                     hitCand.hitHalfY;
               if (!(w1 > 0.0)) {
                  w1 =
                        hitCand.getRadius();
               }
               double ey1 =
                     unit.getRadius() + w1;
               double x1 =
                     hitCand.hitHalfZ;
               if (!(x1 > 0.0)) {
                  x1 =
                        hitCand.getRadius();
               }
               double ez1 =
                     unit.getRadius() + x1;
               double yOff =
                     hitCand.hitHalfY > 0.0
                           ? hitCand.hitOffsetY
                           : 0.0;
               double rdx =
                     unit.getPosition()
                           .getX()
                           - unit.getPreviousPosition()
                                 .getX();
               double rdy =
                     unit.getPosition()
                           .getY()
                           - unit.getPreviousPosition()
                                 .getY();
               double rdz =
                     unit.getPosition()
                           .getZ()
                           - unit.getPreviousPosition()
                                 .getZ();
               // Scaling by the extents turns the ellipsoid into a unit sphere. The segment
               // parameter of closest approach is then the projection, clamped to 0..1.
               double nxs = rdx
                     / ex1;
               double nys = rdy
                     / ey1;
               double nzs = rdz
                     / ez1;
               double ocx =
                     (unit.getPreviousPosition()
                                 .getX()
                           - hitCand.getPosition()
                                 .getX())
                           / ex1;
               double ocy =
                     (unit.getPreviousPosition()
                                 .getY()
                           - (hitCand.getPosition()
                                       .getY()
                                 + yOff))
                           / ey1;
               double ocz =
                     (unit.getPreviousPosition()
                                 .getZ()
                           - hitCand.getPosition()
                                 .getZ())
                           / ez1;
               double qa =
                     nzs * nzs
                           + (nys
                                       * nys
                                 + nxs * nxs);
               double tClamp;
               if (qa
                     > 1e-09) {
                  tClamp =
                        MathUtils.clamp(
                              -(ocz * nzs
                                          + (ocy
                                                      * nys
                                                + ocx
                                                      * nxs))
                                    / qa,
                              0.0,
                              1.0);
               } else {
                  tClamp =
                        0.0;
               }
               double qx =
                     nxs * tClamp
                           + ocx;
               double qy =
                     nys * tClamp
                           + ocy;
               double qz =
                     nzs * tClamp
                           + ocz;
               // Being inside the unit sphere at closest approach counts as a hit, placed at that
               // closest point rather than at the entry point.
               if (qz * qz
                           + (qy * qy
                                 + qx * qx)
                     < 1.0) {
                  unit.getPosition()
                        .set(
                              rdx
                                    * tClamp
                                    + unit.getPreviousPosition()
                                          .getX(),
                              rdy
                                    * tClamp
                                    + unit.getPreviousPosition()
                                          .getY(),
                              rdz
                                    * tClamp
                                    + unit.getPreviousPosition()
                                          .getZ());
                  unit.hitPart =
                        null;
                  this.resolveHit(
                        unit,
                        hitCand);
                  break candidateLoop;
               }
            }
         }
      }
      // The slow log's main span ends after the respawn pass, and its tail covers everything from
      // the sweep on.
      long nanoTime3 = mainEndNanos;
      int count3 = this.unitCount;
      // Landed-projectile pass: any unit that landed and is still alive dies, with at most 30
      // debris effects per step.
      int debrisCount = 0;
      for (int i5 = 0;
            i5 < count3;
            i5++) {
         Unit unit = this.unitSlots[i5];
         if (unit != null
               && unit.hasLanded()
               && !unit.isDead()) {
            unit.setDead(true);
            if (DebugLog.enabled && this.benchLogCounter++ % 60 == 0) {
               String missOwner = unit.getOwnerId();
               int missTicks = unit.getAgeTicks();
               Log.i(
                     "BenchHit",
                     FormatUtils.concat(
                           "MISS owner=",
                           missOwner,
                           " ground after ",
                           missTicks,
                           " ticks"));
            }
            // A napalm shot landing within 2.5 units of a patch (6.25 squared) renews that patch
            // to 300 ticks instead of adding one.
            if (ObjectEquality.m(
                              unit.getPayload(), "napalm")) {
               Iterator iterator1 =
                     this.burnPatches
                           .iterator();
               Object o;
               while (true) {
                  if (!iterator1.hasNext()) {
                     o = null;
                     break;
                  }
                  Object o2 = iterator1.next();
                  PhysicsEngine.BurnPatch patch = (PhysicsEngine.BurnPatch) o2;
                  double pdx = patch.getX()
                        - unit.getPosition().getX();
                  double pdz = patch.getZ()
                        - unit.getPosition().getZ();
                  if (pdz * pdz + pdx * pdx
                        < 6.25) {
                     o = o2;
                     break;
                  }
               }
               PhysicsEngine.BurnPatch patch = (PhysicsEngine.BurnPatch) o;
               if (patch != null) {
                  patch.setTicksLeft(300);
               } else {
                  // At 16 patches, the one with the fewest ticks left is removed before adding.
                  if (this.burnPatches.size() >= 16) {
                     // Replace the patch closest to burning out.
                     Iterator iterator2 =
                           this.burnPatches
                                 .iterator();
                     Object o1;
                     if (!iterator2.hasNext()) {
                        o1 = null;
                     } else {
                        Object o2 = iterator2.next();
                        if (!iterator2.hasNext()) {
                           o1 = o2;
                        } else {
                           int ticksLeft =
                                 ((PhysicsEngine.BurnPatch) o2)
                                       .getTicksLeft();
                           do {
                              Object o3 = iterator2.next();
                              int ticksLeft1 = ((PhysicsEngine.BurnPatch) o3).getTicksLeft();
                              if (ticksLeft > ticksLeft1) {
                                 ticksLeft = ticksLeft1;
                                 o2 = o3;
                              }
                           } while (iterator2.hasNext());
                           o1 = o2;
                        }
                     }
                     PhysicsEngine.BurnPatch oldestPatch =
                           (PhysicsEngine.BurnPatch) o1;
                     if (oldestPatch != null) {
                        synchronized (this.burnPatches) {
                           this.burnPatches.remove(oldestPatch);
                        }
                     }
                  }
                  synchronized (this.burnPatches) {
                     this.burnPatches.add(
                           new PhysicsEngine.BurnPatch(
                                 unit.getPosition().getX(),
                                 unit.getPosition().getZ(),
                                 5.0,
                                 300,
                                 14.0,
                                 unit.getTeam()));
                  }
               }
               MatchState matchNapalmDecal =
                     this.world;
               if (matchNapalmDecal != null) {
                  matchNapalmDecal.emit(
                        new VfxBroadcast(
                              "IMPACT_DECAL",
                              new Vector3Snapshot(
                                    unit.getPosition().getX(),
                                    unit.impactY + 0.1,
                                    unit.getPosition().getZ()),
                              null, null, null, null, null, null,
                              Double.valueOf(2.0),
                              null, null, null, null, null, null,
                              523260),
                        "vfx");
               }
            }
            if (debrisCount < 30) {
               debrisCount++;
               MatchState matchDebris = this.world;
               if (matchDebris != null) {
                  matchDebris.emit(
                        new VfxBroadcast(
                              "DEBRIS_BURST",
                              new Vector3Snapshot(
                                    unit.getPosition().getX(),
                                    unit.impactY + 0.1,
                                    unit.getPosition().getZ()),
                              null,
                              unit.getPayload().length() > 0 ? unit.getPayload() : "standard",
                              null, null, null, null, null, null, null, null, null, null, null,
                              524276),
                        "vfx");
               }
               MatchState matchDebris2 = this.world;
               if (matchDebris2 != null) {
                  matchDebris2.emit(
                        new VfxBroadcast(
                              "IMPACT_DECAL",
                              new Vector3Snapshot(
                                    unit.getPosition().getX(),
                                    unit.impactY + 0.05,
                                    unit.getPosition().getZ()),
                              null, null, null, null, null, null,
                              Double.valueOf(1.2),
                              null, null, null, null, null, null,
                              523260),
                        "vfx");
               }
            }
         }
      }
      // Loot pass: each pickup ages by dt and expires at its lifespan. It then searches its own
      // grid neighbours, in a fresh set, for a living, ungarrisoned collector within 2.2 units
      // (4.84 squared).
      int count4 = this.unitCount;
      for (int slot = 0;
            slot < count4;
            slot++) {
         Unit unit = this.unitSlots[slot];
         if (unit == null
               || unit.isDead()
               || !ObjectEquality.m(unit.getType(), "loot")) {
            continue;
         }
         unit.lootAge += dt;
         if (unit.lootAge >= unit.getLifespan()) {
            unit.setDead(true);
            continue;
         }
         HashSet<Unit> nearby = new HashSet<>();
         this.spatialGrid.query(unit, nearby);
         // Payloads starting with "crate_" are crates; scrap and weapon loot are handled first.
         if (!StringUtils.startsWith(
                     unit.getPayload(), "crate_")) {
            // Scrap gives 25 material to the collector's team entry in the player map, starting
            // from 0 when the value is missing or not a number.
            if (ObjectEquality.m(
                        unit.getPayload(), "scrap_materials")) {
               Iterator<Unit> iterator1 = nearby.iterator();
               Object o;
               while (true) {
                  if (!iterator1.hasNext()) {
                     o = null;
                     break;
                  }
                  Object o2 = iterator1.next();
                  Unit scrapCand = (Unit) o2;
                  if (!scrapCand.isDead()
                        && !scrapCand.isGarrisoned()
                        && PhysicsSimulation.salvageableTypes.contains(
                              scrapCand.getType())
                        && scrapCand.getPosition()
                              .distanceSquared(
                                    unit.getPosition())
                              < 4.840000000000001) {
                     o = o2;
                     break;
                  }
               }
               Unit scrapNear = (Unit) o;
               if (scrapNear != null) {
                  MatchState matchScrapSalv =
                        this.world;
                  if (matchScrapSalv != null) {
                     ConcurrentHashMap players =
                           matchScrapSalv.getPlayers();
                     if (players != null) {
                        BuffState buff = (BuffState) players.get(
                                    scrapNear.getTeam());
                        if (buff != null) {
                           Map buffRes = buff.getResources();
                           Object resObj =
                                 buff.getResources()
                                       .get("material");
                           Number resNum;
                           if (resObj instanceof Number) {
                              resNum =
                                    (Number) resObj;
                           } else {
                              resNum = null;
                           }
                           buffRes.put(
                                 "material",
                                 (resNum != null
                                             ? resNum.doubleValue()
                                             : 0.0)
                                       + 25.0);
                        }
                     }
                  }
                  unit.setDead(true);
                  MatchState matchSalvFx = this.world;
                  if (matchSalvFx != null) {
                     matchSalvFx.emit(
                           new VfxBroadcast(
                                 "SALVAGE_PICKUP",
                                 new Vector3Snapshot(
                                       unit.getPosition().getX(),
                                       unit.getPosition().getY(),
                                       unit.getPosition().getZ()),
                                 null,
                                 null,
                                 scrapNear.getId(),
                                 null, null, null, null, null, null, null, null, null, null,
                                 524268),
                           "vfx");
                  }
                  MatchState matchSalvMsg =
                        this.world;
                  if (matchSalvMsg != null) {
                     matchSalvMsg.emit(
                           CapacityUtils.mapOf(
                                 MathUtils.pairOf(
                                       "text",
                                       "\ud83e\ude99 +25 MAT scrap salvaged by "
                                             + scrapNear
                                                   .getDisplayName())),
                           "narrative");
                  }
               }
               // Handled; the crate logic below is skipped.
               continue;
            }
            Iterator<Unit> iterator1 = nearby.iterator();
            Object o;
            while (true) {
               if (!iterator1.hasNext()) {
                  o = null;
                  break;
               }
               Object o2 = iterator1.next();
               Unit salvCand = (Unit) o2;
               if (!salvCand.isDead()
                     && !salvCand.isGarrisoned()
                     && PhysicsSimulation.salvageableTypes.contains(
                           salvCand.getType())
                     && salvCand.getPosition()
                           .distanceSquared(
                                 unit.getPosition())
                           < 4.840000000000001) {
                  o = o2;
                  break;
               }
            }
            // Weapon loot adds its payload, without the "loot_" prefix, to the collector's
            // loadout.
            Unit salvNear = (Unit) o;
            if (salvNear != null) {
               String pickupKind =
                     StringUtils2.removePrefix(
                           unit.getPayload(), "loot_");
               salvNear.loadout =
                     CollectionUtils.plus(
                           salvNear.loadout,
                           pickupKind);
               unit.setDead(true);
               MatchState matchPick =
                     this.world;
               String pickupStyle;
               if (matchPick != null) {
                  Vector3Snapshot snapshot =
                        new Vector3Snapshot(
                              unit.getPosition().getX(),
                              unit.getPosition().getY(),
                              unit.getPosition().getZ());
                  String salvId =
                        salvNear.getId();
                  String pickupStyle2;
                  VfxBroadcast broadcast =
                        new VfxBroadcast(
                              "SALVAGE_PICKUP",
                              snapshot,
                              null,
                              pickupStyle2 =
                                    pickupKind,
                              salvId,
                              null, null, null, null, null, null, null,
                              Integer.valueOf(
                                    16768256),
                              null,
                              null,
                              507876);
                  pickupStyle = pickupStyle2;
                  matchPick.emit(broadcast, "vfx");
               } else {
                  pickupStyle = pickupKind;
               }
               MatchState matchPickMsg =
                     this.world;
               if (matchPickMsg != null) {
                  matchPickMsg.emit(
                        CapacityUtils.mapOf(
                              MathUtils.pairOf(
                                    "text",
                                    Easing.concat(
                                          "\ud83d\udd27 SALVAGED: ",
                                          salvNear
                                                .getDisplayName(),
                                          " recovered ",
                                          pickupStyle,
                                          "!"))),
                        "narrative");
               }
            }
            continue;
         }
         Iterator<Unit> iterator1 =
               nearby.iterator();
         Object o;
         Unit crateCand;
         // Crates can only be collected by units of the crate's own team.
         do {
            if (!iterator1.hasNext()) {
               o = null;
               break;
            }
            o = iterator1.next();
            crateCand = (Unit) o;
         } while (crateCand.isDead()
               || crateCand.isGarrisoned()
               || !ObjectEquality.m(
                     crateCand.getTeam(), unit.getTeam())
               || !PhysicsSimulation.salvageableTypes.contains(
                     crateCand.getType())
               || !(crateCand
                           .getPosition()
                           .distanceSquared(
                                 unit.getPosition())
                     < 4.840000000000001));
         Unit crateNear = (Unit) o;
         if (crateNear != null) {
            // The crate kind is matched by hash code and confirmed with equals. Unknown kinds are
            // still consumed, with no effect.
            String crateKind = unit.getPayload();
            int crateHash = crateKind.hashCode();
            if (crateHash != -2058947126) {
               if (crateHash != 1722995460) {
                  if (crateHash == 1873256168
                        && crateKind.equals("crate_max")) {
                     // crate_max raises maximum health by 12% and heals 12% of the new maximum.
                     // Example: 500 becomes 560, and the heal of 67.2 is capped at 560.
                     crateNear.setMaxHealth(crateNear.getMaxHealth() * 1.12);
                     double crateMax =
                           crateNear.getMaxHealth();
                     double crateCur =
                           crateNear.getHealth();
                     double plating =
                           crateNear.getMaxHealth() * 0.12;
                     crateNear.setHealth(
                           Math.min(
                                 crateMax, plating + crateCur));
                     MatchState matchPlate =
                           this.world;
                     if (matchPlate != null) {
                        matchPlate.emit(
                              CapacityUtils.mapOf(
                              MathUtils.pairOf(
                                          "text",
                                          LocaleManager
                                                .translate(
                                                      "g.plating_reinforced_12_max"))),
                              "narrative");
                     }
                  }
               } else {
                  // crate_hp heals half of maximum health, capped at the maximum.
                  if (crateKind.equals(
                        "crate_hp")) {
                     double hpMax =
                           crateNear.getMaxHealth();
                     double hpCur =
                           crateNear.getHealth();
                     crateNear.setHealth(
                           Math.min(
                                 hpMax,
                                 crateNear.getMaxHealth()
                                             * 0.5
                                       + hpCur));
                     MatchState matchHp =
                           this.world;
                     if (matchHp != null) {
                        matchHp.emit(
                              CapacityUtils.mapOf(
                              MathUtils.pairOf(
                                          "text",
                                          LocaleManager
                                                .translate(
                                                      "g.field_repair_50_hull"))),
                              "narrative");
                     }
                  }
               }
            } else {
               // crate_ammo refills ammo and fuel and cancels reloading.
               if (crateKind.equals(
                     "crate_ammo")) {
                  crateNear.setAmmo(
                        crateNear.maxAmmo);
                  crateNear.setFuel(
                        crateNear.getMaxFuel());
                  crateNear.setReloading(
                        false);
                  MatchState matchAmmo =
                        this.world;
                  if (matchAmmo != null) {
                     matchAmmo.emit(
                           CapacityUtils.mapOf(
                           MathUtils.pairOf(
                                       "text",
                                       LocaleManager
                                             .translate(
                                                   "g.munitions_restocked_ammo_energy"))),
                           "narrative");
                  }
               }
            }
            unit.setDead(true);
            MatchState matchCrateFx = this.world;
            if (matchCrateFx != null) {
               matchCrateFx.emit(
                     new VfxBroadcast(
                           "SALVAGE_PICKUP",
                           new Vector3Snapshot(
                                 unit.getPosition().getX(),
                                 unit.getPosition().getY(),
                                 unit.getPosition().getZ()),
                           null,
                           null,
                           crateNear.getId(),
                           null, null, null, null, null, null, null, null, null, null,
                           524268),
                     "vfx");
            }
         }
      }
      // Death bookkeeping: every dead unit is queued for removal. Non-projectiles are also
      // recorded for snapshot, and dead harvesters release their mine slot.
      this.removalQueue.clear();
      Iterator iterator1 =
            this.unitsById.values().iterator();
      while (iterator1.hasNext()) {
         Object o = iterator1.next();
         o.getClass();
         Unit unit = (Unit) o;
         if (unit.isDead()) {
            if (!ObjectEquality.m(
                              unit.getType(), "projectile")) {
               this.destroyedIds.add(unit.getId());
               if (!ObjectEquality.m(
                                 unit.getType(), "loot")
                     && !ObjectEquality.m(
                           unit.getType(), "station")) {
                  // A dead unit other than loot or a station feeds the first living, ungarrisoned
                  // harvester with a scrap magnet within 50 units (2500 squared). The gain is
                  // weight × 50 + 100 material, truncated. Example: weight 2 gives 200.
                  Unit magnet = null;
                  for (Object o2 : this.unitsById.values()) {
                     Unit harv = (Unit) o2;
                     if (ObjectEquality.m(
                                       harv.getType(), "harvester")
                           && !harv.isDead()
                           && !harv.isGarrisoned()
                           && CardPicker.pickCard(
                                    harv.getType(),
                                    harv.getCardId())
                                    == SpecialAbility
                                          .SCRAP_MAGNET
                           && harv.getPosition()
                                       .distanceSquared(
                                             unit.getPosition())
                                 < 2500.0) {
                        magnet = harv;
                        break;
                     }
                  }
                  if (magnet != null) {
                     int scrapGain = (int) (unit.getWeight() * 50.0) + 100;
                     MatchState matchMagnet = this.world;
                     if (matchMagnet != null) {
                        ConcurrentHashMap magnetMap =
                              matchMagnet.getPlayers();
                        if (magnetMap != null) {
                           BuffState magnetBuff = (BuffState) magnetMap.get(
                                       magnet.getTeam());
                           if (magnetBuff != null) {
                              Map magnetRes = magnetBuff.getResources();
                              Object resObj2 =
                                    magnetBuff.getResources()
                                          .get("material");
                              Number resNum2;
                              if (resObj2 instanceof Number) {
                                 resNum2 =
                                       (Number) resObj2;
                              } else {
                                 resNum2 = null;
                              }
                              double resValue =
                                    resNum2 != null
                                          ? resNum2.doubleValue()
                                          : 0.0;
                              magnetRes.put(
                                    "material",
                                    resValue + scrapGain);
                              MatchState
                                    matchMagnetMsg =
                                    this.world;
                              if (matchMagnetMsg
                                    != null) {
                                 String magnetName =
                                       magnet.getDisplayName();
                                 matchMagnetMsg.emit(
                                       CapacityUtils.mapOf(
                                             MathUtils.pairOf(
                                                   "text",
                                                   FormatUtils
                                                         .concat(
                                                               "\ud83e\uddf2 SCRAP MAGNET: ",
                                                               magnetName,
                                                               " ripped ",
                                                               scrapGain,
                                                               " MAT from wreckage!"))),
                                       "narrative");
                              }
                              MatchState
                                    matchMagnetFx =
                                    this.world;
                              if (matchMagnetFx
                                    != null) {
                                 Vector3Snapshot snapshot =
                                       new Vector3Snapshot(
                                             unit.getPosition()
                                                   .getX(),
                                             unit.getPosition()
                                                   .getY(),
                                             unit.getPosition()
                                                   .getZ());
                                 Vector3Snapshot
                                       snapshot1 =
                                       new Vector3Snapshot(
                                             magnet.getPosition()
                                                   .getX(),
                                             magnet.getPosition()
                                                   .getY(),
                                             magnet.getPosition()
                                                   .getZ());
                                 matchMagnetFx.emit(
                                       new VfxBroadcast(
                                             "SHOOT",
                                             null,
                                             null,
                                             null,
                                             null,
                                             snapshot,
                                             snapshot1,
                                             null,
                                             null,
                                             null,
                                             null,
                                             "plasma",
                                             Integer.valueOf(
                                                   16768256),
                                             null,
                                             null,
                                             499614),
                                       "vfx");
                              }
                           }
                        }
                     }
                  }
               }
            }
            if (ObjectEquality.m(
                              unit.getType(), "harvester")) {
               MatchState matchDead = this.world;
               if (matchDead != null) {
                  MineLayerSystem deadOre =
                        matchDead.mineLayer();
                  if (deadOre != null) {
                     deadOre.release(
                           unit.getId()
                                 .hashCode());
                  }
               }
            }
            this.removalQueue.add(unit.getId());
         }
      }
      // Removing after the loop keeps the map unchanged while it is being iterated.
      int removeCount = this.removalQueue.size();
      for (int i7 = 0; i7 < removeCount; i7++) {
         this.unitsById.remove(
               this.removalQueue.get(i7));
      }
      // Burn patches tick down once per step and are removed at zero under the list's lock,
      // smoking every 90 ticks. Each patch damages living ground units and grounded aircraft not
      // on its team within its radius, scaled by damageTakenScale.
      if (!this.burnPatches.isEmpty()) {
         Iterator iterator2 = this.burnPatches.iterator();
         while (iterator2.hasNext()) {
            PhysicsEngine.BurnPatch patch = (PhysicsEngine.BurnPatch) iterator2.next();
            patch.setTicksLeft(
                  patch.getTicksLeft() - 1);
            if (patch.getTicksLeft() <= 0) {
               synchronized (this.burnPatches) {
                  iterator2.remove();
               }
            } else {
               if (patch.getTicksLeft() % 90 == 0) {
                  MatchState matchBurn =
                        this.world;
                  if (matchBurn != null) {
                     matchBurn.emit(
                           new VfxBroadcast(
                                 "SMOKE_BURST",
                                 new Vector3Snapshot(
                                       patch.getX(),
                                       0.5,
                                       patch.getZ()),
                                 null, null, null, null, null, null, null, null, null, null, null, null, null,
                                 524284),
                           "vfx");
                  }
               }
               double patchRadius =
                     patch.getRadius();
               double radiusSq =
                     patch.getRadius() * patchRadius;
               Iterator iterator3 =
                     this.unitsById.values().iterator();
               while (iterator3.hasNext()) {
                  Object o = iterator3.next();
                  o.getClass();
                  Unit burned = (Unit) o;
                  if (!burned.isDead()
                        && !ObjectEquality.m(
                              burned.getType(), "projectile")
                        && !ObjectEquality.m(
                              burned.getType(), "loot")
                        && !ObjectEquality.m(
                              burned.getType(), "station")
                        && !ObjectEquality.m(
                              burned.getTeam(),
                              patch.getTeam())
                        && (!ObjectEquality.m(
                                    burned.getType(), "air")
                                    && !ObjectEquality.m(
                                          burned.getType(), "interceptor")
                              || ObjectEquality.m(
                                    burned.getStatus(), "GROUNDED"))) {
                     double bdx = burned.getPosition()
                           .getX() - patch.getX();
                     double bdz = burned.getPosition()
                           .getZ() - patch.getZ();
                     if (bdz * bdz + bdx * bdx
                           <= radiusSq) {
                        double burnHealth = burned.getHealth();
                        // Example: dps 14 at dt 0.05 takes 0.7 per step, scaled by
                        // damageTakenScale.
                        double burnDps =
                              patch.getDps() * dt;
                        burned.setHealth(
                              burnHealth
                                    - burned.damageTakenScale
                                          * burnDps);
                        MatchState matchBurnFx;
                        if (patch.getTicksLeft()
                                    % 30
                              == 0
                              && (matchBurnFx = this.world)
                                    != null) {
                           matchBurnFx.emit(
                                 new VfxBroadcast(
                                       "DOT_SPARK",
                                       new Vector3Snapshot(
                                             burned.getPosition().getX(),
                                             UnitHelpers.heightAt(burned, 0.6),
                                             burned.getPosition().getZ()),
                                       null, null, null, null, null, null, null, null, null, null, null, null, null,
                                       524284),
                                 "vfx");
                        }
                        // Units killed here are removed in the next step's removal pass.
                        if (burned.getHealth() <= 0.0) {
                           burned.setDead(true);
                        }
                     }
                  }
               }
            }
         }
      }
      // Smog clouds expire after 20 seconds; each removal takes the list's lock.
      Iterator iterator2 = this.smogClouds.iterator();
      while (iterator2.hasNext()) {
         Target cloud = (Target) iterator2.next();
         cloud.setAge(cloud.age + dt);
         if (cloud.age >= 20.0) {
            synchronized (this.smogClouds) {
               iterator2.remove();
            }
         }
      }
      long nanoTime4 = System.nanoTime();
      long stepTotal = nanoTime4 - stepStart;
      // Logs a phase breakdown when a step takes over 40 ms, at most once every 5 seconds. A
      // crater count of −1 means there was no match or no crater list.
      if (stepTotal > 40000000L && nanoTime4 - this.lastSlowLogNanos > 5000000000L) {
         this.lastSlowLogNanos = nanoTime4;
         long totalMs = stepTotal / 1000000L;
         long setupMs = (indexedNanos - stepStart) / 1000000L;
         long mainMs = (nanoTime3 - indexedNanos) / 1000000L;
         long tailMs = (nanoTime4 - nanoTime3) / 1000000L;
         int cachedCount = this.unitCount;
         int cellCount = this.spatialGrid.cellCount();
         MatchState matchLog = this.world;
         ArrayList craters;
         int craterCount;
         if (matchLog != null && (craters = matchLog.getCraters()) != null) {
            craterCount = craters.size();
         } else {
            craterCount = -1;
         }
         long steerMs = this.profileSteerNanos / 1000000L;
         long moveMs = this.profileMoveNanos / 1000000L;
         long terrainMs = this.profileTerrainNanos / 1000000L;
         long endMs = this.profileEndNanos / 1000000L;
         StringBuilder builder =
               new StringBuilder("SLOW PHYS ");
         builder.append(totalMs);
         builder.append("ms: setup=");
         builder.append(setupMs);
         HashCombiner.appendLabeled(builder, " main=", mainMs, " tail=");
         builder.append(tailMs);
         builder.append(" cached=");
         builder.append(cachedCount);
         HashCombiner.appendInts(
               cellCount,
               craterCount,
               " grid=",
               " craters=",
               builder);
         HashCombiner.appendLabeled(builder, " A=", steerMs, " B=");
         builder.append(moveMs);
         HashCombiner.appendLabeled(builder, " C=", terrainMs, " D=");
         Log.e(
               "PhysProf",
               builder.append(endMs).toString());
      }
   }

   /**
    * Pushes and damages every living body within radius of center, except projectiles, stations
    * and the unit whose id is attackerId, with linear falloff. Example: radius 16 and distance 4
    * give falloff 0.75. It then clears trees in the area and sends one heavy impact effect.
    */
   public final void applyBlast(
         Vec3 center,
         double radius,
         double impulse,
         double damage,
         String attackerId) {
      ConcurrentHashMap units = this.unitsById;
      for (Object o : units.values()) {
         o.getClass();
         Unit unit = (Unit) o;
         if (!unit.destroyed
               && !ObjectEquality.m(unit.type, "projectile")
               && (!ObjectEquality.m(
                           unit.type, "station")
                     && (attackerId == null || !ObjectEquality.m(unit.id, attackerId)))) {
            Vec3 pos = unit.pos;
            pos.getClass();
            double dist = Math.sqrt(pos.distanceSquared(center));
            if (!(dist >= radius)) {
               Vec3 dir = unit.pos
                     .minus(center)
                     .normalized();
               double falloff =
                     MathUtils.clamp(
                           1.0 - dist / radius, 0.0, 1.0);
               Vec3 vel = unit.vel;
               // The velocity change is impulse × falloff / mass along the outward direction, with
               // 0.3 extra upward so blasts lift their targets.
               double scaledImpulse =
                     impulse * falloff / unit.mass;
               double vx = vel.x;
               vel.x = scaledImpulse * dir.x + vx;
               double vy = vel.y;
               vel.y = (dir.y + 0.3) * scaledImpulse + vy;
               double vz = vel.z;
               vel.z = scaledImpulse * dir.z + vz;
               double damageHere = damage * falloff;
               MatchState match = this.world;
               EventsEngine events;
               double scaledDamage;
               // World events change the health loss: a peace treaty zeroes it and a solar flare
               // multiplies it by 1.2. damageTaken and damageDealt record the unscaled amount.
               if (match == null || (events = match.economy) == null) {
                  scaledDamage = damageHere;
               } else if (events.hasActiveWorldEvent(WorldEvent.PEACE_TREATY)) {
                  scaledDamage = 0.0;
               } else if (events.hasActiveWorldEvent(WorldEvent.SOLAR_FLARE)) {
                  scaledDamage = 1.2 * damageHere;
               } else {
                  scaledDamage = damageHere;
               }
               unit.health -= scaledDamage;
               unit.damageTaken += damageHere;
               if (attackerId != null) {
                  Unit attacker = (Unit) units.get(attackerId);
                  if (attacker != null) {
                     attacker.damageDealt += damageHere;
                     // A kill is the blast that takes the unit to zero, not one on a downed unit.
                     if (unit.health <= 0.0 && unit.health + scaledDamage > 0.0) {
                        attacker.kills++;
                        MatchState matchBlast = this.world;
                        if (matchBlast != null) {
                           Vec3 bp = unit.pos;
                           VfxBroadcast broadcast =
                              new VfxBroadcast(
                                 "DEATH_BURST",
                                 new Vector3Snapshot(
                                    bp.x, bp.y, bp.z),
                                 null, null, null, null, null, null, null, null, null, null, null, null, null,
                                 524284);
                           Announcer announcer =
                                 matchBlast.announcer;
                           if (announcer != null) {
                              announcer.broadcast(
                                    broadcast, "vfx");
                           }
                        }
                        // Tanks, goliaths and harvesters killed this way leave a crater decal, 3
                        // for a tank and 4.5 otherwise, which snapshot sends as an impact.
                        if (ObjectEquality.m(
                                          unit.type, "tank")
                              || ObjectEquality.m(
                                    unit.type, "goliath")
                              || ObjectEquality.m(
                                    unit.type, "harvester")) {
                           float decalScale =
                                 ObjectEquality.m(
                                             unit.type, "tank")
                                       ? 3.0F
                                       : 4.5F;
                           MatchState matchDecal =
                                 this.world;
                           if (matchDecal != null) {
                              matchDecal.addDecal(
                                    unit.pos,
                                    decalScale,
                                    DecalType.CRATER_WARP);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      MatchState match = this.world;
      if (match != null) {
         MapTree tree = match.treeSpawner;
         if (tree != null) {
            // Tree clearing gets the radius, the damage, and whether the radius is over 6.
            tree.clearArea(
                  (float) center.x,
                  (float) center.z,
                  (float) radius,
                  (float) damage,
                  radius > 6.0);
         }
      }
      MatchState matchWeapon = this.world;
      if (matchWeapon != null) {
         // Sent through the announcer, so nothing goes out without one.
         VfxBroadcast broadcast =
            new VfxBroadcast(
               "WEAPON_IMPACT",
               new Vector3Snapshot(center.x, center.y, center.z),
               null,
               "heavy",
               null, null, null, null, null, null, null, null, null, null, null,
               524276);
         Announcer announcer =
               matchWeapon.announcer;
         if (announcer != null) {
            announcer.broadcast(broadcast, "vfx");
         }
      }
   }
}
