package com.zenmefen.game.support;

import androidx.compose.ui.hapticfeedback.HapticFeedback;

import com.zenmefen.game.RosterActivity;

/** A roster sort chip's tap: the chosen order, then the list sorted anew (was DispatchAction 18). */
public final class RosterSortAction implements ClickAction {
   public final HapticFeedback haptics;
   public final RosterActivity roster;
   public final RosterActivity.SortMode sortMode;

   public RosterSortAction(HapticFeedback haptics, RosterActivity roster, RosterActivity.SortMode sortMode) {
      this.haptics = haptics;
      this.roster = roster;
      this.sortMode = sortMode;
   }

   @Override
   public final Object invoke() {
      Haptics.perform(haptics, 0);
      roster.sortMode.setValue(sortMode);
      roster.applySort();
      return Unit2.INSTANCE;
   }
}
