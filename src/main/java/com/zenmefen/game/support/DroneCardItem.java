package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;

import java.util.List;

/**
 * The roster list's item content: the drone card at the position (was RosterItemContent 0). The
 * arguments are the item scope, the position, the composer and the change flags.
 */
public final class DroneCardItem implements ComposeFunction4 {
    public final List items;
    public final RosterActivity host;

    public DroneCardItem(List list, RosterActivity host) {
        this.items = list;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        Object itemScope = (Object) obj;
        int position = ((Number) obj2).intValue();
        Composer composerImpl = (Composer) obj3;
        int flags = ((Number) obj4).intValue();
        // If bits 6 are clear, the scope's state is computed here: 4 means changed and 2 means
        // unchanged. Bits 48 work the same way for the position, with 32 for changed and 16 for
        // unchanged.
        if ((flags & 6) == 0) {
            i = flags | (composerImpl.changed(itemScope) ? 4 : 2);
        } else {
            i = flags;
        }
        if ((flags & 48) == 0) {
            i |= composerImpl.changed(position) ? 32 : 16;
        }
        if ((i & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // position must be a valid index into items, or get throws.
            KineticDataEngine.Drone drone = (KineticDataEngine.Drone) this.items.get(position);
            composerImpl.startReplaceGroup(-1618404803);
            this.host.renderDroneCard(drone, composerImpl, 0);
            composerImpl.endReplaceGroup();
        }
        return Unit2.INSTANCE;
    }
}
