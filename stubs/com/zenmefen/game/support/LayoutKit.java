// Another name of Arrangements (the real Compose arrangements).
package com.zenmefen.game.support;

public final class LayoutKit extends Arrangements {
}
