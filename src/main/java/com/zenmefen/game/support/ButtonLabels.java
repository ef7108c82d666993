package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/** The fixed button labels of the game screens (lobby QR, multiplayer, quick deploy, step tracker, black market). */
public final class ButtonLabels implements Function3 {
    public static final ButtonLabels QR_CLOSE = new ButtonLabels("g.close");
    public static final ButtonLabels MULTIPLAYER_BACK = new ButtonLabels("g.cancel");
    public static final ButtonLabels SQUAD_BACK = new ButtonLabels("g.abort");
    public static final ButtonLabels SQUAD_DEPLOY = new ButtonLabels("g.launch_battle");
    public static final ButtonLabels TRACKER_UPGRADE = new ButtonLabels("g.upgrade_to_pro_4");
    public static final ButtonLabels QUEST_CLAIM = new ButtonLabels("g.claim_reward_output_level");
    public static final ButtonLabels TRACKER_BACK = new ButtonLabels("g.back");
    public static final ButtonLabels MARKET_BACK = new ButtonLabels("g.back");
    public static final ButtonLabels GOLD_OFFER_1 = new ButtonLabels("GOLD OFFER 1");
    public static final ButtonLabels GOLD_OFFER_2 = new ButtonLabels("GOLD OFFER 2");
    public static final ButtonLabels OIL_OFFER_1 = new ButtonLabels("OIL OFFER 1");
    public static final ButtonLabels OIL_OFFER_2 = new ButtonLabels("OIL OFFER 2");
    public static final ButtonLabels MATERIALS_OFFER_1 = new ButtonLabels("MATERIALS OFFER 1");
    public static final ButtonLabels MATERIALS_OFFER_2 = new ButtonLabels("MATERIALS OFFER 2");

    public final String key;

    private ButtonLabels(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        Labels.text(LocaleManager.translate(key), null, 0L, 0L, FontWeight2.BOLD, Fonts.MONOSPACE, 0L, null, null, 0L, 0, false, 0, 0,
                null, (Composer) composer, 0, 0, 130974);
        return kotlin.Unit.INSTANCE;
    }
}
