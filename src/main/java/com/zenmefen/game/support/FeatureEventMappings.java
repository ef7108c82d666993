package com.zenmefen.game.support;

/** The switch table of FeatureEvent: each event's ordinal gives its case number, 1 to 5 in order. */
public final class FeatureEventMappings {
    public static final int[] $SwitchMap$com$skirmish$game$support$FeatureEvent = new int[FeatureEvent.values().length];

    static {
        for (FeatureEvent event : FeatureEvent.values()) {
            $SwitchMap$com$skirmish$game$support$FeatureEvent[event.ordinal()] = event.ordinal() + 1;
        }
    }

    private FeatureEventMappings() {
    }
}
