package com.zenmefen.game.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmefen.game.MainActivity;

/**
 * A broadcast receiver whose behaviour is chosen by kind. Kind 3 is the main screen's terminal
 * log: each com.zenmefen.game.TERMINAL_LOG broadcast puts its "log" line on the hub's status line.
 */
public final class MultiReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public MultiReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            default: {
                MainActivity activity = (MainActivity) this.target;
                String line = intent.getStringExtra("log");
                if (line != null) {
                    activity.uiState.setValue(line);
                }
            }
        }
    }
}
