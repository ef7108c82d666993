/*
 * Turns an input string into a saved setting, chosen by kind. Kind 0 stores a HUD theme, kind 1
 * saves a final player name and marks the name as set, and other kinds keep a name being typed.
 * Each branch updates the MutableState cell and writes through SharedPreferences apply, which
 * updates memory at once and writes to disk in the background. The two-argument constructor always
 * picks kind 0.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.content.SharedPreferences;

import com.zenmefen.game.MainActivity;
import com.zenmefen.game.client.ControllerActivity;

import java.util.Locale;

public final class SettingsUpdater implements UnaryFunction {
   public final int kind;
   public final SharedPreferences preferences;
   public final MutableState cell;

   public SettingsUpdater(MutableState cell, SharedPreferences preferences) {
      this.kind = 0;
      this.cell = cell;
      this.preferences = preferences;
   }

   @Override
   public final Object invoke(Object input) {
      kotlin.Unit unit = Unit2.INSTANCE;
      MutableState cell = this.cell;
      SharedPreferences preferences = this.preferences;
      // The cast runs before the switch, so a non-String input fails with ClassCastException for
      // every kind.
      String value = (String)input;
      switch(this.kind) {
         case 0:
            ControllerActivityCompanion companion = ControllerActivity.Companion;
            input.getClass();
            cell.setValue((String)input);
            preferences.edit().putString("selected_hud_theme", (String)input).apply();
            break;
         case 1:
            int zero = MainActivity.ZERO;
            input.getClass();
            preferences.getClass();
            SharedPreferences.Editor editor = preferences.edit();
            editor.getClass();
            // Locale.ROOT keeps casing independent of the device language, so "ann" is saved as
            // "ANN".
            value = value.toUpperCase(Locale.ROOT);
            value.getClass();
            editor.putString("player_name", value);
            editor.putBoolean("has_set_name", true);
            editor.apply();
            cell.setValue(Boolean.TRUE);
            break;
         default:
            input.getClass();
            // Names longer than 12 characters are ignored.
            if(((CharSequence)input).length() <= 12) {
               value = value.toUpperCase(Locale.ROOT);
               value.getClass();
               cell.setValue(value);
               preferences.edit().putString("player_name", (String)cell.getValue()).apply();
            }
      }

      return unit;
   }

   public SettingsUpdater(SharedPreferences preferences, MutableState cell, int kind) {
      this.kind = kind;
      this.preferences = preferences;
      this.cell = cell;
   }
}
