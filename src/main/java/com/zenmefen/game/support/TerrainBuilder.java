package com.zenmefen.game.support;

import android.util.Log;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.MapGen;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Builds the host scene's terrain: each hex's height and colour, then the ground mesh. */
public final class TerrainBuilder {
    private TerrainBuilder() {
    }

    /** The terrain mesh of the map; null when the map has no hexes. Runs off the main thread. */
    public static MeshData generateMeshData(MapScene scene, MapBroadcast broadcast) {
        MapScene tacticalRenderer = scene;
        // "championship" mode derives height and color from sampled terrain; any other
        // mode uses the per-biome tables.
        boolean championship = ObjectEquality.areEqual(tacticalRenderer.gameMode, "championship");
        Terrain terrain = tacticalRenderer.terrain;
        MapBroadcast mapBroadcast = broadcast;
        MapGen.MapSnapshot mapSnapshot = new MapGen.MapSnapshot(mapBroadcast.getHexes(), 0, 0, mapBroadcast.getRadius());
        List list = tacticalRenderer.impactDecals;
        terrain.getClass();
        list.getClass();
        // Terrain.impacts is assigned the renderer's decal list itself.
        terrain.impacts = list;
        // The height and color maps and the three caches are emptied before rebuilding.
        // This keeps hexes from an earlier map out of the new mesh.
        ConcurrentHashMap elevations = terrain.elevations;
        elevations.clear();
        ConcurrentHashMap colors = terrain.colors;
        colors.clear();
        terrain.normalCache.clear();
        terrain.faceCache.clear();
        terrain.vertexCache.clear();

        // Per-hex elevation and color, keyed by q in the high and r in the low 32 bits.
        Iterator iterator = mapSnapshot.getHexes().iterator();
        int hexIndex = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextHexIndex = hexIndex + 1;
            // The index only goes negative after integer overflow, past 2^31 hexes.
            if (hexIndex < 0) {
                ListFactory.throwCountOverflow();
                throw null;
            }
            MapGen.HexSnapshot hex = (MapGen.HexSnapshot)next;
            // The mask on r is required: a negative r would otherwise sign-extend and
            // overwrite q's bits. For example, q=1, r=-1 gives 0x00000001FFFFFFFF.
            long key = (long)hex.getQ() << 32 | hex.getR() & 0xFFFFFFFFL;
            float elevation;
            if (championship) {
                Vec3 point = HexMath.hexToPoint(hex.getQ(), hex.getR());
                elevation = (float)(BattleEffectRules.sampleTerrain(point.x, point.z) * terrain.scale);
            } else {
                switch (hex.getTerrain()) {
                    case "highland":
                        elevation = 7.0F * terrain.scale;
                        break;
                    case "forest":
                        elevation = terrain.scale * 2.5F;
                        break;
                    case "wiremesh":
                        elevation = 0.0F;
                        break;
                    case "plains":
                        elevation = terrain.scale * 2.5F;
                        break;
                    case "mountain":
                        elevation = 10.0F * terrain.scale;
                        break;
                    case "sand":
                        elevation = 0.0F;
                        break;
                    case "ruins":
                        elevation = 5.0F * terrain.scale;
                        break;
                    default:
                        // Unknown biomes get 1.25 × scale, between sand (0) and plains
                        // (2.5 × scale).
                        elevation = 1.25F * terrain.scale;
                        break;
                }
            }
            // Elevations must be filled before the mesh pass, because heightAt there reads
            // the terrain state built by this loop.
            elevations.put(key, elevation);
            float[] color;
            if (championship) {
                Vec3 point = HexMath.hexToPoint(hex.getQ(), hex.getR());
                Sector portalMode = (Sector)CollectionUtils.getOrNull(BattleEffectRules.zoneOf(point.x, point.z), BattleEffectRules.portalModes);
                String colorHex = portalMode != null ? portalMode.colorHex : "#888888";
                long rgb;
                try {
                    String digits = StringUtils2.stripPrefix(colorHex, "#");
                    StreamUtils.checkRadix(16);
                    rgb = Long.parseLong(digits, 16);
                }
                catch (Exception exception) {
                    // When the color string fails to parse, a fixed fallback value is used
                    // instead.
                    rgb = 8947848L;
                }
                // Brighten with height plus a small per-hex jitter.
                float brightness = MathUtils.clamp((float)BattleEffectRules.sampleTerrain(point.x, point.z) / 14.0F * 0.45F + 1.0F
                        + (((hex.getQ() * 73856093 ^ hex.getR() * 19349663) >>> 9 & 0x3F) / 63.0F - 0.5F) * 0.07F,
                        0.55F, 1.7F);
                color = new float[4];
                // Brightness above 1 can push a channel past 1.0, so each channel is
                // clamped on its own and saturates rather than wrapping.
                color[0] = MathUtils.clamp((rgb >> 16 & 0xFFL) / 255.0F * brightness, 0.0F, 1.0F);
                color[1] = MathUtils.clamp((rgb >> 8 & 0xFFL) / 255.0F * brightness, 0.0F, 1.0F);
                color[2] = MathUtils.clamp((rgb & 0xFFL) / 255.0F * brightness, 0.0F, 1.0F);
                color[3] = 1.0F;
            } else {
                switch (hex.getTerrain()) {
                    case "highland":
                        color = new float[]{0.5F, 0.4F, 0.3F, 1.0F};
                        break;
                    case "forest":
                        color = new float[]{0.08F, 0.34F, 0.12F, 1.0F};
                        break;
                    case "wiremesh":
                        color = new float[]{0.1F, 0.2F, 0.1F, 1.0F};
                        break;
                    case "plains":
                        color = new float[]{0.1F, 0.6F, 0.2F, 1.0F};
                        break;
                    case "mountain":
                        color = new float[]{0.42F, 0.4F, 0.38F, 1.0F};
                        break;
                    case "sand":
                        color = new float[]{0.9F, 0.8F, 0.5F, 1.0F};
                        break;
                    case "ruins":
                        color = new float[]{0.3F, 0.3F, 0.35F, 1.0F};
                        break;
                    default:
                        color = new float[]{0.4F, 0.4F, 0.4F, 1.0F};
                        break;
                }
            }
            // A fresh array is stored for each key, so entries never share the biome
            // literal arrays.
            colors.put(key, new float[]{color[0], color[1], color[2], color[3]});
            hexIndex = nextHexIndex;
        }

