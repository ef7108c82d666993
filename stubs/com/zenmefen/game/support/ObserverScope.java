// Stand-in for the scope that the copied kind 5 of CoroutineTask2 (a Compose wait-until-cancelled
// body) hands to its cancellation callback; the copy reads none of its members and nothing in the
// program makes one.
package com.zenmefen.game.support;

public interface ObserverScope {
}
