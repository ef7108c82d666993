// Glue to Tink (tink-android): one serialization registry holding Tink's own proto serializations for
// the key types that the support copies handle. Their calls reach Tink's private parse and serialize
// functions through it, since Tink registers exactly those functions.
package com.zenmefen.game.support;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;

import java.security.GeneralSecurityException;

public final class TinkSerializations {
    private static final MutableSerializationRegistry REGISTRY = new MutableSerializationRegistry();

    static {
        try {
            EcdsaProtoSerialization.register(REGISTRY);
            XAesGcmProtoSerialization.register(REGISTRY);
            XChaCha20Poly1305ProtoSerialization.register(REGISTRY);
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TinkSerializations() {
    }

    public static Key parseKey(Serialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        return REGISTRY.parseKey((ProtoKeySerialization) serialization, access);
    }

    public static Parameters parseParameters(Serialization serialization) throws GeneralSecurityException {
        return REGISTRY.parseParameters((ProtoParametersSerialization) serialization);
    }

    public static ProtoKeySerialization serializeKey(Key key, SecretKeyAccess access) throws GeneralSecurityException {
        return REGISTRY.serializeKey(key, ProtoKeySerialization.class, access);
    }

    /** Tink's serializers throw GeneralSecurityException; callers of this one declare none, so it passes unchecked. */
    public static ProtoParametersSerialization serializeParameters(Parameters parameters) {
        try {
            return REGISTRY.serializeParameters(parameters, ProtoParametersSerialization.class);
        } catch (GeneralSecurityException e) {
            throw TinkSerializations.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
