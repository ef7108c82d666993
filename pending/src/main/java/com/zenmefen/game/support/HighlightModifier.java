/*
 * Modifier factory for composition. Given a Modifier and a Composer, it opens a replace group,
 * runs a keyed effect for the cache key, and returns the modifier with a remembered updater
 * attached. Each remembered object is rebuilt only when its inputs change or nothing has been
 * remembered yet, so a recomposition with the same key, color and flag reuses both objects.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class HighlightModifier implements RouteHandler {

    public final String cacheKey;

    public final long color;

    public final boolean highlighted;

    public HighlightModifier(long j, String str, boolean z) {
        this.cacheKey = str;
        this.color = j;
        this.highlighted = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier2 = (Modifier) obj;
        Composer composer = (Composer) obj2;
        Composer composerImpl = (Composer) composer;
        // The group must be closed by endReplaceGroup before returning. The two rememberedValue
        // slots are read in the same order on each call, so that order must stay fixed.
        composerImpl.startReplaceGroup(776988529);
        String str = this.cacheKey;
        boolean keyChanged = composerImpl.changed(str);
        Object effect = composerImpl.rememberedValue();
        Object emptyMarker5 = ComposerEmpty.EMPTY;
        if (keyChanged || effect == emptyMarker5) {
            effect = new SupabaseRequestFunction(str, 7);
            composerImpl.updateRememberedValue(effect);
        }
        EffectHelper.keyedEffect(str, (CommandSender) effect, composerImpl);
        // The non-short-circuit | makes all three changed calls run on every pass, which keeps the
        // composer's recorded slots aligned.
        boolean inputsChanged = composerImpl.changed(str) | composerImpl.changed(this.color) | composerImpl.changed(this.highlighted);
        long j = this.color;
        boolean z = this.highlighted;
        Object updater = composerImpl.rememberedValue();
        if (inputsChanged || updater == emptyMarker5) {
            updater = new HighlightUpdater(j, str, z);
            composerImpl.updateRememberedValue(updater);
        }
        Modifier result = androidx.compose.ui.layout.a.d(modifier2, (CommandSender) updater);
        composerImpl.endReplaceGroup();
        return result;
    }
}
