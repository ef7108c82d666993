// Another name of TextKt (material3 Text through ComposeBridges).
package com.zenmefen.game.support;

public final class TextLabels extends TextKt {
}
