/*
 * Draws a drone's avatar as a 16-by-16 grid of square cells, each pixelSize pixels wide, in the
 * drone's coat colour. A seed from the DNA string, or the id when the DNA is empty, fixes the lit
 * cells and the symmetry and palette choices, so one drone always gives the same picture. Mass and
 * mobility set how wide the lit square is. Each lit cell in the left eight columns is drawn twice,
 * once on each side of the vertical centre line.
 */
package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.Objects;

public abstract class DroneAvatarRenderer {
    public static Bitmap createAvatarBitmap(KineticDataEngine.Drone drone, int pixelSize) {
        Objects.requireNonNull(drone);
        String seedSource = drone.getDnaSequence();
        if (seedSource.length() == 0) {
            seedSource = drone.getId();
        }
        long seed = Math.abs(seedSource.hashCode());
        // Both choices come from the seed: for example, seed 1234 gives 1234 % 4 = 2 and (1234 /
        // 10) % 3 = 123 % 3 = 0.
        int symmetryTypeCount = (int) (seed % ((long) 4));
        int paletteIndex = (int) ((seed / 10) % ((long) 3));
        int gridResolution = 16;
        // The bitmap side is 16 cells times pixelSize, for example 64 by 64 when pixelSize is 4.
        int size = 16 * pixelSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        float massTb = DroneExtensionsKt.getMassTb(drone);
        float normalizedMass = (massTb - 0.5f) / 2.0f;
        int mobilityPower = DroneExtensionsKt.getMobilityPower(drone);
        // OR-ing in 0xff000000 makes the colour fully opaque; setAlpha later replaces that alpha
        // per cell.
        int color = (int) (drone.getCoatAlloy().getHexColor() | 0xff000000);
        float normalizedMobility = ((float) mobilityPower) / 200.0f;
        float combinedFactor = normalizedMass + normalizedMobility;
        float clampedFactor = MathUtil.clampFloat(combinedFactor, 0.0f, 1.0f);
        // The clamped factor lies in [0, 1], so steps is 4 to 9 and halfSpan 4 to 8. For example,
        // massTb 1.5 and mobility 100 give 0.5 + 0.5 = 1.0, so steps = 9 and halfSpan = 8, which
        // covers the whole grid; massTb 0.5 and mobility 0 give 0, so halfSpan = 4 and only cells
        // 4 to 11 qualify.
        int steps = (int) ((clampedFactor * 5.0f) + 4.0f);
        int halfSpan = MathUtil.clampInt(steps, 3, 8);
        int startX = 8 - halfSpan;
        int endX = 8 + halfSpan;
        int y = 0;
        int height = gridResolution;
        while (y < height) {
            int x = 0;
            // Only the left half is generated; each cell is mirrored onto the right half.
            while (x < 8) {
                int inColumns = x < startX || x >= endX ? 0 : 1;
                // A cell qualifies only when both x and y lie in [startX, endX), which gives a
                // centred square. Because x stops at 7, only columns startX to 7 of it are
                // visited.
                int inBounds = y < startX || y >= endX ? 0 : inColumns;
                if (inBounds != 0) {
                    double dx = (double) x;
                    double dy = (double) y;
                    double scale = 12.9898d;
                    // Deterministic pseudo-random value in [0, 1) for this cell.
                    double sin = Math.sin((dy * 78.233d) + (dx * scale) + ((double) seed));
                    double value = sin * 43758.5453123d;
                    double floor = Math.floor(value);
                    value = value - floor;
                    if (value > 0.45d) {
                        // Values above 0.45 light the cell: above 0.85 it is opaque, above 0.65
                        // alpha is 180, and otherwise alpha is 100.
                        int alpha = value > 0.85d ? 255 : value > 0.65d ? 180 : 100;
                        paint.setColor(color);
                        paint.setAlpha(alpha);
                        float dxVal = ((float) x) / ((float) gridResolution);
                        float dyVal = ((float) y) / ((float) gridResolution);
                        float midX = 0.5f;
                        float offsetX;
                        // Rows 0 to 3 are squeezed towards the top: y = 2 gives 0.05 + (2/16) *
                        // 0.4 = 0.1.
                        if (y < 4) {
                            float spread = paletteIndex == 1 ? 0.6f : 0.4f;
                            float distFromCenter = Narratives.scaleFromCenter(dxVal, midX, spread, midX);
                            offsetX = distFromCenter;
                            dyVal = ((float) 0.05f) + (dyVal * 0.4f);
                        } else if (y >= 11) {
                            float spread = midX;
                            float distFromCenter = Narratives.scaleFromCenter(dxVal, midX, spread, midX);
                            offsetX = distFromCenter;
                            dyVal = (dyVal * 1.6f) - 0.35f;
                        } else {
                            boolean isCollar = y == 5;
                            // Row 5 takes the wider spread only when symmetryTypeCount is 1, 2 or
                            // 3; when it is 0, row 5 falls through to the side or centre rule
                            // below.
                            if (isCollar && symmetryTypeCount > 0) {
                                float spread = symmetryTypeCount == 1 ? 2.2f : 1.5f;
                                float distFromCenter = Narratives.scaleFromCenter(dxVal, midX, spread, midX);
                                offsetX = distFromCenter;
                            } else {
                                boolean isSide = x < 4;
                                if (isSide) {
                                    float distFromCenter = Narratives.scaleFromCenter(dxVal, midX, 1.5f, midX);
                                    offsetX = distFromCenter;
                                } else {
                                    float distFromCenter = Narratives.scaleFromCenter(dxVal, midX, 0.8f, midX);
                                    offsetX = distFromCenter;
                                }
                            }
                        }

                        float sizeF = (float) size;
                        // leftX is (1 - offsetX) * size, the reflection of offsetX about the
                        // middle. The left cell ends at leftX and the right cell starts at offsetX
                        // * size, so the two cells sit at equal distances from the centre line.
                        float leftX = (0.5f - (offsetX - 0.5f)) * sizeF;
                        float rectTop = dyVal * sizeF;
                        float pixel = (float) pixelSize;
                        float rectBottom = rectTop + pixel;

                        // Left cell, mirrored around the centre line.
                        canvas.drawRect(leftX - pixel, rectTop, leftX, rectBottom, paint);

                        float rightX = offsetX * sizeF;
                        canvas.drawRect(rightX, rectTop, rightX + pixel, rectBottom, paint);
                    }
                }
                x++;
            }
            y++;
        }
        return bitmap;
    }
}
