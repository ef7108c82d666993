/*
 * Implements Wrapper2 with no members of its own, so instances hold no state.
 */
package com.zenmefen.game.support;

public final class EmptyCallback implements Wrapper2 {
}
