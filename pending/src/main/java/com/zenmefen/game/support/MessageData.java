/*
 * Declares a message type with a bit field, a long tick count and a boolean; dynamicMethod answers
 * numbered requests with a byte of 1, a RawMessageInfo built on the default instance, a new
 * instance, a builder or that default instance itself.
 */
package com.zenmefen.game.support;

public final class MessageData extends ProtoMessageBase {
    private static final MessageData DEFAULT_INSTANCE;
    private int bitField0;
    private long tickCount;
    private boolean enabled;

    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessageBase arg1) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] framework = {"", "", ""};
                MessageData proto = MessageData.DEFAULT_INSTANCE;
                return new RawMessageInfo(proto, "", framework);
            }
            case 3: {
                return new MessageData();
            }
            case 4: {
                return new MessageBuilder(MessageData.DEFAULT_INSTANCE);
            }
            case 5: {
                return MessageData.DEFAULT_INSTANCE;
            }
            // Request 2, anything below 1 and anything above 6 land here, and throw null raises a
            // NullPointerException.
            default: {
                throw null;
            }
        }
    }

    static {
        MessageData param = new MessageData();
        DEFAULT_INSTANCE = param;
        ProtoMessageBase.registerDefaultInstance((Class) com.zenmefen.game.support.MessageData.class, DEFAULT_INSTANCE);
    }
}
