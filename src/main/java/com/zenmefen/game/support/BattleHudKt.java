/*
 * Draws the in-match HUD with Jetpack Compose by calling the Composer directly rather than through
 * composable syntax. battleHud is the entry point: it shows only the match-end overlay when a
 * result message is present, otherwise it builds header rows, a sector grid beside a unit column,
 * and a series of conditional overlays inside one root node. Every composable here uses the same
 * frame: open a restart group, fold per-argument change bits into a mask, run the body or skip to
 * the group end, then register an object that calls the function again with its original
 * arguments. Dialog flags, the selected tab and the drag position are remembered MutableState
 * objects created in battleHud and captured by remembered click handlers, so they survive
 * recomposition. Callers pass precomputed flag bits to the child composables so that arguments
 * already known to be settled are not checked again.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.KineticDataEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members and is abstract, so it cannot be instantiated itself; every composable
 * here receives its Composer and flag bits explicitly as the last two parameters.
 */
public abstract class BattleHudKt {

    /**
     * Palette constants built once at class load by ColorValues.fromArgb from packed ARGB longs.
     * The composables below reuse these and derive tinted variants with ColorOps.withAlpha rather
     * than declaring further named colours.
     */
    public static final long ACCENT_GREEN = ColorValues.fromArgb(4278255496L);
    public static final long ACCENT_CYAN = ColorValues.fromArgb(4278251263L);
    public static final long ACCENT_RED = ColorValues.fromArgb(4294914901L);
    public static final long ACCENT_AMBER = ColorValues.fromArgb(4294946848L);
    /**
     * The two background longs fill the outer panel and the inner cards (stats strip, mode
     * buttons, unit lists). Being primitives, they are passed by value into each modifier call.
     */
    public static final long PANEL_BACKGROUND = ColorValues.fromArgb(2148275228L);
    public static final long CARD_BACKGROUND = ColorValues.fromArgb(2283086382L);
    /**
     * Assigned in the static initializer from FontFamilies.standard. Class initialization finishes
     * before any static method here runs, so every text call below sees a set font.
     */
    public static final FontFamily HUD_FONT;

    static {
        HUD_FONT = FontFamilies.standard;
    }

