package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * The fixed button labels of the game screens (lobby QR, multiplayer, quick deploy, step tracker,
 * black market): the same labels as MenuButtonContent's variants 13 to 26, which wait in pending
 * with that class.
 */
public final class ButtonLabels implements Function3 {
    public static final ButtonLabels QR_CLOSE = new ButtonLabels("g.close_2", null, 0L, 0f, true);
    public static final ButtonLabels MULTIPLAYER_BACK = new ButtonLabels("g.abort", null, 0L, 0f, true);
    public static final ButtonLabels SQUAD_BACK = new ButtonLabels("g.abort", null, 0L, 0f, true);
    public static final ButtonLabels SQUAD_DEPLOY = new ButtonLabels("g.launch_battle", null, 0L, 0f, true);
    public static final ButtonLabels TRACKER_UPGRADE = new ButtonLabels("g.upgrade_to_pro_4", null, Color3.ACCENT, 12f, true);
    public static final ButtonLabels QUEST_CLAIM = new ButtonLabels("g.claim_reward_output_level", null, Color3.ACCENT, 0f, true);
    public static final ButtonLabels TRACKER_BACK = new ButtonLabels("g.close_2", null, Color3.LABEL, 0f, false);
    public static final ButtonLabels MARKET_BACK = new ButtonLabels("g.close_2", null, Color3.LABEL, 0f, false);
    public static final ButtonLabels GOLD_OFFER_1 = new ButtonLabels(null, "+1000 ($0.99)", GameScreensKt.COLOR_ORANGE, 10f, false);
    public static final ButtonLabels GOLD_OFFER_2 = new ButtonLabels(null, "+5000 ($3.99)", Color3.ACCENT, 10f, true);
    public static final ButtonLabels OIL_OFFER_1 = new ButtonLabels(null, "+500 ($0.99)", GameScreensKt.COLOR_CYAN, 10f, false);
    public static final ButtonLabels OIL_OFFER_2 = new ButtonLabels(null, "+2500 ($3.99)", Color3.ACCENT, 10f, true);
    public static final ButtonLabels MATERIALS_OFFER_1 = new ButtonLabels(null, "+1000 ($0.99)", GameScreensKt.COLOR_GREEN, 10f, false);
    public static final ButtonLabels MATERIALS_OFFER_2 = new ButtonLabels(null, "+5000 ($3.99)", Color3.ACCENT, 10f, true);

    /** The translation key, or null for a fixed text. */
    public final String key;
    public final String text;
    /** The packed colour, 0 for the button's content colour. */
    public final long color;
    /** The size in sp, 0 for the default. */
    public final float size;
    public final boolean bold;

    private ButtonLabels(String key, String text, long color, float size, boolean bold) {
        this.key = key;
        this.text = text;
        this.color = color;
        this.size = size;
        this.bold = bold;
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        String label = key != null ? LocaleManager.translate(key) : text;
        // Bits 2, 3 and 5 of the mask leave colour, size and weight at their defaults when not given.
        int mask = (130974 & ~(color != 0L ? 4 : 0) & ~(size != 0f ? 8 : 0)) | (bold ? 0 : 32);
        Labels.text(label, null, color, size == 0f ? 0L : TextUnits.sp(size), bold ? FontWeight2.BOLD : null, Fonts.MONOSPACE, 0L, null,
                null, 0L, 0, false, 0, 0, null, (Composer) composer, 0, 0, mask);
        return kotlin.Unit.INSTANCE;
    }
}
