/*
 * Forwards float-layer show, hide and visibility calls to an activity that itself implements the
 * controller interface, and does nothing when it does not. Show and hide use the context passed
 * in. Visibility changes go to the top activity on the activity stack.
 */
package app.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import javax.inject.Singleton;

import app.util10.ActivityStack;
import floatlayer.FloatOblevelController;
import me.ele.omniknight.annotation.Implementation;

@Implementation
@Singleton
public class LifecycleForwarder implements FloatOblevelController {

    @Override
    public void show(Context context, Bundle savedInstanceState) {
        if (context instanceof FloatOblevelController) {
            ((FloatOblevelController) context).show(context, savedInstanceState);
        }
    }

    @Override
    public void hide(Context context) {
        if (context instanceof FloatOblevelController) {
            ((FloatOblevelController) context).hide(context);
        }
    }

    @Override
    public void changeVisibilityStatus(Map<String, Object> params) {
        Activity context = ActivityStack.getInstance().getTopActivity();
        if (context instanceof FloatOblevelController) {
            ((FloatOblevelController) context).changeVisibilityStatus(params);
        }
    }
}
