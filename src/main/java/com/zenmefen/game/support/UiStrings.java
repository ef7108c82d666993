package com.zenmefen.game.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The language tables LocaleManager.translate reads, one per language code: the game's strings
 * ("g." keys) together with the onboarding and settings strings ("common.", "settings."...) of the
 * same language. A language with only one of the two has only that one.
 */
public abstract class UiStrings {
    public static final Map entries = DefaultStrings.entries;                               // ar
    public static final Map translations = StringTable3.entries;                            // de
    public static final Map spanishTranslations = merge(LocalizedStrings8.STRINGS, LocalizedStrings6.strings);
    public static final Map translations2 = FrenchStrings.entries;                          // fr
    public static final Map translations3 = merge(LocalizedStrings.strings, LocalizedStrings7.strings); // id
    public static final Map strings = merge(LocalizedStrings2.strings, UiStrings2.strings); // ja
    public static final Map entries2 = merge(LocalizedStrings3.translations, UiStrings3.strings); // ko
    public static final Map translations4 = merge(GameStrings.messages, StringTable.strings);    // pt
    public static final Map strings2 = UiStrings4.strings;                                  // ru
    public static final Map translations5 = merge(LocalizedStrings4.messages, StringTable2.STRINGS); // tr
    public static final Map translations6 = GameMessages.messages;                          // zh
    /** English, the last table asked before the key itself. */
    public static final Map labels = FallbackTranslations.translations;

    public static Map mapOf(LocalizedString... entries) {
        return MapUtilsKt.mapOf(entries);
    }

    private static Map merge(Map first, Map second) {
        Map merged = new LinkedHashMap(second);
        merged.putAll(first);
        return merged;
    }
}
