/*
 * Composes the home screen with Compose runtime calls. HomeScreen lays out a scrolling column
 * holding a header row, a bordered panel, and a run of StepHeader labels and StepCard tiles, each
 * card tied to a remembered NavigationAction. One animated glow State, created at the top of
 * HomeScreen, is read for the panel and for every card to pulse their borders. All three
 * composables follow the same protocol: build $dirty bits from which arguments changed, skip the
 * body when nothing changed and the composer allows skipping, otherwise emit layout nodes in
 * start/end pairs, and finally register a restart block. The color fields set in the static block
 * are shared by all three.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.client.MatchDecodeActivity;

import java.io.File;

/**
 * The home screen: a header row, the cartridge bay panel and one step card per flow.
 */
public abstract class HomeScreenKt {
    /**
     * Packed colors from ColorKt.color, assigned in the static block. PANEL_FILL fills both the
     * cartridge bay panel and every step card.
     */
    public static final long PANEL_FILL;
    /**
     * Used for the header texts, the panel title, the panel border and as one card's accent.
     */
    public static final long TEXT_PRIMARY;
    /**
     * Body text color for the panel description and every card body.
     */
    public static final long TEXT_SECONDARY;
    /**
     * Used for the version label, the step headers and the closing tip.
     */
    public static final long TEXT_ACCENT;

    // per-action accents
    public static final long ACCENT_MUSTER;   // cyan
    /**
     * Shared by the saloon, championship and load-a-card tiles.
     */
    public static final long ACCENT_SHOOT;    // orange
    /**
     * Shared by the match decode and library tiles.
     */
    public static final long ACCENT_DECODE;   // violet
    /**
     * Used only by the survival tile.
     */
    public static final long ACCENT_FIGHT;    // red

    static {
        ColorKt.color(4278454276L);
        PANEL_FILL = ColorKt.color(4278850060L);
        TEXT_PRIMARY = ColorKt.color(4278247554L);
        ACCENT_MUSTER = ColorKt.color(4278237396L);
        ACCENT_SHOOT = ColorKt.color(4293435424L);
        ACCENT_DECODE = ColorKt.color(4291585791L);
        ACCENT_FIGHT = ColorKt.color(4294923588L);
        TEXT_SECONDARY = ColorKt.color(4290301373L);
        TEXT_ACCENT = ColorKt.color(4284119650L);
    }

