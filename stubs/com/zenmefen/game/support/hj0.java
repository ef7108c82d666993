// Another of the code's names for BoxLayout (the real column measure policy).
package com.zenmefen.game.support;

public final class hj0 extends BoxLayout {
}
