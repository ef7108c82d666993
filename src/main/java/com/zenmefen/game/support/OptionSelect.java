package com.zenmefen.game.support;

/** A forge option chip's click: hands the chip's option to the group's selection handler. */
public final class OptionSelect implements ClickAction {
    public final int kind;
    public final String option;
    public final ParamAction onSelect;

    public OptionSelect(int kind, String option, ParamAction onSelect) {
        this.kind = kind;
        this.option = option;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        onSelect.invoke(option);
        return Unit2.INSTANCE;
    }
}
