// Stand-in for an operation on two Compose rects under the code's own name.
package com.zenmefen.game.support;

import androidx.compose.ui.geometry.Rect;

public interface RectOperation {
    Object apply(Rect first, Rect second);
}
