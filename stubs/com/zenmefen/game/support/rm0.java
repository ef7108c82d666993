// Another of the code's names for ComposerEmpty (the real Composer's empty-slot marker).
package com.zenmefen.game.support;

public final class rm0 extends ComposerEmpty {
}
