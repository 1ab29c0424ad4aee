/*
 * Initializes ActivityStack with the given Application whenever init is called; nothing else
 * happens on this path.
 */
package com.alibaba.wireless.aliprivacyext;

import android.app.Application;

import java.io.Serializable;
import java.util.HashMap;

import privacy.ActivityStack;

public class AliPrivacyInitializer implements Serializable{
    public void init(Application application, HashMap<String, Object> map) {
        ActivityStack.init(application);
    }
}
