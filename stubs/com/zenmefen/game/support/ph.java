// Another of the code's names for Narratives (the composite key hash written to a layout node).
package com.zenmefen.game.support;

public final class ph extends Narratives {
}
