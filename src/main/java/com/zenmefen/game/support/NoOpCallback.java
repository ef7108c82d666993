/*
 * A three-argument RouteHandler that ignores every argument and returns Unit; DEFAULT is the
 * shared instance.
 */
package com.zenmefen.game.support;

public final class NoOpCallback implements RouteHandler {
    public static final NoOpCallback DEFAULT = new NoOpCallback();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return Unit2.INSTANCE;
    }
}
