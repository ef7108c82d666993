/*
 * Defines a generated-style message with a bit field, three ints and a list, plus one default
 * instance registered when the class loads. dynamicMethod maps the runtime's method codes to an
 * initialization byte, schema info, a new instance, a wrapper around the default instance, or the
 * default instance itself.
 */
package com.zenmefen.game.support;

public final class ProtoListMessage extends ProtoMessageBase {
   private int bitField0;
   private int fieldTwo;
   private int fieldThree;
   private int fieldFour;
   private IndexedList fieldFive;
   private static final ProtoListMessage DEFAULT_INSTANCE;
   public ProtoListMessage() {
      // The list starts as the shared empty list, so it is never null on a fresh instance.
      this.fieldFive = ArrayBackedList.EMPTY;
   }

   static {
      // Registration happens in the static initializer, so the default is known to the base class
      // before any instance is requested.
      ProtoListMessage instance = new ProtoListMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefault(ProtoListMessage.class, instance);
   }

   // The runtime passes method codes starting at 1.
   @Override
   public final Object dynamicMethod(int method, ProtoMessageBase other) {
      // Shifts the code to zero-based. For example, method 4 gives step 3 and a fresh message.
      // Steps 1 and 6 and above fall through to the throw.
      int step = method - 1;
      if (step != 0) {
         if (step != 2) {
            if (step != 3) {
               if (step != 4) {
                  if (step != 5) {
                     throw null;
                  }
                  return DEFAULT_INSTANCE;
               } else {
                  return new DelegatingWrapper(DEFAULT_INSTANCE);
               }
            } else {
               return new ProtoListMessage();
            }
         } else {
            // The schema objects end with ProtoRecordMessage.class, the element type of the list
            // field.
            Object[] objects = new Object[]{"", "", "", "", "", ProtoRecordMessage.class};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return Byte.valueOf((byte)1);
      }
   }
}
