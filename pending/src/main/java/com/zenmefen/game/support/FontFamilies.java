package com.zenmefen.game.support;

public abstract class FontFamilies {

    public static final ReservedMarkerA Companion = new ReservedMarkerA();

    public static final SpecLoader DEFAULT_SPEC_LOADER = new SpecLoader();

    /**
     * Each family pairs the platform family name with a readable label.
     */
    public static final ContentColor SANS_SERIF_FAMILY = new ContentColor("sans-serif", "FontFamily.SansSerif");

    public static final ContentColor MONOSPACE_FAMILY = new ContentColor("monospace", "FontFamily.Monospace");
}
