// The app's other name for the translation lookup: hands on to LocalizedStringsKt.
package com.zenmefen.game.support;

public class Localizer {
    protected Localizer() {
    }

    /** Also the code's name for kotlinx.coroutines' handleCoroutineException. */
    public static void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    public static String translate(String key) {
        return LocalizedStringsKt.translate(key);
    }

    public static String text(String key) {
        return LocalizedStringsKt.translate(key);
    }

    public static String get(String key) {
        return LocalizedStringsKt.translate(key);
    }

    public static String string(String key) {
        return LocalizedStringsKt.translate(key);
    }

    public static String getString(String key, Object... args) {
        return LocalizedStringsKt.format(key, args);
    }

    public static String format(String key, Object... args) {
        return LocalizedStringsKt.format(key, args);
    }

    public static String formatInt(String key, int value) {
        return LocalizedStringsKt.format(key, value);
    }

    public static String c0(String key, Object... args) {
        return LocalizedStringsKt.format(key, args);
    }

    /** material3 Card(modifier, shape, colors, elevation) { content }; a null shape or elevation is the default. */
    public static void card(androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.Shape shape,
            androidx.compose.material3.CardColors colors, androidx.compose.material3.CardElevation elevation,
            kotlin.jvm.functions.Function3 content, androidx.compose.runtime.Composer composer, int changed) {
        int mask = 16 | (shape == null ? 2 : 0) | (elevation == null ? 8 : 0);
        // The caller's changed flags are not passed on. Card gets 0, so Compose treats every
        // argument as uncertain and compares each one itself. Bit 16 is always set, so the border
        // is always Card's default.
        androidx.compose.material3.CardKt.Card(modifier, shape, colors, elevation, null, content, composer, 0, mask);
    }

    /** The developer tool buttons' labels (the tools their clicks open), in the current language. */
    public static final kotlin.jvm.functions.Function3 firstToolButtonContent = toolLabel("g.launch_3d_vfx_lab");
    public static final kotlin.jvm.functions.Function3 secondToolButtonContent = toolLabel("g.launch_sdf_debugger");
    public static final kotlin.jvm.functions.Function3 thirdToolButtonContent = toolLabel("g.vfx_tester_close_up");
    public static final kotlin.jvm.functions.Function3 fourthToolButtonContent = toolLabel("g.cartridge_library");

    private static kotlin.jvm.functions.Function3 toolLabel(String key) {
        return new ComposableLambda4(false, key.hashCode(), (kotlin.jvm.functions.Function3<Object, androidx.compose.runtime.Composer, Integer, kotlin.Unit>)
                (scope, composer, changed) -> new com.zenmefen.game.common.ButtonLabel(translate(key), 0).invoke(scope, composer, changed));
    }

    public static String withCount(String key, int count) {
        return formatInt(key, count);
    }
}
