/*
 * Encodes a ClientInfo into an EncodingContext as two fields: a clientType that is always
 * ANDROID_FIREBASE, written first, then the androidClientInfo field of the object.
 */
package com.zenmefen.game.support;

import java.io.IOException;

public final class AndroidClientInfoEncoder implements Encoder2 {
    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();
    public static final FieldDescriptor clientTypeKey = FieldDescriptor.of("clientType");
    public static final FieldDescriptor androidClientInfoKey = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object objectEncoder) throws IOException {
        ClientInfo model = (ClientInfo) obj;
        EncodingContext encode = (EncodingContext) objectEncoder;
        ClientType clientType = ClientType.ANDROID_FIREBASE;
        encode.add(clientTypeKey, clientType);
        // The cast to ClientInfoValue throws ClassCastException for any other ClientInfo type.
        AndroidInfo androidInfo = ((ClientInfoValue) model).androidClientInfo;
        encode.add(androidClientInfoKey, androidInfo);
    }
}
