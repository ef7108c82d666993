/*
 * Deferred commit packaged as a ValueProvider: provideValue casts the owner's target to
 * CommitTarget, commits the snapshot at index + 1 with the flag false, and yields null.
 */
package com.zenmefen.game.support;

public final class CommitTask implements ValueProvider {
  public final TaskOwner owner;
  public final Snapshot snapshot;
  public final int index;

  public CommitTask(TaskOwner owner, Snapshot snapshot, int index) {
    this.owner = owner;
    this.snapshot = snapshot;
    this.index = index;
  }

  @Override
  public final Object provideValue() {
    ((CommitTarget) owner.target).commit(snapshot, index + 1, false);
    return null;
  }
}
