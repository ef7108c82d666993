package com.zenmefen.game.support;

import java.util.Collections;
import java.util.List;

/** The parts (bones) a unit type is built from under a blueprint or DNA, as the art baker makes them. */
public final class BlueprintCatalog {
    private BlueprintCatalog() {
    }

    public static List<BoneNode> partsFor(String type, String blueprint) {
        return UnitArtBuilder.INSTANCE.bakeUnitArt(type, blueprint, null, 0, 0, Collections.emptyList());
    }
}
