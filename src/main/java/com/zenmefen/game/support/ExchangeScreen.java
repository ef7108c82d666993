/*
 * Builds the exchange screen by calling the Compose Composer API directly. ExchangeContent stores
 * about two dozen state holders in remembered slots, in a fixed order. It starts the market-sync
 * and link effects, then draws the optional guide, buy-confirmation, share and battle-link
 * dialogs. Below them come a header and either a sign-in prompt or a two-tab body. The first tab
 * shows MarketStatusBar, which works out a two-hour trading cycle from the wall clock, followed by
 * a loading, error, empty or listing view; the second tab lists the cartridges that loadCartridges
 * reads from disk. The action objects receive the same MutableState instances this function reads,
 * so their writes, such as those from reloadMarket, cause recomposition.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.model.GhostFleet;
import com.zenmefen.game.network.ExchangeListing;
import com.zenmefen.game.network.SupabaseAuthManager;
import com.zenmefen.game.network.SupabaseAuthManager.MarketConfig;
import com.zenmefen.game.network.SupabaseAuthManager.NewsItem;
import com.zenmefen.game.network.SupabaseAuthManager.ScoutStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Every member shown here is static, so the class only groups the screen's composables, helpers
 * and palette.
 */
public abstract class ExchangeScreen {
    /**
     * Matches the value the selected-tab state starts at in ExchangeContent. Tab 0 is the browse
     * tab there.
     */
    public static final int NO_TAB = 0;

    /**
     * Packed color values, each computed once by UiKit.color when the class loads. TAB_IDLE fills
     * unselected tabs. ACCENT fills the selected tab and the news ticker box.
     */
    public static final long COLOR_TAB_IDLE = UiKit.color(0xFF040804L);
    public static final long COLOR_ACCENT = UiKit.color(0xFF0A120CL);
    /**
     * PROFIT marks gains, the open market and the clickable back and retry texts. NEUTRAL marks
     * the title, the selected tab and the sign-in button. WARNING colors the season label and the
     * trading countdown.
     */
    public static final long COLOR_PROFIT = UiKit.color(0xFF00E082L);
    public static final long COLOR_NEUTRAL = UiKit.color(0xFF00C8E8L);
    public static final long COLOR_WARNING = UiKit.color(0xFFE8A020L);
    /**
     * LOSS is used for falling prices, a closed market, the offline notice and the uplink-failure
     * title.
     */
    public static final long COLOR_LOSS = UiKit.color(0xFFFF5544L);
    /**
     * TEXT colors news headlines whose kind is not recognised. MUTED is the secondary-text color;
     * at reduced alpha it also draws idle borders.
     */
    public static final long COLOR_TEXT = UiKit.color(0xFFB8CDBDL);
    public static final long COLOR_MUTED = UiKit.color(0xFF5A7A62L);
    /**
     * ALERT marks the defense window, the dividend claim chip and the sync message in the status
     * bar.
     */
    public static final long COLOR_ALERT = UiKit.color(0xFFFFD700L);
    public static final long COLOR_SILVER = UiKit.color(0xFFC0C0C0L);
    public static final long COLOR_BRONZE = UiKit.color(0xFFCD7F32L);

