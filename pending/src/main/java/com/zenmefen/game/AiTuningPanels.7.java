package com.zenmefen.game;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.foundation.layout.a;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.support.Alignment;
import com.zenmefen.game.support.Arrangement2;
import com.zenmefen.game.support.BorderModifier;
import com.zenmefen.game.support.BoxLayout;
import com.zenmefen.game.support.BoxLayout2;
import com.zenmefen.game.support.BoxLayoutFactory;
import com.zenmefen.game.support.Callback;
import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.CollectionUtils;
import com.zenmefen.game.support.Color3;
import com.zenmefen.game.support.ColorKt;
import com.zenmefen.game.support.ColorPalette;
import com.zenmefen.game.support.ComposeNodeCompanion;
import com.zenmefen.game.support.ComposeNodeSlots;
import com.zenmefen.game.support.ComposedModifierKt;
import com.zenmefen.game.support.ComposerEmpty;
import com.zenmefen.game.support.ComposerUpdater;
import com.zenmefen.game.support.CompositeHash;
import com.zenmefen.game.support.ConstantsKt;
import com.zenmefen.game.support.ContextAction;
import com.zenmefen.game.support.CornerShapes;
import com.zenmefen.game.support.Dp3;
import com.zenmefen.game.support.Easing;
import com.zenmefen.game.support.FallbackProvider;
import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.FormatUtils;
import com.zenmefen.game.support.HashCombiner;
import com.zenmefen.game.support.LifecycleScopes;
import com.zenmefen.game.support.ListFactory;
import com.zenmefen.game.support.Localizer;
import com.zenmefen.game.support.MathUtils;
import com.zenmefen.game.support.ObjectEquality;
import com.zenmefen.game.support.Pair3;
import com.zenmefen.game.support.PrefSelectAction;
import com.zenmefen.game.support.PrefSliderLambda;
import com.zenmefen.game.support.PreferenceUpdater;
import com.zenmefen.game.support.QualityLevel;
import com.zenmefen.game.support.ResultKt;
import com.zenmefen.game.support.Slider;
import com.zenmefen.game.support.SliderDefaults;
import com.zenmefen.game.support.StateFactory;
import com.zenmefen.game.support.StringBuilderAppender;
import com.zenmefen.game.support.TextDefaults;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.WeightModifier;
import java.util.List;
import java.util.Locale;

/**
 * This class has no instances. It only holds static panel renderers and the shared colour
 * constants they draw with.
 */
public abstract class AiTuningPanels {
    public static final int DEFAULT_INDEX;
    public static final long inactiveColor;
    public static final long accentColor;
    public static final long labelColor;
    public static final long TEXT_COLOR;

