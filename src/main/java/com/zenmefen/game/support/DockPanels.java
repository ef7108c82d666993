/*
 * Builds the dock screens by driving the Jetpack Compose Composer by hand. Each public static
 * method opens a restart group, folds its argument changes into a dirty bit mask, then either
 * skips to the group end or emits its layout nodes, and finally registers a restart object
 * carrying the same arguments. showDockManager is the root: it remembers state holders for the
 * session's docks and drones, the total charger current, two ownership flags from the
 * "premium_docks" shared preferences, a selected dock index, a selected charger index and a
 * coroutine scope, and hands them to DockStatusLoop, DockListContent and the callbacks it builds.
 * A non-null dock index makes it emit showDockDetail, and a non-null charger index makes it emit
 * showPremiumDockOffer, both as later children of its scrim box. showDockSlot and showReactorCard
 * each build one card from plain arguments and wrap their callbacks in remembered objects.
 */
package com.zenmefen.game.support;
import androidx.compose.material3.ButtonColors;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.KineticDataEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Only static members are declared, so the class acts as a holder; being abstract it cannot be
 * created with new, and every method is called statically with a Composer and a caller mask.
 */
public abstract class DockPanels {
    public static final int ZERO = 0;
    /**
     * GREEN through BUTTON_DARK are long values returned by ColorKt.e in the static block; as
     * static finals they are computed once when the class is initialized and then read by the
     * methods here, sometimes copied into locals such as green or gold first.
     */
    public static final long GREEN;
    public static final long CYAN;
    public static final long AMBER;
    public static final long GOLD;
    public static final long VIOLET;
    public static final long PANEL_DARK;
    public static final long BUTTON_DARK;

    static {
        ColorKt.e(4278322184L);
        GREEN = ColorKt.e(4278245496L);
        CYAN = ColorKt.e(4278237396L);
        AMBER = ColorKt.e(4293435424L);
        GOLD = ColorKt.e(4294952253L);
        VIOLET = ColorKt.e(4291585791L);
        PANEL_DARK = ColorKt.e(4278519813L);
        BUTTON_DARK = ColorKt.e(4279244816L);
    }

    /**
     * Builds the premium purchase overlay: a scrim box whose tap runs a remembered wrapper around
     * onCancel, holding a panel column with the heading, two text lines, the price line and two
     * ColorKt.a calls, the first given onUnlock and the second onCancel. Only onUnlock contributes
     * to the dirty mask; onCancel and premiumDockId reach the body or the restart object but are
     * not compared here.
     */
    public static final void showPremiumDockOffer(int premiumDockId, ClickAction onUnlock, ClickAction onCancel,
            Composer composer, int i) {
        Composer composerImplF = (Composer) composer;
        // The key passed to startRestartGroup tags this group in the slot table; it pairs with
        // endRestartGroup at the bottom, which runs on both the emit path and the skip path.
        composerImplF.startRestartGroup(1840795606);
        // onUnlock's change state lands in bits 16 and 32: 32 when changedInstance sees a
        // different instance, 16 when it is the same. The OR keeps whatever bits the caller
        // already put in i.
        int dirty = i | (composerImplF.changedInstance(onUnlock) ? 32 : 16);
        // The body can be skipped only when dirty & 145 == 144: bit 1 clear, onUnlock reported
        // unchanged (16), and caller bit 128 set. showDockManager passes 384, so an unchanged
        // onUnlock gives 384 | 16 = 400, and 400 & 145 = 144, which leads to the skipToGroupEnd() path.
        if (((dirty & 145) != 144 || !composerImplF.getSkipping())) {
            // Scrim: tapping outside the panel cancels
            Modifier modifier2D = androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f);
            long scrimColor = Color3.c(Color3.b, 0.92f);
            Shape clickCallback = ComposedModifierKt.g;
            Modifier modifierScrim = androidx.compose.foundation.a.b(modifier2D, scrimColor, clickCallback);
            // Remembered values are read back by position with rememberedValue(). The first composition finds
            // ComposerEmpty.b and stores a new value with updateRememberedValue(). Adding, removing or reordering any
            // of these reads shifts every later slot onto the wrong value.
            Object dismissAction = composerImplF.rememberedValue();
            if (dismissAction == ComposerEmpty.b) {
                dismissAction = new ActionWrapper(13, onCancel);
                composerImplF.updateRememberedValue(dismissAction);
            }
            Modifier modifier21 = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.a.f(modifierScrim, false, null, (ClickAction) dismissAction, 7), 28.0f);

