/*
 * Holds the mutable state of one unit in a match, from physics vectors and combat statistics to
 * counters, timers and flags, mostly as public fields beside plain accessors. Several accessors
 * are aliases that read or write one field under other names, so ownerId, type, destroyed and
 * displayName each have more than one entry point. The constructor picks between passed values and
 * defaults by flag bits and gives every other field a fixed starting value. accrueProgress drives
 * promotion by growing stats, rescaling health, notifying UnitUpdates and broadcasting through the
 * match's announcer, while buildParts and markPart keep the part map and damage mask.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Unit {
    // Bits of the constructor's flags argument; a set bit picks the default instead of the passed value.
    public static final int IGNORE_VELOCITY = 0x0004;
    public static final int DEFAULT_MASS = 0x0010;
    public static final int DEFAULT_RADIUS = 0x0020;
    public static final int DEFAULT_DRAG = 0x0040;
    public static final int DEFAULT_AIM = 0x0100;
    public static final int DEFAULT_TYPE = 0x0200;
    public static final int DEFAULT_TILT = 0x0400;
    public static final int DEFAULT_UP = 0x2000;
    /**
     * Unlike the bits above, TOUGH picks no default for a passed value; it doubles the starting
     * durability from 300 to 600. Bits combine, so DEFAULT_MASS | TOUGH (0x10010) gives mass 1.0
     * and durability 600, and every other argument is used as passed.
     */
    public static final int TOUGH = 0x10000;

    /**
     * Damage mask of part slots 0 to 5, one bit per slot. markPart only ever sets bits, and
     * buildParts resets it to 0.
     */
    public int maskBits;
    public boolean destroyed;
    public double recoil;
    public int swarmId;
    /**
     * It has no initializer and the constructor does not set it, so it stays null until assigned.
     * destroyed, recoil and swarmId likewise start at their Java defaults.
     */
    public Vec3 targetPos;
    public final String id;
    /**
     * The unit stores the reference that was passed in, so later changes to the caller's vector
     * move this unit too. vel and up behave the same way unless a flag swaps in a new vector.
     */
    public Vec3 pos;
    public final Vec3 vel;
    public final Vec3 acc;
    public double mass;
    public double radius;
    public double drag;
    public double aimWeight;
    public String type;
    public final double tilt;
    public final Vec3 facing;
    public boolean selected;
    public Vec3 up;
    public double altitude;
    public double durability;
    public boolean grounded;
    public double health;
    public double maxHealth;
    public String targetId;
    public int kills;
    public String ownerId;
    public String squadName;
    public int deaths;
    public final int fieldOfView;
    public int fireDelay;
    public int reloadTicks;
    public boolean cloaked;
    public double spin;
    public String state;
    public double stateTimer;
    public int morale;
    public int tier;
    public boolean engaged;
    public boolean landed;
    public long lastHitTime;
    /**
     * Both lists start as the one EmptyValues.EMPTY_LIST object, and clearActions restores it.
     * Other units share that object, so give a unit its own list by assigning a new one rather
     * than changing the shared one.
     */
    public List waypoints;
    public List orders;
    public String notes;
    public String payload;
    public int level;
    public int rank;
    public double energy;
    public final double maxEnergy;
    public double shield;
    public boolean contested;
    public int assists;
    /**
     * listeners, attackers and damageMarks are synchronized sets that keep insertion order. As
     * with any Collections.synchronizedSet, iterating one still needs a lock on the set itself.
     */
    public final Set<Object> listeners;
    public double stamina;
    public String displayName;
    public int turns;
    public double healthScale;
    public double sightRange;
    public String iconKey;
    public String variant;
    public String skin;
    public int stance;
    public float hullIntegrity;
    public final float sizeScale;
    public String group;
    public Double stunDuration;
    public Double stunTimer;
    public String lastCommand;
    public double heading;
    public Integer squadSlot;
    public double fuel;
    public String profile;
    public int cellSize;
    public double damageMultiplier;
    public double armorMultiplier;
    public double speedMultiplier;
    public double rangeMultiplier;
    public float fireRateMultiplier;
    public boolean scouting;
    public boolean charging;
    public boolean repairing;
    public int gridX;
    public int gridY;
    public String modelName;
    public int bonus;
    public String modifier;
    public String faction;
    public int spawnProtectionTicks;
    public int targetIndex;
    public boolean spotted;
    public long cooldownStart;
    public double cooldown;
    public int respawnTicks;
    public boolean deployed;
    public boolean alerted;
    public boolean locked;
    public String forceMode;
    public boolean returning;
    public boolean paused;
    public String entryPath;
    public boolean tracked;
    public int shotsFired;
    public boolean siege;
    public int gridCol;
    public int gridRow;
    public double distance;
    public double experience;
    public double nextLevelExperience;
    public float threat;
    public String waveTag;
    public boolean escorting;
    public String trainer;
    public float opacity;
    public boolean dormant;
    public int generation;
    public double pathProgress;
    public double pathLength;
    public int ammo;
    public int intel;
    public String skill;
    public double throttle;
    public int killStreak;
    public double momentum;
    public boolean attacking;
    public float heightOffset;
    public double capacity;
    /**
     * Maps part name to health in insertion order. getParts and getPartHealth both return this
     * same live map, and buildParts empties and refills it in place, so references to it stay
     * valid.
     */
    public final Map<String, Double> parts;
    public List route;
    public String spawnWave;
    public String lastDamageType;
    public double stealthLevel;
    public double markerX;
    public double markerY;
    public double markerZ;
    /**
     * Starts empty with room for six entries before the list grows.
     */
    public final ArrayList<Object> weapons;
    public final Vec3 anchor;
    // Stats only grow on promotions up to this level.
    public final int statGrowthCap;

    /**
     * Field initializers written at their declarations further down, such as aimDir and attackers,
     * run before this body does. The body then sets the remaining fields.
     */
    public Unit(String id, Vec3 pos, Vec3 vel, double mass, double radius, double drag,
                double aimWeight, String type, double tilt, Vec3 up, int flags) {
        this.id = id;
        this.pos = pos;
        // When IGNORE_VELOCITY is set, the passed vector is dropped rather than changed, so the
        // caller's object is left as it was.
        this.vel = (flags & IGNORE_VELOCITY) != 0 ? new Vec3() : vel;
        this.acc = new Vec3();
        this.mass = (flags & DEFAULT_MASS) != 0 ? 1.0 : mass;
        this.radius = (flags & DEFAULT_RADIUS) != 0 ? 0.5 : radius;
        this.drag = (flags & DEFAULT_DRAG) != 0 ? 0.2 : drag;
        this.aimWeight = (flags & DEFAULT_AIM) != 0 ? 1.0 : aimWeight;
        this.type = (flags & DEFAULT_TYPE) != 0 ? "unit" : type;
        this.tilt = (flags & DEFAULT_TILT) != 0 ? 0.0 : tilt;
        this.facing = new Vec3();
        this.selected = false;
        this.up = (flags & DEFAULT_UP) != 0 ? new Vec3(0.0, 0.0, 1.0) : up;
        this.altitude = 0.0;
        this.durability = (flags & TOUGH) != 0 ? 600.0 : 300.0;
        this.grounded = false;
        this.health = 100.0;
        this.maxHealth = 100.0;
        this.targetId = null;
        this.kills = 0;
        this.ownerId = null;
        this.squadName = null;
        this.deaths = 0;
        this.fieldOfView = 180;
        this.fireDelay = 10;
        this.reloadTicks = 10;
        this.cloaked = false;
        this.spin = 0.0;
        this.state = "IDLE";
        this.stateTimer = 0.0;
        this.morale = 50;
        this.tier = 1;
        this.engaged = false;
        this.landed = false;
        this.lastHitTime = 0L;
        this.orders = this.waypoints = EmptyValues.EMPTY_LIST;
        this.notes = "";
        this.payload = "";
        this.level = 1;
        this.rank = 0;
        this.energy = 100.0;
        this.maxEnergy = 100.0;
        this.shield = 0.0;
        this.contested = false;
        this.assists = 0;
        this.listeners = Collections.synchronizedSet(new LinkedHashSet<>());
        this.stamina = 100.0;
        this.displayName = "";
        this.turns = 0;
        this.healthScale = 1.0;
        this.sightRange = 22.0;
        this.iconKey = null;
        this.variant = "standard";
        this.skin = "default";
        this.stance = 0;
        this.hullIntegrity = 100.0f;
        this.sizeScale = 1.0f;
        this.group = null;
        this.stunDuration = null;
        this.stunTimer = null;
        this.lastCommand = null;
        this.heading = 0;
        this.squadSlot = null;
        this.fuel = 0.0;
        this.profile = null;
        this.cellSize = 11;
        this.damageMultiplier = 1.0;
        this.armorMultiplier = 1.0;
        this.speedMultiplier = 1.0;
        this.rangeMultiplier = 1.0;
        this.fireRateMultiplier = 1.0f;
        this.scouting = false;
        this.charging = false;
        this.repairing = false;
        this.gridX = 0;
        this.gridY = 0;
        this.modelName = null;
        this.bonus = 0;
        this.modifier = null;
        this.faction = null;
        this.spawnProtectionTicks = 0;
        // Starts at -1, below any valid list index, while the grid and counter fields start at 0.
        this.targetIndex = -1;
        this.spotted = false;
        this.cooldownStart = 0L;
        this.cooldown = 0.0;
        this.respawnTicks = 0;
        this.deployed = false;
        this.alerted = false;
        this.locked = false;
        this.forceMode = "AUTO";
        this.returning = false;
        this.paused = false;
        this.entryPath = null;
        this.tracked = false;
        this.shotsFired = 0;
        this.siege = false;
        this.gridCol = 0;
        this.gridRow = 0;
        this.distance = 0.0;
        this.experience = 0.0;
        this.nextLevelExperience = 1000.0;
        this.threat = 12.0f;
        this.waveTag = null;
        this.escorting = false;
        this.trainer = null;
        this.opacity = 1.0f;
        this.dormant = false;
        this.generation = 0;
        this.pathProgress = 0.0;
        this.pathLength = 0.0;
        this.ammo = 0;
        this.intel = 0;
        this.skill = null;
        this.throttle = 0.0;
        this.killStreak = 0;
        this.momentum = 0.0;
        this.attacking = false;
        this.heightOffset = 0.0f;
        this.capacity = 3.0;
        this.parts = new LinkedHashMap<>();
        this.route = new ArrayList<>();
        this.spawnWave = null;
        this.lastDamageType = null;
        this.stealthLevel = 0.0;
        // The three marker coordinates all start at -1.0 rather than 0.
        this.markerX = -1.0;
        this.markerY = -1.0;
        this.markerZ = -1.0;
        this.weapons = new ArrayList<>(6);
        this.anchor = new Vec3();
        this.statGrowthCap = 8;
    }

    public final double getDurability() {
        return durability;
    }

    public final void setLastHitTime(long lastHitTime) {
        this.lastHitTime = lastHitTime;
    }

    public final int getFieldOfView() {
        return fieldOfView;
    }

    public final void setEngaged(boolean engaged) {
        this.engaged = engaged;
    }

    public final boolean isDeployed() {
        return deployed;
    }

    public final void setMass(double mass) {
        this.mass = mass;
    }

    public final double getSightRange() {
        return sightRange;
    }

    public final void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void markDeployed() {
        deployed = true;
    }

    public final String getOwnerId() {
        return ownerId;
    }

    public final void setSightRange(double sightRange) {
        this.sightRange = sightRange;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final long getCooldownStart() {
        return cooldownStart;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean isSpotted() {
        return spotted;
    }

    public final void markDestroyed() {
        destroyed = true;
    }

    public final Vec3 getPos() {
        return pos;
    }

    public final void setCooldownStart(long cooldownStart) {
        this.cooldownStart = cooldownStart;
    }

    public final Vec3 getAnchor() {
        return anchor;
    }

    public final void markSpotted() {
        spotted = true;
    }

    public final double getAimWeight() {
        return aimWeight;
    }

    public final void setAimWeight(double aimWeight) {
        this.aimWeight = aimWeight;
    }

    public final int getKillStreak() {
        return killStreak;
    }

    public final void setCloaked(boolean cloaked) {
        this.cloaked = cloaked;
    }

    public final double getDrag() {
        return drag;
    }

    public final void setKillStreak(int killStreak) {
        this.killStreak = killStreak;
    }

    public final int getIntel() {
        return intel;
    }

    public final void setAttacking(boolean attacking) {
        this.attacking = attacking;
    }

    public final String getSkill() {
        return skill;
    }

    public final void setIntel(int intel) {
        this.intel = intel;
    }

    public final boolean isTracked() {
        return tracked;
    }

    public final void setSkill(String skill) {
        this.skill = skill;
    }

    public final String getLastCommand() {
        return lastCommand;
    }

    public final void setSquadSlot(Integer squadSlot) {
        this.squadSlot = squadSlot;
    }

    public final String getGroup() {
        return group;
    }

    public final void setLastCommand(String lastCommand) {
        this.lastCommand = lastCommand;
    }

    public final String getTargetId() {
        return targetId;
    }

    public final void setCooldown(double cooldown) {
        this.cooldown = cooldown;
    }

    public final int getKills() {
        return kills;
    }

    /**
     * Sets a fixed 120 ticks, six seconds at the 20 Hz tick that applyFireRate assumes. It
     * overwrites any protection still left rather than adding to it.
     */
    public final void startSpawnProtection() {
        spawnProtectionTicks = 120;
    }

    public final Vec3 getUp() {
        return up;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final int getDeaths() {
        return deaths;
    }

    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public final boolean isLanded() {
        return landed;
    }

    public final void setKills(int kills) {
        this.kills = kills;
    }

    public final boolean isReturning() {
        return returning;
    }

    public final void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public final int getLevel() {
        return level;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Acts only when match is non-null and in aiOpponentMode; otherwise the amount is dropped and
     * experience stays as it was. Each call promotes at most one level: with experience 900 of
     * 1000 and amount 150, level rises by one, experience becomes 50 and the next threshold 1200.
     * A larger overflow is carried rather than spent, so amount 5000 still adds one level and
     * leaves 4050 for later calls.
     */
    public final void accrueProgress(double amount, MatchState match) {
        if (match != null && match.aiOpponentMode) {
            double progress = experience + amount;
            experience = progress;
            double threshold = nextLevelExperience;
            if (progress >= threshold) {
                int newLevel = ++level;
                experience = progress - threshold;
                nextLevelExperience = threshold * 1.2;
                // Stats grow only while the new level is at most statGrowthCap (8): mass by 12%,
                // aimWeight by 4% and sightRange by 8%. For example, mass 20 becomes 22.4.
                if (newLevel <= statGrowthCap) {
                    mass *= 1.12;
                    aimWeight *= 1.04;
                    sightRange *= 1.08;
                }
                // Keep the same health fraction after the maximum changes.
                double oldMax = this.maxHealth;
                // With health 50 of 100 the ratio is 0.5. A non-positive old maximum counts as
                // full health, which also avoids dividing by zero.
                double ratio = oldMax > 0.0 ? MathUtil.clamp(health / oldMax, 0.0, 1.0) : 1.0;
                // maxHealth is recomputed as mass × 5 × healthScale on every promotion, even past
                // the growth cap, so it replaces any value set through setMaxHealth. Mass 22.4 at
                // scale 1 gives 112, and the 0.5 ratio leaves health at 56.
                health = (this.maxHealth = mass * 5.0 * healthScale) * ratio;
                // Listeners learn of the new stats before the effect and the message go out.
                UnitUpdates.notifyChanged(this);
                Vec3 position = this.pos;
                // The effect is placed one unit above the unit's position on y.
                VfxBroadcast broadcast = new VfxBroadcast("LEVEL_UP",
                        new Vector3Snapshot(position.x, position.y + 1.0, position.z),
                        null, null, null, null, null, null, null, null, null, null,
                        Integer.valueOf(0xFFFF00), null, null, 507900);
                // Each broadcast is skipped when the match has no announcer, and the field is read
                // again before the second one.
                Announcer announcer = match.announcer;
                if (announcer != null) {
                    announcer.broadcast(broadcast, "vfx");
                }
                Map<String, String> message = Collections.singletonMap("text",
                        "PROMOTED: " + describe() + " REACHED LEVEL " + level);
                Announcer narrator = match.announcer;
                if (narrator != null) {
                    narrator.broadcast(message, "narrative");
                }
            }
        }
    }

    public final Vec3 getVel() {
        return vel;
    }

    public final void setDeaths(int deaths) {
        this.deaths = deaths;
    }

    public final Vec3 getAcc() {
        return acc;
    }

    public final String getVariant() {
        return variant;
    }

    public final void markLanded() {
        landed = true;
    }

    public final String getState() {
        return state;
    }

    // Resets the damage mask and fills the part map with full-health entries for this unit type.
    public final void buildParts() {
        // Every entry shares one boxed 100.0. Replacing one entry's value later with put does not
        // affect the others.
        Double full = 100.0;
        maskBits = 0;
        Map<String, Double> parts = this.parts;
        parts.clear();
        // type must be non-null, because a switch on a null String throws NullPointerException.
        // Matching is case-sensitive, so a type set to "Tank" through setType gets no parts,
        // whereas applyProceduralType lowercases its input.
        switch (type) {
            case "station":
                parts.put("CORE", full);
                parts.put("BRIDGE", full);
                parts.put("SILO", full);
                parts.put("VENT", full);
                break;
            case "harvester":
                parts.put("BRIDGE", full);
                parts.put("SILO", full);
                parts.put("MAW", full);
                parts.put("TREADS", full);
                parts.put("VENT", full);
                break;
            case "tank":
                parts.put("HULL", full);
                parts.put("TURRET", full);
                parts.put("L_TREAD", full);
                parts.put("R_TREAD", full);
                parts.put("ENGINE", full);
                break;
            // Infantry, goliath and warrior share the six-part humanoid layout; fighter, air and
            // interceptor below share the aircraft layout.
            case "infantry":
            case "goliath":
            case "warrior":
                parts.put("HEAD", full);
                parts.put("CORE", full);
                parts.put("L_ARM", full);
                parts.put("R_ARM", full);
                parts.put("L_LEG", full);
                parts.put("R_LEG", full);
                break;
            case "fighter":
            case "air":
            case "interceptor":
                parts.put("COCKPIT", full);
                parts.put("FUSELAGE", full);
                parts.put("L_WING", full);
                parts.put("R_WING", full);
                parts.put("PROPULSION", full);
                break;
            // Any other type, including the constructor's default "unit", ends with an empty part
            // map.
            default:
                break;
        }
    }

    public final int getFireDelay() {
        return fireDelay;
    }

    public final boolean isEscorting() {
        return escorting;
    }

    public final String getType() {
        return type;
    }

    public final boolean isContested() {
        return contested;
    }

    public final String getProfile() {
        return profile;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final Map<String, Double> getParts() {
        return parts;
    }

    public final boolean isAttacking() {
        return attacking;
    }

    public final String getPayload() {
        return payload;
    }

    public final void setEntryPath(String entryPath) {
        this.entryPath = entryPath;
    }

    public final int getRespawnTicks() {
        return respawnTicks;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final double getPathProgress() {
        return pathProgress;
    }

    public final void setFireDelay(int fireDelay) {
        this.fireDelay = fireDelay;
    }

    public final boolean isGrounded() {
        return grounded;
    }

    /**
     * Sets stamina to 20 rather than subtracting from it, so repeated calls leave it at 20.
     */
    public final void reduceStamina() {
        stamina = 20.0;
    }

    /**
     * displayName must be non-null here because length() is called on it. The constructor starts
     * it as "", which takes the id-based branch.
     */
    public final String describe() {
        if (displayName.length() > 0) {
            return displayName;
        }
        return "UNIT-".concat(StringUtil.takeLast(4, id));
    }

    public final void setType(String type) {
        this.type = type;
    }

    // The unit's kind from its drone's procedural type, in the lower case the match's tables use.
    public final void applyProceduralType(String proceduralType) {
        this.type = proceduralType.toLowerCase(java.util.Locale.ROOT);
    }

    // Whether the unit stands on cave terrain.
    public boolean inCave;

    public final void setInCave(boolean inCave) {
        this.inCave = inCave;
    }

    public final boolean isAlerted() {
        return alerted;
    }

    public final void setProfile(String profile) {
        this.profile = profile;
    }

    public final String getNotes() {
        return notes;
    }

    // Sets the damage-mask bit of the slot the part occupies; unknown parts use slot 5.
    public final void markPart(String part) {
        int index;
        // Several names share each slot, so the mask records that some part in a slot was hit but
        // not which one. Names not listed, including MAW and R_LEG from buildParts, all land in
        // slot 5. A null part throws NullPointerException.
        switch (part) {
            case "FUSELAGE":
            case "CORE":
            case "HULL":
            case "BOILER":
                index = 0; break;
            case "TURRET":
            case "HEAD":
            case "COCKPIT":
            case "BRIDGE":
                index = 1; break;
            case "L_WING":
            case "TREADS":
            case "L_ARM":
            case "L_TREAD":
                index = 2; break;
            case "R_WING":
            case "R_TREAD":
            case "SILO":
            case "R_ARM":
                index = 3; break;
            case "VENT":
            case "PROPULSION":
            case "L_LEG":
            case "ENGINE":
                index = 4; break;
            default:
                index = 5; break;
        }
        // The shift binds tighter than the OR: marking "L_TREAD" gives index 2 and ORs in 4, and
        // marking it again changes nothing.
        this.maskBits = 1 << index | this.maskBits;
    }

    public final int getAssists() {
        return assists;
    }

    public final void setForceMode(String forceMode) {
        this.forceMode = forceMode;
    }

    public final double getEnergy() {
        return energy;
    }

    /**
     * Sets 360 ticks, 18 seconds at a 20 Hz tick, replacing any time still left.
     */
    public final void startRespawnTimer() {
        respawnTicks = 360;
    }

    public final double getMomentum() {
        return momentum;
    }

    public final void setPathProgress(double pathProgress) {
        this.pathProgress = pathProgress;
    }

    public final List getRoute() {
        return route;
    }

    public final void setGrounded(boolean grounded) {
        this.grounded = grounded;
    }

    public final String getFaction() {
        return faction;
    }

    public final void markAlerted() {
        alerted = true;
    }

    public final double getHealth() {
        return health;
    }

    public final void setContested(boolean contested) {
        this.contested = contested;
    }

    public final String getId() {
        return id;
    }

    public final void setAssists(int assists) {
        this.assists = assists;
    }

    public final Vec3 getTargetPos() {
        return targetPos;
    }

    public final void setEnergy(double energy) {
        this.energy = energy;
    }

    public final long getLastHitTime() {
        return lastHitTime;
    }

    public final void setMomentum(double momentum) {
        this.momentum = momentum;
    }

    public final double getMass() {
        return mass;
    }

    public final void setRoute(ArrayList route) {
        this.route = route;
    }

    public final double getMaxEnergy() {
        return maxEnergy;
    }

    public final void setRecoil(double recoil) {
        this.recoil = recoil;
    }

    public final double getMaxHealth() {
        return maxHealth;
    }

    public final void setHealth(double health) {
        this.health = health;
    }

    // Match state the physics, AI and game modes keep on each unit.
    public boolean abilityEquipped;
    public boolean aiControlled;
    public Vec3 aimDir = new Vec3(0.0, 0.0, 1.0);
    public Vec3 aimPoint;
    public double aimX;
    public double aimZ;
    public double airAltitude;
    public double airTime;
    public boolean antiAir;
    public double armor;
    public double armorScale = 1.0;
    public Set<String> attackers = Collections.synchronizedSet(new LinkedHashSet<>());
    public double baseRange;
    public String behavior = "default";
    public Integer blastTier;
    public String blueprint = "";
    public boolean boostActive;
    public int boostTicks;
    public double brakeRate;
    public String callsign;
    public String camoFinish;
    public String camoId;
    public double captureProgress;
    public String cardId;
    public double ceilingY;
    public boolean channeling;
    public List coatColors = new ArrayList<>();
    public Integer color;
    public String commanderName;
    public String controlMode = "AUTO";
    public Object controller;
    public Object core;
    public int crewCount;
    public double damageBlocked;
    public double damageDealt;
    public Set<Integer> damageMarks = Collections.synchronizedSet(new LinkedHashSet<>());
    public double damageScale = 1.0;
    public double damageTaken;
    public double damageTakenScale = 1.0;
    public Vec3 direction = new Vec3();
    public boolean disabled;
    public double disabledTimer;
    public String displayLabel;
    public String dna = "";
    public Vec3 drift = new Vec3();
    public String droneId;
    public boolean dugIn;
    public float ejectSpeed;
    public boolean ejected;
    public boolean elite;
    public boolean engineOn;
    public double extractionProgress;
    public String finalDna;
    public double fireRate;
    public double fireRateScale = 1.0;
    public int focusTicks;
    public long ghostUntilNanos;
    public double groundY;
    public boolean harvesting;
    public boolean hidden;
    public double hitHalfX;
    public double hitHalfY;
    public double hitHalfZ;
    public double hitOffsetY;
    public String hitPart;
    public ArrayList hitboxes = new ArrayList();
    public Vec3 holdPoint;
    public String holdTarget;
    public String hostId;
    public boolean hostLost;
    public double hoverAltitude;
    public double idleTime;
    public boolean immune;
    public double impactY;
    public boolean inert;
    public String label;
    public double launchFactor;
    public double launchSpeed;
    public double lifetime;
    public List loadout = new ArrayList<>();
    public double lootAge;
    public int losses;
    public int maxAmmo = 10;
    public double maxShield;
    public double maxSpeed;
    public double maxSquad;
    public double maxTurnRate;
    public boolean missile;
    public double missileTimer;
    public boolean mobileDeployed;
    public boolean mobileTransitioning;
    public double mobility;
    public int mode;
    public List modules = new ArrayList<>();
    public Vec3 moveFacing;
    public String moveMode;
    public Vec3 moveTarget;
    public boolean moving;
    public boolean needsSupport;
    public Vec3 nextWaypoint;
    public String objectiveId;
    public int objectiveTicks;
    public int oilLevel;
    public String orderLabel;
    public String orderTarget;
    public boolean overdrive;
    public String ownerName;
    // The random hex digits that tell apart units spawned by one event.
    public String hexSuffix;

    /**
     * Returns the same id as getId and getLabel.
     */
    public final String getEntityId() {
        return id;
    }
    // A harvester pays income while active or while no carrier holds it.
    public boolean active;
    public Object carrier;
    public int partCount;
    public String partId;
    public String passengerId;
    public double penetration;
    public int perkCounter;
    public String pilotName;
    public float pitch;
    public float power;
    public double powerScale = 1.0;
    public Vec3 previousPosition = new Vec3();
    public boolean primed;
    public String projectileClass = "standard";
    public boolean puzzleSolved;
    public double range;
    public double rangeScale = 1.0;
    public int rarityIndex;
    public double rarityMult = 1.0;
    public int reactiveCharges;
    public int reengageCount;
    public double reloadDuration;
    public double reloadSpeed = 1.0;
    public double reloadTimer;
    public boolean reloading;
    public boolean removed;
    public double repairProgress;
    public int respawnsLeft;
    public double restitution;
    public String retrievedById;
    public String role;
    public double roll;
    public double savedLaunchSpeed;
    public float scale = 1.0f;
    public int sequence;
    public boolean siegeMode;
    public double size;
    public int slot;
    public int slotIndex;
    public float slowFactor = 1.0f;
    public Vec3 spawnPos;
    public Vec3 spawnPosition = new Vec3(0.0, 0.0, 0.0);
    public long spawnTick;
    public double speed;
    public float speedFactor = 1.0f;
    public float speedScale = 1.0f;
    public String squadId;
    public String stanceName = "NONE";
    public boolean staticEngaged;
    public int staticTicks;
    public String status = "IDLE";
    public String statusReason;
    public String statusText;
    public int stunTicks;
    public List<String> tags = new ArrayList<>();
    public Double targetX;
    public Double targetZ;
    public int teamIndex;
    public Vec3 thrust = new Vec3();
    public float thrustScale = 1.0f;
    public List<Vec3> trail = new ArrayList<>();
    public boolean turretMode;
    public String unitClass;
    public Vec3 waypoint;
    public String weaponType;
    public double weight;
    // MEDIUM, the neutral class, for the units that have no chassis (ChassisCodex.appliesTo).
    public int weightClass = 1;
    public int zone;

    public int abilityCooldown;
    public int abilityUses;
    public int ageTicks;
    public Object attachment;
    public String capturingSquad;
    public int cargo;
    public String chassis;
    public String classId;
    public int corrosionStacks;
    public int downTicks;
    public String followId;
    public Vec3 force = new Vec3();
    public double groundAltitude;
    public int hitsLanded;
    public int maxAgeTicks = Integer.MAX_VALUE;
    public double maxFuel = 100.0;
    public Vec3 moveDir = new Vec3();
    public boolean outOfBounds;
    public long phaseUntil;
    public double projectileSpeed;
    public Vec3 pushVector = new Vec3();
    public double salvageRatio;
    public int stateTicks;
    public int teamSlot;
    public boolean downed;
    public boolean airborne;
    public boolean flying;
    public boolean despawning;
    public boolean suicideRun;
    public double bodyHeight;
    public boolean diving;
    public boolean garrisoned;
    public boolean underCanopy;
    public boolean independent;
    public boolean immobilized;
    public boolean turretDestroyed;

    // The callers read the same state under these names too.
    public final Vec3 getPosition() {
        return this.pos;
    }

    public final Vec3 getVelocity() {
        return this.vel;
    }

    public final String getTeam() {
        return this.ownerId;
    }

    public final String getSideId() {
        return this.ownerId;
    }

    public final String getKind() {
        return this.type;
    }

    public final String getCategory() {
        return this.type;
    }

    /**
     * isDead, getDestroyed, isDestroyed, setDead, setDestroyed and markDestroyed all work on the
     * one destroyed flag.
     */
    public final boolean isDead() {
        return this.destroyed;
    }

    public final boolean getDestroyed() {
        return this.destroyed;
    }

    // The unit's label in projectile ids, locks and effects is its id.
    public final String getLabel() {
        return this.id;
    }

    public final double getHp() {
        return this.health;
    }

    public final int getAbilityCooldown() {
        return this.abilityCooldown;
    }

    public final void setAbilityCooldown(int value) {
        this.abilityCooldown = value;
    }

    public final int getAbilityUses() {
        return this.abilityUses;
    }

    public final void setAbilityUses(int value) {
        this.abilityUses = value;
    }

    public final int getAgeTicks() {
        return this.ageTicks;
    }

    public final void setAgeTicks(int value) {
        this.ageTicks = value;
    }

    // A shot's aimed part is the part of the hitbox its sweep struck.
    public final String getAimedPart() {
        return this.hitPart;
    }

    public final Object getAttachment() {
        return this.attachment;
    }

    public final String getBlueprintName() {
        return this.blueprint;
    }

    public final double getBounce() {
        return this.restitution;
    }

    public final String getCapturingSquad() {
        return this.capturingSquad;
    }

    public final void setCapturingSquad(String value) {
        this.capturingSquad = value;
    }

    /**
     * Falls back to dna when no card id is set. dna starts as "", so the result is non-null unless
     * dna itself is set to null. getChassis and getClassId use the same fallback.
     */
    public final String getCardId() {
        return this.cardId != null ? this.cardId : this.dna;
    }

    public final int getCargo() {
        return this.cargo;
    }

    public final String getChassis() {
        return this.chassis != null ? this.chassis : this.dna;
    }

    public final String getClassId() {
        return this.classId != null ? this.classId : this.dna;
    }

    public final int getCorrosionStacks() {
        return this.corrosionStacks;
    }

    // The hit's damage score is the damage dealt that the snapshot and scoreboard report.
    public final double getDamageScore() {
        return this.damageDealt;
    }

    public final void setDamageScore(double value) {
        this.damageDealt = value;
    }

    public final int getDownTicks() {
        return this.downTicks;
    }

    public final void setDownTicks(int value) {
        this.downTicks = value;
    }

    public final String getFollowId() {
        return this.followId;
    }

    public final Vec3 getForce() {
        return this.force;
    }

    public final double getFuel() {
        return this.fuel;
    }

    public final void setFuel(double value) {
        this.fuel = value;
    }

    public final double getGroundAltitude() {
        return this.groundAltitude;
    }

    public final double getHeading() {
        return this.heading;
    }

    public final void setHeading(double value) {
        this.heading = value;
    }

    public final int getHitsLanded() {
        return this.hitsLanded;
    }

    public final void setHitsLanded(int value) {
        this.hitsLanded = value;
    }

    public final double getLifespan() {
        return this.lifetime;
    }

    // A shot's lock is its target id, which the physics steers it by.
    public final String getLockedTargetId() {
        return this.targetId;
    }

    public final int getMaxAgeTicks() {
        return this.maxAgeTicks;
    }

    public final double getMaxFuel() {
        return this.maxFuel;
    }

    public final Vec3 getMoveDir() {
        // Returns the direction field, not moveDir. The two are separate vectors, so writes to
        // moveDir are not seen here.
        return this.direction;
    }

    public final boolean getOutOfBounds() {
        return this.outOfBounds;
    }

    public final void setOutOfBounds(boolean value) {
        this.outOfBounds = value;
    }

    public final Map<String, Double> getPartHealth() {
        return this.parts;
    }

    public final long getPhaseUntil() {
        return this.phaseUntil;
    }

    public final void setPhaseUntil(long value) {
        this.phaseUntil = value;
    }

    public final Vec3 getPreviousPosition() {
        return this.previousPosition;
    }

    public final double getProjectileSpeed() {
        return this.projectileSpeed;
    }

    public final Vec3 getPushVector() {
        return this.pushVector;
    }

    public final double getRadius() {
        return this.radius;
    }

    public final void setRadius(double value) {
        this.radius = value;
    }

    public final int getRank() {
        return this.rank;
    }

    // A unit re-enters where it was spawned.
    public final Vec3 getRespawnPoint() {
        // Reads spawnPos, which has no initializer and is null until assigned, not spawnPosition,
        // which starts at (0, 0, 0).
        return this.spawnPos;
    }

    public final String getRole() {
        // Returns type; the role field is not read here.
        return this.type;
    }

    public final double getSalvageRatio() {
        return this.salvageRatio;
    }

    public final double getSpeed() {
        return this.speed;
    }

    public final String getSquadId() {
        return this.squadId;
    }

    public final int getStateTicks() {
        return this.stateTicks;
    }

    public final void setStateTicks(int value) {
        this.stateTicks = value;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String value) {
        this.status = value;
    }

    public final int getTeamIndex() {
        return this.teamIndex;
    }

    public final int getTeamSlot() {
        return this.teamSlot;
    }

    // The unit's own tick counter is its age, which the physics counts a step at a time.
    public final long getTick() {
        return this.ageTicks;
    }

    public final int getTier() {
        return this.tier;
    }

    public final List<Vec3> getTrail() {
        return this.trail;
    }

    // A unit's trait is read from its DNA, as Trait.of and the skill checks read it.
    public final String getTrait() {
        return this.dna;
    }

    public final String getWeaponType() {
        return this.weaponType;
    }

    // A shot's weapon type is the payload the physics reads on impact.
    public final void setWeaponType(String value) {
        this.weaponType = value;
        // setPayload writes only payload, so after a call to it the two fields can differ.
        this.payload = value;
    }

    public final double getWeight() {
        // Returns mass; the separate weight field is not read here.
        return this.mass;
    }

    public final void setDead(boolean value) {
        this.destroyed = value;
    }

    public final void setDestroyed(boolean value) {
        this.destroyed = value;
    }

    public final void setOwnerId(String value) {
        this.ownerId = value;
    }

    /**
     * setTeam and setOwnerId make the same write, and getTeam, getSideId and getOwnerId read it
     * back.
     */
    public final void setTeam(String value) {
        this.ownerId = value;
    }

    public final void setName(String value) {
        this.displayName = value;
    }

    public final void setColor(int value) {
        this.color = value;
    }

    public final void setStatusText(String value) {
        this.statusText = value;
    }

    public final void setPayload(String value) {
        this.payload = value;
    }

    public final void setImpactY(double value) {
        this.impactY = value;
    }

    public final void setIdleTime(double value) {
        this.idleTime = value;
    }

    public final void setReloading(boolean value) {
        this.reloading = value;
    }

    /**
     * Writes squadName. squadId, which getSquadId reads, is a different field.
     */
    public final void setOwnerSquad(String value) {
        this.squadName = value;
    }

    public final void setLockedTarget(String value) {
        this.targetId = value;
    }

    public final void setDowned(boolean value) {
        this.downed = value;
    }

    public final void setAirborne(boolean value) {
        this.airborne = value;
    }

    public final void setFlying(boolean value) {
        this.flying = value;
    }

    public final void setDespawning(boolean value) {
        this.despawning = value;
    }

    public final void setSuicideRun(boolean value) {
        this.suicideRun = value;
    }

    public final void setBodyHeight(double value) {
        this.bodyHeight = value;
    }

    public final void setSpeedMultiplier(double value) {
        this.speedMultiplier = value;
    }

    public final boolean isDowned() {
        return this.downed;
    }

    public final boolean isRemoved() {
        return this.removed;
    }

    public final boolean hasLanded() {
        return this.landed;
    }

    /**
     * Reads primed, which arm() sets and no method here clears.
     */
    public final boolean isArmed() {
        return this.primed;
    }

    public final boolean isDiving() {
        return this.diving;
    }

    public final boolean isGarrisoned() {
        return this.garrisoned;
    }

    public final boolean isUnderCanopy() {
        return this.underCanopy;
    }

    public final boolean isIndependent() {
        return this.independent;
    }

    public final boolean isImmobilized() {
        return this.immobilized;
    }

    public final boolean isTurretDestroyed() {
        return this.turretDestroyed;
    }

    public final String displayName() {
        return this.displayName;
    }

    public final String unitType() {
        return this.type;
    }

    // Behaviour the physics and AI call on a unit.
    public boolean phased;

    public final boolean isPhased() {
        return this.phased;
    }

    // The one-time phase shift: isPhased stays true once it has fired.
    public final void activatePhase() {
        this.phased = true;
    }

    /**
     * Behaves the same as accrueProgress, including its aiOpponentMode check, so any score earned
     * outside that mode is dropped.
     */
    public final void addScore(double amount, MatchState match) {
        accrueProgress(amount, match);
    }

    public final void applyCorrosion() {
        // Each call adds one stack with no upper bound.
        this.corrosionStacks++;
    }

    // Rounds per second to ticks between shots at the 20 Hz server tick.
    public final void applyFireRate(double roundsPerSecond) {
        // Example: 3 rounds per second gives 20 / 3 ≈ 6.67, rounded to 7 ticks. Rates above 40
        // round to 0, which is held at 1. Zero, negative and NaN rates fail the > 0 test and keep
        // the current delay.
        this.fireDelay = roundsPerSecond > 0.0 ? Math.max(1, (int) Math.round(20.0 / roundsPerSecond)) : this.fireDelay;
    }

    public final void arm() {
        this.primed = true;
    }

    /**
     * Restores the shared empty order and waypoint list and drops the move, waypoint and hold
     * targets. route, targetId and targetPos are left as they are.
     */
    public final void clearActions() {
        this.orders = this.waypoints = EmptyValues.EMPTY_LIST;
        this.moveTarget = null;
        this.nextWaypoint = null;
        this.holdTarget = null;
    }

    public final void destroyTurret() {
        this.turretDestroyed = true;
    }

    public final boolean hasAbility() {
        // Reads cardId directly, so the dna fallback in getCardId does not count here: a unit with
        // only dna has no ability.
        return this.cardId != null && !this.cardId.isEmpty();
    }

    public final void initParts() {
        // Behaves the same as buildParts, which also clears the damage mask.
        buildParts();
    }

    public final void land() {
        markLanded();
    }

    // A flying munition goes off once its fuel is spent.
    public final boolean shouldDetonate() {
        // fuel starts at 0.0, so this returns true until fuel is set above zero.
        return this.fuel <= 0.0;
    }

    public final void startDive() {
        this.diving = true;
    }

    // An EMP hit holds the unit for three seconds of 20 Hz ticks.
    public final void stun() {
        // Sets 60 rather than adding, so a second hit restarts the three seconds instead of
        // extending them.
        this.stunTicks = 60;
    }

    public final void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    public final void setShield(double shield) {
        this.shield = shield;
    }

    public final void setTeamIndex(int teamIndex) {
        this.teamIndex = teamIndex;
    }

    public final void setTrail(List<Vec3> trail) {
        this.trail = trail;
    }

    public final int getIndex() {
        // Returns slotIndex, not slot.
        return this.slotIndex;
    }

    // The survival wave that landed this unit.
    public int wave;

    // A unit phased out by its ghost ability (PhysicsSimulation tags it "ghost").
    public final boolean isGhost() {
        // ghostUntilNanos holds a System.nanoTime deadline. Setting it to nanoTime() plus
        // 2_000_000_000 makes the unit a ghost for two seconds, after which this returns false
        // with no reset needed.
        return System.nanoTime() < ghostUntilNanos;
    }
}
