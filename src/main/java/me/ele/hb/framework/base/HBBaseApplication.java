package me.ele.hb.framework.base;

import android.app.Application;

/**
 * Adds nothing to Application, so subclasses get the platform lifecycle unchanged.
 */
public class HBBaseApplication extends Application {
}
