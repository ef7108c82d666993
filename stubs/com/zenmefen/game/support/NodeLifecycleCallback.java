// The code's name for Compose's ComposeNodeLifecycleCallback: the real interface.
package com.zenmefen.game.support;

public interface NodeLifecycleCallback extends androidx.compose.runtime.ComposeNodeLifecycleCallback {
}
