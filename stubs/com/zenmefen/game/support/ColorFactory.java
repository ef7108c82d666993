// Another name of ColorKt (Compose's Color from ARGB), whose members it inherits.
package com.zenmefen.game.support;

public final class ColorFactory extends ColorKt {
}
