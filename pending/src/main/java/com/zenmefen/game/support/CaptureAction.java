/*
 * Implements a click callback whose behaviour is chosen by kind. Each of the five constructors
 * fixes kind and stores its context objects in first, second and third, and invoke casts them back
 * to the types that match that kind. Kind 0 records a selection and launches a camera-mode task.
 * Kind 1 records a choice and reloads cartridges when the value is 1. Kind 2 bakes unit art for a
 * preset into the mecha editor, kind 3 passes the value to a sender and shows a formatted toast,
 * and any other kind assigns a squad unit and advances its stored squad index.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.widget.Toast;

import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.dna.BoneBlueprintConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CaptureAction implements ClickAction {
   /**
    * Selects the branch in invoke, and the casts there rely on it matching the constructor that
    * set it, since the same three fields hold different types per kind.
    */
   public final int kind;
   public final int value;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Kind 1: first is the cartridge list state, second the context used to load cartridges, and
    * third the state that receives value.
    */
   public CaptureAction(int value, Context second, MutableState first, MutableState third) {
      this.kind = 1;
      this.value = value;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      kotlin.Unit unit = Unit2.INSTANCE;
      Object third = this.third;
      int value = this.value;
      Object first = this.first;
      Object second = this.second;
      // Kind 4 has no case of its own and is handled by the default branch.
      switch (kind) {
         case 0: {
            TaskScope scope = (TaskScope) second;
            MutableState selected = (MutableState) first;
            ChampionSetupViewModel viewModel = (ChampionSetupViewModel) third;
            // The selection is written before the task launches, so the UI shows the new value
            // even while the task is still running.
            selected.setValue(value);
            AtomicFieldUpdaterBase.launch(scope, null, null, new CameraModeTask(viewModel, value, 0), 3);
            return unit;
         }
         case 1: {
            MutableState cartridges = (MutableState) first;
            Context context = (Context) second;
            ((MutableState) third).setValue(value);
            // Only value 1 reloads the cartridge list from the context; any other value just
            // updates the stored choice.
            if (value == 1) {
               cartridges.setValue(ExchangeScreen.loadCartridges(context));
            }
            return unit;
         }
         case 2: {
            MechaEditorActivity activity = (MechaEditorActivity) second;
            String preset = (String) third;
            MutableState pending = (MutableState) first;
            int ignored = MechaEditorActivity.ZERO;
            // The pending flag is cleared before baking, so it is reset even when the preset turns
            // out to be empty.
            pending.setValue(Boolean.FALSE);
            // Builds a 32-character hex name seeded from the preset and slot.
            GameRandom random = RandomSource.seeded(preset.hashCode() * 31L + value);
            // The seed is the preset's hashCode widened to long, times 31, plus the slot. For
            // example, hash 10 and slot 2 give 312, and the long multiply keeps the int hash from
            // overflowing. Range 1..32 with step 1 runs 32 times.
            NumberProgression range = new NumberRange(1, 32, 1);
            ArrayList chars = new ArrayList<>(CollectionSizesKt.sizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (true) {
               ProgressionIterator progression = (ProgressionIterator) iterator;
               if (!progression.hasMore) {
                  break;
               }
               // The counter value is not used; advancing it only drives the loop count.
               progression.nextInt();
               // Each pass appends one character picked from the 16-character alphabet by the
               // seeded generator.
               chars.add(Character.valueOf("0123456789ABCDEF".charAt(random.nextInRange(0, 16))));
            }

            String name = CollectionUtil.join(chars, "", null, null, null, 62);
            BoneBlueprintConfig torso = UnitArtBuilder.torsoDefault;
            List parts = UnitArtBuilder.bakeUnitArt(preset, name, activity.blueprints, 0, 1, EmptyValues.EMPTY);
            // An empty bake leaves the editor unchanged and only reports the empty preset.
            if (parts.isEmpty()) {
               Toast.makeText(activity, LocalizedStringsKt.translate("g.preset_empty"), 0).show();
            } else {
               activity.clearPendingFlag();
               activity.syncEntities(parts);
               // The first baked part becomes the selected entity.
               activity.selectedId.setValue(((BoneNode) CollectionUtil.first(parts)).getId());
               Object[] args = new Object[3];
               args[0] = preset.toUpperCase(Locale.ROOT);
               // The slot is shown one-based, so value 0 is reported as 1.
               args[1] = value + 1;
               args[2] = parts.size();
               Toast.makeText(activity, FormatKt.format("g.loaded_parts", args), 0).show();
            }

            return unit;
         }
         case 3: {
            CommandSender sender = (CommandSender) second;
            Context context = (Context) first;
            Object[] args = new Object[]{(String) third};
            // The value is delivered to the sender before the toast, which shows third as its
            // format argument.
            sender.invoke(value);
            Toast.makeText(context, FormatKt.format("g.station_color", args), 0).show();
            return unit;
         }
         default: {
            Callback2 callback = (Callback2) second;
            SquadUnitRow row = (SquadUnitRow) first;
            AssignmentMap assignments = (AssignmentMap) third;
            String id = row.id;
            List squadIds = SquadPanel.squadIds;
            // value indexes squadIds, so it must lie in 0..size-1 or get throws.
            callback.invoke(id, squadIds.get(value));
            // Stores the following squad index, wrapping after the last. With three squads, value
            // 2 stores 0.
            assignments.put(id, (value + 1) % squadIds.size());
            return unit;
         }
      }
   }

   /**
    * Kind 0: first is the selection state, second the scope the task runs in, and third the view
    * model handed to the task.
    */
   public CaptureAction(int value, TaskScope second, ChampionSetupViewModel third, MutableState first) {
      this.kind = 0;
      this.value = value;
      this.second = second;
      this.first = first;
      this.third = third;
   }

   /**
    * Kind 3: second is the sender, first the toast context, and third the text formatted into the
    * toast.
    */
   public CaptureAction(CommandSender second, int value, Context first, String third) {
      this.kind = 3;
      this.second = second;
      this.value = value;
      this.first = first;
      this.third = third;
   }

   /**
    * Kind 4, handled by the default branch: second receives the row id and squad, first is the
    * unit row, and third stores the next squad index.
    */
   public CaptureAction(Callback2 second, SquadUnitRow first, int value, AssignmentMap third) {
      this.kind = 4;
      this.second = second;
      this.first = first;
      this.value = value;
      this.third = third;
   }

   /**
    * Kind 2: second is the editor activity, third the preset name, value the slot, and first the
    * pending flag that is cleared.
    */
   public CaptureAction(MechaEditorActivity second, String third, int value, MutableState first) {
      this.kind = 2;
      this.second = second;
      this.third = third;
      this.value = value;
      this.first = first;
   }
}
