/*
 * Returns one ByteArrayInputStream for every index. The same stream object is handed out each time
 * and never reset, so successive callers share its read position.
 */
package com.zenmefen.game.support;

import java.io.ByteArrayInputStream;

public final class StreamSupplier extends LambdaBase implements ClickAction {
    public final int index;
    public final ByteArrayInputStream stream;

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                return this.stream;
            }
            default: {
                return this.stream;
            }
        }
    }

    public StreamSupplier(ByteArrayInputStream byteArrayInputStream, int index) {
        super(0);
        this.index = index;
        this.stream = byteArrayInputStream;
    }

}
