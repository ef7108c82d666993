/*
 * Fragment that relays its lifecycle to LifecycleCallback objects kept in helper.callbacks. Each
 * lifecycle hook first calls super, then records a state number on the helper and notifies every
 * registered callback: start marks callbacks started and activates them, resume activates them,
 * and stop deactivates them. Activity results and state save and restore are passed straight to
 * the helper, and getLifecycleHelper looks one callback up by key.
 */
package com.zenmefen.game.support;

import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleFragment extends androidx.fragment.app.o implements CallbackHost {
    /**
     * Static, so shared by every instance; a WeakHashMap drops an entry once its key is otherwise
     * unreachable.
     */
    public static final WeakHashMap registry = new WeakHashMap();
    public final CompletionListener helper;

    public LifecycleFragment() {
        super();
        this.helper = new CompletionListener(11, false);
    }

    @Override
    public final LifecycleCallback getLifecycleHelper() {
        Map callbacks = (Map)this.helper.callbacks;
        // Class.cast returns null when no callback is stored under this key and throws
        // ClassCastException for an entry of another type.
        return LifecycleCallback.class.cast(callbacks.get("ConnectionlessLifecycleHelper"));
    }

    @Override
    public final void addCallback(LifecycleCallback callback) {
        this.helper.register(callback);
    }

    @Override
    public final void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) {
        super.dump(prefix, descriptor, writer, args);
        Map callbacks = (Map)this.helper.callbacks;
        Collection values = callbacks.values();
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            LifecycleCallback callback = (LifecycleCallback)iterator.next();
            // getClass is the loop's only call, so dumping writes only what super.dump writes, and
            // a null entry throws NullPointerException.
            callback.getClass();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.helper.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore runs after super.onCreate, and save runs after super.onSaveInstanceState, both
        // with the Bundle they are given.
        this.helper.restore(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // State numbers set by the hooks are 2 on start, 3 on resume, 4 on stop and 5 on destroy,
        // each set after super returns.
        this.helper.state = 5;
        Map callbacks = (Map)this.helper.callbacks;
        Collection values = callbacks.values();
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            LifecycleCallback callback = (LifecycleCallback)iterator.next();
            callback.getClass();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        this.helper.state = 3;
        Map callbacks = (Map)this.helper.callbacks;
        Collection values = callbacks.values();
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            LifecycleCallback callback = (LifecycleCallback)iterator.next();
            callback.activate();
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.helper.save(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.helper.state = 2;
        Map callbacks = (Map)this.helper.callbacks;
        Collection values = callbacks.values();
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            LifecycleCallback callback = (LifecycleCallback)iterator.next();
            // started is set before activate, so the callback already sees itself as started.
            callback.started = true;
            callback.activate();
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        this.helper.state = 4;
        Map callbacks = (Map)this.helper.callbacks;
        Collection values = callbacks.values();
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            LifecycleCallback callback = (LifecycleCallback)iterator.next();
            callback.deactivate();
        }

    }
}
