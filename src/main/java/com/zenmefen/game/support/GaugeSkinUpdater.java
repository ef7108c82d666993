package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

/** Puts the forge screen's chosen skin (shape, colour, bars, numbers) on its gauge preview. */
public final class GaugeSkinUpdater implements CommandSender {
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public GaugeSkinUpdater(MutableState shape, MutableState color, MutableState bars, MutableState numbers) {
      this.first = shape;
      this.second = color;
      this.third = bars;
      this.fourth = numbers;
   }

   @Override
   public final Object invoke(Object arg) {
      // Copies the four skin states onto the gauge and then invalidates it so it redraws. The
      // colour state supplies both the primary and the secondary colour.
      {
         State shape = (MutableState)this.first;
         State color = (MutableState)this.second;
         State bars = (MutableState)this.third;
         State numbers = (MutableState)this.fourth;
         ChargeGaugeView gauge = (ChargeGaugeView)arg;
         gauge.getClass();
         gauge.setSkinShape((String)shape.getValue());
         List shapeNames = HudSkins.shapeNames;
         gauge.setSkinColorArgb(HudSkins.getPrimaryColor((String)color.getValue()));
         gauge.setSkinColorArgb2(HudSkins.getSecondaryColor((String)color.getValue()));
         gauge.setSkinBars((String)bars.getValue());
         gauge.setSkinNumbers((String)numbers.getValue());
         gauge.invalidate();
         return Unit2.INSTANCE;
      }
   }
}
