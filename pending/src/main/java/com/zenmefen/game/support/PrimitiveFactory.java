/*
 * One integer selector, fixed at construction, drives two unrelated methods. applyTransfer maps a
 * double through a transfer curve for selectors 0 to 4 plus a default. constructPrimitive builds a
 * Tink primitive from a key for selectors 9 to 28 plus a default. A selector listed in only one
 * switch therefore falls into the default branch of the other. Static helpers build and throw
 * exceptions with a prefixed message.
 */
package com.zenmefen.game.support;

import com.google.crypto.tink.ConfigurationFips140v2;
import com.google.crypto.tink.ConfigurationV0;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.subtle.AesGcmSiv;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.signature.RsaSsaPssPrivateKey;
import com.google.crypto.tink.signature.RsaSsaPssPublicKey;
import com.google.crypto.tink.subtle.AesEaxJce;
import com.google.crypto.tink.subtle.AesGcmJce;
import com.google.crypto.tink.subtle.EcdsaSignJce;
import com.google.crypto.tink.subtle.EcdsaVerifyJce;
import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.subtle.Ed25519Verify;
import com.google.crypto.tink.subtle.EncryptThenAuthenticate;
import com.google.crypto.tink.subtle.PrfHmacJce;
import com.google.crypto.tink.subtle.PrfMac;
import com.google.crypto.tink.subtle.RsaSsaPkcs1SignJce;
import com.google.crypto.tink.subtle.RsaSsaPkcs1VerifyJce;
import com.google.crypto.tink.subtle.RsaSsaPssSignJce;
import com.google.crypto.tink.subtle.RsaSsaPssVerifyJce;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory implements TransferFunction, PrimitiveConstructor.PrimitiveConstructionFunction {
    public final int switching_field;

    public PrimitiveFactory(int i) {
        this.switching_field = i;
    }

    /**
     * Never returns normally.
     */
    public static void throwClassCast() {
        throw new ClassCastException();
    }

    @Override
    public double applyTransfer(double d) {
        switch (this.switching_field) {
            case 0: {
                // linear to sRGB encoding
                double abs;
                // Cases 0 and 1 compute on the magnitude and restore the input's sign with
                // copySign, so -0.5 maps to minus the result for 0.5.
                if (d < 0.0) {
                    abs = -d;
                } else {
                    abs = d;
                }
                // Above the threshold this is 1.055·x^(1/2.4) − 0.055 written with divided
                // constants, and below it a straight line. Example: 0.5 gives about 0.7354, and
                // 0.001 gives about 0.0129.
                return Math.copySign(abs >= 0.0031308049535603718
                        ? (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                        : abs / 0.07739938080495357, d);
            }
            case 1: {
                // sRGB encoding to linear
                double abs;
                if (d < 0.0) {
                    abs = -d;
                } else {
                    abs = d;
                }
                // Inverts case 0, with the threshold on the encoded side. For example, 0.7354
                // returns about 0.5, while 0.02 falls on the linear part and gives about 0.00155.
                return Math.copySign(abs >= 0.04045 ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                        : abs * 0.07739938080495357, d);
            }
            // Cases 2 and 3 call the forward and inverse forms on primaryParams, and case 4 and
            // the default use secondaryParams. Any selector outside 0 to 4, including the 9 to 28
            // used by constructPrimitive, runs the default.
            case 2:
                return TransferCurves.forwardPrimary(TransferCurves.primaryParams, d);
            case 3:
                return TransferCurves.inversePrimary(TransferCurves.primaryParams, d);
            case 4:
                return TransferCurves.forwardSecondary(TransferCurves.secondaryParams, d);
            default:
                return TransferCurves.inverseSecondary(TransferCurves.secondaryParams, d);
        }
    }

    /**
     * The message is the prefix str followed by obj's string form, so "bad id: " and 7 give "bad
     * id: 7"; this always throws.
     */
    public static void throwIllegalArgument(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Same message rule as throwIllegalArgument, but throws IllegalStateException.
     */
    public static void throwIllegalState(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * Each case casts the key to the one key class its builder accepts, so a key of another class
     * throws ClassCastException before anything is constructed. A GeneralSecurityException from a
     * builder propagates to the caller.
     */
    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        switch (this.switching_field) {
            // Cases 9 and 12 both take an HmacKey but build different objects, so the selector,
            // not the key class, decides the result.
            case 9:
                return PrfMac.create((HmacKey) key);
            case 10:
                // Cases 10, 11, 18 and 19 route RSA keys through ConfigurationFips140v2, and cases
                // 20 and 27 route AesCmacKey through ConfigurationV0. Cases 23 to 26 build RSA
                // signers and verifiers directly with the Jce classes.
                return ConfigurationFips140v2.d((RsaSsaPssPrivateKey) key);
            case 11:
                return ConfigurationFips140v2.b((RsaSsaPssPublicKey) key);
            case 12:
                return new ChunkedHmacImpl((HmacKey) key);
            case 13:
                return EncryptThenAuthenticate.create((AesCtrHmacAeadKey) key);
            case 14:
                return AesGcmJce.create((AesGcmKey) key);
            case 15:
                return PrfHmacJce.create((HmacPrfKey) key);
            case 16:
                return EcdsaSignJce.create((EcdsaPrivateKey) key);
            case 17:
                return EcdsaVerifyJce.create((EcdsaPublicKey) key);
            case 18:
                return ConfigurationFips140v2.c((RsaSsaPkcs1PrivateKey) key);
            case 19:
                return ConfigurationFips140v2.a((RsaSsaPkcs1PublicKey) key);
            case 20:
                return ConfigurationV0.g((AesCmacKey) key);
            case 21:
                return Ed25519Sign.create((Ed25519PrivateKey) key);
            case 22:
                return Ed25519Verify.create((Ed25519PublicKey) key);
            case 23:
                return RsaSsaPkcs1SignJce.create((RsaSsaPkcs1PrivateKey) key);
            case 24:
                return RsaSsaPkcs1VerifyJce.create((RsaSsaPkcs1PublicKey) key);
            case 25:
                return RsaSsaPssSignJce.create((RsaSsaPssPrivateKey) key);
            case 26:
                return RsaSsaPssVerifyJce.create((RsaSsaPssPublicKey) key);
            case 27:
                return ConfigurationV0.a((AesCmacKey) key);
            case 28:
                return AesEaxJce.create((AesEaxKey) key);
            default:
                // Every selector not listed from 9 to 28, including 0 to 4 from applyTransfer,
                // lands here and requires an AesGcmSivKey.
                return AesGcmSiv.create((AesGcmSivKey) key);
        }
    }
}
