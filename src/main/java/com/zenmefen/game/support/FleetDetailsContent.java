/*
 * Emits the fleet details panel as Compose UI: a column holding a header row, a hint, a row of
 * selectable unit cards and a footer of buttons. Each layout node is emitted by hand through the
 * same start, create-or-reuse, set, end sequence, so starts and ends must stay balanced and in
 * this order. Card selection, credits and the other shared values live in MutableState objects
 * supplied by the caller; this code reads them to style cards and gate buttons, and passes them
 * into remembered click actions. Remembered slots are read by position, so the sequence of
 * remember and changed calls must not vary between compositions.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import com.zenmefen.game.model.GhostFleet;
import com.zenmefen.game.model.GhostUnit;

import java.util.Iterator;
import java.util.Locale;

/**
 * Content lambda for one fleet: the three-argument invoke receives the composer and change flags,
 * and every field is captured at construction, so each recomposition reads the current values held
 * in the state cells.
 */
public final class FleetDetailsContent implements RouteHandler {
    /**
     * Source of the active and isSelf flags and of the GhostFleet whose name, units and forged
     * season are shown.
     */
    public final LibraryCartridge fleet;
    /**
     * Given to the close action and to every button action; no code here reads it.
     */
    public final MutableState playerNameState;
    /**
     * Holds the selected card index, read through CartridgeLibraryScreen.unwrapInt; a negative
     * value matches no card and fails both upgrade checks.
     */
    public final MutableState selectedUnitState;
    /**
     * Season the forged season is measured against; it caps seasons-left and sets the renew cost.
     */
    public final int maxSeason;
    public final Context context;
    /**
     * Passed to every button action; not read here.
     */
    public final MutableState onAction;
    /**
     * Credit balance read as a Number and compared against 2000, 5000 and the renew cost.
     */
    public final MutableState creditsState;

