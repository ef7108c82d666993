/*
 * Implements one two-argument function object whose kind field picks one of many unrelated
 * behaviours, each reading its own target. The behaviours are Compose screen bodies for the main
 * menu, tutorial, onboarding, match report and TV host lobby; small text labels; snapshot-change
 * handlers that forward, queue or record changed sets; a future-completion bridge; a hex terrain
 * cost lookup; a tree-spawn effect broadcast; a list saver check; and a character search. invoke
 * switches on kind and either runs the branch inline or hands off to a private helper with the
 * same two arguments. Composable kinds read the first argument as the Composer and the second as
 * the changed-flags integer, and they use remembered slots in a fixed order. A kind and its target
 * are fixed at construction, so the creator must pair each kind with the target type its branch
 * casts to.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import com.zenmefen.game.BootScreens;
import com.zenmefen.game.MainActivity;
import com.zenmefen.game.TutorialActivity;
import com.zenmefen.game.client.MatchDecodeActivity;
import com.zenmefen.game.client.OnboardingActivity;
import com.zenmefen.game.client.TvHostActivity;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletionException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One instance serves one kind for its whole life. Both fields are final, so its behaviour cannot
 * change after construction.
 */
public final class ScreenLambda implements Function2 {
    /**
     * Selects the branch in invoke; the switch there shows which values have their own case and
     * which fall to the default.
     */
    public final int kind;
    /**
     * Receiver for the chosen branch. It is cast on every call to the type that branch expects,
     * such as MainActivity for kind 7 or a char array for kind 21.
     */
    public final Object target;

