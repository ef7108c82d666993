/*
 * Message with a settings field, tracked by bit 0 of bitField, and a oneof stored as payload plus
 * payloadCase_, where 0 means unset. Each static payload setter stores its value and records its
 * case number, so setting one payload replaces any other. dynamicMethod answers numbered requests
 * from vy6. A shared default instance, registered in the static block, backs newBuilder.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.p07;
import com.zenmefen.game.support.vy6;

public final class OneofPayloadMessage extends vy6 {
    private int bitField;
    private PayloadSettings settings;
    private PayloadExtras extras;
    private int payloadCase_ = 0;
    private Object payload;

    public static void setPayloadTwo(OneofPayloadMessage m, SecondPayload value) {
        m.payload = value;
        m.payloadCase_ = 2;
    }

    public static void setPayloadThree(OneofPayloadMessage m, ThirdPayload value) {
        m.payload = value;
        m.payloadCase_ = 3;
    }

    /**
     * Only this setter and setSettings reject null, with NullPointerException. The other payload
     * setters accept null and still switch the case.
     */
    public static void setPayloadSeven(OneofPayloadMessage m, SeventhPayload value) {
        m.payload = java.util.Objects.requireNonNull(value);
        m.payloadCase_ = 7;
    }

    public static void setSettings(OneofPayloadMessage m, PayloadSettings value) {
        m.settings = java.util.Objects.requireNonNull(value);
        m.bitField |= 1;
    }

    public static void setPayloadEight(OneofPayloadMessage m, EighthPayload value) {
        m.payload = value;
        m.payloadCase_ = 8;
    }

    public static void setPayloadFour(OneofPayloadMessage m, FourthPayload value) {
        m.payload = value;
        m.payloadCase_ = 4;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Requests are 1-based: 1 returns the byte 1, 3 returns the p07 schema, 4 a new empty
        // message, 5 a builder over the default and 6 the default itself. Request 2 and any
        // unknown number give null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", "", "", SecondPayload.class, ThirdPayload.class,
                        FourthPayload.class, OtherPayload.class, "", SeventhPayload.class, EighthPayload.class};
                return new p07(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new OneofPayloadMessage();
            }
            case 4: {
                return new OneofPayloadBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    private static final OneofPayloadMessage DEFAULT_INSTANCE;
    static {
        OneofPayloadMessage defaultInstance = new OneofPayloadMessage();
        DEFAULT_INSTANCE = defaultInstance;
        vy6.l(OneofPayloadMessage.class, defaultInstance);
    }
    public static OneofPayloadBuilder newBuilder() {
        return (OneofPayloadBuilder) (DEFAULT_INSTANCE.f());
    }
}
