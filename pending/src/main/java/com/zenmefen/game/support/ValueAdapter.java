/*
 * Adapter with two modes set by the constructor. Built from a click action it uses mode 1,
 * wrapping values with the default slider matcher and keeping the base delegate. Built from a
 * function it uses mode 0, with no matcher and a holder around that function as delegate.
 */
package com.zenmefen.game.support;

public final class ValueAdapter extends AdapterBase {
  public final int mode;
  public final Object delegate;

  public ValueAdapter(ClickAction clickAction) {
    super(clickAction);
    SliderDefaults sliderDefaults = SliderDefaults.DEFAULT;
    this.mode = 1;
    this.delegate = sliderDefaults;
  }

  @Override
  public final AdapterEntry wrap(Object value) {
    switch (this.mode) {
      case 1:
        // Each entry records whether the value is null.
        return new AdapterEntry(this, value, value == null, (PairMatcher) this.delegate, true);
      default:
        return new AdapterEntry(this, value, value == null, null, true);
    }
  }

  @Override
  public Transformer getDelegate() {
    switch (this.mode) {
      case 1:
        return super.getDelegate();
      default:
        return (ComputedValueHolder) this.delegate;
    }
  }

  public ValueAdapter(UnaryFunction unaryFunction) {
    super(new FloatListSerializerFactory(15));
    this.mode = 0;
    this.delegate = new ComputedValueHolder(unaryFunction);
  }
}
