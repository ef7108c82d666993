// The composite-key-hash write of Compose's Updater.set under the code's own names (the callers
// test the condition; NodeHashes stores the hash and applies it to the node through the real
// Composer). Other parts add their own members here.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class Narratives {
    public static void applyHash(int hash, Composer composer, int value, Function2 setter) { NodeHashes.apply(hash, composer, value, setter); }
    public static void applyCompositeHash(int hash, Composer composer, int value, Function2 setter) { NodeHashes.apply(hash, composer, value, setter); }
    public static void applyKeyHash(int hash, Composer composer, int value, Function2 setter) { NodeHashes.apply(hash, composer, value, setter); }
    public static void reconcile(int hash, Composer composer, int value, Function2 setter) { NodeHashes.apply(hash, composer, value, setter); }
    public static void setCompositeHash(int hash, Composer composer, int value, Function2 setter) { NodeHashes.apply(hash, composer, value, setter); }
    public static void setCompositeKeyHash(int hash, Composer composer, int value, Function2 setter) { NodeHashes.apply(hash, composer, value, setter); }
    public static void updateCompositeHash(int hash, Composer composer, int value, Function2 setter) { NodeHashes.apply(hash, composer, value, setter); }
    public static void updateHash(int hash, Composer composer, int value, Function2 setter) { NodeHashes.apply(hash, composer, value, setter); }
    public static void updateNode(int hash, Composer composer, int value, Function2 setter) { NodeHashes.apply(hash, composer, value, setter); }
}
