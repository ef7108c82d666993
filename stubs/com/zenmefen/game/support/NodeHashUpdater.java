// Another name of NodeHashes (the composite key hash written to a layout node).
package com.zenmefen.game.support;

public final class NodeHashUpdater extends NodeHashes {
}
