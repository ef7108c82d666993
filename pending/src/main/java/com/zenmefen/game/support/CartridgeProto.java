/*
 * A message type built on ProtoMessageBase: its one default instance is registered when the class
 * loads, and dynamicMethod answers the base class's numbered requests.
 */
package com.zenmefen.game.support;

public final class CartridgeProto extends ProtoMessageBase {
    private static final CartridgeProto DEFAULT_INSTANCE = new CartridgeProto();

    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private int zzd;
    private int zze;
    private Payload zzf;

    static {
        ProtoMessageBase.registerDefaultInstance(CartridgeProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase arg) {
        // Selectors are 1-based, so selector 3 lands on case 2 and returns the layout.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // Selector 2 and any value outside 1 to 6 raise a NullPointerException, since
                // throwing null does so.
                throw null;
            case 2:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", KeyHandler.VERIFIER, "", ""});
            case 3:
                return new CartridgeProto();
            case 4:
                return new DelegatingWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
