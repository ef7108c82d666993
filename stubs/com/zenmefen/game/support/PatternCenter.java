// Stand-in for zxing's alignment pattern under the code's own name: a result point with its module size.
package com.zenmefen.game.support;

import com.google.zxing.ResultPoint;

public final class PatternCenter extends ResultPoint {
    public final float x;
    public final float y;
    public final float moduleSize;

    public PatternCenter(float x, float y, float moduleSize) {
        super(x, y);
        this.x = x;
        this.y = y;
        this.moduleSize = moduleSize;
    }
}
