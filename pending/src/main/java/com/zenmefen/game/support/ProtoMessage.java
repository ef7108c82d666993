/*
 * Message class whose dynamicMethod maps an integer code to a marker byte, a field-layout
 * descriptor, a fresh instance, a wrapper, or the shared default instance. The static block builds
 * that default and registers it under this class once, when the class loads.
 */
package com.zenmefen.game.support;

public final class ProtoMessage extends ProtoMessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;

    private int bitField0;
    private boolean hasFirst;
    private boolean hasSecond;
    private boolean hasThird;
    private boolean hasFourth;
    private int firstCount;
    private int secondCount;
    private boolean hasFifth;

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase parameter) {
        // Codes are shifted down by one, so code 1 yields the byte and code 2 falls through to
        // default.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ValueVerifier.INSTANCE, "", ValueVerifier.INSTANCE, ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new Wrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }
}
