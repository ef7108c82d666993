package com.zenmefen.game;
import androidx.compose.runtime.State;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;
import android.content.SharedPreferences;
import androidx.compose.foundation.layout.a;
import com.zenmefen.game.support.ComposeNodeSlots;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.FloatRange;
import com.zenmefen.game.support.FormatUtils;
import com.zenmefen.game.support.Localizer;
import com.zenmefen.game.support.Alignment;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.HashCombiner;
import com.zenmefen.game.support.ResultKt;
import com.zenmefen.game.support.BoxLayout;
import com.zenmefen.game.support.PrefSliderLambda;
import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.ColorKt;
import com.zenmefen.game.support.PreferenceUpdater;
import com.zenmefen.game.support.ComposerUpdater;
import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.Slider;
import com.zenmefen.game.support.ObjectEquality;
import com.zenmefen.game.support.Easing;
import com.zenmefen.game.support.SliderDefaults;
import com.zenmefen.game.support.ComposerEmpty;
import com.zenmefen.game.support.Arrangement2;
import com.zenmefen.game.support.CompositeHash;
import com.zenmefen.game.support.LocaleManager;
import com.zenmefen.game.support.ComposedModifierKt;
import java.util.ArrayList;
import java.util.Arrays;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.BinaryCallback;
import com.zenmefen.game.support.Alignments;
import com.zenmefen.game.support.ArrayHelpers;
import com.zenmefen.game.common.AudioPanelContent;
import com.zenmefen.game.common.AudioSettingsRecompose;
import com.zenmefen.game.support.Basics;
import com.zenmefen.game.support.Borders;
import androidx.compose.material3.ButtonColors;
import com.zenmefen.game.common.ButtonLabel;
import com.zenmefen.game.support.ButtonStyles;
import com.zenmefen.game.support.ComposableLambda4;
import com.zenmefen.game.common.ComposeHelpers;
import com.zenmefen.game.common.ComposeOps;
import com.zenmefen.game.common.ControlDefaults;
import com.zenmefen.game.support.DjState;
import com.zenmefen.game.common.DnaPresetCallback;
import com.zenmefen.game.common.DnaSoloCallback;
import com.zenmefen.game.support.Effects;
import com.zenmefen.game.support.Equality;
import com.zenmefen.game.common.ExpandToggleCallback;
import kotlin.ranges.ClosedFloatingPointRange;
import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.FontWeights;
import kotlin.collections.IntIterator;
import com.zenmefen.game.common.IntValue;
import kotlin.jvm.functions.Function2;
import com.zenmefen.game.support.KeyHashes;
import com.zenmefen.game.common.KotlinHelpers;
import com.zenmefen.game.support.BooleanFloatSetter;
import com.zenmefen.game.support.LayoutHelpers;
import androidx.lifecycle.LifecycleOwner;
import androidx.compose.runtime.CompositionLocal;
import com.zenmefen.game.support.Maqam;
import com.zenmefen.game.support.ModifierMaterializer;
import androidx.compose.foundation.layout.PaddingValues;
import com.zenmefen.game.common.Palette;
import com.zenmefen.game.common.PlaybackCallback;
import com.zenmefen.game.support.EngineSoundAction;
import com.zenmefen.game.common.PrefFloatCallback;
import com.zenmefen.game.common.PrefWidgets;
import com.zenmefen.game.common.PreviewButtonLabel;
import com.zenmefen.game.common.PreviewToggleCallback;
import androidx.compose.runtime.ScopeUpdateScope;
import com.zenmefen.game.support.RowLayout;
import com.zenmefen.game.common.ShapeLocals;
import com.zenmefen.game.common.ShapeSet;
import androidx.compose.material3.SliderColors;
import com.zenmefen.game.support.SliderStyles;
import com.zenmefen.game.support.Slider;
import com.zenmefen.game.common.SoloStatusEffect;
import com.zenmefen.game.support.SpacedBy;
import com.zenmefen.game.common.StepToggleCallback;
import androidx.compose.material3.SwitchColors;
import com.zenmefen.game.support.SwitchColorDefaults;
import com.zenmefen.game.support.Switches;
import com.zenmefen.game.support.ThemeParamBinder;
import com.zenmefen.game.common.SynthSwitchCallback;
import com.zenmefen.game.common.TextChecks;
import com.zenmefen.game.support.TextOps;
import com.zenmefen.game.support.TextUnits;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.common.UiColor;
import com.zenmefen.game.support.UiNode;
import com.zenmefen.game.common.UiNodeOps;
import androidx.compose.ui.graphics.Shape;
import com.zenmefen.game.support.ColorKt;
import com.zenmefen.game.common.UnderwaterToggleCallback;
import com.zenmefen.game.common.UnmatchedBranchException;
import com.zenmefen.game.common.ValuePair;
import com.zenmefen.game.common.WeaponSfxCallback;
import java.util.Iterator;
import java.util.List;
import com.zenmefen.game.support.AlignmentBase;
import com.zenmefen.game.support.ArrayUtils;
import com.zenmefen.game.support.BorderModifier;
import com.zenmefen.game.support.BoxLayout2;
import com.zenmefen.game.support.BoxLayoutFactory;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import com.zenmefen.game.support.Callback;
import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.ClickCallback;
import com.zenmefen.game.support.CollectionUtils;
import com.zenmefen.game.support.Color3;
import com.zenmefen.game.support.ColorPalette;
import com.zenmefen.game.support.ComposableRestart;
import com.zenmefen.game.support.ComposeNodeCompanion;
import com.zenmefen.game.support.CornerShapes;
import com.zenmefen.game.support.EffectType;
import com.zenmefen.game.support.ComposeUtil;
import com.zenmefen.game.support.FontWeight2;
import com.zenmefen.game.support.TextWeight;
import com.zenmefen.game.support.FormatUtil;
import com.zenmefen.game.support.ListFactory;
import com.zenmefen.game.support.MathUtils;
import com.zenmefen.game.support.Narratives;
import com.zenmefen.game.support.PrefSelectAction;
import com.zenmefen.game.support.PrefStates;
import androidx.compose.ui.graphics.Shape;
import com.zenmefen.game.support.StateFactory;
import com.zenmefen.game.support.StringBuilderAppender;
import com.zenmefen.game.support.TextDefaults;
import com.zenmefen.game.support.VfxBitmaps;
import com.zenmefen.game.support.WeightModifier;
import java.util.Locale;
import android.content.ContextWrapper;
import com.zenmefen.game.support.ColumnLayout;
import com.zenmefen.game.support.ComposableLambdas;
import com.zenmefen.game.support.EffectHelper;
import com.zenmefen.game.support.LaunchCallback;
import com.zenmefen.game.support.LauncherAction;
import com.zenmefen.game.support.LocalResultRegistryOwner;
import com.zenmefen.game.support.LongCombiner;
import androidx.health.connect.client.PermissionController;
import com.zenmefen.game.support.PowerStatusMonitor;
import com.zenmefen.game.support.Preconditions2;
import com.zenmefen.game.support.ResultRequestLambda;
import com.zenmefen.game.support.SaveableValues;
import com.zenmefen.game.support.ScopeBlock;
import com.zenmefen.game.support.TranslateHelper;
import com.zenmefen.game.support.Unit2;
import com.zenmefen.game.support.PrefSwitchLambda;
import com.zenmefen.game.support.UnitPanelLambda;
import com.zenmefen.game.support.SliderDefaults2;
import com.zenmefen.game.support.Switch;
import com.zenmefen.game.support.PollyFovUpdate;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import com.zenmefen.game.support.AlignmentCompanion;
import com.zenmefen.game.support.Arrangements;
import androidx.compose.foundation.BorderStroke;
import com.zenmefen.game.support.ColorValues;
import com.zenmefen.game.support.ColumnWeights;
import com.zenmefen.game.support.ComposableSingletons;
import com.zenmefen.game.support.ComposeSupport;
import com.zenmefen.game.support.ComposerCompanion;
import com.zenmefen.game.support.DialogConfirmLambda;
import com.zenmefen.game.support.DismissButtonLambda;
import com.zenmefen.game.support.LambdaRecord;
import com.zenmefen.game.support.LocalizedStrings;
import com.zenmefen.game.support.ColorKt;
import com.zenmefen.game.support.ModifierSupport;
import com.zenmefen.game.support.NodeUpdater;
import com.zenmefen.game.support.PrefsCallback;
import com.zenmefen.game.support.RowWeights;
import com.zenmefen.game.support.ScopeUpdate;
import com.zenmefen.game.support.SettingCallback;
import com.zenmefen.game.support.DiagnosticsToggleSetter;
import com.zenmefen.game.support.TabRows;
import com.zenmefen.game.support.TabsLambda;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.ToggleLambda;
import com.zenmefen.game.support.UiNodeCompanion;
import com.zenmefen.game.support.ValueCallback;
import android.app.ActivityManager;
import com.zenmefen.game.support.ConstantsKt;
import com.zenmefen.game.support.ContextAction;
import com.zenmefen.game.support.Dp3;
import com.zenmefen.game.support.LifecycleScopes;
import com.zenmefen.game.support.Pair3;
import com.zenmefen.game.support.QualityLevel;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import com.zenmefen.game.support.AnimationSpecs;
import com.zenmefen.game.support.CloseUtilsKt;
import com.zenmefen.game.support.CollectionUtils2;
import com.zenmefen.game.support.Dp;
import com.zenmefen.game.support.EasingCurves;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import com.zenmefen.game.support.PointerAction;
import com.zenmefen.game.support.PointerInputKt;
import com.zenmefen.game.support.StemBarContent;
import com.zenmefen.game.support.SpacedArrangement;
import com.zenmefen.game.support.MaqamPreviewSelect;
import com.zenmefen.game.support.GridPresetAction;
import com.zenmefen.game.support.VfxSourceModeAction;
import com.zenmefen.game.support.PermissionResultCheck;
import com.zenmefen.game.support.AudioPanelLifecycleWatch;
import com.zenmefen.game.support.RootPitchSetter;
import com.zenmefen.game.support.IntensitySliderSetter;
import com.zenmefen.game.support.ImpactPreviewAction;
import com.zenmefen.game.support.PrefToggleSetter;

/**
 * Holds the audio settings panel as static UI functions plus shared colour constants. The class is
 * abstract and every shown member is static.
 *
 * Holds two composable settings panels as static methods and the shared colour constants they draw
 * with. The colours are packed colour values held as longs.
 *
 * Static entry points that draw the AI tuning cards. Each card is a full-width column on
 * COL_PANEL_INACTIVE holding a title, a description and a control, followed by an 8-unit spacer.
 *
 * Compose entry points for the settings screen and its rows. All of them share the colour
 * constants below and one SharedPreferences file.
 *
 * This class has no instances. It only holds static panel renderers and the shared colour
 * constants they draw with.
 */
public abstract class AiTuningPanels {
    public static final int DEFAULT_INDEX = 0;
    public static final long activeColor;
    public static final long inactiveColor;
    // Titles, stepper buttons and the checked switch track.
    public static final long labelColor;
    public static final long TEXT_COLOR;
    public static final int highlightColor;
    public static final long panelBackground;
    public static final long accentColor;
    public static final int layoutFlags;
    public static final long secondaryColor;
    // Background of every settings card.
    public static final long COL_PANEL_INACTIVE;
    public static final long ACCENT_COLOR;
    // Description line under each title.
    public static final long LABEL_COLOR;
    public static final int sectionCount;
    public static final long panelColor;
    public static final long mutedTextColor;

    static {
        // The result of this call is discarded.
        ColorKt.e(0xFF010402L);
        activeColor = ColorKt.e(0xFF111111L);
        accentColor = ColorKt.e(0xFF00FFFFL);
        labelColor = ColorKt.e(0xFF00FF88L);
        TEXT_COLOR = ColorKt.e(0xFF88AA99L);
        // The panels name the same four colours in their own words: the card background, the
        // cyan accent, the green titles and the grey descriptions.
        inactiveColor = activeColor;
        panelBackground = activeColor;
        COL_PANEL_INACTIVE = activeColor;
        panelColor = activeColor;
        ACCENT_COLOR = accentColor;
        secondaryColor = TEXT_COLOR;
        LABEL_COLOR = TEXT_COLOR;
        mutedTextColor = TEXT_COLOR;
        highlightColor = DEFAULT_INDEX;
        layoutFlags = DEFAULT_INDEX;
        sectionCount = DEFAULT_INDEX;
    }

    /**
     * The store and settings.grid are set to the same array, so they stay in step.
     */
    public static void setGridState(boolean[][] gridState, MutableState gridStateStore, GameSettings settings) {
        var next = new ArrayList<boolean[]>(gridState.length);
        // Each row is cloned, so later edits to the caller's arrays do not reach the store or
        // settings. An empty input yields an empty grid.
        for (var row : gridState) next.add(row.clone());
        var updated = next.toArray(new boolean[0][]);
        gridStateStore.setValue(updated);
        settings.grid = updated;
    }

    public static void toggleCell(int row, MutableState gridStateStore, int col, GameSettings settings) {
        // Only the upper bounds are checked. A row or col past the end leaves the grid untouched.
        // Col is checked against that row's own length, so ragged rows are handled.
        if (row >= ((Object[]) gridStateStore.getValue()).length || col >= ((boolean[][]) gridStateStore.getValue())[row].length) return;
        var current = (boolean[][]) gridStateStore.getValue();
        var next = new ArrayList<boolean[]>(current.length);
        // Every row is cloned, so the store gets a new outer array and new row arrays. The grid
        // held before this call is never changed by the flip below.
        for (var existing : current) next.add(existing.clone());
        var updated = next.toArray(new boolean[0][]);
        // The flip is applied to the copy only after cloning. The store and settings.grid then
        // receive the same new array.
        updated[row][col] = !updated[row][col];
        gridStateStore.setValue(updated);
        settings.grid = updated;
    }

    public static void aiCalibrationPanel(SharedPreferences prefs, Composer composer, int changed) {
        var composer2 = (Composer) composer;
        composer2.startRestartGroup(1666851505);
        // Bit 4 marks prefs as changed since the last composition, bit 2 as unchanged.
        int dirty = changed | (composer2.changedInstance(prefs) ? 4 : 2);
        if ((dirty & 3) != 2 || !composer2.getSkipping()) {
            var companion = Modifier.Companion;
            var policy = BoxLayout.measurePolicy(Arrangement2.verticalDefault, Alignment.n, composer2, 0);
            var currentCompositeKeyHash = CompositeHash.current(composer2);
            var localMap = composer2.getCurrentCompositionLocalMap();
            var materialized = ComposedModifierKt.s0(composer2, companion);
            var constructor = ComposeNodeSlots.CONSTRUCTOR;
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            ComposerUpdater.set(composer2, ComposeNodeSlots.SET_MEASURE_POLICY, policy);
            ComposerUpdater.set(composer2, ComposeNodeSlots.SET_LOCALS, localMap);
            Function2 setCompositeKeyHash = ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
            if (composer2.getInserting() || !ObjectEquality.areEqual(composer2.rememberedValue(), currentCompositeKeyHash)) {
                Easing.v(currentCompositeKeyHash, composer2, currentCompositeKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer2, ComposeNodeSlots.SET_MODIFIER, materialized);
            var headerText = LocaleManager.translate("g.ai_engine_calibration_panel");
            var fontSize = ResultKt.j(14);
            var companion2 = FontWeight.Companion;
            companion2.getClass();
            var fontFamily = FontFamilies.Companion;
            fontFamily.getClass();
            TextKt.b(headerText, null, labelColor, fontSize, FontWeight2.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 200064, 0, 130962);
            var descText = LocaleManager.translate("g.multipliers_on_every_bot");
            var fontSize2 = ResultKt.j(8);
            var textColor = TEXT_COLOR;
            var colorProvider = FontFamilies.MONOSPACE_FAMILY;
            TextKt.b(descText, null, textColor, fontSize2, null, colorProvider, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3456, 0, 130994);
            var aggressionSlot = HashCombiner.gap(companion, 16.0f, composer2);
            Composer.Companion.getClass();
            var empty = ComposerEmpty.EMPTY;
            if (aggressionSlot == empty) {
                // The stored value is read only when this slot is first filled, with 1.0 when the
                // key is absent. Later recompositions keep the in-memory state rather than
                // rereading prefs.
                float storedAggression = prefs.getFloat("ai_aggression_mod", 1.0f);
                FloatState aggressionState = new FloatState(storedAggression);
                composer2.updateRememberedValue(aggressionState);
                aggressionSlot = aggressionState;
            }
            FloatState aggr = (FloatState) aggressionSlot;
            Object[] objArr = {Float.valueOf(aggr.g())};
            // String.format without a Locale uses the default locale, so the decimal separator may
            // be a comma. For example, 1.5 is shown as "1.50".
            String stringPlus = FormatUtils.concat("AGGRESSION MULTIPLIER: ", String.format("%.2f", Arrays.copyOf(objArr, 1)), "x");
            TextKt.b(stringPlus, null, labelColor, ResultKt.j(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3456, 0, 130994);
            float value = aggr.g();
            boolean changed4 = composer2.changedInstance(prefs);
            Object nextSlotForPropertyElementMutation = composer2.rememberedValue();
            // The callback is rebuilt when prefs differs from the last composition, so the slider
            // writes to the current SharedPreferences. Otherwise the remembered one is reused.
            if (changed4 || nextSlotForPropertyElementMutation == empty) {
                nextSlotForPropertyElementMutation = new PrefSliderLambda(prefs, aggr, 8);
                composer2.updateRememberedValue(nextSlotForPropertyElementMutation);
            }
            var sliderColors1 = labelColor;
            var sliderColors2 = labelColor;
            // Both multipliers are continuous (0 steps) and clamped to 0.1 to 2.5.
            Slider.a(value, (UnaryFunction) nextSlotForPropertyElementMutation, null, false, new FloatRange(0.1f, 2.5f), 0, SliderDefaults.h(sliderColors1, sliderColors2, 0L, composer2, 1020), null, composer2, 0, 364);
            var descText2 = LocaleManager.translate("g.higher_pushes_more_cores");
            var fontSize3 = ResultKt.j(8);
            var textColor2 = TEXT_COLOR;
            TextKt.b(descText2, a.p(0.0f, 0.0f, 0.0f, 12.0f, 7, companion), textColor2, fontSize3, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3504, 0, 131056);
            // The remembered values are matched by position. The aggression, caution and tick
            // slots, and their callbacks, must keep this order in every composition, or each will
            // be read back as the wrong object.
            Object cautionSlot = composer2.rememberedValue();
            if (cautionSlot == empty) {
                float storedCaution = prefs.getFloat("ai_caution_mod", 1.0f);
                FloatState cautionState = new FloatState(storedCaution);
                composer2.updateRememberedValue(cautionState);
                cautionSlot = cautionState;
            }
            FloatState nextSlotForPropertyElementMutation2 = (FloatState) cautionSlot;
            var text2 = FormatUtils.concat("CAUTION MULTIPLIER: ", String.format("%.2f", nextSlotForPropertyElementMutation2.g()), "x");
            TextKt.b(text2, null, labelColor, ResultKt.j(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3456, 0, 130994);
            float value2 = nextSlotForPropertyElementMutation2.g();
            boolean changed1 = composer2.changedInstance(prefs);
            var scopeUpdate2 = composer2.rememberedValue();
            if (changed1 || scopeUpdate2 == empty) {
                scopeUpdate2 = new PrefSliderLambda(prefs, nextSlotForPropertyElementMutation2, 9);
                composer2.updateRememberedValue(scopeUpdate2);
            }
            var sliderColors12 = labelColor;
            var sliderColors22 = labelColor;
            Slider.a(value2, (UnaryFunction) scopeUpdate2, null, false, new FloatRange(0.1f, 2.5f), 0, SliderDefaults.h(sliderColors12, sliderColors22, 0L, composer2, 1020), null, composer2, 0, 364);
            var descText3 = LocaleManager.translate("g.scales_each_core_s");
            var fontSize4 = ResultKt.j(8);
            var textColor3 = TEXT_COLOR;
            TextKt.b(descText3, a.p(0.0f, 0.0f, 0.0f, 12.0f, 7, companion), textColor3, fontSize4, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3504, 0, 131056);
            var tickState = composer2.rememberedValue();
            if (tickState == empty) {
                // The default is 0, which the label below shows as AUTO.
                float storedTicks = prefs.getFloat("ai_think_ticks", 0.0f);
                FloatState ticksState = new FloatState(storedTicks);
                composer2.updateRememberedValue(ticksState);
                tickState = ticksState;
            }
            FloatState tickRate = (FloatState) tickState;
            // A tick value that is zero, negative or below 1 shows AUTO, because the cast
            // truncates toward zero. For example, 0.5 shows AUTO and 7.9 shows "Every 7 ticks".
            var thinkLabel = Localizer.format("g.cognitive_tick_rate",
                    (tickRate.g() > 0.0f ?
                            (int) tickRate.g() == 0 : true) ? "AUTO (per-bot)" : FormatUtils.concatNumber("Every ", (int) tickRate.g(), " ticks"));
            TextKt.b(thinkLabel, null, labelColor, ResultKt.j(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3456, 0, 130994);
            float tickValue = tickRate.g();
            boolean tickChanged = composer2.changedInstance(prefs);
            var tickCallback = composer2.rememberedValue();
            if (tickChanged || tickCallback == empty) {
                tickCallback = new PrefSliderLambda(prefs, tickRate, 10);
                composer2.updateRememberedValue(tickCallback);
            }
            var colors1 = labelColor;
            var colors2 = labelColor;
            // Over 0 to 30, 29 intermediate steps put the stops one apart. The slider therefore
            // only lands on whole tick counts.
            Slider.a(
                    tickValue,
                    (UnaryFunction) tickCallback,
                    null,
                    false,
                    new FloatRange(0.0f, 30.0f),
                    29,
                    SliderDefaults.h(colors1, colors2, 0L, composer2, 1020),
                    null,
                    composer2,
                    196608,
                    332
            );
            var descText4 = LocaleManager.translate("g.0_each_bot_s");
            var fontSize5 = ResultKt.j(8);
            var textColor4 = TEXT_COLOR;
            TextKt.b(descText4, null, textColor4, fontSize5, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3456, 0, 131058);
            composer2.endNode();
        } else {
            composer2.skipToGroupEnd();
        }
        // The restart block is attached only when a scope is returned. It reruns this panel with
        // the same prefs and changed flags.
        ScopeUpdateScope scope = composer2.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PreferenceUpdater(prefs, changed, 1));
        }
    }

    /**
     * Draws the whole audio settings panel. Every persisted setting is read from and written back
     * to preferences. changedFlags carries the caller's change bits for preferences. Preview,
     * golden rule, intensity, step position, grid copy, DNA and solo status are not stored in
     * preferences. They last only while the panel stays composed.
     */
    public static final void renderAudioSettings(SharedPreferences preferences, Composer uiComposer, int changedFlags) {
        try {
            Object start = Alignments.START;
            Object top = com.zenmefen.game.common.LayoutUtils.ARRANGE_TOP;
            Object topAlign = Alignments.TOP;
            FontFamily monospace = FontFamilies.MONOSPACE;
            Object empty = ComposerEmpty.EMPTY;
            Composer composer = (Composer) uiComposer;
            // The group key identifies this function's slots across passes, so it has to stay
            // constant and unique. The matching endRestartGroup runs after both the skip and the
            // render branch.
            composer.startRestartGroup(230206749);
            // Folds the preferences identity check into the caller's flags: 4 means a different
            // object, 2 means the same one. With changedFlags = 0 and the same preferences, dirty
            // is 2 and (dirty & 3) == 2, so the composer may skip the body. A new preferences
            // object gives 4, which always runs it.
            int dirty = changedFlags | (composer.changedInstance(preferences) ? 4 : 2);
            if (!((dirty & 3) != 2 || !composer.getSkipping())) {
                // A skipped pass leaves every node and remembered value from the previous pass in
                // place.
                composer.skipToGroupEnd();
            } else {
                Object slot;
                boolean inputsChanged;
                String label;
                int keyHash;
                CompositionLocalMap localMap;
                Modifier materialized;
                Function0 factory;
                Function2 setter;
                MeasurePolicy columnPolicy;
                MeasurePolicy rowPolicy;
                MeasurePolicy boxPolicy;
                Shape shape;
                ButtonColors buttonColors;
                PaddingValues buttonPadding;
                Modifier layoutModifier;

                long highlight = ColorKt.colorFromArgb(4294946848L);
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                // First remembered slot of the method. Remembered values come back strictly in
                // call order, so every rememberedValue/updateRememberedValue pair below must run
                // in the same sequence on every pass. Adding, removing or conditionally skipping
                // one outside a replace group moves every later read onto another slot's object,
                // and the casts that follow then throw ClassCastException.
                slot = composer.rememberedValue();
                // The empty marker means this slot has never been filled. The state is created
                // once and reused afterwards, so the playback value, initially null, survives
                // recompositions.
                if (slot == empty) {
                    slot = com.zenmefen.game.support.StateFactory.mutableValueOf(null);
                    composer.updateRememberedValue(slot);
                }
                MutableState playback = (MutableState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = com.zenmefen.game.support.StateFactory.mutableValueOf(Boolean.FALSE);
                    composer.updateRememberedValue(slot);
                }
                MutableState previewPlaying = (MutableState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Ten bands, all zero at first. This is the array StemSpectrum receives
                    // until something replaces the state's value.
                    float[] levels = new float[10];
                    for (int i = 0; i < 10; i++) {
                        levels[i] = 0.0F;
                    }
                    slot = com.zenmefen.game.support.StateFactory.mutableValueOf(levels);
                    composer.updateRememberedValue(slot);
                }
                MutableState spectrum = (MutableState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Remembered so every callback built across recompositions shares one Handler
                    // instance on the main looper.
                    slot = new Handler(Looper.getMainLooper());
                    composer.updateRememberedValue(slot);
                }
                Handler mainHandler = (Handler) slot;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
                // The lifecycle owner is compared by identity. A different owner rebuilds the
                // callback that the disposable effect runs.
                inputsChanged = composer.changedInstance(lifecycleOwner);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new AudioPanelLifecycleWatch(lifecycleOwner, playback, previewPlaying, spectrum);
                    composer.updateRememberedValue(slot);
                }
                // Keyed on the lifecycle owner only. When it changes, the old effect is disposed
                // before the new callback runs. playback, previewPlaying and spectrum are
                // remembered and never replaced, so they need not be keys.
                Effects.disposableEffect(lifecycleOwner, (UnaryFunction) slot, composer);

                // Outer settings column
                Modifier.Companion modifier = Modifier.Companion;
                // Outer column for the whole panel. The last endNode in the render branch closes
                // it, so every node opened in between must be closed first.
                columnPolicy = com.zenmefen.game.support.ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, modifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                // Inserting means no node exists yet at this position. Otherwise the existing node
                // is reused and only its policy, locals and modifier are refreshed. Each
                // createNode or useNode is matched by an endNode further down.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                // The composite key hash is written only on first insertion or when the stored one
                // differs. The same check repeats for every layout node in this method.
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                // The spectrum state is read here, so this group depends on whatever array the
                // state currently holds.
                StemSpectrum(getSpectrumLevels(spectrum), composer, 0);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                TextKt.text("\u2550\u2550\u2550 VOLUME \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12), FontWeights.bold(),
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);

                // Master volume
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatState masterVolume = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_master_volume", 0.9F, composer) : slot);
                // The percentage is truncated, not rounded: 0.755 shows 75%. The 0–1 range shows
                // 0% to 100%.
                label = LayoutHelpers.joinInt("MASTER VOLUME   ", (int) (masterVolume.getFloat() * 100.0F), "%");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float masterValue = masterVolume.getFloat();
                // Rebuilt only when the preferences object changes, so the slider never writes
                // through a replaced instance. The trailing number passed to PrefFloatCallback is
                // different for every slider (16, 17, 18, 0 to 5), and a copied block needs a new
                // one.
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, masterVolume, 16);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange masterRange = Basics.floatRange(0.0F, 1.0F);
                SliderColors masterColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(masterValue, (UnaryFunction) slot, null, false, masterRange, 0, masterColors, null, composer, 0, 364);

                // SFX volume
                slot = composer.rememberedValue();
                FloatState sfxVolume = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_sfx_volume", 0.95F, composer) : slot);
                label = LayoutHelpers.joinInt("SFX VOLUME   ", (int) (sfxVolume.getFloat() * 100.0F), "%");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float sfxValue = sfxVolume.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, sfxVolume, 17);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange sfxRange = Basics.floatRange(0.0F, 1.0F);
                SliderColors sfxColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(sfxValue, (UnaryFunction) slot, null, false, sfxRange, 0, sfxColors, null, composer, 0, 364);
                TextKt.text("Weapon fire, impacts, shields, explosions.", null, TEXT_COLOR, TextUnits.sp(8), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);

                // Music volume
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatState musicVolume = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_music_volume", 0.5F, composer) : slot);
                label = LayoutHelpers.joinInt("MUSIC VOLUME   ", (int) (musicVolume.getFloat() * 100.0F), "%");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float musicValue = musicVolume.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, musicVolume, 18);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange musicRange = Basics.floatRange(0.0F, 1.0F);
                SliderColors musicColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(musicValue, (UnaryFunction) slot, null, false, musicRange, 0, musicColors, null, composer, 0, 364);
                TextKt.text("Procedural Maqam battle theme intensity.", null, TEXT_COLOR, TextUnits.sp(8), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);

                // Voice volume
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatState voiceVolume = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_voice_volume", 0.9F, composer) : slot);
                label = LayoutHelpers.joinInt("VOICE VOLUME   ", (int) (voiceVolume.getFloat() * 100.0F), "%");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float voiceValue = voiceVolume.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, voiceVolume, 0);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange voiceRange = Basics.floatRange(0.0F, 1.0F);
                SliderColors voiceColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(voiceValue, (UnaryFunction) slot, null, false, voiceRange, 0, voiceColors, null, composer, 0, 364);
                TextKt.text("Unit personality robot voice callouts.", null, TEXT_COLOR, TextUnits.sp(8), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);

