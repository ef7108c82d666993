/*
 * Bundles many small callbacks behind one ClickAction: each instance stores an action id and two
 * untyped objects, and invoke switches on the id, casts the two objects to the types that case
 * expects and runs it. Most cases update Compose state, open a screen, fire haptics or forward to
 * another callback, then return Unit2.INSTANCE. A few return a computed value instead: a list of
 * slot-table references, a regex match, or a kotlinx.serialization helper's result. One case
 * answers a local HTTP request on a socket with a generated HTML page. Each id must be paired with
 * objects of the right types in the right slots, or invoke fails with a ClassCastException.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.support.an0;
import com.zenmefen.game.support.j14;
import com.zenmefen.game.support.qd0;
import com.zenmefen.game.support.ro4;
import com.zenmefen.game.support.t85;
import com.zenmefen.game.support.yv0;
import com.zenmefen.game.client.ChampionshipDeckActivity;
import com.zenmefen.game.client.ChampionshipRecordsActivity;
import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.client.ReforgeActivity;
import com.zenmefen.game.client.VfxTestActivity;
import com.zenmefen.game.client.VfxTesterActivity;
import com.zenmefen.game.network.SupabaseAuthManager$ExchangeListing;
import com.zenmefen.game.util.MatchRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNamingStrategy;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

/**
 * Many small no-argument actions in one class; {@code actionId} picks the one that runs.
 */
public final class ActionThunk implements ClickAction {
    /**
     * Selects the switch branch in invoke; any id without its own case falls to the default
     * branch, which treats the objects as a VfxTesterActivity and a ClickAction.
     */
    public final int actionId;
    /**
     * First payload object, cast per case; for Activity-bound actions it is the activity or
     * context.
     */
    public final Object first;
    /**
     * Second payload object, cast per case; usually the state, value or callback the action works
     * on.
     */
    public final Object second;

