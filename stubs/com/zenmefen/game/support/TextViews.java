// Another name of TextKt (material3 Text with the code's arguments).
package com.zenmefen.game.support;

public final class TextViews extends TextKt {
    private TextViews() {
    }
}
