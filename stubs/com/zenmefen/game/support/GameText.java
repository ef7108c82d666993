// Another name of TextKt (material3 Text through ComposeBridges); show is its text.
package com.zenmefen.game.support;

public final class GameText extends TextKt {
}