    /**
     * A small chip: a rounded, tinted box with a bold centred label, used for the three chips in
     * the action row. The modifier comes from the caller, and each call site passes a row weight
     * through it.
     */
    public static final void hudChip(String label, long color, Modifier modifier, Callback0 onClick,
            Composer composerHandle, int flags) {
        Composer composer = composerHandle;
        // The integer is this group's key in the slot table. It must stay the same between passes,
        // or the composer treats the chip as new content and inserts it again instead of updating
        // it.
        composer.startRestartGroup(1278104090);
        // Each parameter owns three bits of the mask: label bits 1 to 3, color bits 4 to 6,
        // modifier bits 7 to 9, onClick bits 10 to 12. A changed argument sets the higher bit of
        // its lower pair (4, 32, 256, 2048) and an unchanged one sets the lower bit (2, 16, 128,
        // 1024).
        int dirty = flags | (composer.changed(label) ? 4 : 2);
        // color is compared only when the caller left bits 4 and 5 clear. battleHud passes 48 for
        // the amber and red chips, so for those chips changed(color) is not called and the 16
        // inside 48 counts as unchanged.
        int changes = ((flags & 0x30) == 0 ? dirty | (composer.changed(color) ? 32 : 16) : dirty)
                | (composer.changed(modifier) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
        // 0x493 keeps bit 0 plus the unchanged bit of each field, whose sum is 1170. The body is
        // skipped only when all four fields read unchanged, bit 0 is clear and the composer allows
        // skipping. Example: a new label gives 4 instead of 2, the masked value is 1168, and the
        // chip is redrawn.
        if ((changes & 0x493) != 1170 || !composer.getSkipping()) {
            // The caller's modifier is clipped to a 4-unit rounded shape, passed to a.b with the
            // chip colour at 14% alpha and RECTANGLE, and then framed by a 1-wide border in the
            // same colour at 55% alpha. The tint therefore always follows the label colour.
            Modifier framed = BorderModifiers.border(androidx.compose.foundation.a.b(LayoutHelpers.clip(modifier,
                    CornerShapes.rounded(4.0F)), ColorOps.withAlpha(color, 0.14F), ComposeInternals.RECTANGLE), 1.0F,
                    ColorOps.withAlpha(color, 0.55F), CornerShapes.rounded(4.0F));
            // 0x1c00 is onClick's field. Equality with 2048 means changedInstance reported a new
            // callback, and only then is the remembered wrapper replaced. Otherwise the wrapper
            // kept from the previous pass is reused, so the modifier chain stays equal and needs
            // no re-apply.
            boolean callbackChanged = (changes & 0x1c00) == 2048;
            // Remembered slots are positional: rememberedValue returns whatever was stored at this
            // point last time, or RememberedEmpty.EMPTY on the first pass. The sequence of
            // remember reads must therefore be identical on every pass through this branch.
            Object clickHandler = composer.rememberedValue();
            if (callbackChanged || clickHandler == RememberedEmpty.EMPTY) {
                // The first constructor argument selects a variant. The same class is built with
                // 4, 5, 7 and 8 at other call sites in this class, so the number must stay tied to
                // this call.
                clickHandler = new ActionWrapper(6, (ClickAction) onClick);
                composer.updateRememberedValue(clickHandler);
            }
            Modifier clickable = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(framed, false,
                    null, (Callback0) clickHandler, 7), 0.0F, 7.0F, 1);
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(AlignmentValues.CENTER, false);
            // Node emission follows a fixed sequence: take the composite hash and current local
            // map, materialize the modifier, start a reusable node, and then either create it on
            // first insertion or reuse the existing one. The setters then apply the policy, the
            // locals, the hash and the modifier, and endNode closes the node. Every start needs
            // its endNode, or the following content attaches to the wrong parent.
            int hash = CompositeHash.of(composer);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeInternals.materialize(composer, clickable);
            Function0 constructor = NodeSlots.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUtil.apply(composer, NodeSlots.SET_MEASURE_POLICY, boxPolicy);
            ComposeUtil.apply(composer, NodeSlots.SET_LOCAL_MAP, locals);
            Function2 setHash = NodeSlots.SET_COMPOSITE_HASH;
            // The hash setter runs on insertion, or when the value stored at this slot differs
            // from the new hash. Otherwise the node keeps the hash it already holds.
            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), hash)) {
                HashUpdater.update(hash, composer, hash, setHash);
            }
            ComposeUtil.apply(composer, NodeSlots.SET_MODIFIER, materialized);
            long fontSize = TextUnits.sp(9);
            // The flag argument maps the chip's bits onto the text call: changes & 0xe forwards
            // the label field to the text's first parameter, and changes << 3 & 0x380 moves the
            // colour field from bits 4 to 6 up to bits 7 to 9, because colour is the third text
            // parameter. Example: an unchanged colour (16) becomes 128.
            TextComponent.text(label, null, color, fontSize, FontWeights.BOLD, HUD_FONT, 0L, null, null, 0L, 0, false, 0,
                    0, null, composer, changes & 0xe | 0x1b0c00 | changes << 3 & 0x380, 0, 130962);
            composer.endNode();
        } else {
            // When skipping, the composer keeps everything recorded inside this group, including
            // the child node and the remembered click wrapper, untouched.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the group needs restarting. Otherwise the
        // scope is given an object that calls hudChip again with these exact arguments.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The recompose object stores the original flags, not the merged changes, so a restart
            // computes the change bits again from fresh comparisons.
            scope.updateScope(new HudChipRecompose(label, color, modifier, onClick, flags));
        }
    }

    /**
     * Full match HUD. When viewModel.selectedSquad is set, only the end overlay is shown. Otherwise
     * it draws a top bar, score strip, view-mode row, action chips, a sector grid beside a unit
     * column, and then overlays stacked inside the root box: toast, aim button, target picker,
     * menu, drag ghost and leave dialog.
     */
    public static final void battleHud(ChampionSetupViewModel viewModel, ClickAction onDeploy, ClickAction onSendToBattle,
            ClickAction onDeploySupport, Composer composerHandle, int flags) {
        // These locals are read from the view model before the group opens, so they are taken on
        // every call, even when the body is later skipped.
        Object rowStart = LayoutHelpers.ROW_START;
        State simReady = viewModel.isReady;
        ActionQueue fielded = viewModel.fieldedUnits;
        Object columnTop = LayoutHelpers.COLUMN_TOP;
        Composer composer = composerHandle;
        composer.startRestartGroup(-484017078);
        // All four parameters are compared by identity with changedInstance. Caller flags are
        // OR-ed in unchecked, so they can only add bits and never clear them.
        int changes = flags | (composer.changedInstance(viewModel) ? 4 : 2) | (composer.changedInstance(onDeploy) ? 32 : 16)
                | (composer.changedInstance(onSendToBattle) ? 256 : 128)
                | (composer.changedInstance(onDeploySupport) ? 2048 : 1024);
        ScopeUpdateScope scope;
        DeploymentInvoker recompose;
        // Both exits leave this labelled block with scope and recompose assigned, and break outer
        // jumps to the single updateScope call at the end. DeploymentInvoker's last argument is 0
        // for the match-end path and 1 for the normal path.
        outer: {
            if ((changes & 0x493) != 1170 || !composer.getSkipping()) {
                // The first remembered slot of the body is a CoroutineScope created once by
                // EffectHelpers.rememberScope. The same instance is then handed to the mode,
                // pause, forfeit, sector, camera, picker and menu handlers, which key their own
                // remembering on it.
                Object scopeValue = composer.rememberedValue();
                Object empty = RememberedEmpty.EMPTY;
                if (scopeValue == empty) {
                    scopeValue = EffectHelpers.rememberScope(composer);
                    composer.updateRememberedValue(scopeValue);
                }
                CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
                // When selectedSquad holds text, only the match-end overlay is emitted. None of
                // the remembered states below are read or created on that pass.
                if ((String) viewModel.selectedSquad.getValue() != null) {
                    composer.startReplaceGroup(-1147277691);
                    String endMessage = (String) viewModel.selectedSquad.getValue();
                    // getClass on the value read a second time throws NullPointerException if the
                    // state became null between the two reads.
                    endMessage.getClass();
                    // Flag mapping for battleEndOverlay: onDeploySupport's field (bits 10 to 12)
                    // shifted right by 6 lands on onFinish's bits 4 to 6, and onDeploy's bits 4 to
                    // 6 shifted left by 3 land on onExit's bits 7 to 9. Example: a changed
                    // onDeploySupport (2048) becomes 32. The title bits stay zero, so the overlay
                    // compares the title itself.
                    battleEndOverlay(endMessage, onDeploySupport, onDeploy, composer,
                            changes >> 6 & 0x70 | changes << 3 & 0x380);
                    composer.endReplaceGroup();
                    // The restart group closes here on this early path. If the composer returns a
                    // scope, variant 0 is prepared and the block is left; with no scope the method
                    // returns immediately.
                    scope = composer.endRestartGroup();
                    if (scope != null) {
                        recompose = new DeploymentInvoker(viewModel, onDeploy, onSendToBattle, onDeploySupport, flags, 0);
                        break outer;
                    }
                    return;
                }
                // An empty replace group with its own key marks the normal branch. Moving between
                // the match-end branch and this one swaps groups, so the composer discards rather
                // than reuses the other branch's slots.
                composer.startReplaceGroup(-1149716616);
                composer.endReplaceGroup();
                // From here, every HUD-local state is remembered in a fixed order. A new
                // remembered value must be added unconditionally at one position, or be placed
                // inside its own replace group, so that later slots stay aligned.
                Object boundsValue = composer.rememberedValue();
                if (boundsValue == empty) {
                    // A snapshot map shared by the per-sector PositionCallback instances in the
                    // grid and by squadAssignmentSection. It is created once and passed by
                    // reference to both.
                    boundsValue = StateFactory.stateMap();
                    composer.updateRememberedValue(boundsValue);
                }
                SnapshotStateMap sectorBounds = (SnapshotStateMap) boundsValue;
                Object draggedValue = composer.rememberedValue();
                if (draggedValue == empty) {
                    // Holds a KineticDataEngine.Drone or null. It is captured by
                    // ReserveAssignCallback, and the two drag overlays near the end render only
                    // while it is non-null.
                    draggedValue = StateFactory.state(null);
                    composer.updateRememberedValue(draggedValue);
                }
                MutableState draggedDrone = (MutableState) draggedValue;
                Object positionValue = composer.rememberedValue();
                if (positionValue == empty) {
                    // Drag position and drag origin both start at PackedOffset(0L).
                    // ReserveAssignCallback captures both, the canvas overlay reads both, and the
                    // ghost box reads the position alone.
                    positionValue = StateFactory.state(new PackedOffset(0L));
                    composer.updateRememberedValue(positionValue);
                }
                MutableState dragPosition = (MutableState) positionValue;
                Object originValue = composer.rememberedValue();
                if (originValue == empty) {
                    originValue = StateFactory.state(new PackedOffset(0L));
                    composer.updateRememberedValue(originValue);
                }
                MutableState dragOrigin = (MutableState) originValue;
                Object menuValue = composer.rememberedValue();
                if (menuValue == empty) {
                    // Starts false. MenuToggleAction, the scrim's StateToggle and three menu
                    // actions all capture this one state object.
                    menuValue = StateFactory.state(Boolean.FALSE);
                    composer.updateRememberedValue(menuValue);
                }
                MutableState menuOpen = (MutableState) menuValue;
                Object forfeitValue = composer.rememberedValue();
                if (forfeitValue == empty) {
                    // Chooses the confirm wording for both the forfeit chip and the forfeit menu
                    // item. It is captured by MenuToggleAction, the chip's ConfirmAction and
                    // FocusAction, so all three see the same flag.
                    forfeitValue = StateFactory.state(Boolean.FALSE);
                    composer.updateRememberedValue(forfeitValue);
                }
                MutableState forfeitArmed = (MutableState) forfeitValue;
                Object leaveValue = composer.rememberedValue();
                if (leaveValue == empty) {
                    // Drives the leave dialog through isLeaveDialogVisible. BackPressAction, the
                    // scrim toggle, the resume button and the leave button all capture it.
                    leaveValue = StateFactory.state(Boolean.FALSE);
                    composer.updateRememberedValue(leaveValue);
                }
                MutableState leaveDialogOpen = (MutableState) leaveValue;
                Object tabValue = composer.rememberedValue();
                // The initial tab is computed only while this slot is empty. Later changes to
                // fieldedUnits do not move the tab; for example, fielding the first unit while the
                // reserve tab is shown leaves the reserve tab selected.
                if (tabValue == empty) {
                    // Start on the reserve tab when nothing is fielded yet.
                    tabValue = StateFactory.state(fielded.isEmpty() ? 1 : 0);
                    composer.updateRememberedValue(tabValue);
                }
                MutableState unitTab = (MutableState) tabValue;
                Object modeValue = composer.rememberedValue();
                if (modeValue == empty) {
                    // Index into the three view-mode labels: 0, 1 or 2. Read through
                    // selectedViewMode and changed by ViewModeSelectAction.
                    modeValue = StateFactory.state(0);
                    composer.updateRememberedValue(modeValue);
                }
                MutableState viewMode = (MutableState) modeValue;
                Object pickerValue = composer.rememberedValue();
                if (pickerValue == empty) {
                    // Read through isTargetPickerVisible. It is captured by the aim button's
                    // toggle, by DragHandler, by the scrim and close toggles, and by the picker's
                    // per-contact actions.
                    pickerValue = StateFactory.state(Boolean.FALSE);
                    composer.updateRememberedValue(pickerValue);
                }
                MutableState targetPickerOpen = (MutableState) pickerValue;
                Object toastValue = composer.rememberedValue();
                if (toastValue == empty) {
                    // null means no toast is shown. HudUnitAction and HudCameraAction receive this
                    // state and can set a message.
                    toastValue = StateFactory.state(null);
                    composer.updateRememberedValue(toastValue);
                }
                MutableState toastMessage = (MutableState) toastValue;
                // The toast is read here so that this pass depends on it; the value is then passed
                // as the key of the effect below.
                String toast = (String) toastMessage.getValue();
                Object toastEffect = composer.rememberedValue();
                if (toastEffect == empty) {
                    // ClearToastEffect is created once without keys and receives the toast state.
                    // EffectHelpers.launchedEffect is given the current toast text as its key, so
                    // each distinct message gives the effect a new key.
                    toastEffect = new ClearToastEffect(toastMessage, null, 0);
                    composer.updateRememberedValue(toastEffect);
                }
                EffectHelpers.launchedEffect(composer, (Function2) toastEffect, toast);
                // Reads the Android Context from LocalContext; here it is used only to open the
                // preferences below.
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                Object opacityValue = composer.rememberedValue();
                if (opacityValue == empty) {
                    // The preference is read only while this slot is empty, so a change to
                    // hud_opacity is picked up only when the HUD enters composition again.
                    // SharedPreferences returns 0.5 when the key is absent.
                    opacityValue = context.getSharedPreferences("skirmish_prefs", 0).getFloat("hud_opacity", 0.5F);
                    composer.updateRememberedValue(opacityValue);
                }
                ((Number) opacityValue).floatValue();
                Modifier.Companion modifierCompanion = Modifier.Companion;
                Modifier rootModifier = androidx.compose.foundation.layout.c.e(modifierCompanion);
                androidx.compose.ui.Alignment topStart = AlignmentValues.TOP_START;
                MeasurePolicy rootPolicy = BoxLayout.measurePolicy(topStart, false);
                int rootHash = CompositeHash.of(composer);
                CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
                Modifier rootMaterialized = ComposeInternals.materialize(composer, rootModifier);
                // The root node: LocalizedText.backdrop is its first child, the main panel its
                // second, and every overlay after the panel is also a direct child of this node.
                Function0 rootConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(rootConstructor);
                } else {
                    composer.useNode();
                }
                Function2 rootSetHash = ComposeShortcuts.applyBoxPolicy(composer, rootPolicy, composer, rootLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), rootHash)) {
                    HashUpdater.update(rootHash, composer, rootHash, rootSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), rootMaterialized);
                LocalizedText.backdrop(null, composer, 0, 1);
                // The main panel is a column with PANEL_BACKGROUND passed to a.c, then wrapped by
                // layout a.m with 14 and 12. It holds every row down to the body and is closed
                // together with the body and the unit column.
                Modifier panelModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.c(
                        androidx.compose.foundation.layout.c.e(modifierCompanion), PANEL_BACKGROUND), 14.0F, 12.0F);
                Object start = AlignmentValues.START;
                MeasurePolicy panelPolicy = ColumnLayout.policy(columnTop, start, composer, 0);
                int panelHash = CompositeHash.of(composer);
                CompositionLocalMap panelLocals = composer.getCurrentCompositionLocalMap();
                Modifier panelMaterialized = ComposeInternals.materialize(composer, panelModifier);
                Function0 panelConstructor = NodeSlots.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(panelConstructor);
                } else {
                    composer.useNode();
                }
                Function2 panelSetHash = ComposeShortcuts.applyColumnPolicy(composer, panelPolicy, composer, panelLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), panelHash)) {
                    HashUpdater.update(panelHash, composer, panelHash, panelSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), panelMaterialized);
                Modifier topRowModifier = androidx.compose.foundation.layout.c.g(modifierCompanion);
                Arrangement.HorizontalOrVertical spaceBetween = LayoutHelpers.SPACE_BETWEEN;
                Object centerVertically = AlignmentValues.CENTER_VERTICALLY;
                // Top row with SPACE_BETWEEN and vertical centring: the back label, then the
                // weighted status text, then the controls row.
                MeasurePolicy topRowPolicy = RowLayout.policy(spaceBetween, centerVertically, composer, 54);
                int topRowHash = CompositeHash.of(composer);
                CompositionLocalMap topRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier topRowMaterialized = ComposeInternals.materialize(composer, topRowModifier);
                Function0 topRowConstructor = NodeSlots.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(topRowConstructor);
                } else {
                    composer.useNode();
                }
                Function2 topRowSetHash = ComposeShortcuts.applyRowPolicy(composer, topRowPolicy, composer, topRowLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), topRowHash)) {
                    HashUpdater.update(topRowHash, composer, topRowHash, topRowSetHash);
                }
                // setModifierAndGetText stands in for the usual modifier-apply step of the top
                // row, and also returns the localized back label for key "g.back".
                String backLabel = ComposeShortcuts.setModifierAndGetText(composer, topRowMaterialized, "g.back");
                long backSize = TextUnits.sp(12);
                FontWeight backWeight = FontWeightCompanion.bold();
                boolean viewModelChanged = composer.changedInstance(viewModel);
                int onDeployBits = changes & 0x70;
                // onDeployBits equal to 32 means onDeploy's field reported a change. Together with
                // a new viewModel identity, either rebuilds BackPressAction. The same bits are
                // reused later for the leave button's action.
                boolean backChanged = viewModelChanged | onDeployBits == 32;
                Object backAction = composer.rememberedValue();
                if (backChanged || backAction == empty) {
                    // BackPressAction captures the view model, onDeploy and the leave-dialog
                    // state, with trailing variant 1.
                    backAction = new BackPressAction(viewModel, onDeploy, leaveDialogOpen, 1);
                    composer.updateRememberedValue(backAction);
                }
                Modifier backModifier = androidx.compose.foundation.a.f(modifierCompanion, false, null,
                        (Callback0) backAction, 7);
                TextComponent.text(backLabel, backModifier, ACCENT_GREEN, backSize, backWeight, HUD_FONT, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 1772928, 0, 130960);
                // Priority is reinforcing first, then paused, then the default deck label.
                // Example: reinforcing with getCountdownSeconds() = 7 reads "REINFORCE 7s" even if
                // the match is paused.
                String status = viewModel.isCounting()
                        ? ComposeShortcuts.concat("\u23f1 REINFORCE ", viewModel.getCountdownSeconds(), "s")
                        : viewModel.isPaused() ? "\u23f8 PAUSED" : "CHALLENGER DECK";
                boolean reinforcing = viewModel.isCounting();
                // Amber covers both the reinforcing state and the paused state, green covers only
                // the default. Example: paused and not counting gives the paused label in amber.
                long statusColor = !reinforcing && !viewModel.isPaused() ? ACCENT_GREEN : ACCENT_AMBER;
                long statusSize = TextUnits.sp(12);
                FontWeight statusWeight = FontWeightCompanion.bold();
                long statusSpacing = TextUnits.sp(1);
                Modifier statusWeightModifier = RowWeights.weight(modifierCompanion, 1.0F);
                // The status text gets weight 1.0, so it takes whatever width the back label and
                // the controls row leave, and long labels are cut with TextOverflows.ellipsis().
                TextComponent.text(status, androidx.compose.foundation.layout.a.n(statusWeightModifier, 6.0F, 0.0F, 2),
                        statusColor, statusSize, statusWeight, HUD_FONT, statusSpacing, null, TextOverflows.ellipsis(), 0L,
                        2, false, 1, 0, null, composer, 14355456, 3120, 120080);
                MeasurePolicy controlsPolicy = RowLayout.policy(rowStart, centerVertically, composer, 48);
                int controlsHash = CompositeHash.of(composer);
                CompositionLocalMap controlsLocals = composer.getCurrentCompositionLocalMap();
                Modifier controlsMaterialized = ComposeInternals.materialize(composer, modifierCompanion);
                Function0 controlsConstructor = NodeSlots.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(controlsConstructor);
                } else {
                    composer.useNode();
                }
                Function2 controlsSetHash = ComposeShortcuts.applyRowPolicy(composer, controlsPolicy, composer,
                        controlsLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), controlsHash)) {
                    HashUpdater.update(controlsHash, composer, controlsHash, controlsSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), controlsMaterialized);
                // Reading simReady's value subscribes this pass to it, so a change of sim
                // readiness reruns the body.
                boolean ready = (Boolean) simReady.getValue();
                boolean noUnits = fielded.isEmpty();
                // Three cases: not ready gives NO SIM whatever the units; ready with units gives
                // ENGAGE; ready with no units gives ENTER (EMPTY). The background below follows
                // the same cases.
                String engageLabel = !ready ? "\u2694 NO SIM" : !noUnits ? "\u2694 ENGAGE" : "\u2694 ENTER (EMPTY)";
                long engageTextColor = ColorValues.fromArgb(!ready ? 4284119650L : 4278457355L);
                long engageSize = TextUnits.sp(11);
                FontWeight engageWeight = FontWeightCompanion.bold();
                long engageSpacing = TextUnits.sp(1);
                Modifier engageClip = LayoutHelpers.clip(modifierCompanion, CornerShapes.rounded(5.0F));
                long engageBackground;
                if (!ready) {
                    engageBackground = ColorValues.fromArgbInt(872415231);
                } else {
                    // Once the sim is ready, green marks a fielded army and amber an empty one;
                    // the not-ready case uses its own fixed int colour.
                    engageBackground = !noUnits ? ACCENT_GREEN : ACCENT_AMBER;
                }
                Modifier engageFill = androidx.compose.foundation.a.c(engageClip, engageBackground);
                Modifier engageClick;
                // Only a ready sim gets a click handler. The two replace groups have different
                // keys, so the remembered ActionWrapper lives only in the ready group and is
                // dropped when the sim stops being ready.
                if (ready) {
                    composer.startReplaceGroup(1303876329);
                    // 0x380 is onSendToBattle's field, and 256 means that callback changed, which
                    // forces a new ActionWrapper with variant 4.
                    boolean sendChanged = (changes & 0x380) == 256;
                    Object engageAction = composer.rememberedValue();
                    if (sendChanged || engageAction == empty) {
                        engageAction = new ActionWrapper(4, (ClickAction) onSendToBattle);
                        composer.updateRememberedValue(engageAction);
                    }
                    engageClick = androidx.compose.foundation.a.f(modifierCompanion, false, null, (Callback0) engageAction, 7);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1303877366);
                    composer.endReplaceGroup();
                    engageClick = modifierCompanion;
                }
                // The fill comes first and the click modifier second. In the not-ready case the
                // click part is Modifier.Companion, which then adds nothing to the chain.
                Modifier engageModifier = androidx.compose.foundation.layout.a.m(engageFill.then(engageClick), 10.0F, 5.0F);
                TextComponent.text(engageLabel, engageModifier, engageTextColor, engageSize, engageWeight, HUD_FONT,
                        engageSpacing, null, null, 0L, 0, false, 0, 0, null, composer, 14355456, 0, 130832);
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.r(modifierCompanion, 10.0F));
                // HudFunction(11) is remembered without keys, so the same factory instance reaches
                // viewinterop.a.a on every pass together with a 26-unit size from c.n.
                Object factoryValue = composer.rememberedValue();
                if (factoryValue == empty) {
                    factoryValue = new HudFunction(11);
                    composer.updateRememberedValue(factoryValue);
                }
                Callback1 viewFactory = (Callback1) factoryValue;
                Modifier viewSize = androidx.compose.foundation.layout.c.n(modifierCompanion, 26.0F);
                androidx.compose.ui.viewinterop.a.a(viewFactory, viewSize, null, composer, 54, 4);
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.r(modifierCompanion, 10.0F));
                // The sim indicator reads simReady twice more, once for the marker and once for
                // its colour: green when ready, gray when not.
                String simDot = ((Boolean) simReady.getValue()).booleanValue() ? "\u25cf" : "\u25cb";
                long simDotColor;
                if ((Boolean) simReady.getValue()) {
                    simDotColor = ACCENT_GREEN;
                } else {
                    simDotColor = ColorPresets.gray();
                }
                long simDotSize = TextUnits.sp(13);
                TextComponent.text(simDot, null, simDotColor, simDotSize, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 3072, 0, 131058);
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.r(modifierCompanion, 10.0F));
                long menuSize = TextUnits.sp(18);
                FontWeight menuWeight = FontWeightCompanion.bold();
                // MenuToggleAction holds only two remembered states, and those are stable objects,
                // so it is remembered without keys and never rebuilt.
                Object menuToggle = composer.rememberedValue();
                if (menuToggle == empty) {
                    menuToggle = new MenuToggleAction(menuOpen, forfeitArmed, 0);
                    composer.updateRememberedValue(menuToggle);
                }
                Modifier menuModifier = androidx.compose.foundation.a.f(modifierCompanion, false, null,
                        (Callback0) menuToggle, 7);
                TextComponent.text("\u2630", menuModifier, ACCENT_CYAN, menuSize, menuWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 200070, 0, 131024);
                // The two endNode calls close the controls row and then the top row, in reverse of
                // the order they were opened.
                composer.endNode();
                composer.endNode();
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 6.0F));
                Modifier statsClip = LayoutHelpers.clip(androidx.compose.foundation.layout.c.g(modifierCompanion),
                        CornerShapes.rounded(4.0F));
                // The stats strip is a rounded card row with SPACE_BETWEEN: timer, score line and
                // resources.
                Modifier statsModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.c(statsClip,
                        CARD_BACKGROUND), 12.0F, 6.0F);
                MeasurePolicy statsPolicy = RowLayout.policy(spaceBetween, centerVertically, composer, 54);
                int statsHash = CompositeHash.of(composer);
                CompositionLocalMap statsLocals = composer.getCurrentCompositionLocalMap();
                Modifier statsMaterialized = ComposeInternals.materialize(composer, statsModifier);
                Function0 statsConstructor = NodeSlots.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(statsConstructor);
                } else {
                    composer.useNode();
                }
                Function2 statsSetHash = ComposeShortcuts.applyRowPolicy(composer, statsPolicy, composer, statsLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), statsHash)) {
                    HashUpdater.update(statsHash, composer, statsHash, statsSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), statsMaterialized);
                Integer seconds = (Integer) viewModel.timerSeconds.getValue();
                // Minutes and seconds come from integer division and remainder, each zero-padded
                // to two digits. Example: 125 gives 2 and 5, shown as 02:05. Minutes are not
                // wrapped, so 3600 shows as 60:00, and a null timer shows the dashed placeholder.
                String timer = seconds != null
                        ? String.format("\u23f1 %02d:%02d",
                        Arrays.copyOf(new Object[]{Integer.valueOf(seconds.intValue() / 60),
                        Integer.valueOf(seconds.intValue() % 60)}, 2)) : "\u23f1 --:--";
                long timerSize = TextUnits.sp(11);
                FontWeight timerWeight = FontWeightCompanion.bold();
                TextComponent.text(timer, null, ACCENT_GREEN, timerSize, timerWeight, HUD_FONT, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 1772928, 0, 130962);
                Number playerBonus = viewModel.playerBonus();
                // A null bonus adds nothing to the line; a bonus of 3 appends " (+3)" right after
                // that side's score.
                String playerBonusText = playerBonus != null ? ComposeShortcuts.concat(" (+", playerBonus.intValue(), ")") : "";
                Number enemyBonus = viewModel.enemyBonus();
                String enemyBonusText = enemyBonus != null ? ComposeShortcuts.concat(" (+", enemyBonus.intValue(), ")") : "";
                TextComponent.text("\ud83d\udfe2 " + viewModel.playerScore() + playerBonusText + "  vs  \ud83d\udd34 "
                        + viewModel.enemyScore() + enemyBonusText, null, ACCENT_CYAN, TextUnits.sp(10),
                        FontWeightCompanion.bold(), HUD_FONT, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1772928, 0,
                        130962);
                // Raw materials are shown with a glyph prefix in amber, the last item on the stats
                // row.
                String resources = LayoutShortcuts.prefixed(viewModel.getRawMaterials2(), "\u26cf ");
                long resourcesSize = TextUnits.sp(11);
                FontWeight resourcesWeight = FontWeightCompanion.bold();
                TextComponent.text(resources, null, ACCENT_AMBER, resourcesSize, resourcesWeight, HUD_FONT, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 1772928, 0, 130962);
                composer.endNode();
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 6.0F));
                Modifier modeRowModifier = androidx.compose.foundation.layout.c.g(modifierCompanion);
                Object top = AlignmentValues.TOP;
                // Mode row with 6-unit spacing; its three boxes share the width equally through
                // weight 1.0 each.
                MeasurePolicy modeRowPolicy = ComposeShortcuts.spacedRowPolicy(6.0F, top, composer, 6);
                int modeRowHash = CompositeHash.of(composer);
                CompositionLocalMap modeRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier modeRowMaterialized = ComposeInternals.materialize(composer, modeRowModifier);
                Function0 modeRowConstructor = NodeSlots.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(modeRowConstructor);
                } else {
                    composer.useNode();
                }
                Function2 modeRowSetHash = ComposeShortcuts.applyRowPolicy(composer, modeRowPolicy, composer,
                        modeRowLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), modeRowHash)) {
                    HashUpdater.update(modeRowHash, composer, modeRowHash, modeRowSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), modeRowMaterialized);
                composer.startReplaceGroup(340715169);
                Iterator modeIterator = ListHelpers.listOf(new String[]{"\ud83d\udef0 TACTICAL", "\u2694 BATTLE",
                        "\ud83c\udfac CINEMA"}).iterator();
                int modeIndex = 0;
                while (modeIterator.hasNext()) {
                    Object modeItem = modeIterator.next();
                    int nextModeIndex = modeIndex + 1;
                    // A negative index is possible only after int overflow, so this guard cannot
                    // fire for the three fixed labels. If it did, ListHelpers.throwIndexOverflow
                    // would be called and the throw null line would never be reached.
                    if (modeIndex < 0) {
                        ListHelpers.throwIndexOverflow();
                        throw null;
                    }
                    String modeLabel = (String) modeItem;
                    // A button is selected when its position equals the remembered mode: 0 for
                    // TACTICAL, 1 for BATTLE, 2 for CINEMA.
                    boolean modeSelected = selectedViewMode(viewMode) == modeIndex;
                    Modifier modeClip = LayoutHelpers.clip(RowWeights.weight(Modifier.Companion, 1.0F),
                            CornerShapes.rounded(4.0F));
                    // A selected mode gets a cyan fill at 28% alpha and a full cyan border. An
                    // unselected one gets the card background with a cyan border at 35% alpha.
                    long modeBackground = modeSelected ? ColorOps.withAlpha(ACCENT_CYAN, 0.28F) : CARD_BACKGROUND;
                    Modifier modeFill = androidx.compose.foundation.a.c(modeClip, modeBackground);
                    long modeBorder = modeSelected ? ACCENT_CYAN : ColorOps.withAlpha(ACCENT_CYAN, 0.35F);
                    Modifier modeFramed = BorderModifiers.border(modeFill, 1.0F, modeBorder, CornerShapes.rounded(4.0F));
                    // changed(modeIndex) compares the int with the value stored at this slot last
                    // pass. Because the slot sits inside the loop, each button's action is
                    // compared with its own previous index, scope and view model.
                    boolean modeChanged = composer.changed(modeIndex) | composer.changedInstance(coroutineScope)
                            | composer.changedInstance(viewModel);
                    Object modeAction = composer.rememberedValue();
                    if (modeChanged || modeAction == empty) {
                        // ViewModeSelectAction captures the index, the coroutine scope, the view
                        // model and the mode state, so it can update both the local selection and
                        // the view model.
                        modeAction = new ViewModeSelectAction(modeIndex, coroutineScope, viewModel, viewMode);
                        composer.updateRememberedValue(modeAction);
                    }
                    Modifier modeModifier = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(
                            modeFramed, false, null, (Callback0) modeAction, 7), 0.0F, 7.0F, 1);
                    MeasurePolicy modePolicy = BoxLayout.measurePolicy(AlignmentValues.CENTER, false);
                    int modeHash = CompositeHash.of(composer);
                    CompositionLocalMap modeLocals = composer.getCurrentCompositionLocalMap();
                    Modifier modeMaterialized = ComposeInternals.materialize(composer, modeModifier);
                    Function0 modeConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(modeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 modeSetHash = ComposeShortcuts.applyBoxPolicy(composer, modePolicy, composer, modeLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), modeHash)) {
                        HashUpdater.update(modeHash, composer, modeHash, modeSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), modeMaterialized);
                    long modeTextColor = modeSelected ? ACCENT_CYAN : ColorValues.fromArgb(4289774804L);
                    long modeSize = TextUnits.sp(9);
                    FontWeight modeWeight = FontWeightCompanion.bold();
                    TextComponent.text(modeLabel, null, modeTextColor, modeSize, modeWeight, HUD_FONT, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 1772544, 0, 130962);
                    composer.endNode();
                    modeIndex = nextModeIndex;
                }
                composer.endReplaceGroup();
                composer.endNode();
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 6.0F));
                Modifier actionRowModifier = androidx.compose.foundation.layout.c.g(modifierCompanion);
                Object actionSpacing = new SpacedArrangement(6.0F);
                // Action row with 6-unit spacing: reinforce, pause and forfeit chips.
                MeasurePolicy actionRowPolicy = RowLayout.policy(actionSpacing, top, composer, 6);
                int actionRowHash = CompositeHash.of(composer);
                CompositionLocalMap actionRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier actionRowMaterialized = ComposeInternals.materialize(composer, actionRowModifier);
                Function0 actionRowConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(actionRowConstructor);
                } else {
                    composer.useNode();
                }
                Function2 actionRowSetHash = ComposeShortcuts.applyRowPolicy(composer, actionRowPolicy, composer,
                        actionRowLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), actionRowHash)) {
                    HashUpdater.update(actionRowHash, composer, actionRowHash, actionRowSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), actionRowMaterialized);
                String reinforceLabel;
                if (viewModel.isCounting()) {
                    // While counting, the label shows the live countdown seconds; otherwise it
                    // shows the countdown start value after the REINFORCE prefix. Example: a start
                    // value of 3 reads REINFORCE 3.
                    reinforceLabel = ComposeShortcuts.concat("\u23f1 ", viewModel.getCountdownSeconds(), "s");
                } else {
                    reinforceLabel = LayoutShortcuts.prefixed(viewModel.getCountdownStart(), "\u23f8 REINFORCE ");
                }
                long reinforceColor;
                // Gray only when no countdown is running and the start value is zero or below; a
                // negative start is also gray.
                if (!viewModel.isCounting() && viewModel.getCountdownStart() <= 0) {
                    reinforceColor = ColorPresets.gray();
                } else {
                    reinforceColor = ACCENT_GREEN;
                }
                // The reinforce chip's weight of 1.4 against 1.0 for the other two gives it 1.4 /
                // 3.4, roughly 41% of the row width that remains after spacing.
                Modifier reinforceWeight = RowWeights.weight(modifierCompanion, 1.4F);
                boolean reinforceChanged = composer.changedInstance(viewModel);
                Object reinforceAction = composer.rememberedValue();
                if (reinforceChanged || reinforceAction == empty) {
                    reinforceAction = new ReinforceAction(viewModel, 4);
                    composer.updateRememberedValue(reinforceAction);
                }
                // Flags 0: this chip's colour varies between green and gray, so hudChip must
                // compare it itself.
                hudChip(reinforceLabel, reinforceColor, reinforceWeight, (Callback0) reinforceAction, composer, 0);
                String pauseLabel = viewModel.isPaused() ? "\u25b6 RESUME" : "\u23f8 PAUSE";
                Modifier pauseWeight = RowWeights.weight(modifierCompanion, 1.0F);
                boolean pauseChanged = composer.changedInstance(viewModel) | composer.changedInstance(coroutineScope);
                Object pauseAction = composer.rememberedValue();
                if (pauseChanged || pauseAction == empty) {
                    pauseAction = new RunningToggleAction(viewModel, coroutineScope);
                    composer.updateRememberedValue(pauseAction);
                }
                // Flags 48 mark the constant amber as settled, so hudChip skips its colour
                // comparison; the forfeit chip passes 48 for red as well.
                hudChip(pauseLabel, ACCENT_AMBER, pauseWeight, (Callback0) pauseAction, composer, 48);
                String forfeitLabel = ((Boolean) forfeitArmed.getValue()).booleanValue() ? "\ud83c\udff3 SURE?"
                        : "\ud83c\udff3 FORFEIT";
                Modifier forfeitWeight = RowWeights.weight(modifierCompanion, 1.0F);
                boolean forfeitChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(viewModel);
                Object forfeitAction = composer.rememberedValue();
                if (forfeitChanged || forfeitAction == empty) {
                    // ConfirmAction with a leading 2 for the forfeit chip. The same class is built
                    // with a leading 1 for the assist item and in a three-argument form for the
                    // pause menu item.
                    forfeitAction = new ConfirmAction(2, coroutineScope, viewModel, forfeitArmed);
                    composer.updateRememberedValue(forfeitAction);
                }
                hudChip(forfeitLabel, ACCENT_RED, forfeitWeight, (Callback0) forfeitAction, composer, 48);
                composer.endNode();
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 8.0F));
                // The body row has weight 1.0 within the panel column, so it takes the panel
                // height left below the header rows.
                Modifier bodyModifier = androidx.compose.foundation.layout.c.g(ColumnWeights.weight(modifierCompanion, 1.0F));
                MeasurePolicy bodyPolicy = ComposeShortcuts.spacedRowPolicy(10.0F, top, composer, 6);
                int bodyHash = CompositeHash.of(composer);
                CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
                Modifier bodyMaterialized = ComposeInternals.materialize(composer, bodyModifier);
                Function0 bodyConstructor = NodeSlots.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(bodyConstructor);
                } else {
                    composer.useNode();
                }
                Function2 bodySetHash = ComposeShortcuts.applyRowPolicy(composer, bodyPolicy, composer, bodyLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), bodyHash)) {
                    HashUpdater.update(bodyHash, composer, bodyHash, bodySetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), bodyMaterialized);
                // Weights 1.05 and 0.95 split the body row's width between the sector column and
                // the unit column at 52.5% and 47.5%, less the 10-unit gap.
                Modifier sectorColumnModifier = androidx.compose.foundation.layout.c.c(RowWeights.weight(modifierCompanion,
                        1.05F));
                MeasurePolicy sectorColumnPolicy = ColumnLayout.policy(columnTop, start, composer, 0);
                int sectorColumnHash = CompositeHash.of(composer);
                CompositionLocalMap sectorColumnLocals = composer.getCurrentCompositionLocalMap();
                Modifier sectorColumnMaterialized = ComposeInternals.materialize(composer, sectorColumnModifier);
                Function0 sectorColumnConstructor = NodeSlots.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(sectorColumnConstructor);
                } else {
                    composer.useNode();
                }
                Function2 sectorColumnSetHash = ComposeShortcuts.applyColumnPolicy(composer, sectorColumnPolicy, composer,
                        sectorColumnLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), sectorColumnHash)) {
                    HashUpdater.update(sectorColumnHash, composer, sectorColumnHash, sectorColumnSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), sectorColumnMaterialized);
                ActionQueue selectedUnits = viewModel.selectedUnits;
                // On the field tab with a selection, the hint counts the selected units; two
                // selected reads MOVE 2 UNIT(S) in amber. Any other case shows TARGET SECTOR in a
                // fixed dim colour.
                String sectorHint = selectedTab(unitTab) == 0 && !selectedUnits.isEmpty()
                        ? ComposeShortcuts.concat("TAP SECTOR \u2192 MOVE ", selectedUnits.size(), " UNIT(S)")
                        : "TARGET SECTOR";
                long sectorHintColor = selectedTab(unitTab) != 0 || selectedUnits.isEmpty()
                        ? ColorValues.fromArgb(4287670456L) : ACCENT_AMBER;
                long hintSize = TextUnits.sp(9);
                long hintSpacing = TextUnits.sp(1);
                TextComponent.text(sectorHint, null, sectorHintColor, hintSize, null, HUD_FONT, hintSpacing, null, null, 0L,
                        0, false, 0, 0, null, composer, 14158848, 0, 130866);
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 4.0F));
                // knownSectors is read here but not used for the grid; the tiles come from
                // BattleEffectRules.getPortalModes().
                Set knownSectors = BattleEffectRules.affectedUnits;
                List sectors = BattleEffectRules.getPortalModes();
                Object gridSpacing = new SpacedArrangement(4.0F);
                // The grid column takes weight 1.0 of the sector column and scrolls vertically
                // with a remembered scroll state, so a long sector list stays reachable.
                Modifier gridModifier = ComposeUtil.verticalScroll(ColumnWeights.weight(modifierCompanion, 1.0F),
                        ComposeUtil.rememberScroll(composer));
                MeasurePolicy gridPolicy = ColumnLayout.policy(gridSpacing, start, composer, 6);
                int gridHash = CompositeHash.of(composer);
                CompositionLocalMap gridLocals = composer.getCurrentCompositionLocalMap();
                Modifier gridMaterialized = ComposeInternals.materialize(composer, gridModifier);
                Function0 gridConstructor = NodeSlots.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(gridConstructor);
                } else {
                    composer.useNode();
                }
                Function2 gridSetHash = ComposeShortcuts.applyColumnPolicy(composer, gridPolicy, composer, gridLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), gridHash)) {
                    HashUpdater.update(gridHash, composer, gridHash, gridSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), gridMaterialized);
                composer.startReplaceGroup(1245197826);
                // Sectors are grouped two per row. Five sectors give rows of 2, 2 and 1, and the
                // lone tile has weight 1.0, so it spans its row.
                Iterator rowIterator = CollectionHelpers.chunked(sectors, 2).iterator();
                while (rowIterator.hasNext()) {
                    Iterable rowSectors = (List) rowIterator.next();
                    Modifier sectorRowModifier = androidx.compose.foundation.layout.c.g(Modifier.Companion);
                    Object sectorRowSpacing = new SpacedArrangement(4.0F);
                    MeasurePolicy sectorRowPolicy = RowLayout.policy(sectorRowSpacing, top, composer, 6);
                    int sectorRowHash = CompositeHash.of(composer);
                    CompositionLocalMap sectorRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier sectorRowMaterialized = ComposeInternals.materialize(composer, sectorRowModifier);
                    Function0 sectorRowConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(sectorRowConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 sectorRowSetHash = ComposeShortcuts.applyRowPolicy(composer, sectorRowPolicy, composer,
                            sectorRowLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), sectorRowHash)) {
                        HashUpdater.update(sectorRowHash, composer, sectorRowHash, sectorRowSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), sectorRowMaterialized);
                    composer.startReplaceGroup(1510127729);
                    for (Sector sector : (Iterable<Sector>) rowSectors) {
                        // Each tile colour comes from the sector's hex string; an unparsable
                        // string yields ColorOps.GRAY from parseHexColor.
                        long sectorColor = parseHexColor(sector.getColorHex());
                        // Very dark sector colours would be unreadable on the dark HUD.
                        if (ColorOps.red(sectorColor) < 0.3F && ColorOps.green(sectorColor) < 0.3F
                                && ColorOps.blue(sectorColor) < 0.3F) {
                            sectorColor = ACCENT_CYAN;
                        }
                        // Highlighting compares sector.getIndex() with selectedSector(), not the
                        // tile's position in the list.
                        boolean current = sector.getIndex() == viewModel.selectedSector();
                        Modifier sectorClip = LayoutHelpers.clip(RowWeights.weight(Modifier.Companion, 1.0F),
                                CornerShapes.rounded(4.0F));
                        // The current tile gets a 28% tint of its colour and a 2-wide full-colour
                        // border. Other tiles get a fixed dark fill and a 1-wide border at 85%
                        // alpha.
                        long sectorFill = current ? ColorOps.withAlpha(sectorColor, 0.28F) : ColorValues.fromArgb(4279376676L);
                        Modifier sectorFilled = androidx.compose.foundation.a.c(sectorClip, sectorFill);
                        float borderWidth = current ? 2.0F : 1.0F;
                        long borderColor = current ? sectorColor : ColorOps.withAlpha(sectorColor, 0.85F);
                        Modifier sectorFramed = BorderModifiers.border(sectorFilled, borderWidth, borderColor,
                                CornerShapes.rounded(4.0F));
                        // Each tile slot keeps a PositionCallback built with the shared bounds map
                        // and this sector; it is rebuilt only when changed(sector) reports a
                        // different sector at the slot.
                        boolean sectorChanged = composer.changed(sector);
                        Object boundsCallback = composer.rememberedValue();
                        if (sectorChanged || boundsCallback == empty) {
                            boundsCallback = new PositionCallback(2, sectorBounds, sector);
                            composer.updateRememberedValue(boundsCallback);
                        }
                        Modifier sectorTracked = androidx.compose.ui.layout.a.d(sectorFramed, (Callback1) boundsCallback);
                        // selectedUnits and sector are compared with changed, by equality; the
                        // scope and the view model with changedInstance, by identity. Any of the
                        // four rebuilds the tap action.
                        boolean tapChanged = composer.changed(selectedUnits) | composer.changed(sector)
                                | composer.changedInstance(coroutineScope) | composer.changedInstance(viewModel);
                        Object tapAction = composer.rememberedValue();
                        if (tapChanged || tapAction == empty) {
                            // The seven-argument HudUnitAction used for sector taps; it receives
                            // the tab state and the toast state as well, so a tap can read the tab
                            // and post a message.
                            tapAction = new HudUnitAction(selectedUnits, sector, coroutineScope, viewModel, unitTab,
                                    toastMessage, 0);
                            composer.updateRememberedValue(tapAction);
                        }
                        Modifier sectorModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(
                                sectorTracked, false, null, (Callback0) tapAction, 7), 4.0F, 6.0F);
                        MeasurePolicy sectorPolicy = ColumnLayout.policy(columnTop, AlignmentValues.CENTER_HORIZONTALLY,
                                composer, 48);
                        int sectorHash = CompositeHash.of(composer);
                        CompositionLocalMap sectorLocals = composer.getCurrentCompositionLocalMap();
                        Modifier sectorMaterialized = ComposeInternals.materialize(composer, sectorModifier);
                        Function0 sectorConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                        if (composer.getInserting()) {
                            composer.createNode(sectorConstructor);
                        } else {
                            composer.useNode();
                        }
                        Function2 sectorSetHash = ComposeShortcuts.applyColumnPolicy(composer, sectorPolicy, composer,
                                sectorLocals);
                        if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), sectorHash)) {
                            HashUpdater.update(sectorHash, composer, sectorHash, sectorSetHash);
                        }
                        ComposeUtil.apply(composer, NodeSlots.setModifier(), sectorMaterialized);
                        // The title uses index plus one, so the sector with index 0 is labelled
                        // with 1.
                        String sectorTitle = LayoutShortcuts.prefixed(sector.getIndex() + 1, "SEC");
                        long sectorTitleSize = TextUnits.sp(9);
                        FontWeight sectorTitleWeight = FontWeightCompanion.bold();
                        TextComponent.text(sectorTitle, null, sectorColor, sectorTitleSize, sectorTitleWeight, HUD_FONT, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 1772544, 0, 130962);
                        // The name is cut to 8 characters by TextHelpers.take and shown in amber
                        // for the current tile.
                        TextComponent.text(TextHelpers.take(8, sector.getName()), null,
                                current ? ACCENT_AMBER : ColorValues.fromArgb(4292930808L), TextUnits.sp(7),
                                FontWeightCompanion.medium(), HUD_FONT, 0L, null, null, 0L, 0, false, 1, 0, null, composer,
                                1772544, 3072, 122770);
                        // Per-sector counts come from maps keyed by sector index. A missing entry
                        // counts as 0, and a friendly count of 0 is shown in a dim fixed colour
                        // instead of cyan.
                        Integer friendly = (Integer) viewModel.playerUnitsBySector().get(sector.getIndex());
                        int friendlyCount = friendly != null ? friendly.intValue() : 0;
                        Integer hostile = (Integer) viewModel.enemyUnitsBySector().get(sector.getIndex());
                        int hostileCount;
                        if (hostile != null) {
                            hostileCount = hostile;
                        } else {
                            hostileCount = 0;
                        }
                        TextComponent.text(String.valueOf(friendlyCount), null,
                                friendlyCount > 0 ? ACCENT_CYAN : ColorValues.fromArgb(4281549882L), TextUnits.sp(13),
                                FontWeightCompanion.bold(), HUD_FONT, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                                1772544, 0, 130962);
                        // The hostile marker appears only for a count above zero. Both branches
                        // open a replace group with different keys, and the shared endReplaceGroup
                        // after them closes whichever was opened.
                        if (hostileCount > 0) {
                            composer.startReplaceGroup(-276803893);
                            String hostileLabel = "\u25c8" + hostileCount;
                            long hostileSize = TextUnits.sp(8);
                            FontWeight hostileWeight = FontWeightCompanion.bold();
                            TextComponent.text(hostileLabel, null, ACCENT_RED, hostileSize, hostileWeight, HUD_FONT, 0L,
                                    null, null, 0L, 0, false, 0, 0, null, composer, 1772928, 0, 130962);
                        } else {
                            composer.startReplaceGroup(-298110782);
                        }
                        composer.endReplaceGroup();
                        composer.endNode();
                    }
                    composer.endReplaceGroup();
                    composer.endNode();
                }
                composer.endReplaceGroup();
                composer.endNode();
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 6.0F));
                // The focus strip looks the sector up by list position with getOrNull. An
                // out-of-range or negative selection gives null and no strip. It matches the
                // highlighted tile when list positions equal sector indexes.
                Sector focused = (Sector) CollectionHelpers.getOrNull(viewModel.selectedSector(), sectors);
                if (focused == null) {
                    composer.startReplaceGroup(-1318812886);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1318812885);
                    // The strip uses the parsed colour as it is; the dark-colour substitution
                    // applied to tiles is not applied here.
                    long focusColor = parseHexColor(focused.getColorHex());
                    Modifier focusClip = LayoutHelpers.clip(androidx.compose.foundation.layout.c.g(modifierCompanion),
                            CornerShapes.rounded(4.0F));
                    // Strip background at 10% alpha of the sector colour, with a 30% alpha border.
                    Modifier focusModifier = androidx.compose.foundation.layout.a.l(BorderModifiers.border(
                            androidx.compose.foundation.a.c(focusClip, ColorOps.withAlpha(focusColor, 0.1F)), 1.0F,
                            ColorOps.withAlpha(focusColor, 0.3F), CornerShapes.rounded(4.0F)), 8.0F);
                    MeasurePolicy focusPolicy = RowLayout.policy(rowStart, centerVertically, composer, 48);
                    int focusHash = CompositeHash.of(composer);
                    CompositionLocalMap focusLocals = composer.getCurrentCompositionLocalMap();
                    Modifier focusMaterialized = ComposeInternals.materialize(composer, focusModifier);
                    Function0 focusConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(focusConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 focusSetHash = ComposeShortcuts.applyRowPolicy(composer, focusPolicy, composer, focusLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), focusHash)) {
                        HashUpdater.update(focusHash, composer, focusHash, focusSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), focusMaterialized);
                    Modifier focusTextModifier = RowWeights.weight(modifierCompanion, 1.0F);
                    MeasurePolicy focusTextPolicy = ColumnLayout.policy(columnTop, start, composer, 0);
                    int focusTextHash = CompositeHash.of(composer);
                    CompositionLocalMap focusTextLocals = composer.getCurrentCompositionLocalMap();
                    Modifier focusTextMaterialized = ComposeInternals.materialize(composer, focusTextModifier);
                    Function0 focusTextConstructor = NodeSlots.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(focusTextConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 focusTextSetHash = ComposeShortcuts.applyColumnPolicy(composer, focusTextPolicy, composer,
                            focusTextLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), focusTextHash)) {
                        HashUpdater.update(focusTextHash, composer, focusTextHash, focusTextSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), focusTextMaterialized);
                    String focusName = focused.getName();
                    long focusNameSize = TextUnits.sp(9);
                    FontWeight focusNameWeight = FontWeightCompanion.bold();
                    TextComponent.text(focusName, null, focusColor, focusNameSize, focusNameWeight, HUD_FONT, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 1772544, 0, 130962);
                    String focusDescription = focused.getDescription();
                    TextComponent.text(focusDescription, null, ColorPresets.gray(), TextUnits.sp(7), null, HUD_FONT, 0L,
                            null, null, 0L, 0, false, 2, 0, null, composer, 1576320, 3072, 122802);
                    composer.endNode();
                    long focusButtonText = ColorPresets.black();
                    long focusButtonSize = TextUnits.sp(12);
                    FontWeight focusButtonWeight = FontWeightCompanion.bold();
                    Modifier focusButtonFill = androidx.compose.foundation.a.c(LayoutHelpers.clip(modifierCompanion,
                            CornerShapes.circle()), focusColor);
                    // The camera action is rebuilt when the scope or view model identity changes
                    // or when changed reports a different focused sector. It also captures the
                    // toast state.
                    boolean focusChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(viewModel)
                            | composer.changed(focused);
                    Object focusAction = composer.rememberedValue();
                    if (focusChanged || focusAction == empty) {
                        focusAction = new HudCameraAction(coroutineScope, focused, viewModel, toastMessage);
                        composer.updateRememberedValue(focusAction);
                    }
                    Modifier focusButton = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(
                            focusButtonFill, false, null, (Callback0) focusAction, 7), 8.0F, 4.0F);
                    // A circular clip filled with the sector colour, with black text on it.
                    TextComponent.text("\u25ce", focusButton, focusButtonText, focusButtonSize, focusButtonWeight, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 131024);
                    composer.endNode();
                    composer.endReplaceGroup();
                }
                // Closes the sector column; the unit column that follows is the body row's second
                // child.
                composer.endNode();
                Modifier unitColumnModifier = androidx.compose.foundation.layout.c.c(RowWeights.weight(modifierCompanion,
                        0.95F));
                MeasurePolicy unitColumnPolicy = ColumnLayout.policy(columnTop, start, composer, 0);
                int unitColumnHash = CompositeHash.of(composer);
                CompositionLocalMap unitColumnLocals = composer.getCurrentCompositionLocalMap();
                Modifier unitColumnMaterialized = ComposeInternals.materialize(composer, unitColumnModifier);
                Function0 unitColumnConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(unitColumnConstructor);
                } else {
                    composer.useNode();
                }
                Function2 unitColumnSetHash = ComposeShortcuts.applyColumnPolicy(composer, unitColumnPolicy, composer,
                        unitColumnLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), unitColumnHash)) {
                    HashUpdater.update(unitColumnHash, composer, unitColumnHash, unitColumnSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), unitColumnMaterialized);
                Modifier tabRowModifier = androidx.compose.foundation.layout.c.g(modifierCompanion);
                MeasurePolicy tabRowPolicy = ComposeShortcuts.spacedRowPolicy(4.0F, top, composer, 6);
                int tabRowHash = CompositeHash.of(composer);
                CompositionLocalMap tabRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier tabRowMaterialized = ComposeInternals.materialize(composer, tabRowModifier);
                Function0 tabRowConstructor = NodeSlots.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(tabRowConstructor);
                } else {
                    composer.useNode();
                }
                Function2 tabRowSetHash = ComposeShortcuts.applyRowPolicy(composer, tabRowPolicy, composer, tabRowLocals);
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), tabRowHash)) {
                    HashUpdater.update(tabRowHash, composer, tabRowHash, tabRowSetHash);
                }
                ComposeUtil.apply(composer, NodeSlots.setModifier(), tabRowMaterialized);
                composer.startReplaceGroup(2072030270);
                // The first tab label includes the fielded count, so four fielded units read FIELD
                // (4). The count is recomputed on each pass, unlike the initial tab choice.
                Iterator tabIterator = ListHelpers.listOf(new String[]{ComposeShortcuts.concat("\u2694 FIELD (",
                        fielded.size(), ")"), "\u25a3 RESERVE"}).iterator();
                int tabIndex = 0;
                while (tabIterator.hasNext()) {
                    Object tabItem = tabIterator.next();
                    int nextTabIndex = tabIndex + 1;
                    if (tabIndex < 0) {
                        ListHelpers.throwIndexOverflow();
                        throw null;
                    }
                    String tabLabel = (String) tabItem;
                    boolean tabSelected = selectedTab(unitTab) == tabIndex;
                    Modifier tabClip = LayoutHelpers.clip(RowWeights.weight(Modifier.Companion, 1.0F),
                            CornerShapes.rounded(4.0F));
                    long tabFill = tabSelected ? ColorOps.withAlpha(ACCENT_GREEN, 0.15F) : CARD_BACKGROUND;
                    Modifier tabFramed = BorderModifiers.border(androidx.compose.foundation.a.c(tabClip, tabFill), 1.0F,
                            tabSelected ? ACCENT_GREEN : ColorOps.withAlpha(ACCENT_GREEN, 0.2F), CornerShapes.rounded(4.0F));
                    // TabSelectAction is keyed only on its index; the tab state it writes is a
                    // stable remembered object.
                    boolean tabChanged = composer.changed(tabIndex);
                    Object tabAction = composer.rememberedValue();
                    if (tabChanged || tabAction == empty) {
                        tabAction = new TabSelectAction(tabIndex, unitTab, 1);
                        composer.updateRememberedValue(tabAction);
                    }
                    Modifier tabModifier = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(tabFramed,
                            false, null, (Callback0) tabAction, 7), 0.0F, 6.0F, 1);
                    MeasurePolicy tabPolicy = BoxLayout.measurePolicy(AlignmentValues.CENTER, false);
                    int tabHash = CompositeHash.of(composer);
                    CompositionLocalMap tabLocals = composer.getCurrentCompositionLocalMap();
                    Modifier tabMaterialized = ComposeInternals.materialize(composer, tabModifier);
                    Function0 tabConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(tabConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 tabSetHash = ComposeShortcuts.applyBoxPolicy(composer, tabPolicy, composer, tabLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), tabHash)) {
                        HashUpdater.update(tabHash, composer, tabHash, tabSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), tabMaterialized);
                    long tabTextColor;
                    if (tabSelected) {
                        tabTextColor = ACCENT_GREEN;
                    } else {
                        tabTextColor = ColorPresets.gray();
                    }
                    long tabTextSize = TextUnits.sp(9);
                    FontWeight tabTextWeight = FontWeightCompanion.bold();
                    TextComponent.text(tabLabel, null, tabTextColor, tabTextSize, tabTextWeight, HUD_FONT, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 1772544, 0, 130962);
                    composer.endNode();
                    tabIndex = nextTabIndex;
                }
                composer.endReplaceGroup();
                composer.endNode();
                SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 4.0F));
                // Tab 0 shows deployedUnitsPanel and forwards only the view model's field bits
                // (changes & 0xe). Any other tab shows squadAssignmentSection.
                if (selectedTab(unitTab) == 0) {
                    composer.startReplaceGroup(1015269931);
                    deployedUnitsPanel(viewModel, composer, changes & 0xe);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1015358591);
                    Object assignValue = composer.rememberedValue();
                    if (assignValue == empty) {
                        // ReserveAssignCallback is remembered without keys; it captures the
                        // dragged-drone, position and origin states, which the drag overlays read.
                        assignValue = new ReserveAssignCallback(draggedDrone, dragPosition, dragOrigin, 1);
                        composer.updateRememberedValue(assignValue);
                    }
                    AssignCallback onAssign = (AssignCallback) assignValue;
                    // 0xd80 presets the last two fields: 0x180 in sectorBounds' bits and 0xc00 in
                    // onAssign's bits. Under the callee's 0x493 mask these add 128 and 1024, both
                    // read as unchanged. With viewModel 2 and scope 16 the total is 1170, so
                    // skipping stays possible without the callee comparing those two arguments.
                    squadAssignmentSection(viewModel, coroutineScope, sectorBounds, onAssign, composer,
                            changes & 0xe | 0xd80);
                    composer.endReplaceGroup();
                }
                // The three endNode calls close the unit column, the body row and the main panel.
                // The root node stays open for the overlays.
                composer.endNode();
                composer.endNode();
                composer.endNode();
                // The toast is read again here, so the overlay shows whatever message is current
                // on this pass.
                String toastText = (String) toastMessage.getValue();
                androidx.compose.foundation.layout.b boxScope = androidx.compose.foundation.layout.b.a;
                if (toastText == null) {
                    composer.startReplaceGroup(-970774392);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-970774391);
                    // The toast is aligned TOP_CENTER within the root, given the value 92 through
                    // layout a.p, clipped to a 6-unit rounded shape, darkened with
                    // ModifierShortcuts.scrim at 0.85, and framed by an amber border at 70% alpha.
                    Modifier toastClip = LayoutHelpers.clip(androidx.compose.foundation.layout.a.p(0.0F, 92.0F, 0.0F, 0.0F,
                            13, boxScope.a(modifierCompanion, AlignmentValues.TOP_CENTER)), CornerShapes.rounded(6.0F));
                    ColorPalette presets = ColorOps.Companion;
                    Modifier toastScrim = ModifierShortcuts.scrim(presets, 0.85F, toastClip);
                    Modifier toastModifier = androidx.compose.foundation.layout.a.m(BorderModifiers.border(toastScrim, 1.0F,
                            ColorOps.withAlpha(ACCENT_AMBER, 0.7F), CornerShapes.rounded(6.0F)), 14.0F, 8.0F);
                    MeasurePolicy toastPolicy = BoxLayout.measurePolicy(topStart, false);
                    int toastHash = CompositeHash.of(composer);
                    CompositionLocalMap toastLocals = composer.getCurrentCompositionLocalMap();
                    Modifier toastMaterialized = ComposeInternals.materialize(composer, toastModifier);
                    Function0 toastConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(toastConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 toastSetHash = ComposeShortcuts.applyBoxPolicy(composer, toastPolicy, composer, toastLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), toastHash)) {
                        HashUpdater.update(toastHash, composer, toastHash, toastSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), toastMaterialized);
                    long toastSize = TextUnits.sp(10);
                    FontWeight toastWeight = FontWeightCompanion.bold();
                    TextComponent.text(toastText, null, ACCENT_AMBER, toastSize, toastWeight, HUD_FONT, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 1772928, 0, 130962);
                    composer.endNode();
                    composer.endReplaceGroup();
                }
                // The aim button appears only on the field tab with at least one unit selected.
                // Its aimDrag state lives inside this group, so it starts again at 0 each time the
                // button reappears.
                if (selectedTab(unitTab) == 0 && !viewModel.selectedUnits.isEmpty()) {
                    composer.startReplaceGroup(-969989006);
                    Object aimValue = composer.rememberedValue();
                    if (aimValue == empty) {
                        aimValue = StateFactory.state(0.0F);
                        composer.updateRememberedValue(aimValue);
                    }
                    MutableState aimDrag = (MutableState) aimValue;
                    Modifier aimClip = LayoutHelpers.clip(androidx.compose.foundation.layout.c.n(
                            androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 18.0F, 24.0F, 3,
                            boxScope.a(modifierCompanion, AlignmentValues.BOTTOM_END)), 58.0F), CornerShapes.circle());
                    Modifier aimFramed = BorderModifiers.border(androidx.compose.foundation.a.c(aimClip,
                            ColorOps.withAlpha(ACCENT_RED, 0.2F)), 2.0F, ACCENT_RED, CornerShapes.circle());
                    Object aimToggle = composer.rememberedValue();
                    if (aimToggle == empty) {
                        // StateToggle is built with a different trailing int at each site (2 to
                        // 7); each remembered instance keeps its own int.
                        aimToggle = new StateToggle(targetPickerOpen, 5);
                        composer.updateRememberedValue(aimToggle);
                    }
                    Modifier aimClickable = androidx.compose.foundation.a.f(aimFramed, false, null, (Callback0) aimToggle, 7);
                    Object dragValue = composer.rememberedValue();
                    if (dragValue == empty) {
                        // DragHandler is remembered without keys, and pointerInput is keyed on
                        // UnitKey.INSTANCE, so the same handler stays installed for as long as the
                        // aim button exists.
                        dragValue = new DragHandler(aimDrag, targetPickerOpen, 0);
                        composer.updateRememberedValue(dragValue);
                    }
                    PointerInputEventHandler handler = (PointerInputEventHandler) dragValue;
                    Modifier aimModifier = PointerInputs.pointerInput(aimClickable, UnitKey.INSTANCE, handler);
                    MeasurePolicy aimPolicy = BoxLayout.measurePolicy(AlignmentValues.CENTER, false);
                    int aimHash = CompositeHash.of(composer);
                    CompositionLocalMap aimLocals = composer.getCurrentCompositionLocalMap();
                    Modifier aimMaterialized = ComposeInternals.materialize(composer, aimModifier);
                    Function0 aimConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(aimConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 aimSetHash = ComposeShortcuts.applyBoxPolicy(composer, aimPolicy, composer, aimLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), aimHash)) {
                        HashUpdater.update(aimHash, composer, aimHash, aimSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), aimMaterialized);
                    long aimSize = TextUnits.sp(24);
                    TextComponent.text("\ud83c\udfaf", null, 0L, aimSize, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 3078, 0, 131062);
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(-997345390);
                }
                composer.endReplaceGroup();
                // The picker is checked apart from the aim button's condition. It stays open while
                // its state is true, even if the selection or the tab changes.
                if (isTargetPickerVisible(targetPickerOpen)) {
                    composer.startReplaceGroup(-968429985);
                    // selectedIds is a new set on each pass. The sheet title counts it, so
                    // selected ids that are no longer fielded still count there.
                    Set selectedIds = CollectionHelpers.toSet(viewModel.selectedUnits);
                    ArrayList picked = new ArrayList<>();
                    Iterator fieldedIterator = fielded.iterator();
                    while (fieldedIterator.hasNext()) {
                        Object unit = fieldedIterator.next();
                        // Only fielded units whose id is selected contribute to the centre point;
                        // selected ids without a fielded unit are ignored here.
                        if (selectedIds.contains(((UnitInfo) unit).id)) {
                            picked.add(unit);
                        }
                    }
                    double centerX;
                    // The centre averages unit.x for its first coordinate and unit.z for its
                    // second. Example: picked units at x 10 and 30 and z 4 and 8 give (20, 6). No
                    // picked units give (0, 0).
                    if (!picked.isEmpty()) {
                        double sumX = 0.0;
                        for (UnitInfo unit : (ArrayList<UnitInfo>) picked) {
                            sumX = unit.x + sumX;
                        }
                        centerX = sumX / picked.size();
                    } else {
                        centerX = 0.0;
                    }
                    double centerY;
                    if (!picked.isEmpty()) {
                        double sumY = 0.0;
                        for (UnitInfo unit : (ArrayList<UnitInfo>) picked) {
                            sumY += unit.z;
                        }
                        centerY = sumY / picked.size();
                    } else {
                        centerY = 0.0;
                    }
                    ActionQueue contacts = viewModel.enemyContacts();
                    DistanceComparator byDistance = new DistanceComparator(1, centerX, centerY);
                    // Contacts are sorted with a DistanceComparator built from the centre point,
                    // and at most the first eight of the sorted list are kept.
                    List nearest = CollectionHelpers.take(CollectionHelpers.sortedWith(contacts, byDistance), 8);
                    Modifier pickerScrimBase = androidx.compose.foundation.layout.c.e(modifierCompanion);
                    // A full-size scrim at 0.55 behind the sheet; tapping it runs the StateToggle
                    // remembered for the picker.
                    Modifier pickerScrim = ModifierShortcuts.scrim(ColorOps.Companion, 0.55F, pickerScrimBase);
                    Object closePicker = composer.rememberedValue();
                    if (closePicker == empty) {
                        closePicker = new StateToggle(targetPickerOpen, 6);
                        composer.updateRememberedValue(closePicker);
                    }
                    BoxLayout.emptyBox(androidx.compose.foundation.a.f(pickerScrim, false, null, (Callback0) closePicker, 7),
                            composer, 0);
                    // The sheet is aligned BOTTOM_CENTER and uses roundedCorners with 12 on two
                    // corners and 0 on the last, for both its clip and its border.
                    Modifier sheetClip = LayoutHelpers.clip(androidx.compose.foundation.layout.c.g(
                            boxScope.a(modifierCompanion, AlignmentValues.BOTTOM_CENTER)),
                            CornerShapes.roundedCorners(12, 12.0F, 12.0F, 0.0F));
                    // The sheet fill is a fixed colour, and the border is red at 60% alpha,
                    // matching the picker's red title.
                    Modifier sheetFill = androidx.compose.foundation.a.c(sheetClip, ColorValues.fromArgb(4278978054L));
                    long sheetBorder = ColorOps.withAlpha(ACCENT_RED, 0.6F);
                    Modifier sheetModifier = androidx.compose.foundation.layout.a.l(BorderModifiers.border(sheetFill, 1.0F,
                            sheetBorder, CornerShapes.roundedCorners(12, 12.0F, 12.0F, 0.0F)), 14.0F);
                    MeasurePolicy sheetPolicy = ColumnLayout.policy(columnTop, start, composer, 0);
                    int sheetHash = CompositeHash.of(composer);
                    CompositionLocalMap sheetLocals = composer.getCurrentCompositionLocalMap();
                    Modifier sheetMaterialized = ComposeInternals.materialize(composer, sheetModifier);
                    Function0 sheetConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(sheetConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 sheetSetHash = ComposeShortcuts.applyColumnPolicy(composer, sheetPolicy, composer, sheetLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), sheetHash)) {
                        HashUpdater.update(sheetHash, composer, sheetHash, sheetSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), sheetMaterialized);
                    Modifier sheetHeaderModifier = androidx.compose.foundation.layout.c.g(modifierCompanion);
                    MeasurePolicy sheetHeaderPolicy = RowLayout.policy(LayoutHelpers.SPACE_BETWEEN, centerVertically, composer,
                            54);
                    int sheetHeaderHash = CompositeHash.of(composer);
                    CompositionLocalMap sheetHeaderLocals = composer.getCurrentCompositionLocalMap();
                    Modifier sheetHeaderMaterialized = ComposeInternals.materialize(composer, sheetHeaderModifier);
                    Function0 sheetHeaderConstructor = NodeSlots.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(sheetHeaderConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 sheetHeaderSetHash = ComposeShortcuts.applyRowPolicy(composer, sheetHeaderPolicy, composer,
                            sheetHeaderLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), sheetHeaderHash)) {
                        HashUpdater.update(sheetHeaderHash, composer, sheetHeaderHash, sheetHeaderSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), sheetHeaderMaterialized);
                    // The title is formatted with selectedIds.size(), the selected count, not the
                    // number of units that entered the centre point.
                    String sheetTitle = LocalizedStringsKt.format("g.select_target_unit_s", selectedIds.size());
                    long sheetTitleSize = TextUnits.sp(11);
                    FontWeight sheetTitleWeight = FontWeightCompanion.bold();
                    TextComponent.text(sheetTitle, null, ACCENT_RED, sheetTitleSize, sheetTitleWeight, HUD_FONT, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 1772928, 0, 130962);
                    String closeLabel = LocalizedStringsKt.translate("g.close");
                    long closeColor = ColorPresets.gray();
                    long closeSize = TextUnits.sp(10);
                    Object closeAction = composer.rememberedValue();
                    if (closeAction == empty) {
                        closeAction = new StateToggle(targetPickerOpen, 7);
                        composer.updateRememberedValue(closeAction);
                    }
                    Modifier closeModifier = androidx.compose.foundation.a.f(modifierCompanion, false, null,
                            (Callback0) closeAction, 7);
                    TextComponent.text(closeLabel, closeModifier, closeColor, closeSize, null, HUD_FONT, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 1576320, 0, 130992);
                    composer.endNode();
                    SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 8.0F));
                    // With no contacts, a localized message is shown in place of the list, in its
                    // own replace group.
                    if (nearest.isEmpty()) {
                        composer.startReplaceGroup(1296814694);
                        String noContacts = LocalizedStringsKt.translate("g.no_enemy_contacts_on");
                        long noContactsColor = ColorPresets.gray();
                        long noContactsSize = TextUnits.sp(10);
                        Modifier noContactsModifier = androidx.compose.foundation.layout.a.n(modifierCompanion, 0.0F, 16.0F, 1);
                        TextComponent.text(noContacts, noContactsModifier, noContactsColor, noContactsSize, null, HUD_FONT, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 1576368, 0, 130992);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1297233907);
                        Iterator contactIterator = nearest.iterator();
                        while (contactIterator.hasNext()) {
                            UnitInfo contact = (UnitInfo) contactIterator.next();
                            double contactX = contact.x;
                            double contactY = contact.z;
                            // The result of ModifierShortcuts.squaredSum goes through Math.sqrt
                            // and an int cast, which truncates: a root of 12.9 is shown as 12m.
                            int distance = (int) Math.sqrt(ModifierShortcuts.squaredSum(contactY, centerY, contactY - centerY,
                                    (contactX - centerX) * (contactX - centerX)));
                            // Health is value over maxValue, clamped by SpacerUtil.clamp to 0..1.
                            // Example: 30 of 120 gives 0.25, so miniBar falls back to the red it
                            // is passed; 90 of 120 gives 0.75 and green.
                            float health = SpacerUtil.clamp((float) (contact.value / contact.maxValue), 0.0F,
                                    1.0F);
                            Modifier contactClip = LayoutHelpers.clip(androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F,
                                    6.0F, 7, androidx.compose.foundation.layout.c.g(Modifier.Companion)),
                                    CornerShapes.rounded(6.0F));
                            Modifier contactFill = androidx.compose.foundation.a.c(contactClip,
                                    ColorValues.fromArgb(4279634442L));
                            long contactBorder = ColorOps.withAlpha(ACCENT_RED, 0.35F);
                            Shape contactShape = CornerShapes.rounded(6.0F);
                            Modifier contactFramed = BorderModifiers.border(contactFill, 1.0F, contactBorder, contactShape);
                            boolean contactChanged = composer.changedInstance(coroutineScope)
                                    | composer.changedInstance(viewModel) | composer.changed(contact);
                            // Also rebuilt when the selectedIds instance changes. toSet() is
                            // called on every pass that draws the picker.
                            boolean contactActionChanged = contactChanged | composer.changedInstance(selectedIds);
                            Object contactAction = composer.rememberedValue();
                            if (contactActionChanged || contactAction == empty) {
                                // The six-argument HudUnitAction for picking a target: scope,
                                // contact, view model, the selected id set, the picker state and
                                // the toast state.
                                contactAction = new HudUnitAction(coroutineScope, contact, viewModel, selectedIds,
                                        targetPickerOpen, toastMessage);
                                composer.updateRememberedValue(contactAction);
                            }
                            Modifier contactModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(
                                    contactFramed, false, null, (Callback0) contactAction, 7), 10.0F);
                            MeasurePolicy contactPolicy = RowLayout.policy(rowStart, centerVertically, composer, 48);
                            int contactHash = CompositeHash.of(composer);
                            CompositionLocalMap contactLocals = composer.getCurrentCompositionLocalMap();
                            Modifier contactMaterialized = ComposeInternals.materialize(composer, contactModifier);
                            Function0 contactConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                            if (composer.getInserting()) {
                                composer.createNode(contactConstructor);
                            } else {
                                composer.useNode();
                            }
                            Function2 contactSetHash = ComposeShortcuts.applyRowPolicy(composer, contactPolicy, composer,
                                    contactLocals);
                            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), contactHash)) {
                                HashUpdater.update(contactHash, composer, contactHash, contactSetHash);
                            }
                            ComposeUtil.apply(composer, NodeSlots.setModifier(), contactMaterialized);
                            // The icon comes from unitIcon(contact.kind); an unknown kind gets the
                            // default glyph.
                            String icon = unitIcon(contact.kind);
                            long iconSize = TextUnits.sp(16);
                            TextComponent.text(icon, null, 0L, iconSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    composer, 3072, 0, 131062);
                            SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.r(Modifier.Companion, 10.0F));
                            Modifier infoModifier = RowWeights.weight(Modifier.Companion, 1.0F);
                            MeasurePolicy infoPolicy = ColumnLayout.policy(columnTop, start, composer, 0);
                            int infoHash = CompositeHash.of(composer);
                            CompositionLocalMap infoLocals = composer.getCurrentCompositionLocalMap();
                            Modifier infoMaterialized = ComposeInternals.materialize(composer, infoModifier);
                            Function0 infoConstructor = NodeSlots.constructor();
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(infoConstructor);
                            } else {
                                composer.useNode();
                            }
                            Function2 infoSetHash = ComposeShortcuts.applyColumnPolicy(composer, infoPolicy, composer,
                                    infoLocals);
                            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), infoHash)) {
                                HashUpdater.update(infoHash, composer, infoHash, infoSetHash);
                            }
                            ComposeUtil.apply(composer, NodeSlots.setModifier(), infoMaterialized);
                            // Locale.ROOT keeps upper-casing independent of the device locale, for
                            // example with the Turkish dotted i. The name is then cut to 16
                            // characters.
                            String upperName = contact.getName().toUpperCase(Locale.ROOT);
                            String shortName = TextHelpers.take(16, upperName);
                            long nameColor = ColorPresets.white();
                            long nameSize = TextUnits.sp(10);
                            FontWeight nameWeight = FontWeightCompanion.bold();
                            TextComponent.text(shortName, null, nameColor, nameSize, nameWeight, HUD_FONT, 0L, null, null, 0L,
                                    0, false, 0, 0, null, composer, 1772928, 0, 130962);
                            SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(Modifier.Companion, 3.0F));
                            // Flags 48 mark the constant red as settled, so miniBar compares only
                            // the fraction.
                            miniBar(health, ACCENT_RED, composer, 48);
                            composer.endNode();
                            SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.r(Modifier.Companion, 10.0F));
                            // A right-aligned column (AlignmentValues.END) for the level and the
                            // distance lines.
                            MeasurePolicy levelPolicy = ColumnLayout.policy(columnTop, AlignmentValues.END, composer, 48);
                            int levelHash = CompositeHash.of(composer);
                            CompositionLocalMap levelLocals = composer.getCurrentCompositionLocalMap();
                            Modifier levelMaterialized = ComposeInternals.materialize(composer, Modifier.Companion);
                            Function0 levelConstructor = NodeSlots.constructor();
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(levelConstructor);
                            } else {
                                composer.useNode();
                            }
                            Function2 levelSetHash = ComposeShortcuts.applyColumnPolicy(composer, levelPolicy, composer,
                                    levelLocals);
                            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), levelHash)) {
                                HashUpdater.update(levelHash, composer, levelHash, levelSetHash);
                            }
                            ComposeUtil.apply(composer, NodeSlots.setModifier(), levelMaterialized);
                            String level = LayoutShortcuts.prefixed(contact.level, "LVL ");
                            long levelSize = TextUnits.sp(8);
                            TextComponent.text(level, null, ACCENT_AMBER, levelSize, null, HUD_FONT, 0L, null, null, 0L, 0,
                                    false, 0, 0, null, composer, 1576320, 0, 130994);
                            // Example: a truncated distance of 12 and sector 0 read 12m  SEC1,
                            // since the sector number is shown plus one.
                            TextComponent.text(distance + "m  SEC" + (contact.sector + 1), null, ColorPresets.gray(),
                                    TextUnits.sp(8), null, HUD_FONT, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                                    1576320, 0, 130994);
                            composer.endNode();
                            composer.endNode();
                        }
                        composer.endReplaceGroup();
                    }
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(-997345390);
                }
                composer.endReplaceGroup();
                // Menu overlay: a full-size scrim that closes the menu, followed by the menu
                // panel.
                if ((Boolean) menuOpen.getValue()) {
                    composer.startReplaceGroup(-962689436);
                    Modifier menuScrim = androidx.compose.foundation.layout.c.e(modifierCompanion);
                    Object closeMenu = composer.rememberedValue();
                    if (closeMenu == empty) {
                        closeMenu = new StateToggle(menuOpen, 2);
                        composer.updateRememberedValue(closeMenu);
                    }
                    BoxLayout.emptyBox(androidx.compose.foundation.a.f(menuScrim, false, null, (Callback0) closeMenu, 7),
                            composer, 0);
                    // The panel is aligned TOP_END, given 42 and 14 through layout a.p and a width
                    // of 210 through c.r, with a fixed background and a cyan border at 50% alpha.
                    Modifier menuPanelFill = androidx.compose.foundation.a.c(LayoutHelpers.clip(
                            androidx.compose.foundation.layout.c.r(androidx.compose.foundation.layout.a.p(0.0F, 42.0F, 14.0F,
                            0.0F, 9, boxScope.a(modifierCompanion, AlignmentValues.TOP_END)), 210.0F),
                            CornerShapes.rounded(8.0F)), ColorValues.fromArgb(4278849546L));
                    Modifier menuPanel = androidx.compose.foundation.layout.a.l(BorderModifiers.border(menuPanelFill, 1.0F,
                            ColorOps.withAlpha(ACCENT_CYAN, 0.5F), CornerShapes.rounded(8.0F)), 6.0F);
                    MeasurePolicy menuPolicy = ColumnLayout.policy(columnTop, start, composer, 0);
                    int menuHash = CompositeHash.of(composer);
                    CompositionLocalMap menuLocals = composer.getCurrentCompositionLocalMap();
                    Modifier menuMaterialized = ComposeInternals.materialize(composer, menuPanel);
                    Function0 menuConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(menuConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 menuSetHash = ComposeShortcuts.applyColumnPolicy(composer, menuPolicy, composer, menuLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), menuHash)) {
                        HashUpdater.update(menuHash, composer, menuHash, menuSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), menuMaterialized);
                    // Three labels: while counting, the live seconds with DEPLOY NOW; otherwise
                    // the remaining calls shown out of 10 (a start of 3 reads (3/10)); with no
                    // calls left, NO CALLS LEFT.
                    String reinforceItem = viewModel.isCounting()
                            ? ComposeShortcuts.concat("\u23f1 ", viewModel.getCountdownSeconds(), "s \u2014 DEPLOY NOW")
                            : viewModel.getCountdownStart() > 0
                            ? ComposeShortcuts.concat("\u23f8 CALL REINFORCEMENTS (", viewModel.getCountdownStart(), "/10)")
                            : "\u23f8 NO CALLS LEFT";
                    long reinforceItemColor;
                    // Same gray rule as the reinforce chip: no countdown running and a start value
                    // of zero or below.
                    if (viewModel.getCountdownStart() <= 0 && !viewModel.isCounting()) {
                        reinforceItemColor = ColorPresets.gray();
                    } else {
                        reinforceItemColor = ACCENT_GREEN;
                    }
                    boolean reinforceItemChanged = composer.changedInstance(viewModel);
                    Object reinforceItemAction = composer.rememberedValue();
                    if (reinforceItemChanged || reinforceItemAction == empty) {
                        // LaunchCountdownAction also captures the menu state, so the action can
                        // close the menu.
                        reinforceItemAction = new LaunchCountdownAction(viewModel, menuOpen);
                        composer.updateRememberedValue(reinforceItemAction);
                    }
                    // Flags 0: this item's colour varies, so menuButton compares it.
                    menuButton(reinforceItem, reinforceItemColor, (Callback0) reinforceItemAction, composer, 0);
                    String pauseItem = viewModel.isPaused() ? "\u25b6 RESUME MATCH" : "\u23f8 PAUSE MATCH";
                    boolean pauseItemChanged = composer.changedInstance(viewModel) | composer.changedInstance(coroutineScope);
                    Object pauseItemAction = composer.rememberedValue();
                    if (pauseItemChanged || pauseItemAction == empty) {
                        pauseItemAction = new ConfirmAction(viewModel, coroutineScope, menuOpen);
                        composer.updateRememberedValue(pauseItemAction);
                    }
                    menuButton(pauseItem, ACCENT_AMBER, (Callback0) pauseItemAction, composer, 48);
                    String arenaItem = Localizer.text("g.view_arena_no_cast");
                    // onSendToBattle's field equal to 256 means the callback changed;
                    // DismissThenInvoke then captures the new callback with the menu state.
                    boolean arenaChanged = (changes & 0x380) == 256;
                    Object arenaAction = composer.rememberedValue();
                    if (arenaChanged || arenaAction == empty) {
                        arenaAction = new DismissThenInvoke(onSendToBattle, menuOpen, 0);
                        composer.updateRememberedValue(arenaAction);
                    }
                    menuButton(arenaItem, ACCENT_CYAN, (Callback0) arenaAction, composer, 48);
                    Object assistValue = composer.rememberedValue();
                    if (assistValue == empty) {
                        // assistEnabled is remembered inside the menu group. Closing the menu
                        // removes the group, so the toggle starts at TRUE again on the next
                        // opening.
                        assistValue = StateFactory.state(Boolean.TRUE);
                        composer.updateRememberedValue(assistValue);
                    }
                    MutableState assistEnabled = (MutableState) assistValue;
                    String assistItem = ((Boolean) assistEnabled.getValue()).booleanValue() ? "\ud83e\udd16 ASSIST: ON"
                            : "\ud83e\udd16 ASSIST: OFF";
                    long assistColor = ACCENT_GREEN;
                    if (!(Boolean) assistEnabled.getValue()) {
                        assistColor = ColorPresets.gray();
                    }
                    boolean assistChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(viewModel);
                    Object assistAction = composer.rememberedValue();
                    if (assistChanged || assistAction == empty) {
                        assistAction = new ConfirmAction(1, coroutineScope, viewModel, assistEnabled);
                        composer.updateRememberedValue(assistAction);
                    }
                    // Flags 0: the assist colour flips between green and gray, so menuButton must
                    // compare it.
                    menuButton(assistItem, assistColor, (Callback0) assistAction, composer, 0);
                    String forfeitItem = ((Boolean) forfeitArmed.getValue()).booleanValue()
                            ? "\ud83c\udff3 CONFIRM FORFEIT?" : "\ud83c\udff3 FORFEIT MATCH";
                    boolean forfeitItemChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(viewModel);
                    Object forfeitItemAction = composer.rememberedValue();
                    if (forfeitItemChanged || forfeitItemAction == empty) {
                        // FocusAction captures the scope, the forfeit flag, the view model and the
                        // menu state, which lets the menu item share the chip's confirm flag.
                        forfeitItemAction = new FocusAction(coroutineScope, forfeitArmed, viewModel, menuOpen);
                        composer.updateRememberedValue(forfeitItemAction);
                    }
                    menuButton(forfeitItem, ACCENT_RED, (Callback0) forfeitItemAction, composer, 48);
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(-997345390);
                }
                composer.endReplaceGroup();
                // Two separate checks on draggedDrone form two sibling groups: a full-size canvas
                // layer given DroneOverlayCallback with the origin and position, then the ghost
                // box. Both disappear as soon as the state is null.
                if ((KineticDataEngine.Drone) draggedDrone.getValue() != null) {
                    composer.startReplaceGroup(-959444511);
                    Modifier overlayModifier = androidx.compose.foundation.layout.c.e(Modifier.Companion);
                    Object overlayCallback = composer.rememberedValue();
                    if (overlayCallback == empty) {
                        overlayCallback = new DroneOverlayCallback(dragOrigin, dragPosition, 0);
                        composer.updateRememberedValue(overlayCallback);
                    }
                    CanvasLayer.draw(overlayModifier, (Callback1) overlayCallback, composer, 54);
                } else {
                    composer.startReplaceGroup(-997345390);
                }
                composer.endReplaceGroup();
                if ((KineticDataEngine.Drone) draggedDrone.getValue() != null) {
                    composer.startReplaceGroup(-958758202);
                    // Density comes from the composition locals; the PositionCallback that
                    // receives it and dragPosition is rebuilt whenever changed reports a new
                    // density.
                    Density density = (Density) composer.consume(CompositionLocals.DENSITY);
                    boolean densityChanged = composer.changed(density);
                    Object offsetCallback = composer.rememberedValue();
                    if (densityChanged || offsetCallback == empty) {
                        offsetCallback = new PositionCallback(1, density, dragPosition);
                        composer.updateRememberedValue(offsetCallback);
                    }
                    // The ghost takes the offset callback through layout a.i, the values 100 and
                    // 60 through c.r and c.h, and a 4-unit rounded clip, with a green fill at 35%
                    // alpha and a 1.5-wide green border.
                    Modifier ghostClip = LayoutHelpers.clip(androidx.compose.foundation.layout.c.h(
                            androidx.compose.foundation.layout.c.r(androidx.compose.foundation.layout.a.i(modifierCompanion,
                            (Callback1) offsetCallback), 100.0F), 60.0F), CornerShapes.rounded(4.0F));
                    Modifier ghostModifier = BorderModifiers.border(androidx.compose.foundation.a.c(ghostClip,
                            ColorOps.withAlpha(ACCENT_GREEN, 0.35F)), 1.5F, ACCENT_GREEN, CornerShapes.rounded(4.0F));
                    MeasurePolicy ghostPolicy = BoxLayout.measurePolicy(AlignmentValues.CENTER, false);
                    int ghostHash = CompositeHash.of(composer);
                    CompositionLocalMap ghostLocals = composer.getCurrentCompositionLocalMap();
                    Modifier ghostMaterialized = ComposeInternals.materialize(composer, ghostModifier);
                    Function0 ghostConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(ghostConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 ghostSetHash = ComposeShortcuts.applyBoxPolicy(composer, ghostPolicy, composer, ghostLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), ghostHash)) {
                        HashUpdater.update(ghostHash, composer, ghostHash, ghostSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), ghostMaterialized);
                    KineticDataEngine.Drone drone = (KineticDataEngine.Drone) draggedDrone.getValue();
                    // getClass on the value read again throws NullPointerException if the drone
                    // was cleared between the check and this read.
                    drone.getClass();
                    String name = drone.getName();
                    long nameColor = ColorPresets.white();
                    long nameSize = TextUnits.sp(10);
                    FontWeight nameWeight = FontWeightCompanion.bold();
                    TextComponent.text(name, null, nameColor, nameSize, nameWeight, HUD_FONT, 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 1772928, 0, 130962);
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(-997345390);
                }
                composer.endReplaceGroup();
                // The leave dialog is shown through the leave-dialog state; tapping its scrim runs
                // a StateToggle remembered for that state.
                if (isLeaveDialogVisible(leaveDialogOpen)) {
                    composer.startReplaceGroup(-957588913);
                    Modifier leaveScrimBase = androidx.compose.foundation.layout.c.e(modifierCompanion);
                    Modifier leaveScrim = ModifierShortcuts.scrim(ColorOps.Companion, 0.85F, leaveScrimBase);
                    Object dismissLeave = composer.rememberedValue();
                    if (dismissLeave == empty) {
                        dismissLeave = new StateToggle(leaveDialogOpen, 3);
                        composer.updateRememberedValue(dismissLeave);
                    }
                    Modifier leaveOverlay = androidx.compose.foundation.a.f(leaveScrim, false, null, (Callback0) dismissLeave,
                            7);
                    MeasurePolicy leavePolicy = BoxLayout.measurePolicy(AlignmentValues.CENTER, false);
                    int leaveHash = CompositeHash.of(composer);
                    CompositionLocalMap leaveLocals = composer.getCurrentCompositionLocalMap();
                    Modifier leaveMaterialized = ComposeInternals.materialize(composer, leaveOverlay);
                    Function0 leaveConstructor = ComposeShortcuts.startNode(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(leaveConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 leaveSetHash = ComposeShortcuts.applyBoxPolicy(composer, leavePolicy, composer, leaveLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), leaveHash)) {
                        HashUpdater.update(leaveHash, composer, leaveHash, leaveSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), leaveMaterialized);
                    // A dialog card: a fixed dark fill, a 1-wide border in a fixed colour, and the
                    // value 24 through layout a.l.
                    Modifier dialogFrame = androidx.compose.foundation.layout.a.l(BorderModifiers.border(
                            androidx.compose.foundation.a.c(LayoutHelpers.clip(modifierCompanion, CornerShapes.rounded(8.0F)),
                            ColorValues.fromArgb(4278981648L)), 1.0F, ColorValues.fromArgb(4294914901L),
                            CornerShapes.rounded(8.0F)), 24.0F);
                    Object interactionValue = composer.rememberedValue();
                    if (interactionValue == empty) {
                        interactionValue = LazyHelpers.interactionSource();
                        composer.updateRememberedValue(interactionValue);
                    }
                    MutableInteractionSource interactions = (MutableInteractionSource) interactionValue;
                    Object swallowValue = composer.rememberedValue();
                    if (swallowValue == empty) {
                        swallowValue = new ConsumedClick(10);
                        composer.updateRememberedValue(swallowValue);
                    }
                    // Clicks on the dialog itself must not reach the dismissing scrim.
                    Modifier dialogModifier = androidx.compose.foundation.a.e(dialogFrame, interactions, null, false, null,
                            (Callback0) swallowValue, 28);
                    MeasurePolicy dialogPolicy = ColumnLayout.policy(columnTop, AlignmentValues.CENTER_HORIZONTALLY, composer,
                            48);
                    int dialogHash = CompositeHash.of(composer);
                    CompositionLocalMap dialogLocals = composer.getCurrentCompositionLocalMap();
                    Modifier dialogMaterialized = ComposeInternals.materialize(composer, dialogModifier);
                    Function0 dialogConstructor = NodeSlots.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(dialogConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 dialogSetHash = ComposeShortcuts.applyColumnPolicy(composer, dialogPolicy, composer,
                            dialogLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), dialogHash)) {
                        HashUpdater.update(dialogHash, composer, dialogHash, dialogSetHash);
                    }
                    // As in the top row, setModifierAndGetText applies the dialog's modifier and
                    // returns the localized title.
                    String leaveTitle = ComposeShortcuts.setModifierAndGetText(composer, dialogMaterialized,
                            "g.leave_battlefield");
                    long leaveTitleColor = ColorValues.fromArgb(4294914901L);
                    long leaveTitleSize = TextUnits.sp(16);
                    FontWeight leaveTitleWeight = FontWeightCompanion.bold();
                    TextComponent.text(leaveTitle, null, leaveTitleColor, leaveTitleSize, leaveTitleWeight, HUD_FONT, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 1772928, 0, 130962);
                    // spacerThenText is given an 8-unit value and a string key and returns the
                    // localized body text.
                    TextComponent.text(ModifierShortcuts.spacerThenText(modifierCompanion, 8.0F, composer,
                            "g.active_match_is_in"), null, ColorPresets.lightGray(), TextUnits.sp(11), null, HUD_FONT, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 1576320, 0, 130994);
                    SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 16.0F));
                    MeasurePolicy buttonsPolicy = RowLayout.policy(new SpacedArrangement(12.0F), top, composer, 6);
                    int buttonsHash = CompositeHash.of(composer);
                    CompositionLocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
                    Modifier buttonsMaterialized = ComposeInternals.materialize(composer, modifierCompanion);
                    Function0 buttonsConstructor = NodeSlots.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(buttonsConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 buttonsSetHash = ComposeShortcuts.applyRowPolicy(composer, buttonsPolicy, composer,
                            buttonsLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), buttonsHash)) {
                        HashUpdater.update(buttonsHash, composer, buttonsHash, buttonsSetHash);
                    }
                    ComposeUtil.apply(composer, NodeSlots.setModifier(), buttonsMaterialized);
                    Modifier resumeFill = androidx.compose.foundation.a.c(LayoutHelpers.clip(modifierCompanion,
                            CornerShapes.rounded(4.0F)), ColorValues.fromArgb(4279312913L));
                    Shape resumeShape = CornerShapes.rounded(4.0F);
                    Modifier resumeFramed = BorderModifiers.border(resumeFill, 1.0F, ACCENT_GREEN, resumeShape);
                    // The resume button runs a StateToggle remembered for the leave-dialog state.
                    Object resumeAction = composer.rememberedValue();
                    if (resumeAction == empty) {
                        resumeAction = new StateToggle(leaveDialogOpen, 4);
                        composer.updateRememberedValue(resumeAction);
                    }
                    Modifier resumeModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(
                            resumeFramed, false, null, (Callback0) resumeAction, 7), 16.0F, 10.0F);
                    MeasurePolicy resumePolicy = BoxLayout.measurePolicy(AlignmentValues.CENTER, false);
                    int resumeHash = CompositeHash.of(composer);
                    CompositionLocalMap resumeLocals = composer.getCurrentCompositionLocalMap();
                    Modifier resumeMaterialized = ComposeInternals.materialize(composer, resumeModifier);
                    Function0 resumeConstructor = NodeSlots.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(resumeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 resumeSetHash = ComposeShortcuts.applyBoxPolicy(composer, resumePolicy, composer,
                            resumeLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), resumeHash)) {
                        HashUpdater.update(resumeHash, composer, resumeHash, resumeSetHash);
                    }
                    String resumeLabel = ComposeShortcuts.setModifierAndGetText(composer, resumeMaterialized,
                            "g.resume_battle");
                    long resumeSize = TextUnits.sp(11);
                    FontWeight resumeWeight = FontWeightCompanion.bold();
                    TextComponent.text(resumeLabel, null, ACCENT_GREEN, resumeSize, resumeWeight, HUD_FONT, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 1772928, 0, 130962);
                    composer.endNode();
                    Modifier leaveFramed = BorderModifiers.border(androidx.compose.foundation.a.c(LayoutHelpers.clip(
                            modifierCompanion, CornerShapes.rounded(4.0F)), ColorValues.fromArgb(4284874752L)), 1.0F,
                            ColorValues.fromArgb(4294914901L), CornerShapes.rounded(4.0F));
                    // Reuses the onDeploy bits taken for the back action: 32 means onDeploy
                    // changed and DismissThenInvoke must capture the new callback.
                    boolean leaveChanged = onDeployBits == 32;
                    Object leaveAction = composer.rememberedValue();
                    if (leaveChanged || leaveAction == empty) {
                        // Leave runs DismissThenInvoke with onDeploy and the dialog state,
                        // trailing variant 1; the menu's arena item uses variant 0.
                        leaveAction = new DismissThenInvoke(onDeploy, leaveDialogOpen, 1);
                        composer.updateRememberedValue(leaveAction);
                    }
                    Modifier leaveButtonModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(
                            leaveFramed, false, null, (Callback0) leaveAction, 7), 16.0F, 10.0F);
                    MeasurePolicy leaveButtonPolicy = BoxLayout.measurePolicy(AlignmentValues.CENTER, false);
                    int leaveButtonHash = CompositeHash.of(composer);
                    CompositionLocalMap leaveButtonLocals = composer.getCurrentCompositionLocalMap();
                    Modifier leaveButtonMaterialized = ComposeInternals.materialize(composer, leaveButtonModifier);
                    Function0 leaveButtonConstructor = NodeSlots.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(leaveButtonConstructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 leaveButtonSetHash = ComposeShortcuts.applyBoxPolicy(composer, leaveButtonPolicy, composer,
                            leaveButtonLocals);
                    if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), leaveButtonHash)) {
                        HashUpdater.update(leaveButtonHash, composer, leaveButtonHash, leaveButtonSetHash);
                    }
                    String leaveLabel = ComposeShortcuts.setModifierAndGetText(composer, leaveButtonMaterialized,
                            "g.leave_match");
                    long leaveLabelColor = ColorPresets.white();
                    long leaveLabelSize = TextUnits.sp(11);
                    FontWeight leaveLabelWeight = FontWeightCompanion.bold();
                    TextComponent.text(leaveLabel, null, leaveLabelColor, leaveLabelSize, leaveLabelWeight, HUD_FONT, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 1772928, 0, 130962);
                    // The four endNode calls close the leave button, the button row, the dialog
                    // column and the scrim box, in that order.
                    composer.endNode();
                    composer.endNode();
                    composer.endNode();
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(-997345390);
                }
                composer.endReplaceGroup();
                // Closes the root node that holds the panel and all overlays.
                composer.endNode();
            } else {
                composer.skipToGroupEnd();
            }
            // Normal-path end of the restart group; a null scope means no restart is needed and
            // nothing is registered.
            scope = composer.endRestartGroup();
            if (scope == null) {
                return;
            }
            // Variant 1 marks a restart that came from the normal path; the match-end path uses 0.
            recompose = new DeploymentInvoker(viewModel, onDeploy, onSendToBattle, onDeploySupport, flags, 1);
        }
        scope.updateScope(recompose);
    }

    /**
     * Unboxes the remembered Boolean. The state starts at FALSE, so it holds a value from the
     * first read.
     */
    public static final boolean isLeaveDialogVisible(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Unboxes the tab index: 0 for the field tab, 1 for the reserve tab.
     */
    public static final int selectedTab(MutableState state) {
        return ((Number) state.getValue()).intValue();
    }

    /**
     * Unboxes the view-mode index, 0 to 2, matching the order of the mode labels.
     */
    public static final int selectedViewMode(MutableState state) {
        return ((Number) state.getValue()).intValue();
    }

    /**
     * Unboxes the picker flag, which starts at FALSE.
     */
    public static final boolean isTargetPickerVisible(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Shows the fielded units: a hint box when none are fielded, otherwise a header with a
     * selection toggle above a lazy row of unit cards.
     */
    public static final void deployedUnitsPanel(ChampionSetupViewModel viewModel, Composer composerHandle, int flags) {
        Shape rectangle = ComposeInternals.RECTANGLE;
        Composer composer = composerHandle;
        composer.startRestartGroup(-101179814);
        // One parameter: the view model's field uses bits 1 to 3. Masking with 3 keeps bit 0 and
        // the unchanged bit, so the body is skipped only when the masked value is 2 and the
        // composer allows skipping.
        int changes = (composer.changedInstance(viewModel) ? 4 : 2) | flags;
        if ((changes & 3) != 2 || !composer.getSkipping()) {
            ActionQueue fielded = viewModel.fieldedUnits;
            ActionQueue selected = viewModel.selectedUnits;
            Collection drones = viewModel.drones;
            // drones is used only when it is non-null and non-empty. Otherwise the
            // session's drones are used. The empty case is turned into null first so that both
            // cases share one fallback.
            if (drones != null) {
                if (drones.isEmpty()) {
                    drones = null;
                }
                if (drones == null) {
                    drones = KineticDataEngine.INSTANCE.getSession().getDrones();
                }
            } else {
                drones = KineticDataEngine.INSTANCE.getSession().getDrones();
            }
            // The context is captured by FieldedUnitList below and is one of the keys that decide
            // whether it is rebuilt.
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean noUnits = fielded.isEmpty();
            // With no fielded units, the hint box is emitted and the method returns early, closing
            // its own restart group. The replace-group keys differ from the list branch.
            if (noUnits) {
                composer.startReplaceGroup(819557715);
                Modifier emptyModifier = BorderModifiers.border(androidx.compose.foundation.a.b(
                        androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0F), CARD_BACKGROUND, rectangle), 1.0F,
                        ColorOps.withAlpha(ACCENT_GREEN, 0.15F), CornerShapes.rounded(4.0F));
                MeasurePolicy emptyPolicy = BoxLayout.measurePolicy(AlignmentValues.CENTER, false);
                int hash = CompositeHash.of(composer);
                CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposeInternals.materialize(composer, emptyModifier);
                Function0 constructor = NodeSlots.CONSTRUCTOR;
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeUtil.apply(composer, NodeSlots.SET_MEASURE_POLICY, emptyPolicy);
                ComposeUtil.apply(composer, NodeSlots.SET_LOCAL_MAP, locals);
                Function2 setHash = NodeSlots.SET_COMPOSITE_HASH;
                if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), hash)) {
                    HashUpdater.update(hash, composer, hash, setHash);
                }
                ComposeUtil.apply(composer, NodeSlots.SET_MODIFIER, materialized);
                // A localized hint in gray at 9 sp with a 14 sp line height.
                String message = Localizer.text("g.no_units_fielded_switch");
                long messageColor = ColorOps.GRAY;
                long messageSize = TextUnits.sp(9);
                long lineHeight = TextUnits.sp(14);
                TextComponent.text(message, null, messageColor, messageSize, null, HUD_FONT, 0L, null, null, lineHeight, 0,
                        false, 0, 0, null, composer, 1576320, 6, 129970);
                // endNode closes the hint box node, and endReplaceGroup closes the replace group opened for
                // this branch.
                composer.endNode();
                composer.endReplaceGroup();
                // The early path ends the restart group itself. Both returns leave the method, one
                // after registering ActionInvoker2 with variant 0.
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new ActionInvoker2(viewModel, flags, 0));
                    return;
                }
                return;
            }
            // An empty replace group with its own key marks the list branch, mirroring the hint
            // branch's group.
            composer.startReplaceGroup(774623432);
            composer.endReplaceGroup();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier columnModifier = androidx.compose.foundation.layout.c.d(modifierCompanion, 1.0F);
            Object columnTop = LayoutHelpers.COLUMN_TOP;
            MeasurePolicy columnPolicy = ColumnLayout.policy(columnTop, AlignmentValues.START, composer, 0);
            int columnHash = CompositeHash.of(composer);
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposeInternals.materialize(composer, columnModifier);
            Function0 constructor = NodeSlots.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // The four node setters are held in locals because the header row below reuses them,
            // along with the same constructor.
            Function2 setPolicy = NodeSlots.SET_MEASURE_POLICY;
            ComposeUtil.apply(composer, setPolicy, columnPolicy);
            Function2 setLocals = NodeSlots.SET_LOCAL_MAP;
            ComposeUtil.apply(composer, setLocals, columnLocals);
            Function2 setHash = NodeSlots.SET_COMPOSITE_HASH;
            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), columnHash)) {
                HashUpdater.update(columnHash, composer, columnHash, setHash);
            }
            Function2 setModifier = NodeSlots.SET_MODIFIER;
            ComposeUtil.apply(composer, setModifier, columnMaterialized);
            Modifier headerModifier = androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 4.0F, 7,
                    androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F));
            // Header row with SPACE_BETWEEN: the selection count on the left and the toggle on the
            // right.
            MeasurePolicy headerPolicy = RowLayout.policy(LayoutHelpers.SPACE_BETWEEN, AlignmentValues.TOP, composer, 6);
            int headerHash = CompositeHash.of(composer);
            CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposeInternals.materialize(composer, headerModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUtil.apply(composer, setPolicy, headerPolicy);
            ComposeUtil.apply(composer, setLocals, headerLocals);
            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), headerHash)) {
                HashUpdater.update(headerHash, composer, headerHash, setHash);
            }
            ComposeUtil.apply(composer, setModifier, headerMaterialized);
            // The selection line is formatted with the selected-unit count from
            // "g.tap_to_select_selected".
            String selectionText = LocalizedStringsKt.format("g.tap_to_select_selected", selected.size());
            long selectionColor = ColorOps.GRAY;
            long selectionSize = TextUnits.sp(8);
            TextComponent.text(selectionText, null, selectionColor, selectionSize, null, HUD_FONT, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 1576320, 0, 130994);
            // Equal sizes show [NONE], otherwise [ALL]. The hint branch already returned for an
            // empty list, so there is at least one fielded unit here. Example: 3 of 3 shows
            // [NONE], 1 of 3 shows [ALL].
            String toggleLabel = selected.size() == fielded.size() ? "[NONE]" : "[ALL]";
            long toggleSize = TextUnits.sp(8);
            FontWeight toggleWeight = FontWeights.BOLD;
            // The toggle action is rebuilt on a new view model identity or when changed reports a
            // different fielded list.
            boolean toggleChanged = composer.changedInstance(viewModel) | composer.changed(fielded);
            Object toggleAction = composer.rememberedValue();
            Object empty = RememberedEmpty.EMPTY;
            if (toggleChanged || toggleAction == empty) {
                toggleAction = new SelectAllFieldedAction(viewModel, fielded);
                composer.updateRememberedValue(toggleAction);
            }
            TextComponent.text(toggleLabel, androidx.compose.foundation.a.f(modifierCompanion, false, null,
                    (Callback0) toggleAction, 7), ACCENT_CYAN, toggleSize, toggleWeight, HUD_FONT, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 1772928, 0, 130960);
            composer.endNode();
            Modifier listModifier = androidx.compose.foundation.layout.a.l(BorderModifiers.border(
                    androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(ColumnWeights.weight(
                    modifierCompanion, 1.0F), 1.0F), CARD_BACKGROUND, rectangle), 1.0F,
                    ColorOps.withAlpha(ACCENT_GREEN, 0.15F), CornerShapes.rounded(4.0F)), 6.0F);
            Object spacing = new SpacedArrangement(4.0F);
            // The list content is rebuilt when the fielded list changes by equality or when the
            // view model, drones or context instance changes.
            boolean listChanged = composer.changed(fielded) | composer.changedInstance(viewModel)
                    | composer.changedInstance(drones) | composer.changedInstance(context);
            Object listContent = composer.rememberedValue();
            if (listChanged || listContent == empty) {
                FieldedUnitList content = new FieldedUnitList(fielded, viewModel, drones, context);
                composer.updateRememberedValue(content);
                listContent = content;
            }
            LazyHelpers.lazyRow(24576, 238, null, spacing, composer, null, (Callback1) listContent, null, listModifier, null,
                    false);
            // Closes the outer column; the header row was already closed before the list.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ActionInvoker2(viewModel, flags, 1));
        }
    }

    /**
     * Draws a thin progress bar: a fixed-colour track with an inner box whose width is given by
     * fraction.
     */
    public static final void miniBar(float fraction, long color, Composer composerHandle, int flags) {
        Composer composer = composerHandle;
        composer.startRestartGroup(350746096);
        // Only fraction is compared here. The colour's bits come from the caller's flags and are
        // never compared in this method.
        int changes = (composer.changed(fraction) ? 4 : 2) | flags;
        // 0x13 keeps bit 0, fraction's unchanged bit (2) and colour's unchanged bit (16). Skipping
        // needs 18. With flags 0, bit 16 is never set, so the body runs every time; the single
        // caller passes 48.
        if ((changes & 0x13) != 18 || !composer.getSkipping()) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The track is built from Modifier.Companion with the values 1.0 and 4.0 through c.f
            // and c.h and a 2-unit rounded clip, then filled with a fixed colour.
            Modifier track = LayoutHelpers.clip(androidx.compose.foundation.layout.c.h(
                    androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F), 4.0F), CornerShapes.rounded(2.0F));
            long trackColor = ColorValues.fromArgb(4279900698L);
            Shape rectangle = ComposeInternals.RECTANGLE;
            Modifier trackModifier = androidx.compose.foundation.a.b(track, trackColor, rectangle);
            MeasurePolicy policy = BoxLayout.measurePolicy(AlignmentValues.TOP_START, false);
            int hash = CompositeHash.of(composer);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeInternals.materialize(composer, trackModifier);
            Function0 constructor = NodeSlots.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUtil.apply(composer, NodeSlots.SET_MEASURE_POLICY, policy);
            ComposeUtil.apply(composer, NodeSlots.SET_LOCAL_MAP, locals);
            Function2 setHash = NodeSlots.SET_COMPOSITE_HASH;
            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), hash)) {
                HashUpdater.update(hash, composer, hash, setHash);
            }
            ComposeUtil.apply(composer, NodeSlots.SET_MODIFIER, materialized);
            // The inner box passes fraction to c.f. The thresholds are strict: above 0.6 is green,
            // above 0.3 is amber, and anything else uses the caller's colour. Example: exactly 0.6
            // is amber, and 0.3 uses the caller's colour.
            BoxLayout.emptyBox(androidx.compose.foundation.a.b(LayoutHelpers.clip(androidx.compose.foundation.layout.c.b(
                    androidx.compose.foundation.layout.c.f(modifierCompanion, fraction), 1.0F), CornerShapes.rounded(2.0F)),
                    fraction > 0.6F ? ACCENT_GREEN : fraction > 0.3F ? ACCENT_AMBER : color, rectangle), composer, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The recompose object keeps the colour, the original flags and the fraction.
            scope.updateScope(new MiniBarRecompose(color, flags, fraction));
        }
    }

    /**
     * The full-screen match-end view: a headline chosen from the title, a subtitle, and two
     * buttons wired to onFinish and onExit.
     */
    public static final void battleEndOverlay(String title, Callback0 onFinish, Callback0 onExit,
            Composer composerHandle, int flags) {
        Composer composer = composerHandle;
        composer.startRestartGroup(-1334498601);
        int changes;
        // The title is compared only when the caller left bits 1 and 2 clear; battleHud leaves
        // them clear, so the title is always compared on that path.
        if ((flags & 6) == 0) {
            changes = (composer.changed(title) ? 4 : 2) | flags;
        } else {
            changes = flags;
        }
        if ((flags & 0x30) == 0) {
            changes |= composer.changedInstance(onFinish) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            changes |= composer.changedInstance(onExit) ? 256 : 128;
        }
        // 0x93 keeps bit 0 and each field's unchanged bit (2, 16 and 128, summing to 146). Any
        // change to the title or either callback forces the body.
        if ((changes & 0x93) != 146 || !composer.getSkipping()) {
            long victoryColor = ColorValues.fromArgb(4278255496L);
            long highlight = ColorValues.fromArgb(4294958336L);
            // A victory means the title starts with "VICTORY", with false given as the third
            // argument. Every other title is treated as a defeat.
            boolean victory = StringMatch.startsWith(title, "VICTORY", false);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier fill = androidx.compose.foundation.layout.c.d(modifierCompanion, 1.0F);
            long backgroundColor = ColorValues.fromArgb(4278520069L);
            Shape rectangle = ComposeInternals.RECTANGLE;
            Modifier overlayModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.b(fill,
                    backgroundColor, rectangle), 24.0F);
            Arrangement.HorizontalOrVertical center = LayoutHelpers.CENTER;
            MeasurePolicy overlayPolicy = ColumnLayout.policy(center, AlignmentValues.CENTER_HORIZONTALLY, composer, 54);
            int overlayHash = CompositeHash.of(composer);
            CompositionLocalMap overlayLocals = composer.getCurrentCompositionLocalMap();
            Modifier overlayMaterialized = ComposeInternals.materialize(composer, overlayModifier);
            Function0 constructor = NodeSlots.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = NodeSlots.SET_MEASURE_POLICY;
            ComposeUtil.apply(composer, setPolicy, overlayPolicy);
            Function2 setLocals = NodeSlots.SET_LOCAL_MAP;
            ComposeUtil.apply(composer, setLocals, overlayLocals);
            Function2 setHash = NodeSlots.SET_COMPOSITE_HASH;
            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), overlayHash)) {
                HashUpdater.update(overlayHash, composer, overlayHash, setHash);
            }
            Function2 setModifier = NodeSlots.SET_MODIFIER;
            ComposeUtil.apply(composer, setModifier, overlayMaterialized);
            String headline = victory ? "\ud83c\udfc6 VICTORY" : "\ud83d\udc80 DEFEAT";
            // The defeat colour is a fixed value, used when the title does not start with the
            // victory word.
            long headlineColor = victory ? victoryColor : ColorValues.fromArgb(4294914901L);
            long headlineSize = TextUnits.sp(34);
            FontWeight bold = FontWeights.BOLD;
            long headlineSpacing = TextUnits.sp(3);
            FontFamily font = FontFamilies.standard;
            TextComponent.text(headline, null, headlineColor, headlineSize, bold, font, headlineSpacing, null, null, 0L, 0,
                    false, 0, 0, null, composer, 12782592, 0, 130834);
            SpacerUtil.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 16.0F));
            // A victory title loses its leading "VICTORY", then every "·" is removed and the ends
            // are trimmed. Example: "VICTORY · 3 KILLS" becomes "3 KILLS".
            String subtitle = TextHelpers.trim(TextHelpers.replace(victory ? TextHelpers.removePrefix(title, "VICTORY")
                    : title, "\u00b7", "")).toString();
            // A blank remainder falls back to a fixed subtitle. Example: a title of just "VICTORY"
            // leaves nothing and shows FLEET TRIUMPHANT. A defeat title keeps its text; for
            // example "DEFEAT · 2 LOST" shows DEFEAT, two spaces and 2 LOST.
            if (TextHelpers.isBlank(subtitle)) {
                if (victory) {
                    subtitle = "FLEET TRIUMPHANT";
                } else {
                    subtitle = "DEFEAT IS FUEL";
                }
            }
            long subtitleSize = TextUnits.sp(12);
            TextComponent.text(subtitle, androidx.compose.foundation.layout.a.n(modifierCompanion, 12.0F, 0.0F, 2),
                    highlight, subtitleSize, bold, font, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200112, 0,
                    130960);
            Modifier recordsFill = androidx.compose.foundation.a.b(LayoutHelpers.clip(
                    androidx.compose.foundation.layout.c.h(LayoutShortcuts.spacerThenFillWidth(modifierCompanion, 40.0F,
                    composer, modifierCompanion, 1.0F), 54.0F), CornerShapes.rounded(6.0F)), highlight, rectangle);
            // onFinish's field equal to 32 means it changed; ActionWrapper variant 7 then captures
            // the new callback for the records button.
            boolean finishChanged = (changes & 0x70) == 32;
            Object finishAction = composer.rememberedValue();
            Object empty = RememberedEmpty.EMPTY;
            if (finishChanged || finishAction == empty) {
                finishAction = new ActionWrapper(7, (ClickAction) onFinish);
                composer.updateRememberedValue(finishAction);
            }
            Modifier recordsModifier = androidx.compose.foundation.a.f(recordsFill, false, null, (Callback0) finishAction, 7);
            androidx.compose.ui.Alignment centerAlign = AlignmentValues.CENTER;
            MeasurePolicy recordsPolicy = BoxLayout.measurePolicy(centerAlign, false);
            int recordsHash = CompositeHash.of(composer);
            CompositionLocalMap recordsLocals = composer.getCurrentCompositionLocalMap();
            Modifier recordsMaterialized = ComposeInternals.materialize(composer, recordsModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUtil.apply(composer, setPolicy, recordsPolicy);
            ComposeUtil.apply(composer, setLocals, recordsLocals);
            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), recordsHash)) {
                HashUpdater.update(recordsHash, composer, recordsHash, setHash);
            }
            ComposeUtil.apply(composer, setModifier, recordsMaterialized);
            String recordsLabel = Localizer.text("g.open_records_rewards");
            TextComponent.text(recordsLabel, null, ColorOps.BLACK, TextUnits.sp(13), bold, font, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 200064, 0, 130962);
            // endAndSpace takes the place of the records box's endNode and receives the 12-unit
            // value. The two endNode calls at the end close the finish box and the overlay column.
            ComposeShortcuts.endAndSpace(composer, true, modifierCompanion, 12.0F, composer);
            Modifier finishFill = BorderModifiers.border(androidx.compose.foundation.a.b(LayoutHelpers.clip(
                    androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F),
                    54.0F), CornerShapes.rounded(6.0F)), ColorValues.fromArgb(4278849546L), rectangle), 1.0F,
                    ColorOps.withAlpha(victoryColor, 0.4F), CornerShapes.rounded(6.0F));
            // onExit's field (0x380) equal to 256 forces a new ActionWrapper with variant 8. The
            // box labelled from "g.finish" runs onExit, while the records button runs onFinish.
            boolean exitChanged = (changes & 0x380) == 256;
            Object exitAction = composer.rememberedValue();
            if (exitChanged || exitAction == empty) {
                exitAction = new ActionWrapper(8, (ClickAction) onExit);
                composer.updateRememberedValue(exitAction);
            }
            Modifier finishModifier = androidx.compose.foundation.a.f(finishFill, false, null, (Callback0) exitAction, 7);
            MeasurePolicy finishPolicy = BoxLayout.measurePolicy(centerAlign, false);
            int finishHash = CompositeHash.of(composer);
            CompositionLocalMap finishLocals = composer.getCurrentCompositionLocalMap();
            Modifier finishMaterialized = ComposeInternals.materialize(composer, finishModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUtil.apply(composer, setPolicy, finishPolicy);
            ComposeUtil.apply(composer, setLocals, finishLocals);
            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), finishHash)) {
                HashUpdater.update(finishHash, composer, finishHash, setHash);
            }
            ComposeUtil.apply(composer, setModifier, finishMaterialized);
            TextComponent.text(Localizer.text("g.finish"), null, victoryColor, TextUnits.sp(13), bold, font, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 200064, 0, 130962);
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // BattleEndOverlayLambda keeps the original flags with the title and both callbacks.
            scope.updateScope(new BattleEndOverlayLambda(flags, title, onFinish, onExit));
        }
    }

    /**
     * One menu row: a rounded box with a bold label and a click handler. It uses the same
     * change-bit scheme as hudChip, with three parameters.
     */
    public static final void menuButton(String label, long color, Callback0 onClick, Composer composerHandle,
            int flags) {
        Composer composer = composerHandle;
        composer.startRestartGroup(441137308);
        int dirty = flags | (composer.changed(label) ? 4 : 2);
        // As in hudChip, the colour is compared only when bits 4 and 5 of flags are clear. The
        // constant-colour items pass 48, and the items whose colour varies pass 0.
        int changes = ((flags & 0x30) == 0 ? dirty | (composer.changed(color) ? 32 : 16) : dirty)
                | (composer.changedInstance(onClick) ? 256 : 128);
        // Skipping needs the masked value 146: label 2, colour 16 and callback 128 unchanged, with
        // bit 0 clear.
        if ((changes & 0x93) != 146 || !composer.getSkipping()) {
            Modifier clipped = LayoutHelpers.clip(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0F),
                    CornerShapes.rounded(4.0F));
            // The callback's field sits at bits 7 to 9 here, so 256 marks a changed onClick and
            // forces a new ActionWrapper with variant 5.
            boolean callbackChanged = (changes & 0x380) == 256;
            Object clickHandler = composer.rememberedValue();
            if (callbackChanged || clickHandler == RememberedEmpty.EMPTY) {
                clickHandler = new ActionWrapper(5, (ClickAction) onClick);
                composer.updateRememberedValue(clickHandler);
            }
            Modifier buttonModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(clipped, false,
                    null, (Callback0) clickHandler, 7), 10.0F, 10.0F);
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(AlignmentValues.TOP_START, false);
            int hash = CompositeHash.of(composer);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeInternals.materialize(composer, buttonModifier);
            Function0 constructor = NodeSlots.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUtil.apply(composer, NodeSlots.SET_MEASURE_POLICY, boxPolicy);
            ComposeUtil.apply(composer, NodeSlots.SET_LOCAL_MAP, locals);
            Function2 setHash = NodeSlots.SET_COMPOSITE_HASH;
            if (composer.getInserting() || !ObjectChecks.isEqual(composer.rememberedValue(), hash)) {
                HashUpdater.update(hash, composer, hash, setHash);
            }
            ComposeUtil.apply(composer, NodeSlots.SET_MODIFIER, materialized);
            long fontSize = TextUnits.sp(11);
            // Same flag mapping as in hudChip: the label bits go to the text's first parameter and
            // the colour bits move up into its third.
            TextComponent.text(label, null, color, fontSize, FontWeights.BOLD, HUD_FONT, 0L, null, null, 0L, 0, false, 0,
                    0, null, composer, changes & 0xe | 0x1b0c00 | changes << 3 & 0x380, 0, 130962);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // MenuButtonRecompose stores the original flags and the trailing variant 0.
            scope.updateScope(new MenuButtonRecompose(label, color, onClick, flags, 0));
        }
    }

    /**
     * Builds the reserve list: drones grouped by squad name and drones not held by another
     * assignment, handed to a lazy row together with the drag states and the shared sector bounds.
     */
    public static final void squadAssignmentSection(ChampionSetupViewModel viewModel, CoroutineScope coroutineScope,
            Map sectorBounds, AssignCallback onAssign, Composer composerHandle, int flags) {
        Composer composer = composerHandle;
        composer.startRestartGroup(-1551037711);
        // Only the view model and the coroutine scope are compared here. sectorBounds and onAssign
        // rely on the bits battleHud presets in flags.
        int changes = flags | (composer.changedInstance(viewModel) ? 4 : 2)
                | (composer.changedInstance(coroutineScope) ? 32 : 16);
        if ((changes & 0x493) != 1170 || !composer.getSkipping()) {
            Object pendingValue = composer.rememberedValue();
            Object empty = RememberedEmpty.EMPTY;
            if (pendingValue == empty) {
                // pending is created once, outside the snapshot factory used elsewhere, and passed
                // unchanged into each SquadListContent built below.
                pendingValue = new SnapshotStateMap();
                composer.updateRememberedValue(pendingValue);
            }
            SnapshotStateMap pending = (SnapshotStateMap) pendingValue;
            List drones = viewModel.drones;
            // Same source rule as deployedUnitsPanel: a null or empty drones falls back
            // to the session's drones.
            if (drones != null) {
                if (drones.isEmpty()) {
                    drones = null;
                }
                if (drones == null) {
                    drones = KineticDataEngine.INSTANCE.getSession().getDrones();
                }
            } else {
                drones = KineticDataEngine.INSTANCE.getSession().getDrones();
            }
            Object keyValue = composer.rememberedValue();
            if (keyValue == empty) {
                // HudFunction(12) is remembered without keys and maps a drone to its squad key.
                keyValue = new HudFunction(12);
                composer.updateRememberedValue(keyValue);
            }
            Callback1 squadKey = (Callback1) keyValue;
            ArrayList grouped = new ArrayList<>();
            Iterator droneIterator = drones.iterator();
            // A drone is grouped only if its key is non-null and not blank; drones without a squad
            // key still count as free below.
            while (droneIterator.hasNext()) {
                Object drone = droneIterator.next();
                CharSequence key = (CharSequence) squadKey.invoke((KineticDataEngine.Drone) drone);
                if (key != null && !TextHelpers.isBlank(key)) {
                    grouped.add(drone);
                }
            }
            // A LinkedHashMap keeps squads in the order their first member appears. The key
            // function runs a second time for each grouped drone.
            LinkedHashMap squads = new LinkedHashMap<>();
            for (Object drone : grouped) {
                Object key = squadKey.invoke((KineticDataEngine.Drone) drone);
                // getClass throws NullPointerException if the second call of the key function
                // returns null.
                key.getClass();
                String squadName = (String) key;
                Object members = squads.get(squadName);
                if (members == null) {
                    members = new ArrayList<>();
                    squads.put(squadName, members);
                }
                ((List) members).add(drone);
            }
            // Every drone id found in any of viewModel.squadMap's value lists.
            Set assignedIds = CollectionHelpers.toSet(IterableHelpers.flatten((Iterable) viewModel.squadMap.values()));
            // squadDrones flattens every group, and squadIds collects their ids for the
            // subtraction below.
            ArrayList squadDrones = IterableHelpers.flatten((Iterable) squads.values());
            // The ArrayList constructor takes an initial capacity here, computed by
            // IterableHelpers.sizeOrDefault with 10 as the fallback.
            ArrayList squadIds = new ArrayList<>(IterableHelpers.sizeOrDefault(squadDrones, 10));
            for (KineticDataEngine.Drone drone : (ArrayList<KineticDataEngine.Drone>) squadDrones) {
                squadIds.add(drone.getId());
            }
            // Busy ids are assigned ids that do not belong to a grouped drone. Example: squadMap
            // lists a, b and c, and only a has a squad key, so b and c are busy. Drones a and d
            // are then free and b is left out.
            Set busyIds = SetHelpers.minus(assignedIds, (Iterable) CollectionHelpers.toSet(squadIds));
            ArrayList freeDrones = new ArrayList<>();
            Iterator allIterator = drones.iterator();
            // Free drones are taken from the full list in its original order, including drones
            // without a squad key.
            while (allIterator.hasNext()) {
                Object drone = allIterator.next();
                if (!busyIds.contains(((KineticDataEngine.Drone) drone).getId())) {
                    freeDrones.add(drone);
                }
            }
            Object startValue = composer.rememberedValue();
            if (startValue == empty) {
                // Drag start and drag current are local to this section and separate from
                // battleHud's drag states; both start at PackedOffset(0L).
                startValue = StateFactory.state(new PackedOffset(0L));
                composer.updateRememberedValue(startValue);
            }
            MutableState dragStart = (MutableState) startValue;
            Object currentValue = composer.rememberedValue();
            if (currentValue == empty) {
                currentValue = StateFactory.state(new PackedOffset(0L));
                composer.updateRememberedValue(currentValue);
            }
            MutableState dragCurrent = (MutableState) currentValue;
            Modifier listModifier = androidx.compose.foundation.layout.a.l(BorderModifiers.border(
                    androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0F),
                    CARD_BACKGROUND, ComposeInternals.RECTANGLE), 1.0F, ColorOps.withAlpha(ACCENT_GREEN, 0.15F),
                    CornerShapes.rounded(4.0F)), 6.0F);
            Object spacing = new SpacedArrangement(6.0F);
            // squads and freeDrones are new objects on each pass through the body, so whenever the
            // body runs these identity checks report a change and the list content is rebuilt.
            boolean contentChanged = composer.changedInstance(drones) | composer.changedInstance(viewModel)
                    | composer.changedInstance(coroutineScope) | composer.changedInstance(squads)
                    | composer.changedInstance(freeDrones) | composer.changedInstance(sectorBounds);
            Object listContent = composer.rememberedValue();
            if (contentChanged || listContent == empty) {
                SquadListContent content = new SquadListContent(drones, viewModel, coroutineScope, squads, freeDrones,
                        pending, onAssign, sectorBounds, dragStart, dragCurrent);
                composer.updateRememberedValue(content);
                listContent = content;
            }
            LazyHelpers.lazyRow(24576, 238, null, spacing, composer, null, (Callback1) listContent, null, listModifier, null,
                    false);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // SquadSectionRecompose keeps every argument, including onAssign and the bounds map,
            // with the original flags and variant 0.
            scope.updateScope(new SquadSectionRecompose(viewModel, coroutineScope, sectorBounds, onAssign, flags, 0));
        }
    }

    /**
     * goliath gives 300 and interceptor 200; any other type gives 100.
     */
    public static final int unitWeight(String type) {
        if (ObjectChecks.isEqual(type, "goliath")) {
            return 300;
        }
        if (ObjectChecks.isEqual(type, "interceptor")) {
            return 200;
        }
        return 100;
    }

    public static final long parseHexColor(String hex) {
        try {
            // A leading '#' is removed if present, and the rest is parsed as base 16.
            String digits = TextHelpers.removePrefix(hex, "#");
            RadixCheck.check(16);
            // OR-ing with 0xff000000 forces a fully opaque alpha byte. Example: "#336699" parses
            // to 0x336699 and becomes 0xff336699. An eight-digit value keeps its colour bits but
            // always gets the opaque alpha.
            return ColorValues.fromArgb(Long.parseLong(digits, 16) | 0xff000000L);
        } catch (Exception e) {
            // Any parse failure, such as a non-hex character, yields ColorOps.GRAY instead of
            // throwing.
            return ColorOps.GRAY;
        }
    }

    public static final String unitIcon(String type) {
        // A Java switch on a String throws NullPointerException for a null type. "air" and
        // "interceptor" break out of the switch and share the return after it, and every unlisted
        // type gets the default glyph.
        switch (type) {
            case "harvester":
                return "\u26cf";
            case "air":
                break;
            case "tank":
                return "\ud83d\udee1";
            case "infantry":
                return "\ud83c\udf96";
            case "goliath":
                return "\ud83e\uddbe";
            case "warrior":
                return "\u2694";
            case "interceptor":
                break;
            default:
                return "\u25c8";
        }
        return "\u2708";
    }
}
