// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.task;

public class BackgroundTask {
    public static Object THREAD_POOL_EXECUTOR;
    protected Object doInBackground() { return null; }
    public void executeOnExecutor(Object p0) {}
    public boolean isParallel() { return false; }
    protected void onPostExecute(Object p0) {}

    public static class executor {
        public static void execute(Object p0) {}
    }
}
