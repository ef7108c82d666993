// Another name of ColorKt (the real Compose Color builder and material3 Button).
package com.zenmefen.game.support;

public class UiKit extends ColorKt {
}
