/*
 * Mutable pair of touch flags that starts enabled and not blocked; reads and writes are not
 * synchronized.
 */
package app.view.touch;

public class TouchGate {
    private boolean enabled = true;
    private boolean blocked = false;

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
