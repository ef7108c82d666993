/*
 * Renders one row of a cartridge list. From the row index it looks up the LibraryCartridge in
 * items and emits a clickable card: a Row holding a thumbnail, a spacer and a weighted text
 * Column. The card counts as selected when the cartridge in selectedState has the same absolute
 * file path as this row's file, which changes its background alpha and border colour. Whether the
 * cartridge is active picks green or red for the border, thumbnail outline, player name and season
 * line. The remembered click handler receives both MutableStates, so selection changes flow back
 * through them.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;

import com.zenmefen.game.model.GhostFleet;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class FleetCard extends LambdaBase implements ComposeFunction4 {
    /**
     * Cartridges in display order. invoke reads the entry at its index argument, so an index past
     * the end throws IndexOutOfBoundsException.
     */
    public final List items;
    /**
     * Holds the selected LibraryCartridge or null. It is read on each composition and handed to
     * the click handler.
     */
    public final MutableState selectedState;
    /**
     * Although named like a callback, this is a MutableState that is passed to CardClickHandler as
     * it stands.
     */
    public final MutableState onSelect;
    /**
     * Season number shown in the season line of every card.
     */
    public final int activeSeason;

    public FleetCard(List items, MutableState selectedState, MutableState onSelect, int activeSeason) {
        // 4 matches the four arguments invoke receives: scope, index, composer and change flags.
        super(4);
        this.items = items;
        this.selectedState = selectedState;
        this.onSelect = onSelect;
        this.activeSeason = activeSeason;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        Object scope = (Object) scopeArg;
        int value = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int flags = ((Number) changedArg).intValue();
        int i;
        // Bits 1-2 (mask 6) of the flags describe the scope argument. When the caller left them
        // unset, the composer is asked, and 4 (changed) or 2 (unchanged) is recorded.
        if ((flags & 6) == 0) {
            i = (((Composer) composer).changed(scope) ? 4 : 2) | flags;
        } else {
            i = flags;
        }
        Composer skipping;
        // Bits 4-5 (mask 0x30) do the same for the index, using 32 or 16. After masking with 0x93,
        // the value 146 means both arguments are unchanged and bit 0 is clear, so the body is
        // skipped if the composer allows it. For example, flags 0x80 with nothing changed become
        // 0x82, then 0x92 = 146.
        if ((((flags & 0x30) == 0 ? i | (((Composer) composer).changed(value) ? 32 : 16) : i) & 0x93) == 146
                && (skipping = (Composer) composer).getSkipping()) {
            skipping.skipToGroupEnd();
        } else {
            LibraryCartridge item = (LibraryCartridge) this.items.get(value);
            Composer composerImpl = (Composer) composer;
            composerImpl.startReplaceGroup(1810765291);
            MutableState selectedHolder = this.selectedState;
            LibraryCartridge cartridge = (LibraryCartridge) selectedHolder.getValue();
            // With no selection the path is null, and getAbsolutePath never returns null. So no
            // card matches, and none is drawn as selected.
            String absolutePath = cartridge != null ? cartridge.file.getAbsolutePath() : null;
            File file = item.file;
            Bitmap bitmap = item.bitmap;
            GhostFleet fleet = item.fleet;
            boolean isActive = item.isActive;
            boolean selected = ObjectEquality.areEqual(absolutePath, file.getAbsolutePath());
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier cardShape = Arrangement2.clip(androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 10.0F, 7,
                    androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F)), CornerShapes.rounded(8.0F));
            long backgroundColor = selected ? Color3.withAlpha(CartridgeLibraryScreen.colorAccent, 0.8F) : CartridgeLibraryScreen.colorAccent;
            ShapeSpec rectangle = ModifierSupport.rectangleShape;
            Modifier background = androidx.compose.foundation.a.b(cardShape, backgroundColor, rectangle);
            long borderColor;
            // Selection wins with solid green. Otherwise an active cartridge gets faint green
            // (alpha 0.2) and an inactive one stronger red (alpha 0.4).
            if (selected) {
                borderColor = CartridgeLibraryScreen.colorGreen;
            } else {
                long baseColor;
                float alpha;
                if (isActive) {
                    baseColor = CartridgeLibraryScreen.colorGreen;
                    alpha = 0.2F;
                } else {
                    baseColor = CartridgeLibraryScreen.colorRed;
                    alpha = 0.4F;
                }
                borderColor = Color3.withAlpha(baseColor, alpha);
            }
            Modifier bordered = BorderModifier.border(background, 1.0F, borderColor, CornerShapes.rounded(8.0F));
            // The handler is reused from the composition slot unless the item instance changed or
            // nothing was stored yet (the EMPTY marker). Otherwise a new one is built and
            // remembered, so recompositions with the same item keep the same handler object.
            boolean itemChanged = composerImpl.changedInstance(item);
            Object onClick = composerImpl.rememberedValue();
            remember: {
                if (!itemChanged) {
                    Composer.Companion.getClass();
                    if (onClick != ComposeContextCompanion.EMPTY) {
                        break remember;
                    }
                }
                onClick = new CardClickHandler(item, selectedHolder, this.onSelect, 1);
                composerImpl.updateRememberedValue(onClick);
            }
            // Padding is applied after the clickable, so the 12-unit inner margin is part of the
            // click area.
            Modifier clickable = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(bordered, false, null,
                    (Callback0) onClick, 7), 12.0F);
            AlignmentType.Companion.getClass();
            Object centerVertically = Alignments.centerVertically;
            MeasurePolicy rowPolicy = RowLayout.policy(Arrangement2.horizontalStart, centerVertically, composerImpl, 48);
            int rowHash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowModifier = ModifierSupport.materialize(composerImpl, clickable);
            ComposeNodeCompanion.Companion.getClass();
            Function0 factory = ComposeNodeSlots.factory;
            // A layout node is created only while inserting on the first composition and reused
            // afterwards. Its measure policy, locals, composite hash and modifier are then written
            // onto it.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.setMeasurePolicy;
            ComposerUpdater.set(composerImpl, setMeasurePolicy, rowPolicy);
            Function2 setLocals = ComposeNodeSlots.setLocals;
            ComposerUpdater.set(composerImpl, setLocals, rowLocals);
            Function2 setCompositeHash = ComposeNodeSlots.setCompositeHash;
            // The composite hash is written only when inserting or when it differs from the
            // remembered value, which avoids a redundant update on each recomposition.
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), rowHash)) {
                Narratives.updateHash(rowHash, composerImpl, rowHash, setCompositeHash);
            }
            Function2 setModifier = ComposeNodeSlots.setModifier;
            ComposerUpdater.set(composerImpl, setModifier, rowModifier);
            // The two branches use distinct replace-group keys. When a bitmap appears or
            // disappears, the slot contents are then replaced instead of being matched across
            // image and placeholder.
            if (bitmap != null) {
                composerImpl.startReplaceGroup(911914316);
                // The 54-unit square thumbnail is rounded at 4 and outlined 0.5 wide in green or
                // red, by isActive, at half alpha.
                SerializerFactory2.image(new BitmapImage(bitmap), "Card thumbnail",
                        BorderModifier.border(Arrangement2.clip(androidx.compose.foundation.layout.c.n(modifierCompanion, 54.0F), CornerShapes.rounded(4.0F)), 0.5F,
                        Color3.withAlpha(isActive ? CartridgeLibraryScreen.colorGreen : CartridgeLibraryScreen.colorRed, 0.5F), CornerShapes.rounded(4.0F)),
                        0.0F, composerImpl, 48, 248);
                composerImpl.endReplaceGroup();
            } else {
                // Without a bitmap, a Box of the same 54-unit size, filled with the default colour
                // and centring an empty 24sp text, takes its place.
                composerImpl.startReplaceGroup(912683519);
                Modifier thumbnailSize = androidx.compose.foundation.layout.c.n(modifierCompanion, 54.0F);
                Color3.Companion.getClass();
                Modifier placeholder = Arrangement2.clip(androidx.compose.foundation.a.b(thumbnailSize, Color3.defaultColor, rectangle),
                        CornerShapes.rounded(4.0F));
                MeasurePolicy boxPolicy = BoxLayout2.policy(Alignments.center, false);
                int boxHash = CompositeHash.currentHash(composerImpl);
                CompositionLocalMap boxLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier boxModifier = ModifierSupport.materialize(composerImpl, placeholder);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, setMeasurePolicy, boxPolicy);
                ComposerUpdater.set(composerImpl, setLocals, boxLocals);
                if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), boxHash)) {
                    Narratives.updateHash(boxHash, composerImpl, boxHash, setCompositeHash);
                }
                ComposerUpdater.set(composerImpl, setModifier, boxModifier);
                TextRenderer.text("", null, 0L, TextUnits.sp(24), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                        3078, 0, 131062);
                // Closes only the placeholder Box node, so the spacer and column that follow are
                // added to the Row.
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.r(modifierCompanion, 12.0F));
            // Weight 1 gives the text column all the row width left after the thumbnail and the
            // 12-unit spacer.
            Modifier columnWeight = RowScopeWeight.weight(modifierCompanion, 1.0F);
            MeasurePolicy columnPolicy = ColumnLayout.policy(Arrangement2.verticalTop, Alignments.start, composerImpl, 0);
            int columnHash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnModifier = ModifierSupport.materialize(composerImpl, columnWeight);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, columnPolicy);
            ComposerUpdater.set(composerImpl, setLocals, columnLocals);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), columnHash)) {
                Narratives.updateHash(columnHash, composerImpl, columnHash, setCompositeHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, columnModifier);
            // Locale.ROOT keeps the upper-casing independent of the device locale, so "ilk"
            // becomes "ILK" even under a Turkish locale.
            String playerName = fleet.getPlayerName().toUpperCase(Locale.ROOT);
            playerName.getClass();
            long nameColor = isActive ? CartridgeLibraryScreen.colorGreen : CartridgeLibraryScreen.colorRed;
            long nameSize = TextUnits.sp(13);
            FontFamilies.Companion.getClass();
            FontWeight.Companion.getClass();
            FontWeight bold = FontWeightSpec.bold;
            FontFamily family = FontFamilies.defaultFamily;
            TextRenderer.text(playerName, null, nameColor, nameSize, bold, family, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                    199680, 0, 130962);
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion, 3.0F));
            // The second line is formatted from the "g.units_pin" key with the fleet's unit count
            // and getPin value.
            TextRenderer.text(Localizer.format("g.units_pin", fleet.getUnits().size(), fleet.getPin()), null, CartridgeLibraryScreen.colorMuted,
                    TextUnits.sp(10), null, family, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion, 2.0F));
            int season = this.activeSeason;
            // An active cartridge shows the current season. An inactive one shows, in red, the
            // season the fleet was forged in next to the current one.
            if (isActive) {
                composerImpl.startReplaceGroup(-963461701);
                TextRenderer.text(Localizer.format("g.active_season", season), null, CartridgeLibraryScreen.colorGreen, TextUnits.sp(9), null,
                        family, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-963274833);
                TextRenderer.text(Localizer.format("g.degraded_season", fleet.getForgedSeason(), season), null, CartridgeLibraryScreen.colorRed,
                        TextUnits.sp(9), null, family, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
                composerImpl.endReplaceGroup();
            }
            ComposeEnds.endNodes(composerImpl, true, true, false);
        }
        return Unit2.INSTANCE;
    }
}
