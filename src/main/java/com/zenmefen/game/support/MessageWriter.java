package com.zenmefen.game.support;

/**
 * A task tied to the object it serves, chosen by kind. Kind 5 is the QR scanner's, held by its
 * BarcodeScanController (read back by RunnableDispatcher).
 */
public final class MessageWriter {
    public final Object holder;
    public final int kind;

    public MessageWriter(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }
}
