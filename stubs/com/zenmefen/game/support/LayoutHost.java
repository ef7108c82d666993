// Stand-in: the interface ConstraintHostView declares; the code calls none of its members.
package com.zenmefen.game.support;

public interface LayoutHost {
}
