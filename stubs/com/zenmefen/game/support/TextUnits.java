// Another name of ResultKt (text sizes as the packed TextUnit).
package com.zenmefen.game.support;

public final class TextUnits extends ResultKt {
}
