/*
 * Supplies Tink with callbacks for HKDF PRF, HMAC, HMAC PRF and HPKE key types: one class
 * implements six Tink function interfaces, and kind decides which Tink routine each interface
 * method calls. Each method reads only kind, and its switch sends any kind it does not list to a
 * default branch, so calling a method with a kind meant for another method runs that default
 * instead of failing.
 */
package com.zenmefen.game.support;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.HpkeParameters;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkeProtoSerialization;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.LegacyFullHybridDecrypt;
import com.google.crypto.tink.hybrid.internal.LegacyFullHybridEncrypt;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacKeyManager;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.prf.HkdfPrfKeyManager;
import com.google.crypto.tink.prf.HkdfPrfParameters;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.HmacPrfKeyManager;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.prf.internal.HkdfPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;

import java.security.GeneralSecurityException;

/**
 * Tink registration callbacks; {@link #kind} selects which key type and operation is handled.
 */
public final class TinkDispatcher implements
        PrimitiveConstructor.PrimitiveConstructionFunction,
        ParametersSerializer.ParametersSerializationFunction,
        ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction,
        TinkBugException.ThrowingSupplier
{
    /**
     * Kinds fall into groups: 0 and 1 build HKDF PRF primitives, 2 to 5 serialize and parse HKDF
     * PRF parameters and keys, 6 to 10 select results in get, 12 to 15 cover HMAC PRF, 16 to 19
     * HMAC, 22 and 23 HPKE key routines, and 28 hybrid decryption.
     */
    public final int kind;

    public TinkDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Always throws; the message is prefix, msg and detail concatenated, so prefix "size: ", msg
     * 16 and detail " bytes" give "size: 16 bytes".
     */
    public static void throwSecurityError(Object msg, Object detail, String prefix) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(prefix).append(msg).append(detail).toString());
    }

    /**
     * Unchecked counterpart of throwSecurityError, building the message the same way and throwing
     * IllegalArgumentException.
     */
    public static void throwIllegalArgument(Object msg, Object detail, String prefix) {
        String message = new StringBuilder(prefix).append(msg).append(detail).toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Kinds 0 and 1 build two different primitives from an HkdfPrfKey, 28 builds a hybrid
     * decrypter from a LegacyProtoKey, and every other kind builds a hybrid encrypter from it.
     */
    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        switch (this.kind) {
            case 0:
                return HkdfPrfKeyManager.a((HkdfPrfKey) key);
            case 1:
                return HkdfPrfKeyManager.c((HkdfPrfKey) key);
            case 28:
                return LegacyFullHybridDecrypt.create((LegacyProtoKey) key);
            default:
                return LegacyFullHybridEncrypt.create((LegacyProtoKey) key);
        }
    }

    /**
     * Implements ThrowingSupplier: kinds 6 to 9 return the results of four HmacKeyManager methods,
     * 10 one HmacPrfKeyManager result, and any other kind HmacPrfKeyManager.a().
     */
    @Override
    public Object get() throws GeneralSecurityException {
        int arg = this.kind;
        switch (arg) {
            case 6:
                return HmacKeyManager.b();
            case 7:
                return HmacKeyManager.a();
            case 8:
                return HmacKeyManager.c();
            case 9:
                return HmacKeyManager.d();
            case 10:
                return HmacPrfKeyManager.c();
            default:
                return HmacPrfKeyManager.a();
        }
    }

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        // The cast requires a ProtoKeySerialization; any other Serialization throws
        // ClassCastException before kind is checked.
        ProtoKeySerialization param = (ProtoKeySerialization) serialization;
        switch (kind) {
            case 19:
                return HmacProtoSerialization.c(param, access);
            case 23:
                return HpkeProtoSerialization.d(param, access);
            case 5:
                return HkdfPrfProtoSerialization.d(param, access);
            case 15:
                return HmacPrfProtoSerialization.b(param, access);
            // Unlisted kinds parse with a different HpkeProtoSerialization routine than case 23
            // uses.
            default:
                return HpkeProtoSerialization.c(param, access);
        }
    }

    @Override
    public Parameters parseParameters(Serialization serialization) throws GeneralSecurityException {
        ProtoParametersSerialization param = (ProtoParametersSerialization) serialization;
        switch (this.kind) {
            case 17:
                return HmacProtoSerialization.b(param);
            case 13:
                return HmacPrfProtoSerialization.c(param);
            case 3:
                return HkdfPrfProtoSerialization.b(param);
            default:
                return HpkeProtoSerialization.a(param);
        }
    }

    /**
     * Each branch casts the key to the type its serializer takes; the default requires an
     * HpkePrivateKey, so any other key type with an unlisted kind throws ClassCastException.
     */
    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess access) throws GeneralSecurityException {
        switch (this.kind) {
            case 22:
                return HpkeProtoSerialization.e((HpkePublicKey) key, access);
            case 4:
                return HkdfPrfProtoSerialization.c((HkdfPrfKey) key, access);
            case 18:
                return HmacProtoSerialization.d((HmacKey) key, access);
            case 14:
                return HmacPrfProtoSerialization.a((HmacPrfKey) key, access);
            default:
                return HpkeProtoSerialization.b((HpkePrivateKey) key, access);
        }
    }

    /**
     * Parameter serialization mirrors parseParameters, pairing 16 with 17, 12 with 13 and 2 with
     * 3, and sends other kinds to HPKE.
     */
    @Override
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        switch (this.kind) {
            case 16:
                return HmacProtoSerialization.a((HmacParameters) parameters);
            case 12:
                return HmacPrfProtoSerialization.d((HmacPrfParameters) parameters);
            case 2:
                return HkdfPrfProtoSerialization.a((HkdfPrfParameters) parameters);
            default:
                return HpkeProtoSerialization.f((HpkeParameters) parameters);
        }
    }
}
