// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.task;

public class AsyncTask {
    protected Object doInBackground() { return null; }
    public boolean isCancelled() { return false; }
    protected void onPostExecute(Object p0) {}
}
