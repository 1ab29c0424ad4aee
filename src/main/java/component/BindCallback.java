package component;

/**
 * Hears how a page's logic component handled the data it was bound to.
 */
public interface BindCallback {

    void success(Object result);

    void fail(int code, String msg);
}
