// Another name of Alignments (the real Compose alignments).
package com.zenmefen.game.support;

public final class Alignment2 extends Alignments {
}
