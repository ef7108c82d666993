/*
 * Posts the status string to the activity's UI thread as a NarrativeUpdater of kind 4, and returns
 * Unit without waiting for that update to run.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.client.NativeTvActivity;

/** The map touch's status line on the ticker. */
public final class MapStatusAction implements UnaryFunction {
    public final NativeTvActivity activity;

    public MapStatusAction(final NativeTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        NativeTvActivity host = this.activity;
        kotlin.Unit unit = Unit2.INSTANCE;

        final String forceText = (String)obj;
        final NativeTvActivity.Companion companion4 = NativeTvActivity.Companion;
        // A null text throws a NullPointerException here, before anything is posted.
        forceText.getClass();
        host.runOnUiThread(new NarrativeUpdater(host, forceText, 4));
        return unit;
    }
}
