/*
 * Hooks an activity into androidx lifecycle reporting and attaches observers to its lifecycle
 * registry.
 */
package com.zenmefen.game.support;

import androidx.lifecycle.Lifecycle;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public final class LifecycleSupport {
    public static void installLifecycleDispatcher(Activity activity) {
        // API 29 and newer also get activity lifecycle callbacks; the report fragment below is
        // added on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            LifecycleReportFragment.LifecycleCallbacks.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new LifecycleReportFragment.LifecycleCallbacks());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Checking the tag first stops repeated calls from adding a second report fragment;
        // executePendingTransactions makes the commit take effect before the method returns.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new LifecycleReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }

    public static void bindLifecycleObserver(Activity activity, LifecycleEvent observer) {
        // Does nothing unless the activity is a LifecycleOwner whose lifecycle is a
        // LifecycleRegistry.
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).addObserver(observer);
            }
        }
    }
}
