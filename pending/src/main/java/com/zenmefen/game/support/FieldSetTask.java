package com.zenmefen.game.support;

public final class FieldSetTask extends LazyHolder {
    public FieldSetTask(GeneratedMessage out) {
        super(out);
    }

    /**
     * Reads the value from [request], and assigns it to the newly built mutable.
     */
    public void apply(TaskFieldBuilder request) {
        // Must run before setField so the value lands on the newly built mutable.
        this.copyOnWrite();
        TaskMessage.setField((TaskMessage) self, (TaskField) request.build());
    }
}
