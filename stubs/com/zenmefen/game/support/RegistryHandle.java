// Stand-in for the handle that the copied kind 5 of CoroutineTask2 publishes into its registry:
// the registry and the owner it names.
package com.zenmefen.game.support;

public final class RegistryHandle {
    public RegistryHandle(ObservedResource.Registry registry, ObservedResource.Owner owner) {
    }
}
