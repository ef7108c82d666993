/*
 * Defines a message type with two string fields, a name and a value, plus a presence bit field.
 * The class registers one default instance when it loads. Builders come from that default
 * instance, and dispatch answers the base's requests for info, instances and builders.
 */
package com.zenmefen.game.support;

public final class StringPairProto extends ProtoMessageBase {
    private static final StringPairProto DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Both strings start empty rather than null, so reading an unset field returns "".
     */
    private String name = "";
    private String value_ = "";

    static {
        StringPairProto stringPairProto = new StringPairProto();
        DEFAULT_INSTANCE = stringPairProto;
        ProtoMessageBase.registerDefaultInstance(StringPairProto.class, stringPairProto);
    }

    /**
     * The builder is made from the shared default instance and cast to StringPairBuilder.
     */
    public static StringPairBuilder newBuilder() {
        return (StringPairBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override // com.zenmefen.game.support.ProtoMessageBase
    public final Object dispatch(int i, ProtoMessageBase protoMessageBase) {
        // The request code is shifted down by one: 1 gives byte 1, 3 gives the message info, 4
        // gives a new instance, 5 gives a StringPairBuilder and 6 gives the default instance;
        // other codes reach the default branch.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new StringPairProto();
            case 4:
                return new StringPairBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final void setName(String name) {
        // Calling getClass throws on a null name before any state changes, so neither the bit nor
        // the field is touched.
        name.getClass();
        // Bit 1 of bitField0 records that the name has been set explicitly.
        this.bitField0 |= 1;
        this.name = name;
    }
}
