// Another name of ColorKt's material3 Button.
package com.zenmefen.game.support;

public final class Buttons extends ColorKt {
}
