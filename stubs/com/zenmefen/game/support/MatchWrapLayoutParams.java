// The app's name for a RecyclerView item's layout params (width, height): the real
// RecyclerView.LayoutParams.
package com.zenmefen.game.support;

import androidx.recyclerview.widget.RecyclerView;

public class MatchWrapLayoutParams extends RecyclerView.LayoutParams {
    public MatchWrapLayoutParams(int width, int height) {
        super(width, height);
    }
}
