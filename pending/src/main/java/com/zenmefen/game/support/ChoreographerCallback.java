/*
 * Frame callback that does one of two jobs per Choreographer frame, chosen by kind. With kind 1 it
 * drives a NativeTvActivity render loop: it renders the frame, refreshes the HUD reticle state and
 * reposts itself. Any other kind treats target as an AnimatorLoopHost and restarts its AnimatorSet
 * when allowed.
 */
package com.zenmefen.game.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.Choreographer;

import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.ui.ChampionshipHudView;

public final class ChoreographerCallback implements Choreographer.FrameCallback {
    /**
     * Fixed at construction, it decides how target is cast, so a mismatched pair fails with
     * ClassCastException in doFrame.
     */
    public final int kind;
    public final Object target;

    public ChoreographerCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        Object target = this.target;
        switch(kind) {
            default:
               // Starts the animator set again unless it is flagged, still running or out of repeats.
               AnimationLoopState state = (AnimationLoopState)((AnimatorLoopHost)target).state;
               // The counter goes up on every frame, before any check, so it also counts frames in
               // which nothing starts.
               state.counter = state.counter + 1;
               Animator animator = (AnimatorSet)state.animator;
               FlagMap flags = (FlagMap)state.runningFlags;
               if(!flags.containsKey(animator) || !(Boolean)flags.get(animator)) {
                  if(!animator.isStarted()) {
                     // A limit of -1 means no cap; otherwise, e.g. with limit 3, the set is not
                     // restarted once counter reaches 3.
                     if(state.limit != -1 && state.counter >= state.limit) {
                        return;
                     }

                     animator.start();
                     return;
                  }
               }

               return;
            case 1:
               NativeTvActivity tvActivity = (NativeTvActivity)target;
               // When any check fails nothing is reposted, which ends the loop.
               if(!tvActivity.isFinishing() && !tvActivity.isDestroyed() && tvActivity.renderLoopActive) {
                  MapScene renderer = tvActivity.renderer;
                  if(renderer != null) {
                  renderer.renderFrame(frameTimeNanos);
                  ChampionshipHudView hud = tvActivity.championshipHud;
                  if(hud != null) {
                     MapScene scene = tvActivity.renderer;
                     if(scene == null) {
                        Strings.throwUninitialized("renderer");
                        throw null;
                     }

                     hud.setReticleLockState(scene.resolveLabelKind());
                  }

                  // Reposting happens only after a frame was rendered, so a null renderer also
                  // stops the loop.
                  Choreographer.getInstance().postFrameCallback(this);
               }
                  return;
               }

               return;
        }

    }
}
