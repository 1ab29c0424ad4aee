/*
 * Told whether a touch sequence was intercepted.
 */
package weex.ui;

public interface TouchBlockListener {
    void onIntercept(boolean intercepted);
}
