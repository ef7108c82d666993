/*
 * Renders the muster screen. The player picks one of four stat tabs and one of ten squads, and the
 * hint text tells them to tap a squad and then units. MusterScreen remembers five things in
 * composer slots: the session's drone list, the selected tab, the selected squad, a hint text, and
 * a map from drone id to squad index. The map is rebuilt from each drone's "SQUAD_" ledger entry
 * on first composition. That same map goes to the drone grid content, feeds countInSquad for the
 * squad sidebar, and decides whether the footer button gets a click handler. DroneCard draws one
 * drone with its image or glyph, an optional squad badge and two stat rows for the active tab, and
 * drawStatRow draws each of those rows.
 */
package com.zenmefen.game.support;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.support.b42;
import com.zenmefen.game.support.bt1;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import com.zenmefen.game.support.ei0;
import androidx.compose.ui.layout.ContentScale;
import com.zenmefen.game.support.eu1;
import com.zenmefen.game.support.ex2;
import com.zenmefen.game.support.f9;
import com.zenmefen.game.support.fc3;
import com.zenmefen.game.support.fr5;
import com.zenmefen.game.support.fz3;
import com.zenmefen.game.support.gk4;
import com.zenmefen.game.support.h9;
import com.zenmefen.game.support.hj0;
import com.zenmefen.game.support.iy;
import kotlin.collections.CollectionsKt;
import com.zenmefen.game.support.kj0;
import com.zenmefen.game.support.ky6;
import com.zenmefen.game.support.mh4;
import com.zenmefen.game.support.n72;
import com.zenmefen.game.support.nk4;
import com.zenmefen.game.support.oa1;
import com.zenmefen.game.support.om0;
import com.zenmefen.game.support.oz5;
import kotlin.jvm.internal.Intrinsics;
import com.zenmefen.game.support.ph;
import com.zenmefen.game.support.pi0;
import com.zenmefen.game.support.pm0;
import com.zenmefen.game.support.qu4;
import com.zenmefen.game.support.rm0;
import androidx.compose.ui.text.style.TextAlign;
import com.zenmefen.game.support.u00;
import com.zenmefen.game.support.u65;
import com.zenmefen.game.support.uc2;
import com.zenmefen.game.support.uo;
import com.zenmefen.game.support.uu4;
import com.zenmefen.game.support.vz;
import com.zenmefen.game.support.wu4;
import com.zenmefen.game.support.xg4;
import com.zenmefen.game.support.yo2;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Has only static members and is abstract, so all screen state lives in composer slots rather than
 * in instance fields.
 */
public abstract class MusterScreenKt {

    /**
     * Color values are longs produced by ky6.e from 32-bit literals and shared by every composable
     * here; outlineColor is also the value a loop in MusterScreen leaves in cardColor.
     */
    public static final long accentColor = ky6.e(4278255496L);
    public static final long mutedColor = ky6.e(4278247664L);
    public static final long alertColor = ky6.e(4294946848L);
    public static final long lostColor = ky6.e(4294924910L);
    public static final long syncColor = ky6.e(4289756415L);
    public static final long primaryColor = ky6.e(4285431928L);
    public static final long outlineColor = ky6.e(3423344657L);
    /**
     * The one FontFamily passed to every text call here except the glyph text in DroneCard, which
     * passes null instead.
     */
    public static final FontFamily textStyle = bt1.c;
    /**
     * Ten names whose positions are the squad indexes stored in the muster map, so a ledger entry
     * "SQUAD_ECHO" maps to index 4. The list must stay aligned with squadColors, because both are
     * read with the same index.
     */
    public static final List squadNames = CollectionsKt.listOf(new String[]{"ALPHA", "BRAVO", "CHARLIE", "DELTA", "ECHO", "FOXTROT", "GOLF", "HOTEL", "INDIA", "JULIET"});
    /**
     * One color per squad name at the same index. DroneCard, the sidebar slots and the segment
     * bars all call get with a stored index, so a list shorter than squadNames would throw
     * IndexOutOfBoundsException for the squads past its end.
     */
    public static final List squadColors = CollectionsKt.listOf(new pi0[]{new pi0(ky6.e(4278255496L)), new pi0(ky6.e(4278247664L)), new pi0(ky6.e(4294946848L)), new pi0(ky6.e(4294924910L)), new pi0(ky6.e(4289756415L)), new pi0(ky6.e(4284918527L)), new pi0(ky6.e(4294936644L)), new pi0(ky6.e(4282711978L)), new pi0(ky6.e(4294958336L)), new pi0(ky6.e(4294928076L))});
    /**
     * List order sets the number shown before each label, from "1 POWER" to "4 SQUAD". DroneCard's
     * switch has cases for the last three labels and sends "POWER", like any other string, to its
     * default branch.
     */
    public static final List tabLabels = CollectionsKt.listOf(new String[]{"POWER", "STATUS", "SKILLS", "SQUAD"});

