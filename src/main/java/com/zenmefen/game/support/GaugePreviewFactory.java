package com.zenmefen.game.support;

import android.content.Context;
import android.view.WindowManager;

/** Builds the forge screen's HUD gauge preview: a charge gauge in preview mode with fixed sample values. */
public final class GaugePreviewFactory implements UnaryFunction {

    @Override
    public final Object invoke(Object input) {
                Context context = (Context) input;
                Object service = context.getSystemService("window");
                service.getClass();
                // The cast holds because "window" is the window service name. The values set below
                // are fixed samples for preview mode.
                ChargeGaugeView overlay = new ChargeGaugeView(context, (WindowManager) service, new WindowManager.LayoutParams(), new FloatListSerializerFactory(27));
                overlay.setPreviewMode(true);
                overlay.setActiveSteps(1284);
                overlay.setActiveAmps(1.5f);
                overlay.setStepPercentage(0.62f);
                overlay.setChargePercentage(0.8f);
                overlay.setProximitybattlePercentage(0.4f);
                overlay.setBattlesWon(7);
                overlay.setBattlesFound(12);
                overlay.setCharging(true);
                return overlay;
    }
}
