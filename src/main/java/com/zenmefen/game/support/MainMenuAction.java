/*
 * Implements a click callback for the main menu. An index fixed at construction selects which
 * behaviour invoke runs. Most indexes open another activity through the owning MainActivity.
 * Others refresh the kinetic snapshot, request permissions, restart the boot protocol, start
 * hosting, run a benchmark, or show a confirmation dialog. Only index 4 returns a value other than
 * Unit: the current permissionsGranted value.
 */
package com.zenmefen.game.support;

import android.content.Context;

import com.zenmefen.game.FabricatorActivity;
import com.zenmefen.game.InventoryActivity;
import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.MainActivity;
import com.zenmefen.game.ProximityBattleActivity;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.TutorialActivity;
import com.zenmefen.game.client.CartridgeHubActivity;
import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.client.LobbyActivity;
import com.zenmefen.game.client.TvHostActivity;

public final class MainMenuAction implements ClickAction {
   /**
    * Has no explicit case for 17, so 17, negatives and values above 18 all take the default
    * branch.
    */
   public final int index;
   public final MainActivity activity;

   public MainMenuAction(MainActivity activity, int index) {
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int index = this.index;
      kotlin.Unit unit = Unit2.INSTANCE;
      MainActivity activity = this.activity;
      switch (index) {
         case 0: {
            int ignored = MainActivity.ZERO;
            activity.openActivity(CartridgeHubActivity.class);
            return unit;
         }
         case 1: {
            int ignored = MainActivity.ZERO;
            activity.openActivity(FabricatorActivity.class);
            return unit;
         }
         case 2: {
            int ignored = MainActivity.ZERO;
            activity.openActivity(TutorialActivity.class);
            return unit;
         }
         case 3: {
            int ignored = MainActivity.ZERO;
            // Energy regeneration is advanced before the snapshot is taken, so the published state
            // includes this tick.
            KineticDataEngine.INSTANCE.tickEnergyRegen();
            androidx.compose.runtime.MutableState state = activity.kdeState;
            // If kdeState has not been assigned yet, this reports it as uninitialized instead of
            // updating anything.
            if (state == null) {
               Checks.throwUninitialized("kdeState");
               throw null;
            }

            state.setValue(MainActivity.snapshotState());
            return unit;
         }
         case 4: {
            int ignored = MainActivity.ZERO;
            // Unlike every other branch, this returns the state's current value rather than Unit.
            return activity.permissionsGranted.getValue();
         }
         case 5: {
            int ignored = MainActivity.ZERO;
            activity.requestMissingPermissions();
            return unit;
         }
         case 6: {
            int ignored = MainActivity.ZERO;
            ProgressState bootState = BootProtocol.state;
            Context applicationContext = activity.getApplicationContext();
            // Cases 6 and 7 are identical: the boot state is set to 6 before the protocol launches
            // with the application context.
            BootProtocol.state.setIntValue(6);
            BootProtocol.launch(applicationContext);
            return unit;
         }
         case 7: {
            int ignored = MainActivity.ZERO;
            ProgressState bootState = BootProtocol.state;
            Context applicationContext = activity.getApplicationContext();
            BootProtocol.state.setIntValue(6);
            BootProtocol.launch(applicationContext);
            return unit;
         }
         case 8:
            // Starts hosting with a null second argument, as index 18 does for the lobby.
            activity.startHostActivity(TvHostActivity.class, null);
            return unit;
         case 9: {
            int ignored = MainActivity.ZERO;
            activity.openActivity(ControllerActivity.class);
            return unit;
         }
         case 10: {
            int ignored = MainActivity.ZERO;
            activity.startBenchmark();
            return unit;
         }
         case 11: {
            int ignored = MainActivity.ZERO;
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            String title = LocalizedStringsKt.translate("g.terminate_tactical_link");
            AlertParams params = (AlertParams) builder.params;
            // The title and message are written straight onto the builder's params, while the
            // positive button goes through setPositiveButton.
            params.title = title;
            params.message = LocalizedStringsKt.translate("g.this_will_shutdown_the");
            // Only the positive button gets a listener. Codes 2, 3, 1 and 4 across the four
            // dialogs tell DialogActionListener which confirmation it handles.
            builder.setPositiveButton(LocalizedStringsKt.translate("g.stop_server"), new DialogActionListener(activity, 2));
            // The negative button gets only text and no listener here.
            params.negativeButtonText = LocalizedStringsKt.translate("g.cancel_2");
            builder.show();
            return unit;
         }
         case 12: {
            int ignored = MainActivity.ZERO;
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            String title = LocalizedStringsKt.translate("g.disconnect_controller");
            AlertParams params = (AlertParams) builder.params;
            params.title = title;
            params.message = LocalizedStringsKt.translate("g.this_will_terminate_your");
            builder.setPositiveButton(LocalizedStringsKt.translate("g.disconnect_2"), new DialogActionListener(activity, 3));
            params.negativeButtonText = LocalizedStringsKt.translate("g.cancel_2");
            builder.show();
            return unit;
         }
         case 13: {
            int ignored = MainActivity.ZERO;
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            String title = LocalizedStringsKt.translate("g.terminate_multiplayer_lobby");
            AlertParams params = (AlertParams) builder.params;
            params.title = title;
            params.message = LocalizedStringsKt.translate("g.this_will_shutdown_the_2");
            builder.setPositiveButton(LocalizedStringsKt.translate("g.stop_lobby"), new DialogActionListener(activity, 1));
            params.negativeButtonText = LocalizedStringsKt.translate("g.cancel_2");
            builder.show();
            return unit;
         }
         case 14: {
            int ignored = MainActivity.ZERO;
            activity.openActivity(RosterActivity.class);
            return unit;
         }
         case 15: {
            int ignored = MainActivity.ZERO;
            activity.openActivity(InventoryActivity.class);
            return unit;
         }
         case 16: {
            int ignored = MainActivity.ZERO;
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            String title = LocalizedStringsKt.translate("g.factory_wipe");
            AlertParams params = (AlertParams) builder.params;
            params.title = title;
            params.message = LocalizedStringsKt.translate("g.all_drones_and_materials");
            // The factory wipe dialog passes code 4 and labels its negative button Abort instead
            // of Cancel.
            builder.setPositiveButton(LocalizedStringsKt.translate("g.wipe_drive"), new DialogActionListener(activity, 4));
            params.negativeButtonText = LocalizedStringsKt.translate("g.abort");
            builder.show();
            return unit;
         }
         case 18:
            activity.startHostActivity(LobbyActivity.class, null);
            return unit;
         // Also catches every index without its own case, and opens the proximity battle screen.
         default: {
            int ignored = MainActivity.ZERO;
            activity.openActivity(ProximityBattleActivity.class);
            return unit;
         }
      }
   }
}
