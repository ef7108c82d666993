// The code's name for a coroutine Job as an element of a context.
package com.zenmefen.game.support;

public interface JobHandle extends ElementValue {
}
