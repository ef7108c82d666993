/*
 * Message type with an int, a long and two list fields. A static block registers a shared default
 * instance with ProtoMessageBase, and dynamicMethod answers that base's numbered requests.
 */
package com.zenmefen.game.support;

public final class StatsMessage extends ProtoMessageBase {
    private static final StatsMessage DEFAULT_INSTANCE = new StatsMessage();
    private int flags;
    private long createdAt;
    private FieldList emptyItems;
    private FieldList items;

    static {
        ProtoMessageBase.register(StatsMessage.class, DEFAULT_INSTANCE);
    }

    public StatsMessage() {
        // Both list fields start out as the same shared empty list.
        this.emptyItems = EmptyFieldList.EMPTY;
        this.items = this.emptyItems;
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase protoMessage) {
        // The switch is on i - 1. So i = 1 returns the byte 1, and i = 3 to 6 return message info,
        // a new instance, a wrapper and the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new StatsMessage();
            case 4:
                return new Wrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
