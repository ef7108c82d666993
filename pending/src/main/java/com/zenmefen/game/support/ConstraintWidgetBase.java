/*
 * Base for one axis of a widget's layout. It holds a SizeNode for the size and start and end
 * AnchorNodes, and links nodes into a graph where each node lists its targets and each target
 * lists its dependents. Subclasses supply the resolve steps. resolveAnchors does nothing until
 * both opposing target anchors are resolved. It then settles the size by dimensionBehavior and
 * places the anchors between the targets, split by the widget's bias. clampToLimits keeps sizes
 * inside the widget's min and max width or height.
 */
package com.zenmefen.game.support;

public abstract class ConstraintWidgetBase implements Attachable {

    public final SizeNode dimension;
    /**
     * Read by resolveAnchors as 0 fill the available space, 1 wrap size capped by the space, 2
     * percent of the parent, 3 follow the other axis by ratio.
     */
    public int dimensionBehavior;
    public RunCluster runGroup;
    public LayoutWidget widget;
    /**
     * resolveAnchors only computes a size when this is 3.
     */
    public int orientation;
    public int maxValue;
    public boolean resolved;
    public final AnchorNode startAnchor;
    public final AnchorNode endAnchor;
    public int anchorStage;

    public ConstraintWidgetBase(final LayoutWidget widget) {
        this.dimension = new SizeNode(this);
        this.maxValue = 0;
        this.resolved = false;
        this.startAnchor = new AnchorNode(this);
        this.endAnchor = new AnchorNode(this);
        this.anchorStage = 1;
        this.widget = widget;
    }

    /**
     * Records the edge in both directions so the target can reach its dependent; a later call on
     * the same node overwrites the margin.
     */
    public static void connectAnchors(final AnchorNode node, final AnchorNode target, final int margin) {
        node.targets.add(target);
        node.margin = margin;
        target.dependents.add(node);
    }

    /**
     * Maps the target's type ordinal to a run anchor: 1 horizontal start, 2 vertical start, 3
     * horizontal end, 4 vertical end, 5 vertical baseline; a missing target or any other ordinal
     * gives null.
     */
    public static AnchorNode getTargetAnchor(final WidgetAnchor anchor) {
        final WidgetAnchor target = anchor.target;
        if (target != null) {
            final LayoutWidget owner = target.owner;
            final int type = Easing.ordinalOf(target.type);
            if (type == 1) {
                return owner.horizontalRun.startAnchor;
            }
            if (type == 2) {
                return owner.verticalRun.startAnchor;
            }
            if (type == 3) {
                return owner.horizontalRun.endAnchor;
            }
            if (type == 4) {
                return owner.verticalRun.endAnchor;
            }
            if (type == 5) {
                return owner.verticalRun.baselineAnchor;
            }
        }
        return null;
    }

    /**
     * Like getTargetAnchor, but axis 0 picks the horizontal run and any other value the vertical
     * run; ordinals 1 and 2 give its start, 3 and 4 its end, and the rest null.
     */
    public static AnchorNode getAnchorForSide(final WidgetAnchor anchor, final int axis) {
        final WidgetAnchor target = anchor.target;
        if (target != null) {
            final LayoutWidget owner = target.owner;
            ConstraintWidgetBase constraintWidgetBase;
            if (axis == 0) {
                constraintWidgetBase = owner.horizontalRun;
            } else {
                constraintWidgetBase = owner.verticalRun;
            }
            final int type = Easing.ordinalOf(target.type);
            if (type == 1 || type == 2) {
                return constraintWidgetBase.startAnchor;
            }
            if (type == 3 || type == 4) {
                return constraintWidgetBase.endAnchor;
            }
        }
        return null;
    }

    /**
     * Adds target and this run's dimension to the node's targets and stores the factor and the
     * given SizeNode as the margin source. The node becomes a dependent of target and of that
     * SizeNode.
     */
    public final void connectWithMargin(AnchorNode runGroup, final AnchorNode target, final int factor, final SizeNode runGroup2) {
        runGroup.targets.add(target);
        runGroup.targets.add(this.dimension);
        runGroup.marginFactor = factor;
        runGroup.marginDimension = runGroup2;
        target.dependents.add(runGroup);
        runGroup2.dependents.add(runGroup);
    }

    /**
     * Raises the value to the minimum, then lowers it to the maximum; for example min 10 and max
     * 50 turn 80 into 50 and 5 into 10.
     */
    public final int clampToLimits(final int value, final int axis) {
        int clamped;
        if (axis == 0) {
            final LayoutWidget widget = this.widget;
            final int maxWidth = widget.maxWidth;
            clamped = Math.max(widget.minWidth, value);
            // A maximum of 0 or less means no upper limit, so with max 0 the value 80 stays 80.
            if (maxWidth > 0) {
                clamped = Math.min(maxWidth, clamped);
            }
            if (clamped != value) {
                return clamped;
            }
        } else {
            final LayoutWidget widget2 = this.widget;
            final int maxHeight = widget2.maxHeight;
            clamped = Math.max(widget2.minHeight, value);
            if (maxHeight > 0) {
                clamped = Math.min(maxHeight, clamped);
            }
            if (clamped != value) {
                return clamped;
            }
        }
        return value;
    }

    /**
     * Reports 0 until the dimension is resolved, so callers can't tell a zero size from an
     * unresolved one.
     */
    public long getResolvedValue() {
        final SizeNode dimension = this.dimension;
        long g;
        if (dimension.resolved) {
            g = dimension.value;
        } else {
            g = 0;
        }
        return g;
    }

