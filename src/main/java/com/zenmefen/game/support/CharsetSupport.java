/*
 * Looks up optional charsets once at class load, holding null for any the runtime does not
 * support.
 */
package com.zenmefen.game.support;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public abstract class CharsetSupport {

    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final Charset SHIFT_JIS_CHARSET = maybeCharset("SJIS");
    public static final Charset GB2312_CHARSET = maybeCharset("GB2312");
    public static final boolean isDefaultEastAsian;

    static {
        Charset eucJp = maybeCharset("EUC_JP");
        // The null checks are needed because maybeCharset returns null for unsupported names; the
        // flag is true only when the default charset is Shift_JIS or EUC-JP.
        isDefaultEastAsian = (SHIFT_JIS_CHARSET != null && SHIFT_JIS_CHARSET.equals(DEFAULT_CHARSET)) || (eucJp != null && eucJp.equals(DEFAULT_CHARSET));
    }

    private static Charset maybeCharset(String charsetName) {
        try {
            return Charset.forName(charsetName);
        } catch (UnsupportedCharsetException e) {
            return null;
        }
    }
}