    /**
     * Top-level screen composable. label keys the link-lookup effect and onClick is the back
     * action. changed carries the caller's per-parameter change bits, which are merged with this
     * function's own checks into dirty.
     */
    public static final void ExchangeContent(String label, ClickAction onClick, Composer composer, int changed) {
        Object top = LayoutArrangements.top;
        Integer zero = 0;
        Composer composer2 = (Composer) composer;
        composer2.startRestartGroup(171312256);
        // Each parameter has a bit group after bit 0. label adds 4 when it changed and 2 when not;
        // onClick adds 32 or 16. With both unchanged and no extra caller bits, dirty & 0x13 is 2 |
        // 16 = 18.
        int dirty = changed | (composer2.changed(label) ? 4 : 2) | (composer2.changedInstance(onClick) ? 32 : 16);
        // 0x13 keeps bit 0 and the label and onClick bits. If the masked value is exactly 18 and
        // the composer allows skipping, the body is skipped and the previous output is kept.
        if (((dirty & 0x13) != 18 || !composer2.getSkipping())) {
            Context context = (Context) composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Each rememberedValue call reads the next slot, and EMPTY means first composition, so
            // the value is computed once and stored. Slots match by position, so the sequence of
            // remember calls must be the same on every pass. Adding or removing one in the middle
            // shifts every later slot onto the wrong value.
            Object objR = composer2.rememberedValue();
            Object empty = ComposerEmpty.EMPTY;
            if (objR == empty) {
                // The coroutine scope created here is passed to the sync loop, the claim, retry
                // and link actions, and the listing and transmit bodies.
                objR = EffectHelper.rememberScope(composer2);
                composer2.updateRememberedValue(objR);
            }
            CoroutineScope coroutineScope = (CoroutineScope) objR;
            Object objR2 = composer2.rememberedValue();
            if (objR2 == empty) {
                // The season number is resolved once, on first composition, and reused after that.
                // It feeds the header label, the sync loop, the link task, the retry action and
                // both bodies.
                objR2 = TemporalVault.syncSeason(context);
                composer2.updateRememberedValue(objR2);
            }
            int seasonNum = ((Number) objR2).intValue();
            Object objR3 = composer2.rememberedValue();
            if (objR3 == empty) {
                // Sign-in status and the user id are sampled once, when the screen is first
                // composed. Later recompositions reuse the stored values instead of asking the
                // auth manager again, so the signed-in branch is fixed for the life of these
                // slots.
                objR3 = SupabaseAuthManager.INSTANCE.currentUserId() != null;
                composer2.updateRememberedValue(objR3);
            }
            boolean isSignedIn = (Boolean) objR3;
            Object objR4 = composer2.rememberedValue();
            if (objR4 == empty) {
                objR4 = SupabaseAuthManager.INSTANCE.currentUserId();
                composer2.updateRememberedValue(objR4);
            }
            String userId = (String) objR4;
            Object objR5 = composer2.rememberedValue();
            if (objR5 == empty) {
                // linkTarget holds the listing for the battle-link dialog drawn further down; null
                // keeps that dialog hidden.
                objR5 = StateFactory.mutableState(null);
                composer2.updateRememberedValue(objR5);
            }
            MutableState linkTarget = (MutableState) objR5;
            Object objR6 = composer2.rememberedValue();
            if (objR6 == empty) {
                // shareListing holds the listing for the share and QR dialog; null keeps that
                // dialog hidden.
                objR6 = StateFactory.mutableState(null);
                composer2.updateRememberedValue(objR6);
            }
            MutableState shareListing = (MutableState) objR6;
            Object objR7 = composer2.rememberedValue();
            if (objR7 == empty) {
                // selectedTab starts at 0, the browse tab. Any other value shows the publish body
                // instead.
                objR7 = StateFactory.mutableState(zero);
                composer2.updateRememberedValue(objR7);
            }
            MutableState selectedTab = (MutableState) objR7;
            Object objR8 = composer2.rememberedValue();
            // The shared empty-list instance seeds both marketListings and marketNews.
            EmptyList3 emptyList = EmptyList3.INSTANCE;
            if (objR8 == empty) {
                // Listings start empty. After loading ends with no error, the empty-exchange
                // message shows until listings arrive.
                objR8 = StateFactory.mutableState(emptyList);
                composer2.updateRememberedValue(objR8);
            }
            MutableState marketListings = (MutableState) objR8;
            Object objR9 = composer2.rememberedValue();
            if (objR9 == empty) {
                // isLoading starts true, so the first frame of the browse tab shows the progress
                // indicator rather than the empty message.
                objR9 = StateFactory.mutableState(Boolean.TRUE);
                composer2.updateRememberedValue(objR9);
            }
            MutableState isLoading = (MutableState) objR9;
            Object objR10 = composer2.rememberedValue();
            if (objR10 == empty) {
                // marketError is null when there is no error. A non-null message replaces the
                // listing view with the failure panel and retry link.
                objR10 = StateFactory.mutableState(null);
                composer2.updateRememberedValue(objR10);
            }
            MutableState marketError = (MutableState) objR10;
            Object objR11 = composer2.rememberedValue();
            if (objR11 == empty) {
                // pendingId starts null. It is handed to the battle-link dialog, the listing body
                // and the transmit action.
                objR11 = StateFactory.mutableState(null);
                composer2.updateRememberedValue(objR11);
            }
            MutableState pendingId = (MutableState) objR11;
            Object objR12 = composer2.rememberedValue();
            if (objR12 == empty) {
                // Local cartridges are read from disk only while this slot is empty, so the file
                // I/O in loadCartridges runs on first composition and not on recompositions.
                objR12 = StateFactory.mutableState(loadCartridges(context));
                composer2.updateRememberedValue(objR12);
            }
            MutableState localCarts = (MutableState) objR12;
            Object objR13 = composer2.rememberedValue();
            if (objR13 == empty) {
                objR13 = StateFactory.mutableState(emptyList);
                composer2.updateRememberedValue(objR13);
            }
            MutableState marketNews = (MutableState) objR13;
            Object objR14 = composer2.rememberedValue();
            if (objR14 == empty) {
                // A default MarketConfig stands in until a sync supplies one, so the status bar
                // can read isOpen from the first frame.
                objR14 = StateFactory.mutableState(new MarketConfig());
                composer2.updateRememberedValue(objR14);
            }
            MutableState marketConfig = (MutableState) objR14;
            Object objR15 = composer2.rememberedValue();
            if (objR15 == empty) {
                // dividendsClaimable starts at 0, which hides the claim chip and lets the sync
                // message show instead.
                objR15 = StateFactory.mutableState(0L);
                composer2.updateRememberedValue(objR15);
            }
            MutableState dividendsClaimable = (MutableState) objR15;
            Object objR16 = composer2.rememberedValue();
            if (objR16 == empty) {
                // Two observable maps. scoutByOwner goes to the sync, retry, listing and transmit
                // code. scoutAssignedThisSession goes only to the listing body.
                objR16 = StateFactory.mutableMap();
                composer2.updateRememberedValue(objR16);
            }
            AssignmentMap scoutByOwner = (AssignmentMap) objR16;
            Object objR17 = composer2.rememberedValue();
            if (objR17 == empty) {
                objR17 = StateFactory.mutableMap();
                composer2.updateRememberedValue(objR17);
            }
            AssignmentMap scoutAssignedThisSession = (AssignmentMap) objR17;
            Object objR18 = composer2.rememberedValue();
            if (objR18 == empty) {
                // confirmBuy holds a pair that is read through component1 and component2 below.
                // Any non-null value opens the buy-confirmation dialog.
                objR18 = StateFactory.mutableState(null);
                composer2.updateRememberedValue(objR18);
            }
            MutableState confirmBuy = (MutableState) objR18;
            Object objR19 = composer2.rememberedValue();
            if (objR19 == empty) {
                // successMessage is shown in the status bar only while no dividends are claimable.
                // It is also passed to the claim action.
                objR19 = StateFactory.mutableState(null);
                composer2.updateRememberedValue(objR19);
            }
            MutableState successMessage = (MutableState) objR19;
            Object objR20 = composer2.rememberedValue();
            if (objR20 == empty) {
                // marketPage starts at page 0 and is shared by the sync loop, the retry action and
                // both bodies.
                objR20 = StateFactory.mutableState(zero);
                composer2.updateRememberedValue(objR20);
            }
            MutableState marketPage = (MutableState) objR20;
            Object objR21 = composer2.rememberedValue();
            if (objR21 == empty) {
                // The listing section starts expanded and the news section collapsed.
                objR21 = StateFactory.mutableState(Boolean.TRUE);
                composer2.updateRememberedValue(objR21);
            }
            MutableState listingsExpanded = (MutableState) objR21;
            Object objR22 = composer2.rememberedValue();
            if (objR22 == empty) {
                objR22 = StateFactory.mutableState(Boolean.FALSE);
                composer2.updateRememberedValue(objR22);
            }
            MutableState newsExpanded = (MutableState) objR22;
            Object objR23 = composer2.rememberedValue();
            if (objR23 == empty) {
                // The preferences file is opened once with mode 0, which is Context.MODE_PRIVATE.
                // The same instance goes to the sync loop and to the retry, listing and transmit
                // actions.
                objR23 = context.getSharedPreferences("skirmish_prefs", 0);
                composer2.updateRememberedValue(objR23);
            }
            SharedPreferences prefs = (SharedPreferences) objR23;
            Object objR24 = composer2.rememberedValue();
            if (objR24 == empty) {
                // The guide shows when exchange_guide_seen is missing or false, because the
                // initial state is that flag negated.
                objR24 = StateFactory.mutableState(!prefs.getBoolean("exchange_guide_seen", false));
                composer2.updateRememberedValue(objR24);
            }
            MutableState showGuideState = (MutableState) objR24;
            // The sync loop is rebuilt only when the scope or preferences instance differs from
            // the one last seen. Both come from remembered slots above, so their identity stays
            // the same across recompositions.
            boolean syncChanged = composer2.changedInstance(coroutineScope) | composer2.changedInstance(prefs);
            Object objR25 = composer2.rememberedValue();
            if (syncChanged || objR25 == empty) {
                objR25 = new MarketSyncLoop(seasonNum, prefs, null, coroutineScope, isLoading, marketError, localCarts,
                        marketListings, marketPage, listingsExpanded, marketNews, marketConfig, dividendsClaimable,
                        scoutByOwner, userId, isSignedIn);
                composer2.updateRememberedValue(objR25);
            }
            // The constant key means recompositions do not restart the sync effect, even when
            // objR25 is rebuilt.
            EffectHelper.launchEffect(composer2, (EffectBlock) objR25, UnitValue.INSTANCE);
            // (dirty & 0xe) == 4 only when label was reported changed. In that case the task is
            // rebuilt for the new label.
            boolean labelChanged = (dirty & 0xe) == 4;
            Object objR26 = composer2.rememberedValue();
            if (labelChanged || objR26 == empty) {
                objR26 = new ExchangeLinkTask(label, seasonNum, linkTarget, null);
                composer2.updateRememberedValue(objR26);
            }
            // Keyed on label, so a new label replaces the running lookup with one for the new
            // value.
            EffectHelper.launchEffect(composer2, (EffectBlock) objR26, label);
            // Each branch opens a replace group with its own key, so the runtime can tell the
            // guide and no-guide layouts apart when the flag flips. The endReplaceGroup after the
            // if closes whichever group was opened.
            if ((Boolean) showGuideState.getValue()) {
                composer2.startReplaceGroup(1150671075);
                // Eight guide entries. Each pairs an icon string with localized title and body
                // keys following the g.x_gN_t / g.x_gN_b pattern, with N from 1 to 8, in display
                // order.
                FeatureItem[] guideItems = new FeatureItem[8];
                guideItems[0] = new FeatureItem("\ud83c\udf10", LocalizedStringsKt.text("g.x_g1_t"),
                        LocalizedStringsKt.text("g.x_g1_b"));
                guideItems[1] = new FeatureItem("\ud83d\udfe2\ud83d\udd34", LocalizedStringsKt.text("g.x_g2_t"),
                        LocalizedStringsKt.text("g.x_g2_b"));
                guideItems[2] = new FeatureItem("\u25c8", LocalizedStringsKt.text("g.x_g3_t"),
                        LocalizedStringsKt.text("g.x_g3_b"));
                guideItems[3] = new FeatureItem("\u2694", LocalizedStringsKt.text("g.x_g4_t"),
                        LocalizedStringsKt.text("g.x_g4_b"));
                guideItems[4] = new FeatureItem("\ud83d\udee1", LocalizedStringsKt.text("g.x_g5_t"),
                        LocalizedStringsKt.text("g.x_g5_b"));
                guideItems[5] = new FeatureItem("\ud83d\udd0d", LocalizedStringsKt.text("g.x_g6_t"),
                        LocalizedStringsKt.text("g.x_g6_b"));
                guideItems[6] = new FeatureItem("\ud83d\udc8e", LocalizedStringsKt.text("g.x_g7_t"),
                        LocalizedStringsKt.text("g.x_g7_b"));
                guideItems[7] = new FeatureItem("\ud83c\udfc6", LocalizedStringsKt.text("g.x_g8_t"),
                        LocalizedStringsKt.text("g.x_g8_b"));
                List guideList = ListFactory.of(guideItems);
                boolean contextChanged = composer2.changedInstance(context);
                Object objR27 = composer2.rememberedValue();
                if (contextChanged || objR27 == empty) {
                    // The dismiss handler is rebuilt when the context changes. It gets
                    // showGuideState so that it can control the overlay's visibility.
                    objR27 = new GuideDismissAction(context, showGuideState, 1);
                    composer2.updateRememberedValue(objR27);
                }
                FeatureGrid.show(guideList, 0L, 0L, (ClickAction) objR27, composer2, 0, 6);
            } else {
                composer2.startReplaceGroup(1137329698);
            }
            composer2.endReplaceGroup();
            // A null confirmBuy takes the empty branch. Otherwise the pair is unpacked into the
            // listing and its scout stats for the dialog body.
            LocalizedString pendingBuy = (LocalizedString) confirmBuy.getValue();
            if (pendingBuy == null) {
                composer2.startReplaceGroup(1151058419);
            } else {
                composer2.startReplaceGroup(1151058420);
                ExchangeListing listing = (ExchangeListing) pendingBuy.component1();
                ScoutStats stats = (ScoutStats) pendingBuy.component2();
                Object objR28 = composer2.rememberedValue();
                if (objR28 == empty) {
                    // StateCallback wraps confirmBuy as the dialog's dismiss action. It is
                    // remembered once, because the state object keeps its identity across
                    // recompositions.
                    objR28 = new StateCallback(confirmBuy, 1);
                    composer2.updateRememberedValue(objR28);
                }
                // The dialog body is a composable lambda built from confirmBuy, the listing and
                // the stats, so the content can act on the same confirm state.
                DialogKit.dialog((ClickAction) objR28, null,
                        ListFactory.composableLambda(-1065182484, new ScoutReportContent(confirmBuy, listing, stats),
                                composer2), composer2, 390, 2);
            }
            composer2.endReplaceGroup();
            ExchangeListing shared = (ExchangeListing) shareListing.getValue();
            if (shared == null) {
                composer2.startReplaceGroup(1153419782);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(1153419783);
                // idChanged drives the URL slot. A different listing id produces a new URL state
                // instead of reusing the previous listing's.
                boolean idChanged = composer2.changed(shared.getId());
                Object objR28 = composer2.rememberedValue();
                if (idChanged || objR28 == empty) {
                    // The share URL is a fixed prefix plus '#' and the listing id. It lives in a
                    // MutableState so ShareLinkTask and the dialog content receive the same
                    // holder.
                    objR28 = StateFactory.mutableState("https://fleet-link.example/#" + shared.getId());
                    composer2.updateRememberedValue(objR28);
                }
                MutableState shareUrl = (MutableState) objR28;
                String listingId = shared.getId();
                // The share task is rebuilt when the context, the listing or the URL state object
                // changes.
                boolean shareChanged = composer2.changedInstance(context) | composer2.changed(shared)
                        | composer2.changed(shareUrl);
                Object objR29 = composer2.rememberedValue();
                if (shareChanged || objR29 == empty) {
                    objR29 = new ShareLinkTask(context, shared, shareUrl, null);
                    composer2.updateRememberedValue(objR29);
                }
                // Keyed on the listing id, so opening the share dialog for a different listing
                // restarts the share task.
                EffectHelper.launchEffect(composer2, (EffectBlock) objR29, listingId);
                // The QR bitmap is cached in its own slot and is only rebuilt when the URL string
                // changes.
                boolean urlChanged = composer2.changed((String) shareUrl.getValue());
                Object objR30 = composer2.rememberedValue();
                if (urlChanged || objR30 == empty) {
                    // Render the share link as a 512x512 QR code; null when encoding fails.
                    try {
                        com.google.zxing.common.BitMatrix matrix = QrEncoder.encode((String) shareUrl.getValue());
                        // The bitmap is a 512x512 ARGB_8888 image filled pixel by pixel. Set
                        // modules become -16777216, which is 0xFF000000 (opaque black), and clear
                        // ones become -1, which is 0xFFFFFFFF (opaque white). The loops read the
                        // matrix at every coordinate from 0 to 511, so they depend on the encoder
                        // returning at least that size.
                        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                        objR30 = bitmap;
                        for (int x = 0; x < 512; x++) {
                            for (int y = 0; y < 512; y++) {
                                bitmap.setPixel(x, y, matrix.get(x, y) ? -16777216 : -1);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from encoding or drawing leaves a null bitmap. That null
                        // is stored too, so no new attempt is made until the URL string changes.
                        objR30 = null;
                    }
                    composer2.updateRememberedValue(objR30);
                }
                Bitmap qrBitmap = (Bitmap) objR30;
                Object objR31 = composer2.rememberedValue();
                if (objR31 == empty) {
                    // This dismiss action is bound to shareListing and, like the buy dialog's,
                    // remembered once.
                    objR31 = new StateCallback(shareListing, 2);
                    composer2.updateRememberedValue(objR31);
                }
                // The share dialog content gets the listing, the possibly null bitmap, the URL
                // state, the context and the shareListing state.
                BattleLinkContent shareContent = new BattleLinkContent(shared, qrBitmap, shareUrl, context, shareListing);
                DialogKit.dialog((ClickAction) objR31, null,
                        ListFactory.composableLambda(1567476150, shareContent, composer2), composer2, 390, 2);
                composer2.endReplaceGroup();
            }
            // The battle-link dialog opens whenever linkTarget is non-null. Its content also gets
            // the coroutine scope and pendingId, so the dialog can launch work and share the
            // pending-id state with the other actions.
            ExchangeListing target = (ExchangeListing) linkTarget.getValue();
            if (target == null) {
                composer2.startReplaceGroup(1159539089);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(1159539090);
                Object objR28 = composer2.rememberedValue();
                if (objR28 == empty) {
                    // The dismiss action is bound to linkTarget and remembered once, since that
                    // state keeps its identity.
                    objR28 = new EventAction(linkTarget, 27);
                    composer2.updateRememberedValue(objR28);
                }
                BattleLinkContent linkContent = new BattleLinkContent(target, context, coroutineScope, linkTarget,
                        pendingId);
                DialogKit.dialog((ClickAction) objR28, null,
                        ListFactory.composableLambda(1039110549, linkContent, composer2), composer2, 390, 2);
                composer2.endReplaceGroup();
            }
            // The root column node. It is created on first insertion and reused otherwise. The
            // measure policy and locals are then pushed, and the compound hash is written only
            // while inserting or when the stored hash differs. Its matching endNode is the last
            // statement of the non-skipped branch.
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier screenModifier = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.layout.c.e(modifierCompanion), 16.0F);
            MeasurePolicy screenPolicy = ColumnLayout.policy(top, Alignments.columnStart, composer2, 0);
            int hash = CompositeHash.current(composer2);
            CompositionLocalMap locals = composer2.getCurrentCompositionLocalMap();
            Modifier screenMaterialized = ModifierMaterializer.materialize(composer2, screenModifier);
            Function0 screenFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, composer2);
            if (composer2.getInserting()) {
                composer2.createNode(screenFactory);
            } else {
                composer2.useNode();
            }
            Function2 screenHashSetter = FormatUtils.setColumnPolicy(composer2, screenPolicy, composer2, locals);
            if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), hash)) {
                Narratives.updateHash(hash, composer2, hash, screenHashSetter);
            }
            ComposerUpdater.set(composer2, ComposeNodeSlots.modifierSetter(), screenMaterialized);
            // This group wraps the header and everything below it. The signed-out branch closes it
            // with its second endReplaceGroup; the signed-in branch closes it after the tab
            // bodies.
            composer2.startReplaceGroup(1157900350);
            Modifier headerModifier = androidx.compose.foundation.layout.c.g(modifierCompanion);
            // The header row spreads back text, title and season label across the width with
            // spaceBetween and centres them vertically.
            MeasurePolicy headerPolicy = BoxLayoutFactory.policy(LayoutArrangements.spaceBetween,
                    Alignments.rowCenter, composer2, 54);
            int headerHash = CompositeHash.current(composer2);
            CompositionLocalMap headerLocals = composer2.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ModifierMaterializer.materialize(composer2, headerModifier);
            Function0 headerFactory = ComposeNodeSlots.nodeConstructor();
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(headerFactory);
            } else {
                composer2.useNode();
            }
            Function2 headerHashSetter = FormatUtils.setRowPolicy(composer2, headerPolicy, composer2, headerLocals);
            if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), headerHash)) {
                Narratives.updateHash(headerHash, composer2, headerHash, headerHashSetter);
            }
            String backText = FormatUtils.modifierText(composer2, headerMaterialized, "g.back");
            long backSize = TextUnits.sp(12);
            FontWeight backWeight = TextDefaults.fontWeight();
            // (dirty & 0x70) == 32 means onClick was reported changed. The wrapper is then rebuilt
            // so the back text calls the latest callback.
            boolean clickChanged = (dirty & 0x70) == 32;
            Object objR27 = composer2.rememberedValue();
            if (clickChanged || objR27 == empty) {
                objR27 = new ActionWrapper(18, onClick);
                composer2.updateRememberedValue(objR27);
            }
            Modifier backModifier = androidx.compose.foundation.a.f(modifierCompanion, false, null,
                    (ClickAction) objR27, 7);
            FontFamily mono = FontFamilies.MONOSPACE_FAMILY;
            GameText.show(backText, backModifier, COLOR_PROFIT, backSize, backWeight, mono, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer2, 200064, 0, 130960);
            String titleText = LocalizedStringsKt.text("g.global_exchange");
            long titleSize = TextUnits.sp(14);
            FontWeight titleWeight = TextDefaults.fontWeight();
            GameText.show(titleText, null, COLOR_NEUTRAL, titleSize, titleWeight, mono, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer2, 200064, 0, 130962);
            // The season label combines the letter S with seasonNum.
            String seasonText = HashCombiner.prefixInt(seasonNum, "S");
            long seasonSize = TextUnits.sp(11);
            FontWeight seasonWeight = TextDefaults.fontWeight();
            GameText.show(seasonText, null, COLOR_WARNING, seasonSize, seasonWeight, mono, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer2, 200064, 0, 130962);
            // This closes the header row. The spacer after it keeps 12 units between the header
            // and the body.
            composer2.endNode();
            MathUtils.spacer(composer2, androidx.compose.foundation.layout.c.h(modifierCompanion, 12.0F));
            Object columnCenter = Alignments.columnCenter;
            androidx.compose.ui.Alignment boxCenter = Alignments.boxCenter;
            // Signed-out path: a box weighted to take the remaining height centres a column
            // holding the offline notice, a sign-in hint and a button.
            if (!isSignedIn) {
                composer2.startReplaceGroup(1157841015);
                Modifier offlineModifier = androidx.compose.foundation.layout.c.g(
                        ColumnScopeKit.weight(modifierCompanion, 1.0F));
                MeasurePolicy offlinePolicy = BoxLayout2.policy(boxCenter, false);
                int offlineHash = CompositeHash.current(composer2);
                CompositionLocalMap offlineLocals = composer2.getCurrentCompositionLocalMap();
                Modifier offlineMaterialized = ModifierMaterializer.materialize(composer2, offlineModifier);
                Function0 offlineFactory = ComposeNodeSlots.nodeConstructor();
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(offlineFactory);
                } else {
                    composer2.useNode();
                }
                Function2 offlineHashSetter = FormatUtils.setBoxPolicy(composer2, offlinePolicy, composer2,
                        offlineLocals);
                if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), offlineHash)) {
                    Narratives.updateHash(offlineHash, composer2, offlineHash, offlineHashSetter);
                }
                ComposerUpdater.set(composer2, ComposeNodeSlots.modifierSetter(), offlineMaterialized);
                MeasurePolicy messagePolicy = ColumnLayout.policy(top, columnCenter, composer2, 48);
                int messageHash = CompositeHash.current(composer2);
                CompositionLocalMap messageLocals = composer2.getCurrentCompositionLocalMap();
                Modifier messageMaterialized = ModifierMaterializer.materialize(composer2, modifierCompanion);
                Function0 messageFactory = ComposeNodeSlots.nodeConstructor();
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(messageFactory);
                } else {
                    composer2.useNode();
                }
                Function2 messageHashSetter = FormatUtils.setColumnPolicy(composer2, messagePolicy, composer2,
                        messageLocals);
                if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), messageHash)) {
                    Narratives.updateHash(messageHash, composer2, messageHash, messageHashSetter);
                }
                String offlineText = FormatUtils.modifierText(composer2, messageMaterialized, "g.neural_link_offline");
                long offlineSize = TextUnits.sp(13);
                FontWeight offlineWeight = TextDefaults.fontWeight();
                GameText.show(offlineText, null, COLOR_LOSS, offlineSize, offlineWeight, mono, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer2, 200064, 0, 130962);
                // The helper is given the 8-unit spacing and the sign-in hint key. The text is
                // centred with a 15sp line height so it wraps neatly.
                String signInText = StringBuilderAppender.spacerText(modifierCompanion, 8.0F, composer2,
                        "g.sign_in_to_browse");
                long signInSize = TextUnits.sp(10);
                TextLayoutOptions centered = TextLayoutOptions.centered();
                long signInLineHeight = TextUnits.sp(15);
                GameText.show(signInText, null, COLOR_MUTED, signInSize, null, mono, 0L, null, centered,
                        signInLineHeight, 0, false, 0, 0, null, composer2, 3456, 6, 129458);
                MathUtils.spacer(composer2, androidx.compose.foundation.layout.c.h(modifierCompanion, 16.0F));
                // The button takes its container color from NEUTRAL and has 6-unit rounded
                // corners.
                androidx.compose.material3.ButtonColors buttonColors = ButtonStyles.colors(COLOR_NEUTRAL, 0L, 0L, composer2, 14);
                Shape buttonShape = CornerShapes.rounded(6.0F);
                boolean buttonChanged = composer2.changedInstance(context);
                Object objR28 = composer2.rememberedValue();
                if (buttonChanged || objR28 == empty) {
                    // The button's action is built from the context alone and is rebuilt when the
                    // context changes.
                    objR28 = new OpenMarketAction(context, 16);
                    composer2.updateRememberedValue(objR28);
                }
                UiKit.button((ClickAction) objR28, null, false, buttonShape, buttonColors, null, null, null, null,
                        new SignInLabel(), composer2, 805306368, 486);
                // The two endNode calls close the inner column and then the box. The two
                // endReplaceGroup calls close the signed-out group and the outer group opened
                // before the header.
                composer2.endNode();
                composer2.endNode();
                composer2.endReplaceGroup();
                composer2.endReplaceGroup();
            } else {
                // Signed-in path: an empty keyed group stands in for the signed-out group before
                // the tab row and body are emitted.
                composer2.startReplaceGroup(1121739128);
                composer2.endReplaceGroup();
                Modifier tabsModifier = androidx.compose.foundation.layout.c.g(modifierCompanion);
                // The tab row places its two tabs with 8 units between them, aligned to the top.
                MeasurePolicy tabsPolicy = BoxLayoutFactory.policy(new Dp3(8.0F), Alignments.rowTop,
                        composer2, 6);
                int tabsHash = CompositeHash.current(composer2);
                CompositionLocalMap tabsLocals = composer2.getCurrentCompositionLocalMap();
                Modifier tabsMaterialized = ModifierMaterializer.materialize(composer2, tabsModifier);
                Function0 tabsFactory = ComposeNodeSlots.nodeConstructor();
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(tabsFactory);
                } else {
                    composer2.useNode();
                }
                Function2 tabsHashSetter = FormatUtils.setRowPolicy(composer2, tabsPolicy, composer2, tabsLocals);
                if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), tabsHash)) {
                    Narratives.updateHash(tabsHash, composer2, tabsHash, tabsHashSetter);
                }
                ComposerUpdater.set(composer2, ComposeNodeSlots.modifierSetter(), tabsMaterialized);
                composer2.startReplaceGroup(1768316128);
                // Two tab labels, each a marker string plus a localized caption. Their list
                // positions 0 and 1 are the indexes compared with selectedTab and given to each
                // tab's action.
                Iterator iterator = ListFactory.of(new String[]{
                        "\u25fc ".concat(LocalizedStringsKt.text("g.x_browse_ladder")),
                        "\u25b2 ".concat(LocalizedStringsKt.text("g.x_publish_fleet"))}).iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int nextIndex = index + 1;
                    // Only an index that has wrapped negative reaches this throw. With two labels
                    // the index is only ever 0 or 1.
                    if (index < 0) {
                        ListFactory.throwIndexOverflow();
                        throw null;
                    }
                    String tabLabel = (String) item;
                    // The selected tab gets the accent fill and a neutral border; the other gets
                    // the idle fill and a muted border at 30% alpha. Both are weighted 1 and share
                    // the same corner shape, so they split the row evenly.
                    Modifier tabBackground = androidx.compose.foundation.a.c(
                            LayoutArrangements.clip(RowScopeKit.weight(Modifier.Companion, 1.0F),
                                    CornerShapes.rounded(6.0F)),
                            ((Number) selectedTab.getValue()).intValue() == index ? COLOR_ACCENT : COLOR_TAB_IDLE);
                    long borderColor;
                    if (((Number) selectedTab.getValue()).intValue() == index) {
                        borderColor = COLOR_NEUTRAL;
                    } else {
                        borderColor = Color3.withAlpha(COLOR_MUTED, 0.3F);
                    }
                    Modifier tabBorder = DialogKit.border(tabBackground, 1.0F, borderColor,
                            CornerShapes.rounded(6.0F));
                    // The tab action is rebuilt when the index or context changes. Besides its
                    // index and selectedTab, it receives localCarts.
                    boolean tabChanged = composer2.changed(index) | composer2.changedInstance(context);
                    Object objR28 = composer2.rememberedValue();
                    if (tabChanged || objR28 == empty) {
                        objR28 = new ExchangeTabAction(index, context, localCarts, selectedTab);
                        composer2.updateRememberedValue(objR28);
                    }
                    Modifier tabModifier = androidx.compose.foundation.layout.a.n(
                            androidx.compose.foundation.a.f(tabBorder, false, null, (ClickAction) objR28, 7), 0.0F,
                            10.0F, 1);
                    MeasurePolicy tabPolicy = BoxLayout2.policy(boxCenter, false);
                    int tabHash = CompositeHash.current(composer2);
                    CompositionLocalMap tabLocals = composer2.getCurrentCompositionLocalMap();
                    Modifier tabMaterialized = ModifierMaterializer.materialize(composer2, tabModifier);
                    Function0 tabFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, composer2);
                    if (composer2.getInserting()) {
                        composer2.createNode(tabFactory);
                    } else {
                        composer2.useNode();
                    }
                    Function2 tabHashSetter = FormatUtils.setBoxPolicy(composer2, tabPolicy, composer2, tabLocals);
                    if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), tabHash)) {
                        Narratives.updateHash(tabHash, composer2, tabHash, tabHashSetter);
                    }
                    ComposerUpdater.set(composer2, ComposeNodeSlots.modifierSetter(), tabMaterialized);
                    // The label color follows the same selection test: NEUTRAL when this index is
                    // selected, MUTED otherwise.
                    long labelColor = ((Number) selectedTab.getValue()).intValue() == index ? COLOR_NEUTRAL
                            : COLOR_MUTED;
                    long labelSize = TextUnits.sp(11);
                    GameText.show(tabLabel, null, labelColor, labelSize, TextDefaults.fontWeight(), mono, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer2, 199680, 0, 130962);
                    composer2.endNode();
                    // nextIndex was computed before the overflow check, so index advances after
                    // each tab is fully emitted.
                    index = nextIndex;
                }
                // This closes the tab loop's group and then the tab row node.
                composer2.endReplaceGroup();
                composer2.endNode();
                Modifier.Companion companion1 = Modifier.Companion;
                // The helper is given the 12-unit spacing and the selectedTab state, and its
                // result is the tab value tested here. 0 shows the browse body; any other value
                // shows the publish body.
                if (((Number) FormatUtils.spacerValue(companion1, 12.0F, composer2, selectedTab)).intValue() == 0) {
                    composer2.startReplaceGroup(1161364103);
                    MarketConfig config = (MarketConfig) marketConfig.getValue();
                    List news = (List) marketNews.getValue();
                    long dividends = ((Number) dividendsClaimable.getValue()).longValue();
                    String message = (String) successMessage.getValue();
                    // The claim action is rebuilt when the scope changes. It receives
                    // dividendsClaimable and successMessage, which are the two values the status
                    // bar shows for claiming.
                    boolean claimChanged = composer2.changedInstance(coroutineScope);
                    Object objR28 = composer2.rememberedValue();
                    if (claimChanged || objR28 == empty) {
                        objR28 = new DividendClaimAction(coroutineScope, dividendsClaimable, successMessage);
                        composer2.updateRememberedValue(objR28);
                    }
                    // The status bar gets plain values, not states, so it recomposes when this
                    // function passes new ones.
                    MarketStatusBar(config, news, dividends, message, (ClickAction) objR28, composer2, 0);
                    // Only one of four bodies shows, tested in this order: loading, error, empty
                    // listings, listing body. An error appears only once isLoading is false, and
                    // the empty message only when there is also no error.
                    if ((Boolean) isLoading.getValue()) {
                        composer2.startReplaceGroup(1007281422);
                        Modifier loadingModifier = androidx.compose.foundation.layout.c.g(
                                ColumnScopeKit.weight(companion1, 1.0F));
                        MeasurePolicy loadingPolicy = BoxLayout2.policy(boxCenter, false);
                        int loadingHash = CompositeHash.current(composer2);
                        CompositionLocalMap loadingLocals = composer2.getCurrentCompositionLocalMap();
                        Modifier loadingMaterialized = ModifierMaterializer.materialize(composer2, loadingModifier);
                        Function0 loadingFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion,
                                composer2);
                        if (composer2.getInserting()) {
                            composer2.createNode(loadingFactory);
                        } else {
                            composer2.useNode();
                        }
                        Function2 loadingHashSetter = FormatUtils.setBoxPolicy(composer2, loadingPolicy, composer2,
                                loadingLocals);
                        if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), loadingHash)) {
                            Narratives.updateHash(loadingHash, composer2, loadingHash, loadingHashSetter);
                        }
                        ComposerUpdater.set(composer2, ComposeNodeSlots.modifierSetter(), loadingMaterialized);
                        // The progress indicator sits centred in a box that takes the remaining
                        // height.
                        ProgressBarComposable.show(null, COLOR_NEUTRAL, 0.0F, 0L, 0, composer2, 48, 29);
                        composer2.endNode();
                        composer2.endReplaceGroup();
                    } else if ((String) marketError.getValue() != null) {
                        composer2.startReplaceGroup(1007289868);
                        Modifier errorModifier = androidx.compose.foundation.layout.c.g(
                                ColumnScopeKit.weight(companion1, 1.0F));
                        MeasurePolicy errorPolicy = BoxLayout2.policy(boxCenter, false);
                        int errorHash = CompositeHash.current(composer2);
                        CompositionLocalMap errorLocals = composer2.getCurrentCompositionLocalMap();
                        Modifier errorMaterialized = ModifierMaterializer.materialize(composer2, errorModifier);
                        Function0 errorFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion,
                                composer2);
                        if (composer2.getInserting()) {
                            composer2.createNode(errorFactory);
                        } else {
                            composer2.useNode();
                        }
                        Function2 errorHashSetter = FormatUtils.setBoxPolicy(composer2, errorPolicy, composer2,
                                errorLocals);
                        if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), errorHash)) {
                            Narratives.updateHash(errorHash, composer2, errorHash, errorHashSetter);
                        }
                        ComposerUpdater.set(composer2, ComposeNodeSlots.modifierSetter(), errorMaterialized);
                        // Inside the error box, a centred column stacks the failure title, the
                        // error detail and the retry link.
                        MeasurePolicy errorColumnPolicy = ColumnLayout.policy(top, columnCenter, composer2, 48);
                        int errorColumnHash = CompositeHash.current(composer2);
                        CompositionLocalMap errorColumnLocals = composer2.getCurrentCompositionLocalMap();
                        Modifier errorColumnMaterialized = ModifierMaterializer.materialize(composer2, companion1);
                        Function0 errorColumnFactory = ComposeNodeSlots.nodeConstructor();
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(errorColumnFactory);
                        } else {
                            composer2.useNode();
                        }
                        Function2 errorColumnHashSetter = FormatUtils.setColumnPolicy(composer2, errorColumnPolicy,
                                composer2, errorColumnLocals);
                        if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), errorColumnHash)) {
                            Narratives.updateHash(errorColumnHash, composer2, errorColumnHash, errorColumnHashSetter);
                        }
                        String failedText = FormatUtils.modifierText(composer2, errorColumnMaterialized,
                                "g.uplink_failed");
                        long failedSize = TextUnits.sp(12);
                        FontWeight failedWeight = TextDefaults.fontWeight();
                        GameText.show(failedText, null, COLOR_LOSS, failedSize, failedWeight, mono, 0L, null, null, 0L,
                                0, false, 0, 0, null, composer2, 200064, 0, 130962);
                        // The error message is read again through the helper with a 6-unit
                        // spacing. A null message becomes the empty string, so GameText gets a
                        // non-null value.
                        String error = (String) FormatUtils.spacerValue(companion1, 6.0F, composer2, marketError);
                        String errorText = error == null ? "" : error;
                        long errorSize = TextUnits.sp(9);
                        TextLayoutOptions centered = TextLayoutOptions.centered();
                        GameText.show(errorText, null, COLOR_MUTED, errorSize, null, mono, 0L, null, centered, 0L, 0,
                                false, 0, 0, null, composer2, 3456, 0, 130482);
                        String retryText = StringBuilderAppender.spacerText(companion1, 12.0F, composer2, "g.retry");
                        long retrySize = TextUnits.sp(11);
                        FontWeight retryWeight = TextDefaults.fontWeight();
                        boolean retryChanged = composer2.changedInstance(coroutineScope)
                                | composer2.changedInstance(prefs);
                        Object objR29 = composer2.rememberedValue();
                        if (retryChanged || objR29 == empty) {
                            // The retry action gets exactly the state set that reloadMarket takes,
                            // plus a trailing 1. It is rebuilt when the scope or preferences
                            // instance changes.
                            objR29 = new RetryAction(coroutineScope, isLoading, marketError, isSignedIn, seasonNum,
                                    localCarts, marketListings, marketPage, listingsExpanded, scoutByOwner, userId,
                                    prefs, marketNews, marketConfig, dividendsClaimable, 1);
                            composer2.updateRememberedValue(objR29);
                        }
                        GameText.show(retryText,
                                androidx.compose.foundation.a.f(companion1, false, null, (ClickAction) objR29, 7),
                                COLOR_PROFIT, retrySize, retryWeight, mono, 0L, null, null, 0L, 0, false, 0, 0, null,
                                composer2, 200064, 0, 130960);
                        composer2.endNode();
                        composer2.endNode();
                        composer2.endReplaceGroup();
                    } else if (((List) marketListings.getValue()).isEmpty()) {
                        composer2.startReplaceGroup(1007339908);
                        Modifier emptyModifier = androidx.compose.foundation.layout.c.g(
                                ColumnScopeKit.weight(companion1, 1.0F));
                        MeasurePolicy emptyPolicy = BoxLayout2.policy(boxCenter, false);
                        int emptyHash = CompositeHash.current(composer2);
                        CompositionLocalMap emptyLocals = composer2.getCurrentCompositionLocalMap();
                        Modifier emptyMaterialized = ModifierMaterializer.materialize(composer2, emptyModifier);
                        Function0 emptyFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion,
                                composer2);
                        if (composer2.getInserting()) {
                            composer2.createNode(emptyFactory);
                        } else {
                            composer2.useNode();
                        }
                        Function2 emptyHashSetter = FormatUtils.setBoxPolicy(composer2, emptyPolicy, composer2,
                                emptyLocals);
                        if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), emptyHash)) {
                            Narratives.updateHash(emptyHash, composer2, emptyHash, emptyHashSetter);
                        }
                        String emptyText = FormatUtils.modifierText(composer2, emptyMaterialized,
                                "g.the_exchange_is_empty");
                        long emptySize = TextUnits.sp(11);
                        TextLayoutOptions centered = TextLayoutOptions.centered();
                        long emptyLineHeight = TextUnits.sp(16);
                        GameText.show(emptyText, null, COLOR_MUTED, emptySize, null, mono, 0L, null, centered,
                                emptyLineHeight, 0, false, 0, 0, null, composer2, 3456, 6, 129458);
                        composer2.endNode();
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(1007373213);
                        Modifier listModifier = ColumnScopeKit.weight(companion1, 1.0F);
                        boolean listChanged = composer2.changedInstance(prefs) | composer2.changedInstance(coroutineScope);
                        Object objR29 = composer2.rememberedValue();
                        if (listChanged || objR29 == empty) {
                            // The listing body action takes 21 arguments. It is rebuilt only when
                            // the prefs or scope identity changes, so it gets the MutableState
                            // holders rather than their current values, and reading through them
                            // keeps it up to date.
                            objR29 = new MarketBodyAction(marketListings, seasonNum, userId, marketPage, isSignedIn,
                                    scoutAssignedThisSession, scoutByOwner, marketConfig, prefs, coroutineScope,
                                    linkTarget, confirmBuy, shareListing, pendingId, isLoading, marketError,
                                    localCarts, listingsExpanded, marketNews, dividendsClaimable, newsExpanded);
                            composer2.updateRememberedValue(objR29);
                        }
                        // ContentLayout draws the list in the weighted modifier, so the listings
                        // fill the space under the status bar.
                        GeneralUtils.ContentLayout(0, 254, null, null, composer2, null, (UnaryFunction) objR29, null,
                                listModifier, null, false);
                        composer2.endReplaceGroup();
                    }
                    composer2.endReplaceGroup();
                } else {
                    composer2.startReplaceGroup(1180532860);
                    // Publish tab: a muted hint line is shown first, then the cartridge list or an
                    // empty-state message.
                    String transmitText = LocalizedStringsKt.text("g.transmit_a_sealed_cartridge");
                    long transmitSize = TextUnits.sp(9);
                    long transmitLineHeight = TextUnits.sp(14);
                    GameText.show(transmitText, null, COLOR_MUTED, transmitSize, null, mono, 0L, null, null,
                            transmitLineHeight, 0, false, 0, 0, null, composer2, 3456, 6, 129970);
                    // localCarts is read through the helper with a 10-unit spacing. An empty list
                    // shows the no-cartridge message instead of the list.
                    if (((List) FormatUtils.spacerValue(companion1, 10.0F, composer2, localCarts)).isEmpty()) {
                        composer2.startReplaceGroup(1180698431);
                        Modifier noCartsModifier = androidx.compose.foundation.layout.c.g(
                                ColumnScopeKit.weight(companion1, 1.0F));
                        MeasurePolicy noCartsPolicy = BoxLayout2.policy(boxCenter, false);
                        int noCartsHash = CompositeHash.current(composer2);
                        CompositionLocalMap noCartsLocals = composer2.getCurrentCompositionLocalMap();
                        Modifier noCartsMaterialized = ModifierMaterializer.materialize(composer2, noCartsModifier);
                        Function0 noCartsFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion,
                                composer2);
                        if (composer2.getInserting()) {
                            composer2.createNode(noCartsFactory);
                        } else {
                            composer2.useNode();
                        }
                        Function2 noCartsHashSetter = FormatUtils.setBoxPolicy(composer2, noCartsPolicy, composer2,
                                noCartsLocals);
                        if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), noCartsHash)) {
                            Narratives.updateHash(noCartsHash, composer2, noCartsHash, noCartsHashSetter);
                        }
                        String noCartsText = FormatUtils.modifierText(composer2, noCartsMaterialized,
                                "g.no_local_cartridges_seal");
                        long noCartsSize = TextUnits.sp(11);
                        GameText.show(noCartsText, null, COLOR_MUTED, noCartsSize, null, mono, 0L, null,
                                TextLayoutOptions.centered(), TextUnits.sp(16), 0, false, 0, 0, null, composer2, 3456,
                                6, 129458);
                        composer2.endNode();
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(1181335946);
                        Modifier cartsModifier = ColumnScopeKit.weight(companion1, 1.0F);
                        boolean cartsChanged = composer2.changedInstance(coroutineScope)
                                | composer2.changedInstance(context) | composer2.changedInstance(prefs);
                        Object objR28 = composer2.rememberedValue();
                        if (cartsChanged || objR28 == empty) {
                            // The transmit action is rebuilt when the scope, context or prefs
                            // change. Unlike the listing body it also gets selectedTab, but it
                            // does not get linkTarget, confirmBuy, shareListing or the
                            // news-expanded flag.
                            objR28 = new TransmitAction(localCarts, coroutineScope, context, prefs, pendingId,
                                    selectedTab, isLoading, marketError, isSignedIn, seasonNum, marketListings,
                                    marketPage, listingsExpanded, scoutByOwner, userId, marketNews, marketConfig,
                                    dividendsClaimable);
                            composer2.updateRememberedValue(objR28);
                        }
                        GeneralUtils.ContentLayout(0, 254, null, null, composer2, null, (UnaryFunction) objR28, null,
                                cartsModifier, null, false);
                        composer2.endReplaceGroup();
                    }
                    composer2.endReplaceGroup();
                }
                composer2.endReplaceGroup();
            }
            // This closes the root column opened before the header.
            composer2.endNode();
        } else {
            // The skip path jumps over the whole group, so no remembered slot is read and no
            // effect is restarted.
            composer2.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when this call can be recomposed by itself.
        // Registering the updater with the original changed value, label and onClick lets the
        // runtime rerun just this function.
        ScopeUpdateScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ExchangeContentUpdater(changed, 2, onClick, label));
        }
    }

    /**
     * Writes without comparing to the old value. reloadMarket uses it to raise the loading flag
     * before a refresh.
     */
    public static final void setLoading(MutableState loading, boolean value) {
        loading.setValue(value);
    }

    public static final void reloadMarket(CoroutineScope scope, MutableState isLoading, MutableState marketError,
            boolean isSignedIn, int seasonNum, MutableState localCarts, MutableState marketListings,
            MutableState marketPage, MutableState listingsExpanded, AssignmentMap scoutByOwner, String userId,
            SharedPreferences prefs, MutableState marketNews, MutableState marketConfig,
            MutableState dividendsClaimable) {
        // Loading is raised and the old error cleared before the coroutine starts. The next frame
        // therefore shows the progress indicator instead of stale error text.
        setLoading(isLoading, true);
        marketError.setValue(null);
        // The refresh task gets every state holder that reloadMarket received.
        // CoroutineLauncher.launch runs it in the given scope.
        CoroutineLauncher.launch(scope, null, null, new RefreshTask(seasonNum, prefs, null, scope, localCarts,
                marketListings, marketPage, listingsExpanded, marketError, marketNews, marketConfig,
                dividendsClaimable, isLoading, scoutByOwner, userId, isSignedIn), 3);
    }

    /**
     * Status strip: market state and countdown, then either the dividend claim chip or the sync
     * message, then a rotating news ticker. synced is shown only when dividends is 0 or less.
     */
    public static final void MarketStatusBar(MarketConfig config, List news, long dividends, String synced,
            ClickAction onClaim, Composer composer, int changed) {
        Composer composer2 = (Composer) composer;
        composer2.startRestartGroup(1786092908);
        // Five parameters each add a change bit group: config 4/2, news 32/16, dividends 256/128,
        // synced 2048/1024, onClaim 16384/8192. With all unchanged, the mask 0x2493 gives
        // 2+16+128+1024+8192 = 9362.
        int dirty = changed | (composer2.changed(config) ? 4 : 2) | (composer2.changedInstance(news) ? 32 : 16)
                | (composer2.changed(dividends) ? 256 : 128) | (composer2.changed(synced) ? 2048 : 1024)
                | (composer2.changedInstance(onClaim) ? 16384 : 8192);
        if (((dirty & 0x2493) != 9362 || !composer2.getSkipping())) {
            Object objR = composer2.rememberedValue();
            Object empty = ComposerEmpty.EMPTY;
            if (objR == empty) {
                // nowClock starts at the current time. The ticker task with type 1 gets this
                // state, and the effect is keyed on a constant so recompositions do not restart
                // it.
                objR = StateFactory.mutableState(System.currentTimeMillis());
                composer2.updateRememberedValue(objR);
            }
            MutableState nowClock = (MutableState) objR;
            Object objR1 = composer2.rememberedValue();
            if (objR1 == empty) {
                objR1 = new TickerTask(nowClock, null, 1);
                composer2.updateRememberedValue(objR1);
            }
            EffectHelper.launchEffect(composer2, (EffectBlock) objR1, UnitValue.INSTANCE);
            // Two-hour cycle: trading for 75 min, a 15 min defense window, then 30 min closed.
            long phase = ((Number) nowClock.getValue()).longValue() % 7200000L;
            // tradingOpen needs both the config flag and a phase under 5,400,000 ms (90 min).
            // defenseWindow is the last 15 minutes of that span, from 4,500,000 ms.
            boolean tradingOpen = config.isOpen() && phase < 5400000L;
            boolean defenseWindow = tradingOpen && phase >= 4500000L;
            // remaining counts to the next boundary: the end of the defense window, the start of
            // the defense window, or the end of the cycle. Example: at phase 4,600,000 with an
            // open config the screen is in the defense window, remaining is 800,000 ms, and the
            // countdown shows 13:20. With the config closed the count always runs to the cycle
            // end.
            long remaining;
            if (tradingOpen) {
                if (defenseWindow) {
                    remaining = 5400000L - phase;
                } else {
                    remaining = 4500000L - phase;
                }
            } else {
                remaining = 7200000L - phase;
            }
            long minutes = remaining / 60000L;
            long minutesLeft = minutes < 0L ? 0L : minutes;
            // Seconds are the time left over after the last whole minute. Example: 125,400 ms
            // gives 2 minutes and 5,400 % 60,000 / 1,000 = 5 seconds.
            long seconds = remaining % 60000L / 1000L;
            long secondsLeft = seconds < 0L ? 0L : seconds;
            Modifier.Companion companion = Modifier.Companion;
            Modifier columnModifier = androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 8.0F, 7,
                    androidx.compose.foundation.layout.c.f(companion, 1.0F));
            Object top = LayoutArrangements.top;
            MeasurePolicy columnPolicy = ColumnLayout.policy(top, Alignments.columnStart, composer2, 0);
            int hash = CompositeHash.current(composer2);
            CompositionLocalMap locals = composer2.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ModifierMaterializer.materialize(composer2, columnModifier);
            // The shared node constructor and setter slots are used directly. The column node
            // closes at the end of this branch, the status row after the timer, and the news row
            // inside its own branch.
            Function0 constructor = ComposeNodeSlots.NODE_CONSTRUCTOR;
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            Function2 setPolicy = ComposeNodeSlots.SET_POLICY;
            ComposerUpdater.set(composer2, setPolicy, columnPolicy);
            Function2 setLocals = ComposeNodeSlots.SET_LOCALS;
            ComposerUpdater.set(composer2, setLocals, locals);
            Function2 setHash = ComposeNodeSlots.SET_HASH;
            if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), hash)) {
                Narratives.updateHash(hash, composer2, hash, setHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composer2, setModifier, columnMaterialized);
            Object start = LayoutArrangements.start;
            Object rowCenter = Alignments.rowCenter;
            // The status row lays out the status text, a weighted spacer and the timer, so the
            // timer sits at the right edge.
            MeasurePolicy rowPolicy = BoxLayoutFactory.policy(start, rowCenter, composer2, 48);
            int rowHash = CompositeHash.current(composer2);
            CompositionLocalMap rowLocals = composer2.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ModifierMaterializer.materialize(composer2, companion);
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            ComposerUpdater.set(composer2, setPolicy, rowPolicy);
            ComposerUpdater.set(composer2, setLocals, rowLocals);
            if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), rowHash)) {
                Narratives.updateHash(rowHash, composer2, rowHash, setHash);
            }
            ComposerUpdater.set(composer2, setModifier, rowMaterialized);
            // Four status cases. Config closed shows the closed text alone. Config open but
            // outside trading shows closed plus scout-active. Inside trading it shows the defense
            // text or the open text.
            String status = !config.isOpen() ? "\u25cf ".concat(LocalizedStringsKt.text("g.x_market_closed"))
                    : !tradingOpen
                    ? Narratives.concat4("\u25cf \ud83d\udd12 ", LocalizedStringsKt.text("g.x_market_closed"),
                    " \u00b7 \ud83d\udd0d ", LocalizedStringsKt.text("g.x_scout_active"))
                    : defenseWindow ? "\u25cf \ud83d\udee1\ufe0f ".concat(LocalizedStringsKt.text("g.x_defense_window_active"))
                    : "\u25cf \ud83d\udfe2 ".concat(LocalizedStringsKt.text("g.x_market_open"));
            // The color follows the same four cases as the status text: LOSS, NEUTRAL, ALERT,
            // PROFIT.
            long statusColor;
            if (!config.isOpen()) {
                statusColor = COLOR_LOSS;
            } else if (!tradingOpen) {
                statusColor = COLOR_NEUTRAL;
            } else if (defenseWindow) {
                statusColor = COLOR_ALERT;
            } else {
                statusColor = COLOR_PROFIT;
            }
            long statusSize = TextUnits.sp(10);
            FontWeight bold = FontWeight2.BOLD;
            FontFamily mono = FontFamilies.MONOSPACE_FAMILY;
            GameText.show(status, null, statusColor, statusSize, bold, mono, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer2, 199680, 0, 130962);
            MathUtils.spacer(composer2, RowScopeKit.weight(companion, 1.0F));
            // The timer label names the boundary that remaining counts down to. When the config is
            // closed, tradingOpen is false, so the label points to the market opening.
            String timerLabel = !tradingOpen ? "\u23f1 ".concat(LocalizedStringsKt.text("g.x_market_open"))
                    : defenseWindow ? "\u23f1 ".concat(LocalizedStringsKt.text("g.x_battle_close"))
                    : "\u23f1 ".concat(LocalizedStringsKt.text("g.x_defend_seat"));
            // %02d pads both fields to two digits; 5 minutes 3 seconds shows as 05:03.
            String countdown = String.format("%02d:%02d",
                    Arrays.copyOf(new Object[]{Long.valueOf(minutesLeft), Long.valueOf(secondsLeft)}, 2));
            // Defense takes ALERT, not trading takes NEUTRAL, and normal trading takes WARNING.
            long timerColor = defenseWindow ? COLOR_ALERT : !tradingOpen ? COLOR_NEUTRAL : COLOR_WARNING;
            GameText.show(Narratives.concat3(timerLabel, " ", countdown), null, timerColor, TextUnits.sp(10), bold,
                    mono, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 199680, 0, 130962);
            composer2.endNode();
            // The claim chip takes priority. The sync message is considered only when there is
            // nothing to claim.
            if (dividends > 0L) {
                composer2.startReplaceGroup(-525150973);
                MathUtils.spacer(composer2, androidx.compose.foundation.layout.c.h(companion, 5.0F));
                // The claim text ends with the raw dividends count, e.g. 250 is appended as 250
                // after the currency marker.
                String claimText = "\ud83d\udcb0 " + LocalizedStringsKt.text("g.x_claim_dividends") + " \u25c8"
                        + dividends;
                long claimSize = TextUnits.sp(10);
                Modifier claimBorder = DialogKit.border(LayoutArrangements.clip(companion, CornerShapes.rounded(6.0F)),
                        1.0F, Color3.withAlpha(COLOR_ALERT, 0.6F), CornerShapes.rounded(6.0F));
                // (dirty & 0xe000) == 16384 means onClaim was reported changed, which rebuilds the
                // wrapper.
                boolean claimChanged = (dirty & 0xe000) == 16384;
                Object objR2 = composer2.rememberedValue();
                if (claimChanged || objR2 == empty) {
                    objR2 = new ActionWrapper(19, onClaim);
                    composer2.updateRememberedValue(objR2);
                }
                GameText.show(claimText, androidx.compose.foundation.layout.a.m(
                        androidx.compose.foundation.a.f(claimBorder, false, null, (ClickAction) objR2, 7), 10.0F,
                        6.0F), COLOR_ALERT, claimSize, bold, mono, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer2, 200064, 0, 130960);
                composer2.endReplaceGroup();
            } else {
                if (synced != null) {
                    composer2.startReplaceGroup(-524505553);
                    MathUtils.spacer(composer2, androidx.compose.foundation.layout.c.h(companion, 5.0F));
                    GameText.show(synced, null, COLOR_ALERT, TextUnits.sp(10), bold, mono, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer2, dirty >> 9 & 0xe | 0x30d80, 0, 130962);
                } else {
                    // The empty branches here and for news share one key. They only keep the group
                    // structure in place when nothing is drawn.
                    composer2.startReplaceGroup(-595239648);
                }
                composer2.endReplaceGroup();
            }
            // The news ticker shows one headline at a time, chosen by a rotating index.
            if (!news.isEmpty()) {
                composer2.startReplaceGroup(-524264838);
                Object objR2 = composer2.rememberedValue();
                if (objR2 == empty) {
                    objR2 = StateFactory.mutableState(0);
                    composer2.updateRememberedValue(objR2);
                }
                MutableState newsIndex = (MutableState) objR2;
                Object objR3 = composer2.rememberedValue();
                if (objR3 == empty) {
                    objR3 = new TickerTask(newsIndex, null, 2);
                    composer2.updateRememberedValue(objR3);
                }
                // Keyed on the news list, so a new list instance restarts the rotation task that
                // advances newsIndex.
                EffectHelper.launchEffect(composer2, (EffectBlock) objR3, news);
                // The modulo keeps the index in range even after the list shrinks; index 7 with 3
                // items picks item 1. This branch runs only for a non-empty list, so the divisor
                // is at least 1.
                NewsItem item = (NewsItem) news.get(((Number) newsIndex.getValue()).intValue() % news.size());
                Modifier newsModifier = androidx.compose.foundation.layout.a.l(DialogKit.border(
                        androidx.compose.foundation.a.b(LayoutArrangements.clip(
                                HashCombiner.spacerFillWidth(companion, 6.0F, composer2, companion, 1.0F),
                                CornerShapes.rounded(6.0F)), COLOR_ACCENT, ModifierMaterializer.rectangleShape),
                        1.0F, Color3.withAlpha(COLOR_NEUTRAL, 0.3F), CornerShapes.rounded(6.0F)), 8.0F);
                MeasurePolicy newsPolicy = BoxLayoutFactory.policy(start, rowCenter, composer2, 48);
                int newsHash = CompositeHash.current(composer2);
                CompositionLocalMap newsLocals = composer2.getCurrentCompositionLocalMap();
                Modifier newsMaterialized = ModifierMaterializer.materialize(composer2, newsModifier);
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(constructor);
                } else {
                    composer2.useNode();
                }
                ComposerUpdater.set(composer2, setPolicy, newsPolicy);
                ComposerUpdater.set(composer2, setLocals, newsLocals);
                if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), newsHash)) {
                    Narratives.updateHash(newsHash, composer2, newsHash, setHash);
                }
                ComposerUpdater.set(composer2, setModifier, newsMaterialized);
                GameText.show("\ud83d\udcf0", null, 0L, TextUnits.sp(11), null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer2, 3078, 0, 131062);
                MathUtils.spacer(composer2, androidx.compose.foundation.layout.c.r(companion, 6.0F));
                String headline = item.getHeadline();
                String kind = item.getKind();
                long headlineColor;
                // Headline color depends on kind: battle is NEUTRAL, up is PROFIT, down is LOSS,
                // and any other kind uses TEXT.
                switch (kind) {
                    case "battle":
                        headlineColor = COLOR_NEUTRAL;
                        break;
                    case "up":
                        headlineColor = COLOR_PROFIT;
                        break;
                    case "down":
                        headlineColor = COLOR_LOSS;
                        break;
                    default:
                        headlineColor = COLOR_TEXT;
                        break;
                }
                GameText.show(headline, null, headlineColor, TextUnits.sp(9), null, mono, 0L, null, null, 0L, 0, false,
                        1, 0, null, composer2, 3072, 3072, 122802);
                composer2.endNode();
            } else {
                composer2.startReplaceGroup(-595239648);
            }
            composer2.endReplaceGroup();
            composer2.endNode();
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new MarketStatusBarUpdater(config, news, dividends, synced, onClaim, changed));
        }
    }

    /**
     * Shows pct as bold monospace text with a direction prefix and a color chosen by its sign.
     */
    public static final void PriceDelta(long pct, Composer composer, int changed) {
        Composer composer2 = (Composer) composer;
        composer2.startRestartGroup(1328844343);
        // Only pct is compared. The skip test (dirty & 3) != 2 passes when pct is unchanged and
        // bit 0 is clear.
        int dirty = (composer2.changed(pct) ? 4 : 2) | changed;
        if (((dirty & 3) != 2 || !composer2.getSkipping())) {
            LocalizedString textAndColor;
            // Positive values get the rising prefix with an explicit plus and the PROFIT color.
            // Negative values get the falling prefix, with the minus coming from the number
            // itself, and the LOSS color. Zero uses fixed text in MUTED.
            if (pct > 0L) {
                textAndColor = new LocalizedString(Texts.prefixLong(pct, "\u25b2 +"), new Color3(COLOR_PROFIT));
            } else if (pct < 0L) {
                textAndColor = new LocalizedString(Texts.prefixLong(pct, "\u25bc "), new Color3(COLOR_LOSS));
            } else {
                textAndColor = new LocalizedString("\u2014 0", new Color3(COLOR_MUTED));
            }
            // The pair's first member is the text and its second member carries the packed color
            // value.
            String deltaText = (String) textAndColor.first;
            long deltaColor = ((Color3) textAndColor.second).value;
            GameText.show(deltaText, null, deltaColor, TextUnits.sp(10), FontWeight2.BOLD,
                    FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 199680, 0,
                    130962);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new PriceDeltaUpdater(pct, changed));
        }
    }

    /**
     * A bordered text button. When bit 4 of changed1 is set, active falls back to true.
     */
    public static final void TabButton(String label, long color, boolean active, ClickAction onClick,
            Composer composer, int changed, int changed1) {
        Composer composer2 = (Composer) composer;
        composer2.startRestartGroup(768597441);
        // Only label, active and onClick are compared here. color's change bits come only from the
        // caller's changed value.
        int dirty = changed | (composer2.changed(label) ? 4 : 2);
        int activeDefault = changed1 & 4;
        int dirty2;
        if (activeDefault != 0) {
            // When the default is used, both of active's state bits (0x180) are set, so its
            // comparison is not made.
            dirty2 = dirty | 0x180;
        } else {
            dirty2 = dirty | (composer2.changed(active) ? 256 : 128);
        }
        int dirty3 = dirty2 | (composer2.changedInstance(onClick) ? 2048 : 1024);
        // 0x493 masks bit 0 and the label, color, active and onClick groups. 1170 is
        // 2+16+128+1024, all reported unchanged.
        if (((dirty3 & 0x493) != 1170 || !composer2.getSkipping())) {
            if (activeDefault != 0) {
                active = true;
            }
            // An active button uses its own color for text. An inactive one uses MUTED at 35%
            // alpha. The border is 35% alpha of whichever of these two base colors applies.
            long tint = active ? color : Color3.withAlpha(COLOR_MUTED, 0.35F);
            long fontSize = TextUnits.sp(9);
            FontWeight bold = FontWeight2.BOLD;
            Modifier border = DialogKit.border(LayoutArrangements.clip(Modifier.Companion, CornerShapes.rounded(5.0F)),
                    1.0F, Color3.withAlpha(active ? color : COLOR_MUTED, 0.35F), CornerShapes.rounded(5.0F));
            // (dirty3 & 0x1c00) == 2048 means onClick was reported changed, which rebuilds the
            // wrapper.
            boolean clickChanged = (dirty3 & 0x1c00) == 2048;
            Object objR = composer2.rememberedValue();
            if (clickChanged || objR == ComposerEmpty.EMPTY) {
                objR = new ActionWrapper(20, onClick);
                composer2.updateRememberedValue(objR);
            }
            GameText.show(label, androidx.compose.foundation.layout.a.m(
                    androidx.compose.foundation.a.f(border, active, null, (ClickAction) objR, 6), 8.0F, 5.0F), tint,
                    fontSize, bold, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer2, dirty3 & 0xe | 0x30c00, 0, 130960);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            // The updater passes both original change ints, so a rerun decides the active default
            // the same way.
            scopeUpdate.updateScope(new TabButtonUpdater(label, color, active, onClick, changed, changed1));
        }
    }

    /**
     * A full-width row with label on the left in MUTED and value on the right in bold, in the
     * given color.
     */
    public static final void StatRow(String label, String value, long color, Composer composer, int changed) {
        Composer composer2 = (Composer) composer;
        composer2.startRestartGroup(-1400186653);
        int dirty = (composer2.changed(label) ? 4 : 2) | changed | (composer2.changed(value) ? 32 : 16);
        // color is compared only when the caller gave no information for it in bits 0x180.
        // Otherwise the caller's bits are trusted.
        if ((changed & 0x180) == 0) {
            dirty |= composer2.changed(color) ? 256 : 128;
        }
        // 0x93 masks bit 0 and the label, value and color groups. 146 is 2+16+128, all unchanged.
        if (((dirty & 0x93) != 146 || !composer2.getSkipping())) {
            Modifier rowModifier = androidx.compose.foundation.layout.a.n(
                    androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0F), 0.0F, 3.0F, 1);
            Object spaceBetween = LayoutArrangements.spaceBetween;
            MeasurePolicy rowPolicy = BoxLayoutFactory.policy(spaceBetween, Alignments.rowTop,
                    composer2, 6);
            int hash = CompositeHash.current(composer2);
            CompositionLocalMap locals = composer2.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ModifierMaterializer.materialize(composer2, rowModifier);
            Function0 constructor = ComposeNodeSlots.NODE_CONSTRUCTOR;
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            ComposerUpdater.set(composer2, ComposeNodeSlots.SET_POLICY, rowPolicy);
            ComposerUpdater.set(composer2, ComposeNodeSlots.SET_LOCALS, locals);
            Function2 setHash = ComposeNodeSlots.SET_HASH;
            if (composer2.getInserting() || !Strings.equal(composer2.rememberedValue(), hash)) {
                Narratives.updateHash(hash, composer2, hash, setHash);
            }
            ComposerUpdater.set(composer2, ComposeNodeSlots.SET_MODIFIER, rowMaterialized);
            long labelSize = TextUnits.sp(10);
            FontFamily mono = FontFamilies.MONOSPACE_FAMILY;
            // dirty & 0xe forwards label's change bits to GameText's text slot.
            GameText.show(label, null, COLOR_MUTED, labelSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer2, dirty & 0xe | 0xd80, 0, 130994);
            long valueSize = TextUnits.sp(10);
            // dirty >> 3 & 0xe moves value's bits, 0x70, into GameText's text slot. dirty & 0x380
            // forwards color's bits unchanged, because color is the third parameter in both
            // functions.
            GameText.show(value, null, color, valueSize, FontWeight2.BOLD, mono, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer2, dirty >> 3 & 0xe | 0x30c00 | dirty & 0x380, 0, 130962);
            composer2.endNode();
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new StatRowUpdater(label, value, color, changed, 0));
        }
    }

    /**
     * Draws items in a ticker row. Expanded selects PROFIT as the item color, otherwise LOSS.
     * modifier is not part of the skip test.
     */
    public static final void TickerStrip(List items, boolean expanded, Modifier modifier, Composer composer,
            int changed) {
        Composer composer2 = (Composer) composer;
        composer2.startRestartGroup(453921892);
        int dirty = (composer2.changedInstance(items) ? 4 : 2) | changed | (composer2.changed(expanded) ? 32 : 16);
        // 0x93 masks bit 0 and the items and expanded groups. 146 means both are reported
        // unchanged.
        if (((dirty & 0x93) != 146 || !composer2.getSkipping())) {
            long tickerColor;
            if (expanded) {
                tickerColor = COLOR_PROFIT;
            } else {
                tickerColor = COLOR_LOSS;
            }
            // The item lambda is rebuilt when the list instance or the derived color changes.
            // Because of that, flipping expanded re-tints every item.
            boolean itemsChanged = composer2.changedInstance(items) | composer2.changed(tickerColor);
            Object objR = composer2.rememberedValue();
            if (itemsChanged || objR == ComposerEmpty.EMPTY) {
                objR = new TickerItemsLambda(items, tickerColor);
                composer2.updateRememberedValue(objR);
            }
            TickerRow.show(modifier, (UnaryFunction) objR, composer2, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new TickerStripUpdater(items, expanded, modifier, changed, 0));
        }
    }

    /**
     * For each listing, one fetch task is launched with the session scout map. The method then
     * stores the spawn cap of the user's own active ticker listing in the preferences passed as
     * cartMode.
     */
    public static final void syncTickerSpawnCap(CoroutineScope scope, AssignmentMap scoutAssignedThisSession,
            String userId, SharedPreferences cartMode, List marketListings) {
        // One coroutine per listing, so N listings start N concurrent fetch tasks, all sharing
        // scoutAssignedThisSession. An empty list starts none.
        for (Object entry : marketListings) {
            ExchangeListing listing = (ExchangeListing) entry;
            CoroutineLauncher.launch(scope, null, null,
                    new ListingFetchTask(listing, scoutAssignedThisSession, null), 3);
        }
        Object found = null;
        // Takes the first listing owned by userId that is an active ticker. Later matches are
        // ignored.
        for (Object candidate : marketListings) {
            ExchangeListing listing = (ExchangeListing) candidate;
            if (Strings.equal(listing.getOwnerId(), userId) && listing.isActiveTicker()) {
                found = candidate;
                break;
            }
        }
        ExchangeListing ownListing = (ExchangeListing) found;
        if (ownListing != null) {
            // The cap is clamped to 1..30 before it is stored: 45 is stored as 30 and 0 as 1. If
            // no listing matched, the preference is left untouched.
            cartMode.edit().putInt("ticker_spawn_cap", MathUtils.clamp(ownListing.getSpawnCap(), 1, 30)).apply();
        }
    }

    /**
     * Same test as tradingOpen in MarketStatusBar, but it reads the clock at call time. It returns
     * true through the defense window; for example a remainder of 5,000,000 ms counts as open.
     */
    public static final boolean isMarketOpen(MarketConfig config) {
        return config.isOpen() && System.currentTimeMillis() % 7200000L < 5400000L;
    }

    public static final List loadCartridges(Context context) {
        // Lists files under the app's files directory in a cartridges folder, filtered by
        // AssetFileFilter(4). File.listFiles returns null when the folder is missing or is not a
        // directory.
        File[] cartridgeFiles = new File(context.getFilesDir(), "cartridges").listFiles(new AssetFileFilter(4));
        // A missing or unreadable folder returns the shared empty list instead of a new ArrayList.
        if (cartridgeFiles == null) {
            return EmptyList3.INSTANCE;
        }
        ArrayList carts = new ArrayList();
        // Each file is read as text and imported. A null fleet is skipped, and any Throwable,
        // including errors, becomes a Failure and is dropped without stopping the loop.
        for (File cartFile : cartridgeFiles) {
            Object loaded;
            try {
                GhostFleet fleet = CartridgeSystem.importCartridge(context, FileIo.readText(cartFile));
                if (fleet != null) {
                    loaded = new LocalCart(fleet, cartFile);
                } else {
                    loaded = null;
                }
            } catch (Throwable e) {
                loaded = new kotlin.Result.Failure(e);
            }
            // A Failure or null result gives no cart, so the returned list holds only successfully
            // imported cartridges, in the order listFiles gave them.
            LocalCart cart = loaded instanceof kotlin.Result.Failure ? null : (LocalCart) loaded;
            if (cart != null) {
                carts.add(cart);
            }
        }
        return carts;
    }
}
