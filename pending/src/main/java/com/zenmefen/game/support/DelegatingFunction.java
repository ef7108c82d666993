/*
 * Two-argument function that forwards each call to the function its accessor resolves lazily, and
 * reports that accessor as its reflected property.
 */
package com.zenmefen.game.support;

public final class DelegatingFunction extends ReflectedCallable implements BinaryFunction {
  public final LazyAccessorBase state;

  public DelegatingFunction(LazyAccessorBase state) {
    this.state = state;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    return ((DelegatingFunction) this.state.getterLazy.getValue()).call(first, second);
  }

  @Override
  public final ReflectedProperty getProperty() {
    return this.state;
  }
}
