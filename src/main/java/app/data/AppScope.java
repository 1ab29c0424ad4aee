/*
 * Holds a scope string; isApp matches exactly "app", so a null scope yields false.
 */
package app.data;

public class AppScope {

    private String scope;

    public boolean isApp() {
        return "app".equals(scope);
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
