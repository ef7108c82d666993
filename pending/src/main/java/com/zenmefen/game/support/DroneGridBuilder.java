/*
 * Builds a drone's voxel model in one coroutine step. From the seed it draws a mirrored 16x16
 * profile, then fills a 16x16x16 grid shaped by the drone's combat class and adds level-based side
 * parts. Each filled voxel and each known part in the drone's grid then becomes a cube through
 * LivelyDnaView.buildDroneCube. The result is an AxisInfo holding the two lists that call fills
 * and the profile bytes.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.support.cj5;
import com.zenmefen.game.support.gk4;
import kotlin.jvm.functions.Function2;
import com.zenmefen.game.domain.DroneExtensionsKt;
import com.zenmefen.game.mechanics.PartBlueprint;
import com.zenmefen.game.mechanics.PartRegistry;
import com.zenmefen.game.ui.LivelyDnaView;

import java.util.ArrayList;

public final class DroneGridBuilder extends cj5 implements Function2<Object, Object, Object> {
    public final KineticDataEngine.Drone drone;
    public final long seed;
    public final LivelyDnaView view;

    public DroneGridBuilder(LivelyDnaView view, long seed, KineticDataEngine.Drone drone, Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.view = view;
        this.seed = seed;
        this.drone = drone;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
        return new DroneGridBuilder(this.view, this.seed, this.drone, resumableContinuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DroneGridBuilder) create(obj, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gk4.s(obj);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        byte[] bArr = new byte[256];
        int[][][] voxels = new int[16][16][16];
        long seed = this.seed;
        // Java's % keeps the sign of seed. Seed 10 gives variant 2, but seed -3 gives -3, which
        // matches no case below, so no level extra is drawn.
        int variant = (int) (seed % 4L);

        // 16x16 profile: the left half is computed, the right half mirrors it
        for (int row = 0; row < 16; row++) {
            for (int col = 0; col < 8; col++) {
                // seed shifts the phase of both waves, so the same seed always yields the same
                // profile.
                double sin = Math.sin(row * 0.3 + col * 0.6 + (double) seed);
                double voxel = Math.cos(col * row * 0.1 + (double) seed) * sin;
                int val;
                // Later tests override earlier ones. Rows 0-3 at cols 6-7 and rows 4-10 at cols
                // 4-7 start as 3, and a wave value above 0.4 also gives 3. A value below -0.1
                // gives 1 even inside those blocks.
                if (row < 4 && col > 5) {
                    val = 3;
                } else {
                    val = 0;
                }

                if (row >= 4 && row < 11 && col > 3) {
                    val = 3;
                }

                if (voxel > 0.4) {
                    val = 3;
                }

                if (voxel < -0.1) {
                    val = 1;
                }

                // Each pass writes column col and its mirror 15 - col. Col 0 fills bytes 0 and 15
                // of the row and col 7 fills 7 and 8, so all 16 columns are covered.
                bArr[row * 16 + col] = (byte) val;
                bArr[row * 16 + 15 - col] = (byte) val;
            }
        }

        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    voxels[x][y][z] = 0;
                }
            }
        }

        // A null class becomes WARRIOR, which no case names, so it takes the default extrusion
        // like any other unlisted class.
        String combatClass = DroneExtensionsKt.getCombatClass(this.drone);
        if (combatClass == null) {
            combatClass = "WARRIOR";
        }

        switch (combatClass) {
            // Builds a colour-3 hull over x 3-12, y 10-15 and z 2-13, then colour-2 slabs at x = 2
            // and x = 13 over y 12-15 through the full depth.
            case "TANK":
                for (int y = 10; y < 16; y++) {
                    for (int x = 3; x < 13; x++) {
                        for (int z = 2; z < 14; z++) {
                            voxels[x][y][z] = 3;
                        }
                    }
                }

                for (int num : new Integer[]{2, 13}) {
                    for (int y = 12; y < 16; y++) {
                        for (int z = 0; z < 16; z++) {
                            voxels[num][y][z] = 2;
                        }
                    }
                }
                break;

            case "SILO":
                for (int y = 8; y < 16; y++) {
                    for (int x = 4; x < 12; x++) {
                        for (int z = 4; z < 12; z++) {
                            voxels[x][y][z] = 3;
                        }
                    }
                }
                break;

            // Only rows y 7 and 8 are filled: a colour-3 spine at x 7-8 along the full depth,
            // flanked by colour-2 panels at x 4-6 and 9-11 over z 4-12.
            case "FIGHTER":
                for (int y = 7; y < 9; y++) {
                    for (int x = 7; x < 9; x++) {
                        for (int z = 0; z < 16; z++) {
                            voxels[x][y][z] = 3;
                        }
                    }

                    for (int num : new Integer[]{4, 5, 6, 9, 10, 11}) {
                        for (int z = 4; z < 13; z++) {
                            voxels[num][y][z] = 2;
                        }
                    }
                }
                break;

            default:
                // Extrude the profile along z around the centre
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        byte b = bArr[y * 16 + x];
                        // Profile bytes are only 0, 1 or 3, so only the colour-3 cells are kept.
                        // The profile row becomes y and its column becomes x, so a cell in row 5
                        // fills z 5 through 11.
                        if (b >= 2) {
                            int halfDepth;
                            if (y < 3) {
                                halfDepth = 2;
                            } else if (y >= 10) {
                                halfDepth = 1;
                            } else {
                                halfDepth = 3;
                            }

                            for (int z = 8 - halfDepth; z <= 8 + halfDepth; z++) {
                                voxels[x][y][z] = b;
                            }
                        }
                    }
                }
                break;
        }

        // At level 2 and up, variants 0 and 1 add colour-2 rows at y 5 on x 0, 1, 14 and 15,
        // variant 2 adds colour-3 blocks at x 1 and 14, and variant 3 lays colour 2 over colour 1
        // at x 0 and 15.
        if (this.view.creatureLevel >= 2) {
            switch (variant) {
                case 0:
                    for (int num : new Integer[]{0, 1, 14, 15}) {
                        for (int z = 5; z < 12; z++) {
                            voxels[num][5][z] = 2;
                        }
                    }
                    break;
                case 1:
                    for (int num : new Integer[]{0, 1, 14, 15}) {
                        for (int z = 0; z < 7; z++) {
                            voxels[num][5][z] = 2;
                        }
                    }
                    break;
                case 2:
                    for (int num : new Integer[]{1, 14}) {
                        for (int z = 6; z < 10; z++) {
                            for (int y = 4; y < 7; y++) {
                                voxels[num][y][z] = 3;
                            }
                        }
                    }
                    break;
                case 3:
                    for (int num : new Integer[]{0, 15}) {
                        for (int z = 4; z < 13; z++) {
                            voxels[num][5][z] = 2;
                            voxels[num][6][z] = 1;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        int cubeIndex = 0;

        // Visiting x, then y, then z and counting only filled voxels keeps cubeIndex dense. The
        // part cubes below continue the same count.
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    int color = voxels[x][y][z];
                    if (color != 0) {
                        LivelyDnaView.buildDroneCube(x, y, z, color, cubeIndex,
                                arrayList, arrayList2, this.drone, null);
                        cubeIndex++;
                    }
                }
            }
        }

        // Every part id that PartRegistry knows becomes a colour-4 cube on plane z = 12, nine to a
        // row and two apart. Cell 10 lands at x = 10 % 9 + 4 = 5 and y = 10 / 9 * 2 + 4 = 6, and
        // null or unknown ids still use up their slot.
        Iterable grid = this.drone.getGrid();
        if (grid != null) {
            int index = 0;

            for (Object cell : grid) {
                int next = index + 1;
                if (index < 0) {
                    ListFactory.throwIndexOverflow();
                }

                String partId = (String) cell;
                if (partId != null) {
                    PartBlueprint part = PartRegistry.INSTANCE.getPart(partId);
                    if (part != null) {
                        LivelyDnaView.buildDroneCube(index % 9 + 4, index / 9 * 2 + 4, 12, 4, cubeIndex,
                                arrayList, arrayList2, this.drone, part.getHexColor());
                        cubeIndex++;
                    }
                }

                index = next;
            }
        }

        return new AxisInfo(arrayList, arrayList2, bArr);
    }
}
