package com.zenmefen.game.support;

/**
 * The special ability a unit's card grants; NONE for a unit without a card.
 */
public enum SpecialAbility {
    NONE,
    BULLDOZER,
    BUNKER_BUSTER,
    CARPET_BOMB,
    EMP_PAYLOAD,
    ENERGY_BARRICADE,
    ENTRENCHMENT,
    FLARE_CHAFF,
    HOLOGRAPHIC_DECOY,
    JETPACK_LEAP,
    KAMIKAZE,
    MIRV,
    NAPALM,
    OVERCHARGE_PULSE,
    PHASE_SHIFT,
    REACTIVE_ARMOR,
    REFRACTION_DOME,
    SCRAP_MAGNET,
    SIEGE_MODE,
    SMOKE_GRENADES,
    SUPERSONIC_BOOM,
    THERMITE_ROUNDS
}
