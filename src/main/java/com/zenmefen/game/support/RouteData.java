/*
 * Holds one ExerciseRoute and compares instances by that route.
 */
package com.zenmefen.game.support;

/**
 * Value holder wrapping an exercise route, with value equality and a debug
 * renderer.
 */
public final class RouteData extends Localizer {
    public final androidx.health.connect.client.records.ExerciseRoute exerciseRoute;

    public RouteData(androidx.health.connect.client.records.ExerciseRoute exerciseRoute) {
        this.exerciseRoute = exerciseRoute;
    }

    @Override
    public boolean equals(Object other) {
        // Null and any non-RouteData are unequal.
        if (!(other instanceof RouteData)) return false;

        RouteData routeData = (RouteData) other;
        // The result is the route's own equals, so exerciseRoute must be non-null here.
        return exerciseRoute.equals(routeData.exerciseRoute);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        // Renders as Data(exerciseRoute=…) using the route's toString.
        return "Data(exerciseRoute=" + exerciseRoute + ")";
    }
}
