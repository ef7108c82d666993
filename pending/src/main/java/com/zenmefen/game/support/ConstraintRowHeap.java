/*
 * Keeps a set of constraint variables sorted by their index, each carrying nine coefficients that
 * are compared from slot 8 down. absorbRow folds another row's variables into this set: it scales
 * the pivot variable's coefficients into entries already present, inserts new ones and drops
 * entries that cancel to zero. pickPivot chooses among entries not yet visited. pickPivot,
 * absorbRow and toString all reuse the shared cursor holder as scratch, so each of them overwrites
 * cursor.primary.
 */
package com.zenmefen.game.support;

import java.util.Arrays;

public final class ConstraintRowHeap extends LinearEquationRow {
    /**
     * Live entries occupy rows[0, rowCount) in ascending index order; slots at or beyond rowCount
     * may still hold stale references.
     */
    public ConstraintVariable[] rows;
    /**
     * Copy used only for sorting inside insertRow, resized whenever rows grows.
     */
    public ConstraintVariable[] scratchRows;
    public int rowCount;
    public TaggedHolder cursor;

    /**
     * Until a best entry exists, an unvisited candidate is accepted only if its highest non-zero
     * coefficient is negative. After that, a candidate wins only by comparing lower from slot 8
     * down, and any such winner also leads negatively. The result is the lowest unvisited entry
     * when it leads negatively, otherwise null. Example: with slots 8 and 7 of {0, -1} then {-2,
     * 5}, the first is accepted, then the second wins because -2 is below 0 in slot 8.
     */
    @Override
    public final ConstraintVariable pickPivot(boolean[] visited) {
        int best = -1;
        for (int i = 0; i < this.rowCount; i++) {
            ConstraintVariable candidate = this.rows[i];
            if (!visited[candidate.index]) {
                this.cursor.primary = candidate;
                if (best == -1) {
                    // First candidate: the highest non-zero coefficient must be negative.
                    for (int i2 = 8; i2 >= 0; i2--) {
                        float c = ((ConstraintVariable) this.cursor.primary).coefficients[i2];
                        if (c < 0.0f) {
                            best = i;
                            break;
                        } else if (c > 0.0f) {
                            // A positive leading coefficient rejects this candidate; an all-zero
                            // row also leaves best at -1.
                            break;
                        }
                    }
                } else {
                    // Later candidates replace the best one when they compare lower from the top coefficient down.
                    ConstraintVariable bestRow = this.rows[best];
                    for (int i3 = 8; i3 >= 0; i3--) {
                        float c2 = bestRow.coefficients[i3];
                        float c3 = ((ConstraintVariable) this.cursor.primary).coefficients[i3];
                        if (c3 < c2) {
                            best = i;
                            break;
                        } else if (c3 > c2) {
                            break;
                        }
                    }
                }
            }
        }
        // Nothing qualified, which includes an empty set or every entry already visited.
        if (best == -1) {
            return null;
        }
        return this.rows[best];
    }

    @Override
    public final boolean isEmpty() {
        return this.rowCount == 0;
    }

