package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.TvHostActivity;

import java.util.List;
import java.util.Locale;

/**
 * The TV host lobby's slot row at the position (was RosterItemContent's host slot kind): the
 * ready dot, the player's kind and name, its loadout, the AI core's remove button and the ready
 * label. The arguments are the item scope, the position, the composer and the change flags.
 */
public final class HostSlotRow implements ComposeFunction4 {
    public final List items;
    public final TvHostActivity host;

    public HostSlotRow(List list, TvHostActivity host) {
        this.items = list;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        Object emptyMarker = ComposerEmpty.empty;
        Object verticalAlignment = Alignment.columnAlignment;
        Object horizontalAlignment2 = Alignment.rowAlignment;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        Object itemScope = (Object) obj;
        int position = ((Number) obj2).intValue();
        Composer composer3 = (Composer) obj3;
        int flags = ((Number) obj4).intValue();
        TvHostActivity tvHostActivity = this.host;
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
            // An 8-unit circle whose color shows the ready state.
            BoxLayout.box(androidx.compose.foundation.a.b(dotSize, ready ? ColorKt.fromLong(4278255496L) : ColorKt.fromLong(4287137928L), CornerShapes.circle), composerImpl3, 0);
            MathUtils.spacer(composerImpl3, androidx.compose.foundation.layout.c.r(modifierCompanion22, 16.0f));
            // Weight 1 lets the text column take the remaining width, which keeps the
            // button and ready label at the row's end.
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
            // station takes precedence over aiCore. A slot with both set gets "[STATION]
            // ".
            String prefix = slot.station ? "[STATION] " : aiCore ? "[AI CORE] " : "[SQUAD] ";
            Locale locale = Locale.ROOT;
            // Locale.ROOT gives the same uppercase result on every device locale.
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
            TextKt.text(Localizer.format("g.loadout_20_units", slot.loadout), null, ColorKt.fromLong(4282011194L), ResultKt.sp(9), null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl3, 3456, 0, 130994);
            composerImpl3.endNode();
            // Both branches open a group, and the else branch's group is empty. The
            // end(false) after them therefore always has a group to close.
            if (aiCore) {
                composerImpl3.startReplaceGroup(-922224881);
                boolean changedActivity = composerImpl3.changedInstance(tvHostActivity);
                // The handler is rebuilt when the slot or the activity changed, or when
                // nothing is remembered yet.
                boolean changed = composerImpl3.changed(slot) | changedActivity;
                Object onClick = composerImpl3.rememberedValue();
                if (changed || onClick == emptyMarker) {
                    onClick = new RemoveAiAction(tvHostActivity, slot);
                    composerImpl3.updateRememberedValue(onClick);
                }
                androidx.compose.material3.IconButtonKt.IconButton((Function0) onClick, androidx.compose.foundation.layout.c.n(modifierCompanion22, 32.0f), false, null, null, TvHostWidgets.removeAiIcon, composerImpl3, 196656, 28);
            } else {
                composerImpl3.startReplaceGroup(-935719274);
            }
            composerImpl3.endReplaceGroup();
            // The ready label uses the same empty-group pattern as the button above.
            if (ready) {
                composerImpl3.startReplaceGroup(-921650637);
                TextKt.text(LocalizedStringsKt.translate("g.ready"), null, ColorKt.fromLong(4278255496L), ResultKt.sp(11), FontWeight2.labelWeight, FontFamilies.textFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl3, 200064, 0, 130962);
            } else {
                composerImpl3.startReplaceGroup(-935719274);
            }
            composerImpl3.endReplaceGroup();
            // end(true) closes the row node and end(false) closes the item's replace
            // group.
            composerImpl3.endNode();
            composerImpl3.endReplaceGroup();
        }
        return unit2;
    }
}
