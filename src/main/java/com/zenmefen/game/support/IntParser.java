package com.zenmefen.game.support;

/** A part's mastery on its inventory card: the rank's style and the level. */
public final class IntParser {
    private IntParser() {
    }

    public static PartTextStyle styleFor(String partId) {
        return PartMastery.masteryStyle(PartMastery.masteryLevel(partId));
    }

    public static int levelFor(String partId) {
        return PartMastery.masteryLevel(partId);
    }
}
