/*
 * Composable body holding one content reference; when the changed bits allow it and the composer
 * is skipping, it skips to the group end and returns Unit.
 */
package com.zenmefen.game.support;

import kotlin.Unit;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ResumeHandler2 implements Function2 {
   public final Object content;

   public ResumeHandler2(Object content) {
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      // (changed & 3) is 2 only when bit 1 is set and bit 0 is clear: changed 6 gives 2, and
      // changed 3 gives 3.
      boolean shouldRun = (changed & 3) != 2;
      int forceFlag = changed & 1;
      Composer groupComposer = composer;
      if (shouldRun || !groupComposer.getSkipping()) {
         throw null;
      }

      groupComposer.skipToGroupEnd();
      return Unit.INSTANCE;
   }
}
