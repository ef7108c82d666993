/*
 * Extends the platform EdgeEffect so each absorb, pull and release first sets pullDistance to zero
 * and then runs the platform behaviour; scale stores the screen density.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.widget.EdgeEffect;

public final class ResettingEdgeEffect extends EdgeEffect {
  public final float scale;
  public float pullDistance;

  public ResettingEdgeEffect(final Context context) {
    super(context);

    // Multiplying by 1.0 keeps the density as is, e.g. 2.75 stays 2.75.
    scale = 1.0f * context.getResources().getDisplayMetrics().density;
  }

  @Override
  public void onAbsorb(final int i) {
    pullDistance = 0.0f;
    super.onAbsorb(i);
  }

  @Override
  public void onPull(final float v, final float v1) {
    pullDistance = 0.0f;
    super.onPull(v, v1);
  }

  @Override
  public void onRelease() {
    pullDistance = 0.0f;
    super.onRelease();
  }

  @Override
  public void onPull(final float v) {
    pullDistance = 0.0f;
    super.onPull(v);
  }

}
