/*
 * Writes a boolean and a float into one pair of GameSettings fields chosen by kind, so one class
 * serves many two-argument setters. Kinds 0 to 9 each set one flag and one float. Kind 10 sets
 * only grounded and ignores the float, and any other kind sets only debugMode.
 */
package com.zenmefen.game.support;

public final class BooleanFloatSetter implements BinaryCallback {
    public final int kind;
    public final GameSettings target;

    public BooleanFloatSetter(GameSettings themeConfig, int i) {
        this.kind = i;
        this.target = themeConfig;
    }

    /**
     * The arguments must be a Boolean and a Float: other types throw ClassCastException, and null
     * throws NullPointerException on unboxing, before any field changes.
     */
    @Override
    public final Object invoke(Object flag, Object amount) {
        int kind = this.kind;
        GameSettings target = this.target;
        boolean enabled = ((Boolean) flag).booleanValue();
        float value = ((Float) amount).floatValue();
        switch (kind) {
            case 0:
                target.spawnEnabled = enabled;
                target.gravity = value;
                break;
            case 1:
                target.soundEnabled = enabled;
                target.friction = value;
                break;
            case 2:
                target.paused = enabled;
                target.dragCoefficient = value;
                break;
            case 3:
                target.showHud = enabled;
                target.scale = value;
                break;
            case 4:
                target.trailsEnabled = enabled;
                target.jumpVelocity = value;
                break;
            case 5:
                target.vibrationEnabled = enabled;
                target.lineWidth = value;
                break;
            case 6:
                target.gridVisible = enabled;
                target.maxJumpHeight = value;
                break;
            case 7:
                target.wallsEnabled = enabled;
                target.speed = value;
                break;
            case 8:
                target.musicEnabled = enabled;
                target.cameraZoom = value;
                break;
            case 9:
                target.frozen = enabled;
                target.masterVolume = value;
                break;
            // Only the flag is written, but the float was already unboxed above, so it still must
            // not be null.
            case 10:
                target.grounded = enabled;
                break;
            // Catches every kind outside 0 to 10, including negative values.
            default:
                target.debugMode = enabled;
                break;
        }
        return Unit2.INSTANCE;
    }
}
