/*
 * Defines a message type with four int fields and a presence bit field. The class registers one
 * default instance with the shared base when it loads, and dispatch answers the base's requests
 * for that instance, for fresh instances, for builders and for field layout data.
 */
package com.zenmefen.game.support;

public final class ConfigProto extends ProtoMessageBase {
    private static final ConfigProto DEFAULT_INSTANCE;

    static {
        ConfigProto configProto = new ConfigProto();
        DEFAULT_INSTANCE = configProto;
        ProtoMessageBase.registerDefaultInstance(ConfigProto.class, configProto);
    }

    private int bitField0;
    private int cost;
    private int level;
    private int rank;
    private int tier;

    @Override
    public final Object dispatch(int i, ProtoMessageBase protoMessageBase) {
        // The request code is shifted down by one. Code 1 returns byte 1, code 3 returns the
        // message info, code 4 returns a new instance, code 5 returns a builder wrapper and code 6
        // returns the shared default. Any other code, code 2 among them, reaches the default
        // branch.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", SliderDefaults.FIELD_TYPE, ""});
            case 3:
                return new ConfigProto();
            case 4:
                return new DelegatingWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
