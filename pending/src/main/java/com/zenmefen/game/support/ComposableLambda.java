/*
 * Packs the arguments of one of two composable calls into a two-argument function object, which
 * runs that call when invoke receives a composer and a changed value. The constructor used fixes
 * kind, and kind picks the branch in invoke. The four Object slots hold different types for each
 * kind and are cast back there. Kind 0 sends the visible flag, a modifier, enter and exit
 * transitions and a label to an animation routine. Kind 1 sends the flag, with style, color and
 * shape specs, to a ToggleRenderer.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposableLambda extends LambdaBase implements BinaryFunction {
   public final int kind;
   public final Object first;
   public final boolean visible;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public ComposableLambda(ToggleRenderer renderer, boolean visible, StyleSpec style, ColorSpec colors, ShapeSpec shape, int changed) {
      super(2);
      this.kind = 1;
      this.first = renderer;
      this.visible = visible;
      this.second = style;
      this.third = colors;
      this.fourth = shape;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      kotlin.Unit unit = Unit2.INSTANCE;
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      // Each slot cast must match the constructor that filled it, and any kind other than 0 takes
      // the default branch.
      switch (kind) {
         case 0: {
            Composer composer = (Composer) composerArg;
            ((Number) changedArg).intValue();
            Modifier modifier = (Modifier) first;
            TransitionIn enter = (TransitionIn) second;
            TransitionOut exit = (TransitionOut) third;
            String label = (String) fourth;
            // The flags come from PortCache.updateFlags on a fixed constant for each branch, not
            // from changedArg.
            int flags = PortCache.updateFlags(1600519);
            androidx.compose.animation.a.c(this.visible, modifier, enter, exit, label, composer, flags);
            return unit;
         }
         default: {
            Composer composer = (Composer) composerArg;
            ((Number) changedArg).intValue();
            ToggleRenderer renderer = (ToggleRenderer) first;
            StyleSpec style = (StyleSpec) second;
            ColorSpec colors = (ColorSpec) third;
            ShapeSpec shape = (ShapeSpec) fourth;
            int flags = PortCache.updateFlags(196609);
            renderer.render(this.visible, style, colors, shape, composer, flags);
            return unit;
         }
      }
   }

   public ComposableLambda(boolean visible, Modifier modifier, TransitionIn enter, TransitionOut exit, String label, int changed) {
      super(2);
      this.kind = 0;
      this.visible = visible;
      this.first = modifier;
      this.second = enter;
      this.third = exit;
      this.fourth = label;
   }
}
