package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.net.Uri;
import android.util.Log;

import com.zenmefen.game.client.ExchangeActivity;

/**
 * Reads the fleet id out of an exchange code's inflated text (a link with an id query, or
 * "id=..."), or out of the raw code when nothing came out, into the exchange's fightIdState.
 * Was SwitchLambda kind 3.
 */
public final class FleetIdReader implements CommandSender {
    public final ExchangeActivity activity;
    public final String code;

    public FleetIdReader(ExchangeActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final Object invoke(Object it) {
        MutableState mutableState = activity.fightIdState;
        final String inflated = (String) it;
        Log.i("SkirmishLink", "ha.mr decompressed output: " + inflated);
        String str2 = inflated;
        // A null or blank inflated result falls back to parsing the raw code instead.
        if (str2 != null && !CodeUtil.isBlank(str2)) {
            String queryParameter = Uri.parse(str2).getQueryParameter("id");
            if (queryParameter == null) {
                if (CodeUtil.contains(str2, "id=", false)) {
                    queryParameter = CodeUtil.substringAfter(str2, "id=", str2);
                } else {
                    queryParameter = str2;
                }
            }
            // Any leading "id=" still present is removed and surrounding whitespace is
            // trimmed before storing.
            mutableState.setValue(CodeUtil.trim(CodeUtil.removePrefix(queryParameter, "id=")).toString());
        } else {
            mutableState.setValue(CodeUtil.trim(CodeUtil.removePrefix(CodeUtil.substringAfter(code, "id=", code), "id=")).toString());
        }
        return Unit2.INSTANCE;
    }
}
