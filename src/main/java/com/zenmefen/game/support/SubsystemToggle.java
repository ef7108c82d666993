/*
 * Each instance is bound to one subsystem code; calling it with a Boolean writes that value into
 * the matching static flag on SubsystemProbe.
 */
package com.zenmefen.game.support;

/** Switches one of the match's subsystems (SubsystemProbe's flags) on or off with a Boolean. */
public final class SubsystemToggle implements UnaryFunction {
    public static final int AIR_TETHER = 13;
    public static final int COLLISION = 14;
    public static final int OOB = 15;
    public static final int AI = 16;
    public static final int ECO = 17;

    private final int subsystem;

    public SubsystemToggle(int subsystem) {
        this.subsystem = subsystem;
    }

    @Override
    public Object invoke(Object input) {
        // The input must be a non-null Boolean, because a null value fails when it is unboxed.
        boolean on = (Boolean) input;
        switch (subsystem) {
            case AIR_TETHER: SubsystemProbe.airTetherEnabled = on; break;
            case COLLISION: SubsystemProbe.collisionEnabled = on; break;
            case OOB: SubsystemProbe.oobEnabled = on; break;
            case AI: SubsystemProbe.aiEnabled = on; break;
            case ECO: SubsystemProbe.ecoEnabled = on; break;
            // Any code outside 13 to 17 sets the broadcast flag.
            default: SubsystemProbe.broadcastEnabled = on; break;
        }
        return Unit2.INSTANCE;
    }
}
