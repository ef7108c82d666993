/*
 * Builds four settings composables by driving the Compose runtime directly: a credits page, the
 * card sections it repeats, a diagnostics switch with a code-entry dialog, and a language picker.
 * Each composable method opens a restart group and uses a changed-bitmask to decide whether it may
 * skip. It then emits nested layout nodes with paired startNode and endNode calls, and finally
 * hands a restart object to the scope it gets back. creditsScreen calls creditsSection once for
 * each of the three credit lists, and diagnosticsSettings shows unlockDialog while its dialog flag
 * is true. checkCode compares a code held in a MutableState with playToken and either runs the
 * unlock action or raises an error flag.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;

import androidx.lifecycle.Lifecycle;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Abstract and holding only static members, so callers use it through the class without creating
 * an instance.
 */
public abstract class SettingsScreens {
    /**
     * Style colors are built once, at class initialisation, from packed constants through
     * Colors.fromArgb. As static finals they cannot be reassigned, and creditsSection,
     * creditsScreen, diagnosticsSettings and languageSettings all read them.
     */
    public static final long neonGreen = Colors.fromArgb(4278255496L);
    public static final long electricBlue = Colors.fromArgb(4278251263L);
    public static final long electricYellow = Colors.fromArgb(4294914901L);
    public static final long alertRed = Colors.fromArgb(4294946848L);
    public static final long deepBlack = Colors.fromArgb(4279243800L);
    public static final long softWhite = Colors.fromArgb(4286220933L);
    /**
     * Private constant used only by checkCode, which compares it with the trimmed code entry.
     */
    private static final String playToken = "da3adee3";

    /**
     * A static final with no initializer, so the compiler requires the static block below to
     * assign it exactly once before any method reads it.
     */
    public static final FontFamily monoFont;

    static {
        // getClass() on the companion only dereferences it and discards the result; the font
        // itself comes from the static field read next.
        FontFamilies.Companion.getClass();
        monoFont = FontFamilies.monospace;
    }

    /**
     * Entries for the first section of creditsScreen. creditsSection prints each entry's name,
     * author and license fields in list order, so the order of this array is the order of the
     * cards.
     */
    public static final List engineCredits = ListFactory.of(new LicenseInfo[]{
            new LicenseInfo("Filament", "Google", "Apache-2.0"),
            new LicenseInfo("SceneView", "SceneView Open Source", "Apache-2.0"),
            new LicenseInfo("Jetpack Compose", "Google / AndroidX", "Apache-2.0"),
            new LicenseInfo("AndroidX Core, AppCompat, Activity, Lifecycle", "Google / AndroidX", "Apache-2.0"),
            new LicenseInfo("Material Components for Android", "Google", "Apache-2.0")});

    /**
     * Entries for the second section, built and shown the same way as engineCredits.
     */
    public static final List libraryCredits = ListFactory.of(new LicenseInfo[]{
            new LicenseInfo("Kotlin & kotlinx.coroutines", "JetBrains", "Apache-2.0"),
            new LicenseInfo("kotlinx.serialization", "JetBrains", "Apache-2.0"),
            new LicenseInfo("Ktor (client & server)", "JetBrains", "Apache-2.0"),
            new LicenseInfo("Gson", "Google", "Apache-2.0"),
            new LicenseInfo("Tink", "Google", "Apache-2.0"),
            new LicenseInfo("ZXing", "ZXing Authors", "Apache-2.0"),
            new LicenseInfo("ZXing Android Embedded", "journeyapps", "Apache-2.0"),
            new LicenseInfo("ha.mr Emoji Encoding Engine", "emojidev (https://code.example/emojidev/ha.mr)", "MIT License"),
            new LicenseInfo("BouncyCastle Crypto Provider", "The Legion of the Bouncy Castle", "MIT License"),
            new LicenseInfo("Samsung IAP SDK", "Samsung Electronics", "Samsung SDK License"),
            new LicenseInfo("Supabase Kotlin (GoTrue, Postgrest)", "kotlin-porter", "MIT"),
            new LicenseInfo("Google Play Services (Cast, Nearby)", "Google", "Android Software Development Kit License"),
            new LicenseInfo("Health Connect Client", "Google / AndroidX", "Apache-2.0"),
            new LicenseInfo("AndroidX Biometric, MediaRouter, WebKit", "Google / AndroidX", "Apache-2.0"),
            new LicenseInfo("AndroidX Navigation, ConstraintLayout, RecyclerView", "Google / AndroidX", "Apache-2.0")});

    /**
     * Entries for the third section. An empty list here would still render the section title and
     * both spacers, just with no cards between them.
     */
    public static final List assetCredits = ListFactory.of(new LicenseInfo[]{
            new LicenseInfo("Kenney Particle Pack", "Kenney (kenney.nl)", "CC0 1.0 Universal"),
            new LicenseInfo("Kenney Light Masks", "Kenney (kenney.nl)", "CC0 1.0 Universal")});

