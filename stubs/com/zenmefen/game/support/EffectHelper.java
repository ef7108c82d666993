// The real Compose effects (EffectsKt: LaunchedEffect, DisposableEffect,
// rememberCoroutineScope) under the code's own names. Other parts add their own members.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public class EffectHelper {
    /** LaunchedEffect(key) { block }. */
    public static void launchedEffect(Composer composer, Function2 block, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    public static void launchEffect(Composer composer, Function2 block, Object key) { launchedEffect(composer, block, key); }
    public static void k(Composer composer, Function2 block, Object key) { launchedEffect(composer, block, key); }

    /** DisposableEffect(key) { effect }. */
    public static void disposableEffect(Object key, Function1 effect, Composer composer) {
        EffectsKt.DisposableEffect(key, effect, composer, 0);
    }

    public static CoroutineScope rememberScope(Composer composer) {
        return EffectHelpers.rememberScope(composer);
    }

    public static CoroutineScope z(Composer composer) { return rememberScope(composer); }

    // The Nearby Connections client (Nearby.getConnectionsClient), a stand-in here.
    public static AdvertiserState createClient(android.content.Context context) {
        return new AdvertiserState(context);
    }

    public static AdvertiserState obtain(android.content.Context context) { return createClient(context); }
}
