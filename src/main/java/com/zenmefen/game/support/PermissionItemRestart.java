package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** The restart of one row of the permission screen: composes it again with the same icon and texts. */
public final class PermissionItemRestart implements Function2 {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public PermissionItemRestart(String icon, String titleKey, String bodyKey) {
        this.secondary = icon;
        this.primary = titleKey;
        this.tertiary = bodyKey;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
            String key = (String) this.secondary;
            String title = (String) this.primary;
            String subtitle = (String) this.tertiary;
            Composer composer = (Composer) p1;
            // Restart path for PermissionItem with changed flags 439.
            OnboardScreensKt.PermissionItem(key, title, subtitle, composer, PortCache.updateChangedFlags(439));
            return Unit2.INSTANCE;
    }
}
