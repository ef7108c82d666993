// Another of the code's names for BoxLayout (the real row measure policy).
package com.zenmefen.game.support;

public final class uu4 extends BoxLayout {
}
