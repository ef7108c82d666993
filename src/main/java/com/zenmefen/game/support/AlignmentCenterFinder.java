/*
 * Searches a BitMatrix for alignment pattern centres. A caller supplies a horizontal
 * white-black-white run, findCandidate checks it vertically at the run's middle column, and
 * candidates wait in possibleCenters until a second matching sighting confirms them.
 * matchesModuleSize tests run lengths against the expected module size. findCandidate reuses the
 * stateCount buffer, so calls must not overlap.
 */
package com.zenmefen.game.support;

import com.google.zxing.common.BitMatrix;
import java.util.ArrayList;

public final class AlignmentCenterFinder {
    public final BitMatrix image;
    public final ArrayList possibleCenters;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float estimatedModuleSize;
    public final int[] stateCount;
    public final CenterFoundCallback resultPointCallback;

    public AlignmentCenterFinder(BitMatrix bitMatrix, int i, int i2, int i3, int i4, float f, CenterFoundCallback callback) {
        this.image = bitMatrix;
        this.possibleCenters = new ArrayList(5);
        this.startX = i;
        this.startY = i2;
        this.width = i3;
        this.height = i4;
        this.estimatedModuleSize = f;
        this.stateCount = new int[3];
        this.resultPointCallback = callback;
    }

    public final boolean matchesModuleSize(int[] iArr) {
        // Each of the three counts must lie strictly within half the estimated module size; with
        // an estimate of 4, only counts 3, 4 and 5 pass.
        float f = this.estimatedModuleSize;
        float f2 = f / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(f - iArr[i]) >= f2) {
                return false;
            }
        }
        return true;
    }

    // Cross-checks a horizontal run vertically; merges with a known centre when position and size agree.
    public final PatternCenter findCandidate(int i, int i2, int[] iArr) {
        int i3 = iArr[0];
        int i4 = iArr[1];
        int i5 = iArr[2];
        int i6 = i3 + i4 + i5;
        // The centre column is the run's end minus the last count minus half the middle count; end
        // 20 with counts {4, 4, 4} gives 20 - 4 - 2 = 14.
        float f4 = i2 - i5 - i4 / 2.0f;
        int i7 = (int) f4;
        // Each vertical count is capped at twice the horizontal middle count, so an over-long run
        // stops the scan early.
        int i8 = i4 * 2;
        BitMatrix bitMatrix = this.image;
        int i9 = bitMatrix.getHeight();
        int[] iArr2 = this.stateCount;
        iArr2[0] = 0;
        iArr2[1] = 0;
        iArr2[2] = 0;
        int i10 = i;
        // Counts black rows upward from row i, then the white rows above them; reaching the top
        // edge while still in black, or passing the cap, rejects the candidate.
        while (i10 >= 0 && bitMatrix.get(i7, i10) && iArr2[1] <= i8) {
            iArr2[1] = iArr2[1] + 1;
            i10--;
        }
        if (i10 < 0 || iArr2[1] > i8) {
            return null;
        }
        while (i10 >= 0 && !bitMatrix.get(i7, i10) && iArr2[0] <= i8) {
            iArr2[0] = iArr2[0] + 1;
            i10--;
        }
        if (iArr2[0] > i8) {
            return null;
        }
        int i11 = i + 1;
        // The same scan runs downward from i + 1, and reaching the bottom edge while still in
        // black rejects.
        while (i11 < i9 && bitMatrix.get(i7, i11) && iArr2[1] <= i8) {
            iArr2[1] = iArr2[1] + 1;
            i11++;
        }
        if (i11 == i9 || iArr2[1] > i8) {
            return null;
        }
        while (i11 < i9 && !bitMatrix.get(i7, i11) && iArr2[2] <= i8) {
            iArr2[2] = iArr2[2] + 1;
            i11++;
        }
        // The vertical total must be within two fifths of the horizontal one: for a horizontal
        // total of 12, |v - 12| * 5 must stay under 24, so v may be 8 to 16.
        if (iArr2[2] > i8 || Math.abs(iArr2[0] + iArr2[1] + iArr2[2] - i6) * 5 >= i6 * 2 || !matchesModuleSize(iArr2)) {
            return null;
        }
        float fI = i11 - iArr2[2] - iArr2[1] / 2.0f;
        float f = (iArr[0] + iArr[1] + iArr[2]) / 3.0f;
        for (PatternCenter center : (ArrayList<PatternCenter>) this.possibleCenters) {
            float fC = center.moduleSize;
            float fA = center.x;
            float fB = center.y;
            // A known centre within one module size in both directions, whose size differs by at
            // most 1 or by no more than its own size, is merged into an averaged centre that is
            // returned; the stored entry stays as it was.
            if (Math.abs(fI - fB) <= f && Math.abs(f4 - fA) <= f) {
                float fAbs = Math.abs(f - fC);
                if (fAbs <= 1.0f || fAbs <= fC) {
                    return new PatternCenter((fA + f4) / 2.0f, (fB + fI) / 2.0f, (fC + f) / 2.0f);
                }
            }
        }
        // A first sighting is stored and passed to the callback, and null comes back either way,
        // so only a repeated sighting returns a centre.
        PatternCenter newCenter = new PatternCenter(f4, fI, f);
        this.possibleCenters.add(newCenter);
        CenterFoundCallback callback = this.resultPointCallback;
        if (callback != null) {
            callback.onCenterFound(newCenter);
            return null;
        }
        return null;
    }
}
