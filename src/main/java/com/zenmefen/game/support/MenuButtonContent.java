/*
 * Supplies one of thirty fixed pieces of Compose UI content (cases 0 to 28 and a default): mostly
 * short monospace text labels, plus two spacers. Everything goes through a single three-argument
 * invoke, and the branch is fixed by the variant given at construction. The caller passes a
 * receiver object, the active Composer and an Integer of change flags. Each branch checks those,
 * then either draws its content through TextKt.text or MathUtils.spacer, or tells the composer to
 * skip the group. Most labels are looked up by key through LocalizedStringsKt.translate, and a few
 * are literal strings that bypass translation.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import com.zenmefen.game.client.ChampionshipExportActivity;
import com.zenmefen.game.client.ChampionshipLoadoutActivity;
import com.zenmefen.game.client.CommanderAccountActivity;

/**
 * Composable content blocks (button labels and spacers), chosen by {@link #variant}.
 * Each block renders only when its parameters changed or the composer cannot skip;
 * otherwise it skips the group.
 */
public final class MenuButtonContent implements BlockConsumer {
    /**
     * Selects the branch of invoke. Values 0 to 28 each have their own case, and any other value,
     * negative ones included, falls to the default branch. The field is final and set only in the
     * constructor, so one instance renders the same content on every call.
     */
    public final int variant;

    /**
     * Accepts any int without range checking. An out-of-range value is not rejected here; it only
     * shows up later as the default branch's g.close_2 text.
     */
    public MenuButtonContent(int variant) {
        this.variant = variant;
    }

