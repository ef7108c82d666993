/*
 * Maps a unit type and a seed string to one special ability card. The type is upper-cased in the
 * root locale and sorted into one of five card lists. The character code at position 1 of the seed
 * picks the card within that list.
 */
package com.zenmefen.game.support;

import java.util.List;
import java.util.Locale;

public abstract class CardPicker {

    public static SpecialAbility pickCard(String unitType, String seed) {
        String r = unitType.toUpperCase(Locale.ROOT);

        // A seed shorter than two characters has no position 1, so NONE is returned before the
        // type is checked.
        if (seed.length() < 2) {
            return SpecialAbility.NONE;
        }
        // char values are non-negative, so the index runs 0 to 3, matching the four-card lists;
        // infantry types recompute it modulo 5. Example: seed "a7" has '7' = 55, which gives 3
        // (THERMITE_ROUNDS for TANK) or 55 % 5 = 0 (ENERGY_BARRICADE for INFANTRY).
        int index = seed.charAt(1) % 4;

        switch (r) {
            case "TANK":
                return tankCards.get(index);
            case "GOLIATH":
                return tankCards.get(index);
            case "AIR":
                return airCards.get(index);
            case "FIGHTER":
                return airCards.get(index);
            case "INTERCEPTOR":
                return airCards.get(index);
            case "HARVESTER":
                return harvesterCards.get(index);
            case "ARTILLERY":
                return artilleryCards.get(index);
            case "MISSILE":
                return artilleryCards.get(index);
            case "CRUISE_MISSILE":
                return artilleryCards.get(index);
            case "INFANTRY":
                index = seed.charAt(1) % 5;
                return infantryCards.get(index);
            case "WARRIOR":
                index = seed.charAt(1) % 5;
                return infantryCards.get(index);
            case "UNIT":
                index = seed.charAt(1) % 5;
                return infantryCards.get(index);
            default:
                return SpecialAbility.NONE;
        }
    }

    /**
     * List sizes must match the moduli above: four entries here and in the next three lists, five
     * for infantry.
     */
    public static final List<SpecialAbility> tankCards = ListFactory.listOf(new SpecialAbility[]{SpecialAbility.SIEGE_MODE, SpecialAbility.REACTIVE_ARMOR, SpecialAbility.BULLDOZER, SpecialAbility.THERMITE_ROUNDS});
    public static final List<SpecialAbility> airCards = ListFactory.listOf(new SpecialAbility[]{SpecialAbility.SUPERSONIC_BOOM, SpecialAbility.FLARE_CHAFF, SpecialAbility.KAMIKAZE, SpecialAbility.CARPET_BOMB});
    public static final List<SpecialAbility> harvesterCards = ListFactory.listOf(new SpecialAbility[]{SpecialAbility.SCRAP_MAGNET, SpecialAbility.REFRACTION_DOME, SpecialAbility.OVERCHARGE_PULSE, SpecialAbility.PHASE_SHIFT});
    public static final List<SpecialAbility> artilleryCards = ListFactory.listOf(new SpecialAbility[]{SpecialAbility.MIRV, SpecialAbility.EMP_PAYLOAD, SpecialAbility.NAPALM, SpecialAbility.BUNKER_BUSTER});
    public static final List<SpecialAbility> infantryCards = ListFactory.listOf(new SpecialAbility[]{SpecialAbility.ENERGY_BARRICADE, SpecialAbility.SMOKE_GRENADES, SpecialAbility.ENTRENCHMENT, SpecialAbility.HOLOGRAPHIC_DECOY, SpecialAbility.JETPACK_LEAP});
}
