package com.zenmefen.game.support;

/** A row of the HUD's fielded list: the tap adds the unit to the selection, or takes it out. */
public final class UnitToggle implements ClickAction {
    public final UnitInfo unit;
    public final ChampionSetupViewModel viewModel;
    public final boolean selected;

    public UnitToggle(UnitInfo unit, ChampionSetupViewModel viewModel, boolean selected) {
        this.unit = unit;
        this.viewModel = viewModel;
        this.selected = selected;
    }

    @Override
    public final Object invoke() {
        if (selected) {
            viewModel.sessionList.remove(unit.id);
        } else {
            viewModel.sessionList.add(unit.id);
        }
        return Unit2.INSTANCE;
    }
}
