/*
 * Relays two highlight callbacks to the activity. Each callback does nothing unless the overlay's
 * shown flag is set. Otherwise it calls zzbe.zza with the activity and then gives the zzh
 * highlight a task that carries this helper and the activity.
 */
package com.zenmefen.game.support;

import android.app.Activity;

import com.google.android.gms.cast.framework.internal.featurehighlight.zzg;
import com.google.android.gms.cast.framework.internal.featurehighlight.zzh;
import com.google.android.gms.cast.framework.zzbe;

public final class FeatureHighlightHelper implements zzg {
    public final CastIntroOverlay overlay;
    public final Activity activity;
    public final zzh highlight;

    public FeatureHighlightHelper(CastIntroOverlay castIntroOverlay, Activity activity, zzh highlight) {
        this.overlay = castIntroOverlay;
        this.activity = activity;
        this.highlight = highlight;
    }

    @Override
    public final void zza() {
        if (!this.overlay.shown) {
            return;
        }
        Activity activity = this.activity;
        zzbe.zza(activity);
        // This callback passes a kind-10 DispatchRunnable through zze, while zzb passes a kind-12
        // DispatchTask through zzd.
        DispatchRunnable task = new DispatchRunnable(10, this, activity);
        this.highlight.zze(task);
    }

    @Override
    public final void zzb() {
        if (!this.overlay.shown) {
            return;
        }
        Activity activity = this.activity;
        zzbe.zza(activity);
        DispatchTask task = new DispatchTask(12, this, activity);
        this.highlight.zzd(task);
    }
}
