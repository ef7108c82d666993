// Stand-in for the listener of the Nearby link (not served): the type of NearbyLinkManager's listener; nothing tells it of a peer.
package com.zenmefen.game.support;

public interface LinkListener {
}
