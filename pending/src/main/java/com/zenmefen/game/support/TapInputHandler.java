/*
 * Turns a tap on the tactical map into selection changes, server commands or map-point choices.
 * Each tap is first offered to inputFilter, then queued as a FleetPresenter and handed to a
 * launched task. It is then converted from screen pixels to unzoomed map pixels, to a hex (q, r)
 * and to world coordinates. The handler tries, in order, a friendly unit within 35 px, an enemy
 * within 60 px, and finally the card and map mode held in shared MutableState, sending requests
 * through commandSender. Taps that hit no unit, and RECON taps with no card, end by passing the
 * world point to panHandler.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.runtime.MutableState;

import android.view.View;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every field is set once in the constructor; each value written here goes into the MutableState
 * object the caller passed in.
 */
public final class TapInputHandler implements UnaryFunction {
    /**
     * Returns a Boolean for each tap; true ends handling at once, before anything is queued.
     */
    public final UnaryFunction inputFilter;
    public final ActionQueue actionQueue;
    public final TaskScope scope;
    /**
     * Read as a GestureNode whose packedSize holds the width in its high 32 bits and the height in
     * its low 32 bits.
     */
    public final PointerInputScope viewport$delegate;
    /**
     * Receives world x and z for taps that select no unit.
     */
    public final BinaryFunction panHandler;
    public final PhysicsStateBroadcast physicsState;
    public final View view;
    /**
     * Takes one map of string keys per server request; each call sends one request.
     */
    public final UnaryFunction commandSender;
    /**
     * Compared against unit teams and the players' "id" values; in championship mode, commands
     * send "host" as player_id instead.
     */
    public final String playerTeam;
    /**
     * Collects packed hex targets from PATROL taps; cleared after every BUILD-mode tap.
     */
    public final ActionQueue path$delegate;
    public final MapBroadcast mapBroadcast$delegate;
    /**
     * Map entries with "id" and "team" keys, searched for the entry whose id equals playerTeam.
     */
    public final List players;
    /**
     * When true, the next tap that gets past the filter only resets it to false after being
     * queued.
     */
    public final MutableState borderWidth$delegate;
    public final MutableState offset$delegate;
    public final MutableState zoom$delegate;
    /**
     * Map-wide mode string; "RECON" and "BUILD" change how taps are handled.
     */
    public final MutableState mapMode$delegate;
    /**
     * Pending card string such as "SPAWN", "PATROL" or "PLACE_BEACON"; null means none, and most
     * branches reset it to null once it has been used.
     */
    public final MutableState cardContext$delegate;
    /**
     * Set of selected unit ids; a non-empty set turns a tap on empty ground into a unit command.
     */
    public final MutableState selectedIds$delegate;
    public final MutableState attackTargetId$delegate;
    /**
     * The spawn, build and superstructure fields hold a hex pair (q, r) or null.
     */
    public final MutableState customSpawnPoint$delegate;
    /**
     * Receives a marker made of world x, world z and the time it was set.
     */
    public final MutableState crimeLevel$delegate;
    public final MutableState customBuildPoint$delegate;
    public final MutableState superstructureState$delegate;

    public TapInputHandler(UnaryFunction inputFilter, ActionQueue actionQueue, TaskScope scope, PointerInputScope viewport, BinaryFunction panHandler, PhysicsStateBroadcast physicsState, View view, UnaryFunction commandSender, String playerTeam, ActionQueue path, MapBroadcast mapBroadcast, List players, MutableState borderWidth, MutableState offset, MutableState zoom, MutableState mapMode, MutableState cardContext, MutableState selectedIds, MutableState attackTargetId, MutableState customSpawnPoint, MutableState crimeLevel, MutableState customBuildPoint, MutableState superstructureState) {
        this.inputFilter = inputFilter;
        this.actionQueue = actionQueue;
        this.scope = scope;
        this.viewport$delegate = viewport;
        this.panHandler = panHandler;
        this.physicsState = physicsState;
        this.view = view;
        this.commandSender = commandSender;
        this.playerTeam = playerTeam;
        this.path$delegate = path;
        this.mapBroadcast$delegate = mapBroadcast;
        this.players = players;
        this.borderWidth$delegate = borderWidth;
        this.offset$delegate = offset;
        this.zoom$delegate = zoom;
        this.mapMode$delegate = mapMode;
        this.cardContext$delegate = cardContext;
        this.selectedIds$delegate = selectedIds;
        this.attackTargetId$delegate = attackTargetId;
        this.customSpawnPoint$delegate = customSpawnPoint;
        this.crimeLevel$delegate = crimeLevel;
        this.customBuildPoint$delegate = customBuildPoint;
        this.superstructureState$delegate = superstructureState;
    }

