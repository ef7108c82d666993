package com.zenmefen.game.support;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.support.an0;
import com.zenmefen.game.support.ax1;
import com.zenmefen.game.support.b42;
import com.zenmefen.game.support.bt1;
import com.zenmefen.game.support.cx1;
import com.zenmefen.game.support.d12;
import com.zenmefen.game.support.dg5;
import com.zenmefen.game.support.ei0;
import com.zenmefen.game.support.es0;
import com.zenmefen.game.support.eu1;
import com.zenmefen.game.support.ex2;
import com.zenmefen.game.support.f10;
import com.zenmefen.game.support.f9;
import com.zenmefen.game.support.fc3;
import com.zenmefen.game.support.fr5;
import com.zenmefen.game.support.fz3;
import com.zenmefen.game.support.gk4;
import com.zenmefen.game.support.h9;
import com.zenmefen.game.support.hj0;
import com.zenmefen.game.support.iy;
import com.zenmefen.game.support.jj0;
import com.zenmefen.game.support.jp6;
import com.zenmefen.game.support.k44;
import com.zenmefen.game.support.kj0;
import com.zenmefen.game.support.ky6;
import com.zenmefen.game.support.la5;
import com.zenmefen.game.support.mh4;
import com.zenmefen.game.support.n72;
import com.zenmefen.game.support.nk4;
import com.zenmefen.game.support.oa1;
import com.zenmefen.game.support.oc3;
import com.zenmefen.game.support.om0;
import com.zenmefen.game.support.oz5;
import com.zenmefen.game.support.pe2;
import com.zenmefen.game.support.pg;
import com.zenmefen.game.support.ph;
import com.zenmefen.game.support.pi0;
import com.zenmefen.game.support.pm0;
import com.zenmefen.game.support.qu4;
import com.zenmefen.game.support.qv;
import com.zenmefen.game.support.rm0;
import com.zenmefen.game.support.ro;
import com.zenmefen.game.support.rv;
import com.zenmefen.game.support.sm0;
import com.zenmefen.game.support.sn0;
import com.zenmefen.game.support.so;
import com.zenmefen.game.support.sr5;
import com.zenmefen.game.support.tg0;
import com.zenmefen.game.support.u00;
import com.zenmefen.game.support.u65;
import com.zenmefen.game.support.uc2;
import com.zenmefen.game.support.ud;
import com.zenmefen.game.support.uo;
import com.zenmefen.game.support.uu4;
import com.zenmefen.game.support.vi4;
import com.zenmefen.game.support.vu4;
import com.zenmefen.game.support.vz;
import com.zenmefen.game.support.wf5;
import com.zenmefen.game.support.wi3;
import com.zenmefen.game.support.wl3;
import com.zenmefen.game.support.wu4;
import com.zenmefen.game.support.x95;
import com.zenmefen.game.support.xg4;
import com.zenmefen.game.support.yo2;
import com.zenmefen.game.support.zi3;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Compose UI for the muster screen: a grid of drone cards, four info tabs, a sidebar of ten
 * squads, and a footer that leads to the builder.
 */
public abstract class MusterScreenKt {

    public static final long accentColor = ky6.e(4278255496L);
    public static final long mutedColor = ky6.e(4278247664L);
    public static final long alertColor = ky6.e(4294946848L);
    public static final long lostColor = ky6.e(4294924910L);
    public static final long syncColor = ky6.e(4289756415L);
    public static final long primaryColor = ky6.e(4285431928L);
    public static final long outlineColor = ky6.e(3423344657L);
    public static final d12 textStyle = bt1.c;
    /**
     * Squad index i means squadNames.get(i) and squadColors.get(i) everywhere. Both lists must
     * keep the same length and order. The literal 10 in the summary, the count text and the
     * segment bar must follow their size.
     */
    public static final List squadNames = jp6.M(new String[]{"ALPHA", "BRAVO", "CHARLIE", "DELTA", "ECHO", "FOXTROT", "GOLF", "HOTEL", "INDIA", "JULIET"});
    /**
     * The first five entries reuse the accent, muted, alert, lost and sync values, so ALPHA shares
     * accentColor and ECHO shares syncColor.
     */
    public static final List squadColors = jp6.M(new pi0[]{new pi0(ky6.e(4278255496L)), new pi0(ky6.e(4278247664L)), new pi0(ky6.e(4294946848L)), new pi0(ky6.e(4294924910L)), new pi0(ky6.e(4289756415L)), new pi0(ky6.e(4284918527L)), new pi0(ky6.e(4294936644L)), new pi0(ky6.e(4282711978L)), new pi0(ky6.e(4294958336L)), new pi0(ky6.e(4294928076L))});
    /**
     * The initial selected tab in MusterScreen is the literal "POWER". It must stay equal to one
     * of these labels for a tab to show as selected. DroneCard handles "POWER" through its default
     * branch.
     */
    public static final List tabLabels = jp6.M(new String[]{"POWER", "STATUS", "SKILLS", "SQUAD"});

