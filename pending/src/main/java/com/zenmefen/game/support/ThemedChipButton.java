/*
 * A composable lambda that renders a themed text-field-style control. It takes a progress value,
 * two colours, two fade amounts, the composer and change flags. It builds optional slot lambdas
 * from the captured Function2 values and animates several colours toward targets chosen by the
 * $safeZone flag and the interaction state collected from the captured ChannelSink. It then hands
 * everything to one of two layout functions, chosen by the FieldVariant ordinal. When the flags
 * show that no input changed and the composer permits, the whole body is skipped. Remembered state
 * and lambdas are tied to composer groups, so the order of group and remember calls must stay the
 * same across recompositions.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ThemedChipButton extends LambdaBase implements OverlayBuilder {
    public final Function2 $content;
    public final boolean $enabled;
    public final boolean $loading;
    public final String $nickname;
    public final ChannelSink $onChatBar;
    public final Function2 $onClick;
    public final TextFieldConfig $overlay;
    public final Function2 $roomMustMatchServer;
    public final boolean $safeZone;
    public final FieldVariant $sharedReady;
    public final InsetSpec $strokeWidth;
    public final Function2 $tap;
    public final Function2 $trailingIcon;

    public ThemedChipButton(Function2 function2, TextFieldConfig textFieldConfig, boolean z, ChannelSink channelSink, Function2 function22, String str, Function2 function23, FieldVariant variant, Function2 function24, boolean z2, InsetSpec insetSpec, boolean z3, TextStyleSpec textStyleSpec, TextStyleSpec textStyleSpec2, Function2 function25) {
        // The 7 matches the seven parameters that invoke takes.
        super(7);
        this.$tap = function2;
        this.$overlay = textFieldConfig;
        this.$safeZone = z;
        this.$onChatBar = channelSink;
        this.$roomMustMatchServer = function22;
        this.$nickname = str;
        this.$content = function23;
        this.$sharedReady = variant;
        this.$onClick = function24;
        this.$enabled = z2;
        this.$strokeWidth = insetSpec;
        this.$loading = z3;
        this.$trailingIcon = function25;
    }

    @Override
    public final Object invoke(Float progress, Color3 firstColor, Color3 secondColor, Float fade, Float secondFade, RecordingComposer composer, Integer changed) {
        float progressValue = progress.floatValue();
        long firstValue = firstColor.value;
        long secondValue = secondColor.value;
        float fadeValue = fade.floatValue();
        float secondFadeValue = secondFade.floatValue();
        int flags = changed.intValue();
        int dirty;
        // Each argument owns a 3-bit group in flags, shifted 3 bits per argument: progress uses
        // mask 6, firstColor 0x30, and so on. If the caller left a group at zero, the composer is
        // asked, and the group gets the higher bit when the value changed and the lower one
        // otherwise; for example, a changed progress adds 4 and an unchanged one adds 2.
        if ((flags & 6) == 0) {
            dirty = (composer.changedFloat(progressValue) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= composer.changedLong(firstValue) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            dirty |= composer.changedLong(secondValue) ? 256 : 128;
        }
        if ((flags & 0xc00) == 0) {
            dirty |= composer.changedFloat(fadeValue) ? 2048 : 1024;
        }
        // secondFade fills the fifth group the same way, adding 16384 if it changed and 8192 if
        // not.
        int dirtyAll = (flags & 0x6000) == 0 ? dirty | (composer.changedFloat(secondFadeValue) ? 16384 : 8192) : dirty;
        // Skip when no input changed and the composer allows skipping.
        if ((0x12493 & dirtyAll) == 74898 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Function2 tap = this.$tap;
            ComposableLambda4 tapContent;
            // Without a tap lambda the slot stays null, and the layout call receives null for it.
            if (tap != null) {
                tapContent = ListFactory.rememberLambda(composer, -382297919, new LabelContent(progressValue, secondValue, tap, this.$loading, firstValue));
            } else {
                tapContent = null;
            }
            // Each colour role gets its own group around one interaction-state collection and one
            // animation, so their remembered slots stay apart; every startGroup here is closed by
            // endGroup(false) before the colour is read.
            composer.startGroup(653850713);
            ChannelSink channelSink = this.$onChatBar;
            MutableState placeholderFocus = Strings.collectInteractionState(channelSink, composer, 0);
            boolean safeZone = this.$safeZone;
            TextFieldConfig overlay = this.$overlay;
            // Colour rule used for every role below: the disabled colour when $safeZone is false,
            // otherwise the focused or unfocused colour according to the collected Boolean state;
            // the chosen target feeds animateColorState, and the colour used is that state's
            // current value.
            long placeholderTarget = !safeZone ? overlay.disabledPlaceholderColor : ((Boolean) placeholderFocus.getValue()).booleanValue() ? overlay.focusedPlaceholderColor : overlay.unfocusedPlaceholderColor;
            MutableState placeholderAnimated = StateFactory.animateColorState(new Color3(placeholderTarget), composer);
            composer.endGroup(false);
            long placeholderColor = ((Color3) placeholderAnimated.getValue()).value;
            Function2 roomMustMatchServer = this.$roomMustMatchServer;
            ComposableLambda4 placeholderContent;
            // A placeholder slot exists only with a placeholder lambda, an empty $nickname and a
            // positive fade: a fade of 0.0 or any typed nickname gives null. $nickname must be
            // non-null, since length() is called on it.
            if (roomMustMatchServer != null && this.$nickname.length() == 0 && fadeValue > 0.0F) {
                placeholderContent = ListFactory.rememberLambda(composer, -524658155, new PlaceholderContent(fadeValue, placeholderColor, roomMustMatchServer));
            } else {
                placeholderContent = null;
            }
            // The same rule is repeated for the tint, shade, accent, content and highlight roles,
            // each in its own keyed group.
            composer.startGroup(129569364);
            MutableState tintFocus = Strings.collectInteractionState(channelSink, composer, 0);
            long tintTarget = !safeZone ? overlay.disabledTintColor : ((Boolean) tintFocus.getValue()).booleanValue() ? overlay.focusedTintColor : overlay.unfocusedTintColor;
            MutableState tintAnimated = StateFactory.animateColorState(new Color3(tintTarget), composer);
            composer.endGroup(false);
            long tintColor = ((Color3) tintAnimated.getValue()).value;
            composer.startGroup(1575329427);
            MutableState shadeFocus = Strings.collectInteractionState(channelSink, composer, 0);
            long shadeTarget = !safeZone ? overlay.disabledShadeColor : ((Boolean) shadeFocus.getValue()).booleanValue() ? overlay.focusedShadeColor : overlay.unfocusedShadeColor;
            MutableState shadeAnimated = StateFactory.animateColorState(new Color3(shadeTarget), composer);
            composer.endGroup(false);
            long shadeColor = ((Color3) shadeAnimated.getValue()).value;
            composer.startGroup(925127045);
            MutableState accentFocus = Strings.collectInteractionState(channelSink, composer, 0);
            long accentTarget = !safeZone ? overlay.disabledAccentColor : ((Boolean) accentFocus.getValue()).booleanValue() ? overlay.focusedAccentColor : overlay.unfocusedAccentColor;
            MutableState accentAnimated = StateFactory.animateColorState(new Color3(accentTarget), composer);
            composer.endGroup(false);
            long accentColor = ((Color3) accentAnimated.getValue()).value;
            composer.startGroup(-109504137);
            MutableState contentFocus = Strings.collectInteractionState(channelSink, composer, 0);
            long contentTarget = !safeZone ? overlay.disabledContentColor : ((Boolean) contentFocus.getValue()).booleanValue() ? overlay.focusedContentColor : overlay.unfocusedContentColor;
            MutableState contentAnimated = StateFactory.animateColorState(new Color3(contentTarget), composer);
            composer.endGroup(false);
            long contentColor = ((Color3) contentAnimated.getValue()).value;
            Function2 content = this.$content;
            ComposableLambda4 contentLambda;
            // The content slot is drawn with the animated content colour; with no content lambda
            // the slot is null.
            if (content != null) {
                contentLambda = ListFactory.rememberLambda(composer, 2077796155, new IconContent(contentColor, 0, content));
            } else {
                contentLambda = null;
            }
            composer.startGroup(1464709698);
            MutableState highlightFocus = Strings.collectInteractionState(channelSink, composer, 0);
            long highlightTarget = !safeZone ? overlay.disabledHighlightColor : ((Boolean) highlightFocus.getValue()).booleanValue() ? overlay.focusedHighlightColor : overlay.unfocusedHighlightColor;
            MutableState highlightAnimated = StateFactory.animateColorState(new Color3(highlightTarget), composer);
            composer.endGroup(false);
            long highlightColor = ((Color3) highlightAnimated.getValue()).value;
            // Ordinal 0 selects the default layout and ordinal 1 the measured outline layout; any
            // other ordinal emits an empty group and draws no field.
            int ordinal = this.$sharedReady.ordinal();
            Function2 trailingIcon = this.$trailingIcon;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    composer.startGroup(404045277);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(404043576);
                    composer.startGroup(404043645);
                    // Remembered size state, shared with the size callback below.
                    Object remembered = composer.rememberedValue();
                    Composer.Companion.getClass();
                    Object empty = ComposerEmpty.EMPTY;
                    // rememberedValue returns EMPTY only on first composition, so the size state,
                    // starting at PackedSize(0), is created once and then reused; the same
                    // MutableState goes to ContainerLambda and OutlineSizeUpdater.
                    if (remembered == empty) {
                        PackedSize.Companion.getClass();
                        remembered = StateFactory.mutableState(new PackedSize(0L));
                        composer.updateRememberedValue(remembered);
                    }
                    MutableState outlineSize = (MutableState) remembered;
                    composer.endGroup(false);
                    ComposableLambda4 container = ListFactory.rememberLambda(composer, 1902535592, new ContainerLambda(outlineSize, this.$strokeWidth, trailingIcon, 9));
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    composer.startGroup(404044653);
                    // (dirtyAll & 0xe) == 4 means progress was reported as changed, which rebuilds
                    // the size callback with the new progress; otherwise the remembered callback
                    // is kept unless none exists yet. For example, low bits of 2 reuse it.
                    int progressChanged = (dirtyAll & 0xe) != 4 ? 0 : 1;
                    Object rememberedCallback = composer.rememberedValue();
                    if (progressChanged != 0 || rememberedCallback == empty) {
                        rememberedCallback = new OutlineSizeUpdater(progressValue, outlineSize, 0);
                        composer.updateRememberedValue(rememberedCallback);
                    }
                    CommandSender sizeCallback = (CommandSender) rememberedCallback;
                    composer.endGroup(false);
                    // The flag argument moves bits 1-3 of dirtyAll (the progress group) to bits
                    // 28-30 and ORs in 6; for example, a changed progress (4) becomes 0x20000000 |
                    // 6.
                    AtomicFieldUpdaterBase.layoutMeasured(modifierCompanion, this.$onClick, placeholderContent, tapContent, null, contentLambda, null, null, this.$enabled, progressValue, sizeCallback, container, null, this.$strokeWidth, composer, dirtyAll << 27 & 0x70000000 | 6);
                    composer.endGroup(false);
                }
            } else {
                composer.startGroup(404042583);
                // The decoration lambda wraps the trailing icon for the default layout.
                ComposableLambda4 decoration = ListFactory.rememberLambda(composer, -2124779163, new LayoutWeightContent(3, trailingIcon));
                ParcelWriter.layoutDefault(Modifier.Companion, this.$onClick, tapContent, placeholderContent, null, contentLambda, null, null, this.$enabled, progressValue, decoration, null, this.$strokeWidth, composer, dirtyAll << 27 & 0x70000000 | 6);
                composer.endGroup(false);
            }
        }
        return Unit2.INSTANCE;
    }
}
