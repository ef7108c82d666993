package com.zenmefen.game.support;

/**
 * A resource deposit placed on a map tile: the tile's "q,r" key and the resource type
 * (gold, oil, material or currency).
 */
public final class ResourceNode {
    public final String key;
    public final String type;

    public ResourceNode(String key, String type) {
        this.key = key;
        this.type = type;
    }
}
