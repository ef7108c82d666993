// Stand-in for protobuf-lite's Internal.EnumLite (an enum constant with a wire number) under the
// code's own name; it is the real interface.
package com.zenmefen.game.support;

import com.google.protobuf.Internal;

public interface NumberedEnum extends Internal.EnumLite {
}
