/*
 * Supplies the bodies for a set of small Compose text labels and one nested layout, all behind one
 * invoke entry point. The constructor fixes an index, and each invoke call switches on it to pick
 * one body. Most bodies draw a single Text, either a fixed literal or a key passed through
 * LocalizedStringsKt.translate, each with its own color, weight, size or font family. Index 10
 * instead opens layout nodes on the composer by hand and places BootScreens content inside them.
 * The composer and the changed flags arrive as Object and are cast on every call, so callers must
 * pass a Composer and an Integer.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import com.zenmefen.game.BootScreens;

/**
 * Composable content lambdas for menu buttons and labels; {@code index} selects which one is drawn.
 */
public final class MenuActionHandler implements BlockConsumer {
    /**
     * Set once at construction and never changed, so one instance always draws the same body.
     * Values 0 through 28 each have their own body, and any other value, negative ones included,
     * falls through to the default arrow label.
     */
    public final int index;

    /**
     * Takes any int without a range check; the value only matters when invoke switches on it.
     */
    public MenuActionHandler(int n) {
        this.index = n;
    }

    /**
     * Every path returns Unit2.INSTANCE, so the result carries no information and the real work is
     * what gets emitted into the composer. changed is unboxed as an Integer, so null throws
     * NullPointerException and any other type throws ClassCastException. receiver is read only by
     * index 10, which needs a non-null ColumnScope, and by index 0, which only needs it to be
     * non-null.
     */
    @Override
    public final Object invoke(Object receiver, Object composer, Object changed) {
        kotlin.Unit unit = Unit2.INSTANCE;
        switch (this.index) {
            default: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                // Skip test repeated in every label body. The body returns early through
                // skipToGroupEnd only when (flags & 0x11) equals 16 and the composer reports that
                // it is skipping. For example, flags 16 gives 16 and can skip, while flags 17
                // gives 17 and flags 0 gives 0, so both of those always draw.
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Default body draws the untranslated arrow glyph in bold, leaving every other
                // Text argument at its zero or null value.
                FontWeight.Companion.getClass();
                TextKt.Text("◀", null, 0L, 0L, FontWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 196614, 0, 131038);
                return unit;
            }
            case 28: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // The color comes from ColorKt.fromArgb on a fixed long, unlike the other bodies,
                // which pass named color constants or 0L.
                TextKt.Text(LocalizedStringsKt.translate("g.add_part"), null, ColorKt.fromArgb(4278255496L), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 384, 0, 131066);
                return unit;
            }
            case 27: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Cases 27, 26, 25 and 22 share this shape: a fixed literal that never goes
                // through translate, drawn in bold. All are white except case 26, which is black,
                // so a wording change has to be made in the literal itself.
                Color.Companion.getClass();
                long color = Color.WHITE;
                FontWeight.Companion.getClass();
                TextKt.Text("\uD83C\uDFAC ANIM", null, color, 0L, FontWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 196998, 0, 131034);
                return unit;
            }
            case 26: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                Color.Companion.getClass();
                long color = Color.BLACK;
                FontWeight.Companion.getClass();
                TextKt.Text("\uD83D\uDCF7 PHOTO", null, color, 0L, FontWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 196998, 0, 131034);
                return unit;
            }
            case 25: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                Color.Companion.getClass();
                long color = Color.WHITE;
                FontWeight.Companion.getClass();
                TextKt.Text("\uD83C\uDFA8 CAMO", null, color, 0L, FontWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 196998, 0, 131034);
                return unit;
            }
            case 24: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Cases 24, 23 and 21 draw a translated key at the default weight and size. 24 and
                // 21 are black and 23 is white.
                String label = LocalizedStringsKt.translate("g.export");
                Color.Companion.getClass();
                TextKt.Text(label, null, Color.BLACK, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 384, 0, 131066);
                return unit;
            }
            case 23: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                String label = LocalizedStringsKt.translate("g.import");
                Color.Companion.getClass();
                TextKt.Text(label, null, Color.WHITE, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 384, 0, 131066);
                return unit;
            }
            case 22: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                Color.Companion.getClass();
                long color = Color.WHITE;
                FontWeight.Companion.getClass();
                TextKt.Text("\uD83C\uDFF7\uFE0F CALLSIGN", null, color, 0L, FontWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 196998, 0, 131034);
                return unit;
            }
            case 21: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                String label = LocalizedStringsKt.translate("g.load");
                Color.Companion.getClass();
                TextKt.Text(label, null, Color.BLACK, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 384, 0, 131066);
                return unit;
            }
            case 20: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // CANCEL is a literal in Color.GRAY rather than a translated key, so translate
                // never sees it.
                TextKt.Text("CANCEL", null, Color.GRAY, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 390, 0, 131066);
                return unit;
            }
            case 19: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Plainest body: the translated text, with every styling argument left at its zero
                // or null value.
                TextKt.Text(LocalizedStringsKt.translate("g.m_engrave_hull"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 0, 0, 131070);
                return unit;
            }
            case 18: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Cases 18, 17 and 16 share one style, translated text at getSp1(11) in bold, and
                // differ only in the key.
                String label = LocalizedStringsKt.translate("g.whole_mech");
                TextKt.Text(label, null, 0L, ComposeTextUtilsKt.getSp1(11), FontWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 199680, 0, 131030);
                return unit;
            }
            case 17: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                String label = LocalizedStringsKt.translate("g.ud83d_udd0d_zoom_to");
                TextKt.Text(label, null, 0L, ComposeTextUtilsKt.getSp1(11), FontWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 199680, 0, 131030);
                return unit;
            }
            case 16: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                String label = LocalizedStringsKt.translate("g.edit_clone");
                TextKt.Text(label, null, 0L, ComposeTextUtilsKt.getSp1(11), FontWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 199680, 0, 131030);
                return unit;
            }
            case 15: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Bold translated text with the default color and size.
                String label = LocalizedStringsKt.translate("g.start_building");
                FontWeight.Companion.getClass();
                TextKt.Text(label, null, 0L, 0L, FontWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 196608, 0, 131038);
                return unit;
            }
            case 14: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Cases 14 and 13 emit a MathUtil.Spacer, whose modifier is built from 6.0f,
                // before the header text. Emission follows call order, so the spacer lands ahead
                // of the text in the caller's layout. Case 12 uses the same header style with no
                // spacer. All three take their color and font family from SelectionScreen and use
                // getSp1(9) and getSp1(2) as their size arguments.
                MathUtil.Spacer(composerImpl, androidx.compose.foundation.layout.c.h(Modifier.Companion, 6.0f));
                TextKt.Text("AUTHORED  →  ACTUAL", null, SelectionScreen.HEADER_COLOR, ComposeTextUtilsKt.getSp1(9), null, SelectionScreen.HEADER_FONT_FAMILY, ComposeTextUtilsKt.getSp1(2), null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 14159238, 0, 130866);
                return unit;
            }
            case 13: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                MathUtil.Spacer(composerImpl, androidx.compose.foundation.layout.c.h(Modifier.Companion, 6.0f));
                TextKt.Text("SQUAD ARRIVAL", null, SelectionScreen.HEADER_COLOR, ComposeTextUtilsKt.getSp1(9), null, SelectionScreen.HEADER_FONT_FAMILY, ComposeTextUtilsKt.getSp1(2), null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 14159238, 0, 130866);
                return unit;
            }
            case 12: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                TextKt.Text("WHAT WENT WRONG", null, SelectionScreen.HEADER_COLOR, ComposeTextUtilsKt.getSp1(9), null, SelectionScreen.HEADER_FONT_FAMILY, ComposeTextUtilsKt.getSp1(2), null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 14159238, 0, 130866);
                return unit;
            }
            case 11: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Translated text in bold monospace, with getSp1(2) passed in the same slot the
                // section headers use for their second size value.
                String label = LocalizedStringsKt.translate("g.initialize_neural_link");
                FontFamilies.Companion.getClass();
                FontWeight.Companion.getClass();
                TextKt.Text(label, null, 0L, 0L, FontWeight.BOLD, FontFamilies.MONOSPACE_FAMILY, ComposeTextUtilsKt.getSp1(2), null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 12779520, 0, 130846);
                return unit;
            }
            // The only body that builds layout nodes rather than a single Text. It never takes the
            // early skipToGroupEnd return, so it emits its whole tree every time it runs. The
            // casts and getClass calls above throw before anything is emitted if receiver is null
            // or not a ColumnScope, or if changed is not an Integer.
            case 10: {
                Composer composerImpl = (Composer)composer;
                ((Integer)changed).getClass();
                ((ColumnScope)receiver).getClass();
                LongCombiner.Companion.getClass();
                Modifier.Companion companion = Modifier.Companion;
                // Outer node setup: the measure policy is built from a vertical arrangement with
                // horizontal centering. It is captured together with the current composite hash,
                // the composition-local map and a modifier materialized from plain
                // Modifier.Companion. All four are read before startNode and applied to the node
                // right after it.
                MeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(LayoutArrangements.VERTICAL, Alignment.CENTER_HORIZONTALLY, (Composer)composerImpl, 48);
                int compositeHash = CompositeHash.current((Composer)composerImpl);
                CompositionLocalMap immutableHashMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier modifier = ComposedModifierKt.materialize((Composer)composerImpl, companion);
                ComposeNodeSlots.Companion.getClass();
                FallbackProvider fallbackProvider = ComposeNodeSetters.NODE_FACTORY;
                // Opens a node that stays open until the last endNode(true) in this body. While
                // inserting, a fresh node is made from NODE_FACTORY; otherwise the existing node
                // is reused.
                composerImpl.startNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(fallbackProvider);
                } else {
                    composerImpl.useNode();
                }
                // Setters run in a fixed order: measure policy, local map, composite hash, then
                // modifier. The inner box below reuses the same four setter objects.
                Function2 nodeSetter = ComposeNodeSetters.SET_MEASURE_POLICY;
                ComposerUpdater.set((Composer)composerImpl, nodeSetter, measurePolicy);
                Function2 nodeSetter2 = ComposeNodeSetters.SET_LOCAL_MAP;
                ComposerUpdater.set((Composer)composerImpl, nodeSetter2, immutableHashMap);
                Function2 nodeSetter3 = ComposeNodeSetters.SET_COMPOSITE_HASH;
                // The composite hash is written only while inserting or when the remembered value
                // differs from the current hash, so an unchanged node skips that update.
                if (composerImpl.getInserting() || !Strings.areEqual(composerImpl.rememberedValue(), compositeHash)) {
                    Narratives.updateNode(compositeHash, composerImpl, compositeHash, nodeSetter3);
                }
                Function2 nodeSetter4 = ComposeNodeSetters.SET_MODIFIER;
                ComposerUpdater.set((Composer)composerImpl, nodeSetter4, modifier);
                Object currentComposer = composerImpl;
                // Spacers built from 24.0f, 20.0f and 24.0f separate, in order, the column's
                // start, the centered box, the projector preview and the column's end.
                MathUtil.Spacer((Composer)currentComposer, androidx.compose.foundation.layout.c.h(companion, 24.0f));
                // The inner node gets a centered box policy, with false as the second argument,
                // plus its own hash, local map and modifier. It is opened and configured exactly
                // like the outer node.
                MeasurePolicy boxMeasurePolicy = BoxLayout2.boxPolicy(Alignment.CENTER, false);
                int boxCompositeHash = CompositeHash.current((Composer)composerImpl);
                CompositionLocalMap immutableHashMap2 = composerImpl.getCurrentCompositionLocalMap();
                Modifier modifier2 = ComposedModifierKt.materialize((Composer)composerImpl, companion);
                composerImpl.startNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(fallbackProvider);
                } else {
                    composerImpl.useNode();
                }
                currentComposer = composerImpl;
                ComposerUpdater.set((Composer)currentComposer, nodeSetter, boxMeasurePolicy);
                ComposerUpdater.set((Composer)currentComposer, nodeSetter2, immutableHashMap2);
                if (composerImpl.getInserting() || !Strings.areEqual(composerImpl.rememberedValue(), boxCompositeHash)) {
                    Narratives.updateNode(boxCompositeHash, composerImpl, boxCompositeHash, nodeSetter3);
                }
                ComposerUpdater.set((Composer)currentComposer, nodeSetter4, modifier2);
                currentComposer = composerImpl;
                // PulseOverlay and GlitchTitle are both emitted inside the centered box,
                // PulseOverlay first, and each gets 0 as its changed argument.
                BootScreens.PulseOverlay((Composer)currentComposer, 0);
                BootScreens.GlitchTitle((Composer)currentComposer, 0);
                // Closes the inner box. It must come before the second spacer and the preview so
                // that they become children of the outer node rather than of the box.
                composerImpl.endNode(true);
                currentComposer = composerImpl;
                MathUtil.Spacer((Composer)currentComposer, androidx.compose.foundation.layout.c.h(companion, 20.0f));
                currentComposer = composerImpl;
                BootScreens.drawProjectorPreview((Composer)currentComposer, 0);
                MathUtil.Spacer((Composer)currentComposer, androidx.compose.foundation.layout.c.h(companion, 24.0f));
                // Closes the outer node. Each startNode here pairs with exactly one endNode, and
                // dropping or moving either one leaves the composer's node nesting unbalanced.
                composerImpl.endNode(true);
                return unit;
            }
            case 9: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Cases 9 and 8 share translated monospace text at the default weight; 9 is black
                // and 8 is red.
                String label = LocalizedStringsKt.translate("g.apply_dip");
                Color.Companion.getClass();
                TextKt.Text(label, null, Color.BLACK, 0L, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 384, 0, 131002);
                return unit;
            }
            case 8: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                String label = LocalizedStringsKt.translate("g.abort");
                Color.Companion.getClass();
                TextKt.Text(label, null, Color.RED, 0L, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 384, 0, 131002);
                return unit;
            }
            case 7: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Fixed bold monospace text in GameColors.COLOR_WARNING at getSp1(9), one step
                // smaller than the getSp1(10) share labels in cases 3 and 2.
                TextKt.Text("\uD83D\uDCF2 SHARE QR", null, GameColors.COLOR_WARNING, ComposeTextUtilsKt.getSp1(9), FontWeight.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 200070, 0, 130962);
                return unit;
            }
            case 6: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Translated bold monospace text in black at getSp1(11), the largest size among
                // the monospace bodies.
                String label = LocalizedStringsKt.translate("g.open_cloud_link");
                TextKt.Text(label, null, Color.BLACK, ComposeTextUtilsKt.getSp1(11), FontWeight.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 200064, 0, 130962);
                return unit;
            }
            case 5: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Cases 5 and 4 use the same key, color, size and font, so editing one without the
                // other makes the two labels differ.
                String label = LocalizedStringsKt.translate("g.cancel_2");
                TextKt.Text(label, null, GameColors.COLOR_LOSS, ComposeTextUtilsKt.getSp1(10), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 3456, 0, 130994);
                return unit;
            }
            case 4: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                String label = LocalizedStringsKt.translate("g.cancel_2");
                TextKt.Text(label, null, GameColors.COLOR_LOSS, ComposeTextUtilsKt.getSp1(10), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 3456, 0, 130994);
                return unit;
            }
            case 3: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                Color.Companion.getClass();
                long color = Color.BLACK;
                FontFamilies.Companion.getClass();
                FontWeight.Companion.getClass();
                // Cases 3 and 2 share black bold monospace text at getSp1(10); only the fixed
                // literal differs.
                TextKt.Text("\uD83D\uDCCB COPY LINK", null, color, ComposeTextUtilsKt.getSp1(10), FontWeight.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 200070, 0, 130962);
                return unit;
            }
            case 2: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                Color.Companion.getClass();
                long color = Color.BLACK;
                FontFamilies.Companion.getClass();
                FontWeight.Companion.getClass();
                TextKt.Text("\uD83D\uDCF2 SHARE TO WHATSAPP", null, color, ComposeTextUtilsKt.getSp1(10), FontWeight.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 200070, 0, 130962);
                return unit;
            }
            case 1: {
                Composer composerImpl = (Composer)composer;
                int flags = (Integer)changed;
                if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // Cases 1 and 0 share bold monospace translated text and differ only in the key
                // and the color: black here, white for case 0.
                String label = LocalizedStringsKt.translate("g.claim_salvage");
                Color.Companion.getClass();
                FontWeight.Companion.getClass();
                FontFamilies.Companion.getClass();
                TextKt.Text(label, null, Color.BLACK, 0L, FontWeight.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 196992, 0, 130970);
                return unit;
            }
            // Case 0 has no statements, so control leaves the switch and runs the code after it.
            // Every other index returns inside the switch.
            case 0: 
        }
        Composer composerImpl = (Composer)composer;
        // Only case 0 reaches this point. The getClass call that follows throws
        // NullPointerException on a null receiver before the skip test runs, even though nothing
        // else uses the receiver.
        int flags = (Integer)changed;
        ((Object)receiver).getClass();
        if (!((flags & 0x11) != 16 || !composerImpl.getSkipping())) {
            composerImpl.skipToGroupEnd();
            return unit;
        }
        String label = LocalizedStringsKt.translate("g.acknowledge_system_loss");
        Color.Companion.getClass();
        FontWeight.Companion.getClass();
        FontFamilies.Companion.getClass();
        TextKt.Text(label, null, Color.WHITE, 0L, FontWeight.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, (Composer)composerImpl, 196992, 0, 130970);
        return unit;
    }
}
