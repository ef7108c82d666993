/*
 * Holds a NodeRef together with two boolean flags, all fixed at construction and never reassigned.
 */
package com.zenmefen.game.support;

public final class StateHolder2 {
	public final NodeRef value;
	public final boolean flagOne;
	public final boolean flagTwo;

	public StateHolder2(NodeRef value, boolean flagOne, boolean flagTwo) {
		this.value = value;
		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
	}
}
