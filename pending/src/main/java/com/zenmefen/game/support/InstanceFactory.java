/*
 * A single-method factory from CreationInput to CreationResult, with a shared companion constant.
 */
package com.zenmefen.game.support;

public interface InstanceFactory {

    CreationResult create(final CreationInput input);

    InstanceFactoryCompanion Companion = InstanceFactoryCompanion.INSTANCE;
}
