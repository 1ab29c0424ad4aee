/*
 * Makes Observable.setChanged public so other classes can mark a change before notifying.
 */
package com.baidu.waimai.logisticslib.web;

import java.util.Observable;

public class WebSdkObservable extends Observable {
    @Override
    public void setChanged() {
        super.setChanged();
    }
}
