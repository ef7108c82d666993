/*
 * Renders the reactor-docks section of a screen as a composable lambda. It emits a small spacer
 * and a centred header row with a translated title. A status line follows, and its wording and
 * colour depend on the two ownership flags. Then comes a full-width row that holds one card per
 * dock, spaced 10 apart. For each dock it finds the docked drone, reads the dock's charge from a
 * shared map and reads the current animation progress. It also remembers tap and hold actions
 * keyed on the dock. When the composer reports nothing to do, the whole body is skipped and the
 * previous output is kept.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.zenmefen.game.KineticDataEngine;

import java.util.Iterator;
import java.util.List;

/**
 * Called by the runtime with a scope, the composer and a change-flags int, in that order; the
 * first is only null-checked.
 */
public final class ChargingDocksContent implements TernaryFunction {
    /**
     * Both flags are read on every run; when both hold true, the status line uses the synergy text
     * in violet and every card gets synergy set.
     */
    public final MutableState leftOwned;
    public final MutableState rightOwned;
    /**
     * Must hold KineticDataEngine.ChargingDock elements, because the loop casts each one; its size
     * also decides whether a filler cell is added.
     */
    public final List docks;
    /**
     * Passed unchanged to every DockCard; nothing here does arithmetic with it.
     */
    public final float dockSpacing;
    /**
     * Holds a List of KineticDataEngine.Drone that is searched linearly once per dock, so the cost
     * grows with docks times drones.
     */
    public final MutableState drones;
    /**
     * Its progress state is read once per dock, and each card gets that float as its animation
     * position.
     */
    public final StateHolder3 animationState;
    /**
     * The three callback states are not read here; they are captured by the remembered tap and
     * hold actions, and the long-press and release states go together into the hold action.
     */
    public final MutableState onDockTap;
    public final MutableState onDockLongPress;
    public final MutableState onDockRelease;

    public ChargingDocksContent(MutableState mutableState, MutableState mutableState2, List list, float f, MutableState mutableState3, StateHolder3 infiniteTransition, MutableState onDockTap, MutableState onDockLongPress, MutableState onDockRelease) {
        this.leftOwned = mutableState;
        this.rightOwned = mutableState2;
        this.docks = list;
        this.dockSpacing = f;
        this.drones = mutableState3;
        this.animationState = infiniteTransition;
        this.onDockTap = onDockTap;
        this.onDockLongPress = onDockLongPress;
        this.onDockRelease = onDockRelease;
    }

