// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.stat;

public class StatEvent {
    public String action;
    public String category;
    public int count;
    public void send() {}
}
