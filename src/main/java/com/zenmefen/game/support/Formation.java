package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.List;

/**
 * A squad's formation: its shape, the spacing between its units, and the trail of points the
 * leader left for the others to follow.
 */
public final class Formation {
    public FormationShape shape = FormationShape.LINE;
    public double spacing = 4.0;
    public final List<Vec3> trail = new ArrayList<>();
}
