// Stand-in for the Kotlin standard library's platform check, under the code's own name: the
// device's API level.
package com.zenmefen.game.support;

import android.os.Build;

public final class PlatformInfo {
    public static final Integer API_LEVEL = Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
