// Another name of SpacedArrangement (the real Arrangement.spacedBy, dp as a plain float).
package com.zenmefen.game.support;

public final class SpacedBy extends SpacedArrangement {
    public SpacedBy(float space) {
        super(space);
    }
}
