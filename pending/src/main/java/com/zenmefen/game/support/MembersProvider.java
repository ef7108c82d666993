/*
 * Supplies a member collection for a MemberProviderScope, choosing the source by kind. Kind 0 asks
 * the scope for its contributed descriptors, using the ALL kind filter and the AlwaysTrue2 names
 * filter. Any other kind returns getAll() of the object held as the value of the scope's context.
 */
package com.zenmefen.game.support;

import java.util.Collection;

public final class MembersProvider implements ClickAction {
    public final int kind;
    public final MemberProviderScope scope;

    public MembersProvider(MemberProviderScope memberScope, int i) {
        this.kind = i;
        this.scope = memberScope;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MemberProviderScope memberScope = this.scope;
        switch (i) {
            case 0:
                KindFilter DEFAULT = KindFilter.ALL;
                KindFilterCompanion.Companion.getClass();
                AlwaysTrue2 NO_NAMES_FILTER = AlwaysTrue2.CASE_6;
                return memberScope.getContributedDescriptors(DEFAULT, NO_NAMES_FILTER);
            default:
                SourceClass jClass = memberScope.jClass;
                LifecycleEffect classifier = memberScope.context;
                jClass.getClass();
                classifier.getClass();
                Collection valueParameters = ((LifecycleOwnerLike) classifier.getValue()).getAll();
                valueParameters.getClass();
                return valueParameters;
        }
    }
}
