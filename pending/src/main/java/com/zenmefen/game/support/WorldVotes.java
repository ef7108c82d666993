/*
 * runs timed world votes for a match. Each tick() call either resolves the open proposal once its
 * end tick is reached, applying its effect to players, economy or pending events when weighted yea
 * beats nay, or, with none open, may open a random new one announced through the world's
 * announcer. castVote records a player's weighted vote on the open proposal. Voting stays off
 * until the match phase is "ACTIVE" at tick 3600 or later, and activeProposal, lastProposalTick
 * and resolvedProposals carry the state between calls.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WorldVotes {
    public static final WorldVotesCompanion Companion = new WorldVotesCompanion();
    /**
     * match whose players, economy, events, phase and tick count are read and changed in place.
     */
    public final MatchState world;
    /**
     * at most one open proposal; null when none is open, which is the only state in which tick()
     * opens another.
     */
    public Proposal activeProposal;
    /**
     * tick at which the last proposal was opened, not resolved; starting at 0 never blocks the
     * first one, since voting unlocks at tick 3600 at the earliest.
     */
    public long lastProposalTick = 0L;
    /**
     * every proposal that reached its end tick, passed or not, in resolution order.
     */
    public final ArrayList<Proposal> resolvedProposals = new ArrayList<>();
    /**
     * set once in tick() and never cleared.
     */
    public boolean votingUnlocked = false;

    public WorldVotes(MatchState world) {
        super();
        this.world = world;
    }

    /**
     * does at most one thing per call: resolve the open proposal, or open a new one; an open
     * proposal before its end tick makes the call do nothing further.
     */
    public final void tick() {
        MatchState world = this.world;
        EconomyTicker economy = world.economicRules;
        ArrayList pendingEvents = world.pendingEvents;
        ConcurrentHashMap players = world.players;
        long tick = world.tickCount;
        // checked before the proposal logic, so the same call that unlocks voting may already open
        // a proposal.
        if (!this.votingUnlocked && ObjectEquality.areEqual(world.phase, "ACTIVE") && world.tickCount >= 3600L) {
            this.votingUnlocked = true;
        }

        Proposal proposal = this.activeProposal;
        if (proposal != null) {
            // from endTick on the proposal is settled; ties in weighted votes fail, e.g. yea 3
            // against nay 3, or no votes at all, and a failed proposal is still moved to
            // resolvedProposals.
            if (tick >= proposal.endTick) {
                // the proposal passes only with more weighted yea than nay votes
                if (CollectionUtils.sumOfInt((Iterable) proposal.yeaVotes.values()) > CollectionUtils.sumOfInt((Iterable) proposal.nayVotes.values())) {
                    ProposalKind kind = proposal.kind;
                    double zero = 0.0;
                    switch (kind) {
                        // each player pays 10% of gold, with missing or non-numeric gold taken as
                        // 0, and the income rate drops by a tenth of the tax. E.g. gold 500 gives
                        // tax 50 and gold 450, and a rate of 100, the default when none is stored,
                        // becomes 95, clamped to 0..200.
                        case GLOBAL_TAX:
                            for (Object value : players.values()) {
                                BuffState player = (BuffState) value;
                                Map resources = player.resources;
                                Object goldValue = resources.get("gold");
                                Number goldNumber = goldValue instanceof Number ? (Number) goldValue : null;
                                double gold = goldNumber != null ? goldNumber.doubleValue() : 0.0;
                                double tax = 0.1 * gold;
                                resources.put("gold", gold - tax);
                                String name = player.name;
                                double rateChange = -tax / 10.0;
                                // tickCount divided by 20, truncated: tick 4000 records time 200.
                                int time = (int) (world.tickCount / 20L);
                                LinkedHashMap incomeRates = economy.incomeRates;
                                Double previousRate = (Double) incomeRates.get(name);
                                double previous = previousRate != null ? previousRate : 100.0;
                                double next = RangeUtils.coerceIn(previous + rateChange, 0.0, 200.0);
                                incomeRates.put(name, next);
                                LinkedHashMap stockpiles = economy.stockpiles;
                                Object history = stockpiles.get(name);
                                // the first entry for a player creates its history list in
                                // stockpiles.
                                if (history == null) {
                                    history = new ArrayList<>();
                                    stockpiles.put(name, history);
                                }
                                List historyList = (List) history;
                                Integer timeValue = time;
                                Double nextValue = next;
                                historyList.add(MapUtilsKt.mapOf(new KeyValue[]{new KeyValue("time", timeValue), new KeyValue("value", nextValue), new KeyValue("event", "global_tax")}));
                                Double previousValue = previous;
                                Double delta = next - previous;
                                MapUtilsKt.mapOf(new KeyValue[]{new KeyValue("prev", previousValue), new KeyValue("next", nextValue), new KeyValue("delta", delta)});
                            }
                            break;
                        case CEASEFIRE:
                            // queues a world event running from the current tick to 600 ticks
                            // later.
                            pendingEvents.add(MapUtilsKt.mapOf(new KeyValue[]{new KeyValue("type", "world"), new KeyValue("name", "CEASEFIRE"), new KeyValue("description", "Combat paused by vote"), new KeyValue("startTick", world.tickCount), new KeyValue("endTick", world.tickCount + 600L)}));
                            break;
                        case WEALTH_REDISTRIBUTION: {
                            Collection values = players.values();
                            // the first element of the list sorted with SelectorComparator(9) pays
                            // 20% of its gold to the last; with fewer than two players nothing
                            // moves. E.g. donor gold 1000 gives 200, leaving 800.
                            List sorted = CollectionUtils.sortedWith((Iterable) values, new SelectorComparator(9));
                            if (sorted.size() >= 2) {
                                Map donor = ((BuffState) CollectionUtils.first(sorted)).resources;
                                Map recipient = ((BuffState) CollectionUtils.last(sorted)).resources;
                                Object donorGoldValue = donor.get("gold");
                                Number donorGoldNumber = donorGoldValue instanceof Number ? (Number) donorGoldValue : null;
                                double donorGold = donorGoldNumber != null ? donorGoldNumber.doubleValue() : 0.0;
                                double share = 0.2 * donorGold;
                                donor.put("gold", donorGold - share);
                                Object recipientGoldValue = recipient.get("gold");
                                Number recipientGoldNumber = recipientGoldValue instanceof Number ? (Number) recipientGoldValue : null;
                                recipient.put("gold", (recipientGoldNumber != null ? recipientGoldNumber.doubleValue() : zero) + share);
                            }
                            break;
                        }
                        case REPARATIONS: {
                            // nothing happens when the proposal has no target or the target is not
                            // among the players.
                            String target = proposal.target;
                            if (target != null) {
                                BuffState targetPlayer = (BuffState) players.get(target);
                                if (targetPlayer != null) {
                                    Map targetResources = targetPlayer.resources;
                                    Iterator iterator = ((Iterable) players.values()).iterator();
                                    // linear scan for the largest gold; Double.compare only
                                    // replaces on strictly more, so among equal maxima the first
                                    // one met in iteration wins.
                                    Object richest;
                                    if (!iterator.hasNext()) {
                                        richest = null;
                                    } else {
                                        richest = iterator.next();
                                        if (iterator.hasNext()) {
                                            Object richestGoldValue = ((BuffState) richest).resources.get("gold");
                                            Number richestGoldNumber = richestGoldValue instanceof Number ? (Number) richestGoldValue : null;
                                            double maxGold = richestGoldNumber != null ? richestGoldNumber.doubleValue() : 0.0;
                                            do {
                                                Object candidate = iterator.next();
                                                Object candidateGoldValue = ((BuffState) candidate).resources.get("gold");
                                                Number candidateGoldNumber = candidateGoldValue instanceof Number ? (Number) candidateGoldValue : null;
                                                double candidateGold = candidateGoldNumber != null ? candidateGoldNumber.doubleValue() : 0.0;
                                                if (Double.compare(maxGold, candidateGold) < 0) {
                                                    richest = candidate;
                                                    maxGold = candidateGold;
                                                }
                                            } while (iterator.hasNext());
                                        }
                                    }
                                    BuffState richestPlayer = (BuffState) richest;
                                    if (richestPlayer != null) {
                                        Map richestResources = richestPlayer.resources;
                                        Object goldValue = richestResources.get("gold");
                                        Number goldNumber = goldValue instanceof Number ? (Number) goldValue : null;
                                        double gold = goldNumber != null ? goldNumber.doubleValue() : 0.0;
                                        // the richest pays 15% to the target, e.g. 2000 gold moves
                                        // 300. If the target is itself the richest, both maps are
                                        // the same map, so it loses 300 and regains 300.
                                        double payment = 0.15 * gold;
                                        richestResources.put("gold", gold - payment);
                                        Object targetGoldValue = targetResources.get("gold");
                                        Number targetGoldNumber = targetGoldValue instanceof Number ? (Number) targetGoldValue : null;
                                        targetResources.put("gold", (targetGoldNumber != null ? targetGoldNumber.doubleValue() : zero) + payment);
                                    }
                                }
                            }
                            break;
                        }
                        case OIL_EMBARGO:
                            // same event shape as the ceasefire but lasting 1200 ticks.
                            pendingEvents.add(MapUtilsKt.mapOf(new KeyValue[]{new KeyValue("type", "world"), new KeyValue("name", "OIL_EMBARGO"), new KeyValue("description", "Oil income blocked"), new KeyValue("startTick", world.tickCount), new KeyValue("endTick", world.tickCount + 1200L)}));
                            break;
                        case TECH_SHARE:
                            for (Object value : players.values()) {
                                BuffState player = (BuffState) value;
                                // capped at 5, so a player already at level 5 stays there.
                                player.level = Math.min(player.level + 1, 5);
                            }
                            break;
                        default:
                            // any other kind goes to Checks.throwUnsupportedOperation and the
                            // method returns without marking the proposal resolved.
                            Checks.throwUnsupportedOperation();
                            return;
                    }
                }

                // clearing activeProposal here lets a later tick open the next proposal.
                proposal.resolved = true;
                this.resolvedProposals.add(proposal);
                this.activeProposal = null;
                return;
            }
        } else if (this.votingUnlocked) {
            // reached only with no open proposal; an empty player map opens nothing.
            Collection values = players.values();
            Iterable iterable = (Iterable) values;
            if (!values.isEmpty()) {
                Iterator iterator = iterable.iterator();
                // nothing is proposed unless some player has the flag cleared
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                } while (((BuffState) iterator.next()).hovered);

                // the gap is measured from the last opening. Opened at tick T, a proposal resolves
                // at T+600 and that call returns, so the earliest next opening is T+601.
                if (tick - this.lastProposalTick > 600L) {
                    // index chosen by RandomSource2.Default.nextInt over all ProposalKind entries.
                    ProposalKind[] kinds = (ProposalKind[]) ProposalKind.getEntries().toArray(new ProposalKind[0]);
                    RandomCompanion randomCompanion = RandomSource2.Companion;
                    int length = kinds.length;
                    ProposalKind kind = kinds[RandomSource2.Default.nextInt(length)];
                    Trio details;
                    // each kind maps to a title, description and optional target; only REPARATIONS
                    // sets a target.
                    switch (kind) {
                        case GLOBAL_TAX:
                            details = new Trio("Global Tax", "Enact 10% wealth tax on all players", null);
                            break;
                        case CEASEFIRE:
                            details = new Trio("Ceasefire", "All combat pauses for 30 seconds", null);
                            break;
                        case WEALTH_REDISTRIBUTION:
                            details = new Trio("Wealth Redistribution", "Redistribute 20% of rich players' wealth to poor", null);
                            break;
                        case REPARATIONS: {
                            // the target is the key of the first incomeRates entry after sorting
                            // with EntrySelectorComparator(21); with no rates it stays null and
                            // the proposal, if passed, changes nothing.
                            Iterable sortedRates = CollectionUtils.sortedWith((Iterable) economy.incomeRates.entrySet(), new EntrySelectorComparator(21));
                            // capacity hint, falling back to 10 when the size is not known.
                            int capacity = IterableUtils.collectionSizeOrDefault(sortedRates, 10);
                            ArrayList rankings = new ArrayList<>(capacity);
                            Iterator rateIterator = sortedRates.iterator();
                            while (rateIterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) rateIterator.next();
                                rankings.add(MapUtilsKt.mapOf(new KeyValue[]{new KeyValue("id", entry.getKey()), new KeyValue("val", entry.getValue())}));
                            }
                            Map top = (Map) CollectionUtils.firstOrNull(rankings);
                            Object topId = top != null ? top.get("id") : null;
                            String target = topId instanceof String ? (String) topId : null;
                            details = new Trio("War Reparations", "Richest player pays 15% to poorest", target);
                            break;
                        }
                        case OIL_EMBARGO:
                            details = new Trio("Oil Embargo", "All oil income blocked for 60 seconds", null);
                            break;
                        case TECH_SHARE:
                            details = new Trio("Technology Sharing", "All players gain 1 tech level", null);
                            break;
                        default:
                            Checks.throwUnsupportedOperation();
                            return;
                    }

                    String title = (String) details.first;
                    String description = (String) details.second;
                    String target = (String) details.third;
                    // the id is built from the wall clock with the "proposal_" prefix, not from
                    // the tick.
                    String id = IntHashMixer.prefixedId(System.currentTimeMillis(), "proposal_");
                    // the voting window spans 600 ticks from the current tick.
                    Proposal created = new Proposal(id, kind, title, description, tick, tick + 600L, target);
                    this.activeProposal = created;
                    // endsIn is a fixed 30 sent with the announcement; it is not computed from the
                    // window.
                    Integer endsIn = 30;
                    Map announcement = MapUtilsKt.mapOf(new KeyValue[]{new KeyValue("id", created.id), new KeyValue("title", title), new KeyValue("description", description), new KeyValue("endsIn", endsIn), new KeyValue("type", kind.name())});
                    Announcer sink = world.announcer;
                    // without an announcer the proposal still opens, only unannounced.
                    if (sink != null) {
                        sink.broadcast(announcement, "proposal");
                    }
                    // updated only when a proposal opens, so a call that opens nothing keeps the
                    // older value.
                    this.lastProposalTick = tick;
                }
            }
        }
    }

    /**
     * records the vote only while the proposal is unresolved and tickCount is below endTick;
     * tick() settles it from endTick on, so the last accepted vote lands one tick before
     * resolution.
     */
    public final void castVote(String playerId, boolean yea) {
        Proposal proposal = this.activeProposal;
        if (proposal != null) {
            Map nayVotes = proposal.nayVotes;
            Map yeaVotes = proposal.yeaVotes;
            if (!proposal.resolved) {
                MatchState world = this.world;
                if (world.tickCount < proposal.endTick) {
                    // an unknown playerId or missing resources gives material null, counted as 0,
                    // so the vote still counts with weight 1.
                    BuffState player = (BuffState) world.players.get(playerId);
                    Map resources;
                    Object material;
                    if (player != null && (resources = player.resources) != null) {
                        material = resources.get("material");
                    } else {
                        material = null;
                    }
                    Number materialNumber = material instanceof Number ? (Number) material : null;
                    // one extra vote weight per 500 material, between 1 and 10
                    int weight = RangeUtils.coerceIntIn((materialNumber != null ? materialNumber.intValue() : 0) / 500 + 1, 1, 10);

                    // weight examples: 1200 material gives 1200/500+1 = 3, 5000 gives 11 clamped
                    // to 10, and -600 gives 0 raised to 1. Removing from both maps first means a
                    // repeat vote replaces the earlier one, even when it switches sides.
                    yeaVotes.remove(playerId);
                    nayVotes.remove(playerId);
                    if (yea) {
                        yeaVotes.put(playerId, weight);
                    } else {
                        nayVotes.put(playerId, weight);
                    }

                    // announces the title, chosen side and weight as narrative text through the
                    // world's announcer when one is set.
                    String text = "\ud83d\uddf3 VOTE CAST on \"" + proposal.title + "\" (" + (yea ? "YEA" : "NAY") + " ×" + weight + ")";
                    Map message = Collections.singletonMap("text", text);
                    Announcer sink = world.announcer;
                    if (sink != null) {
                        sink.broadcast(message, "narrative");
                    }
                }
            }
        }
    }
}
