package com.zenmefen.game.support;

/** The sabotage rules of a mode: whether a unit's sabotage of a structure in range is blocked. */
public interface SabotageQueue {
    boolean blocks(int unitHash, int unitTeam, int structureHash, int structureTeam, float distanceSquared);
}
