// Stand-in for the Compose inspector session as the copied kind 24 of CoroutineTask2 reads it:
// its host; nothing in the program makes one.
package com.zenmefen.game.support;

public abstract class InspectorSessionImpl {
    public Object host;
}