    /**
     * General constructor; the caller is responsible for matching i to the object types the
     * corresponding case casts to.
     */
    public ActionThunk(int i, Object obj, Object obj2) {
        this.actionId = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Builds the tap-counter action (id 7); note the controller goes into first and the tap
     * counter into second, the reverse of the parameter order.
     */
    public ActionThunk(MutableState tapCount, ControllerActivity controller) {
        this.actionId = 7;
        this.second = tapCount;
        this.first = controller;
    }

    /**
     * Builds the haptic action (id 16) with the view in first and the flag to set in second.
     */
    public static ActionThunk forHapticView(View view, MutableState flag) {
        return new ActionThunk(16, view, flag);
    }

    /**
     * Runs the action chosen by actionId; the return value is Unit2.INSTANCE except for cases 6,
     * 8, 10, 11, 17, 21 and 23, which return their computed result.
     */
    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 3:
                Context context = (Context) this.first;
                j14 dragOffset = (j14) this.second;
                TitleStyle tournamentTextStyle = HubScreenKt.TITLE_TEXT_STYLE;
                // Only a drag past -60 opens the deck screen; for example an offset of -75 starts
                // ChampionshipDeckActivity while -40 does nothing but the reset below.
                if (dragOffset.g() < -60.0f) {
                    FormatUtils.startActivity(context, ChampionshipDeckActivity.class);
                }
                // The offset is reset to zero whether or not the screen opened, so the next drag
                // starts from rest.
                dragOffset.h(0.0f);
                return Unit2.INSTANCE;
            case 4:
                UnaryFunction unaryFunction = (UnaryFunction) this.first;
                MatchRecord matchRecord = (MatchRecord) this.second;
                int stateFlags = ChampionshipRecordsActivity.stateFlags;
                // Forwards the selected match record to the stored callback unchanged.
                unaryFunction.invoke(matchRecord);
                return Unit2.INSTANCE;
            case 5:
                KineticDataEngine.ChargingDock dock = (KineticDataEngine.ChargingDock) this.first;
                ((MutableState) this.second).setValue(dock.getId());
                return Unit2.INSTANCE;
            case 6:
                ContextElement2 scopedFunctions = (ContextElement2) this.first;
                Object thisRef = this.second;
                // Searches the slot table for the object in second and, if found, returns the
                // references from K() followed by whatever findSlot reports at that location; the
                // result stays an empty list when flag C is false or nothing matches.
                an0 this_getMovableContentStateReferences = scopedFunctions.upstream;
                t85 slotTable = this_getMovableContentStateReferences.c;
                Collection emptyList = EmptyList3.EMPTY;
                if (this_getMovableContentStateReferences.C) {
                    ObjectLocation objectLocation = null;
                    // The reader is closed in the finally block so it is released even if the scan
                    // throws.
                    SlotTable2 reader = slotTable.f();
                    try {
                        // Look for the reference in each group's node first, then in the group's data slots
                        scan:
                        for (int i = 0; i < slotTable.l; i++) {
                            // A group matches when its slot holds thisRef directly or holds an ro4
                            // whose field a is thisRef; this plain break leaves the whole scan
                            // loop with no data offset recorded.
                            if (reader.isGroup(i)) {
                                Object slot = reader.slotAt(i);
                                ro4 providedValue = slot instanceof ro4 ? (ro4) slot : null;
                                if (slot == thisRef || (providedValue != null ? providedValue.a : null) == thisRef) {
                                    objectLocation = new ObjectLocation(i, null);
                                    break;
                                }
                            }
                            // Group records are five ints wide; entry (i + 1) * 5 + 4 gives where
                            // the next group's data begins, so subtracting this group's data start
                            // yields its slot count, with dataEnd bounding the last group.
                            int[] iArr = reader.groups;
                            int search = IndexSearch.search(iArr, i);
                            int the4thInt = (i + 1 < reader.groupCount ? iArr[((i + 1) * 5) + 4] : reader.dataEnd) - search;
                            for (int i2 = 0; i2 < the4thInt; i2++) {
                                Object data = reader.dataAt(i, i2);
                                // The same two-way match (direct or wrapped in ro4) is applied to
                                // each data slot; the first hit records its offset and exits both
                                // loops.
                                if (data != thisRef) {
                                    ro4 providedValue2 = data instanceof ro4 ? (ro4) data : null;
                                    if ((providedValue2 != null ? providedValue2.a : null) != thisRef) {
                                        continue;
                                    }
                                }
                                objectLocation = new ObjectLocation(i, Integer.valueOf(i2));
                                break scan;
                            }
                        }
                    } finally {
                        reader.close();
                    }
                    if (objectLocation != null) {
                        int num = objectLocation.group;
                        Integer num2 = objectLocation.dataOffset;
                        // C is checked again before opening a second reader; if it is false here,
                        // only K()'s references are prepended to the empty list.
                        if (this_getMovableContentStateReferences.C) {
                            SlotTable2 reader2 = slotTable.f();
                            try {
                                emptyList = AnimationSpecs.findSlot(reader2, num, num2);
                            } finally {
                                reader2.close();
                            }
                        }
                        // K()'s references come first, followed by the slots that findSlot
                        // collected.
                        emptyList = CollectionUtils.plus(this_getMovableContentStateReferences.K(), emptyList);
                    }
                }
                return emptyList;
            case 7:
                MutableState tapCount = (MutableState) this.second;
                ControllerActivity this_setupInteractions = (ControllerActivity) this.first;
                ControllerActivityCompanion controllerActivityCompanion = ControllerActivity.Companion;
                // Increments the tap count before reading it back, so the first tap sees 1.
                tapCount.setValue(Integer.valueOf(((Number) tapCount.getValue()).intValue() + 1));
                int intValue = ((Number) tapCount.getValue()).intValue();
                TreeSpawnHandler treeSpawnHandler = this_setupInteractions.hapticManager;
                // Taps 1 and 2 give a light "click"; tap 3 and every later tap give "impact" and
                // also play a rendered beep.
                if (intValue < 3) {
                    // A null hapticManager means the activity has not finished setup;
                    // throwUninitialized raises, and the throw null only marks the branch as
                    // ending.
                    if (treeSpawnHandler == null) {
                        ObjectEquality.throwUninitialized("hapticManager");
                        throw null;
                    }
                    treeSpawnHandler.perform("click");
                } else {
                    if (treeSpawnHandler == null) {
                        ObjectEquality.throwUninitialized("hapticManager");
                        throw null;
                    }
                    treeSpawnHandler.perform("impact");
                    DroneAudio droneAudio = this_setupInteractions.synthEngine;
                    DroneAudio.playBuffer(droneAudio, droneAudio.renderBeep(false));
                }
                return Unit2.INSTANCE;
            case 8:
                // Delegates to the serialization library's enum helper with the serializer and the
                // name string.
                return EnumSerializer.a((EnumSerializer) this.first, (String) this.second);
            case 9:
                Context context2 = (Context) this.first;
                SupabaseAuthManager$ExchangeListing cartridge = (SupabaseAuthManager$ExchangeListing) this.second;
                // The cached image path is cartridges/EXCH_<id>.png under the app files directory;
                // an existing file is handed on, otherwise null.
                File file2 = new File(context2.getFilesDir(), FormatUtils.format("cartridges/EXCH_", cartridge.getId(), ".png"));
                WebView webView = ImageCache.cache;
                String id = cartridge.getId();
                String commanderName = cartridge.getCommanderName();
                String title = cartridge.getTitle();
                File file;
                if (file2.exists()) {
                    file = file2;
                } else {
                    file = null;
                }
                // These getClass calls fail fast with a NullPointerException if the listing lacks
                // an id, commander name or title, before any download starts.
                id.getClass();
                commanderName.getClass();
                title.getClass();
                // The handler receives the listing fields plus the cached file (or null) and is
                // driven by the download for this id.
                ImageCache.download(context2, id, new GameActionHandler(commanderName, title, context2, file));
                return Unit2.INSTANCE;
            case 10:
                // Delegates to the serialization library's JSON names-map helper for this
                // descriptor and Json instance.
                return JsonNamesMapKt.a((SerialDescriptor) this.first, (Json) this.second);
            case 11:
                // Delegates to the serialization library's helper that applies a naming strategy
                // to this descriptor.
                return JsonNamesMapKt.b((SerialDescriptor) this.first, (JsonNamingStrategy) this.second);
            case 12:
                // Answers one local HTTP request with the cartridge gateway page
                Context context3 = (Context) this.first;
                Socket client = (Socket) this.second;
                try {
                    // A five-second read timeout stops a silent client from holding this thread
                    // forever.
                    client.setSoTimeout(5000);
                    // Only the request line is read and discarded; headers and body are ignored
                    // and the same page is sent for every request.
                    new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                    String str;
                    // If the bundled script asset cannot be opened or read, the page is still
                    // served with an empty script block.
                    try {
                        InputStream open = context3.getAssets().open("hamr_bundle.js");
                        open.getClass();
                        Charset charset = qd0.a;
                        InputStreamReader inputStreamReader = new InputStreamReader(open, charset);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                        // On a read failure the reader is closed with the original error kept,
                        // then the error is rethrown to the outer catch.
                        try {
                            str = SliderDefaults2.readText(bufferedReader);
                        } catch (Throwable th) {
                            BorderModifier.closeFinally(bufferedReader, th);
                            throw th;
                        }
                        bufferedReader.close();
                    } catch (Exception unused) {
                        str = "";
                    }
                    String trimIndent = HtmlTemplates.trimIndent("\n            <!DOCTYPE html>\n            <html lang=\"en\">\n            <head>\n                <meta charset=\"utf-8\">\n                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n                <title>Squad OS Skirmish — Local Cartridge Gateway</title>\n                <style>\n                    body { background-color: #060a07; color: #00e082; font-family: monospace; text-align: center; padding: 1.5rem; margin: 0; }\n                    .card { border: 2px solid #00c8e8; background: #0a120c; border-radius: 12px; max-width: 520px; margin: auto; padding: 24px; box-shadow: 0 0 25px rgba(0,200,232,0.25); }\n                    h1 { color: #ffb000; font-size: 18px; letter-spacing: 1px; margin-bottom: 4px; }\n                    h2 { color: #ffffff; font-size: 14px; margin-top: 0; }\n                    .stat { color: #8b949e; font-size: 12px; margin: 8px 0; }\n                    .btn { display: inline-block; background: #00e082; color: #000; text-decoration: none; padding: 14px 28px; border-radius: 8px; font-weight: bold; margin-top: 18px; font-size: 15px; box-shadow: 0 0 15px rgba(0,224,130,0.4); }\n                    .btn-sec { display: inline-block; background: rgba(0,200,232,0.12); color: #00c8e8; border: 1px solid #00c8e8; text-decoration: none; padding: 10px 20px; border-radius: 6px; margin-top: 12px; font-size: 12px; }\n                    #emojiDisplay { word-break: break-all; font-size: 16px; margin: 16px 0; background: rgba(0,0,0,0.5); padding: 10px; border-radius: 6px; border: 1px dashed #00c8e8; }\n                    #status { color: #ffb000; font-size: 11px; margin-top: 10px; }\n                </style>\n                <script>" + str + "</script>\n            </head>\n            <body>\n                <div class=\"card\">\n                    <h1>⚔️ SQUAD OS SKIRMISH BATTLE GATEWAY</h1>\n                    <h2>CMDR RIVAL BATTLE CARTRIDGE</h2>\n                    <div class=\"stat\">LOCAL IP WEBSERVER MODE: <span style=\"color:#00e082;\">PORT 8088 ONLINE</span></div>\n                    \n                    <div id=\"emojiDisplay\">Reading Cartridge Payload...</div>\n                    <div id=\"status\">Translating ha.mr emoji stream...</div>\n\n                    <a id=\"launchBtn\" href=\"skirmish://fight\" class=\"btn\">⚔️ LAUNCH APP & DEPLOY BATTLE</a>\n                    <br>\n                    <a id=\"secBtn\" href=\"skirmish://fight\" class=\"btn-sec\">📱 OPEN IN SQUAD OS SKIRMISH</a>\n                </div>\n\n                <script>\n                    (function() {\n                        const urlParams = new URLSearchParams(window.location.search);\n                        const queryId = urlParams.get('id');\n                        const hash = window.location.hash ? window.location.hash.substring(1) : '';\n                        const display = document.getElementById('emojiDisplay');\n                        const status = document.getElementById('status');\n                        const launchBtn = document.getElementById('launchBtn');\n                        const secBtn = document.getElementById('secBtn');\n\n                        const rawPayload = queryId || hash;\n\n                        if (rawPayload) {\n                            display.innerText = rawPayload;\n                            let targetId = '';\n                            try {\n                                if (window.HaMr && window.HaMr.decompress && rawPayload.length > 10 && !rawPayload.startsWith('id=')) {\n                                    const decompressed = window.HaMr.decompress(rawPayload);\n                                    if (decompressed) {\n                                        targetId = decompressed.includes('id=') ? decompressed.split('id=').pop() : decompressed;\n                                    }\n                                }\n                            } catch(e) {\n                                console.warn('decompress failed', e);\n                            }\n\n                            if (!targetId) {\n                                targetId = rawPayload.includes('id=') ? rawPayload.split('id=').pop() : rawPayload;\n                            }\n                            targetId = targetId.replace(/^id=/, '').trim();\n\n                            if (targetId) {\n                                status.innerText = '✅ Target Fight ID: ' + targetId;\n                                const deepLink = 'skirmish://fight?id=' + targetId;\n                                launchBtn.href = deepLink;\n                                secBtn.href = deepLink;\n                                window.location.href = deepLink;\n                            } else {\n                                status.innerText = 'Unable to parse valid fight ID';\n                            }\n                        } else {\n                            display.innerText = 'No Cartridge Hash or ID Found in URL';\n                            status.innerText = 'Append ?id=<uuid> or #<emoji_hash> to URL.';\n                        }\n                    })();\n                </script>\n            </body>\n            </html>\n            ");
                    Charset charset2 = qd0.a;
                    byte[] bytes = trimIndent.getBytes(charset2);
                    bytes.getClass();
                    OutputStream outputStream = client.getOutputStream();
                    // Content-Length uses the encoded byte count, not the string length, because
                    // the page contains multi-byte symbols; Connection: close tells the client the
                    // socket ends after this body.
                    byte[] bytes2 = ("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(charset2);
                    bytes2.getClass();
                    outputStream.write(bytes2);
                    outputStream.write(bytes);
                    outputStream.flush();
                    client.close();
                } catch (Exception unused2) {
                    try {
                        client.close();
                    } catch (Exception unused3) {
                    }
                }
                return Unit2.INSTANCE;
            case 13:
                Context context4 = (Context) this.first;
                ClickAction onComplete = (ClickAction) this.second;
                ProgressState state = BootProtocol.state;
                // Scheduling and recording happen only while the boot state is 0; onComplete runs
                // either way, immediately after.
                if (BootProtocol.state.getIntValue() == 0) {
                    BootProtocol.schedule(context4, 500, 0, null, 12);
                    BootProtocol.record(context4, 1);
                }
                onComplete.invoke();
                return Unit2.INSTANCE;
            case 14:
                ClickAction originalAction = (ClickAction) this.first;
                ClickAction scanAction = (ClickAction) this.second;
                // Runs the original action first and the scan action second, so the scan sees
                // whatever the original changed.
                originalAction.invoke();
                scanAction.invoke();
                return Unit2.INSTANCE;
            case 15:
                UnaryFunction setInteraction = (UnaryFunction) this.first;
                Tuple[] pairs = new Tuple[2];
                Set setGame = (Set) this.second;
                pairs[0] = new Tuple("action", "toggle_deploy");
                // The selected unit set is copied to a list in its iteration order; for a set of
                // ids a and b the callback receives a map with action toggle_deploy and unitIds
                // [a, b].
                List list = CollectionUtils.toList((Iterable) setGame);
                pairs[1] = new Tuple("unitIds", list);
                setInteraction.invoke(MapUtilsKt.mapOf(pairs));
                return Unit2.INSTANCE;
            case 16:
                View viewHaptic = (View) this.first;
                MutableState isAnimating = (MutableState) this.second;
                Map settings = SettingsRegistry.settings;
                try {
                    // Haptic failures are swallowed so the animation flag below is still set.
                    viewHaptic.performHapticFeedback(3);
                } catch (Exception unused4) {
                }
                isAnimating.setValue(Boolean.TRUE);
                return Unit2.INSTANCE;
            case 17:
                return ObjectSerializer.b((String) this.first, (ObjectSerializer) this.second);
            case 19:
                // Hands every occupied entry of the table to the observer
                ColumnTable this_forEachScopeValue = (ColumnTable) this.first;
                CacheEntry observer = (CacheEntry) this.second;
                // Entries are packed eight per metadata word, one byte each, and slot k of word w
                // is values[w * 8 + k]; a byte below 128 marks an occupied entry that is passed to
                // observer.release.
                Object[] objArr = this_forEachScopeValue.values;
                long[] jArr = this_forEachScopeValue.metadata;
                // Scanning stops at index metadata.length - 2, so the final metadata word is never
                // read.
                int length = jArr.length - 2;
                if (length >= 0) {
                    int i3 = 0;
                    while (true) {
                        long j = jArr[i3];
                        // Words that fail this mask test are skipped wholesale without looking at
                        // their bytes.
                        if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Yields 8 for every word before the last scanned one and 7 for the
                            // last; for example with three metadata words, word 0 covers slots 0
                            // to 7 and word 1 covers slots 8 to 14.
                            int i4 = 8 - ((~(i3 - length)) >>> 31);
                            for (int i5 = 0; i5 < i4; i5++) {
                                if ((255 & j) < 128) {
                                    observer.release(objArr[(i3 << 3) + i5]);
                                }
                                j >>= 8;
                            }
                            // Fewer than eight bytes only happens on the last word, so the loop
                            // ends there.
                            if (i4 != 8) {
                                break;
                            }
                        }
                        if (i3 == length) {
                            break;
                        }
                        i3++;
                    }
                }
                return Unit2.INSTANCE;
            case 20:
                KineticDataEngine.Drone drone = (KineticDataEngine.Drone) this.first;
                MutableState heldUnitId = (MutableState) this.second;
                int selectionGlow = ReforgeActivity.selectionGlow;
                // Marks this drone as the held unit by storing its id in the shared state.
                heldUnitId.setValue(drone.getId());
                return Unit2.INSTANCE;
            case 21:
                PatternWrapper patternWrapper = (PatternWrapper) this.first;
                CharSequence input = (CharSequence) this.second;
                patternWrapper.getClass();
                input.getClass();
                Matcher matcher = patternWrapper.pattern.matcher(input);
                matcher.getClass();
                Object matchResult;
                // Searches from index 0 and returns the first match or null; for example a pattern
                // of one or more digits on "ab12" yields a result for "12".
                if (matcher.find(0)) {
                    matchResult = new MatcherResult(matcher, input);
                } else {
                    matchResult = null;
                }
                return matchResult;
            case 22:
                RosterActivity this_RosterScreen = (RosterActivity) this.first;
                String newName = (String) this.second;
                // The filter is stored before applySort is called, so any read of nameFilter
                // inside it sees the new name.
                this_RosterScreen.nameFilter.setValue(newName);
                this_RosterScreen.applySort();
                return Unit2.INSTANCE;
            case 23:
                // Delegates to the serialization library's sealed-class helper with the class name
                // and serializer.
                return SealedClassSerializer.c((String) this.first, (SealedClassSerializer) this.second);
            case 26:
                VfxTestActivity this_fun = (VfxTestActivity) this.first;
                State isLabVisible = (MutableState) this.second;
                // Writes the negation of the passed-in state into labVisible, so a current true
                // hides the lab and false shows it.
                this_fun.labVisible.setValue(Boolean.valueOf(!((Boolean) isLabVisible.getValue()).booleanValue()));
                return Unit2.INSTANCE;
            case 27:
                VfxTestActivity this_VfxTestScreen = (VfxTestActivity) this.first;
                String it2 = (String) this.second;
                // Records the chosen effect name before showLabel displays it.
                this_VfxTestScreen.selectedEffect.setValue(it2);
                this_VfxTestScreen.showLabel(it2);
                return Unit2.INSTANCE;
            case 28:
                VfxTestActivity this_VfxTestScreen2 = (VfxTestActivity) this.first;
                ClickAction triggerEffect = (ClickAction) this.second;
                // Triggering is skipped until the renderer exists, so taps before it is ready do
                // nothing.
                if (this_VfxTestScreen2.renderer != null) {
                    triggerEffect.invoke();
                }
                return Unit2.INSTANCE;
            default:
                // Catches every id not matched above; like case 28 it only triggers once the
                // tester's renderer is set.
                VfxTesterActivity this_VfxTesterScreen = (VfxTesterActivity) this.first;
                ClickAction triggerEffect2 = (ClickAction) this.second;
                if (this_VfxTesterScreen.renderer != null) {
                    triggerEffect2.invoke();
                }
                return Unit2.INSTANCE;
        }
    }
}
