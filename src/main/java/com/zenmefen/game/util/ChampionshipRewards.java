/*
 * Records a finished championship match in the session's reward ledger and credits any materials
 * it earns. recordChampionshipMatch tallies the local team's kills and deaths from the broadcast
 * and builds a MatchRecord. It passes that record to RivalryRewardRules.applyMatchResult, then
 * seals and saves the session. Last, scheduleCartridgeCopy queues a background copy task. The
 * returned string joins the reward labels for display, and the failure and no-reward paths return
 * an empty string.
 */
package com.zenmefen.game.util;

import android.content.Context;
import android.util.Log;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.SessionStore;
import com.zenmefen.game.support.AssetFileFilter;
import com.zenmefen.game.support.CartridgeCopyTask;
import com.zenmefen.game.support.CollectionUtils;
import com.zenmefen.game.support.CoroutineLauncher;
import com.zenmefen.game.support.CoroutineScopes;
import com.zenmefen.game.support.DefaultDispatcher;
import kotlinx.coroutines.Dispatchers;
import com.zenmefen.game.support.RewardOutcomeLabel;
import com.zenmefen.game.common.ListFactory;
import com.zenmefen.game.support.StringUtils2;
import com.zenmefen.game.server.ScoreboardBroadcast;
import com.zenmefen.game.server.UnitScore;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ChampionshipRewards {
    public static String recordChampionshipMatch(Context context, ScoreboardBroadcast broadcast, String opponentId, String displayName, long matchSeed, String cartridgeId) {
        // Each getClass call throws NullPointerException on a null context, broadcast or
        // displayName before any work is done; opponentId and cartridgeId are not checked here.
        context.getClass();
        broadcast.getClass();
        displayName.getClass();
        // A zero seed is rejected, so nothing enters the ledger.
        if (matchSeed == 0) {
            return "";
        }
        KineticDataEngine kineticDataEngine = KineticDataEngine.INSTANCE;
        if (!kineticDataEngine.isSessionInitialized() || !kineticDataEngine.isReady()) {
            return "";
        }
        try {
            KineticDataEngine.KineticSave session = kineticDataEngine.getSession();
            RewardLedger rewardLedger = session.getRewardLedger();
            // A session without a ledger gets a fresh default one attached, so the later save
            // persists it.
            if (rewardLedger == null) {
                rewardLedger = new RewardLedger(null, null, null, 0, 0, 0, 0, 0, 255, null);
                session.setRewardLedger(rewardLedger);
            }
            // Units of the local team (team index 0)
            Iterable units = broadcast.getUnits();
            ArrayList myUnits = new ArrayList();
            for (Object next : units) {
                if (((UnitScore) next).getTeamIndex() == 0) {
                    myUnits.add(next);
                }
            }
            // Kills are summed over local units only, and myUnits is reused below for the death
            // and alive counts.
            int myKills = 0;
            for (Iterator it = myUnits.iterator(); it.hasNext(); ) {
                myKills += ((UnitScore) it.next()).getKills();
            }
            int myDeaths = 0;
            for (Iterator it2 = myUnits.iterator(); it2.hasNext(); ) {
                // A local unit counts as a death when it is not alive; the negative check guards
                // the counter against int overflow.
                if (!((UnitScore) it2.next()).getAlive() && ++myDeaths < 0) {
                    ListFactory.throwOverflow();
                    throw null;
                }
            }
            // The latest death time offset over all units stands for the match duration
            Iterator it3 = broadcast.getUnits().iterator();
            Integer deathTimeOffsetSec;
            if (!it3.hasNext()) {
                deathTimeOffsetSec = null;
            } else {
                deathTimeOffsetSec = ((UnitScore) it3.next()).getDeathTimeOffsetSec();
                while (it3.hasNext()) {
                    Integer num2 = ((UnitScore) it3.next()).getDeathTimeOffsetSec();
                    if (deathTimeOffsetSec.compareTo(num2) < 0) {
                        deathTimeOffsetSec = num2;
                    }
                }
            }
            // With no units the duration falls back to 0, which in applyMatchResult gives the full
            // double duration bonus.
            int intValue = deathTimeOffsetSec != null ? deathTimeOffsetSec : 0;
            String outcome = broadcast.isVictory() ? "WIN" : "LOSS";
            Map<String, OpponentRecord> opponents = rewardLedger.getOpponents();
            OpponentRecord opponentRecord = opponents.get(opponentId);
            // The opponent is created here with its real display name, so applyMatchResult finds
            // it and does not fall back to using the id as the name.
            if (opponentRecord == null) {
                OpponentRecord opponentRecord2 = new OpponentRecord(opponentId, displayName, 0, 0, 0L, 0, 0, 0L, 252, null);
                opponents.put(opponentId, opponentRecord2);
                opponentRecord = opponentRecord2;
            }
            opponentRecord.setDisplayName(displayName);
            // The epoch is the current time, so this record counts as a recent win inside
            // applyMatchResult's 24 hour window; rewardClaimed starts false.
            MatchRecord matchRecord = new MatchRecord(matchSeed, opponentId, cartridgeId, outcome, intValue, myKills, myDeaths, System.currentTimeMillis(), false, 256, null);
            Map rivalryTierNames = RivalryRewardRules.RIVALRY_TIER_NAMES;
            List rewards = RivalryRewardRules.applyMatchResult(rewardLedger, matchRecord);
            // Only MaterialsEarned outcomes change the session's materials; streak and extraction
            // outcomes show up only in the returned text.
            for (RewardOutcome rewardOutcome : (List<RewardOutcome>) rewards) {
                if (rewardOutcome instanceof RewardOutcome.MaterialsEarned) {
                    KineticDataEngine.INSTANCE.addPassiveMaterials(((RewardOutcome.MaterialsEarned) rewardOutcome).getAmount(), "CHAMPIONSHIP_REWARD");
                }
            }
            // Sealing and saving come after the materials are credited, so the stored session
            // includes them.
            KineticDataEngine.INSTANCE.seal();
            SessionStore sessionStore = SessionStore.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            sessionStore.saveSession(applicationContext, session);
            Context applicationContext2 = context.getApplicationContext();
            applicationContext2.getClass();
            boolean isVictory = broadcast.isVictory();
            // The alive count for the copy task is the complement of myDeaths within the local
            // team; for example, 5 local units with 2 dead give myAlive 3.
            int myAlive = 0;
            for (Iterator it4 = myUnits.iterator(); it4.hasNext(); ) {
                if (((UnitScore) it4.next()).getAlive() && ++myAlive < 0) {
                    ListFactory.throwOverflow();
                    throw null;
                }
            }
            scheduleCartridgeCopy(applicationContext2, cartridgeId, isVictory, myAlive, myKills, myDeaths);
            Map rivalryTierNames2 = RivalryRewardRules.RIVALRY_TIER_NAMES;
            // Labels are joined with a spaced middle-dot separator and trimmed; an empty reward
            // list falls through to the empty return.
            if (!rewards.isEmpty()) {
                return StringUtils2.trim(CollectionUtils.joinToString(rewards, "  ·  ", null, null, new RewardOutcomeLabel(), 30)).toString();
            }
        } catch (Exception e) {
            Log.e("ChampionshipReward", "Reward ledger update failed", e);
        }
        return "";
    }

    /**
     * Does nothing for a null or blank cartridge id, or when the cartridges folder under the app
     * files dir gives no matching files; listFiles returns null when that folder is missing.
     */
    public static void scheduleCartridgeCopy(Context context, String cartridgeId, boolean isVictory, int myAlive, int myKills, int myDeaths) {
        if (StringUtils2.isNullOrBlank(cartridgeId)) {
            return;
        }
        File[] files = new File(context.getFilesDir(), "cartridges").listFiles(new AssetFileFilter(2));
        if (files == null) {
            return;
        }
        if (files.length == 0) {
            return;
        }
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // The copy runs in an IO dispatcher scope, and this method returns without waiting for it.
        CoroutineLauncher.launch(CoroutineScopes.scopeOf(DefaultDispatcher.IO), null, null, new CartridgeCopyTask(files, context, isVictory, myAlive, myKills, myDeaths, cartridgeId, null), 3);
    }
}
