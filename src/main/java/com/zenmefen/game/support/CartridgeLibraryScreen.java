/*
 * A Jetpack Compose screen, written directly against the Composer API, that lists game cartridges
 * saved as files and lets the player inspect one. Content remembers its state once per
 * composition: the season, the material count, the cartridge list from loadCartridges, a selection
 * that starts null and an int that starts at -1. It then emits a column holding a header row, a
 * banner, a restore button, either a placeholder or the list, and a detail card while a cartridge
 * is selected. The list controller, restore handler and detail card share these state objects, so
 * any write through them recomposes the parts that read them.
 */
package com.zenmefen.game.support;
import androidx.compose.material3.CardColors;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.model.GhostFleet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class CartridgeLibraryScreen {
    public static final int defaultFlags;
    public static final long colorPrimary;
    public static final long colorAccent;
    public static final long colorGreen;
    public static final long colorOrange;
    public static final long colorGold;
    public static final long colorRed;
    public static final long colorYellow;
    public static final long colorGrey;

    static {
        defaultFlags = 0;
        // The colors are packed from ARGB values once, at class load, and reused by the header,
        // banner, button and card.
        colorPrimary = ColorCodes.fromArgb(4278454276L);
        colorAccent = ColorCodes.fromArgb(4278850060L);
        colorGreen = ColorCodes.fromArgb(4278247554L);
        colorOrange = ColorCodes.fromArgb(4291585791L);
        colorGold = ColorCodes.fromArgb(4293435424L);
        colorRed = ColorCodes.fromArgb(4294923588L);
        colorYellow = ColorCodes.fromArgb(4290301373L);
        colorGrey = ColorCodes.fromArgb(4284119650L);
    }

    public static final void Content(ClickAction onBack, Composer composer, int $changed) {
        Composer composerImpl = (Composer) composer;
        // The restart group lets Compose recompose just this function, and it is closed by
        // endRestartGroup on both the skip path and the full path.
        composerImpl.startRestartGroup(1821078849);
        // In Compose's parameter bits, 4 marks onBack as different from the last composition and 2
        // as the same; the bits the caller passed in $changed are kept.
        int changed = $changed | (composerImpl.changed(onBack) ? 4 : 2);
        // The body is skipped only when the low two bits equal 2, as when onBack compared equal
        // and the caller left bit 0 clear, and the composer also allows skipping.
        if (((changed & 3) != 2 || !composerImpl.getSkipping())) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Each rememberedValue call reads the next slot of this group, so these remember
            // blocks must keep their order and count across recompositions; EMPTY marks a slot
            // being filled for the first time.
            Object objectRememberedValue = composerImpl.rememberedValue();
            Object emptyMarker = ComposerEmpty.EMPTY;
            if (objectRememberedValue == emptyMarker) {
                // The season is read once and cached; it is not refreshed when context changes,
                // because the slot is refilled only while it is empty.
                objectRememberedValue = TemporalVault.syncSeason(context);
                composerImpl.updateRememberedValue(objectRememberedValue);
            }
            int iIntValue = ((Number) objectRememberedValue).intValue();
            Object objectRememberedValue2 = composerImpl.rememberedValue();
            if (objectRememberedValue2 == emptyMarker) {
                // This is a snapshot of the session's material count taken on first composition;
                // later changes reach the header only through writes to this state, which
                // FleetDetailsContent also receives.
                objectRememberedValue2 = StateFactory.stateOf(KineticDataEngine.INSTANCE.getSession().getRawMaterials());
                composerImpl.updateRememberedValue(objectRememberedValue2);
            }
            MutableState settableValue = (MutableState) objectRememberedValue2;
            Object objectRememberedValue3 = composerImpl.rememberedValue();
            if (objectRememberedValue3 == emptyMarker) {
                // The list is loaded from disk once, on first composition, using the remembered
                // season; after that the displayed list changes only when this state object, held
                // by the restore handler and the list controller, is written.
                objectRememberedValue3 = StateFactory.stateOf(loadCartridges(context, iIntValue));
                composerImpl.updateRememberedValue(objectRememberedValue3);
            }
            MutableState settableValue2 = (MutableState) objectRememberedValue3;
            Object objectRememberedValue4 = composerImpl.rememberedValue();
            if (objectRememberedValue4 == emptyMarker) {
                // Holds the selected LibraryCartridge; null means nothing is selected and no
                // detail card is shown.
                objectRememberedValue4 = StateFactory.stateOf(null);
                composerImpl.updateRememberedValue(objectRememberedValue4);
            }
            MutableState settableValue3 = (MutableState) objectRememberedValue4;
            Object objectRememberedValue5 = composerImpl.rememberedValue();
            if (objectRememberedValue5 == emptyMarker) {
                // An int state starting at -1, shared with the list controller and the detail
                // card.
                objectRememberedValue5 = StateFactory.stateOf(-1);
                composerImpl.updateRememberedValue(objectRememberedValue5);
            }
            MutableState settableValue4 = (MutableState) objectRememberedValue5;

            // Outer column
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier2M = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.c.d(companion, 1.0f), 16.0f);
            Object arrangementTop = Arrangement2.Top;
            MeasurePolicy columnPolicy = BoxLayout.createPolicy(arrangementTop, AlignmentDefaults.Start, composerImpl, 0);
            int currentHash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap localMapCurrentLocalScope = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifier2Materialize = ModifierMaterializer.materialize(composerImpl, modifier2M);
            Function0 factory = ComposeNodeSlots.CONSTRUCTOR;
            // startNode opens a layout node: while inserting, a new node is built from the
            // factory, otherwise the existing node is reused; either way it then gets its measure
            // policy, locals, key hash and modifier.
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Function2 nodeSetter = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composerImpl, nodeSetter, columnPolicy);
            Function2 nodeSetter2 = ComposeNodeSlots.SET_LOCALS;
            ComposerUpdater.set(composerImpl, nodeSetter2, localMapCurrentLocalScope);
            Function2 nodeSetter3 = ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
            // The composite key hash is written only when the node is new or the stored hash
            // differs, which avoids a write on every recomposition.
            if (composerImpl.getInserting() || !ObjectEquality.equalsInt(composerImpl.rememberedValue(), currentHash)) {
                NodeKeys.setNodeKey(currentHash, composerImpl, currentHash, nodeSetter3);
            }
            Function2 nodeSetter4 = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composerImpl, nodeSetter4, modifier2Materialize);

            // Header row: back, title, materials
            Modifier modifier2F = androidx.compose.foundation.layout.c.f(companion, 1.0f);
            MeasurePolicy rowPolicy = BoxLayoutFactory.rowPolicy(Arrangement2.Start, AlignmentDefaults.CenterVertically, composerImpl, 54);
            int currentHash2 = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap localMapCurrentLocalScope2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifier2Materialize2 = ModifierMaterializer.materialize(composerImpl, modifier2F);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, nodeSetter, rowPolicy);
            ComposerUpdater.set(composerImpl, nodeSetter2, localMapCurrentLocalScope2);
            if (composerImpl.getInserting() || !ObjectEquality.equalsInt(composerImpl.rememberedValue(), currentHash2)) {
                NodeKeys.setNodeKey(currentHash2, composerImpl, currentHash2, nodeSetter3);
            }
            ComposerUpdater.set(composerImpl, nodeSetter4, modifier2Materialize2);
            String strTranslate = Translations.translate("g.back");
            long jSp = TextUnits.sp(12);
            FontWeight bold = FontWeight2.BOLD;
            // When bits 1 to 3 equal 4, onBack changed, so the remembered click wrapper is rebuilt
            // to hold the new callback instead of an outdated one.
            boolean onBackChanged = (changed & 14) == 4;
            Object objectRememberedValue6 = composerImpl.rememberedValue();
            if (onBackChanged || objectRememberedValue6 == emptyMarker) {
                objectRememberedValue6 = new ActionWrapper(3, onBack);
                composerImpl.updateRememberedValue(objectRememberedValue6);
            }
            Modifier modifier2Back = androidx.compose.foundation.a.f(companion, false, null, (ClickAction) objectRememberedValue6, 7);
            FontFamily monospace = FontFamilies.monospace;
            TextComposables.text(strTranslate, modifier2Back, colorGreen, jSp, bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130960);
            TextComposables.text(Translations.translate("g.library"), null, colorGreen, TextUnits.sp(14), bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
            // Reading settableValue here subscribes this scope, so setting the material count
            // recomposes the header with the new number and the MATS suffix.
            TextComposables.text(StringBuilderAppender.withSuffix(((Number) settableValue.getValue()).intValue(), " MATS"), null, colorGold, TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
            FormatUtils.divider(composerImpl, true, companion, 10.0f, composerImpl);

            // Global exchange banner
            Modifier modifier2Clip = Arrangement2.clip(androidx.compose.foundation.layout.c.f(companion, 1.0f), CornerShapes.rounded(8.0f));
            Shape clickCallback = ComposedModifierKt.defaultShape;
            Modifier modifier2Bordered = BorderModifier.border(androidx.compose.foundation.a.b(modifier2Clip, colorAccent, clickCallback), 1.0f, Color3.withAlpha(ColorCodes.fromArgb(4278241512L), 0.5f), CornerShapes.rounded(8.0f));
            // The banner's handler is rebuilt whenever context changes, so it never keeps an
            // outdated context.
            boolean zChanged = composerImpl.changed(context);
            Object objectRememberedValue7 = composerImpl.rememberedValue();
            if (zChanged || objectRememberedValue7 == emptyMarker) {
                objectRememberedValue7 = new NavigationAction(context, 9);
                composerImpl.updateRememberedValue(objectRememberedValue7);
            }
            Modifier modifier2F2 = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(modifier2Bordered, false, null, (ClickAction) objectRememberedValue7, 7), 0.0f, 10.0f, 1);
            androidx.compose.ui.Alignment boxAlignment = AlignmentDefaults.TopStart;
            MeasurePolicy boxPolicy = BoxLayout2.boxPolicy(boxAlignment, false);
            int currentHash3 = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap localMapCurrentLocalScope3 = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifier2Materialize3 = ModifierMaterializer.materialize(composerImpl, modifier2F2);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, nodeSetter, boxPolicy);
            ComposerUpdater.set(composerImpl, nodeSetter2, localMapCurrentLocalScope3);
            if (composerImpl.getInserting() || !ObjectEquality.equalsInt(composerImpl.rememberedValue(), currentHash3)) {
                NodeKeys.setNodeKey(currentHash3, composerImpl, currentHash3, nodeSetter3);
            }
            ComposerUpdater.set(composerImpl, nodeSetter4, modifier2Materialize3);
            TextComposables.text(Translations.translate("g.global_exchange_trade_sealed"), null, ColorCodes.fromArgb(4278241512L), TextUnits.sp(10), bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
            composerImpl.endNode();
            Spacers.spacer(composerImpl, androidx.compose.foundation.layout.c.h(companion, 8.0f));

            // Restore vault button
            Object objectRememberedValue8 = composerImpl.rememberedValue();
            if (objectRememberedValue8 == emptyMarker) {
                // The coroutine scope is remembered so that it survives recompositions and can be
                // handed to the restore handler.
                objectRememberedValue8 = EffectHelper.rememberScope(composerImpl);
                composerImpl.updateRememberedValue(objectRememberedValue8);
            }
            CoroutineScope coroutineScope2 = (CoroutineScope) objectRememberedValue8;
            Object objectRememberedValue9 = composerImpl.rememberedValue();
            if (objectRememberedValue9 == emptyMarker) {
                // A flag that starts false; while it is true the button label reads RESTORING and
                // z below is false.
                objectRememberedValue9 = StateFactory.stateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(objectRememberedValue9);
            }
            MutableState settableValue5 = (MutableState) objectRememberedValue9;
            Modifier modifier2F3 = BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(androidx.compose.foundation.layout.c.f(companion, 1.0f), CornerShapes.rounded(8.0f)), colorAccent, clickCallback), 1.0f, Color3.withAlpha(colorGold, 0.5f), CornerShapes.rounded(8.0f));
            boolean z = !((Boolean) settableValue5.getValue()).booleanValue();
            // The handler captures the scope, flag, context, season and list state, and it is
            // rebuilt when the scope or context changes; the state objects and the season keep the
            // same identity for the life of this composition.
            boolean zChanged2 = composerImpl.changed(coroutineScope2) | composerImpl.changed(context);
            Object objectRememberedValue10 = composerImpl.rememberedValue();
            if (zChanged2 || objectRememberedValue10 == emptyMarker) {
                objectRememberedValue10 = new RestoreVaultClick(coroutineScope2, settableValue5, context, iIntValue, settableValue2);
                composerImpl.updateRememberedValue(objectRememberedValue10);
            }
            Modifier modifier2F4 = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(modifier2F3, z, null, (ClickAction) objectRememberedValue10, 6), 0.0f, 10.0f, 1);
            MeasurePolicy boxPolicy2 = BoxLayout2.boxPolicy(boxAlignment, false);
            int currentHash4 = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap localMapCurrentLocalScope4 = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifier2Materialize4 = ModifierMaterializer.materialize(composerImpl, modifier2F4);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, nodeSetter, boxPolicy2);
            ComposerUpdater.set(composerImpl, nodeSetter2, localMapCurrentLocalScope4);
            if (composerImpl.getInserting() || !ObjectEquality.equalsInt(composerImpl.rememberedValue(), currentHash4)) {
                NodeKeys.setNodeKey(currentHash4, composerImpl, currentHash4, nodeSetter3);
            }
            ComposerUpdater.set(composerImpl, nodeSetter4, modifier2Materialize4);
            TextComposables.text(((Boolean) settableValue5.getValue()).booleanValue() ? "🗄️ RESTORING..." : "🗄️ RESTORE VAULT — PULL CLOUD BACKUPS TO THIS DEVICE", null, colorGold, TextUnits.sp(10), bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
            FormatUtils.divider(composerImpl, true, companion, 12.0f, composerImpl);

            // Cartridge list, or a placeholder when empty
            if (((List) settableValue2.getValue()).isEmpty()) {
                // Separate replace-group keys for the empty and non-empty branches stop Compose
                // from matching one branch's slots to the other's when the list switches between
                // empty and filled.
                composerImpl.startReplaceGroup(-149696810);
                Modifier modifier2F5 = androidx.compose.foundation.layout.c.f(ColumnModifiers.weight(companion, 1.0f), 1.0f);
                MeasurePolicy boxPolicy3 = BoxLayout2.boxPolicy(boxAlignment, false);
                int currentHash5 = CompositeHash.currentHash(composerImpl);
                CompositionLocalMap localMapCurrentLocalScope5 = composerImpl.getCurrentCompositionLocalMap();
                Modifier modifier2Materialize5 = ModifierMaterializer.materialize(composerImpl, modifier2F5);
                composerImpl.startNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, nodeSetter, boxPolicy3);
                ComposerUpdater.set(composerImpl, nodeSetter2, localMapCurrentLocalScope5);
                if (composerImpl.getInserting() || !ObjectEquality.equalsInt(composerImpl.rememberedValue(), currentHash5)) {
                    NodeKeys.setNodeKey(currentHash5, composerImpl, currentHash5, nodeSetter3);
                }
                ComposerUpdater.set(composerImpl, nodeSetter4, modifier2Materialize5);
                String strTranslate2 = Translations.translate("g.no_cartridges_found_export");
                long jSp2 = TextUnits.sp(11);
                Modifier modifier2Padded = androidx.compose.foundation.layout.a.l(companion, 32.0f);
                long jSp3 = TextUnits.sp(16);
                TextComposables.text(strTranslate2, modifier2Padded, colorGrey, jSp2, null, monospace, 0L, null, null, jSp3, 0, false, 0, 0, null, composerImpl, 3504, 6, 129968);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-149138469);
                Modifier modifier2Weight = ColumnModifiers.weight(companion, 1.0f);
                Object objectRememberedValue11 = composerImpl.rememberedValue();
                if (objectRememberedValue11 == emptyMarker) {
                    // Remembered without keys, because it holds only state objects and the season,
                    // which keep their identity, so one controller serves every recomposition.
                    objectRememberedValue11 = new CartridgeListController(settableValue2, settableValue3, settableValue4, iIntValue, 0);
                    composerImpl.updateRememberedValue(objectRememberedValue11);
                }
                GeneralUtils.ContentLayout(100663296, 254, null, null, composerImpl, null, (UnaryFunction) objectRememberedValue11, null, modifier2Weight, null, false);
                composerImpl.endReplaceGroup();
            }

            // Details card for the selected cartridge
            LibraryCartridge selectedCartridge = (LibraryCartridge) settableValue3.getValue();
            if (selectedCartridge == null) {
                // The two keys differ by one, so the card and its absence occupy separate groups;
                // both paths are closed by the single endReplaceGroup below.
                composerImpl.startReplaceGroup(-144505551);
            } else {
                composerImpl.startReplaceGroup(-144505550);
                Spacers.spacer(composerImpl, androidx.compose.foundation.layout.c.h(companion, 10.0f));
                CardColors cardColors = BorderModifier.cardColors(colorAccent, composerImpl, 6);
                // The card border shows the cartridge's status: green at 40% alpha when isActive,
                // red at 60% otherwise. The content lambda receives the selection, the int state,
                // the season, the context and the list and materials states.
                Localizer.card(androidx.compose.foundation.layout.a.l(BorderModifier.border(androidx.compose.foundation.layout.c.f(companion, 1.0f), 1.0f, selectedCartridge.isActive ? Color3.withAlpha(colorGreen, 0.4f) : Color3.withAlpha(colorRed, 0.6f), CornerShapes.rounded(10.0f)), 14.0f), null, cardColors, null, ListFactory.lambda(-1083257850, new FleetDetailsContent(selectedCartridge, settableValue3, settableValue4, iIntValue, context, settableValue2, settableValue), composerImpl), composerImpl, 196608);
            }
            composerImpl.endReplaceGroup();
            // Closes the outer column node opened at the top of the body.
            composerImpl.endNode();
        } else {
            // When skipping, the composer moves past all of this group's slots and nodes and keeps
            // the previous UI.
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = composerImpl.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            // The registered StepDispatcher receives onBack and the caller's original $changed,
            // not the merged bits, for use when this scope is recomposed.
            scopeUpdateEndRestartGroup.updateScope(new StepDispatcher(onBack, $changed, 1));
        }
    }

    /**
     * Reads an integer state; a value that is not a Number makes the cast throw
     * ClassCastException, and a null value throws NullPointerException.
     */
    public static final int unwrapInt(MutableState settableValue) {
        return ((Number) settableValue.getValue()).intValue();
    }

    /**
     * Builds the library from files in the app's private cartridges directory. Each accepted file
     * is read whole, imported into a GhostFleet, given a thumbnail decoded from the same bytes and
     * tagged as mine and as current-season; the finished list is then sorted.
     */
    public static final List<LibraryCartridge> loadCartridges(Context context, int gameSeason) {
        File cartDir = new File(context.getFilesDir(), "cartridges");
        // A missing directory yields the shared empty list instead of an error.
        if (!cartDir.exists()) {
            return EmptyList3.INSTANCE;
        }
        File[] files = cartDir.listFiles(new CartridgeFileFilter());
        // listFiles returns null when the path is not a directory or an I/O error occurs, so that
        // case also yields the empty list.
        if (files == null) {
            return EmptyList3.INSTANCE;
        }
        ArrayList result = new ArrayList<>();
        for (File f : files) {
            LibraryCartridge it = null;
            // Any exception while reading, importing or decoding drops only that file, so one
            // corrupt cartridge cannot empty the whole library.
            try {
                byte[] jsonUtf8 = FileIo.readBytes(f);
                GhostFleet fleet = CartridgeSystem.importCartridge(context, jsonUtf8);
                // A null import also skips the file, because it then stays null and is not added.
                if (fleet != null) {
                    String myId = KineticDataEngine.INSTANCE.getHardwareId(context);
                    // A fleet counts as the player's when its player id matches the full hardware
                    // id or the value StringUtils2.lastChars(8, ...) derives from it, so both id
                    // forms are accepted.
                    boolean isMine = ObjectEquality.equalsInt(fleet.getPlayerId(), myId) || ObjectEquality.equalsInt(fleet.getPlayerId(), StringUtils2.lastChars(8, myId));
                    Bitmap thumbnail = BitmapCodec.decode(jsonUtf8);
                    // The season comparison is inclusive: with gameSeason 5, a fleet forged in
                    // season 5 or later is current and one forged in season 4 is not.
                    boolean isCurrentSeason = fleet.getForgedSeason() >= gameSeason;
                    it = new LibraryCartridge(f, fleet, thumbnail, isCurrentSeason, isMine);
                }
            } catch (Exception e) {
            }
            if (it != null) {
                result.add(it);
            }
        }
        // The list is returned sorted by SortKeyComparator rather than in listing order, which
        // File.listFiles does not guarantee.
        return SortedLists.sortedWith(result, new SortKeyComparator(9));
    }
}
