/*
 * Builds the drawing info for a selection handle. Each invoke reads the current color from the
 * source and picks the start or end anchor from startHandle. It then stores a HandleInfo under
 * HANDLE_INFO on the received PropertyReceiver and returns Unit.
 */
package com.zenmefen.game.support;

public final class FlowCollector2 extends LambdaBase implements UnaryFunction {
    @Override
    public final Object invoke(Object i0) {
        PropertyReceiver receiver = (PropertyReceiver) i0;
        // Read on every call rather than in the constructor, so each invoke sees the source's
        // current value.
        final long selectionColor = source.provide();

        final SelectionAnchor drawParams = startHandle
                ? SelectionAnchor.SelectionStart
                : SelectionAnchor.SelectionEnd;

        final HandleInfo drawInstructions =
                new HandleInfo(drawParams,
                        selectionColor,
                        orientation ? 1 : 3,
                        AnimationSpecs.isSpecified(selectionColor));

        receiver.set(HandleInfoKeys.HANDLE_INFO, drawInstructions);

        return Unit2.INSTANCE;
    }

    public FlowCollector2(OffsetSource selectionColor, boolean startHandle, boolean orientation) {
        super(1);
        this.source = selectionColor;
        this.startHandle = startHandle;
        this.orientation = orientation;
    }

    public final OffsetSource source;
    public final boolean startHandle;
    public final boolean orientation;
}
