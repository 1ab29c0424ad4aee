package me.ele.sdk.taco.contentprovide;

import android.os.Binder;

/**
 * The push process's binder that PushProcess hands out through its query: a process that holds
 * it hears through linkToDeath when the push process dies, and binds again.
 */
public class PushBinder extends Binder {
}
