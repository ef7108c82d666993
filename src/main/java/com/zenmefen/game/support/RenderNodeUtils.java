/*
 * A static helper that calls discardDisplayList on the given Android RenderNode.
 */
package com.zenmefen.game.support;

import android.graphics.RenderNode;

public abstract class RenderNodeUtils {
    public static void discardDisplayList(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
