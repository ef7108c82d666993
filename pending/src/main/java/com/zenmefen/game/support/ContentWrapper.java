/*
 * Adapts a set of stored arguments into a two-argument composable callback whose invoke receives a
 * Composer and an int changed mask. The constructor chosen fixes variant: the shape/colors/style
 * one yields 2, the six-argument selection one 1, the five-argument one 0. Variants 0 and 1
 * forward the selection state, the MutableState, the ThrottledQueue, the Modifier and the content
 * lambda to ListFactory.build, while variant 2 forwards the Modifier, shape, colors, style and
 * content to Localizer.render. Only variant 0 can skip its group.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ContentWrapper extends LambdaBase implements Function2 {
    public final int variant;
    /**
     * The three generic slots are cast back in invoke according to variant, so each constructor
     * must fill them in the order its branch casts them, or a ClassCastException follows.
     */
    public final /* synthetic */ Object firstArg;
    public final /* synthetic */ Object secondArg;
    public final /* synthetic */ Object thirdArg;
    public final Modifier scope;
    public final ComposableLambda4 options;

    /**
     * Variant 2 constructor: shape, colors and style go to the first, second and third slots,
     * which the default branch casts back to those types.
     */
    public ContentWrapper(Modifier modifier, ContainerShape shape, LongQuad colors, ContainerStyle style, ComposableLambda4 content, int flags) {
        super(2);
        this.variant = 2;
        this.scope = modifier;
        firstArg = shape;
        secondArg = colors;
        thirdArg = style;
        this.options = content;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        Object obj = this.thirdArg;
        Object obj2 = this.secondArg;
        Object o = this.firstArg;
        switch (variant) {
            case 0:
                Composer composer = (Composer) first;
                // The body is skipped only when the mask's low two bits equal 2 and the composer
                // reports skipping; a mask of 6 gives 6 & 3 = 2 and may skip, while 7 gives 3 and
                // always recomposes.
                if ((((Number) second).intValue() & 3) == 2) {
                    Composer impl = (Composer) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit2;
                    }
                }
                ListFactory.build((SelectionState2) o, (MutableState) obj2, (ThrottledQueue) obj, this.scope, this.options, composer, 48);
                return unit2;
            case 1:
                Composer composer2 = (Composer) first;
                ((Number) second).intValue();
                // No skip check in this branch: the int is unboxed but not used, and the flags
                // passed on come from PortCache.updateChangedFlags applied to a fixed constant.
                ListFactory.build((SelectionState2) o, (MutableState) obj2, (ThrottledQueue) obj, this.scope, this.options, composer2, PortCache.updateChangedFlags(49));
                return unit2;
            default:
                Composer composer3 = (Composer) first;
                ((Number) second).intValue();
                // Here the Modifier goes first and the three slots are read as shape, colors and
                // style instead of the list arguments.
                Localizer.render(this.scope, (ContainerShape) o, (LongQuad) obj2, (ContainerStyle) obj, this.options, composer3, PortCache.updateChangedFlags(196609));
                return unit2;
        }
    }

    /**
     * Variant 1 fills the same slots as the five-argument constructor, but its invoke never skips.
     */
    public ContentWrapper(SelectionState2 selectionState2, MutableState mutableCell, ThrottledQueue throttledQueue, Modifier modifier, ComposableLambda4 content, int flags) {
        super(2);
        this.variant = 1;
        this.firstArg = selectionState2;
        this.secondArg = mutableCell;
        this.thirdArg = throttledQueue;
        this.scope = modifier;
        this.options = content;
    }

    public ContentWrapper(SelectionState2 selectionState2, MutableState mutableCell, ThrottledQueue throttledQueue, Modifier modifier, ComposableLambda4 content) {
        super(2);
        this.variant = 0;
        this.firstArg = selectionState2;
        this.secondArg = mutableCell;
        this.thirdArg = throttledQueue;
        this.scope = modifier;
        this.options = content;
    }
}
