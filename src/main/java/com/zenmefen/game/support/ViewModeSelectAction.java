/*
 * A click handler. It writes the mode into the shared view-mode state first, then launches a
 * MatchCommandTask in scope that sends camera_mode with the same mode.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

/** A view-mode button (0 tactical, 1 battle, 2 cinema): selects it and tells the match's camera. */
public final class ViewModeSelectAction implements ClickAction {
    public final int mode;
    public final CoroutineScope scope;
    public final ChampionSetupViewModel viewModel;
    public final MutableState viewMode;

    public ViewModeSelectAction(int mode, CoroutineScope scope, ChampionSetupViewModel viewModel, MutableState viewMode) {
        this.mode = mode;
        this.scope = scope;
        this.viewModel = viewModel;
        this.viewMode = viewMode;
    }

    @Override
    public Object invoke() {
        viewMode.setValue(Integer.valueOf(mode));
        // The command runs asynchronously, so the button shows the new mode before the match has
        // applied it.
        CoroutineLauncher.launch(scope, null, null,
                new MatchCommandTask(viewModel, "camera_mode", MapUtilsKt.mapOf(new kotlin.Pair("mode", Integer.valueOf(mode)))), 3);
        return kotlin.Unit.INSTANCE;
    }
}
