package com.zenmefen.game.support;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * A lazy value's first computation, chosen by kind. Kind 16 is LocaleManager's table of
 * translation overrides (language code to a map of key to text): each language's own table, which
 * the settings' language tab also reads to count the lines a language lacks.
 */
public final class ValueInitializer implements Function0 {
    public final int kind;

    public ValueInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new HashMap(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("ar", UiStrings.entries), new kotlin.Pair("de", UiStrings.translations),
                new kotlin.Pair("es", UiStrings.spanishTranslations), new kotlin.Pair("fr", UiStrings.translations2), new kotlin.Pair("id", UiStrings.translations3),
                new kotlin.Pair("ja", UiStrings.strings), new kotlin.Pair("ko", UiStrings.entries2), new kotlin.Pair("pt", UiStrings.translations4),
                new kotlin.Pair("ru", UiStrings.strings2), new kotlin.Pair("tr", UiStrings.translations5), new kotlin.Pair("zh", UiStrings.translations6)));
    }
}
