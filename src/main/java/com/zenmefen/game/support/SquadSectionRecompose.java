/*
 * Holds the arguments squadAssignmentSection was called with, so that a restart draws the section
 * again with the same view model, coroutine scope, sector bounds and assign callback.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import java.util.Map;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Recomposition of the HUD's squad assignment section with its captured arguments. */
public final class SquadSectionRecompose implements Function2 {
    public final ChampionSetupViewModel viewModel;
    public final CoroutineScope coroutineScope;
    public final Map sectorBounds;
    public final AssignCallback onAssign;
    public final int flags;
    public final int kind;

    public SquadSectionRecompose(ChampionSetupViewModel viewModel, CoroutineScope coroutineScope, Map sectorBounds,
            AssignCallback onAssign, int flags, int kind) {
        this.viewModel = viewModel;
        this.coroutineScope = coroutineScope;
        this.sectorBounds = sectorBounds;
        this.onAssign = onAssign;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The composer argument is cast from Object, so it must be a Composer; the saved flags get
        // bit 0 set and then go through PortCache.updateChangedFlags.
        BattleHudKt.squadAssignmentSection(viewModel, coroutineScope, sectorBounds, onAssign, (Composer) composer,
                PortCache.updateChangedFlags(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
