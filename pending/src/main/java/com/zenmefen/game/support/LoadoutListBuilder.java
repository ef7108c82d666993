/*
 * Fills a lazy list scope for the loadout screen. It always adds one header item built from the
 * label color and the active drone list. It then adds either one item per active drone or, when
 * there are none, one item per fallback id. The fallback item content carries the override maps,
 * the cargo limits and the override callback state. Each item set is keyed through its own
 * ItemKeyProvider over the list it shows.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import com.zenmefen.game.client.ChampionshipLoadoutActivity;

import java.util.List;

public final class LoadoutListBuilder implements CommandSender {
    public final List $activeDrones;
    public final List $fallbackIds;
    public final long $labelColor;
    public final long $volLabel;
    public final AssignmentMap $overrideRemaining;
    public final ActionQueue $overrideVolMap;
    public final ChampionshipLoadoutActivity $activity;
    public final int $maxCargoUsed;
    public final AssignmentMap $overrideCargoPerItem;
    public final long $maxCargoLabel;
    public final ActionQueue $overridePerItem;
    public final MutableState $onOverride;

    public LoadoutListBuilder(List activeDrones, List fallbackIds, long labelColor, long volLabel, AssignmentMap overrideRemaining, ActionQueue overrideVolMap, ChampionshipLoadoutActivity activity, int maxCargoUsed, AssignmentMap overrideCargoPerItem, long maxCargoLabel, ActionQueue overridePerItem, MutableState onOverride) {
        this.$activeDrones = activeDrones;
        this.$fallbackIds = fallbackIds;
        this.$labelColor = labelColor;
        this.$volLabel = volLabel;
        this.$overrideRemaining = overrideRemaining;
        this.$overrideVolMap = overrideVolMap;
        this.$activity = activity;
        this.$maxCargoUsed = maxCargoUsed;
        this.$overrideCargoPerItem = overrideCargoPerItem;
        this.$maxCargoLabel = maxCargoLabel;
        this.$overridePerItem = overridePerItem;
        this.$onOverride = onOverride;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        ListScope listScope = (ListScope) scopeArg;
        ChampionshipLoadoutActivity.Companion.getClass();
        listScope.getClass();
        long labelColor = this.$labelColor;
        List list = this.$activeDrones;
        HeaderState headerState = new HeaderState(labelColor, 3, list);
        ListScope.item(listScope, new ComposableLambda4(true, -1654978776, headerState));
        // Both branches test the emptiness of the same list, so exactly one of them adds items
        // after the header.
        boolean empty = list.isEmpty();
        long volLabel = this.$volLabel;
        if (!empty) {
            int size = list.size();
            ItemKeyProvider itemKeyProvider = new ItemKeyProvider(list, 5);
            ItemsState itemsState = new ItemsState(list, labelColor, volLabel);
            // Active rows receive only the list and the two label colors; none of the override
            // state is passed to them.
            listScope.items(size, null, itemKeyProvider, new ComposableLambda4(true, -632812321, itemsState));
        }
        if (list.isEmpty()) {
            List list2 = this.$fallbackIds;
            int size = list2.size();
            ItemKeyProvider itemKeyProvider = new ItemKeyProvider(list2, 6);
            // Every override map, cargo value and the onOverride state are handed to the fallback
            // rows. volLabel and labelColor are shared with the active branch.
            FallbackItemContent fallbackContent = new FallbackItemContent(list2, this.$overrideRemaining, this.$overrideVolMap, volLabel, this.$activity, this.$maxCargoUsed, labelColor, this.$overrideCargoPerItem, this.$maxCargoLabel, this.$overridePerItem, this.$onOverride);
            listScope.items(size, null, itemKeyProvider, new ComposableLambda4(true, -632812321, fallbackContent));
        }
        return Unit2.INSTANCE;
    }
}
