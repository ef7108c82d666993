/*
 * Pointer interaction contract on top of InputListener: c() and onCancel() both fall through to
 * onReset(), onAttach() does nothing by default, defaultColor() returns cv5.a, and
 * shouldIntercept() is true only for implementations that are also DragHandler.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.cv5;
import com.zenmefen.game.support.l74;

public interface InteractionCallbacks extends InputListener {

    @Override
    default void c() {
        onReset();
    }

    default long defaultColor() {
        cv5.Companion.getClass();
        return cv5.a;
    }

    default void onAttach() {
    }

    default void onCancel() {
        onReset();
    }

    void onPointerEvent(l74 event, LifecyclePhase phase, long timeNanos);

    void onReset();

    default boolean shouldIntercept() {
        return this instanceof DragHandler;
    }
}
