/*
 * Builds and solves a system of linear rows over pooled SolverVariable objects, in which each
 * stored row has one pivot variable that takes the row's constant as its value. The create methods
 * give variables ids and register them in mCache.variablesById. Constraint helpers such as
 * addEquality build a row and pass it to addRow, which substitutes known variables, picks a pivot
 * and stores the row through addRowToSystem. minimize then pivots rows with negative constants,
 * runs enforceConstraints on the planner goal and copies constants into values. reset returns
 * variables and rows to their pools so the instance can be reused.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * ConstraintSystem: linear constraint solver with a row-based equation matrix,
 * pooled rows and variables, and a goal row that is minimized.
 *
 * Variable types: 1 = unrestricted, 3 = slack, 4 = error.
 */
public final class ConstraintSystem {

    public static boolean verbose;

    /**
     * Length of the variables array, doubled by createVariable when full (1000 becomes 2000); it
     * grows independently of tableSize.
     */
    public int capacity = 1000;
    /**
     * Every variable handed out by createVariable since the last reset, kept so reset can return
     * them to the variable pool.
     */
    public SolverVariable[] variables = new SolverVariable[capacity];
    public int variableListSize = 0;

    private static final int GROW_RATE = 2;

    public boolean dirty = false;
    /**
     * Ids are pre-incremented, so the first id is 1 and these methods never fill slot 0 of
     * variablesById; each create method raises numVariables with it, keeping numVariables equal to
     * variableCount + 1.
     */
    public int variableCount = 0; // last assigned variable id

    /**
     * Common length of rows, variablesById and usedRows after growRowCapacity, doubled each time:
     * 32, 64, 128.
     */
    public int tableSize = 32;
    /**
     * Growth is triggered once numVariables + 1 reaches this; with 32 that happens at numVariables
     * 31, when the highest id is 30, so the next id fits the table.
     */
    public int maxColumns = 32;

    public boolean graphOptimizer = false; // when set, minimize() only solves if some row is not finished

    public boolean[] usedRows = new boolean[32]; // variable ids already tried as pivots during enforceConstraints
    public int numVariables = 1; // column count, starting at 1
    public int numRows = 0; // number of rows in use
    /**
     * addRow grows the tables when numRows + 1 reaches this, so a row slot is free before a row is
     * stored.
     */
    public int maxRows = maxColumns;

    /**
     * Slots 0 to numRows - 1 hold the stored rows; each pivot's rowIndex points back at its slot.
     */
    public LinearEquationRow[] rows = new LinearEquationRow[maxRows];
    /**
     * Holds the row and variable pools and the id table; the same cache is given to every row and
     * to the planner.
     */
    public final CacheStore mCache;

    /**
     * Goal row that minimize passes to cleanupRows; createSlackVariable inserts each variable it
     * creates into it.
     */
    public final ConstraintRowHeap planner;

    /**
     * Scratch row that addRow fills with a copy of a new row's terms before calling
     * enforceConstraints; reset replaces it.
     */
    public LinearEquationRow tempRow;

    /**
     * clearRows runs while numRows is 0 and releases nothing; the pools and id table are set
     * before mCache is handed to the planner and to tempRow.
     */
    public ConstraintSystem() {
        clearRows();
        mCache = new CacheStore(5, '\0');
        mCache.rowPool = new ObjectPool();
        mCache.variablePool = new ObjectPool();
        mCache.variablesById = new SolverVariable[maxColumns];

        planner = new ConstraintRowHeap(mCache);
        planner.goalVariables = new SolverVariable[128];
        planner.sortBuffer = new SolverVariable[128];
        planner.rowCount = 0;
        planner.accessor = new GoalAccessor(false, 20, planner);
        tempRow = new LinearEquationRow(mCache);
    }

    /**
     * Casts the argument to SolverOwner, so any other type throws ClassCastException; rounding
     * adds 0.5 and truncates, so 12.5 gives 13, 12.4 gives 12, -0.7 gives 0, and a missing
     * variable gives 0.
     */
    public static int roundedSize(Object o) {
        int value = 0;
        SolverVariable variable = ((SolverOwner) o).solverVariable;
        if (variable != null) {
            value = (int) (variable.value + 0.5f);
        }
        return value;
    }

