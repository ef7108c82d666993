/*
 * Composable body for the exchange screen, chosen by kind. Kind 0 wraps a kind-1 instance in a
 * composable lambda and renders it through renderBlock. Kind 1 reads the activity's text state and
 * draws ExchangeContent with a close action.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import com.zenmefen.game.client.ExchangeActivity;

public final class ExchangeComposeLambda implements BiCallback {
    public final int kind;
    public final ExchangeActivity activity;

    public ExchangeComposeLambda(ExchangeActivity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlin.Unit done = VoidResult.INSTANCE;
        Composer composer = (Composer) o;
        int flags = (Integer) o1;
        switch (kind) {
            case 0: {
                // The body runs unless the low two bits of flags equal 2 and the composer is
                // skipping; in that case the group is skipped.
                boolean render = (flags & 3) != 2;
                Composer scope = composer;
                if (render || !scope.getSkipping()) {
                    CoroutineScopes.renderBlock(0L, ListFactory.composableLambda(67594148, new ExchangeComposeLambda(activity, 1), scope), scope, 48);
                } else {
                    scope.skipToGroupEnd();
                }
                return done;
            }
            default: {
                boolean render = (flags & 3) != 2;
                Composer scope = composer;
                if (render || !scope.getSkipping()) {
                    String value = (String) activity.textState.getValue();
                    // The action is remembered per composition slot, so one ActivityCloser is
                    // reused across recompositions as long as the same activity instance is
                    // passed.
                    boolean changed = scope.changedInstance(activity);
                    Object action = scope.rememberedValue();
                    // Recreate the action only when the activity changed or nothing is remembered yet
                    if (changed || action == ComposerEmpty.EMPTY) {
                        action = new ActivityCloser(activity);
                        scope.updateRememberedValue(action);
                    }
                    ExchangeScreen.ExchangeContent(value, (ClickAction) action, scope, 0);
                } else {
                    scope.skipToGroupEnd();
                }
                return done;
            }
        }
    }
}
