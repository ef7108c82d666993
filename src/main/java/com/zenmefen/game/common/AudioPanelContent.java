/*
 * Holds the audio panel's fixed button labels as static composable lambdas, each built once by
 * ButtonLabel.of from its text, so every panel draw reuses the same six objects.
 */
package com.zenmefen.game.common;

import kotlin.jvm.functions.Function3;

/** The audio panel's fixed button labels. */
public final class AudioPanelContent {
    public static final Function3 stopAudioLabel = ButtonLabel.of("\u25a0 STOP ALL AUDIO");
    public static final Function3 randomDnaLabel = ButtonLabel.of("\ud83c\udfb2 RANDOM DNA");
    public static final Function3 engineLabel = ButtonLabel.of("ENGINE");
    public static final Function3 treadLabel = ButtonLabel.of("TREAD");
    public static final Function3 deathLabel = ButtonLabel.of("DEATH");
    public static final Function3 deployLabel = ButtonLabel.of("DEPLOY");

    /**
     * No instances: only the static labels are used.
     */
    private AudioPanelContent() {
    }
}
