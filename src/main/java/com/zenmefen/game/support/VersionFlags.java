/*
 * Records once, at class load, whether the device runs API level 34 or later.
 */
package com.zenmefen.game.support;

import android.os.Build;

public abstract class VersionFlags {
   public static final boolean isApi34OrNewer = Build.VERSION.SDK_INT >= 34;
}
