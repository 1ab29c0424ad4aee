/*
 * Holds the id, title, text, Intent and Activity class for one notification. All of them are set
 * once by the constructor and exposed only through getters.
 */
package me.ele.shopcenter.model;

import android.content.Intent;

public class NotificationInfo {

    private int id;
    private String title;
    private String text;
    private Intent intent;
    /**
     * Raw Class type, so any class object can be passed.
     */
    private Class activity;
    public NotificationInfo(int id, String title, String text, Intent intent, Class activity) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.intent = intent;
        this.activity = activity;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Intent getIntent() {
        return intent;
    }

    public Class getActivity() {
        return activity;
    }
}