    /**
     * The leading int is not stored; only kind and target decide what invoke does.
     */
    public ScreenLambda(int ignored, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Composable body for MainActivity that picks one of three screens each time it runs. It shows
     * the intro overlay while the saved showIntro flag holds, the callsign screen when no name is
     * set on a non-leanback device, and otherwise the settings menu with tutorial cards or a hint.
     * Each branch opens its own replace group with a distinct key, so switching branches replaces
     * the old content instead of reusing its slots.
     */
    private final Object mainScreen(Object o, Object o1) {
        MainActivity activity = (MainActivity) this.target;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        // Low two bits equal to 2 let the composer skip the body, and bit 0 forces it to run.
        // When skipped, skipToGroupEnd keeps the previous output.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        Composer comp = (Composer) composer;
        // Whether the body runs depends on both the flags and comp.getSkipping(). A caller that
        // reports its inputs unchanged still gets a full run while the composer is not skipping.
        if ((shouldRun || !comp.getSkipping())) {
            // Mode 0 opens the private preferences file. The same prefs object feeds the name
            // flag, the scanline setting and the callsign callback below.
            SharedPreferences prefs = activity.getSharedPreferences("skirmish_prefs", 0);
            Object nameSetHolder = comp.rememberedValue();
            Object empty = ComposerCompanion.Empty;
            if (nameSetHolder == empty) {
                // A missing has_set_name key reads as true, so the callsign screen appears only
                // after something writes false. The state is created once per slot, so later
                // preference writes reach it only through the SettingsUpdater callback.
                nameSetHolder = StateFactory.mutableState(prefs.getBoolean("has_set_name", true));
                comp.updateRememberedValue(nameSetHolder);
            }
            MutableState hasSetName = (MutableState) nameSetHolder;
            Object[] inputs = new Object[0];
            Object introFactory = comp.rememberedValue();
            if (introFactory == empty) {
                introFactory = new MapSerializerLambda(17);
                comp.updateRememberedValue(introFactory);
            }
            // SaveableState.rememberSaveable with an empty inputs array yields showIntro. Its
            // starting value comes from the remembered MapSerializerLambda(17) factory, which is
            // created once per slot and reused on later runs.
            MutableState showIntro = (MutableState) SaveableState.rememberSaveable(inputs, (ClickAction) introFactory, comp);
            if ((Boolean) showIntro.getValue()) {
                comp.startReplaceGroup(-423086038);
                // comp.changed(showIntro) compares the state object itself. The dismiss callback
                // is rebuilt only if a different state instance appears; flipping its value does
                // not rebuild it.
                boolean introChanged = comp.changed(showIntro);
                Object dismissIntro = comp.rememberedValue();
                if (introChanged || dismissIntro == empty) {
                    dismissIntro = new StateToggleLambda(showIntro, 10);
                    comp.updateRememberedValue(dismissIntro);
                }
                // The intro draws alone: none of the settings menu or tutorial content composes
                // while showIntro is true.
                BootScreens.drawIntroOverlay((ClickAction) dismissIntro, comp, 0);
                comp.endReplaceGroup();
            } else if (!(Boolean) hasSetName.getValue() && !activity.isLeanback) {
                comp.startReplaceGroup(-422963960);
                // SettingsUpdater captures both prefs and hasSetName. It is rebuilt when a
                // different prefs instance arrives, so the callback never writes through an older
                // preferences object.
                boolean prefsChanged = comp.changedInstance(prefs);
                Object onNameSet = comp.rememberedValue();
                if (prefsChanged || onNameSet == empty) {
                    onNameSet = new SettingsUpdater(prefs, hasSetName, 1);
                    comp.updateRememberedValue(onNameSet);
                }
                BootScreens.callsignScreen((CommandSender) onNameSet, comp, 0);
                comp.endReplaceGroup();
            } else {
                // Main menu branch. It builds a full-size Box layout node centred on both axes,
                // then composes the settings screen and, while the tutorial step is below 6,
                // either the intro cards or a step hint.
                comp.startReplaceGroup(-422423320);
                Modifier rootModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                MeasurePolicy rootPolicy = BoxLayout2.boxMeasurePolicy(Alignments.Center, false);
                int rootHash = CompositeHash.currentKeyHash(comp);
                CompositionLocalMap rootLocals = comp.getCurrentCompositionLocalMap();
                Modifier rootMaterialized = ComposedModifierKt.materialize(comp, rootModifier);
                Function0 constructor = ComposeNodeCompanion.Constructor;
                // First composition creates the layout node from the constructor. Later runs reuse
                // the node already in the slot table, so the setters that follow update it in
                // place.
                comp.startReusableNode();
                if (comp.getInserting()) {
                    comp.createNode(constructor);
                } else {
                    comp.useNode();
                }
                ComposerUpdater.set(comp, ComposeNodeCompanion.SetMeasurePolicy, rootPolicy);
                ComposerUpdater.set(comp, ComposeNodeCompanion.SetCompositionLocalMap, rootLocals);
                Function2 setKeyHash = ComposeNodeCompanion.SetCompositeKeyHash;
                // The key hash is written only on insert or when the remembered hash differs,
                // which avoids a node update on every recomposition.
                if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), rootHash)) {
                    Narratives.setCompositeKeyHash(rootHash, comp, rootHash, setKeyHash);
                }
                ComposerUpdater.set(comp, ComposeNodeCompanion.SetModifier, rootMaterialized);
                // The commit string starts empty. Any failure below leaves it empty: no
                // BuildConfig class, no GIT_COMMIT field, or a null value tripping requireNonNull.
                String commit = "";
                try {
                    // The class name is built from the runtime package name, so the lookup follows
                    // whatever package the activity runs under.
                    Field commitField = Class.forName(activity.getPackageName() + ".BuildConfig")
                            .getDeclaredField("GIT_COMMIT");
                    commitField.setAccessible(true);
                    Object commitValue = commitField.get(null);
                    Objects.requireNonNull(commitValue);
                    commit = (String) commitValue;
                } catch (Exception e) {
                    // Build info is optional; fall back to the plain version label
                }
                // Only the first seven characters of the commit are shown. A commit of
                // 0123456789abc gives the label v1.1 · 0123456, and an empty commit gives just
                // v1.1.
                String version = commit.length() > 0 ? "v1.1 \u00b7 ".concat(StringUtils2.take(7, commit)) : "v1.1";
                String uiState = (String) activity.uiState.getValue();
                MutableState kineticState = activity.kdeState;
                // kdeState must be set before this screen composes. If throwUninitialized returns,
                // throw null still stops the read with a NullPointerException.
                if (kineticState == null) {
                    Checks.throwUninitialized("kdeState");
                    throw null;
                }
                KineticSnapshot kinetic = (KineticSnapshot) kineticState.getValue();
                // Scanlines default to on when the key has never been written.
                boolean showScanlines = prefs.getBoolean("show_scanlines", true);
                boolean leanback = activity.isLeanback;
                // Every callback below follows one pattern: read the next remembered slot, rebuild
                // it if the activity instance changed or the slot is empty, and keep it otherwise.
                // The slots are positional, so these blocks must keep this exact order across
                // runs. Inserting, removing or reordering one would hand each later block the
                // value another block stored.
                boolean changed8 = comp.changedInstance(activity);
                Object action8 = comp.rememberedValue();
                if (changed8 || action8 == empty) {
                    action8 = new MainMenuAction(activity, 8);
                    comp.updateRememberedValue(action8);
                }
                ClickAction onAction8 = (ClickAction) action8;
                boolean changedToggle1 = comp.changedInstance(activity);
                Object toggle1 = comp.rememberedValue();
                if (changedToggle1 || toggle1 == empty) {
                    toggle1 = new SwitchingLambda(activity, 1);
                    comp.updateRememberedValue(toggle1);
                }
                CommandSender onToggle1 = (CommandSender) toggle1;
                boolean changed9 = comp.changedInstance(activity);
                Object action9 = comp.rememberedValue();
                if (changed9 || action9 == empty) {
                    action9 = new MainMenuAction(activity, 9);
                    comp.updateRememberedValue(action9);
                }
                ClickAction onAction9 = (ClickAction) action9;
                boolean changedToggle2 = comp.changedInstance(activity);
                Object toggle2 = comp.rememberedValue();
                if (changedToggle2 || toggle2 == empty) {
                    toggle2 = new SwitchingLambda(activity, 2);
                    comp.updateRememberedValue(toggle2);
                }
                CommandSender onToggle2 = (CommandSender) toggle2;
                boolean changed10 = comp.changedInstance(activity);
                Object action10 = comp.rememberedValue();
                if (changed10 || action10 == empty) {
                    action10 = new MainMenuAction(activity, 10);
                    comp.updateRememberedValue(action10);
                }
                ClickAction onAction10 = (ClickAction) action10;
                boolean changed11 = comp.changedInstance(activity);
                Object action11 = comp.rememberedValue();
                if (changed11 || action11 == empty) {
                    action11 = new MainMenuAction(activity, 11);
                    comp.updateRememberedValue(action11);
                }
                ClickAction onAction11 = (ClickAction) action11;
                boolean changed12 = comp.changedInstance(activity);
                Object action12 = comp.rememberedValue();
                if (changed12 || action12 == empty) {
                    action12 = new MainMenuAction(activity, 12);
                    comp.updateRememberedValue(action12);
                }
                ClickAction onAction12 = (ClickAction) action12;
                boolean changed13 = comp.changedInstance(activity);
                Object action13 = comp.rememberedValue();
                if (changed13 || action13 == empty) {
                    action13 = new MainMenuAction(activity, 13);
                    comp.updateRememberedValue(action13);
                }
                ClickAction onAction13 = (ClickAction) action13;
                boolean changed14 = comp.changedInstance(activity);
                Object action14 = comp.rememberedValue();
                if (changed14 || action14 == empty) {
                    action14 = new MainMenuAction(activity, 14);
                    comp.updateRememberedValue(action14);
                }
                ClickAction onAction14 = (ClickAction) action14;
                boolean changed15 = comp.changedInstance(activity);
                Object action15 = comp.rememberedValue();
                if (changed15 || action15 == empty) {
                    action15 = new MainMenuAction(activity, 15);
                    comp.updateRememberedValue(action15);
                }
                ClickAction onAction15 = (ClickAction) action15;
                boolean changed16 = comp.changedInstance(activity);
                Object action16 = comp.rememberedValue();
                if (changed16 || action16 == empty) {
                    action16 = new MainMenuAction(activity, 16);
                    comp.updateRememberedValue(action16);
                }
                ClickAction onAction16 = (ClickAction) action16;
                boolean changed17 = comp.changedInstance(activity);
                Object action17 = comp.rememberedValue();
                if (changed17 || action17 == empty) {
                    action17 = new MainMenuAction(activity, 17);
                    comp.updateRememberedValue(action17);
                }
                ClickAction onAction17 = (ClickAction) action17;
                boolean changed0 = comp.changedInstance(activity);
                Object action0 = comp.rememberedValue();
                if (changed0 || action0 == empty) {
                    action0 = new MainMenuAction(activity, 0);
                    comp.updateRememberedValue(action0);
                }
                ClickAction onAction0 = (ClickAction) action0;
                boolean changed1 = comp.changedInstance(activity);
                Object action1 = comp.rememberedValue();
                if (changed1 || action1 == empty) {
                    action1 = new MainMenuAction(activity, 1);
                    comp.updateRememberedValue(action1);
                }
                ClickAction onAction1 = (ClickAction) action1;
                boolean changed2 = comp.changedInstance(activity);
                Object action2 = comp.rememberedValue();
                if (changed2 || action2 == empty) {
                    action2 = new MainMenuAction(activity, 2);
                    comp.updateRememberedValue(action2);
                }
                ClickAction onAction2 = (ClickAction) action2;
                boolean changedToggle0 = comp.changedInstance(activity);
                Object toggle0 = comp.rememberedValue();
                if (changedToggle0 || toggle0 == empty) {
                    toggle0 = new SwitchingLambda(activity, 0);
                    comp.updateRememberedValue(toggle0);
                }
                CommandSender onToggle0 = (CommandSender) toggle0;
                boolean changed3 = comp.changedInstance(activity);
                Object action3 = comp.rememberedValue();
                if (changed3 || action3 == empty) {
                    action3 = new MainMenuAction(activity, 3);
                    comp.updateRememberedValue(action3);
                }
                ClickAction onAction3 = (ClickAction) action3;
                boolean changed4 = comp.changedInstance(activity);
                Object action4 = comp.rememberedValue();
                if (changed4 || action4 == empty) {
                    action4 = new MainMenuAction(activity, 4);
                    comp.updateRememberedValue(action4);
                }
                ClickAction onAction4 = (ClickAction) action4;
                boolean changed5 = comp.changedInstance(activity);
                Object action5 = comp.rememberedValue();
                if (changed5 || action5 == empty) {
                    action5 = new MainMenuAction(activity, 5);
                    comp.updateRememberedValue(action5);
                }
                // Argument order must match SettingsScreen's parameters. The callbacks go in as 8,
                // toggle 1, 9, toggle 2, 10 to 17, 0 to 2, toggle 0, 3, 4 and 5, which is not
                // numeric order, so check each position when adding one.
                BootScreens.SettingsScreen(version, uiState, kinetic, showScanlines, leanback, onAction8, onToggle1,
                        onAction9, onToggle2, onAction10, onAction11, onAction12, onAction13, onAction14, onAction15,
                        onAction16, onAction17, onAction0, onAction1, onAction2, onToggle0, onAction3, onAction4,
                        (ClickAction) action5, comp, 0);
                // step is captured once. The cards need it at 0 and the hint needs it above 0, so
                // at most one of them composes in a run, and neither does from step 6 on.
                ProgressState bootProgress = BootProtocol.progress;
                int step = bootProgress.getStep();
                if (bootProgress.getStep() < 6 && step == 0) {
                    comp.startReplaceGroup(1526657898);
                    // Four intro cards, only the last marked true. Their text is fixed English,
                    // unlike the hint strings below, which go through translate.
                    List cards = ListFactory.listOf(new TextTokenItem[]{new TextTokenItem("materials", "MATERIALS",
                            "Your build currency \u2014 earned by real movement, charging, and harvesting. Every unit comes from it.",
                            false),
                            new TextTokenItem("resources", "GOLD \u00b7 OIL \u00b7 STEPS",
                            "OIL overclocks your parts. STEPS turn your real walking into power. Tap them anytime.",
                            false),
                            new TextTokenItem("reactor", "THE REACTOR",
                            "Your phone IS the base. This fluid is its live CPU / RAM / GPU / battery load.", false),
                            new TextTokenItem("forge", "FORGE YOUR FIRST UNIT",
                            "Tap FORGE \u2014 I'll walk you through building your first mecha.", true)});
                    boolean changedCards = comp.changedInstance(activity);
                    Object onCardsDone = comp.rememberedValue();
                    // MainMenuAction kind 6 is the finish callback for the cards; it is rebuilt
                    // when the activity instance changes.
                    if (changedCards || onCardsDone == empty) {
                        onCardsDone = new MainMenuAction(activity, 6);
                        comp.updateRememberedValue(onCardsDone);
                    }
                    TutorialScreen.showTutorialStep(cards, (ClickAction) onCardsDone, comp, 0);
                } else {
                    // The empty branch still opens and closes a group, so the slot table keeps the
                    // same group shape whether or not the cards show. The hint block reuses this
                    // key for its own empty branch.
                    comp.startReplaceGroup(1504395558);
                }
                comp.endReplaceGroup();
                if (bootProgress.getStep() < 6 && step > 0) {
                    comp.startReplaceGroup(1528699744);
                    // The hint is chosen by step: 1 gives tap_forge_and_build, 2 gives
                    // open_cargo_overclock_the, 3 gives open_fleet_solder_your, and 4 gives
                    // command_a_live_battle. Step 5, the only other value that passes the check
                    // above, gives open_champ_records_to.
                    String hint = step != 1
                            ? step != 2
                            ? step != 3 ? step != 4 ? LocalizedStringsKt.translate("g.open_champ_records_to") : LocalizedStringsKt.translate("g.command_a_live_battle")
                            : LocalizedStringsKt.translate("g.open_fleet_solder_your") : LocalizedStringsKt.translate("g.open_cargo_overclock_the")
                            : LocalizedStringsKt.translate("g.tap_forge_and_build");
                    boolean changedHint = comp.changedInstance(activity);
                    Object onHint = comp.rememberedValue();
                    if (changedHint || onHint == empty) {
                        onHint = new MainMenuAction(activity, 7);
                        comp.updateRememberedValue(onHint);
                    }
                    // The hint receives the raw step number alongside its text, with
                    // MainMenuAction kind 7 as its click callback.
                    BootScreens.tutorialHint(step, hint, (ClickAction) onHint, comp, 6);
                } else {
                    comp.startReplaceGroup(1504395558);
                }
                comp.endReplaceGroup();
                // Closes the root Box node and then the main menu replace group, in that order;
                // both must stay last in this branch.
                comp.endNode();
                comp.endReplaceGroup();
            }
        } else {
            comp.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }

    /**
     * Snapshot apply observer that sends the whole changed set to the ChangeChannel as soon as one
     * element qualifies, and sends nothing if none does. An element qualifies if it is not an
     * ElementKeyCheck, or if its isReadIn(4) returns true. The second argument is not used.
     */
    private final Object notifyIfRead(Object o, Object o1) {
        ChangeSink sink = (ChangeChannel) this.target;
        Set set = (Set) o;
        CoroutineLauncher snapshot = (CoroutineLauncher) o1;
        // ArrayMap sets are scanned directly through their backing ScatterSet arrays instead of
        // through an iterator.
        if (set instanceof ArrayMap) {
            // Walk the occupied slots of the backing scatter set
            ScatterSet scatter = ((ArrayMap) set).set;
            Object[] elements = scatter.elements;
            long[] metadata = scatter.metadata;
            // Metadata holds one byte per slot, eight slots per long, and lastIndex is the last
            // word visited. A metadata array of length 1 gives lastIndex -1, so the scan is
            // skipped.
            int lastIndex = metadata.length - 2;
            if (lastIndex >= 0) {
                int index = 0;
                while (true) {
                    long word = metadata[index];
                    // The mask test skips a whole word when none of its eight bytes can mark an
                    // occupied slot, so empty regions cost one comparison per eight slots.
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        // Full words scan 8 slots, and the word at lastIndex scans 7. With
                        // lastIndex 1, index 0 gives ~(-1) >>> 31 = 0 and so 8 slots, while index
                        // 1 gives ~0 >>> 31 = 1 and so 7 slots.
                        int slots = 8 - (~(index - lastIndex) >>> 31);
                        for (int slot = 0; slot < slots; slot++) {
                            // A low byte under 128 marks the slot as occupied. Afterwards the word
                            // is shifted by 8 so the next slot's byte comes to the bottom.
                            if ((0xffL & word) < 128L) {
                                // An element's position is the word index times 8 plus the slot,
                                // so word 2, slot 5 reads elements[21].
                                Object element = elements[(index << 3) + slot];
                                if (!(element instanceof ElementKeyCheck) || ((ElementKeyCheck) element).isReadIn(4)) {
                                    // One qualifying element is enough: the set is offered to the
                                    // sink and the scan stops. The result of trySend is not
                                    // checked.
                                    sink.trySend_JP2dKIU(set);
                                    return Unit2.INSTANCE;
                                }
                            }
                            word >>= 8;
                        }
                        // Only the last word scans fewer than 8 slots, so this ends the scan after
                        // it.
                        if (slots != 8) {
                            break;
                        }
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
            return Unit2.INSTANCE;
        }
        // Other Set types: an empty Collection returns at once. Otherwise elements are walked
        // until the first qualifying one, which breaks out to the send; running out of elements
        // returns without sending.
        Iterable iterable = (Iterable) set;
        if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            return Unit2.INSTANCE;
        }
        Iterator iterator = iterable.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                if (element instanceof ElementKeyCheck && !((ElementKeyCheck) element).isReadIn(4)) {
                    continue;
                }
                break;
            }
            return Unit2.INSTANCE;
        }
        // Reached only through the break after a qualifying element. The whole set is sent, not
        // just that element.
        sink.trySend_JP2dKIU(set);
        return Unit2.INSTANCE;
    }

    /**
     * Snapshot apply observer that adds the changed set to observer.pendingChanges without
     * locking, using compare-and-set. The pending value grows from null to the set itself, then to
     * a list of sets. For example, sets A, B and C arriving in turn leave A, then listOf(A, B),
     * then the concat of [C] with [A, B].
     */
    private final Object queueChanges(Object o, Object o1) {
        ListFactory2 observer = (ListFactory2) this.target;
        Set set = (Set) o;
        CoroutineLauncher snapshot = (CoroutineLauncher) o1;
        AtomicReference pending = observer.pendingChanges;
        while (true) {
            Object current = pending.get();
            Collection updated;
            // The first pending set is stored as it is, with no wrapping list.
            if (current == null) {
                updated = (Collection) set;
            } else if (current instanceof Set) {
                updated = ListFactory.listOf(new Set[]{(Set) current, set});
            } else {
                // Anything other than null, a Set or a List is unexpected. It is logged and
                // nothingReached is called, and the null return is reached only if that call
                // returns.
                if (!(current instanceof List)) {
                    DebugLog.error("Unexpected notification");
                    Assertions.nothingReached();
                    return null;
                }
                Collection existing = (Collection) current;
                updated = CollectionUtil.concat(ListFactory.singletonListOf(set), existing);
            }
            // compareAndSet fails only if another thread replaced pending. The inner loop retries
            // while pending still equals current; once it differs, the outer loop rebuilds updated
            // from the new value, so no arriving set is dropped.
            do {
                if (pending.compareAndSet(current, updated)) {
                    // Runs only after a successful swap. When drainChanges returns true, an
                    // IndexedAction(observer, 0) is handed to the dispatcher; a false result
                    // dispatches nothing.
                    if (observer.drainChanges()) {
                        observer.dispatcher.invoke(new IndexedAction(observer, 0));
                    }
                    return Unit2.INSTANCE;
                }
            } while (pending.get() == current);
        }
    }

    /**
     * Composable body for TutorialActivity. It remembers an IndexedAction(activity, 2) finish
     * callback, rebuilt when the activity instance changes, and composes the tutorial root with
     * it.
     */
    private final Object tutorialScreen(Object o, Object o1) {
        TutorialActivity activity = (TutorialActivity) this.target;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        Composer comp = (Composer) composer;
        if ((shouldRun || !comp.getSkipping())) {
            boolean activityChanged = comp.changedInstance(activity);
            Object onFinish = comp.rememberedValue();
            if (activityChanged || onFinish == ComposerCompanion.Empty) {
                onFinish = new IndexedAction(activity, 2);
                comp.updateRememberedValue(onFinish);
            }
            TutorialFlow.tutorialRoot((ClickAction) onFinish, comp, 0);
        } else {
            comp.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }

    /**
     * Composable body that draws three tabs bound to a ProgressState. Tab n is selected while
     * getStep() equals n, for n from 0 to 2, and any other step leaves all three unselected.
     */
    private final Object tutorialTabs(Object o, Object o1) {
        ProgressState progress = (ProgressState) this.target;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        Composer comp = (Composer) composer;
        if ((shouldRun || !comp.getSkipping())) {
            boolean firstSelected = progress.getStep() == 0;
            Object selectFirst = comp.rememberedValue();
            Object empty = ComposerCompanion.Empty;
            // Each tab's StepLambda (kinds 12, 13 and 14) is remembered without a key. It is
            // created once per slot and keeps the progress object it captured first, even if a
            // later run has a different target.
            if (selectFirst == empty) {
                selectFirst = new StepLambda(12, progress);
                comp.updateRememberedValue(selectFirst);
            }
            // getStep() is read again before each tab rather than once, so each tab's selected
            // flag reflects the step at the moment that tab composes.
            TabRow.tab(firstSelected, (ClickAction) selectFirst, null, false, TutorialTabs.firstLabel, 0L, 0L, null, comp, 24624);
            boolean secondSelected = progress.getStep() == 1;
            Object selectSecond = comp.rememberedValue();
            if (selectSecond == empty) {
                selectSecond = new StepLambda(13, progress);
                comp.updateRememberedValue(selectSecond);
            }
            TabRow.tab(secondSelected, (ClickAction) selectSecond, null, false, TutorialTabs.secondLabel, 0L, 0L, null, comp, 24624);
            boolean thirdSelected = progress.getStep() == 2;
            Object selectThird = comp.rememberedValue();
            if (selectThird == empty) {
                selectThird = new StepLambda(14, progress);
                comp.updateRememberedValue(selectThird);
            }
            TabRow.tab(thirdSelected, (ClickAction) selectThird, null, false, TutorialTabs.thirdLabel, 0L, 0L, null, comp, 24624);
        } else {
            comp.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }

    /**
     * Argument types differ per kind, and a kind paired with the wrong target or arguments fails
     * with ClassCastException. Every kind outside 0 to 23, and 17, falls through to the TV host screen, so
     * its target must be a TvHostActivity.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        // Kinds 1, 14, 17 and 18 have no case here, so they also reach the default branch and need
        // a TvHostActivity target.
        switch (this.kind) {
            case 0:
                {
                    // Kind 0: converts both RectF arguments with toRect and returns whatever the
                    // RectOperation computes from the pair.
                    RectOperation operation = (RectOperation) this.target;
                    RectF first = (RectF) o;
                    RectF second = (RectF) o1;
                    return operation.apply(SuspendUtilsKt.toRect(first), SuspendUtilsKt.toRect(second));
                }
            case 2:
                {
                    // Kind 2: handles one object being dropped from composition; o is ignored and
                    // o1 is the object. The checks are independent ifs, so an object matching
                    // several types gets every matching treatment.
                    RememberTracker tracker = (RememberTracker) this.target;
                    if (o1 instanceof NodeLifecycleCallback) {
                        NodeLifecycleCallback callback = (NodeLifecycleCallback) o1;
                        // The forgotten set is created on first use and stored on the tracker, so
                        // later calls add to the same set before the remember manager is told the
                        // callback is deactivating.
                        ScatterSet forgotten = tracker.forgottenCallbacks;
                        if (forgotten == null) {
                            forgotten = new ScatterSet();
                            tracker.forgottenCallbacks = forgotten;
                        }
                        forgotten.insert(callback);
                        tracker.rememberManager.deactivating(callback);
                    }
                    if (o1 instanceof RememberHolder) {
                        tracker.forget((RememberHolder) o1);
                    }
                    if (o1 instanceof RecomposeScopeRef) {
                        ((RecomposeScopeRef) o1).release();
                    }
                    return Unit2.INSTANCE;
                }
            case 3:
                {
                    // Kind 3: completion handler for a future that copies its outcome into
                    // deferred. A null error completes deferred with o as the value; otherwise the
                    // error is passed on as an exceptional completion.
                    DeferredResult deferred = (DeferredResult) this.target;
                    Throwable error = (Throwable) o1;
                    Object result;
                    try {
                        boolean completed;
                        if (error == null) {
                            completed = deferred.complete(o);
                        } else {
                            // Report the real cause instead of the CompletionException wrapper
                            if (error instanceof CompletionException) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    error = cause;
                                }
                            }
                            completed = deferred.completeExceptionally(error);
                        }
                        // Returns the boxed result of complete or completeExceptionally. If either
                        // throws, the throwable goes to handleException with the empty context and
                        // Unit is returned instead.
                        result = completed;
                    } catch (Throwable t) {
                        Localizer.handleException(EmptyContext.INSTANCE, t);
                        result = Unit2.INSTANCE;
                    }
                    return result;
                }
            case 4:
                {
                    // Kind 4: movement cost at a world point. The point is converted to a hex key,
                    // the map's hex list is searched in order for the first hex with the same q
                    // and r, and that hex's terrain picks the cost.
                    MapGen.MapSnapshot map = (MapGen.MapSnapshot) this.target;
                    // q comes from the high 32 bits of the packed key and r from the low 32 bits,
                    // so a key of (3 << 32) | 5 gives q 3 and r 5.
                    long hex = HexMath.pointToHex(((Float) o).floatValue(), ((Float) o1).floatValue());
                    int q = (int) (hex >> 32);
                    int r = (int) hex;
                    // Every call searches the hex list linearly. The loop ends with found null
                    // when the list holds no hex at that coordinate.
                    Iterator iterator = map.getHexes().iterator();
                    Object found;
                    MapGen.HexSnapshot candidate;
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                        candidate = (MapGen.HexSnapshot) found;
                    } while (candidate.getQ() != q || candidate.getR() != r);
                    MapGen.HexSnapshot hit = (MapGen.HexSnapshot) found;
                    String terrain = hit != null ? hit.getTerrain() : null;
                    // Cost table: highland 5, sand 0.5, water 0. Every other terrain, a null
                    // terrain, or a point with no hex costs 1. The float is returned boxed.
                    float cost = 1.0F;
                    if ("highland".equals(terrain)) {
                        cost = 5.0F;
                    } else if ("sand".equals(terrain)) {
                        cost = 0.5F;
                    } else if ("water".equals(terrain)) {
                        cost = 0.0F;
                    }
                    return cost;
                }
            case 5:
                {
                    // Kind 5: broadcasts a TREE_SPAWN effect at (x, height, z), where height is
                    // the engine's terrain height at that x and z. The float arguments are widened
                    // to double first.
                    MatchState engine = (MatchState) this.target;
                    double x = (Float) o;
                    double z = (Float) o1;
                    VfxBroadcast broadcast = new VfxBroadcast("TREE_SPAWN",
                            new Vector3Snapshot(x, engine.terrainHeight(x, z), z), null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, 524284);
                    Announcer announcer = engine.announcer;
                    // With no announcer set, the effect is built but not sent, and the call still
                    // returns Unit.
                    if (announcer != null) {
                        announcer.send(broadcast, "vfx");
                    }
                    return Unit2.INSTANCE;
                }
            case 6:
                {
                    // Kind 6: wraps a saver that returns a list. Each non-null item is checked
                    // against the scope's registry, and a null registry skips the checks entirely.
                    Function2 saver = (Function2) this.target;
                    StateListHolder scope = (StateListHolder) o;
                    List list = (List) saver.invoke(scope, o1);
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Object item = list.get(index);
                        if (item != null) {
                            SaveableRegistry registry = scope.registry;
                            if (registry != null && !registry.canBeSaved(item)) {
                                // The first unsaveable item stops the save. For a list [a, null,
                                // b] where only b fails, the message names index 2.
                                throw new IllegalArgumentException("item at index " + index + " can't be saved: " + item);
                            }
                        }
                    }
                    // An empty list saves as null. Otherwise a new ArrayList copy is returned, so
                    // later changes to the saver's list do not affect the saved value.
                    return !list.isEmpty() ? new ArrayList<>(list) : null;
                }
            case 7:
                return mainScreen(o, o1);
            case 8:
                {
                    // Kind 8: composable body for MatchDecodeActivity. Each run of the body reads
                    // the report from last_match_decode.json in the app files directory. The
                    // report screen is always composed, with null when nothing loaded.
                    Context activity = (MatchDecodeActivity) this.target;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    boolean shouldRun = (changed & 3) != 2;
                    Composer comp = (Composer) composer;
                    if ((shouldRun || !comp.getSkipping())) {
                        BattleReport report = null;
                        try {
                            File file = new File(activity.getFilesDir(), "last_match_decode.json");
                            // A missing file sets file to null, so the parse is skipped and report
                            // stays null.
                            if (!file.exists()) {
                                file = null;
                            }
                            if (file != null) {
                                report = (BattleReport) new JsonCodec().fromJson(BattleReport.class, FileIoKt.readText(file));
                            }
                        } catch (Throwable t) {
                            Log.w("MatchDecode", "decode load failed: " + t.getMessage());
                        }
                        MatchResultScreen.reportScreen(report, comp, 0);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return Unit2.INSTANCE;
                }
            case 9:
                {
                    // Kind 9: recomposition entry for a known report. The incoming flags in o1 are
                    // ignored, and updateChangedFlags(1) supplies the flags passed on.
                    BattleReport report = (BattleReport) this.target;
                    Composer composer = (Composer) o;
                    MatchResultScreen.reportScreen(report, composer, PortCache.updateChangedFlags(1));
                    return Unit2.INSTANCE;
                }
            case 10:
                {
                    // Kind 10 follows the same pattern as kind 9, for a single UnitLine row.
                    UnitLine line = (UnitLine) this.target;
                    Composer composer = (Composer) o;
                    MatchResultScreen.unitLine(line, composer, PortCache.updateChangedFlags(1));
                    return Unit2.INSTANCE;
                }
            case 11:
                {
                    // Kind 11: shows the bone's id as plain text, skipping when the flags allow.
                    BoneNode bone = (BoneNode) this.target;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    boolean shouldRun = (changed & 3) != 2;
                    Composer comp = (Composer) composer;
                    if ((shouldRun || !comp.getSkipping())) {
                        TextKt.Text(bone.getId(), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, comp, 0, 0,
                                131070);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return Unit2.INSTANCE;
                }
            case 12:
                {
                    // Kind 12: shows the tag's enum name in the monospace font family. Its Text
                    // mask differs from kinds 11 and 13 because that font argument is supplied.
                    AnimTag tag = (AnimTag) this.target;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    boolean shouldRun = (changed & 3) != 2;
                    Composer comp = (Composer) composer;
                    if ((shouldRun || !comp.getSkipping())) {
                        String label = tag.name();
                        TextKt.Text(label, null, 0L, 0L, null, FontFamilies.Monospace, 0L, null, null, 0L, 0, false, 0, 0, null, comp, 0, 0, 131006);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return Unit2.INSTANCE;
                }
            case 13:
                {
                    // Kind 13: shows the shape's enum name as plain text.
                    PrimitiveShape shape = (PrimitiveShape) this.target;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    boolean shouldRun = (changed & 3) != 2;
                    Composer comp = (Composer) composer;
                    if ((shouldRun || !comp.getSkipping())) {
                        TextKt.Text(shape.name(), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, comp, 0, 0,
                                131070);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return Unit2.INSTANCE;
                }
            case 15:
                {
                    // Kind 15: composable body for OnboardingActivity. OnboardingAction(activity,
                    // 16) is the callback passed to LocaleWrapper, rebuilt when the activity
                    // instance changes.
                    OnboardingActivity activity = (OnboardingActivity) this.target;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    boolean shouldRun = (changed & 3) != 2;
                    Composer comp = (Composer) composer;
                    if ((shouldRun || !comp.getSkipping())) {
                        boolean activityChanged = comp.changedInstance(activity);
                        Object onDone = comp.rememberedValue();
                        if (activityChanged || onDone == ComposerCompanion.Empty) {
                            onDone = new OnboardingAction(activity, 16);
                            comp.updateRememberedValue(onDone);
                        }
                        OnboardScreensKt.LocaleWrapper((UnaryFunction) onDone, comp, 0);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return Unit2.INSTANCE;
                }
            case 16:
                {
                    // Kind 16: snapshot apply observer that records changed elements into
                    // holder.invalidations and wakes one waiter. Elements qualify as in
                    // notifyIfRead but with isReadIn(1). All reads and writes of holder state
                    // happen under stateLock.
                    CacheHolder holder = (CacheHolder) this.target;
                    Set set = (Set) o;
                    CoroutineLauncher snapshot = (CoroutineLauncher) o1;
                    Object awaiter = null;
                    synchronized (holder.stateLock) {
                        // When the state compares below Idle, the whole set is ignored and no
                        // waiter is resumed.
                        if (((ChannelState) holder.state.getValue()).compareTo(ChannelState.Idle) >= 0) {
                            ScatterSet invalidations = holder.invalidations;
                            // Same scatter-set walk as notifyIfRead, but every qualifying element
                            // is added instead of stopping at the first.
                            if (set instanceof ArrayMap) {
                                ScatterSet scatter = ((ArrayMap) set).set;
                                Object[] elements = scatter.elements;
                                long[] metadata = scatter.metadata;
                                int lastIndex = metadata.length - 2;
                                if (lastIndex >= 0) {
                                    int index = 0;
                                    while (true) {
                                        long word = metadata[index];
                                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                            int slots = 8 - (~(index - lastIndex) >>> 31);
                                            for (int slot = 0; slot < slots; slot++) {
                                                if ((0xffL & word) < 128L) {
                                                    Object element = elements[(index << 3) + slot];
                                                    if (!(element instanceof ElementKeyCheck) || ((ElementKeyCheck) element).isReadIn(1)) {
                                                        invalidations.add(element);
                                                    }
                                                }
                                                word >>= 8;
                                            }
                                            if (slots != 8) {
                                                break;
                                            }
                                        }
                                        if (index == lastIndex) {
                                            break;
                                        }
                                        index++;
                                    }
                                }
                            } else {
                                // Plain iteration for other Set types applies the same filter.
                                for (Object element : set) {
                                    if (element instanceof ElementKeyCheck && !((ElementKeyCheck) element).isReadIn(1)) {
                                        continue;
                                    }
                                    invalidations.add(element);
                                }
                            }
                            // The next awaiter is taken inside the lock, so only one caller can
                            // claim it.
                            awaiter = holder.nextAwaiter();
                        }
                    }
                    // Resumption happens after the synchronized block ends, so code resumed by the
                    // awaiter does not run while stateLock is held.
                    if (awaiter != null) {
                        ((Awaiter) awaiter).resumeWith(Unit2.INSTANCE);
                    }
                    return Unit2.INSTANCE;
                }
            case 19:
                return notifyIfRead(o, o1);
            case 20:
                return queueChanges(o, o1);
            case 21:
                {
                    // Kind 21: finds the next occurrence of any target char in o at or after the
                    // start index, case-sensitively. A hit returns its position with length 1, and
                    // no hit returns null. For example, chars {',', ';'} in the text a,b from
                    // start 0 give (1, 1).
                    char[] chars = (char[]) this.target;
                    CharSequence sequence = (CharSequence) o;
                    int startIndex = (Integer) o1;
                    int index = StringUtils2.indexOfAny(sequence, chars, startIndex, false);
                    if (index >= 0) {
                        Integer position = index;
                        Integer length = 1;
                        return new IndexMatch(position, length);
                    }
                    return null;
                }
            case 22:
                return tutorialScreen(o, o1);
            case 23:
                return tutorialTabs(o, o1);
            default:
                {
                    // TV host lobby screen. It keeps two remembered states, the restart progress
                    // and the isBooting flag. It lays out a header, a QR join panel, a commanders
                    // list and a system log, with a restart progress overlay while booting.
                    TvHostActivity activity = (TvHostActivity) this.target;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    kotlin.Unit unit = Unit2.INSTANCE;
                    FontFamily mono = FontFamilies.Monospace;
                    Object empty = ComposerCompanion.Empty;
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    Composer comp = (Composer) composer;
                    if ((shouldRun || !comp.getSkipping())) {
                        // Both states are created once per slot with no key. They survive
                        // recompositions but start over at 0 and false when this screen enters
                        // composition again.
                        Object progressHolder = comp.rememberedValue();
                        if (progressHolder == empty) {
                            progressHolder = new FloatState(0.0F);
                            comp.updateRememberedValue(progressHolder);
                        }
                        FloatState restartProgress = (FloatState) progressHolder;
                        Object bootingHolder = comp.rememberedValue();
                        if (bootingHolder == empty) {
                            bootingHolder = StateFactory.mutableState(Boolean.FALSE);
                            comp.updateRememberedValue(bootingHolder);
                        }
                        MutableState isBooting = (MutableState) bootingHolder;
                        // nodeUrl and qrBitmap are State objects from the activity. Reading their
                        // values below subscribes this body to their changes.
                        State nodeUrl = activity.getNodeUrl();
                        State qrBitmap = activity.getQrBitmap();
                        Boolean booting = (Boolean) isBooting.getValue();
                        // The CoroutineStub receives the activity and both states. launchedEffect
                        // is given the current booting value as its key, and the stub is rebuilt
                        // when the activity instance changes.
                        boolean activityChanged = comp.changedInstance(activity);
                        Object restartEffect = comp.rememberedValue();
                        if (activityChanged || restartEffect == empty) {
                            restartEffect = new CoroutineStub(activity, isBooting, restartProgress, null);
                            comp.updateRememberedValue(restartEffect);
                        }
                        EffectHelper.launchedEffect(comp, (Function2) restartEffect, booting);
                        Modifier.Companion modifier = Modifier.Companion;
                        Modifier rootSize = SizeKt.fillMaxSize(modifier, 1.0F);
                        long rootColor = ColorKt.fromArgb(4278322184L);
                        Shape rectangle = ComposedModifierKt.RectangleShape;
                        // The root Box is full-size, with the color and rectangle shape passed
                        // through a.b, and centres its content.
                        Modifier rootModifier = androidx.compose.foundation.a.b(rootSize, rootColor, rectangle);
                        androidx.compose.ui.Alignment center = Alignments.Center;
                        MeasurePolicy rootPolicy = BoxLayout2.boxMeasurePolicy(center, false);
                        int rootHash = CompositeHash.currentKeyHash(comp);
                        CompositionLocalMap rootLocals = comp.getCurrentCompositionLocalMap();
                        Modifier rootMaterialized = ComposedModifierKt.materialize(comp, rootModifier);
                        Function0 constructor = ComposeNodeCompanion.Constructor;
                        // Every startReusableNode in this body is paired with an endNode() in
                        // nested order. A new layout node needs its own end at the same depth.
                        comp.startReusableNode();
                        if (comp.getInserting()) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeNodeCompanion.SetMeasurePolicy;
                        ComposerUpdater.set(comp, setMeasurePolicy, rootPolicy);
                        Function2 setLocals = ComposeNodeCompanion.SetCompositionLocalMap;
                        ComposerUpdater.set(comp, setLocals, rootLocals);
                        Function2 setKeyHash = ComposeNodeCompanion.SetCompositeKeyHash;
                        if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), rootHash)) {
                            Narratives.setCompositeKeyHash(rootHash, comp, rootHash, setKeyHash);
                        }
                        Function2 setModifier = ComposeNodeCompanion.SetModifier;
                        ComposerUpdater.set(comp, setModifier, rootMaterialized);
                        // The content column is top-arranged and horizontally centred; its
                        // modifier is the full-size one passed through a.m with 40 and 24.
                        Modifier contentModifier = androidx.compose.foundation.layout.a.m(SizeKt.fillMaxSize(modifier,
                                1.0F), 40.0F, 24.0F);
                        Object centerHorizontally = Alignments.CenterHorizontally;
                        Object top = Arrangements.Top;
                        State bootingState = isBooting;
                        MeasurePolicy contentPolicy = ColumnLayout.columnMeasurePolicy(top, centerHorizontally, comp, 48);
                        int contentHash = CompositeHash.currentKeyHash(comp);
                        CompositionLocalMap contentLocals = comp.getCurrentCompositionLocalMap();
                        Modifier contentMaterialized = ComposedModifierKt.materialize(comp, contentModifier);
                        comp.startReusableNode();
                        if (comp.getInserting()) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        ComposerUpdater.set(comp, setMeasurePolicy, contentPolicy);
                        ComposerUpdater.set(comp, setLocals, contentLocals);
                        if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), contentHash)) {
                            Narratives.setCompositeKeyHash(contentHash, comp, contentHash, setKeyHash);
                        }
                        ComposerUpdater.set(comp, setModifier, contentMaterialized);
                        Modifier headerModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                        // The header row places the title and node label at opposite ends, both
                        // vertically centred.
                        MeasurePolicy headerPolicy = RowLayout.rowMeasurePolicy(Arrangements.SpaceBetween, Alignments.CenterVertically, comp, 54);
                        int headerHash = CompositeHash.currentKeyHash(comp);
                        CompositionLocalMap headerLocals = comp.getCurrentCompositionLocalMap();
                        Modifier headerMaterialized = ComposedModifierKt.materialize(comp, headerModifier);
                        comp.startReusableNode();
                        if (comp.getInserting()) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        ComposerUpdater.set(comp, setMeasurePolicy, headerPolicy);
                        ComposerUpdater.set(comp, setLocals, headerLocals);
                        if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), headerHash)) {
                            Narratives.setCompositeKeyHash(headerHash, comp, headerHash, setKeyHash);
                        }
                        ComposerUpdater.set(comp, setModifier, headerMaterialized);
                        // The title goes through translate, so its text follows the active locale;
                        // it is drawn at 24 sp, black weight, monospace.
                        String title = LocalizedStringsKt.translate("g.tactical_arena_lobby_v2");
                        long titleColor = ColorKt.fromArgb(4278255496L);
                        long titleSize = TextUnits.sp(24);
                        TextKt.Text(title, null, titleColor, titleSize, FontWeight2.Black, mono, TextUnits.sp(8), null, null, 0L, 0, false, 0, 0, null, comp, 12782976,
                                0, 130834);
                        TextKt.Text("NODE: "
                                .concat(StringUtils.replace(StringUtils.replace(StringUtils2.substringBefore((String) nodeUrl.getValue(), "?"), "ws://", ""), "/game", "")),
                                null, ColorKt.fromArgb(4282011194L), TextUnits.sp(14), null, mono, 0L, null, null, 0L, 0, false, 0, 0, null,
                                comp, 3456, 0, 130994);
                        FormatUtils.divider(comp, true, modifier, 18.0F, comp);
                        TvHostWidgets.separator(comp, 0);
                        Spacers.spacer(comp, androidx.compose.foundation.layout.c.h(modifier, 18.0F));
                        Modifier bodyModifier = ColumnModifiers.weight(SizeKt.fillMaxWidth(modifier, 1.0F), 1.0F);
                        // The body row is weighted to take the remaining height, with 32 between
                        // its children and top alignment.
                        MeasurePolicy bodyPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(32.0F), Alignments.Top, comp, 6);
                        int bodyHash = CompositeHash.currentKeyHash(comp);
                        CompositionLocalMap bodyLocals = comp.getCurrentCompositionLocalMap();
                        Modifier bodyMaterialized = ComposedModifierKt.materialize(comp, bodyModifier);
                        comp.startReusableNode();
                        if (comp.getInserting()) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        ComposerUpdater.set(comp, setMeasurePolicy, bodyPolicy);
                        ComposerUpdater.set(comp, setLocals, bodyLocals);
                        if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), bodyHash)) {
                            Narratives.setCompositeKeyHash(bodyHash, comp, bodyHash, setKeyHash);
                        }
                        ComposerUpdater.set(comp, setModifier, bodyMaterialized);
                        // The QR column's modifier is c.r with 280, then full height; it uses the
                        // same top and centre arrangement as the content column.
                        Modifier qrColumnModifier = SizeKt.fillMaxHeight(androidx.compose.foundation.layout.c.r(modifier,
                                280.0F), 1.0F);
                        MeasurePolicy qrColumnPolicy = ColumnLayout.columnMeasurePolicy(top, centerHorizontally, comp, 48);
                        int qrColumnHash = CompositeHash.currentKeyHash(comp);
                        CompositionLocalMap qrColumnLocals = comp.getCurrentCompositionLocalMap();
                        Modifier qrColumnMaterialized = ComposedModifierKt.materialize(comp, qrColumnModifier);
                        comp.startReusableNode();
                        if (comp.getInserting()) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        ComposerUpdater.set(comp, setMeasurePolicy, qrColumnPolicy);
                        ComposerUpdater.set(comp, setLocals, qrColumnLocals);
                        if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), qrColumnHash)) {
                            Narratives.setCompositeKeyHash(qrColumnHash, comp, qrColumnHash, setKeyHash);
                        }
                        ComposerUpdater.set(comp, setModifier, qrColumnMaterialized);
                        Modifier qrFrameModifier = BorderModifiers.border(androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.b(modifier,
                                Colors.White, rectangle), 12.0F), 4.0F, ColorKt.fromArgb(4278255496L), rectangle);
                        MeasurePolicy qrFramePolicy = BoxLayout2.boxMeasurePolicy(center, false);
                        int qrFrameHash = CompositeHash.currentKeyHash(comp);
                        CompositionLocalMap qrFrameLocals = comp.getCurrentCompositionLocalMap();
                        Modifier qrFrameMaterialized = ComposedModifierKt.materialize(comp, qrFrameModifier);
                        comp.startReusableNode();
                        if (comp.getInserting()) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        ComposerUpdater.set(comp, setMeasurePolicy, qrFramePolicy);
                        ComposerUpdater.set(comp, setLocals, qrFrameLocals);
                        if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), qrFrameHash)) {
                            Narratives.setCompositeKeyHash(qrFrameHash, comp, qrFrameHash, setKeyHash);
                        }
                        ComposerUpdater.set(comp, setModifier, qrFrameMaterialized);
                        // The QR image is composed only once the bitmap exists. The two branches
                        // use neighbouring group keys, so the slot table tells the empty and image
                        // cases apart.
                        Bitmap qr = (Bitmap) qrBitmap.getValue();
                        if (qr == null) {
                            comp.startReplaceGroup(1711671769);
                        } else {
                            comp.startReplaceGroup(1711671770);
                            Images.image(new BitmapImage(qr), "Join QR", androidx.compose.foundation.layout.c.n(modifier, 240.0F), 0.0F,
                                    comp, 432, 248);
                        }
                        comp.endReplaceGroup();
                        FormatUtils.divider(comp, true, modifier, 16.0F, comp);
                        String scanLabel = LocalizedStringsKt.translate("g.scan_to_sync_handset");
                        long scanColor = ColorKt.fromArgb(4278255496L);
                        long scanSize = TextUnits.sp(14);
                        FontWeight bold = FontWeight2.Bold;
                        TextKt.Text(scanLabel, null, scanColor, scanSize, bold, mono, 0L, null, TextAlignment.center(), 0L, 0, false, 0, 0, null, comp, 200064, 0,
                                130450);
                        String pin;
                        // The PIN is the text after pin= up to the next &, so ...?pin=1234&team=2
                        // gives 1234. A URL with no pin=, or one ending in pin=, gives an empty
                        // PIN, and then no PIN line is shown.
                        if (StringUtils2.contains((String) nodeUrl.getValue(), "pin=", false)) {
                            String url = (String) nodeUrl.getValue();
                            pin = StringUtils2.substringBefore(StringUtils2.substringAfter(url, "pin=", url), "&");
                        } else {
                            pin = "";
                        }
                        if (pin.length() > 0) {
                            comp.startReplaceGroup(1357532928);
                            Spacers.spacer(comp, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                            TextKt.Text(Localizer.format("g.lobby_pin", pin), null, ColorKt.fromArgb(4278255496L), TextUnits.sp(18), bold, mono, 0L, null,
                                    TextAlignment.center(), 0L, 0, false, 0, 0, null, comp, 200064, 0, 130450);
                        } else {
                            comp.startReplaceGroup(1349141259);
                        }
                        comp.endReplaceGroup();
                        // The weighted spacer takes the leftover height, pushing the restart hint
                        // that follows to the bottom.
                        Spacers.spacer(comp, ColumnModifiers.weight(modifier, 1.0F));
                        TextKt.Text(LocalizedStringsKt.translate("g.hold_ok_to_restart"), null, ColorKt.fromArgb(4282011194L), TextUnits.sp(10), null, mono, 0L, null,
                                null, 0L, 0, false, 0, 0, null, comp, 3456, 0, 130994);
                        comp.endNode();
                        Modifier commandersModifier = androidx.compose.foundation.layout.a.l(BorderModifiers.border(androidx.compose.foundation.a.b(SizeKt.fillMaxHeight(WeightModifier.weight(modifier,
                                1.0F), 1.0F), ColorKt.fromArgb(4278519813L), rectangle), 1.0F, ColorKt.fromArgb(4279244816L), rectangle), 20.0F);
                        Object start = Alignments.Start;
                        MeasurePolicy commandersPolicy = ColumnLayout.columnMeasurePolicy(top, start, comp, 0);
                        int commandersHash = CompositeHash.currentKeyHash(comp);
                        CompositionLocalMap commandersLocals = comp.getCurrentCompositionLocalMap();
                        Modifier commandersMaterialized = ComposedModifierKt.materialize(comp, commandersModifier);
                        comp.startReusableNode();
                        if (comp.getInserting()) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        ComposerUpdater.set(comp, setMeasurePolicy, commandersPolicy);
                        ComposerUpdater.set(comp, setLocals, commandersLocals);
                        if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), commandersHash)) {
                            Narratives.setCompositeKeyHash(commandersHash, comp, commandersHash, setKeyHash);
                        }
                        ComposerUpdater.set(comp, setModifier, commandersMaterialized);
                        Object[] onlineArgs = new Object[1];
                        // The count comes from activity.commanders.size() each time this body
                        // runs.
                        onlineArgs[0] = activity.commanders.size();
                        TextKt.Text(Localizer.format("g.commanders_online_6", onlineArgs), null, ColorKt.fromArgb(4282011194L), TextUnits.sp(12), bold, mono, 0L, null,
                                null, 0L, 0, false, 0, 0, null, comp, 200064, 0, 130962);
                        Spacers.spacer(comp, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                        Modifier listModifier = SizeKt.fillMaxSize(modifier, 1.0F);
                        // TvHostAction(activity, 0) supplies the list's content and is rebuilt
                        // when the activity instance changes.
                        boolean listChanged = comp.changedInstance(activity);
                        Object listContent = comp.rememberedValue();
                        if (listChanged || listContent == empty) {
                            listContent = new TvHostAction(activity, 0);
                            comp.updateRememberedValue(listContent);
                        }
                        GeneralUtils.ContentLayout(6, 254, null, null, comp, null, (CommandSender) listContent, null, listModifier, null, false);
                        comp.endNode();
                        // The system log column's modifier is c.r with 300, then full height, with
                        // its own color passed through a.b.
                        Modifier logModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.b(SizeKt.fillMaxHeight(androidx.compose.foundation.layout.c.r(modifier,
                                300.0F), 1.0F), ColorKt.fromArgbInt(571085322), rectangle), 16.0F);
                        MeasurePolicy logPolicy = ColumnLayout.columnMeasurePolicy(top, start, comp, 0);
                        int logHash = CompositeHash.currentKeyHash(comp);
                        CompositionLocalMap logLocals = comp.getCurrentCompositionLocalMap();
                        Modifier logMaterialized = ComposedModifierKt.materialize(comp, logModifier);
                        comp.startReusableNode();
                        if (comp.getInserting()) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        ComposerUpdater.set(comp, setMeasurePolicy, logPolicy);
                        ComposerUpdater.set(comp, setLocals, logLocals);
                        if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), logHash)) {
                            Narratives.setCompositeKeyHash(logHash, comp, logHash, setKeyHash);
                        }
                        ComposerUpdater.set(comp, setModifier, logMaterialized);
                        TextKt.Text(LocalizedStringsKt.translate("g.system_log"), null, ColorKt.fromArgb(4278237396L), TextUnits.sp(10), bold, mono, 0L, null, null, 0L, 0,
                                false, 0, 0, null, comp, 200064, 0, 130962);
                        BoxLayout2.box(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.h(ComposeOutlines.spacerFillWidth(modifier, 8.0F, comp,
                                modifier, 1.0F), 1.0F), Colors.withAlpha(ColorKt.fromArgb(4278237396L), 0.3F), rectangle), comp, 6);
                        Spacers.spacer(comp, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                        MeasurePolicy linesPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(8.0F), start, comp, 6);
                        int linesHash = CompositeHash.currentKeyHash(comp);
                        CompositionLocalMap linesLocals = comp.getCurrentCompositionLocalMap();
                        Modifier linesMaterialized = ComposedModifierKt.materialize(comp, modifier);
                        comp.startReusableNode();
                        if (comp.getInserting()) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        ComposerUpdater.set(comp, setMeasurePolicy, linesPolicy);
                        ComposerUpdater.set(comp, setLocals, linesLocals);
                        if (comp.getInserting() || !Checks.areEqual(comp.rememberedValue(), linesHash)) {
                            Narratives.setCompositeKeyHash(linesHash, comp, linesHash, setKeyHash);
                        }
                        ComposerUpdater.set(comp, setModifier, linesMaterialized);
                        // The five fixed lines always come first. Copying them into a new
                        // ArrayList lets joinLog entries be appended without touching the list
                        // returned by listOf or joinLog itself.
                        List lines = new ArrayList(ListFactory.listOf(new String[]{"> BROADCASTING ARENA ID...", "> P2P GRID STABILIZED",
                                "> WAITING FOR COMMANDERS", "> AI CORE INITIALIZED", "> ENCRYPTION KEY ROTATED"}));
                        // Each commander's join follows, as the status messages seat it (TvHostStatusUpdate).
                        lines.addAll(activity.joinLog);
                        // Lines render inside one replace group. They are emitted in a plain loop
                        // with no per-line key, so each line's slot is tied to its position in the
                        // list.
                        comp.startReplaceGroup(-346362276);
                        for (String line : (Iterable<String>) lines) {
                            long lineColor = ColorKt.fromArgb(4282011194L);
                            long lineSize = TextUnits.sp(10);
                            TextKt.Text(line, null, lineColor, lineSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, comp, 3456, 0,
                                    130994);
                        }
                        comp.endReplaceGroup();
                        comp.endNode();
                        comp.endNode();
                        comp.endNode();
                        comp.endNode();
                        // bootingState is the same state as isBooting. While it is true, the
                        // restart progress overlay is drawn with the current restartProgress
                        // value.
                        if ((Boolean) bootingState.getValue()) {
                            comp.startReplaceGroup(1168496100);
                            TvHostWidgets.restartProgress(restartProgress.getFloatValue(), comp, 0);
                        } else {
                            comp.startReplaceGroup(1151897522);
                        }
                        comp.endReplaceGroup();
                        comp.endNode();
                        // TvHostLambda(14, activity, bootingState) is the dispose-effect body and
                        // is rebuilt when the activity instance changes. The effect's key is the
                        // constant unit.
                        boolean disposeChanged = comp.changedInstance(activity);
                        Object disposeEffect = comp.rememberedValue();
                        if (disposeChanged || disposeEffect == empty) {
                            disposeEffect = new TvHostLambda(14, activity, bootingState);
                            comp.updateRememberedValue(disposeEffect);
                        }
                        EffectHelper.disposableEffect(unit, (CommandSender) disposeEffect, comp);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Same as the three-argument constructor, but with target first and no ignored int.
     */
    public ScreenLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
