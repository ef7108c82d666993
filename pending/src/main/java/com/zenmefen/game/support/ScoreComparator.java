/*
 * Orders candidates by how the scorer rates each one against a fixed reference candidate.
 */
package com.zenmefen.game.support;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final Scorer scorer;

    public ScoreComparator(Scorer scorer, Candidate candidate) {
        this.scorer = scorer;
        this.reference = candidate;
    }

    public final Candidate reference;

    // Sorts by descending score against the reference candidate.
    @Override
    public final int compare(Object first, Object second) {
        float firstScore = this.scorer.score((Candidate) first, this.reference);
        // The arguments are swapped in Float.compare, so scores 0.9 and 0.4 give a negative result
        // and the 0.9 candidate sorts first.
        return Float.compare(this.scorer.score((Candidate) second, this.reference), firstScore);
    }
}
