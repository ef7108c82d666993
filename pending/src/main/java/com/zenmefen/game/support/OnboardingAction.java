package com.zenmefen.game.support;

import android.content.Intent;

import com.zenmefen.game.MainActivity;
import com.zenmefen.game.client.OnboardingActivity;

/**
 * The onboarding's callbacks by kind. Kind 16 ends the first run: onboarding is marked done (the
 * flag MainActivity checks) and the main menu opens in place of the onboarding.
 */
public final class OnboardingAction implements UnaryFunction {
    public final Object target;
    public final int kind;

    public OnboardingAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        OnboardingActivity activity = (OnboardingActivity) this.target;
        activity.getApplicationContext().getSharedPreferences("skirmish_locale", 0).edit().putBoolean("onboarding_done", true).apply();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
