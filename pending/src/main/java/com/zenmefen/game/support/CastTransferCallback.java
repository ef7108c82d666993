/*
 * Routes Cast session-transfer callbacks to one of two targets, chosen by kind. For kind 0 the
 * target is a TransferController: each callback logs the transfer type, calls ensureSession,
 * builds an analytics event whose TransferInfo carries the type (and the reason on failure), and
 * logs it with code 230, 231 or 232, updating the controller's transferring flag and session key.
 * For any other kind the target is a LoadParams: onTransferring and onTransferFailed post a
 * ResultUpdate wrapping a CompletionListener (10 or 11) with a fresh payload, and onTransferring
 * also queues a TransferAction; onTransferred does nothing.
 */
package com.zenmefen.game.support;

import com.google.android.gms.cast.SessionState;
import com.google.android.gms.cast.framework.SessionTransferCallback;

public final class CastTransferCallback extends SessionTransferCallback {
    // kind 0 reports transfer events of a TransferController; other kinds post updates to LoadParams
    public final int kind;
    /**
     * Cast to TransferController or LoadParams inside each callback, so a target that does not
     * match kind throws ClassCastException only when a transfer event arrives.
     */
    public final Object target;

    public CastTransferCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTransferring(int i) {
        switch (this.kind) {
            case 0:
                TransferController controller = (TransferController) this.target;
                TransferController.LOG.d("onTransferring with type = %d", Integer.valueOf(i));
                // Raised before the event is logged; onTransferred and onTransferFailed both lower
                // it again.
                controller.transferring = true;
                // Runs before sessionKey is read, so the event uses whatever key the controller
                // holds after this call.
                controller.ensureSession();
                EventStore store = controller.store;
                SessionKey sessionKey = controller.sessionKey;
                EventLogger logger = controller.taskHost;
                EventBuilder event = store.createEvent(sessionKey);
                MessageBuilder info = TransferInfo.newBuilder(event.getTransferInfo());
                // copyOnWrite precedes each direct write to info.instance, since the setter
                // mutates the builder's message in place.
                info.copyOnWrite();
                ((TransferInfo) info.instance).setTransferType(i);
                event.setTransferInfo((TransferInfo) info.build());
                // 230 marks a transfer start; onTransferred logs 231 and onTransferFailed logs 232
                // with the same event shape.
                logger.log((AnalyticsEvent) event.build(), 230);
                return;
            default:
                CompletionListener completionListener = new CompletionListener(10);
                LoadParams params = (LoadParams) this.target;
                completionListener.payload = ((PayloadFactory) params.factory).create();
                params.post(new ResultUpdate(completionListener));
                TaskQueue queue = params.taskQueue();
                // Carries the transfer type i together with the constant 15.
                TransferAction action = new TransferAction(i, 15);
                QueuedTask task = new QueuedTask(action);
                // The task takes the queue's current owner at enqueue time, not when it later
                // runs.
                task.owner = queue.currentOwner;
                queue.pending.add(task);
                return;
        }
    }

    @Override
    public final void onTransferred(int i, SessionState sessionState) {
        switch (this.kind) {
            case 0:
                TransferController controller = (TransferController) this.target;
                TransferController.LOG.d("onTransferred with type = %d", Integer.valueOf(i));
                controller.ensureSession();
                EventStore store = controller.store;
                SessionKey sessionKey = controller.sessionKey;
                EventLogger logger = controller.taskHost;
                EventBuilder event = store.createEvent(sessionKey);
                MessageBuilder info = TransferInfo.newBuilder(event.getTransferInfo());
                info.copyOnWrite();
                ((TransferInfo) info.instance).setTransferType(i);
                event.setTransferInfo((TransferInfo) info.build());
                logger.log((AnalyticsEvent) event.build(), 231);
                // Cleared only after logging, so the completion event is still built from the
                // current key.
                controller.transferring = false;
                controller.sessionKey = null;
                return;
            default:
                return;
        }
    }

    private void handleSessionState(int transferType, SessionState sessionState) {
    }

    @Override
    public final void onTransferFailed(int i, int i2) {
        switch (this.kind) {
            case 0:
                TransferController controller = (TransferController) this.target;
                TransferController.LOG.d("onTransferFailed with type = %d and reason = %d", Integer.valueOf(i), Integer.valueOf(i2));
                controller.ensureSession();
                EventStore store = controller.store;
                SessionKey sessionKey = controller.sessionKey;
                EventLogger logger = controller.taskHost;
                EventBuilder event = store.createEvent(sessionKey);
                MessageBuilder info = TransferInfo.newBuilder(event.getTransferInfo());
                info.copyOnWrite();
                ((TransferInfo) info.instance).setTransferType(i);
                // A second copyOnWrite guards the second direct write, which sets the failure
                // reason.
                info.copyOnWrite();
                ((TransferInfo) info.instance).setReason(i2);
                event.setTransferInfo((TransferInfo) info.build());
                logger.log((AnalyticsEvent) event.build(), 232);
                // Unlike onTransferred, sessionKey is kept here, so a later event reuses it.
                controller.transferring = false;
                return;
            default:
                CompletionListener completionListener = new CompletionListener(11);
                // The failure reason i2 travels with the posted update; onTransferring posts code
                // 10 without one.
                completionListener.errorCode = i2;
                LoadParams params = (LoadParams) this.target;
                completionListener.payload = ((PayloadFactory) params.factory).create();
                params.post(new ResultUpdate(completionListener));
                return;
        }
    }
}
