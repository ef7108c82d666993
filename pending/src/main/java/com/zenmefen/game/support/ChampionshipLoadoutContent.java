/*
 * Supplies the body of the championship loadout entry list: when invoked with the list scope, it
 * registers one item per entrant and builds each item's content from a LoadoutItemContent that
 * receives every captured value. The ids, context, activity, entrant list and four MutableState
 * holders are set once in the constructor and only passed through unchanged.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.content.Context;

import com.zenmefen.game.client.ChampionshipLoadoutActivity;

import java.util.List;

public final class ChampionshipLoadoutContent implements UnaryFunction {
    public final ChampionshipLoadoutActivity activity;
    public final long championshipId;
    public final Context context;
    public final List entrants;
    public final long eventId;
    public final MutableState onBack;
    public final MutableState onError;
    public final MutableState onLoadoutChanged;
    public final MutableState onStart;

    public ChampionshipLoadoutContent(long championshipId, long eventId, Context context, MutableState onLoadoutChanged,
            MutableState onStart, MutableState onBack, MutableState onError,
            ChampionshipLoadoutActivity activity, List entrants) {
        this.entrants = entrants;
        this.context = context;
        this.championshipId = championshipId;
        this.eventId = eventId;
        this.activity = activity;
        this.onLoadoutChanged = onLoadoutChanged;
        this.onStart = onStart;
        this.onBack = onBack;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object obj) {
        EntryListScope scope = (EntryListScope) obj;
        EmptyHolder8 companion = ChampionshipLoadoutActivity.Companion;
        scope.getClass();
        List list = this.entrants;
        // The item count, the ItemKeyProvider and the item content all read the same entrants
        // list, so an index resolves to the same entrant in each of them.
        scope.items(list.size(), (UnaryFunction) null, new ItemKeyProvider(list, 7),
                new ComposableLambda4(true, -632812321,
                        new LoadoutItemContent(this.championshipId, this.eventId, this.context,
                                this.onLoadoutChanged, this.onStart, this.onBack, this.onError,
                                this.activity, list)));
        return Unit2.INSTANCE;
    }
}
