/*
 * Takes each edit of the name field: text of up to 12 characters is stored upper-cased in the name
 * state, and the editing flag is set to false.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;
import java.util.Locale;

/** The commander card's name field (was UiStateHandler kind 5): takes up to 12 characters, upper-cased. */
public final class CallsignInput implements UnaryFunction {
    public final MutableState valueState;
    public final MutableState flagState;

    public CallsignInput(MutableState name, MutableState editing) {
        this.valueState = name;
        this.flagState = editing;
    }

    @Override
    public final Object invoke(Object obj) {
                final String value = (String) obj;
                // A null value throws here, before any state changes.
                value.getClass();
                // Longer text is not cut down; the whole edit is dropped and both states stay as
                // they were, so a 13-character entry leaves the previous name.
                if (value.length() <= 12) {
                    String upperCase = value.toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                    this.valueState.setValue(upperCase);
                    this.flagState.setValue(Boolean.FALSE);
                }
                return Unit2.INSTANCE;
    }
}
