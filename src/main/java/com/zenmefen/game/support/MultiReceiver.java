package com.zenmefen.game.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmefen.game.MainActivity;
import com.zenmefen.game.client.TvHostActivity;

/**
 * A broadcast receiver whose behaviour is chosen by kind. Kind 3 is the main screen's terminal
 * log: each com.zenmefen.game.TERMINAL_LOG broadcast puts its "log" line on the hub's status line.
 * Kind 4 is the TV host's SERVER_READY receiver: the server's controller address ("wsUrl", with its
 * pin) becomes the lobby's join QR code.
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
            case 4: {
                String url = intent.getStringExtra("wsUrl");
                if (url != null) {
                    ((TvHostActivity) this.target).loadQrCode(url);
                }
                return;
            }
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
