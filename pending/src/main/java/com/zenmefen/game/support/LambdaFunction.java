/*
 * Handles one input according to kind. Kind 0 checks that the input is a Reserved and returns a
 * new EffectHandler over store. Any other kind reads a ColorDefaults input, asks store to refresh
 * and returns Unit2.INSTANCE.
 */
package com.zenmefen.game.support;

public final class LambdaFunction extends LambdaBase implements UnaryFunction {
   public final int kind;
   public final ListingStore store;

   public LambdaFunction(ListingStore store, int kind) {
      super(1);
      this.kind = kind;
      this.store = store;
   }

   @Override
   public final Object invoke(Object input) {
      ListingStore store = this.store;
      switch(this.kind) {
         case 0:
            Reserved reserved = (Reserved)input;
            return new EffectHandler(store, 4);
         default:
            long value = ((ColorDefaults)input).value;
            store.refresh();
            return Unit2.INSTANCE;
      }
   }
}
