/*
 * Draws a set of full-screen Compose overlays for the game: a lobby QR code card, a match duration
 * slider panel, multiplayer host settings, a drone squad assignment screen, a step tracker panel
 * and a store panel with purchase buttons. Each overlay builds a dimmed full-size layer that
 * receives onBack, with a card inside it. The card's remembered IndexedActions handler keeps taps
 * from reaching that layer. Child layout nodes are emitted through the Composer node calls and
 * balanced with endNode. Local UI state lives in remembered MutableState holders and remembered
 * click handlers, while game values come from the KineticDataEngine.INSTANCE session and squad
 * assignments from the skirmish_prefs SharedPreferences. MultiplayerSettings and
 * DroneSquadAssignment embed MatchDurationSlider and give it a setter that writes back into their
 * own duration state, and every composable ends by registering a restart object through
 * updateScope so it can be recomposed on its own with the same arguments.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.SliderColors;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static members are declared here; being abstract, the class cannot be instantiated
 * directly, so callers reach its composables and color constants statically.
 */
public abstract class GameScreensKt {
    public static final int STABLE;
    /**
     * The color fields are packed color longs filled once by the static initializer through
     * Widgets.colorFromLong; the composables read them directly or after Colors.withAlpha, so
     * changing one restyles every overlay that uses it.
     */
    public static final long COLOR_ORANGE;
    public static final long COLOR_GREEN;
    public static final long COLOR_CYAN;
    public static final long COLOR_RED;
    public static final long COLOR_GRAY;
    public static final long COLOR_MUTED;
    public static final long COLOR_BLACK;
    public static final long COLOR_DARK_BG;

    static {
        STABLE = 0;
        Widgets.colorFromLong(4278322184L);
        // All these fields are final, so each must be assigned exactly once in this initializer;
        // it runs on first use of the class, before any composable can read a color.
        COLOR_ORANGE = Widgets.colorFromLong(4293435424L);
        Widgets.colorFromLong(4286207248L);
        COLOR_GREEN = Widgets.colorFromLong(4278245496L);
        COLOR_CYAN = Widgets.colorFromLong(4278237396L);
        COLOR_RED = Widgets.colorFromLong(4294914096L);
        Widgets.colorFromLong(4278850058L);
        COLOR_GRAY = Widgets.colorFromLong(4287274634L);
        COLOR_MUTED = Widgets.colorFromLong(4282011194L);
        COLOR_BLACK = Widgets.colorFromLong(4278519813L);
        COLOR_DARK_BG = Widgets.colorFromLong(4279244816L);
    }

