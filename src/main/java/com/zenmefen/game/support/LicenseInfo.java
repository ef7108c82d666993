package com.zenmefen.game.support;

/** One credits entry: the work's name, its author and its licence. */
public final class LicenseInfo {
    public final String name;
    public final String author;
    public final String license;

    public LicenseInfo(String name, String author, String license) {
        this.name = name;
        this.author = author;
        this.license = license;
    }
}
