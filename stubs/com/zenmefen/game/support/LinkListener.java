// Stand-in for the listener of the Nearby link (not served): told of a peer's game server address.
package com.zenmefen.game.support;

public interface LinkListener {
    void onPeerFound(String address);
}
