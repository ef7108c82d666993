/*
 * Presents an owner's annotations as an AnnotationSet. Each raw annotation is converted through a
 * per-instance cache, and one extra fallback annotation is added from AnnotationMapper.
 * findAnnotation resolves a single element through the owner and uses the cache before falling
 * back to the mapper. The iterator chains the cached conversions of every owner annotation with
 * the fallback mapping, then filters the result.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public final class LazyAnnotations implements AnnotationSet {
    public final ViewModelLazy context;
    public final MemoCache cache;
    public final boolean flag;
    public final AnnotatedSource owner;

    public LazyAnnotations(
            ViewModelLazy context,
            AnnotatedSource owner,
            boolean flag) {
        this.context = context;
        this.owner = owner;
        this.flag = flag;
        // Built once per instance from the context's storage; findAnnotation and iterator both go
        // through it, so a handle's conversion is shared between them.
        this.cache = ((ResolverComponents) context.components).storage.createCache(new MappingLambda(this, 14));
    }

    @Override
    public final AnnotationInfo findAnnotation(ElementRef elementRef) {
        // A null handle, or a cache result of null, both lead to the mapper below, so an element
        // the owner does not resolve can still get a mapped annotation.
        ResultHandle handle = this.owner.resolve(elementRef);
        if (handle != null) {
            AnnotationInfo annotation = (AnnotationInfo) this.cache.invoke(handle);
            if (annotation != null) {
                return annotation;
            }
        }
        SimpleName mapperName = AnnotationMapper.defaultName;
        return AnnotationMapper.mapAnnotation(elementRef, this.owner, this.context);
    }

    @Override
    public final boolean hasAnnotation(ElementRef elementRef) {
        return SerializerFactory2.containsAnnotation(this, elementRef);
    }

    @Override
    public final boolean isEmpty() {
        // Checks the owner's own annotations and the fallback entry that iterator appends when it
        // maps to a non-null value.
        return this.owner.getAnnotations().isEmpty()
                && AnnotationMapper.mapAnnotation(KnownNames.fallbackAnnotation, this.owner, this.context) == null;
    }

    @Override
    public final Iterator iterator() {
        // The owner's annotations come first, each converted lazily by the cache as the sequence
        // is walked.
        MappedSequence mappedSeq =
                SequenceUtils.map(CollectionUtils.asSequence((Iterable) this.owner.getAnnotations()), this.cache);
        SimpleName mapperName = AnnotationMapper.defaultName;
        MappedAnnotation fallback = AnnotationMapper.mapAnnotation(KnownNames.fallbackAnnotation, this.owner, this.context);
        SerialConverter predicate = new SerialConverter(20);
        // Flattens two sequences in order, the converted owner annotations and then a one-element
        // sequence holding the fallback, and passes the result through the predicate filter.
        FilteredIterable filtered =
                new FilteredIterable(
                        SequenceUtils.flatten(
                                ArrayUtilsKt
                                        .toSequence(new ValueSequence[] {mappedSeq, new ObjectIterable(fallback, 5)})),
                        false,
                        predicate);
        return new ObjectIterator(filtered);
    }
}
