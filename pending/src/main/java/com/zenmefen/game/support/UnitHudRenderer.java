/*
 * Renders one HUD card for the unit at a given list index inside a Compose composition. Each call
 * gets a scope token, an index, the composer and change flags, and it either skips or reads that
 * unit's snapshot. From the shared id-keyed maps, the threshold and the selected-id set it works
 * out selection, a clamped health fraction and recent damage and alert flags. These flags pick the
 * background, border, label and bar colors. The card is a column holding a row (icon, name,
 * optional fire mark) and a health bar, and taps go to a remembered UnitClickAction.
 */
package com.zenmefen.game.support;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import com.zenmefen.game.server.PhysicsEngine;

import java.util.List;
import java.util.Set;

public final class UnitHudRenderer extends LambdaBase implements ComposeFunction4 {
    public final List units;
    /**
     * Keyed by unit id; the Long values are compared against threshold to decide recent damage,
     * and lastAlertTimes is used the same way for alerts.
     */
    public final AssignmentMap lastDamageTimes;
    public final long threshold;
    public final AssignmentMap lastAlertTimes;
    /**
     * Holds a Set of selected unit ids; it is read on every call and also handed to the click
     * action.
     */
    public final MutableState selectedIds;
    /**
     * Read only for the alert background, so that background's alpha follows this value.
     */
    public final FloatState pulse;
    public final MutableState onSelect;
    public final MutableState onAction;

    public UnitHudRenderer(List units, AssignmentMap lastDamageTimes, long threshold, AssignmentMap lastAlertTimes, MutableState selectedIds, FloatState pulse, MutableState onSelect, MutableState onAction) {
        super(4);
        this.units = units;
        this.lastDamageTimes = lastDamageTimes;
        this.threshold = threshold;
        this.lastAlertTimes = lastAlertTimes;
        this.selectedIds = selectedIds;
        this.pulse = pulse;
        this.onSelect = onSelect;
        this.onAction = onAction;
    }

