package com.zenmefen.game.support;
import android.util.Log;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;
import com.zenmefen.game.domain.ForgePuzzleEngine;
import com.zenmefen.game.mechanics.ChassisCodex;
import com.zenmefen.game.mechanics.PartBlueprint;
import com.zenmefen.game.mechanics.PartCategory;
import com.zenmefen.game.mechanics.PartRegistry;
import com.zenmefen.game.mechanics.Trait;
import com.zenmefen.game.mechanics.WeaponCodex;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.SnapshotsKt;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tactical agent that materializes commanders' drones onto the field.
 */
public final class AiEngine {
    public final SkirmishEngine world;
    public final Set activeTeams;
    public final AtomicLong idCounter;
    public final ConcurrentHashMap unitStates;
    public boolean enabled;
    public final LinkedHashMap hexCache;
    public final ConcurrentHashMap beaconsByTeam;
    public final ConcurrentHashMap blockedByGroup;
    public final LinkedHashMap cooldowns;
    public final ConcurrentHashMap commandCooldowns;
    public final double minCooldown;
    public final Set activeUnitIds;
    public final ConcurrentHashMap teamCooldowns;

    /**
     * Places a drone as a new unit and returns it. It returns null when the commander cap is
     * reached or a manual deploy has no station of its side nearby. It may eject the oldest combat
     * unit first.
     */
    public final Unit spawnUnit(FactionState side, KineticDataEngine.Drone drone, String squad, Long spawnAreaId, Integer directionOverride) {
        String label = side.label;
        List CHAMPION_KINDS = ListUtils.listOf(new String[]{"tank", "air", "infantry", "goliath", "warrior", "interceptor", "harvester"});
        SkirmishEngine world = this.world;
        PhysicsSimulation physics = world.simulation;

        // --- EJECTION PROTOCOL: Collect Active Drones ---
        // (Prevent field stacking: eject the oldest active combat unit once 60 are fielded)
        List<Unit> activeDrones = new ArrayList<>();
        for (Object obj : physics.units.values()) {
            Unit unit = (Unit) obj;
            if (CHAMPION_KINDS.contains(unit.kind) && !unit.dead) {
                activeDrones.add(unit);
            }
        }

        // Ejection runs before the per-commander gate, so a spawn that is then rejected has still
        // ejected a unit. The count spans every team, and missiles are not in CHAMPION_KINDS, so
        // they never count. An ejected ground unit is not marked dead, so it still counts below.
        if (activeDrones.size() >= 60 && !world.unlimitedFielding) {
            // Find oldest
            Unit oldest = null;
            Iterator<Unit> iterator = activeDrones.iterator();
            if (iterator.hasNext()) {
                oldest = iterator.next();
                int minSequence = oldest.sequence;
                while (iterator.hasNext()) {
                    Unit candidate = iterator.next();
                    int sequence = candidate.sequence;
                    // A lower sequence means an older unit. On ties, the first unit found is kept.
                    if (minSequence > sequence) {
                        minSequence = sequence;
                        oldest = candidate;
                    }
                }
            }

            if (oldest != null) {
                String oldestId = oldest.id;
                Map text = Collections.singletonMap("text",
                        "EJECTING UNIT " + StringUtils.takeLast(4, oldestId) + ": LOGISTICS LIMIT REACHED.");
                StateBroadcaster stateBroadcaster = world.eventSink;
                if (stateBroadcaster != null) {
                    stateBroadcaster.broadcast(text, "narrative");
                }
                if (ObjectEquality.areEqual(oldest.kind, "air")) {
                    BodyAiState state = (BodyAiState) this.unitStates.get(oldestId);
                    if (state != null) {
                        state.setState(DroneState.CRASHING);
                    }
                } else {
                    oldest.status = "EJECTED";
                    oldest.ejected = true;
                    Vec3 position = oldest.position;
                    // Pushes the unit flat (y = 0) along the direction from the world origin
                    // through its x and z, at ejectSpeed 5. Its ceiling is lowered to 5 above the
                    // ground.
                    oldest.velocity.set(position.x, 0.0, position.z);
                    oldest.velocity.normalizeInPlace();
                    oldest.ejectSpeed = 5.0F;
                    oldest.ceilingY = oldest.groundY + 5.0;
                }
            }
        }

        // --- SQUAD GATE: per-commander unit cap ---
        // Only this side's living combat kinds count toward the cap.
        int unitCount = 0;
        for (Object obj : physics.units.values()) {
            Unit u = (Unit) obj;
            // The pre-increment guards against int overflow of the count; in practice that branch
            // is never taken.
            if (ObjectEquality.areEqual(u.team, label) && CHAMPION_KINDS.contains(u.kind) && !u.dead && ++unitCount < 0) {
                ListUtils.throwCountOverflow();
                throw null;
            }
        }

        int fieldingCap = world.fieldingCap;
        // The method returns null whether or not a broadcaster is attached.
        if (unitCount >= fieldingCap && !world.unlimitedFielding) {
            Log.w("AiEngine", "COMMANDER CAP REACHED [" + fieldingCap + "] - REJECTING " + drone.getName());
            Map text = Collections.singletonMap("text", "COMMANDER UNIT CAP REACHED [" + world.fieldingCap + "]");
            StateBroadcaster stateBroadcaster = world.eventSink;
            if (stateBroadcaster != null) {
                stateBroadcaster.broadcast(text, "narrative");
                return null;
            }
            return null;
        }

        int deployIdx = resolveSlotIndex(side.baseSlot, squad);

        // getOrNull turns an out-of-range slot index into a null direction instead of throwing.
        HexDirection dirArrow = (HexDirection) CollectionUtils.getOrNull(deployIdx, HexMapBuilder.directions());

        Unit chargeStation = null;
        for (Object obj : physics.units.values()) {
            Unit it = (Unit) obj;
            // The station is matched by squad and role only, not by team.
            if (ObjectEquality.areEqual(it.squad, squad) && ObjectEquality.areEqual(it.role, "CHARGE_STATION") && !it.dead) {
                chargeStation = it;
                break;
            }
        }

        // Spawn hex precedence is an explicit spawnAreaId, then the hex under the first living
        // CHARGE_STATION of this squad, then the deploy direction, then side.spawnHex. If all are
        // null, the spawn falls back to the origin.
        Long hexIdx;
        if (spawnAreaId == null) {
            if (chargeStation != null) {
                Vec3 stationPos = chargeStation.position;
                hexIdx = HexMapBuilder.pointToHex(stationPos.x, stationPos.z);
            } else {
                hexIdx = null;
            }
            if (hexIdx == null) {
                if (dirArrow != null) {
                    hexIdx = (long) dirArrow.q << 32 | dirArrow.r & 0xffffffffL;
                } else {
                    hexIdx = null;
                }
                if (hexIdx == null) {
                    hexIdx = side.spawnHex;
                }
            }
        } else {
            hexIdx = spawnAreaId;
        }

        Vec3 basePos;
        if (hexIdx == null) {
            Log.w("AiEngine", "PLAYER SPAWN HEX NULL - DEFAULTING TO ORIGIN FOR " + side.name);
            basePos = new Vec3(0.0, 0.0, 0.0);
        } else {
            // Hex centers are memoized under the packed Long key.
            basePos = (Vec3) this.hexCache.get(hexIdx);
            if (basePos == null) {
                basePos = HexMapBuilder.hexToPoint((int) (hexIdx >> 32), (int) (hexIdx & 0xffffffffL));
                this.hexCache.put(hexIdx, basePos);
            }
        }

        // Manual deploys need one of the side's stations within range of the spawn point.
        if (squad.equals("MANUAL_DEPLOY") && !world.invasionMode) {
            boolean permitted = false;
            for (Object obj : physics.units.values()) {
                Unit u = (Unit) obj;
                if (ObjectEquality.areEqual(u.team, label) && ObjectEquality.areEqual(u.kind, "station") && !u.dead
                        && u.position.distanceSquared(basePos) < 144.0) {
                    permitted = true;
                    break;
                }
            }
            if (!permitted) {
                Map text = Collections.singletonMap("text", LocaleManager.translate("g.logistics_error_materialization_permit"));
                StateBroadcaster stateBroadcaster = world.eventSink;
                if (stateBroadcaster != null) {
                    stateBroadcaster.broadcast(text, "narrative");
                }
                return null;
            }
        }
        // The counter only advances once every gate has passed. This keeps droneId unique within
        // this engine.
        long unitSequence = this.idCounter.incrementAndGet();
        boolean airDrop = squad.equals("MANUAL_DEPLOY") || StringChecks.startsWith(squad, "DECK_", false) || squad.equals("CHAMP_B");
        // Air drops scatter over a 7x7 grid with 1.5 spacing, so the offsets run from -4.5 to 4.5
        // and the pattern repeats every 49 sequences. For example, sequence 10 gives x
        // (10%7-3)*1.5 = 0 and z (1%7-3)*1.5 = -3.0.
        double offsetX = airDrop ? (unitSequence % 7L - 3.0) * 1.5 : 0.0;
        double offsetZ = airDrop ? (unitSequence / 7L % 7L - 3.0) * 1.5 : 0.0;
        double baseX = basePos.x;
        double finalX = baseX + offsetX;
        // Air drops start 120 up, while the telegraph marks the landing spot at ground height.
        double finalY = airDrop ? 120.0 : 0.5;
        double baseZ = basePos.z;
        Vec3 spawnPos = new Vec3(finalX, finalY, baseZ + offsetZ);

        if (airDrop) {
            VfxBroadcast dropVfx = new VfxBroadcast("DROP_TELEGRAPH", new Vector3Snapshot(baseX + offsetX, 0.5, baseZ + offsetZ),
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284);

            StateBroadcaster stateBroadcaster = world.eventSink;
            if (stateBroadcaster != null) {
                stateBroadcaster.broadcast(dropVfx, "vfx");
            }
        }

        int displayColor = directionOverride != null ? directionOverride : side.color;

        String droneId = label + "_" + drone.getId() + "_" + unitSequence;
        Unit created = new Unit(droneId, spawnPos, null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);

        created.team = label;
        String originalCreator = drone.getOriginalCreator();
        // An empty or null original creator falls back to the side label.
        created.ownerName = originalCreator == null || originalCreator.length() == 0 ? label : drone.getOriginalCreator();

        // The match on "squad" is case-sensitive. Squad deploys take the slot index as their team
        // index instead of the side's.
        created.teamIndex = StringUtils.contains(squad, "squad", false) ? deployIdx : side.teamIndex;
        created.squad = squad;
        created.color = displayColor;
        created.applyProceduralType(DroneExtensionsKt.getProceduralType(drone));
        String kindKey = created.kind;
        double baseSize = switch (kindKey) {
            case "air" -> 25.0d;
            case "tank" -> 28.0d;
            case "missile" -> 40.0d;
            case "warrior" -> 23.0d;
            case "interceptor" -> 24.0d;
            case "infantry" -> 22.0d;
            case "goliath" -> 31.0d;
            case "harvester" -> 17.0d;
            default -> 22.0d;
        };
        created.size = baseSize;
        String cKindKey = Integer.toHexString(displayColor);
        String bt = StringUtils.take(2, drone.getDnaSequence());
        Log.e("ChampDiag", "DEPLOY " + drone.getName() + " id=" + droneId + " player=" + label + " team=" + created.team + " teamIndex=" + created.teamIndex + " squad=" + squad + " squadColor=" + cKindKey + " behaviorDNA=" + bt);
        // AI vs AI: count the host side's deploys
        if (world.aiOpponentMode && ObjectEquality.areEqual(label, "host")) {
            world.deploysTeamA++;
        }
        created.droneId = drone.getId();
        if (ObjectEquality.areEqual(created.kind, "missile")) {
            created.missile = true;
        }
        String respawnLedger = null;
        // Only the first RESPAWNS_ entry is read. A missing or non-decimal suffix gives 0.
        for (String entry : drone.getLedger()) {
            if (StringChecks.startsWith(entry, "RESPAWNS_", false)) {
                respawnLedger = entry;
                break;
            }
        }
        Integer respawns;
        if (respawnLedger != null
                && (respawns = StringChecks.toIntOrNullWithRadix(10, StringUtils.removePrefix(respawnLedger, "RESPAWNS_"))) != null) {
            created.respawnCount = respawns;
        } else {
            created.respawnCount = 0;
        }
        created.spawnPos = new Vec3(spawnPos.x, spawnPos.y, spawnPos.z);
        created.dna = world.fixedDnaOverride ? "72C97C16000000000000000000000000" : drone.getDnaSequence();
        created.core = drone.getCore();
        // The part count comes from created.dna, so it follows the fixed override when one is set.
        created.partCount = TypeRelations.buildVoxelShape(created.kind, created.dna).size();
        PhysicsEngine.UnitPhysics bodyConfig = (PhysicsEngine.UnitPhysics) physics.config.getUnits().get(created.kind);
        if (bodyConfig != null) {
            created.mass = bodyConfig.getMass() * DroneExtensionsKt.getMassTb(drone);
            created.drag = bodyConfig.getDrag();
            created.restitution = bodyConfig.getRestitution();
            bodyConfig.getFriction();
            created.radius = bodyConfig.getRadius();
        } else {
            // Without a physics config for the kind, the mass falls back to 10 times getMassTb.
            created.mass = DroneExtensionsKt.getMassTb(drone) * 10.0d;
        }
        created.rank = 1;

        String rarity = drone.calculateRarity();
        // RELIC and LEGENDARY share index 4 but get different multipliers below: 1.8 and 1.6. Any
        // other rarity string gives index 0 and multiplier 1.0.
        created.rarityIndex = switch (rarity) {
            case "EPIC" -> 3;
            case "RARE" -> 2;
            case "RELIC" -> 4;
            case "UNCOMMON" -> 1;
            case "LEGENDARY" -> 4;
            default -> 0;
        };
        created.rarityMult = ObjectEquality.areEqual(rarity, "LEGENDARY") ? 1.6d :

                ObjectEquality.areEqual(rarity, "RELIC") ? 1.8d :

                        ObjectEquality.areEqual(rarity, "EPIC") ? 1.3d :

                                ObjectEquality.areEqual(rarity, "RARE") ? 1.15d :

                                        ObjectEquality.areEqual(rarity, "UNCOMMON") ? 1.05d : 1.0d;

        List<String> rawLedger = drone.getLedger();

        // An "ARTISAN_SURGE" ledger entry boosts hp, defense and mobility by 5%.
        double surgeMult = 1.0d;
        for (String entry : rawLedger) {
            if (StringChecks.startsWith(entry, "ARTISAN_SURGE", false)) {
                surgeMult = 1.05d;
                break;
            }
        }

        // For example, mass 20, RARE and a surge give 20*5 = 100, then *1.15 = 115, then *1.05 =
        // 120.75. hp and maxHp start equal.
        double baseHp = created.mass * 5.0d;
        created.hp = created.maxHp = created.rarityMult * baseHp * surgeMult;
        created.groundY = 0.0d;
        created.ceilingY = 3600.0d;

        double surgedDefense = DroneExtensionsKt.getDefenseLevel(drone) * surgeMult;
        // Defense is capped at 1.0 but has no lower bound.
        created.accuracy = surgedDefense > 1.0d ? 1.0d : surgedDefense;
        double surgedMobility = DroneExtensionsKt.getMobilityPower(drone) * surgeMult;
        // Mobility is truncated to an int and capped at 100. Only heavy chassis get the lower
        // bound of 8 below.
        created.mobility = MathUtils.coerceAtMost((int) surgedMobility, 100);

        boolean isHeavy = ObjectEquality.areEqual(created.unitType(), "tank");

        if (isHeavy || ObjectEquality.areEqual(created.unitType(), "goliath")) {
            ChassisCodex codex = ChassisCodex.INSTANCE;
            created.weightClass = codex.weightClassOf(created.getChassis());
            double moveMult = codex.moveMult(created.weightClass);
            // For example, mobility 50 with a move multiplier of 0.6 becomes 30. Any result under
            // 8 is raised to 8.
            created.mobility = MathUtils.coerceIn((int) (created.mobility * moveMult), 8, 100);
        }
        created.setName(drone.getName());

        String kindKey2 = created.unitType();
        int fromRps = switch (kindKey2) {
            case "air" -> 40;
            case "tank",
                 "goliath" -> 3;
            case "infantry" -> 30;
            case "light_tank" -> 4;
            case "interceptor" -> 40;
            default -> 15;
        };

        created.fireRate = fromRps;
        created.applyFireRate(created.fireRate);
        computeSpeed(created);
        Trait.Companion.of(created.getChassis()).getReloadMult();
        created.coatColors = ListUtils.listOfSingle(drone.getCoatAlloy().getHexColor());
        created.camoId = drone.getCamoId();

        if (drone.getCamoId() != null) {
            world.emit(MessageMaps.textMessage("> SIGNATURE ARMOR DETECTED: Commander ", side.displayName(), " deployed a custom-forged chassis.", "text"),
                    "narrative");
        }
        created.camoFinish = drone.getCamoFinish();
        ArrayList<String> gridSnapshot = CollectionUtils.toMutableList(drone.getGrid());
        created.grid = gridSnapshot;
        String finalDna = drone.getDnaSequence();
        // The part totals are written into digits 2-5 only when the DNA is non-empty and at least
        // one grid entry resolves to a known part. They are built from the drone's own DNA, not
        // from the fixed override that may have been stored in created.dna.
        if (finalDna.length() != 0) {
            ArrayList<String> gridCopy = CollectionUtils.toMutableList(gridSnapshot);
            List<PartBlueprint> assembledParts = new ArrayList<>();
            for (String item : gridCopy) {
                // The grid entries are ':'-separated; the first field is the part id and the
                // second is read as the level.
                PartBlueprint it = PartRegistry.INSTANCE.getPart((String) StringUtils.split(item, new String[]{":"}, 0, 6).get(0));
                if (it != null) {
                    assembledParts.add(it);
                }
            }
            // Encode the parts' totals into DNA digits 2-5.
            if (!assembledParts.isEmpty()) {
                int hpTotal = 0;
                int speedTotal = 0;
                int wpnCount = 0;
                int structCount = 0;
                for (PartBlueprint p : assembledParts) {
                    hpTotal = p.getHpBonus() + hpTotal;
                    speedTotal = p.getSpeedBonus() + speedTotal;
                    if (p.getCategory() == PartCategory.WEAPON) {
                        wpnCount++;
                    }
                    if (p.getCategory() == PartCategory.STRUCTURAL || p.getCategory() == PartCategory.LOCOMOTION) {
                        structCount++;
                    }
                }

                char[] dnaChars = finalDna.toCharArray();

                // Integer division truncates toward zero before the clamp to -3..3. For example,
                // hpTotal 750 writes 2 and speedTotal -90 writes -2. The weapon and structural
                // counts in digits 4 and 5 are not clamped.
                ObjectEquality.writeDigit(dnaChars, 2, MathUtils.coerceIn(hpTotal / 300, -3, 3));
                ObjectEquality.writeDigit(dnaChars, 3, MathUtils.coerceIn(speedTotal / 40, -3, 3));
                ObjectEquality.writeDigit(dnaChars, 4, wpnCount);
                ObjectEquality.writeDigit(dnaChars, 5, structCount);
                finalDna = new String(dnaChars);
            }
        }

        created.finalDna = finalDna;

        List<String> gridPartIds = new ArrayList<>(IterableUtils.collectionSizeOrDefault(gridSnapshot, 10));
        for (String it2 : gridSnapshot) {
            gridPartIds.add((String) StringUtils.split(it2, new String[]{":"}, 0, 6).get(0));
        }
        boolean antiAir;
        // Missiles are always anti-air. Other units are anti-air only if any mounted part is.
        if (!ObjectEquality.areEqual(created.unitType(), "missile")) {
            antiAir = false;
            for (String id : gridPartIds) {
                PartBlueprint part = PartRegistry.INSTANCE.getPart(id);
                if (part != null && part.isAntiAir()) {
                    antiAir = true;
                    break;
                }
            }
        } else {
            antiAir = true;
        }
        created.antiAir = antiAir;

        created.weaponType = WeaponCodex.INSTANCE.weaponTypeOf(drone.getDnaSequence());
        ForgePuzzleEngine forgePuzzle = ForgePuzzleEngine.INSTANCE;
        boolean forgeSolved = forgePuzzle.checkPuzzle(drone);
        ForgePuzzleEngine.Blueprint logicBlueprint = forgePuzzle.generateBlueprint(drone);
        // A skill is granted only when the puzzle is solved and a blueprint was generated.
        if (forgeSolved && logicBlueprint != null) {

            created.setSkill(logicBlueprint.getUnlockedSkill());
            created.puzzleSolved = true;
        }
        List<PartBlueprint> mountedParts = new ArrayList<>();
        for (String id2 : gridPartIds) {
            PartBlueprint bp = PartRegistry.INSTANCE.getPart(id2);
            if (bp != null) {
                mountedParts.add(bp);
            }
        }
        List<PartBlueprint> weapons = new ArrayList<>();
        for (PartBlueprint part : mountedParts) {
            if (part.getCategory() == PartCategory.WEAPON) {
                weapons.add(part);
            }
        }

        // Highest-damage weapon; the first one wins ties.
        PartBlueprint bestWeapon = null;
        Iterator<PartBlueprint> weaponIterator = weapons.iterator();
        if (weaponIterator.hasNext()) {
            bestWeapon = weaponIterator.next();
            int maxDamage = bestWeapon.getDamage();
            while (weaponIterator.hasNext()) {
                PartBlueprint candidate = weaponIterator.next();
                int damage = candidate.getDamage();
                if (maxDamage < damage) {
                    bestWeapon = candidate;
                    maxDamage = damage;
                }
            }
        }
        if (bestWeapon != null) {
            PartBlueprint best = bestWeapon;
            created.primaryWeaponId = best.getId();

            String line = null;
            // The level comes from the first grid entry carrying that part id. A missing or
            // non-numeric level gives 0.
            for (String entry : gridSnapshot) {
                if (ObjectEquality.areEqual(StringUtils.split(entry, new String[]{":"}, 0, 6).get(0), best.getId())) {
                    line = entry;
                    break;
                }
            }
            String lvlStr;
            Integer level;
            if (line != null && (lvlStr = (String) CollectionUtils.getOrNull(1, StringUtils.split(line, new String[]{":"}, 0, 6))) != null
                    && (level = StringChecks.toIntOrNull(lvlStr)) != null) {
                created.weaponLevel = level;
            } else {
                created.weaponLevel = 0;
            }

            String str = best.getId();
            created.weaponType =
                    switch (str) {
                        case "smog_acid" -> "corrosive";
                        case "wpn_missile" -> "homing";
                        case "wpn_railgun" -> "railgun";
                        case "wpn_flak_cannon",
                             "wpn_laser",
                             "wpn_arc_coil" -> "laser";
                        case "wpn_blade" -> "blade";
                        case "wpn_plasma" -> "plasma";
                        case "wpn_emp" -> "emp";
                        case "wpn_napalm" -> "napalm";
                        case "wpn_siege_mortar" -> "homing";
                        default -> created.getWeaponType();
                    };
        }
        // The DNA's second character selects the combat behavior.
        Character firstChar = StringUtils.charAtOrNull(1, drone.getDnaSequence());
        // A DNA shorter than two characters, or any other character, gives "balanced". Only
        // uppercase A-F are matched. The behavior uses the drone's own DNA, not the override.
        created.behavior =
                (firstChar != null && firstChar.charValue() == 'A') || (firstChar != null && firstChar.charValue() == 'B') ? "berserker" :
                        (firstChar != null && firstChar.charValue() == 'C') || (firstChar != null && firstChar.charValue() == 'D') ? "aggressive" :
                                (firstChar != null && firstChar.charValue() == 'E') || (firstChar != null && firstChar.charValue() == 'F') ? "sniper" : "balanced";
        String blueprintName = created.getBlueprintName();
        String weaponType1 = created.getWeaponType();
        String id3 = StringUtils.take(8, drone.getDnaSequence());
        Log.i("AiEngine", "🚀 MATERIALIZING " + blueprintName + " [Type: " + weaponType1 + "] | DNA: " + id3 + "...");

        // The unit is added before the state broadcast, so the snapshot already includes it.
        world.getPhysicsWorld().addUnit(created);

        world.broadcastPhysicsState();

        // The AI state is keyed by droneId, which is the key the ejection lookup uses.
        DroneState initialState = world.autoReplay ? DroneState.BERSERK : DroneState.IDLE;
        this.unitStates.put(droneId, new BodyAiState(initialState, squad, spawnAreaId, 262136));

        // The team index is wrapped by the palette size to pick the spawn flash color.
        world.emit(new VfxBroadcast("UNIT_SPAWN", new Vector3Snapshot(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ()), null, null, null, null,
                null, null, null, null, null, null,
                (Integer) SnapshotsKt.getTEAM_COLORS().get(created.getTeamIndex() % SnapshotsKt.getTEAM_COLORS().size()), null,
                null, 507900), "vfx");

        return created;
    }
}