            // First node is the full-size scrim box. Everything emitted until the last endNode
            // becomes its child, so the panel column started below is nested inside it.
            MeasurePolicy oc4 = BoxLayout2.e(Alignment.f, false);
            int w4 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM4 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As4 = ComposedModifierKt.s0(composerImplF, modifier21);
            Function0 nodeSlot4 = ComposeNodeSlots.b;
            // startReusableNode() starts a layout node. On a fresh composition (getInserting() true) createNode() creates it; otherwise
            // useNode() reuses the existing one. Every startReusableNode() must be matched by one endNode() further
            // down, in reverse order.
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot4);
            } else {
                composerImplF.useNode();
            }
            Function2 e4 = ComposeNodeSlots.e;
            // The ComposerUpdater.m calls configure the node that was just created or reused, so
            // they have to stay between createNode/useNode and the first child emitted into it.
            ComposerUpdater.m(composerImplF, e4, oc4);
            Function2 d4 = ComposeNodeSlots.d;
            ComposerUpdater.m(composerImplF, d4, composerImplM4);
            Function2 f4 = ComposeNodeSlots.f;
            // On the first pass getInserting() is true and Easing.v runs without the remembered
            // comparison. Later passes run it only when ObjectEquality.m rejects the remembered
            // value against w4; that rememberedValue() read is itself a positional slot read.
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w4)) {
                Easing.v(w4, composerImplF, w4, f4);
            }
            Function2 c4 = ComposeNodeSlots.c;
            ComposerUpdater.m(composerImplF, c4, modifier2As4);

            // Main Panel
            Modifier modifierB = androidx.compose.foundation.a.b(
                    Arrangement2.s(androidx.compose.foundation.layout.c.f(Modifier.Companion, 0.85f), CornerShapes.a(10.0f)),
                    PANEL_DARK, clickCallback);
            // A single accent value, GOLD, feeds the heading, the panel border call (with 0.5f
            // beside it) and the unlock button colors, so changing it here changes all three.
            long titleColor = GOLD;
            Modifier modifierJ = BorderModifier.j(modifierB, 1.5f, Color3.c(titleColor, 0.5f), CornerShapes.a(10.0f));
            // Swallows taps so they don't reach the scrim
            Object panelClick = composerImplF.rememberedValue();
            if (panelClick == ComposerEmpty.b) {
                panelClick = new ClickConsumer(12);
                composerImplF.updateRememberedValue(panelClick);
            }
            Modifier modifier2G = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.a.f(modifierJ, true, null, (ClickAction) panelClick, 6), 20.0f);

            Object centerHorizontally = Alignment.o;
            // Second node, the panel column, starts inside the scrim box; it is the node closed by
            // the first of the two endNode calls at the end.
            MeasurePolicy measurePolicyA = BoxLayout.a(Arrangement2.n, centerHorizontally, composerImplF, 48);
            int w3 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM3 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As3 = ComposedModifierKt.s0(composerImplF, modifier2G);
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot4);
            } else {
                composerImplF.useNode();
            }
            ComposerUpdater.m(composerImplF, e4, measurePolicyA);
            ComposerUpdater.m(composerImplF, d4, composerImplM3);
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w3)) {
                Easing.v(w3, composerImplF, w3, f4);
            }
            ComposerUpdater.m(composerImplF, c4, modifier2As3);

            // The heading text comes from LocaleManager.translate on every pass that runs the
            // body; it is not remembered.
            String s = LocaleManager.translate("g.reactor_dock");

            TextKt.b(s,
                    null,
                    titleColor,
                    ResultKt.j(16),
                    FontWeight2.q,
                    FontFamilies.c,
                    0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 200064, 0, 130962
            );
            TextKt.b(
                    StringBuilderAppender.k(Modifier.Companion, 10.0f, composerImplF,
                            "g.a_premium_dock_charges"),
                    null,
                    Color3.f,
                    ResultKt.j(11),
                    null,
                    FontFamilies.c,
                    0L, null, null,
                    ResultKt.j(16),
                    0, false, 0, 0, null, composerImplF, 3456, 6, 129970
            );
            MathUtils.a(composerImplF, androidx.compose.foundation.layout.c.h(Modifier.Companion, 14.0f));

            // The price literal is handed to Localizer.c0 together with the key rather than being
            // part of the key itself.
            String s1 = Localizer.c0("g.alpha_build_real_billing", "$1.99");
            long j = ResultKt.j(9);
            long j2 = ResultKt.j(14);

            TextKt.b(s1,
                    null,
                    AMBER,
                    j,
                    null,
                    FontFamilies.c,
                    0L, null, null, j2, 0, false, 0, 0, null, composerImplF, 3456, 6, 129970
            );
            MathUtils.a(composerImplF, androidx.compose.foundation.layout.c.h(Modifier.Companion, 16.0f));

            ButtonColors oK = ButtonStyles.a(titleColor, 0L, 0L, composerImplF, 14);

            // The mask for this call keeps only onUnlock's bits: dirty >> 3 moves 16/32 down to
            // 2/4 and & 14 drops the rest. With caller mask 384 and an unchanged onUnlock, dirty
            // is 400, 400 >> 3 = 50, 50 & 14 = 2, so the call receives 805306418.
            ColorKt.a(onUnlock,
                    androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), 48.0f),
                    false,
                    CornerShapes.a(6.0f),
                    oK,
                    null,
                    null,
                    null,
                    null,
                    Illuminant.purchaseButtonContent,
                    composerImplF,
                    (dirty >> 3) & 14 | 805306416,
                    484);

            MathUtils.a(composerImplF, androidx.compose.foundation.layout.c.h(Modifier.Companion, 8.0f));

            ButtonColors oK2 = ButtonStyles.a(BUTTON_DARK, 0L, 0L, composerImplF, 14);

            // onCancel goes out with the fixed mask 805306422, which is 805306416 with the low
            // bits 6 set, instead of bits taken from dirty, because onCancel has no bits of its
            // own in this method's dirty mask.
            ColorKt.a(onCancel,
                    androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f),
                    false,
                    CornerShapes.a(6.0f),
                    oK2,
                    null,
                    null,
                    null,
                    null,
                    Illuminant.d,
                    composerImplF,
                    805306422,
                    484);
            // Closes the panel column; the following endNode closes the scrim box. Any node added
            // inside the panel has to be closed before this pair.
            composerImplF.endNode();
            composerImplF.endNode();
        } else {
            // Taken when the mask says nothing compared has changed and the composer reports
            // skipping is possible; the box and column emitted earlier stay as they are.
            composerImplF.skipToGroupEnd();
        }
        // The restart reruns just this function with the same arguments and the caller's original
        // `i`, not the computed dirty mask. It is only set when endRestartGroup() returns a scope.
        ScopeUpdateScope scopeUpdateV = composerImplF.endRestartGroup();
        if (scopeUpdateV != null) {
            // premiumDockId travels in the restart object along with both callbacks and the
            // caller's i, so a restart reruns with the same index.
            scopeUpdateV.updateScope(new PremiumDockOfferRestart(premiumDockId, i, onUnlock, onCancel));
        }
    }

    /**
     * Root overlay: it remembers the screen's state holders, emits a scrim box holding the panel
     * column with a header row, subtitle, dock list and close button, and then, inside the same
     * box, the optional dock detail and premium offer. onManage is both the scrim's tap target,
     * through a wrapper rebuilt when onManage changes, and the bottom button's callback. The two
     * selection holders are written by the callbacks built here and read back near the end of each
     * pass.
     */
    public static final void showDockManager(ClickAction onManage, Composer composer, int i) {
        Composer composerImplF = (Composer) composer;
        // Restart group key for this method; paired with endRestartGroup at the bottom on both
        // paths.
        composerImplF.startRestartGroup(-1355007297);
        // onManage's change state goes in bits 2 and 4: 4 when changedInstance reports a new
        // instance, 2 when it is the same one.
        int dirty = i | (composerImplF.changedInstance(onManage) ? 4 : 2);
        // Skipping needs (dirty & 3) == 2, meaning bit 0 clear and onManage unchanged. With i = 0
        // and the same onManage, dirty is 2 and the body may be skipped; with a new onManage dirty
        // is 4, 4 & 3 = 0, and the body runs.
        if (((dirty & 3) != 2 || !composerImplF.getSkipping())) {
            // The Context comes from the LocalContext composition local; it serves the preferences
            // reads, the dock limit check, and is a change key for every callback that receives
            // it.
            Context context = (Context) composerImplF.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Nine remembered slots follow in fixed order: docks, drones, selected dock, charger
            // amps, own_a, own_b, selected charger, delta and the coroutine scope. Each
            // initializer runs only while its slot is still ComposerEmpty.b, so each holder keeps
            // its identity for as long as this group lives.
            Object docksValue = composerImplF.rememberedValue();
            if (docksValue == ComposerEmpty.b) {
                // The session's docks list is read only here, on first composition; later session
                // changes reach this screen only through writes to this holder, which is handed to
                // DockStatusLoop, DockListContent and the dock callbacks.
                docksValue = StateFactory.s(CollectionUtils.h1(KineticDataEngine.INSTANCE.getSession().getDocksList()));
                composerImplF.updateRememberedValue(docksValue);
            }
            MutableState docksState$delegate = (MutableState) docksValue;
            Object dronesValue = composerImplF.rememberedValue();
            if (dronesValue == ComposerEmpty.b) {
                dronesValue = StateFactory.s(CollectionUtils.h1(KineticDataEngine.INSTANCE.getSession().getDrones()));
                composerImplF.updateRememberedValue(dronesValue);
            }
            MutableState dronesState$delegate = (MutableState) dronesValue;
            Object selectedDockValue = composerImplF.rememberedValue();
            if (selectedDockValue == ComposerEmpty.b) {
                // null means no dock is selected; a non-null Integer is used as an index into the
                // docks list when the detail overlay is built.
                selectedDockValue = StateFactory.s(null);
                composerImplF.updateRememberedValue(selectedDockValue);
            }
            MutableState selectedDockState$delegate = (MutableState) selectedDockValue;
            Object chargerAmpsValue = composerImplF.rememberedValue();
            if (chargerAmpsValue == ComposerEmpty.b) {
                // Read once from the session; the value is later cast to Number and compared with
                // 0.0, so the holder must contain a boxed numeric type.
                chargerAmpsValue = StateFactory.s(KineticDataEngine.INSTANCE.getSession().getTotalChargerAmps());
                composerImplF.updateRememberedValue(chargerAmpsValue);
            }
            MutableState chargerAmpsState$delegate = (MutableState) chargerAmpsValue;
            Object ownsAValue = composerImplF.rememberedValue();
            if (ownsAValue == ComposerEmpty.b) {
                // Mode 0 is Context.MODE_PRIVATE; getBoolean returns the false default when
                // "own_a" has never been stored.
                ownsAValue = StateFactory.s(context.getApplicationContext().getSharedPreferences("premium_docks", 0)
                        .getBoolean("own_a", false));
                composerImplF.updateRememberedValue(ownsAValue);
            }
            MutableState ownsAState$delegate = (MutableState) ownsAValue;
            Object ownsBValue = composerImplF.rememberedValue();
            if (ownsBValue == ComposerEmpty.b) {
                // Same preferences file and default, key "own_b". Both ownership holders go to
                // DockStatusLoop, DockListContent and DockOwnershipUpdate; this function never
                // reads their values after creating them.
                ownsBValue = StateFactory.s(context.getApplicationContext().getSharedPreferences("premium_docks", 0)
                        .getBoolean("own_b", false));
                composerImplF.updateRememberedValue(ownsBValue);
            }
            MutableState ownsBState$delegate = (MutableState) ownsBValue;
            Object selectedChargerValue = composerImplF.rememberedValue();
            if (selectedChargerValue == ComposerEmpty.b) {
                // Selected charger index, null when none; a non-null value makes this function
                // emit showPremiumDockOffer with that index.
                selectedChargerValue = StateFactory.s(null);
                composerImplF.updateRememberedValue(selectedChargerValue);
            }
            MutableState selectedChargerState$delegate = (MutableState) selectedChargerValue;
            Object deltaValue = composerImplF.rememberedValue();
            if (deltaValue == ComposerEmpty.b) {
                // Starts at 0 and is handed only to DockStatusLoop.
                deltaValue = StateFactory.s(0);
                composerImplF.updateRememberedValue(deltaValue);
            }
            MutableState delta$delegate = (MutableState) deltaValue;
            Object scopeValue = composerImplF.rememberedValue();
            if (scopeValue == ComposerEmpty.b) {
                // The scope from EffectHelper.z is stored once, so the same CoroutineScope
                // instance reaches DockListContent, DockAssignCallback and DockReleaseAction on
                // every pass and their changedInstance checks on it stay stable.
                scopeValue = EffectHelper.z(composerImplF);
                composerImplF.updateRememberedValue(scopeValue);
            }
            CoroutineScope coroutineScope = (CoroutineScope) scopeValue;

            // changedInstance runs before rememberedValue on every pass, so its slot is consumed
            // at the same position each time; the loop object is rebuilt only when the Context
            // instance differs or on first composition.
            boolean contextChanged = composerImplF.changedInstance(context);
            Object openLoop = composerImplF.rememberedValue();
            if (contextChanged || openLoop == ComposerEmpty.b) {
                openLoop = new DockStatusLoop(context, docksState$delegate, dronesState$delegate, chargerAmpsState$delegate,
                        ownsAState$delegate, ownsBState$delegate, delta$delegate, null);
                composerImplF.updateRememberedValue(openLoop);
            }
            // The key argument is the constant kotlin.Unit.INSTANCE, equal on every pass; the
            // object passed is the remembered DockStatusLoop, replaced only when the Context
            // changed.
            EffectHelper.k(composerImplF, (Function2) openLoop, kotlin.Unit.INSTANCE);

            // Negative total current means the docks are harvesting from the mechas
            boolean zIsNegative = ((Number) chargerAmpsState$delegate.getValue()).doubleValue() < 0.0;
            // The limit is 3 docks when both DockUnlocker checks pass, otherwise 2. It stays a
            // float because it is compared with changed() and passed to DockListContent as is.
            float maxDocks = DockUnlocker.ownsDockA(context) && DockUnlocker.ownsDockB(context) ? 3.0f : 2.0f;
            // glowState's value is read as a Number when the panel border is built: the second
            // Color3.c argument there is value × 0.35 + 0.25, so 0.3 gives 0.355 and 1.0 gives
            // 0.6. The same State object is passed to DockListContent and is one of its rebuild
            // keys.
            State glowState = BorderModifier.c(BorderModifier.U("hdr", composerImplF, 0), 0.3f, 1.0f, AnimationSpecs.z(AnimationSpecs.S(1400, 2, EasingCurves.c), 2, 4), "glow", composerImplF, 29112, 0);
            long headerColor;
            // Negative current picks the same ColorKt.e constant used for the harvest text;
            // otherwise CYAN. headerColor then colors the heading and the panel border.
            if (zIsNegative) {
                headerColor = ColorKt.e(4294914901L);
            } else {
                headerColor = CYAN;
            }

            Modifier modifier2D = androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f);
            long scrimColor = Color3.c(Color3.b, 0.88f);
            Shape clickCallback = ComposedModifierKt.g;
            Modifier modifierScrim = androidx.compose.foundation.a.b(modifier2D, scrimColor, clickCallback);
            // closeChanged keeps bits 2, 4 and 8 of dirty: onManage's change bits plus whatever
            // the caller put at bit 8. It drives the scrim wrapper's rebuild test and is also
            // forwarded as the low bits of the bottom button's mask.
            int closeChanged = dirty & 14;
            // Exactly 4 means changedInstance saw a new onManage and bit 8 is clear; then the
            // wrapper is rebuilt so the scrim calls the new callback. With the same onManage the
            // value is 2 and the remembered wrapper is reused.
            boolean closeInvalid = closeChanged == 4;
            Object closeAction = composerImplF.rememberedValue();
            if (closeInvalid || closeAction == ComposerEmpty.b) {
                closeAction = new ActionWrapper(12, onManage);
                composerImplF.updateRememberedValue(closeAction);
            }
            Modifier modifier2G0 = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.a.f(modifierScrim, false, null, (ClickAction) closeAction, 7), 20.0f);

            // Scrim box node; it stays open through the panel and both overlays and is closed by
            // the last endNode of the method.
            MeasurePolicy oc = BoxLayout2.e(Alignment.f, false);
            int w = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As = ComposedModifierKt.s0(composerImplF, modifier2G0);
            Function0 nodeSlot = ComposeNodeSlots.b;
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot);
            } else {
                composerImplF.useNode();
            }
            Function2 e = ComposeNodeSlots.e;
            ComposerUpdater.m(composerImplF, e, oc);
            Function2 d = ComposeNodeSlots.d;
            ComposerUpdater.m(composerImplF, d, composerImplM);
            Function2 f = ComposeNodeSlots.f;
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w)) {
                Easing.v(w, composerImplF, w, f);
            }
            Function2 c = ComposeNodeSlots.c;
            ComposerUpdater.m(composerImplF, c, modifier2As);

            // Main Panel
            Modifier modifierPanel = BorderModifier.j(androidx.compose.foundation.a.b(Arrangement2.s(
                    androidx.compose.foundation.layout.c.b(androidx.compose.foundation.layout.c.f(Modifier.Companion, 0.94f), 0.9f),
                    CornerShapes.a(10.0f)), PANEL_DARK, clickCallback), 1.5f,
                    Color3.c(headerColor, ((Number) glowState.getValue()).floatValue() * 0.35f + 0.25f), CornerShapes.a(10.0f));
            // Swallows taps so they don't reach the scrim
            Object panelClick = composerImplF.rememberedValue();
            if (panelClick == ComposerEmpty.b) {
                panelClick = new ClickConsumer(12);
                composerImplF.updateRememberedValue(panelClick);
            }
            Modifier modifier2G = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.a.f(modifierPanel, true, null, (ClickAction) panelClick, 6), 18.0f);

            // Panel column, child of the scrim box; closed by the endNode after the close button.
            MeasurePolicy measurePolicyA = BoxLayout.a(Arrangement2.n, Alignment.n, composerImplF, 0);
            int w2 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM2 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As2 = ComposedModifierKt.s0(composerImplF, modifier2G);
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot);
            } else {
                composerImplF.useNode();
            }
            ComposerUpdater.m(composerImplF, e, measurePolicyA);
            ComposerUpdater.m(composerImplF, d, composerImplM2);
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w2)) {
                Easing.v(w2, composerImplF, w2, f);
            }
            ComposerUpdater.m(composerImplF, c, modifier2As2);

            Modifier modifierRow = androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f);
            // Header row; it is closed right after the current text, so only the heading and the
            // current line sit inside it.
            MeasurePolicy vu = BoxLayoutFactory.a(Arrangement2.q, Alignment.l, composerImplF, 54);
            int w3 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM3 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As3 = ComposedModifierKt.s0(composerImplF, modifierRow);
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot);
            } else {
                composerImplF.useNode();
            }
            ComposerUpdater.m(composerImplF, e, vu);
            ComposerUpdater.m(composerImplF, d, composerImplM3);
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w3)) {
                Easing.v(w3, composerImplF, w3, f);
            }
            ComposerUpdater.m(composerImplF, c, modifier2As3);

            // The heading is colored with headerColor, so it switches along with the sign of the
            // total current.
            String s = LocaleManager.translate("g.charging_stations");
            long j = ResultKt.j(18);
            long letterSpacing = ResultKt.j(1);
            TextKt.b(s, null, headerColor, j, FontWeight2.q, FontFamilies.c, letterSpacing, null, null, 0L, 0, false,
                    0, 0, null, composerImplF, 12782592, 0, 130834);
            // Read again from the same holder as zIsNegative, so within one pass the label choice
            // and the number agree.
            double totalAmps = ((Number) chargerAmpsState$delegate.getValue()).doubleValue();
            // The harvest case prints the absolute value, so -1.5 becomes "1.50" after the
            // "HARVEST " prefix; the other case prints the raw value, so 0.25 becomes "0.25" after
            // "SYSTEM ". String.format without a Locale uses the default locale, so the decimal
            // separator can be a comma.
            TextKt.b(zIsNegative ? InlineHelpers.p("HARVEST ",
                    String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(Math.abs(totalAmps))}, 1)),
                    "A")
                    : InlineHelpers.p("SYSTEM ",
                    String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(totalAmps)}, 1)), "A"), null,
                    zIsNegative ? ColorKt.e(4294914901L) : GREEN, ResultKt.j(11), FontWeight2.q, FontFamilies.c, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composerImplF, 199680, 0, 130962);
            // Ends the header row only; the subtitle and the list are siblings of the row inside
            // the panel column.
            composerImplF.endNode();

            String s1 = LocaleManager.translate("g.dock_mechas_to_harvest");
            TextKt.b(s1, androidx.compose.foundation.layout.a.p(0.0f, 2.0f, 0.0f, 0.0f, 13, Modifier.Companion),
                    Color3.d, ResultKt.j(8), null, FontFamilies.c, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composerImplF, 3504, 0, 130992);

            // allDocks is whatever InlineHelpers.l returns, cast to List; regular docks are
            // filtered from it, while premium docks are filtered from the holder's current value
            // below. The call receives the composer, so it has to stay at this point in the
            // sequence.
            List allDocks = (List) InlineHelpers.l(Modifier.Companion, 12.0f, composerImplF, docksState$delegate);
            ArrayList regularDocks = new ArrayList();
            for (Object dockObj : allDocks) {
                // Every element is cast to KineticDataEngine.ChargingDock; an element of any other
                // type would throw ClassCastException here.
                if (!((KineticDataEngine.ChargingDock) dockObj).isPremium()) {
                    regularDocks.add(dockObj);
                }
            }
            List currentDocks = (List) docksState$delegate.getValue();
            ArrayList premiumDocks = new ArrayList();
            for (Object dockObj : currentDocks) {
                // Premium docks are collected in list order and then reordered by
                // SortKeyComparator(16).
                if (((KineticDataEngine.ChargingDock) dockObj).isPremium()) {
                    premiumDocks.add(dockObj);
                }
            }
            // A new comparator is built on every pass; the sorted result goes to DockListContent
            // and is one of its changedInstance keys.
            List sortedPremiumDocks = CollectionUtils.sortedWith(premiumDocks, new SortKeyComparator(16));

            Modifier listModifier = ColumnWeight.a(Modifier.Companion, 1.0f);
            Dp3 listSpacing = new Dp3(10.0f);
            // The flags are joined with | rather than ||, so all seven changed and changedInstance
            // calls run on every pass; each reads and updates its own slot, so stopping early
            // would shift the slots after it. maxDocks and zIsNegative are compared by value,
            // glowState through changed(Object), the rest by instance.
            boolean z = composerImplF.changedInstance(regularDocks) | composerImplF.changed(maxDocks) | composerImplF.changed(zIsNegative)
                    | composerImplF.changedInstance(coroutineScope) | composerImplF.changedInstance(context) | composerImplF.changedInstance(sortedPremiumDocks)
                    | composerImplF.changed(glowState);
            Object openLoop2 = composerImplF.rememberedValue();
            if (z || openLoop2 == ComposerEmpty.b) {
                // DockListContent receives the filtered and sorted lists plus the shared holders;
                // it is rebuilt whenever any of the seven checks reports a change and otherwise
                // reused from its slot.
                openLoop2 = new DockListContent(regularDocks, maxDocks, zIsNegative, coroutineScope, context,
                        dronesState$delegate, docksState$delegate, selectedDockState$delegate, ownsAState$delegate,
                        ownsBState$delegate, sortedPremiumDocks, glowState, selectedChargerState$delegate);
                composerImplF.updateRememberedValue(openLoop2);
            }
            Illuminant.c(24576, 238, null, listSpacing, composerImplF, null, (ValueCallback) openLoop2, null, listModifier, null, false);

            MathUtils.a(composerImplF, androidx.compose.foundation.layout.c.h(Modifier.Companion, 12.0f));

            ButtonColors oK3 = ButtonStyles.a(BUTTON_DARK, 0L, 0L, composerImplF, 14);
            // The bottom button gets onManage directly, with closeChanged as its low bits: an
            // unchanged onManage and a clear caller bit 8 give 805306416 | 2 = 805306418.
            ColorKt.a(onManage, androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), 46.0f), false, CornerShapes.a(6.0f), oK3, null, null, null, null, Illuminant.b, composerImplF, closeChanged | 805306416, 484);
            // This endNode() closes the panel column only. The scrim box stays open, so the dock
            // detail and premium offer below are emitted after the panel and draw over it. The
            // final endNode() closes the box.
            composerImplF.endNode();

            // Dock detail overlay: the two replace-group keys differ, so the composer treats the
            // selected and unselected cases as separate groups and discards the detail's slots
            // when the selection returns to null.
            Integer selectedIdx = (Integer) selectedDockState$delegate.getValue();
            if (selectedIdx == null) {
                composerImplF.startReplaceGroup(-875446682);
                composerImplF.endReplaceGroup();
            } else {
                composerImplF.startReplaceGroup(-875446681);
                int dockIdx = selectedIdx.intValue();
                // CollectionUtils.z0 gets the index and the current docks list; when the cast
                // result is null nothing is emitted, but the replace group is still opened and
                // closed.
                KineticDataEngine.ChargingDock dockForDetail = (KineticDataEngine.ChargingDock) CollectionUtils.z0(dockIdx,
                        (List) docksState$delegate.getValue());
                if (dockForDetail != null) {
                    List drones = (List) dronesState$delegate.getValue();
                    List docks = (List) docksState$delegate.getValue();

                    // The three checks run unconditionally, each in its own slot; the callback is
                    // rebuilt when the scope, the Context or the index changes, so selecting
                    // another dock yields a callback bound to the new index.
                    boolean assignChanged = composerImplF.changedInstance(coroutineScope) | composerImplF.changedInstance(context) | composerImplF.changed(dockIdx);
                    Object openLoop3 = composerImplF.rememberedValue();
                    if (assignChanged || openLoop3 == ComposerEmpty.b) {
                        // DockAssignCallback captures dockIdx by value along with the docks and
                        // selected-dock holders.
                        openLoop3 = new DockAssignCallback(coroutineScope, context, dockIdx, docksState$delegate, selectedDockState$delegate);
                        composerImplF.updateRememberedValue(openLoop3);
                    }
                    ValueCallback function2 = (ValueCallback) openLoop3;

                    boolean releaseChanged = composerImplF.changedInstance(coroutineScope) | composerImplF.changedInstance(context) | composerImplF.changed(dockIdx);
                    Object openLoop4 = composerImplF.rememberedValue();
                    if (releaseChanged || openLoop4 == ComposerEmpty.b) {
                        // Keyed the same way as the assign callback, with its own three change
                        // slots that follow the assign callback's.
                        openLoop4 = new DockReleaseAction(coroutineScope, context, dockIdx, docksState$delegate, selectedDockState$delegate);
                        composerImplF.updateRememberedValue(openLoop4);
                    }
                    ClickAction onRelease = (ClickAction) openLoop4;

                    Object openLoop5 = composerImplF.rememberedValue();
                    if (openLoop5 == ComposerEmpty.b) {
                        // No key is needed: the selected-dock holder was remembered above and
                        // keeps its identity, so this wrapper around it stays valid across passes.
                        openLoop5 = new ClearStateAction(selectedDockState$delegate, 18);
                        composerImplF.updateRememberedValue(openLoop5);
                    }
                    // 196608 is bits 131072 and 65536. Bit 65536 is the one showDockDetail's skip
                    // test expects but never computes itself, so it must come from this caller
                    // mask.
                    showDockDetail(dockForDetail, drones, docks, function2, onRelease, (ClickAction) openLoop5, composerImplF, 196608);
                }
                composerImplF.endReplaceGroup();
            }

            Integer premiumIdx = (Integer) selectedChargerState$delegate.getValue();
            // The null branch opens a group without closing it. The shared endReplaceGroup() after the if
            // closes whichever group was opened.
            if (premiumIdx == null) {
                composerImplF.startReplaceGroup(-874445630);
            } else {
                composerImplF.startReplaceGroup(-874445629);
                int idx = premiumIdx.intValue();
                // Keys are the Context and the index; a different index rebuilds the
                // DockOwnershipUpdate below with it.
                boolean ownershipChanged = composerImplF.changedInstance(context) | composerImplF.changed(idx);
                Object openLoop6 = composerImplF.rememberedValue();
                if (ownershipChanged || openLoop6 == ComposerEmpty.b) {
                    // Besides idx, the constant 2 and the Context, the update object receives both
                    // ownership holders, the docks holder and the selected-charger holder.
                    openLoop6 = new DockOwnershipUpdate(idx, 2, context, ownsAState$delegate, ownsBState$delegate, docksState$delegate, selectedChargerState$delegate);
                    composerImplF.updateRememberedValue(openLoop6);
                }
                ClickAction onBuy = (ClickAction) openLoop6;
                Object openLoop7 = composerImplF.rememberedValue();
                if (openLoop7 == ComposerEmpty.b) {
                    // Remembered once, like the dock-detail clear action, because
                    // selectedChargerState$delegate keeps its identity.
                    openLoop7 = new ClearStateAction(selectedChargerState$delegate, 19);
                    composerImplF.updateRememberedValue(openLoop7);
                }
                showPremiumDockOffer(idx, onBuy, (ClickAction) openLoop7, composerImplF, 384);
            }
            composerImplF.endReplaceGroup();
            // Closes the scrim box started first; after it the node nesting is back where it was
            // when the method began.
            composerImplF.endNode();
        } else {
            composerImplF.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateV = composerImplF.endRestartGroup();
        if (scopeUpdateV != null) {
            // The restart object carries onManage and the caller's original i, so a restart reruns
            // with the caller's mask rather than the computed dirty.
            scopeUpdateV.updateScope(new StepDispatcher(onManage, i, 3));
        }
    }

    /**
     * Overlay for one dock. With an occupant (non-null docked drone id) it shows one ColorKt.a
     * call given onUnlock; without one it lists the drones whose id matches no dock's docked id
     * and hands them to DroneListContent together with function2. onDetail is both the scrim's tap
     * target, through a wrapper made when its slot is empty, and the bottom ColorKt.a call's
     * callback. drones and docks are only iterated here.
     */
    public static final void showDockDetail(KineticDataEngine.ChargingDock dock, List drones, List docks,
            ValueCallback function2, ClickAction onUnlock, ClickAction onDetail, Composer composer, int i) {
        Composer composerImplF = (Composer) composer;
        // Restart group key for this method; paired with endRestartGroup on both paths.
        composerImplF.startRestartGroup(354676391);
        // Five compared arguments use the pairs 2/4, 16/32, 128/256, 1024/2048 and 8192/16384;
        // onDetail has no pair of its own, so its bits 65536 and 131072 come only from i.
        int dirty = i
                | (composerImplF.changedInstance(dock) ? 4 : 2)
                | (composerImplF.changedInstance(drones) ? 32 : 16)
                | (composerImplF.changedInstance(docks) ? 256 : 128)
                | (composerImplF.changedInstance(function2) ? 2048 : 1024)
                | (composerImplF.changedInstance(onUnlock) ? 16384 : 8192);
        // 74899 covers bit 0, the five "same" bits and bit 65536; 74898 is all of those except bit
        // 0. With the manager's 196608 and nothing changed, dirty is 205970 and 205970 & 74899 =
        // 74898, so skipping is allowed; a changed argument swaps its low bit for the higher one
        // and the body runs.
        if (((74899 & dirty) != 74898 || !composerImplF.getSkipping())) {
            // A dock counts as occupied when getDockedDroneId() is non-null; this picks both the
            // heading text and which branch is emitted.
            boolean zHasOccupant = dock.getDockedDroneId() != null;
            // Premium docks use GOLD, others CYAN; long5 colors the heading and border and is a
            // rebuild key for the drone list.
            long long5 = dock.isPremium() ? GOLD : CYAN;

            Modifier modifier2D = androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f);
            long scrimColor = Color3.c(Color3.b, 0.9f);
            Shape clickCallback = ComposedModifierKt.g;
            Modifier modifierScrim = androidx.compose.foundation.a.b(modifier2D, scrimColor, clickCallback);
            // Unlike the manager's close wrapper, this one has no change key; it is created only
            // when its slot is empty.
            Object dismissAction = composerImplF.rememberedValue();
            if (dismissAction == ComposerEmpty.b) {
                dismissAction = new ActionWrapper(16, onDetail);
                composerImplF.updateRememberedValue(dismissAction);
            }
            Modifier modifier2G0 = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.a.f(modifierScrim, false, null, (ClickAction) dismissAction, 7), 28.0f);

            // Scrim box, closed by the final endNode.
            MeasurePolicy oc3 = BoxLayout2.e(Alignment.f, false);
            int w3 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM3 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As3 = ComposedModifierKt.s0(composerImplF, modifier2G0);
            Function0 nodeSlot2 = ComposeNodeSlots.b;
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot2);
            } else {
                composerImplF.useNode();
            }
            Function2 e3 = ComposeNodeSlots.e;
            ComposerUpdater.m(composerImplF, e3, oc3);
            Function2 d3 = ComposeNodeSlots.d;
            ComposerUpdater.m(composerImplF, d3, composerImplM3);
            Function2 f3 = ComposeNodeSlots.f;
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w3)) {
                Easing.v(w3, composerImplF, w3, f3);
            }
            Function2 c3 = ComposeNodeSlots.c;
            ComposerUpdater.m(composerImplF, c3, modifier2As3);

            Modifier modifierS = Arrangement2.s(androidx.compose.foundation.layout.c.f(Modifier.Companion, 0.86f), CornerShapes.a(8.0f));
            Modifier modifierB = androidx.compose.foundation.a.b(modifierS, PANEL_DARK, clickCallback);
            long glassBorderColor = Color3.c(long5, 0.5f);
            Modifier modifierJ = BorderModifier.j(modifierB, 1.0f, glassBorderColor, CornerShapes.a(8.0f));
            // Swallows taps so they don't reach the scrim
            Object panelClick = composerImplF.rememberedValue();
            if (panelClick == ComposerEmpty.b) {
                panelClick = new ClickConsumer(12);
                composerImplF.updateRememberedValue(panelClick);
            }
            Modifier modifier2G = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.a.f(modifierJ, true, null, (ClickAction) panelClick, 6), 18.0f);

            // Panel column inside the scrim box; closed by the first of the two final endNode
            // calls.
            MeasurePolicy measurePolicyA = BoxLayout.a(Arrangement2.n, Alignment.n, composerImplF, 0);
            int w2 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM2 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As2 = ComposedModifierKt.s0(composerImplF, modifier2G);
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot2);
            } else {
                composerImplF.useNode();
            }
            ComposerUpdater.m(composerImplF, e3, measurePolicyA);
            ComposerUpdater.m(composerImplF, d3, composerImplM2);
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w2)) {
                Easing.v(w2, composerImplF, w2, f3);
            }
            ComposerUpdater.m(composerImplF, c3, modifier2As2);

            String s = zHasOccupant ? "STATION ACTIONS" : "SELECT MECHA TO DOCK";

            long j = ResultKt.j(14);
            TextKt.b(s,
                    null,
                    long5,
                    j,
                    FontWeight2.q,
                    FontFamilies.c,
                    0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 199680, 0, 130962
            );

            MathUtils.a(composerImplF, androidx.compose.foundation.layout.c.h(Modifier.Companion, 12.0f));

            // Each branch opens a replace group with its own key, so switching between occupied
            // and empty replaces the slots instead of reusing them.
            if (zHasOccupant) {
                composerImplF.startReplaceGroup(-133073760);

                ButtonColors oK3 = ButtonStyles.a(Color3.g, 0L, 0L, composerImplF, 14);

                // dirty >> 12 moves onUnlock's bits 8192/16384 down to 2/4 and & 14 keeps them: a
                // new onUnlock gives 16384 >> 12 = 4, so the call receives 805306420.
                ColorKt.a(onUnlock,
                        androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), 48.0f),
                        false,
                        null,
                        oK3,
                        null,
                        null,
                        null,
                        null,
                        Illuminant.e,
                        composerImplF,
                        ((dirty >> 12) & 14) | 805306416,
                        492);
                composerImplF.endReplaceGroup();
            } else {
                composerImplF.startReplaceGroup(-132676216);
                // Drones that no dock currently holds
                ArrayList unassignedDrones = new ArrayList();
                // The label lets a match found in the inner while loop jump straight to the next
                // drone, so a drone is added only after every dock was checked without a match.
                nextDrone:
                for (Object obj : drones) {
                    // Every element of drones must be a KineticDataEngine.Drone and every element
                    // of docks a ChargingDock, or these casts throw.
                    KineticDataEngine.Drone drone = (KineticDataEngine.Drone) obj;
                    if (!docks.isEmpty()) {
                        Iterator it = docks.iterator();
                        while (it.hasNext()) {
                            // ObjectEquality.m gets the dock's docked id and the drone's id.
                            // Example: drones A, B, C and docks holding A and null: A matches the
                            // first dock and is skipped, B and C match nothing and are kept. The
                            // scan costs drones × docks comparisons.
                            if (ObjectEquality.m(((KineticDataEngine.ChargingDock) it.next()).getDockedDroneId(), drone.getId())) {
                                continue nextDrone;
                            }
                        }
                    }
                    unassignedDrones.add(obj);
                }

                // The list is empty both when every drone is docked and when drones itself is
                // empty; both cases show the same text.
                if (unassignedDrones.isEmpty()) {
                    composerImplF.startReplaceGroup(-132575032);

                    String name = LocaleManager.translate("g.all_units_are_deployed");

                    TextKt.b(name,
                            null,
                            Color3.d,
                            ResultKt.j(11),
                            null,
                            FontFamilies.c,
                            0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 3456, 0, 130994
                    );

                    composerImplF.endReplaceGroup();
                } else {
                    composerImplF.startReplaceGroup(-132260537);

                    Dp3 dpMoS = new Dp3(8.0f);

                    Modifier modifier2J = androidx.compose.foundation.layout.c.j(Modifier.Companion, 0.0f, 250.0f, 1);

                    // (dirty & 7168) == 2048 is true when function2 was reported as a new instance
                    // with bits 1024 and 4096 clear. unassignedDrones is a newly built list on
                    // each pass, so its changedInstance check compares a different object each
                    // time the body runs.
                    boolean listChanged = composerImplF.changedInstance(unassignedDrones) | ((dirty & 7168) == 2048) | composerImplF.changed(long5);
                    Object openLoop8 = composerImplF.rememberedValue();
                    if (listChanged || openLoop8 == ComposerEmpty.b) {
                        // DroneListContent captures the accent, the pick callback and the filtered
                        // list, which is why those three are its keys.
                        openLoop8 = new DroneListContent(long5, function2, unassignedDrones);
                        composerImplF.updateRememberedValue(openLoop8);
                    }
                    Illuminant.c(24582, 238, null, dpMoS, composerImplF, null, (ValueCallback) openLoop8, null, modifier2J, null, false);
                    composerImplF.endReplaceGroup();
                }
                // Closes the empty-dock group opened before the drone scan; the inner replace
                // groups were already closed in their own branches.
                composerImplF.endReplaceGroup();
            }

            MathUtils.a(composerImplF, androidx.compose.foundation.layout.c.h(Modifier.Companion, 16.0f));

            ButtonColors oK4 = ButtonStyles.a(BUTTON_DARK, 0L, 0L, composerImplF, 14);

            // onDetail is passed with the fixed low bits 6, since it has no tracked change bits in
            // dirty.
            ColorKt.a(onDetail,
                    androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f),
                    false,
                    null,
                    oK4,
                    null,
                    null,
                    null,
                    null,
                    Illuminant.f,
                    composerImplF,
                    805306422,
                    492);
            // Closes the panel column, then the scrim box.
            composerImplF.endNode();
            composerImplF.endNode();
        } else {
            composerImplF.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateV = composerImplF.endRestartGroup();
        if (scopeUpdateV != null) {
            // The restart object is cast to Function2 before updateScope; it carries all six
            // arguments and the caller's i.
            scopeUpdateV.updateScope((Function2) new ChargeSequenceAction(dock, drones, docks, function2, onUnlock, onDetail, i));
        }
    }

    /**
     * One dock slot card: a box holding a column whose first row shows the slot label and, when a
     * drone is given, its battery percentage, followed by one of three bodies chosen by unlock
     * state and docked drone. amps, fillRatio and isDischarging are used only in the docked body;
     * the card tap goes through a wrapper around onSlot that is rebuilt when onSlot changes.
     */
    public static final void showDockSlot(KineticDataEngine.ChargingDock dock, KineticDataEngine.Drone dockedDrone,
            double amps, float fillRatio, boolean isDischarging, Modifier modifier, ClickAction onSlot,
            Composer composer, int i) {
        Composer composerImplF = (Composer) composer;
        // Restart group key for this method; paired with endRestartGroup on both paths.
        composerImplF.startRestartGroup(1359472028);
        // Seven arguments map to pairs from 2/4 up to 524288/1048576, each three bits above the
        // last; dock, dockedDrone and onSlot use changedInstance, the rest, including modifier,
        // use changed.
        int dirty = i
                | (composerImplF.changedInstance(dock) ? 4 : 2)
                | (composerImplF.changedInstance(dockedDrone) ? 32 : 16)
                | (composerImplF.changed(amps) ? 256 : 128)
                | (composerImplF.changed(fillRatio) ? 2048 : 1024)
                | (composerImplF.changed(isDischarging) ? 16384 : 8192)
                | (composerImplF.changed(modifier) ? 131072 : 65536)
                | (composerImplF.changedInstance(onSlot) ? 1048576 : 524288);

        // 599187 covers bit 0 and the seven "same" bits; equality with 599186 means every argument
        // is unchanged and bit 0 is clear. Example: only amps changed puts 256 in place of 128, so
        // the masked value is 599186 - 128 = 599058 and the body runs.
        if (((599187 & dirty) != 599186 || !composerImplF.getSkipping())) {
            // zHasDrone depends only on the dockedDrone argument, not on dock.getDockedDroneId();
            // the card goes by what the caller passes.
            boolean zHasDrone = dockedDrone != null;

            // The background call chooses between two ColorKt.e constants by isUnlocked; the
            // caller's modifier is the start of this chain.
            Modifier modifier2B = androidx.compose.foundation.a.b(Arrangement2.s(androidx.compose.foundation.layout.c.h(modifier, 118.0f), CornerShapes.a(6.0f)), ColorKt.e(dock.isUnlocked() ? 4278915597L : 4279635470L), ComposedModifierKt.g);

            boolean unlocked = dock.isUnlocked();
            long green = GREEN;
            long borderColor;
            // Unlocked slots use GREEN with 0.3f in the Color3.c call; locked ones use Color3.g
            // with the same 0.3f.
            if (unlocked) {
                borderColor = Color3.c(green, 0.3f);
            } else {
                borderColor = Color3.c(Color3.g, 0.3f);
            }
            Modifier modifierJ = BorderModifier.j(modifier2B, 1.0f, borderColor, CornerShapes.a(6.0f));

            // 3670016 is bits 524288, 1048576 and 2097152; the value equals 1048576 only when
            // onSlot was reported as a new instance and the other two bits are clear, which
            // rebuilds the tap wrapper.
            boolean slotChanged = (3670016 & dirty) == 1048576;
            Object slotAction = composerImplF.rememberedValue();
            if (slotChanged || slotAction == ComposerEmpty.b) {
                slotAction = new ActionWrapper(14, onSlot);
                composerImplF.updateRememberedValue(slotAction);
            }
            Modifier modifier2G = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.a.f(modifierJ, false, null, (ClickAction) slotAction, 7), 8.0f);

            // Outer box, closed by the last endNode.
            MeasurePolicy oc3 = BoxLayout2.e(Alignment.b, false);

            int w3 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM3 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As3 = ComposedModifierKt.s0(composerImplF, modifier2G);

            Function0 nodeSlot2 = ComposeNodeSlots.b;
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot2);
            } else {
                composerImplF.useNode();
            }
            Function2 e3 = ComposeNodeSlots.e;
            ComposerUpdater.m(composerImplF, e3, oc3);
            Function2 d3 = ComposeNodeSlots.d;
            ComposerUpdater.m(composerImplF, d3, composerImplM3);
            Function2 f3 = ComposeNodeSlots.f;
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w3)) {
                Easing.v(w3, composerImplF, w3, f3);
            }
            Function2 c3 = ComposeNodeSlots.c;
            ComposerUpdater.m(composerImplF, c3, modifier2As3);

            Modifier modifier2D = androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f);

            Object arrangementSpaced = Arrangement2.q;
            Object companion9 = Alignment.n;
            // Column inside the box; closed by the second-to-last endNode.
            MeasurePolicy measurePolicyA = BoxLayout.a(arrangementSpaced, companion9, composerImplF, 6);

            int w2 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM2 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As2 = ComposedModifierKt.s0(composerImplF, modifier2D);
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot2);
            } else {
                composerImplF.useNode();
            }
            ComposerUpdater.m(composerImplF, e3, measurePolicyA);
            ComposerUpdater.m(composerImplF, d3, composerImplM2);
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w2)) {
                Easing.v(w2, composerImplF, w2, f3);
            }
            ComposerUpdater.m(composerImplF, c3, modifier2As2);

            Modifier modifier2F = androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f);
            // Label row; closed just after the optional percentage text.
            MeasurePolicy vu = BoxLayoutFactory.a(arrangementSpaced, Alignment.k, composerImplF, 6);

            int w = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As = ComposedModifierKt.s0(composerImplF, modifier2F);

            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot2);
            } else {
                composerImplF.useNode();
            }
            ComposerUpdater.m(composerImplF, e3, vu);
            ComposerUpdater.m(composerImplF, d3, composerImplM);
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w)) {
                Easing.v(w, composerImplF, w, f3);
            }
            ComposerUpdater.m(composerImplF, c3, modifier2As);
            // dock.getId() + 1 is passed with "SLOT 0" to HashCombiner.p, so a dock with id 0
            // contributes 1.
            String name = HashCombiner.p(dock.getId() + 1, "SLOT 0");
            long l;
            if (dock.isUnlocked()) {
                l = green;
            } else {
                l = Color3.g;
            }
            long j = ResultKt.j(9);
            TextKt.b(name,
                    null,
                    l,
                    j,
                    FontWeight2.q,
                    FontFamilies.c,
                    0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 199680, 0, 130962
            );

            // The no-drone branch opens a replace group with no content; the shared
            // endReplaceGroup after the if closes whichever group was opened.
            if (zHasDrone) {
                composerImplF.startReplaceGroup(-98296554);

                // The charge is scaled by 100 and shown with one decimal: a charge of 0.756 gives
                // "75.6%".
                String nameStr = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(dockedDrone.getBatteryCharge() * 100.0)}, 1)).concat("%");

                long j4 = ResultKt.j(9);
                TextKt.b(nameStr,
                        null,
                        AMBER,
                        j4,
                        FontWeight2.q,
                        FontFamilies.c,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 200064, 0, 130962
                );
            } else {
                composerImplF.startReplaceGroup(-111687066);
            }
            composerImplF.endReplaceGroup();
            composerImplF.endNode();

            // Body choice: a locked dock shows only the locked text whatever dockedDrone is; an
            // unlocked dock with a drone shows the drone column; an unlocked empty dock shows the
            // dock prompt. Each case has its own replace-group key.
            boolean unlocked1 = dock.isUnlocked();
            androidx.compose.ui.Alignment.Horizontal centerHorizontally = Alignment.o;
            if (!unlocked1) {
                composerImplF.startReplaceGroup(1751354146);

                String lockedName = LocaleManager.translate("g.locked_1_000g");

                TextKt.b(lockedName,
                        new HorizontalAlignElement(centerHorizontally),
                        Color3.g,
                        ResultKt.j(10),
                        FontWeight2.q,
                        FontFamilies.c,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 200064, 0, 130960
                );
                composerImplF.endReplaceGroup();
            } else if (zHasDrone) {
                composerImplF.startReplaceGroup(1751746017);

                // Inner column for the docked body; it is closed before its replace group ends.
                MeasurePolicy measurePolicyB = BoxLayout.a(Arrangement2.n, companion9, composerImplF, 0);
                int w5 = CompositeHash.w(composerImplF);
                CompositionLocalMap composerImplM5 = composerImplF.getCurrentCompositionLocalMap();
                Modifier modifier2As5 = ComposedModifierKt.s0(composerImplF, Modifier.Companion);
                composerImplF.startReusableNode();
                if (composerImplF.getInserting()) {
                    composerImplF.createNode(nodeSlot2);
                } else {
                    composerImplF.useNode();
                }
                ComposerUpdater.m(composerImplF, e3, measurePolicyB);
                ComposerUpdater.m(composerImplF, d3, composerImplM5);
                if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w5)) {
                    Easing.v(w5, composerImplF, w5, f3);
                }
                ComposerUpdater.m(composerImplF, c3, modifier2As5);

                String droneName = dockedDrone.getName();
                TextKt.b(droneName,
                        null,
                        Color3.f,
                        ResultKt.j(10),
                        FontWeight2.q,
                        null,
                        0L, null, null, 0L, 0, false, 1, 0, null, composerImplF, 200064, 3072, 122834
                );

                String ampsStr = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(Math.abs(amps))}, 1));
                // The verb comes from isDischarging, not from the sign of amps, and the number is
                // the absolute value: amps -0.5 with isDischarging true gives "HARVEST 0.50A";
                // amps 0.5 with false gives "CHARGE 0.50A".
                String actionStr = (isDischarging ? "HARVEST" : "CHARGE") + " " + ampsStr + "A";
                // Harvest uses the same ColorKt.e constant as the manager's harvest text; charge
                // uses GREEN.
                long actionColor = isDischarging ? ColorKt.e(4294914901L) : green;

                TextKt.b(actionStr,
                        null,
                        actionColor,
                        ResultKt.j(8),
                        null,
                        FontFamilies.c,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 3072, 0, 130994
                );

                // The mask forwards amps' bits 128/256 shifted down to 2/4 and fillRatio's bits
                // 1024/2048 as they are, ORed with the fixed 24960. Example: amps changed,
                // fillRatio unchanged gives 256 >> 6 = 4 and 1024, so 4 | 24960 | 1024 = 25988.
                ComposedModifierKt.a(amps, dockedDrone.getBatteryCharge(), false, fillRatio,
                        androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), 38.0f),
                        composerImplF, ((dirty >> 6) & 14) | 24960 | (dirty & 7168));
                composerImplF.endNode();
                composerImplF.endReplaceGroup();
            } else {
                composerImplF.startReplaceGroup(1752569718);

                String dockText = LocaleManager.translate("g.dock_mecha");

                TextKt.b(dockText,
                        new HorizontalAlignElement(centerHorizontally),
                        Color3.d,
                        ResultKt.j(10),
                        null,
                        FontFamilies.c,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 3456, 0, 130992
                );
                composerImplF.endReplaceGroup();
            }
            // Closes the column, then the outer box.
            composerImplF.endNode();
            composerImplF.endNode();
        } else {
            composerImplF.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateV = composerImplF.endRestartGroup();
        if (scopeUpdateV != null) {
            // The restart object keeps all seven arguments plus the caller's i.
            scopeUpdateV.updateScope(new DockSlotAction(dock, dockedDrone, amps, fillRatio, isDischarging, modifier, onSlot, i));
        }
    }

    /**
     * This is the card for a reactor dock, 150 high. The accent is violet when both reactors are
     * owned and gold otherwise, with the multiplier text "3×" and "2×" to match. hasDrone and dockedDrone
     * are independent: hasDrone true with a null drone shows the dock prompt instead of the gauge.
     */
    public static final void showReactorCard(KineticDataEngine.ChargingDock dock, boolean hasDrone, boolean bothOwned,
            KineticDataEngine.Drone dockedDrone, double currentAmps, float fillRatio, float glowPulse,
            Modifier modifier, ClickAction onReactor, ClickAction onCharge, Composer composer, int i) {
        // arrangementTop is read before the restart group starts; only the two inner columns use
        // it.
        Object arrangementTop = Arrangement2.n;
        Composer composerImplF = (Composer) composer;
        // Restart group key for this method; paired with endRestartGroup on both paths.
        composerImplF.startRestartGroup(-1478923983);
        // Ten arguments use ten pairs, from 2/4 for dock up to 268435456/536870912 for onCharge;
        // value types go through changed and the dock, drone and callbacks through
        // changedInstance.
        int dirty = i
                | (composerImplF.changedInstance(dock) ? 4 : 2)
                | (composerImplF.changed(hasDrone) ? 32 : 16)
                | (composerImplF.changed(bothOwned) ? 256 : 128)
                | (composerImplF.changedInstance(dockedDrone) ? 2048 : 1024)
                | (composerImplF.changed(currentAmps) ? 16384 : 8192)
                | (composerImplF.changed(fillRatio) ? 131072 : 65536)
                | (composerImplF.changed(glowPulse) ? 1048576 : 524288)
                | (composerImplF.changed(modifier) ? 8388608 : 4194304)
                | (composerImplF.changedInstance(onReactor) ? 67108864 : 33554432)
                | (composerImplF.changedInstance(onCharge) ? 536870912 : 268435456);

        // 306783378 is the sum of the ten "same" bits, 2 + 16 + ... + 268435456, and the mask adds
        // bit 0. Any argument reported as changed replaces its low bit with the next one up, the
        // match fails and the body runs.
        if (((306783379 & dirty) != 306783378 || !composerImplF.getSkipping())) {
            long gold = GOLD;
            long violet = VIOLET;
            long name;
            if (bothOwned) {
                name = violet;
            } else {
                name = gold;
            }
            // Only a dock whose id is 6 gets the "REACTOR-A" label; every other id gets
            // "REACTOR-B".
            String name1 = dock.getId() == 6 ? "REACTOR-A" : "REACTOR-B";
            String capText = bothOwned ? "3×" : "2×";

            Modifier modifier21 = Arrangement2.s(androidx.compose.foundation.layout.c.h(modifier, 150.0f), CornerShapes.a(8.0f));
            // The background picks one of two ColorKt.e constants by hasDrone.
            long bgColor = ColorKt.e(hasDrone ? 4279504644L : 4278979090L);
            Shape clickCallback = ComposedModifierKt.g;
            Modifier modifier2B = androidx.compose.foundation.a.b(modifier21, bgColor, clickCallback);
            long borderColor;
            // With a drone the border call gets the accent and 0.5 × glowPulse + 0.4: glowPulse 0
            // gives 0.4 and 1 gives 0.9. Without one it gets GOLD and 0.3, whatever bothOwned is.
            if (hasDrone) {
                borderColor = Color3.c(name, 0.5f * glowPulse + 0.4f);
            } else {
                borderColor = Color3.c(gold, 0.3f);
            }

            Modifier modifierJ = BorderModifier.j(modifier2B, 1.5f, borderColor, CornerShapes.a(8.0f));

            // reactorChanged keeps onReactor's bits 33554432, 67108864 and 134217728; it serves
            // both the card wrapper and the buy wrapper below.
            int reactorChanged = dirty & 234881024;
            // Rebuild when hasDrone, onCharge or onReactor changed: (dirty & 112) == 32 means
            // hasDrone differs, the 1879048192 mask isolates onCharge and equals 536870912 when it
            // differs, and reactorChanged equals 67108864 when onReactor differs.
            boolean cardChanged = ((dirty & 112) == 32) | ((dirty & 1879048192) == 536870912) | (reactorChanged == 67108864);
            Object cardAction = composerImplF.rememberedValue();
            if (cardChanged || cardAction == ComposerEmpty.b) {
                // ReactorClickAction receives hasDrone and both callbacks, which is why all three
                // are its change keys.
                cardAction = new ReactorClickAction(hasDrone, onCharge, onReactor, 0);
                composerImplF.updateRememberedValue(cardAction);
            }

            Modifier modifier2G = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.a.f(modifierJ, false, null, (ClickAction) cardAction, 7), 9.0f);

            // Outer box, closed by the final endNode.
            MeasurePolicy oc = BoxLayout2.e(Alignment.b, false);
            int w = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As = ComposedModifierKt.s0(composerImplF, modifier2G);
            Function0 nodeSlot = ComposeNodeSlots.b;
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot);
            } else {
                composerImplF.useNode();
            }
            Function2 e = ComposeNodeSlots.e;
            ComposerUpdater.m(composerImplF, e, oc);
            Function2 d = ComposeNodeSlots.d;
            ComposerUpdater.m(composerImplF, d, composerImplM);
            Function2 f = ComposeNodeSlots.f;
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w)) {
                Easing.v(w, composerImplF, w, f);
            }
            Function2 c = ComposeNodeSlots.c;
            ComposerUpdater.m(composerImplF, c, modifier2As);

            Modifier modifier2D = androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f);
            Object arrangementSpaced = Arrangement2.q;
            Object alignStart = Alignment.n;
            // Column inside the box; closed by the second-to-last endNode.
            MeasurePolicy measurePolicyA = BoxLayout.a(arrangementSpaced, alignStart, composerImplF, 6);
            int w2 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM2 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As2 = ComposedModifierKt.s0(composerImplF, modifier2D);
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot);
            } else {
                composerImplF.useNode();
            }
            ComposerUpdater.m(composerImplF, e, measurePolicyA);
            ComposerUpdater.m(composerImplF, d, composerImplM2);
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w2)) {
                Easing.v(w2, composerImplF, w2, f);
            }
            ComposerUpdater.m(composerImplF, c, modifier2As2);

            Modifier modifier2F = androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f);
            // Title row; closed after the optional multiplier text.
            MeasurePolicy vu = BoxLayoutFactory.a(arrangementSpaced, Alignment.l, composerImplF, 54);
            int w3 = CompositeHash.w(composerImplF);
            CompositionLocalMap composerImplM3 = composerImplF.getCurrentCompositionLocalMap();
            Modifier modifier2As3 = ComposedModifierKt.s0(composerImplF, modifier2F);
            composerImplF.startReusableNode();
            if (composerImplF.getInserting()) {
                composerImplF.createNode(nodeSlot);
            } else {
                composerImplF.useNode();
            }
            ComposerUpdater.m(composerImplF, e, vu);
            ComposerUpdater.m(composerImplF, d, composerImplM3);
            if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w3)) {
                Easing.v(w3, composerImplF, w3, f);
            }
            ComposerUpdater.m(composerImplF, c, modifier2As3);

            String reactorName = "\ud83d\udc8e ".concat(name1);
            long j = ResultKt.j(10);
            TextKt.b(reactorName,
                    null,
                    name,
                    j,
                    FontWeight2.q,
                    FontFamilies.c,
                    0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 199680, 0, 130962
            );

            // The multiplier text appears only with hasDrone; the else opens an empty group that
            // the shared endReplaceGroup closes.
            if (hasDrone) {
                composerImplF.startReplaceGroup(1469717270);

                TextKt.b(capText,
                        null,
                        name,
                        ResultKt.j(14),
                        FontWeight2.s,
                        FontFamilies.c,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 199680, 0, 130962
                );
            } else {
                composerImplF.startReplaceGroup(1453008177);
            }
            composerImplF.endReplaceGroup();
            composerImplF.endNode();

            androidx.compose.ui.Alignment.Horizontal centerHorizontally = Alignment.o;
            // Outer group chosen by hasDrone, inner group by dockedDrone, each with its own key;
            // the outer endReplaceGroup runs after whichever inner group ran.
            if (hasDrone) {
                composerImplF.startReplaceGroup(416995314);

                if (dockedDrone != null) {
                    composerImplF.startReplaceGroup(417007001);

                    // Column for the docked drone's name and status; it is closed before the gauge
                    // call, so the gauge is its sibling in the card column.
                    MeasurePolicy measurePolicyB = BoxLayout.a(arrangementTop, alignStart, composerImplF, 0);
                    int w4 = CompositeHash.w(composerImplF);
                    CompositionLocalMap composerImplM4 = composerImplF.getCurrentCompositionLocalMap();
                    Modifier modifier2As4 = ComposedModifierKt.s0(composerImplF, Modifier.Companion);
                    composerImplF.startReusableNode();
                    if (composerImplF.getInserting()) {
                        composerImplF.createNode(nodeSlot);
                    } else {
                        composerImplF.useNode();
                    }
                    ComposerUpdater.m(composerImplF, e, measurePolicyB);
                    ComposerUpdater.m(composerImplF, d, composerImplM4);
                    if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w4)) {
                        Easing.v(w4, composerImplF, w4, f);
                    }
                    ComposerUpdater.m(composerImplF, c, modifier2As4);

                    String droneName = dockedDrone.getName();
                    TextKt.b(droneName,
                            null,
                            Color3.f,
                            ResultKt.j(10),
                            FontWeight2.q,
                            null,
                            0L, null, null, 0L, 0, false, 1, 0, null, composerImplF, 200064, 3072, 122834
                    );

                    // Example: charge 0.5 and currentAmps -2.4 give "50.0%", the separator, then
                    // "2.40A UNDIVIDED"; the sign of currentAmps is dropped.
                    String statusStr = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(dockedDrone.getBatteryCharge() * 100.0)}, 1))
                            + "% \u00b7 " + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(Math.abs(currentAmps))}, 1)) + "A UNDIVIDED";

                    TextKt.b(statusStr,
                            null,
                            name,
                            ResultKt.j(8),
                            null,
                            FontFamilies.c,
                            0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 3072, 0, 130994
                    );
                    composerImplF.endNode();

                    // The mask forwards currentAmps' bits 8192/16384 shifted down to 2/4 and
                    // fillRatio's bits 65536/131072 shifted down to 1024/2048, with the fixed
                    // 24960; the third argument here is true, where the slot card passes false.
                    ComposedModifierKt.a(currentAmps, dockedDrone.getBatteryCharge(), true, fillRatio,
                            androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), 46.0f),
                            composerImplF, ((dirty >> 12) & 14) | 24960 | ((dirty >> 6) & 7168));
                    composerImplF.endReplaceGroup();
                } else {
                    composerImplF.startReplaceGroup(417854975);

                    String dockStr = LocaleManager.translate("g.dock_mecha_2");

                    TextKt.b(dockStr,
                            new HorizontalAlignElement(centerHorizontally),
                            Color3.c(name, 0.8f),
                            ResultKt.j(11),
                            FontWeight2.q,
                            FontFamilies.c,
                            0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 199680, 0, 130960
                    );

                    // The multiplier text is passed into the localized template, so it follows
                    // bothOwned.
                    String chargeStr = Localizer.c0("g.undivided_no_split", capText);

                    TextKt.b(chargeStr,
                            new HorizontalAlignElement(centerHorizontally),
                            Color3.d,
                            ResultKt.j(8),
                            null,
                            FontFamilies.c,
                            0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 3456, 0, 130992
                    );
                    composerImplF.endReplaceGroup();
                }
                composerImplF.endReplaceGroup();
            } else {
                // Not-docked branch: a centered column of three texts, then the buy box, both
                // inside this replace group.
                composerImplF.startReplaceGroup(418639864);

                Modifier modifier2D3 = androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f);

                // This column is closed after the three texts, so the buy box that follows is its
                // sibling.
                MeasurePolicy measurePolicyC = BoxLayout.a(arrangementTop, centerHorizontally, composerImplF, 48);
                int w6 = CompositeHash.w(composerImplF);
                CompositionLocalMap composerImplM6 = composerImplF.getCurrentCompositionLocalMap();
                Modifier modifier2As6 = ComposedModifierKt.s0(composerImplF, modifier2D3);
                composerImplF.startReusableNode();
                if (composerImplF.getInserting()) {
                    composerImplF.createNode(nodeSlot);
                } else {
                    composerImplF.useNode();
                }
                ComposerUpdater.m(composerImplF, e, measurePolicyC);
                ComposerUpdater.m(composerImplF, d, composerImplM6);
                if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w6)) {
                    Easing.v(w6, composerImplF, w6, f);
                }
                ComposerUpdater.m(composerImplF, c, modifier2As6);

                String chargeBaseStr = LocaleManager.translate("g.2_base_charge");
                long j1 = ResultKt.j(11);
                // The buy row stays gold even when both are owned. Its background alpha is 0.12 ×
                // glowPulse + 0.15, which gives 0.15 at rest and 0.27 at full pulse.
                long buyColor = GOLD;

                TextKt.b(chargeBaseStr,
                        null,
                        buyColor,
                        j1,
                        FontWeight2.q,
                        FontFamilies.c,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 200064, 0, 130962
                );

                String neverStr = LocaleManager.translate("g.never_divided");

                TextKt.b(neverStr,
                        null,
                        Color3.d,
                        ResultKt.j(8),
                        null,
                        FontFamilies.c,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 3456, 0, 130994
                );

                // The third line uses VIOLET with 0.85f regardless of bothOwned.
                TextKt.b(LocaleManager.translate("g.own_both_3_each"),
                        null,
                        Color3.c(violet, 0.85f),
                        ResultKt.j(8),
                        null,
                        FontFamilies.c,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 3456, 0, 130994
                );
                composerImplF.endNode();

                // BUY button
                Modifier modifierJ2 = BorderModifier.j(androidx.compose.foundation.a.b(
                        Arrangement2.s(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), CornerShapes.a(5.0f)),
                        Color3.c(buyColor, 0.12f * glowPulse + 0.15f), clickCallback), 1.0f, Color3.c(buyColor, 0.6f),
                        CornerShapes.a(5.0f));

                // Rebuilt only when onReactor changed; on other passes the remembered wrapper is
                // reused.
                boolean buyChanged = reactorChanged == 67108864;
                Object buyAction = composerImplF.rememberedValue();
                if (buyChanged || buyAction == ComposerEmpty.b) {
                    buyAction = new ActionWrapper(15, onReactor);
                    composerImplF.updateRememberedValue(buyAction);
                }

                Modifier modifier2N = androidx.compose.foundation.layout.a.n(
                        androidx.compose.foundation.a.f(modifierJ2, false, null, (ClickAction) buyAction, 7), 0.0f, 7.0f, 1);
                // Buy box; its endNode comes before the replace group ends.
                MeasurePolicy oc2 = BoxLayout2.e(Alignment.f, false);
                int w7 = CompositeHash.w(composerImplF);
                CompositionLocalMap composerImplM7 = composerImplF.getCurrentCompositionLocalMap();
                Modifier modifier2As7 = ComposedModifierKt.s0(composerImplF, modifier2N);
                composerImplF.startReusableNode();
                if (composerImplF.getInserting()) {
                    composerImplF.createNode(nodeSlot);
                } else {
                    composerImplF.useNode();
                }
                ComposerUpdater.m(composerImplF, e, oc2);
                ComposerUpdater.m(composerImplF, d, composerImplM7);
                if (composerImplF.getInserting() || !ObjectEquality.m(composerImplF.rememberedValue(), w7)) {
                    Easing.v(w7, composerImplF, w7, f);
                }
                ComposerUpdater.m(composerImplF, c, modifier2As7);

                // The price here is a literal in the label, unlike showPremiumDockOffer, which
                // hands its price to Localizer.c0.
                String buyStr = "BUY · $1.99";
                TextKt.b(buyStr,
                        null,
                        buyColor,
                        ResultKt.j(11),
                        FontWeight2.s,
                        FontFamilies.c,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImplF, 200064, 0, 130962
                );
                composerImplF.endNode();

                composerImplF.endReplaceGroup();
            }

            // Closes the card column, then the outer box.
            composerImplF.endNode();
            composerImplF.endNode();
        } else {
            composerImplF.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateV = composerImplF.endRestartGroup();
        if (scopeUpdateV != null) {
            // The restart object keeps all ten arguments and the caller's i.
            scopeUpdateV.updateScope(new ChargeDockAction(dock, hasDrone, bothOwned, dockedDrone, currentAmps, fillRatio, glowPulse, modifier, onReactor, onCharge, i));
        }
    }
}
