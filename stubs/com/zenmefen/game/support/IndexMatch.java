// The code's name for the (index, length) pair a string search returns.
package com.zenmefen.game.support;

public final class IndexMatch {
    public IndexMatch(Integer first, Integer second) {
    }
}
