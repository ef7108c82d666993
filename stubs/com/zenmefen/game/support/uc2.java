// Another of the code's names for CompositeHash (the real composer's composite key hash).
package com.zenmefen.game.support;

public final class uc2 extends CompositeHash {
}
