// Stand-in for the Compose runtime's state object as the copied snapshot observers see it: whether
// the state was read in a given reader kind (composition 1, snapshot flow 4 ...).
package com.zenmefen.game.support;

public interface ElementKeyCheck {
    boolean isReadIn(int readerKind);
}
