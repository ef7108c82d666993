/*
 * Chainable writer for boolean and string values; each write may throw IOException.
 */
package com.zenmefen.game.support;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeBoolean(boolean state) throws IOException;

    ValueWriter writeString(String value) throws IOException;
}
