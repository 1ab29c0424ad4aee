/*
 * Empty subclass of MeizuPushReceiver that keeps all of its receiving behavior unchanged.
 */
package me.ele.mt.push.meizupush;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MyPushMsgReceiver extends MeizuPushReceiver {
}
