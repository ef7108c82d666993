// Stand-in for Compose's popup layout as the copied kind 6 of CoroutineTask2 (the popup's
// position tracking) reads it: the last location on screen, the anchor view and the position
// update; nothing in the program makes one.
package com.zenmefen.game.support;

import android.view.View;

public abstract class AnchoredPopup {
    public final int[] lastLocation = new int[2];
    public View anchorView;

    public abstract void updatePosition();
}
