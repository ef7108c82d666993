/*
 * Wraps an Android DashPathEffect with zero phase and the given intervals in a PathEffectWrapper.
 */
package com.zenmefen.game.support;

import android.graphics.DashPathEffect;

public final class DashPathEffectFactory {
   public static final DashPathEffectFactory INSTANCE = new DashPathEffectFactory();

   public static PathEffectWrapper createDashPathEffect(DashPathEffectFactory factory, final float[] intervals) {
      // The factory argument must not be null.
      factory.getClass();
      return new PathEffectWrapper(new DashPathEffect(intervals, 0.0F));
   }
}
