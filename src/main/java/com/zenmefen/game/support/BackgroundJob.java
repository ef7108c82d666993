/*
 * Runs one of many small background jobs, all sharing one coroutine lambda type; the integer _id
 * fixed at construction picks which job runs. The coroutine machinery calls invoke, which calls
 * create to build a fresh instance with the same id and captured values, then runs invokeSuspend
 * on that copy. invokeSuspend switches on _id again and does that job's work. The jobs import
 * cartridges and blueprints from content URIs, forward messages and camo images for the
 * controller, update Compose state, watch logcat, write a thumbnail, and log to test screens. An
 * id with no case of its own in these switches ends up as the respawn telemetry job.
 */
package com.zenmefen.game.support;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.compose.ui.graphics.Shape;

import kotlinx.coroutines.Job;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmefen.game.BootScreens;
import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.R;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.client.SaloonActivity;
import com.zenmefen.game.client.SdfDebuggerActivity;
import com.zenmefen.game.client.VfxTestActivity;
import com.zenmefen.game.model.GhostFleet;
import com.zenmefen.game.model.MechaBlueprint;
import com.zenmefen.game.server.GameServerService;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared coroutine body for many small background jobs; _id selects which job runs.
 */
public final class BackgroundJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the job in invoke, create and invokeSuspend; every copy made by create keeps the
     * same id, so the three switches stay in step.
     */
    public final int _id;
    /**
     * Second captured value, or the only one for the single-value constructor; each job casts it
     * to the type its create case expects.
     */
    public final Object _values;
    /**
     * First captured value, cast per job. For ids 5, 8 and 9, create fills it with the coroutine
     * scope passed to create instead.
     */
    public Object L$0;

    /**
     * Stores both captured values; used by jobs whose body needs two inputs, such as an activity
     * plus its payload.
     */
    public BackgroundJob(Object first, Object second, Continuation continuation, int id) {
        super(2, continuation);
        this._id = id;
        this.L$0 = first;
        this._values = second;
    }

    /**
     * Leaves L$0 unset; create assigns the scope to it afterwards for ids 5, 8 and 9, so those
     * bodies can read the scope from L$0.
     */
    public BackgroundJob(Object value, Continuation continuation, int id) {
        super(2, continuation);
        this._id = id;
        this._values = value;
    }

    /**
     * Builds a fresh copy through create and runs its body with Unit as the resume value. Ids 0,
     * 5, 13, 14, 17 and 21 return the body's result, because callers use that value. Every other
     * id drops the result and returns Unit. An id not listed here, such as 7 or 16, goes to the
     * default branch.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        CoroutineScope coroutineScope2 = (CoroutineScope) scope;
        Continuation resumableContinuation = (Continuation) continuation;
        switch (this._id) {
            case 0: {
                return ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
            }
            case 1: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 2: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 3: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 4: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 5: {
                return ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
            }
            case 6: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 8: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 9: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 10: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 11: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 12: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 13: {
                return ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
            }
            case 14: {
                return ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
            }
            case 15: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 17: {
                return ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
            }
            case 18: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 19: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            case 21: {
                return ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
            }
            case 22: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
            default: {
                ((BackgroundJob) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
            }
        }
    }

    /**
     * Copies the captured values into a new instance with the same id, recasting each to its job's
     * types. For example, id 2 yields a ControllerActivity and a PhysicsStateBroadcast. Only ids
     * 5, 8 and 9 keep obj; the other jobs ignore the scope.
     */
    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
        switch (this._id) {
            case 0: {
                return new BackgroundJob((Context)this.L$0, (Uri)this._values, resumableContinuation, 0);
            }
            case 1: {
                return new BackgroundJob((ControllerActivity)this.L$0, this._values, resumableContinuation, 1);
            }
            case 2: {
                return new BackgroundJob((ControllerActivity)this.L$0, (PhysicsStateBroadcast)this._values, resumableContinuation, 2);
            }
            case 3: {
                return new BackgroundJob((ControllerActivity)this.L$0, (String)this._values, resumableContinuation, 3);
            }
            case 4: {
                return new BackgroundJob((MutableState)this.L$0, (MutableState)this._values, resumableContinuation, 4);
            }
            case 5: {
                // The scope arrives as obj and is stored after construction, because the
                // single-value constructor only takes the job slot.
                BackgroundJob backgroundJob = new BackgroundJob((CursorBlinker)this._values, resumableContinuation, 5);
                backgroundJob.L$0 = obj;
                return backgroundJob;
            }
            case 6: {
                return new BackgroundJob((ChampionSetupViewModel)this.L$0, (Map)this._values, resumableContinuation, 6);
            }
            case 8: {
                BackgroundJob backgroundJob = new BackgroundJob((GameServerService)this._values, resumableContinuation, 8);
                backgroundJob.L$0 = obj;
                return backgroundJob;
            }
            case 9: {
                BackgroundJob backgroundJob = new BackgroundJob((CoroutineScope)this._values, resumableContinuation, 9);
                backgroundJob.L$0 = obj;
                return backgroundJob;
            }
            case 10: {
                return new BackgroundJob((String)this.L$0, (MutableState)this._values, resumableContinuation, 10);
            }
            case 11: {
                return new BackgroundJob((ClickAction)this.L$0, (MutableState)this._values, resumableContinuation, 11);
            }
            case 12: {
                return new BackgroundJob((HapticFeedback)this.L$0, (State)this._values, resumableContinuation, 12);
            }
            case 13: {
                return new BackgroundJob((MechaEditorActivity)this.L$0, (Uri)this._values, resumableContinuation, 13);
            }
            case 14: {
                return new BackgroundJob((ActionRepository)this.L$0, (String)this._values, resumableContinuation, 14);
            }
            case 15: {
                return new BackgroundJob((String)this.L$0, (ActionQueue)this._values, resumableContinuation, 15);
            }
            case 17: {
                return new BackgroundJob((RosterActivity)this.L$0, (String)this._values, resumableContinuation, 17);
            }
            case 18: {
                return new BackgroundJob((SaloonActivity)this.L$0, (Bitmap)this._values, resumableContinuation, 18);
            }
            case 19: {
                return new BackgroundJob((SdfDebuggerActivity)this.L$0, (File)this._values, resumableContinuation, 19);
            }
            case 21: {
                return new BackgroundJob((MapScene)this.L$0, (MapBroadcast)this._values, resumableContinuation, 21);
            }
            case 22: {
                return new BackgroundJob((VfxTestActivity)this.L$0, (Exception)this._values, resumableContinuation, 22);
            }
        }
        // Any id without a case above becomes id 23. Such an instance then reaches the default
        // body in invokeSuspend, which casts L$0 to VfxTestActivity and _values to a UnitSnapshot.
        return new BackgroundJob((VfxTestActivity)this.L$0, (PhysicsEngine.UnitSnapshot)this._values, resumableContinuation, 23);
    }

    /**
     * Each case first checks the resume value, then runs one job to completion and returns its
     * result. Most cases return Unit, and invoke discards it for all but six ids.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this._id) {
            case 0: {
                // Results: CartridgeIgnored when no stream opens, CartridgeInvalid for an unparseable or own
                // cartridge, CartridgeFailed for any exception, CartridgeLoaded carrying the raw bytes
                // otherwise.
                CartridgeReadResult result = CartridgeInvalid.INSTANCE;
                Uri uri = (Uri)this._values;
                Context context = (Context)this.L$0;
                ResultChecks.throwOnFailure(obj);
                try {
                    // A content resolver can give back no stream for a URI; that case is reported
                    // as ignored, not as an error.
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    if (inputStream == null) {
                        return CartridgeIgnored.INSTANCE;
                    }
                    byte[] byArray;
                    // If reading fails, the stream is closed with the failure attached, and the
                    // exception reaches the outer catch, which turns it into a CartridgeFailed
                    // result.
                    try {
                        byArray = StreamUtils.readBytes(inputStream);
                    }
                    catch (Throwable throwable) {
                        try {
                            throw throwable;
                        }
                        catch (Throwable throwable2) {
                            Closeables.closeFinally(inputStream, throwable);
                            throw throwable2;
                        }
                    }
                    inputStream.close();
                    // A null fleet means the bytes did not parse as a cartridge; the preset
                    // CartridgeInvalid result is returned.
                    GhostFleet ghostFleet = CartridgeSystem.importCartridge(context, byArray);
                    if (ghostFleet == null) {
                        return result;
                    }
                    String string = KineticDataEngine.INSTANCE.getHardwareId(context);
                    // The fleet counts as the player's own when its player id equals this device's
                    // hardware id, or the 8-length prefix hash of that id. Only a fleet matching
                    // neither is loaded, together with its original bytes.
                    if (!ObjectEquality.areEqual(ghostFleet.getPlayerId(), string) && !ObjectEquality.areEqual(ghostFleet.getPlayerId(), StringUtils2.prefixHash(8, string))) {
                        return new CartridgeLoaded(ghostFleet, byArray);
                    }
                    Log.w((String)"CartridgeImporter", (String)"IMPORT REJECTED: Cannot import your own exported cartridge as a rival.");
                    // An own cartridge reuses the same CartridgeInvalid result as a parse failure,
                    // so callers cannot tell the two apart.
                    return result;
                }
                catch (Exception e) {
                    Log.e((String)"CartridgeImporter", (String)("Failed to import cartridge from " + uri.getPath()), (Throwable)e);
                    result = new CartridgeFailed(e);
                }
                return result;
            }
            case 1: {
                ResultChecks.throwOnFailure(obj);
                ControllerActivity controllerActivity = (ControllerActivity)this.L$0;
                Object object = this._values;
                // Passes the message object through unchanged. Ids 1 and 2 differ only in the
                // declared type of the payload.
                ControllerActivity.dispatchServerMessage(controllerActivity, object);
                return Unit2.INSTANCE;
            }
            case 2: {
                ResultChecks.throwOnFailure(obj);
                ControllerActivity controllerActivity = (ControllerActivity)this.L$0;
                PhysicsStateBroadcast physicsStateBroadcast = (PhysicsStateBroadcast)this._values;
                physicsStateBroadcast.getClass();
                ControllerActivity.dispatchServerMessage(controllerActivity, physicsStateBroadcast);
                return Unit2.INSTANCE;
            }
            case 3: {
                String string = (String)this._values;
                ControllerActivity controllerActivity = (ControllerActivity)this.L$0;
                ResultChecks.throwOnFailure(obj);
                try {
                    // The camo file is named from the given id with a .jpg suffix, inside the
                    // app's files directory.
                    File file = new File(controllerActivity.getFilesDir(), string + ".jpg");
                    // The file is sent only if the resolved path stays inside the files directory
                    // and the file exists. An id holding path segments that leave the directory is
                    // skipped without any message.
                    if (TvCamoCacheJob.isInsideDirectory(controllerActivity.getFilesDir(), file) && file.exists()) {
                        byte[] byArray = FileIo.readBytes(file);
                        // Flag 2 is Base64.NO_WRAP, so the whole image becomes one line with no
                        // breaks inside the JSON-like command map.
                        String encoded = Base64.encodeToString(byArray, 2);
                        // The command carries four entries: action and type, both set to
                        // camo_payload, plus the camo id and the encoded image.
                        Pair3[] pair3Array = new Pair3[4];
                        pair3Array[0] = new Pair3("action", "camo_payload");
                        pair3Array[1] = new Pair3("type", "camo_payload");
                        pair3Array[2] = new Pair3("camo_id", string);
                        pair3Array[3] = new Pair3("camo_base64", encoded);
                        controllerActivity.sendCommand(MapUtilsKt.mapOf(pair3Array));
                    }
                }
                catch (Exception e) {
                    Log.e((String)"Controller", (String)"Failed to send camo payload", (Throwable)e);
                }
                return Unit2.INSTANCE;
            }
            case 4: {
                ResultChecks.throwOnFailure(obj);
                // The renderer state may still be empty before the scene exists; in that case the
                // page index is not pushed and no change is made.
                MapScene tacticalRenderer = (MapScene)((MutableState)this.L$0).getValue();
                if (tacticalRenderer != null) {
                    MutableState settableValue = (MutableState)this._values;
                    tacticalRenderer.setPageIndex(((Number)settableValue.getValue()).intValue());
                }
                return Unit2.INSTANCE;
            }
            case 5: {
                ResultChecks.throwOnFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope)this.L$0;
                CursorBlinker jobSlot = (CursorBlinker)this._values;
                // Takes the previous job out of the shared slot before launching, so the new task
                // receives it and the slot is briefly empty.
                Job job = (Job)jobSlot.ref.getAndSet(null);
                AtomicReference atomicReference = jobSlot.ref;
                Job job2 = CoroutineLauncher.launch(coroutineScope2, null, null, new CoroutineTask2(job, jobSlot, null, 15), 3);
                // Publishes the new job only if the slot is still empty and returns true. If
                // another job has filled the slot in the meantime, it returns false and leaves
                // that job in place. The loop retries only while the compare fails yet the slot
                // reads empty.
                while (true) {
                    if (atomicReference.compareAndSet(null, job2)) {
                        return true;
                    }
                    if (atomicReference.get() != null) {
                        return false;
                    }
                }
            }
            case 6: {
                ResultChecks.throwOnFailure(obj);
                ChampionSetupViewModel championSetupViewModel = (ChampionSetupViewModel)this.L$0;
                Object object = ((Map)this._values).get("paused");
                // A missing paused key, or a value that is not a Boolean, counts as not paused.
                Boolean paused = object instanceof Boolean ? (Boolean)object : null;
                championSetupViewModel.setPaused(paused == null ? false : paused);
                return Unit2.INSTANCE;
            }
            case 8: {
                kotlin.Unit unit2 = Unit2.INSTANCE;
                CoroutineScope coroutineScope2 = (CoroutineScope)this.L$0;
                ResultChecks.throwOnFailure(obj);
                try {
                    // Starts a logcat process with time-stamped lines and registers it with the
                    // service, so the service holds the process handle while this job reads its
                    // output.
                    Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
                    ((GameServerService)this._values).setServerProcess(process);
                    InputStream inputStream = process.getInputStream();
                    inputStream.getClass();
                    Charset charset2 = Charsets.UTF_8;
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset2);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                    try {
                        try {
                            // Reads output lines until the stream ends, which happens when the
                            // process exits or is stopped. Each line is consumed but not stored.
                            Iterator<String> iterator = kotlin.io.TextStreamsKt.lineSequence(bufferedReader).iterator();
                            while (iterator.hasNext()) {
                                String string = iterator.next();
                                CoroutineScopes.isActive(coroutineScope2);
                            }
                        }
                        catch (Throwable throwable) {
                            try {
                                throw throwable;
                            }
                            catch (Throwable throwable2) {
                                Closeables.closeFinally(bufferedReader, throwable);
                                throw throwable2;
                            }
                        }
                        bufferedReader.close();
                    }
                    catch (Throwable throwable) {
                        try {
                            throw throwable;
                        }
                        catch (Throwable throwable2) {
                            Closeables.closeFinally(bufferedReader, throwable);
                            throw throwable2;
                        }
                    }
                    bufferedReader.close();
                    return unit2;
                }
                catch (InterruptedIOException interruptedIOException) {
                    Log.d((String)"GameServerService", (String)"Log watcher interrupted during shutdown.");
                    return unit2;
                }
                catch (Exception exception) {
                    // Other failures are logged only while the scope is still active, so errors
                    // caused by cancellation during shutdown stay silent.
                    if (CoroutineScopes.isActive(coroutineScope2)) {
                        Log.e((String)"GameServerService", (String)"Log watcher failed", (Throwable)exception);
                        return unit2;
                    }
                    return unit2;
                }
            }
            case 9: {
                ResultChecks.throwOnFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope)this.L$0;
                LifecycleCoroutineScopeImpl coroutineScope3 = (LifecycleCoroutineScopeImpl)this._values;
                Lifecycle lifecycle = coroutineScope3.getLifecycle$lifecycle_common();
                // Lifecycle states are ordered, and DESTROYED is the only state below INITIALIZED.
                // The scope is therefore registered as an observer in every state except
                // DESTROYED, where its coroutines are cancelled.
                if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    lifecycle.addObserver(coroutineScope3);
                    return Unit2.INSTANCE;
                }
                kotlinx.coroutines.JobKt.cancel(coroutineScope2.getCoroutineContext(), null);
                return Unit2.INSTANCE;
            }
            case 10: {
                ResultChecks.throwOnFailure(obj);
                MutableState settableValue = (MutableState)this._values;
                String string = (String)this.L$0;
                Shape shape = BootScreens.buttonShape;
                // Writes the captured string into the shared state, replacing whatever value it
                // held.
                settableValue.setValue(string);
                return Unit2.INSTANCE;
            }
            case 11: {
                ClickAction clickAction;
                ResultChecks.throwOnFailure(obj);
                MutableState settableValue = (MutableState)this._values;
                Shape shape = BootScreens.buttonShape;
                // Acts only on a pending join_multiplayer value. Clearing it before invoking the
                // action means a later recomposition with the same state will not trigger the
                // action twice.
                if (ObjectEquality.areEqual((String)settableValue.getValue(), (Object)"join_multiplayer")) {
                    settableValue.setValue(null);
                    clickAction = (ClickAction)this.L$0;
                    clickAction.invoke();
                }
                return Unit2.INSTANCE;
            }
            case 12: {
                ResultChecks.throwOnFailure(obj);
                State stateHolder3 = (State)this._values;
                Shape shape = BootScreens.buttonShape;
                // The haptic tick happens only when the value's magnitude exceeds 1.0, in either
                // direction.
                if (Math.abs(((Number)stateHolder3.getValue()).floatValue()) > 1.0f) {
                    HapticFeedback androidContext = (HapticFeedback)this.L$0;
                    HapticFeedbackType.Companion.getClass();
                    // The type code handed to Haptics.perform is fixed, so every value past the
                    // threshold produces the same kind of feedback.
                    Haptics.perform(androidContext, 9);
                }
                return Unit2.INSTANCE;
            }
            case 13: {
                ResultChecks.throwOnFailure(obj);
                try {
                    InputStream inputStream = ((MechaEditorActivity)this.L$0).getContentResolver().openInputStream((Uri)this._values);
                    // A missing stream ends the import with null, the same result as a parse
                    // failure, so the caller sees only whether a blueprint was produced.
                    if (inputStream == null) {
                        return null;
                    }
                    String string;
                    try {
                        byte[] byArray = StreamUtils.readBytes(inputStream);
                        // The whole file is read into memory and decoded as UTF-8 before JSON
                        // parsing. If reading fails, the stream is closed and the exception falls
                        // to the catch below.
                        string = new String(byArray, Charsets.UTF_8);
                    }
                    catch (Throwable throwable) {
                        try {
                            throw throwable;
                        }
                        catch (Throwable throwable2) {
                            Closeables.closeFinally(inputStream, throwable);
                            throw throwable2;
                        }
                    }
                    inputStream.close();
                    JsonCodec dataCodec = new JsonCodec();
                    MechaBlueprint mechaBlueprint = (MechaBlueprint)dataCodec.fromJson(MechaBlueprint.class, string);
                    mechaBlueprint.getClass();
                    // A parsed blueprint is wrapped through CoroutineLauncher.success. Any
                    // exception, including bad JSON, is reported and yields null.
                    return CoroutineLauncher.success(mechaBlueprint);
                }
                catch (Exception exception) {
                    Logs.report("Import failed: ", exception.getMessage(), "MechaEditor");
                    return null;
                }
            }
            case 14: {
                ResultChecks.throwOnFailure(obj);
                // Lists the baked_geometry cache entries accepted by a filter built from the given
                // string. File.listFiles returns null when that directory does not exist, and that
                // null is returned unchanged.
                return new File(((ActionRepository)this.L$0).getContext().getCacheDir(), "baked_geometry").listFiles(new BakedFileFilter((String)this._values));
            }
            case 15: {
                ActionQueue actionQueue = (ActionQueue)this._values;
                ResultChecks.throwOnFailure(obj);
                String string = (String)this.L$0;
                // Blank entries are ignored, and so is an entry equal to the current first (newest) element.
                if (StringUtils2.isBlank(string)) {
                    return Unit2.INSTANCE;
                }
                // An empty queue has no first element, so null is compared, and any non-blank
                // entry is added.
                Object object = actionQueue.isEmpty() ? null : actionQueue.get(0);
                if (ObjectEquality.areEqual(object, string)) {
                    return Unit2.INSTANCE;
                }
                // New entries go to the front, and the oldest are dropped from the end to keep at
                // most 40. For example, 40 stored entries plus one new one gives 41, and the loop
                // removes the last entry to return to 40.
                actionQueue.add(0, string);
                while (actionQueue.size() > 40) {
                    actionQueue.remove(actionQueue.size() - 1);
                }
                return Unit2.INSTANCE;
            }
            case 17: {
                ResultChecks.throwOnFailure(obj);
                LruCache lruCache = ThumbnailCache.thumbnailCache;
                // Returns whatever the thumbnail loader yields for the given key; the cache is
                // read here but not used directly.
                return ThumbnailCache.loadThumbnail((RosterActivity)this.L$0, (String)this._values);
            }
            case 18: {
                ResultChecks.throwOnFailure(obj);
                Context context = (SaloonActivity)this.L$0;
                Object object = this._values;
                Bitmap bitmap = (Bitmap)object;
                SaloonCompanion companion = SaloonActivity.Companion;
                context.getClass();
                try {
                    // Creates the fleet_thumbs cache directory when needed. Each call writes over
                    // the same saloon_card.png, so only the latest card is kept.
                    File file = new File(context.getCacheDir(), "fleet_thumbs");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(file, "saloon_card.png"));
                    try {
                        // Compresses the bitmap as PNG at quality 92. If compression throws, the
                        // stream is closed before rethrowing.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 92, fileOutputStream);
                    }
                    catch (Throwable throwable) {
                        try {
                            throw throwable;
                        }
                        catch (Throwable throwable2) {
                            Closeables.closeFinally(fileOutputStream, throwable);
                            throw throwable2;
                        }
                    }
                    fileOutputStream.close();
                }
                catch (Throwable throwable) {
                    // empty catch block
                }
                return Unit2.INSTANCE;
            }
            case 19: {
                ResultChecks.throwOnFailure(obj);
                SdfDebuggerActivity sdfDebuggerActivity = (SdfDebuggerActivity)this.L$0;
                File file = (File)this._values;
                String string = "Saved to Downloads: " + file.getName();
                // Duration 1 is Toast.LENGTH_LONG; the message shows only the file's name, not its
                // full path.
                Toast.makeText((Context)sdfDebuggerActivity, (CharSequence)string, (int)1).show();
                return Unit2.INSTANCE;
            }
            case 21: {
                ResultChecks.throwOnFailure(obj);
                // The terrain mesh is built by TerrainBuilder.
                return TerrainBuilder.generateMeshData((MapScene)this.L$0, (MapBroadcast)this._values);
            }
            case 22: {
                ResultChecks.throwOnFailure(obj);
                // Writes the parse error message into the test_log view, replacing the text it
                // showed before.
                TextView textView = (TextView)((VfxTestActivity)this.L$0).findViewById(R.id.test_log);
                String string = "Sync Parse Error: " + ((Exception)this._values).getMessage();
                textView.setText((CharSequence)string);
                return Unit2.INSTANCE;
            }
        }
        ResultChecks.throwOnFailure(obj);
        VfxTestActivity vfxTestActivity = (VfxTestActivity)this.L$0;
        // Builds the telemetry line from the snapshot's unit name; the 1000 HP in the message is
        // fixed text, not read from the snapshot.
        String string = FormatUtils.format("\ud83d\udd04 AUTO-RESPAWNED: ", ((PhysicsEngine.UnitSnapshot)this._values).getName(), " returned to field with 1000 HP!");
        VfxTestActivity.Companion companion = VfxTestActivity.Companion;
        vfxTestActivity.logTelemetry(string);
        return Unit2.INSTANCE;
    }
}
