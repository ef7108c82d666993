/*
 * Keeps the current language code and a chosen-by-user flag in two Compose states. restoreLanguage
 * fills both from the skirmish_locale preferences, and setLanguage changes and saves them.
 * translate reads the code on every call, so a change applies at the next lookup. Until
 * restoreLanguage runs, the code stays "en".
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Process-wide language selection and translation lookup.
 *
 * <p>The selection is persisted in SharedPreferences.
 */
public abstract class LocaleManager {

    // ---------------------------------------------------------------------
    // Catalog of supported languages
    // ---------------------------------------------------------------------

    public static final List<LanguageOption> languages = ListFactory.listOf(new LanguageOption[]{
            new LanguageOption("en", "English", "English", "🇬🇧", false, "en-US"),
            new LanguageOption("ar", "العربية", "Arabic", "🇸🇦", true, "ar"),
            new LanguageOption("es", "Español", "Spanish", "🇪🇸", false, "es-ES"),
            new LanguageOption("pt", "Português", "Portuguese", "🇧🇷", false, "pt-BR"),
            new LanguageOption("fr", "Français", "French", "🇫🇷", false, "fr-FR"),
            new LanguageOption("de", "Deutsch", "German", "🇩🇪", false, "de-DE"),
            new LanguageOption("ru", "Русский", "Russian", "🇷🇺", false, "ru-RU"),
            new LanguageOption("tr", "Türkçe", "Turkish", "🇹🇷", false, "tr-TR"),
            new LanguageOption("zh", "中文", "Chinese", "🇨🇳", false, "zh-CN"),
            new LanguageOption("ja", "日本語", "Japanese", "🇯🇵", false, "ja-JP"),
            new LanguageOption("ko", "한국어", "Korean", "🇰🇷", false, "ko-KR"),
            new LanguageOption("id", "Indonesia", "Indonesian", "🇮🇩", false, "id-ID")});

    /**
     * Starts at "en", the code of the first catalog entry, so lookups made before restoreLanguage
     * resolve to English.
     */
    public static final androidx.compose.runtime.MutableState languageState$delegate = StateFactory.createState("en");
    /**
     * restoreLanguage copies the lang_chosen preference into this state, and setLanguage sets it
     * to true.
     */
    public static final androidx.compose.runtime.MutableState languageChosenState$delegate = StateFactory.createState(Boolean.FALSE);
    /** Per-language maps consulted before the bundled translation tables. */
    public static final LazyValue translationOverrides;

    static {
        // The override map is built from this initializer on the first
        // translationOverrides.getValue() call, not at class load.
        ValueInitializer initializer = new ValueInitializer(16);
        translationOverrides = new LazyValue(initializer);
    }

    public static String getLanguage() {
        return (String) languageState$delegate.getValue();
    }

    /**
     * Searches the catalog linearly for the current code. An unknown code falls back to the first
     * entry, English, so the result is never null.
     */
    public static LanguageOption getCurrentLanguage() {
        Iterator iterator = languages.iterator();
        Object object;
        do {
            if (!iterator.hasNext()) {
                object = null;
                break;
            }
            object = iterator.next();
        } while (!ObjectEquality.areEqual(((LanguageOption) object).code, getLanguage()));
        LanguageOption option = (LanguageOption) object;
        if (option == null) return languages.get(0);
        return option;
    }

