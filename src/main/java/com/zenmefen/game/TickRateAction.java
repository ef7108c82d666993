package com.zenmefen.game;

import android.content.SharedPreferences;
import androidx.compose.runtime.MutableIntState;
import com.zenmefen.game.support.ClickAction;

/** A tick-rate pill of the developer options: selects its rate and stores it as physics_tick_rate_hz. */
public final class TickRateAction implements ClickAction {
    public final SharedPreferences prefs;
    public final int hz;
    public final int kind;
    public final MutableIntState activeTickRate;

    public TickRateAction(SharedPreferences prefs, int hz, int kind, MutableIntState activeTickRate) {
        this.prefs = prefs;
        this.hz = hz;
        this.kind = kind;
        this.activeTickRate = activeTickRate;
    }

    @Override
    public Object invoke() {
        activeTickRate.setIntValue(hz);
        prefs.edit().putInt("physics_tick_rate_hz", hz).apply();
        return kotlin.Unit.INSTANCE;
    }
}
