// Another of the code's names for material3 Text: the bridge is TextKt's (fr5.b).
package com.zenmefen.game.support;

public final class fr5 extends TextKt {
}
