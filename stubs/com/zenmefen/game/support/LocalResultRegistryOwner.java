// The composition local through which a screen may be handed an activity-result registry owner
// (activity-compose's LocalActivityResultRegistryOwner keeps its own local private): a real static
// composition local, empty unless provided, so the caller falls back to searching its context.
package com.zenmefen.game.support;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class LocalResultRegistryOwner {
    public static final ProvidableCompositionLocal LOCAL = CompositionLocalKt.staticCompositionLocalOf(() -> null);

    private LocalResultRegistryOwner() {
    }
}