    /**
     * Takes the most recently released variable from the end of the pool, nulling that slot, or
     * builds a new one, then records it in variables; no id is assigned here, the callers do that.
     */
    public SolverVariable createVariable(int type) {
        ObjectPool pool = (ObjectPool) mCache.variablePool;
        int pooledCount = pool.count;
        Object pooled = null;
        if (pooledCount > 0) {
            pooledCount--;
            Object[] items = pool.items;
            pooled = items[pooledCount];
            items[pooledCount] = null;
            pool.count = pooledCount;
        }
        SolverVariable variable = (SolverVariable) pooled;
        if (variable == null) {
            variable = new SolverVariable(type);
            variable.type = type;
        } else {
            variable.reset();
            variable.type = type;
        }
        int size = variableListSize;
        if (size >= capacity) {
            capacity *= 2;

            variables = Arrays.copyOf(variables, capacity);
        }
        variables[variableListSize++] = variable;
        return variable;
    }

    /**
     * Builds one row tying A and B to C and D by ratio, adds a single error variable unless
     * strength is 8, and hands the row to addRow.
     */
    public void addRatioConstraint(SolverVariable A, SolverVariable B, int marginA, float ratio, SolverVariable C, SolverVariable D, int marginB, int strength) {
        LinearEquationRow row = createRow();
        // When B and C are the same variable the row is A + D - 2B, and the ratio and both margins
        // are ignored.
        if (B == C) {
            row.variableMap.put(A, 1f);
            row.variableMap.put(D, 1f);
            row.variableMap.put(B, -2f);
        } else {
            // Equal weighting gives A - B - C + D, with constant marginB - marginA only when at
            // least one margin is positive.
            if (ratio == 0.5f) {
                row.variableMap.put(A, 1f);
                row.variableMap.put(B, -1f);
                row.variableMap.put(C, -1f);
                row.variableMap.put(D, 1f);
                if (marginA > 0 || marginB > 0) {
                    row.constantTerm = -marginA + marginB;
                }
            } else if (ratio <= 0) {
                row.variableMap.put(A, -1f);
                row.variableMap.put(B, 1f);
                row.constantTerm = marginA;
            } else if (ratio >= 1) {
                row.variableMap.put(D, -1f);
                row.variableMap.put(C, 1f);
                row.constantTerm = -marginB;
            } else {
                // Otherwise A - B is weighted by 1 - ratio and D - C by ratio; for ratio 0.25,
                // marginA 4 and marginB 8 the weights are 0.75, -0.75, -0.25, 0.25 and the
                // constant is -3 + 2 = -1.
                float inv = 1 - ratio;
                row.variableMap.put(A, inv * 1f);
                row.variableMap.put(B, inv * -1f);
                row.variableMap.put(C, -1f * ratio);
                row.variableMap.put(D, 1f * ratio);
                if (marginA > 0 || marginB > 0) {
                    row.constantTerm = (-marginA * inv) + (marginB * ratio);
                }
            }
        }
        if (strength != 8) {
            row.addSingleError(this, strength);
        }
        addRow(row);
    }

