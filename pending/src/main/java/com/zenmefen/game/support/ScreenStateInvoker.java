/*
 * Adapts a captured modifier, amount, callback and content lambda to a two-argument call that
 * takes a Composer and renders them with ColorConversions.renderContent.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ScreenStateInvoker implements Function2 {
    public final Modifier modifier;
    public final float amount;
    public final CommandSender callback;
    public final ComposableLambda4 content;

    public ScreenStateInvoker(Modifier modifier, float f, CommandSender commandSender, ComposableLambda4 composableLambda, int i) {
        this.modifier = modifier;
        this.amount = f;
        this.callback = commandSender;
        this.content = composableLambda;
    }

    @Override // com.zenmefen.game.support.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only null-checked via getClass; the flags passed on come from
        // PortCache.changedFlags with a fixed argument, not from the caller.
        int flags = PortCache.changedFlags(3463);
        ColorConversions.renderContent(this.modifier, this.amount, this.callback, this.content, composer, flags);
        return Unit2.INSTANCE;
    }
}
