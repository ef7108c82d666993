/*
 * Interface whose default method returns the shared DefaultScopes.DEFAULT scope set.
 */
package com.zenmefen.game.support;

public interface ContextProvider extends ScopeOwner
{
    default LifecycleScopes getDefaultContext()
    {
        return DefaultScopes.DEFAULT;
    }
}
