/*
 * ANDs a list of Predicate2 checks. test calls them in list order and stops at the first one that
 * rejects the query, so the predicates after it are never called.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Iterator;

/** Matches when every predicate matches; an empty list always matches. */
public final class AllPredicate implements Predicate2 {
    public final ArrayList predicates;

    public AllPredicate(ArrayList predicates) {
        this.predicates = predicates;
    }

    @Override
    public final boolean test(Object query) {
        ArrayList values = this.predicates;
        // The isEmpty check only saves creating an iterator; the loop alone would also reach true
        // for an empty list.
        if (!values.isEmpty()) {
            Iterator iterator = values.iterator();
            while (iterator.hasNext()) {
                Predicate2 predicate = (Predicate2) iterator.next();
                if (!predicate.test(query)) {
                    return false;
                }
            }
        }
        return true;
    }
}
