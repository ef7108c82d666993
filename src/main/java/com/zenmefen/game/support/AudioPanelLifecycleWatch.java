/*
 * Runs as the audio panel's DisposableEffect body: each time the effect starts it builds a
 * StateObserver from the three states, registers it on the owner's lifecycle, and returns a
 * DisposableEffect holding the owner, that observer and the first state.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

/**
 * The audio panel's disposable effect: watches the owner's lifecycle while the panel shows and
 * returns what undoes it.
 */
public final class AudioPanelLifecycleWatch implements UnaryFunction {
   /**
    * Hold the owner and the three states in constructor order; invoke casts them back.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public AudioPanelLifecycleWatch(LifecycleOwner owner, MutableState firstState, MutableState secondState, MutableState thirdState) {
      this.first = owner;
      this.second = firstState;
      this.third = secondState;
      this.fourth = thirdState;
   }

   @Override
   public final Object invoke(Object arg) {
         LifecycleOwner owner = (LifecycleOwner)this.first;
         MutableState firstState = (MutableState)this.second;
         MutableState secondState = (MutableState)this.third;
         MutableState thirdState = (MutableState)this.fourth;
         ((androidx.compose.runtime.DisposableEffectScope)arg).getClass();
         // A new observer is made and added on every run of the effect.
         StateObserver observer = new StateObserver(firstState, secondState, thirdState, 1);
         owner.getLifecycle().addObserver(observer);
         return new DisposableEffect(owner, observer, firstState, 1);
   }
}
