/*
 * Suspend lambda that holds five separate coroutine bodies, chosen by kind. Kind 0 launches
 * texture loading and selection jobs in the scope it receives, and kind 1 returns
 * ValueEquality.tintBitmap applied to a bitmap with float and packed-vector state. Kind 2 calls
 * update(9) on an AndroidContext when any of three states allows it, kind 3 turns a physics
 * broadcast into step bits in BootProtocol.flags, and any other kind bakes a mesh into a
 * VfxTestActivity renderer cache. Each invoke builds a fresh instance through create and runs
 * invokeSuspend on it once.
 */
package com.zenmefen.game.support;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.zenmefen.game.BootScreens;
import com.zenmefen.game.R;
import com.zenmefen.game.client.VfxTestActivity;
import com.zenmefen.game.server.MineLayerSystem;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;
import com.zenmefen.game.server.RadarWarSystem;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class RosterSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public Object receiver;

    /**
     * General constructor for kinds 1 to 4. The receiver carries the bitmap, context or activity
     * that the body acts on.
     */
    public RosterSuspendLambda(Object receiver, Object firstArg, Object secondArg, Object thirdArg, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Constructor for kind 0. receiver stays null until create stores the coroutine scope in it.
     */
    public RosterSuspendLambda(TextureLoadGroup loadGroup, ProgressSink progressSink, SelectionStore selectionStore, Continuation completion) {
        super(2, completion);
        this.kind = 0;
        this.firstArg = loadGroup;
        this.secondArg = progressSink;
        this.thirdArg = selectionStore;
    }

    /**
     * Per-kind inputs whose meaning depends on kind; create and invokeSuspend cast them back to
     * their real types.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Copies this lambda's inputs into a new instance bound to the given continuation. Only kind 0
     * uses value, storing it as the receiver; the other kinds keep the receiver captured at
     * construction and ignore value.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                RosterSuspendLambda lambda = new RosterSuspendLambda((TextureLoadGroup) this.firstArg, (ProgressSink) this.secondArg, (SelectionStore) this.thirdArg, continuation);
                lambda.receiver = value;
                return lambda;
            case 1:
                return new RosterSuspendLambda((Bitmap) this.receiver, (FloatState) this.firstArg, (MutableState) this.secondArg, (FloatState) this.thirdArg, continuation, 1);
            case 2:
                return new RosterSuspendLambda((AndroidContext) this.receiver, (MutableState) this.firstArg, (MutableState) this.secondArg, (MutableState) this.thirdArg, continuation, 2);
            case 3:
                return new RosterSuspendLambda((Context) this.receiver, (PhysicsStateBroadcast) this.firstArg, (Integer) this.secondArg, (String) this.thirdArg, continuation, 3);
            default:
                return new RosterSuspendLambda((VfxTestActivity) this.receiver, (MeshData) this.firstArg, (String) this.secondArg, (List) this.thirdArg, continuation, 4);
        }
    }

    /**
     * Every kind runs a fresh copy from create, so one instance can be invoked many times. Only
     * kind 1 returns what invokeSuspend produced; the others discard it and return Unit.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.kind) {
            case 0:
                Unit unit = Unit.INSTANCE;
                ((RosterSuspendLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 1:
                Unit unit2 = Unit.INSTANCE;
                return ((RosterSuspendLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit2);
            case 2:
                Unit unit3 = Unit.INSTANCE;
                ((RosterSuspendLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit3);
                return unit3;
            case 3:
                Unit unit4 = Unit.INSTANCE;
                ((RosterSuspendLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit4);
                return unit4;
            default:
                Unit unit5 = Unit.INSTANCE;
                ((RosterSuspendLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit5);
                return unit5;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.kind;
        Object second = this.secondArg;
        Unit unit = Unit.INSTANCE;
        Object third = this.thirdArg;
        Object first = this.firstArg;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                TextureLoadGroup loadGroup = (TextureLoadGroup) first;
                ProgressSink progressSink = (ProgressSink) second;
                LoadCoroutine loadCoroutine = new LoadCoroutine(loadGroup, progressSink, null, 0);
                // Both jobs start UNDISPATCHED, so each runs on the current thread until its first
                // suspension before this method moves on. The load job is launched first.
                CoroutineStart coroutineStart = CoroutineStart.UNDISPATCHED;
                CoroutineLauncher.launch$default(coroutineScope, null, coroutineStart, loadCoroutine, 1);
                SelectionStore selectionStore = (SelectionStore) third;
                CoroutineLauncher.launch$default(coroutineScope, null, coroutineStart, new CoroutineTask2(loadGroup, selectionStore, null, 14), 1);
                return unit;
            case 1:
                ResultKt.throwOnFailure(result);
                Bitmap bitmap = (Bitmap) this.receiver;
                float floatValue = ((FloatState) first).getFloatValue();
                // For example, a packed value of 0x3F80000040000000 gives x = 1.0f from the high
                // half and y = 2.0f from the low half. The mask keeps the low 32 bits before the
                // int cast.
                StateObject packedState = (MutableState) second;
                // The packed value holds the x component in the high 32 bits and y in the low 32 bits.
                return ValueEquality.tintBitmap(bitmap, floatValue, Float.intBitsToFloat((int) (((PackedVector) packedState.getValue()).packed >> 32)), Float.intBitsToFloat((int) (((PackedVector) packedState.getValue()).packed & 4294967295L)), ((FloatState) third).getFloatValue());
            case 2:
                ResultKt.throwOnFailure(result);
                StateObject state = (MutableState) first; StateObject state2 = (MutableState) second; StateObject state3 = (MutableState) third;
                LoggerTag loggerTag = BootScreens.buttonShape;
                // Fires when either boolean state is true or the int state is zero or more. A
                // negative int with both booleans false leaves the context untouched.
                if (((Boolean) state.getValue()).booleanValue() || ((Boolean) state2.getValue()).booleanValue() || ((Number) state3.getValue()).intValue() >= 0) {
                    AndroidContext androidContext = (AndroidContext) this.receiver;
                    EditorCompanion.Companion.getClass();
                    androidContext.update(9);
                }
                return unit;
            case 3:
                PhysicsStateBroadcast broadcast = (PhysicsStateBroadcast) first;
                ResultKt.throwOnFailure(result);
                // Does nothing unless BootProtocol.stage is 4; the stage is checked again below
                // after the snapshots are read. A null broadcast just yields null units, mines and
                // zones.
                if (BootProtocol.stage.getIntValue() == 4) {
                    Context context = (Context) this.receiver;
                    Iterable units = null;
                    PhysicsEngine.PhysicsSnapshot data = broadcast != null ? broadcast.getData() : null;
                    if (data != null) {
                        units = data.getUnits();
                    }
                    List<MineLayerSystem.MineSnapshot> mines = broadcast != null ? broadcast.getMines() : null;
                    List<RadarWarSystem.RadarZoneSnapshot> radarZones = broadcast != null ? broadcast.getRadarZones() : null;
                    Integer num = (Integer) second;
                    String str = (String) third;
                    ProgressState flagState = BootProtocol.flags;
                    context.getClass();
                    // A null team index skips every check. The flags start from the stored value
                    // and are only ORed, so a step once recorded is never cleared here.
                    if (BootProtocol.stage.getIntValue() == 4 && num != null) {
                        int intValue = num.intValue();
                        // One bit per achieved step: moving, capturing, turret, mine, radar zone.
                        int intValue2 = flagState.getIntValue();
                        if (units != null) {
                            for (PhysicsEngine.UnitSnapshot unitSnapshot : (Iterable<PhysicsEngine.UnitSnapshot>) units) {
                                // A unit counts when its team index matches or its team name
                                // equals the given string.
                                if (unitSnapshot.getTeamIndex() == intValue || Strings.areEqual(unitSnapshot.getTeam(), str)) {
                                    // Movement also counts without thrust when |vz| + |vx| exceeds
                                    // 1.5. For example, vz 1.0 and vx -0.6 give 1.6 and set bit 1.
                                    if (unitSnapshot.getThrusting()) {
                                        intValue2 |= 1;
                                    } else if (Math.abs(unitSnapshot.getVz()) + Math.abs(unitSnapshot.getVx()) > 1.5d) {
                                        intValue2 |= 1;
                                    }
                                    if (unitSnapshot.getCaptureProgress() > 0.1d) {
                                        intValue2 |= 2;
                                    }
                                    if (Strings.areEqual(unitSnapshot.getAiStatus(), "TURRET")) {
                                        intValue2 |= 4;
                                    }
                                }
                            }
                        }
                        // One mine of this team is enough for bit 8, and the scan stops at the
                        // first match. The radar zone scan below does the same for bit 16.
                        if (mines != null && !mines.isEmpty()) {
                            Iterator<MineLayerSystem.MineSnapshot> it = mines.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                if (it.next().getTeam() == intValue) {
                                    intValue2 |= 8;
                                    break;
                                }
                            }
                        }
                        if (radarZones != null && !radarZones.isEmpty()) {
                            Iterator<RadarWarSystem.RadarZoneSnapshot> it2 = radarZones.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                if (it2.next().getTeam() == intValue) {
                                    intValue2 |= 16;
                                    break;
                                }
                            }
                        }
                        // Writes and notifies only when the flags changed. The newly gained bits
                        // are new & ~old: old 3 and new 7 give 4.
                        if (intValue2 != flagState.getIntValue()) {
                            int intValue3 = (~flagState.getIntValue()) & intValue2;
                            BootProtocol.flags.setIntValue(intValue2);
                            BootProtocol.notifyChanged(context);
                            // Walks the five step bits and reads the label of each newly gained
                            // one.
                            for (int i3 = 0; i3 < 5; i3++) {
                                if ((intValue3 & (1 << i3)) != 0) {
                                    Objects.toString(BootProtocol.labels.get(i3));
                                }
                            }
                            // 31 means all five bits are set. Only the change that completes the
                            // set reaches this check, so the tone and flash happen once.
                            if (intValue2 == 31) {
                                BootProtocol.playTone(context, 800, 30, null, 8);
                                BootProtocol.flash(context, 5);
                            }
                        }
                    }
                }
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                VfxTestActivity activityVfxTest = (VfxTestActivity) this.receiver;
                MapScene renderer = activityVfxTest.renderer;
                // A renderer that was never set throws through throwUninitialized.
                if (renderer == null) {
                    Strings.throwUninitialized("renderer");
                    throw null;
                }
                EngineHelper engineHelper = new EngineHelper(renderer.engine);
                // A null bake result ends the body without touching the activity.
                MeshBuffers2 bakeVisual = engineHelper.bake((MeshData) first, null);
                if (bakeVisual == null) {
                    return unit;
                }
                // Fresh ids built from the current time, with DNA_ and test_unit_ prefixes.
                activityVfxTest.blueprintCode = ErrorLog.formatId(System.currentTimeMillis(), "DNA_");
                activityVfxTest.unitIdPrefix = ErrorLog.formatId(System.currentTimeMillis(), "test_unit_");
                MapScene currentRenderer = activityVfxTest.renderer;
                if (currentRenderer != null) {
                    // Caches the visual under the new blueprint code as a single entry keyed 0,
                    // then clears the spawned units and pushes a physics snapshot. The log line
                    // reports how many parts thirdArg holds.
                    currentRenderer.getPrebakeSystem().cache.put(activityVfxTest.blueprintCode, Collections.singletonMap(new Integer(0), bakeVisual));
                    activityVfxTest.spawnedUnits.clear();
                    activityVfxTest.pushPhysicsSnapshot();
                    ((TextView) activityVfxTest.findViewById(R.id.test_log)).setText("📱 SYNCED: Baked " + ((List) third).size() + " parts dynamically.");
                    return unit;
                }
                Strings.throwUninitialized("renderer");
                throw null;
        }
    }
}
