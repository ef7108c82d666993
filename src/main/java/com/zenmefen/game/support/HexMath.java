/*
 * Provides axial hex-grid helpers and a seeded map generator. generateMap writes its radius into
 * the static radius field before calling directions, which scales the spawn points by it. Terrain
 * comes from three octaves of value noise built on cellHash, with safe zones around the spawn
 * points. Resource nodes go either into fixed distance bands or at spaced random spots. All
 * randomness comes from the seed, so equal arguments give an equal map. pointToHex inverts
 * hexToPoint and returns the hex as a packed long.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.MapGen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public abstract class HexMath {
    public static final double SQRT_3 = Math.sqrt(3.0);
    /**
     * This is shared mutable state: generateMap overwrites it, and directions and getMapSize read
     * it. The default of 100 holds until the first generation.
     */
    public static int radius = 100;

    public static final int getRadius() {
        return radius;
    }

    public static final void setRadius(int value) {
        radius = value;
    }

    // The six axial neighbours of (q, r) as coordinate pairs
    public static final List neighbors(int q, int r) {
        Pair3[] pairs = new Pair3[6];
        int above = r - 1;
        int right = q + 1;
        pairs[0] = new Pair3(right, above);
        pairs[1] = new Pair3(right, r);
        int below = r + 1;
        pairs[2] = new Pair3(q, below);
        int left = q - 1;
        pairs[3] = new Pair3(left, below);
        pairs[4] = new Pair3(left, r);
        pairs[5] = new Pair3(q, above);
        return CollectionsKt.listOf(pairs);
    }

    public static final List directions() {
        // Spawn points sit at 85% of the radius along six hex axes; with radius 100 the offset is
        // 85, so NE is built from (85, -85).
        int offset = (int) (radius * 0.85d);
        return CollectionsKt.listOf(new HexDirection[]{new HexDirection(0, -offset, 0, "N"), new HexDirection(offset, -offset, 1, "NE"), new HexDirection(offset, 0, 2, "E"), new HexDirection(0, offset, 3, "S"), new HexDirection(-offset, offset, 4, "SW"), new HexDirection(-offset, 0, 5, "W")});
    }

    public static final MapGen.MapSnapshot generateMap(long seed, int players, boolean ringResources, int mapRadius, boolean wiremesh) {
        String str;
        radius = mapRadius;
        kotlin.random.Random random = kotlin.random.RandomKt.Random(seed);
        LinkedHashMap<String, HexTile> linkedHashMap = new LinkedHashMap<>();
        // The loops scan a square of axial coordinates and keep only cells within mapRadius steps
        // of the origin. That leaves a hexagon of 3R(R+1)+1 tiles, 91 for R = 5.
        for (int q = -mapRadius; q <= mapRadius; q++) {
            for (int r = -mapRadius; r <= mapRadius; r++) {
                int distance = distance(q, r, 0, 0);
                if (distance <= mapRadius) {
                    Vec3 hexToPoint = hexToPoint(q, r);
                    double x = hexToPoint.x;
                    double z = hexToPoint.z;
                    // Three octaves of value noise, normalised by the summed weights
                    double base = valueNoise(seed, x * 0.12d, z * 0.12d) * 1.0d + 0.0d;
                    double detail = valueNoise(seed + 123, x * 0.24d, z * 0.24d) * 0.5d + base;
                    // The weights 1, 0.5 and 0.125 sum to 1.625, so the division keeps the 0..1
                    // range of valueNoise. Octave values 0.6, 0.2 and 0.4 give 0.75 / 1.625 ≈
                    // 0.46.
                    double noise = (valueNoise(seed + 456, x * 0.48d, z * 0.48d) * 0.125d + detail) / 1.625d;
                    if (wiremesh) {
                        str = "wiremesh";
                    } else if (distance >= mapRadius - 2 || noise < 0.3d) {
                        str = "mountain";
                    } else if (noise < 0.4d) {
                        str = "sand";
                    } else if (noise < 0.52d) {
                        str = "plains";
                    } else if (noise < 0.62d) {
                        str = "forest";
                    } else if (noise < 0.82d) {
                        str = "highland";
                    } else {
                        str = "cave";
                    }
                    // Tiles are keyed "q,r". Later puts on an existing key keep its insertion
                    // position, so the snapshot stays in scan order.
                    linkedHashMap.put(q + "," + r, new HexTile(q, r, str, null));
                }
            }
        }
        // At most six players get a spawn direction; with four players, N, NE, E and S are used.
        List directions = CollectionsKt.take(directions(), players > 6 ? 6 : players);
        ArrayList<Pair3> arrayList = new ArrayList<>();
        for (HexDirection hexDirection : (List<HexDirection>) directions) {
            Collection<HexTile> values = linkedHashMap.values();
            for (HexTile hexTile : values) {
                if (distance(hexTile.q, hexTile.r, hexDirection.q, hexDirection.r) <= 4) {
                    arrayList.add(new Pair3(hexTile.key, "safe_zone_" + hexDirection.name));
                }
            }
        }
        // Where two safe zones overlap, the later direction's name wins, because its pair is
        // applied last.
        for (Pair3 pair : arrayList) {
            String key = (String) pair.first;
            HexTile hexTile2 = linkedHashMap.get(key);
            if (hexTile2 != null) {
                linkedHashMap.put(key, HexTile.copy(hexTile2, (String) pair.second, null, 59));
            }
        }
        List arrayList2 = new ArrayList();
        // Ring mode places up to four nodes per band: gold at distance 1, currency at 2 to 3,
        // material at 4 to 5 and oil at 6 to 7. Each band is shuffled with the seeded random, and
        // a band with fewer tiles gets fewer nodes.
        if (ringResources) {
            Collection<HexTile> values2 = linkedHashMap.values();
            ArrayList<HexTile> arrayList3 = new ArrayList<>();
            for (HexTile hexTile22 : values2) {
                if (distance(hexTile22.q, hexTile22.r, 0, 0) == 1) {
                    arrayList3.add(hexTile22);
                }
            }
            List shuffledCopy = CollectionsKt.shuffled(arrayList3, random);
            for (int n = 0; n < 4; n++) {
                if (n < shuffledCopy.size()) {
                    HexTile hexTile3 = (HexTile) shuffledCopy.get(n);
                    String key = hexTile3.q + "," + hexTile3.r;
                    ResourceNode resourceNode = new ResourceNode(key, "gold");
                    // The picked tile object is given the resource and also replaced by a copy in
                    // the map.
                    hexTile3.resource = resourceNode;
                    arrayList2.add(resourceNode);
                    linkedHashMap.put(key, HexTile.copy(hexTile3, null, resourceNode, 55));
                }
            }
            Collection<HexTile> values3 = linkedHashMap.values();
            ArrayList<HexTile> arrayList4 = new ArrayList<>();
            for (HexTile hexTile4 : values3) {
                int distance2 = distance(hexTile4.q, hexTile4.r, 0, 0);
                if (2 <= distance2 && distance2 < 4) {
                    arrayList4.add(hexTile4);
                }
            }
            List shuffledCopy2 = CollectionsKt.shuffled(arrayList4, random);
            for (int n = 0; n < 4; n++) {
                if (n < shuffledCopy2.size()) {
                    HexTile hexTile5 = (HexTile) shuffledCopy2.get(n);
                    String key = hexTile5.q + "," + hexTile5.r;
                    ResourceNode resourceNode2 = new ResourceNode(key, "currency");
                    hexTile5.resource = resourceNode2;
                    arrayList2.add(resourceNode2);
                    linkedHashMap.put(key, HexTile.copy(hexTile5, null, resourceNode2, 55));
                }
            }
            Collection<HexTile> values4 = linkedHashMap.values();
            ArrayList<HexTile> arrayList5 = new ArrayList<>();
            for (HexTile hexTile6 : values4) {
                int distance3 = distance(hexTile6.q, hexTile6.r, 0, 0);
                if (4 <= distance3 && distance3 < 6) {
                    arrayList5.add(hexTile6);
                }
            }
            List shuffledCopy3 = CollectionsKt.shuffled(arrayList5, random);
            for (int n = 0; n < 4; n++) {
                if (n < shuffledCopy3.size()) {
                    HexTile hexTile7 = (HexTile) shuffledCopy3.get(n);
                    String key = hexTile7.q + "," + hexTile7.r;
                    ResourceNode resourceNode3 = new ResourceNode(key, "material");
                    hexTile7.resource = resourceNode3;
                    arrayList2.add(resourceNode3);
                    linkedHashMap.put(key, HexTile.copy(hexTile7, null, resourceNode3, 55));
                }
            }
            Collection<HexTile> values5 = linkedHashMap.values();
            ArrayList<HexTile> arrayList6 = new ArrayList<>();
            for (HexTile hexTile8 : values5) {
                int distance4 = distance(hexTile8.q, hexTile8.r, 0, 0);
                if (6 <= distance4 && distance4 < 8) {
                    arrayList6.add(hexTile8);
                }
            }
            List shuffledCopy4 = CollectionsKt.shuffled(arrayList6, random);
            for (int n = 0; n < 4; n++) {
                if (n < shuffledCopy4.size()) {
                    HexTile hexTile9 = (HexTile) shuffledCopy4.get(n);
                    String key = hexTile9.q + "," + hexTile9.r;
                    ResourceNode resourceNode4 = new ResourceNode(key, "oil");
                    hexTile9.resource = resourceNode4;
                    arrayList2.add(resourceNode4);
                    linkedHashMap.put(key, HexTile.copy(hexTile9, null, resourceNode4, 55));
                }
            }
        } else {
            // Spaced mode places players - 1 nodes, clamped to 1..4, on non-mountain tiles between
            // max(3, 0.3R) and max(6, 0.7R) from the centre. For R = 20 that band runs from 6 to
            // 14.
            int clamp = RangesKt.coerceIn(players - 1, 1, 4);
            List listOf = CollectionsKt.listOf(new String[]{"gold", "oil", "material", "currency"});
            int max = Math.max(3, (int) (mapRadius * 0.3d));
            int max2 = Math.max(6, (int) (mapRadius * 0.7d));
            Collection<HexTile> values6 = linkedHashMap.values();
            ArrayList<HexTile> arrayList7 = new ArrayList<>();
            for (HexTile hexTile10 : values6) {
                int distance5 = distance(hexTile10.q, hexTile10.r, 0, 0);
                if (max <= distance5 && distance5 <= max2 && !hexTile10.terrain.equals("mountain")) {
                    arrayList7.add(hexTile10);
                }
            }
            ArrayList<HexTile> mutableList = new ArrayList<>(arrayList7);
            // The spacing is max(4, inner bound), which is 6 for R = 20. Once the candidates run
            // out, the remaining iterations place nothing.
            for (int n = 0; n < clamp; n++) {
                if (!mutableList.isEmpty()) {
                    CollectionsKt.shuffle(mutableList, random);
                    HexTile hexTile11 = mutableList.remove(0);
                    // The candidates nearer to this pick than the spacing are dropped (the first
                    // commit's CollectionSorter call with true is filterInPlace, i.e. removeAll).
                    CollectionsKt.removeAll(mutableList, new TileDistanceComparator(Math.max(4, max), 0, hexTile11));
                    // The type is drawn from the four kinds on each pick, so types can repeat.
                    String str5 = (String) CollectionsKt.random(listOf, random);
                    String key = hexTile11.q + "," + hexTile11.r;
                    ResourceNode resourceNode5 = new ResourceNode(key, str5);
                    hexTile11.resource = resourceNode5;
                    arrayList2.add(resourceNode5);
                    linkedHashMap.put(key, HexTile.copy(hexTile11, null, resourceNode5, 55));
                }
            }
        }
        Collection<HexTile> values7 = linkedHashMap.values();
        ArrayList arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(values7, 10));
        Iterator<HexTile> it = values7.iterator();
        while (it.hasNext()) {
            HexTile hexTile12 = it.next();
            ResourceNode resource = hexTile12.resource;
            // Each snapshot records whether the tile has a resource and carries its type, or null
            // when there is none.
            arrayList8.add(new MapGen.HexSnapshot(hexTile12.q, hexTile12.r, hexTile12.terrain, resource != null, null, resource != null ? resource.type : null, 0));
        }
        return new MapGen.MapSnapshot(arrayList8, 0, 0, mapRadius);
    }

    // Mixes the cell coordinates into the seed and keeps 31 bits
    public static final long cellHash(int x, int y, long seed) {
        long mixed = (y * 3266489909L) ^ (seed ^ (x * 2246822507L));
        // Three xor-shift and multiply rounds spread the bits. The mask then leaves 0..2147483647,
        // which valueNoise divides back into 0..1.
        long first = (mixed ^ (mixed >> 33)) * (-49064778989728563L);
        long second = (first ^ (first >> 33)) * (-4265267296055464877L);
        return (second ^ (second >> 33)) & Integer.MAX_VALUE;
    }

    public static final int distance(int q1, int r1, int q2, int r2) {
        CubeCoord from = new CubeCoord(q1, r1);
        CubeCoord to = new CubeCoord(q2, r2);
        // Hex distance is the largest of the three cube-axis differences, so each tile of ring k
        // around the origin is at distance k.
        return Math.max(Math.abs(q1 - q2), Math.max(Math.abs(r1 - r2), Math.abs(from.s - to.s)));
    }

    public static final Vec3 hexToPoint(int q, int r) {
        double sqrt3 = SQRT_3;
        double row = r;
        // This uses a pointy-top layout with hex size 2.5: x = 2.5·√3·(q + r/2) and z = 3.75·r. So
        // (1,0) maps to about (4.33, 0) and (0,1) to about (2.17, 3.75).
        return new Vec3((sqrt3 / 2.0d * row + q * sqrt3) * 2.5d, 0.0d, row * 1.5d * 2.5d);
    }

    // Bilinear value noise on a 16.16 fixed-point grid
    public static final double valueNoise(long seed, double x, double y) {
        // Scaling by 65536 and shifting right by 16 floors the cell index even for negative input.
        // For x = -0.5 the fixed value is -32768, giving cell -1 and fraction 32768, which is
        // halfway.
        long fixedX = (long) (x * 65536.0d);
        long fixedY = (long) (y * 65536.0d);
        int cellX = (int) (fixedX >> 16);
        int cellY = (int) (fixedY >> 16);
        long fracX = fixedX & 65535;
        long jCellHash = cellHash(cellX, cellY, seed);
        long jCellHash2 = cellHash(cellX + 1, cellY, seed);
        long jCellHash3 = cellHash(cellX, cellY + 1, seed);
        long jCellHash4 = cellHash(cellX + 1, cellY + 1, seed);
        // The cell's top edge is interpolated by the x fraction, then its bottom edge, then the
        // two by the y fraction. Dividing by 2^31 - 1 maps the 31-bit hashes to 0..1.
        long top = jCellHash + (((jCellHash2 - jCellHash) * fracX) >> 16);
        return (top + ((((jCellHash3 + (((jCellHash4 - jCellHash3) * fracX) >> 16)) - top) * (fixedY & 65535)) >> 16)) / 2.147483647E9d;
    }

    // Rounds a world point to the nearest hex; q is packed in the high 32 bits, r in the low 32 bits
    /** The packed key of the hex under a world point (pointToHex under its other name). */
    public static final long hexAt(double x, double z) {
        return pointToHex(x, z);
    }

    /** The radius of the last generated map, as the lobby reports it. */
    public static final int getMapSize() {
        return radius;
    }

    public static final long pointToHex(double x, double y) {
        // This undoes hexToPoint to give fractional axial coordinates, with s = -q - r as the
        // third cube axis.
        double q = (((SQRT_3 / 3.0d) * x) - (y * 0.3333333333333333d)) / 2.5d;
        double r = (y * 0.6666666666666666d) / 2.5d;
        double s = (-q) - r;
        int roundQ = (int) Math.rint(q);
        int roundR = (int) Math.rint(r);
        int roundS = (int) Math.rint(s);
        double dAbs = Math.abs(roundQ - q);
        double dAbs2 = Math.abs(roundR - r);
        double dAbs3 = Math.abs(roundS - s);
        // In cube rounding, the component that moved most when rounded is rebuilt from the other
        // two, so q + r + s stays 0.
        if (dAbs > dAbs2 && dAbs > dAbs3) {
            roundQ = -roundR - roundS;
        } else if (dAbs2 > dAbs3) {
            roundR = -roundQ - roundS;
        }
        // Masking r keeps its sign bits out of q's half. (int) key recovers r and (int) (key >>
        // 32) recovers q, so the point (4.33, 0) packs to 4294967296.
        return ((long) roundQ << 32) | (roundR & 0xffffffffL);
    }
}