    public FleetDetailsContent(LibraryCartridge libraryCartridge, MutableState mutableCell, MutableState mutableCell2, int i, Context context, MutableState mutableCell3, MutableState mutableCell4) {
        this.fleet = libraryCartridge;
        this.playerNameState = mutableCell;
        this.selectedUnitState = mutableCell2;
        this.maxSeason = i;
        this.context = context;
        this.onAction = mutableCell3;
        this.creditsState = mutableCell4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LibraryCartridge fleet = this.fleet;
        boolean isActive = fleet.isActive;
        GhostFleet ghostFleet = fleet.fleet;
        Composer composer = (Composer) obj2;
        int flags = (Integer) obj3;
        Arrangement.Vertical columnArrangement = Arrangement2.columnArrangement;
        // The body is skipped only when the flags carry 0x10 without 0x01 and the composer allows
        // skipping; for example, flags 0x10 with skipping on keep the previous output, while 0x11
        // always re-emits.
        if ((flags & 0x11) != 16 || !composer.getSkipping()) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Alignment.Horizontal listAlign = Alignment2.listAlign;
            // Root column; the measure policy, composite hash, local map and materialized modifier
            // are all gathered before the node starts, because each setter below needs them.
            MeasurePolicy measurePolicyBuilder = BoxLayout.columnMeasurePolicy(columnArrangement, listAlign, composer, 0);
            int signal4 = CompositeHash.currentHash(composer);
            CompositionLocalMap diffScope = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ModifierMaterializer.materialize(composer, modifierCompanion);
            Function0 qVar = ComposeNodeSlots.nodeFactory;
            // Node sequence reused throughout: startReusableNode, then createNode on first
            // insertion or useNode to keep the existing node, then the four setters. Every start
            // is closed by a later endNode; an unmatched start would leave later content nested in
            // the wrong node.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(qVar);
            } else {
                composer.useNode();
            }
            Function2 pMVar = ComposeNodeSlots.setMeasurePolicy;
            ComposerUpdater.set(composer, pMVar, measurePolicyBuilder);
            Function2 pMVar2 = ComposeNodeSlots.setLocalMap;
            ComposerUpdater.set(composer, pMVar2, diffScope);
            Function2 pMVar3 = ComposeNodeSlots.setCompositeHash;
            // The composite hash is re-set only when inserting or when the remembered hash
            // differs, which avoids a redundant update on recomposition.
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), signal4)) {
                Narratives.updateCompositeHash(signal4, composer, signal4, pMVar3);
            }
            Function2 pMVar4 = ComposeNodeSlots.setModifier;
            ComposerUpdater.set(composer, pMVar4, modifier);

            // Header row: fleet title and close action
            Modifier modifier3 = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
            MeasurePolicy boxMeasurePolicyWithConstraints2 = BoxLayoutFactory.rowMeasurePolicy(Arrangement2.rowArrangement, Alignment2.headerAlign, composer, 54);
            int iW = CompositeHash.currentHash(composer);
            CompositionLocalMap immutableHashMapM = composer.getCurrentCompositionLocalMap();
            Modifier modifier4 = ModifierMaterializer.materialize(composer, modifier3);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(qVar);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, pMVar, boxMeasurePolicyWithConstraints2);
            ComposerUpdater.set(composer, pMVar2, immutableHashMapM);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), iW)) {
                Narratives.updateCompositeHash(iW, composer, iW, pMVar3);
            }
            ComposerUpdater.set(composer, pMVar4, modifier4);
            // Title is the player name upper-cased in the root locale plus " DETAILS", so "Vex"
            // gives "VEX DETAILS"; it is green when the fleet is active and red otherwise.
            String string = ghostFleet.getPlayerName().toUpperCase(Locale.ROOT);
            String title = "" + string + " DETAILS";
            long color = isActive ? CartridgeLibraryScreen.colorGreen : CartridgeLibraryScreen.colorRed;
            long spannedToNetwork = TextUnits.sp(12);
            FontWeight c0060F = FontWeight2.headerWeight;
            FontFamily leadingIcon = FontFamilies.primary;
            TextLabels.text(title, null, color, spannedToNetwork, c0060F, leadingIcon, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 130962);
            String strD = LocalizedStringsKt.string("g.close");
            long color2 = CartridgeLibraryScreen.colorGrey;
            long spannedToNetwork2 = TextUnits.sp(10);
            // The close action is remembered once with no keys, so it keeps the first
            // playerNameState it saw for as long as this call site stays in composition.
            Object keyCache9 = composer.rememberedValue();
            MutableState mutableCell3 = this.playerNameState;
            Object emptyMarker5 = ComposerEmpty.EMPTY;
            if (keyCache9 == emptyMarker5) {
                keyCache9 = new CellAction(mutableCell3, 1);
                composer.updateRememberedValue(keyCache9);
            }
            TextLabels.text(strD, androidx.compose.foundation.a.f(modifierCompanion, false, null, (ClickAction) keyCache9, 7), color2, spannedToNetwork2, null, leadingIcon, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 130992);
            // Ends the header row before the hint text; the node count only balances if this call
            // closes exactly one node.
            FileNamesKt.endNodeWithSpacer(composer, true, modifierCompanion, 8.0F, composer);
            TextLabels.text(LocalizedStringsKt.string("g.tap_mecha_to_select"), null, color2, TextUnits.sp(9), null, leadingIcon, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 130994);

            // Row of selectable unit cards
            Modifier unitRowModifier = ConcatUtil.spacerThenFillWidth(modifierCompanion, 4.0F, composer, modifierCompanion, 1.0F);
            Object rowAlign = Alignment2.rowAlign;
            MeasurePolicy unitRowPolicy = FileNamesKt.spacedRowPolicy(4.0F, rowAlign, composer, 6);
            int unitRowHash = CompositeHash.currentHash(composer);
            CompositionLocalMap unitRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier unitRowMaterialized = ModifierMaterializer.materialize(composer, unitRowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(qVar);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, pMVar, unitRowPolicy);
            ComposerUpdater.set(composer, pMVar2, unitRowLocals);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), unitRowHash)) {
                Narratives.updateCompositeHash(unitRowHash, composer, unitRowHash, pMVar3);
            }
            ComposerUpdater.set(composer, pMVar4, unitRowMaterialized);
            // A replace group around the loop lets the number of cards change between compositions
            // without shifting the slots that follow.
            composer.startReplaceGroup(-1897769596);
            Iterator<GhostUnit> it = ghostFleet.getUnits().iterator();
            // shapeCornerRadius holds the current card index and enabled3 the next one.
            int shapeCornerRadius = 0;
            MutableState mutableCell4;
            while (true) {
                boolean hasNext = it.hasNext();
                mutableCell4 = this.selectedUnitState;
                if (!hasNext) {
                    break;
                }
                Object next = it.next();
                int enabled3 = shapeCornerRadius + 1;
                // The index can only go negative through int wrap-around, and in that case the
                // helper is called before that item's card is built.
                if (shapeCornerRadius < 0) {
                    ListFactory.throwIndexOverflow();
                    throw null;
                }
                GhostUnit ghostUnit = (GhostUnit) next;
                int shapeCornerRadius2;
                // A card counts as selected when the state's index equals this card's index; for
                // example, state 2 selects the third card.
                if (CartridgeLibraryScreen.unwrapInt(mutableCell4) == shapeCornerRadius) {
                    shapeCornerRadius2 = 1;
                } else {
                    shapeCornerRadius2 = 0;
                }
                Modifier.Companion cardCompanion = Modifier.Companion;
                // Selected cards use orange at 15% alpha with an orange border; the others use the
                // primary colour with a grey border at 30% alpha. All clip to a rounded shape of 6
                // and take an equal weight of the row.
                Modifier modifier2J = BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(WeightModifier.weight(cardCompanion, 1.0F), CornerShapes.rounded(6.0F)),
                        shapeCornerRadius2 != 0 ? Color3.withAlpha(CartridgeLibraryScreen.colorOrange, 0.15F) : CartridgeLibraryScreen.colorPrimary, ModifierMaterializer.backgroundShape), 1.0F,
                        shapeCornerRadius2 != 0 ? CartridgeLibraryScreen.colorOrange : Color3.withAlpha(CartridgeLibraryScreen.colorGrey, 0.3F), CornerShapes.rounded(6.0F));
                // The select action is keyed on the index, so a card that moves to another
                // position gets a new AlloyClickAction bound to its new index.
                boolean iIntValue5 = composer.changed(shapeCornerRadius);
                Object keyCache10 = composer.rememberedValue();
                if (iIntValue5 || keyCache10 == emptyMarker5) {
                    keyCache10 = new AlloyClickAction(shapeCornerRadius, mutableCell4, 0);
                    composer.updateRememberedValue(keyCache10);
                }
                Modifier modifier2L = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifier2J, false, null, (ClickAction) keyCache10, 7), 6.0F);
                // Each card is a box holding a column, so two nodes open here and both close after
                // the spawn text.
                MeasurePolicy boxLayout = BoxLayout2.boxMeasurePolicy(Alignment2.boxAlign, false);
                int iW2 = CompositeHash.currentHash(composer);
                CompositionLocalMap immutableHashMapM2 = composer.getCurrentCompositionLocalMap();
                Modifier modifier5 = ModifierMaterializer.materialize(composer, modifier2L);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(qVar);
                } else {
                    composer.useNode();
                }
                ComposerUpdater.set(composer, pMVar, boxLayout);
                ComposerUpdater.set(composer, pMVar2, immutableHashMapM2);
                if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), iW2)) {
                    Narratives.updateCompositeHash(iW2, composer, iW2, pMVar3);
                }
                ComposerUpdater.set(composer, pMVar4, modifier5);
                MeasurePolicy handChange2 = BoxLayout.columnMeasurePolicy(columnArrangement, Alignment2.cardAlign, composer, 48);
                int signal5 = CompositeHash.currentHash(composer);
                CompositionLocalMap saveAllState = composer.getCurrentCompositionLocalMap();
                Modifier modifier24 = ModifierMaterializer.materialize(composer, cardCompanion);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(qVar);
                } else {
                    composer.useNode();
                }
                ComposerUpdater.set(composer, pMVar, handChange2);
                ComposerUpdater.set(composer, pMVar2, saveAllState);
                if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), signal5)) {
                    Narratives.updateCompositeHash(signal5, composer, signal5, pMVar3);
                }
                ComposerUpdater.set(composer, pMVar4, modifier24);
                // Shows the unit type passed through CodeUtil.shorten(4, ...) and upper-cased in
                // the root locale.
                String string2 = CodeUtil.shorten(4, ghostUnit.getType()).toUpperCase(Locale.ROOT);
                TextLabels.text(string2, null, CartridgeLibraryScreen.colorYellow, TextUnits.sp(10), FontWeight2.headerWeight, leadingIcon, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 130962);
                TextLabels.text(StringBuilderAppender.prefixed(ghostUnit.getLevel(), ""), null, CartridgeLibraryScreen.colorGold, TextUnits.sp(9), null, leadingIcon, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 130994);
                // The respawn count is kept in the ledger as a "RESPAWNS_<n>" entry
                Iterator<String> it2 = ghostUnit.getLedger().iterator();
                Object ledgerEntry;
                // Takes the first ledger entry that starts with the prefix; later matches are
                // ignored.
                do {
                    if (!it2.hasNext()) {
                        ledgerEntry = null;
                        break;
                    }
                    ledgerEntry = it2.next();
                } while (!StringUtils.startsWith((String) ledgerEntry, "RESPAWNS_", false));
                String str = (String) ledgerEntry;
                Integer iO;
                int respawns;
                // A missing entry, or a suffix that does not parse as a base-10 integer, counts as
                // zero respawns.
                if (str != null && (iO = StringUtils.toIntOrNull(10, CodeUtil.afterPrefix(str, "RESPAWNS_"))) != null) {
                    respawns = iO;
                } else {
                    respawns = 0;
                }
                // Displays respawns plus one: "RESPAWNS_2" shows "Spawns: 3", and no entry shows
                // "Spawns: 1".
                TextLabels.text(StringBuilderAppender.prefixed(respawns + 1, "Spawns: "), null, CartridgeLibraryScreen.colorGreen, TextUnits.sp(8), null, leadingIcon, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 130994);
                composer.endNode();
                composer.endNode();
                shapeCornerRadius = enabled3;
            }
            // Closes the loop's replace group, then the unit row node.
            composer.endReplaceGroup();
            composer.endNode();

            // Footer column with the action buttons
            Modifier.Companion footerCompanion = Modifier.Companion;
            Modifier modifier2L2 = ConcatUtil.spacerThenFillWidth(footerCompanion, 12.0F, composer, footerCompanion, 1.0F);
            MeasurePolicy boxLayout2 = BoxLayout.columnMeasurePolicy(columnArrangement, listAlign, composer, 0);
            int signal6 = CompositeHash.currentHash(composer);
            CompositionLocalMap mutableVector = composer.getCurrentCompositionLocalMap();
            Modifier modifier25 = ModifierMaterializer.materialize(composer, modifier2L2);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(qVar);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, pMVar, boxLayout2);
            ComposerUpdater.set(composer, pMVar2, mutableVector);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), signal6)) {
                Narratives.updateCompositeHash(signal6, composer, signal6, pMVar3);
            }
            ComposerUpdater.set(composer, pMVar4, modifier25);
            // Seasons left is the gap from the forged season to maxSeason, floored at zero: forged
            // 3 with max 5 gives 2, and forged 7 gives 0.
            int forgedSeason = ghostFleet.getForgedSeason();
            int maxSeason = this.maxSeason;
            int seasonsLeft3 = maxSeason - forgedSeason;
            if (seasonsLeft3 < 0) {
                seasonsLeft3 = 0;
            }
            ButtonColors seasonColors = ButtonStyles.colors(CartridgeLibraryScreen.colorRed, 0L, 0L, composer, 14);
            Modifier seasonModifier = androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(footerCompanion, 1.0F), 44.0F);
            Shape seasonShape = CornerShapes.rounded(6.0F);
            Context context = this.context;
            // Bitwise | rather than || makes every changed call run each time, which keeps the
            // composer's slot reads in step; the action is rebuilt when the context, fleet or
            // seasons-left change, and otherwise the earlier instance is reused.
            boolean seasonChanged = composer.changedInstance(context) | composer.changedInstance(fleet) | composer.changed(seasonsLeft3);
            Object seasonAction = composer.rememberedValue();
            MutableState onAction = this.onAction;
            MutableState mutableCell5 = this.creditsState;
            if (seasonChanged || seasonAction == emptyMarker5) {
                seasonAction = new SeasonClickAction(context, fleet, maxSeason, seasonsLeft3, onAction, mutableCell3, mutableCell5);
                composer.updateRememberedValue(seasonAction);
            }
            // The label lambda gets seasons-left and a fixed key, so its identity stays stable
            // across recompositions.
            ColorConversions.button((ClickAction) seasonAction, seasonModifier, false, seasonShape, seasonColors, null, null, null, null, ListFactory.composableLambda(888707754, new SeasonsLeftContent(seasonsLeft3, 0), composer), composer, 805306416, 484);
            Modifier modifier2L3 = ConcatUtil.spacerThenFillWidth(footerCompanion, 8.0F, composer, footerCompanion, 1.0F);
            MeasurePolicy boxLayout3 = FileNamesKt.spacedRowPolicy(8.0F, rowAlign, composer, 6);
            int signal7 = CompositeHash.currentHash(composer);
            CompositionLocalMap mutableVector2 = composer.getCurrentCompositionLocalMap();
            Modifier modifier26 = ModifierMaterializer.materialize(composer, modifier2L3);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(qVar);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, pMVar, boxLayout3);
            ComposerUpdater.set(composer, pMVar2, mutableVector2);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), signal7)) {
                Narratives.updateCompositeHash(signal7, composer, signal7, pMVar3);
            }
            ComposerUpdater.set(composer, pMVar4, modifier26);
            // Upgrade needs an active fleet, a selected card (index 0 or more) and at least 2000
            // credits, so 1999 credits fails; the result is handed to the button call together
            // with the remembered action.
            boolean canUpgrade = isActive && CartridgeLibraryScreen.unwrapInt(mutableCell4) >= 0 && ((Number) mutableCell5.getValue()).intValue() >= 2000;
            long color3 = CartridgeLibraryScreen.colorOrange;
            ButtonColors a_2 = ButtonStyles.colors(color3, 0L, Color3.withAlpha(color3, 0.12F), composer, 10);
            Modifier modifier2A = WeightModifier.weight(footerCompanion, 1.0F);
            Shape upgradeShape = CornerShapes.rounded(6.0F);
            // Both upgrade actions are keyed only on context and fleet; they receive the state
            // cells themselves rather than their current values, so changes to selection or
            // credits do not rebuild them.
            boolean upgradeChanged = composer.changedInstance(context) | composer.changedInstance(fleet);
            Object keyCache11 = composer.rememberedValue();
            if (upgradeChanged || keyCache11 == emptyMarker5) {
                // Variant 0 of UpgradeUnitAction; the gold button below builds variant 1 from the
                // same arguments.
                keyCache11 = new UpgradeUnitAction(context, fleet, maxSeason, mutableCell4, mutableCell5, onAction, mutableCell3, 0);
                composer.updateRememberedValue(keyCache11);
            }
            ColorConversions.button((Function0) keyCache11, modifier2A, canUpgrade, upgradeShape, a_2, null, null, null, null, ListFactory.composableLambda(114546630, new ShopButtonLambda(fleet, mutableCell4, mutableCell5, 0), composer), composer, 805306368, 480);
            // Same check with a 5000 credit threshold.
            boolean canUpgradeMore = isActive && CartridgeLibraryScreen.unwrapInt(mutableCell4) >= 0 && ((Number) mutableCell5.getValue()).intValue() >= 5000;
            long color4 = CartridgeLibraryScreen.colorGold;
            ButtonColors a_22 = ButtonStyles.colors(color4, 0L, Color3.withAlpha(color4, 0.12F), composer, 10);
            Modifier modifier2A2 = WeightModifier.weight(footerCompanion, 1.0F);
            Shape upgradeMoreShape = CornerShapes.rounded(6.0F);
            boolean upgradeMoreChanged = composer.changedInstance(context) | composer.changedInstance(fleet);
            Object keyCache12 = composer.rememberedValue();
            if (upgradeMoreChanged || keyCache12 == emptyMarker5) {
                keyCache12 = new UpgradeUnitAction(context, fleet, maxSeason, mutableCell4, mutableCell5, onAction, mutableCell3, 1);
                composer.updateRememberedValue(keyCache12);
            }
            ColorConversions.button((Function0) keyCache12, modifier2A2, canUpgradeMore, upgradeMoreShape, a_22, null, null, null, null, ListFactory.composableLambda(2056976623, new ShopButtonLambda(fleet, mutableCell4, mutableCell5, 1), composer), composer, 805306368, 480);
            // Ends the button row, so the renew and extra buttons sit directly in the footer
            // column.
            FileNamesKt.endNodeWithSpacer(composer, true, footerCompanion, 8.0F, composer);
            // Renewing costs 10000 credits per season since forging, at least one season
            int fHeight2 = maxSeason - ghostFleet.getForgedSeason();
            if (fHeight2 < 1) {
                fHeight2 = 1;
            }
            // For example, forged 3 with max 5 costs 20000, and forged 5 or later costs 10000.
            int fHeight3 = fHeight2 * 10000;
            // Renew is offered only for an inactive fleet whose credits meet the cost.
            boolean z7 = !isActive && ((Number) mutableCell5.getValue()).intValue() >= fHeight3;
            long color6 = CartridgeLibraryScreen.colorGreen;
            ButtonColors a_23 = ButtonStyles.colors(color6, 0L, Color3.withAlpha(color6, 0.12F), composer, 10);
            Modifier modifier2F2 = androidx.compose.foundation.layout.c.f(footerCompanion, 1.0F);
            Shape renewShape = CornerShapes.rounded(6.0F);
            boolean flag5 = composer.changed(fHeight3) | composer.changedInstance(context) | composer.changedInstance(fleet);
            Object modifierNode = composer.rememberedValue();
            if (flag5 || modifierNode == emptyMarker5) {
                // This SeasonClickAction constructor takes the cost first, unlike the seasons-left
                // button above.
                modifierNode = new SeasonClickAction(fHeight3, context, fleet, maxSeason, mutableCell5, onAction, mutableCell3);
                composer.updateRememberedValue(modifierNode);
            }
            // The banner receives both the cost and the season count for its label.
            ColorConversions.button((ClickAction) modifierNode, modifier2F2, z7, renewShape, a_23, null, null, null, null, ListFactory.composableLambda(1662970771, new SeasonBanner(fleet, fHeight3, fHeight2, mutableCell5), composer), composer, 805306416, 480);
            // The extra button is emitted only when fleet.isSelf is true; each branch opens a
            // replace group with its own key, so switching branches replaces those slots instead
            // of misreading them.
            if (fleet.isSelf) {
                composer.startReplaceGroup(-15109221);
                MathUtil.spacer(composer, androidx.compose.foundation.layout.c.h(footerCompanion, 8.0F));
                ButtonColors a_24 = ButtonStyles.colors(color3, 0L, 0L, composer, 14);
                Modifier modifier2F3 = androidx.compose.foundation.layout.c.f(footerCompanion, 1.0F);
                Shape extraShape = CornerShapes.rounded(6.0F);
                boolean iIntValue9 = composer.changedInstance(context) | composer.changedInstance(fleet);
                Object fAdd = composer.rememberedValue();
                if (iIntValue9 || fAdd == emptyMarker5) {
                    fAdd = new FleetExtraAction(context, fleet, maxSeason, onAction, mutableCell3);
                    composer.updateRememberedValue(fAdd);
                }
                // Its label comes from the shared Illuminant.breakSeal content.
                ColorConversions.button((ClickAction) fAdd, modifier2F3, false, extraShape, a_24, null, null, null, null, Illuminant.breakSeal, composer, 805306416, 484);
            } else {
                composer.startReplaceGroup(-39718168);
            }
            // Closes whichever replace group was opened, then the footer column and finally the
            // root column.
            composer.endReplaceGroup();
            composer.endNode();
            composer.endNode();
        } else {
            // Nothing changed, so the previously emitted panel is kept.
            composer.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }

}
