// Stand-in for Compose's saver scope as the copied listSaver reads it: the registry that says what
// can be saved (none when there is no registry).
package com.zenmefen.game.support;

public class StateListHolder {
    public SaveableRegistry registry;
}
