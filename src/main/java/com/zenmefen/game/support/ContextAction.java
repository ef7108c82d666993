package com.zenmefen.game.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * The settings screens' link rows: kind 6 opens the HUD skin editor, kind 7 replays the boot
 * protocol from its first chapter on the dashboard, kind 8 replays the intro and language setup,
 * kind 9 opens the app's permission settings.
 */
public final class ContextAction implements ClickAction {
    public final Context context;
    public final int kind;

    public ContextAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 6:
                open("com.zenmefen.game.client.HudSkinActivity");
                break;
            case 7:
                BootProtocol.record(context, 0);
                Toast.makeText(context, Localizer.translate("settings.rerun.toast"), Toast.LENGTH_SHORT).show();
                break;
            case 8:
                open("com.zenmefen.game.client.OnboardingActivity");
                break;
            case 9:
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            default:
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    private void open(String activity) {
        context.startActivity(new Intent().setClassName(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
