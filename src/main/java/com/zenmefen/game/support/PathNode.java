package com.zenmefen.game.support;

/**
 * A node of the A* search over hexes: the packed hex key, the cost of the route to it, the
 * estimated remaining distance to the goal, and the node it was reached from.
 */
public final class PathNode {
    public long hex;
    public double cost;
    public double estimate;
    public PathNode parent;

    // Nodes are ordered by cost plus estimate, the A* priority.
    public double priority() {
        return cost + estimate;
    }
}
