/*
 * Composable lambda that draws one of three small settings labels, with kind choosing the label.
 * Kind 0 shows the translated "g.ip_port" text and kind 1 shows "g.pin", both monospace at 11sp in
 * the foreground color at 40% alpha. Any other kind shows "g.commander_callsign" at 9sp in the
 * highlight color.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

public final class SettingsFieldRenderer implements BinaryFunction {
    public final int kind;
    public final ThemeColors config;

    public SettingsFieldRenderer(ThemeColors config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int kind = this.kind;
        kotlin.Unit unit2Unit2 = Unit2.INSTANCE;
        ThemeColors config = this.config;
        boolean other = false;
        switch (kind) {
            case 0:
                composer = (Composer) composer;
                int r4 = (Integer) i;
                Composer composerImpl = (Composer) composer;
                // Compose skip check: when the low two bits of the changed flags equal 2 and the
                // composer is skipping, the label is skipped. For example, flags 2 while skipping
                // jump to the group end, while flags 3, or a composer that is not skipping, draw
                // the text. other stays false, so it never changes the outcome.
                if (((r4 & 3) != 2 ? true : other || !composerImpl.getSkipping())) {
                    TextRenderer.drawText(LocaleManager.translate("g.ip_port"), null, Color3.withAlpha(config.foreground, 0.4f), TextUnits.fromSp(11), null, FontStyles.MONOSPACE, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3072, 0, 130994);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                // Returns the Unit instance whether the label was drawn or skipped.
                return unit2Unit2;
            case 1:
                composer = (Composer) composer;
                int r42 = (Integer) i;
                Composer composerImpl2 = (Composer) composer;
                if (((r42 & 3) != 2 ? true : other || !composerImpl2.getSkipping())) {
                    TextRenderer.drawText(LocaleManager.translate("g.pin"), null, Color3.withAlpha(config.foreground, 0.4f), TextUnits.fromSp(11), null, FontStyles.MONOSPACE, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 3072, 0, 130994);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return unit2Unit2;
            default:
                composer = (Composer) composer;
                int r43 = (Integer) i;
                Composer composerImpl3 = (Composer) composer;
                if (((r43 & 3) != 2 ? true : other || !composerImpl3.getSkipping())) {
                    TextRenderer.drawText(LocaleManager.translate("g.commander_callsign"), null, config.highlight, TextUnits.fromSp(9), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl3, 3072, 0, 131058);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return unit2Unit2;
        }
    }
}
