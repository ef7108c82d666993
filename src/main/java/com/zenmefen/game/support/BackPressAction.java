package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/**
 * The HUD's back button. While the match runs (it has sent its clock) it asks first, through the
 * leave dialog; before that it leaves at once.
 */
public final class BackPressAction implements ClickAction {
    public final ChampionSetupViewModel viewModel;
    public final ClickAction onLeave;
    public final MutableState leaveDialogOpen;
    public final int kind;

    public BackPressAction(ChampionSetupViewModel viewModel, ClickAction onLeave, MutableState leaveDialogOpen, int kind) {
        this.viewModel = viewModel;
        this.onLeave = onLeave;
        this.leaveDialogOpen = leaveDialogOpen;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (viewModel.timerSeconds.getValue() != null) {
            leaveDialogOpen.setValue(Boolean.TRUE);
        } else {
            onLeave.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
