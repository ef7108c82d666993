/*
 * Adapts a view to an effect call. With a null first argument it reads the receiver's display
 * density and font scale, pairs them with the second argument's milliseconds and the third
 * argument as a block in an EffectRequest, and passes that to ComposeBridge. Any non-null first
 * argument reports unsupported and returns null.
 */
package com.zenmefen.game.support;

import android.content.res.Resources;
import android.view.View;

public final class ViewEffectHandler extends ReceiverFunction implements RouteHandler {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        if (obj == null) {
            long millis = ((TimeSpan) obj2).millis;
            UnaryFunction block = (UnaryFunction) obj3;
            View receiver = (DebugOptions) this.receiver;
            Resources resources = receiver.getContext().getResources();
            float density = resources.getDisplayMetrics().density;
            float fontScale = resources.getConfiguration().fontScale;
            ScaledDensity scaledDensity = new ScaledDensity(density, fontScale);
            EffectRequest request = new EffectRequest(scaledDensity, millis, block);
            return ComposeBridge.INSTANCE.compose(receiver, null, request);
        } else {
            ContentPort.reportUnsupported();
            return null;
        }
    }

    protected ViewEffectHandler() {
        super(0, null, null, null, 0);
    }
}
