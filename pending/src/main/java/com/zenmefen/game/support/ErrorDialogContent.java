/*
 * Composable two-argument lambda that keeps every styling value and callback given to its
 * constructor and lays them out when invoked. Each call either skips work when the composer allows
 * it, or builds a sized modifier, turns the theme colour into a brush and hands everything to
 * qu.a. An ErrorDialogDecoration lambda made from a subset of the same fields supplies the inner
 * content.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.R;

public final class ErrorDialogContent extends wq2 implements Function2<Object, Object, Object> {
    public final boolean $dismissible;
    public final cs5 $borderStroke;
    public final kp2 $buttonColors;
    public final zi3 $modifier;
    public final boolean $fullWidth;
    public final Function2<Object, Object, Object> $onConfirm;
    public final Function2<Object, Object, Object> $onCancel;
    public final Function2<Object, Object, Object> $onDismiss;
    public final int $minWidth;
    public final int $minHeight;
    public final zk3 $typography;
    public final gp2 $contentPadding;
    public final s45 $label;
    public final String $text;
    public final Function1<Object, Object> $icon;
    public final ad6 $shapeStyle;
    public final vo5 $theme;

    public ErrorDialogContent(Function2<Object, Object, Object> onDismiss, zi3 modifier, vo5 theme, String text, Function1<Object, Object> icon, boolean dismissible, cs5 borderStroke, kp2 buttonColors, gp2 contentPadding, boolean fullWidth, int minWidth, int minHeight, ad6 shapeStyle, zk3 typography, Function2<Object, Object, Object> onConfirm, Function2<Object, Object, Object> onCancel, s45 label) {
        super(2);
        this.$onDismiss = onDismiss;
        this.$modifier = modifier;
        this.$theme = theme;
        this.$text = text;
        this.$icon = icon;
        this.$dismissible = dismissible;
        this.$borderStroke = borderStroke;
        this.$buttonColors = buttonColors;
        this.$contentPadding = contentPadding;
        this.$fullWidth = fullWidth;
        this.$minWidth = minWidth;
        this.$minHeight = minHeight;
        this.$shapeStyle = shapeStyle;
        this.$typography = typography;
        this.$onConfirm = onConfirm;
        this.$onCancel = onCancel;
        this.$label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        sm0 composer = (sm0) obj;
        an0 skipper;
        // When the low two bits of the flags equal 2 and G() reports true, the body is skipped and
        // X() is called. For example, flags 6 give 6 & 3 = 2 and may skip, while flags 1 always
        // run the body.
        if ((((Number) obj2).intValue() & 3) != 2 || !(skipper = (an0) composer).G()) {
            Function2<Object, Object, Object> onDismiss = this.$onDismiss;
            zi3 modifier = this.$modifier;
            // Only when a dismiss callback exists is the modifier wrapped by e15.a and given 8.0
            // in the second padding slot.
            if (onDismiss != null) {
                modifier = androidx.compose.foundation.layout.a.p(0.0f, 8.0f, 0.0f, 0.0f, 13, e15.a(modifier, true, kt2.B));
            }
            eh4.g(composer, R.string.default_error_message);
            float defaultHeight = ip5.b;
            // The fixed sizes 280 and 56 are applied after the optional dismiss wrapping, so they
            // act on the wrapped modifier.
            zi3 sizedModifier = androidx.compose.foundation.layout.c.a(modifier, 280.0f, (float) 56);
            an0 composerImpl = (an0) composer;
            // e0 and r(false) open and close around the xg4.t call; keep them paired if code
            // moves.
            composerImpl.e0(-1885422187);
            ge5 colorState = xg4.t(new pi0(this.$theme.i), composerImpl);
            composerImpl.r(false);
            // The brush takes the colour read from the state at this point.
            ta5 brush = new ta5(((pi0) colorState.getValue()).a);
            // The nested lambda receives text, flags, shape, typography, callbacks, theme and
            // label, but not the modifier or the size values, which go only to qu.a.
            qu.a(this.$text, this.$icon, sizedModifier, this.$dismissible, this.$borderStroke, this.$buttonColors, this.$contentPadding, this.$fullWidth, this.$minWidth, this.$minHeight, this.$shapeStyle, null, this.$typography, brush, jp6.s(composer, 1474611661, new ErrorDialogDecoration(this.$text, this.$dismissible, this.$fullWidth, this.$shapeStyle, this.$typography, this.$onDismiss, this.$onConfirm, this.$onCancel, this.$theme, this.$label)), composer, 0, 196608, 4096);
        } else {
            skipper.X();
        }
        return kotlin.Unit.INSTANCE;
    }
}
