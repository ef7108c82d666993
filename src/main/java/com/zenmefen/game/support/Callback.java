package com.zenmefen.game.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The settings screens' context actions. As toggle callbacks (a switch's new value): kind 0 the
 * local web server mode (its row stores the flag, which cartridge links read when they are built),
 * kind 1 the HUD overlay (asks for the overlay permission when it is missing, else starts or stops
 * the overlay service). As clicks: kind 1 closes the settings, kinds 2 to 5 open the developer
 * tools (VFX test, SDF debugger, VFX tester, cartridge library).
 */
public final class Callback implements ClickAction, UnaryFunction {
    public final Context context;
    public final int kind;

    public Callback(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case 2:
                open("com.zenmefen.game.client.VfxTestActivity");
                break;
            case 3:
                open("com.zenmefen.game.client.SdfDebuggerActivity");
                break;
            case 4:
                open("com.zenmefen.game.client.VfxTesterActivity");
                break;
            case 5:
                open("com.zenmefen.game.client.CartridgeLibraryActivity");
                break;
            default:
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 1) {
            boolean on = Boolean.TRUE.equals(value);
            Intent service = new Intent().setClassName(context, "com.zenmefen.game.network.ProximityBattleService");
            if (!on) {
                context.stopService(service);
            } else if (!Settings.canDrawOverlays(context)) {
                context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                try {
                    context.startForegroundService(service);
                } catch (Throwable ignored) {
                    // The service is started again on the next resume of the main menu.
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    private void open(String activity) {
        context.startActivity(new Intent().setClassName(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
