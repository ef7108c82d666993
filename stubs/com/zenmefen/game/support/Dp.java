// A boxed Compose Dp under the code's own name: the code keeps a height in dp in a state cell and
// reads it back as the public field value.
package com.zenmefen.game.support;

public final class Dp {
    public final float value;

    public Dp(float value) {
        this.value = value;
    }
}
