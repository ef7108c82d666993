package com.zenmefen.game.support;

import android.graphics.RectF;

// Under the code's own name: a size measured against bounds (the copied offset dimension adds to one).
public interface Dimension {
    float getSize(RectF bounds);
}