                // Maqam scale
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextKt.text("\u2550\u2550\u2550 MAQAM SCALE \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 4.0F));
                TextKt.text("Islamic musical scale used for procedural battle theme & weapon pitch-tuning.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                // These strings are the exact values stored under audio_maqam_type and matched by
                // the switch below. Renaming one leaves choices saved under the old text
                // unmatched, which shows an empty description.
                List maqamOptions = KotlinHelpers.listOf(new String[]{"HIJAZ", "BAYATI", "RAST", "NAHAWAND"});
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Created once with no keys. It captures only previewPlaying and playback,
                    // which are remembered and never replaced.
                    slot = new MaqamPreviewSelect(previewPlaying, playback);
                    composer.updateRememberedValue(slot);
                }
                // Shifts the change bits for preferences (mask 0xe in dirty) nine places up into
                // 0x1c00, the position of the fourth argument in the called helper's flags. For
                // example, dirty = 4 gives 4 << 9 = 0x800. showSelectionList takes preferences as its
                // fourth parameter, so reordering its parameters would make these bits describe
                // the wrong argument. 0x61b6 adds fixed bits for the other arguments.
                int selectorFlags = dirty << 9 & 0x1c00;
                SettingsScreens.showSelectionList("audio_maqam_type", maqamOptions, "HIJAZ", preferences, (UnaryFunction) slot, composer,
                        selectorFlags | 0x61b6, 0);
                // Read straight from preferences on every pass. Null or an unknown value gives an
                // empty description.
                String maqamType = preferences.getString("audio_maqam_type", "HIJAZ");
                String maqamDescription;
                if (maqamType == null) {
                    maqamDescription = "";
                } else {
                    switch (maqamType) {
                        case "NAHAWAND":
                            maqamDescription = "\ud83c\udfb5 Nahawand \u2014 Intense minor combat feel";
                            break;
                        case "RAST":
                            maqamDescription = "\ud83c\udfb5 Rast \u2014 Majestic, bold call-to-arms";
                            break;
                        case "HIJAZ":
                            maqamDescription = "\ud83c\udfb5 Hijaz \u2014 Exotic, dramatic, traditional war/epic feel";
                            break;
                        case "BAYATI":
                            maqamDescription = "\ud83c\udfb5 Bayati \u2014 Deep, introspective microtonal feel";
                            break;
                        default:
                            maqamDescription = "";
                            break;
                    }
                }
                TextKt.text(maqamDescription, a.p(0.0F, 4.0F, 0.0F, 0.0F, 13, modifier), highlight, TextUnits.sp(9),
                        null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 130992);

                // Root pitch
                slot = PrefWidgets.spacerThenRemembered(modifier, 12.0F, composer);
                FloatState rootPitch = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_root_pitch_hz", 146.83F, composer) : slot);
                // String.format without a locale uses the device default, so in a comma-decimal
                // locale 146.83 shows as "146,8". The same holds for every %.0f, %.1f and %.2f
                // label below.
                label = LayoutHelpers.joinText("ROOT PITCH   ", String.format("%.1f", rootPitch.getFloat()), " Hz");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float rootPitchValue = rootPitch.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    // Unlike the volume sliders, this callback also captures previewPlaying and
                    // playback. It is rebuilt only when preferences changes.
                    slot = new RootPitchSetter(preferences, rootPitch, previewPlaying, playback);
                    composer.updateRememberedValue(slot);
                }
                // 80 to 300 Hz; the 146.83 default lies inside this range.
                ClosedFloatingPointRange rootPitchRange = Basics.floatRange(80.0F, 300.0F);
                SliderColors rootPitchColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(rootPitchValue, (UnaryFunction) slot, null, false, rootPitchRange, 0, rootPitchColors, null,
                        composer, 0, 364);
                TextKt.text("Base frequency (D3 = 146.83 Hz). Lower = deeper, heavier. Higher = brighter.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);

                // Theme mixer
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextKt.text("\u2550\u2550\u2550 THEME MIXER \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 4.0F));
                TextKt.text("Solo/mute & balance the layers of the battle theme. \ud83e\uddea Find the sweet spot.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);
                // One synth instance serves every section below. Several sections write to it
                // directly during composition, not only from callbacks.
                GameSettings synth = GameSettings.DEFAULT;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Preview intensity starts at 0.7 and is never read from preferences. It
                    // resets whenever the panel leaves composition.
                    slot = ControlDefaults.mutableFloatValueOf(0.7F);
                    composer.updateRememberedValue(slot);
                }
                FloatState previewIntensity = (FloatState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = com.zenmefen.game.support.StateFactory.mutableValueOf(Boolean.FALSE);
                    composer.updateRememberedValue(slot);
                }
                // Golden-rule mode starts off and is not persisted.
                MutableState goldenRule = (MutableState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Step index the grid highlights while preview plays; it starts at 0.
                    slot = new IntValue(0);
                    composer.updateRememberedValue(slot);
                }
                IntValue previewStep = (IntValue) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // A second main-looper Handler, used by the preview, golden-rule and DNA
                    // callbacks. They are keyed on it, but it is never replaced once created.
                    slot = new Handler(Looper.getMainLooper());
                    composer.updateRememberedValue(slot);
                }
                Handler previewHandler = (Handler) slot;
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));

                // Preview buttons row
                layoutModifier = androidx.compose.foundation.layout.c.g(modifier);
                rowPolicy = LayoutHelpers.spacedRowPolicy(8.0F, topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                // Weights 1.0 and 1.3 split the row: preview takes 1/2.3 ≈ 43% and golden rule
                // 1.3/2.3 ≈ 57% of the width left after the 8-unit gap. Both are 48 high.
                Modifier previewButtonModifier = androidx.compose.foundation.layout.c.h(com.zenmefen.game.support.RowWeights.weight(modifier, 1.0F), 48.0F);
                // Reading previewPlaying here ties the button colour to it, so starting or
                // stopping preview recolours the button.
                buttonColors = ButtonStyles.colors(isPreviewActive(previewPlaying) ? ColorKt.colorFromArgb(4291572531L) : labelColor,
                        Palette.dark(), 0L, composer, 12);
                CompositionLocal shapes = ShapeLocals.LOCAL_SHAPES;
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                // Rebuilt when context or previewHandler changes. Everything else it captures is a
                // remembered state that is never replaced.
                inputsChanged = composer.changedInstance(context) | composer.changedInstance(previewHandler);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PreviewToggleCallback(context, previewPlaying, playback, goldenRule, spectrum, previewStep,
                            previewHandler, previewIntensity);
                    composer.updateRememberedValue(slot);
                }
                ComposableLambda4 previewLabel = KotlinHelpers.composableLambda(1806633107,
                        new PreviewButtonLabel(previewPlaying, 2), composer);
                ColorKt.button((ClickAction) slot, previewButtonModifier, false, shape, buttonColors, null, null, null, null,
                        previewLabel, composer, 805306368, 484);
                Modifier goldenButtonModifier = androidx.compose.foundation.layout.c.h(com.zenmefen.game.support.RowWeights.weight(modifier, 1.3F), 48.0F);
                long goldenContainer = isGoldenRule(goldenRule) ? ColorKt.colorFromArgb(4294902015L) : ColorKt.colorFromInt(872349951);
                long goldenContent = isGoldenRule(goldenRule) ? Palette.dark() : ColorKt.colorFromArgb(4294902015L);
                buttonColors = ButtonStyles.colors(goldenContainer, goldenContent, 0L, composer, 12);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                inputsChanged = composer.changedInstance(context) | composer.changedInstance(previewHandler);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    // Same callback class as the preview button. Only the argument order differs,
                    // with goldenRule first and previewPlaying third, so keep the positions
                    // exactly as written.
                    slot = new PreviewToggleCallback(context, goldenRule, playback, previewPlaying, previewHandler, spectrum,
                            previewStep, previewIntensity);
                    composer.updateRememberedValue(slot);
                }
                ComposableLambda4 goldenLabel = KotlinHelpers.composableLambda(-318197380,
                        new PreviewButtonLabel(goldenRule, 4), composer);
                ColorKt.button((ClickAction) slot, goldenButtonModifier, false, shape, buttonColors, null, null, null, null,
                        goldenLabel, composer, 805306368, 484);
                composer.endNode();

                // Preview intensity
                label = "PREVIEW INTENSITY   " + (int) (previewIntensity.getFloat() * 100.0F) + "%  "
                        + (isGoldenRule(goldenRule) ? "\ud83c\udf0a [GOLDEN RULE BREATHE]" : "(arp>45%, chant>55%)");
                long intensityColor = isGoldenRule(goldenRule) ? ColorKt.colorFromArgb(4294902015L) : Palette.bright();
                long intensitySize = TextUnits.sp(10);
                TextKt.text(label, a.p(0.0F, 6.0F, 0.0F, 0.0F, 13, modifier), intensityColor, intensitySize, null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 130992);
                float intensityValue = previewIntensity.getFloat();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Created once; previewIntensity, goldenRule, playback and previewPlaying are
                    // remembered and never replaced.
                    slot = new IntensitySliderSetter(previewIntensity, goldenRule, playback, previewPlaying);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange intensityRange = Basics.floatRange(0.0F, 1.0F);
                long intensityThumb = isGoldenRule(goldenRule) ? ColorKt.colorFromArgb(4294902015L) : labelColor;
                long intensityTrack = isGoldenRule(goldenRule) ? ColorKt.colorFromArgb(4294902015L) : labelColor;
                SliderColors intensityColors = SliderStyles.colors(intensityThumb, intensityTrack, 0L, composer, 1020);
                Slider.slider(intensityValue, (UnaryFunction) slot, null, false, intensityRange, 0, intensityColors, null,
                        composer, 48, 364);
                TextKt.text("Fakes combat heat (15% ambient -> 95% combat climax) following the continuous macro wave.",
                        null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3462, 0, 130994);

                // DJ state
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                TextKt.text("\ud83c\udfa7 INVISIBLE DJ (TACTICAL OVERRIDE)", null, ColorKt.colorFromArgb(4294953984L),
                        TextUnits.sp(11), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                // These labels are stored verbatim under theme_dj_state and matched below. "BREACH
                // (BASE ATTACK)" maps to BASE_UNDER_ATTACK. Null or any other text falls back to
                // NORMAL, so renaming a label silently resets saved choices to NORMAL.
                List djOptions = KotlinHelpers.listOf(new String[]{"NORMAL", "BREACH (BASE ATTACK)", "LAST STAND", "SWARM MARCH"});
                // Reuses the preferences bits plus 0x1b6 for the three constant leading arguments.
                // One value is shared by every option selector, layer mixer row and setting toggle
                // below. All of them take preferences fourth, and that position must stay fixed
                // for these flags to stay right.
                int rowFlags = selectorFlags | 0x1b6;
                SettingsScreens.showSelectionList("theme_dj_state", djOptions, "NORMAL", preferences, null, composer, rowFlags, 16);
                // Read back on every pass, so the synth is set from the stored value even when the
                // selector above did not change.
                String djName = preferences.getString("theme_dj_state", "NORMAL");
                DjState djState;
                if (djName == null) {
                    djState = DjState.NORMAL;
                } else {
                    switch (djName) {
                        case "LAST STAND":
                            djState = DjState.LAST_STAND;
                            break;
                        case "SWARM MARCH":
                            djState = DjState.SWARM_MARCH;
                            break;
                        case "BREACH (BASE ATTACK)":
                            djState = DjState.BASE_UNDER_ATTACK;
                            break;
                        default:
                            djState = DjState.NORMAL;
                            break;
                    }
                }
                // Assigned on every pass of this group, not only when the selector changes. The
                // synth therefore always follows the stored DJ choice, including a value written
                // to preferences outside this panel.
                synth.djState = djState;
                DjState currentDjState = synth.djState;
                String djDescription;
                // The four cases cover every DjState constant. A new constant added without a case
                // here reaches the default branch and throws during composition.
                switch (currentDjState) {
                    case BASE_UNDER_ATTACK:
                        djDescription = "\ud83d\udea8 Mutes drums & sub-bass. Sweeping Korg Pad + Siren Arp build red-alert panic.";
                        break;
                    case LAST_STAND:
                        djDescription = "\u2694\ufe0f Strips synths. Deep slow drum + lonely acoustic solo for heroic desperation.";
                        break;
                    case SWARM_MARCH:
                        djDescription = "\ud83e\udd16 Mutes melodic leads. Unrelenting 808s + sub drops + robot war chants.";
                        break;
                    case NORMAL:
                        djDescription = "\ud83e\udea9 Standard flow with automatic 16th-bar EDM drop breakdowns.";
                        break;
                    default:
                        throw new UnmatchedBranchException(3);
                }
                TextKt.text(djDescription, a.p(0.0F, 2.0F, 0.0F, 0.0F, 13, modifier), TEXT_COLOR, TextUnits.sp(8), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 130992);

                // Melodic instrument
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                TextKt.text("MELODIC INSTRUMENT", null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                List instrumentOptions = KotlinHelpers.listOf(new String[]{"AUTO", "OUD", "NEY", "QANUN"});
                SettingsScreens.showSelectionList("theme_melody_instrument", instrumentOptions, "AUTO", preferences, null, composer, rowFlags, 16);
                String instrumentName = preferences.getString("theme_melody_instrument", "AUTO");
                // Index handed to the synth: OUD 0, NEY 1, QANUN 2. AUTO, null and any
                // unrecognised text all give -1.
                int instrumentIndex;
                if (instrumentName == null) {
                    instrumentIndex = -1;
                } else {
                    switch (instrumentName) {
                        case "QANUN":
                            instrumentIndex = 2;
                            break;
                        case "OUD":
                            instrumentIndex = 0;
                            break;
                        case "NEY":
                            instrumentIndex = 1;
                            break;
                        default:
                            instrumentIndex = -1;
                            break;
                    }
                }
                // Called on every pass of this group, whether or not the selection changed.
                synth.setMelodyInstrument(instrumentIndex);
                TextKt.text("AUTO rotates oud\u2192ney\u2192qanun each verse. Pin one if the rotation clashes.",
                        a.p(0.0F, 2.0F, 0.0F, 0.0F, 13, modifier), highlight, TextUnits.sp(8), null, monospace, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 3510, 0, 130992);

                // Melody speed
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatState melodySpeed = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "theme_melody_speed", 0.8F, composer) : slot);
                label = LayoutHelpers.joinText("MELODY SPEED   ", String.format("%.2f", melodySpeed.getFloat()), "x");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float melodySpeedValue = melodySpeed.getFloat();
                // Keyed on both preferences and synth because the callback captures both. This is
                // the only PrefFloatCallback built with the synth instead of a trailing number.
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, synth, melodySpeed);
                    composer.updateRememberedValue(slot);
                }
                // 0.4 to 1.5, labelled with two decimals: 0.8 shows "0.80x".
                ClosedFloatingPointRange melodySpeedRange = Basics.floatRange(0.4F, 1.5F);
                SliderColors melodySpeedColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(melodySpeedValue, (UnaryFunction) slot, null, false, melodySpeedRange, 0, melodySpeedColors,
                        null, composer, 0, 364);
                TextKt.text("Lower = slower & more singable, higher = frantic.", null, TEXT_COLOR, TextUnits.sp(8),
                        null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));

                // Layer mixer rows
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 0);
                    composer.updateRememberedValue(slot);
                }
                // The same rowFlags serve every mixer row, which relies on preferences staying the
                // fourth argument of layerMixerRow.
                layerMixerRow("MELODY  (oud/ney/qanun)", "theme_layer_melody", "theme_gain_melody", preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 1);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("KORG PAD  (analog sustain bed)", "theme_layer_pad", "theme_gain_pad", preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 2);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("KORG ARP  (combat pulse)", "theme_layer_arp", "theme_gain_arp", preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 3);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("WAR DRUMS  (tonal tbl dum)", "theme_layer_perc", "theme_gain_perc", preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 4);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("DRUM STATIC  (tabla/duff crack)", "theme_layer_drumstatic", "theme_gain_drumstatic",
                        preferences, (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 5);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("TR-808 HATS  (metallic 6-osc)", "theme_layer_tr808", "theme_gain_tr808", preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 6);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("ELEC SNARE  (sweep + wires)", "theme_layer_snare", "theme_gain_snare", preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 7);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("DRONE  (throat/tanbur bed)", "theme_layer_drone", "theme_gain_drone", preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 8);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("WAR CHANT  (climax vocal)", "theme_layer_vocal", "theme_gain_vocal", preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 9);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("DDI UNIT SOLO  (DNA leitmotif)", "theme_layer_ddi", "theme_gain_ddi", preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 10);
                    composer.updateRememberedValue(slot);
                }
                // Passes no gain key; this row and the next have only an on/off preference.
                layerMixerRow("SUB-BASS DROP  (downbeat impact)", "theme_layer_subbass", null, preferences,
                        (BinaryCallback) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new BooleanFloatSetter(synth, 11);
                    composer.updateRememberedValue(slot);
                }
                // Its on/off key does not follow the theme_layer_ prefix used by the rows above,
                // so it must not be derived from that pattern.
                layerMixerRow("REVERSE FILTER SWELL  (20% @ 30s)", "theme_reverse_filter_enabled", null, preferences,
                        (BinaryCallback) slot, composer, rowFlags);

                // Korg pad character
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                TextKt.text("KORG PAD CHARACTER", null, accentColor, TextUnits.sp(10), null, monospace, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = composer.rememberedValue();
                FloatState padResonance = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "theme_pad_resonance", 0.28F, composer) : slot);
                // Two decimals, no unit: the 0.28 default shows "RESONANCE   0.28".
                label = "RESONANCE   ".concat(String.format("%.2f", padResonance.getFloat()));
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float resonanceValue = padResonance.getFloat();
                // Every ThemeParamBinder is keyed on both preferences and synth, and the trailing
                // numbers 0 to 12 tell them apart.
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ThemeParamBinder(preferences, synth, padResonance, 0);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange resonanceRange = Basics.floatRange(0.05F, 1.0F);
                SliderColors resonanceColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(resonanceValue, (UnaryFunction) slot, null, false, resonanceRange, 0, resonanceColors, null,
                        composer, 0, 364);
                TextKt.text("Lower = more resonant Korg 'wah'; higher = smoother.", null, TEXT_COLOR, TextUnits.sp(8),
                        null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = composer.rememberedValue();
                FloatState padSweep = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "theme_pad_sweep", 0.12F, composer) : slot);
                label = LayoutHelpers.joinText("FILTER SWEEP   ", String.format("%.2f", padSweep.getFloat()), " Hz");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float sweepValue = padSweep.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ThemeParamBinder(preferences, synth, padSweep, 1);
                    composer.updateRememberedValue(slot);
                }
                // 0.02 to 0.8 Hz; the label keeps two decimals, so 0.12 shows "0.12 Hz".
                ClosedFloatingPointRange sweepRange = Basics.floatRange(0.02F, 0.8F);
                SliderColors sweepColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(sweepValue, (UnaryFunction) slot, null, false, sweepRange, 0, sweepColors, null, composer, 0, 364);
                TextKt.text("How fast the pad filter breathes. Slow = pad, fast = wobble.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);

                // Step composer grid
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextKt.text("\u2550\u2550\u2550 \ud83c\udfbc 16-STEP COMPOSER GRID \u2550\u2550\u2550", null, accentColor,
                        TextUnits.sp(12), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 4.0F));
                TextKt.text("Compose custom rhythm patterns for your tactical battle theme. Tap steps to toggle beats.",
                        null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3462, 0, 130994);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                // A track's position in this list is its trackIndex. That index picks the grid
                // row, is handed to StepToggleCallback, and matches the numeral at the start of
                // the label. Every preset pattern below lists its ten rows in this same order:
                // melody, pad, arp, drums, static, hats, snare, DDI, vox, sub-bass.
                Iterable tracks = KotlinHelpers.listOf(new ValuePair[]{
                        Basics.pairOf("0: \ud83c\udfbb MELODY (Oud / Ney / Qanun)", UiColor.box(ColorKt.colorFromArgb(4278255564L))),
                        Basics.pairOf("1: \ud83c\udfb9 KORG PAD (Supersaw Chords)", UiColor.box(ColorKt.colorFromArgb(4278237396L))),
                        Basics.pairOf("2: \ud83c\udfb6 SYNTH ARP (Mecha Pulse)", UiColor.box(ColorKt.colorFromArgb(4278255496L))),
                        Basics.pairOf("3: \ud83e\udd41 WAR DRUMS (Tonal Tbl Kick)", UiColor.box(ColorKt.colorFromArgb(4294923605L))),
                        Basics.pairOf("4: \ud83d\udca5 STATIC TEK (Rim Crack)", UiColor.box(ColorKt.colorFromArgb(4294953984L))),
                        Basics.pairOf("5: \ud83e\ude98 TR-808 HATS (6-Osc Metal)", UiColor.box(ColorKt.colorFromArgb(4294936576L))),
                        Basics.pairOf("6: \u26a1 ELEC SNARE (Downward Sweep)", UiColor.box(ColorKt.colorFromArgb(4294901887L))),
                        Basics.pairOf("7: \ud83e\uddec DDI SOLO (Unit DNA Leitmotif)", UiColor.box(ColorKt.colorFromArgb(4289331455L))),
                        Basics.pairOf("8: \ud83d\udde3\ufe0f ROBOT VOX (Formant Chant)", UiColor.box(ColorKt.colorFromArgb(4293814015L))),
                        Basics.pairOf("9: \ud83c\udf0a SUB-BASS (Kinetic Drop)", UiColor.box(ColorKt.colorFromArgb(4286336511L)))});
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Runs only on first composition. Each row is cloned on its own because
                    // cloning the outer boolean[][] would copy only the row references. The UI
                    // state therefore owns arrays that do not alias the synth's rows. Changes made
                    // to the synth's grid elsewhere after this point are not picked up.
                    boolean[][] synthGrid = synth.stepGrid();
                    ArrayList<boolean[]> gridCopy = new ArrayList<>(synthGrid.length);
                    for (boolean[] row : synthGrid) {
                        gridCopy.add((boolean[]) row.clone());
                    }
                    slot = com.zenmefen.game.support.StateFactory.mutableValueOf(gridCopy.toArray(new boolean[0][]));
                    composer.updateRememberedValue(slot);
                }
                MutableState gridState = (MutableState) slot;

                // Preset buttons row
                layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(Modifier.Companion),
                        ComposeOps.rememberScrollState(composer));
                rowPolicy = RowLayout.rowMeasurePolicy(new SpacedBy(6.0F), topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);

                // Preset rows are rebuilt on every pass. Default melody hits steps 0, 3, 6, 8, 11
                // and 14, six of sixteen.
                boolean[] defMelody = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defMelody[i] = i == 0 || i == 3 || i == 6 || i == 8 || i == 11 || i == 14;
                }
                boolean[] defPad = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defPad[i] = i == 0 || i == 8;
                }
                boolean[] defArp = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Even steps 0, 2, … 14: eight hits.
                    defArp[i] = i % 2 == 0;
                }
                boolean[] defDrums = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Every fourth step: 0, 4, 8, 12.
                    defDrums[i] = i % 4 == 0;
                }
                boolean[] defStatic = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 4, 12 and 14; the first two coincide with defSnare.
                    defStatic[i] = i == 4 || i == 12 || i == 14;
                }
                boolean[] defHats = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Odd steps, the exact complement of defArp.
                    defHats[i] = i % 2 != 0;
                }
                boolean[] defSnare = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defSnare[i] = i == 4 || i == 12;
                }
                boolean[] defDdi = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 2, 6, 10 and 14, two steps after each drum hit.
                    defDdi[i] = i == 2 || i == 6 || i == 10 || i == 14;
                }
                boolean[] defVox = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defVox[i] = i == 0 || i == 8;
                }
                boolean[] defSub = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defSub[i] = i == 0;
                }
                // Ten rows, one per track in the order of the track list. The name is the button
                // label.
                ValuePair defaultMix = Basics.pairOf("DEFAULT MIX",
                        new boolean[][]{defMelody, defPad, defArp, defDrums, defStatic, defHats, defSnare, defDdi, defVox, defSub});
                boolean[] siegeMelody = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeMelody[i] = i % 2 == 0;
                }
                boolean[] siegePad = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 4, 8 and 12, the same as siegeDrums and siegeSnare.
                    siegePad[i] = i == 0 || i == 4 || i == 8 || i == 12;
                }
                boolean[] siegeArp = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeArp[i] = i % 2 != 0;
                }
                boolean[] siegeDrums = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeDrums[i] = i % 4 == 0;
                }
                boolean[] siegeStatic = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 2, 6, 10 and 14, halfway between drum hits.
                    siegeStatic[i] = i % 4 == 2;
                }
                boolean[] siegeHats = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeHats[i] = i % 2 != 0;
                }
                boolean[] siegeSnare = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeSnare[i] = i % 4 == 0;
                }
                boolean[] siegeDdi = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Beat 1 or 3 in each group of four is every odd step, so this row equals
                    // siegeHats.
                    int beat = i % 4;
                    siegeDdi[i] = beat == 1 || beat == 3;
                }
                boolean[] siegeVox = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 3, 7, 11 and 15, the last slot of each group of four.
                    siegeVox[i] = i % 4 == 3;
                }
                boolean[] siegeSub = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeSub[i] = i == 0 || i == 8;
                }
                ValuePair cyberSiege = Basics.pairOf("CYBER SIEGE",
                        new boolean[][]{siegeMelody, siegePad, siegeArp, siegeDrums, siegeStatic, siegeHats, siegeSnare, siegeDdi,
                                siegeVox, siegeSub});
                boolean[] marchMelody = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 2, 4, 7, 8, 10 and 12: seven hits, with 7 and 8 adjacent.
                    marchMelody[i] = i == 0 || i == 2 || i == 4 || (i == 7 || i == 8 || i == 10 || i == 12);
                }
                boolean[] marchPad = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchPad[i] = i == 0;
                }
                boolean[] marchArp = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchArp[i] = i % 4 == 0;
                }
                boolean[] marchDrums = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchDrums[i] = i % 2 == 0;
                }
                boolean[] marchStatic = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // i % 2 == 1 selects odd steps, identical to marchHats.
                    marchStatic[i] = i % 2 == 1;
                }
                boolean[] marchHats = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchHats[i] = i % 2 != 0;
                }
                boolean[] marchSnare = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 2, 6, 10 and 14.
                    marchSnare[i] = i % 4 == 2;
                }
                boolean[] marchDdi = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchDdi[i] = i % 2 == 0;
                }
                boolean[] marchVox = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Only the final step, 15.
                    marchVox[i] = i == 15;
                }
                boolean[] marchSub = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchSub[i] = i == 0;
                }
                ValuePair tacticalMarch = Basics.pairOf("TACTICAL MARCH",
                        new boolean[][]{marchMelody, marchPad, marchArp, marchDrums, marchStatic, marchHats, marchSnare, marchDdi,
                                marchVox, marchSub});
                boolean[] chaosMelody = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 3, 6, 9, 12 and 15. Sixteen is not a multiple of three, so this row
                    // does not repeat evenly inside the bar.
                    chaosMelody[i] = i % 3 == 0;
                }
                boolean[] chaosPad = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 6 and 12.
                    chaosPad[i] = i % 6 == 0;
                }
                boolean[] chaosArp = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    chaosArp[i] = i % 2 == 0;
                }
                boolean[] chaosDrums = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    chaosDrums[i] = i % 4 == 0;
                }
                boolean[] chaosStatic = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 5, 10 and 15.
                    chaosStatic[i] = i % 5 == 0;
                }
                boolean[] chaosHats = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Every step chaosMelody skips: 1, 2, 4, 5, 7, 8, 10, 11, 13 and 14, ten hits.
                    chaosHats[i] = i % 3 != 0;
                }
                boolean[] chaosSnare = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 1, 5, 9 and 13, one after each drum hit.
                    chaosSnare[i] = i % 4 == 1;
                }
                boolean[] chaosDdi = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 2, 6, 10 and 14.
                    chaosDdi[i] = i % 4 == 2;
                }
                boolean[] chaosVox = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 7 and 14.
                    chaosVox[i] = i % 7 == 0;
                }
                boolean[] chaosSub = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0 and 8.
                    chaosSub[i] = i % 8 == 0;
                }
                // The preset order here is the order of the buttons in the scrolling row.
                Iterable presets = KotlinHelpers.listOf(new ValuePair[]{defaultMix, cyberSiege, tacticalMarch,
                        Basics.pairOf("CHAOS COMBAT",
                                new boolean[][]{chaosMelody, chaosPad, chaosArp, chaosDrums, chaosStatic, chaosHats, chaosSnare,
                                        chaosDdi, chaosVox, chaosSub})});
                // Groups the preset buttons. The list always holds four entries, so the slots
                // inside have the same count on every pass.
                composer.startReplaceGroup(-1399429301);
                for (ValuePair preset : (Iterable<ValuePair>) presets) {
                    String presetName = (String) preset.first();
                    boolean[][] pattern = (boolean[][]) preset.second();
                    buttonColors = ButtonStyles.colors(ColorKt.colorFromInt(855685332), 0L, 0L, composer, 14);
                    buttonPadding = a.a(8.0F, 2.0F);
                    shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                    // Keyed on the pattern array's identity and the synth, so the callback always
                    // applies the array built on this pass.
                    inputsChanged = composer.changedInstance(pattern) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new GridPresetAction(gridState, pattern, synth);
                        composer.updateRememberedValue(slot);
                    }
                    ComposableLambda4 presetLabel = KotlinHelpers.composableLambda(1111042339, new ButtonLabel(presetName, 3), composer);
                    ColorKt.button((ClickAction) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                            presetLabel, composer, 817889280, 358);
                }
                composer.endReplaceGroup();
                composer.endNode();
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(Modifier.Companion, 8.0F));

                // One row of 16 step cells per track
                composer.startReplaceGroup(-924694543);
                // Indexed walk over tracks. trackIndex can turn negative only after int overflow,
                // and the guard throws before a row is drawn with a negative index.
                Iterator trackIterator = tracks.iterator();
                int trackIndex = 0;
                while (trackIterator.hasNext()) {
                    Object trackItem = trackIterator.next();
                    int nextTrackIndex = trackIndex + 1;
                    if (trackIndex < 0) {
                        KotlinHelpers.throwIndexOverflow();
                        throw null;
                    }
                    ValuePair track = (ValuePair) trackItem;
                    String trackName = (String) track.first();
                    long trackColor = ((UiColor) track.second()).value();
                    layoutModifier = a.n(modifier, 0.0F, 4.0F, 1);
                    columnPolicy = com.zenmefen.game.support.ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextKt.text(trackName, null, trackColor, TextUnits.sp(10), FontWeights.bold(), monospace, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 130962);
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 3.0F));
                    layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                            ComposeOps.rememberScrollState(composer));
                    rowPolicy = LayoutHelpers.spacedRowPolicy(3.0F, topAlign, composer, 6);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    composer.startReplaceGroup(217521168);
                    // Steps 0 to 15; until excludes 16, which matches the 16-step preset rows.
                    Iterator steps = Basics.until(0, 16).iterator();
                    while (true) {
                        IntIterator stepIterator = (IntIterator) steps;
                        if (!stepIterator.hasNext()) {
                            break;
                        }
                        int step = stepIterator.nextInt();
                        // Reads the grid once per cell. elementOrNull gives null when the grid has
                        // fewer rows than this trackIndex needs, and booleanOrNull gives null for
                        // a row shorter than 16. Null fails the equality test with TRUE, so such a
                        // cell shows as off instead of throwing.
                        boolean[] trackSteps = (boolean[]) ArrayHelpers.elementOrNull(trackIndex, (Object[]) gridState.getValue());
                        boolean stepOn;
                        if (trackSteps != null) {
                            stepOn = Equality.same(ArrayHelpers.booleanOrNull(trackSteps, step), Boolean.TRUE);
                        } else {
                            stepOn = false;
                        }
                        // The highlight needs both a matching step and an active preview. A
                        // previewStep value left over from an earlier preview has no effect once
                        // previewPlaying is false.
                        boolean stepPlaying = getSelectedStep(previewStep) == step && isPreviewActive(previewPlaying);
                        Modifier cellSize = androidx.compose.foundation.layout.c.o(modifier, 20.0F, 24.0F);
                        long cellColor;
                        // A playing step takes the bright colour even when it is set. Only idle
                        // steps show the track colour or the dim off colour.
                        if (stepPlaying) {
                            cellColor = Palette.bright();
                        } else if (stepOn) {
                            cellColor = trackColor;
                        } else {
                            cellColor = ColorKt.colorFromInt(857874978);
                        }
                        Modifier cell = Borders.border(
                                androidx.compose.foundation.a.b(cellSize, cellColor, ((ShapeSet) composer.consume(shapes)).defaultShape()),
                                1.0F, stepPlaying ? labelColor : ColorKt.colorFromInt(1431655765),
                                ((ShapeSet) composer.consume(shapes)).defaultShape());
                        // Keyed by the cell's track and step as integers plus the synth. Each of
                        // the 160 cells (10 tracks × 16 steps) keeps its own callback, and a
                        // callback is rebuilt only if its coordinates or the synth change.
                        inputsChanged = composer.changed(trackIndex) | composer.changed(step) | composer.changedInstance(synth);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new StepToggleCallback(trackIndex, gridState, step, synth);
                            composer.updateRememberedValue(slot);
                        }
                        Modifier clickableCell = androidx.compose.foundation.a.f(cell, false, null, (ClickAction) slot, 7);
                        boxPolicy = BoxLayout.boxMeasurePolicy(Alignments.CENTER, false);
                        keyHash = ComposeHelpers.compositeKeyHash(composer);
                        localMap = composer.getCurrentCompositionLocalMap();
                        materialized = ModifierMaterializer.materialize(composer, clickableCell);
                        factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        setter = LayoutHelpers.setBoxPolicy(composer, boxPolicy, composer, localMap);
                        if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                            KeyHashes.apply(keyHash, composer, keyHash, setter);
                        }
                        ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                        // Labels are 1-based: step 0 shows "1" and step 15 shows "16".
                        String stepLabel = String.valueOf(step + 1);
                        long stepTextSize = TextUnits.sp(8);
                        long stepTextColor;
                        // Text is muted only when the cell is neither set nor playing. Both lit
                        // states use the dark colour.
                        if (!stepOn && !stepPlaying) {
                            stepTextColor = Palette.muted();
                        } else {
                            stepTextColor = Palette.dark();
                        }
                        TextKt.text(stepLabel, null, stepTextColor, stepTextSize, FontWeights.bold(), monospace, 0L, null,
                                null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 130962);
                        // Closes the cell box. The two endNode calls after the step loop close the
                        // step row and then the track column, in that order.
                        composer.endNode();
                    }
                    // Ends the per-track step group before its row and column nodes close, keeping
                    // the group nested inside them.
                    composer.endReplaceGroup();
                    composer.endNode();
                    composer.endNode();
                    trackIndex = nextTrackIndex;
                }
                // Ends the group around all track rows. The number of tracks is fixed at ten, so
                // the slots inside line up on every pass.
                composer.endReplaceGroup();

                // Studio mastering rack
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextKt.text("\u2550\u2550\u2550 \ud83c\udf9b\ufe0f STUDIO MASTERING RACK \u2550\u2550\u2550", null,
                        accentColor, TextUnits.sp(12), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 200070, 0, 130962);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatState sidechain = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_sidechain", 0.6F, composer) : slot);
                // Truncated percentage, as above: the 0.6 default shows 60%.
                label = LayoutHelpers.joinInt("SIDECHAIN PUMP: ", (int) (sidechain.getFloat() * 100.0F), "%");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float sidechainValue = sidechain.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ThemeParamBinder(preferences, synth, sidechain, 2);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange sidechainRange = Basics.floatRange(0.0F, 1.0F);
                SliderColors sidechainColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(sidechainValue, (UnaryFunction) slot, null, false, sidechainRange, 0, sidechainColors, null,
                        composer, 0, 364);
                TextKt.text("Ducks the Pad, Drone & Arp when the kick hits. High = bouncy EDM groove.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatState reverb = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_reverb", 0.35F, composer) : slot);
                TextKt.text(LayoutHelpers.joinInt("CINEMATIC REVERB: ", (int) (reverb.getFloat() * 100.0F), "%"), null,
                        Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 130994);
                float reverbValue = reverb.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ThemeParamBinder(preferences, synth, reverb, 3);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange reverbRange = Basics.floatRange(0.0F, 1.0F);
                SliderColors reverbColors = SliderStyles.colors(accentColor, accentColor, 0L, composer, 1020);
                Slider.slider(reverbValue, (UnaryFunction) slot, null, false, reverbRange, 0, reverbColors, null, composer, 0, 364);
                TextKt.text("Washes the Melody, Pad & Chant in a massive cavernous delay tank.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatState swing = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_swing", 0.0F, composer) : slot);
                TextKt.text(LayoutHelpers.joinInt("SWING / SHUFFLE: ", (int) (swing.getFloat() * 100.0F), "%"), null,
                        Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 130994);
                float swingValue = swing.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ThemeParamBinder(preferences, synth, swing, 4);
                    composer.updateRememberedValue(slot);
                }
                // Swing tops out at 0.5, so its label never goes above 50%.
                ClosedFloatingPointRange swingRange = Basics.floatRange(0.0F, 0.5F);
                long swingThumb = ColorKt.colorFromArgb(4294953984L);
                long swingTrack = ColorKt.colorFromArgb(4294953984L);
                SliderColors swingColors = SliderStyles.colors(swingThumb, swingTrack, 0L, composer, 1020);
                Slider.slider(swingValue, (UnaryFunction) slot, null, false, swingRange, 0, swingColors, null, composer, 0, 364);
                TextKt.text("Delays off-beats to create human swagger (Dilla / Garage swing).", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatState drive = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_drive", 1.2F, composer) : slot);
                label = LayoutHelpers.joinText("TAPE SATURATION (DRIVE): ", String.format("%.1f", drive.getFloat()), "x");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float driveValue = drive.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ThemeParamBinder(preferences, synth, drive, 5);
                    composer.updateRememberedValue(slot);
                }
                // 0.5 to 3.0 with a 1.2 default; one decimal in the label, so 1.25 may show as
                // "1.2x" or "1.3x" depending on float rounding.
                ClosedFloatingPointRange driveRange = Basics.floatRange(0.5F, 3.0F);
                long driveThumb = ColorKt.colorFromArgb(4294923605L);
                long driveTrack = ColorKt.colorFromArgb(4294923605L);
                SliderColors driveColors = SliderStyles.colors(driveThumb, driveTrack, 0L, composer, 1020);
                Slider.slider(driveValue, (UnaryFunction) slot, null, false, driveRange, 0, driveColors, null, composer, 0, 364);
                TextKt.text("Overdrives the master bus. Glues the mix and adds analog tape crunch.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatState stereoWidth = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_stereo_width", 1.0F, composer) : slot);
                // 0 shows 0% and 1.0 shows 100%, matching the help text below.
                label = LayoutHelpers.joinInt("\ud83c\udf0c STEREO WIDTH (HAAS & AUTO-PAN): ", (int) (stereoWidth.getFloat() * 100.0F), "%");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float widthValue = stereoWidth.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ThemeParamBinder(preferences, synth, stereoWidth, 6);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange widthRange = Basics.floatRange(0.0F, 1.0F);
                long widthThumb = ColorKt.colorFromArgb(4278248959L);
                long widthTrack = ColorKt.colorFromArgb(4278248959L);
                SliderColors widthColors = SliderStyles.colors(widthThumb, widthTrack, 0L, composer, 1020);
                Slider.slider(widthValue, (UnaryFunction) slot, null, false, widthRange, 0, widthColors, null, composer, 0, 364);
                TextKt.text("12ms Haas delay on Korg Pad + circling 808 hi-hats. 0% = Mono, 100% = Galactic 3D Space.",
                        null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3462, 0, 130994);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 6.0F));

                // Underwater filter row
                layoutModifier = androidx.compose.foundation.layout.c.g(modifier);
                // Space-between row: the underwater switch group sits at one end and the stop
                // button at the other.
                Object spaceBetween = com.zenmefen.game.common.LayoutUtils.ARRANGE_SPACE_BETWEEN;
                Object centerVertically = Alignments.CENTER_VERTICALLY;
                rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Seeded from synth.showTutorial on first composition only. After that the
                    // switch shows this state, not the field. A change made to the synth elsewhere
                    // does not show until the panel is composed from scratch.
                    slot = com.zenmefen.game.support.StateFactory.mutableValueOf(synth.showTutorial);
                    composer.updateRememberedValue(slot);
                }
                MutableState underwater = (MutableState) slot;
                rowPolicy = RowLayout.rowMeasurePolicy(com.zenmefen.game.common.LayoutUtils.ARRANGE_START, centerVertically, composer, 48);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, modifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                // Read after the toggle callback's state exists, so the switch and the title below
                // both follow this state on each pass.
                boolean underwaterOn = (Boolean) underwater.getValue();
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    // Gets both the synth and the state. It is rebuilt only if the synth changes,
                    // since the state is never replaced.
                    slot = new UnderwaterToggleCallback(12, synth, underwater);
                    composer.updateRememberedValue(slot);
                }
                long underwaterTrack = UiColor.withAlpha(accentColor, 0.5F);
                SwitchColors underwaterColors = SwitchColorDefaults.colors(accentColor, underwaterTrack, 0L, 0L, composer, 65532);
                Switches.toggle(underwaterOn, (UnaryFunction) slot, null, false, underwaterColors, null, composer, 0);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.r(modifier, 6.0F));
                columnPolicy = com.zenmefen.game.support.ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, modifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                long underwaterTitleColor = ((Boolean) underwater.getValue()).booleanValue() ? accentColor : Palette.bright();
                TextKt.text("\ud83c\udf0a DJ UNDERWATER FILTER", null, underwaterTitleColor, TextUnits.sp(9),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 130962);
                TextKt.text(((Boolean) underwater.getValue()).booleanValue() ? "400Hz Muffled Club Mode" : "Full Spectrum Combat",
                        null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 130994);
                // Closes the text column, then the switch row. The endNode after the stop button
                // closes the space-between row holding both.
                composer.endNode();
                composer.endNode();
                buttonColors = ButtonStyles.colors(ColorKt.colorFromArgb(4294901845L), 0L, 0L, composer, 14);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                Modifier stopButtonModifier = androidx.compose.foundation.layout.c.h(modifier, 32.0F);
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Created once; playback is remembered and never replaced.
                    slot = new PlaybackCallback(context, playback, 5);
                    composer.updateRememberedValue(slot);
                }
                ColorKt.button((ClickAction) slot, stopButtonModifier, false, shape, buttonColors, null, null, null, null,
                        AudioPanelContent.stopAudioLabel, composer, 805306422, 484);
                composer.endNode();
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));

                // Expert modular matrix
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // The expanded flag is loaded from preferences on first composition only.
                    // After that this state drives it, and the toggle callback, keyed on
                    // preferences, receives it.
                    slot = com.zenmefen.game.support.StateFactory.mutableValueOf(preferences.getBoolean("audio_modular_expanded", false));
                    composer.updateRememberedValue(slot);
                }
                MutableState modularExpanded = (MutableState) slot;
                Modifier modularWidth = androidx.compose.foundation.layout.c.g(modifier);
                Modifier modularClipped = com.zenmefen.game.common.LayoutUtils.clip(modularWidth, ((ShapeSet) composer.consume(shapes)).defaultShape());
                // The background colour follows the expanded flag, so a toggle recolours the
                // header box.
                long modularBackground = ((Boolean) modularExpanded.getValue()).booleanValue()
                        ? ColorKt.colorFromArgb(4280418338L) : panelBackground;
                Modifier modularFilled = androidx.compose.foundation.a.c(modularClipped, modularBackground);
                long modularBorderColor = UiColor.withAlpha(ColorKt.colorFromArgb(4294902015L), 0.6F);
                Shape modularShape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                Modifier modularBordered = Borders.border(modularFilled, 1.0F, modularBorderColor, modularShape);
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ExpandToggleCallback(preferences, modularExpanded, 7);
                    composer.updateRememberedValue(slot);
                }
                // Only this header box carries the click. The expanded column further down is a
                // sibling node outside the box, so tapping its contents does not collapse it.
                layoutModifier = a.l(androidx.compose.foundation.a.f(modularBordered, false, null, (ClickAction) slot, 7), 12.0F);
                androidx.compose.ui.Alignment topStart = Alignments.TOP_START;
                boxPolicy = BoxLayout.boxMeasurePolicy(topStart, false);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setBoxPolicy(composer, boxPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                layoutModifier = androidx.compose.foundation.layout.c.g(modifier);
                rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                TextKt.text("\ud83d\udee0\ufe0f EXPERT MODULAR MATRIX", null, ColorKt.colorFromArgb(4294902015L),
                        TextUnits.sp(11), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                TextKt.text(((Boolean) modularExpanded.getValue()).booleanValue() ? "[-] COLLAPSE" : "[+] EXPAND", null,
                        ColorKt.colorFromArgb(4294902015L), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                composer.endNode();
                composer.endNode();
                // The expanded content is composed only while the flag is set. Collapsing drops
                // every state remembered inside, such as rootModulation and the LFO values.
                // Reopening reloads them from preferences.
                if ((Boolean) modularExpanded.getValue()) {
                    // The expanded and collapsed branches use different replace-group keys.
                    // Switching branches therefore discards the other branch's slots instead of
                    // misreading them. The collapsed branch emits an empty group.
                    composer.startReplaceGroup(1409269547);
                    layoutModifier = a.p(8.0F, 8.0F, 8.0F, 0.0F, 8, modifier);
                    columnPolicy = com.zenmefen.game.support.ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextKt.text("Warning: Alters the generative DNA of the procedural synthesizer engine.", null,
                            Palette.muted(), TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 3462, 0, 130994);
                    // Here the slot after the spacer holds a Boolean state, not a float. The
                    // helper only guarantees that the spacer comes before the slot read.
                    slot = PrefWidgets.spacerThenRemembered(modifier, 10.0F, composer);
                    if (slot == empty) {
                        // Root modulation defaults to on when the preference has never been saved.
                        slot = com.zenmefen.game.support.StateFactory.mutableValueOf(preferences.getBoolean("mod_root_modulation", true));
                        composer.updateRememberedValue(slot);
                    }
                    MutableState rootModulation = (MutableState) slot;
                    layoutModifier = a.n(androidx.compose.foundation.layout.c.g(modifier), 0.0F, 4.0F, 1);
                    rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    layoutModifier = com.zenmefen.game.support.RowWeights.weight(modifier, 1.0F);
                    columnPolicy = com.zenmefen.game.support.ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextKt.text("TAHWIL (ROOT PITCH MODULATION)", null, ColorKt.colorFromArgb(4278255564L),
                            TextUnits.sp(10), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 200070, 0, 130962);
                    TextKt.text("Shifts harmonic tonic (D3 -> G3 -> A3 -> D3) dynamically across the macro wave for rich Wasla movement.",
                            null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 3462, 0, 130994);
                    composer.endNode();
                    // Reads the state through its helper, so the checkbox follows this state
                    // rather than preferences.
                    boolean rootModulationOn = isRootModulated(rootModulation);
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new SynthSwitchCallback(preferences, synth, rootModulation, 0);
                        composer.updateRememberedValue(slot);
                    }
                    ComposeHelpers.checkbox(rootModulationOn, (UnaryFunction) slot, null, false,
                            ControlDefaults.checkboxColors(ColorKt.colorFromArgb(4278255564L), composer), null, composer, 0, 44);
                    composer.endNode();
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                    TextKt.text("MACRO LFO 1 (THE BREATHER)", null, accentColor, TextUnits.sp(10), FontWeights.bold(),
                            monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                    slot = composer.rememberedValue();
                    FloatState lfo1Rate = (FloatState) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_lfo1_rate", 90.0F, composer) : slot);
                    // Seconds are truncated: 90.6 shows "90 SECONDS". The range is 15 to 300.
                    label = LayoutHelpers.joinInt("CYCLE TIME: ", (int) lfo1Rate.getFloat(), " SECONDS");
                    TextKt.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float lfo1Value = lfo1Rate.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new ThemeParamBinder(preferences, synth, lfo1Rate, 7);
                        composer.updateRememberedValue(slot);
                    }
                    ClosedFloatingPointRange lfo1Range = Basics.floatRange(15.0F, 300.0F);
                    long lfo1Thumb = ColorKt.colorFromArgb(4294902015L);
                    long lfo1Track = ColorKt.colorFromArgb(4294902015L);
                    SliderColors lfo1Colors = SliderStyles.colors(lfo1Thumb, lfo1Track, 0L, composer, 1020);
                    Slider.slider(lfo1Value, (UnaryFunction) slot, null, false, lfo1Range, 0, lfo1Colors, null, composer, 0, 364);
                    slot = composer.rememberedValue();
                    FloatState padMin = (FloatState) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_pad_min", 300.0F, composer) : slot);
                    // Whole hertz only; the fraction is dropped by the int cast.
                    label = LayoutHelpers.joinInt("PAD CUTOFF FLOOR: ", (int) padMin.getFloat(), " Hz");
                    TextKt.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float padMinValue = padMin.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new ThemeParamBinder(preferences, synth, padMin, 8);
                        composer.updateRememberedValue(slot);
                    }
                    // The floor tops out at 800 Hz and the ceiling starts at 800 Hz, so these two
                    // sliders alone can never put the floor above the ceiling. The defaults, 300
                    // and 1100, start them 800 Hz apart.
                    ClosedFloatingPointRange padMinRange = Basics.floatRange(50.0F, 800.0F);
                    SliderColors padMinColors = SliderStyles.colors(accentColor, accentColor, 0L, composer, 1020);
                    Slider.slider(padMinValue, (UnaryFunction) slot, null, false, padMinRange, 0, padMinColors, null, composer, 0, 364);
                    slot = composer.rememberedValue();
                    FloatState padMax = (FloatState) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_pad_max", 1100.0F, composer) : slot);
                    label = LayoutHelpers.joinInt("PAD CUTOFF CEILING: ", (int) padMax.getFloat(), " Hz");
                    TextKt.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float padMaxValue = padMax.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new ThemeParamBinder(preferences, synth, padMax, 9);
                        composer.updateRememberedValue(slot);
                    }
                    ClosedFloatingPointRange padMaxRange = Basics.floatRange(800.0F, 4000.0F);
                    SliderColors padMaxColors = SliderStyles.colors(accentColor, accentColor, 0L, composer, 1020);
                    Slider.slider(padMaxValue, (UnaryFunction) slot, null, false, padMaxRange, 0, padMaxColors, null, composer, 0, 364);
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                    TextKt.text("MACRO LFO 2 (THE WARP & TENSION)", null, highlight, TextUnits.sp(10), FontWeights.bold(),
                            monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                    slot = composer.rememberedValue();
                    FloatState lfo2Rate = (FloatState) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_lfo2_rate", 120.0F, composer) : slot);
                    // The range is 30 to 300 seconds with a 120 default, also truncated in the
                    // label.
                    label = LayoutHelpers.joinInt("TENSION CYCLE: ", (int) lfo2Rate.getFloat(), " SECONDS");
                    TextKt.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float lfo2Value = lfo2Rate.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new ThemeParamBinder(preferences, synth, lfo2Rate, 10);
                        composer.updateRememberedValue(slot);
                    }
                    ClosedFloatingPointRange lfo2Range = Basics.floatRange(30.0F, 300.0F);
                    SliderColors lfo2Colors = SliderStyles.colors(highlight, highlight, 0L, composer, 1020);
                    Slider.slider(lfo2Value, (UnaryFunction) slot, null, false, lfo2Range, 0, lfo2Colors, null, composer, 0, 364);
                    slot = composer.rememberedValue();
                    FloatState warpAmount = (FloatState) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_warp_amt", 0.0F, composer) : slot);
                    // Two decimals, starting at "0.00" by default.
                    label = "ANALOG WARP / DRIFT: ".concat(String.format("%.2f", warpAmount.getFloat()));
                    TextKt.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float warpValue = warpAmount.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new ThemeParamBinder(preferences, synth, warpAmount, 11);
                        composer.updateRememberedValue(slot);
                    }
                    ClosedFloatingPointRange warpRange = Basics.floatRange(0.0F, 1.0F);
                    SliderColors warpColors = SliderStyles.colors(highlight, highlight, 0L, composer, 1020);
                    Slider.slider(warpValue, (UnaryFunction) slot, null, false, warpRange, 0, warpColors, null, composer, 0, 364);
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                    TextKt.text("GENERATIVE MUTATION SEQUENCER", null, ColorKt.colorFromArgb(4294953984L),
                            TextUnits.sp(10), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 200070, 0, 130962);
                    slot = composer.rememberedValue();
                    if (slot == empty) {
                        // Auto-mutate defaults to off, so the options under it stay hidden until
                        // it is switched on.
                        slot = com.zenmefen.game.support.StateFactory.mutableValueOf(preferences.getBoolean("mod_auto_mutate", false));
                        composer.updateRememberedValue(slot);
                    }
                    MutableState autoMutate = (MutableState) slot;
                    layoutModifier = a.n(androidx.compose.foundation.layout.c.g(modifier), 0.0F, 6.0F, 1);
                    rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextKt.text("AUTO-MUTATE GRID", null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                    boolean autoMutateOn = (Boolean) autoMutate.getValue();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new SynthSwitchCallback(preferences, synth, autoMutate, 1);
                        composer.updateRememberedValue(slot);
                    }
                    long autoMutateThumb = Palette.dark();
                    long autoMutateTrack = ColorKt.colorFromArgb(4294953984L);
                    SwitchColors autoMutateColors = SwitchColorDefaults.colors(autoMutateThumb, autoMutateTrack, 0L, 0L, composer, 65532);
                    Switches.toggle(autoMutateOn, (UnaryFunction) slot, null, false, autoMutateColors, null, composer, 0);
                    composer.endNode();
                    // The mutation options exist only while auto-mutate is on. Turning it off
                    // drops the remembered mutateRate, mutateArp and mutateDrums states, so they
                    // are read again from preferences, with their defaults, when it is switched
                    // back on.
                    if ((Boolean) autoMutate.getValue()) {
                        composer.startReplaceGroup(-31951687);
                        slot = composer.rememberedValue();
                        FloatState mutateRate = (FloatState) (slot == empty
                                ? PrefWidgets.rememberPrefFloat(preferences, "mod_mutate_rate", 16.0F, composer) : slot);
                        // Truncated to whole phrases: 16.9 shows "16 PHRASES". The range is 2 to
                        // 32.
                        label = LayoutHelpers.joinInt("MUTATE EVERY: ", (int) mutateRate.getFloat(), " PHRASES");
                        TextKt.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L,
                                0, false, 0, 0, null, composer, 3456, 0, 130994);
                        float mutateRateValue = mutateRate.getFloat();
                        inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new ThemeParamBinder(preferences, synth, mutateRate, 12);
                            composer.updateRememberedValue(slot);
                        }
                        ClosedFloatingPointRange mutateRange = Basics.floatRange(2.0F, 32.0F);
                        long mutateThumb = ColorKt.colorFromArgb(4294953984L);
                        long mutateTrack = ColorKt.colorFromArgb(4294953984L);
                        SliderColors mutateColors = SliderStyles.colors(mutateThumb, mutateTrack, 0L, composer, 1020);
                        Slider.slider(mutateRateValue, (UnaryFunction) slot, null, false, mutateRange, 29, mutateColors, null,
                                composer, 196608, 332);
                        slot = composer.rememberedValue();
                        if (slot == empty) {
                            // Both mutation checkboxes default to on when their preferences were
                            // never saved.
                            slot = com.zenmefen.game.support.StateFactory.mutableValueOf(preferences.getBoolean("mod_mutate_arp", true));
                            composer.updateRememberedValue(slot);
                        }
                        MutableState mutateArp = (MutableState) slot;
                        layoutModifier = a.n(androidx.compose.foundation.layout.c.g(modifier), 0.0F, 2.0F, 1);
                        rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                        keyHash = ComposeHelpers.compositeKeyHash(composer);
                        localMap = composer.getCurrentCompositionLocalMap();
                        materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                        factory = UiNodeOps.constructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                        if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                            KeyHashes.apply(keyHash, composer, keyHash, setter);
                        }
                        ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                        TextKt.text("SHIFT ARP GROOVE RIGHT", null, Palette.soft(), TextUnits.sp(9), null, monospace, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                        boolean arpShiftOn = isArpShifted(mutateArp);
                        inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new SynthSwitchCallback(preferences, synth, mutateArp, 2);
                            composer.updateRememberedValue(slot);
                        }
                        ComposeHelpers.checkbox(arpShiftOn, (UnaryFunction) slot, null, false, null, null, composer, 0, 60);
                        composer.endNode();
                        slot = composer.rememberedValue();
                        if (slot == empty) {
                            slot = com.zenmefen.game.support.StateFactory.mutableValueOf(preferences.getBoolean("mod_mutate_drums", true));
                            composer.updateRememberedValue(slot);
                        }
                        MutableState mutateDrums = (MutableState) slot;
                        layoutModifier = a.n(androidx.compose.foundation.layout.c.g(modifier), 0.0F, 2.0F, 1);
                        rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                        keyHash = ComposeHelpers.compositeKeyHash(composer);
                        localMap = composer.getCurrentCompositionLocalMap();
                        materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                        factory = UiNodeOps.constructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                        if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                            KeyHashes.apply(keyHash, composer, keyHash, setter);
                        }
                        ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                        TextKt.text("DYNAMIC DRUM FILLS", null, Palette.soft(), TextUnits.sp(9), null, monospace, 0L, null,
                                null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                        boolean drumFillsOn = isDrumFillActive(mutateDrums);
                        inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new SynthSwitchCallback(preferences, synth, mutateDrums, 3);
                            composer.updateRememberedValue(slot);
                        }
                        ComposeHelpers.checkbox(drumFillsOn, (UnaryFunction) slot, null, false, null, null, composer, 0, 60);
                        composer.endNode();
                    } else {
                        composer.startReplaceGroup(-139702324);
                    }
                    composer.endReplaceGroup();
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(1307488859);
                }
                composer.endReplaceGroup();

                // Dynamic DNA instrument
                slot = PrefWidgets.spacerThenRemembered(modifier, 16.0F, composer);
                if (slot == empty) {
                    // The DDI panel defaults to expanded, unlike the modular matrix.
                    slot = com.zenmefen.game.support.StateFactory.mutableValueOf(preferences.getBoolean("audio_ddi_expanded", true));
                    composer.updateRememberedValue(slot);
                }
                MutableState ddiExpanded = (MutableState) slot;
                // Same layout as the modular header: clip, fill by expanded state, then a border,
                // each with the default shape.
                Modifier ddiPanel = Borders.border(androidx.compose.foundation.a.c(com.zenmefen.game.common.LayoutUtils.clip(androidx.compose.foundation.layout.c.g(modifier),
                        ((ShapeSet) composer.consume(shapes)).defaultShape()),
                        ((Boolean) ddiExpanded.getValue()).booleanValue() ? ColorKt.colorFromArgb(4278198818L) : panelBackground), 1.0F,
                        UiColor.withAlpha(ColorKt.colorFromArgb(4278255564L), 0.6F), ((ShapeSet) composer.consume(shapes)).defaultShape());
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ExpandToggleCallback(preferences, ddiExpanded, 4);
                    composer.updateRememberedValue(slot);
                }
                // As above, only this header box is clickable; the expanded contents are a sibling
                // outside it.
                layoutModifier = a.l(androidx.compose.foundation.a.f(ddiPanel, false, null, (ClickAction) slot, 7), 12.0F);
                boxPolicy = BoxLayout.boxMeasurePolicy(topStart, false);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setBoxPolicy(composer, boxPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                layoutModifier = androidx.compose.foundation.layout.c.g(modifier);
                rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                TextKt.text("\ud83e\uddec DYNAMIC DNA INSTRUMENT (DDI)", null, ColorKt.colorFromArgb(4278255564L),
                        TextUnits.sp(11), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                TextKt.text(((Boolean) ddiExpanded.getValue()).booleanValue() ? "[-] COLLAPSE" : "[+] EXPAND", null,
                        ColorKt.colorFromArgb(4278255564L), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                composer.endNode();
                composer.endNode();
                // Everything remembered inside, including dnaHex and soloStatus, is dropped when
                // the panel collapses.
                if ((Boolean) ddiExpanded.getValue()) {
                    composer.startReplaceGroup(1418981103);
                    layoutModifier = a.p(8.0F, 8.0F, 8.0F, 0.0F, 8, modifier);
                    columnPolicy = com.zenmefen.game.support.ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextKt.text("Procedural Leitmotif: Every unit's 32-char DNA hex generates a custom 16-step rhythm & synth solo. Waits 3s, solos for 15s, and mutates the backing grid!",
                            null, Palette.soft(), TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 3462, 0, 130994);
                    slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                    if (slot == empty) {
                        // In-memory default DNA used whenever the panel is first expanded or
                        // reopened after a collapse. It is not read from preferences.
                        slot = com.zenmefen.game.support.StateFactory.mutableValueOf("72C97C16000000000000000000000000");
                        composer.updateRememberedValue(slot);
                    }
                    MutableState dnaHex = (MutableState) slot;
                    slot = composer.rememberedValue();
                    if (slot == empty) {
                        // The idle text shows until a solo is triggered.
                        slot = com.zenmefen.game.support.StateFactory.mutableValueOf("IDLE (Tap preset to trigger solo)");
                        composer.updateRememberedValue(slot);
                    }
                    MutableState soloStatus = (MutableState) slot;
                    // Pairs of button label and DNA string; each string is passed unchanged to its
                    // callback.
                    Iterable dnaPresets = KotlinHelpers.listOf(new ValuePair[]{
                            Basics.pairOf("SCOUT (PWM)", "A53C0000000000000000000000000000"),
                            Basics.pairOf("TANK (FM BRUISER)", "F0F01100000000000000000000000000"),
                            Basics.pairOf("TITAN (GLITCH SAW)", "99992300000000000000000000000000"),
                            Basics.pairOf("ASSASSIN", "55550400000000000000000000000000")});
                    layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                            ComposeOps.rememberScrollState(composer));
                    rowPolicy = LayoutHelpers.spacedRowPolicy(6.0F, topAlign, composer, 6);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    // Fixed four presets, so the slots in this group line up on every pass.
                    composer.startReplaceGroup(937922047);
                    for (ValuePair dnaPreset : (Iterable<ValuePair>) dnaPresets) {
                        String dnaName = (String) dnaPreset.first();
                        String dnaValue = (String) dnaPreset.second();
                        buttonColors = ButtonStyles.colors(ColorKt.colorFromInt(855703500), 0L, 0L, composer, 14);
                        buttonPadding = a.a(8.0F, 2.0F);
                        shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                        // dnaValue is compared by equality, not identity, so an equal string keeps
                        // the existing callback. Synth, context and previewHandler are compared by
                        // identity.
                        inputsChanged = composer.changed(dnaValue) | composer.changedInstance(synth)
                                | composer.changedInstance(context) | composer.changedInstance(previewHandler);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new DnaPresetCallback(dnaValue, synth, context, dnaHex, previewPlaying, playback,
                                    previewHandler, spectrum, previewIntensity, goldenRule, soloStatus);
                            composer.updateRememberedValue(slot);
                        }
                        ComposableLambda4 dnaLabel = KotlinHelpers.composableLambda(2043792626, new ButtonLabel(dnaName, 0), composer);
                        ColorKt.button((ClickAction) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                                dnaLabel, composer, 817889280, 358);
                    }
                    composer.endReplaceGroup();
                    buttonColors = ButtonStyles.colors(ColorKt.colorFromInt(872401920), 0L, 0L, composer, 14);
                    buttonPadding = a.a(8.0F, 2.0F);
                    shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                    inputsChanged = composer.changedInstance(synth) | composer.changedInstance(context)
                            | composer.changedInstance(previewHandler);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        // Captures the same remembered states as the preset callbacks, but no DNA
                        // string.
                        slot = new DnaSoloCallback(synth, context, dnaHex, previewPlaying, playback, previewHandler, spectrum,
                                previewIntensity, goldenRule, soloStatus);
                        composer.updateRememberedValue(slot);
                    }
                    ColorKt.button((ClickAction) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                            AudioPanelContent.randomDnaLabel, composer, 817889280, 358);
                    composer.endNode();
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                    // Shows the first 16 characters followed by "...". A shorter value is shown in
                    // full, still followed by "...".
                    label = LayoutHelpers.joinText("CURRENT DNA: ", TextOps.take(16, getDnaHex(dnaHex)), "...");
                    TextKt.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    // The effect restarts whenever preview starts or stops, or synth.seed
                    // changes. seed is a boxed Long, so null is an allowed key.
                    Boolean previewKey = isPreviewActive(previewPlaying);
                    Long soloKey = synth.seed;
                    inputsChanged = composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    // Rebuilt only if the synth instance changes; soloStatus is remembered and
                    // never replaced.
                    if (inputsChanged || slot == empty) {
                        slot = new SoloStatusEffect(synth, soloStatus, null, 3);
                        composer.updateRememberedValue(slot);
                    }
                    Effects.launchedEffect(previewKey, soloKey, (BinaryCallback) slot, composer);
                    String status = (String) soloStatus.getValue();
                    long statusColor = TextChecks.containsText((String) soloStatus.getValue(), "\ud83c\udf1f")
                            ? ColorKt.colorFromArgb(4278255564L) : highlight;
                    long statusSize = TextUnits.sp(9);
                    TextKt.text(status, a.n(modifier, 0.0F, 4.0F, 1), statusColor, statusSize, FontWeights.bold(),
                            monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 130960);
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(1307488859);
                }
                composer.endReplaceGroup();

                // SFX tuning
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextKt.text("\u2550\u2550\u2550 SFX TUNING \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                // No callback is passed. The toggle's behaviour depends only on the key and
                // preferences, and it shares rowFlags with the rows above.
                drawToggleSetting("HARMONIC WEAPON SFX",
                        "Quantize weapon fire pitch to active Maqam scale notes so SFX blend musically with the theme.",
                        "audio_harmonic_sfx", preferences, null, composer, rowFlags, 16);
                drawToggleSetting("SPATIAL AUDIO", "Distance-based amplitude falloff & stereo panning for positioned units.",
                        "audio_spatial_enabled", preferences, null, composer, rowFlags, 16);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                TextKt.text("\ud83d\udca5 PROCEDURAL SFX AUDITION RACK", null, ColorKt.colorFromArgb(4294953984L),
                        TextUnits.sp(10), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = StateFactory.mutableStateOf(0);
                    composer.updateRememberedValue(slot);
                }
                MutableState auditionState = (MutableState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = StateFactory.mutableStateOf(Maqam.HIJAZ);
                    composer.updateRememberedValue(slot);
                }
                MutableState auditionScale = (MutableState) slot;
                Modifier rackWidth = androidx.compose.foundation.layout.c.g(modifier);
                long rackBackground = ColorKt.colorFromInt(856760849);
                layoutModifier = a.l(Borders.border(androidx.compose.foundation.a.b(rackWidth, rackBackground,
                        ((ShapeSet) composer.consume(shapes)).defaultShape()), 1.0F, ColorKt.colorFromInt(1711341448),
                        ((ShapeSet) composer.consume(shapes)).defaultShape()), 8.0F);
                columnPolicy = com.zenmefen.game.support.ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                TextKt.text("\ud83d\udd2b WEAPONS (HARMONIC QUANTIZED):", null, Palette.bright(), TextUnits.sp(9), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                        ComposeOps.rememberScrollState(composer));
                rowPolicy = LayoutHelpers.spacedRowPolicy(4.0F, topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                composer.startReplaceGroup(-239868558);
                // Each pair holds a button label and the sound id given to WeaponSfxCallback. The
                // missile id differs from its label, so ids cannot be derived from labels.
                for (ValuePair weapon : (List<ValuePair>) KotlinHelpers.listOf(new ValuePair[]{
                        Basics.pairOf("AUTOCANNON", "autocannon"), Basics.pairOf("PLASMA", "plasma"),
                        Basics.pairOf("RAILGUN", "railgun"), Basics.pairOf("LASER", "laser"),
                        Basics.pairOf("MISSILE", "missile_launch")})) {
                    String weaponName = (String) weapon.first();
                    String weaponSound = (String) weapon.second();
                    buttonColors = ButtonStyles.colors(ColorKt.colorFromInt(855703432), 0L, 0L, composer, 14);
                    buttonPadding = a.a(6.0F, 2.0F);
                    shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                    // The sound id is compared by equality, so the same id keeps its callback
                    // across passes.
                    inputsChanged = composer.changed(weaponSound);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new WeaponSfxCallback(context, weaponSound, playback, 2);
                        composer.updateRememberedValue(slot);
                    }
                    ColorKt.button((ClickAction) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                            KotlinHelpers.composableLambda(737742852, new ButtonLabel(weaponName, 1), composer), composer,
                            817889280, 358);
                }
                composer.endReplaceGroup();
                composer.endNode();
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 6.0F));
                TextKt.text("\ud83d\udca3 4-STAGE PHYSICAL EXPLOSIONS:", null, Palette.bright(), TextUnits.sp(9), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                        ComposeOps.rememberScrollState(composer));
                rowPolicy = RowLayout.rowMeasurePolicy(new SpacedBy(4.0F), topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                composer.startReplaceGroup(1500512327);
                // Each entry pairs a label with (scale, flag). Only EMP FIZZ BLAST sets the flag,
                // and the scales are 0.5, 1.2 and 1.0.
                ValuePair[] explosions = new ValuePair[3];
                Float lightScale = 0.5F;
                Boolean noEmp = Boolean.FALSE;
                explosions[0] = Basics.pairOf("LIGHT BLAST", Basics.pairOf(lightScale, noEmp));
                explosions[1] = Basics.pairOf("KINETIC SHOCKWAVE", Basics.pairOf(1.2F, noEmp));
                explosions[2] = Basics.pairOf("EMP FIZZ BLAST", Basics.pairOf(1.0F, Boolean.TRUE));
                for (ValuePair explosion : (List<ValuePair>) KotlinHelpers.listOf(explosions)) {
                    String explosionName = (String) explosion.first();
                    ValuePair explosionParams = (ValuePair) explosion.second();
                    buttonColors = ButtonStyles.colors(ColorKt.colorFromInt(872367172), 0L, 0L, composer, 14);
                    buttonPadding = a.a(6.0F, 2.0F);
                    shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                    // The parameter pair is compared by equality. The pairs are rebuilt each pass,
                    // so their equality, not identity, decides when a callback is replaced.
                    inputsChanged = composer.changed(explosionParams);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new ImpactPreviewAction(context, explosionParams, playback);
                        composer.updateRememberedValue(slot);
                    }
                    ColorKt.button((ClickAction) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                            KotlinHelpers.composableLambda(-628235923, new ButtonLabel(explosionName, 2), composer), composer,
                            817889280, 358);
                }
                composer.endReplaceGroup();
                composer.endNode();
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 6.0F));
                TextKt.text("\u2699\ufe0f LOCOMOTION / DEATH / DEPLOY:", null, Palette.bright(), TextUnits.sp(9), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                        ComposeOps.rememberScrollState(composer));
                rowPolicy = RowLayout.rowMeasurePolicy(new SpacedBy(4.0F), topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                buttonColors = ButtonStyles.colors(ColorKt.colorFromInt(855685332), 0L, 0L, composer, 14);
                buttonPadding = a.a(6.0F, 2.0F);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Created once; each playback callback captures only the remembered playback
                    // state.
                    slot = new EngineSoundAction(context, playback);
                    composer.updateRememberedValue(slot);
                }
                ColorKt.button((ClickAction) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                        AudioPanelContent.engineLabel, composer, 817889286, 358);
                buttonColors = ButtonStyles.colors(ColorKt.colorFromInt(855685332), 0L, 0L, composer, 14);
                buttonPadding = a.a(6.0F, 2.0F);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = new PlaybackCallback(context, playback, 0);
                    composer.updateRememberedValue(slot);
                }
                ColorKt.button((ClickAction) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                        AudioPanelContent.treadLabel, composer, 817889286, 358);
                buttonColors = ButtonStyles.colors(ColorKt.colorFromInt(871244543), 0L, 0L, composer, 14);
                buttonPadding = a.a(6.0F, 2.0F);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = new PlaybackCallback(context, playback, 1);
                    composer.updateRememberedValue(slot);
                }
                ColorKt.button((ClickAction) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                        AudioPanelContent.deathLabel, composer, 817889286, 358);
                buttonColors = ButtonStyles.colors(ColorKt.colorFromInt(872401920), 0L, 0L, composer, 14);
                buttonPadding = a.a(6.0F, 2.0F);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = new PlaybackCallback(context, playback, 2);
                    composer.updateRememberedValue(slot);
                }
                ColorKt.button((ClickAction) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                        AudioPanelContent.deployLabel, composer, 817889286, 358);
                composer.endNode();
                composer.endNode();

                // Robot voice
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextKt.text("\u2550\u2550\u2550 ROBOT VOICE \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                drawToggleSetting("UNIT VOX CALLOUTS",
                        "Enable procedural robot voice callouts on unit select, attack, and death events.",
                        "audio_unit_vox_enabled", preferences, null, composer, rowFlags, 16);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatState robotPitch = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_robot_pitch", 180.0F, composer) : slot);
                // No decimals, so 180.4 shows "180 Hz". The range is 80 to 400.
                label = LayoutHelpers.joinText("ROBOT BASE PITCH   ", String.format("%.0f", robotPitch.getFloat()), " Hz");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float robotPitchValue = robotPitch.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    // The trailing numbers continue 1 to 5 through the remaining PrefFloatCallback
                    // sliders, each distinct.
                    slot = new PrefFloatCallback(preferences, robotPitch, 1);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange robotPitchRange = Basics.floatRange(80.0F, 400.0F);
                SliderColors robotPitchColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(robotPitchValue, (UnaryFunction) slot, null, false, robotPitchRange, 0, robotPitchColors, null,
                        composer, 0, 364);
                TextKt.text("Fundamental formant pitch for unit robot voices. DNA personality adds variance on top.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatState speechRate = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_robot_speech_rate", 1.0F, composer) : slot);
                // One decimal; 1.0 shows "1.0x" and the range is 0.5 to 2.0.
                label = LayoutHelpers.joinText("SPEECH RATE   ", String.format("%.1f", speechRate.getFloat()), "x");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float speechRateValue = speechRate.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, speechRate, 2);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange speechRateRange = Basics.floatRange(0.5F, 2.0F);
                SliderColors speechRateColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(speechRateValue, (UnaryFunction) slot, null, false, speechRateRange, 0, speechRateColors, null,
                        composer, 0, 364);
                TextKt.text("How fast units speak. 1.0x = normal, 2.0x = rapid chatter.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatState robotEcho = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_robot_echo", 0.4F, composer) : slot);
                label = LayoutHelpers.joinInt("ECHO FEEDBACK   ", (int) (robotEcho.getFloat() * 100.0F), "%");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float echoValue = robotEcho.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, robotEcho, 3);
                    composer.updateRememberedValue(slot);
                }
                // Echo is capped at 0.9, so its label stops at 90%.
                ClosedFloatingPointRange echoRange = Basics.floatRange(0.0F, 0.9F);
                SliderColors echoColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(echoValue, (UnaryFunction) slot, null, false, echoRange, 0, echoColors, null, composer, 0, 364);
                TextKt.text("Radio echo/reverb tail on voice callouts. 0% = dry, 90% = heavy canyon echo.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);

                // Engine sounds
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextKt.text("\u2550\u2550\u2550 ENGINE SOUNDS \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                drawToggleSetting("LOCOMOTION AUDIO", "Procedural engine hum, tread grind, and rotor blade synthesis for moving units.",
                        "audio_locomotion_enabled", preferences, null, composer, rowFlags, 16);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatState rotorRpm = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_fly_rpm", 1200.0F, composer) : slot);
                // No decimals and no unit suffix; the 1200 default shows "1200". The range is 400
                // to 6000.
                label = "AIR UNIT ROTOR RPM   ".concat(String.format("%.0f", rotorRpm.getFloat()));
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float rotorValue = rotorRpm.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, rotorRpm, 4);
                    composer.updateRememberedValue(slot);
                }
                ClosedFloatingPointRange rotorRange = Basics.floatRange(400.0F, 6000.0F);
                SliderColors rotorColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(rotorValue, (UnaryFunction) slot, null, false, rotorRange, 0, rotorColors, null, composer, 0, 364);
                TextKt.text("Blade rotation frequency for air units. Higher = aggressive whine.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatState deathBoom = (FloatState) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_death_boom", 0.8F, composer) : slot);
                label = LayoutHelpers.joinInt("DEATH EXPLOSION INTENSITY   ", (int) (deathBoom.getFloat() * 100.0F), "%");
                TextKt.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float deathBoomValue = deathBoom.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, deathBoom, 5);
                    composer.updateRememberedValue(slot);
                }
                // The floor is 0.1, so this label never reads below 10%.
                ClosedFloatingPointRange deathBoomRange = Basics.floatRange(0.1F, 1.0F);
                SliderColors deathBoomColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                Slider.slider(deathBoomValue, (UnaryFunction) slot, null, false, deathBoomRange, 0, deathBoomColors, null,
                        composer, 0, 364);
                TextKt.text("Distortion & sub-bass thud on unit destruction. Higher = bigger boom.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                // Closes the outer column opened at the top of the render branch.
                composer.endNode();
            }
            ScopeUpdateScope scope = composer.endRestartGroup();
            if (scope != null) {
                // Registers how to rerun only this group. It re-invokes the panel with the same
                // preferences and the caller's original changedFlags, not dirty, so the
                // preferences check is redone on each restart.
                scope.updateScope(new AudioSettingsRecompose(preferences, changedFlags, 0));
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Unboxes the stored value. It throws NullPointerException if the state ever holds null, and
     * ClassCastException for a non-Boolean value. previewPlaying starts as FALSE.
     */
    public static final boolean isPreviewActive(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns the array the state holds, not a copy.
     */
    public static final float[] getSpectrumLevels(MutableState state) {
        return (float[]) state.getValue();
    }

    /**
     * Same unboxing rules as isPreviewActive; goldenRule starts as FALSE.
     */
    public static final boolean isGoldenRule(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final int getSelectedStep(IntValue step) {
        return step.getInt();
    }

    /**
     * Same unboxing rules; the state is seeded from preferences with a default of true.
     */
    public static final boolean isRootModulated(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isArpShifted(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isDrumFillActive(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Casts to String, so a null value passes through as null.
     */
    public static final String getDnaHex(MutableState state) {
        return (String) state.getValue();
    }

    public static final void DevOptionsScreen(Context context, SharedPreferences sharedPrefs, Composer composer, int i) {
        Object columnArrangement = Arrangement2.verticalDefault;
        Object rowArrangement = Arrangement2.horizontalDefault;
        Composer impl = (Composer) composer;
        // The group key must stay constant so remembered values in this screen match their slots
        // across recompositions.
        impl.startRestartGroup(-1273790203);
        // Each parameter has a change-state slot: context uses bits 1-3 (4 = changed, 2 = same)
        // and sharedPrefs uses bits 4-6 (32 = changed, 16 = same). These are merged with the
        // caller's flags in i.
        int i2 = (impl.changedInstance(context) ? 4 : 2) | i | (impl.changedInstance(sharedPrefs) ? 32 : 16);
        // The body runs unless both arguments are reported unchanged: skipping needs bit 0 clear
        // and bits 2 and 16 set, so (i2 & 19) == 18. For example, context unchanged (2) with prefs
        // changed (32) gives 34, and 34 & 19 = 2, so the body runs.
        if (((i2 & 19) != 18 || !impl.getSkipping())) {
            Modifier.Companion localNarratorIsListening = Modifier.Companion;
            AlignmentBase.Companion.getClass();
            Object startAlignment = Alignment.start;
            MeasurePolicy boxMeasurePolicy = BoxLayout.columnPolicy(columnArrangement, startAlignment, impl, 0);
            int hashCompose = CompositeHash.currentHash(impl);
            CompositionLocalMap currentRoot = impl.getCurrentCompositionLocalMap();
            Modifier fill = ComposedModifierKt.materialize(impl, localNarratorIsListening);
            ComposeNodeCompanion.Companion.getClass();
            Function0 asFn = ComposeNodeSlots.nodeFactory;
            // A node is created on first insertion and reused afterwards. The measure policy,
            // locals, hash and modifier setters that follow then apply to whichever node is
            // current.
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(asFn);
            } else {
                impl.useNode();
            }
            Function2 asFn2 = ComposeNodeSlots.measurePolicySetter;
            ComposerUpdater.set(impl, asFn2, boxMeasurePolicy);
            Function2 setDerivedStateObserver = ComposeNodeSlots.localMapSetter;
            ComposerUpdater.set(impl, setDerivedStateObserver, currentRoot);
            Function2 compositeKeyHash = ComposeNodeSlots.hashSetter;
            // The composite hash is written only on insertion or when it differs from the stored
            // one, so unchanged nodes are not touched.
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), hashCompose)) {
                Narratives.updateHash(hashCompose, impl, hashCompose, compositeKeyHash);
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.modifierSetter;
            ComposerUpdater.set(impl, setMeasurePolicy, fill);

            // The caption sits above the switches with 12 dp of bottom padding.
            TextKt.text(LocaleManager.translate("g.unstable_parameters_proceed_with"), a.p(0.0f, 0.0f, 0.0f, 12.0f, 7, localNarratorIsListening),
                    Color3.captionColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3504, 0, 131056);

            // 1. Core Cheat Switches
            drawToggleSetting(LocaleManager.translate("g.god_mode"), LocaleManager.translate("g.your_units_take_zero"), "dev_god_mode", sharedPrefs, null, impl, (i2 << 6) & 7168 | 384, 16);
            // (i2 << 6) & 7168 moves the sharedPrefs change bits from slot 4-6 into slot 10-12,
            // the fourth argument of drawToggleSetting. For example, 32 << 6 = 2048. The 384 sets
            // bits 7-8 for the literal key argument. Every toggle call must keep this same flag
            // expression.
            drawToggleSetting(LocaleManager.translate("g.no_gravity"), LocaleManager.translate("g.physics_bodies_float_indefinitely"), "dev_no_gravity", sharedPrefs, null, impl, (i2 << 6) & 7168 | 384, 16);
            drawToggleSetting(LocaleManager.translate("g.infinite_mats"), LocaleManager.translate("g.ignore_material_costs_for"), "dev_inf_materials", sharedPrefs, null, impl, (i2 << 6) & 7168 | 384, 16);
            drawToggleSetting(LocaleManager.translate("g.hyper_thrust"), LocaleManager.translate("g.all_units_move_10x"), "dev_hyper_speed", sharedPrefs, null, impl, (i2 << 6) & 7168 | 384, 16);
            drawToggleSetting(LocaleManager.translate("g.nuke_on_death"), LocaleManager.translate("g.units_explode_with_silo"), "dev_nuke_death", sharedPrefs, null, impl, (i2 << 6) & 7168 | 384, 16);
            drawToggleSetting(LocaleManager.translate("g.solo_multiplayer"), LocaleManager.translate("g.start_a_multiplayer_match"), "debug_solo_multiplayer", sharedPrefs, null, impl, (i2 << 6) & 7168 | 384, 16);

            // 2. Tick Rate Section
            TextKt.text(StringBuilderAppender.spaceThenTranslate(localNarratorIsListening, 16.0f, impl, "g.physics_engine_tick_rate"), a.p(0.0f, 0.0f, 0.0f, 4.0f, 7, localNarratorIsListening),
                    ColorKt.color(4294940928L), ResultKt.sp(10), FontWeight2.heavy, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 200112, 0, 131024);
            Object tickRateVal = impl.rememberedValue();
            Composer.Companion.getClass();
            Object empty = ComposerEmpty.EMPTY;
            if (tickRateVal == empty) {
                // The tick rate is seeded from prefs only on first composition, defaulting to 20
                // Hz. Later changes to the preference made outside this screen do not reseed it
                // until the screen leaves composition.
                tickRateVal = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(sharedPrefs.getInt("physics_tick_rate_hz", 20));
                impl.updateRememberedValue(tickRateVal);
            }
            androidx.compose.runtime.MutableIntState activeTickRate = (androidx.compose.runtime.MutableIntState) tickRateVal;

            // The tick-rate row fills the width with 12 dp of bottom padding. Each pill takes
            // weight 1 at 36 dp high, so the four rates share the width equally.
            Modifier tickRowModifier = a.p(0.0f, 0.0f, 0.0f, 12.0f, 7, androidx.compose.foundation.layout.c.f(localNarratorIsListening, 1.0f));
            Object centerVertically = Alignment.centerVertically;
            MeasurePolicy tickRowPolicy = BoxLayoutFactory.rowPolicy(rowArrangement, centerVertically, impl, 0);
            int hashCompose2 = CompositeHash.currentHash(impl);
            CompositionLocalMap locals2 = impl.getCurrentCompositionLocalMap();
            Modifier tickMod = ComposedModifierKt.materialize(impl, tickRowModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(asFn);
            } else {
                impl.useNode();
            }
            ComposerUpdater.set(impl, asFn2, tickRowPolicy);
            ComposerUpdater.set(impl, setDerivedStateObserver, locals2);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), hashCompose2)) {
                Narratives.updateHash(hashCompose2, impl, hashCompose2, compositeKeyHash);
            }
            ComposerUpdater.set(impl, setMeasurePolicy, tickMod);

            // The replace group wraps the whole loop so the number of emitted children can change
            // between compositions without misaligning the slots that follow.
            impl.startReplaceGroup(-1909667947);
            Iterator it = ListFactory.listOf(new Integer[]{10, 20, 30, 60}).iterator();
            while (it.hasNext()) {
                int hz = ((Number) it.next()).intValue();
                boolean isActive = activeTickRate.getIntValue() == hz;

                Modifier.Companion pillModifier = Modifier.Companion;
                Modifier buttonMod = androidx.compose.foundation.layout.c.h(WeightModifier.weight(pillModifier, 1.0f), 36.0f);
                Shape rectangle = ComposedModifierKt.rectangleShape;
                // The active pill uses the accent fill and the active border. Inactive pills use
                // the inactive fill with a 30% alpha outline.
                Modifier bMod = androidx.compose.foundation.a.b(buttonMod, isActive ? ColorKt.color(4294940928L) : inactiveColor, rectangle);
                Modifier borderMod = BorderModifier.border(bMod, 1.0f, isActive ? Color3.activeBorderColor : Color3.withAlpha(ColorKt.color(4294940928L), 0.3f), rectangle);

                // The click handler is rebuilt when the pill's rate or the prefs instance changes.
                // Otherwise a reused slot would keep writing the old hz or the old
                // SharedPreferences.
                boolean tickChanged = impl.changed(hz) | impl.changedInstance(sharedPrefs);
                Object tickClickVal = impl.rememberedValue();
                if (tickChanged || tickClickVal == empty) {
                    tickClickVal = new TickRateAction(sharedPrefs, hz, 2, activeTickRate);
                    impl.updateRememberedValue(tickClickVal);
                }
                Modifier interactableBtn = androidx.compose.foundation.a.f(borderMod, false, null, (ClickAction) tickClickVal, 7);
                AlignmentBase.Companion.getClass();
                MeasurePolicy btnBox = BoxLayout2.boxPolicy(Alignment.center, false);

                int hashCompose3 = CompositeHash.currentHash(impl);
                CompositionLocalMap locals3 = impl.getCurrentCompositionLocalMap();
                Modifier finalBtnMod = ComposedModifierKt.materialize(impl, interactableBtn);
                ComposeNodeCompanion.Companion.getClass();
                Function0 asFn3 = ComposeNodeSlots.nodeFactory;
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(asFn3);
                } else {
                    impl.useNode();
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.measurePolicySetter, btnBox);
                ComposerUpdater.set(impl, ComposeNodeSlots.localMapSetter, locals3);
                if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), hashCompose3)) {
                    Narratives.updateHash(hashCompose3, impl, hashCompose3, compositeKeyHash);
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter, finalBtnMod);

                TextKt.text(hz + "Hz", (Modifier) null, isActive ? Color3.activeTextColor : ColorKt.color(4294940928L), ResultKt.sp(9), FontWeight2.heavy, FontFamilies.labelFamily, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 199680, 0, 130962);
                // This closes the pill's box node opened above. Every startReusableNode needs
                // exactly one matching end, or all following siblings shift.
                impl.endNode();
                // Only the last pill gets no trailing gap, which relies on 60 being the final list
                // entry. If the list is reordered or extended, this test must follow. Each branch
                // uses its own group key so the slot table can tell the two shapes apart.
                if (hz != 60) {
                    impl.startReplaceGroup(1572845651);
                    MathUtils.spacer(impl, androidx.compose.foundation.layout.c.r(pillModifier, 4.0f));
                    impl.endReplaceGroup();
                } else {
                    impl.startReplaceGroup(1474970379);
                    impl.endReplaceGroup();
                }
            }
            impl.endReplaceGroup();
            // This closes the tick-rate row opened above.
            impl.endNode();

            // 3. Visual toggles
            drawToggleSetting(LocaleManager.translate("g.2d_visor_minimal_mode"), LocaleManager.translate("g.disables_3d_meshes_renders"), "vfx_2d_visor_mode", sharedPrefs, null, impl, (i2 << 6) & 7168 | 384, 16);
            drawToggleSetting(LocaleManager.translate("g.tactical_path_guidance"), LocaleManager.translate("g.draws_green_movement_vectors"), "vfx_tactical_guidance_lines", sharedPrefs, null, impl, (i2 << 6) & 7168 | 384, 16);
            drawToggleSetting(LocaleManager.translate("g.alloy_radar_zone_rings"), LocaleManager.translate("g.draws_boundary_rings_for"), "vfx_zone_boundary_rings", sharedPrefs, null, impl, (i2 << 6) & 7168 | 384, 16);

            // 4. Weapon VFX benchmark selection
            TextKt.text(StringBuilderAppender.spaceThenTranslate(localNarratorIsListening, 16.0f, impl, "g.weapon_vfx_benchmark_grid"), a.p(0.0f, 0.0f, 0.0f, 4.0f, 7, localNarratorIsListening),
                    accentColor, ResultKt.sp(10), TextDefaults.headerWeight(), null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 200112, 0, 131024);
            Object activeVfxVal = impl.rememberedValue();
            if (activeVfxVal == empty) {
                String storedVfx = sharedPrefs.getString("benchmark_vfx_type", "railgun");
                // getString can return null when the stored value is null, so the remembered state
                // always holds a non-null choice, falling back to "railgun".
                activeVfxVal = StateFactory.mutableStateOf(storedVfx != null ? storedVfx : "railgun");
                impl.updateRememberedValue(activeVfxVal);
            }
            MutableState activeVfx = (MutableState) activeVfxVal;

            List vfxChoices = ListFactory.listOf(new String[]{"railgun", "plasma", "heavy", "laser", "homing", "napalm", "emp", "double", "smallarms", "standard"});
            // The grid column fills the width, and each row of tiles adds 4 dp of bottom padding.
            Modifier gridLayoutModifier = a.p(0.0f, 0.0f, 0.0f, 12.0f, 7, androidx.compose.foundation.layout.c.g(localNarratorIsListening));
            AlignmentBase.Companion.getClass();
            MeasurePolicy rowsMeasurePolicy = BoxLayout.columnPolicy(columnArrangement, startAlignment, impl, 0);
            int hashCompose4 = CompositeHash.currentHash(impl);
            CompositionLocalMap locals4 = impl.getCurrentCompositionLocalMap();
            Modifier gridMod = ComposedModifierKt.materialize(impl, gridLayoutModifier);
            Function0 asFn4 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(asFn4);
            } else {
                impl.useNode();
            }
            Function2 gridHashSetter = LayoutHelpers.setColumnPolicy(impl, rowsMeasurePolicy, impl, locals4);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), hashCompose4)) {
                Narratives.updateHash(hashCompose4, impl, hashCompose4, gridHashSetter);
            }
            ComposerUpdater.set(impl, ComposeNodeSlots.currentModifierSetter(), gridMod);

            impl.startReplaceGroup(-1112413149);
            // The ten choices are split into rows of five, giving two rows of five equal-weight
            // tiles each.
            Iterator it2 = CollectionUtils.chunked(vfxChoices, 5).iterator();
            while (it2.hasNext()) {
                List rowOptions = (List) it2.next();
                Modifier rowMod = a.p(0.0f, 0.0f, 0.0f, 4.0f, 7, androidx.compose.foundation.layout.c.g(Modifier.Companion));
                AlignmentBase.Companion.getClass();
                MeasurePolicy optionsRowPolicy = BoxLayoutFactory.rowPolicy(rowArrangement, centerVertically, impl, 0);
                int optionsHash = CompositeHash.currentHash(impl);
                CompositionLocalMap optionsLocals = impl.getCurrentCompositionLocalMap();
                Modifier optionsMod = ComposedModifierKt.materialize(impl, rowMod);
                Function0 asFn5 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(asFn5);
                } else {
                    impl.useNode();
                }
                Function2 optionsHashSetter = LayoutHelpers.setRowPolicy(impl, optionsRowPolicy, impl, optionsLocals);
                if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), optionsHash)) {
                    Narratives.updateHash(optionsHash, impl, optionsHash, optionsHashSetter);
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.currentModifierSetter(), optionsMod);

                impl.startReplaceGroup(-1600038412);
                for (String selectedVfx : (List<String>) rowOptions) {
                    // Selection is compared by string value against the remembered choice, so a
                    // stored name outside the list highlights no tile.
                    boolean isChosen = ObjectEquality.areEqual((String) activeVfx.getValue(), selectedVfx);
                    Modifier.Companion tileCompanion = Modifier.Companion;
                    Modifier vMod = androidx.compose.foundation.layout.c.h(WeightModifier.weight(tileCompanion, 1.0f), 32.0f);
                    Modifier bgVMod = androidx.compose.foundation.a.c(vMod, isChosen ? accentColor : inactiveColor);
                    Modifier outlinedVMod = BorderModifier.borderDefault(bgVMod, 1.0f, isChosen ? ColorPalette.highlightBorder() : Color3.withAlpha(accentColor, 0.3f));
                    // The selector is rebuilt when its option string or the prefs instance
                    // changes, so each tile always writes its own value.
                    boolean vfxChanged = impl.changed(selectedVfx) | impl.changedInstance(sharedPrefs);
                    Object vfxClickVal = impl.rememberedValue();
                    if (vfxChanged || vfxClickVal == empty) {
                        vfxClickVal = new PrefSelectAction(selectedVfx, sharedPrefs, activeVfx, 0);
                        impl.updateRememberedValue(vfxClickVal);
                    }
                    Modifier interactiveVMod = androidx.compose.foundation.a.f(outlinedVMod, false, null, (ClickAction) vfxClickVal, 7);

                    AlignmentBase.Companion.getClass();
                    MeasurePolicy tileBox = BoxLayout2.boxPolicy(Alignment.center, false);

                    int tileHash = CompositeHash.currentHash(impl);
                    CompositionLocalMap tileLocals = impl.getCurrentCompositionLocalMap();
                    Modifier finalVMod = ComposedModifierKt.materialize(impl, interactiveVMod);
                    Function0 asFn6 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
                    impl.startReusableNode();
                    if (impl.getInserting()) {
                        impl.createNode(asFn6);
                    } else {
                        impl.useNode();
                    }
                    Function2 tileHashSetter = LayoutHelpers.setBoxPolicy(impl, tileBox, impl, tileLocals);
                    if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), tileHash)) {
                        Narratives.updateHash(tileHash, impl, tileHash, tileHashSetter);
                    }
                    ComposerUpdater.set(impl, ComposeNodeSlots.currentModifierSetter(), finalVMod);

                    // Each tile shows only the first four characters in upper case, for example
                    // "smallarms" becomes "SMAL" and "railgun" becomes "RAIL". Choices sharing a
                    // four-letter prefix would show the same label.
                    TextKt.text(FormatUtil.take(4, selectedVfx).toUpperCase(Locale.ROOT), (Modifier) null, isChosen ? ColorPalette.contrastColor() : accentColor, ResultKt.sp(8), TextDefaults.headerWeight(), FontFamilies.labelFamily, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 199680, 0, 130962);
                    impl.endNode();

                    // The gap is skipped for any tile whose value equals the row's last entry.
                    // Entries must therefore stay unique, or a duplicate of the last one would
                    // also lose its spacer.
                    if (!ObjectEquality.areEqual(selectedVfx, CollectionUtils.last(rowOptions))) {
                        impl.startReplaceGroup(1493202038);
                        MathUtils.spacer(impl, androidx.compose.foundation.layout.c.r(tileCompanion, 4.0f));
                    } else {
                        impl.startReplaceGroup(-996623320);
                    }
                    impl.endReplaceGroup();
                }
                impl.endReplaceGroup();
                impl.endNode();
            }
            impl.endReplaceGroup();
            impl.endNode();

            // 5. Texture source mode and VFX scaling
            TextKt.text(StringBuilderAppender.spaceThenTranslate(localNarratorIsListening, 24.0f, impl, "g.vfx_studio_asset_tester"), a.p(0.0f, 0.0f, 0.0f, 8.0f, 7, localNarratorIsListening),
                    accentColor, ResultKt.sp(10), TextDefaults.headerWeight(), null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 200112, 0, 131024);

            Object testEffectVal = impl.rememberedValue();
            if (testEffectVal == empty) {
                // The starting texture source mode is read once through the context and then kept
                // in remembered state. Clicks update it through the dispatch action.
                testEffectVal = StateFactory.mutableStateOf(VfxBitmaps.getVfxSourceMode(context));
                impl.updateRememberedValue(testEffectVal);
            }
            State activeTestingFx = (MutableState) testEffectVal;

            TextKt.text(LocaleManager.translate("g.texture_source_mode"), a.p(0.0f, 0.0f, 0.0f, 4.0f, 7, localNarratorIsListening),
                    labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3504, 0, 131056);

            Modifier sourceMod = a.p(0.0f, 0.0f, 0.0f, 12.0f, 7, androidx.compose.foundation.layout.c.g(localNarratorIsListening));
            AlignmentBase.Companion.getClass();
            MeasurePolicy fxSrcMeasurePolicy = BoxLayoutFactory.rowPolicy(rowArrangement, centerVertically, impl, 0);
            int hashCompose5 = CompositeHash.currentHash(impl);
            CompositionLocalMap locals5 = impl.getCurrentCompositionLocalMap();
            Modifier srcMod = ComposedModifierKt.materialize(impl, sourceMod);
            Function0 asFn7 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(asFn7);
            } else {
                impl.useNode();
            }
            Function2 srcHashSetter = LayoutHelpers.setRowPolicy(impl, fxSrcMeasurePolicy, impl, locals5);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), hashCompose5)) {
                Narratives.updateHash(hashCompose5, impl, hashCompose5, srcHashSetter);
            }
            ComposerUpdater.set(impl, ComposeNodeSlots.currentModifierSetter(), srcMod);

            impl.startReplaceGroup(-152943619);
            for (EffectType activeFx : EffectType.values()) {
                boolean isPreviewing = (EffectType) activeTestingFx.getValue() == activeFx;
                Modifier.Companion fxCompanion = Modifier.Companion;
                Modifier fxBtnModifier = androidx.compose.foundation.layout.c.h(WeightModifier.weight(fxCompanion, 1.0f), 36.0f);
                Modifier bgFxMod = androidx.compose.foundation.a.c(fxBtnModifier, isPreviewing ? labelColor : inactiveColor);
                Modifier outlinedFxMod = BorderModifier.borderDefault(bgFxMod, 1.0f, isPreviewing ? ColorPalette.highlightBorder() : Color3.withAlpha(labelColor, 0.3f));
                // The handler is keyed on the enum ordinal and the context instance. Reordering
                // EffectType changes which remembered handler a slot sees, so it is rebuilt on the
                // next pass.
                boolean fxChanged = impl.changed(activeFx.ordinal()) | impl.changedInstance(context);
                Object fxClickVal = impl.rememberedValue();
                if (fxChanged || fxClickVal == empty) {
                    fxClickVal = new VfxSourceModeAction(activeFx, context, activeTestingFx);
                    impl.updateRememberedValue(fxClickVal);
                }
                Modifier interactiveFxMod = androidx.compose.foundation.a.f(outlinedFxMod, false, null, (ClickAction) fxClickVal, 7);

                AlignmentBase.Companion.getClass();
                MeasurePolicy itemBox = BoxLayout2.boxPolicy(Alignment.center, false);

                int boxHash = CompositeHash.currentHash(impl);
                CompositionLocalMap itemLocals = impl.getCurrentCompositionLocalMap();
                Modifier finalFxMod = ComposedModifierKt.materialize(impl, interactiveFxMod);
                Function0 asFn8 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(asFn8);
                } else {
                    impl.useNode();
                }
                Function2 itemHashSetter = LayoutHelpers.setBoxPolicy(impl, itemBox, impl, itemLocals);
                if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), boxHash)) {
                    Narratives.updateHash(boxHash, impl, boxHash, itemHashSetter);
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.currentModifierSetter(), finalFxMod);

                TextKt.text(activeFx.name(), (Modifier) null, isPreviewing ? ColorPalette.contrastColor() : labelColor, ResultKt.sp(9), TextDefaults.headerWeight(), FontFamilies.labelFamily, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 199680, 0, 130962);
                impl.endNode();

                // The spacer is left out only after the final EffectType constant. Adding a
                // constant moves the gap rule with it automatically.
                if (activeFx != ArrayUtils.last(EffectType.values())) {
                    impl.startReplaceGroup(-83275962);
                    MathUtils.spacer(impl, androidx.compose.foundation.layout.c.r(fxCompanion, 4.0f));
                } else {
                    impl.startReplaceGroup(1670141560);
                }
                impl.endReplaceGroup();
            }
            impl.endReplaceGroup();
            impl.endNode();

            Object particleScaleVal = impl.rememberedValue();
            if (particleScaleVal == empty) {
                // The particle scale is backed by the "vfx_particle_scale" float preference,
                // defaulting to 1.0.
                particleScaleVal = PrefStates.rememberFloatPref(sharedPrefs, "vfx_particle_scale", 1.0f, impl);
            }
            FloatState particleSize = (FloatState) particleScaleVal;

            // The value is shown with two decimals in the default locale, for example 1.5 becomes
            // "PARTICLE SCALE: 1.50x". Some locales use a comma as the decimal mark.
            TextKt.text(HashCombiner.concat("PARTICLE SCALE: ", String.format("%.2f", new Object[]{particleSize.getFloatValue()}), "x"), (Modifier) null, labelColor,
                    ResultKt.sp(10), null, FontFamilies.labelFamily, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3456, 0, 130994);
            float particleValue = particleSize.getFloatValue();
            boolean particleChanged = impl.changedInstance(sharedPrefs);
            Object particleSliderVal = impl.rememberedValue();
            if (particleChanged || particleSliderVal == empty) {
                // The slider callback is rebuilt only when the prefs instance changes. It holds
                // the FloatState, so it sees new values without being recreated.
                particleSliderVal = new PrefSliderLambda(sharedPrefs, particleSize, 6);
                impl.updateRememberedValue(particleSliderVal);
            }
            // The slider limits the particle scale to 0.5-3.0. Values already stored outside that
            // range are still shown as stored in the label.
            Slider.slider(particleValue, (UnaryFunction) particleSliderVal, null, false, MathUtils.rangeTo(0.5f, 3.0f), 0, SliderDefaults.colors(labelColor, labelColor, 0L, impl, 1020), null, impl, 0, 364);

            Object densityScaleVal = impl.rememberedValue();
            if (densityScaleVal == empty) {
                // The emission density is backed by the "vfx_emission_rate" float preference,
                // defaulting to 1.0.
                densityScaleVal = PrefStates.rememberFloatPref(sharedPrefs, "vfx_emission_rate", 1.0f, impl);
            }
            FloatState emissionRate = (FloatState) densityScaleVal;

            TextKt.text(HashCombiner.concat("EMISSION DENSITY: ", String.format("%.2f", new Object[]{emissionRate.getFloatValue()}), "x"), (Modifier) null, labelColor,
                    ResultKt.sp(10), null, FontFamilies.labelFamily, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3456, 0, 130994);
            float emissionValue = emissionRate.getFloatValue();
            boolean emissionChanged = impl.changedInstance(sharedPrefs);
            Object emissionSliderVal = impl.rememberedValue();
            if (emissionChanged || emissionSliderVal == empty) {
                emissionSliderVal = new PrefSliderLambda(sharedPrefs, emissionRate, 7);
                impl.updateRememberedValue(emissionSliderVal);
            }
            // The slider limits the emission density to 0.2-2.5.
            Slider.slider(emissionValue, (UnaryFunction) emissionSliderVal, null, false, MathUtils.rangeTo(0.2f, 2.5f), 0, SliderDefaults.colors(labelColor, labelColor, 0L, impl, 1020), null, impl, 0, 364);

            MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(localNarratorIsListening, 12.0f));

            // 6. Tool buttons
            Modifier closeBtnMod = androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.g(localNarratorIsListening), 48.0f);
            ButtonDefaults buttonStylesManager = ButtonStyles.defaults;
            ButtonColors buttonStylesCompletedManager = ButtonStyles.colors(accentColor, ColorPalette.contrastColor(), 0L, impl, 12);
            Shape buttonStyles = CornerShapes.rounded(4.0f);
            boolean firstChanged = impl.changedInstance(context);
            Object firstClickVal = impl.rememberedValue();
            if (firstChanged || firstClickVal == empty) {
                // The integer chooses which tool this callback runs, and buttons two to four use
                // 3, 4 and 5. The callback is rebuilt when the context changes so it never holds a
                // stale one.
                firstClickVal = new Callback(context, 2);
                impl.updateRememberedValue(firstClickVal);
            }
            // Each tool button fills the width at 48 dp high with 4 dp rounded corners. Its label
            // comes from the matching Localizer content.
            ColorKt.button((ClickAction) firstClickVal, closeBtnMod, false, buttonStyles, buttonStylesCompletedManager, null, null, null, null, Localizer.firstToolButtonContent, impl, 805306416, 484);

            MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(localNarratorIsListening, 8.0f));

            Modifier openStudioMod = androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.g(localNarratorIsListening), 48.0f);
            ButtonColors studioStylesCompleted = ButtonStyles.colors(labelColor, ColorPalette.contrastColor(), 0L, impl, 12);
            Shape ss = CornerShapes.rounded(4.0f);
            boolean secondChanged = impl.changedInstance(context);
            Object secondClickVal = impl.rememberedValue();
            if (secondChanged || secondClickVal == empty) {
                secondClickVal = new Callback(context, 3);
                impl.updateRememberedValue(secondClickVal);
            }
            ColorKt.button((ClickAction) secondClickVal, openStudioMod, false, ss, studioStylesCompleted, null, null, null, null, Localizer.secondToolButtonContent, impl, 805306416, 484);

            MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(localNarratorIsListening, 8.0f));

            Modifier openPixelMod = androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.g(localNarratorIsListening), 48.0f);
            ButtonColors pixelStylesCompleted = ButtonStyles.colors(ColorKt.color(4294940928L), ColorPalette.contrastColor(), 0L, impl, 12);
            Shape sp = CornerShapes.rounded(4.0f);
            boolean thirdChanged = impl.changedInstance(context);
            Object thirdClickVal = impl.rememberedValue();
            if (thirdChanged || thirdClickVal == empty) {
                thirdClickVal = new Callback(context, 4);
                impl.updateRememberedValue(thirdClickVal);
            }
            ColorKt.button((ClickAction) thirdClickVal, openPixelMod, false, sp, pixelStylesCompleted, null, null, null, null, Localizer.thirdToolButtonContent, impl, 805306416, 484);

            MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(localNarratorIsListening, 8.0f));

            Modifier openLibraryMod = androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.g(localNarratorIsListening), 48.0f);
            ButtonColors libraryStylesCompleted = ButtonStyles.colors(accentColor, ColorPalette.contrastColor(), 0L, impl, 12);
            Shape sl = CornerShapes.rounded(4.0f);
            boolean fourthChanged = impl.changedInstance(context);
            Object fourthClickVal = impl.rememberedValue();
            if (fourthChanged || fourthClickVal == empty) {
                fourthClickVal = new Callback(context, 5);
                impl.updateRememberedValue(fourthClickVal);
            }
            ColorKt.button((ClickAction) fourthClickVal, openLibraryMod, false, sl, libraryStylesCompleted, null, null, null, null, Localizer.fourthToolButtonContent, impl, 805306416, 484);

            // This closes the outer column opened at the start of the body. It must stay the last
            // call inside the branch.
            impl.endNode(); // Main layout column end
        } else {
            // When nothing changed, the whole group is skipped and the existing nodes and
            // remembered state stay as they are.
            impl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = impl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart scope re-invokes this screen with the same context, prefs and original
            // flags when any state it read changes.
            endRestartGroup.updateScope(new ComposableRestart(context, sharedPrefs, i, 1));
        }
    }

    /**
     * Draws the live current readout: a title and hint, then a bordered box whose inner column
     * shows the amperage and a status line, then a footnote. Each startNode must be closed by one
     * endNode() in reverse order, or the slot table falls out of step with the UI tree.
     */
    public static final void drawTelemetryPanel(Context context, SharedPreferences prefs, Composer $composer, int $changed) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(1659016914);
        // Bit 2 is set when the context instance differs from the last composition, and bit 1 when
        // it does not. The caller's own bits in $changed are ORed in on top.
        int dirty = (composer.changedInstance(context) ? 4 : 2) | $changed;
        // The body runs unless the context is known unchanged (low two bits exactly 2), or when
        // bit 0 forces a run. prefs plays no part in this decision here. When skipped, the
        // previous output stays in place through skipToGroupEnd.
        if (((dirty & 3) != 2 || !composer.getSkipping())) {
            Modifier.Companion modifier = Modifier.Companion;
            Object vertical = Arrangement2.START;
            LongCombiner.Companion.getClass();
            Object horizontal = Alignment.START;
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(vertical, horizontal, composer, 0);
            int keyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.CONSTRUCTOR;
            // On the first composition the node is created. On later ones the existing node is
            // reused, and the setters below only apply values that differ.
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composer, setMeasurePolicy, columnPolicy);
            Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composer, setLocalMap, localScope);
            Function2 setCompositeKeyHash = ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
            // The key hash is written only on insert or when it differs from the remembered one.
            // This keeps an unchanged node from being touched again.
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), keyHash)) {
                Easing.updateCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composer, setModifier, materialized);
            String title = TranslateHelper.translate("g.real_time_cable_telemetry");
            long titleSize = ResultKt.sp(10);
            FontWeight.Companion.getClass();
            FontWeight bold = FontWeight2.BOLD;
            TextKt.text(title, null, labelColor, titleSize, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026);
            String hint = TranslateHelper.translate("g.docks_now_calculate_charge");
            long hintSize = ResultKt.sp(7);
            TextKt.text(hint, null, TEXT_COLOR, hintSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058);
            Modifier spaced = HashCombiner.weight(modifier, 16.0F, composer, modifier, 1.0F);
            androidx.compose.ui.graphics.Shape shape = ComposedModifierKt.defaultShape;
            Modifier boxModifier = a.l(BorderModifier.border(androidx.compose.foundation.a.b(spaced, inactiveColor, shape), 1.0F, Color3.withAlpha(labelColor, 0.3F), shape), 12.0F);
            MeasurePolicy boxPolicy = BoxLayout2.measurePolicy(Alignment.TOP_START, false);
            int boxKeyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap boxScope = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, boxPolicy);
            ComposerUpdater.set(composer, setLocalMap, boxScope);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), boxKeyHash)) {
                Easing.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, boxMaterialized);
            MeasurePolicy innerPolicy = ColumnLayout.measurePolicy(vertical, horizontal, composer, 0);
            int innerKeyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap innerScope = composer.getCurrentCompositionLocalMap();
            Modifier innerMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, innerPolicy);
            ComposerUpdater.set(composer, setLocalMap, innerScope);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), innerKeyHash)) {
                Easing.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, innerMaterialized);
            TextKt.text(TranslateHelper.translate("g.hardware_ammeter"), null, labelColor, ResultKt.sp(10), bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 200064, 0, 131026);
            // Its result is treated like a rememberedValue slot. The three states below are read
            // back by position, so their order (amps, status, colour) must never change.
            // Reordering them would hand one state's stored value to another.
            Object ampsState = HashCombiner.spaceAndRemember(modifier, 4.0F, composer);
            Composer.Companion.getClass();
            Object empty = ComposerEmpty.EMPTY;
            if (ampsState == empty) {
                // Each state is created only on the first pass, when the slot still holds the
                // EMPTY marker. Later passes keep the stored state, so values written by the
                // monitor survive recomposition.
                ampsState = StateFactory.mutableStateOf("0.0 A");
                composer.updateRememberedValue(ampsState);
            }
            MutableState amps = (MutableState) ampsState;
            Object statusState = composer.rememberedValue();
            if (statusState == empty) {
                statusState = StateFactory.mutableStateOf("PROBING...");
                composer.updateRememberedValue(statusState);
            }
            MutableState status = (MutableState) statusState;
            Object colorState = composer.rememberedValue();
            if (colorState == empty) {
                Color3.Companion.getClass();
                long muted = Color3.MUTED;
                colorState = StateFactory.mutableStateOf(new Color3(muted));
                composer.updateRememberedValue(colorState);
            }
            MutableState statusColor = (MutableState) colorState;
            boolean contextChanged = composer.changedInstance(context);
            Object effect = composer.rememberedValue();
            // The monitor is rebuilt whenever the context instance changes, so it never holds an
            // outdated context. It receives the same three states that the texts below read.
            if (contextChanged || effect == empty) {
                effect = new PowerStatusMonitor(context, amps, status, statusColor, null, 0);
                composer.updateRememberedValue(effect);
            }
            EffectHelper.launchedEffect(composer, (com.zenmefen.game.support.BinaryCallback) effect, Unit2.INSTANCE);
            // Reading the states here subscribes this scope, so a new value written into them
            // recomposes the panel.
            String value = (String) amps.getValue();
            Color3.Companion.getClass();
            long valueColor = Color3.ACCENT;
            long valueSize = ResultKt.sp(24);
            FontFamilies.Companion.getClass();
            FontWeight normal = FontWeight2.NORMAL;
            FontFamily monospace = FontFamilies.MONOSPACE;
            TextKt.text(value, null, valueColor, valueSize, normal, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 130962);
            TextKt.text((String) status.getValue(), null, ((Color3) statusColor.getValue()).value, ResultKt.sp(10), null, monospace, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 3072, 0, 130994);
            // This closes the inner column first, then the bordered box. The outer column stays
            // open for the spacer and footnote and is closed last.
            composer.endNode();
            composer.endNode();
            MathUtils.Spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
            TextKt.text(TranslateHelper.translate("g.total_system_current_is"), null, TEXT_COLOR, ResultKt.sp(7), null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, composer, 3456, 0, 131058);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // The scope is null when nothing needs a restart. Otherwise the block lets recomposition
        // call back with the same context, prefs and change bits.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScopeBlock(context, prefs, $changed, 2));
        }
    }

    /**
     * Draws the step tracking settings: a toggle, two selection lists, an optional quest progress
     * bar, and a hardware status box. The status box can show a button that starts an activity
     * result request. prefs is passed on to the setting rows, and the stored values live under the
     * string keys used below.
     */
    public static final void drawStepTrackingPanel(Context context, SharedPreferences prefs, Composer $composer, int $changed) {
        androidx.compose.ui.graphics.Shape shape = ComposedModifierKt.defaultShape;
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(-2094479459);
        // Context change bits sit in bits 1 to 2 (4 changed, 2 same). prefs bits sit in bits 4 to
        // 5 (32 changed, 16 same).
        int dirty = $changed | (composer.changedInstance(context) ? 4 : 2) | (composer.changedInstance(prefs) ? 32 : 16);
        // Mask 0x13 covers bit 0 and both "same" bits. The body is skipped only when both
        // arguments are known unchanged (2 | 16 = 18) and bit 0 is clear.
        if (((dirty & 0x13) != 18 || !composer.getSkipping())) {
            PermissionController.Companion.getClass();
            androidx.activity.result.contract.ActivityResultContract healthPackageRef = PermissionController.Companion.createRequestPermissionResultContract("com.google.android.apps.healthdata");
            Object handlerState = composer.rememberedValue();
            Composer.Companion.getClass();
            Object empty = ComposerEmpty.EMPTY;
            if (handlerState == empty) {
                handlerState = new PermissionResultCheck();
                composer.updateRememberedValue(handlerState);
            }
            com.zenmefen.game.support.UnaryFunction resultHandler = (com.zenmefen.game.support.UnaryFunction) handlerState;
            State contractState = StateFactory.rememberState(healthPackageRef, composer);
            // Wrapped in state so the request built below can read the newest handler without
            // being rebuilt for each new lambda.
            State currentHandler = StateFactory.rememberState(resultHandler, composer);
            Object[] inputs = new Object[0];
            Object keyFactory = composer.rememberedValue();
            if (keyFactory == empty) {
                keyFactory = (com.zenmefen.game.support.ClickAction) () -> java.util.UUID.randomUUID().toString();
                composer.updateRememberedValue(keyFactory);
            }
            // With no inputs the key is made once by the factory and then kept across recreation.
            // The registered request therefore keeps the same registry key.
            String registryKey = (String) SaveableValues.rememberSaveable(inputs, (com.zenmefen.game.support.ClickAction) keyFactory, composer);
            androidx.activity.result.ActivityResultRegistryOwner registryOwner = (androidx.activity.result.ActivityResultRegistryOwner) composer.consume(LocalResultRegistryOwner.LOCAL);
            // An owner from the composition local wins. Only when none is provided is the context
            // chain searched.
            if (registryOwner == null) {
                // Each branch opens exactly one replaceable group with its own key, so the single
                // endReplaceGroup() below closes whichever one was opened.
                composer.startReplaceableGroup(1213380307);
                Context current = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                // Unwraps the context until one of its layers owns a result registry.
                while (true) {
                    if (current instanceof ContextWrapper) {
                        if (!(current instanceof androidx.activity.result.ActivityResultRegistryOwner)) {
                            current = ((ContextWrapper) current).getBaseContext();
                            continue;
                        }
                    } else {
                        // Reaching a context that is not a wrapper ends the search with no owner.
                        current = null;
                    }
                    registryOwner = (androidx.activity.result.ActivityResultRegistryOwner) current;
                    break;
                }
            } else {
                composer.startReplaceableGroup(1213379439);
            }
            composer.endReplaceGroup();
            // With no owner the panel cannot register for results. The helper reports the missing
            // owner, and nothing further is drawn.
            if (registryOwner == null) {
                Preconditions2.throwIllegalStateMessage("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
                return;
            }
            androidx.activity.result.ActivityResultRegistry activityResultRegistry = registryOwner.getActivityResultRegistry();
            Object collectorState = composer.rememberedValue();
            Composer.Companion.getClass();
            if (collectorState == empty) {
                collectorState = new androidx.activity.compose.ActivityResultLauncherHolder();
                composer.updateRememberedValue(collectorState);
            }
            androidx.activity.compose.ActivityResultLauncherHolder resultCollector = (androidx.activity.compose.ActivityResultLauncherHolder) collectorState;
            Object callbackState = composer.rememberedValue();
            if (callbackState == empty) {
                callbackState = new androidx.activity.compose.ManagedActivityResultLauncher(resultCollector, contractState);
                composer.updateRememberedValue(callbackState);
            }
            androidx.activity.compose.ManagedActivityResultLauncher resultCallback = (androidx.activity.compose.ManagedActivityResultLauncher) callbackState;
            // Plain | is used rather than || so every changed() call runs. Each call reads and
            // records its own slot, and skipping one would shift every later slot.
            boolean requestChanged = composer.changedInstance(resultCollector) | composer.changedInstance(activityResultRegistry) | composer.changed(registryKey) | composer.changedInstance(healthPackageRef) | composer.changed(currentHandler);
            Object requestState = composer.rememberedValue();
            if (requestChanged || requestState == empty) {
                ResultRequestLambda request = new ResultRequestLambda(resultCollector, activityResultRegistry, registryKey, healthPackageRef, currentHandler);
                composer.updateRememberedValue(request);
                requestState = request;
            }
            com.zenmefen.game.support.UnaryFunction requestAction = (com.zenmefen.game.support.UnaryFunction) requestState;
            // The launch callback is rebuilt only when the registry, key or package changes. Other
            // changes reach it through the request action it wraps.
            boolean launchChanged = composer.changed(activityResultRegistry) | composer.changed(registryKey) | composer.changed(healthPackageRef);
            Object launchState = composer.rememberedValue();
            if (launchChanged || launchState == empty) {
                launchState = new LaunchCallback(requestAction);
                composer.updateRememberedValue(launchState);
            }
            Object launchCallback =  launchState;
            Modifier.Companion companion = Modifier.Companion;
            Object vertical = Arrangement2.START;
            LongCombiner.Companion.getClass();
            Object horizontal = Alignment.START;
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(vertical, horizontal, composer, 0);
            int keyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, companion);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.CONSTRUCTOR;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composer, setMeasurePolicy, columnPolicy);
            Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composer, setLocalMap, localScope);
            Function2 setCompositeKeyHash = ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), keyHash)) {
                Easing.updateCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composer, setModifier, materialized);
            String intro = TranslateHelper.translate("g.your_real_world_movement");
            Color3.Companion.getClass();
            long muted = Color3.MUTED;
            long introSize = ResultKt.sp(11);
            FontFamilies.Companion.getClass();
            long introLineHeight = ResultKt.sp(15);
            Modifier introModifier = a.p(0.0F, 0.0F, 0.0F, 12.0F, 7, companion);
            FontFamily monospace = FontFamilies.MONOSPACE;
            TextKt.text(intro, introModifier, muted, introSize, null, monospace, 0L, null, null, introLineHeight, 0, false, 0, 0, null, composer, 3504, 6, 129968);
            String toggleTitle = TranslateHelper.translate("g.step_tracking");
            String toggleDescription = TranslateHelper.translate("g.convert_real_world_steps");
            // Moves the prefs change bits into the slot the setting rows expect.
            int prefsFlags = dirty << 6 & 0x1c00;
            // Renaming any stored key here orphans values already saved under the old name.
            drawToggleSetting(toggleTitle, toggleDescription, "enable_step_tracker", prefs, null, composer, prefsFlags | 0x180, 16);
            String engineTitle = TranslateHelper.translate("g.tracking_engine");
            long engineSize = ResultKt.sp(10);
            Modifier engineModifier = a.p(0.0F, 16.0F, 0.0F, 0.0F, 13, companion);
            TextKt.text(engineTitle, engineModifier, labelColor, engineSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 131056);
            TextKt.text(TranslateHelper.translate("g.smart_watch_sync_a"), null, muted, ResultKt.sp(9), null, monospace, 0L, null, null, ResultKt.sp(12), 0, false, 0,
                    0, null, composer, 3456, 6, 129970);
            // The default passed with each list is its first entry.
            List modes = ListFactory.listOf(new String[]{"SMART_WATCH", "SENSOR_INTERNAL", "STATIONARY"});
            int selectionFlags = prefsFlags | 0x1b6;
            // The same flags are reused for both lists because prefs is in the same position in
            // each call.
            SettingsScreens.showSelectionList("step_tracker_mode", modes, "SMART_WATCH", prefs, null, composer, selectionFlags, 16);
            String formatTitle = TranslateHelper.translate("g.display_format");
            long formatSize = ResultKt.sp(10);
            TextKt.text(formatTitle, a.p(0.0F, 12.0F, 0.0F, 0.0F, 13, companion), labelColor, formatSize, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 3504, 0, 131056);
            TextKt.text(TranslateHelper.translate("g.how_the_steps_readout"), null, muted, ResultKt.sp(9), null, monospace, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 3456, 0, 130994);
            SettingsScreens.showSelectionList("step_format", ListFactory.listOf(new String[]{"STEPS", "METERS", "FEET", "KM"}), "STEPS", prefs, null, composer, selectionFlags,
                    16);
            KineticDataEngine.KineticSave session = KineticDataEngine.INSTANCE.getSession();
            boolean proStepTrackerUnlocked = session.getProStepTrackerUnlocked();
            long background = inactiveColor;
            androidx.compose.ui.Alignment topStart = Alignment.TOP_START;
            // Both branches open a replaceable group with distinct keys. This keeps the slots that
            // follow the quest block aligned whether or not it is shown.
            if (proStepTrackerUnlocked) {
                composer.startReplaceableGroup(1605136734);
                MathUtils.Spacer(composer, androidx.compose.foundation.layout.c.h(companion, 12.0F));
                int trackerQuestProgress = session.getTrackerQuestProgress();
                int trackerQuestGoal = session.getTrackerQuestGoal();
                // A goal below 1 is raised to 1, so the ratio below never divides by zero or goes
                // negative through the goal.
                if (trackerQuestGoal < 1) {
                    trackerQuestGoal = 1;
                }
                String questTitle = TranslateHelper.translate("g.pro_quest");
                long questColor = ColorKt.toColor(4293435424L);
                long questSize = ResultKt.sp(10);
                FontWeight.Companion.getClass();
                TextKt.text(questTitle, null, questColor, questSize, FontWeight2.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026);
                // For example, 2500 / 10000 gives 0.25, shown as "25%". Progress past the goal is
                // not capped in the text, so 12000 / 10000 reads "120%".
                float progress = (float) trackerQuestProgress / trackerQuestGoal;
                TextKt.text(trackerQuestProgress + " / " + trackerQuestGoal + " steps · " + (int) (100.0F * progress) + "%",
                        null, Color3.ACCENT, ResultKt.sp(11), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0,
                        130994);
                Modifier barModifier = androidx.compose.foundation.a.b(a.p(0.0F, 4.0F, 0.0F, 0.0F, 13,
                        androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(companion, 1.0F), 6.0F)),
                        background, shape);
                MeasurePolicy barPolicy = BoxLayout2.measurePolicy(topStart, false);
                int barKeyHash = CompositeHash.currentCompositeKeyHash(composer);
                CompositionLocalMap barScope = composer.getCurrentCompositionLocalMap();
                Modifier barMaterialized = ComposedModifierKt.materializeModifier(composer, barModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposerUpdater.set(composer, setMeasurePolicy, barPolicy);
                ComposerUpdater.set(composer, setLocalMap, barScope);
                if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), barKeyHash)) {
                    Easing.updateCompositeKeyHash(barKeyHash, composer, barKeyHash, setCompositeKeyHash);
                }
                ComposerUpdater.set(composer, setModifier, barMaterialized);
                // The fill width is clamped to 0..1, so the bar never overflows its track even
                // when the text shows more than 100%.
                BoxLayout2.box(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.b(androidx.compose.foundation.layout.c.f(companion,
                        MathUtils.coerceIn(progress, 0.0F, 1.0F)), 1.0F), ColorKt.toColor(4293435424L), shape), composer, 0);
                composer.endNode();
            } else {
                composer.startReplaceableGroup(1578212955);
            }
            // This closes the replaceable group opened in either quest branch.
            composer.endReplaceGroup();
            Modifier boxModifier = a.l(BorderModifier.border(androidx.compose.foundation.a.b(HashCombiner.weight(companion, 16.0F, composer, companion, 1.0F), background, shape), 1.0F,
                    Color3.withAlpha(labelColor, 0.3F), shape), 12.0F);
            MeasurePolicy boxPolicy = BoxLayout2.measurePolicy(topStart, false);
            int boxKeyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap boxScope = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, boxPolicy);
            ComposerUpdater.set(composer, setLocalMap, boxScope);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), boxKeyHash)) {
                Easing.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, boxMaterialized);
            MeasurePolicy innerPolicy = ColumnLayout.measurePolicy(vertical, horizontal, composer, 0);
            int innerKeyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap innerScope = composer.getCurrentCompositionLocalMap();
            Modifier innerMaterialized = ComposedModifierKt.materializeModifier(composer, companion);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, innerPolicy);
            ComposerUpdater.set(composer, setLocalMap, innerScope);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), innerKeyHash)) {
                Easing.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, innerMaterialized);
            String statusTitle = TranslateHelper.translate("g.hardware_status");
            long statusTitleSize = ResultKt.sp(10);
            FontWeight.Companion.getClass();
            TextKt.text(statusTitle, null, labelColor, statusTitleSize, FontWeight2.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026);
            // These three states are read back by position in the order status, colour, button
            // flag, and that order must stay fixed.
            Object statusState = HashCombiner.spaceAndRemember(companion, 4.0F, composer);
            if (statusState == empty) {
                statusState = StateFactory.mutableStateOf("SCANNING...");
                composer.updateRememberedValue(statusState);
            }
            MutableState status = (MutableState) statusState;
            Object colorState = composer.rememberedValue();
            if (colorState == empty) {
                colorState = StateFactory.mutableStateOf(new Color3(muted));
                composer.updateRememberedValue(colorState);
            }
            MutableState statusColor = (MutableState) colorState;
            Object buttonState = composer.rememberedValue();
            if (buttonState == empty) {
                buttonState = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(buttonState);
            }
            MutableState showButton = (MutableState) buttonState;
            boolean contextChanged = composer.changedInstance(context);
            Object effect = composer.rememberedValue();
            if (contextChanged || effect == empty) {
                // The monitor is rebuilt when the context changes. It receives the button flag so
                // it can decide whether the request button appears.
                PowerStatusMonitor monitor = new PowerStatusMonitor(context, status, statusColor, showButton, null, 1);
                composer.updateRememberedValue(monitor);
                effect = monitor;
            }
            EffectHelper.launchedEffect(composer, (com.zenmefen.game.support.BinaryCallback) effect, Unit2.INSTANCE);
            TextKt.text((String) status.getValue(), null, ((Color3) statusColor.getValue()).value, ResultKt.sp(12), null, monospace, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 3072, 0, 130994);
            // Whether the button is shown follows the flag state. Both branches open one
            // replaceable group so the endReplaceGroup() below balances either path.
            if ((Boolean) showButton.getValue()) {
                composer.startReplaceableGroup(1853728391);
                MathUtils.Spacer(composer, androidx.compose.foundation.layout.c.h(companion, 8.0F));
                PaddingValues defaultPadding = ButtonStyles.DEFAULT_PADDING;
                ButtonColors buttonColors = ButtonStyles.buttonColors(Color3.ICON_ON, Color3.ICON_OFF, 0L, composer, 12);
                Shape buttonShape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).shape;
                Modifier buttonModifier = androidx.compose.foundation.layout.c.f(androidx.compose.foundation.layout.c.h(companion, 32.0F),
                        1.0F);
                PaddingValues contentPadding = a.paddingValues(8.0F, 0.0F, 8.0F, 0.0F);
                // The click action is rebuilt only when the callback instance changes. Otherwise
                // the remembered one is reused.
                boolean callbackChanged = composer.changedInstance(resultCallback);
                Object onClick = composer.rememberedValue();
                if (callbackChanged || onClick == empty) {
                    onClick = new LauncherAction(resultCallback, 28);
                    composer.updateRememberedValue(onClick);
                }
                ColorKt.button((com.zenmefen.game.support.ClickAction) onClick, buttonModifier, false, buttonShape, buttonColors, null, null, contentPadding, null, ComposableLambdas.buttonContent, composer, 817889328, 356);
            } else {
                composer.startReplaceableGroup(1823606807);
            }
            composer.endReplaceGroup();
            // This closes the inner column, then the bordered box. The outer column is closed
            // after the footnote.
            composer.endNode();
            composer.endNode();
            MathUtils.Spacer(composer, androidx.compose.foundation.layout.c.h(companion, 16.0F));
            String rateNote = TranslateHelper.translate("g.kinetic_conversion_rate_100");
            long rateNoteSize = ResultKt.sp(7);
            TextKt.text(rateNote, null, TEXT_COLOR, rateNoteSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // The scope is null when nothing needs a restart. Otherwise recomposition calls back with
        // the same context, prefs and change bits.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScopeBlock(context, prefs, $changed, 0));
        }
    }

	/**
	 * Draws the POLLY FOV stepper card. The title, description, key, default (45), minimum (20),
	 * maximum (75) and step (1) are all literals, so only p can differ between calls.
	 */
	public static final void drawPollyFovSetting(final SharedPreferences p, Composer composer, int i) {
		Composer $composer = (Composer)composer;
		$composer.startRestartGroup(1780022102);
		int $dirty = i;
		// Each argument owns a 3-bit slot in $dirty. A slot holding 4 means changed and 2 means
		// unchanged; the check is skipped when the caller already filled the slot.
		if ((i & 6) == 0) {
			$dirty |= ($composer.changed("POLLY FOV") ? 4 : 2);
		}
		if ((i & 48) == 0) {
			$dirty |= ($composer.changed("Camera field-of-view — tune per device so the stash line sits on the emblem") ? 32 : 16);
		}
		if ((i & 384) == 0) {
			$dirty |= ($composer.changed("polly_fov") ? 256 : 128);
		}
		if ((i & 3072) == 0) {
			$dirty |= ($composer.changedInstance(p) ? 2048 : 1024);
		}
		if ((i & 24576) == 0) {
			$dirty |= ($composer.changed(45.0F) ? 16384 : 8192);
		}
		if ((i & 196608) == 0) {
			$dirty |= ($composer.changed(20.0F) ? 131072 : 65536);
		}
		if ((i & 1572864) == 0) {
			$dirty |= ($composer.changed(75.0F) ? 1048576 : 524288);
		}
		if ((i & 12582912) == 0) {
			$dirty |= ($composer.changed(1.0F) ? 8388608 : 4194304);
		}
		// 4793490 is every slot reading "unchanged" (2+16+128+1024+8192+65536+524288+4194304). The
		// body is skipped only when that pattern holds and bit 0 is clear.
		if (((4793491 & $dirty) != 4793490 || !composer.getSkipping())) {
			Object stored = $composer.rememberedValue();
			Object empty = ComposerEmpty.EMPTY;
			// The pref is read only on first composition. A later write to "polly_fov" from
			// elsewhere is not picked up while this group stays remembered.
			if (stored == empty) {
				stored = StateFactory.mutableStateOf(p.getFloat("polly_fov", 45.0F));
				$composer.updateRememberedValue(stored);
			}

			MutableState value$delegate = (MutableState)stored;
			Modifier.Companion modifierCompanion = Modifier.Companion;
			Modifier modifier = a.p(0.0F, 0.0F, 0.0F, 8.0F, 7, a.l(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F), COL_PANEL_INACTIVE, ComposedModifierKt.PANEL_SHAPE), 16.0F));
			Object arrangement = Arrangement2.TOP;
			Object alignment = Alignment.START;
			MeasurePolicy measurePolicy = BoxLayout.columnMeasurePolicy(arrangement, alignment, $composer, 0);
			int compositeKeyHash = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
			Modifier modifier2 = ComposedModifierKt.materializeModifier($composer, modifier);
			Function0 factory = ComposeNodeSlots.NODE_FACTORY;
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy);
			Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
			ComposerUpdater.set($composer, setLocalMap, localMap);
			Function2 setKeyHash = ComposeNodeSlots.SET_KEY_HASH;
			// The key hash is written only on insertion or when it differs from the remembered
			// one, so an unchanged node is not touched.
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash)) {
				Easing.applyKeyHash(compositeKeyHash, $composer, compositeKeyHash, setKeyHash);
			}

			Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
			ComposerUpdater.set($composer, setModifier, modifier2);
			Modifier rowModifier = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
			Object spaceBetween = Arrangement2.SPACE_BETWEEN;
			Object centerVertically = Alignment.CENTER_VERTICALLY;
			MeasurePolicy measurePolicy2 = BoxLayoutFactory.rowMeasurePolicy(spaceBetween, centerVertically, $composer, 54);
			int compositeKeyHash2 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap2 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier3 = ComposedModifierKt.materializeModifier($composer, rowModifier);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy2);
			ComposerUpdater.set($composer, setLocalMap, localMap2);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash2)) {
				Easing.applyKeyHash(compositeKeyHash2, $composer, compositeKeyHash2, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier3);
			Modifier labelModifier = WeightModifier.weight(modifierCompanion, 1.0F);
			MeasurePolicy measurePolicy3 = BoxLayout.columnMeasurePolicy(arrangement, alignment, $composer, 0);
			int compositeKeyHash3 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap3 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier4 = ComposedModifierKt.materializeModifier($composer, labelModifier);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy3);
			ComposerUpdater.set($composer, setLocalMap, localMap3);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash3)) {
				Easing.applyKeyHash(compositeKeyHash3, $composer, compositeKeyHash3, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier4);
			long titleSize = ResultKt.sp(14);
			FontWeight heading = FontWeight2.HEADING;
			FontFamily font = FontFamilies.PANEL_FONT;
			// $dirty & 14 forwards the title's own slot as the first argument's bits of text.
			TextKt.text("POLLY FOV", null, labelColor, titleSize, heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, $dirty & 14 | 200064, 0, 130962);
			long descSize = ResultKt.sp(8);
			// Shifting right by 3 moves the description's slot (16/32) into the first slot (2/4).
			TextKt.text("Camera field-of-view — tune per device so the stash line sits on the emblem", null, LABEL_COLOR, descSize, null, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, $dirty >> 3 & 14 | 3456, 0, 130994);
			// Closes the weighted label column; the stepper row that follows is a sibling inside
			// the outer row.
			$composer.endNode();
			MeasurePolicy measurePolicy4 = BoxLayoutFactory.rowMeasurePolicy(Arrangement2.START, centerVertically, $composer, 48);
			int compositeKeyHash4 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap4 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier5 = ComposedModifierKt.materializeModifier($composer, modifierCompanion);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy4);
			ComposerUpdater.set($composer, setLocalMap, localMap4);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash4)) {
				Easing.applyKeyHash(compositeKeyHash4, $composer, compositeKeyHash4, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier5);
			long minusSize = ResultKt.sp(24);
			// Dirty bits of the step, minimum, maximum and key arguments.
			int stepBits = $dirty & 29360128;
			int minBits = $dirty & 458752;
			int maxBits = $dirty & 3670016;
			int keyBits = $dirty & 896;
			// The minus action is rebuilt when any of these slots reads changed or p is a new
			// instance. Because the other arguments are literals, in practice only p triggers it.
			boolean changed = stepBits == 8388608 | minBits == 131072 | maxBits == 1048576 | $composer.changedInstance(p) | keyBits == 256;
			Object minusAction = $composer.rememberedValue();
			if (changed || minusAction == empty) {
				// The minus and plus actions are the same class and differ only in the last
				// argument. Both write through p and value$delegate.
				minusAction = new PrefSwitchLambda(p, value$delegate, 5);
				$composer.updateRememberedValue(minusAction);
			}

			TextKt.text("−", a.n(androidx.compose.foundation.a.f(modifierCompanion, false, null, (ClickAction)minusAction, 7), 12.0F, 0.0F, 2), labelColor, minusSize, heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 200070, 0, 130960);
			// The value is truncated to an int for display, so 45.7 shows as "45".
			String valueText = String.valueOf((int)((Number)value$delegate.getValue()).floatValue());
			TextKt.text(valueText, null, Color3.VALUE_TEXT, ResultKt.sp(16), heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 200064, 0, 130962);
			long plusSize = ResultKt.sp(24);
			boolean changed2 = minBits == 131072 | stepBits == 8388608 | maxBits == 1048576 | $composer.changedInstance(p) | keyBits == 256;
			Object plusAction = $composer.rememberedValue();
			if (changed2 || plusAction == empty) {
				plusAction = new PrefSwitchLambda(p, value$delegate, 6);
				$composer.updateRememberedValue(plusAction);
			}

			TextKt.text("+", a.n(androidx.compose.foundation.a.f(modifierCompanion, false, null, (ClickAction)plusAction, 7), 12.0F, 0.0F, 2), labelColor, plusSize, heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 200070, 0, 130960);
			// Closes the stepper row, the outer row and the card column, in that order.
			StringBuilderAppender.endNodes($composer, true, true, true);
			MathUtils.spacer($composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 8.0F));
		} else {
			$composer.skipToGroupEnd();
		}

		ScopeUpdateScope scope = $composer.endRestartGroup();
		if (scope != null) {
			// Recomposition re-runs the card with the original flags i and the same p.
			scope.updateScope(new PollyFovUpdate(i, 0, p));
		}
	}

	/**
	 * Draws an on/off card bound to the boolean pref key. onChange is optional: bit 16 of i2 means
	 * the caller omitted it, and it is then passed on as null.
	 */
	public static final void drawToggleSetting(final String $name, final String $desc, final String key, final SharedPreferences p, UnaryFunction onChange, Composer composer, int i, int i2) {
		Composer $composer = (Composer)composer;
		$composer.startRestartGroup(2143861244);
		int $dirty = i;
		if ((i & 6) == 0) {
			$dirty |= ($composer.changed($name) ? 4 : 2);
		}

		if ((i & 48) == 0) {
			$dirty |= ($composer.changed($desc) ? 32 : 16);
		}

		if ((i & 384) == 0) {
			$dirty |= ($composer.changed(key) ? 256 : 128);
		}

		if ((i & 3072) == 0) {
			$dirty |= ($composer.changedInstance(p) ? 2048 : 1024);
		}

		// Bit 16 of i2 means onChange was left at its default.
		int defaultOnChange = i2 & 16;
		UnaryFunction onChange2 = onChange;
		if (defaultOnChange != 0) {
			$dirty |= 24576;
		} else if ((i & 24576) == 0) {
			$dirty |= ($composer.changedInstance(onChange) ? 16384 : 8192);
		}

		// 9362 is all five slots reading "unchanged" (2+16+128+1024+8192).
		if (((9363 & $dirty) != 9362 || !composer.getSkipping())) {
			onChange2 = defaultOnChange != 0 ? null : onChange2;
			Object stored = $composer.rememberedValue();
			Object empty = ComposerEmpty.EMPTY;
			if (stored == empty) {
				boolean default$iv;
				// "auto_reload", "hq_3d_enabled" and the keys whose readers count an absent pref as
				// on start on; every other key starts off. This default is used only when p has no
				// entry for key.
				if (key.equals("auto_reload") || key.equals("hq_3d_enabled") || key.equals("show_scanlines") || key.equals("enable_step_tracker") || key.equals("audio_spatial_enabled") || key.equals("audio_unit_vox_enabled")) {
					default$iv = true;
				} else {
					default$iv = false;
				}

				// The pref is read once per remembered state, so the switch reflects p as it was
				// on first composition.
				stored = StateFactory.mutableStateOf(p.getBoolean(key, default$iv));
				$composer.updateRememberedValue(stored);
			}

			MutableState enabled = (MutableState)stored;
			Modifier.Companion modifierCompanion = Modifier.Companion;
			Modifier modifier = a.p(0.0F, 0.0F, 0.0F, 8.0F, 7, a.l(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F), COL_PANEL_INACTIVE, ComposedModifierKt.PANEL_SHAPE), 16.0F));
			Object arrangement = Arrangement2.TOP;
			Object alignment = Alignment.START;
			MeasurePolicy measurePolicy = BoxLayout.columnMeasurePolicy(arrangement, alignment, $composer, 0);
			int compositeKeyHash = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
			Modifier modifier2 = ComposedModifierKt.materializeModifier($composer, modifier);
			Function0 factory = ComposeNodeSlots.NODE_FACTORY;
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy);
			Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
			ComposerUpdater.set($composer, setLocalMap, localMap);
			Function2 setKeyHash = ComposeNodeSlots.SET_KEY_HASH;
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash)) {
				Easing.applyKeyHash(compositeKeyHash, $composer, compositeKeyHash, setKeyHash);
			}

			Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
			ComposerUpdater.set($composer, setModifier, modifier2);
			Modifier rowModifier = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
			MeasurePolicy measurePolicy2 = BoxLayoutFactory.rowMeasurePolicy(Arrangement2.SPACE_BETWEEN, Alignment.CENTER_VERTICALLY, $composer, 54);
			int compositeKeyHash2 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap2 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier3 = ComposedModifierKt.materializeModifier($composer, rowModifier);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy2);
			ComposerUpdater.set($composer, setLocalMap, localMap2);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash2)) {
				Easing.applyKeyHash(compositeKeyHash2, $composer, compositeKeyHash2, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier3);
			Modifier labelModifier = WeightModifier.weight(modifierCompanion, 1.0F);
			MeasurePolicy measurePolicy3 = BoxLayout.columnMeasurePolicy(arrangement, alignment, $composer, 0);
			int compositeKeyHash3 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap3 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier4 = ComposedModifierKt.materializeModifier($composer, labelModifier);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy3);
			ComposerUpdater.set($composer, setLocalMap, localMap3);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash3)) {
				Easing.applyKeyHash(compositeKeyHash3, $composer, compositeKeyHash3, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier4);
			long titleSize = ResultKt.sp(14);
			FontWeight heading = FontWeight2.HEADING;
			FontFamily font = FontFamilies.PANEL_FONT;
			TextKt.text($name, null, labelColor, titleSize, heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, $dirty & 14 | 200064, 0, 130962);
			long descSize = ResultKt.sp(8);
			TextKt.text($desc, null, LABEL_COLOR, descSize, null, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, $dirty >> 3 & 14 | 3456, 0, 130994);
			$composer.endNode();
			// checked is read from the remembered state, not from p, so the switch moves as soon
			// as the handler updates that state.
			boolean checked = (Boolean)enabled.getValue();
			// The toggle handler is rebuilt when p is a new instance, key's slot reads changed
			// (256) or onChange's slot reads changed (16384).
			boolean changed = $composer.changedInstance(p) | ($dirty & 896) == 256 | ($dirty & 57344) == 16384;
			Object value$iv = $composer.rememberedValue();
			if (changed || value$iv == empty) {
				// The handler holds p, the possibly-null onChange, the shared state and key. A
				// stale handler would keep writing to the old p or key.
				PrefToggleSetter handler = new PrefToggleSetter(p, onChange2, enabled, key);
				$composer.updateRememberedValue(handler);
				value$iv = handler;
			}

			UnaryFunction onToggle = (UnaryFunction)value$iv;
			long thumbColor = Color3.THUMB_ON;
			Switch.draw(checked, onToggle, null, false, SliderDefaults2.switchColors(thumbColor, labelColor, 0L, 0L, $composer, 65532), null, $composer, 0);
			$composer.endNode();
			$composer.endNode();
			MathUtils.spacer($composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 8.0F));
		} else {
			$composer.skipToGroupEnd();
		}

		ScopeUpdateScope scope = $composer.endRestartGroup();
		if (scope != null) {
			// Recomposition re-runs the card with the original i and i2, so a defaulted onChange
			// is reapplied as null.
			scope.updateScope(new UnitPanelLambda($name, $desc, key, p, onChange2, i, i2));
		}
	}

    /**
     * Renders the tabbed settings screen: a scrollable tab row, the selected tab's panel in a
     * scrolling box, an optional confirm dialog, and a bottom row of two buttons. Nodes are opened
     * in that order, so the end calls near the bottom must close them in reverse.
     */
    public static final void SettingsScreen(Context context, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1295811017);
        // Slot 0 (bits 1-2) records whether context changed: 4 means changed, 2 means unchanged.
        // The body can be skipped only when those bits equal 2 and the force bit (bit 0) is clear.
        int dirty = changed | (composerImpl.changedInstance(context) ? 4 : 2);
        if (((dirty & 3) != 2 || !composerImpl.getSkipping())) {
            // Every panel reads and writes this one file in mode 0 (private). A key written here
            // under another file name would not be seen by the panels.
            SharedPreferences sharedPreferences = context.getSharedPreferences("skirmish_prefs", 0);
            Object diagnosticsSlot = composerImpl.rememberedValue();
            Composer.Companion.getClass();
            Object empty = ComposerCompanion.empty;
            if (diagnosticsSlot == empty) {
                // The flag is read from prefs only when the slot is first filled. After that, only
                // the remembered state changes it, so a later write to "show_diagnostics" from
                // elsewhere is not seen until the slot is recreated.
                diagnosticsSlot = StateFactory.stateOf(sharedPreferences.getBoolean("show_diagnostics", false));
                composerImpl.updateRememberedValue(diagnosticsSlot);
            }
            MutableState showDiagnostics = (MutableState) diagnosticsSlot;
            Object tabSlot = composerImpl.rememberedValue();
            if (tabSlot == empty) {
                tabSlot = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
                composerImpl.updateRememberedValue(tabSlot);
            }
            androidx.compose.runtime.MutableIntState selectedTab = (androidx.compose.runtime.MutableIntState) tabSlot;
            // Tabs after index 6 are diagnostics tabs and are left when diagnostics are off
            if (!(Boolean) showDiagnostics.getValue() && selectedTab.getIntValue() > 6) {
                selectedTab.setIntValue(0);
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier rootModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
            Object columnArrangement = Arrangements.columnArrangement;
            Alignment.Companion.getClass();
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, AlignmentCompanion.start, composerImpl, 0);
            int composeKeyHash = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap modifiers = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierScopedChild = ModifierSupport.materialize(composerImpl, rootModifier);
            com.zenmefen.game.support.UiNode.Companion.getClass();
            Function0 nodeFactory = UiNodeCompanion.nodeConstructor;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = UiNodeCompanion.setMeasurePolicy;
            ComposeUtil.apply(composerImpl, setMeasurePolicy, columnPolicy);
            Function2 setLocalMap = UiNodeCompanion.setLocalMap;
            ComposeUtil.apply(composerImpl, setLocalMap, modifiers);
            Function2 setKeyHash = UiNodeCompanion.setCompositeKeyHash;
            // The key hash is written only for a new node or when it differs from the remembered
            // one, which avoids a node update on every recomposition.
            if (composerImpl.getInserting() || !com.zenmefen.game.support.Equality.areEqual(composerImpl.rememberedValue(), composeKeyHash)) {
                NodeUpdater.applyKeyHash(composeKeyHash, composerImpl, composeKeyHash, setKeyHash);
            }
            Function2 setModifier = UiNodeCompanion.setModifier;
            ComposeUtil.apply(composerImpl, setModifier, modifierScopedChild);
            int intValue = selectedTab.getIntValue();
            Function2 divider = ComposableSingletons.tabDivider;
            Function2 tabs = com.zenmefen.game.support.ComposeHelpers.composableLambda(-1585214669, new TabsLambda(12, selectedTab, showDiagnostics), composerImpl);
            long panel = AiTuningPanels.panelColor;
            long accent = AiTuningPanels.accentColor;
            // The tab row receives both states, so it can change selection and see the diagnostics
            // flag. Its content lambda is keyed by a fixed id so that it stays stable across
            // recompositions.
            TabRows.scrollableTabRow(intValue, null, panel, accent, 8.0F, null, divider, tabs, composerImpl, 14183808);
            // Weight 1 lets the panel area take the height left over by the tab row and the bottom
            // button row, and scroll inside it.
            Modifier padding = LayoutHelpers.verticalScroll(a.l(ColumnWeights.weight(modifierCompanion, 1.0F), 16.0F), LayoutHelpers.rememberScrollState(composerImpl));
            MeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentCompanion.topStart, false);
            int composeKeyHash2 = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap modifiers2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier padded = ModifierSupport.materialize(composerImpl, padding);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposeUtil.apply(composerImpl, setMeasurePolicy, measurePolicy);
            ComposeUtil.apply(composerImpl, setLocalMap, modifiers2);
            if (composerImpl.getInserting() || !com.zenmefen.game.support.Equality.areEqual(composerImpl.rememberedValue(), composeKeyHash2)) {
                NodeUpdater.applyKeyHash(composeKeyHash2, composerImpl, composeKeyHash2, setKeyHash);
            }
            ComposeUtil.apply(composerImpl, setModifier, padded);
            // Each case opens a replace group with its own key and closes it with endReplaceGroup(), so
            // switching tabs replaces the subtree instead of reusing it. Indices above 9 fall to
            // default and render nothing.
            switch (selectedTab.getIntValue()) {
                case 0:
                    {
                        composerImpl.startReplaceGroup(101511070);
                        // getClass() here throws NullPointerException if getSharedPreferences
                        // returned null, before any child is composed.
                        sharedPreferences.getClass();
                        SettingsScreens.showCommanderCard(sharedPreferences, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 1:
                    {
                        composerImpl.startReplaceGroup(101512337);
                        sharedPreferences.getClass();
                        Object nextSlot3 = composerImpl.rememberedValue();
                        if (nextSlot3 == empty) {
                            // The setter wraps showDiagnostics and is remembered once. When
                            // diagnosticsSettings calls it, it flips the same state that gates tabs
                            // 7-9 and the reset above.
                            nextSlot3 = new DiagnosticsToggleSetter(showDiagnostics);
                            composerImpl.updateRememberedValue(nextSlot3);
                        }
                        // 48 sets slot 1 (the callback) to the static pattern, which matches the
                        // remembered setter that never changes.
                        GameplaySettings(sharedPreferences, (UnaryFunction) nextSlot3, composerImpl, 48);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 2:
                    {
                        composerImpl.startReplaceGroup(101514174);
                        sharedPreferences.getClass();
                        RenderSettingsContent(sharedPreferences, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 3:
                    {
                        composerImpl.startReplaceGroup(101515420);
                        sharedPreferences.getClass();
                        renderAudioSettings(sharedPreferences, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 4:
                    {
                        composerImpl.startReplaceGroup(101516615);
                        sharedPreferences.getClass();
                        // dirty & 0xe forwards only context's change bits, because context is the
                        // first parameter of the child as well.
                        drawTelemetryPanel(context, sharedPreferences, composerImpl, dirty & 0xe);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 5:
                    composerImpl.startReplaceGroup(101518145);
                    com.zenmefen.game.support.SettingsScreens.languageSettings(context, composerImpl, dirty & 0xe);
                    composerImpl.endReplaceGroup();
                    break;
                case 6:
                    composerImpl.startReplaceGroup(101519488);
                    com.zenmefen.game.support.SettingsScreens.creditsScreen(context, composerImpl, dirty & 0xe);
                    composerImpl.endReplaceGroup();
                    break;
                // Diagnostics tabs open two groups, an outer one per tab and an inner one per flag
                // value, so they need two end calls. If the flag is off, an empty group is
                // rendered even when the index points here.
                case 7:
                    composerImpl.startReplaceGroup(101520822);
                    if ((Boolean) showDiagnostics.getValue()) {
                        composerImpl.startReplaceGroup(101521256);
                        sharedPreferences.getClass();
                        drawStepTrackingPanel(context, sharedPreferences, composerImpl, dirty & 0xe);
                    } else {
                        // The empty branch reuses one shared key, the same one the default case
                        // uses.
                        composerImpl.startReplaceGroup(-1153811787);
                    }
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    break;
                case 8:
                    composerImpl.startReplaceGroup(101522836);
                    if ((Boolean) showDiagnostics.getValue()) {
                        composerImpl.startReplaceGroup(101523270);
                        sharedPreferences.getClass();
                        DevOptionsScreen(context, sharedPreferences, composerImpl, dirty & 0xe);
                    } else {
                        composerImpl.startReplaceGroup(-1153811787);
                    }
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    break;
                case 9:
                    composerImpl.startReplaceGroup(101524784);
                    if ((Boolean) showDiagnostics.getValue()) {
                        composerImpl.startReplaceGroup(101525218);
                        sharedPreferences.getClass();
                        aiCalibrationPanel(sharedPreferences, composerImpl, 0);
                    } else {
                        composerImpl.startReplaceGroup(-1153811787);
                    }
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    break;
                default:
                    composerImpl.startReplaceGroup(-1153811787);
                    composerImpl.endReplaceGroup();
                    break;
            }
            // Closes the scrolling box opened above. The dialog and the button row are siblings of
            // the box inside the root column.
            composerImpl.endNode();
            Object dialogSlot = composerImpl.rememberedValue();
            if (dialogSlot == empty) {
                // The dialog starts hidden on every new composition. This state is not stored in
                // prefs.
                dialogSlot = StateFactory.stateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(dialogSlot);
            }
            MutableState dialogVisible = (MutableState) dialogSlot;
            if ((Boolean) dialogVisible.getValue()) {
                composerImpl.startReplaceGroup(1604231943);
                Shape dialogShape = ((ShapeSet) composerImpl.consume(ShapeLocals.LOCAL_SHAPES)).baseShape;
                Object dismissSlot = composerImpl.rememberedValue();
                if (dismissSlot == empty) {
                    // The dismiss action is remembered once and captures only dialogVisible, so it
                    // never goes stale.
                    dismissSlot = new ToggleLambda(dialogVisible, 4);
                    composerImpl.updateRememberedValue(dismissSlot);
                }
                // The confirm lambda captures prefs and context as well as the visibility state.
                // It is rebuilt through composableLambda on each pass, so it uses the current
                // context.
                ComposeSupport.alertDialog((ClickAction) dismissSlot, com.zenmefen.game.support.ComposeHelpers.composableLambda(1702416864, new DialogConfirmLambda(9, dialogVisible, sharedPreferences, context), composerImpl), null,
                        com.zenmefen.game.support.ComposeHelpers.composableLambda(-1925168542, new DismissButtonLambda(dialogVisible, 6), composerImpl), ComposableSingletons.dialogTitle, ComposableSingletons.dialogText, dialogShape, panel, 0L, 0L, 0L, 0.0F, null, composerImpl,
                        102435894, 15892);
            } else {
                composerImpl.startReplaceGroup(1597904719);
            }
            composerImpl.endReplaceGroup();
            // Full-width row with 8 dp between its children. It sits below the weighted panel
            // area, so it stays pinned at the bottom.
            Modifier bannerModifier = a.m(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 16.0F, 12.0F);
            MeasurePolicy bannerPolicy = com.zenmefen.game.support.RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F), AlignmentCompanion.top, composerImpl, 6);
            int bannerKeyHash = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap bannerModifiers = composerImpl.getCurrentCompositionLocalMap();
            Modifier bannerModified = ModifierSupport.materialize(composerImpl, bannerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposeUtil.apply(composerImpl, setMeasurePolicy, bannerPolicy);
            ComposeUtil.apply(composerImpl, setLocalMap, bannerModifiers);
            if (composerImpl.getInserting() || !com.zenmefen.game.support.Equality.areEqual(composerImpl.rememberedValue(), bannerKeyHash)) {
                NodeUpdater.applyKeyHash(bannerKeyHash, composerImpl, bannerKeyHash, setKeyHash);
            }
            ComposeUtil.apply(composerImpl, setModifier, bannerModified);
            // Weights 1.2 and 2.0 split the row width 1.2/3.2 and 2.0/3.2. On a 320 dp row that
            // gives 120 dp and 200 dp, minus the 8 dp gap shared between them.
            Modifier buttonModifier = androidx.compose.foundation.layout.c.h(RowWeights.weight(modifierCompanion, 1.2F), 50.0F);
            ButtonDefaults buttonDefaults = ButtonStyles.instance;
            ButtonColors buttonColors = ButtonStyles.buttonColors(ColorKt.colorFromInt(872367172), ColorKt.colorFromLong(4294927974L), 0L, composerImpl, 12);
            BorderStroke buttonBorder = ComposableSingletons.border(ColorKt.colorFromLong(4294919236L), 1.0F);
            CompositionLocal localShapes = ShapeLocals.LOCAL_SHAPES;
            Shape buttonShape = ((ShapeSet) composerImpl.consume(localShapes)).baseShape;
            Object buttonAction = composerImpl.rememberedValue();
            if (buttonAction == empty) {
                // This button only shows the dialog. Any action on prefs happens through the
                // dialog's confirm lambda.
                buttonAction = new ToggleLambda(dialogVisible, 6);
                composerImpl.updateRememberedValue(buttonAction);
            }
            ColorKt.button((ClickAction) buttonAction, buttonModifier, false, buttonShape, buttonColors, null, buttonBorder, null, null, ComposableSingletons.dangerButtonContent, composerImpl, 806879238, 420);
            Modifier m2 = androidx.compose.foundation.layout.c.h(RowWeights.weight(modifierCompanion, 2.0F), 50.0F);
            ColorValues.Companion.getClass();
            ButtonColors buttonColors2 = ButtonStyles.buttonColors(accent, ColorValues.contrastColor, 0L, composerImpl, 12);
            Shape buttonShape2 = ((ShapeSet) composerImpl.consume(localShapes)).baseShape;
            boolean contextChanged = composerImpl.changedInstance(context);
            Object citationLambda = composerImpl.rememberedValue();
            // Rebuilt when context changes, so the callback never holds an earlier Context.
            if (contextChanged || citationLambda == empty) {
                citationLambda = new Callback(context, 1);
                composerImpl.updateRememberedValue(citationLambda);
            }
            ColorKt.button((ClickAction) citationLambda, m2, false, buttonShape2, buttonColors2, null, null, null, null, ComposableSingletons.accentButtonContent, composerImpl, 805306368, 484);
            // The first end closes the button row and the second closes the root column.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block passes the caller's original changed bits, not dirty, so the
            // context check runs again on recomposition.
            endRestartGroup.updateScope(new ScopeUpdate(context, changed, 1));
        }
    }

    /**
     * Gameplay tab. Lists the preference switches and choices, and passes the diagnostics toggle
     * callback through to diagnosticsSettings.
     */
    public static final void GameplaySettings(SharedPreferences sharedPreferences, UnaryFunction unaryFunction, Composer composer, int i) {
        // Fails fast with NullPointerException on a null callback, before a restart group is
        // opened.
        unaryFunction.getClass();

        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(842793569);

        int dirty = i | (composerImpl.changedInstance(sharedPreferences) ? 4 : 2);

        // Mask 0x13 checks the force bit, prefs' slot-0 low bits and the callback's slot-1 static
        // bit. 18 (2 + 16) means prefs unchanged and callback static, which is the only case where
        // skipping is allowed.
        if (((dirty & 0x13) != 18 || !composerImpl.getSkipping())) {
            Modifier.Companion companion = Modifier.Companion;
            Object columnArrangement = Arrangements.columnArrangement;
            Alignment.Companion.getClass();
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, AlignmentCompanion.start, composerImpl, 0);
            int composeKeyHash = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap modifiers = composerImpl.getCurrentCompositionLocalMap();

            Modifier modifierScopedChild = ModifierSupport.materialize(composerImpl, companion);
            com.zenmefen.game.support.UiNode.Companion.getClass();
            Function0 nodeFactory = UiNodeCompanion.nodeConstructor;

            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }

            ComposeUtil.apply(composerImpl, UiNodeCompanion.setMeasurePolicy, columnPolicy);
            ComposeUtil.apply(composerImpl, UiNodeCompanion.setLocalMap, modifiers);
            Function2 setKeyHash = UiNodeCompanion.setCompositeKeyHash;
            if (composerImpl.getInserting() || !com.zenmefen.game.support.Equality.areEqual(composerImpl.rememberedValue(), composeKeyHash)) {
                NodeUpdater.applyKeyHash(composeKeyHash, composerImpl, composeKeyHash, setKeyHash);
            }

            ComposeUtil.apply(composerImpl, UiNodeCompanion.setModifier, modifierScopedChild);

            String titleFriendlyFire = LocaleManager.translate("g.friendly_fire");
            String descFriendlyFire = LocaleManager.translate("g.units_can_damage_allies");
            // Moves prefs' change bits from slot 0 (bits 1-3) to slot 3 (bits 10-12), because
            // prefs is the fourth parameter of drawToggleSetting and showSelectionList. For example,
            // 4 << 9 gives 0x800.
            int prefsFlags = dirty << 9 & 0x1C00;
            // 0x180 marks slot 2 (the literal key string) as static for every switch.
            int switchFlags = prefsFlags | 0x180;
            drawToggleSetting(titleFriendlyFire, descFriendlyFire, "ff_enabled", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            String titleAutoReload = LocaleManager.translate("g.auto_reload");
            String descAutoReload = LocaleManager.translate("g.units_reload_automatically");
            drawToggleSetting(titleAutoReload, descAutoReload, "auto_reload", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            String titleHardcore = LocaleManager.translate("g.hardcore_mode");
            String descHardcore = LocaleManager.translate("g.permadeath_enemies_can_permanently");
            drawToggleSetting(titleHardcore, descHardcore, "hardcore_mode", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            String titleDiplomacy = LocaleManager.translate("g.diplomacy_link_2");
            String descDiplomacy = LocaleManager.translate("g.enable_alliances_betrayals");
            drawToggleSetting(titleDiplomacy, descDiplomacy, "diplomacy_enabled", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            String titleEvents = LocaleManager.translate("g.orbital_events");
            String descEvents = LocaleManager.translate("g.enable_random_space_bound");
            drawToggleSetting(titleEvents, descEvents, "orbital_events", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            // 0x7E forwards the change bits of slots 0 and 1 (prefs and callback) without the
            // force bit. The child takes them in the same order.
            com.zenmefen.game.support.SettingsScreens.diagnosticsSettings(sharedPreferences, unaryFunction, composerImpl, dirty & 0x7E);

            String poolLabel = LocaleManager.translate("g.pool_capacity");
            long labelFontSize = com.zenmefen.game.support.TextUnits.sp(10);
            Modifier labelPadding = a.p(0.0f, 8.0f, 0.0f, 0.0f, 13, companion);
            long labelColor = AiTuningPanels.accentColor;
            TextKt.text(poolLabel, labelPadding, labelColor, labelFontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3504, 0, 131056);

            List poolOptions = com.zenmefen.game.support.ComposeHelpers.listOf(new String[]{"20", "50", "100"});
            // 0x1B6 sets slots 0, 1 and 2 (key, options, default) to the static pattern, so only
            // prefs' bits can mark a choice row as changed.
            int choiceFlags = prefsFlags | 0x1B6;
            // The default must be one of the options. "50" and "MEDIUM" below both are.
            SettingsScreens.showSelectionList("pool_size", poolOptions, "50", sharedPreferences, null, composerImpl, choiceFlags, 0x10);

            String mapScaleLabel = LocaleManager.translate("g.map_scale");
            long mapFontSize = com.zenmefen.game.support.TextUnits.sp(10);

            TextKt.text(mapScaleLabel, a.p(0.0f, 8.0f, 0.0f, 0.0f, 13, companion), labelColor, mapFontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3504, 0, 131056);

            SettingsScreens.showSelectionList("map_size", com.zenmefen.game.support.ComposeHelpers.listOf(new String[]{"SMALL", "MEDIUM", "LARGE", "ORBITAL"}), "MEDIUM", sharedPreferences, null, composerImpl, choiceFlags, 0x10);

            String dnaTitle = LocaleManager.translate("g.dna_override");
            String dnaDesc = LocaleManager.translate("g.force_standard_patterns_for");
            drawToggleSetting(dnaTitle, dnaDesc, "dna_override", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block uses the caller's original i, so prefs is checked again on the
            // next pass.
            endRestartGroup.updateScope(new PrefsCallback(sharedPreferences, unaryFunction, i, 0));
        }
    }

    /**
     * One settings row: a title and a switch backed by enabledKey. When levelKey is non-null and
     * the switch is on, a slider and a percentage label backed by levelKey are added below.
     */
    public static final void ToggleSettingRow(String title, String enabledKey, String levelKey, SharedPreferences prefs, BinaryCallback onChange, Composer composer, int flags) {
        onChange.getClass();
        Composer composerImpl = (Composer) composer;

        composerImpl.startRestartGroup(-2056179121);
        int modifierFlags;

        // Each parameter has a 3-bit slot: title 0x6, enabledKey 0x30, levelKey 0x180, prefs
        // 0xC00, onChange 0x6000. A slot is checked here only when the caller left it zero.
        // Otherwise the caller's bits are kept as they are.
        if ((flags & 6) == 0) {
            modifierFlags = (composerImpl.changed(title) ? 4 : 2) | flags;
        } else {
            modifierFlags = flags;
        }
        if ((flags & 0x30) == 0) {
            modifierFlags |= composerImpl.changed(enabledKey) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            modifierFlags |= composerImpl.changed(levelKey) ? 256 : 128;
        }
        if ((flags & 0xC00) == 0) {
            modifierFlags |= composerImpl.changedInstance(prefs) ? 2048 : 1024;
        }
        if ((flags & 0x6000) == 0) {
            modifierFlags |= composerImpl.changedInstance(onChange) ? 16384 : 8192;
        }

        // 9362 is 2 + 16 + 128 + 1024 + 8192, meaning every one of the five slots reports
        // unchanged. Any changed or uncertain slot causes the body to run.
        if (((modifierFlags & 0x2493) != 9362 || !composerImpl.getSkipping())) {
            Object enabledState = composerImpl.rememberedValue();
            Composer.Companion.getClass();
            Object emptySlot = ComposerCompanion.empty;
            if (enabledState == emptySlot) {
                // If the key is absent, the switch starts on. Both states are read from prefs only
                // when their slots are first filled, so a later change to either key is not
                // reloaded.
                enabledState = StateFactory.stateOf(prefs.getBoolean(enabledKey, true));
                composerImpl.updateRememberedValue(enabledState);
            }
            MutableState enabledVal = (MutableState) enabledState;

            Object levelState = composerImpl.rememberedValue();
            if (levelState == emptySlot) {
                // Rows without a level key read a placeholder key and get the default level
                float defaultLevel = prefs.getFloat(levelKey == null ? "__none" : levelKey, 1.0f);
                FloatState createdLevel = new FloatState(defaultLevel);
                composerImpl.updateRememberedValue(createdLevel);
                levelState = createdLevel;
            }
            FloatState levelVal = (FloatState) levelState;

            Boolean currentEnabled = (Boolean) enabledVal.getValue();
            // Throws NullPointerException if the state ever holds null. This happens before
            // onChange is called.
            currentEnabled.getClass();
            // Called every time this body runs, including plain recompositions, not only when a
            // value changes. onChange must therefore accept repeated identical calls.
            onChange.invoke(currentEnabled, levelVal.getFloatValue());

            Modifier.Companion companion = Modifier.Companion;
            Modifier rowModifier = a.m(androidx.compose.foundation.a.b(SizeKt.fillMaxWidth(companion, 1.0f), AiTuningPanels.panelColor, ModifierSupport.defaultShape), 12.0f, 8.0f);
            Object columnArrangement = Arrangements.columnArrangement;
            Alignment.Companion.getClass();
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, AlignmentCompanion.start, composerImpl, 0);
            int composeKeyHash = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap modifiers = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowModified = ModifierSupport.materialize(composerImpl, rowModifier);
            com.zenmefen.game.support.UiNode.Companion.getClass();
            Function0 nodeFactory = UiNodeCompanion.nodeConstructor;

            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = UiNodeCompanion.setMeasurePolicy;
            ComposeUtil.apply(composerImpl, setMeasurePolicy, columnPolicy);
            Function2 setLocalMap = UiNodeCompanion.setLocalMap;
            ComposeUtil.apply(composerImpl, setLocalMap, modifiers);
            Function2 setKeyHash = UiNodeCompanion.setCompositeKeyHash;
            if (composerImpl.getInserting() || !com.zenmefen.game.support.Equality.areEqual(composerImpl.rememberedValue(), composeKeyHash)) {
                NodeUpdater.applyKeyHash(composeKeyHash, composerImpl, composeKeyHash, setKeyHash);
            }
            Function2 setModifier = UiNodeCompanion.setModifier;
            ComposeUtil.apply(composerImpl, setModifier, rowModified);

            Modifier textModifier = SizeKt.fillMaxWidth(companion, 1.0f);
            MeasurePolicy rowPolicy = com.zenmefen.game.support.RowLayout.rowMeasurePolicy(Arrangements.rowArrangement, AlignmentCompanion.centerVertically, composerImpl, 0x36);
            int textComposeKey = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap textModifiers = composerImpl.getCurrentCompositionLocalMap();
            Modifier textModified = ModifierSupport.materialize(composerImpl, textModifier);

            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposeUtil.apply(composerImpl, setMeasurePolicy, rowPolicy);
            ComposeUtil.apply(composerImpl, setLocalMap, textModifiers);
            if (composerImpl.getInserting() || !com.zenmefen.game.support.Equality.areEqual(composerImpl.rememberedValue(), textComposeKey)) {
                NodeUpdater.applyKeyHash(textComposeKey, composerImpl, textComposeKey, setKeyHash);
            }
            ComposeUtil.apply(composerImpl, setModifier, textModified);

            // The title is drawn muted while the switch is off.
            long finalTextColor = ((Boolean) enabledVal.getValue()).booleanValue() ? AiTuningPanels.accentColor : AiTuningPanels.mutedTextColor;
            long fontSize = com.zenmefen.game.support.TextUnits.sp(11);

            FontWeight.Companion.getClass();
            FontWeight bold = TextWeight.bold;

            FontFamilies.Companion.getClass();
            Modifier textWeightedModifier = RowWeights.weight(companion, 1.0f);
            FontFamily monospace = FontFamilies.monospace;

            // modifierFlags & 0xE passes title's change bits through as slot 0 of the text call.
            // The constant bits mark the other arguments as static.
            TextKt.text(title, textWeightedModifier, finalTextColor, fontSize, bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, modifierFlags & 0xE | 0x30C00, 0, 130960);

            boolean currentEnabledState = (Boolean) enabledVal.getValue();
            // The switch callback captures prefs, onChange, enabledKey and both states. It is
            // rebuilt when prefs is a new instance, when enabledKey's slot reads 32 (changed) or
            // when onChange's slot reads 0x4000 (changed).
            boolean prefsMaskChanged = composerImpl.changedInstance(prefs) | (modifierFlags & 0x70) == 32;
            int onChangeBits = modifierFlags & 0xE000;
            boolean onChangeMaskChanged = prefsMaskChanged | onChangeBits == 0x4000;

            Object switchCallback = composerImpl.rememberedValue();
            if (onChangeMaskChanged || switchCallback == emptySlot) {
                // The switch passes the enabled state and enabledKey in the leading positions, and
                // the level state last.
                switchCallback = new SettingCallback(prefs, onChange, enabledVal, enabledKey, levelVal);
                composerImpl.updateRememberedValue(switchCallback);
            }

            ValueCallback finalSwitchOnChecked = (ValueCallback) switchCallback;
            ColorValues.Companion.getClass();
            long thumbColor = ColorValues.contrastColor;
            long accentColor = AiTuningPanels.accentColor;

            Switches.toggle(currentEnabledState, finalSwitchOnChecked, null, false, SwitchColorDefaults.colors(thumbColor, accentColor, 0L, 0L, composerImpl, 65532), null, composerImpl, 0);

            composerImpl.endNode();

            // Distinct group keys for the two branches make the slider subtree appear and
            // disappear as a whole when the switch or levelKey changes.
            if (levelKey != null && (Boolean) enabledVal.getValue()) {
                composerImpl.startReplaceGroup(-1747741328);

                float currentLevel = levelVal.getFloatValue();
                // The same rule as for the switch callback, but it watches levelKey's slot (256
                // means changed) instead of enabledKey's.
                boolean finalSliderMaskChanged = composerImpl.changedInstance(prefs) | (modifierFlags & 0x380) == 256 | onChangeBits == 0x4000;

                Object sliderCallbackSlot = composerImpl.rememberedValue();
                if (finalSliderMaskChanged || sliderCallbackSlot == emptySlot) {
                    // The argument order is swapped compared with the switch callback: the level
                    // state and levelKey come first, and the enabled state comes last.
                    SettingCallback sliderCallback = new SettingCallback(prefs, onChange, levelVal, levelKey, enabledVal);
                    composerImpl.updateRememberedValue(sliderCallback);
                    sliderCallbackSlot = sliderCallback;
                }

                // The slider covers 0 to 2, so levels above the 1.0 default are possible.
                com.zenmefen.game.support.Slider.slider(currentLevel, (ValueCallback) sliderCallbackSlot, null, false, new FloatRange(0.0f, 2.0f), 0, com.zenmefen.game.support.SliderStyles.colors(accentColor, accentColor, 0L, composerImpl, 1020), null, composerImpl, 0, 364);

                // The int cast truncates toward zero. For example, 1.0 shows "level 100%", 2.0
                // shows "level 200%" and 1.257 shows "level 125%".
                String levelText = FormatUtils.concat("level ", (int) (levelVal.getFloatValue() * 100.0f), "%");
                long levelFontSize = com.zenmefen.game.support.TextUnits.sp(8);

                TextKt.text(levelText, null, AiTuningPanels.mutedTextColor, levelFontSize, null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
            } else {
                composerImpl.startReplaceGroup(-1799846903);
            }
            composerImpl.endReplaceGroup();

            FormatUtils.closeWithSpacer(composerImpl, true, companion, 6.0f, composerImpl);
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartScope = composerImpl.endRestartGroup();
        if (endRestartScope != null) {
            // The restart block gets the caller's original flags, so unset slots are compared
            // again on the next pass.
            endRestartScope.updateScope(new LambdaRecord(flags, 2, title, enabledKey, levelKey, prefs, onChange));
        }
    }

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
        if ((($dirty & 3) != 2 || !$composer3.getSkipping())) {
            // Context comes from the composition local. It is needed for the memory query and for
            // the click callbacks built below.
            Context context = (Context) $composer3.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Modifier.Companion modifier = Modifier.Companion;
            Object horizontalOrVertical = Arrangement2.top;
            Object vertical = Alignment.start;
            MeasurePolicy boxMeasurePolicyA = BoxLayout.columnPolicy(horizontalOrVertical, vertical, $composer3, 0);
            int iW = CompositeHash.currentHash($composer3);
            CompositionLocalMap immutableHashMapB = $composer3.getCurrentCompositionLocalMap();
            Modifier modifierS0 = ComposedModifierKt.materializeModifier($composer3, modifier);
            Function0 function0I = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
            if ($composer3.getInserting()) {
                $composer3.createNode(function0I);
            } else {
                $composer3.useNode();
            }
            Function2 nodeSetterF = FormatUtils.updateColumnNode($composer3, boxMeasurePolicyA, $composer3, immutableHashMapB);
            // The composite hash is written to the node only on insertion or when the stored hash
            // differs from the current one, which avoids a redundant update on every
            // recomposition.
            if ($composer3.getInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW)) {
                Easing.setCompositeHash(iW, $composer3, iW, nodeSetterF);
            }
            String it = FormatUtils.setModifierAndLocalize($composer3, modifierS0, "g.ground_material");
            TextKt.text(it, null, labelColor, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer3, 3456, 0, 131058);
            List groundThemes = ListFactory.listOf(new String[]{"VOXEL", "PLASMA", "GRID", "WIRE"});
            // Shifting $dirty left by 9 and masking with 7168 (bits 10 to 12) moves the prefs
            // change bits into the slot for the fourth argument, which is where prefs is passed.
            // For example, 4 << 9 = 2048 lands inside that mask.
            SettingsScreens.showSelectionList("ground_theme", groundThemes, "VOXEL", prefs, null, $composer3, ($dirty << 9) & 7168 | 438, 16);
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
            CompositionLocalMap immutableHashMapB2 = $composer3.getCurrentCompositionLocalMap();
            Modifier modifierS02 = ComposedModifierKt.materializeModifier($composer3, modifier);
            Function0 function0A = ComposeNodeSlots.nodeConstructor();
            $composer3.startReusableNode();
            if ($composer3.getInserting()) {
                $composer3.createNode(function0A);
            } else {
                $composer3.useNode();
            }
            Function2 nodeSetterF2 = FormatUtils.updateColumnNode($composer3, boxMeasurePolicyA2, $composer3, immutableHashMapB2);
            if ($composer3.getInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW2)) {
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
                CompositionLocalMap immutableHashMapB3 = $composer3.getCurrentCompositionLocalMap();
                Modifier modifierS03 = ComposedModifierKt.materializeModifier($composer3, modifierA);
                Function0 function0I2 = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
                if ($composer3.getInserting()) {
                    $composer3.createNode(function0I2);
                } else {
                    $composer3.useNode();
                }
                Function2 nodeSetterH = FormatUtils.updateRowNode($composer3, rowMeasurePolicyA, $composer3, immutableHashMapB3);
                if ($composer3.getInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW3)) {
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
                    CompositionLocalMap immutableHashMapB4 = $composer3.getCurrentCompositionLocalMap();
                    Modifier modifierS04 = ComposedModifierKt.materializeModifier($composer3, modifier2);
                    Function0 function0I3 = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
                    if ($composer3.getInserting()) {
                        $composer3.createNode(function0I3);
                    } else {
                        $composer3.useNode();
                    }
                    Function2 nodeSetterG = FormatUtils.updateBoxNode($composer3, boxMeasurePolicyE, $composer3, immutableHashMapB4);
                    if ($composer3.getInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW4)) {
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
                    CompositionLocalMap immutableHashMapB5 = $composer3.getCurrentCompositionLocalMap();
                    Modifier modifierS05 = ComposedModifierKt.materializeModifier($composer3, modifierA2);
                    Function0 function0I4 = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
                    if ($composer3.getInserting()) {
                        $composer3.createNode(function0I4);
                    } else {
                        $composer3.useNode();
                    }
                    Function2 nodeSetterG2 = FormatUtils.updateBoxNode($composer3, boxMeasurePolicyE2, $composer3, immutableHashMapB5);
                    if ($composer3.getInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW5)) {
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
            SettingsScreens.showSelectionList("unit_render_mode", ConstantsKt.renderModes(), "AUTO", prefs, null, $composer3, ($dirty << 9) & 7168 | 390, 16);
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
            drawPollyFovSetting(prefs, $composer3, 0xdb61b6 | (($dirty << 9) & 7168));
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
            SettingsScreens.showSelectionList("hud_size", ListFactory.listOf(new String[]{"SMALL", "MEDIUM", "LARGE", "HUGE"}), "MEDIUM", prefs, null, $composer3, ($dirty << 9) & 7168 | 438, 16);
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
            SettingsScreens.showSelectionList("hud_fade_timeout_sec", ListFactory.listOf(new String[]{"OFF", "3s", "5s", "10s"}), "5s", prefs, null, $composer3, ($dirty << 9) & 7168 | 438, 16);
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
            CompositionLocalMap immutableHashMapB6 = $composer3.getCurrentCompositionLocalMap();
            Modifier modifierS06 = ComposedModifierKt.materializeModifier($composer3, modifierA4);
            Function0 function0I5 = FormatUtils.nodeConstructorOf(ComposeNodeCompanion.Companion, $composer3);
            if ($composer3.getInserting()) {
                $composer3.createNode(function0I5);
            } else {
                $composer3.useNode();
            }
            Function2 nodeSetterG3 = FormatUtils.updateBoxNode($composer3, boxMeasurePolicyE3, $composer3, immutableHashMapB6);
            if ($composer3.getInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW6)) {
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
            CompositionLocalMap immutableHashMapB7 = $composer3.getCurrentCompositionLocalMap();
            Modifier modifierS07 = ComposedModifierKt.materializeModifier($composer3, modifierA6);
            Function0 function0A2 = ComposeNodeSlots.nodeConstructor();
            $composer3.startReusableNode();
            if ($composer3.getInserting()) {
                $composer3.createNode(function0A2);
            } else {
                $composer3.useNode();
            }
            Function2 nodeSetterG4 = FormatUtils.updateBoxNode($composer3, boxMeasurePolicyE4, $composer3, immutableHashMapB7);
            if ($composer3.getInserting() || !ObjectEquality.areEqual($composer3.rememberedValue(), iW7)) {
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

    // Draws the stem spectrum panel: an animated spectrum canvas, a header with the panel height
    // and one label chip per stem, lit in the stem's colour while its level is above 0.05.
    public static final void StemSpectrum(final float[] stems, Composer composer, final int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1192018061);
        // Bit 4 marks the stems array as a different instance from last time, and bit 2 as the
        // same. These bits are merged with the caller's flags to decide whether the body can be
        // skipped.
        int dirty = changed | (composerImpl.changedInstance(stems) ? 4 : 2);
        // The body runs when the stems flags are not "same", or when the composer refuses to skip.
        if (((dirty & 3) != 2 || !composerImpl.getSkipping())) {
            long firstColor = ColorKt.fromLong(4278255564L);
            // Colours are matched to labels and levels by index. The chip loop reads
            // stemColors.get(i2) for every label, so this list must have at least as many entries
            // as stemLabels.
            final List<Color3> stemColors = ListFactory.listOf(new Color3[]{new Color3(firstColor), new Color3(ColorKt.fromLong(4278237396L)), new Color3(ColorKt.fromLong(4278255496L)), new Color3(ColorKt.fromLong(4294923605L)), new Color3(ColorKt.fromLong(4294953984L)), new Color3(ColorKt.fromLong(4294936576L)), new Color3(ColorKt.fromLong(4294901887L)), new Color3(ColorKt.fromLong(4289331455L)), new Color3(ColorKt.fromLong(4293814015L)), new Color3(ColorKt.fromLong(4286336511L))});
            List stemLabels = ListFactory.listOf(new String[]{"MEL", "PAD", "ARP", "DRM", "TEK", "HAT", "SNR", "DDI", "VOX", "SUB"});
            // The panel height lives in a remembered state cell, so it survives recomposition. It
            // starts at 105 dp, which the header shows as "105DP" because the int cast truncates
            // any fraction.
            Object remembered = composerImpl.rememberedValue();
            if (remembered == ComposerEmpty.EMPTY) {
                remembered = StateFactory.mutableStateOf(new Dp(105.0f));
                composerImpl.updateRememberedValue(remembered);
            }
            final MutableState mutableCell = (MutableState) remembered;
            composerImpl.startReplaceGroup(-1226882782);
            IntProgression indices = MathUtils.until(0, 10);
            ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(indices, 10));
            Iterator<Integer> iterator = indices.iterator();
            // One animated level per stem, read from the input with a gain of 2.8 and clamped to 0..1
            while (true) {
                IntIterator indexIterator = (IntIterator) iterator;
                if (!indexIterator.hasNext()) {
                    break;
                }
                final int index = indexIterator.nextInt();
                // The stem count is fixed at ten whatever the input length. A shorter array pads
                // the missing stems with 0, and entries past index 9 are ignored. For example, 0.2
                // becomes 0.56, while 0.4 gives 1.12 and is clamped to 1.0.
                float level = index < stems.length ? stems[index] : 0.0f;
                // The "stem_" plus index label gives each of the ten animations its own identity,
                // so a level never inherits another stem's animation.
                arrayList.add(Float.valueOf(((Number) androidx.compose.animation.core.AnimateAsStateKt.animateFloatAsState(MathUtils.clamp(level * 2.8f, 0.0f, 1.0f), AnimationSpecs.tween(65, 6, null), 0.01f, StringBuilderAppender.prefixed(index, "stem_"), null, composerImpl, 3072, 20).getValue()).floatValue()));
            }
            final List list = arrayList;
            composerImpl.endReplaceGroup();
            // The phase runs from 0 to 2π (6.2831855) over 3800 ms, restarts and repeats
            // indefinitely, and is handed to the canvas content.
            State scrollPhase = CloseUtilsKt.animateFloatInfinite(CloseUtilsKt.infiniteTransition("winamp_scroll", composerImpl, 0), 0.0f, 6.2831855f, AnimationSpecs.repeated(AnimationSpecs.tween(3800, 2, EasingCurves.DEFAULT), 1, 4), "time", composerImpl, 28728, 0);
            // The panel height is read from the cell on every composition, so a change to the cell
            // resizes the panel.
            Modifier panelModifier = CloseUtilsKt.border(androidx.compose.foundation.a.b(Arrangement2.clip(androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), ((Dp) mutableCell.getValue()).value), CornerShapes.rounded(3, 0.0f, 0.0f, 16.0f)), ColorKt.fromLong(4278454791L), ComposedModifierKt.RECT_SHAPE), 1.0f, ColorKt.fromInt(855703500), CornerShapes.rounded(3, 0.0f, 0.0f, 16.0f));
            // The pointer handler is built once around the height cell and keyed on Unit2. This
            // keeps recomposition from restarting the gesture handling.
            Object rememberedHandler = composerImpl.rememberedValue();
            if (rememberedHandler == ComposerEmpty.EMPTY) {
                rememberedHandler = new PointerAction(mutableCell, 5);
                composerImpl.updateRememberedValue(rememberedHandler);
            }
            // This is the same cell as mutableCell, so the header text follows any height change
            // the handler writes.
            final MutableState gestureState = mutableCell;
            Modifier pointerModifier = PointerInputKt.pointerInput(panelModifier, Unit2.INSTANCE, (PointerInputEventHandler) rememberedHandler);
            MeasurePolicy boxPolicy = BoxLayout2.measurePolicy(Alignment.BOX_ALIGNMENT, false);
            int hash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materialize(composerImpl, pointerModifier);
            Function0 nodeFactory = ComposeNodeSlots.CONSTRUCTOR;
            // When inserting, a new layout node is created; otherwise the existing node at this
            // position is reused. The same pattern repeats for every box, column and row below.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composerImpl, setMeasurePolicy, boxPolicy);
            Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composerImpl, setLocalMap, localMap);
            Function2 setHash = ComposeNodeSlots.SET_HASH;
            // The composite hash is written only on first insertion or when it differs from the
            // stored one, which avoids redundant node updates.
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), hash)) {
                Narratives.applyHash(hash, composerImpl, hash, setHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composerImpl, setModifier, materialized);
            Modifier canvasModifier = androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f);
            // Canvas content is rebuilt only when the level list instance or the phase state
            // changes; otherwise the remembered instance is reused.
            boolean contentChanged = composerImpl.changedInstance(list) | composerImpl.changed(scrollPhase);
            Object rememberedContent = composerImpl.rememberedValue();
            if (contentChanged || rememberedContent == ComposerEmpty.EMPTY) {
                rememberedContent = new StemBarContent(list, stemColors, scrollPhase, 5);
                composerImpl.updateRememberedValue(rememberedContent);
            }
            AnimationSpecs.canvas(canvasModifier, (UnaryFunction) rememberedContent, composerImpl, 6);
            Modifier columnModifier = a.m(androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f), 8.0f, 6.0f);
            Object arrangement = Arrangement2.PACKED;
            MeasurePolicy columnPolicy = BoxLayout.measurePolicy(arrangement, Alignment.COLUMN_ALIGNMENT, composerImpl, 6);
            int columnHash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap columnLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materialize(composerImpl, columnModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, columnPolicy);
            ComposerUpdater.set(composerImpl, setLocalMap, columnLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), columnHash)) {
                Narratives.applyHash(columnHash, composerImpl, columnHash, setHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, columnMaterialized);
            Modifier headerModifier = androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f);
            Object rowAlignment = Alignment.ROW_ALIGNMENT;
            MeasurePolicy headerPolicy = BoxLayoutFactory.rowMeasurePolicy(arrangement, rowAlignment, composerImpl, 54);
            int headerHash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap headerLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materialize(composerImpl, headerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, headerPolicy);
            ComposerUpdater.set(composerImpl, setLocalMap, headerLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), headerHash)) {
                Narratives.applyHash(headerHash, composerImpl, headerHash, setHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, headerMaterialized);
            TextKt.text("\uD83C\uDF0A STEM SPECTRUM (SWIPE DOWN TO EXPAND)", null, ColorKt.fromLong(4278255564L), ResultKt.sp(8), FontWeight2.STRONG, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200070, 0, 130962);
            TextKt.text(StringBuilderAppender.append((int) ((Dp) gestureState.getValue()).value, "DP"), null, Color3.NEUTRAL, ResultKt.sp(8), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
            // This closes the header row before the label row starts, so both sit as siblings in
            // the column.
            composerImpl.endNode();
            Modifier labelsModifier = androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f);
            MeasurePolicy labelsPolicy = BoxLayoutFactory.rowMeasurePolicy(Arrangement2.SPREAD, rowAlignment, composerImpl, 54);
            int labelsHash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap labelsLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier labelsMaterialized = ComposedModifierKt.materialize(composerImpl, labelsModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, labelsPolicy);
            ComposerUpdater.set(composerImpl, setLocalMap, labelsLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), labelsHash)) {
                Narratives.applyHash(labelsHash, composerImpl, labelsHash, setHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, labelsMaterialized);
            composerImpl.startReplaceGroup(718189123);
            int i2 = 0;
            // The index is counted by hand next to the label iteration. A negative value can only
            // come from int overflow, which is reported rather than used.
            for (Object item : stemLabels) {
                int i3 = i2 + 1;
                if (i2 < 0) {
                    ListFactory.throwIndexOverflow();
                    throw null;
                }
                String label = (String) item;
                // A chip lights only when its animated, clamped level exceeds 0.05. With the 2.8
                // gain, that means a settled raw input above about 0.018 (0.05 / 2.8). The size
                // check leaves a chip dark if the level list is shorter than the label list.
                boolean active = i2 < list.size() && ((Number) list.get(i2)).floatValue() > 0.05f;
                Modifier.Companion base = Modifier.Companion;
                // Active chips take the stem colour at 35% alpha as fill and full strength for
                // outline and text. Inactive chips use fixed neutral colours.
                long fill = active ? Color3.withAlpha(stemColors.get(i2).value, 0.35f) : ColorKt.fromInt(571543825);
                CompositionLocal shapeKey = ShapeLocals.LOCAL_SHAPES;
                // The chip shape comes from the composition local, so fill and border share the
                // same outline.
                Modifier filled = androidx.compose.foundation.a.b(base, fill, ((ShapeSet) composerImpl.consume(shapeKey)).shape);
                long outline = active ? stemColors.get(i2).value : ColorKt.fromInt(860111940);
                Modifier bordered = CloseUtilsKt.border(filled, 1.0f, outline, ((ShapeSet) composerImpl.consume(shapeKey)).shape);
                Modifier chipModifier = a.m(bordered, 4.0f, 2.0f);
                MeasurePolicy chipPolicy = BoxLayout2.measurePolicy(Alignment.BOX_ALIGNMENT, false);
                int chipHash = CompositeHash.currentHash(composerImpl);
                CompositionLocalMap chipLocalMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier chipMaterialized = ComposedModifierKt.materialize(composerImpl, chipModifier);
                Function0 chipNodeFactory = ComposeNodeSlots.CONSTRUCTOR;
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(chipNodeFactory);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, setMeasurePolicy, chipPolicy);
                ComposerUpdater.set(composerImpl, setLocalMap, chipLocalMap);
                Function2 chipSetHash = ComposeNodeSlots.SET_HASH;
                if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), chipHash)) {
                    Narratives.applyHash(chipHash, composerImpl, chipHash, chipSetHash);
                }
                ComposerUpdater.set(composerImpl, setModifier, chipMaterialized);
                TextKt.text(label, null, active ? stemColors.get(i2).value : Color3.NEUTRAL, ResultKt.sp(7), FontWeight2.STRONG, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 199680, 0, 130962);
                composerImpl.endNode();
                i2 = i3;
            }
            // These ends close the replace group, the label row, the column and the outer box, in
            // reverse of their starts. Reordering them would corrupt the group structure.
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        // A restart scope exists only if something read state in this call. It re-invokes the
        // function with the same stems and caller flags.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new com.zenmefen.game.support.StemSpectrumRestart(stems));
        }
    }

    /** A mixer row of the theme's layers: its on/off switch and, with a gain key, its gain slider (a ToggleSettingRow). */
    public static final void layerMixerRow(String title, String enabledKey, String gainKey, SharedPreferences prefs, BinaryCallback onChange, Composer composer, int flags) {
        ToggleSettingRow(title, enabledKey, gainKey, prefs, onChange, composer, flags);
    }
}
