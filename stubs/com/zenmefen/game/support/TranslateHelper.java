// Another name of Localizer (the translation lookup, handing on to LocalizedStringsKt).
package com.zenmefen.game.support;

public final class TranslateHelper extends Localizer {
    private TranslateHelper() {
    }
}
