// Stand-in for the Compose runtime's recompose scope as the copied code releases it.
package com.zenmefen.game.support;

public interface RecomposeScopeRef {
    void release();
}
