/*
 * Records whether a pooled object has been released. The private constructor allows only the
 * nested implementation, which is obtained through create.
 */
package pool;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {

  @NonNull
  public static ReleaseGuard create() {
    return new ReleaseGuardImpl();
  }

  private ReleaseGuard() {
  }

  abstract void setReleased(boolean isReleased);

  public abstract void throwIfReleased();

  private static class ReleaseGuardImpl extends ReleaseGuard {
    /**
     * Marked volatile so that a release on one thread is seen by throwIfReleased on another
     * thread.
     */
    private volatile boolean isReleased;

    @Override
    public void throwIfReleased() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void setReleased(boolean isRelease) {
      isReleased = isRelease;
    }
  }
}
