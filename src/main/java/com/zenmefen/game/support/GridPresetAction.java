package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;
import com.zenmefen.game.AiTuningPanels;

/** A groove preset of the step sequencer (was DispatchAction kind 22): loads the preset's grid. */
public final class GridPresetAction implements ClickAction {
   public final Object first;
   public final Object second;
   public final Object third;

   public GridPresetAction(MutableState state, Object pattern, Object settings) {
      this.first = pattern;
      this.third = state;
      this.second = settings;
   }

   @Override
   public final Object invoke() {
         // The argument order differs from the field order: grid, state, then settings.
         AiTuningPanels.setGridState((boolean[][]) this.first, (MutableState) this.third, (GameSettings) this.second);
         return Unit2.INSTANCE;
   }
}
