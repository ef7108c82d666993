/*
 * Coordinator that measures a layout node through its measure policy and answers intrinsic-size
 * queries through the node's intrinsics policy. It draws placed children in z order and hit-tests
 * them from the front. A tail modifier node links it into the modifier chain. A lookahead delegate
 * exists when the node has a lookahead root at construction, or once ensureLookaheadDelegate runs.
 * With a delegate, alignment-line queries go to it; without one, they lay out the children and
 * read the last computed value.
 */
package com.zenmefen.game.support;

public final class LookaheadLayoutWrapper extends NodeCoordinatorBase {
    public static final LookaheadWrapperCompanion Companion = new LookaheadWrapperCompanion();
    /**
     * Shared by all instances; set up once as a 1-pixel stroke in the debug colour and used only
     * when the owner shows layout bounds.
     */
    public static final PaintWrapper debugBoundsPaint;
    public final TailNode tail;
    public InnerLookaheadDelegate lookaheadDelegate;

    static {
        PaintWrapper paint = PaintFactory.createPaint();
        Color3.Companion.getClass();
        paint.setColor(Color3.Debug);
        paint.setStrokeWidth(1.0F);
        PaintStyleType.Companion.getClass();
        paint.setStyle(1);
        debugBoundsPaint = paint;
    }

    public LookaheadLayoutWrapper(LayoutTreeNode layoutNode) {
        super(layoutNode);
        TailNode tailNode = new TailNode();
        // The tail starts with an empty aggregate child-kind set and points back to this
        // coordinator, so chain walks that reach it find this wrapper.
        tailNode.aggregateChildKindSet = 0;
        tail = tailNode;
        tail.coordinator = this;
        // Without a lookahead root the delegate stays null until ensureLookaheadDelegate creates
        // it.
        lookaheadDelegate = layoutNode.lookaheadRoot != null ? new InnerLookaheadDelegate(this) : null;
    }

    @Override
    public final int calculateAlignmentLine(AlignmentLineKey alignmentLine) {
        InnerLookaheadDelegate delegate = lookaheadDelegate;
        if (delegate != null) {
            return delegate.calculateAlignmentLine(alignmentLine);
        }
        MeasurePass measurePass = layoutNode.layoutDelegate.measurePassDelegate;
        AlignmentLinesState alignmentLines = measurePass.alignmentLines;
        // Outside an alignment query, a call during measuring marks the lines as used by modifier
        // measurement and requests layout if they are dirty; a call at any other time marks them
        // as used by modifier layout.
        if (!measurePass.duringAlignmentLinesQuery) {
            if (measurePass.layoutDelegate.layoutState == NodeLayoutState.Measuring) {
                alignmentLines.usedByModifierMeasurement = true;
                if (alignmentLines.dirty) {
                    measurePass.layoutPending = true;
                    measurePass.layoutPendingForAlignment = true;
                }
            } else {
                alignmentLines.usedByModifierLayout = true;
            }
        }
        // The placing-for-alignment flag is raised only around laying out the children, so
        // placements in that pass know they serve alignment, and it is cleared straight after.
        measurePass.getInnerCoordinator().isPlacingForAlignment = true;
        measurePass.layoutChildren();
        measurePass.getInnerCoordinator().isPlacingForAlignment = false;
        Integer line = (Integer) alignmentLines.lastCalculation.get(alignmentLine);
        if (line != null) {
            return line;
        }
        // A line that the layout did not produce comes back as Integer.MIN_VALUE rather than null.
        return Integer.MIN_VALUE;
    }

    @Override
    public final MeasuredPlaceable measure(long constraints) {
        updateConstraints(constraints);
        LayoutTreeNode layoutNode = this.layoutNode;
        ObjectVector children = layoutNode.getChildren();
        Object[] content = children.content;
        int size = children.size;
        // Every child's measuredByParent is reset to NotUsed before the policy measures, so marks
        // from an earlier pass do not carry over.
        for (int i = 0; i < size; i++) {
            ((LayoutTreeNode) content[i]).layoutDelegate.measurePassDelegate.measuredByParent = ParentUsage.NotUsed;
        }
        // The policy's result becomes this coordinator's measured size, and the method returns
        // this wrapper itself as the placeable.
        setMeasuredSize(layoutNode.measurePolicy.measure(this, layoutNode.getChildMeasurables(), constraints));
        onMeasured();
        return this;
    }

