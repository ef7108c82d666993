package com.zenmefen.game.support;

/** The reinforce chip: stops a running reinforcement countdown, else starts one while calls are left. */
public final class ReinforceAction implements ClickAction {
    public final ChampionSetupViewModel viewModel;
    public final int kind;

    public ReinforceAction(ChampionSetupViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (viewModel.isCounting()) {
            viewModel.stopCountdown();
        } else {
            viewModel.startCountdown();
        }
        return kotlin.Unit.INSTANCE;
    }
}
