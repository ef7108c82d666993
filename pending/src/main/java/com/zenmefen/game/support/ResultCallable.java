/*
 * Runs Loader.load as a Callable with the stored tag, context and code, in one of two modes. Kind
 * 0 treats payload as a single Token, passes it in a one-element unmodifiable list and lets any
 * exception reach the caller of call. Other kinds pass payload as an ArrayList and turn any
 * Throwable into a Result.
 */
package com.zenmefen.game.support;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
   public final int kind;
   public final String tag;
   public final Context context;
   public final Object payload;
   public final int code;

   public ResultCallable(String tag, Context context, Object payload, int code, int kind) {
      this.kind = kind;
      this.tag = tag;
      this.context = context;
      this.payload = payload;
      this.code = code;
   }

   @Override
   public final Object call() {
      int kind = this.kind;
      int code = this.code;
      Object payload = this.payload;
      Context context = this.context;
      String tag = this.tag;
      if(kind == 0) {
         Token[] tokens = new Token[]{(Token)payload};
         ArrayList list = new ArrayList(1);
         Object first = tokens[0];
         // A null Token throws NullPointerException here, before loading starts.
         Objects.requireNonNull(first);
         list.add(first);
         return Loader.load(tag, context, Collections.unmodifiableList(list), code);
      } else {
         Result result;
         try {
            result = Loader.load(tag, context, (ArrayList)payload, code);
         } catch (Throwable error) {
            // Any failure while loading becomes a result with code -3.
            result = new Result(-3);
         }

         return result;
      }
   }
}
