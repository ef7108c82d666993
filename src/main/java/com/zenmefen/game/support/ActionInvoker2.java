/*
 * Adapts a ChampionSetupViewModel into a two-argument function that emits the deployed units panel
 * with the given Composer and returns Unit.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ActionInvoker2 implements Function2 {
   public final int index;
   public final ChampionSetupViewModel viewModel;

   public ActionInvoker2(ChampionSetupViewModel viewModel, int flags, int index) {
      this.index = index;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      int index = this.index;
      kotlin.Unit unit = Unit2.INSTANCE;
      ChampionSetupViewModel viewModel = this.viewModel;
      Composer composer = (Composer) composerArg;
      ((Integer) changed).getClass();
      // Both cases make the same call with changed flags updated from 1, so index does not change
      // what is emitted; the changed argument is only null-checked.
      switch (index) {
         case 0:
            BattleHudKt.deployedUnitsPanel(viewModel, composer, PortCache.updateChangedFlags(1));
            return unit;
         default:
            BattleHudKt.deployedUnitsPanel(viewModel, composer, PortCache.updateChangedFlags(1));
            return unit;
      }
   }
}
