/*
 * A one-argument callback that places the captured element into the PlacementArea it receives and
 * always returns Unit2.INSTANCE. caseIndex only picks the placement call: place, placeRelative,
 * placeRelativeWithLayer, or the manual direction-aware placement of case 6. Every call uses
 * position 0, 0.
 */
package com.zenmefen.game.support;

public final class DrawLambda extends LambdaBase implements UnaryFunction {

    public final int caseIndex;
    public final PlacedElement drawer;

    public DrawLambda(PlacedElement drawer, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.drawer = drawer;
    }

    @Override
    public Object invoke(Object p1) {

        PlacementArea area = (PlacementArea) p1;

        // Indexes 1, 3, 4, 9 and 12 use place. Index 8 uses placeRelativeWithLayer, index 6 places
        // by hand, and every other value, including unknown ones, uses placeRelative.
        switch (caseIndex) {
            case 0: {
                PlacementArea.placeRelative(area, drawer, 0, 0);
            }
            break;
            case 1: {

                PlacementArea.place(area, drawer, 0, 0);
            }
            break;
            case 2: {

                PlacementArea.placeRelative(area, drawer, 0, 0);
            }
            break;
            case 3: {

                PlacementArea.place(area, drawer, 0, 0);
            }
            break;
            case 4: {

                PlacementArea.place(area, drawer, 0, 0);
            }
            break;
            case 5: {

                PlacementArea.placeRelative(area, drawer, 0, 0);
            }
            break;
            case 6: {

                // Left-to-right layouts, or a parent of width 0, put the element at its own offset
                // with no mirroring.
                if (area.layoutDirection() == DirectionMode.Ltr || area.parentWidth() == 0) {
                    PlacementArea.beginPlacement(area, drawer);
                    // Adding the offset to a packed zero yields the offset itself as the position.
                    long packed = PackedPoint.addPacked(0, drawer.offset);
                    drawer.placeAt(packed, 0.0f, null);
                } else {
                    // Mirror the x position against the parent width.
                    long packed = ((long) (area.parentWidth() - drawer.width)) << 32;
                    // The mirrored x sits in the upper 32 bits with y left at 0; parent width 300
                    // and element width 100 give x = 200 before the offset is added.
                    PlacementArea.beginPlacement(area, drawer);
                    long packed2 = PackedPoint.addPacked(packed, drawer.offset);
                    drawer.placeAt(packed2, 0.0f, null);
                }
            }
            break;
            case 7: {

                PlacementArea.placeRelative(area, drawer, 0, 0);
            }
            break;
            case 8: {

                PlacementArea.placeRelativeWithLayer(area, drawer, 0, 0);
            }
            break;
            case 9: {

                PlacementArea.place(area, drawer, 0, 0);
            }
            break;
            case 10: {

                PlacementArea.placeRelative(area, drawer, 0, 0);
            }
            break;
            case 11: {

                PlacementArea.placeRelative(area, drawer, 0, 0);
            }
            break;
            case 12: {
                PlacementArea.place(area, drawer, 0, 0);

            }
            break;
            default: {
                PlacementArea.placeRelative(area, drawer, 0, 0);
            }
        }

        return Unit2.INSTANCE;
    }
}
