// Another name of NodeHashes (the composite key hash written into a layout node).
package com.zenmefen.game.support;

public final class HashUpdater extends NodeHashes {
}
