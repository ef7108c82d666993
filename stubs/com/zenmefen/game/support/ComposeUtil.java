// Another name of ComposerUpdater (node updates through the real Composer).
package com.zenmefen.game.support;

public final class ComposeUtil extends ComposerUpdater {
}
