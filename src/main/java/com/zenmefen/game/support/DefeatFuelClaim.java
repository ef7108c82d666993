package com.zenmefen.game.support;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.ChampionshipRecordsActivity;
import com.zenmefen.game.util.ActiveBooster;
import com.zenmefen.game.util.MatchRecord;
import com.zenmefen.game.util.OpponentRecord;
import com.zenmefen.game.util.RewardLedger;
import com.zenmefen.game.util.RewardOutcome;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The records screen's claim on a lost match (was GameActionHandler kind 1): it may grant defeat
 * fuel, remembers the seed, saves the session (RecordsSessionLoader), shows a toast and opens a
 * share chooser.
 */
public final class DefeatFuelClaim implements CommandSender {
    public final RewardLedger ledger;
    public final ActionQueue seenSeeds;
    public final ChampionshipRecordsActivity activity;
    public final Context context;

    public DefeatFuelClaim(RewardLedger ledger, ActionQueue seenSeeds, ChampionshipRecordsActivity activity, Context context) {
        this.ledger = ledger;
        this.seenSeeds = seenSeeds;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        MatchRecord record = (MatchRecord) arg;
        long matchSeed = record.getMatchSeed();
        long now = System.currentTimeMillis();
        List<MatchRecord> matches = ledger.getMatches();
        ListIterator<MatchRecord> matchIterator = matches.listIterator(matches.size());
        MatchRecord found;
        // latest stored match with the same seed
        do {
            if (!matchIterator.hasPrevious()) {
                found = null;
                break;
            }
            found = matchIterator.previous();
        } while (found.getMatchSeed() != matchSeed);

        RewardOutcome outcome;
        decide: {
            if (found == null) {
                outcome = RewardOutcome.None.INSTANCE;
            } else if (!Strings.areEqual(found.getOutcome(), "LOSS")) {
                outcome = RewardOutcome.None.INSTANCE;
            } else {
                String opponentId = found.getOpponentId();
                OpponentRecord opponent = (OpponentRecord) ledger.getOpponents().get(opponentId);
                List<ActiveBooster> boosters = ledger.getBoosters();
                scan: {
                    if (boosters == null || !boosters.isEmpty()) {
                        Iterator<ActiveBooster> boosterIterator = boosters.iterator();
                        ActiveBooster booster;
                        // Stops at the first DEFEAT_FUEL_30 booster whose expiry is later than now.
                        do {
                            if (!boosterIterator.hasNext()) {
                                break scan;
                            }
                            booster = boosterIterator.next();
                        } while (!Strings.areEqual(booster.getKind(), "DEFEAT_FUEL_30")
                                || booster.getExpiresEpoch() <= now);
                        // a defeat fuel booster is still running
                        outcome = RewardOutcome.None.INSTANCE;
                        break decide;
                    }
                }
                // at most one defeat fuel per rival per day
                if (opponent == null || now - opponent.getLastDefeatFuelEpoch() >= 86400000L) {
                    if (opponent != null) {
                        opponent.setLastDefeatFuelEpoch(now);
                    }
                    // The booster lasts 24 h from now at a 1.3 multiplier and is tagged with the
                    // rival id.
                    ledger.getBoosters().add(new ActiveBooster("DEFEAT_FUEL_30", 1.3, now + 86400000L, opponentId));
                    outcome = new RewardOutcome.BoosterGranted("DEFEAT_FUEL_30", 1.3);
                } else {
                    outcome = RewardOutcome.None.INSTANCE;
                }
            }
        }

        // Each seed is added once; repeated records for the same seed add nothing.
        if (!seenSeeds.contains(record.getMatchSeed())) {
            seenSeeds.add(Long.valueOf(record.getMatchSeed()));
        }

        // Runs after the ledger changes above, and the save is launched after it.
        KineticDataEngine.INSTANCE.seal();
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(activity), DefaultDispatcher.INSTANCE, null, new RecordsSessionLoader(activity, null), 2);
        Toast.makeText(context,
                outcome instanceof RewardOutcome.BoosterGranted
                ? "DEFEAT FUEL CLAIMED \u2014 +30% harvest & energy for 24h"
                : "Fuel already active or cooling down (1 per rival / 24h)", 0).show();
        OpponentRecord opponent = (OpponentRecord) ledger.getOpponents().get(record.getOpponentId());
        String displayName;
        // Falls back to the raw opponent id when there is no record or no display name.
        if (opponent == null || (displayName = opponent.getDisplayName()) == null) {
            displayName = record.getOpponentId();
        }
        String shareText = "SKIRMISH // I was defeated by " + displayName + ". Defeat is fuel \u2014 send your fleet back for a rematch.";
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", shareText);
        context.startActivity(Intent.createChooser(intent, "TRANSMIT DEFEAT RECEIPT"));
        return Unit2.INSTANCE;
    }
}
