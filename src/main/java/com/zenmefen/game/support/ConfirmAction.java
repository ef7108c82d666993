/*
 * Each kind updates a Compose state, or the view model's pause flag, at once. It then hands the
 * matching server work to a coroutine launched in scope, so the tap returns without waiting for
 * it.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

/**
 * The HUD's match commands. Kind 0 (the menu's pause item) pauses or resumes the match and closes
 * the menu; kind 1 switches the auto-deploy assist; kind 2 (the forfeit chip) arms on the first
 * tap and forfeits on the second.
 */
public final class ConfirmAction implements ClickAction {
    public final int kind;
    public final CoroutineScope scope;
    public final ChampionSetupViewModel viewModel;
    /**
     * This is the menu-open flag for kind 0, the auto-deploy flag for kind 1 and the armed flag
     * for kind 2; kinds 1 and 2 cast its value to Boolean.
     */
    public final MutableState state;

    public ConfirmAction(int kind, CoroutineScope scope, ChampionSetupViewModel viewModel, MutableState state) {
        this.kind = kind;
        this.scope = scope;
        this.viewModel = viewModel;
        this.state = state;
    }

    /**
     * Shorthand for the menu's pause item, kind 0.
     */
    public ConfirmAction(ChampionSetupViewModel viewModel, CoroutineScope scope, MutableState menuOpen) {
        this(0, scope, viewModel, menuOpen);
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // The new value is the opposite of the current pause flag; the task receives it,
                // and the local flag is set without waiting for the task.
                boolean paused = !viewModel.isPaused();
                CoroutineLauncher.launch(scope, null, null, new ToggleRunningTask(viewModel, paused, null, 0), 3);
                viewModel.setPaused(paused);
                state.setValue(Boolean.FALSE);
                break;
            }
            case 1: {
                // The shown flag is inverted first, so the value sent matches what the switch now
                // shows.
                boolean enabled = !(Boolean) state.getValue();
                state.setValue(Boolean.valueOf(enabled));
                CoroutineLauncher.launch(scope, null, null, new MatchCommandTask(viewModel, "set_auto_deploy",
                        MapUtilsKt.mapOf(new kotlin.Pair("enabled", Boolean.valueOf(enabled)))), 3);
                break;
            }
            default:
                // On the second tap while armed, the chip disarms and sends match_forfeit with an
                // empty payload; the first tap only arms it.
                if ((Boolean) state.getValue()) {
                    state.setValue(Boolean.FALSE);
                    CoroutineLauncher.launch(scope, null, null,
                            new MatchCommandTask(viewModel, "match_forfeit", MapUtilsKt.mapOf(new kotlin.Pair[0])), 3);
                } else {
                    state.setValue(Boolean.TRUE);
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
