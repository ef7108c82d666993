package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.support.ax1;
import com.zenmefen.game.support.d12;
import com.zenmefen.game.support.i26;
import com.zenmefen.game.support.lk4;
import com.zenmefen.game.support.rx1;
import com.zenmefen.game.support.tu3;
import com.zenmefen.game.support.ui6;
import com.zenmefen.game.support.wl3;
import com.zenmefen.game.support.yv0;

import java.util.Map;

public final class DroneTargetingTask implements ax1 {
    public final Map targets;
    public final ChampionSetupViewModel gameState;
    public final KineticDataEngine.Drone drone;
    public final int cost;
    public final CoroutineScope scope;
    public final rx1 onComplete;
    public final wl3 currentTime;

    public DroneTargetingTask(Map targets, ChampionSetupViewModel gameState, KineticDataEngine.Drone drone, int cost, CoroutineScope scope, rx1 onComplete, wl3 currentTime) {
        this.targets = targets;
        this.gameState = gameState;
        this.drone = drone;
        this.cost = cost;
        this.scope = scope;
        this.onComplete = onComplete;
        this.currentTime = currentTime;
    }

    @Override
    public final Object invoke() {
        Integer num = null;
        Object obj = null;
        // The first target containing the current position is used
        for (Object obj2 : (Iterable) this.targets.entrySet()) {
            d12 hudFont = BattleHudKt.HUD_FONT;
            if (((lk4) ((Map.Entry) obj2).getValue()).a(((tu3) this.currentTime.getValue()).a)) {
                obj = obj2;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry != null) {
            num = (Integer) entry.getKey();
        }
        if (num != null) {
            long currentTimeMillis = System.currentTimeMillis();
            ChampionSetupViewModel gameState = this.gameState;
            gameState.pendingList.put(this.drone.getId(), currentTimeMillis + 10000L);
            int rawMaterials2 = gameState.getRawMaterials2() - this.cost;
            if (rawMaterials2 < 0) {
                rawMaterials2 = 0;
            }
            gameState.rawMaterials.setValue(rawMaterials2);
            ui6.V(this.scope, null, null, new ChallengerDeployCoroutine(gameState, this.drone, num, null), 3);
        }
        tu3.Companion.getClass();
        this.onComplete.invoke(null, new tu3(0L), new tu3(0L));
        return i26.a;
    }
}