    // Row helpers
    public void addRow(LinearEquationRow row) {
        // Grows all tables before any work, so the row slot and any slack id created below fit.
        if (this.numRows + 1 >= this.maxRows || this.numVariables + 1 >= this.maxColumns) {
            this.growRowCapacity();
        }
        // Finished rows skip substitution and pivot choice and go straight to addRowToSystem.
        if (!row.finished) {
            ArrayList pending = row.pendingVariables;
            if (rows.length != 0) {
                // substitute variables that are defined by a row or already hold a final value
                boolean done = false;
                // Each pass gathers variables that are restricted (absorbed by value, checked
                // first) or pivot a stored row (replaced by that row); passes repeat because
                // absorbing a row can bring in more such variables, and stop on the first pass
                // that gathers none.
                while (!done) {
                    int count = row.variableMap.count();
                    for (int i = 0; i < count; i++) {
                        SolverVariable variable = row.variableMap.variableAt(i);
                        if (variable.rowIndex != -1 || variable.restricted) {
                            pending.add(variable);
                        }
                    }
                    int size = pending.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            SolverVariable variable = (SolverVariable) pending.get(i);
                            if (variable.restricted) {
                                row.absorb(this, variable, true);
                            } else {
                                row.absorbRow(this, rows[variable.rowIndex], true);
                            }
                        }
                        pending.clear();
                        continue;
                    }
                    done = true;
                }
                // A row left with a pivot and no terms is complete; dirty makes addRowToSystem
                // purge finished rows afterwards.
                if (row.pivotVariable != null && row.variableMap.count() == 0) {
                    row.finished = true;
                    this.dirty = true;
                }
            }
            if (row.isEmpty()) {
                return;
            }
            // Flipping walks the map's linked entries from head through next, at most size steps,
            // negating each coefficient; constant -3 with {x:1, y:-2} becomes 3 with {x:-1, y:2}.
            if (row.constantTerm < 0) {
                // the constant is negative.. so lets try to make a positive one
                row.constantTerm *= -1f;
                WeightedVariables map = row.variableMap;
                int index = map.head;
                int count = 0;
                while (index != -1 && count < map.size) {
                    map.values[index] *= -1f;
                    index = map.next[index];
                    count++;
                }
            }
            // Among type 1 variables the smallest coefficient wins, and one with usageCount at
            // most 1 replaces a pick whose usageCount is higher even with a larger coefficient;
            // other types count only with negative coefficients and only until a type 1 variable
            // is seen. Terms a(type 1):2, b(type 1):-1, s(type 3):-4 in that order give pivot b.
            boolean added = false;
            int count = row.variableMap.count();
            SolverVariable pivotCandidate = null;
            SolverVariable pivotAnyCandidate = null;
            float pivotCandidateVal = 0;
            float pivotAnyCandidateVal = 0;
            boolean lowestA = false;
            boolean lowestB = false;
            for (int i = 0; i < count; i++) {
                float value = row.variableMap.valueAt(i);
                SolverVariable variable = row.variableMap.variableAt(i);
                if (variable.type == 1) {
                    if (pivotCandidate == null) {
                        pivotCandidate = variable;
                        pivotCandidateVal = value;
                        lowestA = pivotCandidate.usageCount <= 1;
                    } else if (pivotCandidateVal > value) {
                        pivotCandidate = variable;
                        pivotCandidateVal = value;
                        lowestA = pivotCandidate.usageCount <= 1;
                    } else if (!lowestA && variable.usageCount <= 1) {
                        pivotCandidate = variable;
                        pivotCandidateVal = value;
                        lowestA = pivotCandidate.usageCount <= 1;
                    }
                } else if (pivotCandidate == null && value < 0) {
                    if (pivotAnyCandidate == null) {
                        pivotAnyCandidate = variable;
                        pivotAnyCandidateVal = value;
                        lowestB = pivotAnyCandidate.usageCount <= 1;
                    } else if (pivotAnyCandidateVal > value) {
                        pivotAnyCandidate = variable;
                        pivotAnyCandidateVal = value;
                        lowestB = pivotAnyCandidate.usageCount <= 1;
                    } else if (!lowestB && variable.usageCount <= 1) {

                        pivotAnyCandidate = variable;
                        pivotAnyCandidateVal = value;
                        lowestB = pivotAnyCandidate.usageCount <= 1;
                    }
                }
            }
            if (pivotCandidate == null) {
                pivotCandidate = pivotAnyCandidate;
            }
            boolean setPivotNeeded = false;
            // With no candidate, a new type 3 variable with a fresh id becomes the pivot.
            if (pivotCandidate == null) {
                setPivotNeeded = true;
                // we need to create a new variable
            } else {
                row.setLeadingVariable(pivotCandidate);
            }
            // setLeadingVariable can leave no terms, in which case the row is complete.
            boolean done = row.variableMap.count() == 0;
            if (done) {
                row.finished = true;
            }
            if (setPivotNeeded) {
                if (this.numVariables + 1 >= this.maxColumns) {
                    this.growRowCapacity();
                }

                SolverVariable slackVariable = createVariable(3);
                int availableSlackId = ++this.variableCount;
                this.numVariables++;
                slackVariable.id = availableSlackId;
                ((SolverVariable[]) this.mCache.variablesById)[availableSlackId] = slackVariable;
                row.pivotVariable = slackVariable;

                int currentRows = numRows;
                addRowToSystem(row);
                // The count is checked because addRowToSystem stores finished rows only as values
                // and its purge can shrink numRows.
                if (this.numRows == currentRows + 1) {
                    added = true;
                    tempRow.pivotVariable = null;
                    tempRow.variableMap.clear();
                    // The copy lets enforceConstraints pivot on tempRow without changing the
                    // stored row's terms.
                    for (int i = 0; i < row.variableMap.count(); i++) {
                        SolverVariable variable = row.variableMap.variableAt(i);
                        float value = row.variableMap.valueAt(i);
                        tempRow.variableMap.add(variable, value, true);
                    }
                    enforceConstraints(tempRow);
                    // If pivoting left the slack without a row, another pivot excluding the slack
                    // is sought, the pivot is attached unless the row is finished, and the row
                    // returns to the pool with numRows decremented.
                    if (slackVariable.rowIndex == -1) {
                        if (row.pivotVariable == slackVariable) {
                            SolverVariable pivotCandidate2 = row.findPivotCandidate(null, slackVariable);
                            if (pivotCandidate2 != null) {
                                row.setLeadingVariable(pivotCandidate2);
                            }
                        }
                        if (!row.finished) {
                            row.pivotVariable.attachTo(this, row);
                        }
                        ((ObjectPool) this.mCache.rowPool).release(row);
                        --this.numRows;
                    }
                } else {
                    added = false;
                }
            }
            // Rows without a pivot, or whose pivot is not type 1 while the constant is negative,
            // are not stored.
            if (row.pivotVariable == null
                    || (row.pivotVariable.type != 1
                    && row.constantTerm < 0f)) {
                return;
            }
            // Stores the row unless the slack branch already did.
            if (!added) {
                addRowToSystem(row);
            }

        } else {
            addRowToSystem(row);
        }
    }

    /**
     * An unattached variable takes the value directly; for an attached one a finished or empty row
     * just gets the value as its constant, otherwise a new row pins the variable.
     */
    public void setVariableValue(SolverVariable variable, int value) {
        if (variable.rowIndex == -1) { //not attached to a pivot
            variable.setValue(this, value); //set it directly
            for (int j = 0; j < this.variableCount + 1; j++) {
                SolverVariable indexedVariable = ((SolverVariable[]) this.mCache.variablesById)[j];
            }
            return;
        }
        if (variable.rowIndex != -1) {
            LinearEquationRow row = this.rows[variable.rowIndex];
            if (row.finished) {
                row.constantTerm = value; // just update the constant value
            } else if (row.variableMap.count() == 0) {
                row.finished = true;
                row.constantTerm = value;
            } else { // construct a new row including value
                LinearEquationRow equationRow = createRow();
                // The constant stays non-negative: value -5 gives constant 5 with coefficient 1,
                // value 5 gives constant 5 with coefficient -1.
                if (value < 0) {
                    equationRow.constantTerm = value * -1;
                    equationRow.variableMap.put(variable, 1);
                } else {
                    equationRow.constantTerm = value;
                    equationRow.variableMap.put(variable, -1);
                }
                addRow(equationRow); // add it
            }
        } else { // never reached, the -1 case returned above
            LinearEquationRow equationRow = createRow();
            equationRow.pivotVariable = variable;
            variable.value = value; // just set its value
            equationRow.constantTerm = value;
            equationRow.finished = true;
            addRow(equationRow);
        }

    }

    public void addEquality(SolverVariable A, SolverVariable B, int marginA, int strength) {
        // With strength 8, a restricted B and an unattached A, A is set to B.value + marginA and
        // no row is made.
        if (strength == 8 && B.restricted && A.rowIndex == -1) {
            A.setValue(this, B.value + marginA);
            return;
        }
        LinearEquationRow row = createRow();
        boolean modified = false;
        // Signs flip to keep the constant non-negative: marginA 3 gives constant 3 with A:-1, B:1,
        // while marginA -4 gives constant 4 with A:1, B:-1.
        if (marginA != 0) {
            if (marginA < 0) {
                marginA *= -1;
                modified = true;
            }
            row.constantTerm = marginA;
        }
        if (!modified) {
            row.variableMap.put(A, -1);
            row.variableMap.put(B, 1);
        } else {
            row.variableMap.put(A, 1);
            row.variableMap.put(B, -1);
        }
        // Any strength other than 8 makes the equality soft through one error variable.
        if (strength != 8) {
            row.addSingleError(this, strength);
        }
        addRow(row);
    }

    /**
     * The variable from createErrorVariable enters the bound row with index 0; for strengths other
     * than 8, a variable from createSlackVariable is added with the negated slack coefficient
     * truncated to int, so -1 gives 1 and -0.5 gives 0.
     */
    public void addLowerConstraint(SolverVariable A, SolverVariable B, int marginA, int strength) {
        LinearEquationRow row = createRow();
        SolverVariable slack = createErrorVariable();
        slack.index = 0;
        row.createRowLowerBound(A, B, slack, marginA);
        if (strength != 8) {
            int slackValue = (int) (row.variableMap.valueOf(slack) * -1f);
            SolverVariable error = createSlackVariable(strength);
            row.variableMap.put(error, slackValue);
        }
        addRow(row);
    }

    /**
     * Same shape as addLowerConstraint, with the row built by createRowGreaterBound.
     */
    public void addGreaterConstraint(SolverVariable A, SolverVariable B, int marginA, int strength) {
        LinearEquationRow row = createRow();
        SolverVariable slack = createErrorVariable();
        slack.index = 0;
        row.createRowGreaterBound(A, B, slack, marginA);
        if (strength != 8) {
            int slackValue = (int) (row.variableMap.valueOf(slack) * -1f);
            SolverVariable error = createSlackVariable(strength);
            row.variableMap.put(error, slackValue);
        }
        addRow(row);
    }

    /**
     * An unfinished row is appended at numRows and its pivot takes that slot as rowIndex before
     * attachTo; a finished row is not stored, only its constant is written to the pivot's value.
     */
    public void addRowToSystem(LinearEquationRow row) {
        if (!row.finished) {
            this.rows[this.numRows] = row;
            SolverVariable recruitedVariable = row.pivotVariable;
            recruitedVariable.rowIndex = this.numRows;
            ++this.numRows;
            recruitedVariable.attachTo(this, row);
        } else {
            row.pivotVariable.setValue(this, row.constantTerm);
        }

        if (this.dirty) {
            // drop finished rows and shift the remaining rows down
            int i = 0;
            while (i < this.numRows) {
                if (this.rows[i] == null) {
                    System.out.println("WTF");
                }
                LinearEquationRow row2 = this.rows[i];
                // Each finished row's value is written out, the row is released, later rows shift
                // down one slot with their pivot's rowIndex updated only if it named the old slot,
                // and i steps back so the shifted row is checked; for r0, finished r1, r2, r2
                // moves to slot 1 and numRows goes from 3 to 2.
                if (row2 != null && row2.finished) {
                    row2.pivotVariable.setValue(this, row2.constantTerm);
                    ((ObjectPool) this.mCache.rowPool).release(row2);
                    this.rows[i] = null;
                    int recruits = i + 1;
                    for (int recruit = i + 1; recruit < this.numRows; ++recruit) {
                        this.rows[recruit - 1] = this.rows[recruit];
                        SolverVariable rvar = this.rows[recruit - 1].pivotVariable;
                        if (rvar.rowIndex == recruit) {
                            rvar.rowIndex = recruit - 1;
                        }
                        recruits = recruit;
                    }
                    // Clears the old last slot after a shift; when the removed row was last, its
                    // slot was already nulled above.
                    if (recruits < this.numRows) this.rows[recruits] = null;
                    this.numRows = -1 + this.numRows;
                    i--;
                }
                ++i;
            }

            this.dirty = false;
        }
    }

    /**
     * Relies on slots 0 to numRows - 1 being filled; each pivot takes its row's constant.
     */
    public void updateVariableValues() {
        for (int i = 0; i < numRows; i++) {
            LinearEquationRow row = this.rows[i];
            row.pivotVariable.value = row.constantTerm;
        }
    }

    /**
     * Registers a type 4 variable and uses strength as an index into unitCoefficients, which is
     * zeroed with a 1 at that index, so strength 2 gives 0, 0, 1, 0 and so on; the planner's
     * accessor is pointed at the variable before insertRow.
     */
    public SolverVariable createSlackVariable(int strength) {
        if (this.numVariables + 1 >= this.maxColumns) {
            this.growRowCapacity();
        }
        SolverVariable slack = createVariable(4);
        final float[] coefficients = slack.unitCoefficients;
        int availableSlackId = ++this.variableCount;
        this.numVariables++;
        slack.id = availableSlackId;
        slack.index = strength;
        ((SolverVariable[]) this.mCache.variablesById)[availableSlackId] = slack;
        ConstraintRowHeap heap = this.planner;
        heap.accessor.variable = slack;
        Arrays.fill(coefficients, 0f);
        coefficients[slack.index] = 1f;
        heap.insertRow(slack);
        return slack;
    }

    /**
     * Returns null for null or non-SolverOwner arguments; the owner's variable is created on first
     * use and gets a fresh type 1 id when it has none, its id exceeds variableCount or its slot is
     * empty, as after reset clears the table.
     */
    public SolverVariable createVariableFrom(Object anchor) {
        if (anchor != null) {
            final int baseVariable = this.numVariables + 1;
            if (baseVariable >= maxColumns) {
                growRowCapacity();
            }
            if (anchor instanceof SolverOwner) {
                SolverOwner anchor2 = (SolverOwner) anchor;
                SolverVariable variable = anchor2.solverVariable;
                if (variable == null) {
                    anchor2.initSolverVariable();
                    variable = anchor2.solverVariable;
                }
                int id = variable.id;
                if (id == -1 || id > this.variableCount || ((SolverVariable[]) this.mCache.variablesById)[id] == null) {
                    if (id != -1) {
                        variable.reset();
                    }
                    // Such variables are not added to variables, so reset only resets them through
                    // the id table and never moves them into the pool.
                    final int newId = ++this.variableCount;
                    this.numVariables++;

                    variable.id = newId;
                    variable.type = 1;
                    ((SolverVariable[]) mCache.variablesById)[newId] = variable;
                }
                return variable;
            }
        }
        return null;
    }

    /**
     * Pops the last pooled row or builds a new one; a reused row gets its pivot, terms, constant
     * and finished flag cleared.
     */
    public LinearEquationRow createRow() {
        ObjectPool pool = (ObjectPool) this.mCache.rowPool;
        int pooledCount = pool.count;
        Object pooled;
        if (pooledCount > 0) {
            pooledCount--;
            Object[] items = pool.items;
            pooled = items[pooledCount];
            items[pooledCount] = null;
            pool.count = pooledCount;
        } else {
            pooled = null;
        }
        LinearEquationRow row = (LinearEquationRow) pooled;
        if (row == null) {
            row = new LinearEquationRow(this.mCache);
        } else {
            row.pivotVariable = null;
            row.variableMap.clear();
            row.constantTerm = 0;
            row.finished = false;
        }
        return row;
    }

    /**
     * Like createSlackVariable but type 3, with no strength and no planner entry.
     */
    public SolverVariable createErrorVariable() {
        if (this.numVariables + 1 >= this.maxColumns) {
            this.growRowCapacity();
        }
        SolverVariable slack = createVariable(3);
        int availableSlackId = ++this.variableCount;
        this.numVariables++;
        slack.id = availableSlackId;
        ((SolverVariable[]) this.mCache.variablesById)[availableSlackId] = slack;
        return slack;
    }

    /**
     * Doubles tableSize and copies rows and the id table to that length; usedRows gets a fresh
     * array because enforceConstraints clears its flags on entry; the variables array is sized
     * separately.
     */
    public void growRowCapacity() {
        this.tableSize = GROW_RATE * this.tableSize;
        rows = Arrays.copyOf(rows, this.tableSize);
        this.mCache.variablesById = (SolverVariable[]) Arrays.copyOf((SolverVariable[]) this.mCache.variablesById, this.tableSize);

        this.usedRows = new boolean[this.tableSize];
        this.maxColumns = this.tableSize;
        this.maxRows = this.tableSize;
    }

    /**
     * An empty goal only copies constants to values; otherwise cleanupRows runs unless
     * graphOptimizer is set, in which case it runs only when some stored row is unfinished.
     */
    public void minimize() {
        final ConstraintRowHeap goalParticipants = this.planner;

        if (goalParticipants.isEmpty()) {
            updateVariableValues();
            return;
        }
        if (!this.graphOptimizer) {
            cleanupRows(goalParticipants);
            return;
        }
        for (int i = 0; i < this.numRows; i++) {
            if (!this.rows[i].finished) {
                cleanupRows(goalParticipants);
                return;
            }
        }
        updateVariableValues();
    }

    /**
     * Acts only if some stored row has a non type 1 pivot and a negative constant, then repeatedly
     * pivots such rows; afterwards it always works the goal through enforceConstraints and copies
     * values.
     */
    public void cleanupRows(ConstraintRowHeap goal) {
        int i;
        for (i = 0; i < this.numRows; i++) {
            LinearEquationRow current = this.rows[i];
            if (current.pivotVariable.type != 1
                    && current.constantTerm < 0) {
                boolean done = false;
                int tries = 0;
                while (!done) {
                    tries++;
                    float max = Float.MAX_VALUE;
                    int localRow = -1;
                    int localPivotId = -1;
                    int localStrengthIndex = 0;
                    for (i = 0; i < this.numRows; i++) {
                        LinearEquationRow row = this.rows[i];
                        if (row.pivotVariable.type == 1
                                || row.finished || !(row.constantTerm < 0f)) {
                            continue;
                        }
                        int count = row.variableMap.count();
                        for (int j = 0; j < count; j++) {
                            SolverVariable pivotCandidate = row.variableMap.variableAt(j);
                            float value = row.variableMap.valueOf(pivotCandidate);
                            if (value <= 0) {
                                continue;
                            }
                            // Candidates are compared per level k from 0 to 8, so
                            // strengthCoefficients needs at least 9 entries; a higher level beats
                            // a lower one whatever the ratio, and within one level the smaller
                            // strengthCoefficients[k] / value wins.
                            for (int k = 0; k < 9; k++) {
                                float strength = pivotCandidate.strengthCoefficients[k] / value;
                                if ((strength < max) && k == localStrengthIndex
                                        || k > localStrengthIndex) {
                                    max = strength;
                                    localRow = i;
                                    localStrengthIndex = k;
                                    localPivotId = pivotCandidate.id;
                                }
                            }
                        }
                    }
                    if (localRow != -1) {
                        // suitable row found, pivot now
                        LinearEquationRow suitableRow = this.rows[localRow];
                        SolverVariable pivotCandidate = ((SolverVariable[]) mCache.variablesById)[localPivotId];
                        suitableRow.pivotVariable.rowIndex = -1;
                        suitableRow.setLeadingVariable(pivotCandidate);
                        suitableRow.pivotVariable.rowIndex = localRow;
                        suitableRow.pivotVariable.attachTo(this, suitableRow);
                    } else {
                        done = true;
                    }
                    // With numVariables 10, tries above 5 ends the loop, so at most 6 pivots are
                    // made.
                    if (tries > this.numVariables / 2) {
                        // give up after too many pivots
                        done = true;
                    }
                }
                // The inner search reuses i, so the outer loop is left after the first qualifying
                // row.
                break;
            }
        }
        enforceConstraints(goal);
        updateVariableValues();
    }

    /**
     * Clears flags for ids 0 to numVariables - 1, which covers every assigned id; each pass asks
     * the row for an entering variable not yet flagged, and stops when none is left or the row
     * offers one already used.
     */
    public void enforceConstraints(LinearEquationRow row) {
        for (int i = 0; i < this.numVariables; i++) this.usedRows[i] = false;
        boolean bestChanged = false;
        int counter = 0;
        while (!bestChanged) {
            counter++;
            // Caps the passes: with numVariables 5 the method returns when counter reaches 10,
            // after 9 passes.
            if (counter >= this.numVariables * 2) {
                return;
            }
            if (row.pivotVariable != null) {
                this.usedRows[row.pivotVariable.id] = true;
            }
            SolverVariable pivotIndex = row.pickPivot(this.usedRows);
            if (pivotIndex != null) {
                if (this.usedRows[pivotIndex.id]) {
                    return;
                }
                else this.usedRows[pivotIndex.id] = true;
            }
            if (pivotIndex != null) {
                float min = Float.MAX_VALUE;
                int k = -1;
                // Ratio test over unfinished stored rows with a non type 1 pivot that hold the
                // entering variable with a negative coefficient: the smallest -constant /
                // coefficient wins, so constant 6 with -2 (3) beats constant 4 with -1 (4).
                for (int h = 0; h < this.numRows; h++) {
                    LinearEquationRow cur = this.rows[h];
                    if (cur.pivotVariable.type == 1
                            || cur.finished) {
                        continue;
                    }
                    boolean containityVariableId = false;
                    WeightedVariables varMap = cur.variableMap;
                    int entry = varMap.head;
                    if (entry != -1) {
                        int amount = 0;
                        // The scan stops at the end marker or after size entries, whichever comes
                        // first.
                        while (entry != -1 && amount < varMap.size) {
                            if (varMap.variableIds[entry] == pivotIndex.id) {
                                containityVariableId = true;
                                break;
                            }
                            entry = varMap.next[entry];
                            amount++;
                        }
                    }
                    if (containityVariableId) {
                        float ln = cur.variableMap.valueOf(pivotIndex);
                        if (ln < 0f) {
                            float newMin = -cur.constantTerm / ln;
                            if (newMin < min) {
                                min = newMin;
                                k = h;
                            }
                        }
                    }
                }
                // The chosen row's old pivot gets rowIndex -1 before the entering variable takes
                // the slot.
                if (k > -1) {
                    LinearEquationRow suitableRow = this.rows[k];
                    suitableRow.pivotVariable.rowIndex = -1;
                    suitableRow.setLeadingVariable(pivotIndex);
                    suitableRow.pivotVariable.rowIndex = k;
                    suitableRow.pivotVariable.attachTo(this, suitableRow);
                }
            } else {
                bestChanged = true;
            }
        }
    }

    /**
     * Releases stored rows to the pool and nulls their slots; numRows is left for the caller to
     * reset.
     */
    public void clearRows() {
        for (int i = 0; i < this.numRows; i++) {
            LinearEquationRow row = this.rows[i];
            if (row != null) {
                ((ObjectPool) this.mCache.rowPool).release(row);
            }
            this.rows[i] = null;
        }
    }

    /**
     * Resets every variable in the id table, then offers each variable from createVariable to the
     * pool, dropping those that do not fit once the pool array is full.
     */
    public void reset() {
        SolverVariable[] indexed = (SolverVariable[]) mCache.variablesById;
        int length = indexed.length;

        int i;
        for (i = 0; i < length; ++i) {
            SolverVariable variable = indexed[i];
            if (variable != null) {
                variable.reset();
            }
        }

        ObjectPool cache = (ObjectPool) this.mCache.variablePool;
        SolverVariable[] vars = this.variables;
        int end = this.variableListSize;
        int len = vars.length;
        if (end > len) end = len;
        for (i = 0; i < end; i++) {
            SolverVariable variable = vars[i];
            if (cache.count < cache.items.length) {
                cache.items[cache.count++] = variable;
            }
        }
        this.variableListSize = 0;
        // Table lengths and grown capacities stay as they are; only contents and counters return
        // to their starting values.
        Arrays.fill((SolverVariable[]) this.mCache.variablesById, null);
        this.variableCount = 0;

        this.planner.rowCount = 0;
        this.planner.constantTerm = 0.0F;

        // Back to 1 to match variableCount 0, so the next id is 1 again.
        this.numVariables = 1;

        for (i = 0; i < this.numRows; ++i) {
            LinearEquationRow row = this.rows[i];
        }
        this.clearRows();
        this.numRows = 0;

        // A new tempRow is built, so the scratch row keeps nothing from earlier solves.
        this.tempRow = new LinearEquationRow(this.mCache);
    }

}
