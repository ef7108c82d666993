package com.zenmefen.game.support;

import android.content.Intent;

import com.zenmefen.game.client.ChampionshipLoadoutActivity;

/** The loadout's hand-over to the championship deck (was RunnableDispatcher kind 3): opens it and closes the loadout. */
public final class DeckLaunchRunnable implements Runnable {
    public final ChampionshipLoadoutActivity activity;
    public final Intent intent;

    public DeckLaunchRunnable(ChampionshipLoadoutActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        activity.startActivity(intent);
        activity.finish();
    }
}
