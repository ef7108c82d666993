// Stand-in for Kotlin's enum entries list under another of the code's names: the same list as
// EnumEntries (a kotlin.enums.EnumEntries handing on to the real one).
package com.zenmefen.game.support;

public final class AlloyEntries<E extends Enum<E>> extends EnumEntries<E> {
    public AlloyEntries(E[] entries) {
        super(entries);
    }
}
