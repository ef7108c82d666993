package com.zenmefen.game

import android.content.Context
import android.util.Log
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.RegistryConfiguration
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import kotlinx.serialization.json.Json
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Keeps the session on disk: the save is JSON sealed with an AES-256-GCM AEAD (Tink) whose
 * keyset lives in the kinetic_core_v3 prefs, wrapped by the Android Keystore key
 * kinetic_master_key where the device has one.
 */
object SessionStore {
    private const val TAG = "SessionStore"
    private const val FILE_NAME = "kinetic_platter.json"
    private const val PREFS = "kinetic_core_v3"
    private const val KEYSET = "kinetic_keyset"
    private const val MASTER_KEY_URI = "android-keystore://kinetic_master_key"
    private val ASSOCIATED = "kinetic_platter".toByteArray(Charsets.UTF_8)

    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val writer = Executors.newSingleThreadExecutor { r -> Thread(r, "session-store").apply { isDaemon = true } }
    private val lock = Any()

    /** The AEAD of this process; the factory wipe clears it with the key. */
    @JvmField
    @Volatile
    var cachedAead: Aead? = null

    private fun aead(context: Context): Aead {
        cachedAead?.let { return it }
        synchronized(lock) {
            cachedAead?.let { return it }
            AeadConfig.register()
            val handle = AndroidKeysetManager.Builder()
                .withSharedPref(context.applicationContext, KEYSET, PREFS)
                .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                .withMasterKeyUri(MASTER_KEY_URI)
                .build()
                .keysetHandle
            val a = handle.getPrimitive(RegistryConfiguration.get(), Aead::class.java)
            cachedAead = a
            return a
        }
    }

    private fun file(context: Context) = File(context.applicationContext.filesDir, FILE_NAME)

    private fun write(context: Context, bytes: ByteArray) {
        synchronized(lock) {
            val sealed = aead(context).encrypt(bytes, ASSOCIATED)
            val target = file(context)
            val tmp = File(target.parentFile, "$FILE_NAME.tmp")
            tmp.writeBytes(sealed)
            if (!tmp.renameTo(target)) {
                target.writeBytes(sealed)
                tmp.delete()
            }
        }
    }

    private fun encode(save: KineticDataEngine.KineticSave): ByteArray =
        json.encodeToString(KineticDataEngine.KineticSave.serializer(), save).toByteArray(Charsets.UTF_8)

    /** The saved session, or null when there is none or it cannot be opened. */
    @JvmStatic
    fun loadSession(context: Context): KineticDataEngine.KineticSave? {
        flush()
        return try {
            val f = file(context)
            if (!f.exists()) return null
            val plain = synchronized(lock) { aead(context).decrypt(f.readBytes(), ASSOCIATED) }
            json.decodeFromString(KineticDataEngine.KineticSave.serializer(), String(plain, Charsets.UTF_8))
        } catch (e: Exception) {
            Log.e(TAG, "Session could not be opened", e)
            null
        }
    }

    /** Writes the session now, on the caller's thread. */
    @JvmStatic
    fun saveSessionSync(context: Context, save: KineticDataEngine.KineticSave) {
        try {
            write(context, encode(save))
        } catch (e: Exception) {
            Log.e(TAG, "Session save failed", e)
        }
    }

    /** Takes the session as it is now and writes it in the background; the engine's session
     *  before it has booted (a server restarted in a new process) is empty and is not written. */
    @JvmStatic
    fun saveSession(context: Context, save: KineticDataEngine.KineticSave) {
        if (save === KineticDataEngine.session && !KineticDataEngine.isSessionInitialized) return
        val bytes = try { encode(save) } catch (e: Exception) { Log.e(TAG, "Session encode failed", e); return }
        val app = context.applicationContext
        writer.execute {
            try { write(app, bytes) } catch (e: Exception) { Log.e(TAG, "Session save failed", e) }
        }
    }

    @JvmStatic
    fun save(context: Context, save: KineticDataEngine.KineticSave) = saveSession(context, save)

    /** Writes a session that is not (yet) the live one, such as a restored cloud save. */
    @JvmStatic
    fun persist(context: Context, save: KineticDataEngine.KineticSave) = saveSessionSync(context, save)

    @JvmStatic
    fun commit(context: Context, save: KineticDataEngine.KineticSave) = saveSessionSync(context, save)

    /** Waits for the background writes queued so far. */
    @JvmStatic
    fun flush() {
        try { writer.submit {}.get(10, TimeUnit.SECONDS) } catch (_: Exception) {}
    }
}
