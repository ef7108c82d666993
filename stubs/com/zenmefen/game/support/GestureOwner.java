// Stand-in for the Compose gesture owner that the copied gesture kinds of CoroutineTask2 (11, 14)
// hand to their callback; the copy reads none of its members and nothing in the program makes one.
package com.zenmefen.game.support;

public interface GestureOwner {
}
