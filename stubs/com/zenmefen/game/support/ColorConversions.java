// Another name of ColorKt (packed Color values, material3 Button).
package com.zenmefen.game.support;

public final class ColorConversions extends ColorKt {
}
