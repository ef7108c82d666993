/*
 * Orders roster drones by the score that RosterActivity.rarityPower gives each one, with the
 * highest score first.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;

import java.util.Comparator;

/** The roster's rarity order: highest rarity and power first (was OrderingComparator 3). */
public final class RarityPowerComparator implements Comparator<Object> {
    public final RosterActivity target;

    public RarityPowerComparator(RosterActivity target) {
        this.target = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped so larger scores come first: scores 3 and 5 give
        // Integer.compare(5, 3) = 1, which puts the 3-drone after the 5-drone.
        return Integer.compare(RosterActivity.rarityPower(this.target, (KineticDataEngine.Drone) obj2), RosterActivity.rarityPower(this.target, (KineticDataEngine.Drone) obj));
    }
}
