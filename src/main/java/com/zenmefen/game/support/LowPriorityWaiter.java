/*
 * Thread that drops itself to the lowest Android priority and waits on its own monitor until
 * interrupted, when run returns.
 */
package com.zenmefen.game.support;

public final class LowPriorityWaiter extends Thread {
  public LowPriorityWaiter(ThreadGroup g, String name) {
    super(g, name);
  }

  @Override
  public final void run() {
    android.os.Process.setThreadPriority(19);
    synchronized (this) {
      try {
        while (true)
          wait(); 
      } catch (InterruptedException interruptedException) {
        return;
      } 
    } 
  }
}
