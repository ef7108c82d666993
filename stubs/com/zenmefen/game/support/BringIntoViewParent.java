// Compose's bring-into-view parent under the code's own name (the real interface is internal to
// Compose foundation, so Kotlin code cannot name it): bringChildIntoView with the caller's
// continuation. NodeTraversal and DefaultBringIntoViewParent hand on to the real parents.
package com.zenmefen.game.support;

import androidx.compose.ui.layout.LayoutCoordinates;
import kotlin.jvm.functions.Function0;

public interface BringIntoViewParent {
    Object bringChildIntoView(LayoutCoordinates childCoordinates, Function0 boundsProvider, Object continuation);
}
