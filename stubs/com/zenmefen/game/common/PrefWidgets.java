// Another name of ComposeOutlines (Spacer then remembered value, a preference float remembered
// in the composer) in the common package: each member runs the real Composer.
package com.zenmefen.game.common;

import com.zenmefen.game.support.ComposeOutlines;

public final class PrefWidgets extends ComposeOutlines {
    private PrefWidgets() {
    }
}
