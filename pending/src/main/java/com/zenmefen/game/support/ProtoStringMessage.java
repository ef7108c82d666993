/*
 * Defines a generated-style message with a bit field, an int and a string, plus a default instance
 * registered at class load. dynamicMethod maps the runtime's method codes to an initialization
 * byte, schema info, a new instance, a wrapper around the default, or the default itself.
 */
package com.zenmefen.game.support;

public final class ProtoStringMessage extends ProtoMessageBase {
   private int bitField0;
   private int fieldTwo;
   private String fieldThree;
   private static final ProtoStringMessage DEFAULT_INSTANCE;
   public ProtoStringMessage() {
      // The string starts empty rather than null on every new instance.
      this.fieldThree = "";
   }

   static {
      // Registering in the static initializer makes the default available before any instance is
      // requested.
      ProtoStringMessage instance = new ProtoStringMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefault(ProtoStringMessage.class, instance);
   }

   // The runtime passes method codes starting at 1.
   @Override
   public final Object dynamicMethod(int method, ProtoMessageBase other) {
      // Converts the code to zero-based. For example, method 6 gives step 5 and the shared default
      // instance.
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
                  return new Wrapper(DEFAULT_INSTANCE);
               }
            } else {
               return new ProtoStringMessage();
            }
         } else {
            Object[] objects = new Object[]{"", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return Byte.valueOf((byte)1);
      }
   }
}
