/*
 * Turns joystick x and y readings into joystick_input maps for one unit and passes them to a
 * callback. Sends are rate-limited by a shared FloatState that holds the time of the last send.
 * Both kinds send y negated as moveZ. Kind 0 sends a zero move for a centred stick at once,
 * outside the limit, so a stop is not lost. Any other kind applies the same limit to every
 * reading.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.PhysicsEngine;

public final class JoystickInputLambda implements BinaryFunction {
   public final int kind;
   public final UnaryFunction callback;
   public final PhysicsEngine.UnitSnapshot snapshot;
   public final FloatState throttle;
   /**
    * Set once at class load. Subtracting it keeps times small enough for a float, which cannot
    * hold epoch milliseconds precisely.
    */
   private static final long TIME_BASE_MILLIS = System.currentTimeMillis();

   public JoystickInputLambda(UnaryFunction callback, PhysicsEngine.UnitSnapshot snapshot, FloatState throttle, int kind) {
      this.kind = kind;
      this.callback = callback;
      this.snapshot = snapshot;
      this.throttle = throttle;
   }

   @Override
   public final Object invoke(Object xArg, Object yArg) {
      int kind = this.kind;
      kotlin.Unit unit = Unit2.INSTANCE;
      FloatState throttle = this.throttle;
      PhysicsEngine.UnitSnapshot snapshot = this.snapshot;
      UnaryFunction callback = this.callback;
      float x = (Float) xArg;
      float y = (Float) yArg;
      switch (kind) {
         case 0: {
            // The zeros are sent as Double, like the moving values.
            Double zero = 0.0;
            if (x == 0.0F && y == 0.0F) {
               callback.invoke(MapUtilsKt.mapOf(new Pair3[]{new Pair3("action", "joystick_input"), new Pair3("unitId", snapshot.getId()),
                       new Pair3("moveX", zero),
                       new Pair3("moveZ", zero)}));
            } else {
               float nowMillis = (float) (System.currentTimeMillis() - TIME_BASE_MILLIS);
               // Throttle movement updates to one every 50 ms.
               if (nowMillis - throttle.getValue() >= 50.0F) {
                  // For example, with the last send at 100 ms, a reading at 140 is dropped, while
                  // one at 150 is sent and becomes the new mark.
                  throttle.setValue(nowMillis);
                  callback.invoke(MapUtilsKt.mapOf(new Pair3[]{new Pair3("action", "joystick_input"), new Pair3("unitId", snapshot.getId()),
                          new Pair3("moveX", (double) x),
                          new Pair3("moveZ", (double) -y)}));
               }
            }
            return unit;
         }
         default: {
            float nowMillis = (float) (System.currentTimeMillis() - TIME_BASE_MILLIS);
            if (nowMillis - throttle.getValue() >= 50.0F) {
               throttle.setValue(nowMillis);
               callback.invoke(MapUtilsKt.mapOf(new Pair3[]{new Pair3("action", "joystick_input"), new Pair3("unitId", snapshot.getId()),
                       new Pair3("moveX", (double) x),
                       new Pair3("moveZ", -((double) y))}));
            }
            return unit;
         }
      }
   }
}
