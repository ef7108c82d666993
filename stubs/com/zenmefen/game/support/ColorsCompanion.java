// The real Compose Color.Companion colours under the code's own name, as packed values (Color3's).
package com.zenmefen.game.support;

public final class ColorsCompanion {
    public static long white() { return Color3.WHITE; }
    public static long transparent() { return Color3.TRANSPARENT; }
}