    /**
     * Composes the whole screen. onNewGame, the only argument besides the composer pair, is
     * wrapped for the header label's modifier, while every card gets its own NavigationAction
     * built from the current Context.
     */
    public static final void HomeScreen(ClickAction onNewGame, Composer $composer, int $changed) {
        Composer $composer2 = (Composer) $composer;
        $composer2.startRestartGroup(476344781);
        // A value of 4 in the low slot marks onNewGame as a new instance and 2 as the same one.
        // With $changed 0 and an unchanged callback, $dirty2 is 2, so the test below skips the
        // body whenever the composer is skipping.
        int $dirty2 = $changed | ($composer2.changedInstance(onNewGame) ? 4 : 2);
        if ((($dirty2 & 3) != 2 || !$composer2.getSkipping())) {
            // The Context comes from the composition local; it feeds every NavigationAction and
            // the decode card's file check.
            Context context = (Context) $composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Glow value animated from 0.35 to 1.0 with a 1600 ms tween, repeated forever. Each
            // getValue() on this State during composition subscribes HomeScreen to it, so the
            // screen recomposes as the value moves.
            State borderGlow = CloseUtilsKt.animateFloat(CloseUtilsKt.rememberTransition("hub", $composer2, 0), 0.35F, 1.0F,
                    AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(1600, 2, EasingCurves.standard), 2, 4), "glow",
                    $composer2, 29112, 0);
            Modifier.Companion companion = Modifier.Companion;
            // Outer column modifier, including a vertical scroll whose state is remembered across
            // recompositions.
            Modifier modifierL = androidx.compose.foundation.layout.a.l(ComposerUpdater.verticalScroll(
                    androidx.compose.foundation.layout.c.d(companion, 1.0F), ComposerUpdater.rememberScrollState($composer2)),
                    16.0F);
            Object h = Arrangement2.columnTop;
            Alignment.Companion.getClass();
            Object columnAlign = Alignments.columnAlign;
            // Outer column with top arrangement; its node is opened by the first startReusableNode
            // and closed by the last endNode in the method.
            MeasurePolicy measurePolicyA = BoxLayout.columnPolicy(h, columnAlign, $composer2, 0);
            // Key hash for the current position, written to the node only on insert or when it
            // differs from the remembered value.
            int $dirty3 = CompositeHash.currentHash($composer2);
            CompositionLocalMap map = $composer2.getCurrentCompositionLocalMap();
            Modifier modifierE = ComposedModifierKt.materialize($composer2, modifierL);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.constructor;
            // The first composition creates the layout node; later passes reuse the node already
            // in the slot table. Every start here needs a matching endNode() further down.
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.setMeasurePolicy;
            // Node setters run in a fixed order: measure policy, composition-local map, key hash,
            // then the materialized modifier. The same sequence repeats for every node below.
            ComposerUpdater.set($composer2, setMeasurePolicy, measurePolicyA);
            Function2 setLocalMap = ComposeNodeSlots.setLocalMap;
            ComposerUpdater.set($composer2, setLocalMap, map);
            Function2 setCompositeKeyHash = ComposeNodeSlots.setCompositeKeyHash;
            // On insert the hash is always applied; afterwards it is applied only when the
            // remembered value differs, so recomposing at the same position does not rewrite it.
            if ($composer2.getInserting() || !ObjectEquality.areEqual($composer2.rememberedValue(), $dirty3)) {
                Narratives.applyHash($dirty3, $composer2, $dirty3, setCompositeKeyHash);
            }
            Function2 setModifier = ComposeNodeSlots.setModifier;
            ComposerUpdater.set($composer2, setModifier, modifierE);
            Modifier modifierE2 = androidx.compose.foundation.layout.c.f(companion, 1.0F);
            // Header row: the back label and the version label share this node.
            MeasurePolicy measurePolicyB = BoxLayoutFactory.rowPolicy(Arrangement2.rowSpaced,
                    Alignments.rowAlign, $composer2, 54);
            int $dirty4 = CompositeHash.currentHash($composer2);
            CompositionLocalMap map2 = $composer2.getCurrentCompositionLocalMap();
            Modifier modifierE3 = ComposedModifierKt.materialize($composer2, modifierE2);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ComposerUpdater.set($composer2, setMeasurePolicy, measurePolicyB);
            ComposerUpdater.set($composer2, setLocalMap, map2);
            if ($composer2.getInserting() || !ObjectEquality.areEqual($composer2.rememberedValue(), $dirty4)) {
                Narratives.applyHash($dirty4, $composer2, $dirty4, setCompositeKeyHash);
            }
            ComposerUpdater.set($composer2, setModifier, modifierE3);
            String d = LocalizedStringsKt.string("g.back");
            long j = ResultKt.sp(12);
            FontFamilies.Companion.getClass();
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.bold;
            // True only when onNewGame was flagged as a new instance (low slot value 4). Then the
            // ActionWrapper is rebuilt; otherwise the one remembered on first composition is
            // reused.
            boolean z = ($dirty2 & 14) == 4;
            Object objR = $composer2.rememberedValue();
            Object empty = ComposerEmpty.empty;
            if (!z) {
                Composer.Companion.getClass();
            }
            if (z || objR == empty) {
                objR = new ActionWrapper(1, onNewGame);
                $composer2.updateRememberedValue(objR);
            }
            // The wrapper depends only on onNewGame, so recompositions driven by the glow
            // animation keep the same instance here.
            Modifier backModifier = androidx.compose.foundation.a.f(companion, false, null, (ClickAction) objR, 7);
            FontFamily monospace = FontFamilies.monospace;
            TextKt.text(d, backModifier, TEXT_PRIMARY, j, fontWeight2, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                    $composer2, 200064, 0, 130960);
            long j2 = ResultKt.sp(10);
            // Fixed version text, not taken from LocalizedStringsKt.
            TextKt.text("v1", null, TEXT_ACCENT, j2, null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, $composer2,
                    3462, 0, 130994);
            // This call sits where the header row ends. The explicit endNode calls below close
            // only the panel box, its inner column and the outer column, so node balance for the
            // row rests on this call.
            FormatUtils.closeAndSpace($composer2, true, companion, 10.0F, $composer2);
            Modifier panelModifier = androidx.compose.foundation.a.b(Arrangement2.clip(
                    androidx.compose.foundation.layout.c.f(companion, 1.0F), CornerShapes.rounded(10.0F)), PANEL_FILL,
                    ComposedModifierKt.defaultShape);
            // Border alpha is glow * 0.4 + 0.25, so the glow range 0.35 to 1.0 maps to alpha 0.39
            // to 0.65 on TEXT_PRIMARY.
            float glowValue = ((Number) borderGlow.getValue()).floatValue();
            State glowState = borderGlow;
            Modifier modifierE4 = androidx.compose.foundation.layout.a.l(CloseUtilsKt.border(panelModifier, 1.5F,
                    Color3.withAlpha(TEXT_PRIMARY, glowValue * 0.4F + 0.25F), CornerShapes.rounded(10.0F)), 16.0F);
            // Panel box node; the column opened next sits inside it and holds the title and
            // description.
            MeasurePolicy measurePolicyC = BoxLayout2.boxPolicy(Alignments.panelAlign, false);
            int $dirty5 = CompositeHash.currentHash($composer2);
            CompositionLocalMap map3 = $composer2.getCurrentCompositionLocalMap();
            Modifier modifierE5 = ComposedModifierKt.materialize($composer2, modifierE4);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ComposerUpdater.set($composer2, setMeasurePolicy, measurePolicyC);
            ComposerUpdater.set($composer2, setLocalMap, map3);
            if ($composer2.getInserting() || !ObjectEquality.areEqual($composer2.rememberedValue(), $dirty5)) {
                Narratives.applyHash($dirty5, $composer2, $dirty5, setCompositeKeyHash);
            }
            ComposerUpdater.set($composer2, setModifier, modifierE5);
            MeasurePolicy measurePolicyA2 = BoxLayout.columnPolicy(h, columnAlign, $composer2, 0);
            int $dirty6 = CompositeHash.currentHash($composer2);
            CompositionLocalMap map4 = $composer2.getCurrentCompositionLocalMap();
            Modifier modifierE6 = ComposedModifierKt.materialize($composer2, companion);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ComposerUpdater.set($composer2, setMeasurePolicy, measurePolicyA2);
            ComposerUpdater.set($composer2, setLocalMap, map4);
            if ($composer2.getInserting() || !ObjectEquality.areEqual($composer2.rememberedValue(), $dirty6)) {
                Narratives.applyHash($dirty6, $composer2, $dirty6, setCompositeKeyHash);
            }
            ComposerUpdater.set($composer2, setModifier, modifierE6);
            // Panel title at 18 sp bold monospace with 2 sp letter spacing.
            TextKt.text(LocalizedStringsKt.string("g.cartridge_bay"), null, TEXT_PRIMARY, ResultKt.sp(18), fontWeight2,
                    monospace, ResultKt.sp(2), null, null, 0L, 0, false, 0, 0, null, $composer2, 12782976, 0, 130834);
            String strK = FormatUtil.spacedString(companion, 6.0F, $composer2, "g.a_cartridge_is_a");
            long j3 = ResultKt.sp(11);
            long j4 = ResultKt.sp(16);
            // Description text at 11 sp with a 16 sp line height.
            TextKt.text(strK, null, TEXT_SECONDARY, j3, null, monospace, 0L, null, null, j4, 0, false, 0, 0, null,
                    $composer2, 3456, 6, 129970);
            // The first endNode closes the panel's inner column and the second closes its box, so
            // the headers and cards that follow are children of the outer column.
            $composer2.endNode();
            $composer2.endNode();
            // StepHeader receives 6, whose low two bits are 2, so it skips whenever the composer
            // is skipping.
            StepHeader("STEP 1 \u2014 WHO FIGHTS", $composer2, 6);
            // Each card reads the glow State again, so all cards share one animation phase.
            float fFloatValue = ((Number) glowState.getValue()).floatValue();
            // Each card's action is remembered in its own slot and rebuilt only when the Context
            // instance changes. The integer passed with the context is 1 here, 2 through 8 for the
            // cards that follow in order, and 0 for the library card.
            boolean z2 = $composer2.changedInstance(context);
            Object next = $composer2.rememberedValue();
            if (!z2) {
                Composer.Companion.getClass();
            }
            if (z2 || next == empty) {
                next = new NavigationAction(context, 1);
                $composer2.updateRememberedValue(next);
            }
            // This tile uses fixed literals for title, body and call-to-action, while most other
            // tiles take theirs from LocalizedStringsKt.string keys.
            StepCard("\ud83c\udf96\ufe0f", "MUSTER",
                    "Pick who fights and group them into squads \u2014 with real thumbnails, power, status and skills in front of you.",
                    ACCENT_MUSTER, "COMPOSE", fFloatValue, (ClickAction) next, $composer2, 28086);
            StepHeader("STEP 2 \u2014 WHAT THEY DO", $composer2, 6);
            String strD = LocalizedStringsKt.string("g.build_rival_army");
            String strD2 = LocalizedStringsKt.string("g.design_the_exact_army");
            String strD3 = LocalizedStringsKt.string("g.m_cta_builder");
            float fFloatValue2 = ((Number) glowState.getValue()).floatValue();
            boolean z3 = $composer2.changedInstance(context);
            Object next2 = $composer2.rememberedValue();
            if (!z3) {
                Composer.Companion.getClass();
            }
            if (z3 || next2 == empty) {
                next2 = new NavigationAction(context, 2);
                $composer2.updateRememberedValue(next2);
            }
            // TEXT_PRIMARY stands in as the accent, so this tile's title, call-to-action and
            // border share the header text color.
            StepCard("\ud83d\udee0", strD, strD2, TEXT_PRIMARY, strD3, fFloatValue2, (ClickAction) next2, $composer2, 3078);
            String strD4 = LocalizedStringsKt.string("g.quick_snapshot");
            String strD5 = LocalizedStringsKt.string("g.one_tap_snapshot_your");
            String strD6 = LocalizedStringsKt.string("g.m_cta_export");
            float fFloatValue3 = ((Number) glowState.getValue()).floatValue();
            boolean z4 = $composer2.changedInstance(context);
            Object next3 = $composer2.rememberedValue();
            if (!z4) {
                Composer.Companion.getClass();
            }
            if (z4 || next3 == empty) {
                next3 = new NavigationAction(context, 3);
                $composer2.updateRememberedValue(next3);
            }
            // Shares ACCENT_MUSTER with the muster tile above.
            StepCard("\ud83d\udce4", strD4, strD5, ACCENT_MUSTER, strD6, fFloatValue3, (ClickAction) next3, $composer2, 3078);
            StepHeader("STEP 3 \u2014 HOW IT LOOKS", $composer2, 6);
            float fFloatValue4 = ((Number) glowState.getValue()).floatValue();
            boolean z5 = $composer2.changedInstance(context);
            Object next4 = $composer2.rememberedValue();
            if (!z5) {
                Composer.Companion.getClass();
            }
            if (z5 || next4 == empty) {
                next4 = new NavigationAction(context, 4);
                $composer2.updateRememberedValue(next4);
            }
            StepCard("\ud83d\udcf8", "CARTRIDGE SALOON",
                    "Stage your fleet, pose it, grade the shot. The photo becomes your card's face \u2014 your camo, full size.",
                    ACCENT_SHOOT, "SHOOT", fFloatValue4, (ClickAction) next4, $composer2, 28086);
            StepHeader("STEP 4 \u2014 FIGHT IT", $composer2, 6);
            String strD7 = LocalizedStringsKt.string("g.championship");
            String strD8 = LocalizedStringsKt.string("g.a_best_of_3");
            String strD9 = LocalizedStringsKt.string("g.m_cta_champ");
            float fFloatValue5 = ((Number) glowState.getValue()).floatValue();
            boolean z6 = $composer2.changedInstance(context);
            Object next5 = $composer2.rememberedValue();
            if (!z6) {
                Composer.Companion.getClass();
            }
            if (z6 || next5 == empty) {
                next5 = new NavigationAction(context, 5);
                $composer2.updateRememberedValue(next5);
            }
            // The championship tile uses the same accent as the saloon tile.
            StepCard("\ud83c\udfc6", strD7, strD8, ACCENT_SHOOT, strD9, fFloatValue5, (ClickAction) next5, $composer2, 3078);
            String strD10 = LocalizedStringsKt.string("g.survival");
            String strD11 = LocalizedStringsKt.string("g.face_the_loaded_fleet");
            String strD12 = LocalizedStringsKt.string("g.m_cta_load");
            float fFloatValue6 = ((Number) glowState.getValue()).floatValue();
            boolean z7 = $composer2.changedInstance(context);
            Object next6 = $composer2.rememberedValue();
            if (!z7) {
                Composer.Companion.getClass();
            }
            if (z7 || next6 == empty) {
                next6 = new NavigationAction(context, 6);
                $composer2.updateRememberedValue(next6);
            }
            // The only tile drawn with ACCENT_FIGHT.
            StepCard("\u2620", strD10, strD11, ACCENT_FIGHT, strD12, fFloatValue6, (ClickAction) next6, $composer2, 3078);
            StepHeader("STEP 5 \u2014 LEARN FROM IT", $composer2, 6);
            MatchDecodeActivity.Companion.getClass();
            context.getClass();
            // the decode card's text depends on whether a match has been decoded yet
            String strD13 = new File(context.getFilesDir(), "last_match_decode.json").exists()
                    ? "Your authored plan next to what actually happened \u2014 who never entered, who died cold, which squad arrived in pieces."
                    : "After a match, your plan and the fight land here side by side. Fight a cartridge to fill it.";
            float fFloatValue7 = ((Number) glowState.getValue()).floatValue();
            boolean z8 = $composer2.changedInstance(context);
            Object next7 = $composer2.rememberedValue();
            if (!z8) {
                Composer.Companion.getClass();
            }
            if (z8 || next7 == empty) {
                next7 = new NavigationAction(context, 7);
                $composer2.updateRememberedValue(next7);
            }
            // Title and call-to-action are literals; only the body depends on the file check
            // above.
            StepCard("\ud83e\uddfe", "MATCH DECODE", strD13, ACCENT_DECODE, "DECODE", fFloatValue7, (ClickAction) next7,
                    $composer2, 27702);
            // This header has no step number and groups the load and library tiles.
            StepHeader("CARDS YOU HAVE", $composer2, 6);
            String strD14 = LocalizedStringsKt.string("g.load_a_card");
            String strD15 = LocalizedStringsKt.string("g.load_a_friend_s");
            String strD16 = LocalizedStringsKt.string("g.m_cta_import");
            float fFloatValue8 = ((Number) glowState.getValue()).floatValue();
            boolean z9 = $composer2.changedInstance(context);
            Object next8 = $composer2.rememberedValue();
            if (!z9) {
                Composer.Companion.getClass();
            }
            if (z9 || next8 == empty) {
                next8 = new NavigationAction(context, 8);
                $composer2.updateRememberedValue(next8);
            }
            StepCard("\ud83d\udce5", strD14, strD15, ACCENT_SHOOT, strD16, fFloatValue8, (ClickAction) next8, $composer2, 3078);
            String strD17 = LocalizedStringsKt.string("g.cartridge_library");
            String strD18 = LocalizedStringsKt.string("g.browse_your_saved_and");
            String strD19 = LocalizedStringsKt.string("g.m_cta_archive");
            float fFloatValue9 = ((Number) glowState.getValue()).floatValue();
            boolean z10 = $composer2.changedInstance(context);
            Object next9 = $composer2.rememberedValue();
            if (!z10) {
                Composer.Companion.getClass();
            }
            if (z10 || next9 == empty) {
                // The library tile passes 0, outside the 1 to 8 sequence used by the tiles above
                // it.
                next9 = new NavigationAction(context, 0);
                $composer2.updateRememberedValue(next9);
            }
            StepCard("\ud83d\udcbe", strD17, strD18, ACCENT_DECODE, strD19, fFloatValue9, (ClickAction) next9, $composer2, 3078);
            // Closing tip at 10 sp with a 14 sp line height in TEXT_ACCENT.
            TextKt.text(FormatUtil.spacedString(companion, 20.0F, $composer2, "g.tip_build_a_card"), null, TEXT_ACCENT,
                    ResultKt.sp(10), null, monospace, 0L, null, null, ResultKt.sp(14), 0, false, 0, 0, null, $composer2, 3456,
                    6, 129970);
            MathUtils.spacer($composer2, androidx.compose.foundation.layout.c.h(companion, 16.0F));
            // Closes the outer column opened at the top of the body.
            $composer2.endNode();
        } else {
            // On a skipped pass the previous output stands, and the glow State is not read.
            $composer2.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the group needs restarting. Otherwise
        // StepDispatcher, built from onNewGame and the original $changed, is stored as the block
        // that recomposes this function alone.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new StepDispatcher(onNewGame, $changed, 0));
        }
    }

    /**
     * Composes one tile as a row node holding an icon box, a spacer and a weighted column of
     * title, body and call-to-action text, all colored from accent. glowFactor drives the border
     * alpha, and onClick is wrapped in a remembered ActionWrapper for the row's modifier.
     */
    public static final void StepCard(final String icon, final String title, final String body, final long accent, final String cta, final float glowFactor, final ClickAction onClick, Composer $composer, int $changed) {
        int $dirty;
        Composer $composer2 = (Composer) $composer;
        $composer2.startRestartGroup(526330042);
        // Each parameter has its own bit field in $dirty. A nonzero field for title in $changed is
        // kept as given; otherwise changed(title) sets 32 when title is new or 16 when it is the
        // same.
        if (($changed & 48) == 0) {
            $dirty = ($composer2.changed(title) ? 32 : 16) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(body) ? 256 : 128;
        }
        // icon and accent have no changed() check here, so their bits come only from $changed.
        if (($changed & 24576) == 0) {
            $dirty |= $composer2.changed(cta) ? 16384 : 8192;
        }
        // glowFactor adds 131072 or 65536 and onClick adds 1048576 or 524288. While the glow
        // animates, glowFactor usually differs on each call, so the tile body reruns.
        $dirty = $dirty | ($composer2.changed(glowFactor) ? 131072 : 65536)
                | ($composer2.changedInstance(onClick) ? 1048576 : 524288);
        // The body is skipped only when the masked $dirty shows every tracked argument unchanged
        // and the composer is skipping.
        if ((($dirty & 599187) != 599186 || !$composer2.getSkipping())) {
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifierP = Arrangement2.clip(androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 8.0F, 7,
                    androidx.compose.foundation.layout.c.f(companion, 1.0F)), CornerShapes.rounded(8.0F));
            Shape clickCallback = ComposedModifierKt.defaultShape;
            // Border alpha is glowFactor * 0.3 + 0.3; for the 0.35 to 1.0 glow this runs from
            // 0.405 to 0.6.
            Modifier modifierJ = CloseUtilsKt.border(androidx.compose.foundation.a.b(modifierP, PANEL_FILL, clickCallback),
                    1.0F, Color3.withAlpha(accent, glowFactor * 0.3F + 0.3F), CornerShapes.rounded(8.0F));
            // True only when onClick carried the new-instance bit 1048576. That forces a fresh
            // ActionWrapper; otherwise the remembered one is reused.
            boolean z = ($dirty & 3670016) == 1048576;
            Object next = $composer2.rememberedValue();
            if (!z) {
                Composer.Companion.getClass();
            }
            if (z || next == ComposerEmpty.empty) {
                next = new ActionWrapper(2, onClick);
                $composer2.updateRememberedValue(next);
            }
            Modifier modifierL = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifierJ, false,
                    null, (ClickAction) next, 7), 12.0F);
            Alignment.Companion.getClass();
            Alignment.Vertical rowAlign = Alignments.rowAlign;
            MeasurePolicy measurePolicyB = BoxLayoutFactory.rowPolicy(Arrangement2.rowStart, rowAlign,
                    $composer2, 48);
            int $dirty3 = CompositeHash.currentHash($composer2);
            CompositionLocalMap map = $composer2.getCurrentCompositionLocalMap();
            Modifier modifierE = ComposedModifierKt.materialize($composer2, modifierL);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.constructor;
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.setMeasurePolicy;
            ComposerUpdater.set($composer2, setMeasurePolicy, measurePolicyB);
            Function2 setLocalMap = ComposeNodeSlots.setLocalMap;
            ComposerUpdater.set($composer2, setLocalMap, map);
            Function2 setCompositeKeyHash = ComposeNodeSlots.setCompositeKeyHash;
            if ($composer2.getInserting() || !ObjectEquality.areEqual($composer2.rememberedValue(), $dirty3)) {
                Narratives.applyHash($dirty3, $composer2, $dirty3, setCompositeKeyHash);
            }
            Function2 setModifier = ComposeNodeSlots.setModifier;
            ComposerUpdater.set($composer2, setModifier, modifierE);
            // The icon box fill and outline both derive from accent, at alpha 0.12 and 0.4.
            Modifier iconModifier = CloseUtilsKt.border(androidx.compose.foundation.a.b(Arrangement2.clip(
                    androidx.compose.foundation.layout.c.n(companion, 42.0F), CornerShapes.rounded(6.0F)),
                    Color3.withAlpha(accent, 0.12F), clickCallback), 1.0F, Color3.withAlpha(accent, 0.4F),
                    CornerShapes.rounded(6.0F));
            MeasurePolicy measurePolicyC = BoxLayout2.boxPolicy(Alignments.iconAlign, false);
            int $dirty4 = CompositeHash.currentHash($composer2);
            CompositionLocalMap map2 = $composer2.getCurrentCompositionLocalMap();
            Modifier modifierE2 = ComposedModifierKt.materialize($composer2, iconModifier);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ComposerUpdater.set($composer2, setMeasurePolicy, measurePolicyC);
            ComposerUpdater.set($composer2, setLocalMap, map2);
            if ($composer2.getInserting() || !ObjectEquality.areEqual($composer2.rememberedValue(), $dirty4)) {
                Narratives.applyHash($dirty4, $composer2, $dirty4, setCompositeKeyHash);
            }
            ComposerUpdater.set($composer2, setModifier, modifierE2);
            // Icon text at 20 sp, with color passed as 0L.
            TextKt.text(icon, null, 0L, ResultKt.sp(20), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer2,
                    3078, 0, 131062);
            // Closes the icon box before the spacer, so the spacer and the text column become its
            // siblings in the row.
            $composer2.endNode();
            MathUtils.spacer($composer2, androidx.compose.foundation.layout.c.r(companion, 12.0F));
            // A weight of 1 lets the text column take the row width left after the icon box and
            // spacer.
            Modifier modifierP2 = WeightModifier.weight(companion, 1.0F);
            MeasurePolicy measurePolicyA = BoxLayout.columnPolicy(Arrangement2.columnTop, Alignments.columnAlign,
                    $composer2, 0);
            int $dirty5 = CompositeHash.currentHash($composer2);
            CompositionLocalMap map3 = $composer2.getCurrentCompositionLocalMap();
            Modifier modifierE3 = ComposedModifierKt.materialize($composer2, modifierP2);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ComposerUpdater.set($composer2, setMeasurePolicy, measurePolicyA);
            ComposerUpdater.set($composer2, setLocalMap, map3);
            if ($composer2.getInserting() || !ObjectEquality.areEqual($composer2.rememberedValue(), $dirty5)) {
                Narratives.applyHash($dirty5, $composer2, $dirty5, setCompositeKeyHash);
            }
            ComposerUpdater.set($composer2, setModifier, modifierE3);
            long j = ResultKt.sp(13);
            FontFamilies.Companion.getClass();
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.bold;
            long j1 = ResultKt.sp(1);
            FontFamily monospace = FontFamilies.monospace;
            // Title's change bits move into the first argument slot: 32 >> 3 is 4 (changed) and 16
            // >> 3 is 2 (same).
            TextKt.text(title, null, accent, j, fontWeight2, monospace, j1, null, null, 0L, 0, false, 0, 0, null,
                    $composer2, (($dirty >> 3) & 14) | 12782976, 0, 130834);
            MathUtils.spacer($composer2, androidx.compose.foundation.layout.c.h(companion, 3.0F));
            long j2 = ResultKt.sp(10);
            long j3 = ResultKt.sp(14);
            // Body's bits shift by 6 into the same slot: 256 >> 6 is 4 and 128 >> 6 is 2.
            TextKt.text(body, null, TEXT_SECONDARY, j2, null, monospace, 0L, null, null, j3, 0, false, 0, 0, null,
                    $composer2, (($dirty >> 6) & 14) | 3456, 6, 129970);
            MathUtils.spacer($composer2, androidx.compose.foundation.layout.c.h(companion, 6.0F));
            // cta is concatenated before the call, so its bits from $dirty are not forwarded.
            TextKt.text(cta.concat(" \u25b8"), null, accent, ResultKt.sp(10), fontWeight2, monospace, 0L, null, null, 0L,
                    0, false, 0, 0, null, $composer2, 200064, 0, 130962);
            // Closes the text column, then the tile row.
            $composer2.endNode();
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block captures every argument plus the original $changed, so the tile
            // can be recomposed alone with the same inputs.
            endRestartGroup.updateScope(new PatternInvoker(icon, title, body, accent, cta, glowFactor, onClick, $changed));
        }
    }

    /**
     * Composes a step label between two spacers, in TEXT_ACCENT bold monospace at 10 sp with 2 sp
     * letter spacing.
     */
    public static final void StepHeader(final String title, Composer $composer, final int $changed) {
        Composer $composer2 = (Composer) $composer;
        $composer2.startRestartGroup(-1681022331);
        // title is never passed to changed(), so skipping depends on $changed alone. Every caller
        // in HomeScreen passes 6, whose low bits are 2, so the header is skipped whenever the
        // composer is skipping.
        if (!(($changed & 3) != 2 || !$composer2.getSkipping())) {
            $composer2.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            MathUtils.spacer($composer2, androidx.compose.foundation.layout.c.h(companion, 16.0F));
            long j = ResultKt.sp(10);
            FontFamilies.Companion.getClass();
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.bold;
            long j1 = ResultKt.sp(2);
            TextKt.text(title, null, TEXT_ACCENT, j, fontWeight2, FontFamilies.monospace, j1, null, null, 0L, 0, false, 0,
                    0, null, $composer2, 12782982, 0, 130834);
            MathUtils.spacer($composer2, androidx.compose.foundation.layout.c.h(companion, 6.0F));
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Stores EditorContent, built from title and $changed, as this header's restart block.
            endRestartGroup.updateScope((Function2) new EditorContent(title, $changed));
        }
    }
}