    public abstract void applyResolution();

    public abstract boolean isResolved();

    /**
     * Both target anchors must be resolved, or nothing changes. Example: targets at 0 and 200 with
     * margins 10 and 10 give start 10, end 190 and 180 available.
     */
    public final void resolveAnchors(final WidgetAnchor startSide, final WidgetAnchor endSide, final int i) {
        final AnchorNode targetAnchor = getTargetAnchor(startSide);
        final AnchorNode targetAnchor2 = getTargetAnchor(endSide);
        if (targetAnchor.resolved && targetAnchor2.resolved) {
            int start = targetAnchor.value + startSide.getMargin();
            int end = targetAnchor2.value - endSide.getMargin();
            final int available = end - start;
            final SizeNode dimension = this.dimension;
            // A size already resolved elsewhere is kept; only orientation 3 lets this method
            // compute one.
            if (!dimension.resolved && this.orientation == 3) {
                final int dimensionBehavior = this.dimensionBehavior;
                resolveSize:
                {
                    if (dimensionBehavior != 0) {
                        if (dimensionBehavior != 1) {
                            if (dimensionBehavior != 2) {
                                // Ratio sizing is skipped when both runs are orientation 3 with
                                // behavior 3, because neither axis then supplies a size to derive
                                // from.
                                if (dimensionBehavior == 3) {
                                    final LayoutWidget widget = this.widget;
                                    final ConstraintWidgetBase horizontal = widget.horizontalRun;
                                    if (horizontal.orientation == 3) {
                                        if (horizontal.dimensionBehavior == 3) {
                                            final ConstraintWidgetBase vertical = widget.verticalRun;
                                            if (vertical.orientation == 3) {
                                                if (vertical.dimensionBehavior == 3) {
                                                    break resolveSize;
                                                }
                                            }
                                        }
                                    }
                                    // Size follows the other axis through the dimension ratio.
                                    final SizeNode dimension3;
                                    if ((dimension3 = ((i == 0) ? widget.verticalRun : widget.horizontalRun).dimension).resolved) {
                                        final float w = this.widget.dimensionRatio;
                                        final int g = dimension3.value;
                                        int n4;
                                        // For the vertical axis the other size is divided by the
                                        // ratio, otherwise multiplied, and +0.5 rounds; ratio 2.0
                                        // turns width 300 into height 150, or height 100 into
                                        // width 200.
                                        if (i == 1) {
                                            n4 = (int) (g / w + 0.5f);
                                        } else {
                                            n4 = (int) (w * g + 0.5f);
                                        }
                                        dimension.resolve(n4);
                                    }
                                    break resolveSize;
                                }
                            } else {
                                // Percent sizing needs a parent whose dimension on the same axis
                                // is resolved; otherwise the size stays unresolved. Parent 400
                                // with percent 0.25 gives 100 before clamping.
                                final LayoutWidget widget2 = this.widget;
                                final LayoutWidget parent;
                                if ((parent = widget2.parent) != null) {
                                    ConstraintWidgetBase constraintWidgetBase;
                                    if (i == 0) {
                                        constraintWidgetBase = parent.horizontalRun;
                                    } else {
                                        constraintWidgetBase = parent.verticalRun;
                                    }
                                    final SizeNode dimension4 = constraintWidgetBase.dimension;
                                    if (dimension4.resolved) {
                                        float w2;
                                        if (i == 0) {
                                            w2 = widget2.widthPercent;
                                        } else {
                                            w2 = widget2.heightPercent;
                                        }
                                        dimension.resolve(this.clampToLimits((int) (dimension4.value * w2 + 0.5f), i));
                                    }
                                    break resolveSize;
                                }
                            }
                            break resolveSize;
                        }
                        // Wrap size is clamped to the limits and then capped by the space between
                        // the anchors, so wrap 250 with 180 available gives 180.
                        dimension.resolve(Math.min(this.clampToLimits(dimension.wrapValue, i), available));
                        break resolveSize;
                    }
                    // Fill takes all available space within the limits; 180 available with max
                    // height 150 resolves to 150.
                    dimension.resolve(this.clampToLimits(available, i));
                }
            }
            // Anchors are placed only after the size is known, whichever path resolved it.
            if (dimension.resolved) {
                final int size = dimension.value;
                final AnchorNode startAnchor = this.startAnchor;
                final AnchorNode endAnchor = this.endAnchor;
                // An exact fit pins both anchors to the margin-adjusted targets and ignores bias.
                if (size == available) {
                    startAnchor.resolve(start);
                    endAnchor.resolve(end);
                } else {
                    float bias;
                    if (i == 0) {
                        bias = this.widget.horizontalBias;
                    } else {
                        bias = this.widget.verticalBias;
                    }
                    // When both sides target the same anchor, the margins are dropped and the
                    // widget is centred on that point.
                    if (targetAnchor == targetAnchor2) {
                        start = targetAnchor.value;
                        end = targetAnchor2.value;
                        bias = 0.5f;
                    }
                    // The leftover space is split by bias; start 10, end 190, size 100 and bias
                    // 0.3 give 10 + 0.5 + 80 * 0.3 = 34.5, truncated to 34.
                    startAnchor.resolve((int) (start + 0.5f + (end - start - size) * bias));
                    // The end anchor follows from the resolved start plus size, giving 134 in the
                    // example above.
                    endAnchor.resolve(this.startAnchor.value + this.dimension.value);
                }
            }
        }
    }

    public abstract void resolveHorizontal();

    public abstract void resolveVertical();
}
