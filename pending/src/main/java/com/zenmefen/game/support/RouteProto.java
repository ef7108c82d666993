/*
 * Message type whose behavior is selected by an integer code in dispatchMethod. It keeps one
 * shared default instance, which is created and registered with ProtoMessageBase when the class
 * loads.
 */
package com.zenmefen.game.support;

public final class RouteProto extends ProtoMessageBase {
    private static final RouteProto DEFAULT_INSTANCE;
    private int count;
    private int mode;
    private int flags;
    private double scale;

    static {
        RouteProto defaultInstance = new RouteProto();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration happens in the static initializer, so it is in place before any dispatch
        // call.
        ProtoMessageBase.registerDefaultInstance(RouteProto.class, defaultInstance);
    }

    @Override
    public final Object dispatchMethod(int method, ProtoMessageBase arg) {
        RouteProto t;
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                throw null;
            case 2:
                Object[] params = {"", "", "", KindVerifier.INSTANCE, "", SliderDefaults.INSTANCE};
                RouteProto defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", params);
            case 3:
                return new RouteProto();
            case 4:
                t = DEFAULT_INSTANCE;
                return new DelegatingWrapper(t);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
