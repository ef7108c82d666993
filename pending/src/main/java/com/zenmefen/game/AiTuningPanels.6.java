package com.zenmefen.game;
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

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import com.zenmefen.game.support.Action;
import com.zenmefen.game.support.Alignment;
import com.zenmefen.game.support.AlignmentCompanion;
import com.zenmefen.game.support.Arrangements;
import com.zenmefen.game.support.BorderStroke;
import com.zenmefen.game.support.BoxLayout;
import com.zenmefen.game.support.ButtonColors;
import com.zenmefen.game.support.ButtonDefaults;
import com.zenmefen.game.support.ButtonStyles;
import com.zenmefen.game.support.Callback;
import com.zenmefen.game.support.ColorValues;
import com.zenmefen.game.support.ColumnLayout;
import com.zenmefen.game.support.ColumnWeights;
import com.zenmefen.game.support.ComposableLambda;
import com.zenmefen.game.support.ComposableSingletons;
import com.zenmefen.game.support.ComposeHelpers;
import com.zenmefen.game.support.ComposeSupport;
import com.zenmefen.game.support.ComposerCompanion;
import com.zenmefen.game.support.CompositionLocalKey;
import com.zenmefen.game.support.DialogConfirmLambda;
import com.zenmefen.game.support.DismissButtonLambda;
import com.zenmefen.game.support.EmptyMarker;
import com.zenmefen.game.support.Equality;
import com.zenmefen.game.support.FloatRange;
import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.FormatUtils;
import com.zenmefen.game.support.GenericFontFamily;
import com.zenmefen.game.support.IntStateHolder;
import com.zenmefen.game.support.LambdaRecord;
import com.zenmefen.game.support.LayoutUtils;
import com.zenmefen.game.support.LocalizedStrings;
import com.zenmefen.game.support.MaterialWidgets;
import com.zenmefen.game.support.ModifierSupport;
import com.zenmefen.game.support.NodeUpdater;
import com.zenmefen.game.support.PairCallback;
import com.zenmefen.game.support.PrefsCallback;
import com.zenmefen.game.support.RowLayout;
import com.zenmefen.game.support.RowWeights;
import com.zenmefen.game.support.ScopeUpdate;
import com.zenmefen.game.support.SettingCallback;
import com.zenmefen.game.support.SettingsScreens;
import com.zenmefen.game.support.Shape;
import com.zenmefen.game.support.ShapeTheme;
import com.zenmefen.game.support.SliderStyles;
import com.zenmefen.game.support.SliderWidget;
import com.zenmefen.game.support.StateFactory;
import com.zenmefen.game.support.StateSetterFunction;
import com.zenmefen.game.support.SwitchStyles;
import com.zenmefen.game.support.SwitchWidget;
import com.zenmefen.game.support.TabRows;
import com.zenmefen.game.support.TabsLambda;
import com.zenmefen.game.support.TextUnits;
import com.zenmefen.game.support.TextWidgets;
import com.zenmefen.game.support.ThemeLocals;
import com.zenmefen.game.support.ToggleLambda;
import com.zenmefen.game.support.UiNode;
import com.zenmefen.game.support.UiNodeCompanion;
import com.zenmefen.game.support.ValueCallback;
import java.util.List;

/**
 * Compose entry points for the settings screen and its rows. All of them share the colour
 * constants below and one SharedPreferences file.
 */
public abstract class AiTuningPanels {
    public static final int sectionCount;
    public static final long panelColor;
    public static final long secondaryColor;
    public static final long accentColor;
    public static final long mutedTextColor;

