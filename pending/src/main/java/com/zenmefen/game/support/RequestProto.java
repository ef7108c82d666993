/*
 * A message type with a count, start and end times and a bit field; its default instance is
 * registered when the class loads, and dynamicMethod answers requests for it by number.
 */
package com.zenmefen.game.support;

public final class RequestProto extends ProtoMessageBase {
    private static final RequestProto DEFAULT_INSTANCE = new RequestProto();
    private int count_;
    private long startTime_;
    private long endTime_;
    private int bitField0_;

    static {
        // Registration runs in the static initializer, so the default exists before any
        // dynamicMethod call.
        ProtoMessageBase.registerDefaultInstance(RequestProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase other) {
        // The method number is shifted down by one: 1 returns the byte 1, 3 the layout info, 4 a
        // new empty message, 5 a wrapper and 6 the default; 2 and any other number throw
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new RequestProto();
            case 4:
                return new DelegatingWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
