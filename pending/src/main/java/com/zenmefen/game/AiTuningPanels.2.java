package com.zenmefen.game;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.foundation.layout.a;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import com.zenmefen.game.common.Action0;
import com.zenmefen.game.common.Action1;
import com.zenmefen.game.common.Action2;
import com.zenmefen.game.common.Alignments;
import com.zenmefen.game.common.ArrayHelpers;
import com.zenmefen.game.common.AudioPanelCallback;
import com.zenmefen.game.common.AudioPanelContent;
import com.zenmefen.game.common.AudioSettingsRecompose;
import com.zenmefen.game.common.Basics;
import com.zenmefen.game.common.Borders;
import com.zenmefen.game.common.BoxAlign;
import com.zenmefen.game.support.BoxLayout;
import com.zenmefen.game.common.ButtonColorSet;
import com.zenmefen.game.common.ButtonLabel;
import com.zenmefen.game.support.ButtonStyles;
import com.zenmefen.game.common.ColumnLayout;
import com.zenmefen.game.common.ColumnMeasurePolicy;
import com.zenmefen.game.common.ComposableContent;
import com.zenmefen.game.common.ComposeHelpers;
import com.zenmefen.game.common.ComposeOps;
import com.zenmefen.game.common.ControlDefaults;
import com.zenmefen.game.common.DjState;
import com.zenmefen.game.common.DnaPresetCallback;
import com.zenmefen.game.common.DnaSoloCallback;
import com.zenmefen.game.common.Effects;
import com.zenmefen.game.common.EmptyMarker;
import com.zenmefen.game.common.Equality;
import com.zenmefen.game.common.ExpandToggleCallback;
import com.zenmefen.game.common.ExplosionSfxCallback;
import com.zenmefen.game.common.FloatRangeValue;
import com.zenmefen.game.common.FloatValue;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.common.FontWeights;
import com.zenmefen.game.common.HorizontalAlign;
import com.zenmefen.game.common.IntStepIterator;
import com.zenmefen.game.common.IntValue;
import com.zenmefen.game.common.KeyHashSetter;
import com.zenmefen.game.common.KeyHashes;
import com.zenmefen.game.common.KotlinHelpers;
import com.zenmefen.game.common.LayerToggleCallback;
import com.zenmefen.game.common.LayoutHelpers;
import com.zenmefen.game.common.LayoutUtils;
import com.zenmefen.game.common.LifecycleHost;
import com.zenmefen.game.common.LocalKey;
import com.zenmefen.game.common.LocalMap;
import com.zenmefen.game.common.Maqam;
import com.zenmefen.game.common.MaqamChangeCallback;
import com.zenmefen.game.common.MaqamScale;
import com.zenmefen.game.common.ModifierCompanion;
import com.zenmefen.game.common.ModifierMaterializer;
import com.zenmefen.game.common.MutableValue;
import com.zenmefen.game.common.NodeFactory;
import com.zenmefen.game.common.PaddingSpec;
import com.zenmefen.game.common.Palette;
import com.zenmefen.game.common.PlaybackCallback;
import com.zenmefen.game.common.PlaybackSfxCallback;
import com.zenmefen.game.common.PrefFloatCallback;
import com.zenmefen.game.common.PrefWidgets;
import com.zenmefen.game.common.PresetApplyCallback;
import com.zenmefen.game.common.PreviewButtonLabel;
import com.zenmefen.game.common.PreviewToggleCallback;
import com.zenmefen.game.common.ReadableValue;
import com.zenmefen.game.common.RecomposeScope;
import com.zenmefen.game.common.RowLayout;
import com.zenmefen.game.common.RowMeasurePolicy;
import com.zenmefen.game.common.RowWeights;
import com.zenmefen.game.common.SfxAuditionState;
import com.zenmefen.game.common.ShapeLocals;
import com.zenmefen.game.common.ShapeSet;
import com.zenmefen.game.common.SliderColorSet;
import com.zenmefen.game.common.SliderStyles;
import com.zenmefen.game.common.SliderWidget;
import com.zenmefen.game.common.SoloStatusEffect;
import com.zenmefen.game.common.SpacedArrangement;
import com.zenmefen.game.common.SpacedBy;
import com.zenmefen.game.common.StateFactory;
import com.zenmefen.game.common.StepToggleCallback;
import com.zenmefen.game.common.SwitchColorSet;
import com.zenmefen.game.common.SwitchStyles;
import com.zenmefen.game.common.SwitchWidget;
import com.zenmefen.game.common.SynthPrefCallback;
import com.zenmefen.game.common.SynthSwitchCallback;
import com.zenmefen.game.common.TextChecks;
import com.zenmefen.game.common.TextOps;
import com.zenmefen.game.common.TextUnits;
import com.zenmefen.game.common.TextWidget;
import com.zenmefen.game.common.ThemeSynth;
import com.zenmefen.game.common.ThemeSynthAccess;
import com.zenmefen.game.common.UiColor;
import com.zenmefen.game.common.UiComposer;
import com.zenmefen.game.common.UiComposerDefaults;
import com.zenmefen.game.common.UiComposerImpl;
import com.zenmefen.game.common.UiFontFamily;
import com.zenmefen.game.common.UiModifier;
import com.zenmefen.game.common.UiNode;
import com.zenmefen.game.common.UiNodeOps;
import com.zenmefen.game.common.UiShape;
import com.zenmefen.game.common.UiWidgets;
import com.zenmefen.game.common.UnderwaterToggleCallback;
import com.zenmefen.game.common.UnmatchedBranchException;
import com.zenmefen.game.common.ValuePair;
import com.zenmefen.game.common.VerticalAlign;
import com.zenmefen.game.common.VerticalArrangement;
import com.zenmefen.game.common.WeaponSfxCallback;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the audio settings panel as static UI functions plus shared colour constants. The class is
 * abstract and every shown member is static.
 */
public abstract class AiTuningPanels {
    public static final int highlightColor;
    public static final long panelBackground;
    public static final long accentColor;
    public static final long labelColor;
    public static final long TEXT_COLOR;

    /**
     * Draws the whole audio settings panel. Every persisted setting is read from and written back
     * to preferences. changedFlags carries the caller's change bits for preferences. Preview,
     * golden rule, intensity, step position, grid copy, DNA and solo status are not stored in
     * preferences. They last only while the panel stays composed.
     */
    public static final void renderAudioSettings(SharedPreferences preferences, Composer uiComposer, int changedFlags) {
        try {
            Object start = Alignments.START;
            Object top = LayoutUtils.ARRANGE_TOP;
            Object topAlign = Alignments.TOP;
            FontFamily monospace = FontFamilies.MONOSPACE;
            EmptyMarker empty = UiComposerDefaults.EMPTY;
            Composer composer = (Composer) uiComposer;
            // The group key identifies this function's slots across passes, so it has to stay
            // constant and unique. The matching endRestartGroup runs after both the skip and the
            // render branch.
            composer.startRestartGroup(230206749);
            // Folds the preferences identity check into the caller's flags: 4 means a different
            // object, 2 means the same one. With changedFlags = 0 and the same preferences, dirty
            // is 2 and (dirty & 3) == 2, so the composer may skip the body. A new preferences
            // object gives 4, which always runs it.
            int dirty = changedFlags | (composer.changedInstance(preferences) ? 4 : 2);
            if (!((dirty & 3) != 2 || !composer.getSkipping())) {
                // A skipped pass leaves every node and remembered value from the previous pass in
                // place.
                composer.skipToGroupEnd();
            } else {
                Object slot;
                boolean inputsChanged;
                String label;
                int keyHash;
                CompositionLocalMap localMap;
                Modifier materialized;
                Function0 factory;
                KeyHashSetter setter;
                MeasurePolicy columnPolicy;
                MeasurePolicy rowPolicy;
                MeasurePolicy boxPolicy;
                UiShape shape;
                ButtonColorSet buttonColors;
                PaddingSpec buttonPadding;
                Modifier layoutModifier;

                long highlight = UiWidgets.colorFromArgb(4294946848L);
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                // First remembered slot of the method. Remembered values come back strictly in
                // call order, so every rememberedValue/updateRememberedValue pair below must run
                // in the same sequence on every pass. Adding, removing or conditionally skipping
                // one outside a replace group moves every later read onto another slot's object,
                // and the casts that follow then throw ClassCastException.
                slot = composer.rememberedValue();
                // The empty marker means this slot has never been filled. The state is created
                // once and reused afterwards, so the playback value, initially null, survives
                // recompositions.
                if (slot == empty) {
                    slot = StateFactory.mutableValueOf(null);
                    composer.updateRememberedValue(slot);
                }
                MutableState playback = (MutableState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = StateFactory.mutableValueOf(Boolean.FALSE);
                    composer.updateRememberedValue(slot);
                }
                MutableState previewPlaying = (MutableState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Ten bands, all zero at first. This is the array spectrumDisplay receives
                    // until something replaces the state's value.
                    float[] levels = new float[10];
                    for (int i = 0; i < 10; i++) {
                        levels[i] = 0.0F;
                    }
                    slot = StateFactory.mutableValueOf(levels);
                    composer.updateRememberedValue(slot);
                }
                MutableState spectrum = (MutableState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Remembered so every callback built across recompositions shares one Handler
                    // instance on the main looper.
                    slot = new Handler(Looper.getMainLooper());
                    composer.updateRememberedValue(slot);
                }
                Handler mainHandler = (Handler) slot;
                LifecycleHost lifecycleOwner = (LifecycleHost) composer.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
                // The lifecycle owner is compared by identity. A different owner rebuilds the
                // callback that the disposable effect runs.
                inputsChanged = composer.changedInstance(lifecycleOwner);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new AudioPanelCallback(lifecycleOwner, playback, previewPlaying, spectrum, 8);
                    composer.updateRememberedValue(slot);
                }
                // Keyed on the lifecycle owner only. When it changes, the old effect is disposed
                // before the new callback runs. playback, previewPlaying and spectrum are
                // remembered and never replaced, so they need not be keys.
                Effects.disposableEffect(lifecycleOwner, (Action1) slot, composer);

                // Outer settings column
                Modifier.Companion modifier = Modifier.Companion;
                // Outer column for the whole panel. The last endNode in the render branch closes
                // it, so every node opened in between must be closed first.
                columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, modifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                // Inserting means no node exists yet at this position. Otherwise the existing node
                // is reused and only its policy, locals and modifier are refreshed. Each
                // createNode or useNode is matched by an endNode further down.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                // The composite key hash is written only on first insertion or when the stored one
                // differs. The same check repeats for every layout node in this method.
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                // The spectrum state is read here, so this group depends on whatever array the
                // state currently holds.
                spectrumDisplay(getSpectrumLevels(spectrum), composer, 0);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                TextWidget.text("\u2550\u2550\u2550 VOLUME \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12), FontWeights.bold(),
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);

                // Master volume
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatValue masterVolume = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_master_volume", 0.7F, composer) : slot);
                // The percentage is truncated, not rounded: 0.755 shows 75%. The 0–1 range shows
                // 0% to 100%.
                label = LayoutHelpers.joinInt("MASTER VOLUME   ", (int) (masterVolume.getFloat() * 100.0F), "%");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float masterValue = masterVolume.getFloat();
                // Rebuilt only when the preferences object changes, so the slider never writes
                // through a replaced instance. The trailing number passed to PrefFloatCallback is
                // different for every slider (16, 17, 18, 0 to 5), and a copied block needs a new
                // one.
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, masterVolume, 16);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue masterRange = Basics.floatRange(0.0F, 1.0F);
                SliderColorSet masterColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(masterValue, (Action1) slot, null, false, masterRange, 0, masterColors, null, composer, 0, 364);

                // SFX volume
                slot = composer.rememberedValue();
                FloatValue sfxVolume = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_sfx_volume", 0.8F, composer) : slot);
                label = LayoutHelpers.joinInt("SFX VOLUME   ", (int) (sfxVolume.getFloat() * 100.0F), "%");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float sfxValue = sfxVolume.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, sfxVolume, 17);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue sfxRange = Basics.floatRange(0.0F, 1.0F);
                SliderColorSet sfxColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(sfxValue, (Action1) slot, null, false, sfxRange, 0, sfxColors, null, composer, 0, 364);
                TextWidget.text("Weapon fire, impacts, shields, explosions.", null, TEXT_COLOR, TextUnits.sp(8), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);

