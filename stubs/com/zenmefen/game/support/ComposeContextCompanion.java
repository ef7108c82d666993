// Another name of ComposerEmpty (the real Composer empty-slot marker).
package com.zenmefen.game.support;

public final class ComposeContextCompanion extends ComposerEmpty {
}
