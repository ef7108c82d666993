/*
 * Immutable pair of a File and a GhostFleet with value equality on both; toString labels it
 * LocalCart.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.model.GhostFleet;

import java.io.File;

public final class CartridgeBundle {
    public final File file;
    public final GhostFleet fleet;

    public CartridgeBundle(GhostFleet ghostFleet, File file) {
        this.file = file;
        this.fleet = ghostFleet;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof CartridgeBundle)) return false;
        CartridgeBundle cartridgeBundle = (CartridgeBundle)object;
        if (!this.file.equals(cartridgeBundle.file)) return false;
        GhostFleet ghostFleet = this.fleet;
        GhostFleet ghostFleet2 = cartridgeBundle.fleet;
        if (ghostFleet.equals(ghostFleet2)) return true;
        return false;
    }

    /**
     * Computes fleet.hashCode() + 31 * file.hashCode(), which matches equals on the same two
     * fields. Both fields must be non-null for equals and hashCode to work.
     */
    @Override
    public final int hashCode() {
        return this.fleet.hashCode() + this.file.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "LocalCart(file=" + this.file + ", fleet=" + this.fleet + ")";
    }
}
