package com.zenmefen.game.support;

import com.zenmefen.game.client.NativeTvActivity;

/** The TV's scene for its map touch: the renderer, or null before it is built. */
public final class TvRendererSource implements ClickAction {
  public final NativeTvActivity activity;

  public TvRendererSource(NativeTvActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    NativeTvActivity activity = this.activity;
    MapScene scene = activity.renderer;
    if (scene != null) {
      return scene;
    }
    return null;
  }
}
