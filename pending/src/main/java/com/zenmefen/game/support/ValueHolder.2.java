package com.zenmefen.game.support;

public final class ValueHolder implements StateListener {
   public Object value;

   public ValueHolder(Object value) {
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
