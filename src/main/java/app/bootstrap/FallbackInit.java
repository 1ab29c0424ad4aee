/*
 * Abstract base task whose constructor always passes null to the logged-task parent.
 */
package app.bootstrap;

import task2.LoggedTask;

public abstract class FallbackInit extends LoggedTask {
  protected FallbackInit() {
    super(null);
  }
}
