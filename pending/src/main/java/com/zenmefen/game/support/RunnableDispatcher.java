/*
 * Wraps one deferred action in a Runnable so it can be posted to a handler, executor or view and
 * run later. The int kind chooses among the 28 cases numbered 0 to 27, and every other value goes
 * to the default branch. The two Object fields carry that action's operands and are cast back
 * inside the case that reads them. The actions include lock release, barcode result delivery,
 * activity hand-offs, event forwarding, binder callbacks and applying lobby or TV-host server
 * messages to views and shared maps. Nothing is checked when an object is built, so a wrong
 * pairing of kind and operands fails only inside run() with a ClassCastException.
 */
package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.ChampionshipLoadoutActivity;
import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.client.LobbyActivity;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.client.TvHostActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one of several deferred actions; {@code kind} selects the action and
 * {@code receiver} and {@code argument} carry its two operands.
 */
public final class RunnableDispatcher implements Runnable {
    /**
     * Selects the branch in run(); it is fixed at construction, so one instance always performs
     * the same action each time it runs.
     */
    public final int kind;
    /**
     * First operand. Its runtime type must match what the chosen case casts it to.
     */
    public final Object receiver;
    public final Object argument;

    /**
     * Builds the kind 13 action, which applies rect to view. The helper argument is not stored.
     */
    public RunnableDispatcher(ViewBounds helper, View view, Rect rect) {
        this.kind = 13;
        this.receiver = view;
        this.argument = rect;
    }

