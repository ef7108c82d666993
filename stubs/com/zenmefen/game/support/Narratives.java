// Another name of NodeHashes (the composite key hash written to a layout node); other parts add
// their own members here.
package com.zenmefen.game.support;

public class Narratives extends NodeHashes {
}
