/*
 * Row of a linear constraint system meaning pivotVariable = constantTerm + Σ coefficient·variable,
 * or 0 = … when there is no pivot. Coefficients live in a RowCoefficients map tied to this row and
 * the shared cacheStore. Builder methods fill the map for error and bound constraints. Pivot
 * search and setLeadingVariable then solve the row for one variable, rescaling every term.
 * removeVariableFrom and absorbRow substitute known values or other rows' definitions. When
 * substitution leaves no terms, the row sets finished and marks the ConstraintSystem dirty.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public class LinearEquationRow {
    public EquationVariable pivotVariable;
    public float constantTerm;
    public final ArrayList extraVariables;
    public final RowCoefficients variableMap;
    public boolean finished;

    public LinearEquationRow(CacheStore cacheStore) {
        pivotVariable = null;
        constantTerm = 0.0f;
        extraVariables = new ArrayList();
        finished = false;
        variableMap = new RowCoefficients(this, cacheStore);
    }

    /**
     * Adds a pair of slack variables from the system, one at +1 and one at −1, both created with
     * the same sign argument.
     */
    public final void addSingleError(ConstraintSystem system2, int sign) {
        EquationVariable positiveError = system2.createSlackVariable(sign);
        variableMap.put(positiveError, (float) 1.0f);
        EquationVariable negativeError = system2.createSlackVariable(sign);
        variableMap.put(negativeError, -1.0f);
    }

    /**
     * For i ≥ 0 the coefficients are v1 −1, v2 +1, v3 +1. A negative i flips every sign and stores
     * |i|, so i = −5 gives constant 5 with v1 +1, v2 −1, v3 −1. For i = 0 constantTerm is left as
     * it was.
     */
    public final void createRowLowerBound(EquationVariable v1, EquationVariable v2, EquationVariable v3, int i) {
        boolean negative = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                negative = true;
            }
            constantTerm = ((float) (i));
        }
        if (!negative) {
            variableMap.put(v1, (float) -1.0f);
            variableMap.put(v2, (float) 1.0f);
            variableMap.put(v3, (float) 1.0f);
        } else {
            variableMap.put(v1, (float) 1.0f);
            variableMap.put(v2, (float) -1.0f);
            variableMap.put(v3, (float) -1.0f);
        }
    }

    /**
     * Same scheme as the lower bound except v3 takes the opposite sign, here −1 for i ≥ 0 and +1
     * for negative i.
     */
    public final void createRowGreaterBound(EquationVariable v1, EquationVariable v2, EquationVariable v3, int i) {
        boolean negative = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                negative = true;
            }
            constantTerm = ((float) (i));
        }
        if (!negative) {
            variableMap.put(v1, (float) -1.0f);
            variableMap.put(v2, (float) 1.0f);
            variableMap.put(v3, (float) -1.0f);
        } else {
            variableMap.put(v1, (float) 1.0f);
            variableMap.put(v2, (float) -1.0f);
            variableMap.put(v3, (float) 1.0f);
        }
    }

    public EquationVariable pickPivot(boolean[] exclude) {
        return findPivotCandidate(exclude, null);
    }

    public boolean isEmpty() {
        return pivotVariable == null && constantTerm == 0.0f && variableMap.size() == 0;
    }

    // Picks the variable of type 3 or 4 with the most negative coefficient
    public final EquationVariable findPivotCandidate(boolean[] exclude, EquationVariable excludeVariable) {
        // Only negative coefficients of type 3 or 4 qualify, excluding ids flagged in exclude and
        // excludeVariable. The strict < keeps the earlier of equal values. For coefficients −2
        // (type 3), −5 (type 1) and −3 (type 4) the result is the −3 variable; with no qualifying
        // term the result is null.
        int size = this.variableMap.size();
        EquationVariable best = null;
        float bestValue = 0.0f;
        int index = 0;
        EquationVariable result;
        while (true) {
            result = best;
            if (index >= size) {
                break;
            }
            float value = this.variableMap.valueAt(index);
            if (value < 0.0f) {
                EquationVariable candidate = this.variableMap.variableAt(index);
                if ((exclude == null || !exclude[candidate.id]) && candidate != excludeVariable) {
                    int type = candidate.type;
                    if ((type == 3 || type == 4) && value < bestValue) {
                        bestValue = value;
                        best = candidate;
                    }
                }
            }
            ++index;
        }
        return result;
    }

    public final void setLeadingVariable(EquationVariable variable) {
        // An old pivot moves back into the sum at −1, since p = rhs is 0 = rhs − p, and its
        // definition link is cleared.
        if (pivotVariable != null) {
            variableMap.put(pivotVariable, -1.0f);
            pivotVariable.definitionId = -1;
            pivotVariable = null;
        }
        // Solving for the variable divides everything by minus its coefficient. For 0 = 4 + 2x − y
        // and variable x, the divisor is −2, giving x = −2 + 0.5y. For y the divisor is 1 and no
        // scaling runs.
        float divisor = variableMap.remove(variable, true) * -1.0f;
        pivotVariable = variable;
        if (divisor != 1.0f) {
            constantTerm /= divisor;
            int current = variableMap.head;
            int counter = 0;
            // Walks the map's linked slots from head, capped at count entries, dividing each
            // stored value in place.
            while (current != -1 && counter < variableMap.count) {
                variableMap.values[current] = variableMap.values[current] / divisor;
                current = variableMap.nextIndices[current];
                ++counter;
            }
        }
    }

    public final void removeVariableFrom(ConstraintSystem system, EquationVariable variable, boolean removeFromVariable) {
        // Only variables with a final value are substituted: coefficient × computedValue moves
        // into the constant. If no terms remain, the row is finished whether or not it has a
        // pivot.
        if (variable.isFinalValue) {
            float coefficient = variableMap.get(variable);
            constantTerm += coefficient * variable.computedValue;
            variableMap.remove(variable, removeFromVariable);
            if (removeFromVariable) {
                variable.removeFromRow(this);
            }
            if (variableMap.size() == 0) {
                finished = true;
                system.dirty = true;
            }
        }
    }

    public void absorbRow(ConstraintSystem system, LinearEquationRow row, boolean editMode) {
        // Replaces row.pivotVariable here by that row's definition, so row must have a pivot. For
        // example, if this row holds 3y and row is y = 2 + x, this row gains 3x and its constant
        // grows by 6.
        float factor = variableMap.get(row.pivotVariable);
        variableMap.remove(row.pivotVariable, editMode);
        for (int index = 0, size = row.variableMap.size(); index < size; ++index) {
            EquationVariable variable = row.variableMap.variableAt(index);
            variableMap.add(variable, factor * row.variableMap.get(variable), editMode);
        }
        constantTerm += factor * row.constantTerm;
        if (editMode) {
            row.pivotVariable.removeFromRow(this);
        }
        // Unlike removeVariableFrom, an emptied row counts as finished here only when it has its
        // own pivot.
        if (pivotVariable != null && variableMap.size() == 0) {
            finished = true;
            system.dirty = true;
        }
    }

    @Override
    public String toString() {
        // With pivot x, constant 4 and terms y:2 and z:−1, this builds "x = 4.0 + 2.0 y - z". Unit
        // coefficients drop the number, and a row with no terms ends in "0.0".
        String result = (pivotVariable == null ? "0" : "" + pivotVariable) + " = ";
        boolean hasTerms = false;
        if (constantTerm != 0.0f) {
            result = result + constantTerm;
            hasTerms = true;
        }
        int size = this.variableMap.size();
        for (int index = 0; index < size; index++) {
            EquationVariable variable = variableMap.variableAt(index);
            if (variable == null) {
                continue;
            }
            float coefficient = variableMap.valueAt(index);
            if (coefficient == 0.0f) {
                continue;
            }
            String name = variable.toString();
            if (!hasTerms) {
                if (coefficient < 0.0f) {
                    result = result + "- ";
                    coefficient *= -1.0f;
                }
            } else if (coefficient > 0.0f) {
                result = result + " + ";
            } else {
                result = result + " - ";
                coefficient *= -1.0f;
            }
            if (coefficient == 1.0f) {
                result = result + name;
            } else {
                result = result + coefficient + " " + name;
            }
            hasTerms = true;
        }
        if (!hasTerms) {
            return result + "0.0";
        }
        return result;
    }
}
