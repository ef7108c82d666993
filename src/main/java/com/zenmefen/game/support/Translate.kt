@file:JvmName("LocalizedStringsKt")

package com.zenmefen.game.support

import android.content.Context

// The translation lookup as the code calls it: each key goes through LocaleManager's tables for
// the chosen language, falling back to English and then to the key itself.

fun translate(key: String): String = LocaleManager.translate(key)

fun text(key: String): String = LocaleManager.translate(key)

fun string(key: String): String = LocaleManager.translate(key)

fun localize(key: String): String = LocaleManager.translate(key)

fun localized(key: String): String = LocaleManager.translate(key)

/** The key's text with its %s / %d / %.1f placeholders filled in order. */
fun format(key: String, vararg args: Any?): String = String.format(LocaleManager.translate(key), *args)

fun currentLanguage(): String = LocaleManager.getLanguage()

fun restoreLanguage(context: Context) = LocaleManager.restoreLanguage(context)

/** The selectable languages. */
@JvmField val languages: List<LanguageOption> = LocaleManager.languages

/** Per-language maps consulted before the bundled tables. */
@JvmField val translationCache: LazyValue = LocaleManager.translationOverrides
