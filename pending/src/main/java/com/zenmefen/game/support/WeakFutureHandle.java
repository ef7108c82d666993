/*
 * A future that forwards completion, results and listeners to a FutureCore while holding its owner
 * only through a weak reference, so the handle does not keep the owner alive. Cancelling also
 * clears the owner's tag and future and sets its cancellation future, when the owner still exists.
 */
package com.zenmefen.game.support;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakFutureHandle implements FutureHandle {
   public final FutureCore delegate = new FutureCore(this);
   public final WeakReference ownerRef;

   public WeakFutureHandle(FutureOwner owner) {
      this.ownerRef = new WeakReference<>(owner);
   }

   @Override
   public final boolean cancel(boolean mayInterrupt) {
      // The owner is fetched before cancelling so that a strong reference keeps it reachable until
      // cleanup finishes.
      FutureOwner owner = (FutureOwner)this.ownerRef.get();
      boolean cancelled = this.delegate.cancel(mayInterrupt);
      // Owner cleanup runs only when the core reports that this call cancelled it; otherwise the
      // owner is left untouched.
      if (cancelled && owner != null) {
         owner.tag = null;
         owner.future = null;
         owner.cancellationFuture.set(null);
         cancelled = true;
      }

      return cancelled;
   }

   @Override
   public final Object get() throws InterruptedException {
      return this.delegate.get();
   }

   @Override
   public final boolean isCancelled() {
      return this.delegate.value instanceof CancellationMarker;
   }

   @Override
   public final boolean isDone() {
      return this.delegate.isDone();
   }

   @Override
   public final void addListener(Runnable listener, Executor executor) {
      this.delegate.addListener(listener, executor);
   }

   @Override
   public final String toString() {
      return this.delegate.toString();
   }

   @Override
   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
      return this.delegate.get(timeout, unit);
   }
}
