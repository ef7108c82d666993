// The app's name for a composable lambda: hands on to the real runtime's ComposableLambda
// (ComposableLambdaKt.composableLambdaInstance), so recomposition tracks it as Compose does.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Wraps a runtime ComposableLambda and forwards each invoke arity to it by cast. Constructed
 * directly, it is not remembered; remembered keeps it in the composition with tracking on.
 */
public final class ComposableLambda4 implements Function2, Function3, Function4 {
    public final ComposableLambda lambda;

    public ComposableLambda4(boolean tracked, int key, Object block) {
        this.lambda = ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }

    ComposableLambda4(ComposableLambda lambda) {
        this.lambda = lambda;
    }

    /** A composable lambda remembered in the composition (ComposableLambdaKt.rememberComposableLambda). */
    public static ComposableLambda4 remembered(Composer composer, int key, Object block) {
        return new ComposableLambda4(ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0));
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ((Function2) lambda).invoke(composer, changed);
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        return ((Function3) lambda).invoke(p1, composer, changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return ((Function4) lambda).invoke(p1, p2, composer, changed);
    }
}
