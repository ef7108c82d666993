/*
 * Value object for one planned exercise step, with equality, hashing and text built over all five
 * fields.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class PlannedExerciseStep {
    public static final StepCompanion Companion;
    public final int exerciseType;
    public final int exerciseCategory;
    public final String description;
    public final BorderModifier completionGoal;
    /**
     * Stored by reference, so later changes to the passed list also change the results of equals
     * and hashCode.
     */
    public final ArrayList performanceTargets;

    static {
        Companion = new StepCompanion();
    }

    public PlannedExerciseStep(int type, int category, BorderModifier completionGoal, ArrayList performanceTargets, String description) {
        this.exerciseType = type;
        this.exerciseCategory = category;
        this.completionGoal = completionGoal;
        this.performanceTargets = performanceTargets;
        this.description = description;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // description may be null on either side. A null completionGoal or performanceTargets
            // on this object makes the call throw NullPointerException. List equality is element
            // by element and depends on order.
            boolean equality = other instanceof PlannedExerciseStep step && this.exerciseType == step.exerciseType && this.exerciseCategory == step.exerciseCategory && ObjectEquality.areEqual(this.description, step.description) && this.completionGoal.equals(step.completionGoal) && this.performanceTargets.equals(step.performanceTargets);
            return equality;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With type 1 and category 2 this starts at (2 + 31) * 31 = 1023. A null description adds
        // 0, matching the null-safe comparison in equals.
        int hashCode = (this.exerciseCategory + (this.exerciseType * 0x1F)) * 0x1F;
        int descriptionHash = (this.description != null) ? this.description.hashCode() : 0;
        return ((hashCode + descriptionHash) * 0x1F + this.completionGoal.hashCode()) * 0x1F + this.performanceTargets.hashCode();
    }

    @Override
    public final String toString() {
        return "PlannedExerciseStep(exerciseType=" + this.exerciseType + ", exerciseCategory=" + this.exerciseCategory + ", description=" + this.description + ", completionGoal=" + this.completionGoal + ", performanceTargets=" + this.performanceTargets + ")";
    }
}
