package com.zenmefen.game.support;

// Under the code's own name: the base of the copied preallocated exceptions (as zxing's reader
// exceptions): by default one shared instance with an empty stack trace is thrown.
public abstract class LightweightException extends Exception {
    /** Whether each throw makes a fresh exception with its own stack trace. */
    public static final boolean CREATE_FRESH = false;
    public static final StackTraceElement[] SHARED_STACK_TRACE = new StackTraceElement[0];
}
