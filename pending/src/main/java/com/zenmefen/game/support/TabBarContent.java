/*
 * A two-argument lambda whose invoke runs one of three bodies, depending on which constructor set
 * variant. Variant 0 renders an icon through IconComposables.render. Variant 2 composes a
 * scrollable tab row: it remembers a coroutine scope, a TabSelection and a variant-1 instance, and
 * uses that instance as the measure policy. Variant 1 measures the tabs subcomposed under
 * TabSlot.Tabs and places them through a TabRowPlacement. The fields take variant-specific types,
 * so every cast in invoke depends on the constructor that chose the variant.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

public final class TabBarContent extends LambdaBase implements Function2 {
    // Selects which of the three bodies invoke runs; set by the constructor used
    public final int variant;
    public final float $leadingInset;
    /**
     * $tabs holds an IconImage in variant 0, the tabs lambda in variant 1 and a ThrottledQueue in
     * variant 2; the other Object fields likewise change type with the variant.
     */
    public final Object $tabs;
    public final Object $trailing;
    public final Object $tabSelection;
    /**
     * Variant 0 passes it with bit 0 set through ChangedFlags.update. Variant 1 hands it to
     * TabRowPlacement. Variant 2 copies it into the measure policy and reports its change to the
     * composer.
     */
    public final int $intArg;
    public final Object $onTabSelected;

    public TabBarContent(float f, ComposableLambda4 composableLambda4, ComposableLambda4 composableLambda42, TabSelection tabSelection, int i, BlockConsumer blockConsumer) {
        super(2);
        this.variant = 1;
        this.$leadingInset = f;
        this.$tabs = composableLambda4;
        this.$trailing = composableLambda42;
        this.$tabSelection = tabSelection;
        this.$intArg = i;
        this.$onTabSelected = blockConsumer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        int i3 = this.$intArg;
        float f = this.$leadingInset;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                IconComposables.render((IconImage) this.$tabs, (String) this.$trailing, (Modifier) this.$tabSelection, (IconStyle) this.$onTabSelected, this.$leadingInset, composer, ChangedFlags.update(i3 | 1));
                return unit2;
            }
            case 1: {
                // Measures the tabs and lays them out in a row
                SubcomposeScope scope = (SubcomposeScope) obj;
                // The packed constraints bound every tab measurement and are also handed to
                // TabRowPlacement.
                long j = ((LayoutConstraints) obj2).value;
                BufferedFlowFactory bufferedFlowFactory = Surface2.DEFAULT;
                // Both 90 and the leading inset are converted to pixels by the same scope; m0
                // feeds the per-tab constraints and m02 the row width.
                int m0 = scope.roundToPx(90.0f);
                int m02 = scope.roundToPx(f);
                List measurables = scope.subcompose(TabSlot.Tabs, (ComposableLambda4) this.$tabs);
                // First pass: the row height is the tallest maximum intrinsic height among the
                // tabs at unbounded width. With no tabs it stays 0.
                int intValue = 0;
                int size = measurables.size();
                for (int i2 = 0; i2 < size; i2++) {
                    MeasurableItem item = (MeasurableItem) measurables.get(i2);
                    intValue = Math.max(intValue, item.maxIntrinsicHeight(Integer.MAX_VALUE));
                }
                // Every tab is then measured with this one copy of the incoming constraints, built
                // from m0 and the row height passed twice.
                long a = LayoutConstraints.copy(j, m0, 0, intValue, intValue, 2);
                ArrayList<Placeable> arrayList = new ArrayList<>();
                ArrayList<Dp> arrayList2 = new ArrayList<>();
                int size2 = measurables.size();
                for (int i5 = 0; i5 < size2; i5++) {
                    MeasurableItem item2 = (MeasurableItem) measurables.get(i5);
                    Placeable placeable = item2.measure(a);
                    // Each tab records the smaller of its min intrinsic width at the measured
                    // height and its measured width, converted to Dp, minus twice
                    // TabMetrics.padding. For example, if toDp yields 60 and padding is 8, the
                    // entry is 44.
                    int min = Math.min(item2.minIntrinsicWidth(placeable.height), placeable.width);
                    float width = scope.toDp(min) - TabMetrics.padding * 2.0f;
                    arrayList.add(placeable);
                    arrayList2.add(new Dp(width));
                }
                // Row width is twice the inset plus all tab widths. For example, an inset of 16 px
                // and tabs of 100 and 120 px give 32 + 220 = 252.
                int i6 = m02 * 2;
                int size3 = arrayList.size();
                for (int i7 = 0; i7 < size3; i7++) {
                    i6 += arrayList.get(i7).width;
                }
                TabRowPlacement placement = new TabRowPlacement(m02, arrayList, scope, (ComposableLambda4) this.$trailing, (TabSelection) this.$tabSelection, this.$intArg, arrayList2, j, i6, intValue, (BlockConsumer) this.$onTabSelected);
                // The layout reports that width and the row height with an empty map, and leaves
                // child placement to TabRowPlacement.
                return scope.layout(i6, intValue, DefaultMaps.EMPTY, placement);
            }
            default: {
                ComposableLambda4 composableLambda4 = (ComposableLambda4) this.$tabSelection;
                ComposableLambda4 composableLambda42 = (ComposableLambda4) this.$trailing;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                ThrottledQueue throttledQueue = (ThrottledQueue) this.$tabs;
                // The body is skipped only when the low two bits of the changed flags equal 2 and
                // the composer reports skipping. For example, flags 6 (binary 110) can skip, but
                // flags 3 always recompose.
                if ((intValue2 & 3) != 2 || !((Composer) composer2).getSkipping()) {
                    Composer composerImpl = (Composer) composer2;
                    composerImpl.startReplaceableGroup(773894976);
                    composerImpl.startReplaceableGroup(-492369756);
                    // The coroutine scope is created only while the slot still holds
                    // ComposerCompanion.EMPTY, so the same scope is reused across recompositions.
                    Object obj3 = composerImpl.rememberedValue();
                    ComposerEmpty composerEmpty = ComposerCompanion.EMPTY;
                    if (obj3 == composerEmpty) {
                        CompositionScopeHolder holder = new CompositionScopeHolder(EffectHelper.createCompositionScope(composerImpl));
                        composerImpl.updateRememberedValue(holder);
                        obj3 = holder;
                    }
                    composerImpl.endReplaceGroup();
                    CoroutineScope coroutineScope2 = ((CompositionScopeHolder) obj3).scope;
                    composerImpl.endReplaceGroup();
                    composerImpl.startReplaceableGroup(121290627);
                    // The non-short-circuit | runs both changed checks every time, so the composer
                    // records the queue and the scope on each pass. The TabSelection is rebuilt
                    // when either one differs.
                    boolean g = composerImpl.changed(throttledQueue) | composerImpl.changed(coroutineScope2);
                    Object remembered = composerImpl.rememberedValue();
                    if (g || remembered == composerEmpty) {
                        remembered = new TabSelection(throttledQueue, coroutineScope2);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    TabSelection tabSelection = (TabSelection) remembered;
                    composerImpl.endReplaceGroup();
                    Modifier f2 = androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f);
                    Modifier f3 = GroupModifiers.group(SemanticsModifiers.semantics(ScrollModifiers.scrollable(androidx.compose.foundation.layout.c.t(f2, Alignment.wrapAlignment), throttledQueue), false, Constants.tabRowSemantics));
                    composerImpl.startReplaceableGroup(121291080);
                    // A change in the inset, either lambda, the callback, the selection instance
                    // or $intArg builds a new variant-1 policy.
                    boolean d2 = composerImpl.changed(f) | composerImpl.changed(composableLambda42) | composerImpl.changed(composableLambda4) | composerImpl.changed((BlockConsumer) this.$onTabSelected) | composerImpl.changedInstance(tabSelection);
                    boolean e = composerImpl.changed(i3) | d2;
                    BlockConsumer blockConsumer = (BlockConsumer) this.$onTabSelected;
                    Object remembered2 = composerImpl.rememberedValue();
                    if (e || remembered2 == composerEmpty) {
                        // The argument order swaps roles: this variant's $trailing lambda becomes
                        // the policy's tabs, and $tabSelection becomes its trailing content.
                        TabBarContent tabBarContent = new TabBarContent(this.$leadingInset, composableLambda42, composableLambda4, tabSelection, this.$intArg, blockConsumer);
                        composerImpl.updateRememberedValue(tabBarContent);
                        remembered2 = tabBarContent;
                    }
                    Function2 measurePolicy = (Function2) remembered2;
                    composerImpl.endReplaceGroup();
                    // The full-width, scrollable modifier carrying tab-row semantics and the
                    // remembered policy are handed to ObjectEquality.subcomposeLayout.
                    ObjectEquality.subcomposeLayout(f3, measurePolicy, composerImpl, 0);
                    return unit2;
                }
                ((Composer) composer2).skipToGroupEnd();
                return unit2;
            }
        }
    }

    public TabBarContent(IconImage iconImage, String str, Modifier modifier2, IconStyle iconStyle, float f, int i) {
        super(2);
        this.variant = 0;
        this.$tabs = iconImage;
        this.$trailing = str;
        this.$tabSelection = modifier2;
        this.$onTabSelected = iconStyle;
        this.$leadingInset = f;
        this.$intArg = i;
    }

    public TabBarContent(ThrottledQueue throttledQueue, float f, ComposableLambda4 composableLambda4, ComposableLambda4 composableLambda42, BlockConsumer blockConsumer, int i) {
        super(2);
        this.variant = 2;
        this.$tabs = throttledQueue;
        this.$leadingInset = f;
        this.$trailing = composableLambda4;
        this.$tabSelection = composableLambda42;
        this.$onTabSelected = blockConsumer;
        this.$intArg = i;
    }
}
