/*
 * Looks up a ResolvedClass for a class name and lookup origin through a function made by the
 * store's storage memoize call, keyed by a ClassLookupKey. supportedKeys holds one top-level name
 * built from KnownRefs.ROOT.
 */
package com.zenmefen.game.support;

import java.util.Set;

public final class DescriptorProvider {

    public static final ZeroCompanion Companion = new ZeroCompanion();
    public static final Set supportedKeys;
    public final DescriptorStore store;
    public final MemoFunction cache;


    static {
        ClassNameCompanion companion = ClassName.Companion;
        final ElementRef ref = KnownRefs.ROOT.toElementRef();
        supportedKeys = SetFactory.singletonSet(companion.topLevel(ref));
    }

    public DescriptorProvider(final DescriptorStore store) {
        this.store = store;
        this.cache = store.storage.memoize(new SharedLambda(this, 9));
    }

    public ResolvedClass loadFor(final ClassName className, final LookupOrigin origin) {
        // getClass throws NullPointerException for a null name before any lookup.
        className.getClass();
        return (ResolvedClass) this.cache.invoke(new ClassLookupKey(className, origin));
    }
}
