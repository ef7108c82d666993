package com.zenmefen.game.support;
import androidx.compose.runtime.State;

/**
 * State that can also report its TypeDescriptor.
 */
public interface DescriptorProvider extends State {
    TypeDescriptor getDescriptor();
}
