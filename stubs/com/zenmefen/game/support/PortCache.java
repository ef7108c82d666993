// The real Compose runtime's changed-flags helper (RecomposeScopeImplKt.updateChangedFlags) under
// the code's own names, for restart lambdas that call a composable again. ChangedFlags and
// ComposeFlags are other names of it; other parts add their own members here.
package com.zenmefen.game.support;

import androidx.compose.runtime.RecomposeScopeImplKt;

public class PortCache {
    /** The game server's port, picked once per process (null until then). */
    public static Integer port;

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int changedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int updateFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int update(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int mixFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** A double as Kotlin's string templates print it. */
    public static String formatDouble(double value) {
        return String.valueOf(value);
    }
}
