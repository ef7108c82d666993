// The commander account screen's theme colours under the code's own name, as the real Compose
// Color's packed value: the dark field and button fills and the dimmed and muted greys of the
// terminal palette (Color3).
package com.zenmefen.game.support;

public final class UiColors {
    private UiColors() {
    }

    public static long buttonBackground() { return ColorKt.Color(0xFF0A120CL); }
    public static long fieldBackground() { return ColorKt.Color(0xFF040804L); }
    public static long dimText() { return ColorKt.Color(0xFF7A8A7EL); }
    public static long muted() { return ColorKt.Color(0xFF5A7A62L); }
    public static long noticeText() { return ColorKt.Color(0xFFB8CDBDL); }
}
