package com.zenmefen.game.support;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rulesets a multiplayer lobby can ask for by name; FFA_SKIRMISH is every player for themselves. */
public final class RulesetRegistry {
    public static final Map<String, GameMode> rulesets;

    static {
        Map<String, GameMode> all = new LinkedHashMap<>();
        SkirmishMode freeForAll = new SkirmishMode(0);
        all.put("FFA_SKIRMISH", freeForAll);
        // The other modes under their names, upper-cased with underscores ("TEAMS_3V3"); any
        // skirmish id past 11 is the custom sandbox.
        GameMode[] modes = {freeForAll, new SkirmishMode(1), new SkirmishMode(2), new SkirmishMode(3), new SkirmishMode(4),
                new SkirmishMode(5), new SkirmishMode(6), new SkirmishMode(7), new SkirmishMode(8), new SkirmishMode(9),
                new SkirmishMode(10), new SkirmishMode(11), new SkirmishMode(12), new TechUpgradeRaceMode(), new GameMode2(0), new GameMode2(1), new GameMode2(2), new GameMode2(3), new GameMode2(4),
                new GameModeVariant(0), new GameModeVariant(1), new GameModeVariant(2), new JuggernautBossHunt(), new NuclearSiloMode(),
                new GameMode3(0), new GameMode3(1), new GameMode3(2), new GameMode3(3), new GameMode3(4)};
        for (GameMode mode : modes) {
            all.put(keyOf(mode.getName()), mode);
        }
        rulesets = Collections.unmodifiableMap(all);
    }

    static String keyOf(String name) {
        return name.toUpperCase(java.util.Locale.ROOT).replaceAll("[^A-Z0-9]+", "_").replaceAll("^_|_$", "");
    }

    private RulesetRegistry() {
    }
}
