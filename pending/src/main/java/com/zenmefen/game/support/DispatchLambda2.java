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
     * switchId must match the capture types its case expects. A mismatch fails with
     * ClassCastException only when invoke runs.
     */
    public DispatchLambda2(int switchId, Object firstCapture, Object secondCapture) {
        this.switchId = switchId;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each remembered action is built only when the slot read returns this marker. Otherwise
        // the stored object is reused.
        Object emptyMarker = ComposerEmpty.EMPTY;
        // Any id not listed below, including negatives and ids above 15, runs the default body.
        switch (switchId) {
            case 0: {
                TouchPoint touch = (TouchPoint) firstCapture;
                CommandSender onStep = (CommandSender) secondCapture;
                OwnerRef owner = (OwnerRef) p1;
                float delta = (Float) p2;
                // getClass() makes a null owner fail with NullPointerException, although owner is
                // not used otherwise.
                owner.getClass();
                // Example: offset 50 plus delta 15 gives 65, so onStep gets -1 and offset returns
                // to 0. Offset -40 plus delta -25 gives -65, so onStep gets +1.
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
                // p2 is only checked for null and type. The flags passed are a fixed value, not
                // p2.
                GameScreensKt.renderFrame(action, content, composer, PortCache.changedFlags(7));
                return Unit2.INSTANCE;
            }
            case 2: {
                RememberTracker tracker = (RememberTracker) firstCapture;
                Rope slots = (Rope) secondCapture;
                int index = (Integer) p1;
                // The first matching type wins, so a value of more than one of these types is
                // handled by the earliest branch. Values of any other type are ignored.
                if (p2 instanceof TrackedNode) {
                    TrackedNode node = (TrackedNode) p2;
                    // A TrackedNode goes to tracker.leaving and its slot is not removed here.
                    tracker.leaving.add(node);
                } else if (p2 instanceof RememberedHolder) {
                    RememberedHolder holder = (RememberedHolder) p2;
                    // A holder wrapping a LifecycleForwarder is left alone: its slot stays and the
                    // tracker is not told.
                    if (!(holder.wrapped instanceof LifecycleForwarder)) {
                        // The slot is removed before the holder is forgotten or the scope
                        // released.
                        DebugLog.removeSlot(slots, index, p2);
                        tracker.forget(holder);
                    }
                } else if (p2 instanceof ScopeUpdateScope) {
                    DebugLog.removeSlot(slots, index, p2);
                    ((ScopeUpdateScope) p2).release();
                }
                return Unit2.INSTANCE;
            }
            case 3: {
                // Unlike the delegating cases around it, this one passes p2 on as the flags.
                ControllerActivity.renderHud((ControllerActivity) firstCapture, (SharedPreferences) secondCapture, (Composer) p1, (Integer) p2);
                return Unit2.INSTANCE;
            }
            case 4: {
                Set items = (Set) firstCapture;
                Callback2 content = (Callback2) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // As in case 1, the flags are fixed and p2 is only null- and type-checked.
                Illuminant.PointerPanel(items, content, composer, PortCache.changedFlags(391));
                return Unit2.INSTANCE;
            }
            case 5: {
                MatchState match = (MatchState) firstCapture;
                IntBox spawned = (IntBox) secondCapture;
                // The floats are widened to double for Vector3Snapshot. The y coordinate comes
                // from match.getGroundHeight at the same x and z.
                double rx = ((Float) p1).floatValue();
                double rz = ((Float) p2).floatValue();
                VfxBroadcast broadcast = new VfxBroadcast("TREE_SPAWN", new Vector3Snapshot(rx, match.getGroundHeight(rx, rz), rz), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284);
                Announcer sink = match.announcer;
                // Without an event sink the broadcast is dropped.
                if (sink != null) sink.broadcast(broadcast, "vfx");
                // spawned counts every call, including those where nothing was broadcast.
                spawned.value++;
                return Unit2.INSTANCE;
            }
            case 6: {
                MutableState selected = (MutableState) firstCapture;
                MutableState pending = (MutableState) secondCapture;
                String id = (String) p1;
                ClickAction onConfirm = (ClickAction) p2;
                // Both arguments are null-checked through getClass() before the comparison.
                id.getClass();
                onConfirm.getClass();
                // A second tap on the same id confirms, otherwise the id is selected.
                if (Strings.areEqual((String) selected.getValue(), id)) {
                    onConfirm.invoke();
                    // Both cells are cleared after confirming, so the next tap on that id selects
                    // it again rather than confirming twice.
                    selected.setValue(null);
                    pending.setValue(null);
                } else {
                    // Tapping a different id replaces the selection and does not run onConfirm.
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
                // dirty is false only when the low two bits equal 2. For example, changed 6 gives
                // 6 & 3 = 2, so dirty is false. Changed 7 gives 3, so dirty is true.
                boolean dirty = (changed & 3) != 2;
                Composer impl = (Composer) composer;
                // When shouldExecute is false the whole group is skipped and none of the
                // remembered slots below are read.
                if ((dirty || !impl.getSkipping())) {
                    // changedInstance is read before rememberedValue. Slots are consumed in call
                    // order, so the two must keep that order on every pass.
                    boolean prefsChanged = impl.changedInstance(preferences);
                    Object onClick = impl.rememberedValue();
                    remember: {
                        if (!prefsChanged) {
                            Composer.Companion.getClass();
                            if (onClick != emptyMarker) {
                                break remember;
                            }
                        }
                        // Only preferences is compared. A different state cell on its own does not
                        // rebuild the remembered click action.
                        onClick = new PrefSwitchLambda(preferences, state, 2);
                        impl.updateRememberedValue(onClick);
                    }
                    ClickAction action = (ClickAction) onClick;
                    ButtonStyle defaultStyle = ButtonStyles.DEFAULT_STYLE;
                    ColorConversions.button(action, null, false, null, ButtonStyles.colors(ColorConversions.color(4278233736L), 0L, 0L, impl, 14), null, null, null, null, SerializerFactory2.prefsButtonContent, impl, 805306368, 494);
                } else {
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
                    // As in case 7, the instance check comes before the slot read and must stay in
                    // that order.
                    boolean activityChanged = impl.changedInstance(activity);
                    Object onClick = impl.rememberedValue();
                    remember: {
                        if (!activityChanged) {
                            Composer.Companion.getClass();
                            if (onClick != emptyMarker) {
                                break remember;
                            }
                        }
                        // Only activity is compared. A different state cell on its own does not
                        // rebuild the remembered click action.
                        onClick = new EditorActionLambda(activity, state, 1);
                        impl.updateRememberedValue(onClick);
                    }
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
                activity.renderToastItems(items, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
            case 10: {
                NativeTvActivity activity = (NativeTvActivity) firstCapture;
                ArenaToast toast = (ArenaToast) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                NativeTvCompanion companion = NativeTvActivity.Companion;
                activity.renderToastItem(toast, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
            case 11: {
                RosterActivity activity = (RosterActivity) firstCapture;
                KineticDataEngine.Drone drone = (KineticDataEngine.Drone) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int stability = RosterActivity.STABILITY;
                activity.renderDroneCard(drone, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
            case 12: {
                IntStateHolder selection = (IntStateHolder) firstCapture;
                FloatState showExtra = (MutableState) secondCapture;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                boolean dirty = (changed & 3) != 2;
                Composer impl = (Composer) composer;
                if ((dirty || !impl.getSkipping())) {
                    // Each option reads its own remembered slot in a fixed sequence. Adding,
                    // removing or reordering options shifts every later slot.
                    boolean selected0 = selection.getIntValue() == 0;
                    Object action0 = impl.rememberedValue();
                    Composer.Companion.getClass();
                    if (action0 == emptyMarker) {
                        // IndexSelectAction ids run two above the option index. Option 0 uses 2,
                        // option 3 uses 5 and option 9 uses 11.
                        action0 = new IndexSelectAction(2, selection);
                        impl.updateRememberedValue(action0);
                    }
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
                    // Options 7 to 9 appear only while showExtra is true. Each branch opens a
                    // replace group with its own key, so the two layouts keep separate slots.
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
                        impl.startReplaceGroup(-1968694129);
                    }
                    // end(false) closes the replace group opened by whichever branch ran.
                    impl.endReplaceGroup();
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 14: {
                ClickAction onClose = (ClickAction) firstCapture;
                IntStateHolder expanded = (IntStateHolder) secondCapture;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                boolean dirty = (changed & 3) != 2;
                // Bit 0 of changed is passed to shouldExecute along with dirty.
                int force = changed & 1;
                Composer impl = (Composer) composer;
                if ((dirty || !impl.getSkipping())) {
                    // Outer column
                    Modifier.Companion modifier = Modifier.Companion;
                    Modifier fillWidth = androidx.compose.foundation.layout.c.d(modifier, 1.0F);
                    Object columnArrangement = Arrangement2.columnArrangement;
                    AlignmentKind.Companion.getClass();
                    Object columnAlignment = Alignments.columnAlignment;
                    MeasurePolicy outerPolicy = ColumnPolicies.create(columnArrangement, columnAlignment, impl, 0);
                    int outerHash = CompositeKeys.currentHash(impl);
                    CompositionLocalMap outerLocals = impl.getCurrentCompositionLocalMap();
                    Modifier outerModifier = ComposeHelpers.materialize(impl, fillWidth);
                    UiNode.Companion.getClass();
                    Function0 constructor = ComposeNodeSlots.nodeConstructor;
                    // Every layout node follows the same steps: start the node, then create it
                    // while inserting or reuse it otherwise. After that the policy, locals, hash
                    // and modifier are set in that order.
                    impl.startNode();
                    if (impl.getInserting()) {
                        impl.createNode(constructor);
                    } else {
                        impl.useNode();
                    }
                    Function2 setPolicy = ComposeNodeSlots.measurePolicySetter;
                    ComposerUpdater.update(impl, setPolicy, outerPolicy);
                    Function2 setLocals = ComposeNodeSlots.localsSetter;
                    ComposerUpdater.update(impl, setLocals, outerLocals);
                    Function2 setHash = ComposeNodeSlots.hashSetter;
                    // The hash is applied only while inserting or when the remembered value
                    // differs from the current hash.
                    if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), outerHash)) {
                        Narratives.applyHash(outerHash, impl, outerHash, setHash);
                    }
                    Function2 setModifier = ComposeNodeSlots.modifierSetter;
                    ComposerUpdater.update(impl, setModifier, outerModifier);

                    // Header row with title and close label
                    Modifier headerModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(modifier,
                            1.0F), GuideScreen.headerBackground, ComposeHelpers.panelShape), 16.0F, 14.0F);
                    MeasurePolicy headerPolicy = RowPolicies.create(Arrangement2.rowArrangement, Alignments.rowAlignment, impl, 48);
                    int headerHash = CompositeKeys.currentHash(impl);
                    CompositionLocalMap headerLocals = impl.getCurrentCompositionLocalMap();
                    Modifier headerMaterialized = ComposeHelpers.materialize(impl, headerModifier);
                    impl.startNode();
                    if (impl.getInserting()) {
                        impl.createNode(constructor);
                    } else {
                        impl.useNode();
                    }
                    ComposerUpdater.update(impl, setPolicy, headerPolicy);
                    ComposerUpdater.update(impl, setLocals, headerLocals);
                    if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), headerHash)) {
                        Narratives.applyHash(headerHash, impl, headerHash, setHash);
                    }
                    ComposerUpdater.update(impl, setModifier, headerMaterialized);
                    String title = Localization.text("guide.title");
                    long accent = GuideScreen.accentColor;
                    long titleSize = TextUnits.sp(14);
                    FontSpec titleFont = GuideScreen.titleFont;
                    FontWeight.Companion.getClass();
                    FontWeight weight = FontWeight2.strong;
                    long letterSpacing = TextUnits.sp(2);
                    // The title takes weight 1 in the row, so it fills the width the close label
                    // leaves.
                    TextLabel.render(title, RowWeights.weight(modifier, 1.0F), accent, titleSize, weight, titleFont, letterSpacing, null, null, 0L, 0, false, 0, 0, null, impl, 14355840,
                            0, 130832);
                    String close = Localization.text("common.close");
                    long muted = GuideScreen.mutedColor;
                    long closeSize = TextUnits.sp(10);
                    // The close label is made clickable with onClose and is padded 6 on every
                    // side.
                    TextLabel.render(close,
                            androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifier, false, null,
                            onClose, 7), 6.0F), muted, closeSize, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 1576320,
                            0, 130992);
                    // end(true) closes the header row, so the body column that follows is its
                    // sibling inside the outer column.
                    impl.endNode();

                    // Scrollable column with the guide sections
                    Modifier bodyModifier = androidx.compose.foundation.layout.a.l(ComposerUpdater.scroll(ColumnWeights.weight(modifier, 1.0F), ComposerUpdater.rememberScrollState(impl)), 14.0F);
                    MeasurePolicy bodyPolicy = ColumnPolicies.create(columnArrangement, columnAlignment, impl, 0);
                    int bodyHash = CompositeKeys.currentHash(impl);
                    CompositionLocalMap bodyLocals = impl.getCurrentCompositionLocalMap();
                    Modifier bodyMaterialized = ComposeHelpers.materialize(impl, bodyModifier);
                    impl.startNode();
                    if (impl.getInserting()) {
                        impl.createNode(constructor);
                    } else {
                        impl.useNode();
                    }
                    ComposerUpdater.update(impl, setPolicy, bodyPolicy);
                    ComposerUpdater.update(impl, setLocals, bodyLocals);
                    if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), bodyHash)) {
                        Narratives.applyHash(bodyHash, impl, bodyHash, setHash);
                    }
                    ComposerUpdater.update(impl, setModifier, bodyMaterialized);
                    TextLabel.render(Localization.text("g.sg_intro"), null, muted, TextUnits.sp(10), null, null, 0L, null, null, TextUnits.sp(15), 0, false,
                            0, 0, null, impl, 3456, 6, 130034);
                    Spacers.spacer(impl, androidx.compose.foundation.layout.c.h(modifier, 14.0F));
                    // Each section reads expanded again and passes its own index, 0 to 8. The
                    // toggle ids are 1 to 8 for sections 0 to 7 and 0 for section 8.
                    int openDock = expanded.getIntValue();
                    List dockPoints = Lists.of(new String[]{"guide.dock.p1", "guide.dock.p2", "guide.dock.p3",
                            "guide.dock.p4", "guide.dock.p5", "guide.dock.p6"});
                    Object toggleDock = impl.rememberedValue();
                    Composer.Companion.getClass();
                    if (toggleDock == emptyMarker) {
                        toggleDock = new GuideToggleLambda(1, expanded);
                        impl.updateRememberedValue(toggleDock);
                    }
                    GuideScreen.section(0, openDock, "\u26a1", "guide.dock.title", "guide.dock.body", accent, dockPoints, (CommandSender) toggleDock, impl, 14380422);
                    int openCargo = expanded.getIntValue();
                    long secondary = GuideScreen.secondaryAccent;
                    List cargoPoints = Lists.of(new String[]{"guide.cargo.p1", "guide.cargo.p2", "guide.cargo.p3"});
                    Object toggleCargo = impl.rememberedValue();
                    if (toggleCargo == emptyMarker) {
                        toggleCargo = new GuideToggleLambda(2, expanded);
                        impl.updateRememberedValue(toggleCargo);
                    }
                    GuideScreen.section(1, openCargo, "\ud83d\udce6", "guide.cargo.title", "guide.cargo.body", secondary, cargoPoints, (CommandSender) toggleCargo, impl,
                            14380422);
                    int openItems = expanded.getIntValue();
                    long tertiary = GuideScreen.tertiaryAccent;
                    List itemsPoints = Lists.of(new String[]{"guide.items.p1", "guide.items.p2", "guide.items.p3"});
                    Object toggleItems = impl.rememberedValue();
                    if (toggleItems == emptyMarker) {
                        toggleItems = new GuideToggleLambda(3, expanded);
                        impl.updateRememberedValue(toggleItems);
                    }
                    GuideScreen.section(2, openItems, "\ud83e\udde9", "guide.items.title", "guide.items.body", tertiary, itemsPoints, (CommandSender) toggleItems, impl,
                            14380422);
                    int openFleet = expanded.getIntValue();
                    long quaternary = GuideScreen.quaternaryAccent;
                    List fleetPoints = Lists.of(new String[]{"guide.fleet.p1", "guide.fleet.p2", "guide.fleet.p3"});
                    Object toggleFleet = impl.rememberedValue();
                    if (toggleFleet == emptyMarker) {
                        toggleFleet = new GuideToggleLambda(4, expanded);
                        impl.updateRememberedValue(toggleFleet);
                    }
                    GuideScreen.section(3, openFleet, "\ud83d\udee1", "guide.fleet.title", "guide.fleet.body", quaternary, fleetPoints, (CommandSender) toggleFleet, impl,
                            14380422);
                    int openTraits = expanded.getIntValue();
                    List traitsPoints = Lists.of(new String[]{"guide.traits.p1", "guide.traits.p2"});
                    Object toggleTraits = impl.rememberedValue();
                    if (toggleTraits == emptyMarker) {
                        toggleTraits = new GuideToggleLambda(5, expanded);
                        impl.updateRememberedValue(toggleTraits);
                    }
                    GuideScreen.section(4, openTraits, "\ud83c\udfaf", "guide.traits.title", "guide.traits.body", accent, traitsPoints, (CommandSender) toggleTraits,
                            impl, 14380422);
                    int openMarket = expanded.getIntValue();
                    List marketPoints = Lists.of(new String[]{"g.sg_mkt_1", "g.sg_mkt_2", "g.sg_mkt_3", "g.sg_mkt_4"});
                    Object toggleMarket = impl.rememberedValue();
                    if (toggleMarket == emptyMarker) {
                        toggleMarket = new GuideToggleLambda(6, expanded);
                        impl.updateRememberedValue(toggleMarket);
                    }
                    GuideScreen.section(5, openMarket, "\ud83c\udf10", "g.sg_mkt_t", "g.sg_mkt_b", secondary, marketPoints, (CommandSender) toggleMarket, impl, 14380422);
                    int openInvest = expanded.getIntValue();
                    List investPoints = Lists.of(new String[]{"g.sg_inv_1", "g.sg_inv_2", "g.sg_inv_3"});
                    Object toggleInvest = impl.rememberedValue();
                    if (toggleInvest == emptyMarker) {
                        toggleInvest = new GuideToggleLambda(7, expanded);
                        impl.updateRememberedValue(toggleInvest);
                    }
                    GuideScreen.section(6, openInvest, "\ud83d\udcc8", "g.sg_inv_t", "g.sg_inv_b", accent, investPoints, (CommandSender) toggleInvest, impl, 14380422);
                    int openValue = expanded.getIntValue();
                    List valuePoints = Lists.of(new String[]{"g.sg_val_1", "g.sg_val_2"});
                    Object toggleValue = impl.rememberedValue();
                    if (toggleValue == emptyMarker) {
                        toggleValue = new GuideToggleLambda(8, expanded);
                        impl.updateRememberedValue(toggleValue);
                    }
                    GuideScreen.section(7, openValue, "\ud83d\udcbe", "g.sg_val_t", "g.sg_val_b", tertiary, valuePoints, (CommandSender) toggleValue, impl, 14380422);
                    int openChallenge = expanded.getIntValue();
                    List challengePoints = Lists.of(new String[]{"g.sg_ch_1", "g.sg_ch_2"});
                    Object toggleChallenge = impl.rememberedValue();
                    if (toggleChallenge == emptyMarker) {
                        // The last section uses toggle id 0, not 9.
                        toggleChallenge = new GuideToggleLambda(0, expanded);
                        impl.updateRememberedValue(toggleChallenge);
                    }
                    GuideScreen.section(8, openChallenge, "\ud83c\udfc6", "g.sg_ch_t", "g.sg_ch_b", quaternary, challengePoints, (CommandSender) toggleChallenge, impl, 14380422);
                    Spacers.spacer(impl, androidx.compose.foundation.layout.c.h(modifier, 20.0F));
                    // The two ends close the body column and then the outer column, matching the
                    // order the nodes were started.
                    impl.endNode();
                    impl.endNode();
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
                TextPairView.render(label, value, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
            // Ids 16 and above, as well as negatives, all land here.
            default: {
                List steps = (List) firstCapture;
                ClickAction onDone = (ClickAction) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                TutorialScreen.showTutorialStep(steps, onDone, composer, PortCache.changedFlags(1));
                return Unit2.INSTANCE;
            }
        }
    }

    /**
     * overload is not stored. The captures are given in a different order from the three-argument
     * constructor.
     */
    public DispatchLambda2(Object firstCapture, int overload, int switchId, Object secondCapture) {
        this.switchId = switchId;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

}
