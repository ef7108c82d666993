/*
 * Checks that map generation depends only on its seed and arguments. It also checks the terrain
 * and resource-node rules the generator keeps. The tests pass a seed as the first argument and a
 * radius as the fourth. They read the resulting snapshot's hexes back through HexMath.distance
 * from the centre (0, 0).
 */
package com.zenmefen.game.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zenmefen.game.support.HexMath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The match map is generated from its seed. */
public class ServerMapGenTest {

    @Test
    public void sameSeedGivesSameMapAndOtherSeedsDiffer() {
        // Seeds 42 and 43 are called with identical other arguments, so any difference must come
        // from the seed.
        MapGen.MapSnapshot a = HexMath.generateMap(42L, 5, false, 25, false);
        MapGen.MapSnapshot b = HexMath.generateMap(42L, 5, false, 25, false);
        MapGen.MapSnapshot c = HexMath.generateMap(43L, 5, false, 25, false);
        assertEquals(a, b);
        // Only the hex lists are compared here, so the check is about the layout itself.
        assertNotEquals(a.getHexes(), c.getHexes());
        // A hex map of radius r has 3r(r+1)+1 tiles.
        assertEquals(3 * 25 * 26 + 1, a.getHexes().size());
        assertEquals(25, a.getRadius());
    }

    @Test
    public void borderIsMountainSpawnZonesPerPlayerAndResourcesOffMountains() {
        int radius = 20;
        MapGen.MapSnapshot map = HexMath.generateMap(7L, 3, false, radius, false);
        Set<String> zones = new HashSet<>();
        int nodes = 0;
        for (MapGen.HexSnapshot hex : map.getHexes()) {
            int dist = HexMath.distance(hex.getQ(), hex.getR(), 0, 0);
            String terrain = hex.getTerrain();
            // Spawn-zone tiles are tested first, so a zone lying in the outer ring does not have
            // to be mountain.
            if (terrain.startsWith("safe_zone_")) {
                zones.add(terrain);
            } else if (dist >= radius - 2) {
                assertEquals("mountain", terrain);
            }
            if (hex.isNode()) {
                nodes++;
                assertNotEquals("mountain", terrain);
                // Nodes must sit in the ring from 6 to 14 hexes out from the centre.
                assertTrue(dist >= 6 && dist <= 14);
            }
        }
        // Three players: the N, NE and E spawn zones, and players - 1 = 2 resource nodes.
        assertEquals(Set.of("safe_zone_N", "safe_zone_NE", "safe_zone_E"), zones);
        assertEquals(2, nodes);
        List<?> dirs = HexMath.directions();
        assertEquals(6, dirs.size());
    }

    @Test
    public void resourceNodesStandAtLeastFourHexesApart() {
        // Five players place four nodes; each pick drops the candidates nearer to it than 4 hexes.
        for (long seed = 1L; seed <= 10L; seed++) {
            // Ten seeds are tried, so a spacing rule that holds only by chance on one map is
            // unlikely to pass.
            List<MapGen.HexSnapshot> nodes = new ArrayList<>();
            for (MapGen.HexSnapshot hex : HexMath.generateMap(seed, 5, false, 10, false).getHexes()) {
                if (hex.isNode()) nodes.add(hex);
            }
            for (MapGen.HexSnapshot a : nodes) {
                for (MapGen.HexSnapshot b : nodes) {
                    // Each pair is checked in both orders, and the identity check keeps a node
                    // from being measured against itself.
                    if (a != b) assertTrue("seed " + seed, HexMath.distance(a.getQ(), a.getR(), b.getQ(), b.getR()) >= 4);
                }
            }
        }
    }
}
