package com.zenmefen.game.support;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.cast.CastManager;

import java.util.Iterator;

/**
 * Single-argument function of the battle HUD and the championship, selected by {@link #kind}.
 */
public final class HudFunction implements UnaryFunction {
    public final int kind;
    public HudFunction(int kind) {
        this.kind = kind;
    }
    @Override
    public final Object invoke(Object value) {
        int arg = this.kind;
        Object returner = null;
        String str = null;
        switch (arg) {
            case 11:
                Context context = ((Context)value);
                // The button is registered with CastManager before it is returned, so callers
                // receive it already attached.
                MediaRouteButton button = new MediaRouteButton(context);
                CastManager.INSTANCE.attachButton(button);
                return button;
            case 12:
                // first ledger entry tagged with a squad, without its prefix
                final KineticDataEngine.Drone parameter = ((KineticDataEngine.Drone) value);
                // Every element examined is cast to String before the prefix test. With no
                // matching entry, returner stays null and null is returned. Otherwise
                // "SQUAD_ALPHA" yields "ALPHA".
                Iterator iterator = parameter.getLedger().iterator();

                while(true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        String currQuery = (String) element;
                        if (!StringUtils.startsWith(currQuery, "SQUAD_", false)) {
                            continue;
                        }

                        // The loop ends at the first match, so later SQUAD_ entries are ignored.
                        returner = element;
                    }

                    str = (String) returner;
                    break;
                }
                Object squadName = str;
                if (str != null) {
                    squadName = StringUtils2.removePrefix(str, "SQUAD_");
                }
                return squadName;
            case 13:
                final UnitInfo partAndConnectivity = ((UnitInfo) value);
                return partAndConnectivity.getName();
            case 15:
            default:
                Unit input = ((Unit) value);

                // Builds one debug line of label, index, destroyed flag, hp and out-of-bounds
                // flag. The int cast truncates hp, so 42.9 prints as hp=42.
                StringBuilder line = new StringBuilder();
                String label = input.getLabel();
                line.append(StringUtils2.padEnd(6, label));
                line.append("=");
                line.append(input.getIndex());
                line.append("/destroyed=");
                line.append(input.getDestroyed());
                line.append("/hp=");
                line.append((int)input.getHp());
                line.append("/oob=");
                line.append(input.getOutOfBounds());

                return line.toString();
        }
    }
}
