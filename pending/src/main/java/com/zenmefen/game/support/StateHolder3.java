/*
 * Holds one animated value for the owning looping transition. The constructor creates the state
 * cell seeded with key, and builds job as a target animation from the spec, the converter, key and
 * initialValue. getValue only reads the cell, so the value it returns changes only when something
 * else writes to state.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.State;

public final class StateHolder3 implements State {
    public Object key;
    public Object initialValue;
    public TargetAnimation job;
    public final StateCell state;
    public long lastUpdate;
    public boolean initialized;
    public boolean pending;
    public final LoopingTransition owner;
    public final TypeConverter2 context;

    public StateHolder3(LoopingTransition owner, Object key, Object initialValue, TypeConverter2 context, RepeatSpec animationSpec) {
        this.owner = owner;
        this.key = key;
        this.initialValue = initialValue;
        this.context = context;
        this.state = StateFactory.createState(this.key);
        this.job = new TargetAnimation(animationSpec, context, this.key, this.initialValue, null);
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }
}
