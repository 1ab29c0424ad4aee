/*
 * Empty interface that setListener accepts; it declares no methods.
 */
package com.uc.webkit;

public interface WebViewCallback {

}
