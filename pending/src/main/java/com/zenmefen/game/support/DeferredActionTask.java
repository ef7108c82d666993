/*
 * Runs one of twelve small coroutine bodies, picked by mode, each over three captured values: UI
 * state updates, a save of mesh segments to disk, a launch of two child coroutines, or a record of
 * a championship match. A caller builds an instance with the captured values and a mode. Then
 * invoke calls create, which copies those values into a fresh instance bound to the given
 * continuation, and runs that copy's invokeSuspend at once with Unit. Each instance keeps its mode
 * for life and create passes it on, so create, invoke and invokeSuspend all take the same branch.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.webkit.WebView;

import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.network.SupabaseAuthManager$ExchangeListing;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;
import com.zenmefen.game.server.ScoreboardBroadcast;
import com.zenmefen.game.util.ChampionshipRewards;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class DeferredActionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in create, invoke and invokeSuspend; values 0 to 10 have their own case,
     * and any other value falls to the default, which create rebuilds with mode 11.
     */
    public final int mode;
    /**
     * Not final because the mode 5 constructor leaves it null and create then stores the receiver
     * scope here; every other mode sets it once in the constructor.
     */
    public Object first;
    public final Object second;
    public final Object third;

    public DeferredActionTask(Object first, Object second, Object third, Continuation continuation, int mode) {
        // Arity 2 matches the Function2 shape of invoke: the receiver scope plus the continuation.
        super(2, continuation);
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Returns a copy with the same captured values, cast to the types each mode expects and bound
     * to the new continuation; a non-null value of the wrong type fails here with
     * ClassCastException rather than later in invokeSuspend.
     */
    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        int i = this.mode;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (i) {
            case 0:
                return new DeferredActionTask((ActionQueue) firstArg, (ClickAction) secondArg, (ArrayList) thirdArg, continuation, 0);
            case 1:
                return new DeferredActionTask((MutableState) firstArg, (MutableState) secondArg, (MutableState) thirdArg, continuation, 1);
            case 2:
                return new DeferredActionTask((MutableState) firstArg, (MutableState) secondArg, (ControllerActivity) thirdArg, continuation, 2);
            case 3:
                return new DeferredActionTask((ChampionSetupViewModel) firstArg, (ScoreboardBroadcast) secondArg, (String) thirdArg, continuation, 3);
            case 4:
                return new DeferredActionTask((Context) firstArg, (SupabaseAuthManager$ExchangeListing) secondArg, (MutableState) thirdArg, continuation, 4);
            case 5:
                // Mode 5 drops the stored first value and keeps the receiver, the scope this
                // coroutine runs in, so invokeSuspend can launch children into it.
                DeferredActionTask task = new DeferredActionTask((PointerInputScope) secondArg, (PlaybackCallback) thirdArg, continuation);
                task.first = receiver;
                return task;
            case 6:
                return new DeferredActionTask((Map) firstArg, (ActionRepository) secondArg, (String) thirdArg, continuation, 6);
            case 7:
                return new DeferredActionTask((CommandSender) firstArg, (MutableState) secondArg, (MutableState) thirdArg, continuation, 7);
            case 8:
                return new DeferredActionTask((String) firstArg, (MutableState) secondArg, (MutableState) thirdArg, continuation, 8);
            case 9:
                return new DeferredActionTask((RosterActivity) firstArg, (Bitmap) secondArg, (MutableState) thirdArg, continuation, 9);
            case 10:
                return new DeferredActionTask((RosterActivity) firstArg, (String) secondArg, (Bitmap) thirdArg, continuation, 10);
            default:
                return new DeferredActionTask((InputEvent) firstArg, (String) secondArg, (String) thirdArg, continuation, 11);
        }
    }

    /**
     * Modes 3 and 5 return what invokeSuspend returns, the match record result or the result of
     * the second launch; every other mode discards it and returns Unit.
     */
    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        int mode = this.mode;
        kotlin.Unit unit = Unit2.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (mode) {
            case 0:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 3:
                return ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 4:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 5:
                return ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 6:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 7:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 8:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 9:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 10:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((DeferredActionTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        Object found = null;
        kotlin.Unit unit = Unit2.INSTANCE;
        switch (mode) {
            case 0:
                ResultKt.s(result);
                ActionQueue queue = (ActionQueue) firstArg;
                // filterInPlace gets the queue, a ListMatcher over the captured list and false;
                // the click action runs only when it returns true, so a false result fires
                // nothing.
                boolean removed = CollectionSorter.filterInPlace(queue, new ListMatcher((ArrayList) thirdArg, 0), false);
                if (removed) {
                    ((ClickAction) secondArg).invoke();
                }
                return unit;
            case 1:
                ResultKt.s(result);
                // When the first state holds no scene the task ends without a change; otherwise
                // the two number states, read as floats, give the pointer position.
                MapScene mapScene = (MapScene) ((MutableState) firstArg).getValue();
                if (mapScene != null) {
                    mapScene.setPointerPosition(((Number) ((MutableState) secondArg).getValue()).floatValue(), ((Number) ((MutableState) thirdArg).getValue()).floatValue());
                    return unit;
                }
                return unit;
            case 2:
                State selectedId = (MutableState) secondArg;
                kotlin.Unit unit2 = Unit2.INSTANCE;
                ResultKt.s(result);
                MapScene selectionScene = (MapScene) ((MutableState) firstArg).getValue();
                if (selectionScene != null) {
                    // The selection is applied before the unit search, so the scene takes the new
                    // id even when no unit with it exists in the latest snapshot.
                    selectionScene.setSelectedId((String) selectedId.getValue());
                    // A null broadcast, snapshot data or unit list ends the task with Unit, after
                    // the selection is already set.
                    PhysicsStateBroadcast broadcast = (PhysicsStateBroadcast) ((ControllerActivity) thirdArg).physicsState.getValue();
                    if (broadcast != null) {
                        PhysicsEngine.PhysicsSnapshot snapshotData = broadcast.getData();
                        if (snapshotData != null) {
                            Iterable units = snapshotData.getUnits();
                            if (units != null) {
                                // Linear search for the first unit whose id Strings.equal matches
                                // the selected id; found is reset to null when the loop runs out,
                                // so a missing id leaves the pointer where it was. For units u1,
                                // u2, u3 and selection u2 the loop stops on its second step.
                                Iterator iterator = units.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        found = null;
                                        break;
                                    }
                                    found = iterator.next();
                                    if (Strings.equal(((PhysicsEngine.UnitSnapshot) found).getId(), selectedId.getValue())) {
                                        break;
                                    }
                                }
                                PhysicsEngine.UnitSnapshot unitSnapshot = (PhysicsEngine.UnitSnapshot) found;
                                if (unitSnapshot != null) {
                                    // The unit's x and z, cast to float, become the pointer's two
                                    // coordinates.
                                    selectionScene.setPointerPosition((float) unitSnapshot.getX(), (float) unitSnapshot.getZ());
                                    return unit2;
                                }
                                return unit2;
                            }
                            return unit2;
                        }
                        return unit2;
                    }
                    return unit2;
                }
                return unit2;
            case 3:
                ResultKt.s(result);
                ChampionSetupViewModel championSetupViewModel = (ChampionSetupViewModel) firstArg;
                // getClass here only forces a NullPointerException when the view model has no
                // application, before any extra is read.
                championSetupViewModel.application.getClass();
                ScoreboardBroadcast scoreboardBroadcast = (ScoreboardBroadcast) secondArg;
                String fallbackName = (String) thirdArg;
                Intent intent = championSetupViewModel.intent;
                // The opponent name falls back to the captured name; the match seed defaults to 0
                // and the cartridge hash to an empty string when the intent lacks them.
                String stringExtra = intent.getStringExtra("champ_opponent_name");
                if (stringExtra == null) {
                    stringExtra = fallbackName;
                }
                long longExtra = intent.getLongExtra("champ_match_seed", 0L);
                String stringExtra2 = intent.getStringExtra("champ_cartridge_hash");
                // The captured name is passed on its own as well as serving as the opponent
                // fallback, and this call's result becomes what invoke returns.
                return ChampionshipRewards.recordChampionshipMatch(championSetupViewModel.application, scoreboardBroadcast, fallbackName, stringExtra, longExtra, stringExtra2 == null ? "" : stringExtra2);
            case 4:
                ResultKt.s(result);
                WebView webView = ListingWebView.webView;
                Context context = (Context) firstArg;
                String listingId = ((SupabaseAuthManager$ExchangeListing) secondArg).getId();
                MutableState resultState = (MutableState) thirdArg;
                // The exchange listing's id is opened with a StateSetterFunction over the captured
                // result state, built with mode 7.
                ListingWebView.open(context, listingId, new StateSetterFunction(resultState, 7));
                return unit;
            case 5:
                ResultKt.s(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.first;
                StartMode start = StartMode.UNDISPATCHED;
                PointerInputScope gestureScope = (PointerInputScope) this.second;
                // Both children use the UNDISPATCHED start mode and share the gesture scope and
                // callback; they differ only in the LoadCoroutine mode, 1 then 2, and the first is
                // launched before the second is created.
                CoroutineLauncher.launch(coroutineScope, null, start, new LoadCoroutine(gestureScope, (PlaybackCallback) this.third, null, 1), 1);
                return CoroutineLauncher.launch(coroutineScope, null, start, new LoadCoroutine(gestureScope, (PlaybackCallback) this.third, null, 2), 1);
            case 6:
                ResultKt.s(result);
                try {
                    for (Map.Entry<String, MeshBuffers2> entry : ((Map<String, MeshBuffers2>) firstArg).entrySet()) {
                        String key = entry.getKey();
                        MeshBuffers2 buffers = entry.getValue();
                        // Each segment becomes one array: an 8-byte header of two ints, then
                        // vertexCount times 52 bytes, then indexCount times 4 bytes. For 100
                        // vertices and 300 indices that is 8 + 5200 + 1200 = 6408 bytes.
                        ByteBuffer allocated = ByteBuffer.allocate((buffers.vertexCount * 52) + 8 + (buffers.indexCount * 4));
                        ByteBuffer indexData = buffers.indexBuffer;
                        ByteBuffer vertexData = buffers.vertexBuffer;
                        // Native order affects only the two header ints; the put calls copy the
                        // source buffers' bytes as they are.
                        ByteBuffer byteBuffer = allocated.order(ByteOrder.nativeOrder());
                        byteBuffer.putInt(buffers.vertexCount);
                        byteBuffer.putInt(buffers.indexCount);
                        ((Buffer) vertexData).rewind();
                        byteBuffer.put(vertexData);
                        ((Buffer) indexData).rewind();
                        byteBuffer.put(indexData);
                        // segmentFile picks the target from the repository, the captured string
                        // and the entry key, and writeBytes gets the whole backing array, whose
                        // length equals the allocated size.
                        File file = ActionRepository.segmentFile((ActionRepository) secondArg, (String) thirdArg, key);
                        byte[] bytes = byteBuffer.array();
                        FileIo.writeBytes(file, bytes);
                    }
                } catch (Exception e) {
                    // The try wraps the whole loop, so the first exception, such as a buffer
                    // holding more bytes than its count allows, is logged once and the remaining
                    // entries are not written.
                    Log.e("ModelPrebakeSystem", "Failed to save segments to disk", e);
                }
                return unit;
            case 7:
                ResultKt.s(result);
                CommandSender sender = (CommandSender) firstArg;
                State selection = (MutableState) secondArg;
                Map registryEntries = SettingsRegistry.entries;
                // The sender gets the selection first; the third state is set false only when that
                // selection is non-empty, so an empty selection leaves it unchanged.
                sender.invoke(selection.getValue());
                if (!((Collection) selection.getValue()).isEmpty()) {
                    ((MutableState) thirdArg).setValue(Boolean.FALSE);
                    return unit;
                }
                return unit;
            case 8:
                ResultKt.s(result);
                String address = (String) firstArg;
                // A null address leaves both states untouched.
                if (address != null) {
                    String hostAddress = CodeUtil.removeSuffix(StringUtils.replace(StringUtils.replace(address, "http://", ""), "ws://", ""), "/game");
                    if (CodeUtil.contains(hostAddress, "?pin=", false)) {
                        String host = CodeUtil.substringBefore(hostAddress, "?");
                        Map registryEntries2 = SettingsRegistry.entries;
                        ((MutableState) secondArg).setValue(host);
                        ((MutableState) thirdArg).setValue(CodeUtil.substringBefore(CodeUtil.substringAfter(hostAddress, "pin=", hostAddress), "&"));
                        return unit;
                    }
                    Map registryEntries3 = SettingsRegistry.entries;
                    ((MutableState) secondArg).setValue(hostAddress);
                    return unit;
                }
                return unit;
            case 9:
                ResultKt.s(result);
                MutableState previewState = (MutableState) thirdArg;
                int i = RosterActivity.stable;
                // The preview state is cleared and the loading flag lowered before the new bitmap
                // is set on the activity.
                previewState.setValue(null);
                RosterActivity rosterActivity = (RosterActivity) firstArg;
                rosterActivity.loadingFlag.setValue(Boolean.FALSE);
                rosterActivity.setPreviewBitmap((Bitmap) secondArg);
                return unit;
            case 10:
                ResultKt.s(result);
                LruCache cache = ThumbnailCache.thumbnailCache;
                ThumbnailCache.saveThumbnail((RosterActivity) firstArg, (String) secondArg, (Bitmap) thirdArg);
                return unit;
            default:
                ResultKt.s(result);
                ((ViewInsetsHolder) ((ConstantsHolder) ((InputEvent) firstArg).holder)).put((String) secondArg, (String) thirdArg);
                return unit;
        }
    }

    /**
     * Used for mode 5 only: first stays null here and create fills it with the receiver scope, so
     * an instance from this constructor must go through create before invokeSuspend runs.
     */
    public DeferredActionTask(PointerInputScope gestureScope, PlaybackCallback callback, Continuation continuation) {
        super(2, continuation);
        this.mode = 5;
        this.second = gestureScope;
        this.third = callback;
    }
}
