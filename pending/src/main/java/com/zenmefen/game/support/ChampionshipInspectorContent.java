/*
 * A two-argument Compose function whose kind field picks what it draws for
 * ChampionshipInspectorActivity. Kind 0 renders a nested lambda through CoroutineScopes.render.
 * Kind 1 draws the activity's PlayerTile. Every other kind calls PlayerTile with changed flags
 * from PortCache.updateChangedFlags(1).
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.ChampionshipInspectorActivity;

public final class ChampionshipInspectorContent implements Function2 {
    public final int kind;
    public final ChampionshipInspectorActivity activity;

    public ChampionshipInspectorContent(ChampionshipInspectorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // The second argument is not used; the third selects the kind.
    public ChampionshipInspectorContent(ChampionshipInspectorActivity activity, int ignored, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        switch (this.kind) {
            case 0: {
                int changed = (Integer) obj2;
                Composer composer = (Composer) obj;
                // Work is skipped only when the low two bits of changed equal 2 and the composer
                // allows skipping; for example, changed=2 with skipping true goes to
                // skipToGroupEnd(), while changed=3 always renders.
                if (((changed & 3) != 2 || !composer.getSkipping())) {
                    // The nested lambda is this class with kind 1, so the rendered body ends up in
                    // PlayerTile.
                    CoroutineScopes.render(0L, ListFactory.composableLambda(-930316042, new ChampionshipInspectorContent(this.activity, 1), composer), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 1: {
                int changed = (Integer) obj2;
                Composer composer2 = (Composer) obj;
                if (((changed & 3) != 2 || !composer2.getSkipping())) {
                    this.activity.PlayerTile(composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit2;
            }
            // Kinds 2 and above ignore the second argument and always call PlayerTile with
            // updateChangedFlags(1).
            case 2:
                this.activity.PlayerTile((Composer) obj, PortCache.updateChangedFlags(1));
                return unit2;
            default:
                this.activity.PlayerTile((Composer) obj, PortCache.updateChangedFlags(1));
                return unit2;
        }
    }
}
