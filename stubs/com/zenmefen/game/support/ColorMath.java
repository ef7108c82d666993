// Another name of Color3 (the real Compose Color as its packed value, the theme colours).
package com.zenmefen.game.support;

public final class ColorMath extends Color3 {
    private ColorMath() {
        super(0L);
    }
}
