/*
 * Describes a selection change as a start and end offset and applies it to an editing buffer after
 * fitting both offsets into the buffer's text.
 */
package com.zenmefen.game.support;

public final class SetSelectionCommand implements EditCommand {
    public final int end;
    public final int start;

    public SetSelectionCommand(int i, int i2) {
        this.start = i;
        this.end = i2;
    }

    @Override // com.zenmefen.game.support.EditCommand
    public final void apply(EditingBuffer editingBuffer) {
        // Both offsets are clamped to 0 through the text length, so offsets out of range cannot
        // reach setSelection.
        int iClamp = MathUtils.clamp(this.start, 0, editingBuffer.text.length());
        int iClamp2 = MathUtils.clamp(this.end, 0, editingBuffer.text.length());
        // The smaller offset is always passed first. With a text of length 5, start 8 and end 2
        // clamp to 5 and 2, and the call becomes setSelection(2, 5). Equal offsets take the else
        // branch and give a collapsed cursor.
        if (iClamp < iClamp2) {
            editingBuffer.setSelection(iClamp, iClamp2);
        } else {
            editingBuffer.setSelection(iClamp2, iClamp);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetSelectionCommand)) {
            return false;
        }
        SetSelectionCommand setSelectionCommand = (SetSelectionCommand) obj;
        return this.start == setSelectionCommand.start && this.end == setSelectionCommand.end;
    }

    public final int hashCode() {
        // The hash combines both offsets with the usual multiplier of 31, so (1, 2) and (2, 1)
        // hash differently.
        return (this.start * 31) + this.end;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SetSelectionCommand(start=");
        sb.append(this.start);
        sb.append(", end=");
        return StringBuilderAppender.appendValueAndClose(sb, this.end, ')');
    }
}
