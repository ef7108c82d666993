/*
 * Collects static helpers that always throw, each composing its own exception message, alongside
 * one Tink bridge class for the XChaCha20-Poly1305 and X-AES-GCM key types. Serializing parameters
 * and keys picks the X-AES-GCM cast for one variant and the XChaCha20-Poly1305 cast for all
 * others. The parsing methods call the same helper in both branches. get returns a prefixed or raw
 * XChaCha20-Poly1305 template. constructPrimitive builds an XChaCha20-Poly1305 AEAD from either
 * the JCE or Tink's own implementation. The remaining interface methods complete a writer and
 * build a source adapter with the standard configuration.
 */
package com.zenmefen.game.support;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XAesGcmKey;
import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;

import com.google.firebase.encoders.EncodingException;

import java.security.GeneralSecurityException;

/**
 * One class serves several single-method interfaces, and variant picks the branch in each. Each
 * method matches just one case number and every other value takes the default.
 */
public final class XAeadDispatcher implements
        WriteHook,
        AdapterFactory,
        ParametersSerializer.ParametersSerializationFunction,
        ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction,
        TinkBugException.ThrowingSupplier,
        PrimitiveConstructor.PrimitiveConstructionFunction {

    /**
     * Fixed at construction. The methods read it only to choose between their single case and the
     * default.
     */
    public final int variant;

    public XAeadDispatcher(int i) {
        this.variant = i;
    }

    /**
     * i is printed as a character. For example, i = 65 and arg1 = 7 give "Failed writing A at
     * index 7".
     */
    public static void throwWriteFailureAt(int i, long arg1) {
        String prefix = "Failed writing ";
        String separator = " at index ";
        StringBuilder builder = new StringBuilder(prefix);
        builder.append((char) i);
        builder.append(separator);
        builder.append(arg1);
        ArrayIndexOutOfBoundsException exception = new ArrayIndexOutOfBoundsException(builder.toString());
        throw exception;
    }

    public static void throwWriteFailure(int i, int i1) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + (char) i + " at index " + i1);
    }

    public static void throwWriteFailureAtIndex(int i, int i1) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + (char) i + " at index " + i1);
    }

    /**
     * The two numbers are joined with no separator, so 12 and 5 read "Length too large: 125".
     */
    public static void throwLengthTooLarge(int i, int arg1) {
        String prefix = "Length too large: ";
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(i);
        builder.append(arg1);
        throw new IllegalArgumentException(builder.toString());
    }

    /**
     * i only sizes the builder. The message shows arg1 alone.
     */
    public static void throwNegativeSerializedSize(int i, int arg1) {
        String prefix = "serialized size must be non-negative, was ";
        StringBuilder builder = new StringBuilder(i);
        builder.append(prefix);
        builder.append(arg1);
        String s = builder.toString();
        throw new IllegalStateException(s);
    }

    /**
     * i1 only sizes the builder. The message is value followed directly by i.
     */
    public static void throwIllegalArgumentWithSize(long i, int i1, Object value) {
        StringBuilder builder = new StringBuilder(i1);
        builder.append(value);
        builder.append(i);
        String s = builder.toString();
        throw new IllegalArgumentException(s);
    }

    public static void throwIntegerValue(long i, Object value) throws WriteException {
        throw new WriteException("Integer value " + i + value);
    }

    public static void throwIllegalArgument(String s) {
        throw new IllegalArgumentException(s);
    }

    /**
     * The message is s followed directly by value.
     */
    public static void throwUnsupported(Object value, String s) {
        throw new UnsupportedOperationException(s + value);
    }

    public static void throwIllegalArgumentPair(Object first, Object second, String s) {
        throw new IllegalArgumentException(s + first + second);
    }

    public static void throwIllegalState(Object first, Object second, String s) {
        String s1 = s + first + second;
        throw new IllegalStateException(s1.toString());
    }

    /**
     * If s has more specifiers than args, String.format throws MissingFormatArgumentException
     * before this exception is built.
     */
    public static void throwFormatted(String s, Object[] args) {
        throw new ArrayIndexOutOfBoundsException(String.format(s, args));
    }

    public static void throwSerializationError(String s) throws EncodingException {
        throw new EncodingException(s);
    }

    /**
     * GeneralSecurityException is checked. Routing it through rethrowUnchecked lets it escape this
     * method unchanged without a throws clause.
     */
    public static void throwGeneralSecurity(String s) {
        try {
            throw new GeneralSecurityException(s);
        }
        catch(Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original exception propagates as-is. The
        // RuntimeException return type lets callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }

    @Override
    public SourceAdapter create(SourceContext context) {
        // The discarded getClass call throws NullPointerException if Companion is null and
        // otherwise has no effect.
        ValueSource.Companion.getClass();
        SourceConfig config = ValueSources.standard;
        return new SourceAdapter(context, config);
    }

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        ProtoKeySerialization keySerialization = (ProtoKeySerialization)serialization;
        // Both branches make the same call, so variant does not change the parsed key.
        switch(this.variant) {
            case 13: {
                return TinkSerializations.parseKey(keySerialization, access);
            }
            default: {
                return TinkSerializations.parseKey(keySerialization, access);
            }
        }
    }

    @Override
    public void onWrite(OutputWriter writer, WriteOptions options, boolean flag) {
        // The options and flag are ignored. Every write is simply completed.
        writer.complete();
    }

    @Override
    public Parameters parseParameters(Serialization serialization) throws GeneralSecurityException {
        ProtoParametersSerialization parametersSerialization = (ProtoParametersSerialization)serialization;
        // As with keys, both branches parse the same way.
        switch(this.variant) {
            case 11: {
                return TinkSerializations.parseParameters(parametersSerialization);
            }
            default: {
                return TinkSerializations.parseParameters(parametersSerialization);
            }
        }
    }

    @Override
    public Object get() {
        switch(this.variant) {
            case 14: {
                // The first template produces ciphertexts with a Tink output prefix. The raw
                // template produces ones without a prefix.
                return XChaCha20Poly1305KeyManager.xChaCha20Poly1305Template();
            }
            default: {
                return XChaCha20Poly1305KeyManager.rawXChaCha20Poly1305Template();
            }
        }
    }

    @Override
    public Serialization serializeParameters(Parameters parameters) {
        switch(this.variant) {
            case 10: {
                // Variant 10 expects XAesGcmParameters and every other variant expects
                // XChaCha20Poly1305Parameters. Any other type throws ClassCastException.
                return TinkSerializations.serializeParameters(((XAesGcmParameters)parameters));
            }
            default: {
                return TinkSerializations.serializeParameters(((XChaCha20Poly1305Parameters)parameters));
            }
        }
    }

    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess access) throws GeneralSecurityException {
        switch(this.variant) {
            case 12: {
                // Variant 12 expects an XAesGcmKey and all others expect an XChaCha20Poly1305Key.
                // A mismatched key throws ClassCastException.
                return TinkSerializations.serializeKey(((XAesGcmKey)key), access);
            }
            default: {
                return TinkSerializations.serializeKey(((XChaCha20Poly1305Key)key), access);
            }
        }
    }

    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // variant is ignored. When the platform JCE supports XChaCha20-Poly1305 it is used, and
        // otherwise Tink's pure-Java implementation is used. Both paths need an
        // XChaCha20Poly1305Key.
        return com.google.crypto.tink.aead.internal.XChaCha20Poly1305Jce.isSupported() ? com.google.crypto.tink.aead.internal.XChaCha20Poly1305Jce.create((XChaCha20Poly1305Key) key) : com.google.crypto.tink.subtle.XChaCha20Poly1305.create((XChaCha20Poly1305Key) key);
    }
}
