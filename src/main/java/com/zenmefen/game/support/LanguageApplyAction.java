package com.zenmefen.game.support;

import android.content.Context;

import java.util.List;

/** A row of the settings' language list: the tap switches the app to the row's language. */
public final class LanguageApplyAction implements ClickAction {
    public final Object first;
    public final Object second;

    public LanguageApplyAction(Context context, LanguageOption language) {
        this.first = context;
        this.second = language;
    }

    @Override
    public final Object invoke() {
                Context context5 = (Context) this.first;
                LanguageOption language = (LanguageOption) this.second;
                List supportedLanguages = LocaleManager.languages;
                LocaleManager.setLanguage(context5, language.code);
                return Unit2.INSTANCE;
    }
}
