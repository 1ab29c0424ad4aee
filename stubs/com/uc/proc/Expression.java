// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.proc;

public class Expression {
    public Object ids;
    public Object names;
    public Object size;
    public Object valid;
    public Expression(int p0, int[] p1, String[] p2) {}
}
