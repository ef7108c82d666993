package com.zenmefen.game.support;

import java.io.File;
import java.io.FileFilter;

/** Keeps the baked geometry files whose name starts with the prefix (one design's segment bakes). */
public final class BakedFileFilter implements FileFilter {
    private final String prefix;

    public BakedFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().startsWith(prefix);
    }
}
