/*
 * Runs one of three roster actions for a single drone, chosen by the action code: opening the
 * mecha editor with the drone's details, prompting for a new callsign in a dialog that also shows
 * the gold balance, or refreshing the scene's view of the drone and confirming with a toast. Every
 * branch returns Kotlin's Unit.
 */
package com.zenmefen.game.support;

import kotlin.Unit;

import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.Arrays;

public final class DroneRosterAction implements ClickAction {
   /**
    * 0 opens the editor, 1 opens the callsign dialog, and any other value takes the
    * refresh-and-toast branch.
    */
   public final int action;
   public final RosterActivity activity;
   public final KineticDataEngine.Drone drone;

   public DroneRosterAction(int action, KineticDataEngine.Drone drone, RosterActivity activity) {
      this.action = action;
      this.activity = activity;
      this.drone = drone;
   }

   @Override
   public final Object invoke() {
      Unit result = Unit.INSTANCE;
      KineticDataEngine.Drone drone = this.drone;
      RosterActivity activity = this.activity;
      switch (this.action) {
         case 0:
            Intent intent = new Intent(activity, MechaEditorActivity.class);
            // The editor receives the drone's id, name, DNA sequence and procedural type as intent
            // extras under these keys.
            intent.putExtra("drone_id", drone.getId());
            intent.putExtra("drone_name", drone.getName());
            intent.putExtra("drone_dna", drone.getDnaSequence());
            intent.putExtra("drone_type", DroneExtensionsKt.getProceduralType(drone));
            activity.startActivity(intent);
            return result;
         case 1:
            EditText callsignInput = new EditText(activity);
            callsignInput.setHint("CALLSIGN (MAX 14)");
            callsignInput.setText(drone.getName());
            // LengthFilter caps input at 14 chars, matching the hint. setSelection then places the
            // cursor after the prefilled name.
            callsignInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            callsignInput.setSelection(callsignInput.getText().length());
            AlertDialogBuilder builder = new AlertDialogBuilder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert);
            AlertParams params = (AlertParams)builder.params;
            params.title = LocaleManager.translate("g.seal_callsign_500_gold");
            int gold = KineticDataEngine.INSTANCE.getSession().getGold();
            StringBuilder message = new StringBuilder();
            message.append(LocaleManager.translate("g.engrave_a_permanent_callsign"));
            Object[] goldArgs = new Object[]{gold};
            // The %,d format adds grouping separators for the default locale, so 12500 gold shows
            // as 12,500 in an English locale. copyOf only copies the one-element argument array.
            String reserves = String.format("GOLD RESERVES: %,d", Arrays.copyOf(goldArgs, goldArgs.length));
            message.append(reserves);
            params.message = message.toString();
            params.view = callsignInput;
            // The positive button hands the input field, activity and drone to
            // ActionClickListener2 with code 2. The abort button gets a label but no listener
            // here.
            ActionClickListener2 sealListener = new ActionClickListener2(callsignInput, activity, drone, 2);
            builder.setPositiveButton(LocaleManager.translate("g.seal_500g"), sealListener);
            params.negativeText = LocaleManager.translate("g.abort");
            builder.show();
            return result;
         default:
            // The scene is fetched again for each call; gallery mode updates the gallery entry
            // instead of showing the drone.
            if (activity.getScene().galleryMode) {
               activity.getScene().updateGallery(drone);
            } else {
               activity.getScene().showDrone(drone);
            }

            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, LocaleManager.translate("g.hydro_dip_camo_successful"), 0).show();
            return result;
      }
   }
}