    /**
     * Shows message as a QR code on a card over a dimmed full-screen layer, with a title, a scan
     * hint, the raw message text, a divider and a close button. onBack is wired both into the
     * full-screen layer's modifier chain and into the close button. composer and changed are the
     * Compose composer and the caller's change bits; each parameter owns three bits starting at
     * bit 1 in declaration order, so message uses bits 1 to 3 and onBack bits 4 to 6.
     */
    public static final void QrCodeCard(String message, ClickAction onBack, Composer composer, int changed) {
        Composer ui = (Composer) composer;
        // Opens the restart group under this fixed key; it must be closed by the endRestartGroup
        // call at the end of the method on both the run path and the skip path, or the slot table
        // is left unbalanced.
        ui.startRestartGroup(-784914454);
        // ui.changed compares message with the value stored in its slot using equals and stores
        // the new one; 4 marks message as different and 2 as the same, OR-ed into whatever the
        // caller already set.
        int dirty = changed | (ui.changed(message) ? 4 : 2);
        // The body may be skipped only when bit 0 is clear and bits 1 and 4 are set, so dirty &
        // 0x13 equals 18, and the composer allows skipping. Example: the caller passes 16 for
        // onBack and message is unchanged, so dirty is 18 and the whole card is reused; if message
        // changed, dirty is 20, 20 & 0x13 is 16, and the body runs.
        if (((dirty & 0x13) != 18 || !ui.getSkipping())) {
            // messageBits keeps message's three bits of dirty; they are later OR-ed into the flags
            // of the text call that prints message itself.
            int messageBits = dirty & 0xe;
            boolean messageChanged = messageBits == 4;
            // Remembered values are read and written by position in the slot table, so the
            // sequence of rememberedValue and updateRememberedValue calls below must be the same
            // on every pass; a branch that skipped one would hand later reads the wrong slot.
            Object cached = ui.rememberedValue();
            Object emptySlot = ComposeSlots.EMPTY;
            // The QR bitmap is regenerated only when the message changes
            if (messageChanged || cached == emptySlot) {
                try {
                    // The encoder output is read for every x and y below 512, so encode is
                    // expected to return a matrix at least that large; any exception from
                    // encoding, bitmap creation or pixel copying falls into the catch below.
                    com.google.zxing.common.BitMatrix matrix = QrEncoder.encode(message);
                    Bitmap qrBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                    cached = qrBitmap;
                    for (int x = 0; x < 512; x++) {
                        for (int y = 0; y < 512; y++) {
                            // Set modules get -16777216, the int value of Android's Color.BLACK,
                            // and clear modules get -1, Color.WHITE. The bitmap is filled column
                            // by column, 512 times 512 = 262144 setPixel calls, and only on first
                            // composition or when the message changes.
                            qrBitmap.setPixel(x, y, matrix.get(x, y) ? -16777216 : -1);
                        }
                    }
                } catch (Exception e) {
                    // A failed encode remembers null instead of the empty marker, so the error
                    // text is shown and encoding is not retried until message itself changes.
                    cached = null;
                }
                ui.updateRememberedValue(cached);
            }
            // bitmap is null only after a failed encode; any non-null value came from the
            // successful branch, in this pass or an earlier one with the same message.
            Bitmap bitmap = (Bitmap) cached;
            Modifier base = Modifier.Companion;
            Modifier fullSize = androidx.compose.foundation.layout.c.d(base, 1.0f);
            // The full-screen layer is black at 85% alpha, the same scrim value every other
            // overlay composable in this class uses.
            long scrim = Colors.withAlpha(Colors.BLACK, 0.85f);
            Shape rect = ModifierSupport.RECTANGLE;
            // onBack goes into the outermost layer's modifier chain together with true; the same
            // handler also drives the close button further down, so both paths reach the caller's
            // back action.
            Modifier overlay = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(androidx.compose.foundation.a.b(fullSize,
                    scrim, rect), true, null, onBack, 6), 16.0f);
            androidx.compose.ui.Alignment center = LayoutAlignments.CENTER;
            MeasurePolicy overlayPolicy = Boxes.policy(center, false);
            // The composite key hash, the current composition locals and the materialized modifier
            // are taken right before the node is emitted, because they describe this exact
            // position in the composition.
            int overlayHash = CompositeHash.of(ui);
            CompositionLocalMap overlayLocals = ui.getCurrentCompositionLocalMap();
            Modifier overlayModifier = ModifierSupport.materialize(ui, overlay);
            Function0 constructor = NodeOps.CONSTRUCTOR;
            // Emits the overlay node: getInserting is true on the first composition, when a new
            // node is built from NodeOps.CONSTRUCTOR, and false on later passes, when useNode
            // reuses the node already in the tree. Every node opened this way needs a matching
            // endNode, innermost first.
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            Function2 setPolicy = NodeOps.SET_MEASURE_POLICY;
            // Measure policy, locals and modifier are pushed into the node through
            // UiHelpers.update on every pass, with setters from NodeOps that all nodes in this
            // method share.
            UiHelpers.update(ui, setPolicy, overlayPolicy);
            Function2 setLocals = NodeOps.SET_LOCALS;
            UiHelpers.update(ui, setLocals, overlayLocals);
            Function2 setHash = NodeOps.SET_KEY_HASH;
            // The key hash is written into the node only when the node is new or the hash differs
            // from the one remembered in the slot, so an unchanged hash costs one comparison per
            // pass.
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), overlayHash)) {
                NodeHashes.apply(overlayHash, ui, overlayHash, setHash);
            }
            Function2 setModifier = NodeOps.SET_MODIFIER;
            UiHelpers.update(ui, setModifier, overlayModifier);
            // The card gets a COLOR_BLACK fill, 8-unit rounded corners and, on the next lines, a
            // 1-unit COLOR_DARK_BG border in the same rounded shape.
            Modifier cardBackground = androidx.compose.foundation.a.b(Layouts.clip(androidx.compose.foundation.layout.c.f(base, 0.9f),
                    CornerShapes.rounded(8.0f)), COLOR_BLACK, rect);
            Shape cardShape = CornerShapes.rounded(8.0f);
            long border = COLOR_DARK_BG;
            Modifier bordered = BorderModifier.border(cardBackground, 1.0f, border, cardShape);
            // Consumes clicks inside the card so they don't reach the dismissing overlay
            Object consumeClicks = ui.rememberedValue();
            if (consumeClicks == emptySlot) {
                // The IndexedActions instance is made once and kept in its slot, so the card's
                // modifier receives the same handler object on every recomposition.
                consumeClicks = new IndexedActions(13);
                ui.updateRememberedValue(consumeClicks);
            }
            Modifier card = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(bordered, true, null, (ClickAction) consumeClicks,
                    6), 20.0f);
            Object centerHorizontally = LayoutAlignments.CENTER_HORIZONTALLY;
            // The card lays its children out as a column from the top, centered horizontally,
            // which is why the title, hint, QR frame and button stack in the middle.
            MeasurePolicy cardPolicy = Columns.policy(Layouts.TOP, centerHorizontally, ui, 48);
            int cardHash = CompositeHash.of(ui);
            CompositionLocalMap cardLocals = ui.getCurrentCompositionLocalMap();
            Modifier cardModifier = ModifierSupport.materialize(ui, card);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, cardPolicy);
            UiHelpers.update(ui, setLocals, cardLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), cardHash)) {
                NodeHashes.apply(cardHash, ui, cardHash, setHash);
            }
            UiHelpers.update(ui, setModifier, cardModifier);
            // Visible text is looked up by key through LocaleManager, here the card title shown in
            // COLOR_CYAN at 16 sp bold monospace with 2 sp letter spacing.
            String title = LocaleManager.get("g.lobby_qr_code");
            long titleSize = TextUnits.sp(16);
            FontWeight bold = Weight.BOLD;
            long titleSpacing = TextUnits.sp(2);
            long cyan = COLOR_CYAN;
            FontFamily mono = Fonts.MONOSPACE;
            Labels.text(title, null, cyan, titleSize, bold, mono, titleSpacing, null, null, 0L, 0, false, 0, 0, null, ui, 12782976, 0, 130834);
            String hint = ComposeShortcuts.spacerThenString(base, 4.0f, ui, "g.scan_with_controller_to");
            long hintSize = TextUnits.sp(9);
            Labels.text(hint, null, COLOR_GRAY, hintSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 20.0f));
            // The QR frame is clipped with 4-unit rounded corners and filled white; 220.0f is
            // passed to its size call, while the bitmap itself is 512 pixels wide.
            Modifier qrFrame = Layouts.clip(androidx.compose.foundation.layout.c.n(base, 220.0f), CornerShapes.rounded(4.0f));
            long white = Colors.WHITE;
            Modifier qrBox = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.b(qrFrame, white, rect), 10.0f);
            MeasurePolicy qrPolicy = Boxes.policy(center, false);
            int qrHash = CompositeHash.of(ui);
            CompositionLocalMap qrLocals = ui.getCurrentCompositionLocalMap();
            Modifier qrModifier = ModifierSupport.materialize(ui, qrBox);
            // Third nested node, the QR frame; it holds either the image or the error text, never
            // both.
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, qrPolicy);
            UiHelpers.update(ui, setLocals, qrLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), qrHash)) {
                NodeHashes.apply(qrHash, ui, qrHash, setHash);
            }
            UiHelpers.update(ui, setModifier, qrModifier);
            // The two branches use different replace-group keys, so switching between image and
            // error text drops the old child's slots instead of reusing them for a different kind
            // of content.
            if (bitmap != null) {
                ui.startReplaceGroup(373958500);
                // The bitmap is wrapped in BitmapImage and given the description string Lobby QR
                // Code.
                Images.image(new BitmapImage(bitmap), "Lobby QR Code", androidx.compose.foundation.layout.c.d(base, 1.0f), 0.0f, ui, 432,
                        248);
                ui.endReplaceGroup();
            } else {
                ui.startReplaceGroup(374208949);
                // Reached when the remembered bitmap is null, meaning encoding or pixel copying
                // threw for the current message; the text is drawn in COLOR_RED at 10 sp.
                String error = LocaleManager.get("g.error_generating_qr");
                long errorSize = TextUnits.sp(10);
                Labels.text(error, null, COLOR_RED, errorSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
                ui.endReplaceGroup();
            }
            // After this call the content below belongs to the card column again, under the QR
            // frame.
            ComposeSteps.endNodeThenSpacer(ui, true, base, 20.0f, ui);
            long messageSize = TextUnits.sp(8);
            Object centered = TextAlignment.center();
            // The message is printed under the code in 8 sp COLOR_MUTED, centered; messageBits |
            // 0xd80 forwards message's own change bits from dirty into the text call.
            Labels.text(message, null, COLOR_MUTED, messageSize, null, mono, 0L, null, centered, 0L, 0, false, 0, 0, null, ui, messageBits | 0xd80, 0, 130482);
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 24.0f));
            com.zenmefen.game.BootScreenContent.SectionDivider(ui, 0);
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 20.0f));
            // Close button colors are COLOR_DARK_BG and white, the same pair MultiplayerSettings
            // uses for its cancel button.
            ButtonColors closeColors = ButtonStyles.colors(border, white, 0L, ui, 12);
            Shape closeShape = CornerShapes.rounded(4.0f);
            // The close button calls onBack directly, with ButtonLabels.QR_CLOSE as its content.
            Widgets.button(onBack, androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(base, 1.0f), 48.0f),
                    false, closeShape, closeColors, null, null, null, null, ButtonLabels.QR_CLOSE, ui, 805306422, 484);
            ui.endNode();
            ui.endNode();
        } else {
            // On the skip path nothing is emitted, and every slot and node of the previous pass
            // stays in place.
            ui.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart is needed; otherwise MessageCardRestart
        // keeps message, onBack and the original changed bits so the card can be recomposed on its
        // own.
        ScopeUpdateScope scope = ui.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MessageCardRestart(changed, 1, onBack, message));
        }
    }

    /**
     * Draws a bordered panel with a header row, holding a bold label and the current value as
     * whole minutes, above a slider from 3 to 60 that reports moves through onChange. It keeps no
     * state of its own: value comes from the caller and only changes when the caller stores what
     * onChange delivers.
     */
    public static final void MatchDurationSlider(float value, UnaryFunction onChange, Composer composer, int changed) {
        Composer ui = (Composer) composer;
        ui.startRestartGroup(-110378002);
        // changed compares the raw float. 4 or 2 lands in value's slot, bits 1 to 3.
        int dirty = changed | (ui.changed(value) ? 4 : 2);
        // Skipping rests on bits 1 and 4. Both callers pass changed as 48, which already sets bit
        // 4 for onChange, so only value decides: with value unchanged dirty is 48 | 2 = 50 and 50
        // & 0x13 is 18, allowing the skip; with a new value dirty is 52, 52 & 0x13 is 16, and the
        // panel is redrawn.
        if (((dirty & 0x13) != 18 || !ui.getSkipping())) {
            Modifier base = Modifier.Companion;
            Modifier clipped = Layouts.clip(androidx.compose.foundation.layout.c.f(base, 1.0f), CornerShapes.rounded(4.0f));
            long white = Colors.WHITE;
            // The panel has a white fill at 2% alpha, a 1-unit COLOR_DARK_BG border and 4-unit
            // rounded corners, with 12.0f passed as its outer spacing argument.
            Modifier panel = androidx.compose.foundation.layout.a.l(BorderModifier.border(androidx.compose.foundation.a.b(clipped, Colors.withAlpha(white, 0.02f),
                    ModifierSupport.RECTANGLE), 1.0f, COLOR_DARK_BG, CornerShapes.rounded(4.0f)), 12.0f);
            Object top = Layouts.TOP;
            // Outer node: a column from the top aligned to the start edge, holding the header row
            // and the slider.
            MeasurePolicy panelPolicy = Columns.policy(top, LayoutAlignments.START, ui, 0);
            int panelHash = CompositeHash.of(ui);
            CompositionLocalMap panelLocals = ui.getCurrentCompositionLocalMap();
            Modifier panelModifier = ModifierSupport.materialize(ui, panel);
            Function0 constructor = NodeOps.CONSTRUCTOR;
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            Function2 setPolicy = NodeOps.SET_MEASURE_POLICY;
            UiHelpers.update(ui, setPolicy, panelPolicy);
            Function2 setLocals = NodeOps.SET_LOCALS;
            UiHelpers.update(ui, setLocals, panelLocals);
            Function2 setHash = NodeOps.SET_KEY_HASH;
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), panelHash)) {
                NodeHashes.apply(panelHash, ui, panelHash, setHash);
            }
            Function2 setModifier = NodeOps.SET_MODIFIER;
            UiHelpers.update(ui, setModifier, panelModifier);
            Modifier headerWidth = androidx.compose.foundation.layout.c.f(base, 1.0f);
            // SPACE_BETWEEN puts the label and the minutes value at opposite ends of the header,
            // vertically centered.
            MeasurePolicy headerPolicy = Rows.policy(Layouts.SPACE_BETWEEN, LayoutAlignments.CENTER_VERTICALLY, ui, 54);
            int headerHash = CompositeHash.of(ui);
            CompositionLocalMap headerLocals = ui.getCurrentCompositionLocalMap();
            Modifier headerModifier = ModifierSupport.materialize(ui, headerWidth);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, headerPolicy);
            UiHelpers.update(ui, setLocals, headerLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), headerHash)) {
                NodeHashes.apply(headerHash, ui, headerHash, setHash);
            }
            UiHelpers.update(ui, setModifier, headerModifier);
            String label = LocaleManager.get("g.match_duration");
            long labelSize = TextUnits.sp(12);
            FontWeight bold = Weight.BOLD;
            FontFamily mono = Fonts.MONOSPACE;
            Labels.text(label, null, white, labelSize, bold, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 200064, 0, 130962);
            // The cast truncates toward zero before formatting: a slider value of 10.7 passes 10
            // to intWithSuffix, and 59.99 passes 59.
            String minutes = ComposeShortcuts.intWithSuffix((int) value, " MIN");
            long minutesSize = TextUnits.sp(14);
            long cyan = COLOR_CYAN;
            Labels.text(minutes, null, cyan, minutesSize, bold, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 200064, 0, 130962);
            // Closes the header row, so the spacer and slider that follow are direct children of
            // the panel column.
            ui.endNode();
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 8.0f));
            // Slider bounds are 3 to 60; both callers start their duration at 10.0f, inside that
            // range.
            FloatRange range = new FloatRange(3.0f, 60.0f);
            // Active parts use COLOR_CYAN, with 70% alpha cyan and 10% alpha white as the other
            // two colors.
            SliderColors sliderColors = SliderStyles.colors(cyan, Colors.withAlpha(cyan, 0.7f), Colors.withAlpha(white, 0.1f), ui, 1012);
            // dirty & 0xe forwards value's three change bits from dirty into the slider call,
            // alongside the fixed flags in 0x301b0.
            Sliders.slider(value, onChange, androidx.compose.foundation.layout.c.f(base, 1.0f), false, range, 56, sliderColors, null, ui,
                    dirty & 0xe | 0x301b0, 328);
            ui.endNode();
        } else {
            ui.skipToGroupEnd();
        }
        ScopeUpdateScope scope = ui.endRestartGroup();
        if (scope != null) {
            // SliderRestart captures value, onChange and the original changed bits for a
            // standalone recomposition.
            scope.updateScope(new SliderRestart(value, onChange, changed, 0));
        }
    }

    /**
     * Shows the multiplayer setup card: a reserves box with the current raw materials, a host
     * toggle, the duration slider, a risk advisory with a consent toggle that appears only while
     * hosting, and cancel and start buttons. Start is enabled when not hosting, or when hosting
     * with consent given and at least 1000 raw materials. onStart is not called here; it is handed
     * to a remembered MultiplayerStartAction together with onBack and the hosting and duration
     * state holders.
     */
    public static final void MultiplayerSettings(ClickAction onBack, BinaryFunction onStart, Composer composer, int changed) {
        Composer ui = (Composer) composer;
        ui.startRestartGroup(501742136);
        // Only onStart is checked here, by identity; its verdict lands in bits 4 to 6 as 32 or 16.
        // onBack's bit 1 comes only from the caller, so with changed = 0, dirty & 0x13 is 16 or 0,
        // never 18, and the body runs on every pass.
        int dirty = changed | (ui.changedInstance(onStart) ? 32 : 16);
        if (((dirty & 0x13) != 18 || !ui.getSkipping())) {
            Context context = (Context) ui.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object cachedHosting = ui.rememberedValue();
            Object emptySlot = ComposeSlots.EMPTY;
            // hosting starts false on first composition; this and the remembered values after it
            // are created once and reused while the composable stays in the composition.
            if (cachedHosting == emptySlot) {
                cachedHosting = States.mutable(Boolean.FALSE);
                ui.updateRememberedValue(cachedHosting);
            }
            MutableState hosting = (MutableState) cachedHosting;
            Object cachedConsent = ui.rememberedValue();
            if (cachedConsent == emptySlot) {
                cachedConsent = States.mutable(Boolean.FALSE);
                ui.updateRememberedValue(cachedConsent);
            }
            MutableState consent = (MutableState) cachedConsent;
            Object cachedDuration = ui.rememberedValue();
            if (cachedDuration == emptySlot) {
                // duration starts at 10.0f minutes and is owned here; the slider receives its
                // value and writes back through the remembered setter.
                cachedDuration = States.mutable(10.0f);
                ui.updateRememberedValue(cachedDuration);
            }
            MutableState duration = (MutableState) cachedDuration;
            Object cachedMaterials = ui.rememberedValue();
            if (cachedMaterials == emptySlot) {
                // Raw materials are read from the engine session only while the slot is empty and
                // then kept, so later session changes are not shown until this composable leaves
                // the composition and is composed again.
                cachedMaterials = KineticDataEngine.INSTANCE.getSession().getRawMaterials();
                ui.updateRememberedValue(cachedMaterials);
            }
            // The remembered value is unboxed through Number, which accepts whatever boxed numeric
            // type the session returned.
            int rawMaterials = ((Number) cachedMaterials).intValue();
            Modifier base = Modifier.Companion;
            Modifier fullSize = androidx.compose.foundation.layout.c.d(base, 1.0f);
            long black = Colors.BLACK;
            long scrim = Colors.withAlpha(black, 0.85f);
            Shape rect = ModifierSupport.RECTANGLE;
            Modifier overlay = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(androidx.compose.foundation.a.b(fullSize,
                    scrim, rect), true, null, onBack, 6), 16.0f);
            androidx.compose.ui.Alignment center = LayoutAlignments.CENTER;
            MeasurePolicy overlayPolicy = Boxes.policy(center, false);
            int overlayHash = CompositeHash.of(ui);
            CompositionLocalMap overlayLocals = ui.getCurrentCompositionLocalMap();
            Modifier overlayModifier = ModifierSupport.materialize(ui, overlay);
            Function0 constructor = NodeOps.CONSTRUCTOR;
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            Function2 setPolicy = NodeOps.SET_MEASURE_POLICY;
            UiHelpers.update(ui, setPolicy, overlayPolicy);
            Function2 setLocals = NodeOps.SET_LOCALS;
            UiHelpers.update(ui, setLocals, overlayLocals);
            Function2 setHash = NodeOps.SET_KEY_HASH;
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), overlayHash)) {
                NodeHashes.apply(overlayHash, ui, overlayHash, setHash);
            }
            Function2 setModifier = NodeOps.SET_MODIFIER;
            UiHelpers.update(ui, setModifier, overlayModifier);
            // This card passes 1.0f where the QR card passed 0.9f to the same call, and its column
            // aligns children to the start edge instead of centering them.
            Modifier cardBackground = androidx.compose.foundation.a.b(Layouts.clip(androidx.compose.foundation.layout.c.f(base, 1.0f),
                    CornerShapes.rounded(8.0f)), COLOR_BLACK, rect);
            Shape cardShape = CornerShapes.rounded(8.0f);
            long border = COLOR_DARK_BG;
            Modifier bordered = BorderModifier.border(cardBackground, 1.0f, border, cardShape);
            // Consumes clicks inside the card so they don't reach the dismissing overlay
            Object consumeClicks = ui.rememberedValue();
            if (consumeClicks == emptySlot) {
                consumeClicks = new IndexedActions(13);
                ui.updateRememberedValue(consumeClicks);
            }
            Modifier card = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(bordered, true, null, (ClickAction) consumeClicks,
                    6), 20.0f);
            Object top = Layouts.TOP;
            Object start = LayoutAlignments.START;
            MeasurePolicy cardPolicy = Columns.policy(top, start, ui, 0);
            int cardHash = CompositeHash.of(ui);
            CompositionLocalMap cardLocals = ui.getCurrentCompositionLocalMap();
            Modifier cardModifier = ModifierSupport.materialize(ui, card);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, cardPolicy);
            UiHelpers.update(ui, setLocals, cardLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), cardHash)) {
                NodeHashes.apply(cardHash, ui, cardHash, setHash);
            }
            UiHelpers.update(ui, setModifier, cardModifier);
            String title = LocaleManager.get("g.multiplayer_tactical_link");
            long titleSize = TextUnits.sp(16);
            FontWeight bold = Weight.BOLD;
            long titleSpacing = TextUnits.sp(2);
            long green = COLOR_GREEN;
            FontFamily mono = Fonts.MONOSPACE;
            Labels.text(title, null, green, titleSize, bold, mono, titleSpacing, null, null, 0L, 0, false, 0, 0, null, ui, 12782976, 0, 130834);
            String subtitle = ComposeShortcuts.spacerThenString(base, 4.0f, ui, "g.configure_local_multiplayer_settings");
            long subtitleSize = TextUnits.sp(9);
            long gray = COLOR_GRAY;
            Labels.text(subtitle, null, gray, subtitleSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
            Modifier reservesClip = Layouts.clip(ModifierSteps.spacerThenFullWidth(base, 20.0f, ui, base, 1.0f), CornerShapes.rounded(4.0f));
            long white = Colors.WHITE;
            Modifier reservesBox = androidx.compose.foundation.layout.a.l(BorderModifier.border(androidx.compose.foundation.a.b(reservesClip,
                    Colors.withAlpha(white, 0.02f), rect), 1.0f, border, CornerShapes.rounded(4.0f)), 12.0f);
            MeasurePolicy reservesPolicy = Columns.policy(top, start, ui, 0);
            int reservesHash = CompositeHash.of(ui);
            CompositionLocalMap reservesLocals = ui.getCurrentCompositionLocalMap();
            Modifier reservesModifier = ModifierSupport.materialize(ui, reservesBox);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, reservesPolicy);
            UiHelpers.update(ui, setLocals, reservesLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), reservesHash)) {
                NodeHashes.apply(reservesHash, ui, reservesHash, setHash);
            }
            UiHelpers.update(ui, setModifier, reservesModifier);
            String reservesLabel = LocaleManager.get("g.fleet_reserves");
            long reservesSize = TextUnits.sp(8);
            long reservesSpacing = TextUnits.sp(1);
            Labels.text(reservesLabel, null, COLOR_MUTED, reservesSize, null, mono, reservesSpacing, null, null, 0L, 0, false, 0, 0, null, ui, 12586368, 0, 130866);
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 2.0f));
            // Localizer.formatInt builds the count line from the g.raw_materials key and the
            // cached rawMaterials value.
            String materialsLabel = Localizer.formatInt("g.raw_materials", rawMaterials);
            long red = COLOR_RED;
            // Hosting needs at least 1000 raw materials as collateral
            long materialsColor = rawMaterials >= 1000 ? white : red;
            Labels.text(materialsLabel, null, materialsColor, TextUnits.sp(14), bold, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 199680, 0, 130962);
            ComposeSteps.endNodeThenSpacer(ui, true, base, 20.0f, ui);
            Modifier hostRowBackground = androidx.compose.foundation.a.b(Layouts.clip(androidx.compose.foundation.layout.c.f(base, 1.0f),
                    CornerShapes.rounded(4.0f)), Colors.withAlpha(white, 0.02f), rect);
            Object toggleHosting = ui.rememberedValue();
            if (toggleHosting == emptySlot) {
                // The toggle is built once around the hosting state holder; since that holder is
                // remembered and never replaced, the handler never needs rebuilding.
                toggleHosting = new StateToggle(hosting, 20);
                ui.updateRememberedValue(toggleHosting);
            }
            Modifier hostRow = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(hostRowBackground, false, null,
                    (ClickAction) toggleHosting, 7), 12.0f);
            Object rowStart = Layouts.START;
            Object centerVertically = LayoutAlignments.CENTER_VERTICALLY;
            MeasurePolicy hostRowPolicy = Rows.policy(rowStart, centerVertically, ui, 48);
            int hostRowHash = CompositeHash.of(ui);
            CompositionLocalMap hostRowLocals = ui.getCurrentCompositionLocalMap();
            Modifier hostRowModifier = ModifierSupport.materialize(ui, hostRow);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, hostRowPolicy);
            UiHelpers.update(ui, setLocals, hostRowLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), hostRowHash)) {
                NodeHashes.apply(hostRowHash, ui, hostRowHash, setHash);
            }
            UiHelpers.update(ui, setModifier, hostRowModifier);
            Modifier hostBox = androidx.compose.foundation.a.b(BorderModifier.border(androidx.compose.foundation.layout.c.n(base, 18.0f), 1.5f,
                    green, CornerShapes.rounded(2.5f)), readFlag(hosting) ? Colors.withAlpha(green, 0.2f) : Colors.TRANSPARENT, rect);
            MeasurePolicy hostBoxPolicy = Boxes.policy(center, false);
            int hostBoxHash = CompositeHash.of(ui);
            CompositionLocalMap hostBoxLocals = ui.getCurrentCompositionLocalMap();
            Modifier hostBoxModifier = ModifierSupport.materialize(ui, hostBox);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, hostBoxPolicy);
            UiHelpers.update(ui, setLocals, hostBoxLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), hostBoxHash)) {
                NodeHashes.apply(hostBoxHash, ui, hostBoxHash, setHash);
            }
            UiHelpers.update(ui, setModifier, hostBoxModifier);
            // Both branches open a replace group, including the empty one. The endReplaceGroup() below
            // can then close whichever branch ran.
            if ((Boolean) hosting.getValue()) {
                ui.startReplaceGroup(-1965316904);
                // The mark glyph is drawn in green at 12 sp bold with no font family, unlike the
                // monospace labels around it.
                Labels.text("\u2714", null, green, TextUnits.sp(12), bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 200070, 0,
                        131026);
            } else {
                ui.startReplaceGroup(-1996199600);
            }
            ui.endReplaceGroup();
            ui.endNode();
            // A 12.0f gap separates the check box from the two text lines that explain hosting.
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.r(base, 12.0f));
            MeasurePolicy hostTextPolicy = Columns.policy(top, start, ui, 0);
            int hostTextHash = CompositeHash.of(ui);
            CompositionLocalMap hostTextLocals = ui.getCurrentCompositionLocalMap();
            Modifier hostTextModifier = ModifierSupport.materialize(ui, base);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, hostTextPolicy);
            UiHelpers.update(ui, setLocals, hostTextLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), hostTextHash)) {
                NodeHashes.apply(hostTextHash, ui, hostTextHash, setHash);
            }
            UiHelpers.update(ui, setModifier, hostTextModifier);
            Labels.text(LocaleManager.get("g.host_local_arena_server"), null, white, TextUnits.sp(12), bold, mono, 0L, null, null, 0L, 0, false, 0, 0,
                    null, ui, 200064, 0, 130962);
            Labels.text(LocaleManager.get("g.configure_this_device_as"), null, Colors.withAlpha(gray, 0.6f), TextUnits.sp(8), null, mono, 0L, null, null, 0L,
                    0, false, 0, 0, null, ui, 3456, 0, 130994);
            ui.endNode();
            ui.endNode();
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 16.0f));
            // minutes is read from duration on every pass, so the slider shows the last value
            // written by its setter.
            float minutes = ((Number) duration.getValue()).floatValue();
            Object setDuration = ui.rememberedValue();
            if (setDuration == emptySlot) {
                // FloatStateSetter wraps the duration holder and is remembered once, so the slider
                // receives the same onChange object on every pass.
                setDuration = new FloatStateSetter(duration, 3);
                ui.updateRememberedValue(setDuration);
            }
            // changed = 48 sets bits 4 and 5 in the slider's onChange slot, so the slider's own
            // skip test depends only on whether minutes changed, as worked through in
            // MatchDurationSlider.
            MatchDurationSlider(minutes, (UnaryFunction) setDuration, ui, 48);
            // The advisory and consent row exist only while hosting is true; the value returned
            // here is cast to Boolean to choose the branch.
            if ((Boolean) ComposeSteps.spacerThenValue(base, 16.0f, ui, hosting)) {
                ui.startReplaceGroup(-592857587);
                Modifier advisory = androidx.compose.foundation.layout.a.l(BorderModifier.border(androidx.compose.foundation.a.b(Layouts.clip(androidx.compose.foundation.layout.c.f(base,
                        1.0f), CornerShapes.rounded(4.0f)), Colors.withAlpha(red, 0.05f), rect), 1.0f, Colors.withAlpha(red, 0.2f), CornerShapes.rounded(4.0f)), 12.0f);
                MeasurePolicy advisoryPolicy = Columns.policy(top, start, ui, 0);
                int advisoryHash = CompositeHash.of(ui);
                CompositionLocalMap advisoryLocals = ui.getCurrentCompositionLocalMap();
                Modifier advisoryModifier = ModifierSupport.materialize(ui, advisory);
                ui.startReusableNode();
                if (ui.getInserting()) {
                    ui.createNode(constructor);
                } else {
                    ui.useNode();
                }
                UiHelpers.update(ui, setPolicy, advisoryPolicy);
                UiHelpers.update(ui, setLocals, advisoryLocals);
                if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), advisoryHash)) {
                    NodeHashes.apply(advisoryHash, ui, advisoryHash, setHash);
                }
                UiHelpers.update(ui, setModifier, advisoryModifier);
                Labels.text(LocaleManager.get("g.protocol_risk_advisory"), null, red, TextUnits.sp(9), bold, mono, 0L, null, null, 0L, 0, false, 0, 0,
                        null, ui, 200064, 0, 130962);
                Labels.text(ComposeShortcuts.spacerThenString(base, 4.0f, ui, "g.hosting_requires_a_collateral"), null, Colors.withAlpha(red, 0.8f), TextUnits.sp(8), null,
                        mono, 0L, null, null, TextUnits.sp(11), 0, false, 0, 0, null, ui, 3456, 6, 129970);
                Modifier consentWidth = ModifierSteps.spacerThenFullWidth(base, 12.0f, ui, base, 1.0f);
                Object toggleConsent = ui.rememberedValue();
                if (toggleConsent == emptySlot) {
                    // The consent toggle wraps its own remembered holder; nothing here clears
                    // consent when hosting is turned off, so switching hosting on again shows the
                    // previous choice.
                    toggleConsent = new StateToggle(consent, 21);
                    ui.updateRememberedValue(toggleConsent);
                }
                Modifier consentRow = androidx.compose.foundation.a.f(consentWidth, false, null, (ClickAction) toggleConsent, 7);
                MeasurePolicy consentRowPolicy = Rows.policy(rowStart, centerVertically, ui, 48);
                int consentRowHash = CompositeHash.of(ui);
                CompositionLocalMap consentRowLocals = ui.getCurrentCompositionLocalMap();
                Modifier consentRowModifier = ModifierSupport.materialize(ui, consentRow);
                ui.startReusableNode();
                if (ui.getInserting()) {
                    ui.createNode(constructor);
                } else {
                    ui.useNode();
                }
                UiHelpers.update(ui, setPolicy, consentRowPolicy);
                UiHelpers.update(ui, setLocals, consentRowLocals);
                if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), consentRowHash)) {
                    NodeHashes.apply(consentRowHash, ui, consentRowHash, setHash);
                }
                UiHelpers.update(ui, setModifier, consentRowModifier);
                Modifier consentBox = androidx.compose.foundation.a.b(BorderModifier.border(androidx.compose.foundation.layout.c.n(base, 18.0f),
                        1.5f, red, CornerShapes.rounded(2.5f)), ((Boolean) consent.getValue()).booleanValue() ? Colors.withAlpha(red, 0.2f) : Colors.TRANSPARENT, rect);
                MeasurePolicy consentBoxPolicy = Boxes.policy(center, false);
                int consentBoxHash = CompositeHash.of(ui);
                CompositionLocalMap consentBoxLocals = ui.getCurrentCompositionLocalMap();
                Modifier consentBoxModifier = ModifierSupport.materialize(ui, consentBox);
                ui.startReusableNode();
                if (ui.getInserting()) {
                    ui.createNode(constructor);
                } else {
                    ui.useNode();
                }
                UiHelpers.update(ui, setPolicy, consentBoxPolicy);
                UiHelpers.update(ui, setLocals, consentBoxLocals);
                if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), consentBoxHash)) {
                    NodeHashes.apply(consentBoxHash, ui, consentBoxHash, setHash);
                }
                UiHelpers.update(ui, setModifier, consentBoxModifier);
                // The empty else group keeps the group structure balanced, so the endReplaceGroup() below
                // is valid on both paths.
                if ((Boolean) consent.getValue()) {
                    ui.startReplaceGroup(-379373189);
                    long checkSize = TextUnits.sp(12);
                    Labels.text("\u2714", null, red, checkSize, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 200070, 0,
                            131026);
                } else {
                    ui.startReplaceGroup(-413207519);
                }
                ui.endReplaceGroup();
                ui.endNode();
                Spacers.spacer(ui, androidx.compose.foundation.layout.c.r(base, 10.0f));
                Labels.text(LocaleManager.get("g.i_consent_to_hosting"), null, white, TextUnits.sp(9), bold, mono, 0L, null, null, 0L, 0, false, 0, 0,
                        null, ui, 200064, 0, 130962);
                // After this call the hosting branch must have closed the consent row, the
                // advisory box and its replace group, so the spacer and divider that follow land
                // in the card column on both paths.
                ComposeShortcuts.endGroups(ui, true, true, false);
            } else {
                ui.startReplaceGroup(-624829530);
                // The empty group keeps the not-hosting path shaped like the hosting path, which
                // also ends with one closed replace group.
                ui.endReplaceGroup();
            }
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 24.0f));
            com.zenmefen.game.BootScreenContent.SectionDivider(ui, 0);
            Modifier buttonsWidth = ModifierSteps.spacerThenFullWidth(base, 20.0f, ui, base, 1.0f);
            MeasurePolicy buttonsPolicy = Rows.policy(new SpacedBy(12.0f), LayoutAlignments.TOP, ui, 6);
            int buttonsHash = CompositeHash.of(ui);
            CompositionLocalMap buttonsLocals = ui.getCurrentCompositionLocalMap();
            Modifier buttonsModifier = ModifierSupport.materialize(ui, buttonsWidth);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, buttonsPolicy);
            UiHelpers.update(ui, setLocals, buttonsLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), buttonsHash)) {
                NodeHashes.apply(buttonsHash, ui, buttonsHash, setHash);
            }
            UiHelpers.update(ui, setModifier, buttonsModifier);
            ButtonColors cancelColors = ButtonStyles.colors(border, white, 0L, ui, 12);
            Shape cancelShape = CornerShapes.rounded(4.0f);
            Widgets.button(onBack, androidx.compose.foundation.layout.c.h(RowWeights.weight(base, 1.0f), 48.0f), false, cancelShape, cancelColors, null, null, null,
                    null, ButtonLabels.MULTIPLAYER_BACK, ui, 805306374, 484);
            boolean collateralCovered;
            // collateralCovered is false only when hosting with fewer than 1000 raw materials;
            // when not hosting it is true even with zero materials.
            if ((Boolean) hosting.getValue() && rawMaterials < 1000) {
                collateralCovered = false;
            } else {
                collateralCovered = true;
            }
            // Hosting additionally requires consent and enough collateral
            boolean canStart = !(Boolean) hosting.getValue() || (Boolean) consent.getValue() && collateralCovered;
            // The start button turns COLOR_RED with black text while hosting, and COLOR_GREEN
            // otherwise.
            ButtonColors startColors = ButtonStyles.colors(((Boolean) hosting.getValue()).booleanValue() ? red : green, black, 0L, ui, 12);
            Shape startShape = CornerShapes.rounded(4.0f);
            Modifier startSize = androidx.compose.foundation.layout.c.h(RowWeights.weight(base, 1.0f), 48.0f);
            // (dirty & 0x70) == 32 is true only when onStart compared as a new instance, the case
            // in which the start handler is rebuilt to capture it.
            boolean startChanged = (dirty & 0x70) == 32;
            Object startAction = ui.rememberedValue();
            if (startChanged || startAction == emptySlot) {
                // The handler captures the hosting and duration state holders rather than their
                // current values, together with both callbacks.
                MultiplayerStartAction action = new MultiplayerStartAction(onStart, onBack, hosting, duration, 3);
                ui.updateRememberedValue(action);
                startAction = action;
            }
            Widgets.button((ClickAction) startAction, startSize, canStart, startShape, startColors, null, null, null, null,
                    KtHelpers.composableLambda(-1951577542, new HostButtonContent(collateralCovered, 0), ui), ui, 805306368, 480);
            // Closes what remains open at this point: the button row, the card and the outer
            // layer.
            ComposeShortcuts.endGroups(ui, true, true, true);
        } else {
            ui.skipToGroupEnd();
        }
        ScopeUpdateScope scope = ui.endRestartGroup();
        if (scope != null) {
            // SettingsRestart keeps onBack, onStart and the original changed bits for a standalone
            // recomposition.
            scope.updateScope(new SettingsRestart(onBack, changed, 1, onStart));
        }
    }

    /**
     * Unboxes the flag's value for use inside a conditional expression; a null or non-Boolean
     * value would throw at the cast or unboxing. Called during composition, the read also
     * subscribes the current scope to the state.
     */
    public static final boolean readFlag(MutableState flag) {
        return (Boolean) flag.getValue();
    }

    /**
     * Shows per-squad counts, a scrollable list of drones with one selectable chip per squad
     * option, the duration slider, and cancel and deploy buttons. Assignments are loaded once from
     * the drone_squads entry of the skirmish_prefs SharedPreferences into a remembered
     * MutableState map keyed by drone id, and each chip's SquadAssignAction receives that holder
     * and the preferences. Deploy is enabled only for a non-empty drones list and hands onDeploy,
     * onBack and the duration holder to a remembered DeployAction.
     */
    public static final void DroneSquadAssignment(List drones, ClickAction onBack, UnaryFunction onDeploy, Composer composer, int changed) {
        Object top = Layouts.TOP;
        Composer ui = (Composer) composer;
        ui.startRestartGroup(1116530544);
        int dirty;
        // A parameter's bits are compared here only when the caller left them at 0; otherwise the
        // caller's verdict is kept. drones uses bits 1 to 3, onBack 4 to 6 and onDeploy 7 to 9,
        // each compared by identity.
        if ((changed & 6) == 0) {
            dirty = (ui.changedInstance(drones) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ui.changedInstance(onBack) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ui.changedInstance(onDeploy) ? 256 : 128;
        }
        // 0x93 selects bit 0 and the same-bit of each parameter. Example: changed = 0 and all
        // three arguments are the same instances, so dirty is 2 | 16 | 128 = 146 and the skip is
        // allowed; a new drones list makes dirty 148, 148 & 0x93 is 144, and the screen is
        // recomposed.
        if (((dirty & 0x93) != 146 || !ui.getSkipping())) {
            Context context = (Context) ui.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object cachedPrefs = ui.rememberedValue();
            Object emptySlot = ComposeSlots.EMPTY;
            if (cachedPrefs == emptySlot) {
                // Mode 0 is Context.MODE_PRIVATE; the preferences object is fetched once and kept
                // for as long as this composable stays composed.
                cachedPrefs = context.getSharedPreferences("skirmish_prefs", 0);
                ui.updateRememberedValue(cachedPrefs);
            }
            SharedPreferences preferences = (SharedPreferences) cachedPrefs;
            Object cachedDuration = ui.rememberedValue();
            if (cachedDuration == emptySlot) {
                // This screen keeps its own duration holder, separate from the one in
                // MultiplayerSettings, and also starts it at 10.0f.
                cachedDuration = States.mutable(10.0f);
                ui.updateRememberedValue(cachedDuration);
            }
            MutableState duration = (MutableState) cachedDuration;
            Object cachedSquads = ui.rememberedValue();
            if (cachedSquads == emptySlot) {
                // Saved drone-to-squad assignments; unreadable data falls back to an empty map
                String stored = preferences.getString("drone_squads", null);
                LinkedHashMap squads;
                if (stored != null) {
                    try {
                        // The stored JSON is decoded to a Map; a decoder failure, a failed cast or
                        // any error while walking the entries lands in the catch, which discards
                        // everything parsed so far.
                        Iterable entries = (Iterable) ((Map) new JsonCodec().decode(Map.class, stored)).entrySet();
                        int capacity = MapSizes.capacity(IterableSizes.sizeOrDefault(entries, 10));
                        // Initial capacity is never below 16; it only sizes the map and does not
                        // limit how many entries are read.
                        Map parsed = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                        for (Object item : entries) {
                            Map.Entry entry = (Map.Entry) item;
                            Object value = entry.getValue();
                            Map fields;
                            // An entry whose value is not an object still produces an assignment,
                            // with squadId empty and color 0.
                            if (value instanceof Map) {
                                fields = (Map) value;
                            } else {
                                fields = null;
                            }
                            Object rawSquadId;
                            String squadId;
                            if (fields == null || (rawSquadId = fields.get("squadId")) == null
                                    || (squadId = rawSquadId.toString()) == null) {
                                // A missing or null squadId becomes empty; no squad option has an
                                // empty id, so such a drone gets no selected chip and the fallback
                                // dot color.
                                squadId = "";
                            }
                            Object rawColor;
                            if (fields != null) {
                                rawColor = fields.get("color");
                            } else {
                                rawColor = null;
                            }
                            Number colorNumber;
                            if (rawColor instanceof Number) {
                                colorNumber = (Number) rawColor;
                            } else {
                                colorNumber = null;
                            }
                            // Non-numeric or missing colors become 0, and a fractional number is
                            // cut by intValue. Example: entry d7 with squadId squad_beta and color
                            // -16721665 becomes key d7 mapped to SquadAssignment(squad_beta,
                            // -16721665).
                            int color = colorNumber != null ? colorNumber.intValue() : 0;
                            // Keys are stored as strings through String.valueOf; lookups below
                            // pass drone.getId() directly, so they hit only when that id equals
                            // the stored string.
                            parsed.put(String.valueOf(entry.getKey()), new SquadAssignment(squadId, color));
                        }
                        // The result is copied into a fresh LinkedHashMap, which keeps the stored
                        // entry order.
                        squads = new LinkedHashMap<>(parsed);
                    } catch (Exception e) {
                        squads = new LinkedHashMap<>();
                    }
                } else {
                    squads = new LinkedHashMap<>();
                }
                // Wrapping the map in a remembered MutableState lets every SquadAssignAction share
                // one holder with the composable that reads it.
                cachedSquads = States.mutable(squads);
                ui.updateRememberedValue(cachedSquads);
            }
            MutableState assignments = (MutableState) cachedSquads;
            // Each Trio is a squad id, a label and an int color passed to Widgets.colorFromArgb.
            // The id unassigned is the value used for drones without a stored squad, and its color
            // -7829368 is the same literal used as the dot fallback when no option matches.
            Iterable squadOptions = KtHelpers.listOf(new Trio[]{new Trio("squad_alpha", "ALPHA", -52395),
                    new Trio("squad_beta", "BETA", -16721665), new Trio("squad_gamma", "GAMMA", -8960),
                    new Trio("squad_delta", "DELTA", -12255386), new Trio("unassigned", "NONE", -7829368)});
            Modifier base = Modifier.Companion;
            Modifier fullSize = androidx.compose.foundation.layout.c.d(base, 1.0f);
            long scrim = Colors.withAlpha(Colors.BLACK, 0.85f);
            Shape rect = ModifierSupport.RECTANGLE;
            Modifier overlay = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(androidx.compose.foundation.a.b(fullSize,
                    scrim, rect), true, null, onBack, 6), 16.0f);
            MeasurePolicy overlayPolicy = Boxes.policy(LayoutAlignments.CENTER, false);
            int overlayHash = CompositeHash.of(ui);
            CompositionLocalMap overlayLocals = ui.getCurrentCompositionLocalMap();
            Modifier overlayModifier = ModifierSupport.materialize(ui, overlay);
            Function0 constructor = NodeOps.CONSTRUCTOR;
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            Function2 setPolicy = NodeOps.SET_MEASURE_POLICY;
            UiHelpers.update(ui, setPolicy, overlayPolicy);
            Function2 setLocals = NodeOps.SET_LOCALS;
            UiHelpers.update(ui, setLocals, overlayLocals);
            Function2 setHash = NodeOps.SET_KEY_HASH;
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), overlayHash)) {
                NodeHashes.apply(overlayHash, ui, overlayHash, setHash);
            }
            Function2 setModifier = NodeOps.SET_MODIFIER;
            UiHelpers.update(ui, setModifier, overlayModifier);
            Modifier card = BorderModifier.border(androidx.compose.foundation.a.b(Layouts.clip(androidx.compose.foundation.layout.c.b(androidx.compose.foundation.layout.c.f(base,
                    1.0f), 0.85f), CornerShapes.rounded(8.0f)), COLOR_BLACK, rect), 1.0f, COLOR_DARK_BG, CornerShapes.rounded(8.0f));
            // Consumes clicks inside the card so they don't reach the dismissing overlay
            Object consumeClicks = ui.rememberedValue();
            if (consumeClicks == emptySlot) {
                consumeClicks = new IndexedActions(13);
                ui.updateRememberedValue(consumeClicks);
            }
            Modifier cardPadded = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(card, true, null, (ClickAction) consumeClicks,
                    6), 20.0f);
            Object start = LayoutAlignments.START;
            MeasurePolicy cardPolicy = Columns.policy(top, start, ui, 0);
            int cardHash = CompositeHash.of(ui);
            CompositionLocalMap cardLocals = ui.getCurrentCompositionLocalMap();
            Modifier cardModifier = ModifierSupport.materialize(ui, cardPadded);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, cardPolicy);
            UiHelpers.update(ui, setLocals, cardLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), cardHash)) {
                NodeHashes.apply(cardHash, ui, cardHash, setHash);
            }
            UiHelpers.update(ui, setModifier, cardModifier);
            String title = LocaleManager.get("g.quick_deploy_configuration");
            long titleSize = TextUnits.sp(16);
            FontWeight bold = Weight.BOLD;
            long titleSpacing = TextUnits.sp(2);
            long red = COLOR_RED;
            FontFamily mono = Fonts.MONOSPACE;
            Labels.text(title, null, red, titleSize, bold, mono, titleSpacing, null, null, 0L, 0, false, 0, 0, null, ui, 12782976, 0, 130834);
            String subtitle = ComposeShortcuts.spacerThenString(base, 4.0f, ui, "g.assign_your_drones_to");
            long subtitleSize = TextUnits.sp(9);
            Labels.text(subtitle, null, COLOR_GRAY, subtitleSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 12.0f));
            // Number of drones currently assigned to each squad
            int countCapacity = MapSizes.capacity(IterableSizes.sizeOrDefault(squadOptions, 10));
            LinkedHashMap squadCounts = new LinkedHashMap<>(countCapacity >= 16 ? countCapacity : 16);
            // The assignment values are scanned once per option, so each pass walks the map five
            // times.
            for (Trio option : (Iterable<Trio>) squadOptions) {
                Object key = option.first;
                Iterable assigned = (Iterable) ((Map) assignments.getValue()).values();
                int count;
                if (assigned instanceof Collection && ((Collection) assigned).isEmpty()) {
                    count = 0;
                } else {
                    count = 0;
                    for (SquadAssignment assignment : (Iterable<SquadAssignment>) assigned) {
                        // The count increases only on a match, and a count that wraps negative
                        // triggers KtHelpers.throwCountOverflow.
                        if (ObjectEquality.areEqual(assignment.squadId, option.first) && ++count < 0) {
                            KtHelpers.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                squadCounts.put(key, count);
            }
            Modifier summaryRow = androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 0.0f, 12.0f, 7,
                    androidx.compose.foundation.layout.c.g(Modifier.Companion));
            Object summarySpacing = new SpacedBy(6.0f);
            Object topAlign = LayoutAlignments.TOP;
            MeasurePolicy summaryPolicy = Rows.policy(summarySpacing, topAlign, ui, 6);
            int summaryHash = CompositeHash.of(ui);
            CompositionLocalMap summaryLocals = ui.getCurrentCompositionLocalMap();
            Modifier summaryModifier = ModifierSupport.materialize(ui, summaryRow);
            Function0 summaryFactory = ComposeSteps.prepareNode(UiNode.Companion, ui);
            if (ui.getInserting()) {
                ui.createNode(summaryFactory);
            } else {
                ui.useNode();
            }
            Function2 summaryHashSetter = ComposeSteps.applyRowPolicy(ui, summaryPolicy, ui, summaryLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), summaryHash)) {
                NodeHashes.apply(summaryHash, ui, summaryHash, summaryHashSetter);
            }
            UiHelpers.update(ui, NodeOps.setModifier(), summaryModifier);
            ui.startReplaceGroup(455750177);
            // IterableOps.take keeps at most six options, so all five defined ones appear; the
            // loop runs a fixed number of times inside one replace group.
            for (Trio option : (List<Trio>) IterableOps.take(squadOptions, 6)) {
                String squadId = (String) option.component1();
                String squadLabel = (String) option.component2();
                int squadColor = ((Number) option.component3()).intValue();
                // A squad id missing from squadCounts reads as 0; every option was put into the
                // map above, so the default only guards the lookup.
                Integer storedCount = (Integer) squadCounts.get(squadId);
                int count = storedCount != null ? storedCount.intValue() : 0;
                long color = Widgets.colorFromArgb(squadColor);
                Modifier itemBase = Modifier.Companion;
                Modifier chip = androidx.compose.foundation.layout.a.n(BorderModifier.border(androidx.compose.foundation.a.c(Layouts.clip(RowWeights.weight(itemBase,
                        1.0f), CornerShapes.rounded(4.0f)), Colors.withAlpha(color, 0.08f)), 1.0f, Colors.withAlpha(color, 0.3f), CornerShapes.rounded(4.0f)), 0.0f, 6.0f, 1);
                MeasurePolicy chipPolicy = Columns.policy(top, LayoutAlignments.CENTER_HORIZONTALLY, ui, 48);
                int chipHash = CompositeHash.of(ui);
                CompositionLocalMap chipLocals = ui.getCurrentCompositionLocalMap();
                Modifier chipModifier = ModifierSupport.materialize(ui, chip);
                Function0 chipFactory = ComposeSteps.prepareNode(UiNode.Companion, ui);
                if (ui.getInserting()) {
                    ui.createNode(chipFactory);
                } else {
                    ui.useNode();
                }
                Function2 chipHashSetter = ComposeSteps.applyColumnPolicy(ui, chipPolicy, ui, chipLocals);
                if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), chipHash)) {
                    NodeHashes.apply(chipHash, ui, chipHash, chipHashSetter);
                }
                UiHelpers.update(ui, NodeOps.setModifier(), chipModifier);
                long labelSize = TextUnits.sp(8);
                FontWeight boldWeight = WeightCompanion.bold();
                Labels.text(squadLabel, null, color, labelSize, boldWeight, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 199680, 0, 130962);
                Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(itemBase, 2.0f));
                String countText = String.valueOf(count);
                Labels.text(countText, null, ColorsCompanion.white(), TextUnits.sp(11), WeightCompanion.bold(), mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 200064,
                        0, 130962);
                ui.endNode();
            }
            ui.endReplaceGroup();
            ui.endNode();
            Modifier listBase = Modifier.Companion;
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(listBase, 8.0f));
            // The drone list is given weight 1.0f in the card column and scrolls vertically with a
            // remembered scroll state.
            Modifier listArea = UiHelpers.verticalScroll(ColumnWeights.weight(listBase, 1.0f), UiHelpers.rememberScroll(ui));
            Object listSpacing = new SpacedBy(10.0f);
            MeasurePolicy listPolicy = Columns.policy(listSpacing, start, ui, 6);
            int listHash = CompositeHash.of(ui);
            CompositionLocalMap listLocals = ui.getCurrentCompositionLocalMap();
            Modifier listModifier = ModifierSupport.materialize(ui, listArea);
            Function0 listFactory = ComposeSteps.prepareNode(UiNode.Companion, ui);
            if (ui.getInserting()) {
                ui.createNode(listFactory);
            } else {
                ui.useNode();
            }
            Function2 listHashSetter = ComposeSteps.applyColumnPolicy(ui, listPolicy, ui, listLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), listHash)) {
                NodeHashes.apply(listHash, ui, listHash, listHashSetter);
            }
            UiHelpers.update(ui, NodeOps.setModifier(), listModifier);
            // An empty list shows a centered message in 50% alpha white and also disables the
            // deploy button further down.
            if (drones.isEmpty()) {
                ui.startReplaceGroup(1635257781);
                String noDrones = LocaleManager.get("g.no_active_drones_found");
                long noDronesColor = Colors.withAlpha(ColorsCompanion.white(), 0.5f);
                long noDronesSize = TextUnits.sp(11);
                Labels.text(noDrones,
                        androidx.compose.foundation.layout.a.n(androidx.compose.foundation.layout.c.g(listBase), 0.0f, 40.0f,
                        1), noDronesColor, noDronesSize, null, mono, 0L, null, TextAlignment.center(), 0L, 0, false, 0, 0, null, ui, 3504, 0, 130480);
                ui.endReplaceGroup();
            } else {
                ui.startReplaceGroup(1635833017);
                // Rows are emitted in list order without a key per drone, so on recomposition
                // their slots are matched by position.
                for (KineticDataEngine.Drone drone : (List<KineticDataEngine.Drone>) drones) {
                    SquadAssignment current = (SquadAssignment) ((Map) assignments.getValue()).get(drone.getId());
                    String currentSquad;
                    // No entry, or an entry with a null squadId, is treated as unassigned for the
                    // dot color; an empty squadId stays empty and matches no option.
                    if (current == null || (currentSquad = current.squadId) == null) {
                        currentSquad = "unassigned";
                    }
                    // Linear search for the first option whose id equals currentSquad; the
                    // do-while leaves match null when the iterator runs out.
                    Iterator optionIterator = squadOptions.iterator();
                    Object match;
                    do {
                        if (!optionIterator.hasNext()) {
                            match = null;
                            break;
                        }
                        match = optionIterator.next();
                    } while (!ObjectEquality.areEqual(((Trio) match).getFirst(), currentSquad));
                    Trio matchedOption = (Trio) match;
                    // With no match the dot uses -7829368, the same value the unassigned option
                    // carries.
                    long droneColor = Widgets.colorFromArgb(matchedOption != null ? ((Number) matchedOption.getThird()).intValue() : -7829368);
                    Modifier rowBase = Modifier.Companion;
                    Modifier rowClip = Layouts.clip(androidx.compose.foundation.layout.a.h(androidx.compose.foundation.layout.c.g(rowBase)),
                            CornerShapes.rounded(4.0f));
                    Modifier row = androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 12.0f, 0.0f, 11,
                            BorderModifier.border(androidx.compose.foundation.a.c(rowClip, Colors.withAlpha(ColorsCompanion.white(), 0.02f)), 1.0f,
                            Colors.withAlpha(ColorsCompanion.white(), 0.05f), CornerShapes.rounded(4.0f)));
                    Object spaceBetween = Layouts.SPACE_BETWEEN;
                    MeasurePolicy rowPolicy = Rows.policy(spaceBetween, LayoutAlignments.CENTER_VERTICALLY, ui, 54);
                    int rowHash = CompositeHash.of(ui);
                    CompositionLocalMap rowLocals = ui.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ModifierSupport.materialize(ui, row);
                    Function0 rowFactory = ComposeSteps.prepareNode(UiNode.Companion, ui);
                    if (ui.getInserting()) {
                        ui.createNode(rowFactory);
                    } else {
                        ui.useNode();
                    }
                    Function2 rowHashSetter = ComposeSteps.applyRowPolicy(ui, rowPolicy, ui, rowLocals);
                    if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), rowHash)) {
                        NodeHashes.apply(rowHash, ui, rowHash, rowHashSetter);
                    }
                    UiHelpers.update(ui, NodeOps.setModifier(), rowModifier);
                    // A filled box in droneColor sits at the start of each row, followed by an
                    // 8.0f gap before the text column.
                    Boxes.emptyBox(androidx.compose.foundation.a.c(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.c.r(rowBase,
                            6.0f)), droneColor), ui, 0);
                    Spacers.spacer(ui, androidx.compose.foundation.layout.c.r(rowBase, 8.0f));
                    // The name and class column takes weight 1.0f in the row, which leaves the
                    // squad chips at the row's end.
                    Modifier info = androidx.compose.foundation.layout.a.n(RowWeights.weight(rowBase, 1.0f), 0.0f, 10.0f, 1);
                    MeasurePolicy infoPolicy = Columns.policy(top, start, ui, 0);
                    int infoHash = CompositeHash.of(ui);
                    CompositionLocalMap infoLocals = ui.getCurrentCompositionLocalMap();
                    Modifier infoModifier = ModifierSupport.materialize(ui, info);
                    Function0 infoFactory = NodeOps.nodeConstructor();
                    ui.startReusableNode();
                    if (ui.getInserting()) {
                        ui.createNode(infoFactory);
                    } else {
                        ui.useNode();
                    }
                    Function2 infoHashSetter = ComposeSteps.applyColumnPolicy(ui, infoPolicy, ui, infoLocals);
                    if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), infoHash)) {
                        NodeHashes.apply(infoHash, ui, infoHash, infoHashSetter);
                    }
                    UiHelpers.update(ui, NodeOps.setModifier(), infoModifier);
                    String name = drone.getName();
                    long nameColor = ColorsCompanion.white();
                    long nameSize = TextUnits.sp(13);
                    FontWeight nameWeight = WeightCompanion.bold();
                    Labels.text(name, null, nameColor, nameSize, nameWeight, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 200064, 0, 130962);
                    Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(rowBase, 2.0f));
                    // The second line is CLASS: followed by
                    // DroneExtensionsKt.getCombatClass(drone), in 60% alpha COLOR_GRAY at 9 sp.
                    Labels.text(ComposeShortcuts.prefixed("CLASS: ", DroneExtensionsKt.getCombatClass(drone)), null, Colors.withAlpha(COLOR_GRAY, 0.6f), TextUnits.sp(9),
                            null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
                    ui.endNode();
                    MeasurePolicy choicesPolicy = Rows.policy(new SpacedBy(4.0f), topAlign, ui, 6);
                    int choicesHash = CompositeHash.of(ui);
                    CompositionLocalMap choicesLocals = ui.getCurrentCompositionLocalMap();
                    Modifier choicesModifier = ModifierSupport.materialize(ui, rowBase);
                    Function0 choicesFactory = NodeOps.nodeConstructor();
                    ui.startReusableNode();
                    if (ui.getInserting()) {
                        ui.createNode(choicesFactory);
                    } else {
                        ui.useNode();
                    }
                    Function2 choicesHashSetter = ComposeSteps.applyRowPolicy(ui, choicesPolicy, ui, choicesLocals);
                    if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), choicesHash)) {
                        NodeHashes.apply(choicesHash, ui, choicesHash, choicesHashSetter);
                    }
                    UiHelpers.update(ui, NodeOps.setModifier(), choicesModifier);
                    ui.startReplaceGroup(1501988967);
                    for (Trio option : (Iterable<Trio>) squadOptions) {
                        String squadId = (String) option.component1();
                        String squadLabel = (String) option.component2();
                        int squadColor = ((Number) option.component3()).intValue();
                        SquadAssignment assignment = (SquadAssignment) ((Map) assignments.getValue()).get(drone.getId());
                        // A drone without a stored assignment counts as "unassigned"
                        boolean selected;
                        // So a chip is selected when the stored squadId equals its id, or when it
                        // is the unassigned chip and the map has no entry for the drone. An entry
                        // with an empty squadId leaves every chip unselected, because containsKey
                        // is then true.
                        if (!ObjectEquality.areEqual(assignment != null ? assignment.squadId : null, squadId)
                                && (!ObjectEquality.areEqual(squadId, "unassigned") || ((Map) assignments.getValue()).containsKey(drone.getId()))) {
                            selected = false;
                        } else {
                            selected = true;
                        }
                        long chipColor = Widgets.colorFromArgb(squadColor);
                        Modifier chipClip = Layouts.clip(Modifier.Companion, CornerShapes.rounded(4.0f));
                        long chipBackground;
                        // Selected chips fill with 15% alpha of their squad color and draw a
                        // full-color 1.5-unit border; others are transparent with a 10% alpha
                        // white border.
                        if (selected) {
                            chipBackground = Colors.withAlpha(chipColor, 0.15f);
                        } else {
                            chipBackground = ColorsCompanion.transparent();
                        }
                        Modifier chipFilled = androidx.compose.foundation.a.c(chipClip, chipBackground);
                        long chipBorder;
                        if (selected) {
                            chipBorder = chipColor;
                        } else {
                            chipBorder = Colors.withAlpha(ColorsCompanion.white(), 0.1f);
                        }
                        Modifier chipBordered = BorderModifier.border(chipFilled, 1.5f, chipBorder, CornerShapes.rounded(4.0f));
                        // The single | keeps all four changed calls running on every pass; each
                        // consumes its own slot, so a short-circuit || would shift the slots of
                        // later calls whenever an earlier one returned true. assignments is not a
                        // key because its holder is remembered and never replaced.
                        boolean keysChanged = ui.changed(squadId) | ui.changedInstance(drone) | ui.changed(squadColor) | ui.changedInstance(preferences);
                        Object assignAction = ui.rememberedValue();
                        if (keysChanged || assignAction == emptySlot) {
                            // The handler captures this chip's squad id and color, the drone, the
                            // preferences and the shared assignments holder.
                            assignAction = new SquadAssignAction(squadId, drone, squadColor, preferences, assignments);
                            ui.updateRememberedValue(assignAction);
                        }
                        Modifier chip = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(chipBordered, false,
                                null, (ClickAction) assignAction, 7), 8.0f, 6.0f);
                        MeasurePolicy chipPolicy = Boxes.policy(LayoutAlignments.TOP_START, false);
                        int chipHash = CompositeHash.of(ui);
                        CompositionLocalMap chipLocals = ui.getCurrentCompositionLocalMap();
                        Modifier chipModifier = ModifierSupport.materialize(ui, chip);
                        Function0 chipFactory = ComposeSteps.prepareNode(UiNode.Companion, ui);
                        if (ui.getInserting()) {
                            ui.createNode(chipFactory);
                        } else {
                            ui.useNode();
                        }
                        Function2 chipHashSetter = ComposeSteps.applyBoxPolicy(ui, chipPolicy, ui, chipLocals);
                        if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), chipHash)) {
                            NodeHashes.apply(chipHash, ui, chipHash, chipHashSetter);
                        }
                        UiHelpers.update(ui, NodeOps.setModifier(), chipModifier);
                        // chipColor is reused for the label; the switch to 40% alpha white for
                        // unselected chips comes after the background and border already used the
                        // squad color.
                        if (!selected) {
                            chipColor = Colors.withAlpha(ColorsCompanion.white(), 0.4f);
                        }
                        long labelSize = TextUnits.sp(8);
                        Labels.text(squadLabel, null, chipColor, labelSize, WeightCompanion.bold(), mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 199680, 0,
                                130962);
                        ui.endNode();
                    }
                    ui.endReplaceGroup();
                    ui.endNode();
                    ui.endNode();
                }
                ui.endReplaceGroup();
            }
            ui.endNode();
            Modifier footerBase = Modifier.Companion;
            // The value returned here is duration's current value, read on each pass so the slider
            // follows its setter.
            float minutes = ((Number) ComposeSteps.spacerThenValue(footerBase, 16.0f, ui, duration)).floatValue();
            Object setDuration = ui.rememberedValue();
            if (setDuration == emptySlot) {
                // A separate FloatStateSetter for this screen's duration holder, remembered once
                // like the one in MultiplayerSettings.
                setDuration = new FloatStateSetter(duration, 4);
                ui.updateRememberedValue(setDuration);
            }
            // As in MultiplayerSettings, 48 leaves the slider's skip decision to whether minutes
            // changed.
            MatchDurationSlider(minutes, (UnaryFunction) setDuration, ui, 48);
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(footerBase, 16.0f));
            com.zenmefen.game.BootScreenContent.SectionDivider(ui, 0);
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(footerBase, 16.0f));
            Modifier buttonsWidth = androidx.compose.foundation.layout.c.g(footerBase);
            Object buttonSpacing = new SpacedBy(12.0f);
            MeasurePolicy buttonsPolicy = Rows.policy(buttonSpacing, topAlign, ui, 6);
            int buttonsHash = CompositeHash.of(ui);
            CompositionLocalMap buttonsLocals = ui.getCurrentCompositionLocalMap();
            Modifier buttonsModifier = ModifierSupport.materialize(ui, buttonsWidth);
            Function0 buttonsFactory = ComposeSteps.prepareNode(UiNode.Companion, ui);
            if (ui.getInserting()) {
                ui.createNode(buttonsFactory);
            } else {
                ui.useNode();
            }
            Function2 buttonsHashSetter = ComposeSteps.applyRowPolicy(ui, buttonsPolicy, ui, buttonsLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), buttonsHash)) {
                NodeHashes.apply(buttonsHash, ui, buttonsHash, buttonsHashSetter);
            }
            UiHelpers.update(ui, NodeOps.setModifier(), buttonsModifier);
            ButtonDefaults buttonDefaults = ButtonStyles.DEFAULTS;
            long white = ColorsCompanion.white();
            ButtonColors cancelColors = ButtonStyles.colors(COLOR_DARK_BG, white, 0L, ui, 12);
            Shape cancelShape = CornerShapes.rounded(4.0f);
            Widgets.button(onBack, androidx.compose.foundation.layout.c.h(RowWeights.weight(footerBase, 1.0f), 48.0f), false, cancelShape, cancelColors, null, null, null,
                    null, ButtonLabels.SQUAD_BACK, ui, dirty >> 3 & 0xe | 0x30000000, 484);
            long deployText = ColorsCompanion.white();
            ButtonColors deployColors = ButtonStyles.colors(COLOR_RED, deployText, 0L, ui, 12);
            Shape deployShape = CornerShapes.rounded(4.0f);
            Modifier deploySize = androidx.compose.foundation.layout.c.h(RowWeights.weight(footerBase, 1.0f), 48.0f);
            // Deploy stays disabled while the drone list is empty.
            boolean canDeploy = !drones.isEmpty();
            // The deploy handler is rebuilt when onDeploy's bits read 256 or onBack's read 32, the
            // different-values for bits 7 to 9 and 4 to 6.
            boolean callbacksChanged = (dirty & 0x380) == 256 | (dirty & 0x70) == 32;
            Object deployAction = ui.rememberedValue();
            if (callbacksChanged || deployAction == emptySlot) {
                // DeployAction captures the duration holder rather than a number, together with
                // both callbacks.
                deployAction = new DeployAction(onDeploy, onBack, duration, 5);
                ui.updateRememberedValue(deployAction);
            }
            Widgets.button((ClickAction) deployAction, deploySize, canDeploy, deployShape, deployColors, null, null, null, null, ButtonLabels.SQUAD_DEPLOY, ui, 805306368, 480);
            ui.endNode();
            ui.endNode();
            // Together with the two calls above, this closes the button row, the card and the
            // outer layer, innermost first.
            ui.endNode();
        } else {
            ui.skipToGroupEnd();
        }
        ScopeUpdateScope scope = ui.endRestartGroup();
        if (scope != null) {
            // SquadScreenRestart keeps the original changed bits and all three arguments for a
            // standalone recomposition.
            scope.updateScope(new SquadScreenRestart(changed, 1, drones, onBack, onDeploy));
        }
    }

    /**
     * Shows the step tracker card. While the pro tracker is locked it offers an upgrade button;
     * once unlocked it shows the material output level and either a start quest button or the
     * active quest with a progress bar and, when the goal is reached, a claim button. Unlock,
     * quest state and progress are copied from the engine session into remembered MutableState
     * once, while the goal and output level are read from the session on every pass.
     */
    public static final void StepTrackerPanel(ClickAction onBack, Composer composer, int changed) {
        Composer ui = (Composer) composer;
        ui.startRestartGroup(2099371950);
        int dirty = changed | (ui.changedInstance(onBack) ? 4 : 2);
        // With one parameter the skip test looks only at bits 0 and 1: dirty & 3 == 2 means bit 0
        // is clear and onBack compared as the same instance.
        if (((dirty & 3) != 2 || !ui.getSkipping())) {
            Context context = (Context) ui.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object cachedUnlocked = ui.rememberedValue();
            Object emptySlot = ComposeSlots.EMPTY;
            if (cachedUnlocked == emptySlot) {
                // These three holders are seeded from the session when first composed and are not
                // read from the session again while the panel stays composed.
                cachedUnlocked = States.mutable(KineticDataEngine.INSTANCE.getSession().getProStepTrackerUnlocked());
                ui.updateRememberedValue(cachedUnlocked);
            }
            MutableState trackerUnlocked = (MutableState) cachedUnlocked;
            Object cachedQuestActive = ui.rememberedValue();
            if (cachedQuestActive == emptySlot) {
                cachedQuestActive = States.mutable(KineticDataEngine.INSTANCE.getSession().getTrackerQuestActive());
                ui.updateRememberedValue(cachedQuestActive);
            }
            MutableState questActive = (MutableState) cachedQuestActive;
            Object cachedProgress = ui.rememberedValue();
            if (cachedProgress == emptySlot) {
                cachedProgress = States.mutable(KineticDataEngine.INSTANCE.getSession().getTrackerQuestProgress());
                ui.updateRememberedValue(cachedProgress);
            }
            MutableState questProgress = (MutableState) cachedProgress;
            KineticDataEngine engine = KineticDataEngine.INSTANCE;
            // Goal and output level are plain reads each pass, not state, so they update only when
            // something else recomposes this panel.
            int trackerQuestGoal = engine.getSession().getTrackerQuestGoal();
            int materialOutputLevel = engine.getSession().getMaterialOutputLevel();
            Modifier base = Modifier.Companion;
            Modifier fullSize = androidx.compose.foundation.layout.c.d(base, 1.0f);
            long black = Colors.BLACK;
            long scrim = Colors.withAlpha(black, 0.85f);
            Shape rect = ModifierSupport.RECTANGLE;
            Modifier overlay = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(androidx.compose.foundation.a.b(fullSize,
                    scrim, rect), true, null, onBack, 6), 16.0f);
            MeasurePolicy overlayPolicy = Boxes.policy(LayoutAlignments.CENTER, false);
            int overlayHash = CompositeHash.of(ui);
            CompositionLocalMap overlayLocals = ui.getCurrentCompositionLocalMap();
            Modifier overlayModifier = ModifierSupport.materialize(ui, overlay);
            Function0 constructor = NodeOps.CONSTRUCTOR;
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            Function2 setPolicy = NodeOps.SET_MEASURE_POLICY;
            UiHelpers.update(ui, setPolicy, overlayPolicy);
            Function2 setLocals = NodeOps.SET_LOCALS;
            UiHelpers.update(ui, setLocals, overlayLocals);
            Function2 setHash = NodeOps.SET_KEY_HASH;
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), overlayHash)) {
                NodeHashes.apply(overlayHash, ui, overlayHash, setHash);
            }
            Function2 setModifier = NodeOps.SET_MODIFIER;
            UiHelpers.update(ui, setModifier, overlayModifier);
            // The card gets a COLOR_BLACK fill, 8-unit rounded corners and a 1-unit COLOR_DARK_BG
            // border, with 16.0f passed as its spacing argument.
            Modifier card = BorderModifier.border(androidx.compose.foundation.a.b(Layouts.clip(androidx.compose.foundation.layout.c.f(base, 1.0f),
                    CornerShapes.rounded(8.0f)), COLOR_BLACK, rect), 1.0f, COLOR_DARK_BG, CornerShapes.rounded(8.0f));
            // Consumes clicks inside the card so they don't reach the dismissing overlay
            Object consumeClicks = ui.rememberedValue();
            if (consumeClicks == emptySlot) {
                consumeClicks = new IndexedActions(13);
                ui.updateRememberedValue(consumeClicks);
            }
            Modifier cardPadded = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(card, true, null, (ClickAction) consumeClicks,
                    6), 16.0f);
            MeasurePolicy cardPolicy = Columns.policy(Layouts.TOP, LayoutAlignments.START, ui, 0);
            int cardHash = CompositeHash.of(ui);
            CompositionLocalMap cardLocals = ui.getCurrentCompositionLocalMap();
            Modifier cardModifier = ModifierSupport.materialize(ui, cardPadded);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, cardPolicy);
            UiHelpers.update(ui, setLocals, cardLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), cardHash)) {
                NodeHashes.apply(cardHash, ui, cardHash, setHash);
            }
            UiHelpers.update(ui, setModifier, cardModifier);
            String title = LocaleManager.get("g.kinetic_step_tracker");
            long titleSize = TextUnits.sp(16);
            FontWeight bold = Weight.BOLD;
            long green = COLOR_GREEN;
            FontFamily mono = Fonts.MONOSPACE;
            Labels.text(title, null, green, titleSize, bold, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 200064, 0, 130962);
            // The value read here is trackerUnlocked; false selects the locked branch with the
            // upgrade button.
            if (!(Boolean) ComposeSteps.spacerThenValue(base, 16.0f, ui, trackerUnlocked)) {
                ui.startReplaceGroup(-1440862526);
                String locked = LocaleManager.get("g.enhanced_tracking_locked");
                long lockedSize = TextUnits.sp(14);
                Labels.text(locked, null, COLOR_RED, lockedSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
                String upgradeHint = ComposeShortcuts.spacerThenString(base, 8.0f, ui, "g.upgrade_to_pro_to");
                long upgradeHintSize = TextUnits.sp(12);
                Labels.text(upgradeHint, null, COLOR_GRAY, upgradeHintSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
                Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 24.0f));
                ButtonColors upgradeColors = ButtonStyles.colors(green, 0L, 0L, ui, 14);
                Modifier upgradeWidth = androidx.compose.foundation.layout.c.f(base, 1.0f);
                boolean contextChanged = ui.changedInstance(context);
                Object upgradeAction = ui.rememberedValue();
                // The upgrade handler is rebuilt when the Context instance changes, and it
                // captures trackerUnlocked, the state that decides which branch shows.
                if (contextChanged || upgradeAction == emptySlot) {
                    upgradeAction = new UpgradeAction(context, trackerUnlocked, 0);
                    ui.updateRememberedValue(upgradeAction);
                }
                Widgets.button((ClickAction) upgradeAction, upgradeWidth, false, null, upgradeColors, null, null, null, null, ButtonLabels.TRACKER_UPGRADE, ui, 805306416, 492);
                ui.endReplaceGroup();
            } else {
                ui.startReplaceGroup(-1439540376);
                String status = LocaleManager.get("g.status_active");
                long statusSize = TextUnits.sp(12);
                long cyan = COLOR_CYAN;
                Labels.text(status, null, cyan, statusSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
                Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 16.0f));
                // The output line and the rate line both format the same materialOutputLevel,
                // under g.output_level and g.materials_per_10_steps.
                String outputLabel = Localizer.formatInt("g.output_level", materialOutputLevel);
                long outputSize = TextUnits.sp(12);
                long orange = COLOR_ORANGE;
                Labels.text(outputLabel, null, orange, outputSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
                String rateLabel = Localizer.formatInt("g.materials_per_10_steps", materialOutputLevel);
                long rateSize = TextUnits.sp(10);
                Labels.text(rateLabel, null, COLOR_GRAY, rateSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
                // Without an active quest only a start button is shown; the active branch shows
                // quest text, a progress bar and either a claim button or a hint.
                if (!(Boolean) ComposeSteps.spacerThenValue(base, 24.0f, ui, questActive)) {
                    ui.startReplaceGroup(-1439127332);
                    ButtonColors questColors = ButtonStyles.colors(orange, 0L, 0L, ui, 14);
                    Modifier questWidth = androidx.compose.foundation.layout.c.f(base, 1.0f);
                    boolean contextChanged = ui.changedInstance(context);
                    Object startQuest = ui.rememberedValue();
                    if (contextChanged || startQuest == emptySlot) {
                        // QuestResetTask serves both the start and claim buttons with the same
                        // captured context and state holders; only its first argument differs, 0
                        // here and 1 for claim.
                        startQuest = new QuestResetTask(0, context, questActive, questProgress);
                        ui.updateRememberedValue(startQuest);
                    }
                    // The start button's label comes from QuestGoalContent built around
                    // trackerQuestGoal.
                    Widgets.button((ClickAction) startQuest, questWidth, false, null, questColors, null, null, null, null,
                            KtHelpers.composableLambda(-237395431, new QuestGoalContent(trackerQuestGoal, 1), ui), ui, 805306416, 492);
                    ui.endReplaceGroup();
                } else {
                    Object[] goalArgs = new Object[1];
                    ui.startReplaceGroup(-1438122374);
                    // The single format argument is the goal, boxed into the array for
                    // Localizer.format.
                    goalArgs[0] = trackerQuestGoal;
                    Labels.text(Localizer.format("g.active_quest_walk_steps", goalArgs), null, green, TextUnits.sp(12), null, mono, 0L, null, null, 0L,
                            0, false, 0, 0, null, ui, 3456, 0, 130994);
                    // The cast applies to the progress before the division, so this is float
                    // division, and the result is clamped to 0 through 1. Example: 2500 steps of a
                    // 10000 goal gives 0.25, and 12000 gives 1.2, clamped to 1.0.
                    float progressFraction = MathUtils.clamp((float) ((Number) ComposeSteps.spacerThenValue(base, 8.0f, ui, questProgress)).intValue() / trackerQuestGoal, 0.0f,
                            1.0f);
                    // The track has a black fill and a 1-unit green border; the inner box inside
                    // it is given progressFraction and a 50% alpha green fill.
                    Modifier track = BorderModifier.border(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(base,
                            1.0f), 12.0f), black, rect), 1.0f, green, rect);
                    MeasurePolicy trackPolicy = Boxes.policy(LayoutAlignments.TOP_START, false);
                    int trackHash = CompositeHash.of(ui);
                    CompositionLocalMap trackLocals = ui.getCurrentCompositionLocalMap();
                    Modifier trackModifier = ModifierSupport.materialize(ui, track);
                    ui.startReusableNode();
                    if (ui.getInserting()) {
                        ui.createNode(constructor);
                    } else {
                        ui.useNode();
                    }
                    UiHelpers.update(ui, setPolicy, trackPolicy);
                    UiHelpers.update(ui, setLocals, trackLocals);
                    if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), trackHash)) {
                        NodeHashes.apply(trackHash, ui, trackHash, setHash);
                    }
                    UiHelpers.update(ui, setModifier, trackModifier);
                    Boxes.emptyBox(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.b(androidx.compose.foundation.layout.c.f(base,
                            progressFraction), 1.0f), Colors.withAlpha(green, 0.5f), rect), ui, 0);
                    ui.endNode();
                    // Raw numbers, unclamped: a progress of 12000 on a 10000 goal reads 12000 /
                    // 10000 even though the bar fraction stops at 1.0.
                    String progressText = ((Number) questProgress.getValue()).intValue() + " / " + trackerQuestGoal;
                    long progressSize = TextUnits.sp(10);
                    HorizontalAlignElement alignEnd = new HorizontalAlignElement(LayoutAlignments.END);
                    long muted = COLOR_MUTED;
                    // The count is aligned to the column's end through HorizontalAlignElement with
                    // LayoutAlignments.END.
                    Labels.text(progressText, alignEnd, muted, progressSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130992);
                    // The claim button appears once progress reaches or passes the goal; below it,
                    // a centered hint is shown instead.
                    if (((Number) ComposeSteps.spacerThenValue(base, 16.0f, ui, questProgress)).intValue() >= trackerQuestGoal) {
                        ui.startReplaceGroup(-1437186484);
                        ButtonColors claimColors = ButtonStyles.colors(cyan, 0L, 0L, ui, 14);
                        Modifier claimWidth = androidx.compose.foundation.layout.c.f(base, 1.0f);
                        boolean contextChanged = ui.changedInstance(context);
                        Object claimQuest = ui.rememberedValue();
                        if (contextChanged || claimQuest == emptySlot) {
                            claimQuest = new QuestResetTask(1, context, questActive, questProgress);
                            ui.updateRememberedValue(claimQuest);
                        }
                        Widgets.button((ClickAction) claimQuest, claimWidth, false, null, claimColors, null, null, null, null, ButtonLabels.QUEST_CLAIM, ui, 805306416, 492);
                        ui.endReplaceGroup();
                    } else {
                        ui.startReplaceGroup(-1436019303);
                        String keepWalking = LocaleManager.get("g.keep_walking_to_upgrade");
                        long keepWalkingSize = TextUnits.sp(10);
                        Labels.text(keepWalking, new HorizontalAlignElement(LayoutAlignments.CENTER_HORIZONTALLY), muted, keepWalkingSize, null, mono, 0L, null, null, 0L, 0, false, 0,
                                0, null, ui, 3456, 0, 130992);
                        ui.endReplaceGroup();
                    }
                    // Closes the active-quest replace group; the unlocked branch's own group is
                    // closed right after.
                    ui.endReplaceGroup();
                }
                // This closes the unlocked branch's replace group. Both outer branches end with
                // endReplaceGroup() for their own group.
                ui.endReplaceGroup();
            }
            Spacers.spacer(ui, androidx.compose.foundation.layout.c.h(base, 24.0f));
            ButtonDefaults buttonDefaults = ButtonStyles.DEFAULTS;
            ButtonColors backColors = ButtonStyles.colors(Colors.DARK_GRAY, 0L, 0L, ui, 14);
            // onBack is the first parameter of both this panel and the button, so dirty & 0xe
            // forwards its bits without shifting.
            Widgets.button(onBack, androidx.compose.foundation.layout.c.f(base, 1.0f), false, null, backColors, null, null, null, null, ButtonLabels.TRACKER_BACK,
                    ui, dirty & 0xe | 0x30000030, 492);
            ui.endNode();
            ui.endNode();
        } else {
            ui.skipToGroupEnd();
        }
        ScopeUpdateScope scope = ui.endRestartGroup();
        if (scope != null) {
            // PanelRestart is shared with BlackMarketScreen, which passes 4 in place of 5.
            scope.updateScope(new PanelRestart(onBack, changed, 5));
        }
    }

    /**
     * Shows a store card with three rows of two purchase buttons each, and a back button. All six
     * buttons go through one remembered PurchaseHandler built from the Context; each button wraps
     * it in a PurchaseAction with its own index, 0 to 5 in row order.
     */
    public static final void BlackMarketScreen(ClickAction onBack, Composer composer, int changed) {
        Composer ui = (Composer) composer;
        ui.startRestartGroup(-170536637);
        int dirty = changed | (ui.changedInstance(onBack) ? 4 : 2);
        if (((dirty & 3) != 2 || !ui.getSkipping())) {
            Context context = (Context) ui.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The handler is rebuilt only when the Context instance changes, and each purchase
            // action below is in turn rebuilt when the handler changes.
            boolean contextChanged = ui.changedInstance(context);
            Object cachedHandler = ui.rememberedValue();
            Object emptySlot = ComposeSlots.EMPTY;
            if (contextChanged || cachedHandler == emptySlot) {
                cachedHandler = new PurchaseHandler(context);
                ui.updateRememberedValue(cachedHandler);
            }
            BinaryFunction purchase = (BinaryFunction) cachedHandler;
            Modifier base = Modifier.Companion;
            Modifier fullSize = androidx.compose.foundation.layout.c.d(base, 1.0f);
            long scrim = Colors.withAlpha(Colors.BLACK, 0.85f);
            Shape rect = ModifierSupport.RECTANGLE;
            Modifier overlay = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(androidx.compose.foundation.a.b(fullSize,
                    scrim, rect), true, null, onBack, 6), 16.0f);
            MeasurePolicy overlayPolicy = Boxes.policy(LayoutAlignments.CENTER, false);
            int overlayHash = CompositeHash.of(ui);
            CompositionLocalMap overlayLocals = ui.getCurrentCompositionLocalMap();
            Modifier overlayModifier = ModifierSupport.materialize(ui, overlay);
            Function0 constructor = NodeOps.CONSTRUCTOR;
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            Function2 setPolicy = NodeOps.SET_MEASURE_POLICY;
            UiHelpers.update(ui, setPolicy, overlayPolicy);
            Function2 setLocals = NodeOps.SET_LOCALS;
            UiHelpers.update(ui, setLocals, overlayLocals);
            Function2 setHash = NodeOps.SET_KEY_HASH;
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), overlayHash)) {
                NodeHashes.apply(overlayHash, ui, overlayHash, setHash);
            }
            Function2 setModifier = NodeOps.SET_MODIFIER;
            UiHelpers.update(ui, setModifier, overlayModifier);
            Modifier card = BorderModifier.border(androidx.compose.foundation.a.b(Layouts.clip(androidx.compose.foundation.layout.c.f(base, 1.0f),
                    CornerShapes.rounded(8.0f)), COLOR_BLACK, rect), 1.0f, COLOR_DARK_BG, CornerShapes.rounded(8.0f));
            // Consumes clicks inside the card so they don't reach the dismissing overlay
            Object consumeClicks = ui.rememberedValue();
            if (consumeClicks == emptySlot) {
                consumeClicks = new IndexedActions(13);
                ui.updateRememberedValue(consumeClicks);
            }
            Modifier cardPadded = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(card, true, null, (ClickAction) consumeClicks,
                    6), 16.0f);
            MeasurePolicy cardPolicy = Columns.policy(Layouts.TOP, LayoutAlignments.CENTER_HORIZONTALLY, ui, 48);
            int cardHash = CompositeHash.of(ui);
            CompositionLocalMap cardLocals = ui.getCurrentCompositionLocalMap();
            Modifier cardModifier = ModifierSupport.materialize(ui, cardPadded);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, cardPolicy);
            UiHelpers.update(ui, setLocals, cardLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), cardHash)) {
                NodeHashes.apply(cardHash, ui, cardHash, setHash);
            }
            UiHelpers.update(ui, setModifier, cardModifier);
            String title = LocaleManager.get("g.black_market_store");
            long titleSize = TextUnits.sp(16);
            FontWeight bold = Weight.BOLD;
            long orange = COLOR_ORANGE;
            FontFamily mono = Fonts.MONOSPACE;
            // Title in COLOR_ORANGE; the rows below use orange, cyan and green, with 20% alpha for
            // the first button and 50% for the second in each row.
            Labels.text(title, null, orange, titleSize, bold, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 200064, 0, 130962);
            Labels.text(ComposeShortcuts.spacerThenString(base, 16.0f, ui, "g.gold"), null, orange, TextUnits.sp(12), null, mono, 0L, null, null, 0L, 0, false, 0, 0,
                    null, ui, 3456, 0, 130994);
            Modifier goldRowWidth = ModifierSteps.spacerThenFullWidth(base, 8.0f, ui, base, 1.0f);
            Object goldSpacing = new SpacedBy(8.0f);
            Object topAlign = LayoutAlignments.TOP;
            MeasurePolicy goldPolicy = Rows.policy(goldSpacing, topAlign, ui, 6);
            int goldHash = CompositeHash.of(ui);
            CompositionLocalMap goldLocals = ui.getCurrentCompositionLocalMap();
            Modifier goldModifier = ModifierSupport.materialize(ui, goldRowWidth);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, goldPolicy);
            UiHelpers.update(ui, setLocals, goldLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), goldHash)) {
                NodeHashes.apply(goldHash, ui, goldHash, setHash);
            }
            UiHelpers.update(ui, setModifier, goldModifier);
            ButtonDefaults buttonDefaults = ButtonStyles.DEFAULTS;
            ButtonColors firstGoldColors = ButtonStyles.colors(Colors.withAlpha(orange, 0.2f), 0L, 0L, ui, 14);
            Modifier firstGoldWidth = RowWeights.weight(base, 1.0f);
            // Each button calls ui.changed(purchase) separately although all compare the same
            // object; every call owns its own slot, so removing one would shift the slots of the
            // rest.
            boolean firstGoldChanged = ui.changed(purchase);
            Object firstGoldAction = ui.rememberedValue();
            if (firstGoldChanged || firstGoldAction == emptySlot) {
                // Index 0 goes with ButtonLabels.GOLD_OFFER_1; the other actions take 1 for
                // GOLD_OFFER_2, 2 and 3 for the oil offers and 4 and 5 for the materials offers.
                firstGoldAction = new PurchaseAction(0, purchase);
                ui.updateRememberedValue(firstGoldAction);
            }
            Widgets.button((ClickAction) firstGoldAction, firstGoldWidth, false, null, firstGoldColors, null, null, null, null, ButtonLabels.GOLD_OFFER_1, ui, 805306368, 492);
            ButtonColors secondGoldColors = ButtonStyles.colors(Colors.withAlpha(orange, 0.5f), 0L, 0L, ui, 14);
            Modifier secondGoldWidth = RowWeights.weight(base, 1.0f);
            boolean secondGoldChanged = ui.changed(purchase);
            Object secondGoldAction = ui.rememberedValue();
            if (secondGoldChanged || secondGoldAction == emptySlot) {
                secondGoldAction = new PurchaseAction(1, purchase);
                ui.updateRememberedValue(secondGoldAction);
            }
            Widgets.button((ClickAction) secondGoldAction, secondGoldWidth, false, null, secondGoldColors, null, null, null, null, ButtonLabels.GOLD_OFFER_2, ui, 805306368, 492);
            // The gold row ends here; the oil label that follows sits in the card column.
            ComposeSteps.endNodeThenSpacer(ui, true, base, 16.0f, ui);
            String oilLabel = LocaleManager.get("g.oil");
            long oilSize = TextUnits.sp(12);
            long cyan = COLOR_CYAN;
            Labels.text(oilLabel, null, cyan, oilSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
            Modifier oilRowWidth = ModifierSteps.spacerThenFullWidth(base, 8.0f, ui, base, 1.0f);
            // ComposeSteps.spacedRowPolicy gets the same 8.0f and top alignment that the gold row
            // passes to Rows.policy through SpacedBy.
            MeasurePolicy oilPolicy = ComposeSteps.spacedRowPolicy(8.0f, topAlign, ui, 6);
            int oilHash = CompositeHash.of(ui);
            CompositionLocalMap oilLocals = ui.getCurrentCompositionLocalMap();
            Modifier oilModifier = ModifierSupport.materialize(ui, oilRowWidth);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, oilPolicy);
            UiHelpers.update(ui, setLocals, oilLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), oilHash)) {
                NodeHashes.apply(oilHash, ui, oilHash, setHash);
            }
            UiHelpers.update(ui, setModifier, oilModifier);
            ButtonColors firstOilColors = ButtonStyles.colors(Colors.withAlpha(cyan, 0.2f), 0L, 0L, ui, 14);
            Modifier firstOilWidth = RowWeights.weight(base, 1.0f);
            boolean firstOilChanged = ui.changed(purchase);
            Object firstOilAction = ui.rememberedValue();
            if (firstOilChanged || firstOilAction == emptySlot) {
                firstOilAction = new PurchaseAction(2, purchase);
                ui.updateRememberedValue(firstOilAction);
            }
            Widgets.button((ClickAction) firstOilAction, firstOilWidth, false, null, firstOilColors, null, null, null, null, ButtonLabels.OIL_OFFER_1, ui, 805306368, 492);
            ButtonColors secondOilColors = ButtonStyles.colors(Colors.withAlpha(cyan, 0.5f), 0L, 0L, ui, 14);
            Modifier secondOilWidth = RowWeights.weight(base, 1.0f);
            boolean secondOilChanged = ui.changed(purchase);
            Object secondOilAction = ui.rememberedValue();
            if (secondOilChanged || secondOilAction == emptySlot) {
                secondOilAction = new PurchaseAction(3, purchase);
                ui.updateRememberedValue(secondOilAction);
            }
            Widgets.button((ClickAction) secondOilAction, secondOilWidth, false, null, secondOilColors, null, null, null, null, ButtonLabels.OIL_OFFER_2, ui, 805306368, 492);
            ComposeSteps.endNodeThenSpacer(ui, true, base, 16.0f, ui);
            String materialsLabel = LocaleManager.get("g.materials");
            long materialsSize = TextUnits.sp(12);
            long green = COLOR_GREEN;
            Labels.text(materialsLabel, null, green, materialsSize, null, mono, 0L, null, null, 0L, 0, false, 0, 0, null, ui, 3456, 0, 130994);
            Modifier materialsRowWidth = ModifierSteps.spacerThenFullWidth(base, 8.0f, ui, base, 1.0f);
            MeasurePolicy materialsPolicy = ComposeSteps.spacedRowPolicy(8.0f, topAlign, ui, 6);
            int materialsHash = CompositeHash.of(ui);
            CompositionLocalMap materialsLocals = ui.getCurrentCompositionLocalMap();
            Modifier materialsModifier = ModifierSupport.materialize(ui, materialsRowWidth);
            ui.startReusableNode();
            if (ui.getInserting()) {
                ui.createNode(constructor);
            } else {
                ui.useNode();
            }
            UiHelpers.update(ui, setPolicy, materialsPolicy);
            UiHelpers.update(ui, setLocals, materialsLocals);
            if (ui.getInserting() || !ObjectEquality.areEqual(ui.rememberedValue(), materialsHash)) {
                NodeHashes.apply(materialsHash, ui, materialsHash, setHash);
            }
            UiHelpers.update(ui, setModifier, materialsModifier);
            ButtonColors firstMaterialsColors = ButtonStyles.colors(Colors.withAlpha(green, 0.2f), 0L, 0L, ui, 14);
            Modifier firstMaterialsWidth = RowWeights.weight(base, 1.0f);
            boolean firstMaterialsChanged = ui.changed(purchase);
            Object firstMaterialsAction = ui.rememberedValue();
            if (firstMaterialsChanged || firstMaterialsAction == emptySlot) {
                firstMaterialsAction = new PurchaseAction(4, purchase);
                ui.updateRememberedValue(firstMaterialsAction);
            }
            Widgets.button((ClickAction) firstMaterialsAction, firstMaterialsWidth, false, null, firstMaterialsColors, null, null, null, null, ButtonLabels.MATERIALS_OFFER_1, ui, 805306368, 492);
            ButtonColors secondMaterialsColors = ButtonStyles.colors(Colors.withAlpha(green, 0.5f), 0L, 0L, ui, 14);
            Modifier secondMaterialsWidth = RowWeights.weight(base, 1.0f);
            boolean secondMaterialsChanged = ui.changed(purchase);
            Object secondMaterialsAction = ui.rememberedValue();
            if (secondMaterialsChanged || secondMaterialsAction == emptySlot) {
                secondMaterialsAction = new PurchaseAction(5, purchase);
                ui.updateRememberedValue(secondMaterialsAction);
            }
            Widgets.button((ClickAction) secondMaterialsAction, secondMaterialsWidth, false, null, secondMaterialsColors, null, null, null, null, ButtonLabels.MATERIALS_OFFER_2, ui, 805306368, 492);
            // A 24.0f gap, instead of the 16.0f used between rows, separates the last row from the
            // back button.
            ComposeSteps.endNodeThenSpacer(ui, true, base, 24.0f, ui);
            ButtonColors backColors = ButtonStyles.colors(Colors.DARK_GRAY, 0L, 0L, ui, 14);
            // As in StepTrackerPanel, onBack's bits pass unchanged into the back button's
            // first-parameter slot.
            Widgets.button(onBack, androidx.compose.foundation.layout.c.f(base, 1.0f), false, null, backColors, null, null, null, null, ButtonLabels.MARKET_BACK,
                    ui, dirty & 0xe | 0x30000030, 492);
            ui.endNode();
            ui.endNode();
        } else {
            ui.skipToGroupEnd();
        }
        ScopeUpdateScope scope = ui.endRestartGroup();
        if (scope != null) {
            // Same restart class as StepTrackerPanel, with 4 as the last argument instead of 5.
            scope.updateScope(new PanelRestart(onBack, changed, 4));
        }
    }
}
