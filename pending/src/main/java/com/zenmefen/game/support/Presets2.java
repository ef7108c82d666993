/*
 * Holds four shared Preset constants covering each pairing of a null or DEFAULT kind with a false
 * or true flag.
 */
package com.zenmefen.game.support;

public abstract class Presets2 {
    public static final Preset emptyDefault = new Preset(null, false);
    public static final Preset emptyAlt = new Preset(null, true);
    public static final Preset primary = new Preset(PresetKind.DEFAULT, false);
    public static final Preset secondary = new Preset(PresetKind.DEFAULT, true);
}
