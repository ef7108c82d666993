/*
 * Composes the system guide as three nested layout nodes: a full-width outer column, a header row
 * with the localized title and a clickable close label, and a scrolling body column that holds an
 * intro text, a spacer, nine collapsible sections and a closing spacer. All nine sections share
 * the expanded int state, which each one reads as the open index when it is drawn, and each gets
 * its own toggle lambda that is remembered in the composition on first run and reused after that.
 * The close callback and that state come from the constructor, and the composer and change flags
 * arrive as the two invoke arguments.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

/** The system guide's content (was DispatchLambda2 kind 14): a header with the close label, then the guide's sections. */
public final class SystemGuideContent implements Function2<Object, Object, Object> {
    public final ClickAction firstCapture;
    public final MutableIntState secondCapture;

    public SystemGuideContent(ClickAction onClose, MutableIntState expanded) {
        this.firstCapture = onClose;
        this.secondCapture = expanded;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The composer's empty marker shows that a slot has never held a remembered value; each of
        // the nine toggle checks below compares the slot against it.
        Object emptyMarker = ComposerEmpty.EMPTY;
        {
            // The captured fields are copied into locals, and the two invoke arguments are cast to
            // the composer and the int change flags, so a second argument that is not an Integer
            // fails here.
            ClickAction onClose = firstCapture;
            MutableIntState expanded = secondCapture;
            Composer composer = (Composer) p1;
            int changed = (Integer) p2;
            // When the low two bits of changed are exactly 2, the content runs only if the
            // composer is not skipping; any other bit pattern makes it run every time.
            boolean dirty = (changed & 3) != 2;
            // Bit 0 of changed is passed to shouldExecute along with dirty.
            int force = changed & 1;
            Composer impl = (Composer) composer;
            if ((dirty || !impl.getSkipping())) {
                // Outer column
                Modifier.Companion modifier = Modifier.Companion;
                // The outer column fills the width, and its measure policy is built from the
                // shared column arrangement and alignment; the key hash, composition locals and
                // materialized modifier are all captured before its node is started.
                Modifier fillWidth = androidx.compose.foundation.layout.c.d(modifier, 1.0F);
                Object columnArrangement = Arrangement2.columnArrangement;
                androidx.compose.ui.Alignment.Companion.getClass();
                Object columnAlignment = Alignments.columnAlignment;
                MeasurePolicy outerPolicy = ColumnPolicies.create(columnArrangement, columnAlignment, impl, 0);
                int outerHash = CompositeKeys.currentHash(impl);
                CompositionLocalMap outerLocals = impl.getCurrentCompositionLocalMap();
                Modifier outerModifier = ComposeHelpers.materialize(impl, fillWidth);
                UiNode.Companion.getClass();
                // This one node constructor is used to create all three layout nodes: the outer
                // column, the header row and the body column.
                Function0 constructor = ComposeNodeSlots.nodeConstructor;
                // Every layout node follows the same steps: start the node, then create it
                // while inserting or reuse it otherwise. After that the policy, locals, hash
                // and modifier are set in that order.
                impl.startNode();
                if (impl.getInserting()) {
                    impl.createNode(constructor);
                } else {
                    impl.useNode();
                }
                // The four setter functions fetched for the outer node are reused unchanged for
                // the header node and the body node.
                Function2 setPolicy = ComposeNodeSlots.measurePolicySetter;
                ComposerUpdater.update(impl, setPolicy, outerPolicy);
                Function2 setLocals = ComposeNodeSlots.localsSetter;
                ComposerUpdater.update(impl, setLocals, outerLocals);
                Function2 setHash = ComposeNodeSlots.hashSetter;
                // The hash is applied only while inserting or when the remembered value
                // differs from the current hash.
                if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), outerHash)) {
                    Narratives.applyHash(outerHash, impl, outerHash, setHash);
                }
                Function2 setModifier = ComposeNodeSlots.modifierSetter;
                ComposerUpdater.update(impl, setModifier, outerModifier);

