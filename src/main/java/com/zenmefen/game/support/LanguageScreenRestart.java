package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** The restart of the onboarding language screen: composes it again with the same selection and callbacks. */
public final class LanguageScreenRestart implements Function2 {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public LanguageScreenRestart(String selectedCode, UnaryFunction onSelect, UnaryFunction onConfirm) {
        this.secondary = selectedCode;
        this.primary = onSelect;
        this.tertiary = onConfirm;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
            String lang = (String) this.secondary;
            UnaryFunction writer = (UnaryFunction) this.primary;
            UnaryFunction reader = (UnaryFunction) this.tertiary;
            Composer composer = (Composer) p1;
            // Restart path for LanguageScreen with changed flags 49.
            OnboardScreensKt.LanguageScreen(lang, writer, reader, composer, PortCache.updateChangedFlags(49));
            return Unit2.INSTANCE;
    }
}
