// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

public class ICoreVersion {
    public int apiLevel() { return 0; }
    public String buildTimestamp() { return null; }
    public String cpuArch() { return null; }
    public Object invoke(int p0, Object[] p1) { return null; }
    public String lastCommitAuthor() { return null; }
    public String lastCommitRevision() { return null; }
    public String minSupportVersion() { return null; }
    public boolean supportInspector() { return false; }
    public String version() { return null; }
}
