package com.zenmefen.game.support;

/** A row of the language screen: the tap hands the row's language code to onSelect. */
public final class LanguageSelectAction implements ClickAction {
    public final Object first;
    public final Object second;

    public LanguageSelectAction(UnaryFunction onSelect, LanguageOption option) {
        this.first = onSelect;
        this.second = option;
    }

    @Override
    public final Object invoke() {
            ((UnaryFunction) this.first).invoke(((LanguageOption) this.second).code);
            return Unit2.INSTANCE;
    }
}
