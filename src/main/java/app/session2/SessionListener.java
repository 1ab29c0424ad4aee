/*
 * Login-state callback: onRefresh after a session refresh, clear on logout.
 */
package app.session2;

public interface SessionListener {

    void onRefresh();

    void clear();

}
