package com.zenmefen.game.support;

import java.util.List;

/** Values shared by the settings screens and the scene. */
public final class ConstantsKt {
    private ConstantsKt() {
    }

    /** The unit render modes the scene reads from unit_render_mode, in the order they are offered. */
    public static List<String> renderModes() {
        return ListFactory.listOf("AUTO", "PERFORMANCE", "QUALITY", "ULTRA");
    }
}
