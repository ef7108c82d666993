package com.zenmefen.game.support;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rulesets a multiplayer lobby can ask for by name; FFA_SKIRMISH is every player for themselves. */
public final class RulesetRegistry {
    public static final Map<String, GameMode> rulesets;

    static {
        Map<String, GameMode> all = new LinkedHashMap<>();
        all.put("FFA_SKIRMISH", new GameMode() {
        });
        rulesets = Collections.unmodifiableMap(all);
    }

    private RulesetRegistry() {
    }
}
