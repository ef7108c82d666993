/*
 * A message type with three int fields and a bit field; its default instance is registered with
 * ProtoMessageBase at class load.
 */
package com.zenmefen.game.support;

public final class ProtoStatusMessage extends ProtoMessageBase {
    // Populated reflectively by the message runtime.
    private int bitField0_;
    private int fieldOne_;
    private int fieldTwo_;
    private int fieldThree_;
    private static final ProtoStatusMessage DEFAULT_INSTANCE = new ProtoStatusMessage();

    static {
        // DEFAULT_INSTANCE is declared above this block, so it exists before registration.
        ProtoMessageBase.registerDefaultInstance(ProtoStatusMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase protoMessageBase) {
        // Code 1 gives the byte 1, 3 message info, 4 a new message, 5 a Wrapper over the default,
        // 6 the default itself; 2 or any other code throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoStatusMessage();
            case 4:
                return new Wrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
