/*
 * Wraps a child composable in one of four containers chosen by kind and invokes the child inside.
 * Kinds 0, 1 and the default build a box node: they get a measure policy from BoxLayout2.f and
 * call e0 with fixed keys. They then create or reuse the node, write its measure policy, locals,
 * hash and modifier through the ComposeNodeSlots setters, run the child with flags 0, and finish
 * with a fixed run of r calls. Kind 2 instead derives a text style from the local typography and
 * passes it with the child to fr5.a. Every branch calls X() instead when its flags and G() allow
 * skipping.
 */
package com.zenmefen.game.support;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import com.zenmefen.game.support.an0;
import com.zenmefen.game.support.cs5;
import com.zenmefen.game.support.f9;
import com.zenmefen.game.support.fr5;
import com.zenmefen.game.support.ly;
import com.zenmefen.game.support.ph;
import com.zenmefen.game.support.sm0;

public final class LayoutWeightContent extends LambdaBase implements Function2<Object, Object, Object> {
    /**
     * The child composable. Kind 2 passes it to fr5.a, and every other kind calls it with that
     * branch's composer and flags 0.
     */
    public final Function2<Object, Object, Object> content;
    public final int kind;

    public LayoutWeightContent(int i, Function2<Object, Object, Object> function2) {
        super(2);
        this.kind = i;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // f9.n is cast to a horizontal alignment for the HorizontalAlignElement in kinds 0 and 1.
        // f9.b is the box alignment that every box kind gives to BoxLayout2.f.
        androidx.compose.ui.Alignment.Horizontal verticalAlignment2 = (androidx.compose.ui.Alignment.Horizontal) f9.n;
        androidx.compose.ui.Alignment boxAlignment = f9.b;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Function2<Object, Object, Object> function2 = this.content;
        switch (i) {
            case 0:
                sm0 composer = (sm0) obj;
                int flags = ((Number) obj2).intValue();
                // The body runs unless the low two bits of flags are 2 and G() returns true. For
                // example, flags 2 with G() true only calls X(), while flags 0 or 3 always
                // rebuild.
                if ((flags & 3) != 2 || !((an0) composer).G()) {
                    int i2 = 0;
                    // Kind 0 starts from Modifier.Companion sized with LayoutPresets.b and then
                    // adds the horizontal alignment element.
                    Modifier modifier = androidx.compose.foundation.layout.a.k(Modifier.Companion, LayoutPresets.b).e(new HorizontalAlignElement(verticalAlignment2));
                    f9 companion = LongCombiner.Companion;
                    an0 composerImpl = (an0) composer;
                    // The two e0 keys, h0 and ph.x come before the child, and r(false), r(true),
                    // r(false), r(false) come after it. Kinds 1 and the default repeat this exact
                    // sequence, so an edit to one branch's order should be made in all three.
                    composerImpl.e0(733328855);
                    companion.getClass();
                    ly measurePolicy = BoxLayout2.f(boxAlignment, false, composerImpl, 0);
                    composerImpl.e0(-1323940314);
                    int compositeHash = CompositeHash.w(composerImpl);
                    CompositionLocalMap locals = composerImpl.m();
                    ComposeNodeCompanion.Companion.getClass();
                    Function0 fallbackProvider = ComposeNodeSlots.b;
                    ComposableLambda4 nodeContent = CoroutineLauncher.Y(modifier);
                    composerImpl.h0();
                    // When S is set, the node is created through l with the ComposeNodeSlots.b
                    // factory; otherwise q0 runs.
                    if (composerImpl.S) {
                        composerImpl.l(fallbackProvider);
                    } else {
                        composerImpl.q0();
                    }
                    ComposerUpdater.m(composerImpl, ComposeNodeSlots.e, measurePolicy);
                    ComposerUpdater.m(composerImpl, ComposeNodeSlots.d, locals);
                    Function2 nodeSetter = ComposeNodeSlots.f;
                    // The hash is written through ph.v only when S is set or R() differs from the
                    // boxed hash.
                    if (composerImpl.S || !ObjectEquality.m(composerImpl.R(), Integer.valueOf(compositeHash))) {
                        ph.v(compositeHash, composerImpl, compositeHash, nodeSetter);
                    }
                    ph.x(composerImpl, nodeContent, composerImpl, i2, 2058660585);
                    // The child runs after ph.x and before the closing r calls, so it is emitted
                    // inside this box node.
                    function2.invoke(composerImpl, i2);
                    composerImpl.r(false);
                    composerImpl.r(true);
                    composerImpl.r(false);
                    composerImpl.r(false);
                } else {
                    ((an0) composer).X();
                }
                return unit;
            case 1:
                sm0 composer2 = (sm0) obj;
                int flags2 = ((Number) obj2).intValue();
                if ((flags2 & 3) != 2 || !((an0) composer2).G()) {
                    int i3 = 0;
                    Modifier modifierCompanion2 = Modifier.Companion;
                    float f = 1.0f;
                    if (1.0f > 0.0d) {
                        if (1.0f > Float.MAX_VALUE) {
                            f = Float.MAX_VALUE;
                        }
                        // Kind 1 uses a weight of 1.0f with the second argument false. The rest of
                        // its modifier chain starts from this element with LayoutPresets.c rather
                        // than from Modifier.Companion.
                        LayoutWeightElement layoutWeightElement = new LayoutWeightElement(f, false);
                        modifierCompanion2.e(layoutWeightElement);
                        Modifier modifier2 = androidx.compose.foundation.layout.a.k(layoutWeightElement, LayoutPresets.c).e(new HorizontalAlignElement(verticalAlignment2));
                        f9 companion2 = LongCombiner.Companion;
                        an0 composerImpl2 = (an0) composer2;
                        composerImpl2.e0(733328855);
                        companion2.getClass();
                        ly measurePolicy2 = BoxLayout2.f(boxAlignment, false, composerImpl2, 0);
                        composerImpl2.e0(-1323940314);
                        int compositeHash2 = CompositeHash.w(composerImpl2);
                        CompositionLocalMap locals2 = composerImpl2.m();
                        ComposeNodeCompanion.Companion.getClass();
                        Function0 fallbackProvider2 = ComposeNodeSlots.b;
                        ComposableLambda4 nodeContent2 = CoroutineLauncher.Y(modifier2);
                        composerImpl2.h0();
                        if (composerImpl2.S) {
                            composerImpl2.l(fallbackProvider2);
                        } else {
                            composerImpl2.q0();
                        }
                        ComposerUpdater.m(composerImpl2, ComposeNodeSlots.e, measurePolicy2);
                        ComposerUpdater.m(composerImpl2, ComposeNodeSlots.d, locals2);
                        Function2 nodeSetter2 = ComposeNodeSlots.f;
                        if (composerImpl2.S || !ObjectEquality.m(composerImpl2.R(), Integer.valueOf(compositeHash2))) {
                            ph.v(compositeHash2, composerImpl2, compositeHash2, nodeSetter2);
                        }
                        ph.x(composerImpl2, nodeContent2, composerImpl2, i3, 2058660585);
                        function2.invoke(composerImpl2, i3);
                        composerImpl2.r(false);
                        composerImpl2.r(true);
                        composerImpl2.r(false);
                        composerImpl2.r(false);
                    } else {
                        Logger2.g("invalid weight ", 1.0f, "; must be greater than zero");
                        unit = null;
                    }
                } else {
                    ((an0) composer2).X();
                }
                return unit;
            case 2:
                sm0 composer3 = (sm0) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((an0) composer3).G()) {
                    LocalContent localContent = TypographyHelper.a;
                    // Kind 2 reads the TypographyStyles provided through TypographyHelper.a using
                    // k, derives a style with LayoutConstants.b and copies it through cs5.a. It
                    // then hands that style and the child to fr5.a, and this kind builds no box
                    // node.
                    cs5 style = TypographyHelper.a((TypographyStyles) ((an0) composer3).k(localContent), LayoutConstants.b);
                    TextStyleDefaults.Companion.getClass();
                    fr5.a(cs5.a(style, 0L, 0L, null, null, 0L, 0L, null, null, 16744447), function2, composer3, 0);
                } else {
                    ((an0) composer3).X();
                }
                return unit;
            default:
                sm0 composer4 = (sm0) obj;
                int flags4 = ((Number) obj2).intValue();
                if ((flags4 & 3) != 2 || !((an0) composer4).G()) {
                    int i4 = 0;
                    // The default kind tags its modifier with the string "Container". It asks
                    // BoxLayout2.f for a policy with true and 48, where kinds 0 and 1 pass false
                    // and 0.
                    Modifier modifier3 = androidx.compose.ui.layout.a.c(Modifier.Companion, "Container");
                    an0 composerImpl3 = (an0) composer4;
                    composerImpl3.e0(733328855);
                    f9 companion3 = LongCombiner.Companion;
                    companion3.getClass();
                    ly measurePolicy3 = BoxLayout2.f(boxAlignment, true, composerImpl3, 48);
                    composerImpl3.e0(-1323940314);
                    int compositeHash3 = CompositeHash.w(composerImpl3);
                    CompositionLocalMap locals3 = composerImpl3.m();
                    ComposeNodeCompanion.Companion.getClass();
                    Function0 fallbackProvider3 = ComposeNodeSlots.b;
                    ComposableLambda4 nodeContent3 = CoroutineLauncher.Y(modifier3);
                    composerImpl3.h0();
                    if (composerImpl3.S) {
                        composerImpl3.l(fallbackProvider3);
                    } else {
                        composerImpl3.q0();
                    }
                    ComposerUpdater.m(composerImpl3, ComposeNodeSlots.e, measurePolicy3);
                    ComposerUpdater.m(composerImpl3, ComposeNodeSlots.d, locals3);
                    Function2 nodeSetter3 = ComposeNodeSlots.f;
                    if (composerImpl3.S || !ObjectEquality.m(composerImpl3.R(), Integer.valueOf(compositeHash3))) {
                        ph.v(compositeHash3, composerImpl3, compositeHash3, nodeSetter3);
                    }
                    ph.x(composerImpl3, nodeContent3, composerImpl3, i4, 2058660585);
                    function2.invoke(composerImpl3, i4);
                    composerImpl3.r(false);
                    composerImpl3.r(true);
                    composerImpl3.r(false);
                    composerImpl3.r(false);
                } else {
                    ((an0) composer4).X();
                }
                return unit;
        }
    }
}