    @Override
    public final void ensureLookaheadDelegate() {
        // Creates the delegate lazily and only once; later calls keep the same instance.
        if (lookaheadDelegate == null) {
            lookaheadDelegate = new InnerLookaheadDelegate(this);
        }
    }

    @Override
    public final LookaheadDelegateBase getLookaheadDelegate() {
        return lookaheadDelegate;
    }

    @Override
    public final ModifierNodeBase getTail() {
        return tail;
    }

    @Override
    public final int minIntrinsicWidth(int size) {
        // Each of the four intrinsic methods uses the same pattern: the intrinsics policy receives
        // the owning node's outer coordinator, its child measurables and the given cross-axis
        // size.
        IntrinsicsPolicyHolder policyHolder = layoutNode.getIntrinsicsPolicy();
        LayoutMeasurePolicy policy = policyHolder.getMeasurePolicy();
        LayoutTreeNode node = (LayoutTreeNode) policyHolder.layoutNode;
        return policy.minIntrinsicWidth(node.nodeChain.outerCoordinator, node.getChildMeasurables(), size);
    }

    @Override
    public final void hitTestChild(HitTestDelegate hitTestDelegate, long pointerPosition, HitTestResults hitTestResult, int pointerType, boolean isInLayer) {
        LayoutTreeNode layoutNode = this.layoutNode;
        boolean inBounds;
        // A pointer counts as inside when the node is hit-testable and the point lies within
        // bounds, or for pointer type 1 when it is within a finite distance of the minimum touch
        // target; that near-miss also clears isInLayer.
        if (hitTestDelegate.isHitTestable(layoutNode)) {
            if (isPointerInside(pointerPosition)) {
                inBounds = true;
            } else {
                PointerTypes.Companion.getClass();
                // Masking the sign bit and comparing with the IEEE 754 bit pattern of positive
                // infinity accepts only finite distances, so infinite or NaN distances fail.
                if (pointerType == 1 && (Float.floatToRawIntBits(distanceToEdge(pointerPosition, getMinTouchTarget())) & 0x7fffffff) < 2139095040) {
                    inBounds = true;
                    isInLayer = false;
                } else {
                    inBounds = false;
                }
            }
        } else {
            inBounds = false;
        }
        if (inBounds) {
            // The depth is saved so that deeper results recorded while testing children can be
            // unwound when the loop ends.
            int hitDepth = hitTestResult.hitDepth;
            ObjectVector children = layoutNode.getZSortedChildren();
            Object[] content = children.content;
            childLoop:
            for (int index = children.size - 1; index >= 0; index--) {
                LayoutTreeNode child = (LayoutTreeNode) content[index];
                if (child.isPlaced()) {
                    hitTestDelegate.hitTest(child, pointerPosition, hitTestResult, pointerType, isInLayer);
                    long distance = hitTestResult.bestHitDistance();
                    // When the best hit passes these three distance tests, the search of lower
                    // siblings stops, unless the child's chain holds a pointer input node that
                    // shares input with siblings.
                    if (CompositeHash.distanceOf(distance) < 0.0F && CompositeHash.isInLayer(distance) && !CompositeHash.isInExpandedBounds(distance)) {
                        NodeCoordinatorBase outer = child.nodeChain.outerCoordinator;
                        outer.getClass();
                        // The child's first node of kind 16 is looked up; when there is none or it
                        // is detached, the search stops.
                        ModifierNodeBase head = outer.headNode(NodeKinds.of(16));
                        if (head == null || !head.isAttached) {
                            break;
                        }
                        if (!head.node.isAttached) {
                            StateChecks.illegalState("visitLocalDescendants called on an unattached node");
                        }
                        ModifierNodeBase node = head.node;
                        // Look for a pointer input node that shares input with its siblings
                        if ((node.aggregateChildKindSet & 0x10) != 0) {
                            // Walks the chain one child at a time; for each node with the 0x10
                            // bit, it does a depth-first pass through delegating nodes using an
                            // explicit stack.
                            for (; node != null; node = node.child) {
                                if ((node.kindSet & 0x10) != 0) {
                                    ModifierNodeBase current = node;
                                    ObjectVector stack = null;
                                    while (current != null) {
                                        if (current instanceof PointerInputNode) {
                                            if (((PointerInputNode) current).sharePointerInputWithSiblings()) {
                                                // A sharing node moves the hit depth to the last
                                                // recorded value and moves on to the next sibling,
                                                // so lower siblings can also receive the pointer.
                                                hitTestResult.hitDepth = hitTestResult.values.size - 1;
                                                continue childLoop;
                                            }
                                        } else if ((current.kindSet & 0x10) != 0 && current instanceof DelegatingModifierNode) {
                                            ModifierNodeBase delegate = ((DelegatingModifierNode) current).delegate;
                                            int count = 0;
                                            for (; delegate != null; delegate = delegate.child) {
                                                if ((delegate.kindSet & 0x10) != 0) {
                                                    // The first matching delegate becomes current
                                                    // directly; a second or later one pushes both the
                                                    // pending current and itself onto a stack made on
                                                    // demand with capacity 16.
                                                    if (++count == 1) {
                                                        current = delegate;
                                                    } else {
                                                        if (stack == null) {
                                                            stack = new ObjectVector(new ModifierNodeBase[16]);
                                                        }
                                                        if (current != null) {
                                                            stack.add(current);
                                                            current = null;
                                                        }
                                                        stack.add(delegate);
                                                    }
                                                }
                                            }
                                            // With exactly one matching delegate, the walk
                                            // continues into it without popping the stack.
                                            if (count == 1) {
                                                continue;
                                            }
                                        }
                                        current = ComposeUtils.popOrNull(stack);
                                    }
                                }
                            }
                        }
                        // No sharing node was found, so lower siblings are not tested.
                        break;
                    }
                }
            }
            hitTestResult.hitDepth = hitDepth;
        }
    }

