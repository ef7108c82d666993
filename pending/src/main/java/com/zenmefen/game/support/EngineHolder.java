package com.zenmefen.game.support;

/**
 * Holds a single engine reference that is set once at construction.
 */
public final class EngineHolder {
    public final SkirmishEngine engine;

    public EngineHolder(SkirmishEngine skirmishEngine) {
        this.engine = skirmishEngine;
    }
}
