package com.zenmefen.game.support;

public final class PreallocatedException extends LightweightException {
    /**
     * A single shared instance, so throwing it allocates nothing.
     */
    public static final PreallocatedException PREALLOCATED = new PreallocatedException();

    static {
        // All shared instances carry the same stack trace instead of recording one per throw.
        PREALLOCATED.setStackTrace(LightweightException.SHARED_STACK_TRACE);
    }

    /**
     * Returns a new exception when fresh instances are enabled, otherwise the shared one.
     *
     * @return the instance
     */
    public static PreallocatedException getInstance() {
        return LightweightException.CREATE_FRESH ? new PreallocatedException() : PREALLOCATED;
    }
}
