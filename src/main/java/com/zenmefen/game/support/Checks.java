/*
 * Implements five Tink callback interfaces plus a float transform in one class whose integer id
 * picks the behavior, and collects static helpers that always throw. constructPrimitive turns a
 * typed key into an AEAD, deterministic AEAD, streaming AEAD, hybrid or PRF primitive by id, and
 * serializeKey chooses public or private ECDSA serialization by id. The parsing methods and
 * serializeParameters ignore id and forward to TinkSerializations, and apply returns its input
 * unchanged.
 */
package com.zenmefen.game.support;

import com.google.crypto.tink.ConfigurationV0;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.daead.internal.LegacyFullDeterministicAead;
import com.google.crypto.tink.hybrid.EciesPrivateKey;
import com.google.crypto.tink.hybrid.EciesPublicKey;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.HpkeDecrypt;
import com.google.crypto.tink.hybrid.internal.HpkeEncrypt;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.signature.EcdsaParameters;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.subtle.AesCtrHmacStreaming;
import com.google.crypto.tink.subtle.AesGcmHkdfStreaming;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridDecrypt;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridEncrypt;

import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

import kotlinx.serialization.UnknownFieldException;

public final class Checks implements PrimitiveConstructor.PrimitiveConstructionFunction, FloatTransform, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction {

    /**
     * Read only by constructPrimitive and serializeKey; the other callbacks ignore it.
     */
    public final int id;

    public Checks(int i) {
        this.id = i;
    }

    public static void throwAbort() {
        throw new AbortedException();
    }

    public static void throwUnknownField(int index) {
        throw new UnknownFieldException(index);
    }

    /**
     * A null value throws NullPointerException from toString before ReportedException is built.
     */
    public static void throwReported(Object value, String prefix) {
        throw new ReportedException(new StringBuilder(prefix).append(value.toString()).toString());
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    /**
     * The prefix and three values are joined with no separators and a null value appears as the
     * text null; e.g. prefix "Bad " with 1, "-", 2 gives Bad 1-2.
     */
    public static void throwIllegalState(String prefix, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * The caller's builder is changed by appending value, then its whole text becomes the message
     * of a ChainedException carrying cause.
     */
    public static void throwChained(StringBuilder builder, Object value, Throwable cause) {
        builder.append(value);
        String message = builder.toString();
        throw new ChainedException(message, cause);
    }

    public static void throwBareIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwUnsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    /** An exhaustive `when` that matched no branch. */
    public static void noBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void failCast() {
        throw new ClassCastException();
    }

    public static void throwEmptyArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * Delegates to Kotlin's Intrinsics, which throws UninitializedPropertyAccessException naming
     * the property.
     */
    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * True only for a boxed Integer equal to second; null, a Long 5 or the string 5 give false
     * against 5.
     */
    public static boolean areEqual(Object first, int second) {
        return first instanceof Integer && (Integer) first == second;
    }

    public static void throwStateWith(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Only a closing quote is appended: prefix Unknown key ' with value x gives Unknown key 'x'.
     */
    public static void throwStateQuoted(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).append('\'').toString();
        throw new IllegalStateException(message);
    }

    @Override
    public final float apply(float f) {
        return f;
    }

    /**
     * Ids 0 to 10 each map to one key type and primitive, and any other id falls to
     * LegacyFullDeterministicAead. A key of the wrong type throws ClassCastException at its cast.
     */
    @Override
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        switch (this.id) {
            // Ids 0 and 2 use the JCE-backed implementation when its isSupported returns true,
            // otherwise the pure-Java subtle version.
            case 0:
                return com.google.crypto.tink.aead.internal.ChaCha20Poly1305Jce.isSupported() ? com.google.crypto.tink.aead.internal.ChaCha20Poly1305Jce.create((ChaCha20Poly1305Key) key) : com.google.crypto.tink.subtle.ChaCha20Poly1305.create((ChaCha20Poly1305Key) key);
            case 1:
                return com.google.crypto.tink.subtle.AesSiv.create((AesSivKey) key);
            case 2:
                return com.google.crypto.tink.aead.internal.XChaCha20Poly1305Jce.isSupported() ? com.google.crypto.tink.aead.internal.XChaCha20Poly1305Jce.create((XChaCha20Poly1305Key) key) : com.google.crypto.tink.subtle.XChaCha20Poly1305.create((XChaCha20Poly1305Key) key);
            case 3:
                return AesCtrHmacStreaming.create((AesCtrHmacStreamingKey) key);
            case 4:
                return AesGcmHkdfStreaming.create((AesGcmHkdfStreamingKey) key);
            case 5:
                return EciesAeadHkdfHybridEncrypt.create((EciesPublicKey) key);
            case 6:
                return EciesAeadHkdfHybridDecrypt.create((EciesPrivateKey) key);
            case 7:
                return HpkeEncrypt.create((HpkePublicKey) key);
            case 8:
                return HpkeDecrypt.create((HpkePrivateKey) key);
            case 9:
                return com.google.crypto.tink.subtle.PrfAesCmac.create((AesCmacPrfKey) key);
            case 10:
                // The HKDF streaming PRF is wrapped with PrfImpl.wrap before being returned.
                return com.google.crypto.tink.subtle.prf.PrfImpl.wrap(com.google.crypto.tink.subtle.prf.HkdfStreamingPrf.create((HkdfPrfKey) key));
            default:
                return LegacyFullDeterministicAead.create((LegacyProtoKey) key);
        }
    }

    @Override
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        return TinkSerializations.parseKey((ProtoKeySerialization) serialization, secretKeyAccess);
    }

    @Override
    public final Parameters parseParameters(Serialization serialization) throws GeneralSecurityException {
        return TinkSerializations.parseParameters((ProtoParametersSerialization) serialization);
    }

    @Override
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Id 27 serializes an ECDSA public key; every other id treats the key as an ECDSA private
        // key.
        switch (this.id) {
            case 27:
                return TinkSerializations.serializeKey((EcdsaPublicKey) key, secretKeyAccess);
            default:
                return TinkSerializations.serializeKey((EcdsaPrivateKey) key, secretKeyAccess);
        }
    }

    @Override
    public final Serialization serializeParameters(Parameters parameters) {
        return TinkSerializations.serializeParameters((EcdsaParameters) parameters);
    }
}
