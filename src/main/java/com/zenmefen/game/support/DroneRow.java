/*
 * Renders one list item, for the unit at the given index, as a Jetpack Compose row: a colored
 * swatch with an optional camo image and an icon, then a weighted column with a checkbox-prefixed
 * name and level, a progress bar, and a status and sector line. Selection is read from the view
 * model's session list, and clicking the row runs a remembered UnitToggle for that unit. The
 * matching drone and the camo bitmap read from disk are cached in composition slots, so the search
 * and the decode rerun only when their key changes. Every layout node follows the same sequence:
 * start, create or reuse, set properties, then end.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenmefen.game.KineticDataEngine;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class DroneRow extends LambdaBase implements ComposeFunction4 {
    public final Context context;
    /**
     * Supplies the session list that decides selection, and is captured by the click handler.
     */
    public final ChampionSetupViewModel theme;
    /**
     * Drones searched by DNA sequence to find the camo of the current unit.
     */
    public final List drones;
    /**
     * Units indexed by the item index that invoke receives.
     */
    public final List rows;

    public DroneRow(
            List list,
            ChampionSetupViewModel championSetupViewModel,
            List list2,
            Context context) {
        super(4);
        this.rows = list;
        this.theme = championSetupViewModel;
        this.drones = list2;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Object itemScope = (Object) obj;
        // The item index; it must be within rows, or get throws.
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changedFlags = ((Number) obj4).intValue();
        // When the caller has not set these bits, a changed check fills them: 4 means changed and
        // 2 means unchanged for the item scope, and 32 and 16 do the same for the index.
        if ((changedFlags & 6) == 0) {
            changedFlags |= ((Composer) composer).changed(itemScope) ? 4 : 2;
        }
        if ((changedFlags & 48) == 0) {
            changedFlags |= ((Composer) composer).changed(intValue) ? 32 : 16;
        }
        // The body is skipped only when the bits under mask 147 read exactly 146 (unchanged bits 2
        // and 16 set, bit 1 clear) and the composer allows skipping.
        if ((changedFlags & 147) == 146) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit2.INSTANCE;
            }
        }
        UnitInfo unitInfo = (UnitInfo) this.rows.get(intValue);
        Composer composerImpl2 = (Composer) composer;
        // Opens a replaceable group that endReplaceGroup closes at the end of the body.
        composerImpl2.startReplaceGroup(2118413297);
        ChampionSetupViewModel championSetupViewModel = this.theme;
        ActionQueue sessionList = championSetupViewModel.sessionList;
        String unitId = unitInfo.id;
        String dnaSequence = unitInfo.dnaSequence;
        boolean selected = sessionList.contains(unitId);
        // Progress is value divided by maxValue, clamped to 0 to 1: 30 of 40 gives 0.75, and 50 of
        // 40 gives 1.0.
        float progress = MathUtils.clamp((float) (unitInfo.value / unitInfo.maxValue), 0.0f, 1.0f);
        boolean dnaChanged = composerImpl2.changed(dnaSequence);
        Object rememberedDrone = composerImpl2.rememberedValue();
        Object emptyMarker5 = ComposerEmpty.EMPTY;
        // Remembered lookup of the first drone with this unit's DNA sequence.
        if (dnaChanged || rememberedDrone == emptyMarker5) {
            // If no drone matches, null is remembered, and the search reruns only when the DNA
            // sequence changes.
            rememberedDrone = null;
            for (Object obj5 : this.drones) {
                if (ObjectEquality.areEqual(((KineticDataEngine.Drone) obj5).getDnaSequence(), dnaSequence)) {
                    KineticDataEngine.Drone match = (KineticDataEngine.Drone) obj5;
                    rememberedDrone = match;
                    break;
                }
            }
            composerImpl2.updateRememberedValue(rememberedDrone);
        }
        KineticDataEngine.Drone drone = (KineticDataEngine.Drone) rememberedDrone;
        String camoId = drone != null ? drone.getCamoId() : null;
        boolean camoChanged = composerImpl2.changed(camoId);
        Object rememberedImage = composerImpl2.rememberedValue();
        // Remembered camo image loaded from the app's files directory.
        if (camoChanged || rememberedImage == emptyMarker5) {
            BitmapImage bitmapImage = null;
            if (camoId != null) {
                // The image path is <filesDir>/<camoId>.jpg. A missing file or a failed decode
                // leaves the image null, and that null is remembered until camoId changes.
                File file = new File(this.context.getFilesDir(), "" + camoId + ".jpg");
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {
                        bitmapImage = new BitmapImage(bitmap);
                    }
                }
            }
            composerImpl2.updateRememberedValue(bitmapImage);
            rememberedImage = bitmapImage;
        }
        BitmapImage colorPainter = (BitmapImage) rememberedImage;
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Modifier clipped = Arrangement2.clip(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0f), CornerShapes.rounded(4.0f));
        // A selected row gets a 10% green tint; any other row gets a fixed dark color.
        long backgroundColor = selected ? Color3.withAlpha(BattleHudKt.ACCENT_GREEN, 0.1f) : ColorKt.colorFromLong(4279178511L);
        Shape clickCallback = ComposedModifierKt.defaultShape;
        // Selection also sets the border: 2 wide in solid accent green when selected, 1 wide in
        // green at 15% alpha otherwise.
        Modifier bordered = BorderModifier.border(androidx.compose.foundation.a.b(clipped, backgroundColor, clickCallback), selected ? 2.0f : 1.0f, selected ? BattleHudKt.ACCENT_GREEN : Color3.withAlpha(BattleHudKt.ACCENT_GREEN, 0.15f), CornerShapes.rounded(4.0f));
        // The handler is rebuilt when the unit, the view model instance or the selection changes,
        // so UnitToggle always captures the current selected value.
        boolean clickChanged = composerImpl2.changed(unitInfo) | composerImpl2.changedInstance(championSetupViewModel) | composerImpl2.changed(selected);
        Object onClick = composerImpl2.rememberedValue();
        if (clickChanged || onClick == emptyMarker5) {
            onClick = new UnitToggle(unitInfo, championSetupViewModel, selected);
            composerImpl2.updateRememberedValue(onClick);
        }
        Modifier rowModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(bordered, false, null, (ClickAction) onClick, 7), 8.0f);
        Alignment.Companion.getClass();
        Object rowAlignment = AlignmentDefaults.centerVertically;
        // The outer row places children from the start edge and centers them vertically.
        MeasurePolicy rowPolicy = BoxLayoutFactory.rowMeasurePolicy(Arrangement2.rowStart, rowAlignment, composerImpl2, 48);
        int keyHash = CompositionKeys.currentHash(composerImpl2);
        CompositionLocalMap locals = composerImpl2.getCurrentCompositionLocalMap();
        Modifier materialized = ComposedModifierKt.materialize(composerImpl2, rowModifier);
        ComposeNodeCompanion.Companion.getClass();
        Function0 fallbackProvider = ComposeNodeSlots.constructor;
        // Create a node when inserting, otherwise reuse the existing one; then set the measure
        // policy, the locals and the modifier on it.
        composerImpl2.startNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setMeasurePolicy, rowPolicy);
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setLocalMap, locals);
        Function2 nodeSetter = ComposeNodeSlots.setKeyHash;
        // The key hash is applied only on insertion or when it differs from the remembered one,
        // which avoids a redundant update on recomposition.
        if (composerImpl2.getInserting() || !ObjectEquality.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(keyHash))) {
            Narratives.applyKeyHash(keyHash, composerImpl2, keyHash, nodeSetter);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setModifier, materialized);
        Number colorValue = unitInfo.color;
        long swatchColor;
        if (colorValue != null) {
            swatchColor = ColorKt.colorFromInt(colorValue.intValue());
        } else {
            Color3.Companion.getClass();
            swatchColor = Color3.unspecified;
        }
        Shape clickCallback2 = ComposedModifierKt.defaultShape;
        // A 32-unit square swatch, with rounded corners, in the unit's color, or unspecified when
        // the unit has no color.
        Modifier swatchModifier = androidx.compose.foundation.a.b(Arrangement2.clip(androidx.compose.foundation.layout.c.n(modifierCompanion, 32.0f), CornerShapes.rounded(4.0f)), swatchColor, clickCallback2);
        MeasurePolicy boxPolicy = BoxLayout2.boxMeasurePolicy(AlignmentDefaults.center, false);
        int keyHash2 = CompositionKeys.currentHash(composerImpl2);
        CompositionLocalMap locals2 = composerImpl2.getCurrentCompositionLocalMap();
        Modifier materialized2 = ComposedModifierKt.materialize(composerImpl2, swatchModifier);
        composerImpl2.startNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setMeasurePolicy, boxPolicy);
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setLocalMap, locals2);
        if (composerImpl2.getInserting() || !ObjectEquality.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(keyHash2))) {
            Narratives.applyKeyHash(keyHash2, composerImpl2, keyHash2, nodeSetter);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setModifier, materialized2);
        // Each branch uses its own group key, so switching between image and no image replaces the
        // slots instead of mixing them.
        if (colorPainter != null) {
            composerImpl2.startReplaceGroup(327403579);
            FontFamily.Companion.getClass();
            Images.image(colorPainter, null, androidx.compose.foundation.layout.c.d(modifierCompanion, 1.0f), 0.0f, composerImpl2, 25008, 232);
            // A 40% black layer over the camo image, so the icon drawn on top stays readable.
            Modifier overlay = androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.d(modifierCompanion, 1.0f), Color3.withAlpha(Color3.black, 0.4f), clickCallback2);
            BoxLayout2.box(overlay, composerImpl2, 6);
        } else {
            composerImpl2.startReplaceGroup(276394629);
        }
        composerImpl2.endReplaceGroup();
        String label = BattleHudKt.unitIcon(unitInfo.kind);
        long labelSize = ResultKt.textUnit(16);
        Color3.Companion.getClass();
        long j = Color3.white;
        // The unit's icon, in white at size 16, centered in the swatch box.
        TextKt.text(label, null, j, labelSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 3456, 0, 131058);
        // Closes the swatch box.
        composerImpl2.endNode();
        MathUtils.spacer(composerImpl2, androidx.compose.foundation.layout.c.r(modifierCompanion, 8.0f));
        Modifier weighted = WeightModifier.weight(modifierCompanion, 1.0f);
        // The column is weighted 1, so it takes all width left over after the swatch and the
        // spacer.
        MeasurePolicy columnPolicy = BoxLayout.columnMeasurePolicy(Arrangement2.columnTop, AlignmentDefaults.start, composerImpl2, 0);
        int keyHash3 = CompositionKeys.currentHash(composerImpl2);
        CompositionLocalMap locals3 = composerImpl2.getCurrentCompositionLocalMap();
        Modifier materialized3 = ComposedModifierKt.materialize(composerImpl2, weighted);
        composerImpl2.startNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setMeasurePolicy, columnPolicy);
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setLocalMap, locals3);
        if (composerImpl2.getInserting() || !ObjectEquality.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(keyHash3))) {
            Narratives.applyKeyHash(keyHash3, composerImpl2, keyHash3, nodeSetter);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setModifier, materialized3);
        Modifier fillWidth = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0f);
        Object arrangementSpace = Arrangement2.rowSpaced;
        Object horizontalAlignment = AlignmentDefaults.top;
        MeasurePolicy titlePolicy = BoxLayoutFactory.rowMeasurePolicy(arrangementSpace, horizontalAlignment, composerImpl2, 6);
        int keyHash4 = CompositionKeys.currentHash(composerImpl2);
        CompositionLocalMap locals4 = composerImpl2.getCurrentCompositionLocalMap();
        Modifier materialized4 = ComposedModifierKt.materialize(composerImpl2, fillWidth);
        composerImpl2.startNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setMeasurePolicy, titlePolicy);
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setLocalMap, locals4);
        if (composerImpl2.getInserting() || !ObjectEquality.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(keyHash4))) {
            Narratives.applyKeyHash(keyHash4, composerImpl2, keyHash4, nodeSetter);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setModifier, materialized4);
        // The name is upper-cased with Locale.ROOT and cut to 14 characters after a checkbox
        // glyph: "Falcon Recon Unit" becomes "☑ FALCON RECON U".
        String strUpperCase = (selected ? "☑ " : "☐ ").concat(StringUtils2.take(14, unitInfo.name.toUpperCase(Locale.ROOT)));
        // The title is white when selected and gray otherwise.
        long j2 = selected ? j : Color3.gray;
        long titleSize = ResultKt.textUnit(9);
        FontFamily fontFamily = BattleHudKt.HUD_FONT;
        FontWeight.Companion.getClass();
        TextKt.text(strUpperCase, null, j2, titleSize, FontWeight2.bold, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 1772544, 0, 130962);
        TextKt.text(HashCombiner.withPrefix(unitInfo.level, "LVL "), null, BattleHudKt.ACCENT_AMBER, ResultKt.textUnit(8), FontWeight2.bold, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 1772928, 0, 130962);
        FormatUtils.endAndSpacer(composerImpl2, true, modifierCompanion, 3.0f, composerImpl2);
        // Draws the clamped progress in accent green.
        BattleHudKt.miniBar(progress, BattleHudKt.ACCENT_GREEN, composerImpl2, 48);
        Modifier statusModifier = HashCombiner.spacerThenFillWidth(modifierCompanion, 2.0f, composerImpl2, modifierCompanion, 1.0f);
        MeasurePolicy statusPolicy = BoxLayoutFactory.rowMeasurePolicy(arrangementSpace, horizontalAlignment, composerImpl2, 6);
        int keyHash5 = CompositionKeys.currentHash(composerImpl2);
        CompositionLocalMap locals5 = composerImpl2.getCurrentCompositionLocalMap();
        Modifier materialized5 = ComposedModifierKt.materialize(composerImpl2, statusModifier);
        composerImpl2.startNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setMeasurePolicy, statusPolicy);
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setLocalMap, locals5);
        if (composerImpl2.getInserting() || !ObjectEquality.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(keyHash5))) {
            Narratives.applyKeyHash(keyHash5, composerImpl2, keyHash5, nodeSetter);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.setModifier, materialized5);
        String str = unitInfo.status;
        if (StringUtils2.isBlank(str)) {
            // A blank status is shown as "STANDBY"; the status is then cut to 14 characters like
            // the name.
            str = "STANDBY";
        }
        TextKt.text(StringUtils2.take(14, str), null, Color3.withAlpha(BattleHudKt.ACCENT_CYAN, 0.8f), ResultKt.textUnit(7), null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 1576320, 0, 130994);
        // The stored sector is increased by one before display.
        TextKt.text(HashCombiner.withPrefix(unitInfo.sector + 1, "SEC"), null, Color3.lightGray, ResultKt.textUnit(7), null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 1576320, 0, 130994);
        // Closes the open layout nodes, innermost first, to match the startNode calls above.
        composerImpl2.endNode();
        composerImpl2.endNode();
        composerImpl2.endNode();
        // Closes the group opened at the start of the body.
        composerImpl2.endReplaceGroup();
        return Unit2.INSTANCE;
    }
}
