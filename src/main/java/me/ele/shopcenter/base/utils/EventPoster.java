package me.ele.shopcenter.base.utils;

import events.EventCenter;

public class EventPoster {

    private EventPoster() {

    }

    private static class InstanceHolder {
        private static final EventPoster INSTANCE = new EventPoster();
    }

    public static EventPoster getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void postCode(int code) {
        EventCenter.getDefault().post(new EventMessage(code, ""));
    }

    public void postCodeMessage(int code, String tag) {
        EventCenter.getDefault().post(new EventMessage(code, tag));
    }

    public void postObject(Object obj) {
        EventCenter.getDefault().post(obj);
    }

    public void postStickyCode(int code, String tag) {
        EventCenter.getDefault().postSticky(new EventMessage(code, tag));
    }


    public void postStickyCodeData(int code, String tag, Object obj) {
        EventCenter.getDefault().postSticky(new EventMessage(code, tag, obj));
    }


    public void postCodeData(int code, Object obj) {
        EventCenter.getDefault().post(new EventMessage(code, "", obj));
    }

    public void postCodeMessageData(int code, String tag, Object obj) {
        EventCenter.getDefault().post(new EventMessage(code, tag, obj));
    }

    public void postStickyObject(Object obj) {
        EventCenter.getDefault().postStickyObject(obj);
    }

    public void removeStickyObject(Object obj) {
        EventCenter.getDefault().removeStickyObject(obj);
    }

    public void postEvent(Object obj) {
        EventCenter.getDefault().postEvent(obj);
    }
}
