/*
 * Advances every player's resources by a time step f. For each BuffState, it adds a flat material
 * income and sums capture-based gold and material rates from the tracker entries that player owns.
 * It then adds a fixed rate for each eligible harvester and applies the totals scaled by f, with
 * gold also scaled by goldMultiplier. A state becomes locked when it owns two or more currency
 * entries. Time accumulates in elapsed, and on each call where elapsed reaches 60, locked states
 * gain currency based on their gold and material.
 */
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EconomyTicker {
    /**
     * Time since the last currency payout, which keeps any remainder beyond 60.
     */
    public double elapsed;
    public double goldMultiplier = 1.0d;
    public final LinkedHashMap incomeRates = new LinkedHashMap();
    public final LinkedHashMap stockpiles = new LinkedHashMap();
    public static final EconomyTickerCompanion Companion = new EconomyTickerCompanion();

    public final void advanceTick(float f, ConcurrentHashMap concurrentHashMap, NodeCaptureTracker tracker) {
        Iterator it = concurrentHashMap.values().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BuffState state = (BuffState) it.next();
            Map map = state.resources;
            String str = state.name;
            Object obj = map.get("material");
            Number number = obj instanceof Number ? (Number) obj : null;
            // Adds 2 material per unit of f, and a missing or non-numeric value counts as 0; for
            // example, f 0.5 adds 1.0.
            map.put("material", (((double) f) * 2.0d) + (number != null ? number.doubleValue() : 0.0d));
            double d2 = 0.0d;
            double d3 = 0.0d;
            int i = 0;
            for (RosterEntry virusEntry : (Collection<RosterEntry>) tracker.trackers.values()) {
                if (Equality.areEqual(virusEntry.ownerId, str)) {
                    double d;
                    if (virusEntry.ownerId != null) {
                        CaptureInfo route = (CaptureInfo) tracker.routes.get(virusEntry.targetHex);
                        if (route == null || !route.contested) {
                            // The rate is fill × 0.002 + 0.05, capped at 0.25; for example, fill
                            // 50 gives 0.15, and fill 100 reaches the cap.
                            d = Math.min(0.25d, (virusEntry.fill * 0.002F) + 0.05d);
                        } else {
                            // Contested routes yield less per contesting unit, capped at three units.
                            d = Math.min(0.25d, (virusEntry.fill * 0.002F) + 0.05d) * (1.0d - (((double) Math.min(virusEntry.count, 3)) * 0.3d));
                            // Because the count is capped at 3, the factor never drops below 0.1.
                            // This clamp only applies when the base rate is already negative.
                            if (d < 0.0d) {
                                d = 0.0d;
                            }
                        }
                    } else {
                        d = 0.0d;
                    }
                    String str2 = virusEntry.resource;
                    // Dispatches on hashCode and then on equals, so only gold, material and
                    // currency count; a currency entry adds to the count i rather than to a rate.
                    int hashCode = str2.hashCode();
                    if (hashCode != 3178592) {
                        if (hashCode != 299066663) {
                            if (hashCode == 575402001 && str2.equals("currency")) {
                                i++;
                            }
                        } else if (str2.equals("material")) {
                            d3 += d;
                        }
                    } else if (str2.equals("gold")) {
                        d2 += d;
                    }
                }
            }
            Iterator it2 = tracker.context.physicsWorld.unitsById.values().iterator();
            double d4 = 0.0d;
            double d5 = 0.0d;
            while (it2.hasNext()) {
                Unit unit = (Unit) it2.next();
                // A harvester counts if it is owned, not destroyed, and either active or has no
                // carrier; each one adds 5 material and 2 gold per unit of f.
                if (Equality.areEqual(unit.ownerId, str) && Equality.areEqual(unit.type, "harvester") && !unit.destroyed
                        && (unit.active || unit.carrier == null)) {
                    d5 += 5.0d;
                    d4 += 2.0d;
                }
            }
            // Material is read again so that the flat income added above is included.
            Object obj2 = map.get("material");
            Number number2 = obj2 instanceof Number ? (Number) obj2 : null;
            double doubleValue = number2 != null ? number2.doubleValue() : 0.0d;
            Object obj3 = map.get("gold");
            Number number3 = obj3 instanceof Number ? (Number) obj3 : null;
            double doubleValue2 = number3 != null ? number3.doubleValue() : 0.0d;
            // For example, with d3 0.15, one harvester and f 1, material rises by 5.15, while gold
            // rises by (d2 + 2) times goldMultiplier.
            map.put("material", ((d3 + d5) * ((double) f)) + doubleValue);
            map.put("gold", doubleValue2 + ((d2 + d4) * this.goldMultiplier * ((double) f)));
            // The lock is recomputed on every tick from this tick's currency-entry count.
            state.locked = i >= 2;
        }
        double d6 = this.elapsed + ((double) f);
        this.elapsed = d6;
        // Every 60 seconds, locked states earn currency based on their gold and material.
        if (d6 >= 60.0d) {
            // Subtracting 60 rather than resetting carries any overshoot forward, so 61 leaves 1;
            // a single call makes at most one payout, however large f is.
            this.elapsed = d6 - 60.0d;
            for (BuffState state : (Collection<BuffState>) concurrentHashMap.values()) {
                Map map2 = state.resources;
                Object obj4 = map2.get("gold");
                Number number4 = obj4 instanceof Number ? (Number) obj4 : null;
                if (number4 == null) {
                    number4 = Double.valueOf(0.0d);
                }
                // The base is 100 plus 10% of gold, plus 20 when material exceeds 500 and 20 more
                // when it exceeds 1000; for example, gold 500 and material 1200 give 150 + 40 =
                // 190.
                double doubleValue3 = 100.0d + (number4.doubleValue() * 0.1d);
                Object obj5 = map2.get("material");
                Number number5 = obj5 instanceof Number ? (Number) obj5 : null;
                if (number5 == null) {
                    number5 = Double.valueOf(0.0d);
                }
                double doubleValue4 = number5.doubleValue();
                if (doubleValue4 > 500.0d) {
                    doubleValue3 += 20.0d;
                }
                if (doubleValue4 > 1000.0d) {
                    doubleValue3 += 20.0d;
                }
                // The sum is passed to MathUtil.clamp with bounds 0 and 200.
                double l = MathUtil.clamp(doubleValue3, 0.0d, 200.0d);
                // Only locked states are paid, adding a tenth of the value; for example, 190 adds
                // 19 currency.
                if (state.locked) {
                    Object obj6 = map2.get("currency");
                    Number number6 = obj6 instanceof Number ? (Number) obj6 : null;
                    if (number6 == null) {
                        number6 = Double.valueOf(0.0d);
                    }
                    map2.put("currency", (l * 0.1d) + number6.doubleValue());
                }
            }
        }
    }
}
