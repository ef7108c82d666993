/*
 * Holds an immutable record of a saved file, its GhostFleet, an optional Bitmap and two flags.
 * equals, hashCode and toString all cover the same five fields.
 */
package com.zenmefen.game.support;

import android.graphics.Bitmap;

import com.zenmefen.game.model.GhostFleet;

import java.io.File;

public final class LibraryCartridge {
    public final File file;
    public final GhostFleet fleet;
    /**
     * May be null, in which case hashCode uses 0 for it.
     */
    public final Bitmap bitmap;
    public final boolean isActive;
    public final boolean isSelf;
    
    public LibraryCartridge(File file, GhostFleet ghostFleet, Bitmap bitmap, boolean isActive, boolean isSelf) {
        this.file = file;
        this.fleet = ghostFleet;
        this.bitmap = bitmap;
        this.isActive = isActive;
        this.isSelf = isSelf;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LibraryCartridge)) {
            return false;
        }
        LibraryCartridge other = (LibraryCartridge) obj;
        // Apart from the identity shortcut, all five fields must match.
        return this.file.equals(other.file) && this.fleet.equals(other.fleet) && ObjectEquality.areEqual(this.bitmap, other.bitmap) && this.isActive == other.isActive && this.isSelf == other.isSelf;
    }

    public final int hashCode() {
        // Folds file, fleet, bitmap, isActive and isSelf in that order with multiplier 31, using
        // the fields equals compares, so equal instances hash alike.
        int hash = (this.fleet.hashCode() + (this.file.hashCode() * 31)) * 31;
        Bitmap bitmap = this.bitmap;
        return Boolean.hashCode(this.isSelf) + ConcatUtil.mixHash((hash + (bitmap == null ? 0 : bitmap.hashCode())) * 31, 31, this.isActive);
    }

    public final String toString() {
        return "LibraryCartridge(file=" + this.file + ", fleet=" + this.fleet + ", bitmap=" + this.bitmap + ", isActive=" + this.isActive + ", isSelf=" + this.isSelf + ")";
    }
}
