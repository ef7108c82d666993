/*
 * Keeps a target object and an integer selector, both fixed at construction, and on each invoke
 * casts the target to the type that selector expects and does one thing with it. Most selectors
 * finish an Activity, reset or flip a state, or start work, then return Unit2.INSTANCE. Others
 * build and return a wrapper, an iterator, a bundle or a mapped offset. Selectors 26 and 27 leave
 * the switch and return the target itself. A target whose type does not match its selector makes
 * invoke throw ClassCastException.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

import com.zenmefen.game.FabricatorActivity;
import com.zenmefen.game.client.CartridgeHubActivity;
import com.zenmefen.game.client.CartridgeLibraryActivity;
import com.zenmefen.game.client.ChampionshipExportActivity;
import com.zenmefen.game.client.ChampionshipHubActivity;
import com.zenmefen.game.client.ChampionshipInspectorActivity;
import com.zenmefen.game.client.ChampionshipLoadoutActivity;
import com.zenmefen.game.client.ChampionshipRecordsActivity;
import com.zenmefen.game.client.CommanderAccountActivity;
import com.zenmefen.game.client.ExchangeActivity;
import com.zenmefen.game.client.HudSkinActivity;
import com.zenmefen.game.client.MusterActivity;
import com.zenmefen.game.client.SaloonActivity;
import com.zenmefen.game.network.ProximityBattleService;
import com.zenmefen.game.server.GameServerService;

import java.util.Arrays;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;

/**
 * Runs one of several small actions on its target, chosen by the action index.
 */
public final class ActivityFinisher implements ClickAction {
    /**
     * Selector read by invoke; it must agree with the runtime type of target.
     */
    public final int action;
    /**
     * Receiver of the selected action; typed as Object so one class can serve many callers.
     */
    public final Object target;