    /**
     * One label/value line in a card. The label is drawn with primaryColor and the value with the
     * given color, both at 7.5 sp.
     */
    public static final void drawStatRow(final String label, final String value, final long color, sm0 composer, final int i) {
        an0 activeComposer = (an0) composer;
        activeComposer.f0(-1901234186);
        // Only value and color get change bits here. The label's bits come only from i, and
        // callers pass 6 or 390 as fixed literals.
        int changed2 = (activeComposer.g(value) ? 32 : 16) | i;
        if ((i & 0x180) == 0) {
            changed2 |= activeComposer.f(color) ? 256 : 128;
        }
        // The body runs unless the masked change bits report nothing new. Otherwise it is skipped
        // through X().
        if (activeComposer.U(changed2 & 1, (changed2 & 0x93) != 146)) {
            wi3 modifier = zi3.Companion;
            zi3 rowModifier = androidx.compose.foundation.layout.c.f(modifier, 1.0F);
            ro rowArrangement = u65.m;
            h9.Companion.getClass();
            vu4 rowPolicy = uu4.a(rowArrangement, f9.k, activeComposer, 0);
            int compositeHash = uc2.w(activeComposer);
            k44 localScope = activeComposer.m();
            zi3 materialized = yo2.s0(activeComposer, rowModifier);
            pm0.Companion.getClass();
            sn0 nodeFactory = om0.b;
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            nk4.m(activeComposer, om0.e, rowPolicy);
            nk4.m(activeComposer, om0.d, localScope);
            pg setCompositeHash = om0.f;
            // The composite hash is written only for a newly inserted node or when the stored hash
            // differs. The same pattern repeats for every layout node below.
            if (activeComposer.S || !pe2.m(activeComposer.R(), compositeHash)) {
                ph.v(compositeHash, activeComposer, compositeHash, setCompositeHash);
            }
            nk4.m(activeComposer, om0.c, materialized);
            long labelSize = gk4.i(7.5);
            zi3 labelModifier = wu4.a(modifier, 1.0F);
            long labelColor = primaryColor;
            d12 fontFamily = textStyle;
            fr5.b(label, labelModifier, labelColor, labelSize, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1576326, 0, 130992);
            long valueSize = gk4.i(7.5);
            eu1.Companion.getClass();
            fr5.b(value, null, color, valueSize, eu1.q, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer,
                    changed2 >> 3 & 0xe | 0x1b0c00 | changed2 & 0x380, 0, 130962);
            activeComposer.r(true);
        } else {
            activeComposer.X();
        }
        // Registers a restart block with the same arguments, so this row can recompose on its own.
        vi4 vi = activeComposer.v();
        if (vi != null) {
            vi.d = new StatRowScopeUpdate(label, value, color, i, 1);
        }
    }

