package com.zenmefen.game.support;

import android.content.Context;
import android.content.Intent;

/**
 * The cards of the home, hub and cartridge library screens: each code opens its screen. Home:
 * 0 the cartridge library, 1 muster, 2 the rival army builder (the challenger deck), 3 the quick
 * snapshot (export), 4 the saloon, 5 the championship, 6 survival (the loadout), 7 the match decode,
 * 8 loading a card (the cartridge reader, then the inspector); library: 9 the exchange; hub: 10 the export studio, 11 the
 * challenger deck, 12 records and rewards, 13 the cartridge bay, 14 the deck to swipe through.
 */
public final class NavigationAction implements ClickAction {
    static final String[] SCREENS = {
            "client.CartridgeLibraryActivity",
            "client.MusterActivity",
            "client.ChampionshipDeckActivity",
            "client.ChampionshipExportActivity",
            "client.SaloonActivity",
            "client.ChampionshipHubActivity",
            "client.ChampionshipLoadoutActivity",
            "client.MatchDecodeActivity",
            "CartridgeActivity",
            "client.ExchangeActivity",
            "client.ChampionshipExportActivity",
            "client.ChampionshipDeckActivity",
            "client.ChampionshipRecordsActivity",
            "client.CartridgeHubActivity",
            "client.CartridgeLibraryActivity",
    };

    public final Context context;
    public final int code;

    public NavigationAction(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        // Screens are opened by their component name in the manifest.
        context.startActivity(new Intent().setClassName(context, "com.zenmefen.game." + SCREENS[code]));
        return kotlin.Unit.INSTANCE;
    }
}
