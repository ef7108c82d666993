/*
 * Runs in a fixed order: hide the dialog through its state, wipe the preferences, overwrite the
 * fields of the shared GameSettings.DEFAULT, show a long toast, then recreate the activity when
 * the context is one. Each step works on the objects passed to the constructor, so invoking it
 * twice simply repeats the same writes.
 */
package com.zenmefen.game.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.MutableState;

/**
 * The settings reset dialog's confirm (was DispatchAction kind 20): closes the dialog, clears the
 * settings file, puts the theme's settings back to their defaults and rebuilds the screen.
 */
public final class SettingsResetAction implements ClickAction {
   /**
    * The three captures are held as Object and cast back in invoke to SharedPreferences, Context
    * and the dialog's MutableState, in constructor order.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   public SettingsResetAction(SharedPreferences prefs, Context context, MutableState showDialog) {
      this.first = prefs;
      this.second = context;
      this.third = showDialog;
   }

   @Override
   public final Object invoke() {
         SharedPreferences prefs = (SharedPreferences)this.first;
         Context context = (Context)this.second;
         ((MutableState)this.third).setValue(false);
         // Clears every key in these preferences, not only the settings keys.
         prefs.edit().clear().apply();

         // DEFAULT is changed in place rather than replaced, so everything holding that reference
         // sees the reset values.
         GameSettings aDefault = GameSettings.DEFAULT;

         // The reset values are written one field at a time, so a field not assigned below keeps
         // whatever it held. Every boolean here is set to true except animated and showTutorial.
         aDefault.wallsEnabled = true;
         aDefault.showHud = true;
         aDefault.spawnEnabled = true;
         aDefault.musicEnabled = true;
         aDefault.soundEnabled = true;
         aDefault.paused = true;
         aDefault.grounded = true;
         aDefault.trailsEnabled = true;
         aDefault.vibrationEnabled = true;
         aDefault.gridVisible = true;
         aDefault.variant = -1;
         // The fields from speed through maxJumpHeight all go back to 1.0f.
         aDefault.speed = 1.0f;
         aDefault.scale = 1.0f;
         aDefault.gravity = 1.0f;
         aDefault.cameraZoom = 1.0f;
         aDefault.friction = 1.0f;
         aDefault.dragCoefficient = 1.0f;
         aDefault.jumpVelocity = 1.0f;
         aDefault.lineWidth = 1.0f;
         aDefault.maxJumpHeight = 1.0f;
         aDefault.cellWidth = 0.28f;
         aDefault.cellHeight = 0.12f;
         aDefault.tileSize = 90.0f;
         aDefault.swipeThreshold = 300.0f;
         aDefault.screenHeight = 1100.0f;
         aDefault.cameraDistance = 120.0f;
         aDefault.timeScale = 0.0f;
         aDefault.showGrid = true;
         aDefault.animated = false;
         aDefault.level = 16;
         aDefault.fullscreen = true;
         aDefault.shadows = true;
         aDefault.frozen = true;
         aDefault.playerName = "";
         aDefault.seed = 0L;
         aDefault.masterVolume = 1.0f;
         // Volumes reset to master 1.0, music 0.6 and effects 0.35.
         aDefault.bgmVolume = 0.6f;
         aDefault.sfxVolume = 0.35f;
         aDefault.pitch = 1.2f;
         aDefault.rebound = 0.0f;
         aDefault.density = 1.0f;
         aDefault.showTutorial = false;
         // The grid is replaced by a new 10-row by 16-column array. Any reference still held to
         // the previous array keeps its old contents.
         aDefault.grid = new boolean[][]{new boolean[]{true, false, false, true, false, false, true, false, true, false, false, true, false, false, true, false}, new boolean[]{true, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false}, new boolean[]{true, false, true, false, true, false, true, false, true, false, true, false, true, false, true, false}, new boolean[]{true, false, false, false, true, false, false, false, true, false, false, false, true, false, false, false}, new boolean[]{false, false, false, false, true, false, false, false, false, false, false, false, true, false, true, false}, new boolean[]{false, true, false, true, false, true, false, true, false, true, false, true, false, true, false, true}, new boolean[]{false, false, false, false, true, false, false, false, false, false, false, false, true, false, false, false}, new boolean[]{false, false, true, false, false, false, true, false, false, false, true, false, false, false, true, false}, new boolean[]{true, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false}, new boolean[]{true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false}};

         // Duration 1 is Toast.LENGTH_LONG. The toast is shown for any context, before the
         // activity check.
         Toast.makeText(context, "All settings restored to factory defaults", 1).show();
         Activity activity;
         // Only an activity context can be recreated. Any other context gets just the toast.
         if (context instanceof ComponentActivity) {
            activity = (ComponentActivity) context;
         } else {
            activity = null;
         }

         if (activity != null) {
            // recreate rebuilds the activity, which then reads the reset values. apply has already
            // emptied the in-memory preferences, so the rebuilt screen sees them cleared even if
            // the disk write is still pending.
            activity.recreate();
         }
         return Unit2.INSTANCE;
   }
}
