/*
 * Runs one of fifteen small actions, chosen by the integer type fixed at construction, using the
 * two captured values first and second plus the argument passed to invoke. The actions log a
 * broadcast payload, compute a packed offset, update maps or Compose state, remove a posted
 * callback, draw a scaled battle map of hexes, smoke clouds, units and projectiles, record a
 * shutdown cause, fill a lazy list, or build client-side objects. Each branch casts first, second
 * and the argument without checks, so the caller must pair each type with the matching classes or
 * invoke throws ClassCastException. Most branches return Unit2.INSTANCE, while type 1, type 13 and
 * the default branch return a computed object.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.ExchangeActivity;
import com.zenmefen.game.client.SaloonActivity;
import com.zenmefen.game.client.TvHostActivity;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.SupabaseClientBuilder;
import io.github.jan.supabase.plugins.SupabasePluginProvider;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * One instance carries a single action, so the same class can be handed out wherever a
 * CommandSender is expected, and the type field alone decides what invoke does.
 */
public final class SwitchLambda implements CommandSender {
    /**
     * Values 0 to 13 each have their own branch in invoke. Any other value, negative ones
     * included, runs the default branch.
     */
    public final int type;
    /**
     * Its class depends on type and is checked only when invoke casts it. Some branches accept
     * null here, such as type 5.
     */
    public final Object first;
    /**
     * Like first, this is cast per branch. Types 8, 9 and 5 accept null here.
     */
    public final Object second;

