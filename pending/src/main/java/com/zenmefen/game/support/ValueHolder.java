package com.zenmefen.game.support;

/**
 * Wraps a single ValueSource. The field is final and is never reassigned.
 * Built from a plain value instead, it holds that value in the mutable field value, which the
 * traversal visitors overwrite.
 */
public final class ValueHolder implements StateListener {

    public final ValueSource source;
    public Object value;

    public ValueHolder(ValueSource source) {
        super();
        this.source = source;
    }

   public ValueHolder(Object value) {
      this.source = null;
      this.value = value;
   }

   // Makes sure the shared provider exists, then fails because no context has been set.
   public Object requireInstance() {
      if (LifecycleScopes.instance == null) {
         LifecycleScopes.instance = new ContextProvider();
      }

      synchronized (LifecycleScopes.lock) {}

      throw new IllegalStateException("Must call PhenotypeContext.setContext() first");
   }

   @Override
   public Object get() {
      return this.value;
   }
}
