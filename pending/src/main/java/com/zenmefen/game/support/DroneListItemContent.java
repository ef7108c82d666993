/*
 * Composable lambda that draws one drone row in a list, called by the Compose runtime with an item
 * scope, a row index, the composer and a changed-flags int. It looks up the drone at that index in
 * the captured list and builds a bordered, clickable row: a type icon, then a column holding the
 * drone's name and level. The captured selectedIds state is shared by every row. A row is marked
 * selected when its drone's id is in that list, and clicking hands the state to a
 * DroneSelectionToggle, which recomposes the rows that read it.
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

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.List;

public final class DroneListItemContent extends LambdaBase implements ComposeFunction4 {
   public final List drones;
   public final ThemeColors colors;
   public final MutableState selectedIds;

   public DroneListItemContent(List drones, ThemeColors colors, MutableState selectedIds) {
      super(4);
      this.drones = drones;
      this.colors = colors;
      this.selectedIds = selectedIds;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      Object itemScope = (Object) p1;
      int index = ((Number) p2).intValue();
      Composer composer = (Composer) p3;
      int changed = ((Number) p4).intValue();
      ThemeColors colors = this.colors;
      long accent = colors.accentColor;
      int dirty;
      // When the caller gave no change info for the item scope, the composer is asked: 4 means
      // changed, 2 means unchanged.
      if ((changed & 6) == 0) {
         dirty = (((Composer) composer).changed(itemScope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      Composer skipComposer;
      // Skip when no argument changed and the composer allows skipping
      if ((((changed & 0x30) == 0 ? dirty | (((Composer) composer).changed(index) ? 32 : 16) : dirty) & 0x93) == 146
            && (skipComposer = (Composer) composer).getSkipping()) {
         skipComposer.skipToGroupEnd();
      } else {
         // The index comes from the list container, so it must lie within drones; List.get throws
         // for an index out of range.
         KineticDataEngine.Drone drone = (KineticDataEngine.Drone) this.drones.get(index);
         Composer composerImpl = (Composer) composer;
         composerImpl.startReplaceGroup(1132901229);
         MutableState selectedIds = this.selectedIds;
         // Reading selectedIds here subscribes this row to that state, so changing the selection
         // redraws it.
         boolean selected = ((List) selectedIds.getValue()).contains(drone.getId());
         Modifier.Companion modifierCompanion = Modifier.Companion;
         Modifier fillModifier = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
         long background;
         // A selected row gets an 8% wash of the accent colour and a full-accent border. Other
         // rows get 40% neutral and a 15% accent border.
         if (selected) {
            background = Color3.withAlpha(accent, 0.08F);
         } else {
            background = Color3.withAlpha(Color3.neutral, 0.4F);
         }

         Modifier borderedModifier = BorderModifiers.border(
            androidx.compose.foundation.a.b(fillModifier, background, ComposedModifierKt.backgroundShape),
            1.0F,
            !selected ? Color3.withAlpha(accent, 0.15F) : accent,
            CornerShapes.rounded(4.0F)
         );
         // The click handler captures selected and drone. It is rebuilt when either changes or
         // nothing is cached yet; otherwise a cached handler would toggle using a stale selected
         // value.
         boolean invalid = composerImpl.changed(selected) | composerImpl.changedInstance(drone);
         Object onClick = composerImpl.rememberedValue();
         remember: {
            if (!invalid) {
               if (onClick != ComposerEmpty.empty) {
                  break remember;
               }
            }
            onClick = new DroneSelectionToggle(selected, drone, selectedIds);
            composerImpl.updateRememberedValue(onClick);
         }

         // The clickable wraps the border, and 10 dp of padding goes inside it, so the whole
         // bordered area takes clicks.
         Modifier paddedModifier = androidx.compose.foundation.layout.a.l(
            androidx.compose.foundation.a.f(borderedModifier, false, null, (NoArgFunction) onClick, 7), 10.0F
         );
         Object rowAlignment = AlignmentValues.rowAlignment;
         MeasurePolicy rowPolicy = RowPolicies.create(Arrangements.rowArrangement, rowAlignment, composerImpl, 48);
         int rowHash = CompositeHash.current(composerImpl);
         CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
         Modifier rowModifier = ComposedModifierKt.materialize(composerImpl, paddedModifier);
         Function0 nodeFactory = ComposeNodeCompanion.factory;
         // A node is created only on first insertion. On recomposition the existing layout node is
         // reused and only the updaters below apply changes.
         composerImpl.startReusableNode();
         if (composerImpl.getInserting()) {
            composerImpl.createNode(nodeFactory);
         } else {
            composerImpl.useNode();
         }

         Function2 setMeasurePolicy = ComposeNodeCompanion.setMeasurePolicy;
         ComposerUpdater.update(composerImpl, setMeasurePolicy, rowPolicy);
         Function2 setLocals = ComposeNodeCompanion.setLocals;
         ComposerUpdater.update(composerImpl, setLocals, rowLocals);
         Function2 setCompositeHash = ComposeNodeCompanion.setCompositeHash;
         // The composite hash is rewritten only on insert or when it differs from the stored one,
         // which avoids needless node updates.
         if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), rowHash)) {
            Narratives.applyHash(rowHash, composerImpl, rowHash, setCompositeHash);
         }

         Function2 setModifier = ComposeNodeCompanion.setModifier;
         ComposerUpdater.update(composerImpl, setModifier, rowModifier);
         // The procedural type picks one of four icon strings. "air"/"interceptor" share one,
         // "tank"/"goliath" share another, "harvester" has its own, and any other type falls back
         // to the last.
         String icon = !ObjectEquality.areEqual(DroneExtensionsKt.getProceduralType(drone), "air")
               && !ObjectEquality.areEqual(DroneExtensionsKt.getProceduralType(drone), "interceptor")
               ? !ObjectEquality.areEqual(DroneExtensionsKt.getProceduralType(drone), "tank")
               && !ObjectEquality.areEqual(DroneExtensionsKt.getProceduralType(drone), "goliath")
               ? ObjectEquality.areEqual(DroneExtensionsKt.getProceduralType(drone), "harvester") ? "\u26cf\ufe0f" : "\ud83d\udc64"
               : "\ud83d\ude9c" : "\u2708\ufe0f";
         long iconSize = TextUnits.sp(18);
         // The icon gets 10 dp end padding to separate it from the text column.
         TextKt.text(
            icon, androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 10.0F, 0.0F, 11, modifierCompanion), 0L, iconSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3120, 0, 131060
         );
         // Weight 1 lets the column take all the row width left after the icon.
         Modifier weightModifier = WeightModifier.weight(modifierCompanion, 1.0F);
         MeasurePolicy columnPolicy = ColumnPolicies.create(Arrangements.columnArrangement, AlignmentValues.columnAlignment, composerImpl, 0);
         int columnHash = CompositeHash.current(composerImpl);
         CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
         Modifier columnModifier = ComposedModifierKt.materialize(composerImpl, weightModifier);
         composerImpl.startReusableNode();
         if (composerImpl.getInserting()) {
            composerImpl.createNode(nodeFactory);
         } else {
            composerImpl.useNode();
         }

         ComposerUpdater.update(composerImpl, setMeasurePolicy, columnPolicy);
         ComposerUpdater.update(composerImpl, setLocals, columnLocals);
         if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), columnHash)) {
            Narratives.applyHash(columnHash, composerImpl, columnHash, setCompositeHash);
         }

         ComposerUpdater.update(composerImpl, setModifier, columnModifier);
         String name = drone.getName();
         long nameColor = Color3.primaryText;
         long nameSize = TextUnits.sp(12);
         FontWeight nameWeight = FontWeight2.strong;
         FontFamily family = FontFamilies.body;
         TextKt.text(
            name, null, nameColor, nameSize, nameWeight, family, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962
         );
         // The level line is the intel level joined with "LVL " by ConcatUtil.withPrefix, drawn at
         // 8 sp in half-alpha content colour.
         TextKt.text(
            ConcatUtil.withPrefix(drone.getIntelLevel(), "LVL "),
            null,
            Color3.withAlpha(colors.contentColor, 0.5F),
            TextUnits.sp(8),
            null,
            family,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composerImpl,
            3072,
            0,
            130994
         );
         // Closes the column and row nodes and the replace group opened above; the start and end
         // calls must stay balanced or the composer's group stack breaks.
         ComposerGroups.endNodes(composerImpl, true, true, false);
      }

      return Unit2.INSTANCE;
   }
}
