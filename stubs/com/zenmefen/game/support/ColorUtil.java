// Another name of ColorKt (the real Compose colour builders and material3 Button).
package com.zenmefen.game.support;

public final class ColorUtil extends ColorKt {
}
