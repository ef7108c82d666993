/*
 * Message type holding a detail pair, a timestamp, flags and five repeated lists, with a presence
 * mask in bits recording which singular fields were set. A shared default instance is built and
 * registered in the static initializer, and both newBuilder and dynamicMethod rely on it.
 * dynamicMethod answers the base class's requests by tag. Each addAll method copies its list to a
 * mutable one before the first write, because every list starts as the shared empty list.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class GameStateProto2 extends ProtoMessageBase {

    private static final GameStateProto2 DEFAULT_INSTANCE;

    private int count;
    /**
     * Presence mask: setDetail sets bit 1, setTimestamp bit 2 and setFlags bit 8; no other bit is
     * set in this class.
     */
    private int bits;
    private int flags;
    private StringPairProto detail;
    private IndexedList firstList;
    private IndexedList secondList;
    private IndexedList thirdList;
    private IndexedList fourthList;
    private IndexedList fifthList;
    private long timestamp;

    public GameStateProto2() {
        EmptyList empty = EmptyList.EMPTY;
        this.firstList = empty;
        this.secondList = empty;
        this.thirdList = empty;
        this.fourthList = empty;
        this.fifthList = empty;
    }

    public static GameStateBuilder newBuilder() {
        return (GameStateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int tag, ProtoMessageBase message) {
        // Dispatch uses tag minus one: tag 1 returns 1 as a byte, 3 the message-info table, 4 a
        // fresh instance, 5 a builder and 6 the default instance; tag 2 and any other value reach
        // throw null.
        switch (tag - 1) {
            case 0:
                return (byte) 1;

            case 2:
                // Sixteen-slot table given to RawMessageInfo with the default instance; slot 4
                // holds EntityKt.verifier, and the even slots 6 to 14 hold the classes Squad,
                // Ammo, Sensor, Beacon and Marker.
                Object[] elements = new Object[16];
                elements[0] = "";
                elements[1] = "";
                elements[2] = "";
                elements[3] = "";
                elements[4] = EntityKt.verifier;
                elements[5] = "";
                elements[6] = Squad.class;
                elements[7] = "";
                elements[8] = Ammo.class;
                elements[9] = "";
                elements[10] = Sensor.class;
                elements[11] = "";
                elements[12] = Beacon.class;
                elements[13] = "";
                elements[14] = Marker.class;
                elements[15] = "";
                return new RawMessageInfo(DEFAULT_INSTANCE, "", elements);

            case 3:
                return new GameStateProto2();

            case 4:
                return new GameStateBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }

    public final void setDetail(StringPairProto value) {
        this.detail = value;
        this.bits |= 1;
    }

    public final void setTimestamp(long value) {
        this.bits |= 2;
        this.timestamp = value;
    }

    public final void addAllFirst(ArrayList values) {
        // A list that is not mutable, such as the initial shared empty list, is replaced by slice
        // of twice its size before appending; e.g. a frozen 3-element list becomes slice(6). The
        // other four addAll methods do the same for their own field.
        IndexedList list = this.firstList;
        if (!((ProtoList) list).mutable) {
            int size = list.size();
            this.firstList = list.slice(size + size);
        }
        ProtoHelpers.addAll(values, this.firstList);
    }

    public final void addAllSecond(ArrayList values) {
        IndexedList list = this.secondList;
        if (!((ProtoList) list).mutable) {
            int size = list.size();
            this.secondList = list.slice(size + size);
        }
        ProtoHelpers.addAll(values, this.secondList);
    }

    public final void addAllThird(ArrayList values) {
        IndexedList list = this.thirdList;
        if (!((ProtoList) list).mutable) {
            int size = list.size();
            this.thirdList = list.slice(size + size);
        }
        ProtoHelpers.addAll(values, this.thirdList);
    }

    public final void addAllFourth(ArrayList values) {
        IndexedList list = this.fourthList;
        if (!((ProtoList) list).mutable) {
            int size = list.size();
            this.fourthList = list.slice(size + size);
        }
        ProtoHelpers.addAll(values, this.fourthList);
    }

    public final void addAllFifth(ArrayList values) {
        IndexedList list = this.fifthList;
        if (!((ProtoList) list).mutable) {
            int size = list.size();
            this.fifthList = list.slice(size + size);
        }
        ProtoHelpers.addAll(values, this.fifthList);
    }

    public final void setFlags(int value) {
        this.bits |= 8;
        this.flags = value;
    }

    static {
        // DEFAULT_INSTANCE must be assigned before register runs and before newBuilder or
        // dynamicMethod read it.
        GameStateProto2 instance = new GameStateProto2();
        DEFAULT_INSTANCE = instance;
        register(GameStateProto2.class, instance);
    }
}
