package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** The HUD's menu button: opens or closes the menu; either way an armed forfeit is disarmed. */
public final class MenuToggleAction implements ClickAction {
    public final MutableState menuOpen;
    public final MutableState forfeitArmed;
    public final int kind;

    public MenuToggleAction(MutableState menuOpen, MutableState forfeitArmed, int kind) {
        this.menuOpen = menuOpen;
        this.forfeitArmed = forfeitArmed;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        menuOpen.setValue(Boolean.valueOf(!(Boolean) menuOpen.getValue()));
        forfeitArmed.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