    /**
     * Called with (owner, composer, flags). o must be non-null and of the type the chosen case
     * casts to, and o1 must be a Composer. o2 must be a non-null Integer, or unboxing throws.
     * Always returns Unit2.INSTANCE. Each case either emits its content or skips the group, never
     * both.
     */
    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        int variant = this.variant;
        // Every branch returns this same object, whether it drew content or skipped, so the return
        // value does not tell the caller which path ran.
        kotlin.Unit unit = Unit2.INSTANCE;
        // Stays false throughout. It is the fallback arm of each changed ternary, so changed ends
        // up true exactly when the masked flags differ from 16.
        boolean none = false;
        // Each case repeats the same casts, null check, flag test and skip. Only the emitted
        // block differs between them.
        switch (variant) {
            // Renders the g.no_drones_in_roster text in Color3.MUTED at 11 sp in the monospace
            // family.
            case 0:
                {
                    // The (Object) cast is a no-op; the receiver is only null-checked below.
                    Object owner = (Object) o;
                    // Throws ClassCastException if the second argument is not a Composer, before
                    // any content is emitted.
                    Composer composer = (Composer) o1;
                    // Unboxing a null third argument throws NullPointerException, and a
                    // non-Integer one throws ClassCastException. Either way this happens before
                    // the composer is touched.
                    int intValue = (Integer) o2;
                    int defaultMode = ChampionshipExportActivity.DEFAULT_MODE;
                    // Calling getClass dereferences the receiver, so a null first argument fails
                    // here with NullPointerException before anything is drawn.
                    owner.getClass();
                    // Worked values: flags 16 mask to 16, so changed is false and the decision
                    // falls to getSkipping. Flags 17 mask to 17 and flags 0 mask to 0, so changed
                    // is true and the text is drawn however the composer reports skipping. Only
                    // bits 0 and 4 take part in this test.
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    // The higher bits are read only through the mask above.
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    // Content is emitted when the flags demand it or when the composer cannot skip
                    // right now. Only a composer reporting getSkipping true, together with flags
                    // that mask to 16, reaches the skip branch.
                    if ((changed || !impl.getSkipping())) {
                        // The key is resolved each time this branch emits, so the label shows
                        // whatever LocalizedStringsKt returns for it at that moment.
                        String label = LocalizedStringsKt.translate("g.no_drones_in_roster");
                        Color3.Companion.getClass();
                        // Arguments run: text, a null slot, colour, size, weight (null here),
                        // family, then fixed defaults, the composer and three trailing integers.
                        // The trailing integers differ between cases whose filled arguments
                        // differ. An edited argument list should therefore take its integers from
                        // a case of the same shape.
                        TextKt.text(label, null, Color3.MUTED, ResultKt.sp(11), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                                3456, 0, 130994);
                    } else {
                        // This branch must stay. Without it, when the test above declines, the
                        // block would neither emit anything nor skip the group.
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Cases 1 and 2 are line-for-line the same: g.cancel_2 in Color3.MUTED at 12 sp,
            // monospace. A change to one needs the same change in the other if the two variants
            // are to stay alike.
            case 1:
                {
                    Object owner = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    ChampionshipLoadoutActivity.Companion companion = ChampionshipLoadoutActivity.Companion;
                    owner.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.cancel_2");
                        Color3.Companion.getClass();
                        TextKt.text(label, null, Color3.MUTED, ResultKt.sp(12), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                                3456, 0, 130994);
                    } else {
                        // Skipping leaves this group's slot content as it was last emitted, so the
                        // previously drawn label stays in place.
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Object owner = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    ChampionshipLoadoutActivity.Companion companion = ChampionshipLoadoutActivity.Companion;
                    owner.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.cancel_2");
                        Color3.Companion.getClass();
                        TextKt.text(label, null, Color3.MUTED, ResultKt.sp(12), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                                3456, 0, 130994);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Puts a fixed literal prefix and a space in front of the translated
            // g.m_continue_google text. It then draws the result in Color3.LABEL at 11 sp, with
            // FontWeight2.EMPHASIS, in monospace.
            case 3:
                {
                    Object owner = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    int noFlags = CommanderAccountActivity.noFlags;
                    owner.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        // concat runs after translate, so the prefix stays in front whatever
                        // language the key resolves to. A null result from translate would make
                        // concat throw NullPointerException.
                        String label = "\ud83c\udf10 ".concat(LocalizedStringsKt.translate("g.m_continue_google"));
                        Color3.Companion.getClass();
                        long color = Color3.LABEL;
                        long size = ResultKt.sp(11);
                        FontWeight.Companion.getClass();
                        // Same argument shape and the same trailing integers as case 15, which
                        // differs only in key, colour and size.
                        TextKt.text(label, null, color, size, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 200064, 0,
                                130962);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // The colour here is built inline from a literal ARGB long through ColorKt.fromArgb
            // rather than taken from Color3. The text is the translated g.buy_pro_google_pay key
            // at 10 sp in monospace.
            case 4:
                {
                    Object owner = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    int noFlags = CommanderAccountActivity.noFlags;
                    owner.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        TextKt.text(LocalizedStringsKt.translate("g.buy_pro_google_pay"), null, ColorKt.fromArgb(4293435424L), ResultKt.sp(10), null, FontFamilies.MONOSPACE_FAMILY, 0L, null,
                                null, 0L, 0, false, 0, 0, null, impl, 3456, 0, 130994);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // The label here is a literal string rather than a key. It is not passed through
            // translate and reads the same in every locale. It is drawn in Color3.LABEL at 11 sp,
            // with emphasis weight, in monospace.
            case 5:
                {
                    Object owner = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    owner.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        long size = ResultKt.sp(11);
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        FontWeight weight = FontWeight2.EMPHASIS;
                        Color3.Companion.getClass();
                        // Same filled arguments as case 3 apart from the literal text, yet the
                        // first trailing integer differs. The literal-text cases 13 and 22 to 26
                        // show the same pairing against translated cases of the same shape, so
                        // keep that pairing when switching a label between literal and translated.
                        TextKt.text("\ud83d\udca5 BREAK SEAL & RECLAIM MECHAS", null, Color3.LABEL, size, weight, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L,
                                0, false, 0, 0, null, impl, 200070, 0, 130962);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    Object owner = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    owner.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        // Emits a spacer instead of text, with a modifier built from
                        // Modifier.Companion and 14.0F. Case 7 is identical.
                        MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(Modifier.Companion, 14.0F));
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    Object owner = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    owner.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        // The modifier is rebuilt on each emission from Modifier.Companion and
                        // 14.0F. Changing the height here alone makes the two spacer variants
                        // diverge.
                        MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(Modifier.Companion, 14.0F));
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // From here on the receiver local is called modifier, but it is handled exactly as
            // owner above: cast, then only null-checked. This case draws g.close_interface in
            // Color3.LABEL, with size 0L and no weight, in monospace.
            case 8:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.close_interface");
                        Color3.Companion.getClass();
                        long color = Color3.LABEL;
                        FontFamilies.Companion.getClass();
                        // Size is passed as 0L rather than an sp value. Cases 10, 11, 12, 14 and
                        // 17 share this shape and these trailing integers.
                        TextKt.text(label, null, color, 0L, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 384, 0, 131002);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Draws g.alpha_unlock in Color3.ACCENT with emphasis weight, size left at 0L, in
            // monospace. Case 16 uses the same shape and trailing integers for a different key.
            case 9:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.alpha_unlock");
                        Color3.Companion.getClass();
                        long color = Color3.ACCENT;
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text(label, null, color, 0L, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 196992, 0,
                                130970);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Cases 10 and 12 are identical: g.cancel_2 in Color3.LABEL with size 0L. Cases 1 and
            // 2 draw the same key differently, muted at 12 sp, so the cancel labels are not all
            // styled alike.
            case 10:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.cancel_2");
                        Color3.Companion.getClass();
                        long color = Color3.LABEL;
                        FontFamilies.Companion.getClass();
                        TextKt.text(label, null, color, 0L, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 384, 0, 131002);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Draws g.undock_mecha in the plain label style shared with case 8.
            case 11:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.undock_mecha");
                        Color3.Companion.getClass();
                        long color = Color3.LABEL;
                        FontFamilies.Companion.getClass();
                        TextKt.text(label, null, color, 0L, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 384, 0, 131002);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 12:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.cancel_2");
                        Color3.Companion.getClass();
                        long color = Color3.LABEL;
                        FontFamilies.Companion.getClass();
                        TextKt.text(label, null, color, 0L, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 384, 0, 131002);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Draws literal, untranslated text in GameScreensKt.COLOR_ORANGE at 10 sp with no
            // weight. Case 25 has the same text and shape but uses COLOR_GREEN. Case 23 keeps the
            // shape with a different literal in COLOR_CYAN.
            case 13:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        long color = GameScreensKt.COLOR_ORANGE;
                        long size = ResultKt.sp(10);
                        FontFamilies.Companion.getClass();
                        TextKt.text("+1000 ($0.99)", null, color, size, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                                3462, 0, 130994);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Cases 14 and 17 are identical, drawing g.close_2 in Color3.LABEL with size 0L. Case
            // 21 and the default branch draw the same key with other arguments.
            case 14:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.close_2");
                        Color3.Companion.getClass();
                        long color = Color3.LABEL;
                        FontFamilies.Companion.getClass();
                        TextKt.text(label, null, color, 0L, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 384, 0, 131002);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Draws g.upgrade_to_pro_4 in Color3.ACCENT at 12 sp with emphasis. It is the only
            // accent-coloured translated label given an explicit sp size.
            case 15:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.upgrade_to_pro_4");
                        Color3.Companion.getClass();
                        long color = Color3.ACCENT;
                        long size = ResultKt.sp(12);
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text(label, null, color, size, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 200064, 0,
                                130962);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Differs from case 9 only in the translation key, g.claim_reward_output_level.
            case 16:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.claim_reward_output_level");
                        Color3.Companion.getClass();
                        long color = Color3.ACCENT;
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text(label, null, color, 0L, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 196992, 0,
                                130970);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 17:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.close_2");
                        Color3.Companion.getClass();
                        long color = Color3.LABEL;
                        FontFamilies.Companion.getClass();
                        TextKt.text(label, null, color, 0L, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 384, 0, 131002);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Cases 18 to 21 pass 0L for both colour and size and fill only weight and family.
            // Cases 18 and 20 are identical (g.abort), 19 uses g.launch_battle and 21 uses
            // g.close_2.
            case 18:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.abort");
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text(label, null, 0L, 0L, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 196608, 0,
                                130974);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 19:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.launch_battle");
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text(label, null, 0L, 0L, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 196608, 0,
                                130974);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 20:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.abort");
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text(label, null, 0L, 0L, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 196608, 0,
                                130974);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Draws the same key as cases 14, 17 and the default, but with emphasis and without a
            // colour argument. Changing one of those close labels therefore does not change the
            // others.
            case 21:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.close_2");
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text(label, null, 0L, 0L, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 196608, 0,
                                130974);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Cases 22 and 26 are identical: a literal text in Color3.ACCENT at 10 sp with
            // emphasis, in monospace. Case 24 has the same shape with a different literal.
            case 22:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        Color3.Companion.getClass();
                        long color = Color3.ACCENT;
                        long size = ResultKt.sp(10);
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text("+5000 ($3.99)", null, color, size, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                                200070, 0, 130962);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // A literal text in GameScreensKt.COLOR_CYAN at 10 sp with no weight. It carries the
            // same trailing integers as cases 13 and 25, which share its shape.
            case 23:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        long color = GameScreensKt.COLOR_CYAN;
                        long size = ResultKt.sp(10);
                        FontFamilies.Companion.getClass();
                        TextKt.text("+500 ($0.99)", null, color, size, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                                3462, 0, 130994);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Same shape and trailing integers as cases 22 and 26; only the literal string
            // differs.
            case 24:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        Color3.Companion.getClass();
                        long color = Color3.ACCENT;
                        long size = ResultKt.sp(10);
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text("+2500 ($3.99)", null, color, size, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                                200070, 0, 130962);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 25:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        long color = GameScreensKt.COLOR_GREEN;
                        long size = ResultKt.sp(10);
                        FontFamilies.Companion.getClass();
                        TextKt.text("+1000 ($0.99)", null, color, size, null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                                3462, 0, 130994);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 26:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        Color3.Companion.getClass();
                        long color = Color3.ACCENT;
                        long size = ResultKt.sp(10);
                        FontFamilies.Companion.getClass();
                        FontWeight.Companion.getClass();
                        TextKt.text("+5000 ($3.99)", null, color, size, FontWeight2.EMPHASIS, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                                200070, 0, 130962);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Cases 27 and 28 pass null for the font family instead of
            // FontFamilies.MONOSPACE_FAMILY. Case 27 takes its colour from a literal ARGB long
            // through ColorKt.fromArgb and draws the translated g.ally key at 10 sp.
            case 27:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        TextKt.text(LocalizedStringsKt.translate("g.ally"), null, ColorKt.fromArgb(4278255496L), ResultKt.sp(10), null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, impl, 3456, 0, 131058);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Draws g.betray in Color3.ALERT at 10 sp; this is the only branch using ALERT. It
            // shares case 27's argument shape and trailing integers.
            case 28:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        String label = LocalizedStringsKt.translate("g.betray");
                        Color3.Companion.getClass();
                        TextKt.text(label, null, Color3.ALERT, ResultKt.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3456,
                                0, 131058);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Reached for every variant outside 0..28. It renders g.close_2 with every style
            // argument left at null or 0L, font family included, unlike the other labelled cases.
            default:
                {
                    Object modifier = (Object) o;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    modifier.getClass();
                    boolean changed = (intValue & 0x11) != 16 ? true : none;
                    int bit = intValue & 1;
                    Composer impl = (Composer) composer;
                    if ((changed || !impl.getSkipping())) {
                        // Passes 0 as the first trailing integer, where every other text branch
                        // passes a non-zero value. This matches its having no colour, size, weight
                        // or family filled in.
                        TextKt.text(LocalizedStringsKt.translate("g.close_2"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                impl, 0, 0, 131070);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
