// Stand-in for currentCompositeKeyHash under the code's own names: hands on to the real Composer.
package com.zenmefen.game.support;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionContext;

public class CompositeHash {
    public static int of(Composer composer) { return composer.getCompoundKeyHash(); }
    public static int current(Composer composer) { return composer.getCompoundKeyHash(); }
    public static int currentCompositeKeyHash(Composer composer) { return composer.getCompoundKeyHash(); }
    public static int currentHash(Composer composer) { return composer.getCompoundKeyHash(); }
    public static int currentKey(Composer composer) { return composer.getCompoundKeyHash(); }
    public static int currentKeyHash(Composer composer) { return composer.getCompoundKeyHash(); }
    public static int getCompoundKeyHash(Composer composer) { return composer.getCompoundKeyHash(); }
    public static int keyHash(Composer composer) { return composer.getCompoundKeyHash(); }
    public static int w(Composer composer) { return composer.getCompoundKeyHash(); }
}