    /**
     * Draws one label and value pair in a row. The i argument carries the caller's change bits in
     * three-bit groups after bit 0: bits 1–3 for label, 4–6 for value and 7–9 for color. Callers
     * pass 6 to mark the label as static, or 390 to mark both label and color as static, which
     * leaves only the value to be compared.
     */
    public static final void drawStatRow(final String label, final String value, final long color, Composer composer, final int i) {
        Composer activeComposer = (Composer) composer;
        activeComposer.startRestartGroup(-1901234186);
        // The label is never compared here, so its bits come only from i. For the value, 32 is set
        // when changed() reports a new value and 16 when it does not.
        int changed2 = (activeComposer.changed(value) ? 32 : 16) | i;
        // When bit 7 or 8 arrives set in i, the caller has vouched for color and the comparison is
        // skipped. Example with i = 390 and an unchanged value: 16 | 390 = 0x196, and 0x196 & 0x93
        // = 0x92 = 146, so the body is skipped. With i = 6, an unchanged value and color give 16 |
        // 6 | 128 = 150, which also masks to 146. A changed value gives 166 instead, which masks
        // to 0x82 and runs the body.
        if ((i & 0x180) == 0) {
            changed2 |= activeComposer.changed(color) ? 256 : 128;
        }
        // The body runs unless the masked change bits report nothing new. Otherwise it is skipped
        // through skipToGroupEnd().
        if (((changed2 & 0x93) != 146 || !activeComposer.getSkipping())) {
            Modifier.Companion modifier = Modifier.Companion;
            Modifier rowModifier = androidx.compose.foundation.layout.c.f(modifier, 1.0F);
            Arrangement.Horizontal rowArrangement = u65.m;
            h9.Companion.getClass();
            MeasurePolicy rowPolicy = uu4.a(rowArrangement, f9.k, activeComposer, 0);
            int compositeHash = uc2.w(activeComposer);
            CompositionLocalMap localScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier materialized = yo2.s0(activeComposer, rowModifier);
            pm0.Companion.getClass();
            Function0 nodeFactory = om0.b;
            // Every layout node here follows one sequence. It starts a reusable node, creates it
            // on insertion or reuses the existing one, then hands the measure policy,
            // composition-local map and materialized modifier to nk4.m. Each node must later be
            // closed by a matching endNode, or every later node attaches to the wrong parent.
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            nk4.m(activeComposer, om0.e, rowPolicy);
            nk4.m(activeComposer, om0.d, localScope);
            Function2 setCompositeHash = om0.f;
            // The composite hash goes to ph.v only on insertion or when the value in the current
            // slot differs from the new hash, so a recomposition with an equal hash leaves that
            // slot untouched.
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), compositeHash)) {
                ph.v(compositeHash, activeComposer, compositeHash, setCompositeHash);
            }
            nk4.m(activeComposer, om0.c, materialized);
            // Label and value share the size from gk4.i(7.5). The label always uses primaryColor,
            // while the value uses the caller's color and eu1.q.
            long labelSize = gk4.i(7.5);
            Modifier labelModifier = wu4.a(modifier, 1.0F);
            long labelColor = primaryColor;
            FontFamily fontFamily = textStyle;
            fr5.b(label, labelModifier, labelColor, labelSize, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1576326, 0, 130992);
            long valueSize = gk4.i(7.5);
            eu1.Companion.getClass();
            // The final change argument rebuilds the bits for this call. The value group (bits
            // 4–6) shifts down into bits 1–3, the color group (bits 7–9) stays in place, and
            // 0x1b0c00 is ORed in as fixed bits. With an unchanged value (16), the shifted part is
            // 16 >> 3 & 0xe = 2.
            fr5.b(value, null, color, valueSize, eu1.q, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer,
                    changed2 >> 3 & 0xe | 0x1b0c00 | changed2 & 0x380, 0, 130962);
            activeComposer.endNode();
        } else {
            activeComposer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read in the body can invalidate it. Otherwise
        // the scope gets a StatRowScopeUpdate built from the same label, value, color and i, so
        // recomposition can rerun this row alone.
        ScopeUpdateScope vi = activeComposer.endRestartGroup();
        if (vi != null) {
            vi.updateScope(new StatRowScopeUpdate(label, value, color, i, 1));
        }
    }

    /**
     * Every remembered value is read with rememberedValue() and stored with
     * updateRememberedValue() in a fixed order. The slots are matched by position, so
     * reordering, adding or skipping a read breaks every later slot.
     */
    public static final void MusterScreen(final Function0<Object> onBack, Composer composer, final int changed) {
        // The rectangle shape and both arrangements are taken once here and shared by every row,
        // column and background call below.
        Shape rectangleShape = yo2.g;
        Arrangement.Vertical columnArrangement = u65.n;
        Arrangement.Horizontal rowArrangement = u65.m;
        Composer activeComposer = (Composer) composer;
        activeComposer.startRestartGroup(-303796619);
        // Only onBack is compared: 4 marks a new instance and 2 the same one. With bit 0 of
        // changed clear and onBack unchanged, changed2 & 3 equals 2 and the pass may skip. A set
        // bit 0 forces the body to run.
        int changed2 = changed | (activeComposer.changedInstance(onBack) ? 4 : 2);
        if (((changed2 & 3) != 2 || !activeComposer.getSkipping())) {
            // The context is read before the slot reads so it can go to the grid content and the
            // builder click, and each of those is rebuilt only when this instance changes.
            Context context = (Context) activeComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The drone list is taken from the engine session through ei0.h1 only when this slot
            // is empty. Later session changes are not fetched again while this composable stays in
            // composition.
            Object rememberedDrones = activeComposer.rememberedValue();
            Composer.Companion.getClass();
            Object empty = rm0.b;
            if (rememberedDrones == empty) {
                rememberedDrones = ei0.h1(KineticDataEngine.INSTANCE.getSession().getDrones());
                activeComposer.updateRememberedValue(rememberedDrones);
            }
            final List drones = (List) rememberedDrones;
            Object rememberedTab = activeComposer.rememberedValue();
            if (rememberedTab == empty) {
                // The tab state starts at "POWER", the first entry of tabLabels, so the first tab
                // is highlighted on entry.
                rememberedTab = xg4.s("POWER");
                activeComposer.updateRememberedValue(rememberedTab);
            }
            final MutableState selectedTab = (MutableState) rememberedTab;
            Object rememberedSquad = activeComposer.rememberedValue();
            if (rememberedSquad == empty) {
                // Squad index 0, ALPHA, is selected on entry. The value is an index into
                // squadNames and squadColors.
                rememberedSquad = xg4.s(0);
                activeComposer.updateRememberedValue(rememberedSquad);
            }
            final MutableState selectedSquad = (MutableState) rememberedSquad;
            Object rememberedMuster = activeComposer.rememberedValue();
            final List names = squadNames;
            // The map is keyed by drone id with squad indexes as values and is filled only once
            // from the ledgers. The same instance is passed to the grid content and read by the
            // summary, the sidebar counts and the footer.
            if (rememberedMuster == empty) {
                SnapshotStateMap assignments = new SnapshotStateMap();
                rememberedMuster = assignments;
                // Restore each drone's squad from its "SQUAD_" ledger entry
                for (KineticDataEngine.Drone drone : (List<KineticDataEngine.Drone>) drones) {
                    drone.getClass();
                    // The do-while stops at the first ledger entry that starts with "SQUAD_",
                    // compared case-sensitively because ignoreCase is false. When no entry
                    // matches, squadEntry is left null, and later "SQUAD_" entries in the same
                    // ledger are ignored.
                    Iterator<String> ledgerIterator = drone.getLedger().iterator();
                    Object squadEntry;
                    do {
                        if (!ledgerIterator.hasNext()) {
                            squadEntry = null;
                            break;
                        }
                        squadEntry = ledgerIterator.next();
                    } while (!StringsKt.startsWith((String) squadEntry, "SQUAD_", false));
                    String ledgerEntry = (String) squadEntry;
                    String squadName;
                    if (ledgerEntry != null) {
                        // Example: "SQUAD_CHARLIE" becomes "CHARLIE".
                        squadName = StringsKt.removePrefix(ledgerEntry, "SQUAD_");
                    } else {
                        squadName = null;
                    }
                    if (squadName != null) {
                        // "CHARLIE" gives index 2. A name not in squadNames, such as "charlie" or
                        // "ZULU", gives -1, and that drone stays out of the map.
                        int indexOf = names.indexOf(squadName);
                        Number number = indexOf;
                        if (indexOf < 0) {
                            number = null;
                        }
                        if (number != null) {
                            int intValue = number.intValue();
                            // put replaces any earlier entry, so two drones sharing an id end up
                            // with the squad of the later one in list order.
                            assignments.put(drone.getId(), intValue);
                        }
                    }
                }
                // The map is stored only after the loop finishes, so the restore runs once when
                // the slot is empty and not on recompositions.
                activeComposer.updateRememberedValue(rememberedMuster);
            }
            final SnapshotStateMap muster = (SnapshotStateMap) rememberedMuster;
            Object rememberedHint = activeComposer.rememberedValue();
            Composer.Companion.getClass();
            if (rememberedHint == empty) {
                // The hint starts with the instruction text. The squad slot clicks and the grid
                // content receive this same state object, and the footer reads its current value
                // on every composition.
                rememberedHint = xg4.s("Tap a squad, then tap units to fill it.");
                activeComposer.updateRememberedValue(rememberedHint);
            }
            final MutableState hint = (MutableState) rememberedHint;
            Modifier.Companion modifier = Modifier.Companion;
            Modifier fillSize = androidx.compose.foundation.layout.c.d(modifier, 1.0F);
            Modifier screenModifier = androidx.compose.foundation.layout.a.m(fillSize, 12.0F, 10.0F);
            h9.Companion.getClass();
            androidx.compose.ui.Alignment.Horizontal start = f9.n;
            MeasurePolicy screenPolicy = hj0.a(columnArrangement, start, activeComposer, 0);
            int screenHash = uc2.w(activeComposer);
            CompositionLocalMap screenScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier screenMaterialized = yo2.s0(activeComposer, screenModifier);
            pm0.Companion.getClass();
            Function0 nodeFactory = om0.b;
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            Function2 setMeasurePolicy = om0.e;
            nk4.m(activeComposer, setMeasurePolicy, screenPolicy);
            Function2 setLocalScope = om0.d;
            nk4.m(activeComposer, setLocalScope, screenScope);
            Function2 setCompositeHash = om0.f;
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), screenHash)) {
                ph.v(screenHash, activeComposer, screenHash, setCompositeHash);
            }
            Function2 setModifier = om0.c;
            nk4.m(activeComposer, setModifier, screenMaterialized);
            // The header row holds the back text, the title and the muster summary.
            Modifier headerModifier = androidx.compose.foundation.layout.c.f(modifier, 1.0F);
            androidx.compose.ui.Alignment.Vertical centerVertically = f9.l;
            MeasurePolicy headerPolicy = uu4.a(rowArrangement, centerVertically, activeComposer, 48);
            int headerHash = uc2.w(activeComposer);
            CompositionLocalMap headerScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = yo2.s0(activeComposer, headerModifier);
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            nk4.m(activeComposer, setMeasurePolicy, headerPolicy);
            nk4.m(activeComposer, setLocalScope, headerScope);
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), headerHash)) {
                ph.v(headerHash, activeComposer, headerHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, headerMaterialized);
            long backSize = gk4.j(11);
            eu1.Companion.getClass();
            FontWeight bold = eu1.q;
            // A value of 4 in bits 1–3 means onBack is a new instance, so the stored click wrapper
            // is replaced. A value of 2 keeps the stored one.
            boolean backChanged = (changed2 & 0xe) == 4;
            Object backClick = activeComposer.rememberedValue();
            if (backChanged || backClick == empty) {
                // The wrapper gets onBack cast to ClickAction with tag 4. Any onBack passed in
                // must therefore implement ClickAction, or the cast throws ClassCastException when
                // the wrapper is first built.
                backClick = new UnitCallbackWrapper(4, (ClickAction) onBack);
                activeComposer.updateRememberedValue(backClick);
            }
            Modifier backModifier = androidx.compose.foundation.a.f(modifier, false, null, (Function0<Object>) backClick, 7);
            long accent = accentColor;
            FontFamily fontFamily = textStyle;
            fr5.b("\u2190 BACK", backModifier, accent, backSize, bold, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1772934, 0, 130960);
            mh4.a(activeComposer, androidx.compose.foundation.layout.c.r(modifier, 12.0F));
            long titleSize = gk4.j(13);
            long titleSpacing = gk4.j(3);
            // The title passes titleSpacing from gk4.j(3), where most texts here pass 0L.
            fr5.b("MUSTER", wu4.a(modifier, 1.0F), accent, titleSize, bold, fontFamily, titleSpacing, null, null, 0L, 0, false, 0, 0, null, activeComposer, 14355846, 0,
                    130832);
            // The first number is the map size and the second is the size of what ei0.q0 returns
            // for the map values. For example, three drones in ALPHA and one in ECHO give "4
            // MUSTERED" as the first part.
            String summary = muster.size() + " MUSTERED \u00b7 " + ei0.q0(muster.values()).size() + "/10 SQUADS";
            long summarySize = gk4.j(10);
            fr5.b(summary, null, mutedColor, summarySize, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1576320, 0, 130994);
            ex2.v(activeComposer, true, modifier, 8.0F, activeComposer);
            // The tab row's modifier comes from nk4.j applied with nk4.l of this composer.
            Modifier tabsModifier = nk4.j(modifier, nk4.l(activeComposer));
            androidx.compose.ui.Alignment.Vertical top = f9.k;
            MeasurePolicy tabsPolicy = uu4.a(rowArrangement, top, activeComposer, 0);
            int tabsHash = uc2.w(activeComposer);
            CompositionLocalMap tabsScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier tabsMaterialized = yo2.s0(activeComposer, tabsModifier);
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            nk4.m(activeComposer, setMeasurePolicy, tabsPolicy);
            nk4.m(activeComposer, setLocalScope, tabsScope);
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), tabsHash)) {
                ph.v(tabsHash, activeComposer, tabsHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, tabsMaterialized);
            // Replaceable group for the tab loop. It is closed by endReplaceGroup() after the loop.
            activeComposer.startReplaceGroup(646753582);
            // Each tab takes its slots in list order inside the replaceable group. If tabLabels
            // were reordered, a stored click would meet a different tab string, and tabChanged
            // would rebuild it.
            Iterator tabIterator = tabLabels.iterator();
            int tabIndex = 0;
            long cardColor;
            while (true) {
                boolean hasNext = tabIterator.hasNext();
                // cardColor is set to outlineColor at the top of every pass, including the final
                // check that breaks, so after the loop it holds outlineColor. The squad slots and
                // the footer button use that leftover value, and within a pass only the selected
                // tab switches it to mutedColor.
                cardColor = outlineColor;
                if (!hasNext) {
                    break;
                }
                Object next = tabIterator.next();
                int nextIndex = tabIndex + 1;
                // Guards against index overflow. CollectionsKt.throwIndexOverflow() is expected to
                // throw, and the throw null only satisfies the compiler.
                if (tabIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String tab = (String) next;
                // Uses exact string equality with the state value, so a state holding a label
                // absent from tabLabels highlights no tab.
                boolean selected = Intrinsics.areEqual(tab, (String) selectedTab.getValue());
                // nextIndex is the 1-based position, so the third tab reads "3 SKILLS".
                String tabText = nextIndex + " " + tab;
                long muted = mutedColor;
                long textColor;
                // The selected tab's text takes pi0.b, and every other tab keeps mutedColor.
                if (selected) {
                    pi0.Companion.getClass();
                    textColor = pi0.b;
                } else {
                    textColor = muted;
                }
                long tabSize = gk4.j(10);
                eu1.Companion.getClass();
                FontWeight tabWeight = eu1.q;
                Modifier tabShape = u65.s(androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 5.0F, 0.0F, 11, Modifier.Companion),
                        qu4.a(5.0F));
                if (selected) {
                    cardColor = muted;
                }
                Modifier tabBorder = oz5.j(androidx.compose.foundation.a.b(tabShape, cardColor, rectangleShape), 1.0F, pi0.c(muted, 0.4F), qu4.a(5.0F));
                // The doCleanup object also holds selectedTab, which is the same remembered
                // instance on every pass, so only a changed tab string forces a new one.
                boolean tabChanged = activeComposer.changed(tab);
                Object tabClick = activeComposer.rememberedValue();
                if (tabChanged || tabClick == empty) {
                    tabClick = new doCleanup(tab, selectedTab, 0);
                    activeComposer.updateRememberedValue(tabClick);
                }
                Modifier tabModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(tabBorder, false, null,
                        (Function0<Object>) tabClick, 7), 11.0F, 6.0F);
                fr5.b(tabText, tabModifier, textColor, tabSize, tabWeight, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1772544, 0, 130960);
                tabIndex = nextIndex;
            }
            activeComposer.endReplaceGroup();
            activeComposer.endNode();
            Modifier.Companion bodyModifier = Modifier.Companion;
            mh4.a(activeComposer, androidx.compose.foundation.layout.c.h(bodyModifier, 8.0F));
            Modifier bodyRowModifier = kj0.a(bodyModifier, 1.0F);
            h9.Companion.getClass();
            MeasurePolicy bodyPolicy = uu4.a(rowArrangement, top, activeComposer, 0);
            int bodyHash = uc2.w(activeComposer);
            CompositionLocalMap bodyScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier bodyMaterialized = yo2.s0(activeComposer, bodyRowModifier);
            pm0.Companion.getClass();
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            nk4.m(activeComposer, setMeasurePolicy, bodyPolicy);
            nk4.m(activeComposer, setLocalScope, bodyScope);
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), bodyHash)) {
                ph.v(bodyHash, activeComposer, bodyHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, bodyMaterialized);
            b42 gridCells = new b42();
            // Grid cells require a positive minimum size
            if (Float.compare(108.0F, 0.0F) <= 0) {
                n72.b(oa1.b(108.0F), " should be larger than zero.", "Provided min size ");
                return;
            }
            Modifier gridModifier = wu4.a(bodyModifier, 1.0F);
            uo horizontalSpacing = new uo(6.0F);
            uo verticalSpacing = new uo(6.0F);
            // Only drones and context are compared. The muster map and the three states are
            // remembered objects whose instances stay the same, so the stored MusterContent is
            // reused across recompositions.
            boolean gridChanged = activeComposer.changedInstance(drones) | activeComposer.changedInstance(context);
            Object gridContent = activeComposer.rememberedValue();
            if (gridChanged || gridContent == empty) {
                // The content object is cast to Function1 and passed to vz.d as the grid's
                // content.
                gridContent = new MusterContent(drones, muster, selectedTab, context, selectedSquad, hint);
                activeComposer.updateRememberedValue(gridContent);
            }
            vz.d(gridCells, gridModifier, null, null, verticalSpacing, horizontalSpacing, null, false, (Function1<Object, Object>) gridContent, activeComposer, 1769472, 412);
            mh4.a(activeComposer, androidx.compose.foundation.layout.c.r(bodyModifier, 8.0F));
            // The sidebar column holds the SQUADS heading followed by one slot per squad name.
            Modifier sidebarModifier = nk4.p(androidx.compose.foundation.layout.c.r(bodyModifier, 132.0F), nk4.l(activeComposer));
            MeasurePolicy sidebarPolicy = hj0.a(new uo(4.0F), start, activeComposer, 6);
            int sidebarHash = uc2.w(activeComposer);
            CompositionLocalMap sidebarScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier sidebarMaterialized = yo2.s0(activeComposer, sidebarModifier);
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            nk4.m(activeComposer, setMeasurePolicy, sidebarPolicy);
            nk4.m(activeComposer, setLocalScope, sidebarScope);
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), sidebarHash)) {
                ph.v(sidebarHash, activeComposer, sidebarHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, sidebarMaterialized);
            long headingSize = gk4.j(9);
            long headingSpacing = gk4.j(2);
            fr5.b("SQUADS", null, primaryColor, headingSize, null, textStyle, headingSpacing, null, null, 0L, 0, false, 0, 0, null, activeComposer, 14159238, 0,
                    130866);
            // Each squad name gets its slots in list order inside this replaceable group. The loop
            // index doubles as the squad index for colors, counts, selection and the click object.
            activeComposer.startReplaceGroup(1702355969);
            Iterator squadIterator = names.iterator();
            int squadIndex = 0;
            long statusColor;
            while (true) {
                boolean hasNext = squadIterator.hasNext();
                // statusColor is reset to primaryColor on every pass, so an alertColor set for a
                // full squad does not carry over to the next one. After the loop it still holds
                // primaryColor for the footer button.
                statusColor = primaryColor;
                if (!hasNext) {
                    break;
                }
                Object next = squadIterator.next();
                int nextIndex = squadIndex + 1;
                if (squadIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String squadName = (String) next;
                // countInSquad scans the whole map for each slot, so one composition makes ten
                // passes over the mustered entries.
                int count = countInSquad(muster, squadIndex);
                // Compares the loop index with the state's int value; for example, a selectedSquad
                // of 3 highlights DELTA.
                boolean selected = squadIndex == ((Number) selectedSquad.getValue()).intValue();
                Modifier.Companion slotCompanion = Modifier.Companion;
                Modifier slotShape = u65.s(androidx.compose.foundation.layout.c.f(slotCompanion, 1.0F), qu4.a(6.0F));
                List colors = squadColors;
                // A selected slot's background uses its squad color with 0.14 passed to pi0.c, and
                // an unselected one uses the leftover cardColor. The border uses the squad color
                // with 0.9 when selected and 0.3 otherwise.
                Modifier slotBorder = oz5.j(androidx.compose.foundation.a.b(slotShape,
                        selected ? pi0.c(((pi0) colors.get(squadIndex)).a, 0.14F) : cardColor, rectangleShape), 1.0F,
                        pi0.c(((pi0) colors.get(squadIndex)).a, selected ? 0.9F : 0.3F), qu4.a(6.0F));
                // Both the index and the name are compared, so the stored SquadSlotClick is
                // rebuilt when a slot's position or name changes. The remembered states it also
                // holds keep the same instances.
                boolean slotChanged = activeComposer.changed(squadIndex) | activeComposer.changed(squadName);
                Object slotClick = activeComposer.rememberedValue();
                if (slotChanged || slotClick == empty) {
                    slotClick = new SquadSlotClick(squadIndex, squadName, selectedSquad, selectedTab, hint);
                    activeComposer.updateRememberedValue(slotClick);
                }
                Modifier slotModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(slotBorder, false, null,
                        (Function0<Object>) slotClick, 7), 7.0F, 5.0F);
                h9.Companion.getClass();
                MeasurePolicy slotPolicy = hj0.a(columnArrangement, start, activeComposer, 0);
                int slotHash = uc2.w(activeComposer);
                CompositionLocalMap slotScope = activeComposer.getCurrentCompositionLocalMap();
                Modifier slotMaterialized = yo2.s0(activeComposer, slotModifier);
                pm0.Companion.getClass();
                activeComposer.startReusableNode();
                if (activeComposer.getInserting()) {
                    activeComposer.createNode(nodeFactory);
                } else {
                    activeComposer.useNode();
                }
                nk4.m(activeComposer, setMeasurePolicy, slotPolicy);
                nk4.m(activeComposer, setLocalScope, slotScope);
                if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), slotHash)) {
                    ph.v(slotHash, activeComposer, slotHash, setCompositeHash);
                }
                nk4.m(activeComposer, setModifier, slotMaterialized);
                MeasurePolicy slotHeaderPolicy = uu4.a(rowArrangement, centerVertically, activeComposer, 48);
                int slotHeaderHash = uc2.w(activeComposer);
                CompositionLocalMap slotHeaderScope = activeComposer.getCurrentCompositionLocalMap();
                Modifier slotHeaderMaterialized = yo2.s0(activeComposer, slotCompanion);
                activeComposer.startReusableNode();
                if (activeComposer.getInserting()) {
                    activeComposer.createNode(nodeFactory);
                } else {
                    activeComposer.useNode();
                }
                nk4.m(activeComposer, setMeasurePolicy, slotHeaderPolicy);
                nk4.m(activeComposer, setLocalScope, slotHeaderScope);
                if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), slotHeaderHash)) {
                    ph.v(slotHeaderHash, activeComposer, slotHeaderHash, setCompositeHash);
                }
                nk4.m(activeComposer, setModifier, slotHeaderMaterialized);
                long squadColor = ((pi0) colors.get(squadIndex)).a;
                long nameSize = gk4.j(10);
                eu1.Companion.getClass();
                FontWeight nameWeight = eu1.q;
                Modifier nameModifier = wu4.a(slotCompanion, 1.0F);
                fr5.b(squadName, nameModifier, squadColor, nameSize, nameWeight, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1772544, 0, 130960);
                // The count and "/10" go through u00.j. At a count of 10 or more, the text
                // switches to alertColor.
                String countText = u00.j(count, "/10");
                if (count >= 10) {
                    statusColor = alertColor;
                }
                fr5.b(countText, null, statusColor, gk4.j(9), null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1575936, 0,
                        130994);
                activeComposer.endNode();
                mh4.a(activeComposer, androidx.compose.foundation.layout.c.h(slotCompanion, 3.0F));
                MeasurePolicy barPolicy = ex2.j(1.0F, top, activeComposer, 6);
                int barHash = uc2.w(activeComposer);
                CompositionLocalMap barScope = activeComposer.getCurrentCompositionLocalMap();
                Modifier barMaterialized = yo2.s0(activeComposer, slotCompanion);
                activeComposer.startReusableNode();
                if (activeComposer.getInserting()) {
                    activeComposer.createNode(nodeFactory);
                } else {
                    activeComposer.useNode();
                }
                nk4.m(activeComposer, setMeasurePolicy, barPolicy);
                nk4.m(activeComposer, setLocalScope, barScope);
                if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), barHash)) {
                    ph.v(barHash, activeComposer, barHash, setCompositeHash);
                }
                nk4.m(activeComposer, setModifier, barMaterialized);
                activeComposer.startReplaceGroup(1043035120);
                // One segment per slot, filled for each mustered unit
                for (int segment = 0; segment < 10; segment++) {
                    // Each of the ten segments takes the squad color when its position is below
                    // count, and a fixed ky6.e value otherwise. With a count of 4, segments 0–3
                    // are colored and 4–9 are not. A count above 10 still colors only the ten
                    // segments that exist.
                    iy.a(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.h(wu4.a(Modifier.Companion,
                            1.0F), 3.0F), segment < count ? ((pi0) colors.get(squadIndex)).a : ky6.e(4279642141L), rectangleShape), activeComposer, 0);
                }
                u00.s(activeComposer, false, true, true);
                squadIndex = nextIndex;
            }
            u00.s(activeComposer, false, true, true);
            Modifier.Companion footerCompanion = Modifier.Companion;
            Modifier buttonModifier = footerCompanion;
            Modifier footerModifier = fz3.j(footerCompanion, 6.0F, activeComposer, footerCompanion, 1.0F);
            h9.Companion.getClass();
            MeasurePolicy footerPolicy = uu4.a(rowArrangement, centerVertically, activeComposer, 48);
            int footerHash = uc2.w(activeComposer);
            CompositionLocalMap footerScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier footerMaterialized = yo2.s0(activeComposer, footerModifier);
            pm0.Companion.getClass();
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            nk4.m(activeComposer, setMeasurePolicy, footerPolicy);
            nk4.m(activeComposer, setLocalScope, footerScope);
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), footerHash)) {
                ph.v(footerHash, activeComposer, footerHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, footerMaterialized);
            // Shows whatever the hint state holds during this composition, so a value written by a
            // click appears on the next recomposition.
            String hintText = (String) hint.getValue();
            long hintSize = gk4.j(10);
            Modifier hintModifier = wu4.a(buttonModifier, 1.0F);
            fr5.b(hintText, hintModifier, accent, hintSize, null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1576320, 0, 130992);
            // Whether the map is empty decides three things below: the button text, its color and
            // whether it gets a click handler.
            boolean noneMustered = muster.isEmpty();
            // With five mustered drones, ex2.o receives the builder prefix, 5 and the closing
            // bracket. With none, the fixed prompt is used instead.
            String buttonText = !noneMustered ? ex2.o("\u25b6 TO BUILDER (", muster.size(), ")") : "MUSTER SOMEONE FIRST";
            // statusColor still holds primaryColor from the squad loop and becomes pi0.b only when
            // at least one drone is mustered.
            if (!noneMustered) {
                pi0.Companion.getClass();
                statusColor = pi0.b;
            }
            long buttonSize = gk4.j(10);
            eu1.Companion.getClass();
            FontWeight buttonWeight = eu1.q;
            // The button background uses the leftover cardColor when nothing is mustered and
            // accent otherwise.
            Modifier buttonBackground = androidx.compose.foundation.a.b(u65.s(buttonModifier, qu4.a(5.0F)), noneMustered ? cardColor : accent, rectangleShape);
            // Both branches open a replaceable group with different keys, the empty branch
            // included. Switching between none and some mustered therefore swaps the remembered
            // builder click in or out without shifting the slots after it.
            if (!noneMustered) {
                activeComposer.startReplaceGroup(-1014168438);
                boolean contextChanged = activeComposer.changedInstance(context);
                Object builderClick = activeComposer.rememberedValue();
                if (contextChanged || builderClick == empty) {
                    // NavigationAction gets the context and tag 2 and is rebuilt only when the
                    // context instance changes. The mustered count is not passed to it.
                    builderClick = new NavigationAction(context, 2);
                    activeComposer.updateRememberedValue(builderClick);
                }
                buttonModifier = androidx.compose.foundation.a.f(buttonModifier, false, null, (Function0<Object>) builderClick, 7);
                activeComposer.endReplaceGroup();
            } else {
                activeComposer.startReplaceGroup(-1013868358);
                activeComposer.endReplaceGroup();
            }
            // When nothing is mustered, buttonModifier is still the plain companion, so the button
            // text gets no click handler.
            fr5.b(buttonText, androidx.compose.foundation.layout.a.m(buttonBackground.then(buttonModifier), 12.0F, 7.0F), statusColor, buttonSize, buttonWeight, textStyle, 0L, null, null,
                    0L, 0, false, 0, 0, null, activeComposer, 1772544, 0, 130960);
            activeComposer.endNode();
            activeComposer.endNode();
        } else {
            activeComposer.skipToGroupEnd();
        }
        ScopeUpdateScope vi = activeComposer.endRestartGroup();
        if (vi != null) {
            // The restart scope gets a StepDispatcher holding onBack cast to ClickAction, the
            // original changed bits and tag 9, so this screen can be rerun alone.
            vi.updateScope(new StepDispatcher((ClickAction) onBack, changed, 9));
        }
    }

    /**
     * Counts map entries whose value equals squadIndex. For example, {7→2, 9→2, 4→0} with
     * squadIndex 2 gives 2, and an index with no entries or outside 0–9 gives 0. Values must be
     * Numbers, or the cast throws ClassCastException.
     */
    public static final int countInSquad(SnapshotStateMap muster, int squadIndex) {
        // Returns before creating an iterator when the map is empty; the loop alone would also
        // give 0.
        if (muster.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (Map.Entry entry : (Iterable<Map.Entry>) (java.util.Set) muster.entrySet()) {
            if (((Number) entry.getValue()).intValue() == squadIndex) {
                count++;
            }
        }
        return count;
    }

    /**
     * Draws one drone card: an image box with the bitmap, or a type glyph and baking label, plus
     * an optional squad badge, the name and two stat rows chosen by tab. A null squadIndex means
     * the drone is unassigned. A non-null one must be 0–9, because it indexes squadNames and
     * squadColors.
     */
    public static final void DroneCard(final KineticDataEngine.Drone drone, final String tab, final Integer squadIndex, final Bitmap bitmap, final Function0<Object> onClick, Composer composer, final int changed) {
        Composer activeComposer = (Composer) composer;
        activeComposer.startRestartGroup(-359202742);
        // Five three-bit groups, one per argument in order: drone at bits 1–3, tab 4–6, squadIndex
        // 7–9, bitmap 10–12 and onClick 13–15. Each gets its "different" value (4, 32, 256, 2048,
        // 16384) or its "same" value (2, 16, 128, 1024, 8192).
        int changed2 = changed | (activeComposer.changedInstance(drone) ? 4 : 2) | (activeComposer.changed(tab) ? 32 : 16) | (activeComposer.changed(squadIndex) ? 256 : 128)
                | (activeComposer.changedInstance(bitmap) ? 2048 : 1024) | (activeComposer.changedInstance(onClick) ? 16384 : 8192);
        // 0x2493 keeps bit 0 and the low bit of each group. 9362 = 0x2492 is the sum of all five
        // "same" values with no forcing bit, and only that combination lets the body skip.
        if (((changed2 & 0x2493) != 9362 || !activeComposer.getSkipping())) {
            long primary = primaryColor;
            List colors = squadColors;
            // An unassigned drone uses primaryColor for its border, and an assigned one takes its
            // squad's color.
            long squadColor = squadIndex != null ? ((pi0) colors.get(squadIndex.intValue())).a : primary;
            Modifier.Companion modifier = Modifier.Companion;
            Modifier clipped = u65.s(modifier, qu4.a(7.0F));
            Shape rectangleShape = yo2.g;
            // The second argument to pi0.c is 0.85 for an assigned drone and 0.25 for an
            // unassigned one.
            Modifier bordered = oz5.j(androidx.compose.foundation.a.b(clipped, outlineColor, rectangleShape), 1.0F,
                    pi0.c(squadColor, squadIndex != null ? 0.85F : 0.25F), qu4.a(7.0F));
            // Only the onClick group equal to 16384, its "different" value, rebuilds the wrapper;
            // changes to other arguments keep it.
            boolean clickChanged = (changed2 & 0xe000) == 16384;
            Object cardClick = activeComposer.rememberedValue();
            Composer.Companion.getClass();
            if (clickChanged || cardClick == rm0.b) {
                // Uses the same wrapper class as the back button, with tag 5, and onClick is cast
                // to ClickAction the same way.
                cardClick = new UnitCallbackWrapper(5, (ClickAction) onClick);
                activeComposer.updateRememberedValue(cardClick);
            }
            Modifier cardModifier = androidx.compose.foundation.a.f(bordered, false, null, (Function0<Object>) cardClick, 7);
            Arrangement.Vertical columnArrangement = u65.n;
            h9.Companion.getClass();
            androidx.compose.ui.Alignment.Horizontal start = f9.n;
            MeasurePolicy cardPolicy = hj0.a(columnArrangement, start, activeComposer, 0);
            int cardHash = uc2.w(activeComposer);
            CompositionLocalMap cardScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier cardMaterialized = yo2.s0(activeComposer, cardModifier);
            pm0.Companion.getClass();
            Function0 nodeFactory = om0.b;
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            Function2 setMeasurePolicy = om0.e;
            nk4.m(activeComposer, setMeasurePolicy, cardPolicy);
            Function2 setLocalScope = om0.d;
            nk4.m(activeComposer, setLocalScope, cardScope);
            Function2 setCompositeHash = om0.f;
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), cardHash)) {
                ph.v(cardHash, activeComposer, cardHash, setCompositeHash);
            }
            Function2 setModifier = om0.c;
            nk4.m(activeComposer, setModifier, cardMaterialized);
            Modifier imageModifier = androidx.compose.foundation.layout.a.e(androidx.compose.foundation.layout.c.f(modifier, 1.0F), 1.0F);
            MeasurePolicy imagePolicy = iy.e(f9.f, false);
            int imageHash = uc2.w(activeComposer);
            CompositionLocalMap imageScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier imageMaterialized = yo2.s0(activeComposer, imageModifier);
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            nk4.m(activeComposer, setMeasurePolicy, imagePolicy);
            nk4.m(activeComposer, setLocalScope, imageScope);
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), imageHash)) {
                ph.v(imageHash, activeComposer, imageHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, imageMaterialized);
            androidx.compose.foundation.layout.b boxScope = androidx.compose.foundation.layout.b.a;
            // The two branches use distinct group keys, so the bitmap and placeholder slots never
            // mix when a bitmap arrives later.
            if (bitmap != null) {
                activeComposer.startReplaceGroup(-990839794);
                // The drone name goes to fc3.d alongside the painter.
                BitmapImage painter = new BitmapImage(bitmap);
                String name = drone.getName();
                ContentScale.Companion.getClass();
                fc3.d(painter, name, androidx.compose.foundation.layout.c.d(modifier, 1.0F), 0.0F, activeComposer, 24960, 232);
                activeComposer.endReplaceGroup();
            } else {
                activeComposer.startReplaceGroup(-990558934);
                String proceduralType = DroneExtensionsKt.getProceduralType(drone);
                String s = "\u25c8";
                // A Java switch on a String throws NullPointerException on null, so
                // getProceduralType must return a non-null value here. Unknown types keep the
                // default glyph set before the switch. "air", "interceptor" and "fighter" share
                // one glyph, as do "light_tank" and "tank".
                switch (proceduralType) {
                    case "air":
                    case "interceptor":
                    case "fighter":
                        s = "\u2708";
                        break;
                    case "light_tank":
                    case "tank":
                        s = "\ud83d\udee1";
                        break;
                    case "infantry":
                        s = "\ud83c\udf96";
                        break;
                    case "goliath":
                        s = "\ud83e\uddbe";
                        break;
                    case "harvester":
                        s = "\u26cf";
                        break;
                    case "warrior":
                        s = "\u2694";
                        break;
                }
                fr5.b(s, null, 0L, gk4.j(30), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 3072, 0,
                        131062);
                long bakingSize = gk4.j(7);
                long bakingSpacing = gk4.j(1);
                // The baking label is placed in the box through boxScope.a with f9.i.
                fr5.b("BAKING\u2026", androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 4.0F, 7, boxScope.a(modifier, f9.i)),
                        primary, bakingSize, null, textStyle, bakingSpacing, null, null, 0L, 0, false, 0, 0, null, activeComposer, 14159238, 0, 130864);
                activeComposer.endReplaceGroup();
            }
            List names = squadNames;
            // Both branches open a group, the unassigned one empty, so the badge's slots appear
            // and disappear as a unit when squadIndex changes between null and a value.
            if (squadIndex == null) {
                activeComposer.startReplaceGroup(-990039499);
                activeComposer.endReplaceGroup();
            } else {
                activeComposer.startReplaceGroup(-990039498);
                int intValue = squadIndex.intValue();
                // Shows the first three letters of the squad name: "FOXTROT" gives "FOX" and
                // "ECHO" gives "ECH".
                String badge = StringsKt.take((String) names.get(intValue), 3);
                long badgeColor = ((pi0) colors.get(intValue)).a;
                long badgeSize = gk4.j(8);
                eu1.Companion.getClass();
                FontWeight bold = eu1.q;
                fr5.b(badge,
                        androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.b(u65.s(androidx.compose.foundation.layout.a.l(boxScope.a(modifier,
                        f9.b), 3.0F), qu4.a(3.0F)), ky6.e(3422816260L), rectangleShape), 4.0F, 1.0F), badgeColor, badgeSize, bold, textStyle, 0L, null, null,
                        0L, 0, false, 0, 0, null, activeComposer, 1772544, 0, 130960);
                activeComposer.endReplaceGroup();
            }
            activeComposer.endNode();
            Modifier infoModifier = androidx.compose.foundation.layout.a.m(modifier, 6.0F, 4.0F);
            MeasurePolicy infoPolicy = hj0.a(columnArrangement, start, activeComposer, 0);
            int infoHash = uc2.w(activeComposer);
            CompositionLocalMap infoScope = activeComposer.getCurrentCompositionLocalMap();
            Modifier infoMaterialized = yo2.s0(activeComposer, infoModifier);
            activeComposer.startReusableNode();
            if (activeComposer.getInserting()) {
                activeComposer.createNode(nodeFactory);
            } else {
                activeComposer.useNode();
            }
            nk4.m(activeComposer, setMeasurePolicy, infoPolicy);
            nk4.m(activeComposer, setLocalScope, infoScope);
            if (activeComposer.getInserting() || !Intrinsics.areEqual(activeComposer.rememberedValue(), infoHash)) {
                ph.v(infoHash, activeComposer, infoHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, infoMaterialized);
            // Three or more survived skirmishes switch the name to DroneNames.displayName, the
            // color to the color of the rank from findRank, and the weight to eu1.q. Fewer keep
            // the plain name, pi0.f and eu1.n.
            boolean isRank = drone.getSurvivedSkirmishes() >= 3;
            String str3 = isRank ? DroneNames.displayName(drone) : drone.getName();
            long nameColor;
            if (isRank) {
                nameColor = ky6.c(DroneNames.findRank(drone.getSurvivedSkirmishes()).color);
            } else {
                pi0.Companion.getClass();
                nameColor = pi0.f;
            }
            long nameSize = gk4.j(9);
            eu1.Companion.getClass();
            FontWeight weight = isRank ? eu1.q : eu1.n;
            TextAlign.Companion.getClass();
            fr5.b(str3, null, nameColor, nameSize, weight, textStyle, 0L, null, null, 0L, 2, false, 1, 0, null, activeComposer, 1575936, 3120, 120722);
            mh4.a(activeComposer, androidx.compose.foundation.layout.c.h(modifier, 2.0F));
            // The tab selects the stat rows. A null tab throws NullPointerException in this String
            // switch, and "POWER" or any unlisted label falls to the default branch.
            switch (tab) {
                case "SQUAD": {
                    activeComposer.startReplaceGroup(814859490);
                    String squadName;
                    // A null index and a null list entry both fall back to the placeholder string.
                    // squadNames holds no nulls, so only a null index reaches it.
                    if (squadIndex == null || (squadName = (String) names.get(squadIndex.intValue())) == null) {
                        squadName = "\u2014";
                    }
                    // Passes 6 rather than 390 because this color depends on squadIndex and must
                    // be compared. The CUBE row passes 390 since primary does not vary.
                    drawStatRow("SQUAD", squadName, squadIndex != null ? ((pi0) colors.get(squadIndex.intValue())).a : primary, activeComposer, 6);
                    drawStatRow("CUBE", fz3.p(drone.getCubeLevel(), "L"), primary, activeComposer, 390);
                    activeComposer.endReplaceGroup();
                    break;
                }
                case "STATUS": {
                    activeComposer.startReplaceGroup(813793059);
                    // Any combat status other than DESTROYED counts as READY.
                    boolean ready = drone.getCombatStatus() != KineticDataEngine.CombatStatus.DESTROYED;
                    drawStatRow("STATE", ready ? "READY" : "LOST", ready ? accentColor : lostColor, activeComposer, 6);
                    // The charge is scaled by 100 and cast to int, which truncates: 0.876 becomes
                    // 87 and 0.999 becomes 99.
                    drawStatRow("BATT", u00.j((int) (drone.getBatteryCharge() * 100.0F), "%"), mutedColor, activeComposer, 390);
                    activeComposer.endReplaceGroup();
                    break;
                }
                case "SKILLS": {
                    activeComposer.startReplaceGroup(814129688);
                    drawStatRow("SYNC", String.valueOf(drone.getSyncPoints()), syncColor, activeComposer, 390);
                    String rankLabel = DroneNames.findRank(drone.getSurvivedSkirmishes()).title;
                    // An empty rank title sends the row to the progress branch. Otherwise the
                    // title is shown in its rank color.
                    if (rankLabel.length() <= 0) {
                        activeComposer.startReplaceGroup(814584644);
                        // Without a rank label, show the wins still needed for the next rank
                        int survivedSkirmishes = drone.getSurvivedSkirmishes();
                        Rank[] ranks = DroneNames.ranks;
                        int length = ranks.length;
                        int rankIndex = 0;
                        Rank nextRank;
                        while (true) {
                            if (rankIndex >= length) {
                                nextRank = null;
                                break;
                            }
                            nextRank = ranks[rankIndex];
                            // Takes the first rank in array order whose minSkirmishes exceeds the
                            // wins, so it finds the next rank only if ranks is sorted by
                            // minSkirmishes. For example, with thresholds 3 and 6 in that order
                            // and 1 win, the scan stops at 3.
                            if (nextRank.minSkirmishes > survivedSkirmishes) {
                                break;
                            }
                            rankIndex++;
                        }
                        Number remaining;
                        if (nextRank == null) {
                            remaining = null;
                        } else {
                            // In that example, remaining is 3 − 1 = 2 and is passed to fz3.p with
                            // "+". When no rank lies above the wins, the raw survived count is
                            // shown instead.
                            remaining = nextRank.minSkirmishes - survivedSkirmishes;
                        }
                        drawStatRow("RANK",
                                remaining != null ? fz3.p(remaining.intValue(), "+")
                                : String.valueOf(drone.getSurvivedSkirmishes()), primaryColor, activeComposer, 390);
                        activeComposer.endReplaceGroup();
                    } else {
                        activeComposer.startReplaceGroup(814449453);
                        // Passes 6 because the rank color varies with the drone and must be
                        // compared.
                        drawStatRow("RANK", rankLabel, ky6.c(DroneNames.findRank(drone.getSurvivedSkirmishes()).color), activeComposer, 6);
                        activeComposer.endReplaceGroup();
                    }
                    activeComposer.endReplaceGroup();
                    break;
                }
                default: {
                    activeComposer.startReplaceGroup(815083682);
                    // The default branch, reached for "POWER" among others, shows the intel level
                    // and the procedural type.
                    drawStatRow("LVL", String.valueOf(drone.getIntelLevel()), alertColor, activeComposer, 390);
                    // Locale.ROOT keeps the uppercase result the same under every device locale.
                    // take(7) then cuts "light_tank" to "LIGHT_T" and leaves "tank" as "TANK".
                    String upperCase = DroneExtensionsKt.getProceduralType(drone).toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                    drawStatRow("TYPE", StringsKt.take(upperCase, 7), mutedColor, activeComposer, 390);
                    activeComposer.endReplaceGroup();
                    break;
                }
            }
            activeComposer.endNode();
            activeComposer.endNode();
        } else {
            activeComposer.skipToGroupEnd();
        }
        ScopeUpdateScope vi = activeComposer.endRestartGroup();
        if (vi != null) {
            // All five arguments and the incoming changed bits go to DroneCardScopeUpdate, so
            // recomposition can rerun this card alone.
            vi.updateScope(new DroneCardScopeUpdate(drone, tab, squadIndex, bitmap, onClick, changed));
        }
    }
}
