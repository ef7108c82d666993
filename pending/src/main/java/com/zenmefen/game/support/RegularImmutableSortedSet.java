/*
 * Immutable sorted set backed by a list that is already sorted by the set's comparator. Every
 * lookup uses binary search over that list. lowerBound and upperBound turn a search result into an
 * index, and ceiling, higher, floor and lower read the element at that index. When two sets share
 * the comparator, containsAll and equals walk both in order instead of searching each element.
 */
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public final class RegularImmutableSortedSet extends ReadOnlySortedSet {
    public static final RegularImmutableSortedSet EMPTY;
    public final transient ReadOnlyList elements;

    static {
        ReadOnlyListIterator2 emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
        // The shared empty instance uses natural ordering.
        EMPTY = new RegularImmutableSortedSet(ArrayReadOnlyList.EMPTY, NaturalOrder.INSTANCE);
    }

    public RegularImmutableSortedSet(ReadOnlyList elements, Comparator comparator) {
        super(comparator);
        this.elements = elements;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.elements.copyIntoArray(objArr);
    }

    @Override
    public final int internalArrayEnd() {
        return this.elements.internalArrayEnd();
    }

    @Override
    public final Object ceiling(Object obj) {
        // With elements {10,20,30}, ceiling(25) finds no match, gets insertion point 2, and
        // returns 30. ceiling(40) gets 3, which equals the size, so it returns null.
        int lowerBound = lowerBound(obj, true);
        ReadOnlyList list = this.elements;
        if (lowerBound == list.size()) {
            return null;
        }
        return list.get(lowerBound);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj != null) {
            try {
                // Binary search is only valid because the list is kept sorted by the same
                // comparator. A comparator that rejects obj's type counts as not contained.
                if (Collections.binarySearch(this.elements, obj, this.comparator) >= 0) {
                    return true;
                }
            } catch (ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        if (collection instanceof CountedCollection) {
            // Duplicates in a counted collection are collapsed first, so each distinct element is
            // checked once.
            collection = ((CountedCollection) collection).distinctElements();
        }
        // The merge walk needs both sides in the same order. Different comparators, and
        // collections of 0 or 1 elements, fall back to the per-element check.
        if (!ComparatorChecks.hasSameComparator(this.comparator, collection) || collection.size() <= 1) {
            return super.containsAll(collection);
        }
        // Both sides are sorted by the same comparator, so walk them together.
        ReadOnlyListIterator2 it = this.elements.listIterator(0);
        Iterator it2 = collection.iterator();
        // Reaching here means the other collection has at least two elements, so an empty set
        // cannot contain them.
        if (!it.hasNext()) {
            return false;
        }
        Object next = it2.next();
        Object next2 = it.next();
        while (true) {
            try {
                // With this {1,3,5} and the other {3,5}: 1<3 advances this set; 3==3 advances the
                // other to 5; 3<5 advances; 5==5 exhausts the other, so the result is true. A
                // positive compare means the other's element was skipped over, so it is absent.
                int compare = this.comparator.compare(next2, next);
                if (compare < 0) {
                    if (!it.hasNext()) {
                        return false;
                    }
                    next2 = it.next();
                } else if (compare == 0) {
                    if (!it2.hasNext()) {
                        return true;
                    }
                    next = it2.next();
                } else if (compare > 0) {
                    return false;
                }
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
    }

    @Override
    public final Iterator descendingIterator() {
        // Iterates a reversed view of the backing list, so no copy is sorted again.
        return this.elements.reverse().listIterator(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set set = (Set) obj;
        // Sets of different sizes can never be equal. Two empty sets are equal regardless of
        // comparator.
        if (this.elements.size() != set.size()) {
            return false;
        }
        if (isEmpty()) {
            return true;
        }
        if (!ComparatorChecks.hasSameComparator(this.comparator, set)) {
            // Without a shared ordering, equal sizes plus containment decide equality.
            return containsAll(set);
        }
        Iterator it = set.iterator();
        try {
            ReadOnlyListIterator2 it2 = this.elements.listIterator(0);
            while (it2.hasNext()) {
                Object next = it2.next();
                Object next2 = it.next();
                // Same-order sets are equal only if elements match pairwise in sequence. If the
                // other iterator runs out early or types clash, the exception is caught and the
                // result is false.
                if (next2 == null || this.comparator.compare(next, next2) != 0) {
                    return false;
                }
            }
            return true;
        } catch (ClassCastException | NoSuchElementException unused) {
            return false;
        }
    }

    @Override
    public final int internalArrayStart() {
        return this.elements.internalArrayStart();
    }

    @Override
    public final Object first() {
        if (!isEmpty()) {
            return this.elements.get(0);
        }
        Assertions.throwNoSuchElement();
        return null;
    }

    @Override
    public final Object floor(Object obj) {
        // For {10,20,30}, floor(20) finds index 1, adds 1, subtracts 1, and returns 20. floor(5)
        // gets insertion point 0, minus 1 gives -1, so it returns null.
        int upperBound = upperBound(obj, true) - 1;
        if (upperBound == -1) {
            return null;
        }
        return this.elements.get(upperBound);
    }

    @Override
    public final Object higher(Object obj) {
        // An exact match skips one position, so higher(20) on {10,20,30} returns 30 and higher(30)
        // returns null.
        int lowerBound = lowerBound(obj, false);
        ReadOnlyList list = this.elements;
        if (lowerBound == list.size()) {
            return null;
        }
        return list.get(lowerBound);
    }

    @Override
    public final AbstractIteratorBase unmodifiableIterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public final Object[] internalArray() {
        return this.elements.internalArray();
    }

    @Override
    public final Object last() {
        if (!isEmpty()) {
            ReadOnlyList list = this.elements;
            return list.get(list.size() - 1);
        }
        Assertions.throwNoSuchElement();
        return null;
    }

    @Override
    public final Object lower(Object obj) {
        // An exact match is not advanced, so lower(20) on {10,20,30} gives 1-1=0 and returns 10.
        int upperBound = upperBound(obj, false) - 1;
        if (upperBound == -1) {
            return null;
        }
        return this.elements.get(upperBound);
    }

    @Override
    public final ReadOnlyList getElementList() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.elements.size();
    }

    // Index of the first element greater than obj (inclusive: greater or equal when not found exactly).
    public final int upperBound(Object obj, boolean z) {
        // Dereferencing obj makes a null argument fail with NullPointerException before the
        // search.
        obj.getClass();
        int binarySearch = Collections.binarySearch(this.elements, obj, this.comparator);
        // A negative binarySearch result encodes the insertion point, and ~ recovers it. For
        // example, -3 becomes 2.
        return binarySearch >= 0 ? z ? binarySearch + 1 : binarySearch : ~binarySearch;
    }

    // Index of the first element not less than obj (strictly greater when z is false).
    public final int lowerBound(Object obj, boolean z) {
        // Same null rejection as upperBound.
        obj.getClass();
        int binarySearch = Collections.binarySearch(this.elements, obj, this.comparator);
        if (binarySearch >= 0) {
            return z ? binarySearch : binarySearch + 1;
        }
        return ~binarySearch;
    }

    public final RegularImmutableSortedSet subSet(int i, int i2) {
        ReadOnlyList list = this.elements;
        // The full range returns this set unchanged, and an empty or inverted range returns an
        // empty set with the same comparator. For example, on a set of size 5, subSet(1,3) wraps
        // elements 1 and 2.
        return (i == 0 && i2 == list.size()) ? this : i < i2 ? new RegularImmutableSortedSet(list.subList(i, i2), this.comparator) : ReadOnlySortedSet.emptySet(this.comparator);
    }
}
