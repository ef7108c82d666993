/*
 * Renders one row of a drone list for a given index as a Compose lambda. It reads the drone,
 * derives its status from the shared store, and builds a card modifier with background, border, a
 * layout callback, click selection and a drag pointer handler. It then emits a Box holding a
 * Column whose rows show the name, cost or countdown, an optional health bar, and the level, class
 * and fielded state. Remembered slots keep an offset state and a layout-callback action across
 * recompositions. The click and drag handlers are rebuilt only when their captured inputs change.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.text.style.TextDecoration;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Map;

public final class DroneListItem extends LambdaBase implements ComposeFunction4 {
    /**
     * Indexed directly by the row index passed to invoke.
     */
    public final ArrayList droneList;
    public final ChampionSetupViewModel store;
    public final RouteHandler onSelect;
    public final Map sectorMap;
    /**
     * A coroutine scope despite its name; only passed to the drag handler.
     */
    public final CoroutineScope dragState;
    /**
     * This state and hovered are not read here; they are only handed to the drag handler.
     */
    public final MutableState highlighted;
    public final MutableState hovered;

    public DroneListItem(ArrayList droneList, ChampionSetupViewModel store, RouteHandler onSelect, Map map, CoroutineScope coroutineScope, MutableState mutableCell, MutableState mutableCell2) {
        // The arity passed to LambdaBase matches invoke's four parameters.
        super(4);
        this.droneList = droneList;
        this.store = store;
        this.onSelect = onSelect;
        this.sectorMap = map;
        this.dragState = coroutineScope;
        this.highlighted = mutableCell;
        this.hovered = mutableCell2;
    }

    @Override
    public final Object invoke(Object rowScope, Object intIndex, Object composerArg, Object changedArg) {
        int changed;
        int dirty;
        Object itemScope = rowScope;
        int index = ((Number) intIndex).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        // Compose change flags. Mask 6 covers the row scope: if unset, the composer is asked, and
        // 4 means changed, 2 means same. Mask 48 does the same for the index, with 32 and 16.
        if ((changedFlags & 6) == 0) {
            changed = (((Composer) composer).changed(itemScope) ? 4 : 2) | changedFlags;
        } else {
            changed = changedFlags;
        }
        if ((changed & 48) == 0) {
            dirty = changed | (((Composer) composer).changed(index) ? 32 : 16);
        } else {
            dirty = changed;
        }
        // When the flags report the unchanged pattern and the composer is skipping, the whole body
        // is skipped. Returning here avoids starting the replace group.
        if ((dirty & 147) == 146) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit2.UNIT;
            }
        }
        KineticDataEngine.Drone drone = (KineticDataEngine.Drone) this.droneList.get(index);
        Composer composerImpl2 = (Composer) composer;
        composerImpl2.startReplaceGroup(-427980144);
        ChampionSetupViewModel store = this.store;
        boolean isDeployed = store.deployed.contains(drone.getId());
        Long readyAt = (Long) store.pendingList.get(drone.getId());
        // The value is milliseconds until readyAt, divided by 1000 and truncated, e.g. readyAt =
        // now + 4500 gives 4. A missing entry uses 0, which goes negative and is clamped to 0
        // below.
        int secondsLeft = (int) (((readyAt != null ? readyAt.longValue() : 0L) - System.currentTimeMillis()) / 1000.0);
        if (secondsLeft < 0) {
            secondsLeft = 0;
        }
        // A drone counts as ready only when it is deployed and no countdown remains.
        boolean isReady = isDeployed && secondsLeft == 0;
        int cost = BattleHudKt.unitWeight(DroneExtensionsKt.getProceduralType(drone));
        // Linear search of fieldedUnits by id; obj ends as null when no unit matches.
        ListIterator iterator = store.fieldedUnits.listIterator();
        Object obj;
        do {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
        } while (!((UnitInfo) obj).id.equals(drone.getId()));
        UnitInfo unitSnapshot = (UnitInfo) obj;
        boolean isLost = store.warnings.contains(drone.getId());
        Object objRememberedValue = composerImpl2.rememberedValue();
        Composer.Companion.getClass();
        Object emptyMarker5 = ComposerEmpty.EMPTY;
        // Created only on the first composition. It holds a PackedOffset starting at 0, which the
        // layout callback action writes and the drag handler receives.
        if (objRememberedValue == emptyMarker5) {
            objRememberedValue = StateFactory.mutableStateOf(new PackedOffset(0L));
            composerImpl2.updateRememberedValue(objRememberedValue);
        }
        MutableState mutableCell = (MutableState) objRememberedValue;
        Modifier.Companion modifierCompanion2 = Modifier.Companion;
        // The card uses CARD_BACKGROUND when ready and a fixed dark colour otherwise, clipped to
        // 4-unit rounded corners.
        Modifier modifier2B = androidx.compose.foundation.a.b(Arrangement2.background(androidx.compose.foundation.layout.a.m(androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0f), 4.0f, 2.0f), CornerShapes.rounded(4.0f)), isReady ? BattleHudKt.CARD_BACKGROUND : ColorConversions.colorOf(0xFF14202CL), ComposedModifierKt.NOOP);
        // Deployed drones get a 2-unit full-strength accent border; others get a 1-unit border in
        // faded accent green.
        float f = isDeployed ? 2.0f : 1.0f;
        long j = BattleHudKt.ACCENT_GREEN;
        if (!isDeployed) {
            j = isReady ? Color3.withAlpha(BattleHudKt.ACCENT_GREEN, 0.6f) : Color3.withAlpha(BattleHudKt.ACCENT_GREEN, 0.35f);
        }
        Modifier modifierBorder = CloseUtilsKt.border(modifier2B, f, j, CornerShapes.rounded(4.0f));
        Object objRememberedValue4 = composerImpl2.rememberedValue();
        if (objRememberedValue4 == emptyMarker5) {
            objRememberedValue4 = new CellSetter(mutableCell, 7);
            composerImpl2.updateRememberedValue(objRememberedValue4);
        }
        Modifier modifier2D = androidx.compose.ui.layout.a.d(modifierBorder, (CommandSender) objRememberedValue4);
        // The click action is rebuilt when the deployed flag, the store or the drone instance
        // changes; otherwise the remembered one is reused.
        boolean zChanged2 = composerImpl2.changed(isDeployed) | composerImpl2.changedInstance(this.store) | composerImpl2.changedInstance(drone);
        Object objRememberedValue2 = composerImpl2.rememberedValue();
        if (zChanged2 || objRememberedValue2 == emptyMarker5) {
            objRememberedValue2 = new DroneSelectAction(isDeployed, this.store, drone);
            composerImpl2.updateRememberedValue(objRememberedValue2);
        }
        Modifier modifier2F = androidx.compose.foundation.a.f(modifier2D, false, null, (ClickAction) objRememberedValue2, 7);
        Boolean readyKey = isReady;
        // The drag handler captures the cost, the offset state and all shared fields, so a change
        // in any of them rebuilds it.
        boolean zChanged3 = composerImpl2.changed(isReady) | composerImpl2.changed(this.onSelect) | composerImpl2.changedInstance(drone) | composerImpl2.changedInstance(this.sectorMap) | composerImpl2.changedInstance(this.store) | composerImpl2.changed(cost) | composerImpl2.changedInstance(this.dragState);
        Object objRememberedValue3 = composerImpl2.rememberedValue();
        if (zChanged3 || objRememberedValue3 == emptyMarker5) {
            objRememberedValue3 = new DroneDragAction(isReady, this.onSelect, drone, mutableCell, this.highlighted, this.hovered, this.sectorMap, this.store, cost, this.dragState);
            composerImpl2.updateRememberedValue(objRememberedValue3);
        }
        PointerInputEventHandler handler = (PointerInputEventHandler) objRememberedValue3;
        // Keying on the drone and the ready flag restarts pointer input when either changes, so
        // the handler never sees stale readiness.
        Modifier modifierInvoke = PointerInputs.pointerInputKeys(modifier2F, new Object[]{drone, readyKey}, handler);
        Modifier modifier2L = androidx.compose.foundation.layout.a.l(modifierInvoke, 6.0f);
        LongCombiner.Companion.getClass();
        MeasurePolicy boxMeasurePolicyBoxMeasure = BoxLayout2.boxMeasure(Alignment.TOP_START, false);
        int currentHash = CompositeHash.currentHash(composerImpl2);
        CompositionLocalMap immutableHashMapCurrentCompositionLocalMap = composerImpl2.getCurrentCompositionLocalMap();
        Modifier modifier2Materialize = ComposedModifierKt.materialize(composerImpl2, modifier2L);
        ComposeNodeCompanion.Companion.getClass();
        Function0 fallbackProvider = ComposeNodeSlots.CONSTRUCTOR;
        // Each layout node is emitted the same way. A node is created on insertion or reused
        // otherwise, then given its measure policy and composition locals. The composite key hash
        // is written only when inserting or when it differs from the remembered one. The modifier
        // is set last.
        composerImpl2.startReusableNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        Function2 nodeSetter = ComposeNodeSlots.SET_MEASURE_POLICY;
        ComposerUpdater.set(composerImpl2, nodeSetter, boxMeasurePolicyBoxMeasure);
        Function2 nodeSetter2 = ComposeNodeSlots.SET_RESOLVED_COMPOSITION_LOCALS;
        ComposerUpdater.set(composerImpl2, nodeSetter2, immutableHashMapCurrentCompositionLocalMap);
        Function2 nodeSetter3 = ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
        if (composerImpl2.getInserting() || !ObjectEquality.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(currentHash))) {
            Narratives.updateNode(currentHash, composerImpl2, currentHash, nodeSetter3);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SET_MODIFIER, modifier2Materialize);
        MeasurePolicy columnPolicy = ColumnLayout.columnPolicy(Arrangement2.TOP, Alignment.START, composerImpl2, 0);
        int currentHashColumn = CompositeHash.currentHash(composerImpl2);
        CompositionLocalMap columnLocalMap = composerImpl2.getCurrentCompositionLocalMap();
        Modifier columnModifier = ComposedModifierKt.materialize(composerImpl2, modifierCompanion2);
        composerImpl2.startReusableNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        ComposerUpdater.set(composerImpl2, nodeSetter, columnPolicy);
        ComposerUpdater.set(composerImpl2, nodeSetter2, columnLocalMap);
        if (composerImpl2.getInserting() || !ObjectEquality.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(currentHashColumn))) {
            Narratives.updateNode(currentHashColumn, composerImpl2, currentHashColumn, nodeSetter3);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SET_MODIFIER, columnModifier);
        Modifier modifier2F2 = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0f);
        MeasurePolicy columnPolicyRowPolicy = BoxLayoutFactory.rowPolicy(Arrangement2.START, Alignment.CENTER_VERTICAL, composerImpl2, 54);
        int currentHash2 = CompositeHash.currentHash(composerImpl2);
        CompositionLocalMap immutableHashMapCurrentCompositionLocalMap2 = composerImpl2.getCurrentCompositionLocalMap();
        Modifier modifier2Materialize2 = ComposedModifierKt.materialize(composerImpl2, modifier2F2);
        composerImpl2.startReusableNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        ComposerUpdater.set(composerImpl2, nodeSetter, columnPolicyRowPolicy);
        ComposerUpdater.set(composerImpl2, nodeSetter2, immutableHashMapCurrentCompositionLocalMap2);
        if (composerImpl2.getInserting() || !ObjectEquality.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(currentHash2))) {
            Narratives.updateNode(currentHash2, composerImpl2, currentHash2, nodeSetter3);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SET_MODIFIER, modifier2Materialize2);
        // The label is the type icon, a space and the drone name in both branches.
        String strConcat = isLost ? Narratives.concat("", BattleHudKt.unitIcon(DroneExtensionsKt.getProceduralType(drone)), " ", drone.getName()) : (isDeployed ? "" : "") + BattleHudKt.unitIcon(DroneExtensionsKt.getProceduralType(drone)) + " " + drone.getName();
        long jColorOf;
        // Lost drones use one fixed colour, ready drones use shadowColor, and all others a light
        // fixed colour. Lost drones are also struck through.
        if (isLost) {
            jColorOf = ColorConversions.colorOf(4286204496L);
        } else if (isReady) {
            Color3.Companion.getClass();
            jColorOf = Color3.shadowColor;
        } else {
            jColorOf = ColorConversions.colorOf(0xFFC8D8E8L);
        }
        long jSp = ResultKt.sp(9);
        FontFamily contentColor = BattleHudKt.HUD_FONT;
        FontWeight.Companion.getClass();
        FontWeight fontWeight2 = FontWeight2.BOLD;
        TextDecoration fontFeatureSettings;
        if (isLost) {
            TextDecoration.Companion.getClass();
            fontFeatureSettings = TextDecoration.Companion.getLineThrough();
        } else {
            fontFeatureSettings = null;
        }
        TextKt.Text(strConcat, null, jColorOf, jSp, fontWeight2, contentColor, 0L, fontFeatureSettings, null, 0L, 0, false, 0, 0, null, composerImpl2, 1772544, 0, 130706);
        // The text shows LOST when lost, the countdown seconds while cooling down, and the cost
        // otherwise. It is red for lost or cooling down and cyan otherwise.
        TextKt.Text(isLost ? "LOST" : secondsLeft > 0 ? FormatUtil.formatInt(secondsLeft, "") : FormatUtil.formatInt(cost, ""), null, (isLost || secondsLeft > 0) ? BattleHudKt.ACCENT_RED : BattleHudKt.ACCENT_CYAN, ResultKt.sp(8), null, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 1575936, 0, 130994);
        FileNamesKt.divider(composerImpl2, true, modifierCompanion2, 2.0f, composerImpl2);
        // Fielded drones get a bar of value / maxValue clamped to 0..1, e.g. 30 of 120 gives 0.25.
        // The two group keys let the composer tell rows with and without the bar apart.
        if (unitSnapshot != null) {
            composerImpl2.startReplaceGroup(-1355629137);
            BattleHudKt.miniBar(MathUtil.clamp((float) (unitSnapshot.value / unitSnapshot.maxValue), 0.0f, 1.0f), BattleHudKt.ACCENT_RED, composerImpl2, 48);
            MathUtil.spacer(composerImpl2, androidx.compose.foundation.layout.c.h(modifierCompanion2, 2.0f));
        } else {
            composerImpl2.startReplaceGroup(-1430737890);
        }
        composerImpl2.endReplaceGroup();
        Modifier modifier2F3 = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0f);
        MeasurePolicy columnPolicyRowPolicy2 = BoxLayoutFactory.rowPolicy(Arrangement2.START, Alignment.TOP_VERTICAL, composerImpl2, 6);
        int currentHash3 = CompositeHash.currentHash(composerImpl2);
        CompositionLocalMap immutableHashMapCurrentCompositionLocalMap3 = composerImpl2.getCurrentCompositionLocalMap();
        Modifier modifier2Materialize3 = ComposedModifierKt.materialize(composerImpl2, modifier2F3);
        composerImpl2.startReusableNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        ComposerUpdater.set(composerImpl2, nodeSetter, columnPolicyRowPolicy2);
        ComposerUpdater.set(composerImpl2, nodeSetter2, immutableHashMapCurrentCompositionLocalMap3);
        if (composerImpl2.getInserting() || !ObjectEquality.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(currentHash3))) {
            Narratives.updateNode(currentHash3, composerImpl2, currentHash3, nodeSetter3);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SET_MODIFIER, modifier2Materialize3);
        TextKt.Text(drone.getCubeLevel() + " [" + DroneExtensionsKt.getCombatClass(drone) + "]", null, BattleHudKt.ACCENT_AMBER, ResultKt.sp(7), fontWeight2, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 1772928, 0, 130962);
        // Fielded drones show a fielded marker in green; others show a drag hint in a fixed
        // colour.
        TextKt.Text(unitSnapshot != null ? "⚔ FIELDED" : "DRAG → SECTOR", null, unitSnapshot != null ? BattleHudKt.ACCENT_GREEN : ColorConversions.colorOf(4287341752L), ResultKt.sp(7), FontWeight2.REGULAR, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 1772544, 0, 130962);
        composerImpl2.endNode();
        composerImpl2.endNode();
        composerImpl2.endNode();
        // Closes the replace group opened before the status was computed.
        composerImpl2.endReplaceGroup();
        return Unit2.UNIT;
    }
}
