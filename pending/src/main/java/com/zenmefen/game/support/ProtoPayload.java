/*
 * Message class whose static block creates and registers DEFAULT_INSTANCE, and whose dynamicMethod
 * answers the base class's requests by numeric code.
 */
package com.zenmefen.game.support;

public final class ProtoPayload
        extends ProtoMessageBase {
    private static final ProtoPayload DEFAULT_INSTANCE;
    private int bitField;
    private int intValue_ = 0;
    private long longValue_;
    private Object value_;

    static {
        ProtoPayload payload = new ProtoPayload();
        DEFAULT_INSTANCE = payload;
        ProtoMessageBase.registerDefaultInstance(ProtoPayload.class, payload);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase mteEntity) {
        // Codes are 1-based: 1 returns byte 1, 3 message info over the default instance, 4 a new
        // instance, 5 a wrapper of the default, and 6 the default. Code 2 and any other code throw
        // NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", ""};
                ProtoPayload defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ProtoPayload();
            case 4:
                return new DelegatingWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
