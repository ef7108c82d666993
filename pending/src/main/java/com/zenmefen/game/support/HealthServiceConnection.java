/*
 * Connection callback for a health data service. On connection it turns the binder into a service
 * interface and hands it, together with the pending result, to the binder callback. Connection
 * failures go to that result. register adds the result as a tracker on a message writer and
 * attaches a listener to it.
 */
package com.zenmefen.game.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.HashSet;

public final class HealthServiceConnection extends ConnectionBase {
    public final BinderCallback callback;
    public final ResultSink result;
    public final ServiceOwner owner;

    public HealthServiceConnection(ServiceOwner serviceOwner, ControllerEvents controllerEvents, BinderCallback binderCallback, ResultSink resultSink) {
        super(controllerEvents);
        this.owner = serviceOwner;
        this.callback = binderCallback;
        this.result = resultSink;
    }

    @Override
    public final void onBinderConnected(IBinder iBinder) throws RemoteException {
        this.owner.connector.getClass();
        int n = ServiceStub.DESCRIPTOR_CODE;
        RemoteServiceInterface service;
        // A null binder yields a null service, which attachBinder receives as is.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface iInterface = iBinder.queryLocalInterface("androidx.health.platform.client.service.IHealthDataService");
            // A binder in the same process exposes its local implementation, which is used
            // directly.
            if (iInterface != null && iInterface instanceof RemoteServiceInterface) {
                service = (RemoteServiceInterface)iInterface;
            } else {
                // Remote binder: wrap it in a proxy.
                BinderHolder binderHolder = new BinderHolder();
                binderHolder.binder = iBinder;
                service = binderHolder;
            }
        }
        ResultSink resultSink = this.result;
        this.callback.attachBinder(service, resultSink);
    }

    @Override
    public final void onFailure(Exception exception) {
        ResultSink resultSink = this.result;
        resultSink.fail(exception);
    }

    @Override
    public final ConnectionBase register(MessageWriter messageWriter) {
        ThreadTracker threadTracker = this.result;
        // The tracker set is locked on its own monitor while the result is added and its listener
        // registered. The listener is registered with DirectExecutor.
        synchronized ((HashSet)messageWriter.trackers) {
            ((HashSet)messageWriter.trackers).add(threadTracker);
            threadTracker.addListener(new RunnableDispatcher(11, messageWriter, threadTracker), DirectExecutor.INSTANCE);
            return this;
        }
    }
}
