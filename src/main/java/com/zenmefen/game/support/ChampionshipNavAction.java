/*
 * Click action bound to the championship deck screen whose action code picks one of four results:
 * a scoreboard view-model factory, closing the screen, opening the TV screen, or opening the
 * records screen.
 */
package com.zenmefen.game.support;

import android.content.Intent;
import android.os.Bundle;

import com.zenmefen.game.client.ChampionshipDeckActivity;
import com.zenmefen.game.client.ChampionshipRecordsActivity;
import com.zenmefen.game.client.NativeTvActivity;

public final class ChampionshipNavAction implements ClickAction {
    public final int action;
    public final ChampionshipDeckActivity activity;

    public ChampionshipNavAction(ChampionshipDeckActivity championshipDeckActivity, int i) {
        this.action = i;
        this.activity = championshipDeckActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        ChampionshipDeckActivity championshipDeckActivity = this.activity;
        // Codes 0 to 2 are explicit; every other value, including negatives, opens the records
        // screen.
        switch (i) {
            case 0:
                // Only this branch returns something other than the unit value.
                return new ScoreboardViewModelFactory(championshipDeckActivity);
            case 1:
                championshipDeckActivity.finish();
                return unit2;
            case 2:
                Intent intent = new Intent(championshipDeckActivity, NativeTvActivity.class);
                // The deck screen's launch extras are copied forward only when present, so the TV
                // screen receives the same arguments.
                Bundle extras = championshipDeckActivity.getIntent().getExtras();
                if (extras != null) {
                    intent.putExtras(extras);
                }
                championshipDeckActivity.startActivity(intent);
                return unit2;
            default:
                championshipDeckActivity.startActivity(new Intent(championshipDeckActivity, ChampionshipRecordsActivity.class));
                return unit2;
        }
    }
}
