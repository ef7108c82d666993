/*
 * Shows a one-time Cast introductory overlay over an activity's window, highlighting an anchor
 * view with help text. The constructor copies its settings from an IntroductoryOverlay.Builder.
 * show() builds a highlight view, attaches the overlay to the activity's decor view and marks it
 * shown. remove() detaches it, and reset() clears every field, so this instance cannot be shown
 * again.
 */
package com.zenmefen.game.support;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.RelativeLayout;

import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.internal.featurehighlight.HelpTextView;
import com.google.android.gms.cast.framework.internal.featurehighlight.zzh;

public final class CastIntroOverlay extends RelativeLayout implements IntroductoryOverlay {
    /**
     * When true, show() checks the default shared preferences and skips an overlay that is
     * recorded as already shown.
     */
    public final boolean persistent;
    public String helpText;
    public IntroductoryOverlay.OnOverlayDismissedListener dismissListener;
    public Activity activity;
    public View anchorView;

    public int style;
    public boolean shown;

    public CastIntroOverlay(final IntroductoryOverlay.Builder builder) {

        super(builder.zza());
        this.activity = builder.zza();
        this.persistent = builder.zze();
        this.dismissListener = builder.zzc();
        this.anchorView = builder.zzb();
        this.helpText = builder.zzf();
        this.style = builder.zzd();
    }

    /**
     * Clears the child views and all references and sets shown to false; because activity is null
     * afterwards, both show() and remove() do nothing.
     */
    public final void reset() {
        this.removeAllViews();
        this.activity = null;
        this.dismissListener = null;
        this.anchorView = null;
        this.helpText = null;
        this.style = 0;
        this.shown = false;
    }

    @Override
    public final void remove() {
        // Removal needs the activity to reach its decor view, so it runs before reset() nulls that
        // field; an overlay that was never shown is left untouched.
        if (this.shown && this.activity != null) {
            ((ViewGroup)this.activity.getWindow().getDecorView()).removeView(this);
            this.reset();
        }
    }

    @Override
    public final void show() {

        Activity host = this.activity;
        if (host != null) {
            View anchor = this.anchorView;
            if (anchor == null) {
                return;
            }
            if (this.shown) {
                return;
            }
            // The overlay is skipped while accessibility touch exploration is active.
            final AccessibilityManager accessibilityManager = (AccessibilityManager) host.getSystemService("accessibility");
            if (accessibilityManager != null) {
                if (accessibilityManager.isEnabled()) {
                    boolean isTouchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();
                    if (isTouchExplorationEnabled) {
                        return;
                    }
                }
            }

            if (this.persistent) {
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(host);
                boolean overlayShown = defaultSharedPreferences.getBoolean("googlecast-introOverlayShown", false);
                if (overlayShown) {
                    // Clearing state here means any later show() on this instance also returns
                    // early, because activity is now null.
                    this.reset();
                    return;
                }
            }

            final zzh highlight = new zzh(host);
            final int style = this.style;
            if (style != 0) {
                highlight.zzf(style);
            }

            this.addView(highlight);
            // The highlight is passed as the parent only to supply layout params, since attach is
            // false; the inflated view is then handed to the highlight.
            final HelpTextView helpTextView = (HelpTextView) host.getLayoutInflater().inflate(R.layout.cast_help_text, highlight, false);
            helpTextView.setText(this.helpText, null);
            highlight.zzn(helpTextView);
            highlight.zza(anchor, null, true, new IntroOverlayCallback(this, host, highlight));
            // shown is set before the overlay joins the decor view, so a repeated show() call
            // returns early.
            this.shown = true;
            ((ViewGroup)host.getWindow().getDecorView()).addView(this);
            highlight.zzb(null);
        }
    }
}
