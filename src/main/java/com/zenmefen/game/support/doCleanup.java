package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** The muster screen's tab buttons: a click selects the button's tab. */
public final class doCleanup implements ClickAction {
    public final String tab;
    public final MutableState selectedTab;
    public final int kind;

    public doCleanup(String tab, MutableState selectedTab, int kind) {
        this.tab = tab;
        this.selectedTab = selectedTab;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        selectedTab.setValue(tab);
        return kotlin.Unit.INSTANCE;
    }
}