    /**
     * Always returns Unit2.INSTANCE; everything else it does goes through the shared state, the
     * queues, the launched task, haptic feedback and the two callbacks.
     */
    @Override // com.zenmefen.game.support.UnaryFunction
    public final Object invoke(Object obj) {
        ColorDefaults colorDefaults = (ColorDefaults) obj;
        // The argument's packed long holds the tap's x and y as float bits, in the high and low 32
        // bits.
        boolean b = ((Boolean) this.inputFilter.invoke(colorDefaults)).booleanValue();

        if (!b) {
            System.currentTimeMillis();
            long packed = colorDefaults.packed;
            // Each tap that passes the filter is added to actionQueue before any map handling,
            // even when the border flag or a unit hit decides the rest.
            FleetPresenter presenter = new FleetPresenter(packed);
            ActionQueue actionQueue = this.actionQueue;
            actionQueue.add(presenter);
            // The launched task receives both the presenter and the queue it was just added to.
            CoroutineTask2 coroutineTask2 = new CoroutineTask2(presenter, actionQueue, null, 29);
            CoroutineLauncher.launch(this.scope, null, null, coroutineTask2, 3);
            Map map = CombatDrillsPanel.labels;
            MutableState settableValue2 = this.borderWidth$delegate;
            // A set border flag swallows this tap: the flag is cleared and no map logic runs.
            if (((Boolean) settableValue2.getValue()).booleanValue()) {
                settableValue2.setValue(Boolean.FALSE);
            } else {
                BinaryFunction function2 = this.panHandler;
                PointerInputScope gestureScope = this.viewport$delegate;
                // Screen position of the map origin: viewport centre plus pan offset
                float halfWidth = (int) (((GestureNode) gestureScope).packedSize >> 32) / 2.0f;
                // The pan offset is two float bits: x from the high half through getPathOffset,
                // and y from the low half read directly. For example, a width of 1080 gives
                // halfWidth 540, and a pan x of -40 puts mapX at 500.
                MutableState settableValue3 = this.offset$delegate;
                float mapX = Float.intBitsToFloat((int) (CombatDrillsPanel.getPathOffset(settableValue3) >> 32)) + halfWidth;
                float halfHeight = (int) (((GestureNode) gestureScope).packedSize & 4294967295L) / 2.0f;
                float mapY = Float.intBitsToFloat((int) (((ColorDefaults) settableValue3.getValue()).packed & 4294967295L)) + halfHeight;
                // For example, with mapX 500, tap x 700 and zoom 2, localX is (700 - 500) / 2 +
                // 500 = 600.
                int tapXBits = (int) (packed >> 32);
                MutableState zoomState = this.zoom$delegate;
                // Tap position with the zoom around the map origin undone
                float localX = (Float.intBitsToFloat(tapXBits) - mapX) / CombatDrillsPanel.getZoom(zoomState) + mapX;
                int tapYBits = (int) (packed & 4294967295L);
                float localY = (Float.intBitsToFloat(tapYBits) - mapY) / ((Number) zoomState.getValue()).floatValue() + mapY;
                // Hex q and r come from the unzoomed point and the origin; SPAWN, PATROL, commands
                // and BUILD use them.
                ValuePair pair = CombatDrillsPanel.pixelToHex(localX, localY, mapX, mapY);
                int i = ((Number) pair.first).intValue();
                int z2 = ((Number) pair.second).intValue();
                boolean equal = ObjectEquality.equal((String) this.mapMode$delegate.getValue(), "RECON");
                MutableState settableValue4 = this.cardContext$delegate;
                // World coordinates are map pixels divided by 5.6
                if (equal && (String) settableValue4.getValue() == null) {
                    function2.invoke(Float.valueOf((localX - mapX) / 5.6f), Float.valueOf((localY - mapY) / 5.6f));
                } else {
                    // Friendly pick: the first unit in snapshot order that is not destroyed,
                    // belongs to playerTeam (or "host" in championship), is not a tracked type,
                    // and lies within 35 px of the raw tap. BUILD mode skips both the friendly and
                    // the enemy pick.
                    PhysicsStateBroadcast physicsState = this.physicsState;
                    PhysicsEngine.UnitSnapshot physicsEngine$UnitSnapshot = null;
                    PhysicsEngine.PhysicsSnapshot p1;
                    Iterable unitSnapshotList;
                    if (!ObjectEquality.equal((String) this.mapMode$delegate.getValue(), "BUILD") && physicsState != null && (p1 = physicsState.getData()) != null && (unitSnapshotList = p1.getUnits()) != null) {
                        Iterator it = unitSnapshotList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            PhysicsEngine.UnitSnapshot physicsEngine$UnitSnapshot3 = (PhysicsEngine.UnitSnapshot) it.next();
                            if (!physicsEngine$UnitSnapshot3.getDestroyed() && (ObjectEquality.equal(physicsEngine$UnitSnapshot3.getTeam(), this.playerTeam) || (physicsState.isChampionship() && ObjectEquality.equal(physicsEngine$UnitSnapshot3.getTeam(), "host"))) && !CombatDrillsPanel.isTrackedEntityType(physicsEngine$UnitSnapshot3.getType())) {
                                // Unit world x and z are mapped to screen pixels by scaling by 5.6
                                // and the zoom and adding the origin, so distance is measured in
                                // screen pixels from the raw tap, not from localX. At zoom 2, a
                                // unit at x 10 sits at 10 * 5.6 * 2 + 500 = 612.
                                float fx = ((float) physicsEngine$UnitSnapshot3.getX()) * 5.6f * ((Number) zoomState.getValue()).floatValue() + mapX;
                                float fy = ((float) physicsEngine$UnitSnapshot3.getZ()) * 5.6f * ((Number) zoomState.getValue()).floatValue() + mapY;
                                float cdx = Float.intBitsToFloat(tapXBits) - fx;
                                float cdy = Float.intBitsToFloat(tapYBits) - fy;
                                float wDist = (float) Math.sqrt((cdx * cdx) + (cdy * cdy));
                                boolean bl = wDist < 35.0f;
                                if (bl) {
                                    physicsEngine$UnitSnapshot = physicsEngine$UnitSnapshot3;
                                    break;
                                }
                            }
                        }
                    }
                    View view = this.view;
                    MutableState settableValue5 = this.selectedIds$delegate;
                    // A friendly hit replaces the whole selection and clears the pending card; it
                    // does not pan.
                    if (physicsEngine$UnitSnapshot != null) {
                        Set set;
                        String squadId = physicsEngine$UnitSnapshot.getSquadId();
                        PhysicsEngine.PhysicsSnapshot squadData;
                        Iterable squadUnits;
                        // A null or blank squad id, or no snapshot to scan, selects just this
                        // unit.
                        if (squadId == null || StringUtils2.isBlank(squadId)) {
                            set = SetFactory.singleSet(physicsEngine$UnitSnapshot.getId());
                        } else if (physicsState == null || (squadData = physicsState.getData()) == null || (squadUnits = squadData.getUnits()) == null) {
                            set = SetFactory.singleSet(physicsEngine$UnitSnapshot.getId());
                        } else {
                            // Otherwise the selection becomes every non-destroyed unit with the
                            // same squad id and the same team as the hit unit, which includes the
                            // hit unit itself.
                            ArrayList arrayList = new ArrayList();
                            for (Object physicsEngineUnitSnapshot : squadUnits) {
                                if (!((PhysicsEngine.UnitSnapshot) physicsEngineUnitSnapshot).getDestroyed() && ObjectEquality.equal(((PhysicsEngine.UnitSnapshot) physicsEngineUnitSnapshot).getSquadId(), squadId) && ObjectEquality.equal(((PhysicsEngine.UnitSnapshot) physicsEngineUnitSnapshot).getTeam(), physicsEngine$UnitSnapshot.getTeam())) {
                                    arrayList.add(physicsEngineUnitSnapshot);
                                }
                            }
                            Iterable iterable2 = arrayList;
                            // Ids are collected in squad order and then turned into a set.
                            ArrayList arrayList2 = new ArrayList(CollectionUtils2.collectionSizeOrDefault(iterable2, 10));
                            Iterator it2 = iterable2.iterator();
                            while (it2.hasNext()) {
                                arrayList2.add(((PhysicsEngine.UnitSnapshot) it2.next()).getId());
                            }
                            set = CollectionConversions.toSet(arrayList2);
                        }
                        settableValue5.setValue(set);
                        settableValue4.setValue(null);
                        try {
                            // A failure in haptic feedback is swallowed; the selection and card
                            // are already stored by then.
                            view.performHapticFeedback(3);
                        } catch (Exception e) {}
                    } else {
                        // The enemy pick mirrors the friendly test with the team checks inverted
                        // and a wider 60 px radius; in championship, units of team "host" count as
                        // friendly and are skipped.
                        PhysicsEngine.PhysicsSnapshot p2;
                        Iterable collection2;
                        PhysicsEngine.UnitSnapshot target = null;
                        if (!ObjectEquality.equal((String) this.mapMode$delegate.getValue(), "BUILD") && physicsState != null && (p2 = physicsState.getData()) != null && (collection2 = p2.getUnits()) != null) {
                            Iterator it3 = collection2.iterator();
                            while (true) {
                                if (!it3.hasNext()) {
                                    break;
                                }
                                PhysicsEngine.UnitSnapshot physicsEngine$UnitSnapshot5 = (PhysicsEngine.UnitSnapshot) it3.next();
                                if (!physicsEngine$UnitSnapshot5.getDestroyed() && !ObjectEquality.equal(physicsEngine$UnitSnapshot5.getTeam(), this.playerTeam) && !(physicsState.isChampionship() && ObjectEquality.equal(physicsEngine$UnitSnapshot5.getTeam(), "host")) && !CombatDrillsPanel.isTrackedEntityType(physicsEngine$UnitSnapshot5.getType())) {
                                    float fx = ((float) physicsEngine$UnitSnapshot5.getX()) * 5.6f * ((Number) zoomState.getValue()).floatValue() + mapX;
                                    float fy = ((float) physicsEngine$UnitSnapshot5.getZ()) * 5.6f * ((Number) zoomState.getValue()).floatValue() + mapY;
                                    float cdx = Float.intBitsToFloat(tapXBits) - fx;
                                    float cdy = Float.intBitsToFloat(tapYBits) - fy;
                                    float cY = (float) Math.sqrt((cdx * cdx) + (cdy * cdy));
                                    boolean bool = cY < 60.0f;
                                    if (bool) {
                                        target = physicsEngine$UnitSnapshot5;
                                        break;
                                    }
                                }
                            }
                        }
                        // An enemy hit becomes the attack target even with nothing selected; the
                        // selection is kept, and there is no pan.
                        if (target != null) {
                            String str3 = target.getId();
                            MutableState settableValue7 = this.attackTargetId$delegate;
                            settableValue7.setValue(str3);
                            try {
                                view.performHapticFeedback(1);
                            } catch (Exception e) {}
                            Set set2 = (Set) settableValue5.getValue();
                            // With units selected, the hit also sends a FOCUS stance command that
                            // names the target and lists the selected ids.
                            if (!set2.isEmpty()) {
                                // player_id is "host" during championship and playerTeam
                                // otherwise; move commands below follow the same rule.
                                Map mapO = RefDrillEligibility.mapOf(new ValuePair("action", "commander_command"), new ValuePair("command", "STANCE"), new ValuePair("stance", "FOCUS"), new ValuePair("focusTargetId", target.getId()), new ValuePair("unitIds", CollectionConversions.toList((Iterable) (Set) settableValue5.getValue())), new ValuePair("player_id", (physicsState != null && physicsState.isChampionship()) ? "host" : this.playerTeam));
                                this.commandSender.invoke(mapO);
                            }
                        } else {
                            // No unit under the tap. The checks run in order: radar placement,
                            // SPAWN, a command for a non-empty selection, and then, with nothing
                            // selected, BUILD_PLACE or BUILD mode. Every one of these then falls
                            // through to the pan at the end.
                            boolean bl4 = ObjectEquality.equal((String) settableValue4.getValue(), "PLACE_BEACON");
                            if (bl4 || ObjectEquality.equal((String) settableValue4.getValue(), "PLACE_JAMMER")) {
                                boolean isJammer = ObjectEquality.equal((String) settableValue4.getValue(), "PLACE_JAMMER");
                                String str6 = isJammer ? "place_radar_jammer" : "place_radar_beacon";
                                // Beacon and jammer requests share one shape; only the action name
                                // and the level lookup differ, and the card is cleared afterwards.
                                Map mapO2 = RefDrillEligibility.mapOf(
                                        new ValuePair("action", str6),
                                        new ValuePair("x", Float.valueOf((localX - mapX) / 5.6f)),
                                        new ValuePair("z", Float.valueOf((localY - mapY) / 5.6f)),
                                        new ValuePair("level", KineticDataEngine.INSTANCE.radarItemLevel(isJammer))
                                );
                                this.commandSender.invoke(mapO2);
                                settableValue4.setValue(null);
                            } else {
                                boolean bl1 = ObjectEquality.equal((String) settableValue4.getValue(), "SPAWN");
                                MutableState settableValue8 = this.customSpawnPoint$delegate;
                                // SPAWN stores the tapped hex as the spawn point and clears the
                                // card, leaving the selection as it is.
                                if (bl1) {
                                    Integer firstHex = Integer.valueOf(i);
                                    settableValue8.setValue(new ValuePair(firstHex, Integer.valueOf(z2)));
                                    settableValue4.setValue(null);
                                } else {
                                    boolean isSelectedEmpty = ((Set) settableValue5.getValue()).isEmpty();
                                    ActionQueue pathQueue = this.path$delegate;
                                    if (!isSelectedEmpty) {
                                        String mapMode = (String) settableValue4.getValue();
                                        // No pending card means a plain MOVE command.
                                        if (mapMode == null) mapMode = "MOVE";
                                        // Packs q into the high 32 bits and r into the low 32; the
                                        // mask stops a negative r from filling the high half with
                                        // sign bits. For example, q 3 and r -1 give 3 * 2^32 +
                                        // 4294967295 = 17179869183.
                                        long targetHex = (long) i << 32 | (z2 & 0xFFFFFFFFL);
                                        switch (mapMode) {
                                            // PATROL only appends the hex to the path queue.
                                            // Selection and card stay set, so the next tap on
                                            // empty ground appends another hex.
                                            case "PATROL":
                                                pathQueue.add(Long.valueOf(targetHex));
                                                break;
                                            // AMMO_DROP sends one request for each selected unit
                                            // of type "air" or "interceptor", aimed at the tap's
                                            // world point. Other selected units are skipped, and
                                            // nothing is sent without a snapshot.
                                            case "AMMO_DROP": {
                                                float dropX = (localX - mapX) / 5.6f;
                                                float dropZ = (localY - mapY) / 5.6f;
                                                PhysicsEngine.PhysicsSnapshot p3 = physicsState != null ? physicsState.getData() : null;
                                                Iterable dropUnits;
                                                if (p3 != null && (dropUnits = p3.getUnits()) != null) {
                                                    for (Object unitObj : dropUnits) {
                                                        PhysicsEngine.UnitSnapshot unit = (PhysicsEngine.UnitSnapshot) unitObj;
                                                        if (((Set) settableValue5.getValue()).contains(unit.getId()) && (ObjectEquality.equal(unit.getType(), "air") || ObjectEquality.equal(unit.getType(), "interceptor"))) {
                                                            Map mapO6 = RefDrillEligibility.mapOf(new ValuePair("action", "request_ammo_drop"), new ValuePair("unitId", unit.getId()), new ValuePair("x", Float.valueOf(dropX)), new ValuePair("z", Float.valueOf(dropZ)));
                                                            this.commandSender.invoke(mapO6);
                                                        }
                                                    }
                                                }
                                                // Selection and card are reset whether or not any
                                                // request went out.
                                                settableValue5.setValue(NoCommand.INSTANCE);
                                                settableValue4.setValue(null);
                                                break;
                                            }
                                            // Any other card string, MOVE included, is sent as the
                                            // command name; targetHex goes out as a decimal
                                            // string.
                                            default: {
                                                Float markerX = Float.valueOf((localX - mapX) / 5.6f);
                                                Float markerZ = Float.valueOf((localY - mapY) / 5.6f);
                                                // The marker is stored before the command is sent.
                                                this.crimeLevel$delegate.setValue(new AxisInfo(markerX, markerZ, Long.valueOf(System.currentTimeMillis())));
                                                Map mapO4 = RefDrillEligibility.mapOf(new ValuePair("action", "commander_command"), new ValuePair("command", mapMode), new ValuePair("targetHex", String.valueOf(targetHex)), new ValuePair("unitIds", CollectionConversions.toList((Iterable) (Set) settableValue5.getValue())), new ValuePair("player_id", (physicsState != null && physicsState.isChampionship()) ? "host" : this.playerTeam));
                                                this.commandSender.invoke(mapO4);
                                                settableValue5.setValue(NoCommand.INSTANCE);
                                                settableValue4.setValue(null);
                                                break;
                                            }
                                        }
                                    } else {
                                        // With nothing selected, BUILD_PLACE sets the build point
                                        // and clears the superstructure and spawn choices; the
                                        // card itself stays set.
                                        boolean bl2 = ObjectEquality.equal((String) settableValue4.getValue(), "BUILD_PLACE");
                                        MutableState bl8 = this.customBuildPoint$delegate;
                                        MutableState settableValue = this.superstructureState$delegate;
                                        if (bl2) {
                                            Integer firstHex = Integer.valueOf(i);
                                            bl8.setValue(new ValuePair(firstHex, Integer.valueOf(z2)));
                                            settableValue.setValue(null);
                                            settableValue8.setValue(null);
                                        } else if (ObjectEquality.equal((String) this.mapMode$delegate.getValue(), "BUILD")) {
                                            // BUILD mode looks up the tapped hex by q and r and
                                            // finds the player's team number. It then sets exactly
                                            // one of build point, superstructure target or spawn
                                            // point.
                                            MapBroadcast mapBroadcast = this.mapBroadcast$delegate;
                                            Iterable listOfHex;
                                            MapGen.HexSnapshot labelHex = null;
                                            if (mapBroadcast != null && (listOfHex = mapBroadcast.getHexes()) != null) {
                                                for (Object hexGen : listOfHex) {
                                                    MapGen.HexSnapshot hex = (MapGen.HexSnapshot) hexGen;
                                                    if (hex.getQ() == i && hex.getR() == z2) {
                                                        labelHex = hex;
                                                        break;
                                                    }
                                                }
                                            }
                                            Map pair3 = null;
                                            // The player entry is the first one whose "id" equals
                                            // playerTeam.
                                            for (Object playerEntry : this.players) {
                                                if (ObjectEquality.equal(((Map) playerEntry).get("id"), this.playerTeam)) {
                                                    pair3 = (Map) playerEntry;
                                                    break;
                                                }
                                            }
                                            // valueInt is null when no entry matches or when the
                                            // entry's "team" is not a Number.
                                            Object value = pair3 != null ? pair3.get("team") : null;
                                            Integer valueInt = value instanceof Number ? ((Number) value).intValue()
                                                    : null;

                                            // Initialize mode states before logic checks
                                            bl8.setValue(null);
                                            settableValue.setValue(null);
                                            settableValue8.setValue(null);

                                            // Checked in order: survival wave, owned free hex,
                                            // occupied or built hex, then any other hex, including
                                            // one missing from the broadcast.
                                            if ((physicsState != null ? physicsState.getSurvivalWave() : null) != null) {
                                                // Survival Mode: Any hex is a valid spawn point
                                                settableValue8.setValue(new ValuePair(Integer.valueOf(i), Integer.valueOf(z2)));
                                            } else if (labelHex != null && ObjectEquality.equal(labelHex.getOwnerTeam(), valueInt) && !labelHex.isOccupied()) {
                                                // An unoccupied hex whose owner equals the player's
                                                // team becomes the build point.
                                                bl8.setValue(new ValuePair(Integer.valueOf(i), Integer.valueOf(z2)));
                                            } else if (labelHex != null && (labelHex.isOccupied() || labelHex.getStructureLevel() > 0)) {
                                                // A hex that is occupied or has a structure level
                                                // above 0 becomes the superstructure target.
                                                settableValue.setValue(new ValuePair(Integer.valueOf(i), Integer.valueOf(z2)));
                                            } else {
                                                // All other hexes, including taps outside the
                                                // broadcast hexes, fall back to a spawn point.
                                                settableValue8.setValue(new ValuePair(Integer.valueOf(i), Integer.valueOf(z2)));
                                            }
                                            settableValue4.setValue(null);
                                            // The card and any patrol path are cleared after every
                                            // BUILD-mode tap.
                                            pathQueue.clear();
                                        }
                                    }
                                }
                            }
                            // Every branch that hit no unit reaches this pan, including those that
                            // already sent a command or stored a point.
                            float worldZ = (localY - mapY) / 5.6f;
                            function2.invoke(Float.valueOf((localX - mapX) / 5.6f), Float.valueOf(worldZ));
                        }
                    }
                }
            }
        }
        return Unit2.INSTANCE;
    }
}
