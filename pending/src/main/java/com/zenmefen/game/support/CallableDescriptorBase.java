/*
 * Answers FunctionView queries from two objects that subclasses supply. Descriptor fields give
 * isExternal and isInline, and the proto gives the container and the bound state. isInfix,
 * isOperator and isSuspend fetch the descriptor but always report false, and getDefaultCaller
 * always returns null.
 */
package com.zenmefen.game.support;

public abstract class CallableDescriptorBase extends CallableBase implements FunctionView {
    @Override
    public final boolean isExternal() {
        return getDescriptor().isExternal;
    }

    @Override
    public final boolean isInfix() {
        getDescriptor();
        return false;
    }

    @Override
    public final boolean isInline() {
        return getDescriptor().isInline;
    }

    @Override
    public final boolean isOperator() {
        getDescriptor();
        return false;
    }

    @Override
    public final boolean isSuspend() {
        getDescriptor();
        return false;
    }

    @Override
    public final Object getContainer() {
        return getProto().container;
    }

    @Override
    public final Caller getDefaultCaller() {
        return null;
    }

    @Override
    public final boolean isBound() {
        return getProto().isBound();
    }

    /**
     * isExternal and isInline read fields straight off the result, so a null here makes them throw
     * NullPointerException.
     */
    public abstract FunctionDescriptor getDescriptor();

    public abstract CallableProto getProto();
}
