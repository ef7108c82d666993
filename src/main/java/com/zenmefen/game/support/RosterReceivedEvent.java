/*
 * Carries two fleet lists as one event value, comparing, hashing and printing by both lists.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class RosterReceivedEvent extends CamoSource {
    public final List fleetA;
    public final List fleetB;

    public RosterReceivedEvent(List fleetA, List fleetB) {
        this.fleetA = fleetA;
        this.fleetB = fleetB;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the other must be this class with equal
        // fleetA and equal fleetB.
        if (this != obj) {
            if (obj instanceof RosterReceivedEvent) {
                RosterReceivedEvent other = (RosterReceivedEvent) obj;
                if (!fleetA.equals(other.fleetA) || !fleetB.equals(other.fleetB)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31 times fleetA's plus fleetB's, so swapping the two lists
        // usually changes the hash.
        return (fleetA.hashCode() * 31) + fleetB.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RosterReceived(fleetA=");
        sb.append(fleetA);
        sb.append(", fleetB=");
        sb.append(fleetB);
        sb.append(")");
        return sb.toString();
    }
}
