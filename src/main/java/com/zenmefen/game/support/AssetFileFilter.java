/*
 * Filters file names by kind and ignores the directory argument. Kinds 1, 3 and 4 accept names
 * that start with CART_ and end in .png, and kind 2 accepts names that start with EXCH_ and end in
 * .png. Any other kind accepts names ending in .json.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.client.ChampionshipLoadoutActivity;
import com.zenmefen.game.client.VfxTestActivity;

import java.io.File;
import java.io.FilenameFilter;

public final class AssetFileFilter implements FilenameFilter {
    public final int kind;

    public AssetFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file, String name) {
        int k = this.kind;
        switch (k) {
            case 1: {
                ChampionshipLoadoutActivity.Companion companion = ChampionshipLoadoutActivity.Companion;
                // A null name throws NullPointerException here rather than being rejected. The
                // same false flag is passed to every StringUtils test.
                name.getClass();
                return StringUtils.startsWith(name, "CART_", false) && StringUtils.endsWith(name, ".png", false);
            }
            case 2: {
                name.getClass();
                return StringUtils.startsWith(name, "EXCH_", false) && StringUtils.endsWith(name, ".png", false);
            }
            case 3: {
                name.getClass();
                return StringUtils.startsWith(name, "CART_", false) && StringUtils.endsWith(name, ".png", false);
            }
            case 4: {
                name.getClass();
                return StringUtils.startsWith(name, "CART_", false) && StringUtils.endsWith(name, ".png", false);
            }
            default: {
                name.getClass();
                return StringUtils.endsWith(name, ".json", false);
            }
        }
    }
}
