/*
 * Packs several small Compose callbacks into one Function2 class. The kind field picks which
 * branch of invoke runs, and the three Object slots carry the values that branch casts back to its
 * own types. Most branches treat the arguments as a Composer plus change flags, and either emit UI
 * or skip. Branch 5 instead takes two floats and sends a throttled joystick message. Each
 * constructor fills the slots in the order its matching branch reads them, so a slot holding the
 * wrong type fails with ClassCastException only when invoke runs. Every branch returns
 * Unit2.INSTANCE.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.material3.ButtonColors;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.foundation.layout.HorizontalAlignElement;

import com.zenmefen.game.client.ChampionshipRecordsActivity;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.network.SupabaseAuthManager$ExchangeListing;
import com.zenmefen.game.network.SupabaseAuthManager$ScoutStats;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.Locale;

public final class ScreenLambda2 implements Function2 {
    /**
     * Selects the invoke branch. Values 0, 1, 3, 4, 5 and 6 have their own cases; every other
     * value, 2 included, runs the default button branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Always sets kind 3, with the slots in the order case 3 reads them: activity in primary,
     * label in secondary, tab id in tertiary.
     */
    public ScreenLambda2(String label, MechaEditorActivity activity, String tabId) {
        this.kind = 3;
        this.secondary = label;
        this.primary = activity;
        this.tertiary = tabId;
    }

    /**
     * The MutableState goes to tertiary, which is where cases 1, 5 and the default branch read it.
     */
    public ScreenLambda2(int kind, MutableState state, Object first, Object second) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = state;
    }

    /**
     * The first int is not stored; it only gives this overload a signature distinct from the one
     * above.
     */
    public ScreenLambda2(int dummy, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * The text goes to secondary and the two objects go to primary and tertiary; the fourth
     * argument is not stored.
     */
    public ScreenLambda2(String text, Object first, Object second, int dummy, int kind) {
        this.kind = kind;
        this.secondary = text;
        this.primary = first;
        this.tertiary = second;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                ChampionshipRecordsActivity activity = (ChampionshipRecordsActivity) this.primary;
                String subtitle = (String) this.secondary;
                FontFamilies fontFamily = (FontFamilies) this.tertiary;
                Composer composer = (Composer) p1;
                // Ignores p2 and passes PortCache.updateChangedFlags(1) as the flags argument, the
                // same pattern cases 4 and 6 use.
                activity.drawSubtitle(subtitle, fontFamily, composer, PortCache.updateChangedFlags(1));
                return Unit2.INSTANCE;
            }
            case 1: {
                SupabaseAuthManager$ExchangeListing listing = (SupabaseAuthManager$ExchangeListing) this.primary;
                SupabaseAuthManager$ScoutStats stats = (SupabaseAuthManager$ScoutStats) this.secondary;
                MutableState dialogOpen = (MutableState) this.tertiary;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                // Runs the body unless the low two flag bits equal 2 and the composer reports it
                // may skip. In that case skipToGroupEnd reuses the previous output instead.
                if (((flags & 3) != 2 || !composer.getSkipping())) {
                    Modifier.Companion modifier = Modifier.Companion;
                    // Builds a full-width card clipped to a 12-unit rounded shape and filled with
                    // the accent color. The border and 18-unit padding are added next, so the
                    // padding sits inside the border.
                    Modifier card = androidx.compose.foundation.a.b(
                            Arrangement2.clip(androidx.compose.foundation.layout.c.f(modifier, 1.0f),
                                    CornerShapes.rounded(12.0f)),
                            ExchangeScreen.COLOR_ACCENT, ModifierSupport.RECTANGLE_SHAPE);
                    long neutral = ExchangeScreen.COLOR_NEUTRAL;
                    Modifier padded = androidx.compose.foundation.layout.a.l(
                            BorderModifier.border(card, 1.0f, neutral, CornerShapes.rounded(12.0f)), 18.0f);
                    Object top = Arrangement2.TOP;
                    // Lays out children from the top with start alignment, in a single layout node
                    // that is built by hand below.
                    MeasurePolicy measurePolicy = BoxLayout.measurePolicy(top, Alignment.START, composer, 0);
                    int keyHash = CompositeHash.currentKeyHash(composer);
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ModifierSupport.materialize(composer, padded);
                    Function0 constructor = ComposeNodeSlots.CONSTRUCTOR;
                    // Node creation and the setters must come in this order, between
                    // startReusableNode and the endNode at the bottom. createNode runs only on
                    // insertion; otherwise the existing node is reused.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposerUpdater.set(composer, ComposeNodeSlots.SET_MEASURE_POLICY, measurePolicy);
                    ComposerUpdater.set(composer, ComposeNodeSlots.SET_LOCAL_MAP, localMap);
                    Function2 setKeyHash = ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
                    // The key hash is written only on insertion or when the remembered value
                    // differs, which avoids an update on every recomposition.
                    if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), keyHash)) {
                        NodeHashes.setKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    ComposerUpdater.set(composer, ComposeNodeSlots.SET_MODIFIER, materialized);
                    String reportTitle = "\ud83d\udd0d ".concat(LocalizedStringsKt.translate("g.x_scout_report"));
                    long titleSize = TextUnits.sp(13);
                    FontWeight bold = FontWeight2.BOLD;
                    FontFamily monospace = FontFamilies.MONOSPACE_FAMILY;
                    TextKt.Text(reportTitle, null, neutral, titleSize, bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 130962);
                    String freeLook = LocalizedStringsKt.translate("g.x_scout_free_look");
                    long muted = ExchangeScreen.COLOR_MUTED;
                    TextKt.Text(freeLook, null, muted, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 130994);
                    MathUtils.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0f));
                    // The root locale keeps the upper-casing independent of the device language.
                    String listingTitle = listing.getTitle().toUpperCase(Locale.ROOT);
                    long gain = ExchangeScreen.COLOR_GAIN_ALT;
                    TextKt.Text(listingTitle, null, gain, TextUnits.sp(12), bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 130962);
                    TextKt.Text(StringBuilderAppender.concat("CMDR ", listing.getCommanderName()), null, neutral, TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 130994);
                    ExchangeScreen.StatRow(StringBuilderAppender.spaceThenLocalize(modifier, 12.0f, composer, "g.x_price_unit"), IntHashMixer.prefixed(stats.getValue(), "\u25c8"), ExchangeScreen.COLOR_WARNING, composer, 384);
                    String trendLabel = LocalizedStringsKt.translate("g.x_trend");
                    String trendText;
                    // The trend picks both the text and the color. For example, trend 5 gets the
                    // up marker with a plus sign in the profit color, trend -3 gets the down
                    // marker in the loss color, and 0 gets the fixed zero text in the muted color.
                    if (stats.getTrend() > 0L) {
                        trendText = IntHashMixer.prefixed(stats.getTrend(), "\u25b2 +");
                    } else if (stats.getTrend() < 0L) {
                        trendText = IntHashMixer.prefixed(stats.getTrend(), "\u25bc ");
                    } else {
                        trendText = "\u2014 0";
                    }
                    ExchangeScreen.StatRow(trendLabel, trendText, stats.getTrend() > 0L ? ExchangeScreen.COLOR_PROFIT : stats.getTrend() < 0L ? ExchangeScreen.COLOR_LOSS : muted, composer, 0);
                    ExchangeScreen.StatRow(LocalizedStringsKt.translate("g.x_market_cap"), IntHashMixer.prefixed(stats.getBalance(), "\u25c8"), ExchangeScreen.COLOR_ALERT, composer, 384);
                    String lifetimeLabel = LocalizedStringsKt.translate("g.x_lifetime_wl");
                    // Wins are shown as battles minus defeats, clamped at zero. For example, 3
                    // battles and 5 defeats give -2, which is displayed as 0 wins against 5
                    // losses.
                    int netWins = stats.getBattles() - stats.getDefeats();
                    ExchangeScreen.StatRow(lifetimeLabel, IntHashMixer.formatPair(netWins < 0 ? 0 : netWins, stats.getDefeats(), "W", " - L"), gain, composer, 384);
                    ExchangeScreen.StatRow(LocalizedStringsKt.translate("g.x_this_epoch"), IntHashMixer.formatPair(stats.getEpochWins(), stats.getEpochLosses(), "W", " - L"), gain, composer, 384);
                    // Free seat counts are shown against a fixed total of 3.
                    ExchangeScreen.StatRow("\ud83d\udcc8 ".concat(LocalizedStringsKt.translate("g.x_invest_seats_free")), StringBuilderAppender.withSuffix(stats.getLongSeatsFree(), " / 3"), ExchangeScreen.COLOR_PROFIT, composer, 384);
                    ExchangeScreen.StatRow("\ud83d\udcc9 ".concat(LocalizedStringsKt.translate("g.x_raid_seats_free")), StringBuilderAppender.withSuffix(stats.getShortSeatsFree(), " / 3"), ExchangeScreen.COLOR_LOSS, composer, 384);
                    String tapClose = StringBuilderAppender.spaceThenLocalize(modifier, 14.0f, composer, "g.x_tap_close");
                    long closeSize = TextUnits.sp(9);
                    HorizontalAlignElement horizontalAlignElement = new HorizontalAlignElement(Alignment.CENTER_HORIZONTAL);
                    // Remember the close action across recompositions
                    Object onClose = composer.rememberedValue();
                    // No invalidation key is checked, so the close action built at first
                    // composition is kept for as long as this slot lives, together with the
                    // dialogOpen state it captured.
                    if (onClose == ComposerEmpty.EMPTY) {
                        onClose = new ToggleLambda(dialogOpen, 28);
                        composer.updateRememberedValue(onClose);
                    }
                    // Only this close label is clickable, and it is centered horizontally within
                    // the card.
                    TextKt.Text(tapClose, androidx.compose.foundation.a.f(horizontalAlignElement, false, null, (ClickAction) onClose, 7), muted, closeSize, null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 130992);
                    // Closes the node opened by startReusableNode above; every text emitted in
                    // between becomes a child of this card.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 3: {
                String label = (String) this.secondary;
                MechaEditorActivity instance = (MechaEditorActivity) this.primary;
                String tabId = (String) this.tertiary;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                if (((flags & 3) != 2 || !composer.getSkipping())) {
                    long size = TextUnits.sp(11);
                    FontWeight weight;
                    // The tab label turns bold only when the editor's motionState value equals
                    // this tab's id, so only the matching tab is emphasized.
                    if (ObjectEquality.areEqual(instance.motionState.getValue(), tabId)) {
                        weight = FontWeight2.BOLD;
                    } else {
                        weight = FontWeight2.NORMAL;
                    }
                    TextKt.Text(label, null, 0L, size, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131030);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 4: {
                Function2 content = (Function2) this.primary;
                ClickAction onSwipe = (ClickAction) this.secondary;
                Modifier modifier = (Modifier) this.tertiary;
                Composer composer = (Composer) p1;
                CombatDrillsPanel.SwipePanel(content, onSwipe, modifier, composer, PortCache.updateChangedFlags(1));
                return Unit2.INSTANCE;
            }
            case 5: {
                UnaryFunction send = (UnaryFunction) this.primary;
                String unitId = (String) this.secondary;
                MutableState lastThrottleEmit = (MutableState) this.tertiary;
                float moveX = ((Float) p1).floatValue();
                float moveZ = ((Float) p2).floatValue();
                long now = System.currentTimeMillis();
                // Throttles sending to at most one message per 50 ms. With a stored time of 1000,
                // a call at 1030 is dropped, while a call at 1050 sends and stores 1050. The state
                // must hold a Number.
                if (now - ((Number) lastThrottleEmit.getValue()).longValue() >= 50) {
                    // Dropped calls leave the stored time unchanged, so each window is measured
                    // from the last message actually sent.
                    lastThrottleEmit.setValue(Long.valueOf(now));
                    // The axes are widened to Double in the message map. The keys action, unitId,
                    // moveX and moveZ form the payload handed to send.
                    send.invoke(MapUtilsKt.mapOf(new Pair3("action", "joystick_input"), new Pair3("unitId", unitId), new Pair3("moveX", Double.valueOf(moveX)), new Pair3("moveZ", Double.valueOf(moveZ))));
                }
                return Unit2.INSTANCE;
            }
            case 6: {
                PhysicsStateBroadcast physics = (PhysicsStateBroadcast) this.primary;
                MapBroadcast mapData = (MapBroadcast) this.secondary;
                Modifier modifier = (Modifier) this.tertiary;
                Composer composer = (Composer) p1;
                CombatDrillsPanel.BroadcastStatusBar(physics, mapData, modifier, composer, PortCache.updateChangedFlags(1));
                return Unit2.INSTANCE;
            }
            default: {
                SharedPreferences prefs = (SharedPreferences) this.primary;
                Context context = (Context) this.secondary;
                MutableState showDialog = (MutableState) this.tertiary;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                if (((flags & 3) != 2 || !composer.getSkipping())) {
                    ButtonDefaults defaults = ButtonStyles.DEFAULTS;
                    ButtonColors buttonColors = ButtonStyles.colors(Color3.BACKGROUND, 0L, 0L, composer, 14);
                    Shape shape = ButtonStyles.shape(composer);
                    // The remembered click handler is rebuilt when the prefs or context instance
                    // changes. A change to showDialog alone keeps the old handler.
                    boolean invalid = composer.changedInstance(prefs) | composer.changedInstance(context);
                    Object onClick = composer.rememberedValue();
                    if (invalid || onClick == ComposerEmpty.EMPTY) {
                        onClick = new DispatchAction(prefs, context, showDialog, 20);
                        composer.updateRememberedValue(onClick);
                    }
                    ColorKt.button((ClickAction) onClick, null, false, shape, buttonColors, null, null, null, null, Localizer.BUTTON_CONTENT, composer, 805306368, 486);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
        }
    }
}
