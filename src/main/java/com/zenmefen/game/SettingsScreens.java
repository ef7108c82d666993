/*
 * Builds two Jetpack Compose panels by driving the Composer directly: a card that shows and edits
 * the commander name and shows a hashed player id, and a row of option cells that records one
 * choice. Both panels open a restart group, build a dirty mask from their parameters, then either
 * emit content or skip to the group end, and finally register a scope lambda that the runtime can
 * use to rerun them. State lives in the composer's slot table through rememberedValue and
 * updateRememberedValue, so the remember calls must run in the same order on every composition.
 * Layout nodes are emitted by hand: start a reusable node, set its updaters, emit the children,
 * then end the node. The static colour fields are shared by both panels.
 */
package com.zenmefen.game;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontFamily;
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
import android.provider.Settings;

import androidx.compose.foundation.layout.a;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import com.zenmefen.game.support.AlignmentValues;
import com.zenmefen.game.support.ArgChecks;
import com.zenmefen.game.support.Arrangement2;
import com.zenmefen.game.support.ArrayUtilsKt;
import com.zenmefen.game.support.AtomicFieldUpdaterBase;
import com.zenmefen.game.support.BorderModifier;
import com.zenmefen.game.support.BoxLayout;
import com.zenmefen.game.support.BoxLayout2;
import com.zenmefen.game.support.BoxLayoutFactory;
import com.zenmefen.game.support.ButtonStyles;
import com.zenmefen.game.support.Buttons;
import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.CollectionUtils;
import com.zenmefen.game.support.Color3;
import com.zenmefen.game.support.ComposeNodeSlots;
import com.zenmefen.game.support.ComposerEmpty;
import com.zenmefen.game.support.ComposerUpdater;
import com.zenmefen.game.support.CompositeHash;
import com.zenmefen.game.support.CornerShapes;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.FontWeight2;
import com.zenmefen.game.support.FormatUtil;
import com.zenmefen.game.support.LayoutHelpers;
import com.zenmefen.game.support.ListFactory;
import com.zenmefen.game.support.LocalizedStringsKt;
import com.zenmefen.game.support.MaqamLambda;
import com.zenmefen.game.support.ModifierSupport;
import com.zenmefen.game.support.NodeHashUpdater;
import com.zenmefen.game.support.PreferenceClickLambda;
import com.zenmefen.game.support.PreferenceUpdater;
import com.zenmefen.game.support.PreferencesListLambda;
import com.zenmefen.game.support.HexByteFormat;
import com.zenmefen.game.support.Spacers;
import com.zenmefen.game.support.StateFactory;
import com.zenmefen.game.support.ObjectEquality;
import com.zenmefen.game.support.TextAppearance;
import com.zenmefen.game.support.TextCharsets;
import com.zenmefen.game.support.TextStyleDefaults;
import com.zenmefen.game.support.TextUnits;
import com.zenmefen.game.support.TextViews;
import com.zenmefen.game.support.ChoiceSelectAction;
import com.zenmefen.game.support.CallsignInput;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.WeightModifier;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

// Compose panels of the settings screen: the commander card and the option selectors.
public abstract class SettingsScreens {
    public static final int styleIndex;
    /**
     * Fill of the commander card and of every unselected option cell.
     */
    public static final long inactiveColor;
    public static final long secondaryColor;
    /**
     * Accent used for labels, the 30% alpha borders, the button, the field colours and the fill of
     * the selected option cell.
     */
    public static final long labelColor;
    /**
     * Colour of the hashed player id text only.
     */
    public static final long idTextColor;

    static {
        // The settings panels' palette: the card background, the grey secondary text, the green
        // labels and the cyan id.
        styleIndex = 0;
        inactiveColor = Color3.fromArgb(0xFF111111L);
        secondaryColor = Color3.fromArgb(0xFF88AA99L);
        labelColor = Color3.fromArgb(0xFF00FF88L);
        idTextColor = Color3.fromArgb(0xFF00FFFFL);
    }

