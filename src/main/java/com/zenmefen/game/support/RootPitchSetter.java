/*
 * Handles a new root pitch from the slider. HashCombiner.persist gets the pitch state, the value,
 * the preferences and the key audio_root_pitch_hz. Then, only while AiTuningPanels.isPreviewActive
 * reports the preview on, the current DroneAudio's scaleState.referenceHz is set to the same
 * value.
 */
package com.zenmefen.game.support;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.zenmefen.game.AiTuningPanels;

/** The audio panel's root pitch slider: stores and saves the pitch, retunes a running preview. */
public final class RootPitchSetter implements UnaryFunction {
   /**
    * The fields are held as Object and cast back in invoke, in this order: preferences, pitch
    * state, preview-enabled state, and the state holding the preview's DroneAudio.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public RootPitchSetter(SharedPreferences prefs, FloatState pitchState, MutableState enabled, MutableState audio) {
      this.first = prefs;
      this.second = pitchState;
      this.third = enabled;
      this.fourth = audio;
   }

   @Override
   public final Object invoke(Object arg) {
         SharedPreferences prefs = (SharedPreferences)this.first;
         FloatState pitchState = (FloatState)this.second;
         MutableState enabled = (MutableState)this.third;
         State audio = (MutableState)this.fourth;
         // The argument must be a Float: another type throws ClassCastException, and null fails on
         // unboxing.
         float floatValue = (Float)arg;
         HashCombiner.persist(pitchState, floatValue, prefs, "audio_root_pitch_hz", floatValue);
         if (AiTuningPanels.isPreviewActive(enabled)) {
            DroneAudio droneAudio = (DroneAudio)audio.getValue();
            // The audio state may hold null. Then only the stored and saved pitch change.
            if (droneAudio != null) {
               droneAudio.scaleState.referenceHz = floatValue;
            }
         }

         return Unit2.INSTANCE;
   }
}
