package com.zenmefen.game.support;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import java.util.LinkedHashMap;

/** A texture source mode chip of the developer options (was DispatchAction kind 21): selects and stores the mode. */
public final class VfxSourceModeAction implements ClickAction {
   public final Object first;
   public final Object second;
   public final Object third;

   public VfxSourceModeAction(EffectType mode, Context context, androidx.compose.runtime.State state) {
      this.first = mode;
      this.second = context;
      this.third = state;
   }

   @Override
   public final Object invoke() {
         EffectType mode = (EffectType) this.first;
         Context context = (Context) this.second;
         ((MutableState) this.third).setValue(mode);
         LinkedHashMap cache = VfxBitmaps.cache;
         // The mode is stored by enum name, so renaming an EffectType constant leaves saved values
         // that no longer match.
         context.getSharedPreferences("skirmish_prefs"
                 , 0).edit().putString("vfx_source_mode", mode.name()).apply();
         VfxBitmaps.clearCache();
         return Unit2.INSTANCE;
   }
}
