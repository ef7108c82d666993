/*
 * Packages one of several deferred actions as a Runnable; kind picks the action and fixes how
 * first, second and extra are read. Kind 0 sets a TextView typeface with style extra. Kind 1
 * passes a view, extra and false to H on a BottomSheetBehavior. Kind 2 applies a media route
 * selector to a SyncSession under its lock. Any other kind starts a timed read through a
 * TaskHost's consent manager. The fields are untyped, so a kind that does not match its payload
 * fails with a ClassCastException in run.
 */
package com.zenmefen.game.support;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int extra;

    public DispatchTask(BottomSheetBehavior first, View second, int extra) {
        // This constructor always produces kind 1.
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.extra = extra;
    }

    public DispatchTask(Object second, int extra, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TextView) this.second).setTypeface((Typeface) this.first, this.extra);
                return;
            case 1:
                ((com.google.android.material.bottomsheet.BottomSheetBehavior) this.first).H((View) this.second, this.extra, false);
                return;
            case 2:
                SyncSession syncSession = (SyncSession) this.second;
                MediaRouteSelector mediaRouteSelector = (MediaRouteSelector) this.first;
                int i = this.extra;
                // Holding the session lock keeps applyRoute from running alongside other code that
                // holds the same lock.
                synchronized (syncSession.lock) {
                    syncSession.applyRoute(mediaRouteSelector, i);
                }
                return;
            default:
                TaskHost taskHost = (TaskHost) this.second;
                TaskResult taskResult = (TaskResult) this.first;
                int i2 = this.extra;
                AnalyticsConsentManager analyticsConsentManager = taskHost.consentManager;
                // With no consent manager this kind does nothing.
                if (analyticsConsentManager != null) {
                    Task task = null;
                    synchronized (analyticsConsentManager) {
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        ApiClient2 apiClient2 = analyticsConsentManager.castContext;
                        apiClient2.getClass();
                        RequestBuilder requestBuilder = ParameterSpec.createDefault();
                        requestBuilder.clientRef = new ClientRef(apiClient2);
                        requestBuilder.requestCode = 4501;
                        PendingResult pendingResult = apiClient2.doRead(requestBuilder.build());
                        ViewInsetsHolder viewInsetsHolder = new ViewInsetsHolder(taskCompletionSource, 27);
                        Task task2 = (Task) pendingResult;
                        task2.getClass();
                        task2.addOnSuccessListener(Constants2.primary, viewInsetsHolder);
                        task2.addOnFailureListener(new TaskCallback(taskCompletionSource, 17));
                        DelayedTask delayedTask = new DelayedTask(taskCompletionSource, 21);
                        // Posts DelayedTask around the same completion source after timeoutMs
                        // times 1000 milliseconds, so a value of 5 gives 5000.
                        analyticsConsentManager.handler.postDelayed(delayedTask, analyticsConsentManager.timeoutMs * 1000L);
                        task = taskCompletionSource.task;
                    }
                    // The listener is added after leaving the synchronized block, so the manager's
                    // monitor is not held when it runs; it receives extra, the host and the
                    // result.
                    task.addOnCompleteListener(new CompletionListener(i2, taskHost, taskResult));
                    return;
                }
                return;
        }
    }
}
