/*
 * A click action that sends haptic code 9 through Haptics.perform, then asks the roster activity
 * to select the stored drone.
 */
package com.zenmefen.game.support;

import androidx.compose.ui.hapticfeedback.HapticFeedback;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;

/** A roster drone card's tap: selects the drone (was DispatchAction 19). */
public final class DroneCardTapAction implements ClickAction {
   public final HapticFeedback haptics;
   public final RosterActivity roster;
   public final KineticDataEngine.Drone drone;

   public DroneCardTapAction(HapticFeedback haptics, RosterActivity roster, KineticDataEngine.Drone drone) {
      this.haptics = haptics;
      this.roster = roster;
      this.drone = drone;
   }

   @Override
   public final Object invoke() {
      // The feedback call comes first, so it runs before selectDrone changes the roster.
      Haptics.perform(haptics, 9);
      roster.selectDrone(drone);
      return Unit2.INSTANCE;
   }
}
