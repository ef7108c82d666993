// A spacing in dp as the code builds it (new Dp3(6f)); BoxLayout hands it on as the real
// Arrangement.spacedBy.
package com.zenmefen.game.support;

public final class Dp3 {
    public final float value;

    public Dp3(float value) {
        this.value = value;
    }
}
