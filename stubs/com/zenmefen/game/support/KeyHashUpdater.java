// Another name of NodeHashes (the composite-key-hash write through the real Composer).
package com.zenmefen.game.support;

public final class KeyHashUpdater extends NodeHashes {
}
