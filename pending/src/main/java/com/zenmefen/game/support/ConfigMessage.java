/*
 * Defines a message type with one shared default instance, registered with ProtoMessageBase when
 * the class loads. dynamicMethod answers numbered requests with the byte 1, a MessageLayout built
 * from the default instance, a fresh instance, a Wrapper around the default, or the default
 * itself.
 */
package com.zenmefen.game.support;

public final class ConfigMessage extends ProtoMessageBase {
    private static final ConfigMessage DEFAULT_INSTANCE;

    private int zzb;
    private boolean zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zzj;
    private String zzd = "";
    private String zze = "";
    static {
        ConfigMessage protoMessage = new ConfigMessage();
        DEFAULT_INSTANCE = protoMessage;
        ProtoMessageBase.registerDefaultInstance(ConfigMessage.class, protoMessage);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase unused) {
        Object obj;
        // The switch is on method minus one, so method 1 yields the byte 1 and method 3 the
        // layout. Method 2 and any value outside 1 to 6 reach default, where throw null raises
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", ValueCheckers.PRIMARY, "", ValueCheckers.SECONDARY, "", StateCheckers.PRIMARY, "", ArrangementSpace.checker};
                ConfigMessage protoMessage = DEFAULT_INSTANCE;
                String message = "";
                obj = new MessageLayout(protoMessage, message, objects);
                return obj;
            case 3:
                obj = new ConfigMessage();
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
