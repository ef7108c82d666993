/*
 * Compose row item for one squad in a list. The index argument picks the squad name. The physics
 * broadcast is filtered to this team's units that are not destroyed and belong to that squad, and
 * their distinct ids form the squad's id set. The row draws the name with a unit count or a
 * placeholder. It is highlighted when the shared selection equals the squad's id set exactly. A
 * remembered CapturedAction, built from the ids, onSelect, the name and the selection state, is
 * passed into the modifier chain as its ClickAction.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class SquadUnitsRow implements ComposeFunction4 {
    /**
     * Squad names indexed by the row position passed to invoke.
     */
    public final List squadNames;
    /**
     * May be null or hold no data or units; in each of these cases the squad gets the empty id
     * set.
     */
    public final PhysicsStateBroadcast content;
    public final CommandSender onSelect;
    /**
     * Only units whose team equals this value count toward a squad.
     */
    public final String teamNameValue;
    /**
     * Holds the Set of selected unit ids, read for highlighting and handed to the click action.
     */
    public final MutableState selectedIds;

    public SquadUnitsRow(List list, PhysicsStateBroadcast physicsStateBroadcast, CommandSender commandSender, String str, MutableState mutableCell) {
        this.squadNames = list;
        this.content = physicsStateBroadcast;
        this.onSelect = commandSender;
        this.teamNameValue = str;
        this.selectedIds = mutableCell;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        RowScopeImpl rowScopeImpl = (RowScopeImpl) obj;
        int iIntValue = (Integer) obj2;
        Composer composer = (Composer) obj3;
        int iIntValue2 = (Integer) obj4;
        long highlight = Palette.highlight;
        rowScopeImpl.getClass();
        // When neither bit of 48 is set in the caller's mask, the composer is asked whether the
        // index changed, and the mask gets 32 if it did or 16 if not.
        if ((iIntValue2 & 48) == 0) {
            iIntValue2 |= ((Composer) composer).changed(iIntValue) ? 32 : 16;
        }
        // The body is skipped only when the masked bits are exactly 144 and the composer is
        // skipping; in every other case it runs.
        boolean notSkippable = (iIntValue2 & 145) != 144;
        Composer composerImpl = (Composer) composer;
        if ((notSkippable || !composerImpl.getSkipping())) {
            String squadName = (String) this.squadNames.get(iIntValue);
            PhysicsStateBroadcast content = this.content;
            PhysicsEngine.PhysicsSnapshot data;
            Iterable units;
            Set squadUnitIds;
            if (content != null && (data = content.getData()) != null && (units = data.getUnits()) != null) {
                ArrayList squadUnits = new ArrayList<>();
                for (Object unit : units) {
                    PhysicsEngine.UnitSnapshot snapshot = (PhysicsEngine.UnitSnapshot) unit;
                    // The team is compared with Strings.equal, but the squad id is matched
                    // ignoring case, so a unit with squad id ALPHA joins the row named alpha.
                    // Units with a null squad id are left out.
                    if (!snapshot.getDestroyed() && Strings.equal(snapshot.getTeam(), this.teamNameValue)) {
                        String squadId = snapshot.getSquadId();
                        if (squadId != null && squadId.equalsIgnoreCase(squadName)) {
                            squadUnits.add(unit);
                        }
                    }
                }
                ArrayList unitIds = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(squadUnits, 10));
                for (PhysicsEngine.UnitSnapshot snapshot : (ArrayList<PhysicsEngine.UnitSnapshot>) squadUnits) {
                    unitIds.add(snapshot.getId());
                }
                // Turning the ids into a set collapses duplicates, so the count below is of
                // distinct ids.
                squadUnitIds = CollectionUtils.toSet(unitIds);
            } else {
                squadUnitIds = EmptyIdSet.INSTANCE;
            }
            MutableState selectedIds = this.selectedIds;
            // An empty selection never highlights a row. Without that check, a squad with no units
            // would match it, since two empty sets are equal.
            boolean selected = !((Collection) (Set) selectedIds.getValue()).isEmpty() && Strings.equal((Set) selectedIds.getValue(), squadUnitIds);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier sized = androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F), 50.0F);
            // Selected rows use the highlight color at 0.3 alpha as background; other rows use a
            // fixed ARGB color.
            long background = selected ? Color3.withAlpha(Palette.highlight, 0.3F) : ArgbColors.fromArgb(4279310353L);
            ShapeSpec shape = ModifierSupport.defaultShape;
            // The border is 1 wide and takes the highlight color only when the row is selected.
            Modifier bordered = BorderModifier.border(androidx.compose.foundation.a.b(sized, background, shape), 1.0F, selected ? highlight : ArgbColors.fromArgb(4280431394L), shape);
            boolean idsChanged = composerImpl.changedInstance(squadUnitIds);
            CommandSender onSelect = this.onSelect;
            // The action is rebuilt when the callback, the id set instance or the squad name
            // changes, or when nothing has been remembered yet. Otherwise the stored action is
            // reused, along with the ids it captured.
            boolean invalid = composerImpl.changed(onSelect) | idsChanged | composerImpl.changed(squadName);
            Object onClick = composerImpl.rememberedValue();
            if (invalid || onClick == ComposerCompanion.EMPTY) {
                CapturedAction action = new CapturedAction(squadUnitIds, onSelect, squadName, selectedIds, 5);
                composerImpl.updateRememberedValue(action);
                onClick = action;
            }
            Modifier padded = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(bordered, false, null, (ClickAction) onClick, 7), 12.0F, 0.0F, 2);
            MeasurePolicy boxPolicy = BoxLayoutFactory.measurePolicy(Alignments.boxAlignment, false);
            int boxHash = CompositeHash.current(composerImpl);
            CompositionLocalMap boxLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier boxModifier = ModifierSupport.materializeModifier(composerImpl, padded);
            Function0 nodeFactory = ComposeNodeCompanion.nodeFactory;
            // Emits the outer box node. It is created while inserting and reused otherwise, then
            // gets its measure policy, locals, key hash and modifier. The matching endNode comes
            // after the texts.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeCompanion.setMeasurePolicy;
            ComposerUpdater.set(composerImpl, setMeasurePolicy, boxPolicy);
            Function2 setLocals = ComposeNodeCompanion.setLocals;
            ComposerUpdater.set(composerImpl, setLocals, boxLocals);
            Function2 setKeyHash = ComposeNodeCompanion.setKeyHash;
            // The composite key hash is written only on insert, or when the remembered value
            // differs from the current hash.
            if (composerImpl.getInserting() || !Strings.equal(composerImpl.rememberedValue(), boxHash)) {
                NodeUpdates.setCompositeKeyHash(boxHash, composerImpl, boxHash, setKeyHash);
            }
            Function2 setModifier = ComposeNodeCompanion.setModifier;
            ComposerUpdater.set(composerImpl, setModifier, boxModifier);
            Object arrangement = Arrangements.horizontal;
            Modifier rowModifier = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
            MeasurePolicy rowPolicy = RowLayoutFactory.measurePolicy(arrangement, Alignments.rowAlignment, composerImpl, 54);
            int rowHash = CompositeHash.current(composerImpl);
            CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ModifierSupport.materializeModifier(composerImpl, rowModifier);
            // The inner row node is emitted the same way, nested inside the box.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, rowPolicy);
            ComposerUpdater.set(composerImpl, setLocals, rowLocals);
            if (composerImpl.getInserting() || !Strings.equal(composerImpl.rememberedValue(), rowHash)) {
                NodeUpdates.setCompositeKeyHash(rowHash, composerImpl, rowHash, setKeyHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, rowMaterialized);
            Collection unitIdCollection = (Collection) squadUnitIds;
            // A squad with no units draws its name in the muted color instead of the highlight.
            if (unitIdCollection.isEmpty()) {
                highlight = Color3.mutedColor;
            }
            long fontSize = TextUnits.sp(16);
            FontWeight weight = FontWeight2.emphasis;
            FontFamily family = FontFamilies.family;
            TextComposables.text(squadName, null, highlight, fontSize, weight, family, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 199680, 0, 130962);
            // Two replace groups with distinct keys keep the count text and the placeholder apart.
            // Switching between them replaces the content instead of updating it.
            if (!unitIdCollection.isEmpty()) {
                composerImpl.startReplaceGroup(1113822874);
                String count = FormatUtils.wrap("[", squadUnitIds.size(), "]");
                TextComposables.text(count, null, Color3.countColor, TextUnits.sp(12), null, family, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1114311496);
                TextComposables.text("[ - ]", null, Color3.emptyColor, TextUnits.sp(12), null, family, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3462, 0, 130994);
                composerImpl.endReplaceGroup();
            }
            // Closes the row node first and the box node second, matching the two
            // startReusableNode calls.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            // When skippable, the composer jumps to the group end and keeps the previous output.
            composerImpl.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }
}
