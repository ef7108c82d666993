/*
 * Forwards each MotionEvent it is given to the owning dispatcher's onTouchEvent handler. Both
 * variant values take the same path, and a handler that has not been set causes an exception
 * instead of a silent drop.
 */
package com.zenmefen.game.support;

import android.view.MotionEvent;

public final class TouchListener extends LambdaBase implements UnaryFunction {
    public final int variant;
    public final TouchDispatcher owner;

    public TouchListener(
            TouchDispatcher touchDispatcher,
            int i) {
        super(1);
        // Only selects the switch branch in invoke; the two branches behave the same.
        this.variant = i;
        this.owner = touchDispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                MotionEvent motionEvent = (MotionEvent) obj;
                TouchEventHandler handler = this.owner.onTouchEvent;
                // The handler is read from the owner on every call, so a handler set or replaced
                // later is picked up.
                if (handler != null) {
                    handler.invoke(motionEvent);
                    break;
                } else {
                    ObjectEquality.throwUninitialized("onTouchEvent");
                    // If throwUninitialized returns, this throw raises a NullPointerException, so
                    // the branch can never fall through to the return.
                    throw null;
                }
            default:
                MotionEvent motionEvent2 = (MotionEvent) obj;
                TouchEventHandler handler2 = this.owner.onTouchEvent;
                if (handler2 != null) {
                    handler2.invoke(motionEvent2);
                    break;
                } else {
                    ObjectEquality.throwUninitialized("onTouchEvent");
                    throw null;
                }
        }

        return Unit2.INSTANCE;
    }
}
