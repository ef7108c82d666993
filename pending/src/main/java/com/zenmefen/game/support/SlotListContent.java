/*
 * Renders one row of a lazy list for a given index. The composer supplies the item scope, the
 * index, a Composer and a flags int. Every branch first merges change bits for the scope and the
 * index and may skip. Otherwise it reads items.get(index) and wraps its output in a replaceable
 * group. kind is fixed at construction and picks the row shape. Kinds 0 to 3 expect LineupEntry,
 * String, SegmentStats and Number elements, and any other kind expects String. items is only read
 * here.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class SlotListContent extends LambdaBase implements ComposeFunction4 {
    /**
     * Chooses the switch branch in invoke. Any value outside 0 to 3 falls to the default caption
     * branch.
     */
    public final int kind;
    /**
     * The element type must match kind. Otherwise the cast in invoke fails with
     * ClassCastException.
     */
    public final List items;

    public SlotListContent(List items, int kind) {
        // Arity 4 given to LambdaBase matches the four arguments invoke takes: scope, index,
        // Composer and flags.
        super(4);
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = kind;
        // This row-center alignment is used only by the row layouts of kinds 2 and 3.
        VerticalAlignment verticalAlignment = AlignmentValues.rowCenter;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        List list = items;
        // kind selects which row layout is composed for the item at the given index.
        switch (i) {
            case 0: {
                Object itemScope = (Object) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                int dirty;
                // Incoming bits 1 and 2 (mask 6) carry the caller's knowledge of the scope. Only
                // when both are clear does composer.changed decide, adding 4 if the scope changed
                // or 2 if not. The index works the same way with 32 or 16 under mask 0x30.
                if ((intValue2 & 6) == 0) {
                    dirty = intValue2 | (((Composer) composer).changed(itemScope) ? 4 : 2);
                } else {
                    dirty = intValue2;
                }
                // Unchanged inputs: skip the item if the composer allows it.
                if ((((intValue2 & 0x30) == 0 ? dirty | (((Composer) composer).changed(intValue) ? 32 : 16) : dirty) & 0x93) == 146) {
                    // The masked value equals 146 only with bit 0 clear and bits 1, 4 and 7 set.
                    // For example, incoming 128 with scope and index unchanged gives 128|2|16 =
                    // 146, so the row may skip. Incoming 0 gives 18 instead, and the row is
                    // recomposed.
                    Composer impl = (Composer) composer;
                    // Even when the bits match, the row skips only if getSkipping is true.
                    // Otherwise control falls through and the row is recomposed.
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit2;
                    }
                }
                // The index is not range-checked here. An index outside the list throws from
                // List.get.
                LineupEntry entry = (LineupEntry) list.get(intValue);
                Composer impl = (Composer) composer;
                // Each branch opens one replaceable group with its own constant key and closes it
                // before returning. This keeps starts and ends balanced on every path past the
                // skip check.
                impl.startReplaceableGroup(-1515713176);
                // PlayerRow receives 0 as its flags, so it gets no change information from this
                // row.
                LineupScreen.PlayerRow(entry, impl, 0);
                impl.endReplaceGroup();
                return unit2;
            }
            case 1: {
                Object itemScope = (Object) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                int dirty;
                // Kinds 1 to 4 repeat kind 0's flag merge and skip test on their own cast
                // arguments. Only the body after the skip differs.
                if ((intValue2 & 6) == 0) {
                    dirty = intValue2 | (((Composer) composer).changed(itemScope) ? 4 : 2);
                } else {
                    dirty = intValue2;
                }
                if ((((intValue2 & 0x30) == 0 ? dirty | (((Composer) composer).changed(intValue) ? 32 : 16) : dirty) & 0x93) == 146) {
                    Composer impl = (Composer) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit2;
                    }
                }
                // The element must be a String. It becomes the box's only text child.
                String str = (String) list.get(intValue);
                Composer impl = (Composer) composer;
                impl.startReplaceableGroup(1448710378);
                // The chain clips to a rounded(6) shape and adds a 1.0 border in borderColor at
                // 0.35 alpha on the same rounded(6) shape.
                Modifier modifier = androidx.compose.foundation.layout.a.l(BorderModifiers.border(androidx.compose.foundation.a.b(ModifierOps.clip(androidx.compose.foundation.layout.c.f(Modifier.Companion,
                        1.0F), RoundedShapes.rounded(6.0F)), LineupScreen.panelColor, ComposeHelpers.plainShape), 1.0F, ColorOps.withAlpha(LineupScreen.borderColor, 0.35F), RoundedShapes.rounded(6.0F)), 10.0F);
                // The layout node below is emitted by hand. The policy, key hash, local map and
                // materialized modifier are gathered before startNode, then applied through the
                // setters once the node exists.
                MeasurePolicy policy = BoxPolicies.forAlignment(AlignmentValues.boxStart, false);
                int keyHash = ComposeKeys.currentHash(impl);
                LocalValues locals = impl.getCurrentCompositionLocalMap();
                Modifier materialized = ComposeHelpers.materialize(impl, modifier);
                Function0 factory = NodeSetters.factory;
                impl.startNode();
                // On first composition a new node is built from factory. On later passes the
                // existing node is reused, and the setters only push values into it.
                if (impl.getInserting()) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                NodeUpdates.set(impl, NodeSetters.policySetter, policy);
                NodeUpdates.set(impl, NodeSetters.localsSetter, locals);
                HashSetter hashSetter = NodeSetters.hashSetter;
                // The key hash is written only while inserting or when it differs from the
                // remembered value. An unchanged hash therefore costs no update on recomposition.
                if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                    KeyHashes.update(keyHash, impl, keyHash, hashSetter);
                }
                NodeUpdates.set(impl, NodeSetters.modifierSetter, materialized);
                TextComposables.text(str, null, ColorValues.argb(4290959047L), TextUnits.fontSize(11), null, LineupScreen.labelFont, 0L, null, null, TextUnits.fontSize(16), 0, false, 0,
                        0, null, impl, 1576320, 6, 129970);
                // The node was opened inside the group, so endNode must come before
                // endReplaceGroup to close them in reverse order.
                impl.endNode();
                impl.endReplaceGroup();
                return unit2;
            }
            case 2: {
                Object itemScope = (Object) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                int dirty;
                if ((intValue2 & 6) == 0) {
                    dirty = intValue2 | (((Composer) composer).changed(itemScope) ? 4 : 2);
                } else {
                    dirty = intValue2;
                }
                if ((((intValue2 & 0x30) == 0 ? dirty | (((Composer) composer).changed(intValue) ? 32 : 16) : dirty) & 0x93) == 146) {
                    Composer impl = (Composer) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit2;
                    }
                }
                // SegmentStats supplies duration(), count, label, startTime, endTime, arrived,
                // lost and score for this row.
                SegmentStats stats = (SegmentStats) list.get(intValue);
                Composer impl = (Composer) composer;
                impl.startReplaceableGroup(-381904751);
                double duration = stats.duration();
                int count = stats.count;
                // Duration 9.5 with count 2 highlights the time range in alertColor. Duration 9.5
                // with count 1, or exactly 8.0 with any count, keeps mutedColor.
                boolean highlight = duration > 8.0 && count > 1;
                Modifier.Companion companion = Modifier.Companion;
                Modifier modifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.b(ModifierOps.clip(androidx.compose.foundation.layout.c.f(companion,
                        1.0F), RoundedShapes.rounded(5.0F)), LineupScreen.panelColor, ComposeHelpers.plainShape), 10.0F, 7.0F);
                // This is a row with startArrangement and row-center vertical alignment. Its
                // children appear in call order.
                MeasurePolicy rowPolicy = RowPolicies.forRow(ModifierOps.startArrangement, verticalAlignment, impl, 48);
                int keyHash = ComposeKeys.currentHash(impl);
                LocalValues locals = impl.getCurrentCompositionLocalMap();
                Modifier materialized = ComposeHelpers.materialize(impl, modifier);
                Function0 factory = NodeSetters.factory;
                impl.startNode();
                if (impl.getInserting()) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                NodeUpdates.set(impl, NodeSetters.policySetter, rowPolicy);
                NodeUpdates.set(impl, NodeSetters.localsSetter, locals);
                HashSetter hashSetter = NodeSetters.hashSetter;
                if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                    KeyHashes.update(keyHash, impl, keyHash, hashSetter);
                }
                NodeUpdates.set(impl, NodeSetters.modifierSetter, materialized);
                String label = stats.label;
                long textColor = LineupScreen.textColor;
                long fontSize = TextUnits.fontSize(11);
                FontSpec font = LineupScreen.labelFont;
                // Only the label carries a row weight (1.0). The other children have none.
                TextComposables.text(label, RowWeights.weight(companion, 1.0F), textColor, fontSize, null, font, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 1576320, 0,
                        130992);
                // For example, if formatSeconds returns "12" and "20", this text reads "12→20s".
                TextComposables.text(LineupScreen.formatSeconds(stats.startTime) + "\u2192" + LineupScreen.formatSeconds(stats.endTime) + "s", null, highlight ? LineupScreen.alertColor : LineupScreen.mutedColor, TextUnits.fontSize(10), null, font,
                        0L, null, null, 0L, 0, false, 0, 0, null, impl, 1575936, 0, 130994);
                // Adds a fixed gap between the time range and the counts.
                Spacers.spacer(impl, androidx.compose.foundation.layout.c.r(companion, 10.0F));
                // With arrived 3, count 5, lost 2 and score 40, this renders "3/5 in · 2 lost ·
                // 40k".
                TextComposables.text(stats.arrived + "/" + count + " in \u00b7 " + stats.lost + " lost \u00b7 " + stats.score + "k", null, LineupScreen.mutedColor, TextUnits.fontSize(10),
                        null, font, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 1576320, 0, 130994);
                impl.endNode();
                impl.endReplaceGroup();
                return unit2;
            }
            case 3: {
                Object itemScope = (Object) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                int dirty;
                if ((intValue2 & 6) == 0) {
                    dirty = intValue2 | (((Composer) composer).changed(itemScope) ? 4 : 2);
                } else {
                    dirty = intValue2;
                }
                if ((((intValue2 & 0x30) == 0 ? dirty | (((Composer) composer).changed(intValue) ? 32 : 16) : dirty) & 0x93) == 146) {
                    Composer impl = (Composer) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit2;
                    }
                }
                ((Number) list.get(intValue)).intValue();
                Composer impl = (Composer) composer;
                // Every element of this kind renders the same fixed row, whatever its value.
                impl.startReplaceableGroup(35273);
                Modifier modifier = androidx.compose.foundation.layout.a.m(BorderModifiers.border(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.a.n(androidx.compose.foundation.layout.c.f(Modifier.Companion,
                        1.0F), 10.0F, 0.0F, 2), ColorValues.fromInt(285212672), RoundedShapes.rounded(6.0F)), 1.0F, ColorValues.argb(4280166946L),
                        RoundedShapes.rounded(6.0F)), 12.0F, 10.0F);
                MeasurePolicy rowPolicy = RowPolicies.forRow(ModifierOps.startArrangement, verticalAlignment, impl, 48);
                int keyHash = ComposeKeys.currentHash(impl);
                LocalValues locals = impl.getCurrentCompositionLocalMap();
                Modifier materialized = ComposeHelpers.materialize(impl, modifier);
                Function0 factory = NodeSetters.factory;
                impl.startNode();
                if (impl.getInserting()) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                NodeUpdates.set(impl, NodeSetters.policySetter, rowPolicy);
                NodeUpdates.set(impl, NodeSetters.localsSetter, locals);
                HashSetter hashSetter = NodeSetters.hashSetter;
                if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                    KeyHashes.update(keyHash, impl, keyHash, hashSetter);
                }
                NodeUpdates.set(impl, NodeSetters.modifierSetter, materialized);
                long color = ColorValues.argb(4282668364L);
                // The label is a fixed string in FontSpecs.emphasized.
                TextComposables.text("\u25cb  OPEN SLOT", null, color, TextUnits.fontSize(11), null, FontSpecs.emphasized, 0L, null, null, 0L, 0, false, 0, 0,
                        null, impl, 3462, 0, 130994);
                impl.endNode();
                impl.endReplaceGroup();
                return unit2;
            }
            default: {
                Object itemScope = (Object) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                int dirty;
                if ((intValue2 & 6) == 0) {
                    dirty = intValue2 | (((Composer) composer).changed(itemScope) ? 4 : 2);
                } else {
                    dirty = intValue2;
                }
                if ((((intValue2 & 0x30) == 0 ? dirty | (((Composer) composer).changed(intValue) ? 32 : 16) : dirty) & 0x93) == 146) {
                    Composer impl = (Composer) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit2;
                    }
                }
                // This kind emits a bare text caption with no surrounding layout node, so there is
                // no startNode/endNode pair.
                String str = (String) list.get(intValue);
                Composer impl = (Composer) composer;
                impl.startReplaceableGroup(1351797088);
                long color = ColorValues.argb(4289709776L);
                long fontSize = TextUnits.fontSize(8);
                TextComposables.text(str, androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 2.0F, 7, Modifier.Companion), color, fontSize,
                        null, FontSpecs.emphasized, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3504, 0, 130992);
                impl.endReplaceGroup();
                return unit2;
            }
        }
    }
}
