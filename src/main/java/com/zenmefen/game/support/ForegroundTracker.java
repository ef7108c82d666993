/*
 * Counts started activities and publishes to CoroutineScopes.inForeground whether at least one is
 * started. Start and stop are the only callbacks that change the count; the rest just null-check
 * their arguments.
 */
package com.zenmefen.game.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public int startedCount;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass();
        // Both the activity and the bundle are null-checked.
        outState.getClass();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
        // Example: two starts followed by one stop leave 1, so the app still counts as foreground.
        startedCount++;
        CoroutineScopes.inForeground = startedCount > 0;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        int n = startedCount - 1;
        // The count is clamped at 0, so a stop without a matching start cannot make it negative.
        if (n < 0) {
            n = 0;
        }
        startedCount = n;
        CoroutineScopes.inForeground = n > 0;
    }
}
