/*
 * Builds a BattleReport from the final drone roster and the per-unit battle scores: one UnitLine
 * per drone, squad summaries, and a list of plain-language notes about how the plan played out.
 * buildBattleReport rebuilds each drone's authored plan from its ledger tags (SPAWN_DELAY_,
 * SQUAD_, STANCE_), pairs it with the first unused score of the same name, and picks a
 * PlanOutcome. The finished UnitLine list feeds groupBySquad and then a fixed sequence of note
 * checks, each of which may append one or more sentences. formatSeconds renders every time that
 * appears in those notes.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;
import kotlin.text.StringsKt;
import com.zenmefen.game.support.ei0;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.zenmefen.game.domain.DroneExtensionsKt;
import com.zenmefen.game.server.UnitScore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class FleetAnalyzer {

    public static final java.lang.String formatSeconds(double sec) {
        // Whole values print with no decimals, so 12.0 gives "12"; anything else goes through
        // "%.1f" in the default locale, so 2.5 gives "2.5".
        if (sec % 1.0 == 0.0) {
            return java.lang.String.valueOf((int) sec);
        }
        java.lang.Object[] args = {java.lang.Double.valueOf(sec)};
        java.lang.String answer = java.lang.String.format("%.1f", java.util.Arrays.copyOf(args, args.length));
        return answer;
    }

    /**
     * Elements of finalDrones must be KineticDataEngine.Drone and elements of scores must be
     * UnitScore, or the casts below throw; windowSec is the bought timeline in seconds.
     */
    public static final BattleReport buildBattleReport(ArrayList finalDrones, List scores, int windowSec, String victor, boolean isVictory) {
        scores.getClass();
        // Matched scores are removed from this copy, not from the caller's list, so each score
        // pairs with at most one drone. Two drones with the same name take successive matching
        // scores in list order.
        ArrayList scoresLeft = new ArrayList(scores);
        ArrayList lines = new ArrayList(finalDrones.size());
        Iterator it = finalDrones.iterator();
        while (it.hasNext()) {
            KineticDataEngine.Drone drone = (KineticDataEngine.Drone) it.next();
            drone.getClass();
            String delayTag = null;
            // Only the first ledger entry with this prefix counts; later SPAWN_DELAY_ entries are
            // ignored.
            Iterator<String> it2 = drone.getLedger().iterator();
            while (it2.hasNext()) {
                String entry = it2.next();
                if (StringsKt.startsWith(entry, "SPAWN_DELAY_", false)) {
                    delayTag = entry;
                    break;
                }
            }
            // The suffix is parsed as a base-10 int. A missing tag or a non-numeric suffix gives 0
            // ticks, and a negative value is clamped to 0; "SPAWN_DELAY_50" gives 50 ticks, which
            // is 2.5 seconds.
            Integer delayTicks = delayTag != null ? StringsKt.toIntOrNull(StringsKt.removePrefix(delayTag, "SPAWN_DELAY_"), 10) : null;
            int ticks = delayTicks != null ? delayTicks.intValue() : 0;
            if (ticks < 0) {
                ticks = 0;
            }
            // Spawn delays are stored in ticks, 20 to the second.
            double plannedSec = ticks / 20.0d;
            // Linear search for the index of the first remaining score whose name equals the
            // drone's name, ending at -1 when there is none.
            Iterator scoreIterator = scoresLeft.iterator();
            int index = 0;
            while (true) {
                if (!scoreIterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (Intrinsics.areEqual(((UnitScore) scoreIterator.next()).getName(), drone.getName())) {
                    break;
                }
                index++;
            }
            UnitScore sc = index >= 0 ? (UnitScore) scoresLeft.remove(index) : null;
            // The first matching rule wins. FORFEIT needs no score, a window between 1 and
            // Integer.MAX_VALUE - 1, and a planned entry past that window: windowSec 60 with
            // plannedSec 75 and no score gives FORFEIT, while the same drone with windowSec 0
            // gives MISSING. Dead units then split into DIED_COLD (no damage), TRADED_NOTHING
            // (damage but no kills) or TRADED. Living units split into CARRIED (any kills), IDLE
            // (no damage) or SURVIVED.
            PlanOutcome outcome = sc == null && 1 <= windowSec && windowSec < Integer.MAX_VALUE && plannedSec > windowSec ? PlanOutcome.FORFEIT
                    : sc == null ? PlanOutcome.MISSING
                    : !sc.getAlive() && sc.getDamageDealt() <= 0.0d ? PlanOutcome.DIED_COLD
                    : !sc.getAlive() && sc.getKills() <= 0 ? PlanOutcome.TRADED_NOTHING
                    : !sc.getAlive() ? PlanOutcome.TRADED
                    : sc.getKills() > 0 ? PlanOutcome.CARRIED
                    : sc.getDamageDealt() <= 0.0d ? PlanOutcome.IDLE : PlanOutcome.SURVIVED;
            String name = DroneNames.displayName(drone);
            String rankBadge = DroneNames.findRank(drone.getSurvivedSkirmishes()).title;
            String procKind = DroneExtensionsKt.getProceduralType(drone);
            String squadTag = null;
            Iterator<String> it3 = drone.getLedger().iterator();
            while (it3.hasNext()) {
                String entry = it3.next();
                if (StringsKt.startsWith(entry, "SQUAD_", false)) {
                    squadTag = entry;
                    break;
                }
            }
            // Stays null when the drone has no SQUAD_ tag, and groupBySquad then leaves the unit
            // out.
            String squadName = squadTag != null ? StringsKt.removePrefix(squadTag, "SQUAD_") : null;
            String stanceTag = null;
            Iterator<String> it4 = drone.getLedger().iterator();
            while (it4.hasNext()) {
                String entry = it4.next();
                if (StringsKt.startsWith(entry, "STANCE_", false)) {
                    stanceTag = entry;
                    break;
                }
            }
            // A drone with no STANCE_ tag gets the literal "NONE", which the stance note below
            // treats as having no stance.
            String stance = stanceTag != null ? StringsKt.removePrefix(stanceTag, "STANCE_") : "NONE";
            int sector = ByteCodec.sectorOf(drone);
            boolean fielded = sc != null;
            // Null for living units and for units with no score. The notes below use a non-null
            // value to mean the unit died.
            Integer diedAt = sc != null && !sc.getAlive() ? sc.getDeathTimeOffsetSec() : null;
            int kills = sc != null ? sc.getKills() : 0;
            double damageDealt = sc != null ? sc.getDamageDealt() : 0.0d;
            double damageTaken = sc != null ? sc.getDamageReceived() : 0.0d;
            lines.add(new UnitLine(name, rankBadge, procKind, squadName, plannedSec, stance, sector, fielded, diedAt, kills, damageDealt, damageTaken, outcome));
        }
        List all = ei0.Y0(lines, new Comparators(7));
        // groupBySquad runs twice. The first list goes into the report and the second only drives
        // the spread-squad note.
        List squads = groupBySquad(lines);
        Iterable squadsForNotes = groupBySquad(lines);
        ArrayList notes = new ArrayList();
        List fleet;
        // With no drones, the fleet section is one fixed sentence and none of the checks run. This
        // also keeps the maximum search further down, which throws on an empty list, from being
        // reached.
        if (lines.isEmpty()) {
            fleet = CollectionsKt.listOf("No authored fleet to decode.");
        } else {
            ArrayList forfeited = new ArrayList();
            for (Object element : lines) {
                if (((UnitLine) element).verdict == PlanOutcome.FORFEIT) {
                    forfeited.add(element);
                }
            }
            if (!forfeited.isEmpty()) {
                Iterator it6 = forfeited.iterator();
                if (!it6.hasNext()) {
                    throw new NoSuchElementException();
                }
                // The note quotes the latest planned entry among forfeited units; forfeits at 70s
                // and 95s give "as late as 95s".
                double lastEntry = ((UnitLine) it6.next()).plannedSec;
                while (it6.hasNext()) {
                    lastEntry = Math.max(lastEntry, ((UnitLine) it6.next()).plannedSec);
                }
                notes.add(forfeited.size() + " unit" + (forfeited.size() == 1 ? "" : "s")
                        + " never entered the fight \u2014 authored as late as " + formatSeconds(lastEntry) + "s, past your " + windowSec
                        + "s window. Buy more timeline or pull them earlier.");
            }
            ArrayList spreadSquads = new ArrayList();
            for (Object element : squadsForNotes) {
                SquadSummary squad = (SquadSummary) element;
                // A squad counts as spread only when it has more than one member and spreadSec()
                // is strictly above 8 seconds.
                if (squad.spreadSec() > 8.0d && squad.count > 1) {
                    spreadSquads.add(element);
                }
            }
            for (Object element : (List) ei0.a1(ei0.Y0(spreadSquads, new Comparators(9)), 2)) {
                SquadSummary squad = (SquadSummary) element;
                notes.add(squad.name + " arrived spread over " + formatSeconds(squad.spreadSec()) + "s (" + formatSeconds(squad.firstSec) + "s \u2192 " + formatSeconds(squad.lastSec)
                        + "s), so it fought in pieces instead of as a squad. Tighten its spawn deltas.");
            }
            ArrayList diedCold = new ArrayList();
            for (Object element : lines) {
                if (((UnitLine) element).verdict == PlanOutcome.DIED_COLD) {
                    diedCold.add(element);
                }
            }
            if (!diedCold.isEmpty()) {
                Iterator it7 = diedCold.iterator();
                UnitLine earliest;
                if (!it7.hasNext()) {
                    earliest = null;
                } else {
                    earliest = (UnitLine) it7.next();
                    if (it7.hasNext()) {
                        // A null death time is treated as Integer.MAX_VALUE, so a unit with a
                        // known time wins. On ties the unit found first is kept.
                        int earliestAt = earliest.diedAtSec != null ? earliest.diedAtSec.intValue() : Integer.MAX_VALUE;
                        do {
                            UnitLine candidate = (UnitLine) it7.next();
                            int candidateAt = candidate.diedAtSec != null ? candidate.diedAtSec.intValue() : Integer.MAX_VALUE;
                            if (earliestAt > candidateAt) {
                                earliest = candidate;
                                earliestAt = candidateAt;
                            }
                        } while (it7.hasNext());
                    }
                }
                String worstAt;
                // The name and time are left out of the note when the earliest unit has no
                // recorded death time.
                if (earliest != null && earliest.diedAtSec != null) {
                    worstAt = " (" + earliest.name + " at " + earliest.diedAtSec.intValue() + "s)";
                } else {
                    worstAt = "";
                }
                notes.add(diedCold.size() + " unit" + (diedCold.size() == 1 ? "" : "s") + " died without landing a shot" + worstAt
                        + ". They arrived into a fight already lost \u2014 send them with support or later.");
            }
            // Fielded means a score was matched, so units that never entered the fight are
            // excluded from the isolation check.
            ArrayList fielded = new ArrayList();
            for (Object element : lines) {
                if (((UnitLine) element).fielded) {
                    fielded.add(element);
                }
            }
            // A unit went in alone when nothing else entered within 10 seconds either side of it.
            List byEntry = ei0.Y0(fielded, new Comparators(8));
            Iterator it8 = byEntry.iterator();
            int index = 0;
            while (it8.hasNext()) {
                Object element = it8.next();
                int nextIndex = index + 1;
                // Guards against the running index wrapping negative.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                UnitLine u = (UnitLine) element;
                UnitLine previous = (UnitLine) ei0.z0(index - 1, byEntry);
                UnitLine following = (UnitLine) ei0.z0(nextIndex, byEntry);
                // A missing neighbour counts as an infinite gap. With fielded entries at 0, 5, 30
                // and 45 seconds, the unit at 30 has gaps of 25 and 15, both over 10, so it is
                // reported if it died with 0 kills.
                double before = previous != null ? u.plannedSec - previous.plannedSec : Double.MAX_VALUE;
                double after = following != null ? following.plannedSec - u.plannedSec : Double.MAX_VALUE;
                if (before > 10.0d && after > 10.0d && u.diedAtSec != null && u.kills == 0) {
                    notes.add(u.name + " went in alone at " + formatSeconds(u.plannedSec) + "s and died at " + u.diedAtSec
                            + "s. Nothing was near it.");
                }
                index = nextIndex;
            }
            ArrayList coldWithStance = new ArrayList();
            for (Object element : lines) {
                UnitLine u = (UnitLine) element;
                // Only units with a real stance, meaning neither "NONE" nor blank, that died
                // without dealing damage are counted here.
                if (!u.stance.equals("NONE") && !StringsKt.isBlank(u.stance) && u.verdict == PlanOutcome.DIED_COLD) {
                    coldWithStance.add(element);
                }
            }
            if (!coldWithStance.isEmpty()) {
                notes.add(coldWithStance.size() + " unit" + (coldWithStance.size() == 1 ? "" : "s")
                        + " died before their stance could apply \u2014 the behaviour you picked never ran.");
            }
            ArrayList lost = new ArrayList();
            for (Object element : lines) {
                UnitLine u = (UnitLine) element;
                // A non-empty rank title marks a ranked unit. Only ranked units that died are
                // listed.
                if (u.veteranRank.length() > 0 && u.diedAtSec != null) {
                    lost.add(element);
                }
            }
            if (!lost.isEmpty()) {
                notes.add("Lost " + ei0.C0(lost, ", ", null, null, new LostUnitLabel(), 30) + " \u2014 "
                        + (lost.size() == 1 ? "a rank" : "ranks") + " that took whole campaigns to earn.");
            }
            ArrayList fielded2 = new ArrayList();
            for (Object element : lines) {
                if (((UnitLine) element).fielded) {
                    fielded2.add(element);
                }
            }
            // Picks the fielded unit with the most kills, and the first one found wins ties. The
            // note is added only when that count is above 0.
            Iterator it9 = fielded2.iterator();
            UnitLine best;
            if (!it9.hasNext()) {
                best = null;
            } else {
                best = (UnitLine) it9.next();
                if (it9.hasNext()) {
                    int mostKills = best.kills;
                    do {
                        UnitLine candidate = (UnitLine) it9.next();
                        int candidateKills = candidate.kills;
                        if (mostKills < candidateKills) {
                            best = candidate;
                            mostKills = candidateKills;
                        }
                    } while (it9.hasNext());
                }
            }
            if (best != null && best.kills > 0) {
                String s = !StringsKt.isBlank(best.stance) ? best.stance : "NONE";
                // The stored sector is printed as sector + 1, so sector 0 reads as "sector 1".
                notes.add("Best line: " + best.name + " (" + s + ", sector " + (best.sector + 1) + ", in at " + formatSeconds(best.plannedSec) + "s) took " + best.kills
                        + ". Repeat that shape.");
            }
            Iterator it11 = lines.iterator();
            if (!it11.hasNext()) {
                throw new NoSuchElementException();
            }
            // This maximum covers all units, fielded or not. The empty-list throw cannot happen
            // because lines is non-empty on this branch.
            double maxE = ((UnitLine) it11.next()).plannedSec;
            while (it11.hasNext()) {
                maxE = Math.max(maxE, ((UnitLine) it11.next()).plannedSec);
            }
            // With windowSec 120 and the last entry at 50s, 50 < 60 adds the note. A single unit,
            // or windowSec 0, never adds it.
            if (windowSec > 0 && maxE < windowSec * 0.5d && lines.size() > 1) {
                notes.add("Your last unit enters at " + formatSeconds(maxE) + "s but you bought " + windowSec
                        + "s. Half your timeline is unused \u2014 either stagger deeper or stop paying for it.");
            }
            // Shown only when none of the checks above added a note.
            if (notes.isEmpty()) {
                notes.add("Plan executed as authored \u2014 every unit entered on time and fought.");
            }
            fleet = notes;
        }
        return new BattleReport(victor, isVictory, windowSec, all, squads, fleet);
    }

    /**
     * Units with no squad are skipped. Squads keep the order in which their first member appears,
     * because they are keyed in a LinkedHashMap.
     */
    public static List groupBySquad(ArrayList lines) {
        ArrayList withSquad = new ArrayList();
        for (Object element : lines) {
            if (((UnitLine) element).squad != null) {
                withSquad.add(element);
            }
        }
        LinkedHashMap bySquad = new LinkedHashMap();
        for (Object element : withSquad) {
            UnitLine line = (UnitLine) element;
            String squad = line.squad;
            squad.getClass();
            Object members = bySquad.get(squad);
            if (members == null) {
                members = new ArrayList();
                bySquad.put(squad, members);
            }
            ((List) members).add(element);
        }
        ArrayList summaries = new ArrayList(bySquad.size());
        for (Map.Entry entry : (Set<Map.Entry>) bySquad.entrySet()) {
            String key = (String) entry.getKey();
            List members = (List) entry.getValue();
            int count = members.size();
            Iterator minIterator = members.iterator();
            // Each squad list holds at least one member, so the NoSuchElementException branches
            // here and below are never taken.
            if (!minIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            double firstSec = ((UnitLine) minIterator.next()).plannedSec;
            while (minIterator.hasNext()) {
                firstSec = Math.min(firstSec, ((UnitLine) minIterator.next()).plannedSec);
            }
            Iterator maxIterator = members.iterator();
            if (!maxIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            double lastSec = ((UnitLine) maxIterator.next()).plannedSec;
            while (maxIterator.hasNext()) {
                lastSec = Math.max(lastSec, ((UnitLine) maxIterator.next()).plannedSec);
            }
            int fieldedCount = 0;
            if (!members.isEmpty()) {
                for (Object member : members) {
                    // Counts fielded members, with a guard that throws if the count wraps past
                    // Integer.MAX_VALUE.
                    if (((UnitLine) member).fielded && ++fieldedCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            int forfeitCount = 0;
            if (!members.isEmpty()) {
                for (Object member : members) {
                    // Counts members whose verdict is FORFEIT, using the same overflow guard.
                    if (((UnitLine) member).verdict == PlanOutcome.FORFEIT && ++forfeitCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            int diedCount = 0;
            if (!members.isEmpty()) {
                for (Object member : members) {
                    // A member counts as died when it has a non-null death time, which only scored
                    // dead units have.
                    if (((UnitLine) member).diedAtSec != null && ++diedCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // Kills are summed as an int without an overflow check.
            int kills = 0;
            for (Object member : members) {
                kills += ((UnitLine) member).kills;
            }
            summaries.add(new SquadSummary(key, count, firstSec, lastSec, fieldedCount, forfeitCount, diedCount, kills));
        }
        return ei0.Y0(summaries, new Comparators(10));
    }
}
