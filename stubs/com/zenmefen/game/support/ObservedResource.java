// Stand-in for the resource that the copied kind 5 of CoroutineTask2 (a Compose wait-until-
// cancelled body) registers itself with: its registry, the registry's owner and its current
// handle, with only the members read; nothing in the program makes one.
package com.zenmefen.game.support;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ObservedResource {
    public Registry registry;

    public abstract static class Registry {
        public Owner owner;
        public final AtomicReference<Object> current = new AtomicReference<>();
    }

    public interface Owner {
        void acquire();
    }
}
