/*
 * Bundles four untyped captured values and a variant code into one callback whose invoke branches
 * on that code, so each variant reads the same four fields as different types. Variant 1 settles a
 * lost match. It finds the stored match by seed, may grant a 24-hour defeat fuel booster, records
 * the seed, starts a records reload and opens a share sheet. Variant 2 shares a battle card image
 * or its text, trying a direct messaging app before the system chooser. Variants 4 and 5 fill lazy
 * list scopes with rows, and any other code forwards to a settings handler.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenmefen.game.AiTuningPanels;
import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.ChampionshipRecordsActivity;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.server.PhysicsStateBroadcast;
import com.zenmefen.game.util.ActiveBooster;
import com.zenmefen.game.util.MatchRecord;
import com.zenmefen.game.util.OpponentRecord;
import com.zenmefen.game.util.RewardLedger;
import com.zenmefen.game.util.RewardOutcome;
import com.zenmefen.game.util.RivalryRewardRules;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * What each field holds depends on the variant, so a constructor must store each value in the slot
 * that the matching case of invoke casts back, or invoke throws ClassCastException.
 */
public final class GameActionHandler implements CommandSender {
   /**
    * Selects the branch of invoke; every code other than 1, 2, 4 and 5 takes the default branch.
    */
   public final int variant;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * Variant 1 stores the ledger in second and the seen-seed queue in first, matching the casts in
    * case 1.
    */
   public GameActionHandler(RewardLedger ledger, ActionQueue seenSeeds, ChampionshipRecordsActivity activity, Context context) {
      this.variant = 1;
      this.second = ledger;
      this.first = seenSeeds;
      this.third = activity;
      this.fourth = context;
   }