    @Override
    public final void run() {
        // Each case casts the two operands to the types that action expects and returns at once,
        // so no case falls through into the next.
        switch (this.kind) {
            case 0:
                SerializerFactory2.applyState((SerializerState) this.receiver, (LongSparseArray) this.argument);
                return;
            case 1: {
                ExecutionGuard lock = (ExecutionGuard) this.receiver;
                Runnable r = (Runnable) this.argument;
                // The finally block releases the lock even when the wrapped runnable throws, so a
                // failing task never leaves the guard held.
                try {
                    r.run();
                }
                finally {
                    lock.release();
                }
                return;
            }
            case 2: {
                MessageWriter interpreter = (MessageWriter) this.receiver;
                ScanPayload imageScanResult = (ScanPayload) this.argument;
                ScanResult rawResult = imageScanResult.result;
                BarcodeScanController controller = (BarcodeScanController) interpreter.holder;
                CaptureActivity activity = controller.activity;
                String imageUri = null;
                // The frame is saved to disk only while the controller's paused flag is set;
                // otherwise imageUri stays null and no image path extra is added.
                if (controller.paused) {
                    PixelBuffer pixelBuffer = imageScanResult.frame.pixels;
                    int rotationDegrees = imageScanResult.frame.rotation;
                    int imageWidth = pixelBuffer.width;
                    int imageHeight = pixelBuffer.height;
                    Rect rect = new Rect(0, 0, imageWidth, imageHeight);
                    YuvImage yuvImage = new YuvImage(pixelBuffer.data, imageScanResult.frame.format, pixelBuffer.width, pixelBuffer.height, null);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The raw YUV frame is first encoded to JPEG at quality 90 so BitmapFactory
                    // can decode it; YuvImage cannot be turned into a Bitmap directly.
                    yuvImage.compressToJpeg(rect, 90, out);
                    byte[] imageBytes = out.toByteArray();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 decodes at half width and half height, so a 1280x720
                    // frame becomes a 640x360 bitmap.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    // Rotation happens after downsampling, so the smaller bitmap is rotated. A
                    // zero rotation skips the extra bitmap copy.
                    if (rotationDegrees != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationDegrees);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // The file goes in the activity's cache directory. If creating or writing
                        // it throws IOException, the failure is logged and the result is still
                        // delivered, just without an image path.
                        File store = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fos = new FileOutputStream(store);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        imageUri = store.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("g40", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", rawResult.text);
                intent.putExtra("SCAN_RESULT_FORMAT", rawResult.format.toString());

                byte[] rawBytes = rawResult.rawBytes;
                // Raw bytes are attached only when present and non-empty, so a caller cannot tell
                // a null array from an empty one.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map<ResultMetadataKey, Object> metadata = rawResult.metadata;
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataKey.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(ResultMetadataKey.UPC_EAN_EXTENSION).toString());
                    }
                    Number orientation = (Number) metadata.get(ResultMetadataKey.ORIENTATION);
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }
                    String ecLevel = (String) metadata.get(ResultMetadataKey.ERROR_CORRECTION_LEVEL);
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
                    }
                    Iterable<byte[]> byteSegments = (Iterable) metadata.get(ResultMetadataKey.BYTE_SEGMENTS);
                    if (byteSegments != null) {
                        int i = 0;
                        // Segments are numbered in iteration order from zero, so two segments
                        // produce the keys SCAN_RESULT_BYTE_SEGMENTS_0 and
                        // SCAN_RESULT_BYTE_SEGMENTS_1.
                        for (byte[] byteSegment : byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, byteSegment);
                            ++i;
                        }
                    }
                }
                if (imageUri != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imageUri);
                }
                // The result is set on the activity before the scanner is closed, so the intent is
                // in place when the activity ends.
                activity.setResult(-1, intent);
                controller.closeScanner();
                return;
            }
            case 3: {
                ChampionshipLoadoutActivity activity0 = (ChampionshipLoadoutActivity) this.receiver;
                Intent intent = (Intent) this.argument;
                EmptyHolder8 companion = ChampionshipLoadoutActivity.Companion;
                // The next activity is started before this one finishes, so the loadout screen
                // leaves the back stack once the target opens.
                activity0.startActivity(intent);
                activity0.finish();
                return;
            }
            case 4: {
                LifecycleHost activity1 = (LifecycleHost) this.receiver;
                LifecycleCallback obj = (LifecycleCallback) this.argument;
                // Wraps the callback in an adapter that also holds the host, then registers it
                // with the host's lifecycle.
                activity1.getLifecycle().a(new LifecycleObserverAdapter(0, obj, activity1));
                return;
            }
            case 5: {
                SharedPreferences preferences = (SharedPreferences) this.receiver;
                ControllerActivity activity2 = (ControllerActivity) this.argument;
                ControllerActivityCompanion companion1 = ControllerActivity.Companion;
                String savedUrl = preferences.getString("server_url", null);
                String wsUrl;
                // A saved server_url always wins. Only without one is a localhost websocket URL
                // built.
                if (savedUrl == null) {
                    // No saved server: pick a local port once and reuse it
                    if (PortCache.port == null) {
                        IntRangeSpan portRange = new IntRangeSpan(3000, 6000, 1);
                        Random2 random = GameRandom.instance;
                        PortCache.port = MathUtil.randomInRange(portRange);
                    }
                    Integer port = PortCache.port;
                    // getClass() works as a null check and throws NullPointerException if the
                    // cached port is still null.
                    port.getClass();
                    wsUrl = FileNamesKt.joinParts("ws://localhost:", port, "/game");
                } else {
                    wsUrl = savedUrl;
                }
                String displayUrl = CodeUtil.removeSuffix(StringMatchKt.replaceAll(wsUrl, "ws://", ""), "/game");
                activity2.serverUrlState.setValue(CodeUtil.substringBefore(displayUrl, "?"));
                Iterable drones = KineticDataEngine.INSTANCE.getSession().getDrones();
                // Collects the id of every drone in the current session, in iteration order. The
                // list is presized from the iterable, falling back to 10 when no size is known.
                ArrayList playerId = new ArrayList<>(CollectionSizesKt.sizeOrDefault(drones, 10));
                Iterator iterator = drones.iterator();
                while (iterator.hasNext()) {
                    KineticDataEngine.Drone drone0 = (KineticDataEngine.Drone) iterator.next();
                    playerId.add(drone0.getId());
                }
                // Connects with the full URL, the stored player name and the drone ids gathered
                // above.
                activity2.connect(wsUrl, 0, activity2.playerName, playerId);
                return;
            }
            case 6: {
                ProviderRef accessor = (ProviderRef) this.receiver;
                SpawnRequest request = (SpawnRequest) this.argument;
                ((TreeSpawnHandler) accessor.get()).onSpawnRequest(request);
                return;
            }
            case 7: {
                ProviderRef accessor2 = (ProviderRef) this.receiver;
                BattlePlayer battlePlayer = (BattlePlayer) this.argument;
                ((TreeSpawnHandler) accessor2.get()).onEvent(battlePlayer.identity);
                return;
            }
            case 8: {
                ProviderRef accessor1 = (ProviderRef) this.receiver;
                ResultEvent resultEvent = (ResultEvent) this.argument;
                ((TreeSpawnHandler) accessor1.get()).onEvent(resultEvent);
                return;
            }
            case 9: {
                EventSinkHandle eventSink = (EventSinkHandle) this.receiver;
                Object obj0 = this.argument;
                // getClass() rejects a null argument with NullPointerException before it reaches
                // the handler.
                obj0.getClass();
                ((TreeSpawnHandler) eventSink).onEvent(obj0);
                return;
            }
            case 10: {
                EventSinkHandle eventSink0 = (EventSinkHandle) this.receiver;
                Exception exception = (Exception) this.argument;
                Object message = exception.getMessage();
                String errorMessage;
                // An exception with no message still produces an ErrorPayload, carrying null as
                // its text.
                if (message != null) {
                    errorMessage = message.toString();
                } else {
                    errorMessage = null;
                }
                ErrorPayload errorPayload = new ErrorPayload(errorMessage);
                ((TreeSpawnHandler) eventSink0).onEvent(errorPayload);
                return;
            }
            case 11: {
                MessageWriter interpreter0 = (MessageWriter) this.receiver;
                ItemListener listener = (ItemListener) this.argument;
                HashSet listeners = (HashSet) interpreter0.holder;
                // The removal is synchronized on the listener set itself, so it excludes only
                // other code that also locks on that same set.
                synchronized (listeners) {
                    listeners.remove(listener);
                }
                return;
            }
            case 12: {
                androidx.fragment.app.h controller = (androidx.fragment.app.h) this.receiver;
                androidx.fragment.app.e0 operation = (androidx.fragment.app.e0) this.argument;
                controller.a(operation);
                return;
            }
            case 13: {
                View view0 = (View) this.receiver;
                Rect rect = ((Rect) this.argument);
                ViewBounds.applyBounds(view0, rect);
                return;
            }
            case 14: {
                androidx.fragment.app.g gVar = (androidx.fragment.app.g) this.receiver;
                ViewGroup viewGroup = (ViewGroup) this.argument;
                viewGroup.getClass();
                ArrayList<TransitionEntry> fragmentTransitions = (ArrayList) gVar.c;
                // Entries whose view is null are skipped, so only those with a view present are
                // passed to applyTransition.
                for (int i = 0; i < fragmentTransitions.size(); i++) {
                    TransitionEntry fragmentTransition = fragmentTransitions.get(i);
                    androidx.fragment.app.e0 fragment0 = fragmentTransition.fragment;
                    View fragmentView = fragment0.c.getView();
                    if (fragmentView != null) {
                        Narratives.applyTransition(fragment0.a, fragmentView, viewGroup);
                    }
                }
                return;
            }
            case 15: {
                RunnableQueue queue = (RunnableQueue) this.receiver;
                Runnable r = (Runnable) this.argument;
                // offer() returns false when the queue refuses the runnable. In that case the
                // helper is called with an illegal-state message and drain() is not reached.
                if (queue.queue.offer(r)) {
                    queue.drain();
                } else {
                    Preconditions2.throwIllegalStateMessage("cannot enqueue any more runnables");
                }
                return;
            }
            case 16: {
                HealthPermissionClient healthDataService = (HealthPermissionClient) this.receiver;
                TokenCallbackProxy callback0 = (TokenCallbackProxy) this.argument;
                try {
                    // A missing token is sent as an empty string rather than null.
                    Object storedToken = healthDataService.context.getSharedPreferences("PermissionTokenManager.healthdata", 0).getString("token", null);
                    if (storedToken == null) {
                        storedToken = "";
                    }
                    String token = (String) storedToken;
                    callback0.getClass();
                    // The parcel is recycled in a finally block, so it goes back to the pool even
                    // if transact throws. A RemoteException is then caught and logged, not
                    // rethrown.
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetPermissionTokenCallback");
                        data.writeString(token);
                        // A null reply parcel is passed, so nothing is read back from this call.
                        callback0.binder.transact(1, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                } catch (RemoteException e0) {
                    ErrorLog.logError("HealthDataSdkService#getPermissionToken failed: ", e0.getMessage(), "d62");
                }
                return;
            }
            case 17: {
                JobService service = (JobService) this.receiver;
                JobParameters jobParameters = (JobParameters) this.argument;
                int schedulerValue = JobInfoSchedulerService.k;
                JobInfoSchedulerService schedulerService = (JobInfoSchedulerService) service;
                // Passing false tells the JobScheduler that the job does not need to be
                // rescheduled.
                schedulerService.jobFinished(jobParameters, false);
                return;
            }
            case 18: {
                Map map0 = (Map) this.receiver;
                LobbyActivity activity = (LobbyActivity) this.argument;
                CoroutineScope scope = activity.coroutineScope;
                int type1 = LobbyActivity.STABILITY;
                Object typeValue1 = map0.get("type");
                // A missing or non-string "type" ends the handler without changing anything.
                String typeStr = (typeValue1 instanceof String) ? (String) typeValue1 : null;
                if (typeStr == null) {
                    return;
                }
                // Each case label is the hashCode of the string compared just below it. The equals
                // check guards against another string with the same hash, which returns without
                // acting.
                switch (typeStr.hashCode()) {
                    case -1709763461:
                        if (!typeStr.equals("lobby_status")) {
                            return;
                        }
                        break;
                    case 167838184:
                        if (!typeStr.equals("public_player_statuses")) {
                            return;
                        }
                        break;
                    case 970405333:
                        if (!typeStr.equals("game_start")) {
                            return;
                        }
                        // game_start only closes the lobby. It does not start another activity
                        // here.
                        activity.finish();
                        return;
                    case 970405380:
                        if (!typeStr.equals("game_state")) {
                            return;
                        }
                        break;
                    case -579210487:
                        if (!typeStr.equals("connected")) {
                            return;
                        }
                        // On "connected", the follow-up work is launched as a coroutine in the
                        // activity's scope.
                        AtomicFieldUpdaterBase.launch(scope, null, null, new ConnectedTask(activity, null, 1), 3);
                        return;
                    case 2061660635: {
                        if (!typeStr.equals("HANDSHAKE_CHALLENGE")) {
                            return;
                        }
                        Object obj7 = map0.get("challenge");
                        String challenge1 = (obj7 instanceof String) ? (String) obj7 : null;
                        // A handshake message without a string challenge is ignored and no
                        // response is sent.
                        if (challenge1 == null) {
                            return;
                        }
                        // Sign the server's challenge with the local private key
                        try {
                            PrivateKey key = EnvelopeSigner.currentKeyPair().getPrivate();
                            key.getClass();
                            // The signature and a fresh nonce are passed to a coroutine that sends
                            // the reply. Any failure while getting the key or signing is logged
                            // and the handshake is dropped.
                            String sig = EnvelopeSigner.signChallenge(challenge1, key);
                            String nonce = EnvelopeSigner.newNonce();
                            AtomicFieldUpdaterBase.launch(scope, null, null, new SuspendTask(activity, sig, nonce, null, 17), 3);
                        } catch (Exception e3) {
                            Log.e("Lobby", "Handshake failed", e3);
                        }
                        return;
                    }
                    default:
                        return;
                }

                // lobby_status, public_player_statuses and game_state all carry the player list and game mode
                Object rawPlayers = map0.get("players");
                if (rawPlayers == null) {
                    // The player list is read from "players", or from "data" when "players" is
                    // absent.
                    rawPlayers = map0.get("data");
                }
                List<?> rawList = (rawPlayers instanceof List) ? (List<?>) rawPlayers : null;
                if (rawList != null) {
                    List<Map> playerMaps0 = new ArrayList<>();
                    for (Object item : rawList) {
                        if (item instanceof Map) {
                            playerMaps0.add((Map) item);
                        }
                    }
                    // Entries that are not maps are dropped. The view is rebuilt only if at least
                    // one map survives, or the list was empty, which clears it. A non-empty list
                    // with no maps, such as ["x"], leaves the current display untouched.
                    if (!playerMaps0.isEmpty() || rawList.isEmpty()) {
                        ViewGroup playerListLayout = activity.playerListLayout;
                        if (playerListLayout == null) {
                            Strings.requireView("playerListLayout");
                            // If the view field is null, the helper is called and throw null
                            // follows, so the code never goes on with a missing view. The same
                            // pattern guards each view below.
                            throw null;
                        }
                        playerListLayout.removeAllViews();
                        TextView playerCountText = activity.playerCountText;
                        if (playerCountText == null) {
                            Strings.requireView("playerCountText");
                            throw null;
                        }
                        // The count is the number of map entries against a fixed 6, so three
                        // players show "UNITS SYNCED [3/6]".
                        playerCountText.setText("UNITS SYNCED [" + playerMaps0.size() + "/6]");
                        boolean allowSolo = activity.getSharedPreferences("skirmish_prefs", 0).getBoolean("debug_solo_multiplayer", false);
                        // Start needs two players, or one when the solo debug pref is on.
                        boolean enableStart = playerMaps0.size() >= 2 || (allowSolo && playerMaps0.size() >= 1);
                        View btnStart = activity.startButton;
                        if (btnStart == null) {
                            Strings.requireView("btnStart");
                            throw null;
                        }
                        btnStart.setEnabled(enableStart);
                        View btnStart2 = activity.startButton;
                        if (btnStart2 == null) {
                            Strings.requireView("btnStart");
                            throw null;
                        }
                        // A disabled button is also dimmed to 40% opacity, and an enabled one is
                        // restored to full opacity.
                        btnStart2.setAlpha(enableStart ? 1.0f : 0.4f);
                        for (Map player : playerMaps0) {
                            Object nameValue0 = player.get("name");
                            String name = (nameValue0 instanceof String) ? (String) nameValue0 : null;
                            if (name == null) {
                                name = "ANON_UNIT";
                            }
                            Object leaderValue = player.get("isLeader");
                            Boolean isLeader0 = (leaderValue instanceof Boolean) ? (Boolean) leaderValue : null;
                            boolean leader = isLeader0 != null ? isLeader0.booleanValue() : false;
                            Object aiValue = player.get("isAI");
                            Boolean isAI = (aiValue instanceof Boolean) ? (Boolean) aiValue : null;
                            boolean ai = isAI != null ? isAI.booleanValue() : false;
                            String prefix;
                            // Leader is checked first, so a player flagged as both leader and AI
                            // is shown with the station prefix and green colour.
                            if (leader) {
                                prefix = "[STATION]";
                            } else if (ai) {
                                prefix = "[AI CORE]";
                            } else {
                                prefix = "[SQUAD]";
                            }
                            String color;
                            if (leader) {
                                color = "#00FF88";
                            } else if (ai) {
                                color = "#FF0044";
                            } else {
                                color = "#00EEFF";
                            }
                            TextView playerText = new TextView(activity);
                            playerText.setText("▶ " + prefix + " " + name);
                            playerText.setTextColor(Color.parseColor(color));
                            playerText.setTextSize(16.0f);
                            playerText.setPadding(0, 8, 0, 8);
                            playerText.setTypeface(Typeface.MONOSPACE);
                            ViewGroup playerListLayout0 = activity.playerListLayout;
                            if (playerListLayout0 == null) {
                                Strings.requireView("playerListLayout");
                                throw null;
                            }
                            playerListLayout0.addView(playerText);
                        }
                    }
                }

                Object modeValue = map0.get("gameMode");
                String desiredMode = (modeValue instanceof String) ? (String) modeValue : null;
                // Missing, non-string or unknown modes leave the spinner alone, as does an empty
                // local mode list.
                if (desiredMode != null && !activity.gameModes.isEmpty()) {
                    int foundIndex = -1;
                    int idx = 0;
                    for (Map mode : (List<Map>) activity.gameModes) {
                        // Stops at the first mode whose "id" matches, so when ids are duplicated
                        // the earliest index wins.
                        if (Strings.matches(mode.get("id"), desiredMode)) {
                            foundIndex = idx;
                            break;
                        }
                        idx++;
                    }
                    if (foundIndex >= 0) {
                        AdapterView spinner = activity.gameModeSpinner;
                        if (spinner == null) {
                            Strings.requireView("spinnerGameMode");
                            throw null;
                        }
                        // The selection is changed only when it differs from the current position.
                        if (spinner.getSelectedItemPosition() != foundIndex) {
                            AdapterView spinner1 = activity.gameModeSpinner;
                            if (spinner1 == null) {
                                Strings.requireView("spinnerGameMode");
                                throw null;
                            }
                            spinner1.setSelection(foundIndex);
                        }
                    }
                }
                return;
            }
            case 19: {
                MaterialButton button = (MaterialButton) this.receiver;
                Runnable runnable0 = (Runnable) this.argument;

                int[] stateSet = MaterialButton.a0;
                // The runnable runs first. Then any pending layout params stored on the button are
                // applied and cleared, and a layout pass is requested whether or not any were
                // pending.
                runnable0.run();
                LinearLayout.LayoutParams params = button.M;
                if (params != null) {
                    button.setLayoutParams(params);
                    button.M = null;
                    button.J = Integer.MIN_VALUE;
                }

                button.requestLayout();

                return;
            }
            case 20: {
                Context context0 = (MechaEditorActivity) this.receiver;

                KineticDataEngine.Drone blueprint = (KineticDataEngine.Drone) this.argument;

                int stability = MechaEditorActivity.STABILITY;
                String string;
                // Falls back to "MECHA" when the blueprint or its name is null.
                Toast.makeText(context0.getApplicationContext(), "📷 STUDIO PHOTO SAVED FOR " + ((blueprint != null && (string = blueprint.getName()) != null) ? string : "MECHA") + "!", 0).show();
                return;
            }
            case 21: {
                NativeTvActivity activity0 = (NativeTvActivity) this.receiver;
                List list = (List) this.argument;

                TextView textView = activity0.narrativeText;
                if (textView == null) {
                    Strings.requireView("narrativeText");
                    throw null;
                }
                // Shows the number of entries in the list, for example 4 for a group of four
                // units.
                textView.setText("🧭 GROUP MOVE: " + list.size() + " UNITS");
                return;
            }
            case 22: {
                BooleanBox booleanBox = (BooleanBox) this.receiver;
                Button b = (Button) this.argument;
                NativeTvCompanion companion0 = NativeTvActivity.Companion;
                // Clears the shared flag and relabels the button with the translated "g.forfeit"
                // string.
                booleanBox.value = false;
                b.setText(Localization.translate("g.forfeit"));
                return;
            }
            case 23: {
                NativeTvActivity activity4 = (NativeTvActivity) this.receiver;
                BooleanBox pausedFlag = (BooleanBox) this.argument;

                TextView narrative0 = (TextView) activity4.narrativeText;
                if (narrative0 == null) {
                    Strings.requireView("narrativeText");
                    throw null;
                }
                // The message reflects the flag as it is when this runs, not when the task was
                // posted.
                String pauseNarrative; if (pausedFlag.value) { pauseNarrative = "⏸ MATCH PAUSED"; } else { pauseNarrative = "▶ MATCH RESUMED"; }
                narrative0.setText(pauseNarrative);
                return;
            }
            case 24: {
                NativeTvActivity activity5 = (NativeTvActivity) this.receiver;
                ArenaToast toast = (ArenaToast) this.argument;

                // Removes only this toast instance from the activity's queue.
                activity5.toastQueue.remove(toast);

                return;
            }
            case 25: {
                View overlay = (View) this.receiver;
                NativeTvActivity activity6 = (NativeTvActivity) this.argument;

                // The overlay is hidden before a new frame is requested.
                overlay.setVisibility(8);
                NativeTvCompanion companion1 = NativeTvActivity.Companion;
                activity6.requestFrame();
                return;
            }
            case 26: {
                PortCache cache = (PortCache) this.receiver;
                Typeface typeface = (Typeface) this.argument;

                cache.applyTypeface(typeface);
                return;
            }
            case 27: {
                androidx.fragment.app.f0 manager = (androidx.fragment.app.f0) this.receiver;
                androidx.fragment.app.e0 fragment = (androidx.fragment.app.e0) this.argument;
                // The fragment is removed from both collections held by the manager.
                manager.b.remove(fragment);
                manager.c.remove(fragment);
                return;
            }
            // The default branch handles every kind not listed above and expects an event map and
            // a TvHostActivity.
            default: {
                Map event = (Map) this.receiver;
                TvHostActivity host = (TvHostActivity) this.argument;

                AssignmentMap assignmentMap = host.mutex;
                TvHostCompanion companion = TvHostActivity.Companion;
                Object obj4 = event.get("type");
                String type4 = (obj4 instanceof String) ? (String) obj4 : null;
                if (type4 != null) {
                    switch (type4.hashCode()) {
                        case -486787275:
                            if (type4.equals("start_battle")) {
                                Log.i("TV_HOST", "⚔️ BATTLE START SIGNAL RECEIVED. DEPLOYING TO ARENA.");
                                // The arena activity is started before the host finishes.
                                host.startActivity(new Intent((Context) host, NativeTvActivity.class));
                                host.finish();
                            }
                            break;
                        case 167838184: {
                            if (!type4.equals("public_player_statuses")) break;

                            Object dataValue = event.get("data");
                            Iterable<?> iterable = (dataValue instanceof List) ? (List<?>) dataValue : null;
                            // A missing or non-list "data" returns without changing the assignment
                            // map.
                            if (iterable == null) {
                                return;
                            }
                            Map tempMap = new LinkedHashMap();
                            ArrayList<Map> mapList = new ArrayList();
                            Iterator<?> entries = iterable.iterator();
                            while (entries.hasNext()) {
                                Object entry = entries.next();
                                if (entry instanceof Map) {
                                    mapList.add((Map) entry);
                                }
                            }
                            Iterator<Map> statuses = mapList.iterator();
                            while (statuses.hasNext()) {
                                Map statusMap = statuses.next();
                                Object idValue = statusMap.get("id");
                                String playerId = (idValue instanceof String) ? (String) idValue : null;
                                // Status entries without a string id are skipped. A missing name
                                // becomes "Unknown", and missing ready, loadout or leader values
                                // become false, 0 and false.
                                if (playerId == null) {
                                    continue;
                                }
                                Object nameValue = statusMap.get("name");
                                String playerName = (nameValue instanceof String) ? (String) nameValue : null;
                                if (playerName == null) {
                                    playerName = "Unknown";
                                }
                                Object readyValue = statusMap.get("isReady");
                                Boolean ready = (readyValue instanceof Boolean) ? (Boolean) readyValue : null;
                                boolean isReady = (ready != null) ? ready.booleanValue() : false;
                                Object loadoutValue = statusMap.get("loadoutCount");
                                Number loadoutNumber = (loadoutValue instanceof Number) ? (Number) loadoutValue : null;
                                int loadoutCount = (loadoutNumber != null) ? loadoutNumber.intValue() : 0;
                                Object leaderValue = statusMap.get("isLeader");
                                Boolean leader = (leaderValue instanceof Boolean) ? (Boolean) leaderValue : null;
                                boolean isLeader = (leader != null) ? leader.booleanValue() : false;
                                // Ids starting with "bot_" are marked as bots.
                                boolean isBot = StringMatchKt.startsWith(playerId, "bot_", false);
                                // Keys are player ids in a LinkedHashMap, so when an id repeats
                                // the later entry replaces the earlier one but keeps its first
                                // position.
                                tempMap.put(playerId, new PlayerStatus(playerId, playerName, isReady, loadoutCount, isBot, isLeader));
                            }
                            // The shared map is cleared and refilled from the freshly built map,
                            // so players missing from this message are dropped and the contents
                            // are fully replaced.
                            assignmentMap.clear();
                            assignmentMap.putAll(tempMap);
                            break;
                        }
                        case -579210487:
                            if (!type4.equals("connected")) break;

                            // On "connected", the initial load runs as a coroutine in the host's
                            // scope.
                            AtomicFieldUpdaterBase.launch(host.scope, null, null, new InitialLoad(host, null, 13), 3);
                            break;
                    }
                }

                return;
            }
        }
    }

    /**
     * General constructor. The kind must match the operand types that case of run() casts to.
     */
    public RunnableDispatcher(int n, Object obj, Object arg) {
        super();
        this.kind = n;
        this.receiver = obj;
        this.argument = arg;
    }
}
