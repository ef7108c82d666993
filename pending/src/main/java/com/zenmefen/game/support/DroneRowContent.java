/*
 * Draws one drone row in a Compose list. invoke receives an item scope, a row index, the Composer
 * and change flags, then looks up the drone at that index. It emits a row holding a type glyph, a
 * column with the name and a status line, and a favourite star. Whether the drone's id matches an
 * entry in fieldIds sets the colours and the status text, and decides whether the row click is
 * enabled. Both click handlers are stored in the composer and rebuilt only when their inputs
 * change. The row click becomes a DroneRowClick holding the two callbacks and two MutableStates,
 * and the star click becomes a FavoriteClick holding the favourites queue and SharedPreferences.
 */
package com.zenmefen.game.support;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import android.content.SharedPreferences;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.Iterator;
import java.util.List;

public final class DroneRowContent extends LambdaBase implements ComposeFunction4 {

    /**
     * Read with the index passed to invoke, so that index must be in bounds; each element is cast
     * to KineticDataEngine.Drone.
     */
    public final List drones;
    /**
     * Ids of drones already on the field. A drone whose id matches any entry gets the on-field
     * colours and status, and its row click is disabled.
     */
    public final List fieldIds;
    /**
     * Checked with contains(drone id) to pick the star glyph and colour, and passed to
     * FavoriteClick together with the current flag.
     */
    public final ActionQueue favorites;
    public final UnaryFunction onDrill;
    public final Pair3 onReveal;
    /**
     * Passed unchanged, together with secondaryState, to each DroneRowClick.
     */
    public final MutableState primaryState;
    public final MutableState secondaryState;
    /**
     * Passed to FavoriteClick; a different instance causes the stored star click to be rebuilt.
     */
    public final SharedPreferences preferences;

