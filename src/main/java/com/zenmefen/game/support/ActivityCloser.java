/*
 * A screen's back action: each call finishes the activity it was built with and returns Unit.
 */
package com.zenmefen.game.support;

import android.app.Activity;

/** A screen's back action: closes its activity. */
public final class ActivityCloser implements ClickAction {
    public final Activity target;

    public ActivityCloser(Activity target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
                    Activity activity = target;
                    // finish only asks the system to close the screen; teardown happens after this
                    // callback returns.
                    activity.finish();
                    return Unit2.INSTANCE;
    }
}
