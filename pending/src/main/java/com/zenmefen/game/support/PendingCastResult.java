/*
 * Extends BasePendingResult for a pending cast result. The looper constructor sets variant to 0,
 * while the client constructor takes variant as given.
 */
package com.zenmefen.game.support;

import android.os.Looper;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingCastResult extends BasePendingResult {
   public final int variant;

   public PendingCastResult(Looper looper) {
      super(looper);
      this.variant = 0;
   }

   @Override
   public final OperationResult createFailedResult(Status status) {
      switch (this.variant) {
         case 0:
            break;
         default: {
            int castValue = CastSession.zza;
            break;
         }
      }

      // A failed result is the supplied Status itself.
      return status;
   }

   public PendingCastResult(ApiClientHandle client, int variant) {
      super(client);
      this.variant = variant;
   }
}
