// Stand-in for Kotlin's string functions (kotlin.text.StringsKt) under the code's own names
// StringUtils2, CodeUtil and TextUtil: each member hands on to the real stdlib function. Where the
// code calls a default-argument form, the defaults are filled in here as Kotlin's own.
package com.zenmefen.game.support;

import java.util.List;

import kotlin.random.Random;
import kotlin.text.StringsKt;

public class StringUtils2 {
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsPattern(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String shorten(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String prefixHash(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String toHex(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String lastChars(int n, String text) {
        return StringsKt.takeLast(text, n);
    }

    public static Character charAtOrNull(int index, CharSequence text) {
        return StringsKt.getOrNull(text, index);
    }

    public static char randomChar(CharSequence text) {
        return StringsKt.random(text, Random.Default);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String stripPrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String afterPrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeAll(String text, String part) {
        return StringsKt.replace(text, part, "", false);
    }

    public static String substringAfter(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static String afterDelimiter(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static String joinWith(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static String substringBefore(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static List<String> split(CharSequence text, String[] delimiters, int limit, int mask) {
        return StringsKt.split(text, delimiters, false, (mask & 4) != 0 ? 0 : limit);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String padEnd(int length, String text) {
        return StringsKt.padEnd(text, length, ' ');
    }

    public static String padStart(String text, int length, char padChar) {
        return StringsKt.padStart(text, length, padChar);
    }

    public static String padLeft(int length, String text) {
        // Unlike Kotlin's padStart, which pads with spaces when no pad char is given, this pads
        // with '0': padLeft(3, "7") gives "007", and a text already 3 or more long comes back as
        // it is.
        return StringsKt.padStart(text, length, '0');
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return kotlin.text.StringsKt.contains(text, other, false);
    }

    public static boolean startsWith(String text, String prefix) {
        return kotlin.text.StringsKt.startsWith(text, prefix, false);
    }
}
