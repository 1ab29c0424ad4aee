package me.ele.hb.hybird.model;

import java.io.Serializable;

/**
 * The items a page puts at the right of the title bar.
 */
public class NavigatorRightMenu implements Serializable {

    private NavigatorRightMenuItem[] items;

    public NavigatorRightMenuItem[] getItems() {
        return items;
    }

    public void setItems(NavigatorRightMenuItem[] items) {
        this.items = items;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(NavigatorRightMenuItem item);
    }

    public static class NavigatorRightMenuItem implements Serializable {

        private String text;
        private String color;
        private String event;
        private String callbackName;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getCallbackName() {
            return callbackName;
        }

        public void setCallbackName(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public String toString() {
            return "NavigatorRightMenuItem{text=" + text + ", color=" + color + ", event=" + event
                    + ", callbackName=" + callbackName + "}";
        }
    }
}
