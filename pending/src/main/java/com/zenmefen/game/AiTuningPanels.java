package com.zenmefen.game;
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

public abstract class AiTuningPanels {
    public static final int DEFAULT_INDEX = 0;
    public static final long activeColor;
    public static final long inactiveColor;
    public static final long labelColor;
    public static final long TEXT_COLOR;

    static {
        // The result of this call is discarded.
        ColorKt.e(0xFF010402L);
        activeColor = ColorKt.e(0xFF111111L);
        inactiveColor = ColorKt.e(0xFF00FFFFL);
        labelColor = ColorKt.e(0xFF00FF88L);
        TEXT_COLOR = ColorKt.e(0xFF88AA99L);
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
        composer2.f0(1666851505);
        // Bit 4 marks prefs as changed since the last composition, bit 2 as unchanged.
        int dirty = changed | (composer2.i(prefs) ? 4 : 2);
        if (composer2.U(dirty & 1, (dirty & 3) != 2)) {
            var companion = Modifier.Companion;
            var policy = BoxLayout.measurePolicy(Arrangement2.verticalDefault, Alignment.n, composer2, 0);
            var currentCompositeKeyHash = CompositeHash.current(composer2);
            var localMap = composer2.m();
            var materialized = ComposedModifierKt.s0(composer2, companion);
            var constructor = ComposeNodeSlots.CONSTRUCTOR;
            composer2.h0();
            if (composer2.S) {
                composer2.l(constructor);
            } else {
                composer2.q0();
            }
            ComposerUpdater.set(composer2, ComposeNodeSlots.SET_MEASURE_POLICY, policy);
            ComposerUpdater.set(composer2, ComposeNodeSlots.SET_LOCALS, localMap);
            Function2 setCompositeKeyHash = ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
            if (composer2.S || !ObjectEquality.areEqual(composer2.R(), currentCompositeKeyHash)) {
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
                composer2.n0(aggressionState);
                aggressionSlot = aggressionState;
            }
            FloatState aggr = (FloatState) aggressionSlot;
            Object[] objArr = {Float.valueOf(aggr.g())};
            // String.format without a Locale uses the default locale, so the decimal separator may
            // be a comma. For example, 1.5 is shown as "1.50".
            String stringPlus = FormatUtils.concat("AGGRESSION MULTIPLIER: ", String.format("%.2f", Arrays.copyOf(objArr, 1)), "x");
            TextKt.b(stringPlus, null, labelColor, ResultKt.j(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3456, 0, 130994);
            float value = aggr.g();
            boolean changed4 = composer2.i(prefs);
            Object nextSlotForPropertyElementMutation = composer2.R();
            // The callback is rebuilt when prefs differs from the last composition, so the slider
            // writes to the current SharedPreferences. Otherwise the remembered one is reused.
            if (changed4 || nextSlotForPropertyElementMutation == empty) {
                nextSlotForPropertyElementMutation = new PrefSliderLambda(prefs, aggr, 8);
                composer2.n0(nextSlotForPropertyElementMutation);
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
            Object cautionSlot = composer2.R();
            if (cautionSlot == empty) {
                float storedCaution = prefs.getFloat("ai_caution_mod", 1.0f);
                FloatState cautionState = new FloatState(storedCaution);
                composer2.n0(cautionState);
                cautionSlot = cautionState;
            }
            FloatState nextSlotForPropertyElementMutation2 = (FloatState) cautionSlot;
            var text2 = FormatUtils.concat("CAUTION MULTIPLIER: ", String.format("%.2f", nextSlotForPropertyElementMutation2.g()), "x");
            TextKt.b(text2, null, labelColor, ResultKt.j(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3456, 0, 130994);
            float value2 = nextSlotForPropertyElementMutation2.g();
            boolean changed1 = composer2.i(prefs);
            var scopeUpdate2 = composer2.R();
            if (changed1 || scopeUpdate2 == empty) {
                scopeUpdate2 = new PrefSliderLambda(prefs, nextSlotForPropertyElementMutation2, 9);
                composer2.n0(scopeUpdate2);
            }
            var sliderColors12 = labelColor;
            var sliderColors22 = labelColor;
            Slider.a(value2, (UnaryFunction) scopeUpdate2, null, false, new FloatRange(0.1f, 2.5f), 0, SliderDefaults.h(sliderColors12, sliderColors22, 0L, composer2, 1020), null, composer2, 0, 364);
            var descText3 = LocaleManager.translate("g.scales_each_core_s");
            var fontSize4 = ResultKt.j(8);
            var textColor3 = TEXT_COLOR;
            TextKt.b(descText3, a.p(0.0f, 0.0f, 0.0f, 12.0f, 7, companion), textColor3, fontSize4, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3504, 0, 131056);
            var tickState = composer2.R();
            if (tickState == empty) {
                // The default is 0, which the label below shows as AUTO.
                float storedTicks = prefs.getFloat("ai_think_ticks", 0.0f);
                FloatState ticksState = new FloatState(storedTicks);
                composer2.n0(ticksState);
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
            boolean tickChanged = composer2.i(prefs);
            var tickCallback = composer2.R();
            if (tickChanged || tickCallback == empty) {
                tickCallback = new PrefSliderLambda(prefs, tickRate, 10);
                composer2.n0(tickCallback);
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
            composer2.r(true);
        } else {
            composer2.X();
        }
        // The restart block is attached only when a scope is returned. It reruns this panel with
        // the same prefs and changed flags.
        ScopeUpdateScope scope = composer2.v();
        if (scope != null) {
            scope.updateScope(new PreferenceUpdater(prefs, changed, 1));
        }
    }
}
