/*
 * Zero-argument callback whose caseIndex picks one of three actions on a PositionTrackingNode.
 * Index 0 packs the position of the host held in coordinatesState, and index 1 wraps the node's
 * lastPosition. Any other index runs refreshPosition and returns Unit.
 */
package com.zenmefen.game.support;

public final class StateSnapshotLambda extends LambdaBase implements ClickAction {
    public final int caseIndex;
    public final PositionTrackingNode owner;

    public StateSnapshotLambda(PositionTrackingNode node, int i) {
        super(0);
        this.caseIndex = i;
        this.owner = node;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        PositionTrackingNode node = this.owner;
        switch (i) {
            case 0:
                // With no host in coordinatesState, a fixed packed constant is returned instead of
                // null, so callers always get a PackedVector.
                Host host = (Host) node.coordinatesState.getValue();
                long position;
                if (host != null) {
                    position = ActiveKt.positionOf(host);
                } else {
                    PackedVector.Companion.getClass();
                    // both packed float halves are NaN
                    position = 9205357640488583168L;
                }
                return new PackedVector(position);
            case 1:
                return new PackedVector(node.lastPosition);
            default:
                node.refreshPosition();
                return Unit2.INSTANCE;
        }
    }
}
