/*
 * Value type for a command aimed at a list of units. It holds two coordinates, a command type, the
 * issuing player id and the unit id list, and it compares, hashes and prints field by field.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class CommanderCommand extends CamoSource {
    public final double u;
    public final double v;
    public final String commandType;
    public final String playerId;
    public final ArrayList unitIds;

    public CommanderCommand(double u, double v, String commandType, String playerId, ArrayList unitIds) {
        this.u = u;
        this.v = v;
        this.commandType = commandType;
        this.playerId = playerId;
        this.unitIds = unitIds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CommanderCommand)) return false;
        CommanderCommand command = (CommanderCommand) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Double.hashCode.
        if (Double.compare(this.u, command.u) != 0) return false;
        if (Double.compare(this.v, command.v) != 0) return false;
        if (!this.commandType.equals(command.commandType)) return false;
        return this.playerId.equals(command.playerId) ? this.unitIds.equals(command.unitIds) : false;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in the same order that equals compares them, passing 31 at each
        // step. The unit list's hash is added at the end.
        int result = HashCombiner.combineString(HashCombiner.combineString(HashCombiner.combineDouble(Double.hashCode(this.u) * 31, 31, this.v), 31, this.commandType), 31, this.playerId);
        return this.unitIds.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "CommanderCommand(u=" + this.u + ", v=" + this.v + ", commandType=" + this.commandType + ", playerId=" + this.playerId + ", unitIds=" + this.unitIds + ")";
    }
}
