/*
 * A click handler whose kind selects one of two branches that fill shared MutableState holders
 * from a selected item. Kind 0 copies a GhostFleet into the loadout form: the upper-cased player
 * name, the units as JSON, the unit count and a cleared flag. Any other kind treats the item as an
 * exchange listing, clears the name state, stores the listing id and launches a
 * ChampionshipCoroutine in the given scope. The untyped fields are cast differently in each
 * branch, so each kind needs matching argument types.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.zenmefen.game.client.ChampionshipLoadoutActivity;
import com.zenmefen.game.model.GhostFleet;
import com.zenmefen.game.network.SupabaseAuthManager$ExchangeListing;

import java.util.Locale;

public final class LoadoutUpdateAction implements ClickAction {
    public final int kind;
    public final Object countState;
    public final Object flagState;
    public final Object item;
    public final MutableState nameState;
    public final Object scope;
    public final MutableState unitsState;

    public LoadoutUpdateAction(Object item, Object scope, MutableState nameState, MutableState unitsState, Object countState, Object flagState, int kind) {
        this.kind = kind;
        this.item = item;
        this.scope = scope;
        this.nameState = nameState;
        this.unitsState = unitsState;
        this.countState = countState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        kotlin.Unit unit = Unit2.INSTANCE;
        Object flag = this.flagState;
        Object count = this.countState;
        Object scopeValue = this.scope;
        MutableState unitsState = this.unitsState;
        MutableState nameState = this.nameState;
        Object itemValue = this.item;
        // Kind 0 expects scope to be a ChampionshipLoadoutActivity and countState and flagState to
        // be MutableStates; a wrong pairing throws ClassCastException.
        switch (kind) {
            case 0:
                GhostFleet ghostFleet = (GhostFleet) itemValue;
                // Locale.ROOT keeps upper-casing independent of the device language.
                String upperCase = ghostFleet.getPlayerName().toUpperCase(Locale.ROOT);
                upperCase.getClass();
                LoadoutActivityCompanion companion = ChampionshipLoadoutActivity.Companion;
                nameState.setValue(upperCase);
                // Units are serialized with the activity's Gson instance, and the count set next
                // comes from the same list.
                unitsState.setValue(((ChampionshipLoadoutActivity) scopeValue).gson.toJson(ghostFleet.getUnits()));
                ((MutableState) count).setValue(Integer.valueOf(ghostFleet.getUnits().size()));
                ((MutableState) flag).setValue(Boolean.FALSE);
                return unit;
            default:
                SupabaseAuthManager$ExchangeListing listing = (SupabaseAuthManager$ExchangeListing) itemValue;
                int noTab = ExchangeScreen.NO_TAB;
                // In this branch count and flag are passed to the coroutine as a Context and a
                // CartridgeBundle rather than as states, and scope must be a CoroutineScope.
                nameState.setValue(null);
                unitsState.setValue(listing.getId());
                // The coroutine receives this.unitsState, which at this point holds the listing
                // id.
                CoroutineLauncher.launch((CoroutineScope) scopeValue, null, null, new ChampionshipCoroutine(listing, (Context) count, (CartridgeBundle) flag, this.unitsState, null, 4), 3);
                return unit;
        }
    }
}
