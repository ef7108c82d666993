// Another name of CompositeHash (the current composite key hash).
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

public final class CompositionKeys extends CompositeHash {
}
