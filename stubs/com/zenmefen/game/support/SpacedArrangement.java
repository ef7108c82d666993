// An arrangement with a fixed spacing in dp, as the code builds it; BoxLayout hands it on as the
// real Arrangement.spacedBy. Dp3 is another name of it.
package com.zenmefen.game.support;

public class SpacedArrangement {
    public final float space;

    public SpacedArrangement(float space) {
        this.space = space;
    }
}
