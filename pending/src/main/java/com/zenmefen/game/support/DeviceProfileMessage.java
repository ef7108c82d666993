/*
 * Message type whose dynamicMethod answers requests by op code with an initialization marker, a
 * RawMessageInfo built from the default instance, a new empty instance, a DelegatingWrapper over
 * the default, or the default itself. The static block registers that default instance under this
 * class when the class loads.
 */
package com.zenmefen.game.support;

public final class DeviceProfileMessage extends ProtoMessageBase {
    private static final DeviceProfileMessage DEFAULT_INSTANCE;

    static {
        DeviceProfileMessage instance = new DeviceProfileMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessageBase.registerDefaultInstance(DeviceProfileMessage.class, instance);
    }

    // Field names are resolved reflectively from the message info.
    private int zzb;
    private boolean zze;
    private boolean zzf;
    private ProfileEntry zzg;
    private boolean zzh;
    private long zzj;
    private long zzk;
    private String zzd = "";
    private ProtoList zzi = ProtoArrayList.EMPTY;

    @Override
    public final Object dynamicMethod(int op, ProtoMessageBase carry) {
        // The switch keys on op - 1: op 1 reaches case 0 and op 6 reaches case 5, while op 2 and
        // any op outside 1 to 6 land in default.
        switch (op - 1) {
            case 0:
                return (byte) 1;

            case 2: {
                Object[] args = new Object[10];
                args[0] = "";
                args[1] = "";
                args[2] = "";
                args[3] = "";
                args[4] = "";
                args[5] = "";
                args[6] = Arrangement3.Mode13;
                args[7] = "";
                args[8] = "";
                args[9] = "";
                DeviceProfileMessage defaultInst = DEFAULT_INSTANCE;
                return new RawMessageInfo(
                        defaultInst,
                        "",
                        args);
            }

            case 3:
                return new DeviceProfileMessage();

            case 4:
                return new DelegatingWrapper(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                // Throwing null raises a NullPointerException for every op not handled above.
                throw null;
        }
    }
}
