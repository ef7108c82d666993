/*
 * Restart lambda for the target strip: when Compose reruns it, it redraws
 * SkirmishHud.TargetSelector with the arguments captured at construction.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.ArrayList;
import kotlin.jvm.functions.Function2;

/** Recomposes the skirmish panel's target strip. */
public final class TargetSelectorRestart implements Function2<Composer, Integer, kotlin.Unit> {
    public final ArrayList enemies;
    public final String selectedEnemyId;
    public final int viewMode;
    public final CommandSender onOrbitLeft;
    public final CommandSender onOrbitRight;
    /**
     * The changed flags of the original call, replayed on every restart.
     */
    public final int changed;

    public TargetSelectorRestart(ArrayList enemies, String selectedEnemyId, int viewMode, CommandSender onOrbitLeft,
            CommandSender onOrbitRight, int changed, int kind) {
        this.enemies = enemies;
        this.selectedEnemyId = selectedEnemyId;
        this.viewMode = viewMode;
        this.onOrbitLeft = onOrbitLeft;
        this.onOrbitRight = onOrbitRight;
        this.changed = changed;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        // The force argument is ignored. Or-ing 1 into the saved flags marks the call as forced,
        // so updateChangedFlags gives TargetSelector flags that make it recompose rather than
        // skip.
        SkirmishHud.TargetSelector(enemies, selectedEnemyId, viewMode, onOrbitLeft, onOrbitRight, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
