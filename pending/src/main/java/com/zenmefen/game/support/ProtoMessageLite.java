/*
 * A protobuf-lite style message with a single shared default instance, registered when the class
 * loads. Its list fields start as a shared empty list and its mapping as a shared empty mapping.
 * The runtime queries dispatch by method index for an initialisation flag, message schema info, a
 * new instance, a builder-style wrapper or the default instance.
 */
package com.zenmefen.game.support;

public final class ProtoMessageLite extends ProtoMessageBase {
    private static final ProtoMessageLite defaultInstance = new ProtoMessageLite();
    private int bitField;
    private int minCount;
    private int maxCount;
    private int sizeHint;
    private boolean enabled;
    private boolean visible;
    private IndexedList leftList;
    private IndexedList rightList;
    private MappingSpec mapping;

    static {
        // The static field initialiser runs before this block because it appears first, so a fully
        // constructed default instance is registered.
        registerDefaultInstance(ProtoMessageLite.class, defaultInstance);
    }

    public ProtoMessageLite() {
        IndexedList emptyList = EmptyLists.EMPTY;
        this.leftList = emptyList;
        this.rightList = emptyList;
        this.mapping = EmptyMappings.EMPTY;
    }

    @Override
    public final Object dispatch(int methodIndex, ProtoMessageBase arg) {
        // The index is shifted by one. 1 returns byte 1; 3 returns schema info built around the
        // default instance; 4 returns a new empty message; 5 returns a Wrapper over the default; 6
        // returns the default itself.
        int i = methodIndex - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new RawMessageInfo(
                    defaultInstance,
                    "",
                    new Object[]{"", "", Arrangement3.first, "", ArrangementSpace.second, "", StringPairProto.class, "", StringPairProto.class, "", Syntax.PROTO3, "", Arrangement3.first, "", ""});
        }
        if (i == 3) {
            return new ProtoMessageLite();
        }
        if (i == 4) {
            return new Wrapper(defaultInstance);
        }
        if (i != 5) {
            // throw null raises a NullPointerException for every index not handled above,
            // including 2.
            throw null;
        }
        return defaultInstance;
    }
}
