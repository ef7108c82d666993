/*
 * A message type with four int fields and a bit field, whose shared default instance is registered
 * with ProtoMessageBase at class load.
 */
package com.zenmefen.game.support;

public final class ProtoRecordMessage extends ProtoMessageBase {
    private static final ProtoRecordMessage DEFAULT_INSTANCE = new ProtoRecordMessage();
    // Populated reflectively by the message runtime.
    private int bitField0_;
    private int fieldOne_;
    private int fieldTwo_;
    private int fieldThree_;
    private int fieldFour_;

    static {
        // DEFAULT_INSTANCE is declared above this block and static initializers run in textual
        // order, so it is non-null here.
        ProtoMessageBase.registerDefaultInstance(ProtoRecordMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase protoMessageBase) {
        // Code 1 returns the byte 1, 3 message info, 4 a new instance, 5 a DelegatingWrapper, 6
        // the shared default; 2 and any other code throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoRecordMessage();
            case 4:
                return new DelegatingWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
