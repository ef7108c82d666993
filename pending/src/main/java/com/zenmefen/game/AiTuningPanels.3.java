package com.zenmefen.game;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.foundation.layout.a;
import com.zenmefen.game.support.Alignment;
import com.zenmefen.game.support.AlignmentBase;
import com.zenmefen.game.support.Arrangement2;
import com.zenmefen.game.support.ArrayUtils;
import com.zenmefen.game.support.BorderModifier;
import com.zenmefen.game.support.BoxLayout;
import com.zenmefen.game.support.BoxLayout2;
import com.zenmefen.game.support.BoxLayoutFactory;
import com.zenmefen.game.support.ButtonColors;
import com.zenmefen.game.support.ButtonDefaults;
import com.zenmefen.game.support.ButtonStyles;
import com.zenmefen.game.support.Callback;
import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.ClickCallback;
import com.zenmefen.game.support.CollectionUtils;
import com.zenmefen.game.support.Color3;
import com.zenmefen.game.support.ColorKt;
import com.zenmefen.game.support.ColorPalette;
import com.zenmefen.game.support.ComposableRestart;
import com.zenmefen.game.support.ComposeNodeCompanion;
import com.zenmefen.game.support.ComposeNodeSlots;
import com.zenmefen.game.support.ComposedModifierKt;
import com.zenmefen.game.support.ComposerEmpty;
import com.zenmefen.game.support.ComposerUpdater;
import com.zenmefen.game.support.CompositeHash;
import com.zenmefen.game.support.CornerShapes;
import com.zenmefen.game.support.CornerShapes1;
import com.zenmefen.game.support.DispatchAction;
import com.zenmefen.game.support.EffectType;
import com.zenmefen.game.support.EmptyMarker5;
import com.zenmefen.game.support.FallbackProvider;
import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.FormatUtil;
import com.zenmefen.game.support.HashCombiner;
import com.zenmefen.game.support.IntStateHolder;
import com.zenmefen.game.support.ListFactory;
import com.zenmefen.game.support.LocaleManager;
import com.zenmefen.game.support.Localizer;
import com.zenmefen.game.support.MathUtils;
import com.zenmefen.game.support.Narratives;
import com.zenmefen.game.support.PrefSelectAction;
import com.zenmefen.game.support.PrefSliderLambda;
import com.zenmefen.game.support.PrefStates;
import com.zenmefen.game.support.ResultKt;
import com.zenmefen.game.support.Shape;
import com.zenmefen.game.support.Slider;
import com.zenmefen.game.support.SliderDefaults;
import com.zenmefen.game.support.StateFactory;
import com.zenmefen.game.support.StringBuilderAppender;
import com.zenmefen.game.support.Strings;
import com.zenmefen.game.support.TextDefaults;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.VerticalAlignment;
import com.zenmefen.game.support.VfxBitmaps;
import com.zenmefen.game.support.WeightModifier;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class AiTuningPanels {
    public static final int layoutFlags;
    public static final long inactiveColor;
    public static final long accentColor;
    public static final long labelColor;
    public static final long secondaryColor;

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
            if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), hashCompose)) {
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
                tickRateVal = new IntStateHolder(sharedPrefs.getInt("physics_tick_rate_hz", 20));
                impl.updateRememberedValue((IntStateHolder) tickRateVal);
            }
            IntStateHolder activeTickRate = (IntStateHolder) tickRateVal;

            // The tick-rate row fills the width with 12 dp of bottom padding. Each pill takes
            // weight 1 at 36 dp high, so the four rates share the width equally.
            Modifier tickRowModifier = a.p(0.0f, 0.0f, 0.0f, 12.0f, 7, androidx.compose.foundation.layout.c.f(localNarratorIsListening, 1.0f));
            VerticalAlignment centerVertically = Alignment.centerVertically;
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
            if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), hashCompose2)) {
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
                    tickClickVal = new ClickAction(sharedPrefs, hz, 2, activeTickRate);
                    impl.updateRememberedValue(tickClickVal);
                }
                Modifier interactableBtn = androidx.compose.foundation.a.f(borderMod, false, null, (ClickCallback) tickClickVal, 7);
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
                if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), hashCompose3)) {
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
            FallbackProvider asFn4 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(asFn4);
            } else {
                impl.useNode();
            }
            Function2 gridHashSetter = HashCombiner.setColumnPolicy(impl, rowsMeasurePolicy, impl, locals4);
            if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), hashCompose4)) {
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
                FallbackProvider asFn5 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(asFn5);
                } else {
                    impl.useNode();
                }
                Function2 optionsHashSetter = HashCombiner.setRowPolicy(impl, optionsRowPolicy, impl, optionsLocals);
                if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), optionsHash)) {
                    Narratives.updateHash(optionsHash, impl, optionsHash, optionsHashSetter);
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.currentModifierSetter(), optionsMod);

                impl.startReplaceGroup(-1600038412);
                for (String selectedVfx : (List<String>) rowOptions) {
                    // Selection is compared by string value against the remembered choice, so a
                    // stored name outside the list highlights no tile.
                    boolean isChosen = Strings.areEqual((String) activeVfx.getValue(), selectedVfx);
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
                    Modifier interactiveVMod = androidx.compose.foundation.a.f(outlinedVMod, false, null, (ClickCallback) vfxClickVal, 7);

                    AlignmentBase.Companion.getClass();
                    MeasurePolicy tileBox = BoxLayout2.boxPolicy(Alignment.center, false);

                    int tileHash = CompositeHash.currentHash(impl);
                    CompositionLocalMap tileLocals = impl.getCurrentCompositionLocalMap();
                    Modifier finalVMod = ComposedModifierKt.materialize(impl, interactiveVMod);
                    FallbackProvider asFn6 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
                    impl.startReusableNode();
                    if (impl.getInserting()) {
                        impl.createNode(asFn6);
                    } else {
                        impl.useNode();
                    }
                    Function2 tileHashSetter = HashCombiner.setBoxPolicy(impl, tileBox, impl, tileLocals);
                    if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), tileHash)) {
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
                    if (!Strings.areEqual(selectedVfx, CollectionUtils.last(rowOptions))) {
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
                testEffectVal = StateFactory.mutableStateOf(VfxBitmaps.currentSourceMode(context));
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
            FallbackProvider asFn7 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(asFn7);
            } else {
                impl.useNode();
            }
            Function2 srcHashSetter = HashCombiner.setRowPolicy(impl, fxSrcMeasurePolicy, impl, locals5);
            if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), hashCompose5)) {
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
                    fxClickVal = new DispatchAction(activeFx, context, activeTestingFx, 21);
                    impl.updateRememberedValue(fxClickVal);
                }
                Modifier interactiveFxMod = androidx.compose.foundation.a.f(outlinedFxMod, false, null, (ClickCallback) fxClickVal, 7);

                AlignmentBase.Companion.getClass();
                MeasurePolicy itemBox = BoxLayout2.boxPolicy(Alignment.center, false);

                int boxHash = CompositeHash.currentHash(impl);
                CompositionLocalMap itemLocals = impl.getCurrentCompositionLocalMap();
                Modifier finalFxMod = ComposedModifierKt.materialize(impl, interactiveFxMod);
                FallbackProvider asFn8 = HashCombiner.nodeFactoryOf(ComposeNodeCompanion.Companion, impl);
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(asFn8);
                } else {
                    impl.useNode();
                }
                Function2 itemHashSetter = HashCombiner.setBoxPolicy(impl, itemBox, impl, itemLocals);
                if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), boxHash)) {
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
            ColorKt.button((ClickCallback) firstClickVal, closeBtnMod, false, buttonStyles, buttonStylesCompletedManager, null, null, null, null, Localizer.firstToolButtonContent, impl, 805306416, 484);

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
            ColorKt.button((ClickCallback) secondClickVal, openStudioMod, false, ss, studioStylesCompleted, null, null, null, null, Localizer.secondToolButtonContent, impl, 805306416, 484);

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
            ColorKt.button((ClickCallback) thirdClickVal, openPixelMod, false, sp, pixelStylesCompleted, null, null, null, null, Localizer.thirdToolButtonContent, impl, 805306416, 484);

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
            ColorKt.button((ClickCallback) fourthClickVal, openLibraryMod, false, sl, libraryStylesCompleted, null, null, null, null, Localizer.fourthToolButtonContent, impl, 805306416, 484);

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
}
