/*
 * A text edit command that ends composition by setting both the buffer's compositionStart and
 * compositionEnd to -1, so the range is never left half-set.
 */
package com.zenmefen.game.support;

public final class FinishComposingCommand implements TextEditCommand {
    public FinishComposingCommand() {
    }

    @Override // com.zenmefen.game.support.TextEditCommand
    public final void apply(TextEditBuffer editingBuffer) {
        editingBuffer.compositionStart = -1;
        editingBuffer.compositionEnd = -1;
    }

    /**
     * Every instance equals every other.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FinishComposingCommand;
    }

    /**
     * The hash comes from the class object, so all instances share one hash, as equals requires.
     */
    @Override
    public final int hashCode() {
        return ReflectionHolder.factory.classOf(FinishComposingCommand.class).hashCode();
    }

    @Override
    public final String toString() {
        return "FinishComposingTextCommand()";
    }
}
