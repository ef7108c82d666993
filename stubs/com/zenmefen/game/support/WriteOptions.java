// Stand-in: the options handed to a WriteHook; the code reads none of them.
package com.zenmefen.game.support;

public interface WriteOptions {
}
