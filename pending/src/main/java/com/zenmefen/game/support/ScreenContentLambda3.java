/*
 * Renders one of four composable bodies, picked by caseId, using three captured objects whose
 * types depend on the case. Cases 0 and 2 emit a menu item for every PrimitiveShape or AnimTag
 * entry. Case 1 emits a header item, then one item for each BoneNode whose id differs from label.
 * The default branch, reached through the five-argument constructor that fixes caseId at 3, draws
 * a bordered panel with a clickable title row above a lazy squad list. Click actions and list
 * content live in the composer's remembered slots and are rebuilt only when a captured input
 * changes.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScreenContentLambda3 implements BlockConsumer {
    public final int caseId;

    /**
     * Their meaning follows caseId: editor state, activity and node list for cases 0 to 2;
     * broadcast, command sender and value state for case 3.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Compared against node ids in case 1 and passed into every action and content object, where
     * it also serves as a remember key.
     */
    public final String label;
    /**
     * Passed into each action; in case 3 it also drives the remembered header toggle.
     */
    public final MutableState onSelect;

    /**
     * Parameters are stored out of name order: second becomes label, third becomes the second
     * field and fourth the third field, which matches how the default branch casts them.
     */
    public ScreenContentLambda3(final PhysicsStateBroadcast first, final String second, final CommandSender third, final MutableState onSelect, final MutableState fourth) {
        this.caseId = 3;
        this.first = first;
        this.label = second;
        this.second = third;
        this.onSelect = onSelect;
        this.third = fourth;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        int caseId = this.caseId;
        kotlin.Unit unit = Unit2.INSTANCE;
        Object empty = ComposerEmpty.EMPTY;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (caseId) {
            case 0: {
                EditorState state = (EditorState) first;
                MechaEditorActivity activity = (MechaEditorActivity) second;
                List list = (List) third;
                Object scope = (Object) arg0;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                int ignored = MechaEditorActivity.ZERO;
                scope.getClass();
                // The body is skipped only when bit 4 is set, bit 0 is clear and the composer is
                // skipping. For example, changed 16 masks to 16 and may skip, while 0 or 17 always
                // compose.
                boolean shouldCompose = (changed & 0x11) != 16;
                int force = changed & 1;
                Composer impl = (Composer) composer;
                if ((shouldCompose || !impl.getSkipping())) {
                    // Every changed and rememberedValue call uses composer slots in call order, so
                    // the entries must be visited in the same order on each recomposition. The
                    // changed checks are joined with | rather than || so that every check runs
                    // each time.
                    for (PrimitiveShape shape : (Iterable<PrimitiveShape>) PrimitiveShape.getEntries()) {
                        ComposableBlock text = ComposableBlocks.remember(2085476726, new ScreenLambda(shape, 13), impl);
                        boolean inputsChanged = impl.changedInstance(state) | impl.changedInstance(activity) | impl.changedInstance(list);
                        String label = this.label;
                        boolean invalid = inputsChanged | impl.changed(label) | impl.changed(shape.ordinal());
                        Object action = impl.rememberedValue();
                        // rebuild the remembered action when a captured input changed or nothing is cached yet
                        boolean rebuild = invalid;
                        // Comparing against the composer's empty marker catches the first
                        // composition, when no action has been stored yet.
                        if (!rebuild) {
                            Composer.Companion.getClass();
                            rebuild = action == empty;
                        }
                        if (rebuild) {
                            // Tag 7 is used for shapes here, 6 for animation tags in case 2 and 5
                            // for bone nodes in case 1.
                            LoadoutActionLambda newAction = new LoadoutActionLambda(state, activity, list, label, shape, this.onSelect, 7);
                            impl.updateRememberedValue(newAction);
                            action = newAction;
                        }
                        EffectHelper.menuItem(text, (ClickAction) action, null, false, null, null, null, impl, 6, 508);
                    }
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                EditorState state = (EditorState) first;
                MechaEditorActivity activity = (MechaEditorActivity) second;
                List list = (List) third;
                Object scope = (Object) arg0;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                int ignored = MechaEditorActivity.ZERO;
                scope.getClass();
                boolean shouldCompose = (changed & 0x11) != 16;
                int force = changed & 1;
                Composer impl = (Composer) composer;
                if ((shouldCompose || !impl.getSkipping())) {
                    // The header item uses a shared block and a UiActionFunction with tag 3,
                    // remembered under the same rebuild rule as the entries.
                    ComposableBlock header = SerializerFactory2.leadingItem;
                    boolean inputsChanged = impl.changedInstance(state) | impl.changedInstance(activity) | impl.changedInstance(list);
                    String label = this.label;
                    boolean invalid = inputsChanged | impl.changed(label);
                    Object action = impl.rememberedValue();
                    MutableState onSelect = this.onSelect;
                    boolean rebuild = invalid;
                    if (!rebuild) {
                        Composer.Companion.getClass();
                        rebuild = action == empty;
                    }
                    if (rebuild) {
                        UiActionFunction newAction = new UiActionFunction(state, activity, list, label, onSelect, 3);
                        impl.updateRememberedValue(newAction);
                        action = newAction;
                    }
                    EffectHelper.menuItem(header, (ClickAction) action, null, false, null, null, null, impl, 6, 508);
                    // every node except the one currently selected
                    ArrayList<BoneNode> others = new ArrayList<>();
                    // Filtering happens before any item is emitted. For nodes [A, B, C] and label
                    // "B", items for A and C follow the header.
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        BoneNode candidate = (BoneNode) iterator.next();
                        if (!Strings.areEqual(candidate.getId(), label)) {
                            others.add(candidate);
                        }
                    }
                    for (BoneNode node : others) {
                        ComposableBlock text = ComposableBlocks.remember(-1219518977, new ScreenLambda(node, 11), impl);
                        // The per-node key also includes the node instance, so replacing a node
                        // rebuilds its action.
                        boolean nodeInvalid = impl.changedInstance(state) | impl.changedInstance(activity) | impl.changedInstance(list) | impl.changed(label) | impl.changedInstance(node);
                        Object nodeAction = impl.rememberedValue();
                        boolean rebuildNode = nodeInvalid;
                        if (!rebuildNode) {
                            Composer.Companion.getClass();
                            rebuildNode = nodeAction == empty;
                        }
                        if (rebuildNode) {
                            nodeAction = new LoadoutActionLambda(state, activity, list, label, node, onSelect, 5);
                            impl.updateRememberedValue(nodeAction);
                        }
                        EffectHelper.menuItem(text, (ClickAction) nodeAction, null, false, null, null, null, impl, 6, 508);
                    }
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                EditorState state = (EditorState) first;
                MechaEditorActivity activity = (MechaEditorActivity) second;
                List list = (List) third;
                Object scope = (Object) arg0;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                int ignored = MechaEditorActivity.ZERO;
                scope.getClass();
                boolean shouldCompose = (changed & 0x11) != 16;
                int force = changed & 1;
                Composer impl = (Composer) composer;
                if ((shouldCompose || !impl.getSkipping())) {
                    for (AnimTag anim : (Iterable<AnimTag>) AnimTag.getEntries()) {
                        ComposableBlock text = ComposableBlocks.remember(-921576367, new ScreenLambda(anim, 12), impl);
                        boolean inputsChanged = impl.changedInstance(state) | impl.changedInstance(activity) | impl.changedInstance(list);
                        String label = this.label;
                        boolean invalid = inputsChanged | impl.changed(label) | impl.changed(anim.ordinal());
                        Object action = impl.rememberedValue();
                        boolean rebuild = invalid;
                        if (!rebuild) {
                            Composer.Companion.getClass();
                            rebuild = action == empty;
                        }
                        if (rebuild) {
                            LoadoutActionLambda newAction = new LoadoutActionLambda(state, activity, list, label, anim, this.onSelect, 6);
                            impl.updateRememberedValue(newAction);
                            action = newAction;
                        }
                        EffectHelper.menuItem(text, (ClickAction) action, null, false, null, null, null, impl, 6, 508);
                    }
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Here the fields hold the broadcast, sender and value state set by the
                // five-argument constructor; arg2 is only null-checked.
                PhysicsStateBroadcast broadcast = (PhysicsStateBroadcast) first;
                CommandSender sender = (CommandSender) second;
                MutableState value = (MutableState) third;
                Object boxScope = (Object) arg0;
                Composer composer = (Composer) arg1;
                ((Integer) arg2).getClass();
                boxScope.getClass();
                Modifier.Companion modifier = Modifier.Companion;
                // The panel modifier chain adds sizing, a background at 0.95 alpha and a 1-unit
                // border in the neutral color at 0.5 alpha, both using PANEL_SHAPE.
                Modifier panelSize = androidx.compose.foundation.layout.c.r(androidx.compose.foundation.layout.c.b(modifier, 1.0F),
                        180.0F);
                long panelColor = Color3.copyAlpha(ColorValues.fromArgb(4278849290L), 0.95F);
                PanelShape shape = ModifierSupport.PANEL_SHAPE;
                Modifier panelBackground = androidx.compose.foundation.a.b(panelSize, panelColor, shape);
                long neutral = SettingsRegistry.neutralColor;
                Modifier panelBorder = BorderModifier.border(panelBackground, 1.0F, Color3.copyAlpha(neutral, 0.5F), shape);
                LongCombiner.Companion.getClass();

                // outer box node
                MeasurePolicy boxPolicy = BoxLayout2.rememberPolicy(Alignments.BOX_DEFAULT, false);
                int boxHash = CompositeHash.current(composer);
                Composer impl = (Composer) composer;
                CompositionLocalMap boxLocals = impl.getCurrentCompositionLocalMap();
                Modifier boxModifier = ModifierSupport.materialize(composer, panelBorder);
                ComposeNodeCompanion.Companion.getClass();
                Function0 factory = ComposeNodeSlots.CONSTRUCTOR;
                // Each node follows the same sequence: start a reusable node, create it only while
                // inserting and otherwise reuse the existing one, then set the measure policy,
                // locals, composite hash and modifier. The matching endNode closes it.
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                Function2 setPolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
                ComposerUpdater.set(composer, setPolicy, boxPolicy);
                Function2 setLocals = ComposeNodeSlots.SET_LOCALS;
                ComposerUpdater.set(composer, setLocals, boxLocals);
                Function2 setHash = ComposeNodeSlots.SET_HASH;
                // The hash is written only when the node is new or the remembered hash differs, so
                // an unchanged node gets no update.
                if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), boxHash)) {
                    Narratives.setCompositeHash(boxHash, impl, boxHash, setHash);
                }
                Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
                ComposerUpdater.set(composer, setModifier, boxModifier);

                // column node
                Modifier columnSize = androidx.compose.foundation.layout.c.d(modifier, 1.0F);
                MeasurePolicy columnPolicy = BoxLayout.columnPolicy(Arrangement2.VERTICAL_TOP, Alignments.HORIZONTAL_START, composer, 0);
                int columnHash = CompositeHash.current(composer);
                CompositionLocalMap columnLocals = impl.getCurrentCompositionLocalMap();
                Modifier columnModifier = ModifierSupport.materialize(composer, columnSize);
                // Opened inside the box and left open until after the squad list, so both the
                // header row and the list become its children.
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                ComposerUpdater.set(composer, setPolicy, columnPolicy);
                ComposerUpdater.set(composer, setLocals, columnLocals);
                if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), columnHash)) {
                    Narratives.setCompositeHash(columnHash, impl, columnHash, setHash);
                }
                ComposerUpdater.set(composer, setModifier, columnModifier);

                // clickable header row
                Modifier headerBackground = androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(modifier, 1.0F), neutral, shape);
                // The toggle has no keys, so it is created on the first composition and reused
                // after that.
                Object toggle = impl.rememberedValue();
                Composer.Companion.getClass();
                if (toggle == empty) {
                    toggle = new UiStateSetter(this.onSelect, 6);
                    impl.updateRememberedValue(toggle);
                }
                Modifier headerModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(headerBackground, false, null,
                        (ClickAction) toggle, 7), 8.0F);
                MeasurePolicy rowPolicy = BoxLayoutFactory.rowPolicy(Arrangement2.ROW_SPACED, Alignments.VERTICAL_CENTER, composer, 54);
                int rowHash = CompositeHash.current(composer);
                CompositionLocalMap rowLocals = impl.getCurrentCompositionLocalMap();
                Modifier rowModifier = ModifierSupport.materialize(composer, headerModifier);
                // This row is closed by the first endNode below, right after its two text labels.
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                ComposerUpdater.set(composer, setPolicy, rowPolicy);
                ComposerUpdater.set(composer, setLocals, rowLocals);
                if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), rowHash)) {
                    Narratives.setCompositeHash(rowHash, impl, rowHash, setHash);
                }
                ComposerUpdater.set(composer, setModifier, rowModifier);
                String title = LocaleManager.translate("g.squads");
                Color3.Companion.getClass();
                long textColor = Color3.TEXT_PRIMARY;
                FontWeight.Companion.getClass();
                FontWeight weight = FontWeight2.BOLD;
                FontFamilies.Companion.getClass();
                TextLabel.draw(title, null, textColor, RuntimeHelpers.textUnits(14), weight, FontFamilies.TITLE, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0,
                        130962);
                TextLabel.draw("\u25b6", null, textColor, 0L, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196998, 0,
                        131034);
                impl.endNode();

                // squad list below the header
                Modifier listModifier = androidx.compose.foundation.layout.a.l(ColumnBlockScope.fillWeight(modifier, 1.0F), 8.0F);
                Spacing spacing = new Spacing(8.0F);
                boolean broadcastChanged = impl.changedInstance(broadcast);
                String label = this.label;
                // Squad content is rebuilt on first composition or when the broadcast instance,
                // label or sender changes; value is captured but is not part of the key.
                boolean invalid = broadcastChanged | impl.changed(label) | impl.changed(sender);
                Object content = impl.rememberedValue();
                if (invalid || content == empty) {
                    SquadListContent newContent = new SquadListContent(broadcast, sender, label, value, 5);
                    impl.updateRememberedValue(newContent);
                    content = newContent;
                }
                LazyLists.column(24576, 238, null, spacing, composer, null, (CommandSender) content, null, listModifier, null, false);
                // These two calls close the column and then the box, the reverse of the order in
                // which they were opened.
                impl.endNode();
                impl.endNode();
                return unit;
            }
        }
    }

    /**
     * Used for cases 0 to 2; the third field holds the node list.
     */
    public ScreenContentLambda3(EditorState state, MechaEditorActivity activity, List list, String label, MutableState onSelect, int caseId) {
        this.caseId = caseId;
        this.first = state;
        this.second = activity;
        this.third = list;
        this.label = label;
        this.onSelect = onSelect;
    }
}
