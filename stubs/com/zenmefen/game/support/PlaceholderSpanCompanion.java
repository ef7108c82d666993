// Stand-in for the companion object of Compose text's PlaceholderSpan under the code's own name;
// the code calls none of its members.
package com.zenmefen.game.support;

public final class PlaceholderSpanCompanion {
}
