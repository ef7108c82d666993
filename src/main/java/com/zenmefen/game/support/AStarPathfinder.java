package com.zenmefen.game.support;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;

/**
 * The shared buffers and node pool of the AI's hex path search, and the cost of moving a body
 * type over a terrain. One search uses the buffers at a time (the AI solves one path per tick).
 */
public final class AStarPathfinder {
    public static final int[] neighborBuf = new int[12];
    public static final HashMap<Long, Double> bestCost = new HashMap<>();
    public static final HashSet<Long> closed = new HashSet<>();
    public static final PriorityQueue<PathNode> open =
            new PriorityQueue<>(Comparator.comparingDouble(PathNode::priority));
    public static final ArrayList<PathNode> allocated = new ArrayList<>();
    private static final ArrayDeque<PathNode> pool = new ArrayDeque<>();

    private AStarPathfinder() {
    }

    public static PathNode obtainNode(long hex, double cost, double estimate, PathNode parent) {
        PathNode node = pool.pollLast();
        if (node == null) node = new PathNode();
        node.hex = hex;
        node.cost = cost;
        node.estimate = estimate;
        node.parent = parent;
        allocated.add(node);
        return node;
    }

    public static void recycle(List<PathNode> nodes) {
        for (PathNode node : nodes) {
            node.parent = null;
            pool.addLast(node);
        }
        nodes.clear();
    }

    // The hex centres from the first step after the start up to the node.
    public static List<Vec3> buildPath(PathNode end) {
        ArrayList<Vec3> path = new ArrayList<>();
        for (PathNode n = end; n != null && n.parent != null; n = n.parent) {
            path.add(HexMath.hexToPoint((int) (n.hex >> 32), (int) n.hex));
        }
        Collections.reverse(path);
        return path;
    }

    /**
     * Cost of entering a hex: aircraft fly over everything at cost 1; ground bodies cannot enter
     * mountains and are slowed by sand, forest, highland and caves.
     */
    public static double moveCost(String terrain, String bodyType) {
        if ("air".equals(bodyType) || "interceptor".equals(bodyType) || "cruise_missile".equals(bodyType)) {
            return 1.0;
        }
        if (terrain == null) return 1.0;
        switch (terrain) {
            case "mountain":
                return Double.MAX_VALUE;
            case "sand":
                return 2.0;
            case "forest":
                return "infantry".equals(bodyType) || "warrior".equals(bodyType) ? 1.2 : 1.8;
            case "highland":
                return 1.4;
            case "cave":
                return 1.5;
            default:
                return 1.0;
        }
    }
}
