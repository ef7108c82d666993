/*
 * Protobuf-lite style message holding three ints and a presence bit field, whose default instance
 * is created and registered once in the static block.
 */
package com.zenmefen.game.support;

public final class SettingsMessage extends ProtoMessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private int value1;
    private int value2;
    private int value3;
    private byte memoizedInitialized = 2;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        ProtoMessageBase.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase protoMessageBase) {
        // Codes shift down by one: 1 returns the memo flag, 3 schema info, 4 a new message, 5 a
        // Wrapper on the default, 6 the default; other codes store whether the argument is
        // non-null.
        int i2 = i - 1;
        if (i2 == 0) {
            return this.memoizedInitialized;
        }
        if (i2 == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SettingsFieldCheck.DEFAULT, "", "", ArrangementSpace.DEFAULT_CHECK});
        }
        if (i2 == 3) {
            return new SettingsMessage();
        }
        if (i2 == 4) {
            return new Wrapper(DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            this.memoizedInitialized = protoMessageBase == null ? (byte) 0 : (byte) 1;
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