    /**
     * Stores the three values as given, with no validation, so a wrong pairing shows up only later
     * as a cast failure inside invoke.
     */
    public SwitchLambda(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Dispatches on type, and the argument's meaning differs per branch. Several branches call
     * getClass on it only to fail fast with NullPointerException when it is null.
     */
    @Override
    public final Object invoke(Object it) {
        switch (this.type) {
            case 0:
                ProximityBattleNotifier proximityBattleNotifier = (ProximityBattleNotifier) this.first;
                String str = (String) this.second;
                // String.concat throws NullPointerException when str is null, so second must be a
                // non-null payload string.
                proximityBattleNotifier.broadcastLog("> SYSTEM // BLE BEACON BROADCASTING // PAYLOAD: ".concat(str));
                return Unit2.INSTANCE;
            case 1:
                // The argument is only null-checked through getClass, and every conversion goes
                // through the captured converter.
                DensityConverter converter = (DensityConverter) this.first;
                MutableState anchorOffsetState = (MutableState) this.second;
                ((DensityConverter) it).getClass();
                // Offsets are packed as two floats: x in the high 32 bits, y in the low 32 bits.
                int anchorX = (int) (Float.intBitsToFloat((int) (((PackedOffset) anchorOffsetState.getValue()).packedValue >> 32)) - converter.dpToPx(50.0f));
                // The y coordinate comes from the low 32 bits of the same packed value, read as
                // float bits.
                float anchorY = Float.intBitsToFloat((int) (((PackedOffset) anchorOffsetState.getValue()).packedValue & 4294967295L));
                float dpToPx30 = converter.dpToPx(30.0f);
                // Both halves are packed as int values rather than float bits. The mask keeps a
                // negative y from sign-extending into x's half. For example, with anchor (300,
                // 400) and a converter giving 100 for 50 dp and 60 for 30 dp, x is 200 and y is
                // 400 - 160 = 240.
                long j = (long) anchorX << 32 | (int) (anchorY - (converter.dpToPx(50.0f) + dpToPx30)) & 4294967295L;
                return new PackedPoint(j);
            case 2:
                AssignmentMap assignmentMap = (AssignmentMap) this.first;
                Sector sector = (Sector) this.second;
                Host offset = (Host) it;
                offset.getClass();
                // Looks up the marker for the host through its owner, passing true as the second
                // flag.
                OverlayMarker term = ActiveKt.ownerOf(offset).markerFor(offset, true);
                int index = sector.index;
                Object existing = assignmentMap.get(index);
                // The map is written only when the stored marker differs, so repeat calls with an
                // equal marker leave the entry untouched.
                if (!Strings.areEqual(existing, term)) {
                    assignmentMap.put(index, term);
                }
                return Unit2.INSTANCE;
            case 3:
                MutableState mutableState = ((ExchangeActivity) this.first).fightIdState;
                final String code = (String) this.second;
                // This is the decoded text of a scanned or shared code, and it may be null or
                // blank.
                final String inflated = (String) it;
                int i = ExchangeActivity.defaultFlags;
                // The raw decoded text is logged before any parsing, which helps trace why a given
                // id was extracted.
                Log.i("SkirmishLink", "ha.mr decompressed output: " + inflated);
                String str2 = inflated;
                // If the decoded text is null or blank, the fallback branch below takes the id
                // from the original code string instead.
                if (str2 != null && !CodeUtil.isBlank(str2)) {
                    String queryParameter = Uri.parse(str2).getQueryParameter("id");
                    if (queryParameter == null) {
                        // Without an id query parameter, the text after an id= marker is used if
                        // one is present. Otherwise the whole text is taken as the id.
                        if (CodeUtil.contains(str2, "id=", false)) {
                            queryParameter = CodeUtil.substringAfter(str2, "id=", str2);
                        } else {
                            queryParameter = str2;
                        }
                    }
                    // The result goes through prefix removal and trimming in every path, so a
                    // leftover id= or surrounding spaces never reach the stored fight id.
                    mutableState.setValue(CodeUtil.trim(CodeUtil.removePrefix(queryParameter, "id=")).toString());
                } else {
                    mutableState.setValue(CodeUtil.trim(CodeUtil.removePrefix(CodeUtil.substringAfter(code, "id=", code), "id=")).toString());
                }
                return Unit2.INSTANCE;
            case 4:
                IoDispatcher ioDispatcher = (IoDispatcher) this.first;
                OpenMenuRunnable openMenuRunnable = (OpenMenuRunnable) this.second;
                // Handler.removeCallbacks drops every pending post of this runnable. It does
                // nothing if none is queued, so calling it more than once is harmless.
                ioDispatcher.handler.removeCallbacks(openMenuRunnable);
                return Unit2.INSTANCE;
            case 5:
                // Either broadcast may be null, and each drawing pass below checks for that on its
                // own.
                MapBroadcast mapBroadcast = (MapBroadcast) this.first;
                PhysicsStateBroadcast physicsStateBroadcast = (PhysicsStateBroadcast) this.second;
                DrawCommands pc = (DrawCommands) it;
                // The canvas size is packed as two floats, so half of each gives the centre used
                // as the world origin.
                float centerX = Float.intBitsToFloat((int) (pc.getSize() >> 32)) / 2.0f;
                float centerY = Float.intBitsToFloat((int) (pc.getSize() & 4294967295L)) / 2.0f;
                CacheStore hn1 = pc.getDrawContext();
                // The draw size and canvas state are saved here so the finally block can undo the
                // scale and any changes made during drawing.
                long savedSize = hn1.getSize();
                hn1.getCanvas().save();
                try {
                    // Everything is drawn at 30% around the centre of the canvas.
                    VoicePool scaleTransform = (VoicePool) hn1.transform;
                    long floatToRawIntBits = Float.floatToRawIntBits(centerX);
                    // The pivot is packed the same way as sizes, with x float bits high and y
                    // float bits low. Scaling about the centre keeps the map centred while
                    // shrinking it.
                    scaleTransform.scale((floatToRawIntBits << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), 0.3f, 0.3f);
                    if (mapBroadcast != null) {
                        Iterable<MapGen.HexSnapshot> hexes = mapBroadcast.getHexes();
                        if (hexes != null) {
                            for (MapGen.HexSnapshot hex : hexes) {
                                // Gives the screen offset of a hex from its axial q and r
                                // coordinates around the centre, packed as two floats.
                                long hexToOffset = SettingsRegistry.hexToOffset(centerX, centerY, hex.getQ(), hex.getR());
                                long hexColor;
                                // A string switch on a null terrain throws NullPointerException.
                                // Unknown terrain names fall to the default colour.
                                switch (hex.getTerrain()) {
                                    case "highland":
                                        hexColor = ColorConversions.argb(100, 50, 0, 80);
                                        break;
                                    case "water":
                                        hexColor = ColorConversions.argb(0, 80, 160, 60);
                                        break;
                                    case "sand":
                                        hexColor = ColorConversions.argb(120, 100, 40, 80);
                                        break;
                                    case "wiremesh":
                                        hexColor = ColorConversions.argb(20, 40, 20, 100);
                                        break;
                                    default:
                                        hexColor = ColorConversions.argb(0, 255, 136, 15);
                                        break;
                                }
                                float hx = Float.intBitsToFloat((int) (hexToOffset >> 32));
                                float hy = Float.intBitsToFloat((int) (hexToOffset & 4294967295L));
                                ((VoicePool) pc.getDrawContext().transform).translate(hx, hy);
                                try {
                                    Path2 path = SettingsRegistry.markerPath;
                                    // Each hex is filled with its terrain colour and then outlined
                                    // with a thin stroke, both using the shared marker path at the
                                    // translated origin.
                                    DrawCommands.drawPath(pc, path, hexColor, null, 60);
                                    DrawCommands.drawPath(pc, path, ColorConversions.argb(0, 255, 136, 40), new StrokeStyle(1.0f, 0.0f, 0, 0, null, 30), 52);
                                    ((VoicePool) pc.getDrawContext().transform).translate(-hx, -hy);
                                } catch (Throwable th) {
                                    ((VoicePool) pc.getDrawContext().transform).translate(-hx, -hy);
                                    // The translation is undone before rethrowing, so a failed hex
                                    // does not leave the transform shifted. On success, the try
                                    // block undoes it the same way.
                                    throw th;
                                }
                            }
                        }
                    }
                    // Smoke is drawn first, so units and projectiles drawn in later passes paint
                    // over it.
                    if (physicsStateBroadcast != null) {
                        PhysicsEngine.PhysicsSnapshot data = physicsStateBroadcast.getData();
                        if (data != null) {
                            Iterable<PhysicsEngine.SmogSnapshot> smogClouds = data.getSmogClouds();
                            if (smogClouds != null) {
                                for (PhysicsEngine.SmogSnapshot smoke : smogClouds) {
                                    // World x and z are scaled by 5.6 and shifted to the centre,
                                    // so z becomes screen y. For example, x 10 and z -5 with
                                    // centre (200, 300) lands at (256, 272).
                                    float smogX = ((float) smoke.getX()) * 5.6f + centerX;
                                    float smogY = ((float) smoke.getZ()) * 5.6f + centerY;
                                    float radius = ((float) smoke.getRadius()) * 5.6f;
                                    // The same base colour is used twice: a 15 percent fill for
                                    // the cloud and a 40 percent outline.
                                    long fillColor = Color3.withAlpha(ColorConversions.fromArgbLong(4289331455L), 0.15f);
                                    long smogCenter = (long) Float.floatToRawIntBits(smogX) << 32 | Float.floatToRawIntBits(smogY) & 4294967295L;
                                    DrawCommands.drawCircle(pc, fillColor, radius, smogCenter, null, 120);
                                    long outlineColor = Color3.withAlpha(ColorConversions.fromArgbLong(4289331455L), 0.4f);
                                    // The outline is a 1.5 px stroke dashed with 8 and 8
                                    // intervals, drawn at the same centre and radius as the fill.
                                    DrawCommands.drawCircle(pc, outlineColor, radius, (long) Float.floatToRawIntBits(smogX) << 32 | Float.floatToRawIntBits(smogY) & 4294967295L, new StrokeStyle(1.5f, 0.0f, 0, 0, DashPathEffectFactory.dashEffect(DashEffectCompanion.Companion, new float[]{8.0f, 8.0f}), 14), 104);
                                }
                            }
                        }
                    }
                    // Each pass fetches the snapshot again and checks it for null on its own, so
                    // an empty or missing part skips only that layer.
                    if (physicsStateBroadcast != null) {
                        PhysicsEngine.PhysicsSnapshot data2 = physicsStateBroadcast.getData();
                        if (data2 != null) {
                            Iterable<PhysicsEngine.UnitSnapshot> units = data2.getUnits();
                            if (units != null) {
                                for (PhysicsEngine.UnitSnapshot unit : units) {
                                    // Destroyed units are skipped entirely, leaving no wreck
                                    // marker.
                                    if (!unit.getDestroyed()) {
                                        long color;
                                        // A null or zero squad colour falls back to the team
                                        // palette, chosen by index modulo palette size. Team index
                                        // 5 with a four-colour palette picks entry 1.
                                        if (unit.getSquadColor() == null || unit.getSquadColor().intValue() == 0) {
                                            color = ((Color3) SettingsRegistry.teamPalette.get(unit.getTeamIndex() % SettingsRegistry.teamPalette.size())).value;
                                        } else {
                                            color = ColorConversions.fromInt(unit.getSquadColor());
                                        }
                                        float unitX = ((float) unit.getX()) * 5.6f + centerX;
                                        float unitY = ((float) unit.getZ()) * 5.6f + centerY;
                                        String udType = unit.getType();
                                        switch (udType) {
                                            // The yaw is in radians and turned into degrees for
                                            // the canvas. Rotation happens about the unit's own
                                            // centre, so the diamond spins in place.
                                            case "warrior": {
                                                float facingYaw = (float) unit.getFacingYaw();
                                                CacheStore warriorScope = pc.getDrawContext();
                                                long savedWarriorSize = warriorScope.getSize();
                                                warriorScope.getCanvas().save();
                                                try {
                                                    VoicePool rotation = (VoicePool) warriorScope.transform;
                                                    float degrees = (float) Math.toDegrees(facingYaw);
                                                    rotation.rotate((long) Float.floatToRawIntBits(unitX) << 32 | Float.floatToRawIntBits(unitY) & 4294967295L, degrees);
                                                    Path2 body = PathFactory.create();
                                                    body.moveTo(unitX, unitY - 10.0f);
                                                    body.lineTo(unitX + 10.0f, unitY);
                                                    body.lineTo(unitX, unitY + 10.0f);
                                                    body.lineTo(unitX - 10.0f, unitY);
                                                    body.close();
                                                    // An outer diamond of radius 10 in the unit colour,
                                                    // with a radius 4 diamond in the detail colour drawn
                                                    // on top.
                                                    DrawCommands.drawPath(pc, body, color, null, 60);
                                                    Path2 inner = PathFactory.create();
                                                    inner.moveTo(unitX, unitY - 4.0f);
                                                    inner.lineTo(unitX + 4.0f, unitY);
                                                    inner.lineTo(unitX, unitY + 4.0f);
                                                    inner.lineTo(unitX - 4.0f, unitY);
                                                    inner.close();
                                                    Color3.Companion.getClass();
                                                    DrawCommands.drawPath(pc, inner, Color3.DETAIL, null, 60);
                                                } finally {
                                                    // Restoring in finally keeps the rotation from
                                                    // leaking into later units even if drawing throws.
                                                    warriorScope.getCanvas().restore();
                                                    warriorScope.setSize(savedWarriorSize);
                                                }
                                                break;
                                            }
                                            case "goliath":
                                            case "tank":
                                            case "harvester": {
                                                // The 16 by 16 body square is drawn before the
                                                // rotation is applied, so it stays axis-aligned.
                                                // Only the barrel turns with the facing.
                                                DrawCommands.drawRect(pc, color, (long) Float.floatToRawIntBits(unitX - 8.0f) << 32 | Float.floatToRawIntBits(unitY - 8.0f) & 4294967295L, (long) Float.floatToRawIntBits(16.0f) << 32 | Float.floatToRawIntBits(16.0f) & 4294967295L, null, 120);
                                                CacheStore heavyScope = pc.getDrawContext();
                                                long savedHeavySize = heavyScope.getSize();
                                                heavyScope.getCanvas().save();
                                                try {
                                                    VoicePool rotation = (VoicePool) heavyScope.transform;
                                                    float degrees = (float) Math.toDegrees(unit.getFacingYaw());
                                                    rotation.rotate((long) Float.floatToRawIntBits(unitX) << 32 | Float.floatToRawIntBits(unitY) & 4294967295L, degrees);
                                                    long barrelStart = (long) Float.floatToRawIntBits(unitX) << 32 | Float.floatToRawIntBits(unitY) & 4294967295L;
                                                    // Before rotation the barrel runs 12 px toward
                                                    // negative y, so a yaw of zero points it up the
                                                    // screen.
                                                    long barrelEnd = (long) Float.floatToRawIntBits(unitX) << 32 | Float.floatToRawIntBits(unitY - 12.0f) & 4294967295L;
                                                    DrawCommands.drawLine(pc, color, barrelStart, barrelEnd, 3.0f, 0, null, 496);
                                                } finally {
                                                    heavyScope.getCanvas().restore();
                                                    heavyScope.setSize(savedHeavySize);
                                                }
                                                break;
                                            }
                                            case "station": {
                                                // A station gets a radius 40 translucent disc, a
                                                // dashed ring with 6 and 6 intervals, and an
                                                // unrotated diamond at its centre.
                                                DrawCommands.drawCircle(pc, Color3.withAlpha(color, 0.15f), 40.0f, (long) Float.floatToRawIntBits(unitX) << 32 | Float.floatToRawIntBits(unitY) & 4294967295L, null, 120);
                                                DrawCommands.drawCircle(pc, color, 40.0f, (long) Float.floatToRawIntBits(unitX) << 32 | Float.floatToRawIntBits(unitY) & 4294967295L, new StrokeStyle(1.0f, 0.0f, 0, 0, DashPathEffectFactory.dashEffect(DashEffectCompanion.Companion, new float[]{6.0f, 6.0f}), 14), 104);
                                                Path2 station = PathFactory.create();
                                                station.moveTo(unitX, unitY - 10.0f);
                                                station.lineTo(unitX + 10.0f, unitY);
                                                station.lineTo(unitX, unitY + 10.0f);
                                                station.lineTo(unitX - 10.0f, unitY);
                                                station.close();
                                                DrawCommands.drawPath(pc, station, color, null, 60);
                                                break;
                                            }
                                            case "air":
                                            case "interceptor":
                                                // No yaw is passed to this helper, so these marker
                                                // shapes do not turn with facing.
                                                SettingsRegistry.drawArrowMarker(unitX, unitY, color, pc);
                                                break;
                                            // Any other unit type, including unrecognised ones, is
                                            // drawn as a rotated arrowhead. Its nose sits 10.5 px
                                            // ahead, its wing tips at plus 7 on both sides, and a
                                            // notch at plus 3.5.
                                            default: {
                                                float facingYaw = (float) unit.getFacingYaw();
                                                CacheStore planeScope = pc.getDrawContext();
                                                long savedPlaneSize = planeScope.getSize();
                                                planeScope.getCanvas().save();
                                                try {
                                                    VoicePool rotation = (VoicePool) planeScope.transform;
                                                    float degrees = (float) Math.toDegrees(facingYaw);
                                                    long floatToRawIntBitsX = Float.floatToRawIntBits(unitX);
                                                    rotation.rotate(floatToRawIntBitsX << 32 | (Float.floatToRawIntBits(unitY) & 4294967295L), degrees);
                                                    Path2 plane = PathFactory.create();
                                                    plane.moveTo(unitX, unitY - 10.5f);
                                                    float wingY = unitY + 7.0f;
                                                    plane.lineTo(unitX + 7.0f, wingY);
                                                    plane.lineTo(unitX, unitY + 3.5f);
                                                    plane.lineTo(unitX - 7.0f, wingY);
                                                    plane.close();
                                                    DrawCommands.drawPath(pc, plane, color, null, 60);
                                                } finally {
                                                    planeScope.getCanvas().restore();
                                                    planeScope.setSize(savedPlaneSize);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (physicsStateBroadcast != null) {
                        PhysicsEngine.PhysicsSnapshot data3 = physicsStateBroadcast.getData();
                        if (data3 != null) {
                            Iterable<PhysicsEngine.ProjectileSnapshot> projectiles = data3.getProjectiles();
                            if (projectiles != null) {
                                for (PhysicsEngine.ProjectileSnapshot proj : projectiles) {
                                    float projX = ((float) proj.getX()) * 5.6f + centerX;
                                    float projY = ((float) proj.getZ()) * 5.6f + centerY;
                                    // The tail trails the head by velocity times 2.5, without the
                                    // 5.6 world scale. A projectile with vx 4 and vz 0 gets a 10
                                    // px trail to its left.
                                    float tailX = projX - (((float) proj.getVx()) * 2.5f);
                                    float tailY = projY - (((float) proj.getVz()) * 2.5f);
                                    Color3.Companion.getClass();
                                    DrawCommands.drawLine(pc, Color3.TRAIL, (long) Float.floatToRawIntBits(tailX) << 32 | Float.floatToRawIntBits(tailY) & 4294967295L, (long) Float.floatToRawIntBits(projX) << 32 | Float.floatToRawIntBits(projY) & 4294967295L, 2.0f, 0, null, 496);
                                }
                            }
                        }
                    }
                    // Returning inside the try still runs the finally block, so the canvas is
                    // restored before the caller regains control.
                    return Unit2.INSTANCE;
                } finally {
                    // This pairs with the save made before scaling, restoring the canvas state and
                    // the saved draw size.
                    DrawTransforms.restore(hn1, savedSize);
                }
            case 6:
                ActionQueue actionQueue = (ActionQueue) this.first;
                MutableState mutableCell = (MutableState) this.second;
                String mode = (String) it;
                // The new mode is stored before the check, so the UI shows it even when the queue
                // is also cleared.
                mutableCell.setValue(mode);
                // Choosing PATROL discards any queued actions. Other modes leave the queue as it
                // is.
                if (Strings.areEqual(mode, "PATROL")) {
                    actionQueue.clear();
                }
                return Unit2.INSTANCE;
            case 7:
                Context context = (Context) this.first;
                IntStateHolder intStateHolder = (IntStateHolder) this.second;
                String message = (String) it;
                // A null message fails here, before anything is shown or the counter is changed.
                message.getClass();
                LocalizedStringsKt.showMessage(context, message);
                // The holder is set to 1 only after the message has been handed to showMessage.
                intStateHolder.setIntValue(1);
                return Unit2.INSTANCE;
            case 8:
                CacheEntry cacheEntry = (CacheEntry) this.first;
                ColumnTable columnTable = (ColumnTable) this.second;
                // The value always goes to the cache entry first. The second consumer is optional
                // and is skipped when null.
                cacheEntry.accept(it);
                if (columnTable != null) {
                    columnTable.accept(it);
                }
                return Unit2.INSTANCE;
            case 9:
                CacheHolder cacheHolder = (CacheHolder) this.first;
                Throwable cause = (Throwable) this.second;
                Throwable throwable = (Throwable) it;
                // Holding the lock makes the failure cause and the state change take effect
                // together for any code using the same lock.
                synchronized (cacheHolder.lock) {
                    if (cause != null && throwable != null) {
                        // A cancellation is not treated as a real secondary error, so it is
                        // dropped rather than attached.
                        if (throwable instanceof CancellationException) {
                            throwable = null;
                        }
                        if (throwable != null) {
                            // The later error is kept as a suppressed exception on the original
                            // cause. This happens only when both exist and the later one is not a
                            // cancellation.
                            Arrangement2.addSuppressed(cause, throwable);
                        }
                    }
                    // The cause is stored even when it is null.
                    cacheHolder.failure = cause;
                    // compareAndSet moves the state to ShutDown only if no state has been set yet,
                    // so an earlier state is kept.
                    cacheHolder.state.compareAndSet(null, Completion.ShutDown);
                }
                return Unit2.INSTANCE;
            case 10:
                ArrayList data = (ArrayList) this.first;
                RosterActivity activity = (RosterActivity) this.second;
                int i4 = RosterActivity.defaultFlags;
                ((LazyListScope) it).getClass();
                // The item count is read once here. Rows come from the content lambda, which is
                // built from the same list and activity.
                int size2 = data.size();
                ChildPlacementLambda listState = new ChildPlacementLambda(data, 8);
                RosterItemContent rosterItemContent = new RosterItemContent(data, activity, 1);
                ComposableLambda4 composableLambda4 = new ComposableLambda4(true, -632812321, rosterItemContent);
                LazyListScope zv = (LazyListScope) it;
                // A null key is passed, and the other two lambdas supply each item's placement and
                // composable content.
                zv.items(size2, null, listState, composableLambda4);
                return Unit2.INSTANCE;
            case 11:
                SaloonActivity this$0 = (SaloonActivity) this.first;
                MutableState advancedSettingsState$delegate = (MutableState) this.second;
                final String inflated2 = (String) it;
                SaloonCompanion saloonCompanion = SaloonActivity.Companion;
                // Selecting the current value again clears it.
                this$0.selectedEntry.setValue(Strings.areEqual((String) advancedSettingsState$delegate.getValue(), inflated2) ^ true ? inflated2 : null);
                return Unit2.INSTANCE;
            case 12:
                ThemeConfig themeConfig = (ThemeConfig) this.first;
                MutableState mutableCell2 = (MutableState) this.second;
                boolean isOn = ((Boolean) it).booleanValue();
                // The Compose state and the theme flag are updated together, so the toggle and the
                // music setting agree.
                mutableCell2.setValue(Boolean.valueOf(isOn));
                themeConfig.musicOn = isOn;
                return Unit2.INSTANCE;
            case 13:
                // Delegates fully, passing second untyped and the argument as the client being
                // built.
                return SupabaseClientBuilder.b((SupabasePluginProvider) this.first, this.second, (SupabaseClient) it);
            default:
                TvHostActivity hostActivity = (TvHostActivity) this.first;
                MutableState gamecodeState = (MutableState) this.second;
                Reserved k = (Reserved) it;
                TvHostCompanion tvHostCompanion = TvHostActivity.Companion;
                // The argument is used only for this null check.
                k.getClass();
                // Each call replaces the insets holder with a new one wrapping the game code
                // state, so the latest invocation wins.
                hostActivity.insetsHolder = new ViewInsetsHolder(gamecodeState, 17);
                // A new handler object is returned on every call, bound to this activity.
                return new EffectHandler(hostActivity, 8);
        }
    }
}
