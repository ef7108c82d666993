/*
 * Supplies many small composable lambda bodies, plus one string-joining lambda, through a single
 * Function2 class, choosing the body by the screenId fixed at construction. For the composable
 * ids, invoke takes a Composer and an Integer of changed flags. It then either emits text, an icon
 * or a column of texts into that composer, or skips the group, and returns Unit2.INSTANCE. Id 1
 * instead folds a String and an ElementValue into a comma-separated string. Most labels come from
 * Localization.get with a key, so their wording follows whatever that lookup returns; the rest are
 * fixed literals.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

/**
 * One instance stands for one lambda: the id passed in picks the behavior, and invoke must get
 * argument types that match that id, because every case casts its arguments without checking.
 */
final class ScreenContentLambda2 implements Function2 {
    /**
     * Picks the switch case in invoke: 0 to 28 have their own cases, and any other value, negative
     * ones included, falls to the default case.
     */
    public final int screenId;

    /**
     * The id is stored as given, with no range check, so an out-of-range id only shows up by
     * reaching the default branch.
     */
    public ScreenContentLambda2(int screenId) {
        this.screenId = screenId;
    }

    // Composable bodies: bit 0 of the changed flags forces execution, (flags & 3) == 2 means nothing changed.
    @Override
    public final Object invoke(Object object0, Object object1) {
        // Each case casts its arguments in its own way, so passing a Composer to id 1, or a String
        // to any other id, ends in a ClassCastException.
        switch (screenId) {
            case 0: {
                Composer composer = (Composer)object0;
                // Unboxing the flags object throws NullPointerException if it is null; every
                // composable case relies on a non-null Integer here.
                int n = (int)((Integer)object1);
                Composer impl = (Composer)composer;
                // Example: flags 2 on a composer that is skipping takes the else branch, while
                // flags 3, or flags 2 on a composer that is not skipping, runs the body and
                // redraws the text.
                if (((n & 3) != 2 || !impl.getSkipping())) {
                    String s = Localization.get("g.no_profiles");
                    // Draws the no-profiles message in Colors.MUTED at 11 sp in FontFamilies.MONO.
                    // Case 2 passes 0L for the color and different trailing ints (3072, 0, 130998
                    // against 3456, 0, 130994).
                    TextViews.text(s, null, Colors.MUTED, TextUnits.sp(11), null, FontFamilies.MONO, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                            3456, 0, 130994);
                } else {
                    // The else branch is the only path that leaves the earlier output of this
                    // group untouched instead of emitting it again.
                    impl.skipToGroupEnd();
                }
                // Every composable branch returns the same Unit2.INSTANCE, whether its body ran or
                // was skipped, so callers cannot tell the two apart from the result.
                return Unit2.INSTANCE;
            }
            case 1: {
                // Joining step for a fold over ElementValues: s is the text built so far and
                // elementValue0 is the next item; a null s throws at length().
                String s = (String)object0;
                ElementValue elementValue0 = (ElementValue)object1;
                // An empty accumulator yields just the element; otherwise ", " goes between.
                // Starting from "" with elements A then B gives "A", then "A, B". A null element
                // throws on the empty path but is concatenated as text on the other.
                return s.length() == 0 ? elementValue0.toString() : s + ", " + elementValue0;
            }
            case 2: {
                Composer composer1 = (Composer)object0;
                int n1 = (int)((Integer)object1);
                Composer impl = (Composer)composer1;
                if (((n1 & 3) != 2 || !impl.getSkipping())) {
                    // Email field label at 10 sp, monospace; cases 2 and 3 are identical except
                    // for the localization key.
                    TextViews.text(Localization.get("g.email"), null, 0L, TextUnits.sp(10), null, FontFamilies.MONO, 0L, null, null, 0L, 0, false, 0, 0,
                            null, impl, 3072, 0, 130998);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 3: {
                Composer composer2 = (Composer)object0;
                int n2 = (int)((Integer)object1);
                Composer impl = (Composer)composer2;
                if (((n2 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("g.password"), null, 0L, TextUnits.sp(10), null, FontFamilies.MONO, 0L, null, null, 0L, 0, false, 0, 0,
                            null, impl, 3072, 0, 130998);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 4: {
                Composer composer3 = (Composer)object0;
                int n3 = (int)((Integer)object1);
                Composer impl = (Composer)composer3;
                if (((n3 & 3) != 2 || !impl.getSkipping())) {
                    // Bold monospace title. 0L is passed for the size argument, and the trailing
                    // ints (196992, 0, 130970) differ from case 0's, just as the weight and color
                    // arguments do.
                    String s = Localization.get("g.forge_garage");
                    // ColorUtil.fromArgb turns the packed constant into the long color that
                    // TextViews.text takes; the same constant comes back for the closing line of
                    // case 5.
                    long color = ColorUtil.fromArgb(4278255530L);
                    FontWeight weight = TextWeight.BOLD;
                    TextViews.text(s, null, color, 0L, weight, FontFamilies.MONO, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 196992, 0, 130970);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 5: {
                Composer composer4 = (Composer)object0;
                int n4 = (int)((Integer)object1);
                Composer impl = (Composer)composer4;
                if (((n4 & 3) != 2 || !impl.getSkipping())) {
                    // Column holding the builder instructions
                    Modifier.Companion modifier = Modifier.Companion;
                    // A TOP arrangement with START alignment makes up the measure policy, so the
                    // texts below stack in the order they are emitted.
                    Object arrangement = Arrangements.TOP;
                    MeasurePolicy policy = ColumnLayouts.measurePolicy(arrangement, AlignmentValues.START, impl, 0);
                    // The key hash and the current composition locals are read before the node is
                    // opened, because the updaters below write both onto that node.
                    int keyHash = CompositionKeys.currentKeyHash(impl);
                    CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
                    Modifier materialized = Modifiers.materialize(impl, modifier);
                    Function0 factory = UiNodeOps.CONSTRUCTOR;
                    // startReusableNode opens the node that endNode(true) closes at the end of
                    // this branch; an early return between the two would leave it open.
                    impl.startReusableNode();
                    // On first composition a new node is built from UiNodeOps.CONSTRUCTOR; on
                    // recomposition the existing node is reused, and only the updaters refresh it.
                    if (impl.getInserting()) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    // The updaters run in a fixed order (policy, locals, key hash, modifier), all
                    // before any child text is emitted.
                    Updaters.set(impl, UiNodeOps.SET_MEASURE_POLICY, policy);
                    Updaters.set(impl, UiNodeOps.SET_LOCALS, locals);
                    NodeUpdater setKeyHash = UiNodeOps.SET_KEY_HASH;
                    // The key hash is rewritten only when inserting or when the remembered value
                    // differs from it, so a recomposition with an unchanged hash skips
                    // KeyHashes.update.
                    if (impl.getInserting() || !Equality.equal(impl.rememberedValue(), keyHash)) {
                        KeyHashes.update(keyHash, impl, keyHash, setKeyHash);
                    }
                    Updaters.set(impl, UiNodeOps.SET_MODIFIER, materialized);
                    // A heading at 13 sp in Colors.LIGHT, then four numbered steps and a closing
                    // line, all sharing the MONO family held in family.
                    String s = Localization.get("g.build_your_own_mecha");
                    long titleColor = Colors.LIGHT;
                    long titleSize = TextUnits.sp(13);
                    FontFamily family = FontFamilies.MONO;
                    TextViews.text(s, null, titleColor, titleSize, null, family, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3456, 0, 130994);
                    // Each step's text comes from CommonHelpers.spacedText, given the shared
                    // modifier, a spacing value and a key: 14.0F before the first and last lines
                    // and 6.0F between the steps.
                    TextViews.text(CommonHelpers.spacedText(modifier, 14.0F, impl, "g.1_load_a_preset"), null, ColorUtil.fromArgb(4290493371L), TextUnits.sp(12), null, family,
                            0L, null, null, 0L, 0, false, 0, 0, null, impl, 3456, 0, 130994);
                    TextViews.text(CommonHelpers.spacedText(modifier, 6.0F, impl, "g.2_tap_any_part"), null, ColorUtil.fromArgb(4290493371L), TextUnits.sp(12), null, family,
                            0L, null, null, 0L, 0, false, 0, 0, null, impl, 3456, 0, 130994);
                    TextViews.text(CommonHelpers.spacedText(modifier, 6.0F, impl, "g.3_transform_flip_to"), null, ColorUtil.fromArgb(4290493371L), TextUnits.sp(12), null,
                            family, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3456, 0, 130994);
                    TextViews.text(CommonHelpers.spacedText(modifier, 6.0F, impl, "g.4_bake_to_see"), null, ColorUtil.fromArgb(4290493371L), TextUnits.sp(12), null, family, 0L,
                            null, null, 0L, 0, false, 0, 0, null, impl, 3456, 0, 130994);
                    // The closing line uses the same ARGB constant as case 4's title; the four
                    // steps before it share a different constant.
                    TextViews.text(CommonHelpers.spacedText(modifier, 14.0F, impl, "g.nothing_here_can_break"), null, ColorUtil.fromArgb(4278255530L), TextUnits.sp(12),
                            null, family, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3456, 0, 130994);
                    // Must come after the last child text, so that all six texts are emitted
                    // inside the column node before it closes.
                    impl.endNode(true);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 6: {
                Composer composer5 = (Composer)object0;
                int n5 = (int)((Integer)object1);
                Composer impl = (Composer)composer5;
                if (((n5 & 3) != 2 || !impl.getSkipping())) {
                    // An emoji prefix is concatenated before the localized callsign label, so
                    // translations of g.m_seal_callsign carry only the words.
                    String s = "\ud83c\udff7\ufe0f ".concat(Localization.get("g.m_seal_callsign"));
                    long color = ColorUtil.fromArgb(4278255496L);
                    FontWeight weight = TextWeight.BOLD;
                    // Bold and monospace with 0L for the size, in the ARGB color that cases 8 and
                    // 10 also use.
                    TextViews.text(s, null, color, 0L, weight, FontFamilies.MONO, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 196992, 0, 130970);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 7: {
                Composer composer6 = (Composer)object0;
                int n6 = (int)((Integer)object1);
                Composer impl = (Composer)composer6;
                if (((n6 & 3) != 2 || !impl.getSkipping())) {
                    // Apart from the string and the composer, every argument is left at 0L, null,
                    // 0 or false, with trailing ints 0, 0, 131070; case 9 uses the same
                    // combination.
                    TextViews.text(Localization.get("g.m_callsign_max"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, impl, 0, 0, 131070);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 8: {
                Composer composer7 = (Composer)object0;
                int n7 = (int)((Integer)object1);
                Composer impl = (Composer)composer7;
                if (((n7 & 3) != 2 || !impl.getSkipping())) {
                    String s = "\ud83d\uddbc\ufe0f ".concat(Localization.get("g.m_load_custom_camo"));
                    long color = ColorUtil.fromArgb(4278255496L);
                    FontWeight weight = TextWeight.BOLD;
                    // Unlike case 6, this sets an 11 sp size and passes null for the font family,
                    // so the label is not forced to FontFamilies.MONO. The trailing ints become
                    // 200064, 0, 131026.
                    TextViews.text(s, null, color, TextUnits.sp(11), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 200064, 0,
                            131026);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 9: {
                Composer composer8 = (Composer)object0;
                int n8 = (int)((Integer)object1);
                Composer impl = (Composer)composer8;
                if (((n8 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("g.none"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl,
                            0, 0, 131070);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 10: {
                Composer composer9 = (Composer)object0;
                int n9 = (int)((Integer)object1);
                Composer impl = (Composer)composer9;
                if (((n9 & 3) != 2 || !impl.getSkipping())) {
                    // Back-arrow icon with the literal content description "Back", which is not
                    // passed through Localization, tinted with the constant shared with cases 6
                    // and 8.
                    IconViews.icon(AppIcons.arrowBack(), "Back", null, ColorUtil.fromArgb(4278255496L), impl, 3120, 4);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 11: {
                Composer composer10 = (Composer)object0;
                int n10 = (int)((Integer)object1);
                Composer impl = (Composer)composer10;
                // This case has only the skip branch: when the body would run, nothing is emitted
                // and Unit2.INSTANCE is still returned. Case 25 has the same shape.
                if (!((n10 & 3) != 2 || !impl.getSkipping())) {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 12: {
                Composer composer11 = (Composer)object0;
                int n11 = (int)((Integer)object1);
                Composer impl = (Composer)composer11;
                if (((n11 & 3) != 2 || !impl.getSkipping())) {
                    // Settings tab labels in cases 12 to 20 mostly share this form: a localized
                    // key, 10 sp, default font and trailing ints 3072, 0, 131062, so a new tab
                    // label copies it with only the key changed.
                    TextViews.text(Localization.get("settings.tab.profile"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 13: {
                Composer composer12 = (Composer)object0;
                int n12 = (int)((Integer)object1);
                Composer impl = (Composer)composer12;
                if (((n12 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("settings.tab.cognition"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 14: {
                Composer composer13 = (Composer)object0;
                int n13 = (int)((Integer)object1);
                Composer impl = (Composer)composer13;
                if (((n13 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("settings.tab.tactical"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 15: {
                Composer composer14 = (Composer)object0;
                int n14 = (int)((Integer)object1);
                Composer impl = (Composer)composer14;
                if (((n14 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("settings.tab.visuals"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 16: {
                Composer composer15 = (Composer)object0;
                int n15 = (int)((Integer)object1);
                Composer impl = (Composer)composer15;
                if (((n15 & 3) != 2 || !impl.getSkipping())) {
                    // The one tab label given as a literal rather than a localized key, so it
                    // stays the same in every language; its first trailing int is 3078 where the
                    // other tabs pass 3072.
                    TextViews.text("\ud83d\udd0a AUDIO", null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, impl, 3078, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 17: {
                Composer composer16 = (Composer)object0;
                int n16 = (int)((Integer)object1);
                Composer impl = (Composer)composer16;
                if (((n16 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("settings.tab.steps"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 18: {
                Composer composer17 = (Composer)object0;
                int n17 = (int)((Integer)object1);
                Composer impl = (Composer)composer17;
                if (((n17 & 3) != 2 || !impl.getSkipping())) {
                    // The emoji prefix is added after the lookup, so translations of
                    // settings.tab.language carry only the words.
                    TextViews.text("\ud83c\udf0d ".concat(Localization.get("settings.tab.language")), null, 0L, TextUnits.sp(10), null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 19: {
                Composer composer18 = (Composer)object0;
                int n18 = (int)((Integer)object1);
                Composer impl = (Composer)composer18;
                if (((n18 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("settings.tab.credits"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 20: {
                Composer composer19 = (Composer)object0;
                int n19 = (int)((Integer)object1);
                Composer impl = (Composer)composer19;
                if (((n19 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("settings.tab.hardware"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 21: {
                Composer composer20 = (Composer)object0;
                int n20 = (int)((Integer)object1);
                Composer impl = (Composer)composer20;
                if (((n20 & 3) != 2 || !impl.getSkipping())) {
                    String s = Localization.get("settings.tab.broken");
                    // Same 10 sp tab label, but colored with Colors.ALERT, which comes with
                    // trailing ints 3456 and 131058 instead of 3072 and 131062.
                    TextViews.text(s, null, Colors.ALERT, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3456,
                            0, 131058);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 22: {
                Composer composer21 = (Composer)object0;
                int n21 = (int)((Integer)object1);
                Composer impl = (Composer)composer21;
                if (((n21 & 3) != 2 || !impl.getSkipping())) {
                    long color = Colors.ALERT;
                    // Confirmation title as a fixed English literal, not a localized key, in bold
                    // monospace at 0L size with Colors.ALERT.
                    TextViews.text("\u26a0\ufe0f RESET ALL SETTINGS?", null, color, 0L, TextWeight.BOLD, FontFamilies.MONO, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 196998, 0, 130970);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 23: {
                Composer composer22 = (Composer)object0;
                int n22 = (int)((Integer)object1);
                Composer impl = (Composer)composer22;
                if (((n22 & 3) != 2 || !impl.getSkipping())) {
                    long color = Colors.LIGHT;
                    // The warning body is also a fixed English literal in Colors.LIGHT at 11 sp;
                    // this text is only displayed here.
                    TextViews.text("This will reset all Audio, Modular Matrix, 10-Track Composer Grid, Graphics, and Tactical settings back to factory defaults.",
                            null, color, TextUnits.sp(11), null, FontFamilies.MONO, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 3462, 0,
                            130994);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 24: {
                Composer composer23 = (Composer)object0;
                int n23 = (int)((Integer)object1);
                Composer impl = (Composer)composer23;
                if (((n23 & 3) != 2 || !impl.getSkipping())) {
                    // Placeholder text taken from diag.placeholder, colored from ThemeColors.HINT
                    // rather than Colors, at 11 sp.
                    TextViews.text(Localization.get("diag.placeholder"), null, ThemeColors.HINT, TextUnits.sp(11), null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 3456, 0, 131058);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 25: {
                Composer composer24 = (Composer)object0;
                int n24 = (int)((Integer)object1);
                Composer impl = (Composer)composer24;
                if (!((n24 & 3) != 2 || !impl.getSkipping())) {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 26: {
                Composer composer25 = (Composer)object0;
                int n25 = (int)((Integer)object1);
                Composer impl = (Composer)composer25;
                if (((n25 & 3) != 2 || !impl.getSkipping())) {
                    // Cases 26 to 28 are the same 10 sp label with only the key changed.
                    TextViews.text(Localization.get("g.synthesis"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 27: {
                Composer composer26 = (Composer)object0;
                int n26 = (int)((Integer)object1);
                Composer impl = (Composer)composer26;
                if (((n26 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("g.data_link"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 28: {
                Composer composer27 = (Composer)object0;
                int n27 = (int)((Integer)object1);
                Composer impl = (Composer)composer27;
                if (((n27 & 3) != 2 || !impl.getSkipping())) {
                    TextViews.text(Localization.get("g.arena"), null, 0L, TextUnits.sp(10), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, impl, 3072, 0, 131062);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            default: {
                Composer composer28 = (Composer)object0;
                int n28 = (int)((Integer)object1);
                Composer impl = (Composer)composer28;
                if (((n28 & 3) != 2 || !impl.getSkipping())) {
                    long color = Colors.ALERT;
                    long size = TextUnits.sp(16);
                    // Reached by every id outside 0 to 28: it draws one bold 16 sp symbol in
                    // Colors.ALERT, so an unexpected id shows this symbol instead of throwing.
                    TextViews.text("\u2716", null, color, size, TextWeight.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 200070,
                            0, 131026);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
        }
    }
}
