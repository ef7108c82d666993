// Another name of NodeHashes (the composite-key-hash write of Compose's Updater.set).
package com.zenmefen.game.support;

public final class KeyHashes extends NodeHashes {
    private KeyHashes() {
    }
}
