/*
 * Message type holding health, armor, cost, a timestamp, an int list of tags and a list of notes,
 * backed by one default instance that the static block creates and registers. dynamicMethod
 * answers framework requests by an integer code and hands out that shared default, a wrapper
 * around it, fresh instances or schema info.
 */
package com.zenmefen.game.support;

public final class ProtoRecordMessage2 extends ProtoMessageBase {
    private static final ProtoRecordMessage2 DEFAULT_INSTANCE;
    private int bitField0_;
    private int health_;
    private int armor_;
    private int cost_;
    private long timestamp_;
    private IntList tags_ = IntListImpl.EMPTY;
    private IndexedList notes_ = IndexedListImpl.EMPTY;

    static {
        ProtoRecordMessage2 protoRecordMessage2 = new ProtoRecordMessage2();
        DEFAULT_INSTANCE = protoRecordMessage2;
        ProtoMessageBase.registerDefaultInstance(ProtoRecordMessage2.class, protoRecordMessage2);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase f) {
        // After subtracting one: 0 gives the byte 1, 2 the schema info, 3 a new empty instance, 4
        // a wrapper around the default, 5 the default itself; any other code throws a
        // NullPointerException.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 == 4) {
                        return new Wrapper(DEFAULT_INSTANCE);
                    }
                    if (i2 == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    throw null;
                }
                return new ProtoRecordMessage2();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", LeadVerifiers.DEFAULT, "", PairedVerifiers.FIRST, "", TailVerifiers.DEFAULT, "", PairedVerifiers.SECOND, "", ProtoRecordEntry.class, ""});
        }
        return Byte.valueOf((byte) 1);
    }
}
