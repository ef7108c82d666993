package com.zenmefen.game.support

import android.util.Base64
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec

/**
 * The link handshake's signatures: this device's EC P-256 key pair (one per process), SHA-256
 * ECDSA signatures over a challenge's text, and the public id that the host checks them with
 * (Base64 of the X.509 SubjectPublicKeyInfo).
 */
object EnvelopeSigner {
    private val pair: KeyPair by lazy {
        KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    }

    @JvmStatic
    fun keyPair(): KeyPair = pair

    @JvmStatic
    fun publicId(): String = Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP)

    /** The Base64 signature of [text] (its UTF-8 bytes). */
    @JvmStatic
    fun sign(text: String, key: PrivateKey): String {
        val signer = Signature.getInstance("SHA256withECDSA")
        signer.initSign(key)
        signer.update(text.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP)
    }

    /** Whether [signature] is [key]'s signature of [text]. */
    @JvmStatic
    fun verify(text: String, signature: String, key: PublicKey): Boolean {
        val verifier = Signature.getInstance("SHA256withECDSA")
        verifier.initVerify(key)
        verifier.update(text.toByteArray(Charsets.UTF_8))
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT))
    }
}

/** The controller's name for the same signer. */
typealias CryptoUtil = EnvelopeSigner
