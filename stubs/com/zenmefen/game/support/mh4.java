// Another of the code's names for Spacers (the real Compose Spacer).
package com.zenmefen.game.support;

public final class mh4 extends Spacers {
}
