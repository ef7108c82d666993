/*
 * Base for ZXing one-dimensional readers, holding scratch arrays of run counts, weights and
 * distances. Its static helpers nudge a count toward a target and test a candidate pattern's
 * proportions.
 */
package com.zenmefen.game.support;

import com.google.zxing.oned.OneDReader;

public abstract class FinderPatternBase extends OneDReader {
	public final int[] stateCounts = new int[4];
	public final int[] sampleCounts = new int[8];
	public final float[] stateWeights = new float[4];
	public final float[] stateDistances = new float[4];
	/**
	 * Each is half as long as sampleCounts, 4 entries here, and follows its length if that
	 * changes.
	 */
	public final int[] leftCounts = new int[sampleCounts.length / 2];
	public final int[] rightCounts = new int[sampleCounts.length / 2];

	/**
	 * Lowers by one the count of the state with the smallest weight, taking the first on ties.
	 * Only counts.length weights are scanned, so weights must be at least that long.
	 */
	public static void decrementSmallest(float[] weights, int[] counts) {
		int smallestState = 0;
		float smallestValue = weights[smallestState];
		for (int state = 1; state < counts.length; state++) {
			float value = weights[state];
			if (value < smallestValue) {
				smallestState = state;
				smallestValue = value;
			}
		}
		counts[smallestState]--;
	}

	/**
	 * Same scan as decrementSmallest, but the state with the largest weight gains one count.
	 */
	public static void incrementLargest(float[] weights, int[] counts) {
		int largestState = 0;
		float largestValue = weights[largestState];
		for (int state = 1; state < counts.length; state++) {
			float value = weights[state];
			if (value > largestValue) {
				largestState = state;
				largestValue = value;
			}
		}
		counts[largestState]++;
	}

	public static boolean isFinderPattern(int[] counts) {
		int totalLength = counts[0] + counts[1] + counts[2] + counts[3];
		// Counts 10, 10, 3, 2 give 20 / 25 = 0.8, inside the range. All-zero counts give NaN,
		// which fails the check.
		float moduleSize = (float) (counts[0] + counts[1]) / totalLength;
		// the first two counts must make up between 19/24 and 25/28 of the first four
		if (!(moduleSize >= 0.7916667F && moduleSize <= 0.89285713F)) {
			return false;
		}
		int maxCount = Integer.MIN_VALUE;
		int minCount = Integer.MAX_VALUE;
		for (int count : counts) {
			if (count > maxCount) {
				maxCount = count;
			}
			if (count < minCount) {
				minCount = count;
			}
		}
		// Also rejects any set whose largest run is at least ten times its smallest, across every
		// entry of counts. A zero run always fails, and 10, 10, 3, 2 passes because 10 < 20.
		return maxCount < 10 * minCount;
	}
}
