/*
 * Keeps a game season number that only rises, stored as AES-GCM ciphertext in private
 * SharedPreferences under an Android Keystore key. syncSeason derives a season from the current
 * GMT month, and ratchetSeason accepts one from outside. Both read the stored value through
 * readSeason and write through storeSeason only when the new value is larger. A larger value from
 * ratchetSeason also clears KineticGridEngine.grid. Reads fall back to 1 on any failure, so a
 * missing or unreadable entry behaves like season 1.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.Log;

import com.zenmefen.game.util.KineticGridEngine;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/** The game season, kept encrypted in SharedPreferences with an Android Keystore key; it only moves forward. */
public final class TemporalVault {
    // The season counts months since a fixed epoch and never falls below the stored value.
    public static int syncSeason(Context context) {
        context.getClass();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Calendar field 1 is YEAR and field 2 the zero-based MONTH, so the value grows by one
        // each month; max clamps it to at least 1.
        int season = Math.max(1, ((calendar.get(1) * 12) + calendar.get(2)) - 24316);
        int stored = readSeason(context);
        // For example, computed 5 with stored 7 returns 7 without writing, while computed 8 with
        // stored 7 stores and returns 8.
        if (season <= stored) {
            return stored;
        }
        storeSeason(context, season);
        return season;
    }

    public static SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The key is generated once under this alias and then reused, so ciphertext written
        // earlier stays readable.
        if (!keyStore.containsAlias("temporal_ratchet_key")) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 allows both encryption and decryption, and GCM with no padding matches the
            // cipher string used in readSeason and storeSeason.
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("temporal_ratchet_key", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build();
            spec.getClass();
            keyGenerator.init(spec);
            keyGenerator.generateKey();
        }
        Key key = keyStore.getKey("temporal_ratchet_key", null);
        key.getClass();
        return (SecretKey) key;
    }

    public static int readSeason(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("kinetic_temporal_vault", 0);
            String string = sharedPreferences.getString("vaulted_season", null);
            if (string != null) {
                List parts = CodeUtil.split(string, new String[]{":"}, 0, 6);
                // The stored text must be exactly iv:ciphertext; anything else falls through to
                // the default of 1.
                if (parts.size() == 2) {
                    byte[] iv = Base64.decode((String) parts.get(0), 0);
                    byte[] cipherText = Base64.decode((String) parts.get(1), 0);
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    // Mode 2 is DECRYPT_MODE with a 128-bit tag. A wrong key or altered data
                    // throws, and the catch turns that into 1.
                    cipher.init(2, getOrCreateKey(), new GCMParameterSpec(128, iv));
                    return Integer.parseInt(new String(Objects.requireNonNull(cipher.doFinal(cipherText)), Charsets.UTF_8));
                }
            }
        } catch (Exception unused) {
        }
        return 1;
    }

    public static void ratchetSeason(Context context, int incomingSeason) {
        context.getClass();
        // Seasons outside 1 to 1200 are logged and ignored, leaving the stored season untouched.
        if (incomingSeason < 1 || incomingSeason > 1200) {
            Log.w("TimeRatchet", "Rejected implausible cartridge season: " + incomingSeason);
            return;
        }
        int stored = readSeason(context);
        if (incomingSeason > stored) {
            storeSeason(context, incomingSeason);
            Log.w("TimeRatchet", "Viral Time Sync! Ratcheted up to Season " + incomingSeason);
            KineticGridEngine.grid = null;
            Log.d("KineticGrid", "Grid wiped from RAM.");
        }
    }

    public static void storeSeason(Context context, int season) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is ENCRYPT_MODE. With no IV given, the cipher makes a fresh one, which is
            // read back next and stored beside the ciphertext.
            cipher.init(1, getOrCreateKey());
            byte[] iv = cipher.getIV();
            String text = String.valueOf(season);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = text.getBytes(charset);
            bytes.getClass();
            String str = Base64.encodeToString(iv, 0) + ":" + Base64.encodeToString(cipher.doFinal(bytes), 0);
            SharedPreferences sharedPreferences = context.getSharedPreferences("kinetic_temporal_vault", 0);
            sharedPreferences.edit().putString("vaulted_season", str).apply();
        } catch (Exception e) {
            // Failures are only logged, and the preference keeps its previous value.
            LogUtils.logJoined("Failed to secure temporal vault: ", e.getMessage(), "TimeRatchet");
        }
    }
}
