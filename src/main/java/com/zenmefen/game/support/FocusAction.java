/*
 * Runs ConfirmAction kind 2 with the scope, the view model and the armed flag, then closes the
 * menu only when the flag reads false afterwards.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

/** The menu's forfeit item: the first tap arms it, the second forfeits the match and closes the menu. */
public final class FocusAction implements ClickAction {
    public final CoroutineScope scope;
    public final MutableState forfeitArmed;
    public final ChampionSetupViewModel viewModel;
    public final MutableState menuOpen;

    public FocusAction(CoroutineScope scope, MutableState forfeitArmed, ChampionSetupViewModel viewModel, MutableState menuOpen) {
        this.scope = scope;
        this.forfeitArmed = forfeitArmed;
        this.viewModel = viewModel;
        this.menuOpen = menuOpen;
    }

    @Override
    public Object invoke() {
        // The flag is read after this call, so the menu stays open on a tap that leaves the flag
        // set, such as the first, arming tap.
        new ConfirmAction(2, scope, viewModel, forfeitArmed).invoke();
        if (!(Boolean) forfeitArmed.getValue()) {
            menuOpen.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
