/*
 * Sequence that filters another sequence. Each iterator call returns a new ObjectIterator over
 * this object, with its source, predicate and keep flag.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public final class FilteredIterable implements ItemSequence {
  public final ItemSequence source;
  public final boolean keepMatching;
  public final UnaryFunction predicate;

  public FilteredIterable(ItemSequence source, boolean keepMatching, UnaryFunction predicate) {
    // A null predicate fails at this point.
    predicate.getClass();
    this.source = source;
    this.keepMatching = keepMatching;
    this.predicate = predicate;
  }

  @Override
  public final Iterator iterator() {
    return new ObjectIterator(this);
  }
}
