/*
 * Singleton RegistryHolder whose only behavior is printing itself as Idle().
 */
package com.zenmefen.game.support;

public final class IdleState extends RegistryHolder {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
