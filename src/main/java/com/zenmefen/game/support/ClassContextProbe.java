/*
 * Makes SecurityManager's protected getClassContext public, exposing the classes on the current
 * call stack.
 */
package com.zenmefen.game.support;

public final class ClassContextProbe extends SecurityManager {
    @Override
    public final Class[] getClassContext() {
        return super.getClassContext();
    }
}
