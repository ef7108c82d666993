package com.zenmefen.game.support;

import io.github.sceneview.collision.Vector3;

/** A model's uniform scale and its offset. */
public final class TransformData {
    public float scale = 1.0f;
    public Vector3 offset = Vector3.zero();
}
