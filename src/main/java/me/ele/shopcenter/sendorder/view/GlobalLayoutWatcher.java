/*
 * An abstract, empty base for classes that handle global layout callbacks.
 */
package me.ele.shopcenter.sendorder.view;

import android.view.ViewTreeObserver;

public abstract class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

}
