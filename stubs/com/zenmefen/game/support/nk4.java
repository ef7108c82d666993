// Another of the code's names for ComposerUpdater (the node Updater and scroll modifiers).
package com.zenmefen.game.support;

public final class nk4 extends ComposerUpdater {
}
