/*
 * Runs a PrepareTask on a pool thread. The thread is renamed "<name>-<suffix>" while the GET is
 * enqueued, and the finally block restores the name even if enqueueing throws.
 */
package i.a.i.task;

import i.a.i.address.AddressCache.PrepareTask;
import i.a.i.address.PrepareCallback;
import i.a.i.http.HttpClient;

import java.util.HashMap;

public abstract class NamedTask implements Runnable {

  public String threadNameSuffix;

  public NamedTask(String mTag) {
    threadNameSuffix = mTag;
  }

  @Override // java.lang.Runnable
  public void run() {
    Thread currentThread;
    long currentTimeMillis = System.currentTimeMillis();
    String name = Thread.currentThread().getName();
    StringBuilder sb = new StringBuilder();
    sb.append(name);
    sb.append("-");
    sb.append(this.threadNameSuffix);
    Thread.currentThread().setName(sb.toString());
    try {
      // Only PrepareTask subclasses work here, and enqueueGet returns at once, so the rename does
      // not cover the HTTP call.
      PrepareTask task = (PrepareTask) this;
      HttpClient.enqueueGet(task.url, new HashMap(),
          new PrepareCallback(task));
    } finally {
      currentThread = Thread.currentThread();
      currentThread.setName(name);
    }
  }
}
