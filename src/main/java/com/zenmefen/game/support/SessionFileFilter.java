package com.zenmefen.game.support;

import com.zenmefen.game.model.GhostFleet;

import java.io.File;
import java.io.FilenameFilter;

/** SessionFileFilter — accepts names starting with the fleet's pin, and the target file by exact name. */
public final class SessionFileFilter implements FilenameFilter {
    public final GhostFleet fleet;
    public final File targetFile;

    public SessionFileFilter(GhostFleet fleet, File targetFile) {
        this.fleet = fleet;
        this.targetFile = targetFile;
    }

    @Override public boolean accept(File dir, String name) {
        return StringUtils2.startsWith(name, fleet.getPin(), false) || name.equals(this.targetFile.getName());
    }
}
