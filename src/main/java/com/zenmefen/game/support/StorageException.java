/*
 * Checked I/O exception that carries only a message string.
 */
package com.zenmefen.game.support;

import java.io.IOException;

public final class StorageException extends IOException {
    public StorageException(String str) {
        super(str);
    }
}
