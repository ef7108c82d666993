// The app's other name for the translation lookup: the same class as Localizer.
package com.zenmefen.game.support;

public final class Translations extends Localizer {
    private Translations() {
    }
}
