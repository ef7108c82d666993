// Another name of FontWeight2 (the real Compose font weights).
package com.zenmefen.game.support;

public final class TextWeight extends FontWeight2 {
}
