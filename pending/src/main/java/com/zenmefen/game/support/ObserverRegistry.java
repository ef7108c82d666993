/*
 * Holds a map from observer method references to the lifecycle event each one handles. The
 * constructor builds the inverse map once, from each event to its list of references. The static
 * dispatch takes one such list and calls each method on the host object by reflection. It passes
 * zero, one or two arguments, as the reference's call type asks.
 */
package com.zenmefen.game.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ObserverRegistry {
    public final HashMap observers;
    public final HashMap observersByMethod;

    public static void dispatch(List observers,
                                LifecycleHost source, LifecycleEvent event, Object mHostView) {
        if (observers == null) {
            return;
        }
		// Walks from the last index down to the first, so observers are called in reverse list
		// order.
		int i = observers.size() - 1;

        while (i >= 0) {
            ObserverMethodRef observer = (ObserverMethodRef) observers.get(i);
            Method method = observer.method;

            try {
                // The call type tells how many arguments the observer method takes
                switch (observer.callType) {
                    case 0:
                        method.invoke(mHostView, (Object[]) null);
                        break;
                    case 1:
                        method.invoke(mHostView, source);
                        break;
                    case 2:
                        method.invoke(mHostView, source, event);
                        break;
                }
                // A call type outside 0 to 2 invokes nothing, but the loop still moves to the next
                // observer.
                i--;
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to call observer method", e.getCause());
            } catch (IllegalAccessException e) {
                Errors.propagate(e);
                return;
            }
        }
    }

    public ObserverRegistry(HashMap observers) {
        this.observers = observers;
        this.observersByMethod = new HashMap();
        Iterator entryIterator = observers.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            LifecycleEvent event = (LifecycleEvent) entry.getValue();
            // Groups the keys by their event value, and the first key seen for an event creates
            // that event's list.
            List eventList = (List) observersByMethod.get(event);
            if (eventList == null) {
                eventList = new ArrayList();
                observersByMethod.put(event, eventList);
            }
            eventList.add(entry.getKey());
        }
    }
}
