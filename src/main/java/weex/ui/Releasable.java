/*
 * Releases held resources; the flag asks for a forced release.
 */
package weex.ui;

public interface Releasable {
    void release(boolean force);
}
