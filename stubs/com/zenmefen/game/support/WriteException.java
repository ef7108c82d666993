// Stand-in: the checked exception a failed write throws (XAeadDispatcher.throwIntegerValue).
package com.zenmefen.game.support;

import java.io.IOException;

public final class WriteException extends IOException {
    public WriteException(String message) {
        super(message);
    }
}
