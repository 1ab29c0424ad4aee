package app.worker;

import androidx.annotation.WorkerThread;

/**
 * A common abstract for task running mechanism
 */
@WorkerThread
public interface TaskRunner {

  <T> T runTask(Task<T> task);

  /**
   * Unit of work whose result runTask hands back to the caller.
   */
  interface Task<T> {
    T execute();
  }
}
