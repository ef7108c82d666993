package com.zenmefen.game.support;

import android.content.Context;
import android.content.Intent;

import com.zenmefen.game.MainActivity;
import com.zenmefen.game.client.OnboardingActivity;

/**
 * The onboarding's end (GroupCheck kind 16): onboarding is marked done (the flag MainActivity
 * checks), the answer turns the boot protocol on or off, and the main menu opens in place of the
 * onboarding.
 */
public final class OnboardingAction implements UnaryFunction {
    public final Object target;
    public final int kind;

    public OnboardingAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        OnboardingActivity onboardingActivity = (OnboardingActivity) this.target;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Onboarding is marked done before the branch, so either answer skips
        // onboarding next time. apply() writes asynchronously.
        onboardingActivity.getSharedPreferences("skirmish_locale", 0).edit().putBoolean("onboarding_done", true).apply();
        // true sets BootProtocol's level to 6 before enabling it; false disables it.
        if (booleanValue) {
            Context applicationContext = onboardingActivity.getApplicationContext();
            BootProtocol.config.setLevel(6);
            BootProtocol.enable(applicationContext);
        } else {
            Context applicationContext2 = onboardingActivity.getApplicationContext();
            BootProtocol.disable(applicationContext2);
        }
        // Starts the main screen and then finishes this one, so going back does not
        // return to onboarding.
        onboardingActivity.startActivity(new Intent(onboardingActivity, (Class<?>) MainActivity.class).addFlags(603979776));
        onboardingActivity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
