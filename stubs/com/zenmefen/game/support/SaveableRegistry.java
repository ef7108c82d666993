// The code's name for Compose's SaveableStateRegistry: the real interface.
package com.zenmefen.game.support;

public interface SaveableRegistry extends androidx.compose.runtime.saveable.SaveableStateRegistry {
}
