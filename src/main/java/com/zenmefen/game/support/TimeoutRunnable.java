package com.zenmefen.game.support;

import com.zenmefen.game.ProximityBattleActivity;

/**
 * A screen's repeating refresh. Kind 9: the proximity battle screen's deployment and history,
 * once a second on the activity's handler, whose removeCallbacks in onDestroy ends it.
 */
public final class TimeoutRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TimeoutRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProximityBattleActivity activity = (ProximityBattleActivity) target;
        if (activity.isDestroyed()) return;
        activity.refreshDeployment();
        activity.getHandler().postDelayed(this, 1000L);
    }
}
