package com.zenmefen.game.support;

/**
 * State that can also report its TypeDescriptor.
 */
public interface DescriptorProvider extends ReadableState {
    TypeDescriptor getDescriptor();
}
