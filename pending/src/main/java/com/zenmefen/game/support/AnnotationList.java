/*
 * Presents the annotation list held by a MemberList as an AnnotationSource, so callers can iterate
 * it, test it for emptiness or look up an entry by qualified name. isEmpty and iterator both read
 * the list through SeasonClock.invokeThunk with the single stored property reference, while
 * findAnnotation and hasAnnotation hand the work to SerializerFactory2.
 */
package com.zenmefen.game.support;

import java.util.Iterator;
import java.util.List;

public class AnnotationList implements AnnotationSource {
    public static final PropertyRef[] $$delegatedProperties;
    public final MemberList members;
    public AnnotationList(ElementSource owner, ClickAction factory) {
        // Calling getClass on a null owner throws NullPointerException, so a null owner fails here
        // before any MemberList is built.
        owner.getClass();
        this.members = new MemberList(owner, factory);
    }

    static {
        ReflectionProvider provider = ReflectionHolder.provider;
        ClassRef kclass = provider.classFor(AnnotationList.class);
        $$delegatedProperties = new PropertyRef[]{provider.property(new PropertyAccessor(kclass, "annotations", "getAnnotations()Ljava/util/List;"))};
    }

    @Override
    public final AnnotationEntry findAnnotation(ElementRef fqName) {
        return SerializerFactory2.find(this, fqName);
    }

    @Override
    public final boolean hasAnnotation(ElementRef fqName) {
        return SerializerFactory2.has(this, fqName);
    }

    @Override
    public boolean isEmpty() {
        return ((List)SeasonClock.invokeThunk(this.members, $$delegatedProperties[0])).isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return ((List)SeasonClock.invokeThunk(this.members, $$delegatedProperties[0])).iterator();
    }
}
