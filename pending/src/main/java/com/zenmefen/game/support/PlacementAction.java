/*
 * When invoked, places a node's snapshot into a placement scope at timeMillis. The scope is taken
 * from a holder reached from the node's state, and falls back to the placer's own scope when no
 * holder supplies one.
 */
package com.zenmefen.game.support;

public final class PlacementAction extends LambdaBase
        implements ClickAction {
    public final PlacementHost scope;
    public final PlacementOwner placer;
    public final long timeMillis;

    public PlacementAction(PlacementHost scope, PlacementOwner $placer, long timeMillis) {
        super(0);
        this.scope = scope;
        this.placer = $placer;
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object invoke() {
        PlacementState node$iv = this.scope.state;
        Placement placementScope;
        // If the source fails LayoutChecks.isValid and placement is not forced, the scope comes
        // from the holder found through findHolder. Otherwise it comes straight from the node's
        // own holder.
        if (!LayoutChecks.isValid(node$iv.source) && !node$iv.forced) {
            HolderCoordinator targetCoordinatesKnown$iv = node$iv.getNode().holder;
            if (targetCoordinatesKnown$iv != null) {
                NodeHolder host$iv = targetCoordinatesKnown$iv.findHolder();
                if (host$iv != null) {
                    placementScope = host$iv.placement;
                } else placementScope = null;
            } else placementScope = null;
        } else {
            NodeHolder host$iv = node$iv.getNode().holder;
            if (host$iv != null) {
                placementScope = host$iv.placement;
            } else placementScope = null;
        }
        if (placementScope == null) {
            // placer must be a MapMarker here, or the cast throws ClassCastException.
            placementScope = ((MapMarker)this.placer).getPlacementScope();
        }
        PlacementSnapshot snapshot = node$iv.getNode().findSnapshot();
        // A null snapshot throws NullPointerException before place is called.
        snapshot.getClass();
        Placement.place(placementScope, snapshot, this.timeMillis);
        return Unit2.INSTANCE;
    }
}
