/*
 * Bundles three Compose MutableState holders: expanded starts false, while value and savedValue
 * both start with the same initial object, each in its own state.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

public final class SelectionState2 {
    public final MutableState expanded;
    public final MutableState savedValue;
    public final MutableState value;

    public SelectionState2(Object initialValue) {
        this.expanded = StateFactory.mutableStateOf(Boolean.FALSE);
        this.value = StateFactory.mutableStateOf(initialValue);
        this.savedValue = StateFactory.mutableStateOf(initialValue);
    }
}
