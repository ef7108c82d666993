package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** Deploy button of the quick-deploy card: hands the match duration to onDeploy, then closes the card. */
public final class DeployAction implements ClickAction {
    public final UnaryFunction onDeploy;
    public final ClickAction onBack;
    public final MutableState duration;
    public final int kind;

    public DeployAction(UnaryFunction onDeploy, ClickAction onBack, MutableState duration, int kind) {
        this.onDeploy = onDeploy;
        this.onBack = onBack;
        this.duration = duration;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        onDeploy.invoke(duration.getValue());
        onBack.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
