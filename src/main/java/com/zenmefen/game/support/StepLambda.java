package com.zenmefen.game.support;

/** Selects a tab of the boot protocol screen: kinds 12, 13 and 14 select tabs 0, 1 and 2. */
public final class StepLambda implements ClickAction {
    public final int kind;
    public final ProgressState progress;

    public StepLambda(int kind, ProgressState progress) {
        this.kind = kind;
        this.progress = progress;
    }

    @Override
    public final Object invoke() {
        progress.setIntValue(kind - 12);
        return kotlin.Unit.INSTANCE;
    }
}
