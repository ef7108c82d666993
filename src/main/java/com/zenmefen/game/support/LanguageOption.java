/*
 * A value type for one language entry. equals, hashCode and toString all cover the same six fields
 * in the order they are declared. equals compares the strings through ObjectEquality.areEqual and
 * compares rtl directly, and hashCode folds the same fields, so options that are equal also hash
 * alike.
 */
package com.zenmefen.game.support;

/**
 * One selectable language: its code, native and English names, flag, text direction and
 * TTS tag.
 */
public final class LanguageOption {
    public final String code, nativeName, englishName, flag;
    public final boolean rtl;
    public final String ttsTag;

    public LanguageOption(String code, String nativeName, String englishName, String flag,
                          boolean rtl, String ttsTag) {
        this.code = code;
        this.nativeName = nativeName;
        this.englishName = englishName;
        this.flag = flag;
        this.rtl = rtl;
        this.ttsTag = ttsTag;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference returns true at once, and any object that is not a LanguageOption,
        // null included, gives false.
        if (this != o) {
            if (o instanceof LanguageOption) {
                LanguageOption other = (LanguageOption) o;
                if (ObjectEquality.areEqual(code, other.code) && ObjectEquality.areEqual(nativeName, other.nativeName)
                        && ObjectEquality.areEqual(englishName, other.englishName) && ObjectEquality.areEqual(flag, other.flag)
                        && rtl == other.rtl && ObjectEquality.areEqual(ttsTag, other.ttsTag)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from code's hash times 31, folds in nativeName, englishName, flag and rtl through
        // DataClassHelper with multiplier 31, and adds ttsTag's hash last.
        int hash = DataClassHelper.mixBoolean(DataClassHelper.mixString(DataClassHelper.mixString(
                DataClassHelper.mixString(code.hashCode() * 31, 31, nativeName), 31, englishName), 31, flag), 31, rtl);
        return ttsTag.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // Output has the form LanguageOption(code=…, nativeName=…, englishName=…, flag=…,
        // rtl=true, ttsTag=…).
        StringBuilder builder = DataClassHelper.startBuilder("LanguageOption(code=", code, ", nativeName=", nativeName, ", englishName=");
        StringBuilderHelper.appendAll(builder, englishName, ", flag=", flag, ", rtl=");
        return builder.append(rtl).append(", ttsTag=").append(ttsTag).append(")").toString();
    }
}
