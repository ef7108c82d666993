/*
 * Adapts one of several targets into a Predicate, chosen by kind. For kinds 0, 1 and 2 the target
 * is a function object that is called with the tested value, and its Boolean result is unboxed.
 * For any other kind, the target string is compared for equality with the value.
 */
package com.zenmefen.game.support;

import java.util.function.Predicate;

public final class EntryPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public EntryPredicate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return ((Boolean) ((GroupCheck) obj2).invoke(obj)).booleanValue();
            case 1:
                return ((Boolean) ((ExpiryFilter) obj2).invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) ((SupabaseRequestFunction) obj2).invoke(obj)).booleanValue();
            default:
                // A null test value gives false here.
                return ((String) obj2).equals((String) obj);
        }
    }
}
