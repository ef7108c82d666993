/*
 * Gives callers access to an ActivityResultRegistry through a single getter.
 */
package com.zenmefen.game.support;

import androidx.activity.result.ActivityResultRegistry;

public interface ActivityRegistryOwner {
    ActivityResultRegistry getActivityResultRegistry();
}
