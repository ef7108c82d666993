package com.zenmefen.game.support;

public final class TriangleArea {
   // Points are packed as x0, y0, x1, y1, x2, y2; fewer than six values give zero.
   public static float compute(float[] points) {
      if(points.length < 6) {
         return 0.0F;
      }

      float x0 = points[0];
      float y0 = points[1];
      float x1 = points[2];
      float y1 = points[3];
      float x2 = points[4];
      float y2 = points[5];
      float area = HashCombiner.shapeEnvelope(x0, y2, x1 * y2 + (y0 * x2 + x0 * y1) - y1 * x2 - y0 * x1, 0.5F);
      // The sign is dropped, so either vertex order gives the same non-negative area.
      return area < 0.0F ? -area : area;
   }
}
