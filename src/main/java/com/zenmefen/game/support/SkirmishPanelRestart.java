/*
 * Captures every argument of one SkirmishHud.SkirmishPanel call in final fields so that invoke can
 * replay the call with whatever composer it is handed. The Integer argument is ignored; the stored
 * changed flags are used instead, with bit 0 set.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.zenmefen.game.server.PhysicsStateBroadcast;
import kotlin.jvm.functions.Function2;

/** Recomposes the skirmish panel with the arguments and flags it was first called with. */
public final class SkirmishPanelRestart implements Function2<Composer, Integer, kotlin.Unit> {
    public final PhysicsStateBroadcast broadcast;
    public final ActionQueue selection;
    public final ClickAction onUnitSelect;
    public final CommandSender onToggleAll;
    public final CommandSender onSelectPrevUnit;
    public final CommandSender onViewModeToggle;
    public final CommandSender onGroupToggle;
    public final CommandSender onSelectNextUnit;
    public final CommandSender onOrbitLeft;
    public final String panelStyle;
    public final int viewMode;
    /**
     * changed is the caller's change bitmask from the first call. It is reused on every replay,
     * with only the force bit added.
     */
    public final int changed;

    public SkirmishPanelRestart(PhysicsStateBroadcast broadcast, ActionQueue selection, ClickAction onUnitSelect,
            CommandSender onToggleAll, CommandSender onSelectPrevUnit, CommandSender onViewModeToggle,
            CommandSender onGroupToggle, CommandSender onSelectNextUnit, CommandSender onOrbitLeft, String panelStyle,
            int viewMode, int changed, int kind) {
        this.broadcast = broadcast;
        this.selection = selection;
        this.onUnitSelect = onUnitSelect;
        this.onToggleAll = onToggleAll;
        this.onSelectPrevUnit = onSelectPrevUnit;
        this.onViewModeToggle = onViewModeToggle;
        this.onGroupToggle = onGroupToggle;
        this.onSelectNextUnit = onSelectNextUnit;
        this.onOrbitLeft = onOrbitLeft;
        this.panelStyle = panelStyle;
        this.viewMode = viewMode;
        this.changed = changed;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        // The arguments go back in the order they were captured. The selection queue and callbacks
        // are the same objects, so a replay sees the queue's current contents, while panelStyle
        // and viewMode stay at their captured values.
        SkirmishHud.SkirmishPanel(broadcast, selection, onUnitSelect, onToggleAll, onSelectPrevUnit, onViewModeToggle,
                onGroupToggle, onSelectNextUnit, onOrbitLeft, panelStyle, viewMode, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
