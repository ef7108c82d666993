// Stand-in for the Compose gesture host that the copied gesture-loop kind of CoroutineTask2 (3)
// hands to its block; the copy reads none of its members and nothing in the program makes one.
package com.zenmefen.game.support;

public interface GestureHost {
}
