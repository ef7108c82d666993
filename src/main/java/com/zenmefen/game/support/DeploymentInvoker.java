/*
 * Function2 that renders the battle HUD when called with a Composer and an Integer. It casts the
 * arguments, gets flags from PortCache.updateFlags(1), and passes battleHud the view model and the
 * three click actions captured at construction, returning Unit. Both switch branches run the same
 * steps, so variant does not change the output.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

public final class DeploymentInvoker implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final ChampionSetupViewModel source;
    public final ClickAction onStart;
    public final ClickAction onFinish;
    public final ClickAction onError;

    public DeploymentInvoker(ChampionSetupViewModel scoreboardViewModel, ClickAction clickAction, ClickAction clickAction2, ClickAction clickAction3, int i, int i2) {
        this.variant = i2;
        this.source = scoreboardViewModel;
        this.onStart = clickAction;
        this.onFinish = clickAction2;
        this.onError = clickAction3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        kotlin.Unit unit = UnitValue.INSTANCE;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = PortCache.updateFlags(1);
                BattleHudKt.battleHud(this.source, this.onStart, this.onFinish, this.onError, composer, flags);
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = PortCache.updateFlags(1);
                BattleHudKt.battleHud(this.source, this.onStart, this.onFinish, this.onError, composer, flags);
                return unit;
            }
        }
    }
}
