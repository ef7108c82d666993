package com.zenmefen.game.support;

/**
 * Stateless singleton; instances are compared by identity.
 */
public final class IdentityHolder extends MarkerBase {
    /**
     * This is the only instance created here, so comparing by == is enough.
     */
    public static final IdentityHolder INSTANCE = new IdentityHolder();
}
