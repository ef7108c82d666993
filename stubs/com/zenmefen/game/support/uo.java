// Another of the code's names for SpacedArrangement (the real Arrangement.spacedBy).
package com.zenmefen.game.support;

public final class uo extends SpacedArrangement {
    public uo(float space) {
        super(space);
    }
}
