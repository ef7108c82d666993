/*
 * Builds a championship hub screen with Jetpack Compose. HubScreen emits a root box that carries a
 * pointer-input handler, then a column holding a header row, a hint line, a weighted grid of two
 * rows with four MenuCard calls, and a bottom prompt box. One pulse State is read during
 * composition and drives the border alpha of each card and of the prompt. Click and gesture
 * handlers live in remembered slots and are rebuilt only when their inputs change. Each node opens
 * with startReusableNode and closes with endNode, and those calls must nest in order.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Locale;

public abstract class HubScreenKt {
    /**
     * CARD_COLOR is passed with the clipped modifier of every card; ACCENT_COLOR tints the header,
     * the deck card and the prompt; CYAN_COLOR, GOLD_COLOR and VIOLET_COLOR each go to exactly one
     * card.
     */
    public static final long CARD_COLOR;
    public static final long ACCENT_COLOR;
    public static final long CYAN_COLOR;
    public static final long GOLD_COLOR;
    public static final long VIOLET_COLOR;
    public static final FontFamily TITLE_FONT;

    static {
        ColorUtil.argb(4278454278L);
        CARD_COLOR = ColorUtil.argb(4279048208L);
        ACCENT_COLOR = ColorUtil.argb(4278255496L);
        CYAN_COLOR = ColorUtil.argb(4278251263L);
        GOLD_COLOR = ColorUtil.argb(4294946848L);
        VIOLET_COLOR = ColorUtil.argb(4291847935L);
        TextFonts.Companion.getClass();
        // TITLE_FONT is read from TextFonts.MONOSPACE and is used for the card titles and
        // subtitles, the header texts, the hint and the swipe prompt.
        TITLE_FONT = TextFonts.MONOSPACE;
    }

    /**
     * Emits one card: an outer column holding a header row (icon box plus a trailing arrow glyph)
     * and a text column with the upper-cased title, a spacer of 4 and the subtitle. The border
     * alpha follows pulse, and onClick is wrapped once and remembered. Like HubScreen, it takes
     * the composer and a changed bitmask from its caller and opens a restart group under a fixed
     * integer key.
     */
    public static final void MenuCard(Modifier modifier, String icon, String title, String subtitle, long color,
            float pulse, ClickAction onClick, Composer composer, int changed) {
        Composer impl = (Composer) composer;
        impl.startRestartGroup(-192604692);
        // dirty packs one three-bit slot per parameter, starting at bit 1. For each parameter
        // checked here, the slot's second bit is set when the composer reports a difference and
        // its first bit otherwise: modifier gives 4 or 2, title 256 or 128, and onClick 1048576 or
        // 524288. icon and color are not compared, so their slots (bits 4-6 and 13-15) hold only
        // what the caller put into changed.
        int dirty = changed | (impl.changed(modifier) ? 4 : 2) | (impl.changed(title) ? 256 : 128)
                | (impl.changed(subtitle) ? 2048 : 1024) | (impl.changed(pulse) ? 131072 : 65536)
                | (impl.changedInstance(onClick) ? 1048576 : 524288);
        // The card is skipped only when bit 0 is clear, every slot carries its unchanged bit
        // (0x92492, which is 599186, is exactly those seven bits) and the composer allows
        // skipping. Example: a new title sets 256 instead of 128, the masked value no longer
        // equals 599186, and the body runs again.
        if (((dirty & 0x92493) != 599186 || !impl.getSkipping())) {
            Modifier clipped = LayoutKit.clip(modifier, Shapes.rounded(10.0F));
            Shape rectangle = ComposeSupport.RECTANGLE;
            // The border alpha is 0.45 * pulse + 0.35. With the bounds 0.4 and 1.0 that HubScreen
            // passes to its pulse animation, the alpha runs from 0.53 to 0.80.
            Modifier bordered = Effects.border(androidx.compose.foundation.a.b(clipped, CARD_COLOR, rectangle), 1.5F,
                    ColorMath.withAlpha(color, 0.45F * pulse + 0.35F), Shapes.rounded(10.0F));
            // clickChanged is 1 only when the onClick slot (bits 19-21) equals 1048576, which is
            // the value set when changedInstance saw a new onClick.
            int clickChanged = (dirty & 0x380000) == 1048576 ? 1 : 0;
            Object clickHandler = impl.rememberedValue();
            // Reuse the remembered click handler unless onClick changed
            lookup: {
                if (clickChanged == 0) {
                    Composer.Companion.getClass();
                    if (clickHandler != ComposeContextCompanion.EMPTY) {
                        break lookup;
                    }
                }
                // A new Invoker is built on first composition (the slot holds EMPTY) or when
                // onClick changed; otherwise the previous Invoker is reused, so the modifier chain
                // receives the same handler instance across recompositions.
                clickHandler = new Invoker(10, onClick);
                impl.updateRememberedValue(clickHandler);
            }
            Modifier cardModifier = androidx.compose.foundation.layout.a.l(
                    androidx.compose.foundation.a.f(bordered, false, null, (ClickAction) clickHandler, 7), 14.0F);
            Object spaceBetween = LayoutKit.SPACE_BETWEEN;
            Align.Companion.getClass();
            Object start = Aligns.START;
            MeasurePolicy cardPolicy = Columns.policy(spaceBetween, start, impl, 6);
            int keyHash = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
            Modifier cardMaterialized = ComposeSupport.materialize(impl, cardModifier);
            UiNode.Companion.getClass();
            Function0 constructor = UiNodeSetters.CONSTRUCTOR;
            // Every startReusableNode is matched later by one endNode(). The nesting order of
            // those closes must mirror the order the nodes are opened here.
            impl.startReusableNode();
            // On first composition the node does not exist yet and is created from the
            // constructor. On later passes the node already at this position is reused, and the
            // setters below update it in place.
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            Function2 setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY;
            NodeUpdater.set(impl, setMeasurePolicy, cardPolicy);
            Function2 setLocals = UiNodeSetters.SET_LOCALS;
            NodeUpdater.set(impl, setLocals, localMap);
            Function2 setKeyHash = UiNodeSetters.SET_KEY_HASH;
            // The key hash is written only when the node is new or when the remembered value
            // differs from the current hash; in all other cases the setter call is skipped.
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash)) {
                Easing.setKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            Function2 setModifier = UiNodeSetters.SET_MODIFIER;
            NodeUpdater.set(impl, setModifier, cardMaterialized);
            Modifier.Companion base = Modifier.Companion;
            Modifier headerModifier = androidx.compose.foundation.layout.c.f(base, 1.0F);
            // The header row places the icon box and the arrow glyph apart with SPACE_BETWEEN and
            // centres both vertically.
            MeasurePolicy headerPolicy = Rows.policy(spaceBetween, Aligns.CENTER_VERTICALLY, impl, 54);
            int keyHash1 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap1 = impl.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposeSupport.materialize(impl, headerModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, headerPolicy);
            NodeUpdater.set(impl, setLocals, localMap1);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash1)) {
                Easing.setKeyHash(keyHash1, impl, keyHash1, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, headerMaterialized);
            // The icon box fills with the card colour at alpha 0.15 and draws a border of width
            // 1.0 at alpha 0.5, both on a rounded shape of radius 6.
            Modifier iconBoxModifier = Effects.border(androidx.compose.foundation.a.b(LayoutKit.clip(
                    androidx.compose.foundation.layout.c.n(base, 38.0F), Shapes.rounded(6.0F)),
                    ColorMath.withAlpha(color, 0.15F), rectangle), 1.0F, ColorMath.withAlpha(color, 0.5F),
                    Shapes.rounded(6.0F));
            MeasurePolicy iconBoxPolicy = Boxes.policy(Aligns.CENTER, false);
            int keyHash2 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap2 = impl.getCurrentCompositionLocalMap();
            Modifier iconBoxMaterialized = ComposeSupport.materialize(impl, iconBoxModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, iconBoxPolicy);
            NodeUpdater.set(impl, setLocals, localMap2);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash2)) {
                Easing.setKeyHash(keyHash2, impl, keyHash2, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, iconBoxMaterialized);
            Texts.text(icon, null, 0L, TextUnits.sp(18), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                    3078, 0, 131062);
            // This closes the icon box, so the arrow text that follows becomes the second child of
            // the header row; the endNode after the arrow then closes the header row.
            impl.endNode();
            Texts.text("\u25b6", null, ColorMath.withAlpha(color, 0.7F), TextUnits.sp(12), null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, impl, 3078, 0, 131058);
            impl.endNode();
            // The text column stacks from the top. It is materialized from the bare Modifier, so
            // it adds no size or padding of its own.
            MeasurePolicy textPolicy = Columns.policy(LayoutKit.TOP, start, impl, 0);
            int keyHash3 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap3 = impl.getCurrentCompositionLocalMap();
            Modifier textMaterialized = ComposeSupport.materialize(impl, base);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, textPolicy);
            NodeUpdater.set(impl, setLocals, localMap3);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash3)) {
                Easing.setKeyHash(keyHash3, impl, keyHash3, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, textMaterialized);
            // Locale.ROOT keeps the upper-casing independent of the device language, so a given
            // title string always maps to the same capitals.
            String upperCase = title.toUpperCase(Locale.ROOT);
            long titleSize = TextUnits.sp(12);
            FontWeight.Companion.getClass();
            FontWeight bold = TextWeight.BOLD;
            long titleSpacing = TextUnits.sp(1);
            FontFamily font = HubScreenKt.TITLE_FONT;
            Texts.text(upperCase, null, color, titleSize, bold, font, titleSpacing, null, null, 0L, 0, false, 1, 0,
                    null, impl, 14355840, 3072, 122642);
            Spacers.spacer(impl, androidx.compose.foundation.layout.c.h(base, 4.0F));
            // dirty >> 9 & 0xe moves the subtitle slot (bits 10-12) into bits 1-3, the slot of the
            // first parameter of Texts.text, so its change state is passed on: 1024 becomes 2 and
            // 2048 becomes 4. The 0x180d80 ORed in is a set of fixed bits for the other arguments.
            Texts.text(subtitle, null, ColorUtil.argb(4289774772L), TextUnits.sp(9), null, font, 0L, null, null,
                    TextUnits.sp(12), 0, false, 2, 0, null, impl, dirty >> 9 & 0xe | 0x180d80, 3078, 121778);
            // These two calls close the text column and then the outer card column, the reverse of
            // the order in which they were opened.
            impl.endNode();
            impl.endNode();
        } else {
            // Nothing relevant changed and skipping is allowed, so the composer jumps past this
            // group and the existing nodes stay as they are.
            impl.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when this group can be restarted. The updater
        // captures the original arguments and changed, so a later restart calls the card again
        // with the same inputs.
        ScopeUpdateScope scopeUpdateEndRestartGroup = impl.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.updateScope(new MenuCardUpdater(modifier, icon, title, subtitle, color, pulse,
                    onClick, changed));
        }
    }

    /**
     * Entry composable for the hub. Besides the composer plumbing, onBack is its only parameter,
     * and only the back label in the header uses it. Everything else comes from LocaleManager
     * strings, the LocalContext and the pulse animation created here.
     */
    public static final void HubScreen(ClickAction onBack, Composer composer, int changed) {
        Composer impl = (Composer) composer;
        impl.startRestartGroup(1908428120);
        // The onBack slot is bits 1-3: it holds 4 when changedInstance sees a new instance and 2
        // otherwise.
        int dirty = changed | (impl.changedInstance(onBack) ? 4 : 2);
        // The body is skipped only when (dirty & 3) == 2, meaning bit 0 is clear and onBack is
        // reported unchanged, and the composer is also skipping.
        if (((dirty & 3) != 2 || !impl.getSkipping())) {
            // The context serves as the rebuild key for the gesture handler and for every
            // NavigationAction below; a new context instance causes each of them to be built
            // again.
            Context context = (Context) impl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // A single transition keyed hub_pulse yields the pulse State, with 0.4 and 1.0 passed
            // as its bounds and 1400 passed to tween. The four cards and the prompt border all
            // read this one State.
            State pulseAnimation = Effects.animateFloat(Effects.rememberTransition("hub_pulse", impl, 0), 0.4F,
                    1.0F, AnimationSpecs.infiniteRepeat(AnimationSpecs.tween(1400, 2, EasingCurves.STANDARD), 2, 4),
                    "pulse", impl, 29112, 0);
            // The MutableFloatState starts at 0 and is remembered, so its value survives recomposition.
            // The gesture handler shares it.
            Object objRememberedValue = impl.rememberedValue();
            Composer.Companion.getClass();
            Object empty = ComposeContextCompanion.EMPTY;
            if (objRememberedValue == empty) {
                objRememberedValue = new ParcelableSnapshotMutableFloatState(0.0F);
                impl.updateRememberedValue(objRememberedValue);
            }
            MutableFloatState floatCell = (MutableFloatState) objRememberedValue;
            Modifier.Companion base = Modifier.Companion;
            Modifier fillModifier = androidx.compose.foundation.layout.c.d(base, 1.0F);
            // The gesture handler is rebuilt when the context instance changes or the slot is
            // empty. It receives the remembered floatCell, so whatever it stores there outlives
            // recomposition.
            boolean contextChanged = impl.changedInstance(context);
            Object objRememberedValue2 = impl.rememberedValue();
            if (contextChanged || objRememberedValue2 == empty) {
                objRememberedValue2 = new GestureHandler(context, floatCell, 1);
                impl.updateRememberedValue(objRememberedValue2);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) objRememberedValue2;
            Modifier gestureModifier = PointerInputs.pointerInput(fillModifier, UnitValue.INSTANCE, handler);
            Align.Companion.getClass();
            MeasurePolicy rootPolicy = Boxes.policy(Aligns.TOP_START, false);
            int keyHash = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
            Modifier rootMaterialized = ComposeSupport.materialize(impl, gestureModifier);
            UiNode.Companion.getClass();
            Function0 constructor = UiNodeSetters.CONSTRUCTOR;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            Function2 setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY;
            NodeUpdater.set(impl, setMeasurePolicy, rootPolicy);
            Function2 setLocals = UiNodeSetters.SET_LOCALS;
            NodeUpdater.set(impl, setLocals, localMap);
            Function2 setKeyHash = UiNodeSetters.SET_KEY_HASH;
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash)) {
                Easing.setKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            Function2 setModifier = UiNodeSetters.SET_MODIFIER;
            NodeUpdater.set(impl, setModifier, rootMaterialized);
            Modifier contentModifier = androidx.compose.foundation.layout.a.m(
                    androidx.compose.foundation.layout.c.d(base, 1.0F), 16.0F, 14.0F);
            Object top = LayoutKit.TOP;
            Object start = Aligns.START;
            MeasurePolicy contentPolicy = Columns.policy(top, start, impl, 0);
            int keyHash1 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap1 = impl.getCurrentCompositionLocalMap();
            Modifier contentMaterialized = ComposeSupport.materialize(impl, contentModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, contentPolicy);
            NodeUpdater.set(impl, setLocals, localMap1);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash1)) {
                Easing.setKeyHash(keyHash1, impl, keyHash1, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, contentMaterialized);
            Modifier headerModifier = androidx.compose.foundation.layout.c.f(base, 1.0F);
            Object spaceBetween = LayoutKit.SPACE_BETWEEN;
            Object centerVertically = Aligns.CENTER_VERTICALLY;
            // The header row spaces the back label, title and version text apart with
            // SPACE_BETWEEN and centres them vertically.
            MeasurePolicy headerPolicy = Rows.policy(spaceBetween, centerVertically, impl, 54);
            int keyHash2 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap2 = impl.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposeSupport.materialize(impl, headerModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, headerPolicy);
            NodeUpdater.set(impl, setLocals, localMap2);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash2)) {
                Easing.setKeyHash(keyHash2, impl, keyHash2, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, headerMaterialized);
            // The back label is the localised g.back string upper-cased with Locale.ROOT and
            // prefixed with a left-pointing triangle and a space.
            String backLabel = LocaleManager.get("g.back").toUpperCase(Locale.ROOT);
            String backText = "\u25c0 ".concat(backLabel);
            long backSize = TextUnits.sp(12);
            FontWeight.Companion.getClass();
            FontWeight bold = TextWeight.BOLD;
            // backChanged is 1 only when the onBack slot holds 4, meaning a new onBack instance.
            // In that case the Invoker wrapping it is rebuilt; otherwise the remembered Invoker is
            // reused.
            int backChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object objRememberedValue3 = impl.rememberedValue();
            if (backChanged != 0 || objRememberedValue3 == empty) {
                objRememberedValue3 = new Invoker(9, onBack);
                impl.updateRememberedValue(objRememberedValue3);
            }
            Modifier backModifier = androidx.compose.foundation.a.f(base, false, null, (ClickAction) objRememberedValue3, 7);
            long accent = HubScreenKt.ACCENT_COLOR;
            FontFamily font = HubScreenKt.TITLE_FONT;
            Texts.text(backText, backModifier, accent, backSize, bold, font, 0L, null, null, 0L, 0, false, 0, 0, null,
                    impl, 1772928, 0, 130960);
            Texts.text(LocaleManager.get("g.championship_hub"), null, accent, TextUnits.sp(16), bold, font, TextUnits.sp(2),
                    null, null, 0L, 0, false, 0, 0, null, impl, 14355840, 0, 130834);
            Texts.text("v1.1", null, ColorUtil.argb(4284514408L), TextUnits.sp(10), null, font, 0L, null, null, 0L, 0,
                    false, 0, 0, null, impl, 1576326, 0, 130994);
            // This call stands where the header row would be closed. The method has eight
            // startReusableNode calls but only seven explicit endNode calls, so moving or removing
            // this call shifts the nesting of every node after it.
            LayoutHelpers.endWithSpacer(impl, true, base, 4.0F, impl);
            Texts.text(LocaleManager.get("g.m_champ_hint"), null, ColorUtil.argb(4286619784L), TextUnits.sp(9), null, font,
                    0L, null, null, 0L, 0, false, 0, 0, null, impl, 1576320, 0, 130994);
            Spacers.spacer(impl, androidx.compose.foundation.layout.c.h(base, 14.0F));
            Modifier gridModifier = ColumnWeight.weight(base, 1.0F);
            // The grid column and each of its two rows get weight 1.0, and their children are
            // spaced by 10.
            MeasurePolicy gridPolicy = Columns.policy(new SpacedArrangement(10.0F), start, impl, 6);
            int keyHash3 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap3 = impl.getCurrentCompositionLocalMap();
            Modifier gridMaterialized = ComposeSupport.materialize(impl, gridModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, gridPolicy);
            NodeUpdater.set(impl, setLocals, localMap3);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash3)) {
                Easing.setKeyHash(keyHash3, impl, keyHash3, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, gridMaterialized);
            Modifier firstRowModifier = androidx.compose.foundation.layout.c.f(ColumnWeight.weight(base, 1.0F), 1.0F);
            Object rowSpacing = new SpacedArrangement(10.0F);
            Object topAlign = Aligns.TOP;
            MeasurePolicy firstRowPolicy = Rows.policy(rowSpacing, topAlign, impl, 6);
            int keyHash4 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap4 = impl.getCurrentCompositionLocalMap();
            Modifier firstRowMaterialized = ComposeSupport.materialize(impl, firstRowModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, firstRowPolicy);
            NodeUpdater.set(impl, setLocals, localMap4);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash4)) {
                Easing.setKeyHash(keyHash4, impl, keyHash4, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, firstRowMaterialized);
            Modifier exportModifier = androidx.compose.foundation.layout.c.b(WeightModifier.weight(base, 1.0F), 1.0F);
            String strString = LocaleManager.get("g.export_studio");
            String strString2 = LocaleManager.get("g.m_sub_export");
            // Reading the State during composition makes HubScreen depend on it, so each new pulse
            // value recomposes this screen and passes the fresh float to the card.
            float fFloatValue = ((Number) pulseAnimation.getValue()).floatValue();
            State pulseState = pulseAnimation;
            boolean zChangedInstance2 = impl.changedInstance(context);
            Object objRememberedValue4 = impl.rememberedValue();
            if (zChangedInstance2 || objRememberedValue4 == empty) {
                // Each card, and the prompt below, gets its own NavigationAction built from the
                // context and a distinct integer (10 to 14). Each action is stored in its own
                // remembered slot and rebuilt when the context instance changes.
                objRememberedValue4 = new NavigationAction(context, 10);
                impl.updateRememberedValue(objRememberedValue4);
            }
            ClickAction exportAction = (ClickAction) objRememberedValue4;
            // 24624 is 16|32|8192|16384. It fills the icon slot (bits 4-6) and the color slot
            // (bits 13-15), the two slots MenuCard does not compare itself. The skip test in
            // MenuCard therefore sees bits 16 and 8192 set and treats icon and color as unchanged.
            MenuCard(exportModifier, "\ud83d\udee0\ufe0f", strString, strString2, CYAN_COLOR, fFloatValue, exportAction,
                    impl, 24624);
            Modifier deckModifier = androidx.compose.foundation.layout.c.b(WeightModifier.weight(base, 1.0F), 1.0F);
            String strString3 = LocaleManager.get("g.challenger_deck");
            String strString4 = LocaleManager.get("g.m_sub_deck");
            float fFloatValue2 = ((Number) pulseState.getValue()).floatValue();
            boolean zChangedInstance3 = impl.changedInstance(context);
            Object objRememberedValue5 = impl.rememberedValue();
            if (zChangedInstance3 || objRememberedValue5 == empty) {
                objRememberedValue5 = new NavigationAction(context, 11);
                impl.updateRememberedValue(objRememberedValue5);
            }
            MenuCard(deckModifier, "\u2694\ufe0f", strString3, strString4, accent, fFloatValue2,
                    (ClickAction) objRememberedValue5, impl, 24624);
            // This closes the first row after its two cards, so the second row opens as its
            // sibling inside the grid column.
            impl.endNode();
            Modifier secondRowModifier = androidx.compose.foundation.layout.c.f(ColumnWeight.weight(base, 1.0F), 1.0F);
            MeasurePolicy secondRowPolicy = LayoutHelpers.spacedRowPolicy(10.0F, topAlign, impl, 6);
            int keyHash5 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap5 = impl.getCurrentCompositionLocalMap();
            Modifier secondRowMaterialized = ComposeSupport.materialize(impl, secondRowModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, secondRowPolicy);
            NodeUpdater.set(impl, setLocals, localMap5);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash5)) {
                Easing.setKeyHash(keyHash5, impl, keyHash5, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, secondRowMaterialized);
            Modifier recordsModifier = androidx.compose.foundation.layout.c.b(WeightModifier.weight(base, 1.0F), 1.0F);
            String strString5 = LocaleManager.get("g.records_rewards");
            String strString6 = LocaleManager.get("g.m_sub_records");
            float fFloatValue3 = ((Number) pulseState.getValue()).floatValue();
            boolean zChangedInstance4 = impl.changedInstance(context);
            Object objRememberedValue6 = impl.rememberedValue();
            if (zChangedInstance4 || objRememberedValue6 == empty) {
                objRememberedValue6 = new NavigationAction(context, 12);
                impl.updateRememberedValue(objRememberedValue6);
            }
            ClickAction recordsAction = (ClickAction) objRememberedValue6;
            MenuCard(recordsModifier, "\ud83c\udfc6", strString5, strString6, HubScreenKt.GOLD_COLOR, fFloatValue3,
                    recordsAction, impl, 24624);
            Modifier bayModifier = androidx.compose.foundation.layout.c.b(WeightModifier.weight(base, 1.0F), 1.0F);
            String strString7 = LocaleManager.get("g.cartridge_bay");
            String strString8 = LocaleManager.get("g.m_sub_bay");
            float fFloatValue4 = ((Number) pulseState.getValue()).floatValue();
            boolean zChangedInstance5 = impl.changedInstance(context);
            Object objRememberedValue7 = impl.rememberedValue();
            if (zChangedInstance5 || objRememberedValue7 == empty) {
                objRememberedValue7 = new NavigationAction(context, 13);
                impl.updateRememberedValue(objRememberedValue7);
            }
            ClickAction bayAction = (ClickAction) objRememberedValue7;
            MenuCard(bayModifier, "\ud83d\udce6", strString7, strString8, HubScreenKt.VIOLET_COLOR, fFloatValue4,
                    bayAction, impl, 24624);
            // These two calls close the second row and then the grid column.
            impl.endNode();
            impl.endNode();
            Spacers.spacer(impl, androidx.compose.foundation.layout.c.h(base, 12.0F));
            // The prompt border alpha is pulse * 0.5 + 0.3, so it goes from 0.5 to 0.8 as pulse
            // goes from 0.4 to 1.0. The fill uses the accent colour at alpha 0.12.
            Modifier swipeBorder = Effects.border(androidx.compose.foundation.a.b(LayoutKit.clip(
                    androidx.compose.foundation.layout.c.f(base, 1.0F), Shapes.rounded(8.0F)),
                    ColorMath.withAlpha(accent, 0.12F), ComposeSupport.RECTANGLE), 1.5F,
                    ColorMath.withAlpha(accent, ((Number) pulseState.getValue()).floatValue() * 0.5F + 0.3F),
                    Shapes.rounded(8.0F));
            boolean zChangedInstance6 = impl.changedInstance(context);
            Object objRememberedValue8 = impl.rememberedValue();
            if (zChangedInstance6 || objRememberedValue8 == empty) {
                objRememberedValue8 = new NavigationAction(context, 14);
                impl.updateRememberedValue(objRememberedValue8);
            }
            Modifier swipeModifier = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(
                    swipeBorder, false, null, (ClickAction) objRememberedValue8, 7), 0.0F, 12.0F, 1);
            MeasurePolicy swipeBoxPolicy = Boxes.policy(Aligns.CENTER, false);
            int keyHash6 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap6 = impl.getCurrentCompositionLocalMap();
            Modifier swipeMaterialized = ComposeSupport.materialize(impl, swipeModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, swipeBoxPolicy);
            NodeUpdater.set(impl, setLocals, localMap6);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash6)) {
                Easing.setKeyHash(keyHash6, impl, keyHash6, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, swipeMaterialized);
            // The inner row centres two upward triangles around the localised swipe hint, both
            // horizontally and vertically, with spacers of 8 between them.
            MeasurePolicy swipeRowPolicy = Rows.policy(LayoutKit.CENTER, centerVertically, impl, 48);
            int keyHash7 = CompositionKeys.currentHash(impl);
            CompositionLocalMap localMap7 = impl.getCurrentCompositionLocalMap();
            Modifier swipeRowMaterialized = ComposeSupport.materialize(impl, base);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, swipeRowPolicy);
            NodeUpdater.set(impl, setLocals, localMap7);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), keyHash7)) {
                Easing.setKeyHash(keyHash7, impl, keyHash7, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, swipeRowMaterialized);
            Texts.text("\u25b2", null, accent, TextUnits.sp(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    impl, 3462, 0, 131058);
            Spacers.spacer(impl, androidx.compose.foundation.layout.c.r(base, 8.0F));
            Texts.text(LocaleManager.get("g.m_swipe_deck"), null, accent, TextUnits.sp(11), bold, font, TextUnits.sp(1), null,
                    null, 0L, 0, false, 0, 0, null, impl, 14355840, 0, 130834);
            Spacers.spacer(impl, androidx.compose.foundation.layout.c.r(base, 8.0F));
            Texts.text("\u25b2", null, accent, TextUnits.sp(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    impl, 3462, 0, 131058);
            // These calls close, in order, the prompt row, the prompt box, the content column and
            // the root box, the reverse of their opening order.
            impl.endNode();
            impl.endNode();
            impl.endNode();
            impl.endNode();
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = impl.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            // A StepDispatcher built from onBack and the original changed lets the runtime restart
            // this composable with the same inputs; the 2 is passed through as is.
            scopeUpdateEndRestartGroup.updateScope(new StepDispatcher(onBack, changed, 2));
        }
    }
}
