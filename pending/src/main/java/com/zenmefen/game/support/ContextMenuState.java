/*
 * Wraps a Compose MutableState that starts as the closed menu status. Equality, hashing and the
 * string form all read the status currently held, not the state object.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

public final class ContextMenuState {
    public final MutableState state = StateFactory.createState(ClosedMenuStatus.INSTANCE);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContextMenuState)) {
            return false;
        }
        // Two instances are equal whenever their states hold equal statuses at the moment of the
        // call, so the result can change as the status changes.
        return Strings.areEqual((ContextMenuStatus) ((ContextMenuState) other).state.getValue(),
                (ContextMenuStatus) this.state.getValue());
    }

    @Override
    public final int hashCode() {
        return ((ContextMenuStatus) this.state.getValue()).hashCode();
    }

    @Override
    public final String toString() {
        return "ContextMenuState(status=" + ((ContextMenuStatus) this.state.getValue()) + ")";
    }
}
