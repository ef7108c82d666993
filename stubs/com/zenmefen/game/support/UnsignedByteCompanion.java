// Stand-in for kotlin.UByte's companion object under the code's own name; the code calls none of
// its members.
package com.zenmefen.game.support;

public final class UnsignedByteCompanion {
}
