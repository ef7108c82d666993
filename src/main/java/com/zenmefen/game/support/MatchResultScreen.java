/*
 * Compose UI for the match decode card. matchResultContent builds a full-width column with a
 * header, then either a centered placeholder when there is no report, or a verdict title, a row of
 * five statRow tiles derived from report.units, and a unit list whose content lambda is remembered
 * per report. unitLine draws one unit's card comparing its plan with what really happened, using
 * formatSeconds for planned times. Each composable follows one shape: open a restart group,
 * compute change bits, skip or emit nodes, then register itself for recomposition with the same
 * arguments.
 */
package com.zenmefen.game.support;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class MatchResultScreen {
    /**
     * Palette shared by all composables here; for example winColor marks victory titles and KILLS,
     * defeatColor marks defeats and non-zero forfeits.
     */
    public static final   long cardBackground =   ColorFactory.fromArgb(4278850318L);
    public static final   long defeatColor =   ColorFactory.fromArgb(4294924910L);
    public static final   long lostColor =   ColorFactory.fromArgb(4294946848L);
    public static final   long mutedColor =   ColorFactory.fromArgb(4285431928L);
    public static final   long neutralColor =   ColorFactory.fromArgb(4278247664L);
    public static final   long surfaceColor =   ColorFactory.fromArgb(4279115028L);
    public static final   long windowColor =   ColorFactory.fromArgb(4289756415L);
    public static final   long winColor =   ColorFactory.fromArgb(4278255496L);
    public static final androidx.compose.ui.text.font.FontFamily bodyStyle;

    static {
        // Reads the shared text font family once into bodyStyle, which every text in this class
        // uses.
        FontFamilies.Companion.getClass();
        bodyStyle = FontFamilies.textFamily;
    }

    /** The match decode screen (ScreenLambda kind 8) draws the report under this name. */
    public static final void reportScreen(BattleReport report, Composer composer, int changed) {
        // Delegates with the same change bits, so both entry points render identically.
        matchResultContent(report, composer, changed);
    }

    public static final void matchResultContent(BattleReport report, Composer composer, int recomposeScope) {
        Composer composer2 = (Composer) composer;
        // Fixed group key; the group is closed by endRestartGroup on every path, including the
        // skipped one.
        composer2.startRestartGroup(1331462118);
        // Bit value 4 marks report as a changed instance and 2 as unchanged; the caller's bits are
        // ORed in.
        int recomposeScope2 = recomposeScope | (composer2.changedInstance(report) ? 4 : 2);
        // The body runs unless report is known unchanged (low bits equal 2) and the composer
        // allows skipping; otherwise skipToGroupEnd keeps the previous output.
        if (((recomposeScope2 & 3) != 2 || !composer2.getSkipping())) {
            Modifier.Companion companion = Modifier.Companion;
            Modifier l = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.d(companion, 1.0f), cardBackground, ComposedModifierKt.rectShape), 14.0f);
            LongCombiner.Companion.getClass();
            MeasurePolicy measurePolicy = BoxLayout.columnPolicy(Arrangement2.arrangeTop, Alignment.alignStart, composer2, 0);
            // Node emission pattern used throughout: capture key hash and current locals,
            // materialize the modifier, create the node when inserting or reuse the existing one,
            // then set measure policy, locals, key hash and modifier on it.
            int keyHash = CompositionKeys.keyHash(composer2);
            CompositionLocalMap pEl = composer2.getCurrentCompositionLocalMap();

            Modifier currentCompositeKeyHash = ComposedModifierKt.materialize(composer2, l);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.constructor;
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }

            ComposerUpdater.set(composer2, ComposeNodeSlots.setMeasurePolicy, measurePolicy);
            ComposerUpdater.set(composer2, ComposeNodeSlots.setLocals, pEl);
            Function2 invoke = ComposeNodeSlots.setKeyHash;
            // The key hash is written only on first insert or when the remembered value differs,
            // so unchanged recompositions skip that update.
            if (composer2.getInserting() || !ObjectEquality.areEqual(composer2.rememberedValue(), keyHash)) {
                Easing.applyKeyHash(keyHash, composer2, keyHash, invoke);
            }

            ComposerUpdater.set(composer2, ComposeNodeSlots.setModifier, currentCompositeKeyHash);
            composer2.startReplaceGroup(-1167432733);
            // Header: a bold title in winColor, then a muted subtitle and a spacer of 12 before
            // the body.
            TextKt.text("MATCH DECODE", null, MatchResultScreen.winColor, ResultKt.sp(17), FontWeight2.bold, MatchResultScreen.bodyStyle, ResultKt.sp(3), null, null, 0L, 0, false, 0, 0, null, composer2, 14355846, 0, 130834);

            TextKt.text("what your plan actually did", null, MatchResultScreen.mutedColor, ResultKt.sp(10), null, MatchResultScreen.bodyStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 1576326, 0, 130994);
            MathUtil.spacer(composer2, androidx.compose.foundation.layout.c.h(companion, 12.0f));
            // With no report only the placeholder text is drawn; no stats are computed.
            if (report == null) {
                composer2.startReplaceGroup(-1167216013);
                Modifier fillWidth = androidx.compose.foundation.layout.c.d(companion, 1.0f);
                MeasurePolicy boxMeasurePolicy = BoxLayout2.boxPolicy(Alignment.alignCenter, false);

                int keyHash3 = CompositionKeys.keyHash(composer2);
                CompositionLocalMap pEl3 = composer2.getCurrentCompositionLocalMap();

                Modifier currentCompositeKeyHash3 = ComposedModifierKt.materialize(composer2, fillWidth);
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(constructor);
                } else {
                    composer2.useNode();
                }

                ComposerUpdater.set(composer2, ComposeNodeSlots.setMeasurePolicy, boxMeasurePolicy);
                ComposerUpdater.set(composer2, ComposeNodeSlots.setLocals, pEl3);
                if (composer2.getInserting() || !ObjectEquality.areEqual(composer2.rememberedValue(), keyHash3)) {
                    Easing.applyKeyHash(keyHash3, composer2, keyHash3, invoke);
                }

                ComposerUpdater.set(composer2, ComposeNodeSlots.setModifier, currentCompositeKeyHash3);
                TextKt.text("NO DECODED MATCH YET\n\nSeal a cartridge and fight it \u2014\nthe decode lands here when the match ends.", null, MatchResultScreen.mutedColor, ResultKt.sp(11), null, MatchResultScreen.bodyStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 1576326, 0, 130994);
                StringBuilderAppender.endNodes(composer2, true, false, false);
            } else {
                boolean won = report.isVictory;
                List units = report.units;
                composer2.startReplaceGroup(-1172320442);
                composer2.endReplaceGroup();
                // Title and its color depend only on isVictory.
                String victoryText = won ? "VICTORY" : "DEFEAT";
                String title = victoryText;
                String base = report.victor;
                // report.victor is appended only when non-null. Example: "VICTORY · " followed by
                // the title, or just "DEFEAT".
                if (base != null) {
                    title = victoryText + " · " + base;
                }

                // The verdict title is green-toned winColor for a victory and defeatColor
                // otherwise.
                long color = won ? MatchResultScreen.winColor : MatchResultScreen.defeatColor;
                TextKt.text(title, null, color, ResultKt.sp(13), FontWeight2.bold, MatchResultScreen.bodyStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 1772544, 0, 130962);
                Modifier modifier = HashCombiner.spaceThenFill(companion, 8f, composer2, companion, 1f);
                // Stat tiles sit in a row spaced by 6; each tile is weighted 1, so the five share
                // the width equally.
                MeasurePolicy boxMeasurePolicyWithConstraints = BoxLayoutFactory.rowPolicy(new Dp3(6.0f), Alignment.alignTop, composer2, 6);

                int keyHash2 = CompositionKeys.keyHash(composer2);
                CompositionLocalMap imMap = composer2.getCurrentCompositionLocalMap();

                Modifier currentCompositeKeyHash2 = ComposedModifierKt.materialize(composer2, modifier);
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(constructor);
                } else {
                    composer2.useNode();
                }

                ComposerUpdater.set(composer2, ComposeNodeSlots.setMeasurePolicy, boxMeasurePolicyWithConstraints);
                ComposerUpdater.set(composer2, ComposeNodeSlots.setLocals, imMap);
                if (composer2.getInserting() || !ObjectEquality.areEqual(composer2.rememberedValue(), keyHash2)) {
                    Easing.applyKeyHash(keyHash2, composer2, keyHash2, invoke);
                }

                ComposerUpdater.set(composer2, ComposeNodeSlots.setModifier, currentCompositeKeyHash2);
                int index = 0;
                // Counts units with fielded set; an empty list leaves 0, shown as 0/0. Example:
                // fielded flags true, false, true give 2, shown as 2/3. The counter turns negative
                // only past the int range, which throwCountOverflow reports.
                if (!units.isEmpty()) {
                    int deployed = 0;
                    for (Object unit : units) {
                        if (((UnitLine) unit).fielded && ++deployed < 0) {
                            ListFactory.throwCountOverflow();
                            throw null;
                        }
                    }

                    index = deployed;
                }

                statRow("FIELDED", index + "/" + units.size(), MatchResultScreen.neutralColor, WeightModifier.weight(Modifier.Companion, 1f), composer2, 390);
                Modifier modifierForfeitRow = WeightModifier.weight(Modifier.Companion, 1f);
                // countForfeits is called twice: once for the text and once to pick mutedColor for
                // zero or less and defeatColor for one or more.
                statRow("FORFEIT", String.valueOf(report.countForfeits()), report.countForfeits() <= 0 ? MatchResultScreen.mutedColor : MatchResultScreen.defeatColor, modifierForfeitRow, composer2, 6);
                // LOST counts every unit with a death time, whatever its verdict or fielded flag.
                int lost = 0;
                if (!units.isEmpty()) {
                    for (Object unit : units) {
                        if (((UnitLine) unit).diedAtSec != null && ++lost < 0) {
                            ListFactory.throwCountOverflow();
                            throw null;
                        }
                    }
                }

                statRow("LOST", String.valueOf(lost), MatchResultScreen.lostColor, WeightModifier.weight(Modifier.Companion, 1f), composer2, 390);
                // KILLS sums kills over all units, fielded or not, with plain int addition.
                Iterator sum = units.iterator();
                int n = 0;
                while (sum.hasNext()) {
                    n += ((UnitLine) sum.next()).kills;
                }

                statRow("KILLS", String.valueOf(n), MatchResultScreen.winColor, WeightModifier.weight(Modifier.Companion, 1f), composer2, 390);
                // The window value is formatted by withSuffix with "s".
                statRow("WINDOW", StringBuilderAppender.withSuffix(report.windowSec, "s"), MatchResultScreen.windowColor, WeightModifier.weight(Modifier.Companion, 1f), composer2, 390);
                FormatUtils.endAndSpace(composer2, true, Modifier.Companion, 12f, composer2);
                Modifier columnModifier = ColumnModifiers.columnWeight(Modifier.Companion, 1f);
                Dp3 plusSpacing = new Dp3(6.0f);
                // The list content lambda is rebuilt only when report is a different instance or
                // nothing is remembered yet, so recompositions with the same report reuse it.
                boolean changed1 = composer2.changedInstance(report);
                Object pEl1 = composer2.rememberedValue();
                if (changed1 || pEl1 == ComposerDefaults.empty) {
                    pEl1 = new SwitchingLambda(report, 11);
                    composer2.updateRememberedValue(pEl1);
                }

                // The unit list takes the rest of the column through weight 1 and spaces its items
                // by 6.
                GeneralUtils.ContentLayout(24576, 238, null, plusSpacing, composer2, null, (UnaryFunction) pEl1, null, columnModifier, null, false);
                composer2.endReplaceGroup();
            }

            // Closes the outer column node opened before the header.
            composer2.endNode();
        } else {
            composer2.skipToGroupEnd();
        }

        // A scope is returned only when something read inside can invalidate this group; it gets a
        // ScreenLambda with kind 9, the original bits and the same report, so the function can
        // rerun alone.
        ScopeUpdateScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ScreenLambda(recomposeScope, 9, report));
        }
    }

    /**
     * Renders one stat tile: a small muted label above a bold value in the given color, on a
     * rounded surfaceColor box. Callers here pass bits 390 or 6, which pre-mark label and, for
     * 390, color.
     */
    public static final void statRow(String label, String value, long color, Modifier modifier, Composer composer, int recomposeScope) {
        Composer composer2 = (Composer) composer;
        composer2.startRestartGroup(13628376);
        // value adds 32 when changed or 16 when not, and modifier adds 2048 or 1024; color is only
        // checked when the caller's bits leave its 0x180 slot empty, otherwise the caller's color
        // bits stand.
        int flags = (composer2.changed(value) ? 32 : 16) | recomposeScope;
        int i = ((recomposeScope & 0x180) == 0 ? flags | (composer2.changed(color) ? 256 : 128) : flags) | (composer2.changed(modifier) ? 2048 : 1024);
        // Skips only when the value, color and modifier slots all read unchanged, the label slot
        // reads 2 and the composer allows skipping.
        if (((i & 0x493) != 1170 || !composer2.getSkipping())) {
            // Clips to a corner radius of 5 before painting surfaceColor, so the background
            // follows the rounded shape.
            Modifier boxModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.b(Arrangement2.clip(modifier, CornerShapes.rounded(5.0f)), MatchResultScreen.surfaceColor, ComposedModifierKt.rectShape), 6.0f, 7.0f);
            LongCombiner.Companion.getClass();
            MeasurePolicy measurePolicy = BoxLayout.columnPolicy(Arrangement2.arrangeTop, Alignment.alignStart, composer2, 0);

            int keyHash = CompositionKeys.keyHash(composer2);
            CompositionLocalMap pEl1 = composer2.getCurrentCompositionLocalMap();

            Modifier currentCompositeKeyHash = ComposedModifierKt.materialize(composer2, boxModifier);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.constructor;
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }

            ComposerUpdater.set(composer2, ComposeNodeSlots.setMeasurePolicy, measurePolicy);
            ComposerUpdater.set(composer2, ComposeNodeSlots.setLocals, pEl1);

            Function2 invoke = ComposeNodeSlots.setKeyHash;
            if (composer2.getInserting() || !ObjectEquality.areEqual(composer2.rememberedValue(), keyHash)) {
                Easing.applyKeyHash(keyHash, composer2, keyHash, invoke);
            }

            ComposerUpdater.set(composer2, ComposeNodeSlots.setModifier, currentCompositeKeyHash);
            TextKt.text(label, null, MatchResultScreen.mutedColor, ResultKt.spDecimal(7.5), null, MatchResultScreen.bodyStyle, ResultKt.sp(1), null, null, 0L, 0, false, 0, 0, null, composer2, 14159238, 0, 130866);

            // The flags shift value's change bits down into the text's first-parameter slot and
            // pass color's bits through, so the text can skip on its own.
            TextKt.text(value, null, color, ResultKt.sp(14), FontWeight2.bold, MatchResultScreen.bodyStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0xe & i >> 3 | 0x1b0c00 | i & 0x380, 0, 130962);
            composer2.endNode();
        } else {
            composer2.skipToGroupEnd();
        }

        ScopeUpdateScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            // Re-registers with every argument captured, so the tile can recompose without its
            // parent.
            scopeUpdate.updateScope(new ButtonClickHandler(label, value, color, modifier, recomposeScope));
        }
    }

    /**
     * Renders one unit's card: a header row with the name and verdict label, a PLAN line built
     * from the planned values, and a REAL line built from what happened in the match.
     */
    public static final void unitLine(UnitLine unit, Composer composer, int recomposeScope) {
        Composer composer2 = (Composer) composer;
        composer2.startRestartGroup(1297659306);
        // Same change-bit scheme as matchResultContent, keyed on unit with changed rather than
        // changedInstance.
        int flags = recomposeScope | (composer2.changed(unit) ? 4 : 2);
        if (((flags & 3) != 2 || !composer2.getSkipping())) {
            PlanOutcome outcome = unit.verdict;
            double damage = unit.damageDealt;
            int kills = unit.kills;
            boolean entered = unit.fielded;
            double planTime = unit.plannedSec;
            Number diedAt = unit.diedAtSec;
            // Accent color of the card follows the outcome of the unit.
            long accent;
            // Order matters: FORFEIT is tested before isPlanFailure, and CARRIED before the death
            // test, so a CARRIED unit that died still gets winColor.
            if (outcome == PlanOutcome.FORFEIT) {
                accent = MatchResultScreen.defeatColor;
            } else if (outcome.isPlanFailure()) {
                accent = MatchResultScreen.lostColor;
            } else if (outcome == PlanOutcome.CARRIED) {
                accent = MatchResultScreen.winColor;
            } else if (diedAt == null) {
                accent = MatchResultScreen.neutralColor;
            } else {
                accent = MatchResultScreen.mutedColor;
            }

            Modifier.Companion companion = Modifier.Companion;
            // The border uses the accent at alpha 0.45 for plan failures and 0.15 otherwise, so
            // failed plans stand out more.
            Modifier cardModifier = androidx.compose.foundation.layout.a.m(BorderModifiers.border(androidx.compose.foundation.a.b(Arrangement2.clip(androidx.compose.foundation.layout.c.f(companion, 1.0f), CornerShapes.rounded(5.0f)), MatchResultScreen.surfaceColor, ComposedModifierKt.rectShape), 1.0f, ColorOps.withAlpha(accent, outcome.isPlanFailure() ? 0.45f : 0.15f), CornerShapes.rounded(5.0f)), 10.0f, 7.0f);
            LongCombiner.Companion.getClass();
            MeasurePolicy measurePolicy = BoxLayout.columnPolicy(Arrangement2.arrangeTop, Alignment.alignStart, composer2, 0);
            int keyHash = CompositionKeys.keyHash(composer2);
            CompositionLocalMap locals = composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materialize(composer2, cardModifier);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.constructor;
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }

            ComposerUpdater.set(composer2, ComposeNodeSlots.setMeasurePolicy, measurePolicy);
            ComposerUpdater.set(composer2, ComposeNodeSlots.setLocals, locals);
            Function2 invoke = ComposeNodeSlots.setKeyHash;
            if (composer2.getInserting() || !ObjectEquality.areEqual(composer2.rememberedValue(), keyHash)) {
                Easing.applyKeyHash(keyHash, composer2, keyHash, invoke);
            }

            ComposerUpdater.set(composer2, ComposeNodeSlots.setModifier, materialized);
            // Header row, centered vertically on the cross axis.
            MeasurePolicy rowPolicy = BoxLayoutFactory.rowPolicy(Arrangement2.arrangeStart, Alignment.alignCenterVertically, composer2, 48);
            int keyHash2 = CompositionKeys.keyHash(composer2);
            CompositionLocalMap locals2 = composer2.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materialize(composer2, companion);
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }

            ComposerUpdater.set(composer2, ComposeNodeSlots.setMeasurePolicy, rowPolicy);
            ComposerUpdater.set(composer2, ComposeNodeSlots.setLocals, locals2);
            if (composer2.getInserting() || !ObjectEquality.areEqual(composer2.rememberedValue(), keyHash2)) {
                Easing.applyKeyHash(keyHash2, composer2, keyHash2, invoke);
            }

            ComposerUpdater.set(composer2, ComposeNodeSlots.setModifier, materialized2);
            ColorOps.Companion.getClass();
            long white = ColorOps.white;
            // The name takes weight 1, which pushes the verdict label to the row's end.
            TextKt.text(unit.name, WeightModifier.weight(companion, 1.0f), white, ResultKt.sp(11), null, MatchResultScreen.bodyStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 1576320, 0, 130992);
            TextKt.text(outcome.getLabel(), null, accent, ResultKt.sp(9), FontWeight2.bold, MatchResultScreen.bodyStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 1772544, 0, 130962);
            FormatUtils.endAndSpace(composer2, true, companion, 3.0f, composer2);
            String seconds = formatSeconds(planTime);
            String planAction = unit.stance;
            // When isBlank reports the stance as blank, the card shows NONE instead.
            String action = TextChecks.isBlank(planAction) ? "NONE" : planAction;
            // Sectors are shown one-based: a stored sector 0 reads as sec 1.
            int sector = unit.sector + 1;
            String detail = unit.squad;
            // The builder already holds the PLAN text up to "sec "; appendAndBuild gets the
            // one-based sector and the squad suffix, which is empty when squad is null.
            String planText = Easing.appendAndBuild(sector, detail != null ? " \u00b7 ".concat(detail) : "",
                    new StringBuilder("PLAN  in ").append(seconds).append("s \u00b7 ").append((Object) action)
                    .append(" \u00b7 sec "));
            TextKt.text(planText, null, MatchResultScreen.mutedColor, ResultKt.sp(9), null, MatchResultScreen.bodyStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 1576320, 0, 130994);
            String realText;
            // Three cases: never fielded, fielded and died, fielded and survived.
            if (!entered) {
                realText = "REAL  never entered";
            } else if (diedAt != null) {
                // planTime is truncated before subtracting and negatives clamp to 0. Example: died
                // at 12 with plan 4.5 gives 12 - 4 = 8, so "lived 8s"; died at 3 with plan 5 gives
                // -2, shown as 0.
                int lived = diedAt.intValue() - (int) planTime;
                Integer livedSeconds = lived < 0 ? 0 : lived;
                realText = "REAL  died " + diedAt + "s (lived " + livedSeconds + "s) \u00b7 " + kills + "k \u00b7 " + (int) damage + " dmg";
            } else {
                // Survivors show kills and damage truncated to int.
                realText = FormatUtils.joinTwo(kills, (int) damage, "REAL  survived \u00b7 ", "k \u00b7 ", " dmg");
            }

            // Fielded units use neutralColor and units that never entered use defeatColor, both at
            // alpha 0.8.
            TextKt.text(realText, null, ColorOps.withAlpha(entered ? MatchResultScreen.neutralColor : MatchResultScreen.defeatColor, 0.8f), ResultKt.sp(9), null, MatchResultScreen.bodyStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 1575936, 0, 130994);
            composer2.endNode();
        } else {
            composer2.skipToGroupEnd();
        }

        ScopeUpdateScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            // Kind 10 reruns this card with the same unit and bits.
            scopeUpdate.updateScope(new ScreenLambda(recomposeScope, 10, unit));
        }
    }

    /**
     * Whole values print as integers (5.0 gives "5"); others use one decimal through String.format
     * with the default locale (4.5 gives "4.5"). Whole values are cast to int, so they lose
     * nothing only within the int range.
     */
    public static final String formatSeconds(double value) {
        return value % 1.0 == 0.0 ? String.valueOf(((int) value)) : String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }
}
