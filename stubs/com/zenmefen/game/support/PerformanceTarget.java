package com.zenmefen.game.support;

// Under the code's own name: Health Connect's ExercisePerformanceTarget, the base of the copied
// exercise targets (the real class's nested targets bear the copies' names, so they can't extend it).
public abstract class PerformanceTarget {
}
