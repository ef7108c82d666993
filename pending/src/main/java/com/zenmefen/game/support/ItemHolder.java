/*
 * contract for an item source that also reports whether it is active and lists its items.
 */
package com.zenmefen.game.support;

import java.util.List;

public interface ItemHolder extends ItemSource, Versioned, FlowFactory {
	boolean isActive();
	List getItems();
}