    /**
     * Loads the saved language; when the user never chose one, the device
     * language is used if it is supported, else English.
     */
    public static void restoreLanguage(Context context) {
        context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("skirmish_locale", 0);
        // A missing lang_chosen key reads as false, so a fresh install follows the device locale.
        Boolean chosen = preferences.getBoolean("lang_chosen", false);
        LocaleManager.languageChosenState$delegate.setValue(chosen);
        boolean isChosen = (Boolean) LocaleManager.languageChosenState$delegate.getValue();
        String language = "en";
        if (!isChosen) {
            Object result;
            try {
                // A failure reading the device locale is wrapped in a Result.Failure and treated
                // like an absent locale, which leaves the language at en.
                result = context.getResources().getConfiguration().getLocales().get(0);
            } catch (Throwable e) {
                result = new kotlin.Result.Failure(e);
            }
            Locale locale = (Locale) (result instanceof kotlin.Result.Failure ? null : result);
            if (locale != null) {
                String deviceLanguage = locale.getLanguage();
                if (deviceLanguage != null) {
                    LanguageOption match = null;
                    Iterator iterator = languages.iterator();
                    while (iterator.hasNext()) {
                        LanguageOption option = (LanguageOption) iterator.next();
                        // Matches on the bare language only, so a device set to pt-PT or pt-BR
                        // selects "pt". Android's Locale names Indonesian "in", hence new Locale.
                        if (ObjectEquality.areEqual(new Locale(option.code).getLanguage(), deviceLanguage)) {
                            match = option;
                            break;
                        }
                    }
                    // With no match, for example a device language outside the catalog, the
                    // language stays en. The device-derived code is never written to preferences.
                    if (match != null && match.code != null) {
                        language = match.code;
                    }
                }
            }
        } else {
            // Falls back to en when the key is missing; the saved code is not checked against the
            // catalog here.
            String saved = preferences.getString("lang", "en");
            if (saved != null) {
                language = saved;
            }
        }
        LocaleManager.languageState$delegate.setValue(language);
    }

    /**
     * Returns the first hit in five steps: the current code's override map, the bundled table
     * chosen below, FallbackTranslations.translations, UiStrings.labels, and finally the key
     * itself. For example, with code "fr" and a key absent from the overrides, translations2 and
     * FallbackTranslations, the English label is returned, or the key if labels lacks it too.
     */
    public static String translate(String string) {
        // A language with no override map skips straight to the bundled tables.
        Map overrides = (Map) ((Map) translationOverrides.getValue()).get(getLanguage());
        if (overrides != null) {
            String value = (String) overrides.get(string);
            if (value != null) return value;
        }
        // Locale.ROOT keeps upper-casing independent of the device locale, so "id" always becomes
        // "ID". "EN" and any unknown code take the default table.
        String code = getLanguage().toUpperCase(Locale.ROOT);
        Map table;
        switch (code) {
            case "AR":
                table = UiStrings.entries;
                break;
            case "DE":
                table = UiStrings.translations;
                break;
            case "ES":
                table = UiStrings.spanishTranslations;
                break;
            case "FR":
                table = UiStrings.translations2;
                break;
            case "ID":
                table = UiStrings.translations3;
                break;
            case "JA":
                table = UiStrings.strings;
                break;
            case "KO":
                table = UiStrings.entries2;
                break;
            case "PT":
                table = UiStrings.translations4;
                break;
            case "RU":
                table = UiStrings.strings2;
                break;
            case "TR":
                table = UiStrings.translations5;
                break;
            case "ZH":
                table = UiStrings.translations6;
                break;
            default:
                table = UiStrings.labels;
                break;
        }
        String result = (String) table.get(string);
        if (result == null) {
            result = (String) FallbackTranslations.translations.get(string);
            if (result == null) {
                result = (String) UiStrings.labels.get(string);
                if (result == null) {
                    return string;
                }
            }
        }
        return result;
    }

    /**
     * Codes not in the catalog are ignored, and state and preferences stay unchanged. Otherwise
     * both states change first, then both preferences are saved with apply, which commits
     * asynchronously.
     */
    public static void setLanguage(Context context, String languageCode) {
        if (languages.isEmpty()) return;
        Iterator iterator = languages.iterator();
        do {
            if (!iterator.hasNext()) return;
        } while (!ObjectEquality.areEqual(((LanguageOption) iterator.next()).code, languageCode));
        LocaleManager.languageState$delegate.setValue(languageCode);
        LocaleManager.languageChosenState$delegate.setValue(Boolean.TRUE);
        context.getSharedPreferences("skirmish_locale", 0).edit().putString("lang", languageCode)
                .putBoolean("lang_chosen", true).apply();
        // LocaleRefresher is called only once it reports ready. Any Throwable it throws is
        // swallowed, so the new choice stays saved even if reapplying fails.
        try {
            LocaleRefresher localeRefresher = LocaleRefresher.INSTANCE;
            boolean ready = LocaleRefresher.ready;
            if (ready) {
                LocaleRefresher.applyLanguage();
            }
        }
        catch (Throwable ignored) {}
    }

    /**
     * Alias for translate, with the same fallback chain.
     */
    public static String get(String key) {
        return translate(key);
    }
}
