package com.zenmefen.game.support;

import java.io.File;

/**
 * A runnable posted for later, chosen by kind. Kind 19 (MainActivity): the crash log, once offered
 * for sharing, is deleted so the next start does not offer it again. Kinds 13 (an executor owner's
 * queued run) and 22 (AppLifecycleOwner's delayed pause) belong to the parts of those files.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                ((File) target).delete();
                break;
            default:
                break;
        }
    }
}