    /**
     * This renders the display-settings column: ground material, team identifier grid, unit
     * detail, LOD sliders, effect toggles, HUD options, and the customize and onboarding buttons.
     * Every control starts from values in prefs.
     */
    public static final void RenderSettingsContent(SharedPreferences prefs, Composer $composer, int $changed) {
        Composer $composer3 = (Composer) $composer;
        $composer3.startRestartGroup(-1676921632);
        // prefs contributes 4 when its instance changed and 2 when it did not, ORed over the
        // caller's $changed bits.
        int $dirty = ($composer3.changedInstance(prefs) ? 4 : 2) | $changed;
        // The body is skipped only when the low bit of $dirty is clear and ($dirty & 3) == 2,
        // meaning prefs is known to be unchanged.
        if ($composer3.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            // Context comes from the composition local. It is needed for the memory query and for
            // the click callbacks built below.
            Context context = (Context) $composer3.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Modifier.Companion modifier = Modifier.Companion;
            Object horizontalOrVertical = Arrangement2.top;
            Object vertical = Alignment.start;
            MeasurePolicy boxMeasurePolicyA = BoxLayout.columnPolicy(horizontalOrVertical, vertical, $composer3, 0);
            int iW = CompositeHash.currentHash($composer3);
            CompositionLocalMap immutableHashMapB = $composer3.currentLocalMap();
            Modifier modifierS0 = ComposedModifierKt.materializeModifier($composer3, modifier);
            FallbackProvider function0I = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
            if ($composer3.isInserting()) {
                $composer3.createNode(function0I);
            } else {
                $composer3.useNode();
            }
            Function2 nodeSetterF = FormatUtils.updateColumnNode($composer3, boxMeasurePolicyA, $composer3, immutableHashMapB);
            // The composite hash is written to the node only on insertion or when the stored hash
            // differs from the current one, which avoids a redundant update on every
            // recomposition.
            if ($composer3.isInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW)) {
                Easing.setCompositeHash(iW, $composer3, iW, nodeSetterF);
            }
            String it = FormatUtils.setModifierAndLocalize($composer3, modifierS0, "g.ground_material");
            TextKt.text(it, null, labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 131058);
            List groundThemes = ListFactory.listOf(new String[]{"VOXEL", "PLASMA", "GRID", "WIRE"});
            // Shifting $dirty left by 9 and masking with 7168 (bits 10 to 12) moves the prefs
            // change bits into the slot for the fourth argument, which is where prefs is passed.
            // For example, 4 << 9 = 2048 lands inside that mask.
            showSelectionList("ground_theme", groundThemes, "VOXEL", prefs, null, $composer3, ($dirty << 9) & 7168 | 438, 16);
            MathUtils.spacer($composer3, androidx.compose.foundation.layout.c.h(modifier, 12.0f));
            TextKt.text("TEAM IDENTIFIER", null, labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3462, 0, 131058);
            long it2 = ResultKt.sp(8);
            TextKt.text("How each unit flags its team \u2014 survives any camo. MARKER = floating billboard; LED/RING/FLAG = an on-unit part; FULL TINT = whole body.", null, TEXT_COLOR, it2, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3462, 0, 130994);
            // The team identifier state is seeded from prefs only when the slot is empty, on first
            // composition. After that, the remembered value is the source of truth for the
            // highlight. A null pref falls back to "TRIANGLE", the same id as the default.
            Object obj = $composer3.rememberedValue();
            if (obj == ComposerEmpty.EMPTY) {
                String reader = prefs.getString("team_identifier_mode", "TRIANGLE");
                if (reader == null) {
                    reader = "TRIANGLE";
                }
                obj = StateFactory.mutableStateOf(reader);
                $composer3.updateRememberedValue(obj);
            }
            MutableState settableValue = (MutableState) obj;
            // Each pair maps a shown label to the stored id. Only the id (second element) is
            // persisted and compared. Five options chunked by three give one row of 3 and one row
            // of 2.
            List teamIdOpts = ListFactory.listOf(new Pair3[]{MathUtils.pairOf("MARKER", "TRIANGLE"), MathUtils.pairOf("LED ORB", "LED_BEACON"), MathUtils.pairOf("RING", "AURA_RING"), MathUtils.pairOf("FLAG", "FLAG_POLE"), MathUtils.pairOf("FULL TINT", "FULL_TINT")});
            MeasurePolicy boxMeasurePolicyA2 = BoxLayout.columnPolicy(horizontalOrVertical, vertical, $composer3, 0);
            int iW2 = CompositeHash.currentHash($composer3);
            CompositionLocalMap immutableHashMapB2 = $composer3.currentLocalMap();
            Modifier modifierS02 = ComposedModifierKt.materializeModifier($composer3, modifier);
            Function0 function0A = ComposeNodeSlots.nodeConstructor();
            $composer3.startReusableNode();
            if ($composer3.isInserting()) {
                $composer3.createNode(function0A);
            } else {
                $composer3.useNode();
            }
            Function2 nodeSetterF2 = FormatUtils.updateColumnNode($composer3, boxMeasurePolicyA2, $composer3, immutableHashMapB2);
            if ($composer3.isInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW2)) {
                Easing.setCompositeHash(iW2, $composer3, iW2, nodeSetterF2);
            }
            ComposerUpdater.setModifier($composer3, ComposeNodeSlots.modifierSetter(), modifierS02);
            $composer3.startReplaceGroup(768379287);
            // Options are laid out three per row; short rows are padded with empty cells.
            Iterable $this$forEach$iv = CollectionUtils.chunked(teamIdOpts, 3);
            for (Object element$iv : $this$forEach$iv) {
                List row = (List) element$iv;
                Modifier modifierA = a.n(androidx.compose.foundation.layout.c.g(Modifier.Companion), 0.0f, 3.0f, 1);
                MeasurePolicy rowMeasurePolicyA = BoxLayoutFactory.rowPolicy(new Dp3(6.0f), Alignment.centerVertically, $composer3, 6);
                int iW3 = CompositeHash.currentHash($composer3);
                CompositionLocalMap immutableHashMapB3 = $composer3.currentLocalMap();
                Modifier modifierS03 = ComposedModifierKt.materializeModifier($composer3, modifierA);
                FallbackProvider function0I2 = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
                if ($composer3.isInserting()) {
                    $composer3.createNode(function0I2);
                } else {
                    $composer3.useNode();
                }
                Function2 nodeSetterH = FormatUtils.updateRowNode($composer3, rowMeasurePolicyA, $composer3, immutableHashMapB3);
                if ($composer3.isInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW3)) {
                    Easing.setCompositeHash(iW3, $composer3, iW3, nodeSetterH);
                }
                ComposerUpdater.setModifier($composer3, ComposeNodeSlots.modifierSetter(), modifierS03);
                $composer3.startReplaceGroup(-2083188980);
                for (Pair3 opt : (List<Pair3>) row) {
                    String lbl = (String) opt.first();
                    String id = (String) opt.second();
                    // The highlight compares the remembered state with the option id, not with the
                    // label.
                    boolean selected = ObjectEquality.areEqual((String) settableValue.getValue(), id);
                    Modifier modifierS = Arrangement2.clip(WeightModifier.weight(Modifier.Companion, 1.0f), CornerShapes.rounded(4.0f));
                    // j is reused three times. First it holds the cell fill (labelColor when
                    // selected, inactiveColor otherwise), then the border colour, then the text
                    // colour.
                    long j = inactiveColor;
                    if (selected) {
                        j = labelColor;
                    }
                    Modifier modifierB2 = androidx.compose.foundation.a.c(modifierS, j);
                    if (selected) {
                        j = ColorPalette.bright();
                    } else {
                        j = Color3.withAlpha(labelColor, 0.3f);
                    }
                    Modifier modifierK = BorderModifier.border(modifierB2, 1.0f, j, CornerShapes.rounded(4.0f));
                    // The click action is rebuilt whenever the option id or the prefs instance
                    // changes. Otherwise the remembered one is reused, so it never writes through
                    // a stale prefs.
                    boolean zG = $composer3.changed(id) | $composer3.changedInstance(prefs);
                    Object objR = $composer3.rememberedValue();
                    if (zG || objR == ComposerEmpty.EMPTY) {
                        objR = new PrefSelectAction(id, prefs, settableValue, 1);
                        $composer3.updateRememberedValue(objR);
                    }
                    Modifier modifier2 = a.n(androidx.compose.foundation.a.f(modifierK, false, null, (ClickAction) objR, 7), 0.0f, 8.0f, 1);
                    MeasurePolicy boxMeasurePolicyE = BoxLayout2.boxPolicy(Alignment.center, false);
                    int iW4 = CompositeHash.currentHash($composer3);
                    CompositionLocalMap immutableHashMapB4 = $composer3.currentLocalMap();
                    Modifier modifierS04 = ComposedModifierKt.materializeModifier($composer3, modifier2);
                    FallbackProvider function0I3 = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
                    if ($composer3.isInserting()) {
                        $composer3.createNode(function0I3);
                    } else {
                        $composer3.useNode();
                    }
                    Function2 nodeSetterG = FormatUtils.updateBoxNode($composer3, boxMeasurePolicyE, $composer3, immutableHashMapB4);
                    if ($composer3.isInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW4)) {
                        Easing.setCompositeHash(iW4, $composer3, iW4, nodeSetterG);
                    }
                    ComposerUpdater.setModifier($composer3, ComposeNodeSlots.modifierSetter(), modifierS04);
                    // A selected cell is filled with labelColor, so its text switches to the dark
                    // palette colour. labelColor text on that fill would not be visible.
                    if (selected) {
                        j = ColorPalette.dark();
                    } else {
                        j = labelColor;
                    }
                    long textColor = j;
                    long j2 = ResultKt.sp(9);
                    TextKt.text(lbl, null, textColor, j2, TextDefaults.bold(), FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 1, 0, null, $composer3, 199680, 3072, 122770);
                    $composer3.endNode();
                }
                $composer3.endReplaceGroup();
                $composer3.startReplaceGroup(-2083158957);
                // Fillers take weight 1 like real cells, so a short last row keeps the same cell
                // width as full rows. With five options, the rows need 0 and then 1 filler.
                int emptySlots = 3 - row.size();
                for (int i = 0; i < emptySlots; i++) {
                    Modifier modifierA2 = WeightModifier.weight(Modifier.Companion, 1.0f);
                    MeasurePolicy boxMeasurePolicyE2 = BoxLayout2.boxPolicy(Alignment.topStart, false);
                    int iW5 = CompositeHash.currentHash($composer3);
                    CompositionLocalMap immutableHashMapB5 = $composer3.currentLocalMap();
                    Modifier modifierS05 = ComposedModifierKt.materializeModifier($composer3, modifierA2);
                    FallbackProvider function0I4 = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
                    if ($composer3.isInserting()) {
                        $composer3.createNode(function0I4);
                    } else {
                        $composer3.useNode();
                    }
                    Function2 nodeSetterG2 = FormatUtils.updateBoxNode($composer3, boxMeasurePolicyE2, $composer3, immutableHashMapB5);
                    if ($composer3.isInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW5)) {
                        Easing.setCompositeHash(iW5, $composer3, iW5, nodeSetterG2);
                    }
                    ComposerUpdater.setModifier($composer3, ComposeNodeSlots.modifierSetter(), modifierS05);
                    $composer3.endNode();
                }
                $composer3.endReplaceGroup();
                $composer3.endNode();
            }
            $composer3.endReplaceGroup();
            $composer3.endNode();
            MathUtils.spacer($composer3, androidx.compose.foundation.layout.c.h(Modifier.Companion, 12.0f));
            TextKt.text(Localizer.translate("g.unit_detail"), null, labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 131058);
            showSelectionList("unit_render_mode", ConstantsKt.renderModes(), "AUTO", prefs, null, $composer3, ($dirty << 9) & 7168 | 390, 16);
            // This reads the stored pref directly rather than a remembered state, so the warning
            // reflects whatever showSelectionList has persisted by this recomposition.
            String it4 = prefs.getString("unit_render_mode", "AUTO");
            if (it4 != null) {
                // Locale.ROOT keeps the upper-casing independent of the device language, so a
                // stored "ultra" still matches "ULTRA". A null pref stays null and never matches,
                // so no warning is shown.
                it4 = it4.toUpperCase(Locale.ROOT);
            }
            if (ObjectEquality.areEqual(it4, "ULTRA")) {
                // Each branch opens its own replace group, so the single endReplaceGroup after the
                // if/else always has a matching start.
                $composer3.startReplaceGroup(-1522736954);
                // Rate the device by total RAM to warn when ULTRA is picked on weaker hardware.
                Object systemService = context.getSystemService("activity");
                ActivityManager am = (ActivityManager) systemService;
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                // totalMem is in bytes; dividing by 2^30 gives GiB. For example, 6442450944 bytes
                // gives 6.0. Tiers are LOW below 4.0, MID from 4.0 up to and including 8.0, and
                // HIGH only above 8.0.
                double ramGb = mi.totalMem / 1.073741824E9d;
                QualityLevel tier = ramGb < 4.0d ? QualityLevel.LOW : ramGb <= 8.0d ? QualityLevel.MID : QualityLevel.HIGH;
                boolean highTier = tier == QualityLevel.HIGH;
                // When the tier is not HIGH, the tier name is spliced into the warning, for
                // example "ULTRA on a MID-tier device".
                String str = highTier ? "\ud83d\udc8e ULTRA \u2014 sharp-edge mesher (dual contouring), 64\u00b3 ovens, 4\u00d7 MSAA, terrain relief, 460m draw." : FormatUtils.concat("\u26a0\ufe0f ULTRA on a ", tier.name(), "-tier device (<8GB RAM). It will run, but expect long bakes on the loading screen and a lower frame rate. Built for flagships.");
                long it5 = highTier ? accentColor : ColorKt.color(4294940928L);
                long j3 = ResultKt.sp(8);
                TextKt.text(str, a.p(0.0f, 4.0f, 0.0f, 0.0f, 13, Modifier.Companion), it5, j3, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3120, 0, 130992);
            } else {
                $composer3.startReplaceGroup(-1536920136);
            }
            $composer3.endReplaceGroup();
            MathUtils.spacer($composer3, androidx.compose.foundation.layout.c.h(Modifier.Companion, 16.0f));
            TextKt.text(Localizer.translate("g.level_of_detail"), null, labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 131058);
            TextKt.text(Localizer.translate("g.fine_tune_over_the"), null, TEXT_COLOR, ResultKt.sp(8), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 130994);
            Object it6 = HashCombiner.spacerThenRemembered(Modifier.Companion, 10.0f, $composer3);
            if (it6 == ComposerEmpty.EMPTY) {
                // Mesh detail is stored as an int and held as a float state. The default 0 shows
                // as AUTO.
                it6 = LifecycleScopes.mutableFloatOf(prefs.getInt("lod_mesh_res", 0));
                $composer3.updateRememberedValue(it6);
            }
            FloatState curRes = (FloatState) it6;
            // j4 is the dim hint colour shared by the explanatory lines under each slider.
            long j4 = TEXT_COLOR;
            // Values below 12 read as AUTO. Otherwise the value is truncated, so 47.8 shows "47³
            // grid".
            String meshLabel = "MESH DETAIL   " + ((curRes.getFloatValue() < 12.0f) ? "AUTO" : StringBuilderAppender.join((int) curRes.getFloatValue(), "\u00b3 grid"));
            TextKt.text(meshLabel, null, ColorPalette.bright(), ResultKt.sp(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 130994);
            float meshValue = curRes.getFloatValue();
            boolean meshChanged = $composer3.changedInstance(prefs);
            Object meshAction = $composer3.rememberedValue();
            // The slider callback is rebuilt only when the prefs instance changes. It captures the
            // same FloatState that the label reads, so label and slider move together.
            if (meshChanged || meshAction == ComposerEmpty.EMPTY) {
                meshAction = new PrefSliderLambda(prefs, curRes, 11);
                $composer3.updateRememberedValue(meshAction);
            }
            // The slider spans 0 to 96. Everything from 0 up to 12 is labelled AUTO.
            Slider.slider(meshValue, (UnaryFunction) meshAction, null, false, MathUtils.rangeTo(0.0f, 96.0f), 0, SliderDefaults.colors(labelColor, labelColor, 0L, $composer3, 1020), null, $composer3, 0, 364);
            TextKt.text(Localizer.translate("g.voxel_grid_each_unit") + "slower loading screen. Re-bakes on next load.", null, j4, ResultKt.sp(8), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 130994);
            Object it7 = HashCombiner.spacerThenRemembered(Modifier.Companion, 10.0f, $composer3);
            // The remembered relief state is created from prefs, with a default of 1.0 (100%),
            // only when the slot is empty.
            FloatState curRelief = (FloatState) (it7 == ComposerEmpty.EMPTY ? HashCombiner.rememberPrefFloat(prefs, "lod_terrain_relief", 1.0f, $composer3) : it7);
            // Relief at or below 0 reads FLAT. Otherwise it is shown as a truncated percentage, so
            // 1.25 becomes "125%" and the 2.0 maximum becomes "200%".
            TextKt.text("TERRAIN RELIEF   " + ((curRelief.getFloatValue() <= 0.0f) ? "FLAT" : StringBuilderAppender.join((int) (curRelief.getFloatValue() * 100.0f), "%")), null, ColorPalette.bright(), ResultKt.sp(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 130994);
            float reliefValue = curRelief.getFloatValue();
            boolean reliefChanged = $composer3.changedInstance(prefs);
            Object reliefAction = $composer3.rememberedValue();
            if (reliefChanged || reliefAction == ComposerEmpty.EMPTY) {
                reliefAction = new PrefSliderLambda(prefs, curRelief, 12);
                $composer3.updateRememberedValue(reliefAction);
            }
            Slider.slider(reliefValue, (UnaryFunction) reliefAction, null, false, MathUtils.rangeTo(0.0f, 2.0f), 0, SliderDefaults.colors(labelColor, labelColor, 0L, $composer3, 1020), null, $composer3, 0, 364);
            TextKt.text(Localizer.translate("g.noise_octave_crags_on") + "championship arena stay flat at any setting. Applies on next map load.", null, j4, ResultKt.sp(8), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 130994);
            Object it8 = HashCombiner.spacerThenRemembered(Modifier.Companion, 10.0f, $composer3);
            FloatState distRes = (FloatState) (it8 == ComposerEmpty.EMPTY ? HashCombiner.rememberPrefFloat(prefs, "lod_draw_distance", 0.0f, $composer3) : it8);
            // Draw distance below 100 reads AUTO, which covers the default of 0. Above that it is
            // truncated to whole metres, so 460.7 becomes "460m".
            TextKt.text("DRAW DISTANCE   " + ((distRes.getFloatValue() < 100.0f) ? "AUTO" : StringBuilderAppender.join((int) distRes.getFloatValue(), "m")), null, ColorPalette.bright(), ResultKt.sp(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 130994);
            float distValue = distRes.getFloatValue();
            boolean distChanged = $composer3.changedInstance(prefs);
            Object distAction = $composer3.rememberedValue();
            if (distChanged || distAction == ComposerEmpty.EMPTY) {
                distAction = new PrefSliderLambda(prefs, distRes, 13);
                $composer3.updateRememberedValue(distAction);
            }
            // The slider spans 0 to 700 m. The first 100 m of travel all map to AUTO.
            Slider.slider(distValue, (UnaryFunction) distAction, null, false, MathUtils.rangeTo(0.0f, 700.0f), 0, SliderDefaults.colors(labelColor, labelColor, 0L, $composer3, 1020), null, $composer3, 0, 364);
            TextKt.text(Localizer.translate("g.how_far_out_units") + "Applies on next battle.", null, j4, ResultKt.sp(8), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 130994);
            MathUtils.spacer($composer3, androidx.compose.foundation.layout.c.h(Modifier.Companion, 12.0f));
            drawToggleSetting(Localizer.translate("g.high_performance_3d"), Localizer.translate("g.advanced_shading"), "hq_3d_enabled", prefs, null, $composer3, ($dirty << 9) & 7168 | 384, 16);
            drawToggleSetting(Localizer.translate("g.visual_scanlines"), Localizer.translate("g.overlay_retro_scanlines"), "show_scanlines", prefs, null, $composer3, ($dirty << 9) & 7168 | 384, 16);
            drawToggleSetting(Localizer.translate("g.bloom_glow"), Localizer.translate("g.intense_neon_light_bleeding"), "bloom_enabled", prefs, null, $composer3, ($dirty << 9) & 7168 | 384, 16);
            // The callback is keyed on the context instance, so a new context yields a new
            // callback instead of one holding the old context.
            boolean serverChanged = $composer3.changedInstance(context);
            Object it9 = $composer3.rememberedValue();
            if (serverChanged || it9 == ComposerEmpty.EMPTY) {
                it9 = new Callback(context, 0);
                $composer3.updateRememberedValue(it9);
            }
            drawToggleSetting("\ud83c\udfe0 LOCAL HA.MR WEBSERVER MODE", "Serve cartridge links on local webserver (http://127.0.0.1:8088/) instead of cloud domain", "pref_use_local_hamr_server", prefs, (UnaryFunction) it9, $composer3, ($dirty << 9) & 7168 | 438, 0);
            drawFovSetting(prefs, $composer3, 0xdb61b6 | (($dirty << 9) & 7168));
            String hudTitle = Localizer.translate("g.tactical_overlay_hud");
            String hudDesc = Localizer.translate("g.display_real_time_cockpit");
            boolean hudChanged = $composer3.changedInstance(context);
            Object hudAction = $composer3.rememberedValue();
            if (hudChanged || hudAction == ComposerEmpty.EMPTY) {
                hudAction = new Callback(context, 1);
                $composer3.updateRememberedValue(hudAction);
            }
            drawToggleSetting(hudTitle, hudDesc, "enable_hud_overlay", prefs, (UnaryFunction) hudAction, $composer3, ($dirty << 9) & 7168 | 384, 0);
            TextKt.text(Localizer.translate("g.hud_size"), a.p(0.0f, 12.0f, 0.0f, 0.0f, 13, Modifier.Companion), labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3504, 0, 131056);
            showSelectionList("hud_size", ListFactory.listOf(new String[]{"SMALL", "MEDIUM", "LARGE", "HUGE"}), "MEDIUM", prefs, null, $composer3, ($dirty << 9) & 7168 | 438, 16);
            TextKt.text(Localizer.translate("g.hud_base_opacity"), a.p(0.0f, 12.0f, 0.0f, 0.0f, 13, Modifier.Companion), labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3504, 0, 131056);
            Object value$delegate5 = $composer3.rememberedValue();
            // HUD opacity defaults to 0.8, which is shown as "80%".
            FloatState tuneVal = (FloatState) (value$delegate5 == ComposerEmpty.EMPTY ? HashCombiner.rememberPrefFloat(prefs, "hud_opacity", 0.8f, $composer3) : value$delegate5);
            TextKt.text(StringBuilderAppender.join((int) (tuneVal.getFloatValue() * 100.0f), "%"), null, ColorPalette.bright(), ResultKt.sp(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 130994);
            float opacityValue = tuneVal.getFloatValue();
            boolean opacityChanged = $composer3.changedInstance(prefs);
            Object opacityAction = $composer3.rememberedValue();
            if (opacityChanged || opacityAction == ComposerEmpty.EMPTY) {
                opacityAction = new PrefSliderLambda(prefs, tuneVal, 14);
                $composer3.updateRememberedValue(opacityAction);
            }
            // The lower bound of 0.15 keeps the HUD from being dragged fully transparent. The
            // label at that end reads "15%".
            Slider.slider(opacityValue, (UnaryFunction) opacityAction, null, false, MathUtils.rangeTo(0.15f, 1.0f), 0, SliderDefaults.colors(labelColor, labelColor, 0L, $composer3, 1020), null, $composer3, 0, 364);
            TextKt.text(Localizer.translate("g.battlefield_auto_fade_timeout"), a.p(0.0f, 8.0f, 0.0f, 0.0f, 13, Modifier.Companion), labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3504, 0, 131056);
            showSelectionList("hud_fade_timeout_sec", ListFactory.listOf(new String[]{"OFF", "3s", "5s", "10s"}), "5s", prefs, null, $composer3, ($dirty << 9) & 7168 | 438, 16);
            drawToggleSetting(Localizer.translate("g.auto_hide_hud_in"), Localizer.translate("g.automatically_fade_battlefield_hud"), "hud_hide_in_combat", prefs, null, $composer3, ($dirty << 9) & 7168 | 384, 16);
            Modifier modifierA3 = BorderModifier.border(androidx.compose.foundation.a.c(Arrangement2.clip(a.p(0.0f, 10.0f, 0.0f, 0.0f, 13, androidx.compose.foundation.layout.c.g(Modifier.Companion)), CornerShapes.rounded(6.0f)), Color3.withAlpha(ColorKt.color(4293435424L), 0.12f)), 1.0f, Color3.withAlpha(ColorKt.color(4293435424L), 0.5f), CornerShapes.rounded(6.0f));
            // The customize action is rebuilt only when the context instance changes.
            boolean customizeChanged = $composer3.changedInstance(context);
            Object it10 = $composer3.rememberedValue();
            if (customizeChanged || it10 == ComposerEmpty.EMPTY) {
                it10 = new ContextAction(context, 6);
                $composer3.updateRememberedValue(it10);
            }
            Modifier modifierA4 = a.n(androidx.compose.foundation.a.f(modifierA3, false, null, (ClickAction) it10, 7), 0.0f, 12.0f, 1);
            MeasurePolicy boxMeasurePolicyE3 = BoxLayout2.boxPolicy(Alignment.center, false);
            int iW6 = CompositeHash.currentHash($composer3);
            CompositionLocalMap immutableHashMapB6 = $composer3.currentLocalMap();
            Modifier modifierS06 = ComposedModifierKt.materializeModifier($composer3, modifierA4);
            FallbackProvider function0I5 = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
            if ($composer3.isInserting()) {
                $composer3.createNode(function0I5);
            } else {
                $composer3.useNode();
            }
            Function2 nodeSetterG3 = FormatUtils.updateBoxNode($composer3, boxMeasurePolicyE3, $composer3, immutableHashMapB6);
            if ($composer3.isInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW6)) {
                Easing.setCompositeHash(iW6, $composer3, iW6, nodeSetterG3);
            }
            ComposerUpdater.setModifier($composer3, ComposeNodeSlots.modifierSetter(), modifierS06);
            TextKt.text(Localizer.translate("g.customize_hud_shapes_colors"), null, ColorKt.color(4293435424L), ResultKt.sp(11), TextDefaults.bold(), FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 200064, 0, 130962);
            $composer3.endNode();
            TextKt.text(Localizer.translate("settings.onboarding"), a.p(0.0f, 16.0f, 0.0f, 0.0f, 13, Modifier.Companion), labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3504, 0, 131056);
            Modifier modifierA5 = BorderModifier.outline(a.p(0.0f, 6.0f, 0.0f, 0.0f, 13, androidx.compose.foundation.layout.c.g(Modifier.Companion)), 1.0f, Color3.withAlpha(labelColor, 0.4f));
            boolean rerunChanged = $composer3.changedInstance(context);
            Object it11 = $composer3.rememberedValue();
            if (rerunChanged || it11 == ComposerEmpty.EMPTY) {
                it11 = new ContextAction(context, 7);
                $composer3.updateRememberedValue(it11);
            }
            Modifier modifierA6 = a.n(androidx.compose.foundation.a.f(modifierA5, false, null, (ClickAction) it11, 7), 0.0f, 12.0f, 1);
            MeasurePolicy boxMeasurePolicyE4 = BoxLayout2.boxPolicy(Alignment.center, false);
            int iW7 = CompositeHash.currentHash($composer3);
            CompositionLocalMap immutableHashMapB7 = $composer3.currentLocalMap();
            Modifier modifierS07 = ComposedModifierKt.materializeModifier($composer3, modifierA6);
            Function0 function0A2 = ComposeNodeSlots.nodeConstructor();
            $composer3.startReusableNode();
            if ($composer3.isInserting()) {
                $composer3.createNode(function0A2);
            } else {
                $composer3.useNode();
            }
            Function2 nodeSetterG4 = FormatUtils.updateBoxNode($composer3, boxMeasurePolicyE4, $composer3, immutableHashMapB7);
            if ($composer3.isInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW7)) {
                Easing.setCompositeHash(iW7, $composer3, iW7, nodeSetterG4);
            }
            ComposerUpdater.setModifier($composer3, ComposeNodeSlots.modifierSetter(), modifierS07);
            TextKt.text(Localizer.translate("settings.rerun"), null, labelColor, ResultKt.sp(12), TextDefaults.bold(), FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 200064, 0, 130962);
            $composer3.endNode();
            $composer3.endNode();
        } else {
            // When nothing changed, the whole group is skipped and the previously emitted UI stays
            // as it was.
            $composer3.skipToGroupEnd();
        }
        // endRestartGroup returns null when there is no restart scope. Otherwise the scope gets a
        // PreferenceUpdater built from the original prefs and $changed, so this function can be
        // invoked again with the same arguments.
        ScopeUpdateScope scopeUpdate$iv$iv$iv = $composer3.endRestartGroup();
        if (scopeUpdate$iv$iv$iv != null) {
            scopeUpdate$iv$iv$iv.updateScope(new PreferenceUpdater(prefs, $changed, 2));
        }
    }

}