    @Override
    public final int maxIntrinsicHeight(int size) {
        IntrinsicsPolicyHolder policyHolder = layoutNode.getIntrinsicsPolicy();
        LayoutMeasurePolicy policy = policyHolder.getMeasurePolicy();
        LayoutTreeNode node = (LayoutTreeNode) policyHolder.layoutNode;
        return policy.maxIntrinsicHeight(node.nodeChain.outerCoordinator, node.getChildMeasurables(), size);
    }

    @Override
    public final int minIntrinsicHeight(int size) {
        IntrinsicsPolicyHolder policyHolder = layoutNode.getIntrinsicsPolicy();
        LayoutMeasurePolicy policy = policyHolder.getMeasurePolicy();
        LayoutTreeNode node = (LayoutTreeNode) policyHolder.layoutNode;
        return policy.minIntrinsicHeight(node.nodeChain.outerCoordinator, node.getChildMeasurables(), size);
    }

    @Override
    public final void performDraw(CanvasHolder canvasHolder, GraphicsLayerHandle layer) {
        LayoutTreeNode layoutNode = this.layoutNode;
        OwnerHost owner = LayoutNodeOwners.requireOwner(layoutNode);
        ObjectVector children = layoutNode.getZSortedChildren();
        Object[] content = children.content;
        int size = children.size;
        for (int i = 0; i < size; i++) {
            LayoutTreeNode child = (LayoutTreeNode) content[i];
            // Only placed children are drawn, in z-sorted order, so later entries paint over
            // earlier ones.
            if (child.isPlaced()) {
                child.draw(canvasHolder, layer);
            }
        }
        if (((AndroidHostView) owner).getShowLayoutBounds()) {
            long measuredSize = this.measuredSize;
            // The width comes from the high 32 bits of the packed size and the height from the low
            // 32 bits; the rectangle is inset by half a pixel so the 1-pixel stroke stays inside,
            // for example 100 by 40 gives 0.5,0.5 to 99.5,39.5.
            canvasHolder.drawRect(0.5F, 0.5F, (int) (measuredSize >> 32) - 0.5F, (int) (measuredSize & 0xffffffffL) - 0.5F, debugBoundsPaint);
        }
    }

    @Override
    public final void placeAt(long position, float zIndex, UnaryFunction layerBlock) {
        placeSelf(position, zIndex, layerBlock);
        // Placement by lookahead skips the node-placed notification; only a regular placement
        // reports it.
        if (isPlacedByLookahead) {
            return;
        }
        layoutNode.layoutDelegate.measurePassDelegate.onNodePlaced();
    }

    @Override
    public final int maxIntrinsicWidth(int size) {
        IntrinsicsPolicyHolder policyHolder = layoutNode.getIntrinsicsPolicy();
        LayoutMeasurePolicy policy = policyHolder.getMeasurePolicy();
        LayoutTreeNode node = (LayoutTreeNode) policyHolder.layoutNode;
        return policy.maxIntrinsicWidth(node.nodeChain.outerCoordinator, node.getChildMeasurables(), size);
    }
}
