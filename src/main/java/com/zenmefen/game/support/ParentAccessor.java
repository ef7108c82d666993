/*
 * Function reference to ViewParent.getParent. Invoking the shared PARENT_GETTER with a ViewParent
 * returns that parent's own parent, so applying it repeatedly walks up the view hierarchy.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import android.view.ViewParent;

public final class ParentAccessor extends FunctionReferenceImpl implements Function1 {
   public static final ParentAccessor PARENT_GETTER = new ParentAccessor(1, ViewParent.class, "getParent", "getParent()Landroid/view/ViewParent;", 0);

   public ParentAccessor(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object receiver) {
      ViewParent parent = (ViewParent) receiver;

      return parent.getParent();
   }
}
