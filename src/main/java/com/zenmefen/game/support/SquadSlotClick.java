package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/**
 * The muster screen's squad slots: a click selects the squad, turns to the SQUAD tab and says in
 * the hint which squad the next taps fill.
 */
public final class SquadSlotClick implements ClickAction {
    public final int squadIndex;
    public final String squadName;
    public final MutableState selectedSquad;
    public final MutableState selectedTab;
    public final MutableState hint;

    public SquadSlotClick(int squadIndex, String squadName, MutableState selectedSquad, MutableState selectedTab,
            MutableState hint) {
        this.squadIndex = squadIndex;
        this.squadName = squadName;
        this.selectedSquad = selectedSquad;
        this.selectedTab = selectedTab;
        this.hint = hint;
    }

    @Override
    public Object invoke() {
        selectedSquad.setValue(squadIndex);
        selectedTab.setValue("SQUAD");
        hint.setValue("Tap units to fill " + squadName + ".");
        return kotlin.Unit.INSTANCE;
    }
}
