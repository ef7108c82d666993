package com.zenmefen.game.support;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

/** A settings switch: sets its state, saves it under its key and tells the optional onChange. */
public final class PrefToggleSetter implements CommandSender {
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public PrefToggleSetter(SharedPreferences prefs, CommandSender onChange, MutableState state, String key) {
      this.first = prefs;
      this.second = onChange;
      this.third = state;
      this.fourth = key;
   }

   @Override
   public final Object invoke(Object arg) {
         SharedPreferences prefs = (SharedPreferences)this.first;
         CommandSender onChange = (CommandSender)this.second;
         MutableState state = (MutableState)this.third;
         String key = (String)this.fourth;
         Boolean checked = (Boolean)arg;
         boolean booleanValue = checked;
         state.setValue(checked);
         SharedPreferences.Editor editor = prefs.edit();
         editor.getClass();
         editor.putBoolean(key, booleanValue);
         editor.apply();
         if (onChange != null) {
            onChange.invoke(checked);
         }

         return Unit2.INSTANCE;
   }
}
