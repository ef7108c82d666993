/*
 * Defines a protobuf-style message with a bit field, a level, a millisecond timestamp and three
 * lists whose element classes, as the dispatch descriptor names them, are ResourceProto,
 * RequisitionProto and OperationProto. The base class calls dispatch with numbered requests to get
 * the default instance, new instances, a builder-style Wrapper or the field descriptor.
 */
package com.zenmefen.game.support;

public final class GameStateProto
extends ProtoMessageBase {
    private static final GameStateProto DEFAULT_INSTANCE;
    private int bitField0;
    private int level;
    private long timestampMillis;
    private ProtoList resource = EmptyProtoList.INSTANCE;
    /**
     * The three list fields start out pointing at the same EmptyProtoList instance and share it
     * until one is assigned.
     */
    private ProtoList requisition = resource;
    private ProtoList operation = requisition;

    @Override
    public final Object dispatch(int n, ProtoMessageBase protoMessageBase) {
        // Request codes are shifted down by one. Code 1 returns the byte 1, 3 the descriptor built
        // over DEFAULT_INSTANCE, 4 a new empty message, 5 a Wrapper around the default, and 6 the
        // default itself.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new p97(DEFAULT_INSTANCE, "", new Object[]{"", "", EntryVerifier.INSTANCE, "", "", ResourceProto.class, "", RequisitionProto.class, "", OperationProto.class});
            }
            case 3: {
                return new GameStateProto();
            }
            case 4: {
                return new Wrapper(DEFAULT_INSTANCE);
            }
            case 5: 
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Created and registered when the class loads, so the dispatch branches that read
        // DEFAULT_INSTANCE find it already set.
        DEFAULT_INSTANCE = new GameStateProto();
        ProtoMessageBase.registerDefault(GameStateProto.class, DEFAULT_INSTANCE);
    }
}
