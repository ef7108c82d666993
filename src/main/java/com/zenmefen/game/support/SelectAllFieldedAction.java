package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.ListIterator;

/** The deck HUD's select-all toggle: selects every fielded unit, or clears the selection. */
public final class SelectAllFieldedAction implements ClickAction {
    public final Object first;
    public final Object second;

    public SelectAllFieldedAction(ChampionSetupViewModel viewModel, ActionQueue fielded) {
        this.first = viewModel;
        this.second = fielded;
    }

    @Override
    public final Object invoke() {
                ChampionSetupViewModel this_syncSessionList = (ChampionSetupViewModel) this.first;
                ActionQueue warZone = (ActionQueue) this.second;
                ActionQueue arrayList = this_syncSessionList.sessionList;
                // When the sizes differ, the list is rebuilt from the unit ids. When they match,
                // it is only cleared. Repeated calls with the same queue therefore alternate
                // between all ids and none.
                if (arrayList.size() != warZone.size()) {
                    arrayList.clear();
                    ArrayList arrayList2 = new ArrayList(CollectionUtils2.capacityFor(warZone, 10));
                    ListIterator it = warZone.listIterator();
                    while (true) {
                        DroneIterator droneiterator = (DroneIterator) it;
                        if (droneiterator.hasNext()) {
                            arrayList2.add(((UnitInfo) droneiterator.next()).id);
                        } else {
                            arrayList.addAll(arrayList2);
                            break;
                        }
                    }
                } else {
                    arrayList.clear();
                }
                return Unit2.INSTANCE;
    }
}
