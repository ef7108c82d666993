/*
 * Text actions, each carrying one numeric code that is stored as both code and fallbackCode.
 */
package com.zenmefen.game.support;

public enum TextAction {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3),
    Autofill(4);
    
    public final int code;
    public final int fallbackCode;

    TextAction(int i) {
        this.code = i;
        this.fallbackCode = i;
    }
}
