/*
 * Three formations, each with a delay in seconds, a display label, an icon string and a hex colour
 * string. next cycles through them in declaration order.
 */
package com.zenmefen.game.support;

public enum Formation2 {
    VANGUARD(0.0, "VANGUARD", "\u26A1", "#00EEFF"),
    LINE(10.0, "MAIN LINE", "\uD83D\uDEE1", "#00FF88"),
    RESERVE(25.0, "RESERVE", "\u2693", "#FFDD00");

    private final double delaySeconds;
    private final String label;
    private final String icon;
    private final String colorHex;

    /**
     * Built once from values() when the class loads, so getEntries always returns this same
     * object.
     */
    private static final AlloyEntries ENTRIES = ObjectEquality.entriesOf(values());

    Formation2(double delaySeconds, String label, String icon, String colorHex) {
        this.delaySeconds = delaySeconds;
        this.label = label;
        this.icon = icon;
        this.colorHex = colorHex;
    }

    public final String getColorHex() {
        return colorHex;
    }

    public final double getDelaySeconds() {
        return delaySeconds;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getLabel() {
        return label;
    }

    public final Formation2 next() {
        // Wraps after the last constant. RESERVE (ordinal 2) gives (2+1)%3 = 0, which is VANGUARD.
        return values()[(ordinal() + 1) % values().length];
    }

    public static AlloyEntries getEntries() {
        return ENTRIES;
    }
}
