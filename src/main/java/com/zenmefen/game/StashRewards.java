/*
 * Adds materials, gold and oil to a save's pro stash. Each call raises the stash capacity bonus
 * and caps every resource at the resulting capacity.
 */
package com.zenmefen.game;

public final class StashRewards {

    // Bits 2, 4 and 8 of mask reset materials, gold and oil to 0
    public static void grantProStash(KineticDataEngine.KineticSave save, int materials, int gold, int oil, int mask) {
        // A negative stored bonus is treated as 0 when the capacity is computed.
        int capacityBonus = 0;
        if ((mask & 2) != 0) {
            materials = 0;
        }
        if ((mask & 4) != 0) {
            gold = 0;
        }
        if ((mask & 8) != 0) {
            oil = 0;
        }
        // Every call adds 2000 to the stored bonus before the cap is worked out, so repeated
        // grants keep raising the capacity.
        save.setStashCapacityBonus(save.getStashCapacityBonus() + 2000);
        int bonus = save.getStashCapacityBonus();
        if (bonus >= 0) {
            capacityBonus = bonus;
        }
        // For example, a stored bonus of 0 becomes 2000, giving a capacity of 7000.
        int capacity = capacityBonus + 5000;
        // Each resource is capped on its own; with capacity 7000, a stash of 6800 plus 500 becomes
        // 7000, and the excess is dropped.
        save.setProStashMaterials(Math.min(materials + save.getProStashMaterials(), capacity));
        save.setProStashGold(Math.min(gold + save.getProStashGold(), capacity));
        save.setProStashOil(Math.min(oil + save.getProStashOil(), capacity));
    }
}
