package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import com.zenmefen.game.client.ExchangeActivity;

/**
 * Kind 0 renders a block wrapping a kind 1 instance of this class; kind 1 renders the exchange
 * content.
 */
public final class ExchangeComposeLambda implements BiCallback {
    public final int kind;
    public final ExchangeActivity activity;

    public ExchangeComposeLambda(ExchangeActivity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        VoidResult done = VoidResult.INSTANCE;
        Composer composer = (Composer) o;
        int flags = (Integer) o1;
        switch (kind) {
            case 0: {
                // render is false only when the low two bits are exactly binary 10. For example,
                // flags 6 gives false and flags 3 gives true.
                boolean render = (flags & 3) != 2;
                ComposeScope scope = (ComposeScope) composer;
                if (scope.shouldRender(flags & 1, render)) {
                    CoroutineScopes.renderBlock(0L, ListFactory4.rememberComposableLambda(67594148, new ExchangeComposeLambda(activity, 1), scope), scope, 48);
                } else {
                    scope.skipRest();
                }
                return done;
            }
            default: {
                boolean render = (flags & 3) != 2;
                ComposeScope scope = (ComposeScope) composer;
                if (scope.shouldRender(flags & 1, render)) {
                    // The text is read on every render, so the content follows textState.
                    String value = (String) activity.textState.getValue();
                    boolean changed = scope.hasChanged(activity);
                    Object action = scope.remembered();
                    // Recreate the action only when the activity changed or nothing is remembered yet
                    if (changed || action == ComposerSlots.EMPTY) {
                        action = new ActivityAction(activity, 12);
                        scope.remember(action);
                    }
                    ExchangeContent.show(value, (NoArgCallback) action, scope, 0);
                } else {
                    scope.skipRest();
                }
                return done;
            }
        }
    }
}
