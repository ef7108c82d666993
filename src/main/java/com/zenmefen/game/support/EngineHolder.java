/*
 * An immutable holder for a single match state reference fixed at construction.
 */
package com.zenmefen.game.support;

public final class EngineHolder {
    public final MatchState engine;

    public EngineHolder(MatchState skirmishEngine) {
        this.engine = skirmishEngine;
    }
}
