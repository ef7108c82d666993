/*
 * Runs one of several two-argument bodies, chosen by switchId, on the two values captured at
 * construction and the two passed to invoke. Some cases handle input: drag stepping,
 * tap-to-confirm selection and a tree-spawn effect broadcast with a counter. Case 2 sorts removed
 * slot entries by type. The rest render Compose content: they either forward to a composable with
 * fixed change flags, or run the Composer skip and remember protocol themselves. Each invocation
 * casts the captures and arguments to the types its case expects, so a mismatched pairing of
 * switchId and values fails with a ClassCastException inside invoke.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.content.SharedPreferences;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.util.List;
import java.util.Set;

/**
 * Two-argument callback whose body is chosen by {@link #switchId}; the two captured values
 * are interpreted per case.
 */
public final class DispatchLambda2 implements Callback2 {

    /** Selects the body run by {@link #invoke(Object, Object)}. */
    public final int switchId;

    /** First captured value; its type depends on {@link #switchId}. */
    public final Object firstCapture;

    /** Second captured value; its type depends on {@link #switchId}. */
    public final Object secondCapture;

    /**
     * Stores the three values without checking them; a capture of the wrong type for the chosen
     * switchId only fails later, when invoke casts it.
     */
    public DispatchLambda2(int switchId, Object firstCapture, Object secondCapture) {
        this.switchId = switchId;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The Composer's empty slot marker: a rememberedValue identical to it means nothing has
        // been stored in that slot yet, so the case must create and store a value.
        Object emptyMarker = ComposerEmpty.EMPTY;
        // Ids 13 and 14, and any id not listed, including negative ones, fall through to the
        // default tutorial body.
        switch (switchId) {
            case 0: {
                TouchPoint touch = (TouchPoint) firstCapture;
                CommandSender onStep = (CommandSender) secondCapture;
                OwnerRef owner = (OwnerRef) p1;
                float delta = (Float) p2;
                // Serves only as a null check: a null p1 throws a NullPointerException before the
                // offset is touched.
                owner.getClass();
                // Worked example: offset -50 plus delta -15 gives -65, which reaches -60, so
                // onStep gets 1 and the offset is set to 0. The 5 past the threshold is dropped,
                // not carried over. A downward drag (negative) sends +1 and an upward one sends
                // -1.
                float dy = touch.offset + delta;
                touch.offset = dy;
                // A drag of 60 in either direction steps once and restarts the accumulation.
                if (dy <= -60f) {
                    onStep.invoke(Integer.valueOf(1));
                    touch.offset = 0f;
                } else if (dy >= 60f) {
                    onStep.invoke(Integer.valueOf(-1));
                    touch.offset = 0f;
                }
                return Unit2.INSTANCE;
            }
            case 1: {
                ClickAction action = (ClickAction) firstCapture;
                Callback2 content = (Callback2) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                GameScreensKt.renderFrame(action, content, composer, PortCache.changedFlags(7));
                return Unit2.INSTANCE;
            }
            case 2: {
                RememberTracker tracker = (RememberTracker) firstCapture;
                Rope slots = (Rope) secondCapture;
                int index = (Integer) p1;
                // The order of the checks matters: a TrackedNode is only queued on tracker.leaving
                // and its slot is not removed here, while the other two types remove their slot
                // first.
                if (p2 instanceof TrackedNode) {
                    TrackedNode node = (TrackedNode) p2;
                    tracker.leaving.add(node);
                } else if (p2 instanceof RememberedHolder) {
                    RememberedHolder holder = (RememberedHolder) p2;
                    // A holder that wraps a LifecycleForwarder is left in place: its slot is not
                    // removed and the tracker does not forget it.
                    if (!(holder.wrapped instanceof LifecycleForwarder)) {
                        DebugLog.removeSlot(slots, index, p2);
                        tracker.forget(holder);
                    }
                } else if (p2 instanceof ScopeUpdateScope) {
                    // The slot is removed before release is called on the scope, the same order as
                    // the holder branch above.
                    DebugLog.removeSlot(slots, index, p2);
                    ((ScopeUpdateScope) p2).release();
                }
                return Unit2.INSTANCE;
            }
            case 3: {
                // Unlike most forwarding cases, this passes the caller's changed value in p2
                // straight through rather than fixed flags.
                ControllerActivity.renderHud((ControllerActivity) firstCapture, (SharedPreferences) secondCapture, (Composer) p1, (Integer) p2);
                return Unit2.INSTANCE;
            }
            case 4: {
                Set items = (Set) firstCapture;
                Callback2 content = (Callback2) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Same forwarding pattern as case 1, but with changedFlags(391) as the fixed
                // flags.
                Illuminant.PointerPanel(items, content, composer, PortCache.changedFlags(391));
                return Unit2.INSTANCE;
            }
            case 5: {
                MatchState match = (MatchState) firstCapture;
                IntBox spawned = (IntBox) secondCapture;
                // Both floats are widened to double. The y coordinate comes from the match's
                // ground height at (rx, rz), so the effect is placed on the terrain at that point.
                double rx = ((Float) p1).floatValue();
                double rz = ((Float) p2).floatValue();
                VfxBroadcast broadcast = new VfxBroadcast("TREE_SPAWN", new Vector3Snapshot(rx, match.getGroundHeight(rx, rz), rz), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284);
                Announcer sink = match.announcer;
                // With no announcer the broadcast is skipped, but the counter below still goes up,
                // so it counts each spawn call, whether or not the event was delivered.
                if (sink != null) sink.broadcast(broadcast, "vfx");
                spawned.value++;
                return Unit2.INSTANCE;
            }
            case 6: {
                MutableState selected = (MutableState) firstCapture;
                MutableState pending = (MutableState) secondCapture;
                String id = (String) p1;
                ClickAction onConfirm = (ClickAction) p2;
                // Both arguments are null-checked before any state changes.
                id.getClass();
                onConfirm.getClass();
                // A second tap on the same id confirms, otherwise the id is selected.
                if (Strings.areEqual((String) selected.getValue(), id)) {
                    onConfirm.invoke();
                    selected.setValue(null);
                    pending.setValue(null);
                } else {
                    selected.setValue(id);
                    pending.setValue(id);
                }
                return Unit2.INSTANCE;
            }
            case 7: {
                SharedPreferences preferences = (SharedPreferences) firstCapture;
                MutableState state = (MutableState) secondCapture;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                int stability = MechaEditorActivity.STABILITY;
                // Reads the low two bits of the caller's change flags. Only a value of 2 there
                // (for example changed = 2) counts as not dirty, and then the body is skipped if
                // the composer is also skipping.
                boolean dirty = (changed & 3) != 2;
                Composer impl = (Composer) composer;
                if ((dirty || !impl.getSkipping())) {
                    // The click handler is rebuilt when the preferences instance changed or the
                    // slot is still empty. Otherwise the remembered one is reused, so the button
                    // keeps the same handler object across recompositions.
                    boolean prefsChanged = impl.changedInstance(preferences);
                    Object onClick = impl.rememberedValue();
                    // Breaking out of this block skips building the handler; falling through
                    // creates it and writes it into the current remember slot.
                    remember: {
                        if (!prefsChanged) {
                            Composer.Companion.getClass();
                            if (onClick != emptyMarker) {
                                break remember;
                            }
                        }
                        onClick = new PrefSwitchLambda(preferences, state, 2);
                        impl.updateRememberedValue(onClick);
                    }
                    ClickAction action = (ClickAction) onClick;
                    ButtonStyle defaultStyle = ButtonStyles.DEFAULT_STYLE;
                    // The button gets colors built from a fixed color argument and
                    // prefsButtonContent as its content. The trailing ints are the flag and
                    // default masks passed through unchanged.
                    ColorConversions.button(action, null, false, null, ButtonStyles.colors(ColorConversions.color(4278233736L), 0L, 0L, impl, 14), null, null, null, null, SerializerFactory2.prefsButtonContent, impl, 805306368, 494);
                } else {
                    // When nothing changed and the composer is skipping, jumping to the group end
                    // keeps the previous output and slot contents.
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 8: {
                MechaEditorActivity activity = (MechaEditorActivity) firstCapture;
                MutableState state = (MutableState) secondCapture;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                int stability = MechaEditorActivity.STABILITY;
                boolean dirty = (changed & 3) != 2;
                Composer impl = (Composer) composer;
                if ((dirty || !impl.getSkipping())) {
                    // Same remember pattern as case 7, keyed on the activity instance instead of
                    // the preferences.
                    boolean activityChanged = impl.changedInstance(activity);
                    Object onClick = impl.rememberedValue();
                    remember: {
                        if (!activityChanged) {
                            Composer.Companion.getClass();
                            if (onClick != emptyMarker) {
                                break remember;
                            }
                        }
                        onClick = new EditorActionLambda(activity, state, 1);
                        impl.updateRememberedValue(onClick);
                    }
                    // Unlike case 7, null is passed for colors, so the button uses the defaults
                    // chosen by ColorConversions.button.
                    ColorConversions.button((ClickAction) onClick, null, false, null, null, null, null, null, null, SerializerFactory2.editorButtonContent, impl, 805306368, 510);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 9: {
                NativeTvActivity activity = (NativeTvActivity) firstCapture;
                List items = (List) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                NativeTvCompanion companion = NativeTvActivity.Companion;
                // Forwards the captured list to the activity with changedFlags(1), ignoring the
                // caller's changed bits.
                activity.renderToastItems(items, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
            case 10: {
                NativeTvActivity activity = (NativeTvActivity) firstCapture;
                ArenaToast toast = (ArenaToast) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                NativeTvCompanion companion = NativeTvActivity.Companion;
                // Same as case 9, but renders a single captured toast.
                activity.renderToastItem(toast, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
            case 11: {
                RosterActivity activity = (RosterActivity) firstCapture;
                KineticDataEngine.Drone drone = (KineticDataEngine.Drone) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int stability = RosterActivity.STABILITY;
                // Renders the captured drone's card with fixed flags.
                activity.renderDroneCard(drone, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
            case 12: {
                IntStateHolder selection = (IntStateHolder) firstCapture;
                MutableState showExtra = (MutableState) secondCapture;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                boolean dirty = (changed & 3) != 2;
                Composer impl = (Composer) composer;
                if ((dirty || !impl.getSkipping())) {
                    // Each option reads the next remember slot in order, so options must be added
                    // or removed only with their remember calls, keeping the slot order. An action
                    // is created only while its slot is empty, with no changed check, so it keeps
                    // the selection holder it first captured.
                    boolean selected0 = selection.getIntValue() == 0;
                    Object action0 = impl.rememberedValue();
                    Composer.Companion.getClass();
                    if (action0 == emptyMarker) {
                        // The first IndexSelectAction argument is the option's index plus 2, for
                        // example option 3 uses 5. Any new option must keep that offset.
                        action0 = new IndexSelectAction(2, selection);
                        impl.updateRememberedValue(action0);
                    }
                    // Each option shows as selected only when the holder's int equals its own
                    // index, so at most one of options 0 to 9 is marked at a time.
                    RadioOption.render(selected0, (ClickAction) action0, null, false, FormatKt.label0, 0L, 0L, null, impl, 24624);
                    boolean selected1 = selection.getIntValue() == 1;
                    Object action1 = impl.rememberedValue();
                    if (action1 == emptyMarker) {
                        action1 = new IndexSelectAction(3, selection);
                        impl.updateRememberedValue(action1);
                    }
                    RadioOption.render(selected1, (ClickAction) action1, null, false, FormatKt.label1, 0L, 0L, null, impl, 24624);
                    boolean selected2 = selection.getIntValue() == 2;
                    Object action2 = impl.rememberedValue();
                    if (action2 == emptyMarker) {
                        action2 = new IndexSelectAction(4, selection);
                        impl.updateRememberedValue(action2);
                    }
                    RadioOption.render(selected2, (ClickAction) action2, null, false, FormatKt.label2, 0L, 0L, null, impl, 24624);
                    boolean selected3 = selection.getIntValue() == 3;
                    Object action3 = impl.rememberedValue();
                    if (action3 == emptyMarker) {
                        action3 = new IndexSelectAction(5, selection);
                        impl.updateRememberedValue(action3);
                    }
                    RadioOption.render(selected3, (ClickAction) action3, null, false, FormatKt.label3, 0L, 0L, null, impl, 24624);
                    boolean selected4 = selection.getIntValue() == 4;
                    Object action4 = impl.rememberedValue();
                    if (action4 == emptyMarker) {
                        action4 = new IndexSelectAction(6, selection);
                        impl.updateRememberedValue(action4);
                    }
                    RadioOption.render(selected4, (ClickAction) action4, null, false, FormatKt.label4, 0L, 0L, null, impl, 24624);
                    boolean selected5 = selection.getIntValue() == 5;
                    Object action5 = impl.rememberedValue();
                    if (action5 == emptyMarker) {
                        action5 = new IndexSelectAction(7, selection);
                        impl.updateRememberedValue(action5);
                    }
                    RadioOption.render(selected5, (ClickAction) action5, null, false, FormatKt.label5, 0L, 0L, null, impl, 24624);
                    boolean selected6 = selection.getIntValue() == 6;
                    Object action6 = impl.rememberedValue();
                    if (action6 == emptyMarker) {
                        action6 = new IndexSelectAction(8, selection);
                        impl.updateRememberedValue(action6);
                    }
                    RadioOption.render(selected6, (ClickAction) action6, null, false, FormatKt.label6, 0L, 0L, null, impl, 24624);
                    // Options 7 to 9 are only built when showExtra is true. Both branches open a
                    // replace group, with different keys, so toggling showExtra swaps the group
                    // rather than matching its slots against the other branch.
                    if ((Boolean) showExtra.getValue()) {
                        impl.startReplaceGroup(-1963702106);
                        boolean selected7 = selection.getIntValue() == 7;
                        Object action7 = impl.rememberedValue();
                        if (action7 == emptyMarker) {
                            action7 = new IndexSelectAction(9, selection);
                            impl.updateRememberedValue(action7);
                        }
                        RadioOption.render(selected7, (ClickAction) action7, null, false, FormatKt.label7, 0L, 0L, null, impl, 24624);
                        boolean selected8 = selection.getIntValue() == 8;
                        Object action8 = impl.rememberedValue();
                        if (action8 == emptyMarker) {
                            action8 = new IndexSelectAction(10, selection);
                            impl.updateRememberedValue(action8);
                        }
                        RadioOption.render(selected8, (ClickAction) action8, null, false, FormatKt.label8, 0L, 0L, null, impl, 24624);
                        boolean selected9 = selection.getIntValue() == 9;
                        Object action9 = impl.rememberedValue();
                        if (action9 == emptyMarker) {
                            action9 = new IndexSelectAction(11, selection);
                            impl.updateRememberedValue(action9);
                        }
                        RadioOption.render(selected9, (ClickAction) action9, null, false, FormatKt.label9, 0L, 0L, null, impl, 24624);
                    } else {
                        // The empty group keeps the group structure balanced, so the single
                        // endReplaceGroup below closes whichever group was opened.
                        impl.startReplaceGroup(-1968694129);
                    }
                    impl.endReplaceGroup();
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 15: {
                String label = (String) firstCapture;
                String value = (String) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Forwards the captured label and value with fixed flags.
                TextPairView.render(label, value, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
            default: {
                List steps = (List) firstCapture;
                ClickAction onDone = (ClickAction) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Shows the tutorial for the captured steps, with onDone passed along, using fixed
                // flags.
                TutorialScreen.showTutorialStep(steps, onDone, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
        }
    }

    /**
     * Sets the same fields as the primary constructor, but takes firstCapture first and switchId
     * third. Callers must not swap the two int arguments, or the wrong case will run.
     */
    public DispatchLambda2(Object firstCapture, int overload, int switchId, Object secondCapture) {
        this.switchId = switchId;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

}