                // Music volume
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatValue musicVolume = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_music_volume", 0.5F, composer) : slot);
                label = LayoutHelpers.joinInt("MUSIC VOLUME   ", (int) (musicVolume.getFloat() * 100.0F), "%");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float musicValue = musicVolume.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, musicVolume, 18);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue musicRange = Basics.floatRange(0.0F, 1.0F);
                SliderColorSet musicColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(musicValue, (Action1) slot, null, false, musicRange, 0, musicColors, null, composer, 0, 364);
                TextWidget.text("Procedural Maqam battle theme intensity.", null, TEXT_COLOR, TextUnits.sp(8), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);

                // Voice volume
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatValue voiceVolume = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_voice_volume", 0.7F, composer) : slot);
                label = LayoutHelpers.joinInt("VOICE VOLUME   ", (int) (voiceVolume.getFloat() * 100.0F), "%");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float voiceValue = voiceVolume.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, voiceVolume, 0);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue voiceRange = Basics.floatRange(0.0F, 1.0F);
                SliderColorSet voiceColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(voiceValue, (Action1) slot, null, false, voiceRange, 0, voiceColors, null, composer, 0, 364);
                TextWidget.text("Unit personality robot voice callouts.", null, TEXT_COLOR, TextUnits.sp(8), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);

                // Maqam scale
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextWidget.text("\u2550\u2550\u2550 MAQAM SCALE \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 4.0F));
                TextWidget.text("Islamic musical scale used for procedural battle theme & weapon pitch-tuning.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                // These strings are the exact values stored under audio_maqam_type and matched by
                // the switch below. Renaming one leaves choices saved under the old text
                // unmatched, which shows an empty description.
                List maqamOptions = KotlinHelpers.listOf(new String[]{"HIJAZ", "BAYATI", "RAST", "NAHAWAND"});
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Created once with no keys. It captures only previewPlaying and playback,
                    // which are remembered and never replaced.
                    slot = new MaqamChangeCallback(previewPlaying, playback, 4);
                    composer.updateRememberedValue(slot);
                }
                // Shifts the change bits for preferences (mask 0xe in dirty) nine places up into
                // 0x1c00, the position of the fourth argument in the called helper's flags. For
                // example, dirty = 4 gives 4 << 9 = 0x800. optionSelector takes preferences as its
                // fourth parameter, so reordering its parameters would make these bits describe
                // the wrong argument. 0x61b6 adds fixed bits for the other arguments.
                int selectorFlags = dirty << 9 & 0x1c00;
                optionSelector("audio_maqam_type", maqamOptions, "HIJAZ", preferences, (Action1) slot, composer,
                        selectorFlags | 0x61b6, 0);
                // Read straight from preferences on every pass. Null or an unknown value gives an
                // empty description.
                String maqamType = preferences.getString("audio_maqam_type", "HIJAZ");
                String maqamDescription;
                if (maqamType == null) {
                    maqamDescription = "";
                } else {
                    switch (maqamType) {
                        case "NAHAWAND":
                            maqamDescription = "\ud83c\udfb5 Nahawand \u2014 Intense minor combat feel";
                            break;
                        case "RAST":
                            maqamDescription = "\ud83c\udfb5 Rast \u2014 Majestic, bold call-to-arms";
                            break;
                        case "HIJAZ":
                            maqamDescription = "\ud83c\udfb5 Hijaz \u2014 Exotic, dramatic, traditional war/epic feel";
                            break;
                        case "BAYATI":
                            maqamDescription = "\ud83c\udfb5 Bayati \u2014 Deep, introspective microtonal feel";
                            break;
                        default:
                            maqamDescription = "";
                            break;
                    }
                }
                TextWidget.text(maqamDescription, a.p(0.0F, 4.0F, 0.0F, 0.0F, 13, modifier), highlight, TextUnits.sp(9),
                        null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 130992);

                // Root pitch
                slot = PrefWidgets.spacerThenRemembered(modifier, 12.0F, composer);
                FloatValue rootPitch = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_root_pitch_hz", 146.83F, composer) : slot);
                // String.format without a locale uses the device default, so in a comma-decimal
                // locale 146.83 shows as "146,8". The same holds for every %.0f, %.1f and %.2f
                // label below.
                label = LayoutHelpers.joinText("ROOT PITCH   ", String.format("%.1f", rootPitch.getFloat()), " Hz");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float rootPitchValue = rootPitch.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    // Unlike the volume sliders, this callback also captures previewPlaying and
                    // playback. It is rebuilt only when preferences changes.
                    slot = new AudioPanelCallback(preferences, rootPitch, previewPlaying, playback, 6);
                    composer.updateRememberedValue(slot);
                }
                // 80 to 300 Hz; the 146.83 default lies inside this range.
                FloatRangeValue rootPitchRange = Basics.floatRange(80.0F, 300.0F);
                SliderColorSet rootPitchColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(rootPitchValue, (Action1) slot, null, false, rootPitchRange, 0, rootPitchColors, null,
                        composer, 0, 364);
                TextWidget.text("Base frequency (D3 = 146.83 Hz). Lower = deeper, heavier. Higher = brighter.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);

                // Theme mixer
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextWidget.text("\u2550\u2550\u2550 THEME MIXER \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 4.0F));
                TextWidget.text("Solo/mute & balance the layers of the battle theme. \ud83e\uddea Find the sweet spot.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);
                // One synth instance serves every section below. Several sections write to it
                // directly during composition, not only from callbacks.
                ThemeSynth synth = ThemeSynthAccess.instance();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Preview intensity starts at 0.7 and is never read from preferences. It
                    // resets whenever the panel leaves composition.
                    slot = ControlDefaults.mutableFloatValueOf(0.7F);
                    composer.updateRememberedValue(slot);
                }
                FloatValue previewIntensity = (FloatValue) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = StateFactory.mutableValueOf(Boolean.FALSE);
                    composer.updateRememberedValue(slot);
                }
                // Golden-rule mode starts off and is not persisted.
                MutableState goldenRule = (MutableState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Step index the grid highlights while preview plays; it starts at 0.
                    slot = new IntValue(0);
                    composer.updateRememberedValue(slot);
                }
                IntValue previewStep = (IntValue) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // A second main-looper Handler, used by the preview, golden-rule and DNA
                    // callbacks. They are keyed on it, but it is never replaced once created.
                    slot = new Handler(Looper.getMainLooper());
                    composer.updateRememberedValue(slot);
                }
                Handler previewHandler = (Handler) slot;
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));

                // Preview buttons row
                layoutModifier = androidx.compose.foundation.layout.c.g(modifier);
                rowPolicy = LayoutHelpers.spacedRowPolicy(8.0F, topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                // Weights 1.0 and 1.3 split the row: preview takes 1/2.3 ≈ 43% and golden rule
                // 1.3/2.3 ≈ 57% of the width left after the 8-unit gap. Both are 48 high.
                Modifier previewButtonModifier = androidx.compose.foundation.layout.c.h(RowWeights.weight(modifier, 1.0F), 48.0F);
                // Reading previewPlaying here ties the button colour to it, so starting or
                // stopping preview recolours the button.
                buttonColors = ButtonStyles.colors(isPreviewActive(previewPlaying) ? UiWidgets.colorFromArgb(4291572531L) : labelColor,
                        Palette.dark(), 0L, composer, 12);
                LocalKey shapes = ShapeLocals.LOCAL_SHAPES;
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                // Rebuilt when context or previewHandler changes. Everything else it captures is a
                // remembered state that is never replaced.
                inputsChanged = composer.changedInstance(context) | composer.changedInstance(previewHandler);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PreviewToggleCallback(context, previewPlaying, playback, goldenRule, spectrum, previewStep,
                            previewHandler, previewIntensity);
                    composer.updateRememberedValue(slot);
                }
                ComposableContent previewLabel = KotlinHelpers.composableLambda(1806633107,
                        new PreviewButtonLabel(previewPlaying, 2), composer);
                UiWidgets.button((Action0) slot, previewButtonModifier, false, shape, buttonColors, null, null, null, null,
                        previewLabel, composer, 805306368, 484);
                Modifier goldenButtonModifier = androidx.compose.foundation.layout.c.h(RowWeights.weight(modifier, 1.3F), 48.0F);
                long goldenContainer = isGoldenRule(goldenRule) ? UiWidgets.colorFromArgb(4294902015L) : UiWidgets.colorFromInt(872349951);
                long goldenContent = isGoldenRule(goldenRule) ? Palette.dark() : UiWidgets.colorFromArgb(4294902015L);
                buttonColors = ButtonStyles.colors(goldenContainer, goldenContent, 0L, composer, 12);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                inputsChanged = composer.changedInstance(context) | composer.changedInstance(previewHandler);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    // Same callback class as the preview button. Only the argument order differs,
                    // with goldenRule first and previewPlaying third, so keep the positions
                    // exactly as written.
                    slot = new PreviewToggleCallback(context, goldenRule, playback, previewPlaying, previewHandler, spectrum,
                            previewStep, previewIntensity);
                    composer.updateRememberedValue(slot);
                }
                ComposableContent goldenLabel = KotlinHelpers.composableLambda(-318197380,
                        new PreviewButtonLabel(goldenRule, 4), composer);
                UiWidgets.button((Action0) slot, goldenButtonModifier, false, shape, buttonColors, null, null, null, null,
                        goldenLabel, composer, 805306368, 484);
                composer.endNode();

                // Preview intensity
                label = "PREVIEW INTENSITY   " + (int) (previewIntensity.getFloat() * 100.0F) + "%  "
                        + (isGoldenRule(goldenRule) ? "\ud83c\udf0a [GOLDEN RULE BREATHE]" : "(arp>45%, chant>55%)");
                long intensityColor = isGoldenRule(goldenRule) ? UiWidgets.colorFromArgb(4294902015L) : Palette.bright();
                long intensitySize = TextUnits.sp(10);
                TextWidget.text(label, a.p(0.0F, 6.0F, 0.0F, 0.0F, 13, modifier), intensityColor, intensitySize, null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 130992);
                float intensityValue = previewIntensity.getFloat();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Created once; previewIntensity, goldenRule, playback and previewPlaying are
                    // remembered and never replaced.
                    slot = new AudioPanelCallback(previewIntensity, goldenRule, playback, previewPlaying, 9);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue intensityRange = Basics.floatRange(0.0F, 1.0F);
                long intensityThumb = isGoldenRule(goldenRule) ? UiWidgets.colorFromArgb(4294902015L) : labelColor;
                long intensityTrack = isGoldenRule(goldenRule) ? UiWidgets.colorFromArgb(4294902015L) : labelColor;
                SliderColorSet intensityColors = SliderStyles.colors(intensityThumb, intensityTrack, 0L, composer, 1020);
                SliderWidget.slider(intensityValue, (Action1) slot, null, false, intensityRange, 0, intensityColors, null,
                        composer, 48, 364);
                TextWidget.text("Fakes combat heat (15% ambient -> 95% combat climax) following the continuous macro wave.",
                        null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3462, 0, 130994);

                // DJ state
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                TextWidget.text("\ud83c\udfa7 INVISIBLE DJ (TACTICAL OVERRIDE)", null, UiWidgets.colorFromArgb(4294953984L),
                        TextUnits.sp(11), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                // These labels are stored verbatim under theme_dj_state and matched below. "BREACH
                // (BASE ATTACK)" maps to BASE_UNDER_ATTACK. Null or any other text falls back to
                // NORMAL, so renaming a label silently resets saved choices to NORMAL.
                List djOptions = KotlinHelpers.listOf(new String[]{"NORMAL", "BREACH (BASE ATTACK)", "LAST STAND", "SWARM MARCH"});
                // Reuses the preferences bits plus 0x1b6 for the three constant leading arguments.
                // One value is shared by every option selector, layer mixer row and setting toggle
                // below. All of them take preferences fourth, and that position must stay fixed
                // for these flags to stay right.
                int rowFlags = selectorFlags | 0x1b6;
                optionSelector("theme_dj_state", djOptions, "NORMAL", preferences, null, composer, rowFlags, 16);
                // Read back on every pass, so the synth is set from the stored value even when the
                // selector above did not change.
                String djName = preferences.getString("theme_dj_state", "NORMAL");
                DjState djState;
                if (djName == null) {
                    djState = DjState.NORMAL;
                } else {
                    switch (djName) {
                        case "LAST STAND":
                            djState = DjState.LAST_STAND;
                            break;
                        case "SWARM MARCH":
                            djState = DjState.SWARM_MARCH;
                            break;
                        case "BREACH (BASE ATTACK)":
                            djState = DjState.BASE_UNDER_ATTACK;
                            break;
                        default:
                            djState = DjState.NORMAL;
                            break;
                    }
                }
                // Assigned on every pass of this group, not only when the selector changes. The
                // synth therefore always follows the stored DJ choice, including a value written
                // to preferences outside this panel.
                synth.djState = djState;
                DjState currentDjState = synth.djState;
                String djDescription;
                // The four cases cover every DjState constant. A new constant added without a case
                // here reaches the default branch and throws during composition.
                switch (currentDjState) {
                    case BASE_UNDER_ATTACK:
                        djDescription = "\ud83d\udea8 Mutes drums & sub-bass. Sweeping Korg Pad + Siren Arp build red-alert panic.";
                        break;
                    case LAST_STAND:
                        djDescription = "\u2694\ufe0f Strips synths. Deep slow drum + lonely acoustic solo for heroic desperation.";
                        break;
                    case SWARM_MARCH:
                        djDescription = "\ud83e\udd16 Mutes melodic leads. Unrelenting 808s + sub drops + robot war chants.";
                        break;
                    case NORMAL:
                        djDescription = "\ud83e\udea9 Standard flow with automatic 16th-bar EDM drop breakdowns.";
                        break;
                    default:
                        throw new UnmatchedBranchException(3);
                }
                TextWidget.text(djDescription, a.p(0.0F, 2.0F, 0.0F, 0.0F, 13, modifier), TEXT_COLOR, TextUnits.sp(8), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 130992);

                // Melodic instrument
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                TextWidget.text("MELODIC INSTRUMENT", null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                List instrumentOptions = KotlinHelpers.listOf(new String[]{"AUTO", "OUD", "NEY", "QANUN"});
                optionSelector("theme_melody_instrument", instrumentOptions, "AUTO", preferences, null, composer, rowFlags, 16);
                String instrumentName = preferences.getString("theme_melody_instrument", "AUTO");
                // Index handed to the synth: OUD 0, NEY 1, QANUN 2. AUTO, null and any
                // unrecognised text all give -1.
                int instrumentIndex;
                if (instrumentName == null) {
                    instrumentIndex = -1;
                } else {
                    switch (instrumentName) {
                        case "QANUN":
                            instrumentIndex = 2;
                            break;
                        case "OUD":
                            instrumentIndex = 0;
                            break;
                        case "NEY":
                            instrumentIndex = 1;
                            break;
                        default:
                            instrumentIndex = -1;
                            break;
                    }
                }
                // Called on every pass of this group, whether or not the selection changed.
                synth.setMelodyInstrument(instrumentIndex);
                TextWidget.text("AUTO rotates oud\u2192ney\u2192qanun each verse. Pin one if the rotation clashes.",
                        a.p(0.0F, 2.0F, 0.0F, 0.0F, 13, modifier), highlight, TextUnits.sp(8), null, monospace, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 3510, 0, 130992);

                // Melody speed
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatValue melodySpeed = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "theme_melody_speed", 0.8F, composer) : slot);
                label = LayoutHelpers.joinText("MELODY SPEED   ", String.format("%.2f", melodySpeed.getFloat()), "x");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float melodySpeedValue = melodySpeed.getFloat();
                // Keyed on both preferences and synth because the callback captures both. This is
                // the only PrefFloatCallback built with the synth instead of a trailing number.
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, synth, melodySpeed);
                    composer.updateRememberedValue(slot);
                }
                // 0.4 to 1.5, labelled with two decimals: 0.8 shows "0.80x".
                FloatRangeValue melodySpeedRange = Basics.floatRange(0.4F, 1.5F);
                SliderColorSet melodySpeedColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(melodySpeedValue, (Action1) slot, null, false, melodySpeedRange, 0, melodySpeedColors,
                        null, composer, 0, 364);
                TextWidget.text("Lower = slower & more singable, higher = frantic.", null, TEXT_COLOR, TextUnits.sp(8),
                        null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));

                // Layer mixer rows
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 0);
                    composer.updateRememberedValue(slot);
                }
                // The same rowFlags serve every mixer row, which relies on preferences staying the
                // fourth argument of layerMixerRow.
                layerMixerRow("MELODY  (oud/ney/qanun)", "theme_layer_melody", "theme_gain_melody", preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 1);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("KORG PAD  (analog sustain bed)", "theme_layer_pad", "theme_gain_pad", preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 2);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("KORG ARP  (combat pulse)", "theme_layer_arp", "theme_gain_arp", preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 3);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("WAR DRUMS  (tonal tbl dum)", "theme_layer_perc", "theme_gain_perc", preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 4);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("DRUM STATIC  (tabla/duff crack)", "theme_layer_drumstatic", "theme_gain_drumstatic",
                        preferences, (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 5);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("TR-808 HATS  (metallic 6-osc)", "theme_layer_tr808", "theme_gain_tr808", preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 6);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("ELEC SNARE  (sweep + wires)", "theme_layer_snare", "theme_gain_snare", preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 7);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("DRONE  (throat/tanbur bed)", "theme_layer_drone", "theme_gain_drone", preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 8);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("WAR CHANT  (climax vocal)", "theme_layer_vocal", "theme_gain_vocal", preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 9);
                    composer.updateRememberedValue(slot);
                }
                layerMixerRow("DDI UNIT SOLO  (DNA leitmotif)", "theme_layer_ddi", "theme_gain_ddi", preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 10);
                    composer.updateRememberedValue(slot);
                }
                // Passes no gain key; this row and the next have only an on/off preference.
                layerMixerRow("SUB-BASS DROP  (downbeat impact)", "theme_layer_subbass", null, preferences,
                        (Action2) slot, composer, rowFlags);
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new LayerToggleCallback(synth, 11);
                    composer.updateRememberedValue(slot);
                }
                // Its on/off key does not follow the theme_layer_ prefix used by the rows above,
                // so it must not be derived from that pattern.
                layerMixerRow("REVERSE FILTER SWELL  (20% @ 30s)", "theme_reverse_filter_enabled", null, preferences,
                        (Action2) slot, composer, rowFlags);

                // Korg pad character
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                TextWidget.text("KORG PAD CHARACTER", null, accentColor, TextUnits.sp(10), null, monospace, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = composer.rememberedValue();
                FloatValue padResonance = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "theme_pad_resonance", 0.28F, composer) : slot);
                // Two decimals, no unit: the 0.28 default shows "RESONANCE   0.28".
                label = "RESONANCE   ".concat(String.format("%.2f", padResonance.getFloat()));
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float resonanceValue = padResonance.getFloat();
                // Every SynthPrefCallback is keyed on both preferences and synth, and the trailing
                // numbers 0 to 12 tell them apart.
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new SynthPrefCallback(preferences, synth, padResonance, 0);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue resonanceRange = Basics.floatRange(0.05F, 1.0F);
                SliderColorSet resonanceColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(resonanceValue, (Action1) slot, null, false, resonanceRange, 0, resonanceColors, null,
                        composer, 0, 364);
                TextWidget.text("Lower = more resonant Korg 'wah'; higher = smoother.", null, TEXT_COLOR, TextUnits.sp(8),
                        null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = composer.rememberedValue();
                FloatValue padSweep = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "theme_pad_sweep", 0.12F, composer) : slot);
                label = LayoutHelpers.joinText("FILTER SWEEP   ", String.format("%.2f", padSweep.getFloat()), " Hz");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float sweepValue = padSweep.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new SynthPrefCallback(preferences, synth, padSweep, 1);
                    composer.updateRememberedValue(slot);
                }
                // 0.02 to 0.8 Hz; the label keeps two decimals, so 0.12 shows "0.12 Hz".
                FloatRangeValue sweepRange = Basics.floatRange(0.02F, 0.8F);
                SliderColorSet sweepColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(sweepValue, (Action1) slot, null, false, sweepRange, 0, sweepColors, null, composer, 0, 364);
                TextWidget.text("How fast the pad filter breathes. Slow = pad, fast = wobble.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);

                // Step composer grid
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextWidget.text("\u2550\u2550\u2550 \ud83c\udfbc 16-STEP COMPOSER GRID \u2550\u2550\u2550", null, accentColor,
                        TextUnits.sp(12), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 4.0F));
                TextWidget.text("Compose custom rhythm patterns for your tactical battle theme. Tap steps to toggle beats.",
                        null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3462, 0, 130994);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                // A track's position in this list is its trackIndex. That index picks the grid
                // row, is handed to StepToggleCallback, and matches the numeral at the start of
                // the label. Every preset pattern below lists its ten rows in this same order:
                // melody, pad, arp, drums, static, hats, snare, DDI, vox, sub-bass.
                Iterable tracks = KotlinHelpers.listOf(new ValuePair[]{
                        Basics.pairOf("0: \ud83c\udfbb MELODY (Oud / Ney / Qanun)", UiColor.box(UiWidgets.colorFromArgb(4278255564L))),
                        Basics.pairOf("1: \ud83c\udfb9 KORG PAD (Supersaw Chords)", UiColor.box(UiWidgets.colorFromArgb(4278237396L))),
                        Basics.pairOf("2: \ud83c\udfb6 SYNTH ARP (Mecha Pulse)", UiColor.box(UiWidgets.colorFromArgb(4278255496L))),
                        Basics.pairOf("3: \ud83e\udd41 WAR DRUMS (Tonal Tbl Kick)", UiColor.box(UiWidgets.colorFromArgb(4294923605L))),
                        Basics.pairOf("4: \ud83d\udca5 STATIC TEK (Rim Crack)", UiColor.box(UiWidgets.colorFromArgb(4294953984L))),
                        Basics.pairOf("5: \ud83e\ude98 TR-808 HATS (6-Osc Metal)", UiColor.box(UiWidgets.colorFromArgb(4294936576L))),
                        Basics.pairOf("6: \u26a1 ELEC SNARE (Downward Sweep)", UiColor.box(UiWidgets.colorFromArgb(4294901887L))),
                        Basics.pairOf("7: \ud83e\uddec DDI SOLO (Unit DNA Leitmotif)", UiColor.box(UiWidgets.colorFromArgb(4289331455L))),
                        Basics.pairOf("8: \ud83d\udde3\ufe0f ROBOT VOX (Formant Chant)", UiColor.box(UiWidgets.colorFromArgb(4293814015L))),
                        Basics.pairOf("9: \ud83c\udf0a SUB-BASS (Kinetic Drop)", UiColor.box(UiWidgets.colorFromArgb(4286336511L)))});
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Runs only on first composition. Each row is cloned on its own because
                    // cloning the outer boolean[][] would copy only the row references. The UI
                    // state therefore owns arrays that do not alias the synth's rows. Changes made
                    // to the synth's grid elsewhere after this point are not picked up.
                    boolean[][] synthGrid = synth.stepGrid();
                    ArrayList<boolean[]> gridCopy = new ArrayList<>(synthGrid.length);
                    for (boolean[] row : synthGrid) {
                        gridCopy.add((boolean[]) row.clone());
                    }
                    slot = StateFactory.mutableValueOf(gridCopy.toArray(new boolean[0][]));
                    composer.updateRememberedValue(slot);
                }
                MutableState gridState = (MutableState) slot;

                // Preset buttons row
                layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(Modifier.Companion),
                        ComposeOps.rememberScrollState(composer));
                rowPolicy = RowLayout.rowMeasurePolicy(new SpacedBy(6.0F), topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);

                // Preset rows are rebuilt on every pass. Default melody hits steps 0, 3, 6, 8, 11
                // and 14, six of sixteen.
                boolean[] defMelody = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defMelody[i] = i == 0 || i == 3 || i == 6 || i == 8 || i == 11 || i == 14;
                }
                boolean[] defPad = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defPad[i] = i == 0 || i == 8;
                }
                boolean[] defArp = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Even steps 0, 2, … 14: eight hits.
                    defArp[i] = i % 2 == 0;
                }
                boolean[] defDrums = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Every fourth step: 0, 4, 8, 12.
                    defDrums[i] = i % 4 == 0;
                }
                boolean[] defStatic = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 4, 12 and 14; the first two coincide with defSnare.
                    defStatic[i] = i == 4 || i == 12 || i == 14;
                }
                boolean[] defHats = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Odd steps, the exact complement of defArp.
                    defHats[i] = i % 2 != 0;
                }
                boolean[] defSnare = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defSnare[i] = i == 4 || i == 12;
                }
                boolean[] defDdi = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 2, 6, 10 and 14, two steps after each drum hit.
                    defDdi[i] = i == 2 || i == 6 || i == 10 || i == 14;
                }
                boolean[] defVox = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defVox[i] = i == 0 || i == 8;
                }
                boolean[] defSub = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    defSub[i] = i == 0;
                }
                // Ten rows, one per track in the order of the track list. The name is the button
                // label.
                ValuePair defaultMix = Basics.pairOf("DEFAULT MIX",
                        new boolean[][]{defMelody, defPad, defArp, defDrums, defStatic, defHats, defSnare, defDdi, defVox, defSub});
                boolean[] siegeMelody = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeMelody[i] = i % 2 == 0;
                }
                boolean[] siegePad = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 4, 8 and 12, the same as siegeDrums and siegeSnare.
                    siegePad[i] = i == 0 || i == 4 || i == 8 || i == 12;
                }
                boolean[] siegeArp = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeArp[i] = i % 2 != 0;
                }
                boolean[] siegeDrums = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeDrums[i] = i % 4 == 0;
                }
                boolean[] siegeStatic = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 2, 6, 10 and 14, halfway between drum hits.
                    siegeStatic[i] = i % 4 == 2;
                }
                boolean[] siegeHats = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeHats[i] = i % 2 != 0;
                }
                boolean[] siegeSnare = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeSnare[i] = i % 4 == 0;
                }
                boolean[] siegeDdi = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Beat 1 or 3 in each group of four is every odd step, so this row equals
                    // siegeHats.
                    int beat = i % 4;
                    siegeDdi[i] = beat == 1 || beat == 3;
                }
                boolean[] siegeVox = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 3, 7, 11 and 15, the last slot of each group of four.
                    siegeVox[i] = i % 4 == 3;
                }
                boolean[] siegeSub = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    siegeSub[i] = i == 0 || i == 8;
                }
                ValuePair cyberSiege = Basics.pairOf("CYBER SIEGE",
                        new boolean[][]{siegeMelody, siegePad, siegeArp, siegeDrums, siegeStatic, siegeHats, siegeSnare, siegeDdi,
                                siegeVox, siegeSub});
                boolean[] marchMelody = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 2, 4, 7, 8, 10 and 12: seven hits, with 7 and 8 adjacent.
                    marchMelody[i] = i == 0 || i == 2 || i == 4 || (i == 7 || i == 8 || i == 10 || i == 12);
                }
                boolean[] marchPad = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchPad[i] = i == 0;
                }
                boolean[] marchArp = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchArp[i] = i % 4 == 0;
                }
                boolean[] marchDrums = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchDrums[i] = i % 2 == 0;
                }
                boolean[] marchStatic = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // i % 2 == 1 selects odd steps, identical to marchHats.
                    marchStatic[i] = i % 2 == 1;
                }
                boolean[] marchHats = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchHats[i] = i % 2 != 0;
                }
                boolean[] marchSnare = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 2, 6, 10 and 14.
                    marchSnare[i] = i % 4 == 2;
                }
                boolean[] marchDdi = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchDdi[i] = i % 2 == 0;
                }
                boolean[] marchVox = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Only the final step, 15.
                    marchVox[i] = i == 15;
                }
                boolean[] marchSub = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    marchSub[i] = i == 0;
                }
                ValuePair tacticalMarch = Basics.pairOf("TACTICAL MARCH",
                        new boolean[][]{marchMelody, marchPad, marchArp, marchDrums, marchStatic, marchHats, marchSnare, marchDdi,
                                marchVox, marchSub});
                boolean[] chaosMelody = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 3, 6, 9, 12 and 15. Sixteen is not a multiple of three, so this row
                    // does not repeat evenly inside the bar.
                    chaosMelody[i] = i % 3 == 0;
                }
                boolean[] chaosPad = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 6 and 12.
                    chaosPad[i] = i % 6 == 0;
                }
                boolean[] chaosArp = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    chaosArp[i] = i % 2 == 0;
                }
                boolean[] chaosDrums = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    chaosDrums[i] = i % 4 == 0;
                }
                boolean[] chaosStatic = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 5, 10 and 15.
                    chaosStatic[i] = i % 5 == 0;
                }
                boolean[] chaosHats = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Every step chaosMelody skips: 1, 2, 4, 5, 7, 8, 10, 11, 13 and 14, ten hits.
                    chaosHats[i] = i % 3 != 0;
                }
                boolean[] chaosSnare = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 1, 5, 9 and 13, one after each drum hit.
                    chaosSnare[i] = i % 4 == 1;
                }
                boolean[] chaosDdi = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 2, 6, 10 and 14.
                    chaosDdi[i] = i % 4 == 2;
                }
                boolean[] chaosVox = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0, 7 and 14.
                    chaosVox[i] = i % 7 == 0;
                }
                boolean[] chaosSub = new boolean[16];
                for (int i = 0; i < 16; i++) {
                    // Steps 0 and 8.
                    chaosSub[i] = i % 8 == 0;
                }
                // The preset order here is the order of the buttons in the scrolling row.
                Iterable presets = KotlinHelpers.listOf(new ValuePair[]{defaultMix, cyberSiege, tacticalMarch,
                        Basics.pairOf("CHAOS COMBAT",
                                new boolean[][]{chaosMelody, chaosPad, chaosArp, chaosDrums, chaosStatic, chaosHats, chaosSnare,
                                        chaosDdi, chaosVox, chaosSub})});
                // Groups the preset buttons. The list always holds four entries, so the slots
                // inside have the same count on every pass.
                composer.startReplaceGroup(-1399429301);
                for (ValuePair preset : (Iterable<ValuePair>) presets) {
                    String presetName = (String) preset.first();
                    boolean[][] pattern = (boolean[][]) preset.second();
                    buttonColors = ButtonStyles.colors(UiWidgets.colorFromInt(855685332), 0L, 0L, composer, 14);
                    buttonPadding = a.a(8.0F, 2.0F);
                    shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                    // Keyed on the pattern array's identity and the synth, so the callback always
                    // applies the array built on this pass.
                    inputsChanged = composer.changedInstance(pattern) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new PresetApplyCallback(22, gridState, pattern, synth);
                        composer.updateRememberedValue(slot);
                    }
                    ComposableContent presetLabel = KotlinHelpers.composableLambda(1111042339, new ButtonLabel(presetName, 3), composer);
                    UiWidgets.button((Action0) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                            presetLabel, composer, 817889280, 358);
                }
                composer.endReplaceGroup();
                composer.endNode();
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(Modifier.Companion, 8.0F));

                // One row of 16 step cells per track
                composer.startReplaceGroup(-924694543);
                // Indexed walk over tracks. trackIndex can turn negative only after int overflow,
                // and the guard throws before a row is drawn with a negative index.
                Iterator trackIterator = tracks.iterator();
                int trackIndex = 0;
                while (trackIterator.hasNext()) {
                    Object trackItem = trackIterator.next();
                    int nextTrackIndex = trackIndex + 1;
                    if (trackIndex < 0) {
                        KotlinHelpers.throwIndexOverflow();
                        throw null;
                    }
                    ValuePair track = (ValuePair) trackItem;
                    String trackName = (String) track.first();
                    long trackColor = ((UiColor) track.second()).value();
                    layoutModifier = a.n(modifier, 0.0F, 4.0F, 1);
                    columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextWidget.text(trackName, null, trackColor, TextUnits.sp(10), FontWeights.bold(), monospace, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 130962);
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 3.0F));
                    layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                            ComposeOps.rememberScrollState(composer));
                    rowPolicy = LayoutHelpers.spacedRowPolicy(3.0F, topAlign, composer, 6);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    composer.startReplaceGroup(217521168);
                    // Steps 0 to 15; until excludes 16, which matches the 16-step preset rows.
                    Iterator steps = Basics.until(0, 16).iterator();
                    while (true) {
                        IntStepIterator stepIterator = (IntStepIterator) steps;
                        if (!stepIterator.hasNext()) {
                            break;
                        }
                        int step = stepIterator.nextInt();
                        // Reads the grid once per cell. elementOrNull gives null when the grid has
                        // fewer rows than this trackIndex needs, and booleanOrNull gives null for
                        // a row shorter than 16. Null fails the equality test with TRUE, so such a
                        // cell shows as off instead of throwing.
                        boolean[] trackSteps = (boolean[]) ArrayHelpers.elementOrNull(trackIndex, (Object[]) gridState.getValue());
                        boolean stepOn;
                        if (trackSteps != null) {
                            stepOn = Equality.same(ArrayHelpers.booleanOrNull(trackSteps, step), Boolean.TRUE);
                        } else {
                            stepOn = false;
                        }
                        // The highlight needs both a matching step and an active preview. A
                        // previewStep value left over from an earlier preview has no effect once
                        // previewPlaying is false.
                        boolean stepPlaying = getSelectedStep(previewStep) == step && isPreviewActive(previewPlaying);
                        Modifier cellSize = androidx.compose.foundation.layout.c.o(modifier, 20.0F, 24.0F);
                        long cellColor;
                        // A playing step takes the bright colour even when it is set. Only idle
                        // steps show the track colour or the dim off colour.
                        if (stepPlaying) {
                            cellColor = Palette.bright();
                        } else if (stepOn) {
                            cellColor = trackColor;
                        } else {
                            cellColor = UiWidgets.colorFromInt(857874978);
                        }
                        Modifier cell = Borders.border(
                                androidx.compose.foundation.a.b(cellSize, cellColor, ((ShapeSet) composer.consume(shapes)).defaultShape()),
                                1.0F, stepPlaying ? labelColor : UiWidgets.colorFromInt(1431655765),
                                ((ShapeSet) composer.consume(shapes)).defaultShape());
                        // Keyed by the cell's track and step as integers plus the synth. Each of
                        // the 160 cells (10 tracks × 16 steps) keeps its own callback, and a
                        // callback is rebuilt only if its coordinates or the synth change.
                        inputsChanged = composer.changed(trackIndex) | composer.changed(step) | composer.changedInstance(synth);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new StepToggleCallback(trackIndex, gridState, step, synth);
                            composer.updateRememberedValue(slot);
                        }
                        Modifier clickableCell = androidx.compose.foundation.a.f(cell, false, null, (Action0) slot, 7);
                        boxPolicy = BoxLayout.boxMeasurePolicy(Alignments.CENTER, false);
                        keyHash = ComposeHelpers.compositeKeyHash(composer);
                        localMap = composer.getCurrentCompositionLocalMap();
                        materialized = ModifierMaterializer.materialize(composer, clickableCell);
                        factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        setter = LayoutHelpers.setBoxPolicy(composer, boxPolicy, composer, localMap);
                        if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                            KeyHashes.apply(keyHash, composer, keyHash, setter);
                        }
                        ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                        // Labels are 1-based: step 0 shows "1" and step 15 shows "16".
                        String stepLabel = String.valueOf(step + 1);
                        long stepTextSize = TextUnits.sp(8);
                        long stepTextColor;
                        // Text is muted only when the cell is neither set nor playing. Both lit
                        // states use the dark colour.
                        if (!stepOn && !stepPlaying) {
                            stepTextColor = Palette.muted();
                        } else {
                            stepTextColor = Palette.dark();
                        }
                        TextWidget.text(stepLabel, null, stepTextColor, stepTextSize, FontWeights.bold(), monospace, 0L, null,
                                null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 130962);
                        // Closes the cell box. The two endNode calls after the step loop close the
                        // step row and then the track column, in that order.
                        composer.endNode();
                    }
                    // Ends the per-track step group before its row and column nodes close, keeping
                    // the group nested inside them.
                    composer.endReplaceGroup();
                    composer.endNode();
                    composer.endNode();
                    trackIndex = nextTrackIndex;
                }
                // Ends the group around all track rows. The number of tracks is fixed at ten, so
                // the slots inside line up on every pass.
                composer.endReplaceGroup();

                // Studio mastering rack
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextWidget.text("\u2550\u2550\u2550 \ud83c\udf9b\ufe0f STUDIO MASTERING RACK \u2550\u2550\u2550", null,
                        accentColor, TextUnits.sp(12), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 200070, 0, 130962);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatValue sidechain = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_sidechain", 0.6F, composer) : slot);
                // Truncated percentage, as above: the 0.6 default shows 60%.
                label = LayoutHelpers.joinInt("SIDECHAIN PUMP: ", (int) (sidechain.getFloat() * 100.0F), "%");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float sidechainValue = sidechain.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new SynthPrefCallback(preferences, synth, sidechain, 2);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue sidechainRange = Basics.floatRange(0.0F, 1.0F);
                SliderColorSet sidechainColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(sidechainValue, (Action1) slot, null, false, sidechainRange, 0, sidechainColors, null,
                        composer, 0, 364);
                TextWidget.text("Ducks the Pad, Drone & Arp when the kick hits. High = bouncy EDM groove.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatValue reverb = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_reverb", 0.35F, composer) : slot);
                TextWidget.text(LayoutHelpers.joinInt("CINEMATIC REVERB: ", (int) (reverb.getFloat() * 100.0F), "%"), null,
                        Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 130994);
                float reverbValue = reverb.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new SynthPrefCallback(preferences, synth, reverb, 3);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue reverbRange = Basics.floatRange(0.0F, 1.0F);
                SliderColorSet reverbColors = SliderStyles.colors(accentColor, accentColor, 0L, composer, 1020);
                SliderWidget.slider(reverbValue, (Action1) slot, null, false, reverbRange, 0, reverbColors, null, composer, 0, 364);
                TextWidget.text("Washes the Melody, Pad & Chant in a massive cavernous delay tank.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatValue swing = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_swing", 0.0F, composer) : slot);
                TextWidget.text(LayoutHelpers.joinInt("SWING / SHUFFLE: ", (int) (swing.getFloat() * 100.0F), "%"), null,
                        Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 130994);
                float swingValue = swing.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new SynthPrefCallback(preferences, synth, swing, 4);
                    composer.updateRememberedValue(slot);
                }
                // Swing tops out at 0.5, so its label never goes above 50%.
                FloatRangeValue swingRange = Basics.floatRange(0.0F, 0.5F);
                long swingThumb = UiWidgets.colorFromArgb(4294953984L);
                long swingTrack = UiWidgets.colorFromArgb(4294953984L);
                SliderColorSet swingColors = SliderStyles.colors(swingThumb, swingTrack, 0L, composer, 1020);
                SliderWidget.slider(swingValue, (Action1) slot, null, false, swingRange, 0, swingColors, null, composer, 0, 364);
                TextWidget.text("Delays off-beats to create human swagger (Dilla / Garage swing).", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatValue drive = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_drive", 1.2F, composer) : slot);
                label = LayoutHelpers.joinText("TAPE SATURATION (DRIVE): ", String.format("%.1f", drive.getFloat()), "x");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float driveValue = drive.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new SynthPrefCallback(preferences, synth, drive, 5);
                    composer.updateRememberedValue(slot);
                }
                // 0.5 to 3.0 with a 1.2 default; one decimal in the label, so 1.25 may show as
                // "1.2x" or "1.3x" depending on float rounding.
                FloatRangeValue driveRange = Basics.floatRange(0.5F, 3.0F);
                long driveThumb = UiWidgets.colorFromArgb(4294923605L);
                long driveTrack = UiWidgets.colorFromArgb(4294923605L);
                SliderColorSet driveColors = SliderStyles.colors(driveThumb, driveTrack, 0L, composer, 1020);
                SliderWidget.slider(driveValue, (Action1) slot, null, false, driveRange, 0, driveColors, null, composer, 0, 364);
                TextWidget.text("Overdrives the master bus. Glues the mix and adds analog tape crunch.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 6.0F, composer);
                FloatValue stereoWidth = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "mix_stereo_width", 1.0F, composer) : slot);
                // 0 shows 0% and 1.0 shows 100%, matching the help text below.
                label = LayoutHelpers.joinInt("\ud83c\udf0c STEREO WIDTH (HAAS & AUTO-PAN): ", (int) (stereoWidth.getFloat() * 100.0F), "%");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float widthValue = stereoWidth.getFloat();
                inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new SynthPrefCallback(preferences, synth, stereoWidth, 6);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue widthRange = Basics.floatRange(0.0F, 1.0F);
                long widthThumb = UiWidgets.colorFromArgb(4278248959L);
                long widthTrack = UiWidgets.colorFromArgb(4278248959L);
                SliderColorSet widthColors = SliderStyles.colors(widthThumb, widthTrack, 0L, composer, 1020);
                SliderWidget.slider(widthValue, (Action1) slot, null, false, widthRange, 0, widthColors, null, composer, 0, 364);
                TextWidget.text("12ms Haas delay on Korg Pad + circling 808 hi-hats. 0% = Mono, 100% = Galactic 3D Space.",
                        null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3462, 0, 130994);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 6.0F));

                // Underwater filter row
                layoutModifier = androidx.compose.foundation.layout.c.g(modifier);
                // Space-between row: the underwater switch group sits at one end and the stop
                // button at the other.
                Object spaceBetween = LayoutUtils.ARRANGE_SPACE_BETWEEN;
                Object centerVertically = Alignments.CENTER_VERTICALLY;
                rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Seeded from synth.underwaterFilter on first composition only. After that the
                    // switch shows this state, not the field. A change made to the synth elsewhere
                    // does not show until the panel is composed from scratch.
                    slot = StateFactory.mutableValueOf(synth.underwaterFilter);
                    composer.updateRememberedValue(slot);
                }
                State underwater = (MutableState) slot;
                rowPolicy = RowLayout.rowMeasurePolicy(LayoutUtils.ARRANGE_START, centerVertically, composer, 48);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, modifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                // Read after the toggle callback's state exists, so the switch and the title below
                // both follow this state on each pass.
                boolean underwaterOn = (Boolean) underwater.getValue();
                inputsChanged = composer.changedInstance(synth);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    // Gets both the synth and the state. It is rebuilt only if the synth changes,
                    // since the state is never replaced.
                    slot = new UnderwaterToggleCallback(12, synth, underwater);
                    composer.updateRememberedValue(slot);
                }
                long underwaterTrack = UiColor.withAlpha(accentColor, 0.5F);
                SwitchColorSet underwaterColors = SwitchStyles.colors(accentColor, underwaterTrack, 0L, 0L, composer, 65532);
                SwitchWidget.toggle(underwaterOn, (Action1) slot, null, false, underwaterColors, null, composer, 0);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.r(modifier, 6.0F));
                columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, modifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                long underwaterTitleColor = ((Boolean) underwater.getValue()).booleanValue() ? accentColor : Palette.bright();
                TextWidget.text("\ud83c\udf0a DJ UNDERWATER FILTER", null, underwaterTitleColor, TextUnits.sp(9),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 130962);
                TextWidget.text(((Boolean) underwater.getValue()).booleanValue() ? "400Hz Muffled Club Mode" : "Full Spectrum Combat",
                        null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 130994);
                // Closes the text column, then the switch row. The endNode after the stop button
                // closes the space-between row holding both.
                composer.endNode();
                composer.endNode();
                buttonColors = ButtonStyles.colors(UiWidgets.colorFromArgb(4294901845L), 0L, 0L, composer, 14);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                Modifier stopButtonModifier = androidx.compose.foundation.layout.c.h(modifier, 32.0F);
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Created once; playback is remembered and never replaced.
                    slot = new PlaybackCallback(playback, 5);
                    composer.updateRememberedValue(slot);
                }
                UiWidgets.button((Action0) slot, stopButtonModifier, false, shape, buttonColors, null, null, null, null,
                        AudioPanelContent.stopAudioLabel, composer, 805306422, 484);
                composer.endNode();
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));

                // Expert modular matrix
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // The expanded flag is loaded from preferences on first composition only.
                    // After that this state drives it, and the toggle callback, keyed on
                    // preferences, receives it.
                    slot = StateFactory.mutableValueOf(preferences.getBoolean("audio_modular_expanded", false));
                    composer.updateRememberedValue(slot);
                }
                MutableState modularExpanded = (MutableState) slot;
                Modifier modularWidth = androidx.compose.foundation.layout.c.g(modifier);
                Modifier modularClipped = LayoutUtils.clip(modularWidth, ((ShapeSet) composer.consume(shapes)).defaultShape());
                // The background colour follows the expanded flag, so a toggle recolours the
                // header box.
                long modularBackground = ((Boolean) modularExpanded.getValue()).booleanValue()
                        ? UiWidgets.colorFromArgb(4280418338L) : panelBackground;
                Modifier modularFilled = androidx.compose.foundation.a.c(modularClipped, modularBackground);
                long modularBorderColor = UiColor.withAlpha(UiWidgets.colorFromArgb(4294902015L), 0.6F);
                UiShape modularShape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                Modifier modularBordered = Borders.border(modularFilled, 1.0F, modularBorderColor, modularShape);
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ExpandToggleCallback(preferences, modularExpanded, 7);
                    composer.updateRememberedValue(slot);
                }
                // Only this header box carries the click. The expanded column further down is a
                // sibling node outside the box, so tapping its contents does not collapse it.
                layoutModifier = a.l(androidx.compose.foundation.a.f(modularBordered, false, null, (Action0) slot, 7), 12.0F);
                androidx.compose.ui.Alignment topStart = Alignments.TOP_START;
                boxPolicy = BoxLayout.boxMeasurePolicy(topStart, false);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setBoxPolicy(composer, boxPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                layoutModifier = androidx.compose.foundation.layout.c.g(modifier);
                rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                TextWidget.text("\ud83d\udee0\ufe0f EXPERT MODULAR MATRIX", null, UiWidgets.colorFromArgb(4294902015L),
                        TextUnits.sp(11), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                TextWidget.text(((Boolean) modularExpanded.getValue()).booleanValue() ? "[-] COLLAPSE" : "[+] EXPAND", null,
                        UiWidgets.colorFromArgb(4294902015L), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                composer.endNode();
                composer.endNode();
                // The expanded content is composed only while the flag is set. Collapsing drops
                // every state remembered inside, such as rootModulation and the LFO values.
                // Reopening reloads them from preferences.
                if ((Boolean) modularExpanded.getValue()) {
                    // The expanded and collapsed branches use different replace-group keys.
                    // Switching branches therefore discards the other branch's slots instead of
                    // misreading them. The collapsed branch emits an empty group.
                    composer.startReplaceGroup(1409269547);
                    layoutModifier = a.p(8.0F, 8.0F, 8.0F, 0.0F, 8, modifier);
                    columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextWidget.text("Warning: Alters the generative DNA of the procedural synthesizer engine.", null,
                            Palette.muted(), TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 3462, 0, 130994);
                    // Here the slot after the spacer holds a Boolean state, not a float. The
                    // helper only guarantees that the spacer comes before the slot read.
                    slot = PrefWidgets.spacerThenRemembered(modifier, 10.0F, composer);
                    if (slot == empty) {
                        // Root modulation defaults to on when the preference has never been saved.
                        slot = StateFactory.mutableValueOf(preferences.getBoolean("mod_root_modulation", true));
                        composer.updateRememberedValue(slot);
                    }
                    MutableState rootModulation = (MutableState) slot;
                    layoutModifier = a.n(androidx.compose.foundation.layout.c.g(modifier), 0.0F, 4.0F, 1);
                    rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    layoutModifier = RowWeights.weight(modifier, 1.0F);
                    columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextWidget.text("TAHWIL (ROOT PITCH MODULATION)", null, UiWidgets.colorFromArgb(4278255564L),
                            TextUnits.sp(10), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 200070, 0, 130962);
                    TextWidget.text("Shifts harmonic tonic (D3 -> G3 -> A3 -> D3) dynamically across the macro wave for rich Wasla movement.",
                            null, TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 3462, 0, 130994);
                    composer.endNode();
                    // Reads the state through its helper, so the checkbox follows this state
                    // rather than preferences.
                    boolean rootModulationOn = isRootModulated(rootModulation);
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new SynthSwitchCallback(preferences, synth, rootModulation, 0);
                        composer.updateRememberedValue(slot);
                    }
                    ComposeHelpers.checkbox(rootModulationOn, (Action1) slot, null, false,
                            ControlDefaults.checkboxColors(UiWidgets.colorFromArgb(4278255564L), composer), null, composer, 0, 44);
                    composer.endNode();
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                    TextWidget.text("MACRO LFO 1 (THE BREATHER)", null, accentColor, TextUnits.sp(10), FontWeights.bold(),
                            monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                    slot = composer.rememberedValue();
                    FloatValue lfo1Rate = (FloatValue) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_lfo1_rate", 90.0F, composer) : slot);
                    // Seconds are truncated: 90.6 shows "90 SECONDS". The range is 15 to 300.
                    label = LayoutHelpers.joinInt("CYCLE TIME: ", (int) lfo1Rate.getFloat(), " SECONDS");
                    TextWidget.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float lfo1Value = lfo1Rate.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new SynthPrefCallback(preferences, synth, lfo1Rate, 7);
                        composer.updateRememberedValue(slot);
                    }
                    FloatRangeValue lfo1Range = Basics.floatRange(15.0F, 300.0F);
                    long lfo1Thumb = UiWidgets.colorFromArgb(4294902015L);
                    long lfo1Track = UiWidgets.colorFromArgb(4294902015L);
                    SliderColorSet lfo1Colors = SliderStyles.colors(lfo1Thumb, lfo1Track, 0L, composer, 1020);
                    SliderWidget.slider(lfo1Value, (Action1) slot, null, false, lfo1Range, 0, lfo1Colors, null, composer, 0, 364);
                    slot = composer.rememberedValue();
                    FloatValue padMin = (FloatValue) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_pad_min", 300.0F, composer) : slot);
                    // Whole hertz only; the fraction is dropped by the int cast.
                    label = LayoutHelpers.joinInt("PAD CUTOFF FLOOR: ", (int) padMin.getFloat(), " Hz");
                    TextWidget.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float padMinValue = padMin.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new SynthPrefCallback(preferences, synth, padMin, 8);
                        composer.updateRememberedValue(slot);
                    }
                    // The floor tops out at 800 Hz and the ceiling starts at 800 Hz, so these two
                    // sliders alone can never put the floor above the ceiling. The defaults, 300
                    // and 1100, start them 800 Hz apart.
                    FloatRangeValue padMinRange = Basics.floatRange(50.0F, 800.0F);
                    SliderColorSet padMinColors = SliderStyles.colors(accentColor, accentColor, 0L, composer, 1020);
                    SliderWidget.slider(padMinValue, (Action1) slot, null, false, padMinRange, 0, padMinColors, null, composer, 0, 364);
                    slot = composer.rememberedValue();
                    FloatValue padMax = (FloatValue) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_pad_max", 1100.0F, composer) : slot);
                    label = LayoutHelpers.joinInt("PAD CUTOFF CEILING: ", (int) padMax.getFloat(), " Hz");
                    TextWidget.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float padMaxValue = padMax.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new SynthPrefCallback(preferences, synth, padMax, 9);
                        composer.updateRememberedValue(slot);
                    }
                    FloatRangeValue padMaxRange = Basics.floatRange(800.0F, 4000.0F);
                    SliderColorSet padMaxColors = SliderStyles.colors(accentColor, accentColor, 0L, composer, 1020);
                    SliderWidget.slider(padMaxValue, (Action1) slot, null, false, padMaxRange, 0, padMaxColors, null, composer, 0, 364);
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                    TextWidget.text("MACRO LFO 2 (THE WARP & TENSION)", null, highlight, TextUnits.sp(10), FontWeights.bold(),
                            monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                    slot = composer.rememberedValue();
                    FloatValue lfo2Rate = (FloatValue) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_lfo2_rate", 120.0F, composer) : slot);
                    // The range is 30 to 300 seconds with a 120 default, also truncated in the
                    // label.
                    label = LayoutHelpers.joinInt("TENSION CYCLE: ", (int) lfo2Rate.getFloat(), " SECONDS");
                    TextWidget.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float lfo2Value = lfo2Rate.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new SynthPrefCallback(preferences, synth, lfo2Rate, 10);
                        composer.updateRememberedValue(slot);
                    }
                    FloatRangeValue lfo2Range = Basics.floatRange(30.0F, 300.0F);
                    SliderColorSet lfo2Colors = SliderStyles.colors(highlight, highlight, 0L, composer, 1020);
                    SliderWidget.slider(lfo2Value, (Action1) slot, null, false, lfo2Range, 0, lfo2Colors, null, composer, 0, 364);
                    slot = composer.rememberedValue();
                    FloatValue warpAmount = (FloatValue) (slot == empty
                            ? PrefWidgets.rememberPrefFloat(preferences, "mod_warp_amt", 0.0F, composer) : slot);
                    // Two decimals, starting at "0.00" by default.
                    label = "ANALOG WARP / DRIFT: ".concat(String.format("%.2f", warpAmount.getFloat()));
                    TextWidget.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    float warpValue = warpAmount.getFloat();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new SynthPrefCallback(preferences, synth, warpAmount, 11);
                        composer.updateRememberedValue(slot);
                    }
                    FloatRangeValue warpRange = Basics.floatRange(0.0F, 1.0F);
                    SliderColorSet warpColors = SliderStyles.colors(highlight, highlight, 0L, composer, 1020);
                    SliderWidget.slider(warpValue, (Action1) slot, null, false, warpRange, 0, warpColors, null, composer, 0, 364);
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                    TextWidget.text("GENERATIVE MUTATION SEQUENCER", null, UiWidgets.colorFromArgb(4294953984L),
                            TextUnits.sp(10), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 200070, 0, 130962);
                    slot = composer.rememberedValue();
                    if (slot == empty) {
                        // Auto-mutate defaults to off, so the options under it stay hidden until
                        // it is switched on.
                        slot = StateFactory.mutableValueOf(preferences.getBoolean("mod_auto_mutate", false));
                        composer.updateRememberedValue(slot);
                    }
                    MutableState autoMutate = (MutableState) slot;
                    layoutModifier = a.n(androidx.compose.foundation.layout.c.g(modifier), 0.0F, 6.0F, 1);
                    rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextWidget.text("AUTO-MUTATE GRID", null, Palette.bright(), TextUnits.sp(10), null, monospace, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                    boolean autoMutateOn = (Boolean) autoMutate.getValue();
                    inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new SynthSwitchCallback(preferences, synth, autoMutate, 1);
                        composer.updateRememberedValue(slot);
                    }
                    long autoMutateThumb = Palette.dark();
                    long autoMutateTrack = UiWidgets.colorFromArgb(4294953984L);
                    SwitchColorSet autoMutateColors = SwitchStyles.colors(autoMutateThumb, autoMutateTrack, 0L, 0L, composer, 65532);
                    SwitchWidget.toggle(autoMutateOn, (Action1) slot, null, false, autoMutateColors, null, composer, 0);
                    composer.endNode();
                    // The mutation options exist only while auto-mutate is on. Turning it off
                    // drops the remembered mutateRate, mutateArp and mutateDrums states, so they
                    // are read again from preferences, with their defaults, when it is switched
                    // back on.
                    if ((Boolean) autoMutate.getValue()) {
                        composer.startReplaceGroup(-31951687);
                        slot = composer.rememberedValue();
                        FloatValue mutateRate = (FloatValue) (slot == empty
                                ? PrefWidgets.rememberPrefFloat(preferences, "mod_mutate_rate", 16.0F, composer) : slot);
                        // Truncated to whole phrases: 16.9 shows "16 PHRASES". The range is 2 to
                        // 32.
                        label = LayoutHelpers.joinInt("MUTATE EVERY: ", (int) mutateRate.getFloat(), " PHRASES");
                        TextWidget.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L,
                                0, false, 0, 0, null, composer, 3456, 0, 130994);
                        float mutateRateValue = mutateRate.getFloat();
                        inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new SynthPrefCallback(preferences, synth, mutateRate, 12);
                            composer.updateRememberedValue(slot);
                        }
                        FloatRangeValue mutateRange = Basics.floatRange(2.0F, 32.0F);
                        long mutateThumb = UiWidgets.colorFromArgb(4294953984L);
                        long mutateTrack = UiWidgets.colorFromArgb(4294953984L);
                        SliderColorSet mutateColors = SliderStyles.colors(mutateThumb, mutateTrack, 0L, composer, 1020);
                        SliderWidget.slider(mutateRateValue, (Action1) slot, null, false, mutateRange, 30, mutateColors, null,
                                composer, 196608, 332);
                        slot = composer.rememberedValue();
                        if (slot == empty) {
                            // Both mutation checkboxes default to on when their preferences were
                            // never saved.
                            slot = StateFactory.mutableValueOf(preferences.getBoolean("mod_mutate_arp", true));
                            composer.updateRememberedValue(slot);
                        }
                        MutableState mutateArp = (MutableState) slot;
                        layoutModifier = a.n(androidx.compose.foundation.layout.c.g(modifier), 0.0F, 2.0F, 1);
                        rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                        keyHash = ComposeHelpers.compositeKeyHash(composer);
                        localMap = composer.getCurrentCompositionLocalMap();
                        materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                        factory = UiNodeOps.constructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                        if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                            KeyHashes.apply(keyHash, composer, keyHash, setter);
                        }
                        ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                        TextWidget.text("SHIFT ARP GROOVE RIGHT", null, Palette.soft(), TextUnits.sp(9), null, monospace, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                        boolean arpShiftOn = isArpShifted(mutateArp);
                        inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new SynthSwitchCallback(preferences, synth, mutateArp, 2);
                            composer.updateRememberedValue(slot);
                        }
                        ComposeHelpers.checkbox(arpShiftOn, (Action1) slot, null, false, null, null, composer, 0, 60);
                        composer.endNode();
                        slot = composer.rememberedValue();
                        if (slot == empty) {
                            slot = StateFactory.mutableValueOf(preferences.getBoolean("mod_mutate_drums", true));
                            composer.updateRememberedValue(slot);
                        }
                        MutableState mutateDrums = (MutableState) slot;
                        layoutModifier = a.n(androidx.compose.foundation.layout.c.g(modifier), 0.0F, 2.0F, 1);
                        rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                        keyHash = ComposeHelpers.compositeKeyHash(composer);
                        localMap = composer.getCurrentCompositionLocalMap();
                        materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                        factory = UiNodeOps.constructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                        if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                            KeyHashes.apply(keyHash, composer, keyHash, setter);
                        }
                        ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                        TextWidget.text("DYNAMIC DRUM FILLS", null, Palette.soft(), TextUnits.sp(9), null, monospace, 0L, null,
                                null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                        boolean drumFillsOn = isDrumFillActive(mutateDrums);
                        inputsChanged = composer.changedInstance(preferences) | composer.changedInstance(synth);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new SynthSwitchCallback(preferences, synth, mutateDrums, 3);
                            composer.updateRememberedValue(slot);
                        }
                        ComposeHelpers.checkbox(drumFillsOn, (Action1) slot, null, false, null, null, composer, 0, 60);
                        composer.endNode();
                    } else {
                        composer.startReplaceGroup(-139702324);
                    }
                    composer.endReplaceGroup();
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(1307488859);
                }
                composer.endReplaceGroup();

                // Dynamic DNA instrument
                slot = PrefWidgets.spacerThenRemembered(modifier, 16.0F, composer);
                if (slot == empty) {
                    // The DDI panel defaults to expanded, unlike the modular matrix.
                    slot = StateFactory.mutableValueOf(preferences.getBoolean("audio_ddi_expanded", true));
                    composer.updateRememberedValue(slot);
                }
                MutableState ddiExpanded = (MutableState) slot;
                // Same layout as the modular header: clip, fill by expanded state, then a border,
                // each with the default shape.
                Modifier ddiPanel = Borders.border(androidx.compose.foundation.a.c(LayoutUtils.clip(androidx.compose.foundation.layout.c.g(modifier),
                        ((ShapeSet) composer.consume(shapes)).defaultShape()),
                        ((Boolean) ddiExpanded.getValue()).booleanValue() ? UiWidgets.colorFromArgb(4278198818L) : panelBackground), 1.0F,
                        UiColor.withAlpha(UiWidgets.colorFromArgb(4278255564L), 0.6F), ((ShapeSet) composer.consume(shapes)).defaultShape());
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new ExpandToggleCallback(preferences, ddiExpanded, 4);
                    composer.updateRememberedValue(slot);
                }
                // As above, only this header box is clickable; the expanded contents are a sibling
                // outside it.
                layoutModifier = a.l(androidx.compose.foundation.a.f(ddiPanel, false, null, (Action0) slot, 7), 12.0F);
                boxPolicy = BoxLayout.boxMeasurePolicy(topStart, false);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setBoxPolicy(composer, boxPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                layoutModifier = androidx.compose.foundation.layout.c.g(modifier);
                rowPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                TextWidget.text("\ud83e\uddec DYNAMIC DNA INSTRUMENT (DDI)", null, UiWidgets.colorFromArgb(4278255564L),
                        TextUnits.sp(11), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                TextWidget.text(((Boolean) ddiExpanded.getValue()).booleanValue() ? "[-] COLLAPSE" : "[+] EXPAND", null,
                        UiWidgets.colorFromArgb(4278255564L), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                composer.endNode();
                composer.endNode();
                // Everything remembered inside, including dnaHex and soloStatus, is dropped when
                // the panel collapses.
                if ((Boolean) ddiExpanded.getValue()) {
                    composer.startReplaceGroup(1418981103);
                    layoutModifier = a.p(8.0F, 8.0F, 8.0F, 0.0F, 8, modifier);
                    columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    TextWidget.text("Procedural Leitmotif: Every unit's 32-char DNA hex generates a custom 16-step rhythm & synth solo. Waits 3s, solos for 15s, and mutates the backing grid!",
                            null, Palette.soft(), TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 3462, 0, 130994);
                    slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                    if (slot == empty) {
                        // In-memory default DNA used whenever the panel is first expanded or
                        // reopened after a collapse. It is not read from preferences.
                        slot = StateFactory.mutableValueOf("72C97C16000000000000000000000000");
                        composer.updateRememberedValue(slot);
                    }
                    MutableState dnaHex = (MutableState) slot;
                    slot = composer.rememberedValue();
                    if (slot == empty) {
                        // The idle text shows until a solo is triggered.
                        slot = StateFactory.mutableValueOf("IDLE (Tap preset to trigger solo)");
                        composer.updateRememberedValue(slot);
                    }
                    MutableState soloStatus = (MutableState) slot;
                    // Pairs of button label and DNA string; each string is passed unchanged to its
                    // callback.
                    Iterable dnaPresets = KotlinHelpers.listOf(new ValuePair[]{
                            Basics.pairOf("SCOUT (PWM)", "A53C0000000000000000000000000000"),
                            Basics.pairOf("TANK (FM BRUISER)", "F0F01100000000000000000000000000"),
                            Basics.pairOf("TITAN (GLITCH SAW)", "99992300000000000000000000000000"),
                            Basics.pairOf("ASSASSIN", "55550400000000000000000000000000")});
                    layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                            ComposeOps.rememberScrollState(composer));
                    rowPolicy = LayoutHelpers.spacedRowPolicy(6.0F, topAlign, composer, 6);
                    keyHash = ComposeHelpers.compositeKeyHash(composer);
                    localMap = composer.getCurrentCompositionLocalMap();
                    materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                    factory = UiNodeOps.constructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                    if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setter);
                    }
                    ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                    // Fixed four presets, so the slots in this group line up on every pass.
                    composer.startReplaceGroup(937922047);
                    for (ValuePair dnaPreset : (Iterable<ValuePair>) dnaPresets) {
                        String dnaName = (String) dnaPreset.first();
                        String dnaValue = (String) dnaPreset.second();
                        buttonColors = ButtonStyles.colors(UiWidgets.colorFromInt(855703500), 0L, 0L, composer, 14);
                        buttonPadding = a.a(8.0F, 2.0F);
                        shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                        // dnaValue is compared by equality, not identity, so an equal string keeps
                        // the existing callback. Synth, context and previewHandler are compared by
                        // identity.
                        inputsChanged = composer.changed(dnaValue) | composer.changedInstance(synth)
                                | composer.changedInstance(context) | composer.changedInstance(previewHandler);
                        slot = composer.rememberedValue();
                        if (inputsChanged || slot == empty) {
                            slot = new DnaPresetCallback(dnaValue, synth, context, dnaHex, previewPlaying, playback,
                                    previewHandler, spectrum, previewIntensity, goldenRule, soloStatus);
                            composer.updateRememberedValue(slot);
                        }
                        ComposableContent dnaLabel = KotlinHelpers.composableLambda(2043792626, new ButtonLabel(dnaName, 0), composer);
                        UiWidgets.button((Action0) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                                dnaLabel, composer, 817889280, 358);
                    }
                    composer.endReplaceGroup();
                    buttonColors = ButtonStyles.colors(UiWidgets.colorFromInt(872401920), 0L, 0L, composer, 14);
                    buttonPadding = a.a(8.0F, 2.0F);
                    shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                    inputsChanged = composer.changedInstance(synth) | composer.changedInstance(context)
                            | composer.changedInstance(previewHandler);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        // Captures the same remembered states as the preset callbacks, but no DNA
                        // string.
                        slot = new DnaSoloCallback(synth, context, dnaHex, previewPlaying, playback, previewHandler, spectrum,
                                previewIntensity, goldenRule, soloStatus);
                        composer.updateRememberedValue(slot);
                    }
                    UiWidgets.button((Action0) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                            AudioPanelContent.randomDnaLabel, composer, 817889280, 358);
                    composer.endNode();
                    Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                    // Shows the first 16 characters followed by "...". A shorter value is shown in
                    // full, still followed by "...".
                    label = LayoutHelpers.joinText("CURRENT DNA: ", TextOps.take(16, getDnaHex(dnaHex)), "...");
                    TextWidget.text(label, null, Palette.bright(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 130994);
                    // The effect restarts whenever preview starts or stops, or synth.soloStartedAt
                    // changes. soloStartedAt is a boxed Long, so null is an allowed key.
                    Boolean previewKey = isPreviewActive(previewPlaying);
                    Long soloKey = synth.soloStartedAt;
                    inputsChanged = composer.changedInstance(synth);
                    slot = composer.rememberedValue();
                    // Rebuilt only if the synth instance changes; soloStatus is remembered and
                    // never replaced.
                    if (inputsChanged || slot == empty) {
                        slot = new SoloStatusEffect(synth, soloStatus, null, 3);
                        composer.updateRememberedValue(slot);
                    }
                    Effects.launchedEffect(previewKey, soloKey, (Action2) slot, composer);
                    String status = (String) soloStatus.getValue();
                    long statusColor = TextChecks.containsText((String) soloStatus.getValue(), "\ud83c\udf1f")
                            ? UiWidgets.colorFromArgb(4278255564L) : highlight;
                    long statusSize = TextUnits.sp(9);
                    TextWidget.text(status, a.n(modifier, 0.0F, 4.0F, 1), statusColor, statusSize, FontWeights.bold(),
                            monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 130960);
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(1307488859);
                }
                composer.endReplaceGroup();

                // SFX tuning
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextWidget.text("\u2550\u2550\u2550 SFX TUNING \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                // No callback is passed. The toggle's behaviour depends only on the key and
                // preferences, and it shares rowFlags with the rows above.
                settingToggle("HARMONIC WEAPON SFX",
                        "Quantize weapon fire pitch to active Maqam scale notes so SFX blend musically with the theme.",
                        "audio_harmonic_sfx", preferences, null, composer, rowFlags, 16);
                settingToggle("SPATIAL AUDIO", "Distance-based amplitude falloff & stereo panning for positioned units.",
                        "audio_spatial_enabled", preferences, null, composer, rowFlags, 16);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 10.0F));
                TextWidget.text("\ud83d\udca5 PROCEDURAL SFX AUDITION RACK", null, UiWidgets.colorFromArgb(4294953984L),
                        TextUnits.sp(10), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        200070, 0, 130962);
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = new SfxAuditionState(0);
                    composer.updateRememberedValue(slot);
                }
                SfxAuditionState auditionState = (SfxAuditionState) slot;
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = new MaqamScale(Maqam.HIJAZ, 2);
                    composer.updateRememberedValue(slot);
                }
                MaqamScale auditionScale = (MaqamScale) slot;
                Modifier rackWidth = androidx.compose.foundation.layout.c.g(modifier);
                long rackBackground = UiWidgets.colorFromInt(856760849);
                layoutModifier = a.l(Borders.border(androidx.compose.foundation.a.b(rackWidth, rackBackground,
                        ((ShapeSet) composer.consume(shapes)).defaultShape()), 1.0F, UiWidgets.colorFromInt(1711341448),
                        ((ShapeSet) composer.consume(shapes)).defaultShape()), 8.0F);
                columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setColumnPolicy(composer, columnPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                TextWidget.text("\ud83d\udd2b WEAPONS (HARMONIC QUANTIZED):", null, Palette.bright(), TextUnits.sp(9), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                        ComposeOps.rememberScrollState(composer));
                rowPolicy = LayoutHelpers.spacedRowPolicy(4.0F, topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = UiNodeOps.constructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                composer.startReplaceGroup(-239868558);
                // Each pair holds a button label and the sound id given to WeaponSfxCallback. The
                // missile id differs from its label, so ids cannot be derived from labels.
                for (ValuePair weapon : (List<ValuePair>) KotlinHelpers.listOf(new ValuePair[]{
                        Basics.pairOf("AUTOCANNON", "autocannon"), Basics.pairOf("PLASMA", "plasma"),
                        Basics.pairOf("RAILGUN", "railgun"), Basics.pairOf("LASER", "laser"),
                        Basics.pairOf("MISSILE", "missile_launch")})) {
                    String weaponName = (String) weapon.first();
                    String weaponSound = (String) weapon.second();
                    buttonColors = ButtonStyles.colors(UiWidgets.colorFromInt(855703432), 0L, 0L, composer, 14);
                    buttonPadding = a.a(6.0F, 2.0F);
                    shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                    // The sound id is compared by equality, so the same id keeps its callback
                    // across passes.
                    inputsChanged = composer.changed(weaponSound);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new WeaponSfxCallback(weaponSound, playback, 2);
                        composer.updateRememberedValue(slot);
                    }
                    UiWidgets.button((Action0) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                            KotlinHelpers.composableLambda(737742852, new ButtonLabel(weaponName, 1), composer), composer,
                            817889280, 358);
                }
                composer.endReplaceGroup();
                composer.endNode();
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 6.0F));
                TextWidget.text("\ud83d\udca3 4-STAGE PHYSICAL EXPLOSIONS:", null, Palette.bright(), TextUnits.sp(9), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                        ComposeOps.rememberScrollState(composer));
                rowPolicy = RowLayout.rowMeasurePolicy(new SpacedBy(4.0F), topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                composer.startReplaceGroup(1500512327);
                // Each entry pairs a label with (scale, flag). Only EMP FIZZ BLAST sets the flag,
                // and the scales are 0.5, 1.2 and 1.0.
                ValuePair[] explosions = new ValuePair[3];
                Float lightScale = 0.5F;
                Boolean noEmp = Boolean.FALSE;
                explosions[0] = Basics.pairOf("LIGHT BLAST", Basics.pairOf(lightScale, noEmp));
                explosions[1] = Basics.pairOf("KINETIC SHOCKWAVE", Basics.pairOf(1.2F, noEmp));
                explosions[2] = Basics.pairOf("EMP FIZZ BLAST", Basics.pairOf(1.0F, Boolean.TRUE));
                for (ValuePair explosion : (List<ValuePair>) KotlinHelpers.listOf(explosions)) {
                    String explosionName = (String) explosion.first();
                    ValuePair explosionParams = (ValuePair) explosion.second();
                    buttonColors = ButtonStyles.colors(UiWidgets.colorFromInt(872367172), 0L, 0L, composer, 14);
                    buttonPadding = a.a(6.0F, 2.0F);
                    shape = ((ShapeSet) composer.consume(ShapeLocals.LOCAL_SHAPES)).defaultShape();
                    // The parameter pair is compared by equality. The pairs are rebuilt each pass,
                    // so their equality, not identity, decides when a callback is replaced.
                    inputsChanged = composer.changed(explosionParams);
                    slot = composer.rememberedValue();
                    if (inputsChanged || slot == empty) {
                        slot = new ExplosionSfxCallback(24, explosionParams, playback);
                        composer.updateRememberedValue(slot);
                    }
                    UiWidgets.button((Action0) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                            KotlinHelpers.composableLambda(-628235923, new ButtonLabel(explosionName, 2), composer), composer,
                            817889280, 358);
                }
                composer.endReplaceGroup();
                composer.endNode();
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 6.0F));
                TextWidget.text("\u2699\ufe0f LOCOMOTION / DEATH / DEPLOY:", null, Palette.bright(), TextUnits.sp(9), null,
                        monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                layoutModifier = ComposeOps.horizontalScroll(androidx.compose.foundation.layout.c.g(modifier),
                        ComposeOps.rememberScrollState(composer));
                rowPolicy = RowLayout.rowMeasurePolicy(new SpacedBy(4.0F), topAlign, composer, 6);
                keyHash = ComposeHelpers.compositeKeyHash(composer);
                localMap = composer.getCurrentCompositionLocalMap();
                materialized = ModifierMaterializer.materialize(composer, layoutModifier);
                factory = LayoutHelpers.nodeConstructor(UiNode.Companion, composer);
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                setter = LayoutHelpers.setRowPolicy(composer, rowPolicy, composer, localMap);
                if (composer.getInserting() || !Equality.same(composer.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composer, keyHash, setter);
                }
                ComposeOps.setNode(composer, UiNodeOps.setModifier(), materialized);
                buttonColors = ButtonStyles.colors(UiWidgets.colorFromInt(855685332), 0L, 0L, composer, 14);
                buttonPadding = a.a(6.0F, 2.0F);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    // Created once; each playback callback captures only the remembered playback
                    // state.
                    slot = new PlaybackSfxCallback(playback, 29);
                    composer.updateRememberedValue(slot);
                }
                UiWidgets.button((Action0) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                        AudioPanelContent.engineLabel, composer, 817889286, 358);
                buttonColors = ButtonStyles.colors(UiWidgets.colorFromInt(855685332), 0L, 0L, composer, 14);
                buttonPadding = a.a(6.0F, 2.0F);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = new PlaybackCallback(playback, 0);
                    composer.updateRememberedValue(slot);
                }
                UiWidgets.button((Action0) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                        AudioPanelContent.treadLabel, composer, 817889286, 358);
                buttonColors = ButtonStyles.colors(UiWidgets.colorFromInt(871244543), 0L, 0L, composer, 14);
                buttonPadding = a.a(6.0F, 2.0F);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = new PlaybackCallback(playback, 1);
                    composer.updateRememberedValue(slot);
                }
                UiWidgets.button((Action0) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                        AudioPanelContent.deathLabel, composer, 817889286, 358);
                buttonColors = ButtonStyles.colors(UiWidgets.colorFromInt(872401920), 0L, 0L, composer, 14);
                buttonPadding = a.a(6.0F, 2.0F);
                shape = ((ShapeSet) composer.consume(shapes)).defaultShape();
                slot = composer.rememberedValue();
                if (slot == empty) {
                    slot = new PlaybackCallback(playback, 2);
                    composer.updateRememberedValue(slot);
                }
                UiWidgets.button((Action0) slot, null, false, shape, buttonColors, null, null, buttonPadding, null,
                        AudioPanelContent.deployLabel, composer, 817889286, 358);
                composer.endNode();
                composer.endNode();

                // Robot voice
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextWidget.text("\u2550\u2550\u2550 ROBOT VOICE \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                settingToggle("UNIT VOX CALLOUTS",
                        "Enable procedural robot voice callouts on unit select, attack, and death events.",
                        "audio_unit_vox_enabled", preferences, null, composer, rowFlags, 16);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatValue robotPitch = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_robot_pitch", 180.0F, composer) : slot);
                // No decimals, so 180.4 shows "180 Hz". The range is 80 to 400.
                label = LayoutHelpers.joinText("ROBOT BASE PITCH   ", String.format("%.0f", robotPitch.getFloat()), " Hz");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float robotPitchValue = robotPitch.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    // The trailing numbers continue 1 to 5 through the remaining PrefFloatCallback
                    // sliders, each distinct.
                    slot = new PrefFloatCallback(preferences, robotPitch, 1);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue robotPitchRange = Basics.floatRange(80.0F, 400.0F);
                SliderColorSet robotPitchColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(robotPitchValue, (Action1) slot, null, false, robotPitchRange, 0, robotPitchColors, null,
                        composer, 0, 364);
                TextWidget.text("Fundamental formant pitch for unit robot voices. DNA personality adds variance on top.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatValue speechRate = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_robot_speech_rate", 1.0F, composer) : slot);
                // One decimal; 1.0 shows "1.0x" and the range is 0.5 to 2.0.
                label = LayoutHelpers.joinText("SPEECH RATE   ", String.format("%.1f", speechRate.getFloat()), "x");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float speechRateValue = speechRate.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, speechRate, 2);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue speechRateRange = Basics.floatRange(0.5F, 2.0F);
                SliderColorSet speechRateColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(speechRateValue, (Action1) slot, null, false, speechRateRange, 0, speechRateColors, null,
                        composer, 0, 364);
                TextWidget.text("How fast units speak. 1.0x = normal, 2.0x = rapid chatter.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatValue robotEcho = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_robot_echo", 0.4F, composer) : slot);
                label = LayoutHelpers.joinInt("ECHO FEEDBACK   ", (int) (robotEcho.getFloat() * 100.0F), "%");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float echoValue = robotEcho.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, robotEcho, 3);
                    composer.updateRememberedValue(slot);
                }
                // Echo is capped at 0.9, so its label stops at 90%.
                FloatRangeValue echoRange = Basics.floatRange(0.0F, 0.9F);
                SliderColorSet echoColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(echoValue, (Action1) slot, null, false, echoRange, 0, echoColors, null, composer, 0, 364);
                TextWidget.text("Radio echo/reverb tail on voice callouts. 0% = dry, 90% = heavy canyon echo.", null,
                        TEXT_COLOR, TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        3462, 0, 130994);

                // Engine sounds
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
                TextWidget.text("\u2550\u2550\u2550 ENGINE SOUNDS \u2550\u2550\u2550", null, accentColor, TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 130962);
                Basics.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0F));
                settingToggle("LOCOMOTION AUDIO", "Procedural engine hum, tread grind, and rotor blade synthesis for moving units.",
                        "audio_locomotion_enabled", preferences, null, composer, rowFlags, 16);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatValue rotorRpm = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_fly_rpm", 1200.0F, composer) : slot);
                // No decimals and no unit suffix; the 1200 default shows "1200". The range is 400
                // to 6000.
                label = "AIR UNIT ROTOR RPM   ".concat(String.format("%.0f", rotorRpm.getFloat()));
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float rotorValue = rotorRpm.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, rotorRpm, 4);
                    composer.updateRememberedValue(slot);
                }
                FloatRangeValue rotorRange = Basics.floatRange(400.0F, 6000.0F);
                SliderColorSet rotorColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(rotorValue, (Action1) slot, null, false, rotorRange, 0, rotorColors, null, composer, 0, 364);
                TextWidget.text("Blade rotation frequency for air units. Higher = aggressive whine.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                slot = PrefWidgets.spacerThenRemembered(modifier, 8.0F, composer);
                FloatValue deathBoom = (FloatValue) (slot == empty
                        ? PrefWidgets.rememberPrefFloat(preferences, "audio_death_boom", 0.8F, composer) : slot);
                label = LayoutHelpers.joinInt("DEATH EXPLOSION INTENSITY   ", (int) (deathBoom.getFloat() * 100.0F), "%");
                TextWidget.text(label, null, Palette.bright(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 130994);
                float deathBoomValue = deathBoom.getFloat();
                inputsChanged = composer.changedInstance(preferences);
                slot = composer.rememberedValue();
                if (inputsChanged || slot == empty) {
                    slot = new PrefFloatCallback(preferences, deathBoom, 5);
                    composer.updateRememberedValue(slot);
                }
                // The floor is 0.1, so this label never reads below 10%.
                FloatRangeValue deathBoomRange = Basics.floatRange(0.1F, 1.0F);
                SliderColorSet deathBoomColors = SliderStyles.colors(labelColor, labelColor, 0L, composer, 1020);
                SliderWidget.slider(deathBoomValue, (Action1) slot, null, false, deathBoomRange, 0, deathBoomColors, null,
                        composer, 0, 364);
                TextWidget.text("Distortion & sub-bass thud on unit destruction. Higher = bigger boom.", null, TEXT_COLOR,
                        TextUnits.sp(8), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 130994);
                // Closes the outer column opened at the top of the render branch.
                composer.endNode();
            }
            RecomposeScope scope = composer.endRestartGroup();
            if (scope != null) {
                // Registers how to rerun only this group. It re-invokes the panel with the same
                // preferences and the caller's original changedFlags, not dirty, so the
                // preferences check is redone on each restart.
                scope.updateScope(new AudioSettingsRecompose(preferences, changedFlags, 0));
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Unboxes the stored value. It throws NullPointerException if the state ever holds null, and
     * ClassCastException for a non-Boolean value. previewPlaying starts as FALSE.
     */
    public static final boolean isPreviewActive(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns the array the state holds, not a copy.
     */
    public static final float[] getSpectrumLevels(MutableState state) {
        return (float[]) state.getValue();
    }

    /**
     * Same unboxing rules as isPreviewActive; goldenRule starts as FALSE.
     */
    public static final boolean isGoldenRule(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final int getSelectedStep(IntValue step) {
        return step.getInt();
    }

    /**
     * Same unboxing rules; the state is seeded from preferences with a default of true.
     */
    public static final boolean isRootModulated(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isArpShifted(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isDrumFillActive(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Casts to String, so a null value passes through as null.
     */
    public static final String getDnaHex(MutableState state) {
        return (String) state.getValue();
    }
}