    public DroneRowContent(List drones, List fieldIds, ActionQueue favorites, UnaryFunction onDrill, Pair3 onReveal, MutableState primaryState, MutableState secondaryState, SharedPreferences preferences) {
        // The arity of 4 matches invoke(scope, index, composer, flags).
        super(4);
        this.drones = drones;
        this.fieldIds = fieldIds;
        this.favorites = favorites;
        this.onDrill = onDrill;
        this.onReveal = onReveal;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.preferences = preferences;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Object itemScope = (Object) obj;
        int index = ((Number) obj2).intValue();
        // Change flags from the caller. Bits for the scope and the index are added below, before
        // the skip test.
        int i = ((Number) obj4).intValue();
        // Mask 6 holds the item scope's change state. When the caller left it empty, the composer
        // is asked and sets 4 if the scope changed, 2 if not.
        if ((i & 6) == 0) {
            i |= (((Composer) ((Composer) obj3)).changed(itemScope) ? 4 : 2) | i;
        }
        // Mask 48 does the same for the index: 32 when changedInt reports a new index, 16 when it
        // does not.
        if ((i & 48) == 0) {
            i |= (((Composer) ((Composer) obj3)).changedInt(index) ? 32 : 16) | i;
        }
        // Masking with 147 keeps bits 1, 2, 16 and 128. A result of 146 means 2, 16 and 128 are
        // set and bit 1 is clear, e.g. unchanged scope (2) plus unchanged index (16) plus the
        // caller's 128. Only then, and only while the composer is skipping, is the previous output
        // kept.
        if ((i & 147) == 146 && ((Composer) ((Composer) obj3)).getSkipping()) {
            ((Composer) ((Composer) obj3)).skipToGroupEnd();
        } else {
            // Throws when index is outside drones.
            KineticDataEngine.Drone drone = (KineticDataEngine.Drone) this.drones.get(index);
            Composer composer = (Composer) ((Composer) obj3);
            // Paired with the endReplaceGroup at the end of this branch, so every node emitted for
            // the row sits inside this group.
            composer.startReplaceGroup(-392908971);
            List fieldIds = this.fieldIds;
            boolean isOnField = false;
            // Linear scan that stops at the first match. An empty fieldIds list leaves isOnField
            // false.
            if (!fieldIds.isEmpty()) {
                Iterator it = fieldIds.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String fieldId = (String) it.next();
                    if (StringUtils2.matches(fieldId, drone.getId(), false)) {
                        isOnField = true;
                        break;
                    }
                }
            }
            boolean isFav = this.favorites.contains(drone.getId());
            String str = DroneExtensionsKt.getProceduralType(drone);
            // Fallback glyph for any procedural type not listed below. "goliath" and "tank" share
            // one glyph, and "air" and "interceptor" share another.
            String arg = "\ud83d\udc64";
            switch (str) {
                case "air":
                    arg = "\u2708\ufe0f";
                    break;
                case "goliath":
                    arg = "\ud83d\ude9c";
                    break;
                case "tank":
                    arg = "\ud83d\ude9c";
                    break;
                case "harvester":
                    arg = "\u26cf\ufe0f";
                    break;
                case "interceptor":
                    arg = "\u2708\ufe0f";
                    break;
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The background takes one of two colour constants depending on isOnField and has
            // 4-unit rounded corners.
            Modifier background = androidx.compose.foundation.a.b(Arrangement2.clip(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0f), CornerShapes.rounded(4.0f)), ColorKt.color(isOnField ? 4278852112L : 4279048210L), ComposedModifierKt.defaultShape);
            long neutralColor = SettingsRegistry.neutralColor;
            // Border alpha is 0.25 on the field and 0.5 otherwise, with the same corner radius as
            // the background.
            Modifier bordered = BorderModifier.border(background, 1.0f, Color3.withAlpha(neutralColor, isOnField ? 0.25f : 0.5f), CornerShapes.rounded(4.0f));
            boolean clickEnabled = !isOnField;
            // The stored row click is keyed on onDrill, the drone instance and onReveal. Using |
            // rather than || makes every changed call run on every pass, which keeps the
            // composer's slot reads aligned.
            boolean drillChanged = composer.changed(this.onDrill) | composer.changedInstance(drone);
            Pair3 onReveal = this.onReveal;
            boolean rowClickChanged = drillChanged | composer.changed(onReveal);
            Object rowClick = composer.rememberedValue();
            Object empty = ComposerEmpty.empty;
            // A new DroneRowClick is built on first composition (the slot still holds the empty
            // marker) or when any key changed; otherwise the stored one is reused.
            if (rowClickChanged || rowClick == empty) {
                rowClick = new DroneRowClick(drone, onReveal, this.onDrill, this.primaryState, this.secondaryState);
                composer.updateRememberedValue(rowClick);
            }
            // The row click is passed together with clickEnabled, which is false for drones
            // already on the field.
            Modifier rowModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(bordered, clickEnabled, null, (ClickAction) rowClick, 6), 6.0f, 5.0f);
            VerticalAlignment rowAlignment = Alignment.rowAlignment;
            // The row's measure policy places children from the start with the row's vertical
            // alignment.
            MeasurePolicy rowPolicy = BoxLayoutFactory.measurePolicy(Arrangement2.start, rowAlignment, composer, 48);
            int compositeHash = CompositeHash.currentHash(composer);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            Function0 fallbackProvider = ComposeNodeSlots.nodeFactory;
            // Opens the row node: a new node is created while inserting, otherwise the existing
            // one is reused. Measure policy, locals, key hash and modifier are then set before any
            // child. The second endNode closes it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(fallbackProvider);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.setMeasurePolicy;
            ComposerUpdater.set(composer, setMeasurePolicy, rowPolicy);
            Function2 setLocals = ComposeNodeSlots.setLocals;
            ComposerUpdater.set(composer, setLocals, locals);
            Function2 setCompositeKeyHash = ComposeNodeSlots.setCompositeKeyHash;
            // The composite key hash is applied only on insert or when it differs from the stored
            // value.
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), compositeHash)) {
                Easing.applyCompositeKeyHash(compositeHash, composer, compositeHash, setCompositeKeyHash);
            }
            Function2 setModifier = ComposeNodeSlots.setModifier;
            ComposerUpdater.set(composer, setModifier, rowMaterialized);
            String str2 = arg;
            // Type glyph at 15 sp, first child of the row.
            TextKt.text(str2, null, 0L, ResultKt.sp(15), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
            MathUtils.spacer(composer, androidx.compose.foundation.layout.c.r(modifierCompanion, 6.0f));
            // Weight 1 gives the name/status column the space left between the glyph and the star.
            Modifier weighted = WeightModifier.weight(modifierCompanion, 1.0f);
            MeasurePolicy columnPolicy = BoxLayout.measurePolicy(Arrangement2.top, Alignment.columnAlignment, composer, 0);
            int compositeHash2 = CompositeHash.currentHash(composer);
            CompositionLocalMap locals2 = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, weighted);
            // Opens the nested column node using the same slot setters as the row; the first
            // endNode closes it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(fallbackProvider);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, columnPolicy);
            ComposerUpdater.set(composer, setLocals, locals2);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), compositeHash2)) {
                Easing.applyCompositeKeyHash(compositeHash2, composer, compositeHash2, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, columnMaterialized);
            // Passes the drone name through take with a limit of 10 before display.
            String shortName = StringUtils2.take(10, drone.getName());
            // Name line: 9 sp, strong monospace, drawn in the highlight colour on the field and
            // the muted colour otherwise.
            TextKt.text(shortName, null, isOnField ? Color3.highlight : Color3.muted, ResultKt.sp(9), FontWeight2.strong, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 1, 0, null, composer, 199680, 3072, 122770);
            // Status line: "ON FIELD" in the neutral colour, or a READY label joined with the
            // drone's intel level in the wreck colour.
            TextKt.text(isOnField ? "ON FIELD" : HashCombiner.concat(drone.getIntelLevel(), "READY \u00b7 LVL "), null, isOnField ? neutralColor : SettingsRegistry.wreckColor, ResultKt.sp(7), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130994);
            // Closes the column, so the star that follows is a direct child of the row.
            composer.endNode();
            // One of two star glyphs, chosen by isFav. Favourites also get a fixed colour in place
            // of the highlight colour.
            String str3 = isFav ? "\u2b50" : "\u2606";
            long starColor;
            if (isFav) {
                starColor = ColorKt.color(4294958336L);
            } else {
                starColor = Color3.highlight;
            }
            // The star click is keyed on the favourite flag, the drone and the preferences. When
            // isFav flips, FavoriteClick is rebuilt so it holds the new flag.
            boolean favChanged = composer.changed(isFav) | composer.changedInstance(drone);
            SharedPreferences sharedPreferences = this.preferences;
            boolean favClickChanged = favChanged | composer.changedInstance(sharedPreferences);
            Object favClick = composer.rememberedValue();
            if (favClickChanged || favClick == empty) {
                ActionQueue favorites = this.favorites;
                favClick = new FavoriteClick(isFav, favorites, drone, sharedPreferences);
                composer.updateRememberedValue(favClick);
            }
            // Star text at 14 sp, carrying its own stored click.
            TextKt.text(str3, androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifierCompanion, false, null, (ClickAction) favClick, 7), 3.0f), starColor, ResultKt.sp(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131056);
            // Closes the row node opened before the glyph.
            composer.endNode();
            composer.endReplaceGroup();
        }
        // Returned whether the body ran or was skipped.
        return Unit2.INSTANCE;
    }
}
