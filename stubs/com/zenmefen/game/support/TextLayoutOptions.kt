// Another name of TextAlignment (the real Compose TextAlign, boxed for the Text bridge).
package com.zenmefen.game.support

class TextLayoutOptions(value: Int) : TextAlignment(value) {
    companion object {
        @JvmStatic fun centered(): TextLayoutOptions = TextLayoutOptions(3)
    }
}