    /**
     * Substitutes out the other row's pivot variable: each variable in its map, with weight
     * amount, receives amount times the pivot's coefficients. An entry already in the set adds
     * them and is removed through the heap held in cursor.secondary once all nine cancel. An
     * absent entry has its coefficients overwritten and is then inserted. Example: a stored 1.0
     * plus pivot 0.5 times amount -2 gives 0.
     */
    @Override
    public final void absorbRow(ConstraintSystem system, LinearEquationRow other, boolean removeFromSystem) {
        ConstraintVariable v = other.pivotVariable;
        // A row without a pivot variable changes nothing.
        if (v == null) {
            return;
        }
        float[] vCoeffs = v.coefficients;
        VariableMap vmap = other.variableMap;
        int vmSize = vmap.size();
        for (int i = 0; i < vmSize; i++) {
            ConstraintVariable hv = vmap.variableAt(i);
            float amount = vmap.coefficientAt(i);
            this.cursor.primary = hv;
            if (hv.inRow) {
                boolean allZero = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    float[] coeffs = ((ConstraintVariable) this.cursor.primary).coefficients;
                    coeffs[i2] = coeffs[i2] + (vCoeffs[i2] * amount);
                    // Values within 1e-4 of zero snap to exactly zero, so cancellation is detected
                    // despite float rounding.
                    if (Math.abs(((ConstraintVariable) this.cursor.primary).coefficients[i2]) < 1.0E-4f) {
                        ((ConstraintVariable) this.cursor.primary).coefficients[i2] = 0.0f;
                    } else {
                        allZero = false;
                    }
                }
                if (allZero) {
                    TaggedHolder cursor = this.cursor;
                    ((ConstraintRowHeap) cursor.secondary).removeRow((ConstraintVariable) cursor.primary);
                }
            } else {
                // Zero pivot slots are written explicitly because this variable's earlier
                // coefficients are replaced, not added to.
                for (int i3 = 0; i3 < 9; i3++) {
                    if (vCoeffs[i3] != 0.0f) {
                        float c = vCoeffs[i3] * amount;
                        ((ConstraintVariable) this.cursor.primary).coefficients[i3] = Math.abs(c) < 1.0E-4f ? 0.0f : c;
                    } else {
                        ((ConstraintVariable) this.cursor.primary).coefficients[i3] = 0.0f;
                    }
                }
                insertRow(hv);
            }
            // Runs once per map entry, so the constant gains other.constantTerm times the sum of
            // all weights.
            this.constantTerm += other.constantTerm * amount;
        }
        removeRow(v);
    }

    /**
     * Appends the row, doubling capacity when full, and re-sorts the live prefix by index only
     * when the new index is below the previous last one, so in-order inserts skip the sort. The
     * row is then flagged inRow and attached to this set; duplicates are not checked.
     */
    public final void insertRow(ConstraintVariable row) {
        if (this.rowCount + 1 > this.rows.length) {
            ConstraintVariable[] grown = Arrays.copyOf(this.rows, this.rows.length * 2);
            this.rows = grown;
            this.scratchRows = Arrays.copyOf(grown, grown.length * 2);
        }
        ConstraintVariable[] rows = this.rows;
        int i = this.rowCount;
        rows[i] = row;
        int i2 = i + 1;
        this.rowCount = i2;
        if (i2 > 1 && rows[i - 1].index > row.index) {
            for (int i3 = 0; i3 < this.rowCount; i3++) {
                this.scratchRows[i3] = this.rows[i3];
            }
            Arrays.sort(this.scratchRows, 0, this.rowCount, (a, b) -> Integer.compare(a.index, b.index));
            for (int i4 = 0; i4 < this.rowCount; i4++) {
                this.rows[i4] = this.scratchRows[i4];
            }
        }
        row.inRow = true;
        row.attach(this);
    }

    /**
     * Finds the row by reference and shifts every later entry left by one. rowCount and the inRow
     * flag change only when the row was found, so removing an absent row does nothing.
     */
    public final void removeRow(ConstraintVariable row) {
        boolean whaha = false;
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                whaha = true;
            }
            if (whaha && i < this.rowCount - 1) {
                ConstraintVariable[] rows = this.rows;
                rows[i] = rows[i + 1];
            }
        }
        if (whaha) {
            this.rowCount--;
            row.inRow = false;
        }
    }

    @Override
    public final String toString() {
        // Lists the constant term, then each entry as rendered by the cursor holder after it is
        // pointed at that entry.
        String result = " goal -> (" + this.constantTerm + ") : ";
        TaggedHolder cursor = this.cursor;
        for (int i = 0; i < this.rowCount; i++) {
            cursor.primary = this.rows[i];
            result = result + cursor + " ";
        }
        return result;
    }

    public ConstraintRowHeap(CacheStore primaryCacheStore) {
        super(primaryCacheStore);
    }
}
