/*
 * A Runnable that applies one of ten updates to a NativeTvActivity, mostly to its narrativeText
 * view, chosen by kind and fed the stored text. Each branch that reads narrativeText or renderer
 * first checks it for null, passes the missing field's name to ObjectEquality.throwUninitialized
 * and does not go on. Some branches also touch the renderer's viewport, the camera button, the
 * activity's toast timer or a fade animation. Because it changes views, run has to execute on the
 * Android main thread.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.client.NativeTvActivity;

/**
 * Runs one UI update on the activity's narrative text; which update is chosen by {@code kind}
 * (9 when not given).
 */
public final class NarrativeUpdater implements Runnable {
    public final NativeTvActivity activity;
    public final String text;

    public NarrativeUpdater(NativeTvActivity activity, String text) {
    // The two-argument constructor uses 9, which matches no case and so reaches the default
    // live-feed branch.
    this.kind = 9;
    this.activity = activity;
    this.text = text;
  }

@java.lang.Override
  public final void run() {
    switch(this.kind) {
      case 0: 
          {
            android.widget.TextView textView = activity.narrativeText;
            if (textView == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            // Localizer.format fills the "g.m_pov_possessing" entry with the text, and the result
            // is shown after a "◉ " marker.
            textView.setText("◉ ".concat(Localizer.format("g.m_pov_possessing", text)));
            MapScene renderer = activity.renderer;
            if (renderer == null) {
                ObjectEquality.throwUninitialized("renderer");
                throw null;
            }
            // Switches to page 2 only when viewportHeight is neither 1 nor 2; dirty lays the
            // views out again at the next frame.
            if (renderer.getViewportHeight() != 1 && renderer.getViewportHeight() != 2) {
                renderer.setViewportHeight(2);
                renderer.setDirty(true);
            }
            return;
          }
      case 1: 
          {
            android.widget.TextView textView2 = activity.narrativeText;
            if (textView2 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            textView2.setText("MATERIAL SWITCH: " + text);
            return;
          }
      case 2: 
          {
            android.widget.TextView textView3 = activity.narrativeText;
            if (textView3 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            textView3.setText("SAFEGUARDS: FRIENDLY FIRE ".concat(text));
            return;
          }
      case 3: 
          {
            android.widget.TextView textView4 = activity.narrativeText;
            if (textView4 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            String raw = text;
            // Example: "squad_alpha_2" loses "squad_" to become "alpha_2", is cut at the first
            // underscore to "alpha", and is shown as "⊕ ALPHA MOVING".
            String trimmed = StringUtils2.removePrefix(raw, "squad_");
            String snake = StringUtils2.substringBefore(trimmed, "_");
            // Locale.ROOT keeps the upper-casing the same whatever the device language is.
            String formatted = snake.toUpperCase(java.util.Locale.ROOT);
            textView4.setText("⊕ " + formatted + " MOVING");
            return;
          }
      case 4: 
          {
            android.widget.TextView textView5 = activity.narrativeText;
            if (textView5 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            textView5.setText(text);
            return;
          }
      case 5: 
          {
            android.widget.Button button = activity.findViewById(com.zenmefen.game.R.id.btn_cam_view);
            // The camera button and the narrative line both show the text, each with its own
            // label.
            button.setText("📷 " + text);
            android.widget.TextView textView6 = activity.narrativeText;
            if (textView6 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            textView6.setText("CAMERA: " + text);
            return;
          }
      case 6: 
          {
            android.widget.TextView textView7 = activity.narrativeText;
            if (textView7 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            // Kinds 6 and 8 set the same "GROUND ELEVATION: " line.
            textView7.setText("GROUND ELEVATION: ".concat(text));
            return;
          }
      case 7: 
          {
            android.widget.TextView textView8 = activity.narrativeText;
            if (textView8 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            textView8.setText("VIEWPORT MODE: " + text);
            MapScene renderer2 = activity.renderer;
            if (renderer2 == null) {
                ObjectEquality.throwUninitialized("renderer");
                throw null;
            }
            // The narrative text turns red only when the renderer's pip mode is
            // ArenaState.STRESS_MAX, and gray for any other mode.
            if (renderer2.getPipMode() == ArenaState.STRESS_MAX) {
                android.widget.TextView textView9 = activity.narrativeText;
                if (textView9 == null) {
                    ObjectEquality.throwUninitialized("narrativeText");
                    throw null;
                }
                textView9.setTextColor(android.graphics.Color.RED);
                return;
            } else {
                android.widget.TextView textView10 = activity.narrativeText;
                if (textView10 == null) {
                    ObjectEquality.throwUninitialized("narrativeText");
                    throw null;
                }
                textView10.setTextColor(android.graphics.Color.GRAY);
                return;
            }
          }
      case 8: 
          {
            android.widget.TextView textView11 = activity.narrativeText;
            if (textView11 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            textView11.setText("GROUND ELEVATION: ".concat(text));
            return;
          }
      default: 
          {
            String prefix = "📡 LIVE // ";
            // Text that contains DEFEATED or DESTROYED gets the breaking prefix, and any other
            // text keeps the live prefix.
            if (StringUtils2.contains(text, "DEFEATED", false) || StringUtils2.contains(text, "DESTROYED", false)) {
                prefix = "⚠️ BREAKING // ";
            }
            String prefixedText = Narratives.concat3(prefix, " ", text);
            android.widget.TextView textView12 = activity.narrativeText;
            if (textView12 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            textView12.setText(prefixedText);
            // ROGUE also counts as critical, although it does not change the prefix.
            boolean isCriticalEvent = StringUtils2.contains(text, "DEFEATED", false) || StringUtils2.contains(text, "DESTROYED", false) || StringUtils2.contains(text, "ROGUE", false);
            if (isCriticalEvent) {
                long nowMs = System.currentTimeMillis();
                // At most one launch per 1.5 s.
                if (nowMs - activity.lastToastAtMs >= 1500) {
                    activity.lastToastAtMs = nowMs;
                    CoroutineLauncher.launch(activity.uiScope, UiDefaults.STYLE, null, new TvRefreshCoroutine(activity, null, 1), 2);
                }
            }
            android.widget.TextView textView13 = activity.narrativeText;
            if (textView13 == null) {
                ObjectEquality.throwUninitialized("narrativeText");
                throw null;
            }
            // Fades the text to half opacity over 100 ms, then runs UiActionRunnable with code 13
            // on the activity.
            textView13.animate().alpha(0.5F).setDuration(100).withEndAction(new UiActionRunnable(activity, 13));
            return;
          }
    }
  }

  /**
   * Kinds 0 to 8 each select their own case, and any other value falls through to the default
   * branch.
   */
  public NarrativeUpdater(NativeTvActivity activity, String text, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.text = text;
  }
  /**
   * Both constructors set kind, and it is final, so the branch chosen when the updater is built
   * never changes.
   */
  public final int kind;
}
