// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.task;

public class TaskRunner {
    public void postTask(Runnable p0) {}
}
