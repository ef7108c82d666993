/*
 * Comparator whose ordering rule is chosen by kind, with target supplying what each rule needs: a
 * reference unit, an inspector activity, a label-producing sender, a roster activity, or another
 * comparator. Kind 4 and every unlisted kind wrap a comparator and break its ties using node slot
 * data.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.ChampionshipInspectorActivity;
import com.zenmefen.game.model.GhostUnit;

import java.util.Comparator;

public final class OrderingComparator implements Comparator {
    public final int kind;
    public final Object target;

    public OrderingComparator(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int result;
        switch (this.kind) {
            case 0:
                // Units nearer the target sort first; squared distance keeps the same order as
                // true distance without a square root.
                return ValueEquality.compareValues(((Unit) obj).pos.distanceSquared(((Unit) this.target).pos), ((Unit) obj2).pos.distanceSquared(((Unit) this.target).pos));
            case 1:
                return ValueEquality.compareValues(ChampionshipInspectorActivity.getSpawnDelay((ChampionshipInspectorActivity) this.target, (GhostUnit) obj), ChampionshipInspectorActivity.getSpawnDelay((ChampionshipInspectorActivity) this.target, (GhostUnit) obj2));
            case 2:
                ListEntry listEntry = (ListEntry) obj;
                CommandSender commandSender = (CommandSender) this.target;
                // Entries are ordered by the string form of what the target sender returns for
                // each one.
                return ValueEquality.compareValues(commandSender.invoke(listEntry).toString(), commandSender.invoke((ListEntry) obj2).toString());
            case 3:
                // The arguments are swapped here, so higher rarity power sorts first.
                return ValueEquality.compareValues(RosterActivity.rarityPower((RosterActivity) this.target, (KineticDataEngine.Drone) obj2), RosterActivity.rarityPower((RosterActivity) this.target, (KineticDataEngine.Drone) obj));
            case 4:
                result = ((Comparator) this.target).compare(obj, obj2);
                if (result == 0) {
                    // Ties under the wrapped comparator fall back to ordering the slots' layout
                    // nodes.
                    result = LayoutNode.COMPARATOR.compare(((NodeSlot) obj).node, ((NodeSlot) obj2).node);
                }
                break;
            default:
                // Here target must itself be an OrderingComparator; its ties go to the slots'
                // order field, smallest first.
                result = ((OrderingComparator) this.target).compare(obj, obj2);
                if (result == 0) {
                    result = ValueEquality.compareValues(Integer.valueOf(((NodeSlot) obj).order), Integer.valueOf(((NodeSlot) obj2).order));
                }
                break;
        }
        return result;
    }

    public OrderingComparator(Comparator comparator) {
        this.kind = 4;
        this.target = comparator;
    }
}
