package com.zenmefen.game.support;

import java.io.File;
import java.io.FilenameFilter;

/** The cartridge library's files: cartridge images named CART_….png. */
public final class CartridgeFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File file, String name) {
        name.getClass();
        return StringUtils.startsWith(name, "CART_", false) && StringUtils.endsWith(name, ".png", false);
    }
}
