package com.zenmefen.game.support;

/**
 * A unit's stance order from its commander: none, hold its post, guard a hex, evade, focus fire
 * on one target, or finish off downed enemies.
 */
public enum MoveMode {
    NONE,
    HOLD,
    GUARD,
    EVADE,
    FOCUS,
    FINISH
}
