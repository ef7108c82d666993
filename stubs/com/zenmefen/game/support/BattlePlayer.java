// Stand-in: Kotlin's Ref.ObjectRef (a mutable local captured by a lambda) under the code's own name
// BattlePlayer; Java code writes it as name, Kotlin code reads it as value.
package com.zenmefen.game.support;

public final class BattlePlayer {
    public String name;

    public String getValue() {
        return name;
    }
}
