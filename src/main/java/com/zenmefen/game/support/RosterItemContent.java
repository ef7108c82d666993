/*
 * Renders one item of a lazy list, choosing the item type by index. Index 0 draws a drone card
 * through RosterActivity, 1 draws a selectable inventory-part row, and any other index draws a
 * host slot row for TvHostActivity. Each branch takes the item scope, position, composer and
 * change flags from invoke. It skips the item when neither input changed and the composer allows
 * it; otherwise it reads items at position and emits its content inside a replace group. The list
 * and host must match the branch, since both are cast without checks.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.TvHostActivity;
import com.zenmefen.game.mechanics.PartBlueprint;
import com.zenmefen.game.mechanics.PartRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RosterItemContent extends LambdaBase implements ComposeFunction4 {

    /**
     * Selects the branch taken in invoke and is fixed for this object's lifetime.
     */
    public final int index;
    public final List items;
    /**
     * Cast to RosterActivity for indices 0 and 1 and to TvHostActivity for any other, so a host of
     * the wrong type fails with ClassCastException.
     */
    public final BaseComposeActivity host;

    public RosterItemContent(List list, BaseComposeActivity baseComposeActivity, int i) {
        super(4);
        this.index = i;
        this.items = list;
        this.host = baseComposeActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        // Sentinel the composer returns for a slot with nothing remembered yet; the click branches
        // compare against it by identity.
        Object emptyMarker = ComposerEmpty.empty;
        Object verticalAlignment = Alignment.columnAlignment;
        Object horizontalAlignment2 = Alignment.rowAlignment;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        BaseComposeActivity baseComposeActivity = this.host;
        switch (this.index) {
            case 0: {
                Object itemScope = (Object) obj;
                int position = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int flags = ((Number) obj4).intValue();
                Composer composerImpl = (Composer) composer;
                // Bits under mask 6 describe the item scope; when the caller left them zero, the
                // composer is asked and 4 (changed) or 2 (unchanged) is recorded.
                if ((flags & 6) == 0) {
                    i = flags | (composerImpl.changed(itemScope) ? 4 : 2);
                } else {
                    i = flags;
                }
                // Bits under mask 48 do the same for position, recording 32 if it changed or 16 if
                // not.
                if ((flags & 48) == 0) {
                    i |= composerImpl.changed(position) ? 32 : 16;
                }
                // Skipping needs both inputs unchanged, bit 128 set by the caller and bit 1 clear:
                // flags 128 with an unchanged scope and position gives 128|2|16 = 146, and 146 &
                // 147 = 146, so the previous output is kept whenever the composer is skipping.
                if ((i & 147) == 146 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Position indexes items directly, so it must be below items.size().
                    KineticDataEngine.Drone drone = (KineticDataEngine.Drone) this.items.get(position);
                    // The replace group brackets this item's content so it is replaced as a unit;
                    // each branch uses its own key, and endReplaceGroup closes it on the
                    // non-skipping path.
                    composerImpl.startReplaceGroup(-1618404803);
                    RosterActivity rosterActivity = (RosterActivity) baseComposeActivity;
                    int i2 = RosterActivity.stable;
                    // The activity draws the whole drone card; this branch only supplies the item
                    // and the composer.
                    rosterActivity.renderDroneCard(drone, composerImpl, 0);
                    composerImpl.endReplaceGroup();
                }
                return unit2;
            }
            case 1: {
                Object itemScope = (Object) obj;
                int position = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int flags = ((Number) obj4).intValue();
                RosterActivity rosterActivity2 = (RosterActivity) baseComposeActivity;
                Composer composerImpl2 = (Composer) composer2;
                if ((flags & 6) == 0) {
                    i = flags | (composerImpl2.changed(itemScope) ? 4 : 2);
                } else {
                    i = flags;
                }
                if ((flags & 48) == 0) {
                    i |= composerImpl2.changed(position) ? 32 : 16;
                }
                if ((i & 147) == 146 && composerImpl2.getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    // This branch requires items to be an ArrayList of InventoryPart.
                    KineticDataEngine.InventoryPart inventoryPart = (KineticDataEngine.InventoryPart) ((ArrayList) this.items).get(position);
                    composerImpl2.startReplaceGroup(1692003170);
                    PartBlueprint blueprint = PartRegistry.INSTANCE.getPart(inventoryPart.getPartId());
                    int i3 = RosterActivity.stable;
                    // The row counts as selected when the activity's selected part equals this
                    // part; selection switches the card background and both text colors.
                    boolean isSelected = Strings.areEqual((KineticDataEngine.InventoryPart) rosterActivity2.selectedPart.getValue(), inventoryPart);
                    int level = IntParser.levelFor(inventoryPart.getPartId());
                    boolean selected = isSelected;
                    int tierColor = IntParser.styleFor(inventoryPart.getPartId()).textColor;
                    Modifier.Companion modifierCompanion2 = Modifier.Companion;
                    Modifier fullWidth = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0f);
                    Modifier cardBackground = androidx.compose.foundation.a.b(fullWidth, selected ? ColorKt.fromLong(4281716858L) : ColorKt.fromInt(587202559), CornerShapes.rounded(4.0f));
                    // The click action is rebuilt only when the activity instance, the selected
                    // flag or the part changed, or when nothing is stored yet; otherwise the
                    // remembered instance is reused, so the clickable modifier stays equal across
                    // recompositions.
                    boolean changed = composerImpl2.changedInstance(rosterActivity2) | composerImpl2.changed(selected) | composerImpl2.changedInstance(inventoryPart);
                    Object onClick = composerImpl2.rememberedValue();
                    if (changed || onClick == emptyMarker) {
                        onClick = new com.zenmefen.game.SelectPartAction(rosterActivity2, selected, inventoryPart);
                        composerImpl2.updateRememberedValue(onClick);
                    }
                    Modifier cardModifier = androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 0.0f, 4.0f, 7, androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(cardBackground, false, null, (ClickAction) onClick, 7), 8.0f));
                    LongCombiner.Companion.getClass();
                    MeasurePolicy rowPolicy = BoxLayoutFactory.rowPolicy(Arrangement2.rowArrangement, horizontalAlignment2, composerImpl2, 48);
                    // The composite hash, composition locals and materialized modifier are
                    // captured before the node starts and written into it just after.
                    int rowHash = CompositeHash.currentHash(composerImpl2);
                    CompositionLocalMap rowLocals = composerImpl2.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materialize(composerImpl2, cardModifier);
                    ComposeNodeCompanion.Companion.getClass();
                    Function0 nodeCtor = ComposeNodeSlots.nodeFactory;
                    // On first composition the node is created with nodeFactory, otherwise the
                    // existing node is reused; its measure policy, locals, composite hash and
                    // modifier are then written in that order.
                    composerImpl2.startNode();
                    if (composerImpl2.getInserting()) {
                        composerImpl2.createNode(nodeCtor);
                    } else {
                        composerImpl2.useNode();
                    }
                    ComposerUpdater.update(composerImpl2, ComposeNodeSlots.setMeasurePolicy, rowPolicy);
                    ComposerUpdater.update(composerImpl2, ComposeNodeSlots.setLocalMap, rowLocals);
                    Function2 hashSetter = ComposeNodeSlots.setCompositeHash;
                    // The composite hash is written only when inserting or when the remembered
                    // value differs from the current hash, which avoids a redundant write on each
                    // recomposition.
                    if (composerImpl2.getInserting() || !Strings.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(rowHash))) {
                        Narratives.applyCompositeHash(rowHash, composerImpl2, rowHash, hashSetter);
                    }
                    ComposerUpdater.update(composerImpl2, ComposeNodeSlots.setModifier, rowModifier);
                    // A column nested in the row holds the two text lines; it is a second node and
                    // must be closed before the row.
                    MeasurePolicy columnPolicy = BoxLayout.columnPolicy(Arrangement2.columnArrangement, verticalAlignment, composerImpl2, 0);
                    int columnHash = CompositeHash.currentHash(composerImpl2);
                    CompositionLocalMap columnLocals = composerImpl2.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materialize(composerImpl2, modifierCompanion2);
                    composerImpl2.startNode();
                    if (composerImpl2.getInserting()) {
                        composerImpl2.createNode(nodeCtor);
                    } else {
                        composerImpl2.useNode();
                    }
                    ComposerUpdater.update(composerImpl2, ComposeNodeSlots.setMeasurePolicy, columnPolicy);
                    ComposerUpdater.update(composerImpl2, ComposeNodeSlots.setLocalMap, columnLocals);
                    if (composerImpl2.getInserting() || !Strings.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(columnHash))) {
                        Narratives.applyCompositeHash(columnHash, composerImpl2, columnHash, hashSetter);
                    }
                    ComposerUpdater.update(composerImpl2, ComposeNodeSlots.setModifier, columnModifier);
                    // The name falls back to the raw part id when there is no blueprint or the
                    // blueprint's name is null.
                    String name = blueprint != null ? blueprint.getName() : null;
                    if (name == null) {
                        name = inventoryPart.getPartId();
                    }
                    long j = selected ? Color3.HIGHLIGHT : Color3.MUTED;
                    long nameSize = ResultKt.sp(11);
                    FontWeight fontWeight2 = FontWeight2.titleWeight;
                    FontFamilies.Companion.getClass();
                    TextKt.text(name, null, j, nameSize, fontWeight2, FontFamilies.textFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 199680, 0, 130962);
                    // The second line combines the part's oil level and the level from IntParser
                    // with the two label strings; unselected rows use the tier text color from
                    // IntParser.styleFor.
                    TextKt.text(IntHashMixer.format(inventoryPart.getOilLevel(), level, "O/C ", " \u00b7 Lv."), null, selected ? ColorKt.fromLong(3137339392L) : ColorKt.fromInt(tierColor), ResultKt.sp(9), null, FontFamilies.textFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 3072, 0, 130994);
                    // The first endNode closes the column and the second closes the row, matching
                    // the two startNode calls in reverse order.
                    composerImpl2.endNode();
                    composerImpl2.endNode();
                    // A 4-unit spacer follows the card outside the row node, separating it from
                    // the next item.
                    MathUtils.spacer(composerImpl2, androidx.compose.foundation.layout.c.h(modifierCompanion2, 4.0f));
                    composerImpl2.endReplaceGroup();
                }
                return unit2;
            }
            default: {
                Object itemScope = (Object) obj;
                int position = ((Number) obj2).intValue();
                Composer composer3 = (Composer) obj3;
                int flags = ((Number) obj4).intValue();
                TvHostActivity tvHostActivity = (TvHostActivity) baseComposeActivity;
                Composer composerImpl3 = (Composer) composer3;
                if ((flags & 6) == 0) {
                    i = flags | (composerImpl3.changed(itemScope) ? 4 : 2);
                } else {
                    i = flags;
                }
                if ((flags & 48) == 0) {
                    i |= composerImpl3.changed(position) ? 32 : 16;
                }
                if ((i & 147) == 146 && composerImpl3.getSkipping()) {
                    composerImpl3.skipToGroupEnd();
                } else {
                    // This branch treats items as HostSlot entries and host as TvHostActivity.
                    HostSlot slot = (HostSlot) this.items.get(position);
                    composerImpl3.startReplaceGroup(621754279);
                    LongCombiner.Companion.getClass();
                    Modifier.Companion modifierCompanion22 = Modifier.Companion;
                    Modifier rowLayout = androidx.compose.foundation.layout.c.f(androidx.compose.foundation.layout.a.n(modifierCompanion22, 0.0f, 8.0f, 1), 1.0f);
                    MeasurePolicy rowPolicy = BoxLayoutFactory.rowPolicy(Arrangement2.rowArrangement, horizontalAlignment2, composerImpl3, 48);
                    int rowHash = CompositeHash.currentHash(composerImpl3);
                    CompositionLocalMap rowLocals = composerImpl3.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materialize(composerImpl3, rowLayout);
                    ComposeNodeCompanion.Companion.getClass();
                    Function0 nodeCtor2 = ComposeNodeSlots.nodeFactory;
                    composerImpl3.startNode();
                    if (composerImpl3.getInserting()) {
                        composerImpl3.createNode(nodeCtor2);
                    } else {
                        composerImpl3.useNode();
                    }
                    ComposerUpdater.update(composerImpl3, ComposeNodeSlots.setMeasurePolicy, rowPolicy);
                    ComposerUpdater.update(composerImpl3, ComposeNodeSlots.setLocalMap, rowLocals);
                    Function2 hashSetter2 = ComposeNodeSlots.setCompositeHash;
                    if (composerImpl3.getInserting() || !Strings.areEqual(composerImpl3.rememberedValue(), Integer.valueOf(rowHash))) {
                        Narratives.applyCompositeHash(rowHash, composerImpl3, rowHash, hashSetter2);
                    }
                    ComposerUpdater.update(composerImpl3, ComposeNodeSlots.setModifier, rowModifier);
                    Modifier dotSize = androidx.compose.foundation.layout.c.n(modifierCompanion22, 8.0f);
                    boolean ready = slot.ready;
                    // An 8-unit circular dot shows readiness, with one fixed color for ready slots
                    // and another for the rest.
                    BoxLayout.box(androidx.compose.foundation.a.b(dotSize, ready ? ColorKt.fromLong(4278255496L) : ColorKt.fromLong(4287137928L), CornerShapes.circle), composerImpl3, 0);
                    MathUtils.spacer(composerImpl3, androidx.compose.foundation.layout.c.r(modifierCompanion22, 16.0f));
                    // Weight 1 lets the text column take the space left between the dot and the
                    // trailing button or label.
                    Modifier weighted = WeightModifier.weight(modifierCompanion22, 1.0f);
                    MeasurePolicy columnPolicy = BoxLayout.columnPolicy(Arrangement2.columnArrangement, verticalAlignment, composerImpl3, 0);
                    int columnHash = CompositeHash.currentHash(composerImpl3);
                    CompositionLocalMap columnLocals = composerImpl3.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materialize(composerImpl3, weighted);
                    composerImpl3.startNode();
                    if (composerImpl3.getInserting()) {
                        composerImpl3.createNode(nodeCtor2);
                    } else {
                        composerImpl3.useNode();
                    }
                    ComposerUpdater.update(composerImpl3, ComposeNodeSlots.setMeasurePolicy, columnPolicy);
                    ComposerUpdater.update(composerImpl3, ComposeNodeSlots.setLocalMap, columnLocals);
                    if (composerImpl3.getInserting() || !Strings.areEqual(composerImpl3.rememberedValue(), Integer.valueOf(columnHash))) {
                        Narratives.applyCompositeHash(columnHash, composerImpl3, columnHash, hashSetter2);
                    }
                    ComposerUpdater.update(composerImpl3, ComposeNodeSlots.setModifier, columnModifier);
                    boolean aiCore = slot.aiCore;
                    // Station takes precedence over AI core, and any other slot is a squad: a slot
                    // with station and aiCore both true and name "alpha" gets the title "[STATION]
                    // ALPHA".
                    String prefix = slot.station ? "[STATION] " : aiCore ? "[AI CORE] " : "[SQUAD] ";
                    Locale locale = Locale.ROOT;
                    // Locale.ROOT keeps upper-casing independent of the device locale.
                    String upperCase = slot.name.toUpperCase(locale);
                    upperCase.getClass();
                    String title = prefix.concat(upperCase);
                    long titleColor = ready ? ColorKt.fromLong(4278255496L) : ColorKt.fromLong(4287274634L);
                    long titleSize = ResultKt.sp(20);
                    FontFamilies.Companion.getClass();
                    FontWeight.Companion.getClass();
                    FontWeight titleWeight = FontWeight2.titleWeight;
                    FontFamily fontFamily = FontFamilies.textFamily;
                    TextKt.text(title, null, titleColor, titleSize, titleWeight, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl3, 199680, 0, 130962);
                    // The loadout line is formatted from a localized string key with the slot's
                    // loadout value.
                    TextKt.text(Localizer.format("g.loadout_20_units", slot.loadout), null, ColorKt.fromLong(4282011194L), ResultKt.sp(9), null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl3, 3456, 0, 130994);
                    // Closes the column, so the optional button and ready label below sit directly
                    // in the row.
                    composerImpl3.endNode();
                    // Both branches open a replace group, the one without content using an empty
                    // group. This lets the single endReplaceGroup after the if always balance, and
                    // the structure changes cleanly when aiCore flips.
                    if (aiCore) {
                        composerImpl3.startReplaceGroup(-922224881);
                        boolean changedActivity = composerImpl3.changedInstance(tvHostActivity);
                        boolean changed = composerImpl3.changed(slot) | changedActivity;
                        Object onClick = composerImpl3.rememberedValue();
                        // The remove action is recreated only when the slot or the activity
                        // instance changed, or nothing is remembered yet, so the same action
                        // object survives recompositions.
                        if (changed || onClick == emptyMarker) {
                            onClick = new RemoveAiAction(tvHostActivity, slot);
                            composerImpl3.updateRememberedValue(onClick);
                        }
                        // The icon button takes its 32-unit size from the same helper as the dot
                        // and invokes the remembered remove action.
                        androidx.compose.material3.IconButtonKt.IconButton((Function0) onClick, androidx.compose.foundation.layout.c.n(modifierCompanion22, 32.0f), false, null, null, TvHostWidgets.removeAiIcon, composerImpl3, 196656, 28);
                    } else {
                        composerImpl3.startReplaceGroup(-935719274);
                    }
                    composerImpl3.endReplaceGroup();
                    // Follows the same pattern: ready slots get a localized ready label, and
                    // others get an empty group.
                    if (ready) {
                        composerImpl3.startReplaceGroup(-921650637);
                        TextKt.text(LocalizedStringsKt.translate("g.ready"), null, ColorKt.fromLong(4278255496L), ResultKt.sp(11), FontWeight2.labelWeight, FontFamilies.textFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl3, 200064, 0, 130962);
                    } else {
                        composerImpl3.startReplaceGroup(-935719274);
                    }
                    composerImpl3.endReplaceGroup();
                    // Closes the row node, and then the item's replace group.
                    composerImpl3.endNode();
                    composerImpl3.endReplaceGroup();
                }
                // Every branch returns Unit, whether it skipped or emitted content.
                return unit2;
            }
        }
    }
}