    public ActivityFinisher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        Object result = null;
        Object target = this.target;
        // Any selector without its own case, such as 2, 3, 6 or anything above 28, runs the
        // default branch, which casts target to OffsetTracker.
        switch (action) {
            case 0:
                ((FloatState) target).value = 0.0F;
                return Unit2.INSTANCE;
            case 1:
                // Wraps the array as an Iterable, so the elements can be walked with a for-each
                // loop.
                return ArrayOps.iterableOf((Object[]) target);
            case 4:
                {
                    ToggleState toggle = (ToggleState) target;
                    // Flips the toggle: an active toggle is deactivated and an inactive one is
                    // activated, so two calls restore the start state.
                    if (toggle.isActive()) {
                        toggle.deactivate();
                    } else {
                        toggle.activate();
                    }
                    return Unit2.INSTANCE;
                }
            case 5:
                {
                    Activity activity = (ChampionshipExportActivity) target;
                    int stability = ChampionshipExportActivity.stability;
                    // Closes the screen; the same finish-and-return-Unit pattern is repeated for
                    // each Activity selector below.
                    activity.finish();
                    return Unit2.INSTANCE;
                }
            case 7:
                {
                    Activity activity = (ChampionshipInspectorActivity) target;
                    int stability = ChampionshipInspectorActivity.stability;
                    activity.finish();
                    return Unit2.INSTANCE;
                }
            case 8:
                {
                    Activity activity = (ChampionshipLoadoutActivity) target;
                    LoadoutActivityCompanion companion = ChampionshipLoadoutActivity.Companion;
                    activity.finish();
                    return Unit2.INSTANCE;
                }
            case 9:
                {
                    Activity activity = (ChampionshipRecordsActivity) target;
                    int stability = ChampionshipRecordsActivity.stability;
                    activity.finish();
                    return Unit2.INSTANCE;
                }
            case 10:
                // Returns a fresh iterator on every call, so each caller starts at the first
                // element.
                return ((Iterable) target).iterator();
            case 11:
                {
                    Activity activity = (CommanderAccountActivity) target;
                    int stability = CommanderAccountActivity.stability;
                    activity.finish();
                    return Unit2.INSTANCE;
                }
            case 12:
                {
                    Activity activity = (ExchangeActivity) target;
                    int stability = ExchangeActivity.stability;
                    activity.finish();
                    return Unit2.INSTANCE;
                }
            case 13:
                {
                    Activity activity = (FabricatorActivity) target;
                    int stability = FabricatorActivity.stability;
                    activity.finish();
                    return Unit2.INSTANCE;
                }
            case 14:
                {
                    GameServerService service = (GameServerService) target;
                    GameServerCompanion companion = GameServerService.Companion;
                    // Returns a new handle bound to the running service instead of Unit.
                    return new GameServerHandle(service);
                }
            case 15:
                {
                    Activity activity = (HudSkinActivity) target;
                    int stability = HudSkinActivity.stability;
                    activity.finish();
                    return Unit2.INSTANCE;
                }
            case 16:
                {
                    Activity activity = (MusterActivity) target;
                    int stability = MusterActivity.stability;
                    activity.finish();
                    return Unit2.INSTANCE;
                }
            case 17:
                {
                    SourceModel model = (SourceModel) target;
                    // Builds a new view over the model on every call; no instance is cached here.
                    return new SourceModelView(model);
                }
            case 18:
                return PolymorphicSerializer.a((PolymorphicSerializer) target);
            case 19:
                {
                    Context context = (ProximityBattleService) target;
                    ProximityServiceCompanion companion = ProximityBattleService.Companion;
                    // Bring the app's launcher activity to the front unless it is already shown
                    if (!RuntimeFlags.appInForeground) {
                        // Looks up this package's launcher entry; the flag is only added when the
                        // lookup found one.
                        Intent launchIntentForPackage = context.getPackageManager()
                                .getLaunchIntentForPackage(context.getPackageName());
                        if (launchIntentForPackage != null) {
                            launchIntentForPackage.addFlags(268435456);
                        }
                        context.startActivity(launchIntentForPackage);
                    }
                    return Unit2.INSTANCE;
                }
            case 20:
                {
                    RecompositionLoop loop = (RecompositionLoop) target;
                    PendingResume pending;
                    // The frame awaiter is taken and the loop state checked under the same lock,
                    // so no other thread can change either between the two steps.
                    synchronized (loop.stateLock) {
                        pending = loop.takeFrameAwaiter();
                        // A state ordered at or before ShuttingDown ends the wait with a
                        // cancellation carrying closeCause instead of resuming.
                        if (((LoopState) loop.state.getValue()).compareTo(LoopState.ShuttingDown) <= 0) {
                            throw ContextOps.cancellationException("Recomposer shutdown; frame clock awaiter will never resume", loop.closeCause);
                        }
                    }
                    // Resuming happens only after the synchronized block has ended, so resumed
                    // code never runs while stateLock is held; there may be no awaiter, in which
                    // case nothing is resumed.
                    if (pending != null) {
                        kotlin.Unit unit = Unit2.INSTANCE;
                        ((ResumableTask) pending).resumeWith(unit);
                    }
                    return Unit2.INSTANCE;
                }
            case 21:
                {
                    SaloonActivity activity = (SaloonActivity) target;
                    MutableState captureStarted = activity.captureStarted;
                    // The capture starts at most once: captureStarted is set to TRUE before the
                    // copy is requested, so later calls skip this block.
                    if (!(Boolean) captureStarted.getValue()) {
                        View surface = activity.surfaceView;
                        // Every read of the late-initialized surfaceView is checked again; a null
                        // value throws through LateInitChecks before any capture starts.
                        if (surface == null) {
                            LateInitChecks.throwUninitialized("surfaceView");
                            throw null;
                        }
                        // A view that has not been laid out yet has zero width or height, and then
                        // no bitmap is made; a later call can try again because the flag is still
                        // false.
                        if (surface.getWidth() > 0) {
                            View surfaceForHeight = activity.surfaceView;
                            if (surfaceForHeight == null) {
                                LateInitChecks.throwUninitialized("surfaceView");
                                throw null;
                            }
                            if (surfaceForHeight.getHeight() > 0) {
                                captureStarted.setValue(Boolean.TRUE);
                                View widthSource = activity.surfaceView;
                                if (widthSource == null) {
                                    LateInitChecks.throwUninitialized("surfaceView");
                                    throw null;
                                }
                                int width = widthSource.getWidth();
                                View heightSource = activity.surfaceView;
                                if (heightSource == null) {
                                    LateInitChecks.throwUninitialized("surfaceView");
                                    throw null;
                                }
                                // The bitmap matches the view size in ARGB_8888, so for example a
                                // 1080 by 1920 view gives a 1080 by 1920 bitmap.
                                Bitmap bitmap = Bitmap.createBitmap(width, heightSource.getHeight(), Bitmap.Config.ARGB_8888);
                                bitmap.getClass();
                                SurfaceView copySource = activity.surfaceView;
                                if (copySource == null) {
                                    LateInitChecks.throwUninitialized("surfaceView");
                                    throw null;
                                }
                                // PixelCopy fills the bitmap asynchronously and reports to
                                // CaptureListener on a Handler for the main looper, so the
                                // listener runs on the UI thread.
                                PixelCopy.request(copySource, bitmap, new CaptureListener(activity, bitmap, 1),
                                        new Handler(activity.getMainLooper()));
                            }
                        }
                    }
                    return Unit2.INSTANCE;
                }
            case 22:
                {
                    BoundValue bound = (BoundValue) target;
                    ValueBinder binder = bound.binder;
                    Object raw = bound.rawValue;
                    // The binder is only called for a non-null raw value; otherwise the
                    // illegal-state error is raised and result stays null.
                    if (raw != null) {
                        result = binder.bind(bound, raw);
                    } else {
                        Errors.illegalState("Value should be initialized");
                    }
                    return result;
                }
            case 23:
                {
                    StateSaver saver = (StateSaver) target;
                    Bundle bundle = Bundles.bundleOf(Arrays.copyOf(new LocalizedString[0], 0));
                    // The registry writes its saved entries into the new bundle.
                    saver.registry.saveTo(bundle);
                    // An empty bundle is turned into null, so callers get either saved state or
                    // nothing.
                    return !bundle.isEmpty() ? bundle : result;
                }
            case 24:
                return HandleFactory.forSpec((HandleSpec) target);
            case 25:
                {
                    LifecycleHost host = (LifecycleHost) target;
                    // Registers a new LifecycleHook on each call; calling this selector twice adds
                    // two observers.
                    host.getLifecycle().addObserver(new LifecycleHook(host));
                    return Unit2.INSTANCE;
                }
            case 26:
                // Leaves the switch with target unchanged, so invoke returns the target itself.
                break;
            case 27:
                // Replaces target with the descriptor produced from it, which the final return
                // hands back.
                target = SerialDescriptorImpl.a((SerialDescriptorImpl) target);
                break;
            case 28:
                {
                    TypeSink sink = (TypeSink) target;
                    TypeProjectionFactory factory = TypeProjection.Companion;
                    // Resolves the class reference for TargetModel, builds a type projection from
                    // it and passes the built type to the sink.
                    ClassRef classRef = ReflectionFactoryHolder.factory.classOf(TargetModel.class);
                    factory.getClass();
                    sink.accept(TypeBuilder.build(factory.of(classRef)));
                    return Unit2.INSTANCE;
                }
            default:
                {
                    OffsetTracker tracker = (OffsetTracker) target;
                    MutableState offset = tracker.offset;
                    // Maps the packed offset only when it differs from the fixed constant compared
                    // here and PackedOffset.isInvalid rejects it not; in every other case null is
                    // returned.
                    return ((PackedOffset) offset.getValue()).packed != 9205357640488583168L
                            && !PackedOffset.isInvalid(((PackedOffset) offset.getValue()).packed)
                            ? tracker.mapper.map(((PackedOffset) offset.getValue()).packed) : result;
                }
        }
        // Reached only by selectors 26 and 27.
        return target;
    }
}