                // Header row with title and close label
                Modifier headerModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(modifier,
                        1.0F), GuideScreen.headerBackground, ComposeHelpers.panelShape), 16.0F, 14.0F);
                MeasurePolicy headerPolicy = RowPolicies.create(Arrangement2.rowArrangement, Alignments.rowAlignment, impl, 48);
                int headerHash = CompositeKeys.currentHash(impl);
                CompositionLocalMap headerLocals = impl.getCurrentCompositionLocalMap();
                Modifier headerMaterialized = ComposeHelpers.materialize(impl, headerModifier);
                impl.startNode();
                if (impl.getInserting()) {
                    impl.createNode(constructor);
                } else {
                    impl.useNode();
                }
                ComposerUpdater.update(impl, setPolicy, headerPolicy);
                ComposerUpdater.update(impl, setLocals, headerLocals);
                if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), headerHash)) {
                    Narratives.applyHash(headerHash, impl, headerHash, setHash);
                }
                ComposerUpdater.update(impl, setModifier, headerMaterialized);
                // The title and close texts are looked up by key through Localization each time
                // this content runs.
                String title = Localization.text("guide.title");
                long accent = GuideScreen.accentColor;
                long titleSize = TextUnits.sp(14);
                FontFamily titleFont = GuideScreen.titleFont;
                FontWeight.Companion.getClass();
                FontWeight weight = FontWeight2.strong;
                long letterSpacing = TextUnits.sp(2);
                // The title takes weight 1 in the row, so it fills the width the close label
                // leaves.
                TextLabel.render(title, RowWeights.weight(modifier, 1.0F), accent, titleSize, weight, titleFont, letterSpacing, null, null, 0L, 0, false, 0, 0, null, impl, 14355840,
                        0, 130832);
                // The close label reuses the title font but passes no weight and no letter
                // spacing, and it is drawn at 10 sp in the muted colour.
                String close = Localization.text("common.close");
                long muted = GuideScreen.mutedColor;
                long closeSize = TextUnits.sp(10);
                // The close label is made clickable with onClose and is padded 6 on every
                // side.
                TextLabel.render(close,
                        androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifier, false, null,
                        onClose, 7), 6.0F), muted, closeSize, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 1576320,
                        0, 130992);
                // end(true) closes the header row, so the body column that follows is its
                // sibling inside the outer column.
                impl.endNode();

                // Scrollable column with the guide sections
                Modifier bodyModifier = androidx.compose.foundation.layout.a.l(ComposerUpdater.scroll(ColumnWeights.weight(modifier, 1.0F), ComposerUpdater.rememberScrollState(impl)), 14.0F);
                MeasurePolicy bodyPolicy = ColumnPolicies.create(columnArrangement, columnAlignment, impl, 0);
                int bodyHash = CompositeKeys.currentHash(impl);
                CompositionLocalMap bodyLocals = impl.getCurrentCompositionLocalMap();
                Modifier bodyMaterialized = ComposeHelpers.materialize(impl, bodyModifier);
                impl.startNode();
                if (impl.getInserting()) {
                    impl.createNode(constructor);
                } else {
                    impl.useNode();
                }
                ComposerUpdater.update(impl, setPolicy, bodyPolicy);
                ComposerUpdater.update(impl, setLocals, bodyLocals);
                if (impl.getInserting() || !Strings.areEqual(impl.rememberedValue(), bodyHash)) {
                    Narratives.applyHash(bodyHash, impl, bodyHash, setHash);
                }
                ComposerUpdater.update(impl, setModifier, bodyMaterialized);
                // The intro is muted 10 sp text and is the only text here given a 15 sp value as
                // an extra argument.
                TextLabel.render(Localization.text("g.sg_intro"), null, muted, TextUnits.sp(10), null, null, 0L, null, null, TextUnits.sp(15), 0, false,
                        0, 0, null, impl, 3456, 6, 130034);
                // A 14 spacer after the intro and a 20 spacer after the last section set the gaps
                // above and below the sections.
                Spacers.spacer(impl, androidx.compose.foundation.layout.c.h(modifier, 14.0F));
                // Each section reads expanded again and passes its own index, 0 to 8. The
                // toggle ids are 1 to 8 for sections 0 to 7 and 0 for section 8.
                int openDock = expanded.getIntValue();
                // The bullet point lists are built again on every run and hold key strings, from
                // two keys for the traits, value and challenge sections up to six for this one.
                List dockPoints = Lists.of(new String[]{"guide.dock.p1", "guide.dock.p2", "guide.dock.p3",
                        "guide.dock.p4", "guide.dock.p5", "guide.dock.p6"});
                // Remembered values are read back by position, so the nine toggle lambdas rely on
                // being remembered in this same order on every run; adding, removing or reordering
                // a section moves which slot each one reads.
                Object toggleDock = impl.rememberedValue();
                Composer.Companion.getClass();
                if (toggleDock == emptyMarker) {
                    // The lambda captures the expanded state itself, not the int read above, so a
                    // later click acts on the state's current value.
                    toggleDock = new GuideToggleLambda(1, expanded);
                    impl.updateRememberedValue(toggleDock);
                }
                GuideScreen.section(0, openDock, "\u26a1", "guide.dock.title", "guide.dock.body", accent, dockPoints, (CommandSender) toggleDock, impl, 14380422);
                int openCargo = expanded.getIntValue();
                // Accent colours are assigned per section: sections 0, 4 and 6 use accent, 1 and 5
                // secondary, 2 and 7 tertiary, and 3 and 8 quaternary.
                long secondary = GuideScreen.secondaryAccent;
                List cargoPoints = Lists.of(new String[]{"guide.cargo.p1", "guide.cargo.p2", "guide.cargo.p3"});
                Object toggleCargo = impl.rememberedValue();
                if (toggleCargo == emptyMarker) {
                    toggleCargo = new GuideToggleLambda(2, expanded);
                    impl.updateRememberedValue(toggleCargo);
                }
                GuideScreen.section(1, openCargo, "\ud83d\udce6", "guide.cargo.title", "guide.cargo.body", secondary, cargoPoints, (CommandSender) toggleCargo, impl,
                        14380422);
                int openItems = expanded.getIntValue();
                long tertiary = GuideScreen.tertiaryAccent;
                List itemsPoints = Lists.of(new String[]{"guide.items.p1", "guide.items.p2", "guide.items.p3"});
                Object toggleItems = impl.rememberedValue();
                if (toggleItems == emptyMarker) {
                    toggleItems = new GuideToggleLambda(3, expanded);
                    impl.updateRememberedValue(toggleItems);
                }
                GuideScreen.section(2, openItems, "\ud83e\udde9", "guide.items.title", "guide.items.body", tertiary, itemsPoints, (CommandSender) toggleItems, impl,
                        14380422);
                int openFleet = expanded.getIntValue();
                long quaternary = GuideScreen.quaternaryAccent;
                List fleetPoints = Lists.of(new String[]{"guide.fleet.p1", "guide.fleet.p2", "guide.fleet.p3"});
                Object toggleFleet = impl.rememberedValue();
                if (toggleFleet == emptyMarker) {
                    toggleFleet = new GuideToggleLambda(4, expanded);
                    impl.updateRememberedValue(toggleFleet);
                }
                GuideScreen.section(3, openFleet, "\ud83d\udee1", "guide.fleet.title", "guide.fleet.body", quaternary, fleetPoints, (CommandSender) toggleFleet, impl,
                        14380422);
                int openTraits = expanded.getIntValue();
                List traitsPoints = Lists.of(new String[]{"guide.traits.p1", "guide.traits.p2"});
                Object toggleTraits = impl.rememberedValue();
                if (toggleTraits == emptyMarker) {
                    toggleTraits = new GuideToggleLambda(5, expanded);
                    impl.updateRememberedValue(toggleTraits);
                }
                GuideScreen.section(4, openTraits, "\ud83c\udfaf", "guide.traits.title", "guide.traits.body", accent, traitsPoints, (CommandSender) toggleTraits,
                        impl, 14380422);
                int openMarket = expanded.getIntValue();
                // From this section on the title, body and point keys use the g.sg_ prefix, while
                // sections 0 to 4 use guide. keys.
                List marketPoints = Lists.of(new String[]{"g.sg_mkt_1", "g.sg_mkt_2", "g.sg_mkt_3", "g.sg_mkt_4"});
                Object toggleMarket = impl.rememberedValue();
                if (toggleMarket == emptyMarker) {
                    toggleMarket = new GuideToggleLambda(6, expanded);
                    impl.updateRememberedValue(toggleMarket);
                }
                GuideScreen.section(5, openMarket, "\ud83c\udf10", "g.sg_mkt_t", "g.sg_mkt_b", secondary, marketPoints, (CommandSender) toggleMarket, impl, 14380422);
                int openInvest = expanded.getIntValue();
                List investPoints = Lists.of(new String[]{"g.sg_inv_1", "g.sg_inv_2", "g.sg_inv_3"});
                Object toggleInvest = impl.rememberedValue();
                if (toggleInvest == emptyMarker) {
                    toggleInvest = new GuideToggleLambda(7, expanded);
                    impl.updateRememberedValue(toggleInvest);
                }
                GuideScreen.section(6, openInvest, "\ud83d\udcc8", "g.sg_inv_t", "g.sg_inv_b", accent, investPoints, (CommandSender) toggleInvest, impl, 14380422);
                int openValue = expanded.getIntValue();
                List valuePoints = Lists.of(new String[]{"g.sg_val_1", "g.sg_val_2"});
                Object toggleValue = impl.rememberedValue();
                if (toggleValue == emptyMarker) {
                    toggleValue = new GuideToggleLambda(8, expanded);
                    impl.updateRememberedValue(toggleValue);
                }
                GuideScreen.section(7, openValue, "\ud83d\udcbe", "g.sg_val_t", "g.sg_val_b", tertiary, valuePoints, (CommandSender) toggleValue, impl, 14380422);
                int openChallenge = expanded.getIntValue();
                List challengePoints = Lists.of(new String[]{"g.sg_ch_1", "g.sg_ch_2"});
                Object toggleChallenge = impl.rememberedValue();
                if (toggleChallenge == emptyMarker) {
                    // The last section uses toggle id 0, not 9.
                    toggleChallenge = new GuideToggleLambda(0, expanded);
                    impl.updateRememberedValue(toggleChallenge);
                }
                GuideScreen.section(8, openChallenge, "\ud83c\udfc6", "g.sg_ch_t", "g.sg_ch_b", quaternary, challengePoints, (CommandSender) toggleChallenge, impl, 14380422);
                // This spacer is the last child of the body column before both nodes are ended.
                Spacers.spacer(impl, androidx.compose.foundation.layout.c.h(modifier, 20.0F));
                // The two ends close the body column and then the outer column, matching the
                // order the nodes were started.
                impl.endNode();
                impl.endNode();
            } else {
                // When the content is skipped, the nodes from the previous run stay in place and
                // none of the nine toggle lambdas is read or created.
                impl.skipToGroupEnd();
            }
            return Unit2.INSTANCE;
        }
    }
}
