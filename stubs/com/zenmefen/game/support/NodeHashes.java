// Stand-in for the composite-key-hash write of Compose's Updater.set under the code's own names:
// the callers test the condition themselves and this stores the hash and applies it to the node
// through the real Composer. NodeHashUpdater, Narratives and Easing are other names of it
// (other parts add their own members to those).
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public class NodeHashes {
    public static void apply(int hash, Composer composer, int value, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }

    public static void update(int hash, Composer composer, int value, Function2 setter) {
        apply(hash, composer, value, setter);
    }

    public static void applyHash(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void applyCompositeHash(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void applyKeyHash(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void reconcile(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void setCompositeHash(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void setCompositeKeyHash(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void setKeyHash(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void updateCompositeHash(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void updateCompositeKeyHash(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void updateHash(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void updateNode(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
    public static void v(int hash, Composer composer, int value, Function2 setter) { apply(hash, composer, value, setter); }
}