    @Override
    public Object invoke(Object scope, Object indexParam, Object stabilityParam, Object flagsParam) {
        Token token = ((Token) scope);
        int index = ((Number) indexParam).intValue();
        Composer composer = (Composer) stabilityParam;
        int flags = ((Number) flagsParam).intValue();

        int flags2 = flags;
        // When bits 6 are clear the token's change state is asked for: 4 means changed, 2 means
        // unchanged. The index check below does the same with 32 and 16.
        if ((flags & 6) == 0) {
            flags2 = flags | (((Composer) composer).changed(token) ? 4 : 2);
        }

        int flags3 = flags2;
        if ((flags2 & 48) == 0) {
            flags3 = flags2 | (((Composer) composer).changed(index) ? 32 : 16);
        }

        // Skipping needs bit 128 from the caller, bit 1 clear, and both inputs unchanged. For
        // example, flags 128 becomes 130 and then 146, and 146 & 147 == 146, so the group is
        // skipped if the composer allows it.
        if ((flags3 & 147) == 146 && ((Composer) composer).getSkipping()) {
            ((Composer) composer).skipToGroupEnd();
        } else {
            // index must lie within units, or get throws before any group is opened.
            final PhysicsEngine.UnitSnapshot unit = (PhysicsEngine.UnitSnapshot) units.get(index);
            ((Composer) composer).startReplaceGroup(1020025978);
            final MutableState selectedIds = this.selectedIds;
            final boolean isSelected = ((Set) selectedIds.getValue()).contains(unit.getId());
            // The ratio is clamped to 0..1, so it is safe to use directly as the bar's fill
            // fraction.
            final float hpPct = (float) MathUtil.clamp(unit.getHp() / unit.getMaxHp(), 0.0, 1.0);
            final Long lastDamage = (Long) lastDamageTimes.get(unit.getId());
            // A missing map entry counts as 0L, so it is recent only when threshold is negative.
            final boolean isRecentDamage = (lastDamage != null ? lastDamage : 0L) > threshold;
            final Long lastAlert = (Long) lastAlertTimes.get(unit.getId());
            final boolean isRecentAlert = (lastAlert != null ? lastAlert : 0L) > threshold;
            // Either health under 0.2 or a downed unit counts as low, so 0.15 is low even when the
            // unit is not downed.
            final boolean isLow = (hpPct < 0.2f) || unit.isDowned();

            final long bgColor;
            // Priority is alert, then damage, then low, then the default color; only the first
            // matching state shows.
            if (isRecentAlert) {
                // The alpha follows pulse: a reading of 0 gives 0.35 and a reading of 1 gives
                // 0.90.
                bgColor = Color3.withAlpha(ColorKt.fromArgb(4294914901L), 0.55f * SettingsRegistry.readFloat(pulse) + 0.35f);
            } else if (isRecentDamage) {
                bgColor = Color3.withAlpha(ColorKt.fromArgb(4294958336L), 0.3f);
            } else if (isLow) {
                bgColor = Color3.withAlpha(ColorKt.fromArgb(4294914901L), 0.22f);
            } else {
                bgColor = ColorKt.fromArgb(4278916110L);
            }

            final long borderColor;
            // Selection beats every other state for the border, and it also replaces bgColor in
            // the background below.
            if (isSelected) borderColor = SettingsRegistry.neutralColor;
            else if (isRecentAlert) borderColor = ColorKt.fromArgb(4294914901L);
            else if (isRecentDamage) borderColor = ColorKt.fromArgb(4294958336L);
            else if (isLow) borderColor = ColorKt.fromArgb(4288225843L);
            else borderColor = ColorKt.fromArgb(4280035872L);

            final String icon;
            // Both "interceptor" and "air" get the same icon, and any unlisted type falls to the
            // default; a null type would throw NullPointerException in the string switch.
            switch (unit.getType()) {
                case "tank" -> icon = "🛡️";
                case "interceptor", "air" -> icon = "✈️";
                case "harvester" -> icon = "⛏️";
                case "warrior" -> icon = "⚔️";
                case "missile" -> icon = "🚀";
                case "goliath" -> icon = "🤖";
                default -> icon = "🪖";
            }

            final Modifier unitModifier = androidx.compose.foundation.a
                    .b(Arrangement2.clip(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), CornerShapes.rounded(3.0f)),
                            isSelected ? Color3.withAlpha(SettingsRegistry.neutralColor, 0.25f) : bgColor,
                            ComposedModifierKt.defaultShape);

            final Modifier selectedModifier = BorderModifier.border(unitModifier, 1.0f, borderColor, CornerShapes.rounded(3.0f));
            final MutableState onSelect = this.onSelect;
            final MutableState onAction = this.onAction;

            // The action is rebuilt only when the unit instance changes or the slot is empty.
            // Otherwise the instance from an earlier composition is reused.
            boolean changed = ((Composer) composer).changedInstance(unit);
            Object nextValue = ((Composer) composer).rememberedValue();
            if (changed || nextValue == ComposerEmpty.EMPTY) {
                nextValue = new UnitClickAction(unit, selectedIds, onSelect, onAction);
                ((Composer) composer).updateRememberedValue(nextValue);
            }

            Modifier modifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(selectedModifier, false, null, (ClickAction) nextValue, 7), 5.0f, 3.0f);
            Object arrangement = Arrangement2.columnArrangement;
            MeasurePolicy measurePolicy = BoxLayout.columnPolicy(arrangement, Alignment.columnAlignment, (Composer) composer, 0);
            int currentCompositeKeyHash = CompositeHash.keyHash((Composer) composer);
            CompositionLocalMap currentCompositionLocalMap = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier composedModifier = ComposedModifierKt.materialize((Composer) composer, modifier);
            Function0 constructor = ComposeNodeSlots.nodeFactory;
            ((Composer) composer).startNode();
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(constructor);
            } else {
                ((Composer) composer).useNode();
            }

            Function2 setMeasurePolicy = ComposeNodeSlots.setMeasurePolicy;
            ComposerUpdater.set(((Composer) composer), setMeasurePolicy, measurePolicy);
            Function2 setRootModifierLocals = ComposeNodeSlots.setLocalMap;
            ComposerUpdater.set(((Composer) composer), setRootModifierLocals, currentCompositionLocalMap);
            Function2 setInsertedValue = ComposeNodeSlots.setKeyHash;
            // The key hash is written only on insert or when it differs from the remembered value,
            // which avoids redundant updates on recomposition.
            if (((Composer) composer).getInserting() || !ObjectEquality.areEqual(((Composer) composer).rememberedValue(), currentCompositeKeyHash)) {
                Narratives.applyKeyHash(currentCompositeKeyHash, (Composer) composer, currentCompositeKeyHash, setInsertedValue);
            }

            Function2 setModifier = ComposeNodeSlots.setModifier;
            ComposerUpdater.set(((Composer) composer), setModifier, composedModifier);
            Composer composer2 = (Composer) composer;

            // The row is the column's first child; it stays open until its endNode after the
            // optional fire mark.
            final MeasurePolicy measurePolicy2 = BoxLayoutFactory.rowPolicy(Arrangement2.rowArrangement, Alignment.rowAlignment, composer2, 48);
            final int compositeKeyHash2 = CompositeHash.keyHash(composer2);
            final CompositionLocalMap compositionLocalMap2 = composer2.getCurrentCompositionLocalMap();
            final Modifier composedModifier2 = ComposedModifierKt.materialize(composer2, Modifier.Companion);
            composer2.startNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            ComposerUpdater.set(composer2, setMeasurePolicy, measurePolicy2);
            ComposerUpdater.set(composer2, setRootModifierLocals, compositionLocalMap2);
            if (composer2.getInserting() || !ObjectEquality.areEqual(composer2.rememberedValue(), compositeKeyHash2)) {
                Narratives.applyKeyHash(compositeKeyHash2, composer2, compositeKeyHash2, setInsertedValue);
            }
            ComposerUpdater.set(composer2, setModifier, composedModifier2);
            TextKt.text(icon, null, 0L, ResultKt.sp(11), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3072, 0, 131062);
            MathUtil.spacer(composer2, androidx.compose.foundation.layout.c.r(Modifier.Companion, 3.0f));
            final String text = CodeUtil.take(7, unit.getName());
            // The name turns the warning color only for a low unit that is not selected; selection
            // always restores the default text color.
            final long color = (!isLow || isSelected) ? Color3.TEXT_DEFAULT : ColorKt.fromArgb(4294949819L);
            TextKt.text(text, null, color, ResultKt.sp(8), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 1, 0, null, composer2, 3072, 3072, 122802);
            // Each branch opens a replace group with its own key, and the shared endReplaceGroup
            // below closes either one, so the composition stays balanced when the fire mark
            // toggles.
            if (isRecentDamage) {
                composer2.startReplaceGroup(-1465897183);
                MathUtil.spacer(composer2, androidx.compose.foundation.layout.c.r(Modifier.Companion, 2.0f));
                TextKt.text("🔥", null, 0L, ResultKt.sp(8), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3078, 0, 131062);
            } else {
                composer2.startReplaceGroup(-1634374123);
            }
            composer2.endReplaceGroup();
            // Closes the row, so the bar box that follows becomes the column's second child.
            composer2.endNode();
            final Modifier barModifier = androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), 3.0f),
                    ColorKt.fromArgb(4280291344L),
                    ComposedModifierKt.defaultShape);
            // The bar track is a 3-tall box with a fixed background, and the filled part is drawn
            // inside it.
            final MeasurePolicy measurePolicy3 = BoxLayout2.boxPolicy(Alignment.boxAlignment, false);
            final int currentCompositeKeyHash3 = CompositeHash.keyHash(composer2);
            final CompositionLocalMap rootModifierLocals3 = composer2.getCurrentCompositionLocalMap();
            final Modifier composedBarModifier = ComposedModifierKt.materialize(composer2, barModifier);
            composer2.startNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            ComposerUpdater.set(composer2, setMeasurePolicy, measurePolicy3);
            ComposerUpdater.set(composer2, setRootModifierLocals, rootModifierLocals3);
            if (composer2.getInserting() || !ObjectEquality.areEqual(composer2.rememberedValue(), currentCompositeKeyHash3)) {
                Narratives.applyKeyHash(currentCompositeKeyHash3, composer2, currentCompositeKeyHash3, setInsertedValue);
            }
            ComposerUpdater.set(composer2, setModifier, composedBarModifier);
            // The fill width is hpPct of the track, so 0 leaves the track empty and 1 fills it.
            Modifier fillModifier = androidx.compose.foundation.layout.c.f(androidx.compose.foundation.layout.c.b(Modifier.Companion, 1.0f), hpPct);
            // Above 0.5 uses the neutral color, above 0.25 the second color, and everything else,
            // including exactly 0.25, the third; for example 0.3 gets the second.
            long fillColor = hpPct > 0.5f ? SettingsRegistry.neutralColor :
                            hpPct > 0.25f ? ColorKt.fromArgb(4294958336L) : ColorKt.fromArgb(4294914901L);

            BoxLayout2.box(androidx.compose.foundation.a.b(fillModifier, fillColor, ComposedModifierKt.defaultShape), composer2, 0);
            // The first endNode closes the bar box and the second closes the outer column,
            // matching the startNode calls in reverse order.
            composer2.endNode();
            composer2.endNode();
            composer2.endReplaceGroup();
        }
        // Both the skip path and the render path return the same Unit2 instance.
        return Unit2.INSTANCE;
    }
}