    @Override
    public final Object invoke(Object param1, Object param2, Object param3) {
        Object scope = (Object) param1;
        ComposerHandle composerHandle = (ComposerHandle) param2;
        int intValue = (Integer) param3;
        scope.getClass();
        // Bits 0 and 4 of the flags decide skipping: for example, flags 0x10 mask to 16, so
        // changed is false, and with skipBit 0 the composer may skip the body.
        boolean changed = (intValue & 0x11) != 16;
        int skipBit = intValue & 1;
        ComposerCore composer = (ComposerCore) composerHandle;
        if (composer.shouldExecute(skipBit, changed)) {
            Modifier.Companion companion = Modifier.Companion;
            Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(companion, 4.0F));
            AlignmentSpec.Companion.getClass();
            MeasurePolicy headerPolicy = RowPolicies.rowMeasurePolicy(Arrangements.Center, AlignmentSpecCompanion.CenterVertically, composer, 48);
            // The key hash, local map and materialized modifier are captured before the node
            // starts, so they can be applied to it right after creation or reuse.
            int hash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap scopeMap = composer.localMap();
            Modifier modifierComposed = ComposeUtils.materializeModifier(composer, companion);
            UiNodeFactory.Companion.getClass();
            Function0 constructor = UiNodeSlots.Constructor;
            composer.startNode();
            // On first composition a new node is built from the shared constructor; on later runs
            // the existing node is reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = UiNodeSlots.SetMeasurePolicy;
            ComposerUpdater.set(composer, setMeasurePolicy, headerPolicy);
            Function2 setLocalMap = UiNodeSlots.SetLocalMap;
            ComposerUpdater.set(composer, setLocalMap, scopeMap);
            Function2 setCompositeKeyHash = UiNodeSlots.SetCompositeKeyHash;
            // The key hash is written only when inserting or when it differs from the remembered
            // value, which avoids rewriting an unchanged node.
            if (composer.inserting || !Strings.equalsNullable(composer.rememberedValue(), hash)) {
                Narratives.setCompositeKeyHash(hash, composer, hash, setCompositeKeyHash);
            }
            Function2 setModifier = UiNodeSlots.SetModifier;
            ComposerUpdater.set(composer, setModifier, modifierComposed);
            String translated = LocalizedStringsKt.translate("g.reactor_docks");
            long color = DockPanels.AMBER;
            long sp = TextUnits.packInt(13);
            FontFamilies.Companion.getClass();
            FontWeight.Companion.getClass();
            FontWeight fontWeightBold = FontWeight2.Bold;
            long letterSpacing = TextUnits.packInt(1);
            FontFamily monospace = FontFamilies.Monospace;
            // The title is drawn amber, 13 sp, bold and monospace with letter spacing 1; the same
            // bold weight and monospace family are reused by the status line.
            TextComposables.Text(translated, null, color, sp, fontWeightBold, monospace, letterSpacing, null, null, 0L, 0, false, 0, 0, null, composer, 12782976, 0, 130834);
            Spacers.spacer(composer, androidx.compose.foundation.layout.c.r(companion, 8.0F));
            MutableState leftOwned = this.leftOwned;
            boolean leftActive = (Boolean) leftOwned.getValue();
            MutableState rightOwned = this.rightOwned;
            // Both flags true gives the synergy text; both false gives the plain two-times text;
            // exactly one true gives the hint to own both for three times. Only synergy is violet;
            // the others are amber at 0.8 alpha, all at 8 sp.
            TextComposables.Text(leftActive && ((Boolean) rightOwned.getValue()).booleanValue()
                    ? "SYNERGY ACTIVE \u00b7 3\u00d7 EACH \u00b7 UNDIVIDED"
                    : !((Boolean) leftOwned.getValue()).booleanValue() && !((Boolean) rightOwned.getValue()).booleanValue()
                    ? "2\u00d7 UNDIVIDED CHARGE \u00b7 NO SPLITTING"
                    : "2\u00d7 UNDIVIDED \u00b7 OWN BOTH \u2192 3\u00d7", null,
                    ((Boolean) leftOwned.getValue()).booleanValue() && ((Boolean) rightOwned.getValue()).booleanValue() ? DockPanels.VIOLET
                    : Color3.withAlpha(color, 0.8F), TextUnits.packInt(8), fontWeightBold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 130962);
            FormatUtils.spacer(composer, true, companion, 8.0F, composer);
            Modifier rowModifier = androidx.compose.foundation.layout.c.f(companion, 1.0F);
            // The dock row uses a fixed 10-unit gap between cards and aligns them to the top, so
            // cards of unequal height stay top-aligned.
            MeasurePolicy dockRowPolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(10.0F), AlignmentSpecCompanion.Top, composer, 6);
            int dockHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap dockScopeMap = composer.localMap();
            Modifier dockModifierComposed = ComposeUtils.materializeModifier(composer, rowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, dockRowPolicy);
            ComposerUpdater.set(composer, setLocalMap, dockScopeMap);
            if (composer.inserting || !Strings.equalsNullable(composer.rememberedValue(), dockHash)) {
                Narratives.setCompositeKeyHash(dockHash, composer, dockHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, dockModifierComposed);
            // This keyed group wraps the whole loop so the slot table can follow the cards it
            // emits; it is closed right after the loop.
            composer.startGroup(1904192732);
            List docks = this.docks;
            for (KineticDataEngine.ChargingDock dock : (List<KineticDataEngine.ChargingDock>) docks) {
                boolean unlocked = dock.isUnlocked();
                // Synergy is recomputed per dock from the current flags; every card sees the same
                // value within one run.
                boolean synergy = (Boolean) leftOwned.getValue() && (Boolean) rightOwned.getValue();
                Iterator iterator = ((List) this.drones.getValue()).iterator();
                Object candidate;
                // Linear search: the first drone whose id equals the dock's docked drone id is
                // taken; with no match the loop ends with candidate null and the card gets no
                // drone.
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (!Strings.equalsNullable(((KineticDataEngine.Drone) candidate).getId(), dock.getDockedDroneId()));
                KineticDataEngine.Drone drone = (KineticDataEngine.Drone) candidate;
                // Charge comes from the shared DockMetrics.chargeLevels map keyed by dock id; a
                // dock missing from the map shows 0.0.
                Double charge = (Double) DockMetrics.chargeLevels.get(dock.getId());
                double chargeValue = charge != null ? charge.doubleValue() : 0.0;
                float progress = ((Number) animationState.progress.getValue()).floatValue();
                Modifier cellModifier = RowWeights.weight(Modifier.Companion, 1.0F);
                // A new tap action is built only when the dock changed or the slot holds the empty
                // marker; otherwise the cached action is reused, so the card receives the same
                // instance across runs.
                boolean tapChanged = composer.changed(dock);
                Object tapAction = composer.rememberedValue();
                EmptyMarker empty = ComposerDefaults.Empty;
                rememberTap: {
                    if (!tapChanged) {
                        ComposerHandle.Companion.getClass();
                        if (tapAction != empty) {
                            break rememberTap;
                        }
                    }
                    tapAction = new DockTapAction(5, dock, this.onDockTap);
                    composer.updateRememberedValue(tapAction);
                }
                NoArgFunction onTap = (NoArgFunction) tapAction;
                // Same remember pattern for the hold action, which must come after the tap action
                // because remembered slots are read in order.
                boolean holdChanged = composer.changed(dock);
                Object holdAction = composer.rememberedValue();
                rememberHold: {
                    if (!holdChanged) {
                        ComposerHandle.Companion.getClass();
                        if (holdAction != empty) {
                            break rememberHold;
                        }
                    }
                    holdAction = new DockHoldAction(onDockLongPress, dock, this.onDockRelease);
                    composer.updateRememberedValue(holdAction);
                }
                NoArgFunction onHold = (NoArgFunction) holdAction;
                DockPanels.DockCard(dock, unlocked, synergy, drone, chargeValue, dockSpacing, progress, cellModifier, onTap, onHold, composer, 0);
            }
            composer.end(false);
            // A single dock gets an empty cell so it only takes half the row
            if (docks.size() == 1) {
                // The two branches use different group keys, so switching between one dock and any
                // other count replaces the group instead of confusing its slots.
                composer.startGroup(1904220805);
                // With exactly one dock, a weight-1 spacer shares the row with the single weight-1
                // card, leaving the card half the width.
                Spacers.spacer(composer, RowWeights.weight(Modifier.Companion, 1.0F));
            } else {
                composer.startGroup(-1108654728);
            }
            composer.end(false);
            // This closing end(true) ends the node of the dock row; the earlier end(false) calls
            // only close groups.
            composer.end(true);
        } else {
            // Skipping keeps everything emitted by the previous run in place.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
