// Another name of ListFactory (Kotlin's list builders, index overflow and composable lambdas) in
// the common package: the members hand on to the real library.
package com.zenmefen.game.common;

import com.zenmefen.game.support.ListFactory;

public final class KotlinHelpers extends ListFactory {
    private KotlinHelpers() {
    }
}
