package com.zenmefen.game.support;

/**
 * A tile of the generated map while it is being built: axial position, terrain (or a spawn
 * zone tag) and the resource node placed on it.
 */
public final class HexTile {
    // Bits of copy's mask argument: a set bit keeps the tile's own value.
    public static final int KEEP_TERRAIN = 0x4;
    public static final int KEEP_RESOURCE = 0x8;

    public final int q;
    public final int r;
    public final String terrain;
    public ResourceNode resource;
    public final String key;

    public HexTile(int q, int r, String terrain, ResourceNode resource) {
        this.q = q;
        this.r = r;
        this.terrain = terrain;
        this.resource = resource;
        this.key = q + "," + r;
    }

    public static HexTile copy(HexTile tile, String terrain, ResourceNode resource, int mask) {
        return new HexTile(tile.q, tile.r,
                (mask & KEEP_TERRAIN) != 0 ? tile.terrain : terrain,
                (mask & KEEP_RESOURCE) != 0 ? tile.resource : resource);
    }
}