    /**
     * Renders the tabbed settings screen: a scrollable tab row, the selected tab's panel in a
     * scrolling box, an optional confirm dialog, and a bottom row of two buttons. Nodes are opened
     * in that order, so the end calls near the bottom must close them in reverse.
     */
    public static final void SettingsScreen(Context context, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1295811017);
        // Slot 0 (bits 1-2) records whether context changed: 4 means changed, 2 means unchanged.
        // The body can be skipped only when those bits equal 2 and the force bit (bit 0) is clear.
        int dirty = changed | (composerImpl.changedInstance(context) ? 4 : 2);
        if (((dirty & 3) != 2 || !composerImpl.getSkipping())) {
            // Every panel reads and writes this one file in mode 0 (private). A key written here
            // under another file name would not be seen by the panels.
            SharedPreferences sharedPreferences = context.getSharedPreferences("skirmish_prefs", 0);
            Object diagnosticsSlot = composerImpl.rememberedValue();
            Composer.Companion.getClass();
            Object empty = ComposerCompanion.empty;
            if (diagnosticsSlot == empty) {
                // The flag is read from prefs only when the slot is first filled. After that, only
                // the remembered state changes it, so a later write to "show_diagnostics" from
                // elsewhere is not seen until the slot is recreated.
                diagnosticsSlot = StateFactory.stateOf(sharedPreferences.getBoolean("show_diagnostics", false));
                composerImpl.updateRememberedValue(diagnosticsSlot);
            }
            MutableState showDiagnostics = (MutableState) diagnosticsSlot;
            Object tabSlot = composerImpl.rememberedValue();
            if (tabSlot == empty) {
                tabSlot = new IntStateHolder(0);
                composerImpl.updateRememberedValue(tabSlot);
            }
            IntStateHolder selectedTab = (IntStateHolder) tabSlot;
            // Tabs after index 6 are diagnostics tabs and are left when diagnostics are off
            if (!(Boolean) showDiagnostics.getValue() && selectedTab.getIntValue() > 6) {
                selectedTab.setIntValue(0);
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier rootModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
            Object columnArrangement = Arrangements.columnArrangement;
            Alignment.Companion.getClass();
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, AlignmentCompanion.start, composerImpl, 0);
            int composeKeyHash = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap modifiers = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierScopedChild = ModifierSupport.materialize(composerImpl, rootModifier);
            UiNode.Companion.getClass();
            Function0 nodeFactory = UiNodeCompanion.nodeConstructor;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = UiNodeCompanion.setMeasurePolicy;
            LayoutUtils.set(composerImpl, setMeasurePolicy, columnPolicy);
            Function2 setLocalMap = UiNodeCompanion.setLocalMap;
            LayoutUtils.set(composerImpl, setLocalMap, modifiers);
            Function2 setKeyHash = UiNodeCompanion.setCompositeKeyHash;
            // The key hash is written only for a new node or when it differs from the remembered
            // one, which avoids a node update on every recomposition.
            if (composerImpl.getInserting() || !Equality.areEqual(composerImpl.rememberedValue(), composeKeyHash)) {
                NodeUpdater.applyKeyHash(composeKeyHash, composerImpl, composeKeyHash, setKeyHash);
            }
            Function2 setModifier = UiNodeCompanion.setModifier;
            LayoutUtils.set(composerImpl, setModifier, modifierScopedChild);
            int intValue = selectedTab.getIntValue();
            ComposableLambda divider = ComposableSingletons.tabDivider;
            ComposableLambda tabs = ComposeHelpers.composableLambda(-1585214669, new TabsLambda(12, selectedTab, showDiagnostics), composerImpl);
            long panel = AiTuningPanels.panelColor;
            long accent = AiTuningPanels.accentColor;
            // The tab row receives both states, so it can change selection and see the diagnostics
            // flag. Its content lambda is keyed by a fixed id so that it stays stable across
            // recompositions.
            TabRows.scrollableTabRow(intValue, null, panel, accent, 8.0F, null, divider, tabs, composerImpl, 14183808);
            // Weight 1 lets the panel area take the height left over by the tab row and the bottom
            // button row, and scroll inside it.
            Modifier padding = LayoutUtils.verticalScroll(PaddingKt.l(ColumnWeights.weight(modifierCompanion, 1.0F), 16.0F), LayoutUtils.rememberScrollState(composerImpl));
            MeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentCompanion.topStart, false);
            int composeKeyHash2 = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap modifiers2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier padded = ModifierSupport.materialize(composerImpl, padding);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            LayoutUtils.set(composerImpl, setMeasurePolicy, measurePolicy);
            LayoutUtils.set(composerImpl, setLocalMap, modifiers2);
            if (composerImpl.getInserting() || !Equality.areEqual(composerImpl.rememberedValue(), composeKeyHash2)) {
                NodeUpdater.applyKeyHash(composeKeyHash2, composerImpl, composeKeyHash2, setKeyHash);
            }
            LayoutUtils.set(composerImpl, setModifier, padded);
            // Each case opens a replace group with its own key and closes it with end(false), so
            // switching tabs replaces the subtree instead of reusing it. Indices above 9 fall to
            // default and render nothing.
            switch (selectedTab.getIntValue()) {
                case 0:
                    {
                        composerImpl.startReplaceGroup(101511070);
                        // getClass() here throws NullPointerException if getSharedPreferences
                        // returned null, before any child is composed.
                        sharedPreferences.getClass();
                        showCommanderCard(sharedPreferences, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 1:
                    {
                        composerImpl.startReplaceGroup(101512337);
                        sharedPreferences.getClass();
                        Object nextSlot3 = composerImpl.rememberedValue();
                        if (nextSlot3 == empty) {
                            // The setter wraps showDiagnostics and is remembered once. When
                            // DiagnosticsToggle calls it, it flips the same state that gates tabs
                            // 7-9 and the reset above.
                            nextSlot3 = new StateSetterFunction(showDiagnostics, 24);
                            composerImpl.updateRememberedValue(nextSlot3);
                        }
                        // 48 sets slot 1 (the callback) to the static pattern, which matches the
                        // remembered setter that never changes.
                        GameplaySettings(sharedPreferences, (ValueCallback) nextSlot3, composerImpl, 48);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 2:
                    {
                        composerImpl.startReplaceGroup(101514174);
                        sharedPreferences.getClass();
                        UnitsPanel(sharedPreferences, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 3:
                    {
                        composerImpl.startReplaceGroup(101515420);
                        sharedPreferences.getClass();
                        MapPanel(sharedPreferences, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 4:
                    {
                        composerImpl.startReplaceGroup(101516615);
                        sharedPreferences.getClass();
                        // dirty & 0xe forwards only context's change bits, because context is the
                        // first parameter of the child as well.
                        DevicePanel(context, sharedPreferences, composerImpl, dirty & 0xe);
                        composerImpl.endReplaceGroup();
                        break;
                    }
                case 5:
                    composerImpl.startReplaceGroup(101518145);
                    SettingsScreens.HelpPanel(context, composerImpl, dirty & 0xe);
                    composerImpl.endReplaceGroup();
                    break;
                case 6:
                    composerImpl.startReplaceGroup(101519488);
                    SettingsScreens.AboutPanel(context, composerImpl, dirty & 0xe);
                    composerImpl.endReplaceGroup();
                    break;
                // Diagnostics tabs open two groups, an outer one per tab and an inner one per flag
                // value, so they need two end calls. If the flag is off, an empty group is
                // rendered even when the index points here.
                case 7:
                    composerImpl.startReplaceGroup(101520822);
                    if ((Boolean) showDiagnostics.getValue()) {
                        composerImpl.startReplaceGroup(101521256);
                        sharedPreferences.getClass();
                        drawSpectrumSettings(context, sharedPreferences, composerImpl, dirty & 0xe);
                    } else {
                        // The empty branch reuses one shared key, the same one the default case
                        // uses.
                        composerImpl.startReplaceGroup(-1153811787);
                    }
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    break;
                case 8:
                    composerImpl.startReplaceGroup(101522836);
                    if ((Boolean) showDiagnostics.getValue()) {
                        composerImpl.startReplaceGroup(101523270);
                        sharedPreferences.getClass();
                        DevOptionsScreen(context, sharedPreferences, composerImpl, dirty & 0xe);
                    } else {
                        composerImpl.startReplaceGroup(-1153811787);
                    }
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    break;
                case 9:
                    composerImpl.startReplaceGroup(101524784);
                    if ((Boolean) showDiagnostics.getValue()) {
                        composerImpl.startReplaceGroup(101525218);
                        sharedPreferences.getClass();
                        aiCalibrationPanel(sharedPreferences, composerImpl, 0);
                    } else {
                        composerImpl.startReplaceGroup(-1153811787);
                    }
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    break;
                default:
                    composerImpl.startReplaceGroup(-1153811787);
                    composerImpl.endReplaceGroup();
                    break;
            }
            // Closes the scrolling box opened above. The dialog and the button row are siblings of
            // the box inside the root column.
            composerImpl.endNode();
            Object dialogSlot = composerImpl.rememberedValue();
            if (dialogSlot == empty) {
                // The dialog starts hidden on every new composition. This state is not stored in
                // prefs.
                dialogSlot = StateFactory.stateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(dialogSlot);
            }
            MutableState dialogVisible = (MutableState) dialogSlot;
            if ((Boolean) dialogVisible.getValue()) {
                composerImpl.startReplaceGroup(1604231943);
                Shape dialogShape = ((ShapeTheme) composerImpl.consume(ThemeLocals.localShapes)).baseShape;
                Object dismissSlot = composerImpl.rememberedValue();
                if (dismissSlot == empty) {
                    // The dismiss action is remembered once and captures only dialogVisible, so it
                    // never goes stale.
                    dismissSlot = new ToggleLambda(dialogVisible, 4);
                    composerImpl.updateRememberedValue(dismissSlot);
                }
                // The confirm lambda captures prefs and context as well as the visibility state.
                // It is rebuilt through composableLambda on each pass, so it uses the current
                // context.
                ComposeSupport.alertDialog((Action) dismissSlot, ComposeHelpers.composableLambda(1702416864, new DialogConfirmLambda(9, dialogVisible, sharedPreferences, context), composerImpl), null,
                        ComposeHelpers.composableLambda(-1925168542, new DismissButtonLambda(dialogVisible, 6), composerImpl), ComposableSingletons.dialogTitle, ComposableSingletons.dialogText, dialogShape, panel, 0L, 0L, 0L, 0.0F, null, composerImpl,
                        102435894, 15892);
            } else {
                composerImpl.startReplaceGroup(1597904719);
            }
            composerImpl.endReplaceGroup();
            // Full-width row with 8 dp between its children. It sits below the weighted panel
            // area, so it stays pinned at the bottom.
            Modifier bannerModifier = PaddingKt.m(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 16.0F, 12.0F);
            MeasurePolicy bannerPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F), AlignmentCompanion.top, composerImpl, 6);
            int bannerKeyHash = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap bannerModifiers = composerImpl.getCurrentCompositionLocalMap();
            Modifier bannerModified = ModifierSupport.materialize(composerImpl, bannerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            LayoutUtils.set(composerImpl, setMeasurePolicy, bannerPolicy);
            LayoutUtils.set(composerImpl, setLocalMap, bannerModifiers);
            if (composerImpl.getInserting() || !Equality.areEqual(composerImpl.rememberedValue(), bannerKeyHash)) {
                NodeUpdater.applyKeyHash(bannerKeyHash, composerImpl, bannerKeyHash, setKeyHash);
            }
            LayoutUtils.set(composerImpl, setModifier, bannerModified);
            // Weights 1.2 and 2.0 split the row width 1.2/3.2 and 2.0/3.2. On a 320 dp row that
            // gives 120 dp and 200 dp, minus the 8 dp gap shared between them.
            Modifier buttonModifier = SizeKt.h(RowWeights.weight(modifierCompanion, 1.2F), 50.0F);
            ButtonDefaults buttonDefaults = ButtonStyles.instance;
            ButtonColors buttonColors = ButtonStyles.buttonColors(MaterialWidgets.colorFromInt(872367172), MaterialWidgets.colorFromLong(4294927974L), 0L, composerImpl, 12);
            BorderStroke buttonBorder = ComposableSingletons.border(MaterialWidgets.colorFromLong(4294919236L), 1.0F);
            CompositionLocalKey localShapes = ThemeLocals.localShapes;
            Shape buttonShape = ((ShapeTheme) composerImpl.consume(localShapes)).baseShape;
            Object buttonAction = composerImpl.rememberedValue();
            if (buttonAction == empty) {
                // This button only shows the dialog. Any action on prefs happens through the
                // dialog's confirm lambda.
                buttonAction = new ToggleLambda(dialogVisible, 6);
                composerImpl.updateRememberedValue(buttonAction);
            }
            MaterialWidgets.button((Action) buttonAction, buttonModifier, false, buttonShape, buttonColors, null, buttonBorder, null, null, ComposableSingletons.dangerButtonContent, composerImpl, 806879238, 420);
            Modifier m2 = SizeKt.h(RowWeights.weight(modifierCompanion, 2.0F), 50.0F);
            ColorValues.Companion.getClass();
            ButtonColors buttonColors2 = ButtonStyles.buttonColors(accent, ColorValues.contrastColor, 0L, composerImpl, 12);
            Shape buttonShape2 = ((ShapeTheme) composerImpl.consume(localShapes)).baseShape;
            boolean contextChanged = composerImpl.changedInstance(context);
            Object citationLambda = composerImpl.rememberedValue();
            // Rebuilt when context changes, so the callback never holds an earlier Context.
            if (contextChanged || citationLambda == empty) {
                citationLambda = new Callback(context, 1);
                composerImpl.updateRememberedValue(citationLambda);
            }
            MaterialWidgets.button((Action) citationLambda, m2, false, buttonShape2, buttonColors2, null, null, null, null, ComposableSingletons.accentButtonContent, composerImpl, 805306368, 484);
            // The first end closes the button row and the second closes the root column.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block passes the caller's original changed bits, not dirty, so the
            // context check runs again on recomposition.
            endRestartGroup.updateBlock = new ScopeUpdate(context, changed, 1);
        }
    }

    /**
     * Gameplay tab. Lists the preference switches and choices, and passes the diagnostics toggle
     * callback through to DiagnosticsToggle.
     */
    public static final void GameplaySettings(SharedPreferences sharedPreferences, ValueCallback unaryFunction, Composer composer, int i) {
        // Fails fast with NullPointerException on a null callback, before a restart group is
        // opened.
        unaryFunction.getClass();

        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(842793569);

        int dirty = i | (composerImpl.changedInstance(sharedPreferences) ? 4 : 2);

        // Mask 0x13 checks the force bit, prefs' slot-0 low bits and the callback's slot-1 static
        // bit. 18 (2 + 16) means prefs unchanged and callback static, which is the only case where
        // skipping is allowed.
        if (((dirty & 0x13) != 18 || !composerImpl.getSkipping())) {
            Modifier.Companion companion = Modifier.Companion;
            Object columnArrangement = Arrangements.columnArrangement;
            Alignment.Companion.getClass();
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, AlignmentCompanion.start, composerImpl, 0);
            int composeKeyHash = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap modifiers = composerImpl.getCurrentCompositionLocalMap();

            Modifier modifierScopedChild = ModifierSupport.materialize(composerImpl, companion);
            UiNode.Companion.getClass();
            Function0 nodeFactory = UiNodeCompanion.nodeConstructor;

            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }

            LayoutUtils.set(composerImpl, UiNodeCompanion.setMeasurePolicy, columnPolicy);
            LayoutUtils.set(composerImpl, UiNodeCompanion.setLocalMap, modifiers);
            Function2 setKeyHash = UiNodeCompanion.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Equality.areEqual(composerImpl.rememberedValue(), composeKeyHash)) {
                NodeUpdater.applyKeyHash(composeKeyHash, composerImpl, composeKeyHash, setKeyHash);
            }

            LayoutUtils.set(composerImpl, UiNodeCompanion.setModifier, modifierScopedChild);

            String titleFriendlyFire = LocalizedStrings.get("g.friendly_fire");
            String descFriendlyFire = LocalizedStrings.get("g.units_can_damage_allies");
            // Moves prefs' change bits from slot 0 (bits 1-3) to slot 3 (bits 10-12), because
            // prefs is the fourth parameter of PreferenceSwitch and PreferenceChoice. For example,
            // 4 << 9 gives 0x800.
            int prefsFlags = dirty << 9 & 0x1C00;
            // 0x180 marks slot 2 (the literal key string) as static for every switch.
            int switchFlags = prefsFlags | 0x180;
            PreferenceSwitch(titleFriendlyFire, descFriendlyFire, "ff_enabled", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            String titleAutoReload = LocalizedStrings.get("g.auto_reload");
            String descAutoReload = LocalizedStrings.get("g.units_reload_automatically");
            PreferenceSwitch(titleAutoReload, descAutoReload, "auto_reload", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            String titleHardcore = LocalizedStrings.get("g.hardcore_mode");
            String descHardcore = LocalizedStrings.get("g.permadeath_enemies_can_permanently");
            PreferenceSwitch(titleHardcore, descHardcore, "hardcore_mode", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            String titleDiplomacy = LocalizedStrings.get("g.diplomacy_link_2");
            String descDiplomacy = LocalizedStrings.get("g.enable_alliances_betrayals");
            PreferenceSwitch(titleDiplomacy, descDiplomacy, "diplomacy_enabled", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            String titleEvents = LocalizedStrings.get("g.orbital_events");
            String descEvents = LocalizedStrings.get("g.enable_random_space_bound");
            PreferenceSwitch(titleEvents, descEvents, "orbital_events", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            // 0x7E forwards the change bits of slots 0 and 1 (prefs and callback) without the
            // force bit. The child takes them in the same order.
            SettingsScreens.DiagnosticsToggle(sharedPreferences, unaryFunction, composerImpl, dirty & 0x7E);

            String poolLabel = LocalizedStrings.get("g.pool_capacity");
            long labelFontSize = TextUnits.sp(10);
            Modifier labelPadding = PaddingKt.p(0.0f, 8.0f, 0.0f, 0.0f, 13, companion);
            long labelColor = AiTuningPanels.accentColor;
            TextWidgets.text(poolLabel, labelPadding, labelColor, labelFontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3504, 0, 131056);

            List poolOptions = ComposeHelpers.listOf(new String[]{"20", "50", "100"});
            // 0x1B6 sets slots 0, 1 and 2 (key, options, default) to the static pattern, so only
            // prefs' bits can mark a choice row as changed.
            int choiceFlags = prefsFlags | 0x1B6;
            // The default must be one of the options. "50" and "MEDIUM" below both are.
            PreferenceChoice("pool_size", poolOptions, "50", sharedPreferences, null, composerImpl, choiceFlags, 0x10);

            String mapScaleLabel = LocalizedStrings.get("g.map_scale");
            long mapFontSize = TextUnits.sp(10);

            TextWidgets.text(mapScaleLabel, PaddingKt.p(0.0f, 8.0f, 0.0f, 0.0f, 13, companion), labelColor, mapFontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3504, 0, 131056);

            PreferenceChoice("map_size", ComposeHelpers.listOf(new String[]{"SMALL", "MEDIUM", "LARGE", "ORBITAL"}), "MEDIUM", sharedPreferences, null, composerImpl, choiceFlags, 0x10);

            String dnaTitle = LocalizedStrings.get("g.dna_override");
            String dnaDesc = LocalizedStrings.get("g.force_standard_patterns_for");
            PreferenceSwitch(dnaTitle, dnaDesc, "dna_override", sharedPreferences, null, composerImpl, switchFlags, 0x10);

            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block uses the caller's original i, so prefs is checked again on the
            // next pass.
            endRestartGroup.updateBlock = new PrefsCallback(sharedPreferences, unaryFunction, i, 0);
        }
    }

    /**
     * One settings row: a title and a switch backed by enabledKey. When levelKey is non-null and
     * the switch is on, a slider and a percentage label backed by levelKey are added below.
     */
    public static final void ToggleSettingRow(String title, String enabledKey, String levelKey, SharedPreferences prefs, PairCallback onChange, Composer composer, int flags) {
        onChange.getClass();
        Composer composerImpl = (Composer) composer;

        composerImpl.startRestartGroup(-2056179121);
        int modifierFlags;

        // Each parameter has a 3-bit slot: title 0x6, enabledKey 0x30, levelKey 0x180, prefs
        // 0xC00, onChange 0x6000. A slot is checked here only when the caller left it zero.
        // Otherwise the caller's bits are kept as they are.
        if ((flags & 6) == 0) {
            modifierFlags = (composerImpl.changed(title) ? 4 : 2) | flags;
        } else {
            modifierFlags = flags;
        }
        if ((flags & 0x30) == 0) {
            modifierFlags |= composerImpl.changed(enabledKey) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            modifierFlags |= composerImpl.changed(levelKey) ? 256 : 128;
        }
        if ((flags & 0xC00) == 0) {
            modifierFlags |= composerImpl.changedInstance(prefs) ? 2048 : 1024;
        }
        if ((flags & 0x6000) == 0) {
            modifierFlags |= composerImpl.changedInstance(onChange) ? 16384 : 8192;
        }

        // 9362 is 2 + 16 + 128 + 1024 + 8192, meaning every one of the five slots reports
        // unchanged. Any changed or uncertain slot causes the body to run.
        if (((modifierFlags & 0x2493) != 9362 || !composerImpl.getSkipping())) {
            Object enabledState = composerImpl.rememberedValue();
            Composer.Companion.getClass();
            Object emptySlot = ComposerCompanion.empty;
            if (enabledState == emptySlot) {
                // If the key is absent, the switch starts on. Both states are read from prefs only
                // when their slots are first filled, so a later change to either key is not
                // reloaded.
                enabledState = StateFactory.stateOf(prefs.getBoolean(enabledKey, true));
                composerImpl.updateRememberedValue(enabledState);
            }
            MutableState enabledVal = (MutableState) enabledState;

            Object levelState = composerImpl.rememberedValue();
            if (levelState == emptySlot) {
                // Rows without a level key read a placeholder key and get the default level
                float defaultLevel = prefs.getFloat(levelKey == null ? "__none" : levelKey, 1.0f);
                FloatState createdLevel = new FloatState(defaultLevel);
                composerImpl.updateRememberedValue(createdLevel);
                levelState = createdLevel;
            }
            FloatState levelVal = (FloatState) levelState;

            Boolean currentEnabled = (Boolean) enabledVal.getValue();
            // Throws NullPointerException if the state ever holds null. This happens before
            // onChange is called.
            currentEnabled.getClass();
            // Called every time this body runs, including plain recompositions, not only when a
            // value changes. onChange must therefore accept repeated identical calls.
            onChange.invoke(currentEnabled, levelVal.getFloatValue());

            Modifier.Companion companion = Modifier.Companion;
            Modifier rowModifier = PaddingKt.m(BackgroundKt.b(SizeKt.fillMaxWidth(companion, 1.0f), AiTuningPanels.panelColor, ModifierSupport.defaultShape), 12.0f, 8.0f);
            Object columnArrangement = Arrangements.columnArrangement;
            Alignment.Companion.getClass();
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, AlignmentCompanion.start, composerImpl, 0);
            int composeKeyHash = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap modifiers = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowModified = ModifierSupport.materialize(composerImpl, rowModifier);
            UiNode.Companion.getClass();
            Function0 nodeFactory = UiNodeCompanion.nodeConstructor;

            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = UiNodeCompanion.setMeasurePolicy;
            LayoutUtils.set(composerImpl, setMeasurePolicy, columnPolicy);
            Function2 setLocalMap = UiNodeCompanion.setLocalMap;
            LayoutUtils.set(composerImpl, setLocalMap, modifiers);
            Function2 setKeyHash = UiNodeCompanion.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Equality.areEqual(composerImpl.rememberedValue(), composeKeyHash)) {
                NodeUpdater.applyKeyHash(composeKeyHash, composerImpl, composeKeyHash, setKeyHash);
            }
            Function2 setModifier = UiNodeCompanion.setModifier;
            LayoutUtils.set(composerImpl, setModifier, rowModified);

            Modifier textModifier = SizeKt.fillMaxWidth(companion, 1.0f);
            MeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.rowArrangement, AlignmentCompanion.centerVertically, composerImpl, 0x36);
            int textComposeKey = ComposeSupport.currentCompositeKeyHash(composerImpl);
            CompositionLocalMap textModifiers = composerImpl.getCurrentCompositionLocalMap();
            Modifier textModified = ModifierSupport.materialize(composerImpl, textModifier);

            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            LayoutUtils.set(composerImpl, setMeasurePolicy, rowPolicy);
            LayoutUtils.set(composerImpl, setLocalMap, textModifiers);
            if (composerImpl.getInserting() || !Equality.areEqual(composerImpl.rememberedValue(), textComposeKey)) {
                NodeUpdater.applyKeyHash(textComposeKey, composerImpl, textComposeKey, setKeyHash);
            }
            LayoutUtils.set(composerImpl, setModifier, textModified);

            // The title is drawn muted while the switch is off.
            long finalTextColor = ((Boolean) enabledVal.getValue()).booleanValue() ? AiTuningPanels.accentColor : AiTuningPanels.mutedTextColor;
            long fontSize = TextUnits.sp(11);

            FontWeight.Companion.getClass();
            FontWeight bold = TextWeight.bold;

            FontFamilies.Companion.getClass();
            Modifier textWeightedModifier = RowWeights.weight(companion, 1.0f);
            FontFamily monospace = FontFamilies.monospace;

            // modifierFlags & 0xE passes title's change bits through as slot 0 of the text call.
            // The constant bits mark the other arguments as static.
            TextWidgets.text(title, textWeightedModifier, finalTextColor, fontSize, bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, modifierFlags & 0xE | 0x30C00, 0, 130960);

            boolean currentEnabledState = (Boolean) enabledVal.getValue();
            // The switch callback captures prefs, onChange, enabledKey and both states. It is
            // rebuilt when prefs is a new instance, when enabledKey's slot reads 32 (changed) or
            // when onChange's slot reads 0x4000 (changed).
            boolean prefsMaskChanged = composerImpl.changedInstance(prefs) | (modifierFlags & 0x70) == 32;
            int onChangeBits = modifierFlags & 0xE000;
            boolean onChangeMaskChanged = prefsMaskChanged | onChangeBits == 0x4000;

            Object switchCallback = composerImpl.rememberedValue();
            if (onChangeMaskChanged || switchCallback == emptySlot) {
                // The switch passes the enabled state and enabledKey in the leading positions, and
                // the level state last.
                switchCallback = new SettingCallback(prefs, onChange, enabledVal, enabledKey, levelVal);
                composerImpl.updateRememberedValue(switchCallback);
            }

            ValueCallback finalSwitchOnChecked = (ValueCallback) switchCallback;
            ColorValues.Companion.getClass();
            long thumbColor = ColorValues.contrastColor;
            long accentColor = AiTuningPanels.accentColor;

            SwitchWidget.switchControl(currentEnabledState, finalSwitchOnChecked, null, false, SwitchStyles.colors(thumbColor, accentColor, 0L, 0L, composerImpl, 65532), null, composerImpl, 0);

            composerImpl.endNode();

            // Distinct group keys for the two branches make the slider subtree appear and
            // disappear as a whole when the switch or levelKey changes.
            if (levelKey != null && (Boolean) enabledVal.getValue()) {
                composerImpl.startReplaceGroup(-1747741328);

                float currentLevel = levelVal.getFloatValue();
                // The same rule as for the switch callback, but it watches levelKey's slot (256
                // means changed) instead of enabledKey's.
                boolean finalSliderMaskChanged = composerImpl.changedInstance(prefs) | (modifierFlags & 0x380) == 256 | onChangeBits == 0x4000;

                Object sliderCallbackSlot = composerImpl.rememberedValue();
                if (finalSliderMaskChanged || sliderCallbackSlot == emptySlot) {
                    // The argument order is swapped compared with the switch callback: the level
                    // state and levelKey come first, and the enabled state comes last.
                    SettingCallback sliderCallback = new SettingCallback(prefs, onChange, levelVal, levelKey, enabledVal);
                    composerImpl.updateRememberedValue(sliderCallback);
                    sliderCallbackSlot = sliderCallback;
                }

                // The slider covers 0 to 2, so levels above the 1.0 default are possible.
                SliderWidget.slider(currentLevel, (ValueCallback) sliderCallbackSlot, null, false, new FloatRange(0.0f, 2.0f), 0, SliderStyles.colors(accentColor, accentColor, 0L, composerImpl, 1020), null, composerImpl, 0, 364);

                // The int cast truncates toward zero. For example, 1.0 shows "level 100%", 2.0
                // shows "level 200%" and 1.257 shows "level 125%".
                String levelText = FormatUtils.concat("level ", (int) (levelVal.getFloatValue() * 100.0f), "%");
                long levelFontSize = TextUnits.sp(8);

                TextWidgets.text(levelText, null, AiTuningPanels.mutedTextColor, levelFontSize, null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
            } else {
                composerImpl.startReplaceGroup(-1799846903);
            }
            composerImpl.endReplaceGroup();

            FormatUtils.closeWithSpacer(composerImpl, true, companion, 6.0f, composerImpl);
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartScope = composerImpl.endRestartGroup();
        if (endRestartScope != null) {
            // The restart block gets the caller's original flags, so unset slots are compared
            // again on the next pass.
            endRestartScope.updateBlock = new LambdaRecord(flags, 2, title, enabledKey, levelKey, prefs, onChange);
        }
    }
}
