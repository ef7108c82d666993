// Another of the code's names for Borders (the real border modifier).
package com.zenmefen.game.support;

public final class oz5 extends Borders {
}
