/*
 * Binder stub base whose int variant, fixed at construction, chooses how incoming transactions are
 * dispatched. Variant 0 hands calls to handleTransaction, variant 2 to handleQuery, and any other
 * variant except 1 to handleOtherTransaction. Variant 1 treats the object as a
 * BillingOverrideCallback and uses the received int to complete a pending future. Every branch
 * first routes system codes to Binder and checks the interface token on ordinary ones.
 */
package com.zenmefen.game.support;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub2 extends Binder implements IInterface {
    public final IBinder asBinder() {
        switch (this.variant) {
            default:
                return this;
        }
    }

    /**
     * Codes above 16777215 lie outside Binder's range for user calls, so Binder's own onTransact
     * sees them first; if it handles one, the method returns true, otherwise dispatch goes on
     * below. Codes in range must carry this stub's descriptor, which enforceInterface checks
     * before any data is read.
     */
    public final boolean onTransact(int p0, android.os.Parcel p1, android.os.Parcel p2, int p3) throws RemoteException {
        switch (this.variant) {
            case 0:
                if (p0 > 16777215) {
                    if (super.onTransact(p0, p1, p2, p3)) {
                        return true;
                    }
                } else {
                    p1.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(p0, p1, p2);
            case 1:
                if (p0 > 16777215) {
                    if (super.onTransact(p0, p1, p2, p3)) {
                        return true;
                    }
                } else {
                    p1.enforceInterface(getInterfaceDescriptor());
                }
                // Variant 1 only works when the object really is a BillingOverrideCallback; any
                // other class would fail this cast.
                BillingOverrideCallback stub = (BillingOverrideCallback) this;
                if (p0 == 1) {
                    int i = p1.readInt();
                    int i2 = ParcelBundles.NULL_MARKER;
                    // Nothing may follow the single int: for example, 4 extra bytes make dataAvail
                    // 4, and the method throws BadParcelableException reporting that size.
                    int a = p1.dataAvail();
                    if (a <= 0) {
                        Integer result = i;
                        FutureCompleter completer = stub.callback;
                        completer.attempted = true;
                        WeakFutureHandle weakFutureHandle = completer.handle;
                        if (weakFutureHandle != null) {
                            PendingFuture future = weakFutureHandle.future;
                            future.getClass();
                            // The future takes the result only if its value is still null. On
                            // success, the tag, handle and cancel signal are cleared so the
                            // completer no longer refers to the finished future.
                            if (FutureBase.atomics.compareAndSetValue(future, (Object) null, (Object) result)) {
                                FutureBase.complete(future);
                                completer.tag = null;
                                completer.handle = null;
                                completer.cancelSignal = null;
                            }
                        }
                    } else {
                        throw new BadParcelableException(DataClassSupport.joinNumber(a, "Parcel data not fully consumed, unread size: "));
                    }
                } else {
                    return false;
                }
                return true;
            case 2:
                if (p0 > 16777215) {
                    if (super.onTransact(p0, p1, p2, p3)) {
                        return true;
                    }
                } else {
                    p1.enforceInterface(getInterfaceDescriptor());
                }
                return handleQuery(p0, p1);
            default:
                if (p0 > 16777215) {
                    if (super.onTransact(p0, p1, p2, p3)) {
                        return true;
                    }
                } else {
                    p1.enforceInterface(getInterfaceDescriptor());
                }
                return handleOtherTransaction(p0, p1, p2);
        }
    }

    public abstract boolean handleQuery(int p0, android.os.Parcel p1);

    public abstract boolean handleTransaction(int p0, android.os.Parcel p1, android.os.Parcel p2);

    public boolean handleOtherTransaction(int i, android.os.Parcel parcel, android.os.Parcel parcel2) {
        return false;
    }

    /**
     * attachInterface registers this object under the given descriptor, which
     * getInterfaceDescriptor returns for the token checks in onTransact.
     */
    public ServiceStub2(String str, int i) {
        super();
        this.variant = i;
        attachInterface(this, str);
    }

    public ServiceStub2() {
        super();
        this.variant = 1;
    }

    public final int variant;
}
