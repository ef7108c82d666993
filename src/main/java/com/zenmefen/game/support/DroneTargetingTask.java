/*
 * Picks a target for a drone. It looks for the first entry in targets whose Rect contains the
 * PackedOffset held in currentTime. On a hit, it puts the drone id in gameState.pendingList with a
 * time 10 seconds ahead, deducts cost from raw materials and launches a ChallengerDeployCoroutine
 * on scope for that target key. Whether or not a target is found, onComplete is then called with
 * null and two zero offsets.
 */
package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Rect;

import com.zenmefen.game.KineticDataEngine;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import java.util.Map;

public final class DroneTargetingTask implements Function0<Object> {
    public final Map targets;
    public final ChampionSetupViewModel gameState;
    public final KineticDataEngine.Drone drone;
    public final int cost;
    public final CoroutineScope scope;
    public final Function3<Object, Object, Object, Object> onComplete;
    public final MutableState currentTime;

    public DroneTargetingTask(Map targets, ChampionSetupViewModel gameState, KineticDataEngine.Drone drone, int cost, CoroutineScope scope, Function3<Object, Object, Object, Object> onComplete, MutableState currentTime) {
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
            androidx.compose.ui.text.font.FontFamily hudFont = BattleHudKt.HUD_FONT;
            // When several rects overlap, the map's iteration order decides which target wins.
            if (RectHit.contains((Rect) ((Map.Entry) obj2).getValue(), (PackedOffset) this.currentTime.getValue())) {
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
            // The stored value is the wall-clock time plus 10000 ms, so a time of 1000 becomes
            // 11000.
            gameState.pendingList.put(this.drone.getId(), currentTimeMillis + 10000L);
            int rawMaterials2 = gameState.getRawMaterials2() - this.cost;
            // Clamped so that a cost above the stock leaves 0, so 30 - 50 gives 0 and not -20.
            if (rawMaterials2 < 0) {
                rawMaterials2 = 0;
            }
            gameState.rawMaterials.setValue(rawMaterials2);
            CoroutineLauncher.launch(this.scope, null, null, new ChallengerDeployCoroutine(gameState, this.drone, num, null), 3);
        }
        // Runs on both paths, including when no rect contains the offset.
        this.onComplete.invoke(null, new PackedOffset(0L), new PackedOffset(0L));
        return kotlin.Unit.INSTANCE;
    }
}
