/*
 * Bundles nine Compose callbacks into one Function2 whose kind field picks the behaviour, and all
 * of them read or write the single MutableState given at construction. Kinds 0, 3, 4 and 7 are
 * plain state updates driven by their two arguments. Kinds 1, 2, 5, 6 and any other value are
 * composable bodies: they take a composer and change flags, build click or change handlers bound
 * to the same state, and emit buttons, a text input or a text label. Every branch returns Unit.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

import com.zenmefen.game.AppConstants;
import com.zenmefen.game.support.an0;
import com.zenmefen.game.support.f9;
import com.zenmefen.game.support.fr5;
import com.zenmefen.game.support.gk4;
import com.zenmefen.game.support.hj0;
import com.zenmefen.game.support.jj0;
import com.zenmefen.game.support.ky6;
import com.zenmefen.game.support.oa1;
import com.zenmefen.game.support.ph;
import com.zenmefen.game.support.sm0;
import com.zenmefen.game.support.so;
import com.zenmefen.game.support.yo2;
import com.zenmefen.game.client.ChampionshipLoadoutActivity;
import com.zenmefen.game.client.MechaEditorActivity;

public final class ComposeContentFunction implements Function2<Object, Object, Object> {
    /**
     * Selects the branch of invoke: 0 to 7 have their own cases, and every other value, including
     * negatives, falls to the default label case.
     */
    public final int kind;
    public final MutableState state;

    public ComposeContentFunction(MutableState mutableCell, int i) {
        this.kind = i;
        this.state = mutableCell;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Marker compared with what R() returns: a handler is built and passed to n0 only when R()
        // yields this marker, otherwise the object R() returned is reused as the handler.
        Object emptyMarker5 = ComposerEmpty.b;
        boolean z = false;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState mutableCell = this.state;
        switch (i) {
            case 0:
                OwnerRef attachPressHandler = (OwnerRef) obj;
                ColorDefaults delta = (ColorDefaults) obj2;
                attachPressHandler.a();
                FontFamily contentColor = BattleHudKt.HUD_FONT;
                float current = ((Number) mutableCell.getValue()).floatValue();
                // The upper 32 bits of delta.a are reinterpreted as a float and added to the
                // stored float, and the lower 32 bits are ignored; a stored 10.0 with upper bits
                // encoding 2.5f becomes 12.5.
                mutableCell.setValue(Float.intBitsToFloat((int) (delta.a >> 32)) + current);
                return unit;
            case 1:
                sm0 composer = (sm0) obj;
                int flags = (Integer) obj2;
                EmptyHolder8 emptyHolder8 = ChampionshipLoadoutActivity.Companion;
                // dirty is false only when the two low bits of flags equal 2, and true for 0, 1 or
                // 3. U receives the lowest bit and this value; when it returns false, only X()
                // runs.
                boolean dirty = (flags & 3) != 2 ? true : z;
                an0 composerImpl = (an0) composer;
                if (composerImpl.U(flags & 1, dirty)) {
                    Object remembered = composerImpl.R();
                    sm0.Companion.getClass();
                    if (remembered == emptyMarker5) {
                        remembered = new ContentLambda(mutableCell, 15);
                        composerImpl.n0(remembered);
                    }
                    // ky6.n receives the remembered handler and the content that ListFactory.S
                    // builds around MenuButtonContent(1).
                    ky6.n((ClickAction) remembered, null, false, null, null, null, null, ListFactory.S(120735998, new MenuButtonContent(1), composerImpl), composerImpl, 805306374);
                } else {
                    composerImpl.X();
                }
                return unit;
            case 2:
                // Same steps as case 1, except it uses ContentLambda tag 16, MenuButtonContent(2)
                // and a different key for ListFactory.S.
                sm0 composer2 = (sm0) obj;
                int flags2 = (Integer) obj2;
                EmptyHolder8 emptyHolder82 = ChampionshipLoadoutActivity.Companion;
                boolean dirty2 = (flags2 & 3) != 2 ? true : z;
                an0 composerImpl2 = (an0) composer2;
                if (composerImpl2.U(flags2 & 1, dirty2)) {
                    Object remembered2 = composerImpl2.R();
                    sm0.Companion.getClass();
                    if (remembered2 == emptyMarker5) {
                        remembered2 = new ContentLambda(mutableCell, 16);
                        composerImpl2.n0(remembered2);
                    }
                    ky6.n((ClickAction) remembered2, null, false, null, null, null, null, ListFactory.S(1712157735, new MenuButtonContent(2), composerImpl2), composerImpl2, 805306374);
                } else {
                    composerImpl2.X();
                }
                return unit;
            case 3:
                int value = (Integer) obj;
                // A false flag resets the state to 0 regardless of value. A true flag maps value
                // to (value - 10) / 10 in float arithmetic, so 10 gives 0.0, 25 gives 1.5 and 0
                // gives -1.0.
                if (!((Boolean) obj2).booleanValue()) {
                    mutableCell.setValue(Float.valueOf(0.0f));
                } else {
                    mutableCell.setValue(Float.valueOf((value - 10) / 10.0f));
                }
                return unit;
            case 4:
                String str = (String) obj;
                ClickAction clickAction = (ClickAction) obj2;
                // When ObjectEquality.m returns true for the stored string and str, the action
                // runs and the state is cleared to null. Otherwise str replaces the stored value
                // without running the action, so only a call whose string passes that check
                // against the value left by the previous call triggers it.
                if (ObjectEquality.m((String) mutableCell.getValue(), str)) {
                    clickAction.invoke();
                    mutableCell.setValue(null);
                } else {
                    mutableCell.setValue(str);
                }
                return unit;
            case 5:
                sm0 composer3 = (sm0) obj;
                int flags3 = (Integer) obj2;
                int zero = MechaEditorActivity.ZERO;
                boolean dirty3 = (flags3 & 3) != 2;
                an0 composerImpl3 = (an0) composer3;
                if (composerImpl3.U(flags3 & 1, dirty3)) {
                    Modifier.Companion modifierCompanion2 = Modifier.Companion;
                    so arrangement = Arrangement2.n;
                    LongCombiner.Companion.getClass();
                    // The node's measure policy comes from Arrangement2.n and f9.n. It is written
                    // into the node below, together with the hash, locals and modifier, through
                    // the ComposeNodeSlots setters.
                    jj0 measurePolicy = hj0.a(arrangement, f9.n, composerImpl3, 0);
                    int compositeHash = CompositeHash.w(composerImpl3);
                    CompositionLocalMap locals = composerImpl3.m();
                    Modifier modifier = yo2.s0(composerImpl3, modifierCompanion2);
                    ComposeNodeCompanion.Companion.getClass();
                    Function0 fallbackProvider = ComposeNodeSlots.b;
                    composerImpl3.h0();
                    // S decides how the node is entered: when S is set, l receives the
                    // ComposeNodeSlots.b factory; otherwise q0 runs.
                    if (composerImpl3.S) {
                        composerImpl3.l(fallbackProvider);
                    } else {
                        composerImpl3.q0();
                    }
                    // Slots are written in a fixed order: e takes the measure policy, d the
                    // locals, f the hash (only when needed) and c the modifier.
                    ComposerUpdater.m(composerImpl3, ComposeNodeSlots.e, measurePolicy);
                    ComposerUpdater.m(composerImpl3, ComposeNodeSlots.d, locals);
                    Function2 nodeSetter = ComposeNodeSlots.f;
                    // The composite hash is written through ph.v only when S is set or R() returns
                    // something other than the boxed hash, so an unchanged hash is not written
                    // again.
                    if (composerImpl3.S || !ObjectEquality.m(composerImpl3.R(), Integer.valueOf(compositeHash))) {
                        ph.v(compositeHash, composerImpl3, compositeHash, nodeSetter);
                    }
                    ComposerUpdater.m(composerImpl3, ComposeNodeSlots.c, modifier);
                    Color3.Companion.getClass();
                    // The fixed description text is emitted before the spacing and the input
                    // below, so it comes first among the node's children.
                    fr5.b("Engrave a permanent Callsign onto this mecha's 3D hull geometry.", null, Color3.e, gk4.j(11), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl3, 3462, 0, 131058);
                    // FormatUtils.l receives the 8.0f value and the state, and its result, cast to
                    // String, becomes the current text of the input.
                    String str2 = (String) FormatUtils.l(modifierCompanion2, 8.0f, composerImpl3, mutableCell);
                    Object remembered3 = composerImpl3.R();
                    sm0.Companion.getClass();
                    if (remembered3 == emptyMarker5) {
                        // The change handler is a StateSetterFunction tagged 13 on the same state.
                        // It is created under the same marker check and passed to
                        // CoroutineLauncher.c together with the text.
                        remembered3 = new StateSetterFunction(mutableCell, 13);
                        composerImpl3.n0(remembered3);
                    }
                    CoroutineLauncher.c(str2, (UnaryFunction) remembered3, null, false, null, SerializerFactory2.i, null, null, null, null, null, true, 0, 0, null, null, null, composerImpl3, 1572912, 12582912, 8257468);
                    // r(true) is the last call of the branch and comes after every child emitted
                    // above.
                    composerImpl3.r(true);
                } else {
                    composerImpl3.X();
                }
                return unit;
            case 6:
                sm0 composer4 = (sm0) obj;
                int flags4 = (Integer) obj2;
                boolean dirty4 = (flags4 & 3) != 2 ? true : z;
                an0 composerImpl4 = (an0) composer4;
                if (composerImpl4.U(flags4 & 1, dirty4)) {
                    Object remembered4 = composerImpl4.R();
                    sm0.Companion.getClass();
                    if (remembered4 == emptyMarker5) {
                        // Follows case 1's pattern, but with an Action tagged 3 and the fixed
                        // Localizer.n content instead of a ListFactory.S block.
                        remembered4 = new Action(mutableCell, 3);
                        composerImpl4.n0(remembered4);
                    }
                    ky6.n((ClickAction) remembered4, null, false, null, null, null, null, Localizer.n, composerImpl4, 805306374);
                } else {
                    composerImpl4.X();
                }
                return unit;
            case 7:
                OwnerRef attachResizeHandler = (OwnerRef) obj;
                float drag = ((Float) obj2).floatValue();
                int appFlags = AppConstants.FLAGS;
                // Half the drag is added to the current value, and the sum is clamped to 80..240.
                // For example, 200 plus a drag of 100 gives 250, cut to 240; a drag of -300 gives
                // 50, raised to 80; a drag of 40 gives 220, kept.
                float f = drag * 0.5f + ((oa1) mutableCell.getValue()).k;
                oa1 dp = new oa1(f);
                oa1 dp2 = new oa1(80.0f);
                oa1 dp3 = new oa1(240.0f);
                if (dp2.compareTo(dp3) > 0) {
                    throw new IllegalArgumentException(("Cannot coerce value to an empty range: maximum " + dp3 + " is less than minimum " + dp2 + ".").toString());
                }
                if (dp.compareTo(dp2) < 0) {
                    dp = dp2;
                } else if (dp.compareTo(dp3) > 0) {
                    dp = dp3;
                }
                mutableCell.setValue(new oa1(dp.k));
                return unit;
            default:
                sm0 composer5 = (sm0) obj;
                int flags5 = (Integer) obj2;
                boolean dirty5 = (flags5 & 3) != 2;
                an0 composerImpl5 = (an0) composer5;
                if (composerImpl5.U(1 & flags5, dirty5)) {
                    // The label is 🙈 when the stored Boolean is true and 👁 otherwise. The click
                    // handler is an Action tagged 7 on the same state, created only when R()
                    // yields the marker.
                    String label = ((Boolean) mutableCell.getValue()).booleanValue() ? "🙈" : "👁";
                    long size = gk4.j(15);
                    Modifier.Companion modifierCompanion22 = Modifier.Companion;
                    Object remembered5 = composerImpl5.R();
                    sm0.Companion.getClass();
                    if (remembered5 == emptyMarker5) {
                        remembered5 = new Action(mutableCell, 7);
                        composerImpl5.n0(remembered5);
                    }
                    // The label is drawn at text size gk4.j(15), with modifiers built from the
                    // remembered Action and an 8.0f value.
                    fr5.b(label, androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifierCompanion22, false, null, (ClickAction) remembered5, 7), 8.0f), 0L, size, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl5, 3072, 0, 131060);
                } else {
                    composerImpl5.X();
                }
                return unit;
        }
    }
}
