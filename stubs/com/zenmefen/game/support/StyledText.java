// Another name of TextKt (the real material3 Text through ComposeBridges).
package com.zenmefen.game.support;

public final class StyledText extends TextKt {
}
