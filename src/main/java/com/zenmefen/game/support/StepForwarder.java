package com.zenmefen.game.support;

import kotlin.Unit;

/**
 * The theme's step listener: hands each step on to the sound owner's first listener.
 */
public final class StepForwarder implements CommandSender {
    public final Object target;

    public StepForwarder(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        DroneAudio droneAudio = (DroneAudio) this.target;
        Integer value = (Integer) obj;
        // With no listener set, the value is dropped silently.
        CommandSender listener = droneAudio.firstListener;
        if (listener != null) {
            listener.invoke(value);
        }
        return Unit.INSTANCE;
    }
}
