/*
 * Traces downhill river paths over a caller-supplied height function inside a circle of the given
 * radius. Each attempt picks a high source by random sampling and walks downhill in steps of
 * length 2. The path is recorded as flat x,y values, and each steep drop is noted as a Waterfall.
 * Short paths are discarded. Up to three rivers are collected within 36 attempts, and the result
 * may hold fewer, or none.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class ContourGenerator {
   public static final ContourGeneratorCompanion Companion = new ContourGeneratorCompanion();
   public final SeededRandom noise;

   public ContourGenerator(long seed) {
      this.noise = RandomSources.seeded(seed);
   }

   public static final RiverSet generateContours(ContourGenerator generator, ScreenLambda heightAt, float radius) {
      RandomSource3 random = generator.noise;
      ArrayList rivers = new ArrayList(3);
      int attempts = 0;

      while (rivers.size() < 3 && attempts < 36) {
         attempts++;
         float bestX = 0.0F;
         float bestHeight = Float.NEGATIVE_INFINITY;
         float bestY = 0.0F;

         // Pick the highest of several random points inside the allowed circle as the source.
         for (int sample = 0; sample < 48; sample++) {
            // Samples fall in a square of half-width 0.85*radius. The test below keeps only those
            // within radius*sqrt(0.72), about 0.85*radius, of the centre.
            float x = (random.nextFloat() * 2.0F - 1.0F) * radius * 0.85F;
            float y = (random.nextFloat() * 2.0F - 1.0F) * radius * 0.85F;
            if (!(y * y + x * x > radius * radius * 0.72F)) {
               float height = ((Number)heightAt.invoke(x, y)).floatValue();
               if (height > bestHeight) {
                  bestHeight = height;
                  bestX = x;
                  bestY = y;
               }
            }
         }

         float[] source;
         // If every sample fell outside the circle, no height was recorded and the attempt is used
         // up without a river.
         if (bestHeight == Float.NEGATIVE_INFINITY) {
            source = null;
         } else {
            source = new float[]{bestX, bestY};
         }

         if (source == null) {
            continue;
         }

         float x = source[0];
         float y = source[1];
         ArrayList points = new ArrayList(512);
         ArrayList waterfalls = new ArrayList(4);
         float height = ((Number)heightAt.invoke(x, y)).floatValue();
         int step = 0;
         int stuckSteps = 0;

         // Walk downhill from the source, recording the path and every steep drop.
         while (step < 800) {
            points.add(x);
            points.add(y);
            // The point is added before this test, so the final low or out-of-circle position is
            // part of the path.
            if (height <= 0.5F || y * y + x * x > radius * radius) {
               break;
            }

            float nextY = y;
            float nextX = x;
            float nextHeight = height;

            for (int direction = 0; direction < 8; direction++) {
               // Eight probes a quarter pi apart, each offset by a random 0 to 0.35 radians, sit
               // at distance 2 from the current point. The lowest probe below the current height
               // wins.
               double angle = random.nextDouble() * 0.35 + direction * 0.7853981633974483;
               float candidateX = (float)(Math.cos(angle) * 2.0) + x;
               float candidateY = (float)(Math.sin(angle) * 2.0) + y;
               float candidateHeight = ((Number)heightAt.invoke(candidateX, candidateY)).floatValue();
               if (candidateHeight < nextHeight) {
                  nextY = candidateY;
                  nextHeight = candidateHeight;
                  nextX = candidateX;
               }
            }

            if (nextHeight >= height) {
               // No lower neighbour: jump in a random direction, giving up after a few tries.
               stuckSteps++;
               if (stuckSteps > 3) {
                  break;
               }

               double angle = random.nextDouble() * 3.141592653589793 * 2.0;
               x += (float)(Math.cos(angle) * 2.0);
               y += (float)(Math.sin(angle) * 2.0);
               nextHeight = ((Number)heightAt.invoke(x, y)).floatValue();
            } else {
               x = nextX;
               y = nextY;
               stuckSteps = 0;
            }

            // After a random jump nextHeight can be higher, giving a negative drop that never
            // counts. A downhill step from 10.0 to 7.0 gives 3.0 and records a waterfall at the
            // new position.
            float drop = height - nextHeight;
            if (drop >= 2.5F) {
               waterfalls.add(new Waterfall(x, y, drop));
            }

            step++;
            height = nextHeight;
         }

         River river;
         // Fewer than four values means only one position was recorded.
         if (points.size() < 4) {
            river = null;
         } else {
            // The second argument is a random value in [1.5, 3.5).
            river = new River(
               CollectionUtils.toFloatArray(points),
               random.nextFloat() * 2.0F + 1.5F,
               waterfalls
            );
         }

         // Paths with fewer than 24 values in points are dropped, and the attempt counts anyway.
         if (river != null && river.points.length >= 24) {
            rivers.add(river);
         }
      }

      return new RiverSet(rivers);
   }
}
