/*
 * Protobuf-lite style message with a bit field, a mode, a label, a list of entries and a speed. A
 * single default instance is created and registered with ProtoMessageBase when the class loads.
 */
package com.zenmefen.game.support;

public final class UnitCommandProto extends ProtoMessageBase {

    private static final UnitCommandProto DEFAULT_INSTANCE;

    static {
        UnitCommandProto unitCommand = new UnitCommandProto();
        DEFAULT_INSTANCE = unitCommand;
        ProtoMessageBase.registerDefault(UnitCommandProto.class, unitCommand);
    }

    private int bitField;
    private int mode;
    private String label = "";
    private ProtoList entries = ProtoLists.EMPTY;
    private float speed;

    // protobuf-lite dispatch: the step index selects what is returned
    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase protoMessage) {
        // Index 1 returns byte 1, 3 the message-info schema, 4 a new instance, 5 a Wrapper around
        // the default and 6 the default itself. Any other index throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "", "", "", "", ""
                        }
                );
            case 3:
                return new UnitCommandProto();
            case 4:
                return new Wrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
