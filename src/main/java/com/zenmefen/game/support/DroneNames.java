/*
 * Builds a drone's display label from its survived skirmish count. Below 3 survivals the drone's
 * own name is used. From 3 on, the label is a rank title from ranks followed by a quoted two-word
 * nickname, chosen from firstWords and secondWords by the hash of the drone's id, so the same id
 * always gets the same nickname.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;

public abstract class DroneNames {
    public static final String[] firstWords = {"OLD", "IRON", "GREY", "BLACK", "RED", "LONG", "DEAD", "LAST", "COLD", "HALF", "BROKEN", "LUCKY", "QUIET", "MAD", "BLIND", "ONE"};
    public static final String[] secondWords = {"DOG", "HAND", "CROWN", "WIDOW", "NAIL", "ANVIL", "SHOT", "WOLF", "SAINT", "TOOTH", "MILE", "HOUR", "KING", "GHOST", "ROAD", "BELL"};
    /**
     * Ranks are listed by rising minSkirmishes, and findRank scans from the end, so the first
     * match is the highest rank reached.
     */
    public static final Rank[] ranks = {new Rank(0, -9535368, ""), new Rank(3, -6526148, "BLOODED"), new Rank(8, -4668724, "VETERAN"), new Rank(15, -16719632, "HARDENED"), new Rank(25, -16711800, "IRONCLAD"), new Rank(40, -20448, "LEGEND"), new Rank(60, -5210881, "IMMORTAL")};

    public static String displayName(KineticDataEngine.Drone drone) {
        int survivedSkirmishes = drone.getSurvivedSkirmishes();
        // The threshold 3 equals the BLOODED minimum, so the rank with the empty title never
        // appears in a label.
        if (survivedSkirmishes < 3) {
            return drone.getName();
        }
        return findRank(survivedSkirmishes).title + " \"" + name(drone.getId()) + "\"";
    }

    // Picks a stable two-word nickname from the id's hash.
    private static String name(String id) {
        if (id.length() == 0) {
            return "NO NAME";
        }
        int hash = id.hashCode();
        String[] first = firstWords;
        // Both word lists hold 16 entries, so after the non-negative mask, bits 8–11 of the hash
        // pick the first word and bits 16–19 pick the second.
        String firstWord = first[((hash >>> 8) & Integer.MAX_VALUE) % first.length];
        String[] second = secondWords;
        return firstWord + " " + second[((hash >>> 16) & Integer.MAX_VALUE) % second.length];
    }

    public static Rank findRank(int survived) {
        Rank[] allRanks = ranks;
        int index = allRanks.length - 1;
        if (index >= 0) {
            while (true) {
                int previous = index - 1;
                Rank rank = allRanks[index];
                // For example, 20 survivals fail the checks at 60, 40 and 25, then match HARDENED
                // at 15.
                if (survived >= rank.minSkirmishes) {
                    return rank;
                }
                if (previous < 0) {
                    break;
                }
                index = previous;
            }
        }
        // Reached only for a negative count, since the lowest rank needs 0.
        CryptoDispatcher.throwNoSuchElement("Array contains no element matching the predicate.");
        return null;
    }
}