   /**
    * General form for variants without a typed constructor, such as 5 and the default branch; the
    * caller must pass the slots in the order that branch casts them.
    */
   public GameActionHandler(Object first, Object second, Object third, Object fourth, int variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   /**
    * Variant 2 stores the card file in third and the context in fourth; a null or missing file
    * makes the share text-only.
    */
   public GameActionHandler(String commander, String fleetName, Context context, File cardFile) {
      this.variant = 2;
      this.first = commander;
      this.second = fleetName;
      this.fourth = context;
      this.third = cardFile;
   }

   public GameActionHandler(List parts, String selection, AndroidContext androidContext, MechaEditorActivity activity) {
      this.variant = 4;
      this.third = parts;
      this.first = selection;
      this.second = androidContext;
      this.fourth = activity;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.variant) {
      case 1: {
         RewardLedger ledger = (RewardLedger)this.second;
         ActionQueue seenSeeds = (ActionQueue)this.first;
         ChampionshipRecordsActivity activity = (ChampionshipRecordsActivity)this.third;
         Context context = (Context)this.fourth;
         MatchRecord record = (MatchRecord)arg;
         int initialCode = ChampionshipRecordsActivity.INITIAL_CODE;
         record.getClass();
         Map tierLabels = RivalryRewardRules.rivalryTierLabels;
         long matchSeed = record.getMatchSeed();
         long now = System.currentTimeMillis();
         ledger.getClass();
         List<MatchRecord> matches = ledger.getMatches();
         // Starts the iterator past the last element so hasPrevious walks from newest to oldest;
         // with an empty list, found stays null.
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
            // No reward unless the matched entry exists and its outcome is exactly LOSS; any other
            // stored outcome with the same seed yields None.
            if (found == null) {
               outcome = RewardOutcome.None.INSTANCE;
            } else if (!Strings.areEqual(found.getOutcome(), "LOSS")) {
               outcome = RewardOutcome.None.INSTANCE;
            } else {
               String opponentId = found.getOpponentId();
               // May be null for an unknown rival; that case can still grant fuel below, only
               // without updating a cooldown stamp.
               OpponentRecord opponent = (OpponentRecord)ledger.getOpponents().get(opponentId);
               opponentId.getClass();
               List<ActiveBooster> boosters = ledger.getBoosters();
               scan: {
                  if (boosters == null || !boosters.isEmpty()) {
                     Iterator<ActiveBooster> boosterIterator = boosters.iterator();
                     ActiveBooster booster;
                     // Stops at the first booster of kind DEFEAT_FUEL_30 whose expiry is still in
                     // the future; expired fuel boosters are skipped and never block a new grant.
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
                     // Stamping the rival means the next claim against this rival waits a full
                     // day, the same span as the booster's lifetime.
                     opponent.setLastDefeatFuelEpoch(now);
                  }

                  // Adds to the ledger's booster list in place, so that list must be mutable; the
                  // booster carries a 1.3 multiplier, expires 24 hours from now and is tagged with
                  // the rival id.
                  ledger.getBoosters()
                        .add(new ActiveBooster("DEFEAT_FUEL_30", 1.3, now + 86400000L, opponentId));
                  outcome = new RewardOutcome.BoosterGranted("DEFEAT_FUEL_30", 1.3);
               } else {
                  outcome = RewardOutcome.None.INSTANCE;
               }
            }
         }

         // The seed is recorded whether or not a reward was granted, and the contains check keeps
         // duplicates out of the queue.
         if (!seenSeeds.contains(record.getMatchSeed())) {
            seenSeeds.add(Long.valueOf(record.getMatchSeed()));
         }

         KineticDataEngine.INSTANCE.seal();
         CoroutineScope coroutineScope = LifecycleScopes.lifecycleScope(activity);
         UiDefaults uiDefaults = UiDefaults.INSTANCE;
         // Launches a RecordsSessionLoader on the default dispatcher in the scope obtained from
         // the activity.
         CoroutineLauncher.launch(coroutineScope, DefaultDispatcher.INSTANCE, null, new RecordsSessionLoader(activity, null), 2);
         // The toast depends only on whether this call granted fuel, so a missing match or a
         // non-loss also shows the cooling-down message.
         Toast.makeText(context,
               outcome instanceof RewardOutcome.BoosterGranted
               ? "DEFEAT FUEL CLAIMED \u2014 +30% harvest & energy for 24h"
               : "Fuel already active or cooling down (1 per rival / 24h)", 0).show();
         // Looks the rival up again by the incoming record's id, and falls back to that raw id
         // when the rival or its display name is missing.
         OpponentRecord opponent = (OpponentRecord)ledger.getOpponents().get(record.getOpponentId());
         String displayName;
         if (opponent == null || (displayName = opponent.getDisplayName()) == null) {
            displayName = record.getOpponentId();
         }

         String shareText = StringConcat.concat("SKIRMISH // I was defeated by ", displayName,
               ". Defeat is fuel \u2014 send your fleet back for a rematch.");
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.TEXT", shareText);
         context.startActivity(Intent.createChooser(intent, "TRANSMIT DEFEAT RECEIPT"));
         return Unit2.INSTANCE;
      }
      case 2: {
         String commander = (String)this.first;
         String fleetName = (String)this.second;
         Context context = (Context)this.fourth;
         File cardFile = (File)this.third;
         String link = (String)arg;
         // Starts as the second fallback package name; it becomes the primary package when that
         // one is installed, and null when neither is.
         String whatsAppPackage = "com.whatsapp.w4b";
         link.getClass();
         String shareText = StringBuilders.appendAndBuild(new StringBuilder("\u2694\ufe0f SKIRMISH OS BATTLE CARTRIDGE\n\nCMDR ").append(commander)
               .append(" \u2014 ").append(fleetName), "\nChallenge my Ghost Fleet in the arena:\n", link);
         Intent intent = new Intent("android.intent.action.SEND");
         Uri uri;
         // Attaches the card only when the file exists and the authority packageName + ".provider"
         // can map it; any failure falls back to a text-only share.
         if (cardFile != null && cardFile.exists()) {
            try {
               uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", cardFile);
            } catch (Exception e) {
               Log.e("HaMrEmojiCodec", "FileProvider failed to generate URI for " + cardFile.getAbsolutePath(), e);
               uri = null;
            }
         } else {
            uri = null;
         }

         if (uri != null) {
            intent.setType("image/png");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setClipData(ClipData.newRawUri("Cartridge Card", uri));
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
            // content URI.
            intent.addFlags(1).getClass();
         } else {
            intent.setType("text/plain");
         }

         // The share text is included in both the image form and the text-only form.
         intent.putExtra("android.intent.extra.TEXT", shareText);
         PackageManager packageManager = context.getPackageManager();
         WebView webView = WebViewHolder.webView;
         packageManager.getClass();
         // prefer WhatsApp, then WhatsApp Business
         try {
            // getPackageInfo throws when a package is not installed, so the caught exceptions
            // serve as the install check.
            packageManager.getPackageInfo("com.whatsapp", 0);
            whatsAppPackage = "com.whatsapp";
         } catch (Exception e) {
            try {
               packageManager.getPackageInfo("com.whatsapp.w4b", 0);
            } catch (Exception e1) {
               whatsAppPackage = null;
            }
         }

         share: {
            // A direct launch that succeeds ends the branch; if it throws, control falls through
            // to the chooser with the same intent.
            if (whatsAppPackage != null) {
               intent.setPackage(whatsAppPackage);
               try {
                  context.startActivity(intent);
                  Log.i("HaMrEmojiCodec", "Opened WhatsApp (" + whatsAppPackage + ") with battle share intent.");
                  break share;
               } catch (Exception e) {
                  Log.w("HaMrEmojiCodec",
                        "Direct WhatsApp launch failed: " + e.getMessage() + ", opening system chooser");
               }
            }

            // Clears the target package so the chooser lists every matching app, not only the one
            // that failed.
            intent.setPackage(null);
            Intent chooser = Intent.createChooser(intent, "Share Skirmish Battle Cartridge");
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which allows the chooser to start from a
            // context that may not be an activity.
            chooser.addFlags(268435456);
            context.startActivity(chooser);
         }

         return Unit2.INSTANCE;
      }
      case 4: {
         List parts = (List)this.third;
         String selection = (String)this.first;
         AndroidContext androidContext = (AndroidContext)this.second;
         MechaEditorActivity activity = (MechaEditorActivity)this.fourth;
         LazyListScope scope = (LazyListScope)arg;
         int zero = MechaEditorActivity.ZERO;
         scope.getClass();
         // The row count comes from the part list, and the same list is passed to the content-type
         // provider and to the row builder.
         int size = parts.size();
         ItemKeyProvider contentTypes = new ItemKeyProvider(parts, 17);
         MechaPartsRow row = new MechaPartsRow(parts, selection, androidContext, activity, parts);
         scope.items(size, null, contentTypes, new ComposableLambda4(true, -632812321, row));
         return Unit2.INSTANCE;
      }
      case 5: {
         PhysicsStateBroadcast broadcast = (PhysicsStateBroadcast)this.first;
         CommandSender onSelect = (CommandSender)this.second;
         String selected = (String)this.third;
         MutableState state = (MutableState)this.fourth;
         LazyListScope scope = (LazyListScope)arg;
         scope.getClass();
         List squads = ListFactory.listOf(new String[]{"ALPHA", "BRAVO", "CHARLIE", "DELTA", "ECHO", "FOXTROT", "GOLF",
               "HOTEL"});
         SquadUnitsRow row = new SquadUnitsRow(squads, broadcast, onSelect, selected, state);
         ComposableLambda4 content = new ComposableLambda4(true, -1606707529, row);
         // The count 8 is hard-coded and must match the eight squad names above, since the rows
         // receive that list.
         scope.items(8, null, ItemKeys.defaultType, content);
         return Unit2.INSTANCE;
      }
      default: {
         Disposable disposable = (Disposable)this.first;
         ClickAction onDismiss = (ClickAction)this.second;
         MutableState firstState = (MutableState)this.third;
         MutableState secondState = (MutableState)this.fourth;
         ((ComposeEvent)arg).getClass();
         SettingsScreens.handle(disposable, onDismiss, firstState, secondState);
         return Unit2.INSTANCE;
      }
      }
   }
}
