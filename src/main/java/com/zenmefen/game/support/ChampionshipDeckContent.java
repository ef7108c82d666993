package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import com.zenmefen.game.client.ChampionshipDeckActivity;

import kotlin.jvm.functions.Function2;

/**
 * The championship deck's content (was ScreenLambda kind 1): the battle HUD on the activity's view
 * model, with the navigation actions 1 to 3. Nothing builds it: the activity shows ChampionshipScreen.
 */
public final class ChampionshipDeckContent implements Function2<Object, Object, Object> {
    public final Object target;

    public ChampionshipDeckContent(ChampionshipDeckActivity target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ChampionshipDeckActivity activity = (ChampionshipDeckActivity) this.target;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        Object empty = ComposerCompanion.Empty;
        boolean shouldRun = (changed & 3) != 2;
        Composer comp = (Composer) composer;
        if ((shouldRun || !comp.getSkipping())) {
            // deck is read from activity state each time the body runs. The three
            // callbacks are navigation ids 1, 2 and 3, rebuilt when activity changes.
            ChampionSetupViewModel deck = (ChampionSetupViewModel) activity.deckState.getValue();
            boolean changed1 = comp.changedInstance(activity);
            Object nav1 = comp.rememberedValue();
            if (changed1 || nav1 == empty) {
                nav1 = new ChampionshipNavAction(activity, 1);
                comp.updateRememberedValue(nav1);
            }
            ClickAction onNav1 = (ClickAction) nav1;
            boolean changed2 = comp.changedInstance(activity);
            Object nav2 = comp.rememberedValue();
            if (changed2 || nav2 == empty) {
                nav2 = new ChampionshipNavAction(activity, 2);
                comp.updateRememberedValue(nav2);
            }
            ClickAction onNav2 = (ClickAction) nav2;
            boolean changed3 = comp.changedInstance(activity);
            Object nav3 = comp.rememberedValue();
            if (changed3 || nav3 == empty) {
                nav3 = new ChampionshipNavAction(activity, 3);
                comp.updateRememberedValue(nav3);
            }
            BattleHudKt.battleHud(deck, onNav1, onNav2, (ClickAction) nav3, comp, 0);
        } else {
            comp.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }
}
