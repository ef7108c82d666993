/*
 * Packages the arguments of ChampionshipLoadoutActivity.LoadoutContent as a two-argument Compose
 * callback whose actionId picks what invoke does. Action 0 hosts a composable lambda that wraps a
 * copy of this object set to action 1. Action 1 calls LoadoutContent unless Compose asks it to
 * skip. Any other action calls LoadoutContent every time, with change flags computed on the spot.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.ChampionshipLoadoutActivity;

public final class LoadoutLambda implements Function2 {
    public final int actionId;
    public final ChampionshipLoadoutActivity activity;
    public final String firstText;
    public final String secondText;
    public final long numberValue;
    public final String thirdText;
    public final String fourthText;

    /**
     * This overload always yields actionId 2, the unconditional LoadoutContent call; its int
     * argument does not affect the result.
     */
    public LoadoutLambda(ChampionshipLoadoutActivity championshipLoadoutActivity, String str, String str2, long j, String str3, String str4, int i) {
        this.actionId = 2;
        this.activity = championshipLoadoutActivity;
        this.firstText = str;
        this.secondText = str2;
        this.numberValue = j;
        this.thirdText = str3;
        this.fourthText = str4;
    }

    /**
     * The trailing byte only tells this overload apart from the other one; here the int argument
     * does set actionId.
     */
    public LoadoutLambda(ChampionshipLoadoutActivity championshipLoadoutActivity, String str, String str2, long j, String str3, String str4, int i, byte b) {
        this.actionId = i;
        this.activity = championshipLoadoutActivity;
        this.firstText = str;
        this.secondText = str2;
        this.numberValue = j;
        this.thirdText = str3;
        this.fourthText = str4;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.actionId) {
            case 0: {
                Composer composer2 = (Composer) arg1;
                int intValue = (Integer) arg2;
                LoadoutActivityCompanion companion = ChampionshipLoadoutActivity.Companion;
                Composer composer = (Composer) composer2;
                // When the low two bits of the change flags equal 2 and the composer reports it is
                // skipping, the group is skipped; any other combination composes the content.
                if (((intValue & 3) != 2 || !composer.getSkipping())) {
                    // The nested copy carries every stored text and number with actionId 1, so the
                    // hosted content runs case 1 each time it composes.
                    CoroutineScopes.composeContent(0L, ListFactory.composableLambda(596551764, new LoadoutLambda(this.activity, this.firstText, this.secondText, this.numberValue, this.thirdText, this.fourthText, 1, (byte) 0), composer), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 1: {
                Composer composer3 = (Composer) arg1;
                int intValue = (Integer) arg2;
                LoadoutActivityCompanion companion = ChampionshipLoadoutActivity.Companion;
                Composer composer = (Composer) composer3;
                if (((intValue & 3) != 2 || !composer.getSkipping())) {
                    this.activity.LoadoutContent(this.firstText, this.secondText, this.numberValue, this.thirdText, this.fourthText, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            default: {
                Composer composer4 = (Composer) arg1;
                LoadoutActivityCompanion companion = ChampionshipLoadoutActivity.Companion;
                // arg2 is ignored on this path; the flags come from PortCache.changedFlags(1).
                int flags = PortCache.changedFlags(1);
                this.activity.LoadoutContent(this.firstText, this.secondText, this.numberValue, this.thirdText, this.fourthText, composer4, flags);
                return Unit2.INSTANCE;
            }
        }
    }
}
