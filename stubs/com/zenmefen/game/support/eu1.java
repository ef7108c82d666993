// Another of the code's names for FontWeight2 (the real Compose font weights).
package com.zenmefen.game.support;

public final class eu1 extends FontWeight2 {
}