    /**
     * The body sits in a catch-all because MessageDigest.getInstance declares a checked exception
     * that this signature does not; any failure, from the digest or from the composer, is rethrown
     * unchanged.
     */
    public static final void showCommanderCard(SharedPreferences prefs, Composer $composer, int $changed) {
        try {
            Composer composer = (Composer) $composer;
            composer.startRestartGroup(-684400342);
            // Sets 4 when the composer sees a different prefs instance and 2 when it sees the same
            // one, merged with the caller's bits.
            int dirty = $changed | (composer.changedInstance(prefs) ? 4 : 2);
            // The body runs unless the low two bits read 2 and the composer allows skipping;
            // otherwise the whole group is skipped.
            if (((dirty & 3) != 2 || !composer.getSkipping())) {
                // The context is needed only for its content resolver, when the Android ID
                // fallback is used.
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());

                // Commander name, read once from preferences
                Object commanderNameSlot = composer.rememberedValue();
                // rememberedValue returns this sentinel on first composition. Each remembered
                // value is matched by its position, so adding, removing or reordering remember
                // calls shifts every later slot.
                Object empty = ComposerEmpty.empty;
                if (commanderNameSlot == empty) {
                    String savedName = prefs.getString("player_name", "");
                    // getString already defaults to "", so the null check only guards a stored
                    // null. The state is created once and then reused, so later changes to the
                    // preference do not reset a name being edited.
                    commanderNameSlot = StateFactory.mutableStateOf(savedName != null ? savedName : "");
                    composer.updateRememberedValue(commanderNameSlot);
                }
                MutableState commanderNameState = (MutableState) commanderNameSlot;

                // Player id from preferences, else the Android ID
                String rawId = prefs.getString("player_id", null);
                // A missing, empty or placeholder id falls back to the Android ID, and then to a
                // fixed string. This lookup runs on every composition; only the hash below is
                // cached.
                if (rawId == null || rawId.length() == 0 || rawId.equals("UNKNOWN_HARDWARE_ID")) {
                    rawId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    if (rawId == null) {
                        rawId = "PPA-DEVICE-HWID";
                    }
                }

                // changed(rawId) is called before rememberedValue, so the hash is recomputed only
                // on first composition or when the raw id differs from the one seen last time.
                boolean idChanged = composer.changed(rawId);
                Object ppaSlot = composer.rememberedValue();
                if (idChanged || ppaSlot == empty) {
                    // Salted SHA-256 of the id, shown as "PPA-" and up to four dash-separated groups of four characters
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    // The fixed prefix is joined to the raw id before hashing. The same raw id
                    // therefore always gives the same displayed id, while the raw value itself is
                    // never shown.
                    byte[] bytes = "SKIRMISH_PPA_SALT_".concat(rawId).getBytes(TextCharsets.defaultCharset);
                    byte[] digestBytes = digest.digest(bytes);
                    String h = ArrayUtilsKt.joinToString(digestBytes, new HexByteFormat(), 30);
                    ArgChecks.checkWindowArguments(4, 4);
                    int length = h.length();
                    // Splits the joined digest string into 4-character pieces. For example, a
                    // 10-character string gives 2 full chunks and 1 partial one, so the list is
                    // sized 3 and holds pieces of 4, 4 and 2 characters.
                    int fullChunks = length / 4;
                    int partialChunk = length % 4 == 0 ? 0 : 1;
                    ArrayList chunks = new ArrayList<>(fullChunks + partialChunk);
                    int end;
                    // The start >= 0 and end >= 0 guards stop the loop if adding 4 overflows int;
                    // the last piece is cut at length rather than at end.
                    for (int start = 0; start >= 0 && start < length; start = end) {
                        end = start + 4;
                        CharSequence chunk = h.subSequence(start, end >= 0 && end <= length ? end : length);
                        chunks.add(chunk.toString());
                    }
                    // Only the first four chunks are kept, so at most 16 hash characters appear,
                    // as PPA-xxxx-xxxx-xxxx-xxxx.
                    ppaSlot = "PPA-".concat(CollectionUtils.joinToString(CollectionUtils.take(chunks, 4), "-", null, null, null, 62));
                    composer.updateRememberedValue(ppaSlot);
                }

                String ppaId = (String) ppaSlot;

                Object editingSlot = composer.rememberedValue();
                if (editingSlot == empty) {
                    // Editing flag, false at first; it is handed to the name input, the button
                    // handler and the button content.
                    editingSlot = StateFactory.mutableStateOf(Boolean.FALSE);
                    composer.updateRememberedValue(editingSlot);
                }

                MutableState isEditing = (MutableState) editingSlot;
                Modifier.Companion modifierCompanion = Modifier.Companion;
                Modifier fullWidth = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
                Shape rectangle = ModifierSupport.rectangleShape;
                Modifier background = androidx.compose.foundation.a.b(fullWidth, SettingsScreens.inactiveColor, rectangle);
                long accent = SettingsScreens.labelColor;

                // 16 dp padding inside the bordered column
                Modifier hardwareColumnModifier = a.l(BorderModifier.border(background, 1.0F, Color3.withAlpha(accent, 0.3F), rectangle), 16.0F);
                Object spacing = Arrangement2.columnArrangement;
                MeasurePolicy col = BoxLayout.measurePolicy(spacing, AlignmentValues.columnAlignment, composer, 0);
                int compositeHash = CompositeHash.currentHash(composer);
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ModifierSupport.materialize(composer, hardwareColumnModifier);
                Function0 factory = ComposeNodeSlots.nodeFactory;
                // Reuses the existing layout node on recomposition, or creates one with the
                // factory while inserting. Children emitted after the updaters belong to this
                // column until endNode at the end of the body.
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                ComposerUpdater.set(composer, ComposeNodeSlots.setMeasurePolicy, col);
                ComposerUpdater.set(composer, ComposeNodeSlots.setLocalMap, localMap);
                Function2 setHash = ComposeNodeSlots.setCompositeHash;
                // The composite hash is written only when inserting or when it differs from the
                // stored one, which avoids redundant node updates.
                if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), compositeHash)) {
                    NodeHashUpdater.apply(compositeHash, composer, compositeHash, setHash);
                }

                ComposerUpdater.set(composer, ComposeNodeSlots.setModifier, materialized);

                // Header label
                String callsign = LocalizedStringsKt.translate("g.commander_callsign");
                long fontSize = TextUnits.sp(14);
                FontWeight weight = FontWeight2.strongWeight;
                FontFamily family = FontFamilies.codeFamily;
                TextViews.text(callsign, null, accent, fontSize, weight, family, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 130962);

                // Editable commander name
                String displayName = (String) LayoutHelpers.spacerThenValue(modifierCompanion, 8.0F, composer, commanderNameState);
                // Field text uses the highlight colour and the code font family, matching the
                // labels.
                TextAppearance fieldStyle = new TextAppearance(Color3.highlightColor, 0L, null, family, 0L, null, 0, 0L, 16777182);
                androidx.compose.material3.TextFieldColors fieldColors = TextStyleDefaults.colors(0L, 0L, 0L, 0L, accent, accent, Color3.withAlpha(accent, 0.5F), composer, 2147477247);
                Modifier fieldModifier = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
                // Remembered without keys: the handler keeps the two state objects from first
                // composition. Those states are remembered too, so they stay the same objects.
                Object onNameChange = composer.rememberedValue();
                if (onNameChange == empty) {
                    onNameChange = new CallsignInput(commanderNameState, isEditing);
                    composer.updateRememberedValue(onNameChange);
                }

                AtomicFieldUpdaterBase.textField(displayName, (UnaryFunction) onNameChange, fieldModifier, false, fieldStyle, null, null, null, null, null, null, true, 0, 0, null, null, fieldColors, composer,
                        432, 12582912, 4063192);
                Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 12.0F));
                androidx.compose.material3.ButtonColors buttonColors = ButtonStyles.colors(accent, Color3.contrastColor, 0L, composer, 12);
                Modifier buttonModifier = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
                Shape cornerShape = CornerShapes.rounded(4.0F);

                boolean clickChanged = composer.changedInstance(prefs);
                Object onClickHandler = composer.rememberedValue();
                // Unlike the name handler, the click handler is rebuilt when the prefs instance
                // changes, so it never writes into a stale SharedPreferences.
                if (clickChanged || onClickHandler == empty) {
                    onClickHandler = new PreferenceClickLambda(prefs, commanderNameState, isEditing, 2);
                    composer.updateRememberedValue(onClickHandler);
                }

                // The button content is a composable lambda wrapping the editing flag, so the
                // label can follow the editing state.
                Buttons.button((ClickAction) onClickHandler, buttonModifier, false, cornerShape, buttonColors, null, null, null, null, ListFactory.composableLambda(72425476, new MaqamLambda(isEditing, 3), composer), composer,
                        805306416, 484);

                // Player id label
                TextViews.text(FormatUtil.spacedTranslation(modifierCompanion, 32.0F, composer, "g.hardware_id_ppa_encrypted"), null, accent, TextUnits.sp(14), weight, family, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 200064, 0, 130962);
                Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 4.0F));
                long idFontSize = TextUnits.sp(12);
                // The hashed id is drawn smaller than the labels, in idTextColor and the same font
                // family.
                TextViews.text(ppaId, null, idTextColor, idFontSize, null, family, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 130994);
                // Closes the column node opened above; every text, field, spacer and button since
                // then is its child.
                composer.endNode();
            } else {
                composer.skipToGroupEnd();
            }

            ScopeUpdateScope scope = composer.endRestartGroup();
            if (scope != null) {
                // Registers a block built from prefs and the original $changed so the runtime can
                // recompose this card on its own.
                scope.updateScope(new PreferenceUpdater(prefs, $changed, 3));
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Shows one cell per option in a full-width row and persists the chosen option under titleKey.
     * onSelect is optional, and bit 0x10 of $default marks it as omitted.
     */
    public static final void showSelectionList(String titleKey, List options, String currentValue, SharedPreferences prefs, UnaryFunction onSelect, Composer $composer, int $changed,
            int $default) {
        // Kept so a null read from preferences falls back to the caller's value.
        String fallbackValue = currentValue;
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(-1375699166);
        int dirty;
        // Each parameter has a 3-bit slot in dirty, and a slot is only measured when the caller
        // left it zero. Changed values add 4, 32, 256, 2048 or 16384; unchanged ones add 2, 16,
        // 128, 1024 or 8192.
        if (($changed & 6) == 0) {
            dirty = (composer.changed(titleKey) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }

        if (($changed & 0x30) == 0) {
            dirty |= composer.changedInstance(options) ? 32 : 16;
        }

        if (($changed & 0x180) == 0) {
            dirty |= composer.changed(currentValue) ? 256 : 128;
        }

        if (($changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(prefs) ? 2048 : 1024;
        }

        int onSelectDefault = $default & 0x10;
        UnaryFunction onSelectValue;
        if (onSelectDefault != 0) {
            // A defaulted onSelect counts as unchanged and known, and is replaced by null once the
            // body runs.
            dirty |= 0x6000;
            onSelectValue = onSelect;
        } else if (($changed & 0x6000) == 0) {
            onSelectValue = onSelect;
            dirty |= composer.changedInstance(onSelect) ? 16384 : 8192;
        } else {
            onSelectValue = onSelect;
        }

        // The mask tests bit 0 plus the unchanged bit of all five slots. The sum
        // 2+16+128+1024+8192 = 9362 means every argument is unchanged, and only then may the group
        // be skipped.
        if (((dirty & 0x2493) != 9362 || !composer.getSkipping())) {
            if (onSelectDefault != 0) {
                onSelectValue = null;
            }

            Object selectedSlot = composer.rememberedValue();
            Object empty = ComposerEmpty.empty;
            if (selectedSlot == empty) {
                // The title key doubles as the preference key. getString defaults to currentValue,
                // so null only comes back when that value or the stored value is null.
                String saved = prefs.getString(titleKey, currentValue);
                selectedSlot = StateFactory.mutableStateOf(saved == null ? fallbackValue : saved);
                composer.updateRememberedValue(selectedSlot);
            }

            // Remembered without keys, so a later currentValue from the caller does not override a
            // choice already made.
            MutableState selected = (MutableState) selectedSlot;
            Modifier rowModifier = a.n(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0F), 0.0F, 8.0F, 1);
            Object spacing = Arrangement2.rowArrangement;
            MeasurePolicy rowPolicy = BoxLayoutFactory.measurePolicy(spacing, AlignmentValues.rowAlignment, composer, 6);
            int compositeHash = CompositeHash.currentHash(composer);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierSupport.materialize(composer, rowModifier);
            Function0 factory = ComposeNodeSlots.nodeFactory;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            ComposerUpdater.set(composer, ComposeNodeSlots.setMeasurePolicy, rowPolicy);
            ComposerUpdater.set(composer, ComposeNodeSlots.setLocalMap, localMap);
            Function2 setHash = ComposeNodeSlots.setCompositeHash;
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), compositeHash)) {
                NodeHashUpdater.apply(compositeHash, composer, compositeHash, setHash);
            }

            ComposerUpdater.set(composer, ComposeNodeSlots.setModifier, materialized);
            // The loop emits a varying number of cells, so it is wrapped in one replace group that
            // is closed before the row node ends.
            composer.startReplaceGroup(261310515);

            for (String option : (List<String>) options) {
                boolean isActive = ObjectEquality.areEqual((String) selected.getValue(), option);
                Modifier.Companion modifierCompanion = Modifier.Companion;
                // Every cell gets weight 1, so N options split the row width evenly.
                Modifier cell = androidx.compose.foundation.layout.c.h(WeightModifier.weight(modifierCompanion, 1.0F), 40.0F);
                long accent = SettingsScreens.labelColor;
                // The selected cell is filled with the accent and outlined in the highlight
                // colour; the others use the card fill and a 30% accent border.
                long background = isActive ? accent : inactiveColor;

                Shape rectangle = ModifierSupport.rectangleShape;
                Modifier filled = androidx.compose.foundation.a.b(cell, background, rectangle);
                long borderColor;
                if (isActive) {
                    borderColor = Color3.highlightColor;
                } else {
                    borderColor = Color3.withAlpha(accent, 0.3F);
                }

                Modifier bordered = BorderModifier.border(filled, 1.0F, borderColor, rectangle);
                // The remembered click action is rebuilt when the option, the prefs instance,
                // titleKey (dirty bits 0xe read 4) or onSelect (dirty bits 0xe000 read 16384) has
                // changed.
                boolean invalid = composer.changed(option) | composer.changedInstance(prefs) | (dirty & 0xe) == 4 | (0xe000 & dirty) == 16384;
                Object onClick = composer.rememberedValue();
                if (invalid || onClick == empty) {
                    // Each action holds the option, the target preferences, the key, the callback
                    // and the shared selection state. A null callback comes from a defaulted
                    // onSelect.
                    onClick = new ChoiceSelectAction(option, prefs, onSelectValue, selected, titleKey);
                    composer.updateRememberedValue(onClick);
                }

                Modifier clickable = androidx.compose.foundation.a.f(bordered, false, null, (ClickAction) onClick, 7);
                MeasurePolicy boxPolicy = BoxLayout2.boxPolicy(AlignmentValues.boxAlignment, false);
                int boxHash = CompositeHash.currentHash(composer);
                CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier boxModifier = ModifierSupport.materialize(composer, clickable);
                Function0 boxFactory = ComposeNodeSlots.nodeFactory;
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(boxFactory);
                } else {
                    composer.useNode();
                }

                ComposerUpdater.set(composer, ComposeNodeSlots.setMeasurePolicy, boxPolicy);
                ComposerUpdater.set(composer, ComposeNodeSlots.setLocalMap, boxLocalMap);
                Function2 setBoxHash = ComposeNodeSlots.setCompositeHash;
                if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), boxHash)) {
                    NodeHashUpdater.apply(boxHash, composer, boxHash, setBoxHash);
                }

                ComposerUpdater.set(composer, ComposeNodeSlots.setModifier, boxModifier);
                // Text takes the contrast colour on the accent fill of the selected cell, and the
                // accent elsewhere.
                long textColor = accent;
                if (isActive) {
                    textColor = Color3.contrastColor;
                }

                // Smaller text when there are four or more options
                long fontSize = TextUnits.sp(options.size() >= 4 ? 8 : 10);
                FontWeight weight = FontWeight2.strongWeight;
                TextViews.text(option, null, textColor, fontSize, weight, null, 0L, null, null, 0L, 2, false, 1, 0, null, composer, 196608, 3120, 120786);
                composer.endNode();
                // Adds a 4-unit spacer after each cell except one whose option equals the last
                // option, so no gap trails the row. The two branches use different group keys, so
                // the composer can tell them apart.
                if (!ObjectEquality.areEqual(option, CollectionUtils.last(options))) {
                    composer.startReplaceGroup(-1855778966);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.r(modifierCompanion, 4.0F));
                } else {
                    composer.startReplaceGroup(-1730358380);
                }

                composer.endReplaceGroup();
            }

            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Passes onSelectValue and the original $changed and $default, so a rerun treats a
            // defaulted callback the same way again.
            scope.updateScope(new PreferencesListLambda(titleKey, options, currentValue, prefs, onSelectValue, $changed, $default));
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked and has no effect at runtime, so the original throwable is thrown
        // as-is. The RuntimeException return type only lets callers write throw in front of the
        // call; the method never returns.
        throw (T) thrown;
    }
}
