package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/** The audio panel's intensity slider: sets the level, stops a sweep, feeds a live preview. */
public final class IntensitySliderSetter implements CommandSender {
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public IntensitySliderSetter(FloatState sliderState, MutableState dirty, MutableState audio, MutableState live) {
      this.first = sliderState;
      this.second = dirty;
      this.third = audio;
      this.fourth = live;
   }

   @Override
   public final Object invoke(Object arg) {
         FloatState sliderState = (FloatState)this.first;
         MutableState dirty = (MutableState)this.second;
         State audio = (MutableState)this.third;
         State live = (MutableState)this.fourth;
         float floatValue = (Float)arg;
         sliderState.setFloatValue(floatValue);
         dirty.setValue(Boolean.FALSE);
         DroneAudio droneAudio = (DroneAudio)audio.getValue();
         if (droneAudio != null) {
            droneAudio.musicLooping = false;
         }

         if ((Boolean)live.getValue()) {
            DroneAudio currentAudio = (DroneAudio)audio.getValue();
            if (currentAudio != null) {
               currentAudio.themeEngine.requestedIntensity = floatValue;
            }
         }

         return Unit2.INSTANCE;
   }
}