        ArrayList vertices = new ArrayList<>();
        ArrayList indices = new ArrayList<>();
        float[] cornerX = new float[6];
        float[] cornerZ = new float[6];
        for (int corner = 0; corner < 6; corner++) {
            // Corner angles run -30°, 30°, 90° and so on, giving a pointy-top hexagon.
            // These unit offsets are scaled by 2.5 per hex below.
            double angle = Math.toRadians(corner * 60.0 - 30.0);
            cornerX[corner] = (float)Math.cos(angle);
            cornerZ[corner] = (float)Math.sin(angle);
        }

        // Six triangles per hex, fanned from the hex center; normals point upward.
        Iterator hexIterator = mapSnapshot.getHexes().iterator();
        int meshIndex = 0;
        while (hexIterator.hasNext()) {
            Object next = hexIterator.next();
            int nextMeshIndex = meshIndex + 1;
            if (meshIndex < 0) {
                ListFactory.throwCountOverflow();
                throw null;
            }
            MapGen.HexSnapshot hex = (MapGen.HexSnapshot)next;
            // This is the axial-to-world placement with hex size 2.5: x = 2.5·(√3·q +
            // √3/2·r), z = 2.5·1.5·r. Example: q=1, r=0 gives (4.33, 0); q=0, r=1 gives
            // (2.165, 3.75).
            float qOffset = hex.getQ() * 1.7320508F;
            float centerX = (float)((hex.getR() * 0.8660254F + qOffset) * 2.5);
            float centerZ = (float)(hex.getR() * 1.5F * 2.5);
            for (int corner = 0; corner < 6; corner++) {
                int nextCorner = (corner + 1) % 6;
                float cornerOffsetX = cornerX[corner] * 2.5F;
                float cornerOffsetZ = cornerZ[corner] * 2.5F;
                float nextOffsetX = cornerX[nextCorner] * 2.5F;
                float nextOffsetZ = cornerZ[nextCorner] * 2.5F;
                float nextX = nextOffsetX + centerX;
                float nextZ = nextOffsetZ + centerZ;
                float currentX = cornerOffsetX + centerX;
                float currentZ = cornerOffsetZ + centerZ;
                float centerHeight = terrain.heightAt(centerX, centerZ);
                float nextHeight = terrain.heightAt(nextX, nextZ);
                float currentHeight = terrain.heightAt(currentX, currentZ);
                float nextDeltaY = nextHeight - centerHeight;
                float currentDeltaZ = currentZ - centerZ;
                float nextDeltaZ = nextZ - centerZ;
                float currentDeltaY = currentHeight - centerHeight;
                // The normal is (next - center) × (current - center). Swapping the two
                // edges would flip its sign, which the upward check below corrects anyway.
                float normalX = nextDeltaY * currentDeltaZ - nextDeltaZ * currentDeltaY;
                float currentDeltaX = currentX - centerX;
                float nextDeltaX = nextX - centerX;
                float normalY = nextDeltaZ * currentDeltaX - currentDeltaZ * nextDeltaX;
                float normalZ = nextDeltaX * currentDeltaY - nextDeltaY * currentDeltaX;
                float length = (float)Math.sqrt(normalZ * normalZ + (normalY * normalY + normalX * normalX));
                float unitX = 0.0F;
                float unitY;
                float unitZ;
                // A degenerate triangle has zero length; it falls back to straight up
                // instead of dividing by zero.
                if (length > 0.0F) {
                    unitZ = normalZ / length;
                    unitY = normalY / length;
                    unitX = normalX / length;
                } else {
                    unitY = 1.0F;
                    unitZ = 0.0F;
                }
                // This forces every normal to face upward whatever the winding, so
                // lighting never sees an underside.
                if (unitY < 0.0F) {
                    unitX = -unitX;
                    unitY = -unitY;
                    unitZ = -unitZ;
                }
                // Each triangle gets three fresh vertices, so indices never share
                // vertices. One hex adds 18 vertices and 18 indices.
                int size = vertices.size();
                vertices.add(Terrain.makeVertex(terrain, centerX, centerHeight, centerZ, unitX, unitY, unitZ));
                vertices.add(Terrain.makeVertex(terrain, nextX, nextHeight, nextZ, unitX, unitY, unitZ));
                vertices.add(Terrain.makeVertex(terrain, currentX, currentHeight, currentZ, unitX, unitY, unitZ));
                indices.add(Integer.valueOf(size));
                indices.add(Integer.valueOf(size + 1));
                indices.add(Integer.valueOf(size + 2));
            }
            meshIndex = nextMeshIndex;
        }
        MeshData meshData;
        // An empty hex list yields no vertices; the caller then receives null instead of
        // an empty mesh.
        if (vertices.isEmpty()) {
            Log.e((String)"TerrainBuilder", (String)("generateMeshData FAILED: vertices list is empty. Hex count: " + mapSnapshot.getHexes().size()));
            meshData = null;
        } else {
            Log.i((String)"TerrainBuilder", (String)FormatUtils.format((int)vertices.size(), (int)indices.size(), (String)"generateMeshData SUCCESS: ", (String)" vertices, ", (String)" indices"));
            meshData = new MeshData(vertices, indices);
        }
        return meshData;
    }
}
