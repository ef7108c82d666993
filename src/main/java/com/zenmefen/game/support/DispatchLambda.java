/*
 * Lets a Compose screen be called as a two-argument function. invoke takes the Composer and an
 * Integer and renders one screen with the stored UnaryFunction, then returns Unit. kind 0 renders
 * BootScreens.callsignScreen, and any other value renders OnboardScreensKt.LocaleWrapper.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import com.zenmefen.game.BootScreens;

public final class DispatchLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final UnaryFunction context;

    /**
     * The first int is not stored. Only n2 selects the screen.
     */
    public DispatchLambda(int n, int n2, UnaryFunction function) {
        this.kind = n2;
        this.context = function;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        object = (Composer)object;
        ((Integer)object2).getClass();
        return switch (this.kind) {
            case 0 -> {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                BootScreens.callsignScreen(this.context, (Composer)object, XmlElement.updateFlags(1));
                yield unit;
            }
            default -> {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                OnboardScreensKt.LocaleWrapper(this.context, (Composer)object, XmlElement.updateFlags(1));
                yield unit;
            }
        };
    }
}
