/*
 * Click action that selects a tab: invoking it writes its index, boxed as an Integer, into the
 * shared selectedTab state and returns Unit.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** A tab of the HUD's unit column: selects it. */
public final class TabSelectAction implements ClickAction {
    public final int index;
    public final MutableState selectedTab;
    public final int kind;

    public TabSelectAction(int index, MutableState selectedTab, int kind) {
        this.index = index;
        this.selectedTab = selectedTab;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // The index is boxed because selectedTab is a plain MutableState, not an int state.
        selectedTab.setValue(Integer.valueOf(index));
        return kotlin.Unit.INSTANCE;
    }
}
