/*
 * Defines a message type with a shared default instance registered at class load. Its
 * dynamicMethod uses the same numbering as ConfigMessage and answers with the byte 1, a layout
 * naming EntryProto and StringPairProto, a new instance, a Wrapper, or the default.
 */
package com.zenmefen.game.support;

public final class OutputMessage extends ProtoMessageBase {
    private static final OutputMessage DEFAULT_INSTANCE;

    private int zzb;
    private boolean zzg;
    private String zzd = "";
    private IndexedList zze;
    private IndexedList zzf;

    static {
        OutputMessage protoMessage = new OutputMessage();
        DEFAULT_INSTANCE = protoMessage;
        ProtoMessageBase.registerDefaultInstance(OutputMessage.class, protoMessage);
    }

    /**
     * Both list fields start as the same ArrayBackedList.EMPTY object, so neither holds a list of
     * its own until one is assigned.
     */
    public OutputMessage() {
        this.zze = ArrayBackedList.EMPTY;
        this.zzf = this.zze;
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase unused) {
        Object obj;
        // Method 2 and any value outside 1 to 6 fall to default and throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", EntryProto.class, "", StringPairProto.class, ""};
                OutputMessage protoMessage = DEFAULT_INSTANCE;
                String message = "";
                obj = new MessageLayout(protoMessage, message, objects);
                return obj;
            case 3:
                obj = new OutputMessage();
                return obj;
            case 4:
                obj = new Wrapper(DEFAULT_INSTANCE);
                return obj;
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