    /**
     * Emits one credits section. It renders the title in neonGreen and monoFont and adds a spacer.
     * Inside a replace group it emits one card per list entry, each card with a name line and an
     * author and license pair, and it ends with a trailing spacer. str and list are the only
     * inputs checked for changes.
     */
    public static final void creditsSection(String str, List list, Composer composer, int i) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-1109997542);
        // str adds 4 when changed and 2 when not, and list adds 32 or 16. Example: both unchanged
        // with i = 0 gives 2 | 16 = 18. A changed str with i = 0 gives 4 | 16 = 20.
        int dirty = i | (composerImpl.changed(str) ? 4 : 2) | (composerImpl.changedInstance(list) ? 32 : 16);
        // Skipping needs the masked value to be exactly 18, with bit 1 and bit 4 set and bit 0
        // clear, and the composer must also report skipping. Example: 18 & 0x13 = 18 may skip,
        // while 20 & 0x13 = 16 always runs the body.
        if (((dirty & 0x13) != 18 || !composerImpl.getSkipping())) {
            long titleSize = TextUnits.sp(10);
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.normal;
            // dirty & 0xe forwards only str's change bits to the title text call; the remaining
            // constant bits are passed as they are.
            StyledText.text(str, null, neonGreen, titleSize, fontWeight2, monoFont, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, dirty & 0xe | 0x1b0d80, 0, 130962);
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(Modifier.Companion, 6.0F));
            // The replace group wraps the loop, so the variable number of cards occupies its own
            // slot range, and a list of a different length only reshapes this group.
            composerImpl.startReplaceGroup(-1555740323);
            // list is raw-typed and cast per element. An element that is not a LicenseInfo fails
            // with ClassCastException when it is assigned to the loop variable.
            for (LicenseInfo licenseInfo : (List<LicenseInfo>) list) {
                Modifier.Companion modifierCompanion2 = Modifier.Companion;
                // The card modifier chain is rebuilt for every entry, starting from the empty
                // Modifier.Companion, clipped with CornerShapes.rounded(5.0F) and using deepBlack.
                // It is materialized against the composer before the node starts.
                Modifier modifierM = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.b(Layouts.clip(androidx.compose.foundation.layout.a.p(0.0F,
                        0.0F, 0.0F, 5.0F, 7, androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F)), CornerShapes.rounded(5.0F)), deepBlack,
                        ModifierSupport.rectangle), 11.0F, 8.0F);
                Object arrangement = Layouts.top;
                UiAlignment.Companion.getClass();
                // The measure policy, the composite hash and the local map are all gathered before
                // startNode, because the node setup steps below only apply values that already
                // exist.
                MeasurePolicy columnPolicy = ColumnLayout.policy(arrangement, Alignments.start, composerImpl, 0);
                int iW = CompositeHash.current(composerImpl);
                CompositionLocalMap immutableHashMapCurrentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier modifierS0 = ModifierSupport.materialize(composerImpl, modifierM);
                ComposeNodeCompanion.Companion.getClass();
                Function0 fallbackProvider = ComposeNodeSlots.constructor;
                // On first composition the node is created through the constructor slot; on later
                // passes the node already at this position is reused. The order in which nodes are
                // emitted therefore has to stay the same between runs.
                composerImpl.startNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(fallbackProvider);
                } else {
                    composerImpl.useNode();
                }
                Function2 nodeSetter = ComposeNodeSlots.setMeasurePolicy;
                ComposerUpdater.set(composerImpl, nodeSetter, columnPolicy);
                Function2 nodeSetter2 = ComposeNodeSlots.setLocalMap;
                ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap);
                Function2 nodeSetter3 = ComposeNodeSlots.setCompositeHash;
                // The composite hash is written only when inserting or when the remembered hash
                // differs from the current one. The policy, local map and modifier setters run on
                // every pass.
                if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW)) {
                    Easing.updateNode(iW, composerImpl, iW, nodeSetter3);
                }
                Function2 nodeSetter4 = ComposeNodeSlots.setModifier;
                ComposerUpdater.set(composerImpl, nodeSetter4, modifierS0);
                // Card body: the name on its own line in the shared fromArgb constant at size 11,
                // followed by a second node holding the author and the license.
                String name = licenseInfo.name;
                long nameColor = Colors.fromArgb(4291352786L);
                long nameSize = TextUnits.sp(11);
                FontWeight.Companion.getClass();
                StyledText.text(name, null, nameColor, nameSize, FontWeight2.normal, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 131026);
                Modifier modifierF = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F);
                // This inner node for the author and license pair opens inside the card node, so
                // it has to be closed before the card is.
                MeasurePolicy boxMeasurePolicyWithConstraintsCreate = BoxLayoutFactory.create(Layouts.spaceBetween, Alignments.top, composerImpl, 6);
                int iW2 = CompositeHash.current(composerImpl);
                CompositionLocalMap immutableHashMapCurrentCompositionLocalMap2 = composerImpl.getCurrentCompositionLocalMap();
                Modifier modifierS02 = ModifierSupport.materialize(composerImpl, modifierF);
                composerImpl.startNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(fallbackProvider);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, nodeSetter, boxMeasurePolicyWithConstraintsCreate);
                ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap2);
                if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW2)) {
                    Easing.updateNode(iW2, composerImpl, iW2, nodeSetter3);
                }
                ComposerUpdater.set(composerImpl, nodeSetter4, modifierS02);
                String author = licenseInfo.author;
                long smallSize = TextUnits.sp(8);
                long color = softWhite;
                FontFamily contentColor = monoFont;
                StyledText.text(author, null, color, smallSize, null, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1576320, 0, 130994);
                // The license text uses alertRed at alpha 0.85, with the same size 8 and monoFont
                // as the author text beside it.
                StyledText.text(licenseInfo.license, null, Color3.withAlpha(alertRed, 0.85F), TextUnits.sp(8), null, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                        1576320, 0, 130994);
                // The first endNode() closes the author/license row, the second the card
                // column. This mirrors the two startNode calls.
                composerImpl.endNode();
                composerImpl.endNode();
            }
            // Closes the replace group opened before the loop; it must come after the last card's
            // two endNode calls.
            composerImpl.endReplaceGroup();
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(Modifier.Companion, 12.0F));
        } else {
            // Skip path: the composer jumps over this group's slots and keeps the section it
            // emitted before.
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup may return null, in which case nothing is registered. Otherwise the
        // scope receives a CreditsSectionRestart built from this call's str, i and list.
        ScopeUpdateScope scopeUpdateEndRestartGroup = composerImpl.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.updateScope(new CreditsSectionRestart(str, i, list));
        }
    }

    /**
     * Emits the whole credits page in one column. It shows the title and intro, then the three
     * credit sections, then the privacy heading and body. A bordered permissions button, a thanks
     * line and a bottom spacer follow. Only context feeds the skip check: a changed context gives
     * 4, and 4 & 3 = 0, so the body runs; an unchanged context with i = 0 gives 2, which may skip.
     */
    public static final void creditsScreen(Context context, Composer composer, int i) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(2014300507);
        int dirty = i | (composerImpl.changedInstance(context) ? 4 : 2);
        if (((dirty & 3) != 2 || !composerImpl.getSkipping())) {
            Modifier.Companion modifierCompanion2 = Modifier.Companion;
            Modifier modifierF = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F);
            Object arrangement = Layouts.top;
            UiAlignment.Companion.getClass();
            MeasurePolicy columnPolicy = ColumnLayout.policy(arrangement, Alignments.start, composerImpl, 0);
            int iW = CompositeHash.current(composerImpl);
            CompositionLocalMap immutableHashMapCurrentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierS0 = ModifierSupport.materialize(composerImpl, modifierF);
            ComposeNodeCompanion.Companion.getClass();
            Function0 fallbackProvider = ComposeNodeSlots.constructor;
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            Function2 nodeSetter = ComposeNodeSlots.setMeasurePolicy;
            ComposerUpdater.set(composerImpl, nodeSetter, columnPolicy);
            Function2 nodeSetter2 = ComposeNodeSlots.setLocalMap;
            ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap);
            Function2 nodeSetter3 = ComposeNodeSlots.setCompositeHash;
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW)) {
                Easing.updateNode(iW, composerImpl, iW, nodeSetter3);
            }
            Function2 nodeSetter4 = ComposeNodeSlots.setModifier;
            ComposerUpdater.set(composerImpl, nodeSetter4, modifierS0);
            // Every visible string comes from LocalizedStringsKt.translate with a fixed key, so
            // renaming a key here also needs the matching entry in the translation data.
            String strTranslate = LocalizedStringsKt.translate("credits.title");
            long jJ = TextUnits.sp(12);
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.normal;
            long j = neonGreen;
            FontFamily contentColor = monoFont;
            StyledText.text(strTranslate, null, j, jJ, fontWeight2, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1772928, 0, 130962);
            // spacedTranslate takes the composer as well as the key, so it takes part in this
            // composition. Its call has to stay between the title and the intro text to keep the
            // slot order stable.
            String strIntro = StringBuilderAppender.spacedTranslate(modifierCompanion2, 6.0F, composerImpl, "credits.intro");
            long introSize = TextUnits.sp(9);
            long introLineHeight = TextUnits.sp(14);
            long bodyColor = softWhite;
            StyledText.text(strIntro, null, bodyColor, introSize, null, null, 0L, null, null, introLineHeight, 0, false, 0, 0, null, composerImpl, 3456, 6, 130034);
            // Each section gets 0 as its i, so whether a section skips depends only on its own
            // checks of its title and list.
            creditsSection(StringBuilderAppender.spacedTranslate(modifierCompanion2, 16.0F, composerImpl, "credits.section.engine"), engineCredits, composerImpl, 0);
            creditsSection(LocalizedStringsKt.translate("credits.section.libs"), libraryCredits, composerImpl, 0);
            creditsSection(LocalizedStringsKt.translate("credits.section.assets"), assetCredits, composerImpl, 0);
            StyledText.text(StringBuilderAppender.spacedTranslate(modifierCompanion2, 10.0F, composerImpl, "credits.section.privacy"), null, j, TextUnits.sp(10), fontWeight2, contentColor, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composerImpl, 1772928, 0, 130962);
            StyledText.text(StringBuilderAppender.spacedTranslate(modifierCompanion2, 5.0F, composerImpl, "credits.privacy.body"), null, bodyColor, TextUnits.sp(9), null, null, 0L, null, null,
                    TextUnits.sp(14), 0, false, 0, 0, null, composerImpl, 3456, 6, 130034);
            // The permissions button is a node with an electricBlue border at alpha 0.5, width 1
            // and radius 6. Its content is centered through
            // BoxLayout2.boxPolicy(Alignments.center, false).
            Modifier modifierC = SpacerModifiers.spacedFillWidth(modifierCompanion2, 8.0F, composerImpl, modifierCompanion2, 1.0F);
            long j2 = electricBlue;
            Modifier modifierA = BorderModifier.border(modifierC, 1.0F, Color3.withAlpha(j2, 0.5F), CornerShapes.rounded(6.0F));
            // The click action is remembered and rebuilt only when context is a different
            // instance, or on first composition when the slot is still empty. Otherwise the same
            // ContextAction object is reused across recompositions.
            boolean zChanged = composerImpl.changedInstance(context);
            Object objRememberedValue = composerImpl.rememberedValue();
            if (zChanged || objRememberedValue == ComposerEmpty.EMPTY) {
                objRememberedValue = new ContextAction(context, 9);
                composerImpl.updateRememberedValue(objRememberedValue);
            }
            Modifier modifierN = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(modifierA, false, null, (ClickAction) objRememberedValue,
                    7), 0.0F, 11.0F, 1);
            MeasurePolicy boxPolicy = BoxLayout2.boxPolicy(Alignments.center, false);
            int iW2 = CompositeHash.current(composerImpl);
            CompositionLocalMap immutableHashMapCurrentCompositionLocalMap2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierS02 = ModifierSupport.materialize(composerImpl, modifierN);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, nodeSetter, boxPolicy);
            ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap2);
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW2)) {
                Easing.updateNode(iW2, composerImpl, iW2, nodeSetter3);
            }
            ComposerUpdater.set(composerImpl, nodeSetter4, modifierS02);
            StyledText.text(LocalizedStringsKt.translate("credits.viewPermissions"), null, j2, TextUnits.sp(10), fontWeight2, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 1772928, 0, 130962);
            // Only one endNode() follows for the outer column, so this call has to close the
            // button box started before it.
            FormatUtils.endNodeWithSpacer(composerImpl, true, modifierCompanion2, 14.0F, composerImpl);
            // The thanks line is softWhite at alpha 0.7, in size 8 with a line height of 12,
            // smaller than the body text above it.
            StyledText.text(LocalizedStringsKt.translate("credits.thanks"), null, Color3.withAlpha(bodyColor, 0.7F), TextUnits.sp(8), null, null, 0L, null, null, TextUnits.sp(12), 0,
                    false, 0, 0, null, composerImpl, 3456, 6, 130034);
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion2, 20.0F));
            // Closes the outer column, the last node open in this method; the bottom spacer before
            // it stays inside the column.
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = composerImpl.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            // ScopeUpdate is also used by languageSettings; only the last argument differs, 3 here
            // and 2 there.
            scopeUpdateEndRestartGroup.updateScope(new ScopeUpdate(context, i, 3));
        }
    }

    /**
     * Shows the diagnostics row, with a label, a lock marker while hidden, a description and a
     * switch, and shows the unlock dialog while the dialog flag is true. The switch action and the
     * unlock action are both built from prefs, onToggleDiagnostics, context and the two state
     * cells.
     */
    public static final void diagnosticsSettings(SharedPreferences prefs, UnaryFunction onToggleDiagnostics, Composer composer, int i) {
        // getClass() throws NullPointerException for a null onToggleDiagnostics before any
        // composer call is made.
        onToggleDiagnostics.getClass();
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(2116776810);
        // Only prefs adds change bits. Example: with i = 0 and prefs unchanged, dirty is 2, and 2
        // & 0x13 = 2, not 18, so the body runs; the skip branch can only be reached when i itself
        // supplies bit 4.
        int dirty = i | (composerImpl.changedInstance(prefs) ? 4 : 2);
        if (((dirty & 0x13) != 18 || !composerImpl.getSkipping())) {
            Object objRememberedValue = composerImpl.rememberedValue();
            Composer.Companion.getClass();
            Object emptyMarker5 = ComposerEmpty.EMPTY;
            if (objRememberedValue == emptyMarker5) {
                // Seeded from the show_diagnostics preference, default false, only while this slot
                // is still empty. Later changes to the preference do not reseed it, so while this
                // composable stays composed the cell holds the value the switch shows.
                objRememberedValue = StateFactory.mutableStateOf(prefs.getBoolean("show_diagnostics", false));
                composerImpl.updateRememberedValue(objRememberedValue);
            }
            MutableState mutableCell = (MutableState) objRememberedValue;
            Object objRememberedValue2 = composerImpl.rememberedValue();
            if (objRememberedValue2 == emptyMarker5) {
                objRememberedValue2 = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(objRememberedValue2);
            }
            // whether the unlock dialog is shown
            MutableState mutableCell2 = (MutableState) objRememberedValue2;
            // The context comes from the LocalContext composition local and serves, together with
            // prefs, as a remember key for both actions.
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Modifier.Companion modifierCompanion2 = Modifier.Companion;
            // The outer column modifier passes Colors.fromArgb(4279243800L), the same constant
            // that deepBlack is built from.
            Modifier modifierP = androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 8.0F, 7,
                    androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(modifierCompanion2,
                    1.0F), Colors.fromArgb(4279243800L), ModifierSupport.rectangle), 16.0F));
            Object arrangement = Layouts.top;
            UiAlignment.Companion.getClass();
            Object horizontalAlignment = Alignments.start;
            MeasurePolicy columnPolicy = ColumnLayout.policy(arrangement, horizontalAlignment, composerImpl, 0);
            int iW = CompositeHash.current(composerImpl);
            CompositionLocalMap immutableHashMapCurrentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierS0 = ModifierSupport.materialize(composerImpl, modifierP);
            ComposeNodeCompanion.Companion.getClass();
            Function0 fallbackProvider = ComposeNodeSlots.constructor;
            // Four nodes nest here: the outer column, the node holding the text and the switch, a
            // weighted column, and the label row. Each later endNode closes the innermost node
            // still open.
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            Function2 nodeSetter = ComposeNodeSlots.setMeasurePolicy;
            ComposerUpdater.set(composerImpl, nodeSetter, columnPolicy);
            Function2 nodeSetter2 = ComposeNodeSlots.setLocalMap;
            ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap);
            Function2 nodeSetter3 = ComposeNodeSlots.setCompositeHash;
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW)) {
                Easing.updateNode(iW, composerImpl, iW, nodeSetter3);
            }
            Function2 nodeSetter4 = ComposeNodeSlots.setModifier;
            ComposerUpdater.set(composerImpl, nodeSetter4, modifierS0);
            Modifier modifierF = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F);
            Object arrangement2 = Layouts.spaceBetween;
            Object verticalAlignment = Alignments.centerVertically;
            MeasurePolicy boxMeasurePolicyWithConstraintsCreate = BoxLayoutFactory.create(arrangement2, verticalAlignment, composerImpl, 54);
            int iW2 = CompositeHash.current(composerImpl);
            CompositionLocalMap immutableHashMapCurrentCompositionLocalMap2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierS02 = ModifierSupport.materialize(composerImpl, modifierF);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, nodeSetter, boxMeasurePolicyWithConstraintsCreate);
            ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap2);
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW2)) {
                Easing.updateNode(iW2, composerImpl, iW2, nodeSetter3);
            }
            ComposerUpdater.set(composerImpl, nodeSetter4, modifierS02);
            // Weight 1.0 on this column lets it take the space the switch leaves in the enclosing
            // row.
            Modifier modifierWeight = WeightModifier.weight(modifierCompanion2, 1.0F);
            MeasurePolicy columnPolicy2 = ColumnLayout.policy(arrangement, horizontalAlignment, composerImpl, 0);
            int iW3 = CompositeHash.current(composerImpl);
            CompositionLocalMap immutableHashMapCurrentCompositionLocalMap3 = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierS03 = ModifierSupport.materialize(composerImpl, modifierWeight);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, nodeSetter, columnPolicy2);
            ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap3);
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW3)) {
                Easing.updateNode(iW3, composerImpl, iW3, nodeSetter3);
            }
            ComposerUpdater.set(composerImpl, nodeSetter4, modifierS03);
            MeasurePolicy boxMeasurePolicyWithConstraintsCreate2 = BoxLayoutFactory.create(Layouts.start, verticalAlignment, composerImpl, 48);
            int iW4 = CompositeHash.current(composerImpl);
            CompositionLocalMap immutableHashMapCurrentCompositionLocalMap4 = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierS04 = ModifierSupport.materialize(composerImpl, modifierCompanion2);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, nodeSetter, boxMeasurePolicyWithConstraintsCreate2);
            ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap4);
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW4)) {
                Easing.updateNode(iW4, composerImpl, iW4, nodeSetter3);
            }
            ComposerUpdater.set(composerImpl, nodeSetter4, modifierS04);
            String strTranslate = LocalizedStringsKt.translate("settings.diag.label");
            long jJ = TextUnits.sp(14);
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.normal;
            long j = neonGreen;
            FontFamily contentColor = monoFont;
            StyledText.text(strTranslate, null, j, jJ, fontWeight2, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1772928, 0, 130962);
            // lock marker while diagnostics are still hidden
            if (!(Boolean) mutableCell.getValue()) {
                // The locked and unlocked branches use different replace-group keys, so the
                // marker's slots are never matched against the empty branch.
                composerImpl.startReplaceGroup(-987541634);
                StyledText.text("  🔒", null, 0L, TextUnits.sp(11), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                        3078, 0, 131062);
            } else {
                composerImpl.startReplaceGroup(-1001263412);
            }
            composerImpl.endReplaceGroup();
            // Closes the label row, so the description that follows lands below it inside the
            // weighted column.
            composerImpl.endNode();
            String strDesc = LocalizedStringsKt.translate("settings.diag.desc");
            long descSize = TextUnits.sp(8);
            StyledText.text(strDesc, null, softWhite, descSize, null, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1576320, 0, 130994);
            composerImpl.endNode();
            // The switch shows the cell's current value. Its action is remembered under prefs and
            // context, so a new instance of either rebuilds it, along with the captured state
            // cells.
            boolean zBooleanValue = (Boolean) mutableCell.getValue();
            boolean zChanged = composerImpl.changedInstance(prefs) | composerImpl.changedInstance(context);
            Object objRememberedValue3 = composerImpl.rememberedValue();
            if (zChanged || objRememberedValue3 == emptyMarker5) {
                objRememberedValue3 = new DiagnosticsSwitchAction(prefs, onToggleDiagnostics, context, mutableCell2, mutableCell);
                composerImpl.updateRememberedValue(objRememberedValue3);
            }
            UnaryFunction unaryFunction = (UnaryFunction) objRememberedValue3;
            Color3.Companion.getClass();
            Switches.toggle(zBooleanValue, unaryFunction, null, false, SwitchColorDefaults.colors(Color3.black, j, 0L, 0L, composerImpl, 65532), null, composerImpl, 0);
            // Closes the node holding text and switch, then the outer column. The spacer after
            // them is therefore emitted outside the column, into this composable's parent.
            composerImpl.endNode();
            composerImpl.endNode();
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion2, 8.0F));
            // The dialog branch runs only while the dialog cell is true, inside its own replace
            // group with a key different from the empty branch.
            if ((Boolean) mutableCell2.getValue()) {
                composerImpl.startReplaceGroup(-2104423918);
                boolean zChanged2 = composerImpl.changedInstance(prefs) | composerImpl.changedInstance(context);
                Object objRememberedValue4 = composerImpl.rememberedValue();
                if (zChanged2 || objRememberedValue4 == emptyMarker5) {
                    objRememberedValue4 = new DiagnosticsUnlockAction(prefs, onToggleDiagnostics, context, mutableCell2, mutableCell);
                    composerImpl.updateRememberedValue(objRememberedValue4);
                }
                ClickAction clickAction = (ClickAction) objRememberedValue4;
                // The dismiss action is remembered without keys, because it captures only the
                // dialog cell, which lasts as long as this composable does.
                Object objRememberedValue5 = composerImpl.rememberedValue();
                if (objRememberedValue5 == emptyMarker5) {
                    objRememberedValue5 = new Action(mutableCell2, 8);
                    composerImpl.updateRememberedValue(objRememberedValue5);
                }
                // Passing 48 as i lets the dialog skip. Example: with clickAction unchanged,
                // unlockDialog's dirty is 2 | 48 = 50, and 50 & 0x13 = 18.
                unlockDialog(clickAction, (ClickAction) objRememberedValue5, composerImpl, 48);
            } else {
                composerImpl.startReplaceGroup(-2119417192);
            }
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = composerImpl.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            // PrefsCallback receives prefs, onToggleDiagnostics and i; the trailing 1 is passed
            // through as is.
            scopeUpdateEndRestartGroup.updateScope(new PrefsCallback(prefs, onToggleDiagnostics, i, 1));
        }
    }

    /**
     * Shows the code entry dialog. Its state holds the entered code (starting at ""), two boolean
     * flags (starting false) and a FocusRequester. All of it is created once per entry into
     * composition.
     */
    public static final void unlockDialog(ClickAction clickAction, ClickAction dismiss, Composer composer, int i) {
        // getClass() throws NullPointerException for a null clickAction or dismiss before any
        // composition work starts.
        clickAction.getClass();
        dismiss.getClass();
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-228772346);
        // Only clickAction adds change bits, so any change in dismiss reaches the skip check only
        // through bits the caller puts in i.
        int dirty = (composerImpl.changedInstance(clickAction) ? 4 : 2) | i;
        if (((dirty & 0x13) != 18 || !composerImpl.getSkipping())) {
            // The four remembered values are read in a fixed slot order: the code, the two flags,
            // then the focus requester. Reordering or inserting a remember call would pair slots
            // with the wrong values on recomposition.
            Object objRememberedValue = composerImpl.rememberedValue();
            Composer.Companion.getClass();
            Object emptyMarker5 = ComposerEmpty.EMPTY;
            if (objRememberedValue == emptyMarker5) {
                objRememberedValue = StateFactory.mutableStateOf("");
                composerImpl.updateRememberedValue(objRememberedValue);
            }
            MutableState mutableCell = (MutableState) objRememberedValue;
            Object objRememberedValue2 = composerImpl.rememberedValue();
            if (objRememberedValue2 == emptyMarker5) {
                objRememberedValue2 = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(objRememberedValue2);
            }
            MutableState mutableCell2 = (MutableState) objRememberedValue2;
            Object objRememberedValue3 = composerImpl.rememberedValue();
            if (objRememberedValue3 == emptyMarker5) {
                objRememberedValue3 = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(objRememberedValue3);
            }
            MutableState mutableCell3 = (MutableState) objRememberedValue3;
            Object objRememberedValue4 = composerImpl.rememberedValue();
            if (objRememberedValue4 == emptyMarker5) {
                objRememberedValue4 = new androidx.compose.ui.focus.FocusRequester();
                composerImpl.updateRememberedValue(objRememberedValue4);
            }
            androidx.compose.ui.focus.FocusRequester screenLayout = (androidx.compose.ui.focus.FocusRequester) objRememberedValue4;
            // The keyboard controller read from this composition local can be null; checkCode
            // checks for null before it calls hide.
            androidx.compose.ui.platform.SoftwareKeyboardController disposable = (androidx.compose.ui.platform.SoftwareKeyboardController) composerImpl.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalSoftwareKeyboardController());
            // The focus effect is rebuilt when the controller instance changes. It is launched
            // with Unit2.INSTANCE as its key, so launchedEffect receives the same key on every
            // recomposition.
            boolean zChanged = composerImpl.changed(disposable);
            Object objRememberedValue5 = composerImpl.rememberedValue();
            if (zChanged || objRememberedValue5 == emptyMarker5) {
                objRememberedValue5 = new UnlockFocusEffect(screenLayout, disposable, null);
                composerImpl.updateRememberedValue(objRememberedValue5);
            }
            EffectHelper.launchedEffect(composerImpl, (BinaryFunction) objRememberedValue5, Unit2.INSTANCE);
            // The dialog takes dismiss first, then a composable lambda built from every state
            // cell, the controller, the focus requester and both actions; the trailing integers
            // are passed as they are.
            BorderModifier.alertDialog(dismiss, null, ListFactory.composableLambda(1798367247, new UnlockDialogContent(mutableCell2, disposable, clickAction, screenLayout, mutableCell, mutableCell3, dismiss), composerImpl), composerImpl, 390, 2);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = composerImpl.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            // UnlockDialogUpdater receives i, 1, clickAction and dismiss, so a rerun gets the same
            // actions this call had.
            scopeUpdateEndRestartGroup.updateScope(new UnlockDialogUpdater(i, 1, clickAction, dismiss));
        }
    }

    /**
     * Trims the entered code and compares the result with playToken, so spaces typed before or
     * after the value do not count. On a match it hides the keyboard if a controller exists and
     * runs onUnlocked, leaving both state cells untouched. On a mismatch it sets showError to true
     * and clears code, so every failed attempt empties the field.
     */
    public static final void checkCode(androidx.compose.ui.platform.SoftwareKeyboardController disposable, ClickAction onUnlocked, MutableState code, MutableState showError) {
        if (ObjectEquality.equal(StringUtils2.trim((String) code.getValue()).toString(), playToken)) {
            if (disposable != null) {
                disposable.hide();
            }
            onUnlocked.invoke();
            return;
        }
        // The error flag is raised before the code is cleared; both are state writes, so anything
        // reading them is recomposed.
        showError.setValue(Boolean.TRUE);
        code.setValue("");
    }

    /**
     * Shows the language section: a count of missing translations, one selectable row per entry in
     * LocalizedStringsKt.languages, and an onboarding replay button. The count is remembered under
     * the current language code. It is recomputed only when that code changes, not when the
     * translation cache changes under the same code.
     */
    public static final void languageSettings(Context context, Composer composer, int i) {
        Object arrangement = Layouts.top;
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-1084508863);
        int dirty = i | (composerImpl.changedInstance(context) ? 4 : 2);
        if (((dirty & 3) != 2 || !composerImpl.getSkipping())) {
            // This value is used for both the remember key and the selection test in the loop. The
            // count below calls currentLanguage again rather than reusing it.
            String currentLanguage = LocalizedStringsKt.currentLanguage();
            boolean zChanged = composerImpl.changed(currentLanguage);
            Object objRememberedValue = composerImpl.rememberedValue();
            Object emptyMarker5 = ComposerEmpty.EMPTY;
            if (zChanged || objRememberedValue == emptyMarker5) {
                // number of keys the current language has no translation for
                int missingCount;
                // English is treated as complete, giving 0 without a look into the translation
                // cache.
                if (!ObjectEquality.equal(LocalizedStringsKt.currentLanguage(), "en")) {
                    Map map = (Map) ((Map) LocalizedStringsKt.translationCache.getValue()).get(LocalizedStringsKt.currentLanguage());
                    // A language with no entry in the cache counts every key in labels as
                    // missing. With 120 keys, for example, the result is 120.
                    if (map == null) {
                        missingCount = UiStrings.labels.size();
                    } else {
                        Iterable keys = (Iterable) UiStrings.labels.keySet();
                        // An empty key collection goes straight to 0. A key set that is not a
                        // Collection always goes through the loop.
                        if (!(keys instanceof Collection) || !((Collection) keys).isEmpty()) {
                            missingCount = 0;
                            for (String key : (Iterable<String>) keys) {
                                // Each labels key absent from the language's map adds one.
                                // For 120 keys with 117 present, the result is 3. If the count
                                // would wrap past Integer.MAX_VALUE, it throws instead of going
                                // negative.
                                if (!map.containsKey(key) && ++missingCount < 0) {
                                    ListFactory.throwIndexOverflow();
                                    throw null;
                                }
                            }
                        } else {
                            missingCount = 0;
                        }
                    }
                } else {
                    missingCount = 0;
                }
                // The count is stored boxed in the slot, and the read below unboxes it through
                // Number.
                objRememberedValue = missingCount;
                composerImpl.updateRememberedValue(objRememberedValue);
            }
            int iIntValue2 = ((Number) objRememberedValue).intValue();
            Modifier.Companion modifierCompanion2 = Modifier.Companion;
            Modifier modifierF = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F);
            UiAlignment.Companion.getClass();
            Object horizontalAlignment = Alignments.start;
            MeasurePolicy columnPolicy = ColumnLayout.policy(arrangement, horizontalAlignment, composerImpl, 0);
            int iW = CompositeHash.current(composerImpl);
            CompositionLocalMap immutableHashMapCurrentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierS0 = ModifierSupport.materialize(composerImpl, modifierF);
            ComposeNodeCompanion.Companion.getClass();
            Function0 fallbackProvider = ComposeNodeSlots.constructor;
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.setMeasurePolicy, columnPolicy);
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.setLocalMap, immutableHashMapCurrentCompositionLocalMap);
            Function2 nodeSetter3 = ComposeNodeSlots.setCompositeHash;
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW)) {
                Easing.updateNode(iW, composerImpl, iW, nodeSetter3);
            }
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.setModifier, modifierS0);
            String strTranslate = LocalizedStringsKt.translate("settings.language.title");
            long jJ = TextUnits.sp(12);
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.normal;
            long j = neonGreen;
            FontFamily contentColor = monoFont;
            StyledText.text(strTranslate, null, j, jJ, fontWeight2, contentColor, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1772928, 0, 130962);
            String strDesc = StringBuilderAppender.spacedTranslate(modifierCompanion2, 4.0F, composerImpl, "settings.language.desc");
            long descSize = TextUnits.sp(9);
            long descLineHeight = TextUnits.sp(13);
            StyledText.text(strDesc, null, softWhite, descSize, null, null, 0L, null, null, descLineHeight, 0, false, 0, 0, null, composerImpl, 3456, 6, 130034);
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion2, 4.0F));
            // A count of 0 picks the complete message in neonGreen at alpha 0.7. Any other count
            // is formatted into the missing message in alertRed; for example, 3 calls
            // Localizer.format with the missing key and 3.
            StyledText.text(iIntValue2 == 0 ? LocalizedStringsKt.translate("settings.language.complete")
                    : Localizer.format("settings.language.missing", Integer.valueOf(iIntValue2)), null,
                    iIntValue2 == 0 ? Color3.withAlpha(j, 0.7F) : alertRed, TextUnits.sp(8), null, contentColor, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composerImpl, 1575936, 0, 130994);
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion2, 12.0F));
            composerImpl.startReplaceGroup(-1569380110);
            // languages is raw-typed and cast per element, so an element that is not a
            // LanguageOption fails with ClassCastException.
            for (LanguageOption languageOption : (List<LanguageOption>) LocalizedStringsKt.languages) {
                // An option counts as selected when its code equals the currentLanguage read at
                // the top of this pass.
                boolean zM = ObjectEquality.equal(languageOption.code, currentLanguage);
                Modifier.Companion modifierCompanion3 = Modifier.Companion;
                Modifier modifierA = Layouts.clip(androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 6.0F, 7,
                        androidx.compose.foundation.layout.c.f(modifierCompanion3, 1.0F)), CornerShapes.rounded(6.0F));
                long j2 = neonGreen;
                // Selected rows use neonGreen at alpha 0.14 instead of deepBlack, a border width
                // of 2.0 instead of 1.0, and full neonGreen instead of alpha 0.2 for the border.
                // j2 is declared inside the loop, so the reduced alpha never carries over to the
                // next row.
                Modifier modifierA2 = androidx.compose.foundation.a.b(modifierA, zM ? Color3.withAlpha(j2, 0.14F) : deepBlack, ModifierSupport.rectangle);
                float f = zM ? 2.0F : 1.0F;
                if (!zM) {
                    j2 = Color3.withAlpha(j2, 0.2F);
                }
                Modifier modifierA3 = BorderModifier.border(modifierA2, f, j2, CornerShapes.rounded(6.0F));
                // The action is keyed on context and on languageOption. If the options change
                // order between compositions, this positional slot sees a different option and
                // rebuilds the action instead of keeping one bound to another language.
                boolean zChanged2 = composerImpl.changedInstance(context) | composerImpl.changed(languageOption);
                Object objRememberedValue3 = composerImpl.rememberedValue();
                if (zChanged2 || objRememberedValue3 == emptyMarker5) {
                    objRememberedValue3 = new LanguageApplyAction(context, languageOption);
                    composerImpl.updateRememberedValue(objRememberedValue3);
                }
                Modifier modifierM = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(modifierA3, false, null,
                        (ClickAction) objRememberedValue3, 7), 12.0F, 11.0F);
                UiAlignment.Companion.getClass();
                MeasurePolicy boxMeasurePolicyWithConstraintsCreate = BoxLayoutFactory.create(Layouts.start, Alignments.centerVertically, composerImpl, 48);
                int iW2 = CompositeHash.current(composerImpl);
                CompositionLocalMap immutableHashMapCurrentCompositionLocalMap2 = composerImpl.getCurrentCompositionLocalMap();
                Modifier modifierS02 = ModifierSupport.materialize(composerImpl, modifierM);
                ComposeNodeCompanion.Companion.getClass();
                Function0 fallbackProvider2 = ComposeNodeSlots.constructor;
                composerImpl.startNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(fallbackProvider2);
                } else {
                    composerImpl.useNode();
                }
                Function2 nodeSetter = ComposeNodeSlots.setMeasurePolicy;
                ComposerUpdater.set(composerImpl, nodeSetter, boxMeasurePolicyWithConstraintsCreate);
                Function2 nodeSetter2 = ComposeNodeSlots.setLocalMap;
                ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap2);
                Function2 nodeSetter5 = ComposeNodeSlots.setCompositeHash;
                if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW2)) {
                    Easing.updateNode(iW2, composerImpl, iW2, nodeSetter5);
                }
                Function2 nodeSetter4 = ComposeNodeSlots.setModifier;
                ComposerUpdater.set(composerImpl, nodeSetter4, modifierS02);
                // Row contents: the flag at size 15, then a weighted column with the native and
                // English names, then the checkmark on the selected row only.
                String flag = languageOption.flag;
                long flagSize = TextUnits.sp(15);
                StyledText.text(flag, androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 10.0F, 0.0F, 11, modifierCompanion3), 0L, flagSize, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3120, 0, 131060);
                Modifier modifierF2 = WeightModifier.weight(modifierCompanion3, 1.0F);
                MeasurePolicy columnPolicy2 = ColumnLayout.policy(arrangement, horizontalAlignment, composerImpl, 0);
                int iW3 = CompositeHash.current(composerImpl);
                CompositionLocalMap immutableHashMapCurrentCompositionLocalMap3 = composerImpl.getCurrentCompositionLocalMap();
                Modifier modifierS03 = ModifierSupport.materialize(composerImpl, modifierF2);
                composerImpl.startNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(fallbackProvider2);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, nodeSetter, columnPolicy2);
                ComposerUpdater.set(composerImpl, nodeSetter2, immutableHashMapCurrentCompositionLocalMap3);
                if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW3)) {
                    Easing.updateNode(iW3, composerImpl, iW3, nodeSetter5);
                }
                ComposerUpdater.set(composerImpl, nodeSetter4, modifierS03);
                String str2 = languageOption.nativeName;
                long nameColor;
                // The native name is Color3.white when selected and otherwise the same fromArgb
                // constant used for the credit names.
                if (zM) {
                    Color3.Companion.getClass();
                    nameColor = Color3.white;
                } else {
                    nameColor = Colors.fromArgb(4291352786L);
                }
                long nameSize = TextUnits.sp(13);
                FontWeight.Companion.getClass();
                FontWeight nameWeight = FontWeight2.normal;
                StyledText.text(str2, null, nameColor, nameSize, nameWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 199680, 0, 131026);
                String englishName = languageOption.englishName;
                long englishSize = TextUnits.sp(7);
                StyledText.text(englishName, null, softWhite, englishSize, null, monoFont, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1576320, 0,
                        130994);
                // Closes the name column, so the checkmark group that follows sits in the row
                // beside it.
                composerImpl.endNode();
                // Both branches open a replace group under different keys, so the checkmark's
                // slots are never reused by the empty branch. The single endReplaceGroup() closes
                // whichever group was opened.
                if (zM) {
                    composerImpl.startReplaceGroup(-433462424);
                    long checkSize = TextUnits.sp(14);
                    StyledText.text("✓", null, neonGreen, checkSize, nameWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200070,
                            0, 131026);
                } else {
                    composerImpl.startReplaceGroup(-556747741);
                }
                composerImpl.endReplaceGroup();
                // Closes this option's row, so each pass of the loop adds one node to the outer
                // column.
                composerImpl.endNode();
            }
            // Closes the replace group around the loop, so a different number of languages changes
            // only this group's slots.
            composerImpl.endReplaceGroup();
            Modifier.Companion modifierCompanion4 = Modifier.Companion;
            String strOnboarding = StringBuilderAppender.spacedTranslate(modifierCompanion4, 16.0F, composerImpl, "settings.onboarding");
            long onboardingSize = TextUnits.sp(10);
            long onboardingColor = neonGreen;
            FontFamily onboardingFont = monoFont;
            StyledText.text(strOnboarding, null, onboardingColor, onboardingSize, null, onboardingFont, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1576320, 0, 130994);
            // The replay button mirrors the permissions button in creditsScreen: an electricBlue
            // border at alpha 0.5 and radius 6, centered text, and a click action remembered on
            // context, here ContextAction(context, 8).
            Modifier modifierC = SpacerModifiers.spacedFillWidth(modifierCompanion4, 6.0F, composerImpl, modifierCompanion4, 1.0F);
            long j3 = electricBlue;
            Modifier modifierA4 = BorderModifier.border(modifierC, 1.0F, Color3.withAlpha(j3, 0.5F), CornerShapes.rounded(6.0F));
            boolean zChanged3 = composerImpl.changedInstance(context);
            Object objRememberedValue4 = composerImpl.rememberedValue();
            if (zChanged3 || objRememberedValue4 == emptyMarker5) {
                objRememberedValue4 = new ContextAction(context, 8);
                composerImpl.updateRememberedValue(objRememberedValue4);
            }
            Modifier modifierN = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(modifierA4, false, null, (ClickAction) objRememberedValue4,
                    7), 0.0F, 12.0F, 1);
            UiAlignment.Companion.getClass();
            MeasurePolicy boxPolicy = BoxLayout2.boxPolicy(Alignments.center, false);
            int iW4 = CompositeHash.current(composerImpl);
            CompositionLocalMap immutableHashMapCurrentCompositionLocalMap4 = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierS04 = ModifierSupport.materialize(composerImpl, modifierN);
            ComposeNodeCompanion.Companion.getClass();
            Function0 fallbackProvider3 = ComposeNodeSlots.constructor;
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider3);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.setMeasurePolicy, boxPolicy);
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.setLocalMap, immutableHashMapCurrentCompositionLocalMap4);
            Function2 nodeSetter6 = ComposeNodeSlots.setCompositeHash;
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), iW4)) {
                Easing.updateNode(iW4, composerImpl, iW4, nodeSetter6);
            }
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.setModifier, modifierS04);
            String strReplay = LocalizedStringsKt.translate("settings.replay.intro");
            long replaySize = TextUnits.sp(11);
            FontWeight.Companion.getClass();
            StyledText.text(strReplay, null, j3, replaySize, FontWeight2.normal, onboardingFont, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1772928, 0, 130962);
            // The first endNode() closes the button box, the second the outer column.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = composerImpl.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            // Uses the same restart class as creditsScreen, with 2 as the last argument.
            scopeUpdateEndRestartGroup.updateScope(new ScopeUpdate(context, i, 2));
        }
    }
}
