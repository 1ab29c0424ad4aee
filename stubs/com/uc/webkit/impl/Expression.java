// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import com.uc.webkit.NavigationHost;

public class Expression {
    public Expression(NavigationHost p0) {}
}
