/*
 * Exposes shared static instances: a companion, a default spec loader, and sans-serif and
 * monospace font families, each built from a generic family name and a display label.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;

public abstract class FontFamilies {

    public static final ReservedMarkerA Companion = new ReservedMarkerA();

    public static final SpecLoader DEFAULT_SPEC_LOADER = new SpecLoader();

    public static final FontFamily SANS_SERIF_FAMILY = new ContentColor("sans-serif", "FontFamily.SansSerif");

    public static final FontFamily MONOSPACE_FAMILY = new ContentColor("monospace", "FontFamily.Monospace");
}
