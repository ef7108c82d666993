/*
 * Holds the state a worker shares with the main thread: a host, a replaceable callback, a
 * main-thread Handler, and a HandlerThread, worker Handler and Rect that the constructor leaves
 * null. It also holds a started flag, a lock object, a task and a frame callback, both built with
 * this instance.
 */
package com.zenmefen.game.support;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import com.zenmefen.game.support.il6;
import com.zenmefen.game.support.in4;

public final class CameraWorker {
	public final WorkerHost host;
	public WorkerCallback callback;
	public HandlerThread workerThread;
	public Handler workerHandler;
	public final Handler mainHandler;
	public Rect bounds;

	public boolean started = false;

	public final Object lock = new Object();

	public final OwnerTask updateRunnable =
			new OwnerTask(this, 1);

	public final il6 frameCallback = new il6(this);

	public CameraWorker(WorkerHost host, WorkerCallback callback, Handler mainHandler) {
		in4.r();
		this.host = host;
		this.callback = callback;
		this.mainHandler = mainHandler;
	}

}
