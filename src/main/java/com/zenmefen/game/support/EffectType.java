package com.zenmefen.game.support;

/**
 * Where the VFX sprite bitmaps come from: drawn in code, loaded from the asset packs, or both
 * (laser and spark drawn, the rest loaded). Stored by name under "vfx_source_mode".
 */
public enum EffectType {
    PROCEDURAL,
    KENNEY_ASSETS,
    HYBRID
}
