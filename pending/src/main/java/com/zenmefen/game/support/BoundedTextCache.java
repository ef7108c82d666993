/*
 * Keeps kq5 entries in a singly linked chain, newest at head, and adds each new entry's key text
 * length to totalLength. Re-adding the head entry changes nothing.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.kq5;
import com.zenmefen.game.support.li;

public final class BoundedTextCache {
	public Long lastAccess;

	public boolean dirty;
	public ChainNode head;
	public ChainNode tail;
	public int totalLength;

	public final void addEntry(final kq5 entry) {
		final li key = entry.a;
		dirty = false;
		if (!entry.equals(head != null ? (kq5) head.value : null)) {
			// An entry whose key text matches the head's replaces the head value in place, so the
			// chain and totalLength stay the same.
			if (ObjectEquality.areEqual(key.l, head != null ? ((kq5) head.value).a.l : null)) {
				if (head != null) {
					head.value = entry;
				}
				return;
			}
			head = new ChainNode(10, head, entry);
			tail = null;
			totalLength += key.l.length();
			// once the stored text grows too large, the oldest entry is cut off
			if (totalLength > 100000) {
				// Walks to the next-to-last node and detaches the last one. At most one node is
				// dropped per call, and a one-node chain is left as is.
				ChainNode node = head;
				if ((node != null ? (ChainNode) node.next : null) != null) {
					while (true) {
						ChainNode next = node != null ? (ChainNode) node.next : null;
						ChainNode afterNext = next != null ? (ChainNode) next.next : null;
						if (afterNext == null) {
							break;
						}

						node = (ChainNode) node.next;
					}

					if (node == null) {
						return;
					}

					node.next = null;
				}
			}
		}

	}
}