    /**
     * Every remembered value is read with R() and stored with n0() in a fixed order. The slots are
     * matched by position, so reordering, adding or skipping a read breaks every later slot.
     */
    public static final void MusterScreen(final ax1 onBack, sm0 composer, final int changed) {
        tg0 rectangleShape = yo2.g;
        so columnArrangement = u65.n;
        ro rowArrangement = u65.m;
        an0 activeComposer = (an0) composer;
        activeComposer.f0(-303796619);
        int changed2 = changed | (activeComposer.i(onBack) ? 4 : 2);
        if (activeComposer.U(changed2 & 1, (changed2 & 3) != 2)) {
            Context context = (Context) activeComposer.k(AndroidCompositionLocals_androidKt.getLocalContext());
            // rm0.b marks an empty slot. Each value below is built only on first composition and
            // reused afterwards.
            Object rememberedDrones = activeComposer.R();
            sm0.Companion.getClass();
            f10 empty = rm0.b;
            if (rememberedDrones == empty) {
                // The drone list is taken once. Later changes to the session's drone list are not
                // seen while this screen stays composed.
                rememberedDrones = ei0.h1(KineticDataEngine.INSTANCE.getSession().getDrones());
                activeComposer.n0(rememberedDrones);
            }
            final List drones = (List) rememberedDrones;
            Object rememberedTab = activeComposer.R();
            if (rememberedTab == empty) {
                // Must match a tabLabels entry. See the note on tabLabels.
                rememberedTab = xg4.s("POWER");
                activeComposer.n0(rememberedTab);
            }
            final wl3 selectedTab = (wl3) rememberedTab;
            Object rememberedSquad = activeComposer.R();
            if (rememberedSquad == empty) {
                // Squad 0 (ALPHA) starts selected, so the sidebar always has a selected slot.
                rememberedSquad = xg4.s(0);
                activeComposer.n0(rememberedSquad);
            }
            final wl3 selectedSquad = (wl3) rememberedSquad;
            Object rememberedMuster = activeComposer.R();
            final List names = squadNames;
            // The drone-id to squad-index map is rebuilt from ledgers only on first composition.
            // After that, the remembered map is the only source the screen reads.
            if (rememberedMuster == empty) {
                la5 assignments = new la5();
                rememberedMuster = assignments;
                // Restore each drone's squad from its "SQUAD_" ledger entry
                for (KineticDataEngine.Drone drone : (List<KineticDataEngine.Drone>) drones) {
                    drone.getClass();
                    // Only the first ledger entry that passes the "SQUAD_" check is used. Any
                    // later squad entries on the same drone are ignored.
                    Iterator<String> ledgerIterator = drone.getLedger().iterator();
                    Object squadEntry;
                    do {
                        if (!ledgerIterator.hasNext()) {
                            squadEntry = null;
                            break;
                        }
                        squadEntry = ledgerIterator.next();
                    } while (!dg5.M((String) squadEntry, "SQUAD_", false));
                    String ledgerEntry = (String) squadEntry;
                    String squadName;
                    if (ledgerEntry != null) {
                        squadName = wf5.p0(ledgerEntry, "SQUAD_");
                    } else {
                        squadName = null;
                    }
                    // A drone with no such entry, or whose remaining name is not exactly in
                    // squadNames, stays out of the muster.
                    if (squadName != null) {
                        int indexOf = names.indexOf(squadName);
                        Number number = indexOf;
                        if (indexOf < 0) {
                            number = null;
                        }
                        if (number != null) {
                            int intValue = number.intValue();
                            // Keyed by drone id, so two drones sharing an id collapse into one
                            // entry, and the later one in the list wins.
                            assignments.put(drone.getId(), intValue);
                        }
                    }
                }
                activeComposer.n0(rememberedMuster);
            }
            // Values stored here are always indices found in squadNames. This is what keeps the
            // colors.get and names.get lookups in range.
            final la5 muster = (la5) rememberedMuster;
            Object rememberedHint = activeComposer.R();
            sm0.Companion.getClass();
            if (rememberedHint == empty) {
                rememberedHint = xg4.s("Tap a squad, then tap units to fill it.");
                activeComposer.n0(rememberedHint);
            }
            final wl3 hint = (wl3) rememberedHint;
            wi3 modifier = zi3.Companion;
            zi3 fillSize = androidx.compose.foundation.layout.c.d(modifier, 1.0F);
            zi3 screenModifier = androidx.compose.foundation.layout.a.m(fillSize, 12.0F, 10.0F);
            h9.Companion.getClass();
            qv start = f9.n;
            jj0 screenPolicy = hj0.a(columnArrangement, start, activeComposer, 0);
            int screenHash = uc2.w(activeComposer);
            k44 screenScope = activeComposer.m();
            zi3 screenMaterialized = yo2.s0(activeComposer, screenModifier);
            pm0.Companion.getClass();
            sn0 nodeFactory = om0.b;
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            pg setMeasurePolicy = om0.e;
            nk4.m(activeComposer, setMeasurePolicy, screenPolicy);
            pg setLocalScope = om0.d;
            nk4.m(activeComposer, setLocalScope, screenScope);
            pg setCompositeHash = om0.f;
            if (activeComposer.S || !pe2.m(activeComposer.R(), screenHash)) {
                ph.v(screenHash, activeComposer, screenHash, setCompositeHash);
            }
            pg setModifier = om0.c;
            nk4.m(activeComposer, setModifier, screenMaterialized);
            zi3 headerModifier = androidx.compose.foundation.layout.c.f(modifier, 1.0F);
            rv centerVertically = f9.l;
            vu4 headerPolicy = uu4.a(rowArrangement, centerVertically, activeComposer, 48);
            int headerHash = uc2.w(activeComposer);
            k44 headerScope = activeComposer.m();
            zi3 headerMaterialized = yo2.s0(activeComposer, headerModifier);
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            nk4.m(activeComposer, setMeasurePolicy, headerPolicy);
            nk4.m(activeComposer, setLocalScope, headerScope);
            if (activeComposer.S || !pe2.m(activeComposer.R(), headerHash)) {
                ph.v(headerHash, activeComposer, headerHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, headerMaterialized);
            long backSize = gk4.j(11);
            eu1.Companion.getClass();
            eu1 bold = eu1.q;
            // The back handler is rebuilt only when onBack's change bits equal 4. Otherwise the
            // stored handler is reused.
            boolean backChanged = (changed2 & 0xe) == 4;
            Object backClick = activeComposer.R();
            if (backChanged || backClick == empty) {
                backClick = new ActionInvoker(4, onBack);
                activeComposer.n0(backClick);
            }
            zi3 backModifier = androidx.compose.foundation.a.f(modifier, false, null, (ax1) backClick, 7);
            long accent = accentColor;
            d12 fontFamily = textStyle;
            fr5.b("\u2190 BACK", backModifier, accent, backSize, bold, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1772934, 0, 130960);
            mh4.a(activeComposer, androidx.compose.foundation.layout.c.r(modifier, 12.0F));
            long titleSize = gk4.j(13);
            long titleSpacing = gk4.j(3);
            fr5.b("MUSTER", wu4.a(modifier, 1.0F), accent, titleSize, bold, fontFamily, titleSpacing, null, null, 0L, 0, false, 0, 0, null, activeComposer, 14355846, 0,
                    130832);
            // The first number is the count of mustered drones. The "/10" is hard-coded to the
            // squad count.
            String summary = muster.size() + " MUSTERED \u00b7 " + ei0.q0(muster.n).size() + "/10 SQUADS";
            long summarySize = gk4.j(10);
            fr5.b(summary, null, mutedColor, summarySize, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1576320, 0, 130994);
            ex2.v(activeComposer, true, modifier, 8.0F, activeComposer);
            zi3 tabsModifier = nk4.j(modifier, nk4.l(activeComposer));
            rv top = f9.k;
            vu4 tabsPolicy = uu4.a(rowArrangement, top, activeComposer, 0);
            int tabsHash = uc2.w(activeComposer);
            k44 tabsScope = activeComposer.m();
            zi3 tabsMaterialized = yo2.s0(activeComposer, tabsModifier);
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            nk4.m(activeComposer, setMeasurePolicy, tabsPolicy);
            nk4.m(activeComposer, setLocalScope, tabsScope);
            if (activeComposer.S || !pe2.m(activeComposer.R(), tabsHash)) {
                ph.v(tabsHash, activeComposer, tabsHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, tabsMaterialized);
            // Replaceable group for the tab loop. It is closed by r(false) after the loop.
            activeComposer.d0(646753582);
            Iterator tabIterator = tabLabels.iterator();
            int tabIndex = 0;
            long cardColor;
            while (true) {
                boolean hasNext = tabIterator.hasNext();
                // cardColor is reset to outlineColor on every pass, so it holds outlineColor once
                // the loop ends. Later code relies on that for unselected slots and the disabled
                // button.
                cardColor = outlineColor;
                if (!hasNext) {
                    break;
                }
                Object next = tabIterator.next();
                int nextIndex = tabIndex + 1;
                // Guards against index overflow. jp6.Z() is expected to throw, and the throw null
                // only satisfies the compiler.
                if (tabIndex < 0) {
                    jp6.Z();
                    throw null;
                }
                String tab = (String) next;
                boolean selected = pe2.m(tab, (String) selectedTab.getValue());
                // Tabs are numbered from 1, for example "1 POWER" and "4 SQUAD".
                String tabText = nextIndex + " " + tab;
                long muted = mutedColor;
                long textColor;
                if (selected) {
                    pi0.Companion.getClass();
                    textColor = pi0.b;
                } else {
                    textColor = muted;
                }
                long tabSize = gk4.j(10);
                eu1.Companion.getClass();
                eu1 tabWeight = eu1.q;
                zi3 tabShape = u65.s(androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 5.0F, 0.0F, 11, zi3.Companion),
                        qu4.a(5.0F));
                if (selected) {
                    // A selected tab fills with the muted color and shows pi0.b text, while others
                    // keep the outline fill and muted text.
                    cardColor = muted;
                }
                zi3 tabBorder = oz5.j(androidx.compose.foundation.a.b(tabShape, cardColor, rectangleShape), 1.0F, pi0.c(muted, 0.4F), qu4.a(5.0F));
                boolean tabChanged = activeComposer.g(tab);
                Object tabClick = activeComposer.R();
                // The click handler is keyed on the tab string, so each label keeps its own stored
                // handler.
                if (tabChanged || tabClick == empty) {
                    tabClick = new doCleanup(tab, selectedTab, 0);
                    activeComposer.n0(tabClick);
                }
                zi3 tabModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(tabBorder, false, null,
                        (ax1) tabClick, 7), 11.0F, 6.0F);
                fr5.b(tabText, tabModifier, textColor, tabSize, tabWeight, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1772544, 0, 130960);
                tabIndex = nextIndex;
            }
            // Closes the tab-loop group, then the tabs row node.
            activeComposer.r(false);
            activeComposer.r(true);
            wi3 bodyModifier = zi3.Companion;
            mh4.a(activeComposer, androidx.compose.foundation.layout.c.h(bodyModifier, 8.0F));
            zi3 bodyRowModifier = kj0.a(bodyModifier, 1.0F);
            h9.Companion.getClass();
            vu4 bodyPolicy = uu4.a(rowArrangement, top, activeComposer, 0);
            int bodyHash = uc2.w(activeComposer);
            k44 bodyScope = activeComposer.m();
            zi3 bodyMaterialized = yo2.s0(activeComposer, bodyRowModifier);
            pm0.Companion.getClass();
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            nk4.m(activeComposer, setMeasurePolicy, bodyPolicy);
            nk4.m(activeComposer, setLocalScope, bodyScope);
            if (activeComposer.S || !pe2.m(activeComposer.R(), bodyHash)) {
                ph.v(bodyHash, activeComposer, bodyHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, bodyMaterialized);
            b42 gridCells = new b42();
            // Grid cells require a positive minimum size
            if (Float.compare(108.0F, 0.0F) <= 0) {
                n72.b(oa1.b(108.0F), " should be larger than zero.", "Provided min size ");
                return;
            }
            zi3 gridModifier = wu4.a(bodyModifier, 1.0F);
            uo horizontalSpacing = new uo(6.0F);
            uo verticalSpacing = new uo(6.0F);
            // The grid content is rebuilt only when drones or context change. muster, selectedTab,
            // selectedSquad and hint are remembered holders that stay the same instances, and
            // their later changes are read through them.
            boolean gridChanged = activeComposer.i(drones) | activeComposer.i(context);
            Object gridContent = activeComposer.R();
            if (gridChanged || gridContent == empty) {
                gridContent = new MusterContent(drones, muster, selectedTab, context, selectedSquad, hint);
                activeComposer.n0(gridContent);
            }
            // 108 is the minimum cell size checked just above. Cells are spaced 6 on both axes.
            vz.d(gridCells, gridModifier, null, null, verticalSpacing, horizontalSpacing, null, false, (cx1) gridContent, activeComposer, 1769472, 412);
            mh4.a(activeComposer, androidx.compose.foundation.layout.c.r(bodyModifier, 8.0F));
            // Fixed 132-wide sidebar beside the grid, which takes the remaining width through its
            // weight.
            zi3 sidebarModifier = nk4.p(androidx.compose.foundation.layout.c.r(bodyModifier, 132.0F), nk4.l(activeComposer));
            jj0 sidebarPolicy = hj0.a(new uo(4.0F), start, activeComposer, 6);
            int sidebarHash = uc2.w(activeComposer);
            k44 sidebarScope = activeComposer.m();
            zi3 sidebarMaterialized = yo2.s0(activeComposer, sidebarModifier);
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            nk4.m(activeComposer, setMeasurePolicy, sidebarPolicy);
            nk4.m(activeComposer, setLocalScope, sidebarScope);
            if (activeComposer.S || !pe2.m(activeComposer.R(), sidebarHash)) {
                ph.v(sidebarHash, activeComposer, sidebarHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, sidebarMaterialized);
            long headingSize = gk4.j(9);
            long headingSpacing = gk4.j(2);
            fr5.b("SQUADS", null, primaryColor, headingSize, null, textStyle, headingSpacing, null, null, 0L, 0, false, 0, 0, null, activeComposer, 14159238, 0,
                    130866);
            activeComposer.d0(1702355969);
            Iterator squadIterator = names.iterator();
            int squadIndex = 0;
            long statusColor;
            while (true) {
                boolean hasNext = squadIterator.hasNext();
                // statusColor is reset to primaryColor on every pass. After the loop it is
                // primaryColor, which the footer button uses when nobody is mustered.
                statusColor = primaryColor;
                if (!hasNext) {
                    break;
                }
                Object next = squadIterator.next();
                int nextIndex = squadIndex + 1;
                if (squadIndex < 0) {
                    jp6.Z();
                    throw null;
                }
                String squadName = (String) next;
                // Recounts the whole map for each of the ten squads on every recomposition.
                int count = countInSquad(muster, squadIndex);
                boolean selected = squadIndex == ((Number) selectedSquad.getValue()).intValue();
                wi3 slotCompanion = zi3.Companion;
                zi3 slotShape = u65.s(androidx.compose.foundation.layout.c.f(slotCompanion, 1.0F), qu4.a(6.0F));
                List colors = squadColors;
                // A selected slot fills with its squad color at 0.14 alpha and borders at 0.9.
                // Others keep the outline fill and a 0.3 border.
                zi3 slotBorder = oz5.j(androidx.compose.foundation.a.b(slotShape,
                        selected ? pi0.c(((pi0) colors.get(squadIndex)).a, 0.14F) : cardColor, rectangleShape), 1.0F,
                        pi0.c(((pi0) colors.get(squadIndex)).a, selected ? 0.9F : 0.3F), qu4.a(6.0F));
                // The slot handler is keyed on index and name, so each slot keeps its own stored
                // handler.
                boolean slotChanged = activeComposer.e(squadIndex) | activeComposer.g(squadName);
                Object slotClick = activeComposer.R();
                if (slotChanged || slotClick == empty) {
                    slotClick = new SquadSlotClick(squadIndex, squadName, selectedSquad, selectedTab, hint);
                    activeComposer.n0(slotClick);
                }
                zi3 slotModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(slotBorder, false, null,
                        (ax1) slotClick, 7), 7.0F, 5.0F);
                h9.Companion.getClass();
                jj0 slotPolicy = hj0.a(columnArrangement, start, activeComposer, 0);
                int slotHash = uc2.w(activeComposer);
                k44 slotScope = activeComposer.m();
                zi3 slotMaterialized = yo2.s0(activeComposer, slotModifier);
                pm0.Companion.getClass();
                activeComposer.h0();
                if (activeComposer.S) {
                    activeComposer.l(nodeFactory);
                } else {
                    activeComposer.q0();
                }
                nk4.m(activeComposer, setMeasurePolicy, slotPolicy);
                nk4.m(activeComposer, setLocalScope, slotScope);
                if (activeComposer.S || !pe2.m(activeComposer.R(), slotHash)) {
                    ph.v(slotHash, activeComposer, slotHash, setCompositeHash);
                }
                nk4.m(activeComposer, setModifier, slotMaterialized);
                vu4 slotHeaderPolicy = uu4.a(rowArrangement, centerVertically, activeComposer, 48);
                int slotHeaderHash = uc2.w(activeComposer);
                k44 slotHeaderScope = activeComposer.m();
                zi3 slotHeaderMaterialized = yo2.s0(activeComposer, slotCompanion);
                activeComposer.h0();
                if (activeComposer.S) {
                    activeComposer.l(nodeFactory);
                } else {
                    activeComposer.q0();
                }
                nk4.m(activeComposer, setMeasurePolicy, slotHeaderPolicy);
                nk4.m(activeComposer, setLocalScope, slotHeaderScope);
                if (activeComposer.S || !pe2.m(activeComposer.R(), slotHeaderHash)) {
                    ph.v(slotHeaderHash, activeComposer, slotHeaderHash, setCompositeHash);
                }
                nk4.m(activeComposer, setModifier, slotHeaderMaterialized);
                long squadColor = ((pi0) colors.get(squadIndex)).a;
                long nameSize = gk4.j(10);
                eu1.Companion.getClass();
                eu1 nameWeight = eu1.q;
                zi3 nameModifier = wu4.a(slotCompanion, 1.0F);
                fr5.b(squadName, nameModifier, squadColor, nameSize, nameWeight, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1772544, 0, 130960);
                String countText = u00.j(count, "/10");
                // A full squad (10 or more) shows its count, for example "10/10", in alertColor.
                if (count >= 10) {
                    statusColor = alertColor;
                }
                fr5.b(countText, null, statusColor, gk4.j(9), null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1575936, 0,
                        130994);
                activeComposer.r(true);
                mh4.a(activeComposer, androidx.compose.foundation.layout.c.h(slotCompanion, 3.0F));
                vu4 barPolicy = ex2.j(1.0F, top, activeComposer, 6);
                int barHash = uc2.w(activeComposer);
                k44 barScope = activeComposer.m();
                zi3 barMaterialized = yo2.s0(activeComposer, slotCompanion);
                activeComposer.h0();
                if (activeComposer.S) {
                    activeComposer.l(nodeFactory);
                } else {
                    activeComposer.q0();
                }
                nk4.m(activeComposer, setMeasurePolicy, barPolicy);
                nk4.m(activeComposer, setLocalScope, barScope);
                if (activeComposer.S || !pe2.m(activeComposer.R(), barHash)) {
                    ph.v(barHash, activeComposer, barHash, setCompositeHash);
                }
                nk4.m(activeComposer, setModifier, barMaterialized);
                // One segment per squad place. The first count segments take the squad color, so
                // with count 4 segments 0 to 3 are filled. Any count above 10 fills all of them.
                activeComposer.d0(1043035120);
                // One segment per slot, filled for each mustered unit
                for (int segment = 0; segment < 10; segment++) {
                    iy.a(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.h(wu4.a(zi3.Companion,
                            1.0F), 3.0F), segment < count ? ((pi0) colors.get(squadIndex)).a : ky6.e(4279642141L), rectangleShape), activeComposer, 0);
                }
                // Closes the bar's loop group and the bar and slot column nodes.
                u00.s(activeComposer, false, true, true);
                squadIndex = nextIndex;
            }
            // Closes the squad loop group and the sidebar and body row nodes.
            u00.s(activeComposer, false, true, true);
            wi3 footerCompanion = zi3.Companion;
            zi3 buttonModifier = footerCompanion;
            zi3 footerModifier = fz3.j(footerCompanion, 6.0F, activeComposer, footerCompanion, 1.0F);
            h9.Companion.getClass();
            vu4 footerPolicy = uu4.a(rowArrangement, centerVertically, activeComposer, 48);
            int footerHash = uc2.w(activeComposer);
            k44 footerScope = activeComposer.m();
            zi3 footerMaterialized = yo2.s0(activeComposer, footerModifier);
            pm0.Companion.getClass();
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            nk4.m(activeComposer, setMeasurePolicy, footerPolicy);
            nk4.m(activeComposer, setLocalScope, footerScope);
            if (activeComposer.S || !pe2.m(activeComposer.R(), footerHash)) {
                ph.v(footerHash, activeComposer, footerHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, footerMaterialized);
            String hintText = (String) hint.getValue();
            long hintSize = gk4.j(10);
            // buttonModifier still holds the plain companion here. It is reassigned only further
            // down.
            zi3 hintModifier = wu4.a(buttonModifier, 1.0F);
            fr5.b(hintText, hintModifier, accent, hintSize, null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, activeComposer, 1576320, 0, 130992);
            boolean noneMustered = muster.isEmpty();
            // With 4 drones mustered the label reads "▶ TO BUILDER (4)". An empty muster shows a
            // prompt and gets no click handler.
            String buttonText = !noneMustered ? ex2.o("\u25b6 TO BUILDER (", muster.size(), ")") : "MUSTER SOMEONE FIRST";
            if (!noneMustered) {
                pi0.Companion.getClass();
                // Text turns pi0.b on the accent background. It stays primaryColor on the outline
                // background when empty.
                statusColor = pi0.b;
            }
            long buttonSize = gk4.j(10);
            eu1.Companion.getClass();
            eu1 buttonWeight = eu1.q;
            zi3 buttonBackground = androidx.compose.foundation.a.b(u65.s(buttonModifier, qu4.a(5.0F)), noneMustered ? cardColor : accent, rectangleShape);
            // The two branches open groups with different keys, so adding or removing the click
            // handler does not shift the remembered slots.
            if (!noneMustered) {
                activeComposer.d0(-1014168438);
                boolean contextChanged = activeComposer.i(context);
                Object builderClick = activeComposer.R();
                if (contextChanged || builderClick == empty) {
                    builderClick = new BuilderClick(context, 0);
                    activeComposer.n0(builderClick);
                }
                buttonModifier = androidx.compose.foundation.a.f(buttonModifier, false, null, (ax1) builderClick, 7);
                activeComposer.r(false);
            } else {
                activeComposer.d0(-1013868358);
                activeComposer.r(false);
            }
            fr5.b(buttonText, androidx.compose.foundation.layout.a.m(buttonBackground.e(buttonModifier), 12.0F, 7.0F), statusColor, buttonSize, buttonWeight, textStyle, 0L, null, null,
                    0L, 0, false, 0, 0, null, activeComposer, 1772544, 0, 130960);
            // Closes the footer row node, then the outer screen column.
            activeComposer.r(true);
            activeComposer.r(true);
        } else {
            activeComposer.X();
        }
        vi4 vi = activeComposer.v();
        if (vi != null) {
            // Restart block that recomposes the whole screen with the same onBack and change bits.
            vi.d = new StepDispatcher9(onBack, changed, 9);
        }
    }

    /**
     * Counts muster entries whose squad index equals squadIndex. An empty map, or an index no
     * entry holds, gives 0.
     */
    public static final int countInSquad(la5 muster, int squadIndex) {
        if (muster.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (Map.Entry entry : (Iterable<Map.Entry>) (x95) muster.entrySet()) {
            if (((Number) entry.getValue()).intValue() == squadIndex) {
                count++;
            }
        }
        return count;
    }

    /**
     * One drone tile. squadIndex is null for an unassigned drone. When it is present, it must be a
     * valid index into squadNames and squadColors. bitmap null means no image yet.
     */
    public static final void DroneCard(final KineticDataEngine.Drone drone, final String tab, final Integer squadIndex, final Bitmap bitmap, final ax1 onClick, sm0 composer, final int changed) {
        an0 activeComposer = (an0) composer;
        activeComposer.f0(-359202742);
        // Each of the five parameters gets two change bits from the composer, at shifts of 0, 4,
        // 8, 11 and 14 (values 4/2, 32/16 and so on).
        int changed2 = changed | (activeComposer.i(drone) ? 4 : 2) | (activeComposer.g(tab) ? 32 : 16) | (activeComposer.g(squadIndex) ? 256 : 128)
                | (activeComposer.i(bitmap) ? 2048 : 1024) | (activeComposer.i(onClick) ? 16384 : 8192);
        if (activeComposer.U(changed2 & 1, (changed2 & 0x2493) != 9362)) {
            long primary = primaryColor;
            List colors = squadColors;
            // Unassigned drones use primaryColor for the border.
            long squadColor = squadIndex != null ? ((pi0) colors.get(squadIndex.intValue())).a : primary;
            wi3 modifier = zi3.Companion;
            zi3 clipped = u65.s(modifier, qu4.a(7.0F));
            tg0 rectangleShape = yo2.g;
            // Border alpha is 0.85 for an assigned drone and 0.25 otherwise.
            zi3 bordered = oz5.j(androidx.compose.foundation.a.b(clipped, outlineColor, rectangleShape), 1.0F,
                    pi0.c(squadColor, squadIndex != null ? 0.85F : 0.25F), qu4.a(7.0F));
            // The click wrapper is rebuilt only when onClick's change bits equal 16384.
            boolean clickChanged = (changed2 & 0xe000) == 16384;
            Object cardClick = activeComposer.R();
            sm0.Companion.getClass();
            if (clickChanged || cardClick == rm0.b) {
                cardClick = new ActionInvoker(5, onClick);
                activeComposer.n0(cardClick);
            }
            zi3 cardModifier = androidx.compose.foundation.a.f(bordered, false, null, (ax1) cardClick, 7);
            so columnArrangement = u65.n;
            h9.Companion.getClass();
            qv start = f9.n;
            jj0 cardPolicy = hj0.a(columnArrangement, start, activeComposer, 0);
            int cardHash = uc2.w(activeComposer);
            k44 cardScope = activeComposer.m();
            zi3 cardMaterialized = yo2.s0(activeComposer, cardModifier);
            pm0.Companion.getClass();
            sn0 nodeFactory = om0.b;
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            pg setMeasurePolicy = om0.e;
            nk4.m(activeComposer, setMeasurePolicy, cardPolicy);
            pg setLocalScope = om0.d;
            nk4.m(activeComposer, setLocalScope, cardScope);
            pg setCompositeHash = om0.f;
            if (activeComposer.S || !pe2.m(activeComposer.R(), cardHash)) {
                ph.v(cardHash, activeComposer, cardHash, setCompositeHash);
            }
            pg setModifier = om0.c;
            nk4.m(activeComposer, setModifier, cardMaterialized);
            zi3 imageModifier = androidx.compose.foundation.layout.a.e(androidx.compose.foundation.layout.c.f(modifier, 1.0F), 1.0F);
            oc3 imagePolicy = iy.e(f9.f, false);
            int imageHash = uc2.w(activeComposer);
            k44 imageScope = activeComposer.m();
            zi3 imageMaterialized = yo2.s0(activeComposer, imageModifier);
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            nk4.m(activeComposer, setMeasurePolicy, imagePolicy);
            nk4.m(activeComposer, setLocalScope, imageScope);
            if (activeComposer.S || !pe2.m(activeComposer.R(), imageHash)) {
                ph.v(imageHash, activeComposer, imageHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, imageMaterialized);
            androidx.compose.foundation.layout.b boxScope = androidx.compose.foundation.layout.b.a;
            // With a bitmap, the image fills the box. Without one, a type glyph is shown plus a
            // "BAKING…" label.
            if (bitmap != null) {
                activeComposer.d0(-990839794);
                ud painter = new ud(bitmap);
                String name = drone.getName();
                es0.Companion.getClass();
                fc3.d(painter, name, androidx.compose.foundation.layout.c.d(modifier, 1.0F), 0.0F, activeComposer, 24960, 232);
                activeComposer.r(false);
            } else {
                activeComposer.d0(-990558934);
                String proceduralType = DroneExtensionsKt.getProceduralType(drone);
                String s = "\u25c8";
                // Any procedural type not listed keeps the default glyph.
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
                fr5.b("BAKING\u2026", androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 4.0F, 7, boxScope.a(modifier, f9.i)),
                        primary, bakingSize, null, textStyle, bakingSpacing, null, null, 0L, 0, false, 0, 0, null, activeComposer, 14159238, 0, 130864);
                activeComposer.r(false);
            }
            List names = squadNames;
            // The badge is drawn only for assigned drones. Both branches open a group, with keys
            // that differ, so the slot layout matches either way.
            if (squadIndex == null) {
                activeComposer.d0(-990039499);
                activeComposer.r(false);
            } else {
                activeComposer.d0(-990039498);
                int intValue = squadIndex.intValue();
                String badge = wf5.J0(3, (String) names.get(intValue));
                long badgeColor = ((pi0) colors.get(intValue)).a;
                long badgeSize = gk4.j(8);
                eu1.Companion.getClass();
                eu1 bold = eu1.q;
                fr5.b(badge,
                        androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.b(u65.s(androidx.compose.foundation.layout.a.l(boxScope.a(modifier,
                        f9.b), 3.0F), qu4.a(3.0F)), ky6.e(3422816260L), rectangleShape), 4.0F, 1.0F), badgeColor, badgeSize, bold, textStyle, 0L, null, null,
                        0L, 0, false, 0, 0, null, activeComposer, 1772544, 0, 130960);
                activeComposer.r(false);
            }
            activeComposer.r(true);
            zi3 infoModifier = androidx.compose.foundation.layout.a.m(modifier, 6.0F, 4.0F);
            jj0 infoPolicy = hj0.a(columnArrangement, start, activeComposer, 0);
            int infoHash = uc2.w(activeComposer);
            k44 infoScope = activeComposer.m();
            zi3 infoMaterialized = yo2.s0(activeComposer, infoModifier);
            activeComposer.h0();
            if (activeComposer.S) {
                activeComposer.l(nodeFactory);
            } else {
                activeComposer.q0();
            }
            nk4.m(activeComposer, setMeasurePolicy, infoPolicy);
            nk4.m(activeComposer, setLocalScope, infoScope);
            if (activeComposer.S || !pe2.m(activeComposer.R(), infoHash)) {
                ph.v(infoHash, activeComposer, infoHash, setCompositeHash);
            }
            nk4.m(activeComposer, setModifier, infoMaterialized);
            // From 3 survived skirmishes on, the name uses DroneNames.displayName, the rank color
            // and bold weight.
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
            eu1 weight = isRank ? eu1.q : eu1.n;
            sr5.Companion.getClass();
            fr5.b(str3, null, nameColor, nameSize, weight, textStyle, 0L, null, null, 0L, 2, false, 1, 0, null, activeComposer, 1575936, 3120, 120722);
            mh4.a(activeComposer, androidx.compose.foundation.layout.c.h(modifier, 2.0F));
            // "SQUAD", "STATUS" and "SKILLS" get their own rows. "POWER" and any other tab fall to
            // the default branch.
            switch (tab) {
                case "SQUAD": {
                    activeComposer.d0(814859490);
                    String squadName;
                    // Unassigned drones show "—" and a primaryColor value.
                    if (squadIndex == null || (squadName = (String) names.get(squadIndex.intValue())) == null) {
                        squadName = "\u2014";
                    }
                    drawStatRow("SQUAD", squadName, squadIndex != null ? ((pi0) colors.get(squadIndex.intValue())).a : primary, activeComposer, 6);
                    drawStatRow("CUBE", fz3.p(drone.getCubeLevel(), "L"), primary, activeComposer, 390);
                    activeComposer.r(false);
                    break;
                }
                case "STATUS": {
                    activeComposer.d0(813793059);
                    // Every state other than DESTROYED reads READY.
                    boolean ready = drone.getCombatStatus() != KineticDataEngine.CombatStatus.DESTROYED;
                    drawStatRow("STATE", ready ? "READY" : "LOST", ready ? accentColor : lostColor, activeComposer, 6);
                    // The charge is scaled by 100 and truncated by the int cast, so 0.876 shows
                    // 87.
                    drawStatRow("BATT", u00.j((int) (drone.getBatteryCharge() * 100.0F), "%"), mutedColor, activeComposer, 390);
                    activeComposer.r(false);
                    break;
                }
                case "SKILLS": {
                    activeComposer.d0(814129688);
                    drawStatRow("SYNC", String.valueOf(drone.getSyncPoints()), syncColor, activeComposer, 390);
                    String rankLabel = DroneNames.findRank(drone.getSurvivedSkirmishes()).label;
                    // An empty label for the current rank switches the row to the distance to the
                    // next rank.
                    if (rankLabel.length() <= 0) {
                        activeComposer.d0(814584644);
                        // Without a rank label, show the wins still needed for the next rank
                        int survivedSkirmishes = drone.getSurvivedSkirmishes();
                        Rank[] ranks = DroneNames.ranks;
                        int length = ranks.length;
                        int rankIndex = 0;
                        Rank nextRank;
                        // Takes the first rank in array order whose threshold exceeds the survived
                        // count. With 1 survived and a first threshold of 3, remaining is 3 - 1 =
                        // 2.
                        while (true) {
                            if (rankIndex >= length) {
                                nextRank = null;
                                break;
                            }
                            nextRank = ranks[rankIndex];
                            if (nextRank.threshold > survivedSkirmishes) {
                                break;
                            }
                            rankIndex++;
                        }
                        Number remaining;
                        // No rank above the current count leaves remaining null, and the raw
                        // survived count is shown instead.
                        if (nextRank == null) {
                            remaining = null;
                        } else {
                            remaining = nextRank.threshold - survivedSkirmishes;
                        }
                        drawStatRow("RANK",
                                remaining != null ? fz3.p(remaining.intValue(), "+")
                                : String.valueOf(drone.getSurvivedSkirmishes()), primaryColor, activeComposer, 390);
                        activeComposer.r(false);
                    } else {
                        activeComposer.d0(814449453);
                        drawStatRow("RANK", rankLabel, ky6.c(DroneNames.findRank(drone.getSurvivedSkirmishes()).color), activeComposer, 6);
                        activeComposer.r(false);
                    }
                    // Closes the outer SKILLS group opened above the inner branch groups.
                    activeComposer.r(false);
                    break;
                }
                default: {
                    activeComposer.d0(815083682);
                    drawStatRow("LVL", String.valueOf(drone.getIntelLevel()), alertColor, activeComposer, 390);
                    String upperCase = DroneExtensionsKt.getProceduralType(drone).toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                    drawStatRow("TYPE", wf5.J0(7, upperCase), mutedColor, activeComposer, 390);
                    activeComposer.r(false);
                    break;
                }
            }
            activeComposer.r(true);
            // Closes the info column node, then the card column node.
            activeComposer.r(true);
        } else {
            activeComposer.X();
        }
        vi4 vi = activeComposer.v();
        if (vi != null) {
            vi.d = new DroneCardScopeUpdate(drone, tab, squadIndex, bitmap, onClick, changed);
        }
    }
}
