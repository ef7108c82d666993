/*
 * Single-method factory that builds a Flow from a TypeSubstitution.
 */
package com.zenmefen.game.support;

public interface FlowFactory {
    Flow createFlow(TypeSubstitution typeSubstitution);
}
