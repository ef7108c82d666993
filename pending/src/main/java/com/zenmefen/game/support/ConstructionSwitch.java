/*
 * One class stands in for several single-method callbacks, and the kind fixed at construction
 * picks the branch that get, registerKeyTypes and onFailure take. constructPrimitive and
 * serializeKey ignore kind. They only cast the key to LegacyProtoKey and hand it to Tink. No other
 * state is shared between calls, so an instance acts as a supplier, a purchase-list handler or a
 * failure listener depending on its kind. Each static helper builds a message and then throws, so
 * a caller can end a branch with one call.
 */
package com.zenmefen.game.support;

import android.util.Log;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.internal.LegacyFullMac;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ConstructionSwitch implements PrimitiveConstructor.PrimitiveConstructionFunction, TinkBugException.ThrowingSupplier, KeySerializer.KeySerializationFunction, FailureListener {

    /**
     * Selects the branches of get, registerKeyTypes and onFailure. It is final, so one instance
     * always takes the same branches.
     */
    public final int kind;

    public ConstructionSwitch(int i) {
        this.kind = i;
    }

    @Override
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // A key that is not a LegacyProtoKey fails here with ClassCastException before Tink sees
        // it.
        return LegacyFullMac.create((LegacyProtoKey) key);
    }

    @Override
    public final Object get() throws GeneralSecurityException {
        // Kinds 3 and 17 through 28 each map to one Tink static accessor. Every other kind,
        // including 7 and 14 used by the other methods, falls through to the default hybrid
        // accessor rather than failing.
        switch (kind) {
            case 3: {
                Object mutableSerializationRegistry = MutableSerializationRegistry.a();
                return mutableSerializationRegistry;
            }
            case 17: {
                Object predefinedAeadParametersV00 = com.google.crypto.tink.aead.PredefinedAeadParameters.e();
                return predefinedAeadParametersV00;
            }
            case 18: {
                Object predefinedAeadParametersV06 = com.google.crypto.tink.aead.PredefinedAeadParameters.i();
                return predefinedAeadParametersV06;
            }
            case 19: {
                Object predefinedAeadParametersV04 = com.google.crypto.tink.aead.PredefinedAeadParameters.g();
                return predefinedAeadParametersV04;
            }
            case 20: {
                Object predefinedAeadParametersV01 = com.google.crypto.tink.aead.PredefinedAeadParameters.b();
                return predefinedAeadParametersV01;
            }
            case 21: {
                Object predefinedAeadParametersV05 = com.google.crypto.tink.aead.PredefinedAeadParameters.h();
                return predefinedAeadParametersV05;
            }
            case 22: {
                Object predefinedAeadParametersV = com.google.crypto.tink.aead.PredefinedAeadParameters.a();
                return predefinedAeadParametersV;
            }
            case 23: {
                Object predefinedAeadParametersV02 = com.google.crypto.tink.aead.PredefinedAeadParameters.c();
                return predefinedAeadParametersV02;
            }
            case 24: {
                Object predefinedAeadParametersV03 = com.google.crypto.tink.aead.PredefinedAeadParameters.f();
                return predefinedAeadParametersV03;
            }
            case 25: {
                Object predefinedAeadParametersV07 = com.google.crypto.tink.aead.PredefinedAeadParameters.d();
                return predefinedAeadParametersV07;
            }
            case 26: {
                Object predefinedDeterministicAeadParametersV02 = com.google.crypto.tink.daead.PredefinedDeterministicAeadParameters.a();
                return predefinedDeterministicAeadParametersV02;
            }
            case 27: {
                Object predefinedHybridParametersV12 = com.google.crypto.tink.hybrid.PredefinedHybridParameters.b();
                return predefinedHybridParametersV12;
            }
            case 28: {
                Object predefinedHybridParametersV13 = com.google.crypto.tink.hybrid.PredefinedHybridParameters.c();
                return predefinedHybridParametersV13;
            }
            default: {
                Object predefinedHybridParametersV = com.google.crypto.tink.hybrid.PredefinedHybridParameters.a();
                return predefinedHybridParametersV;
            }
        }
    }

    public final void registerKeyTypes(BillingResultInfo status, ArrayList entries) {
        switch (this.kind) {
            case 14: {
                // getClass() is called only so that a null status throws NullPointerException
                // here.
                status.getClass();
                // Only response code 0 records purchases. For any other code the entries list is
                // never read, and pendingOrders is left untouched.
                if (status.responseCode == 0) {
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        PurchaseRecord purchase = (PurchaseRecord) iterator.next();
                        // Each purchase is stored under its orderId in the static
                        // PlayBillingGateway.pendingOrders, so the records outlive this call.
                        PlayBillingGateway.pendingOrders.put(purchase.orderId, purchase);
                    }
                    return;
                }
                return;
            }
            // This branch repeats the kind-14 steps, so every kind records purchases the same way.
            default: {
                status.getClass();
                if (status.responseCode == 0) {
                    Iterator iterator2 = entries.iterator();
                    while (iterator2.hasNext()) {
                        PurchaseRecord purchase2 = (PurchaseRecord) iterator2.next();
                        PlayBillingGateway.pendingOrders.put(purchase2.orderId, purchase2);
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 7: {
                // Under kind 7, an ApiFailure whose status code is 8002 is logged at info level as
                // a reused session. Any other exception, including an ApiFailure with a different
                // code, is logged as an error with its stack trace.
                if ((exc instanceof ApiFailure) && ((ApiFailure) exc).status.statusCode == 8002) {
                    Log.i("Nearby", "Discovery already active - reusing existing session");
                } else {
                    Log.e("Nearby", "Discovery failed", exc);
                }
                return;
            }
            default: {
                // Every kind other than 7 reports the failure as a broadcasting error.
                Log.e("Nearby", "Broadcasting failed", exc);
                return;
            }
        }
    }

    @Override
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        // Like constructPrimitive, this needs a LegacyProtoKey, and the access token is passed
        // through as given.
        return ((LegacyProtoKey) key).getSerialization(secretKeyAccess);
    }

    /**
     * Declared void but always throws. For index 2 and value "x" the message reads "Source
     * subfield 2 is present but null: x".
     */
    public static void throwSubfieldNull(int index, Object value) {
        String message = "Source subfield " + index + " is present but null: " + value;
        throw new IllegalStateException(message);
    }

    /**
     * The message comes first and the value is appended with no separator, so throwIllegalState(5,
     * "count=") fails with "count=5".
     */
    public static void throwIllegalState(Object value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(text.toString());
    }

    /**
     * Throws the checked IOException through sneakyThrow although no throws clause is declared. A
     * caller therefore cannot name IOException in a catch around this call and must catch
     * Exception or Throwable instead.
     */
    public static void throwIoException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            // The throw of the returned value is never reached, since sneakyThrow throws itself.
            // It only lets the compiler treat this path as ending.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwWrapped(String message, Exception cause) {
        throw new WrappedFailure(message, cause);
    }

    /**
     * The four values are appended in order with no separators. Message "x=" with 1, ",", "y=", 2
     * gives "x=1,y=2".
     */
    public static void throwConcatenated(String message, Object arg1, Object arg2, Object arg3, Object arg4) {
        String text = new StringBuilder(message).append(arg1).append(arg2).append(arg3).append(arg4).toString();
        throw new IllegalStateException(text.toString());
    }

    /**
     * The caller's builder is changed in place before the throw, so it still holds both appended
     * values afterwards.
     */
    public static void appendAndThrowIllegalArgument(StringBuilder builder, Object arg1, Object arg2) {
        builder.append(arg1);
        builder.append(arg2);
        String str = builder.toString();
        throw new IllegalArgumentException(str.toString());
    }

    public static void throwIllegalArgument(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Same steps as appendAndThrowIllegalArgument, but it fails with IllegalStateException.
     */
    public static void appendAndThrowIllegalState(StringBuilder builder, Object arg1, Object arg2) {
        builder.append(arg1);
        builder.append(arg2);
        String str = builder.toString().toString();
        throw new IllegalStateException(str);
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does no check at run time, and the original throwable
        // propagates unchanged whether checked or not.
        throw (T) thrown;
    }
}
