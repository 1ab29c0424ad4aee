/*
 * Holds one process-wide message list background color, reached through getInstance, whose holder
 * class creates the instance on first access.
 */
package me.ele.im.limoo.skin;

public class LIMSkinManager {

    /**
     * Zero until setMessageListBgColor is called; reads and writes are unsynchronized.
     */
    private int messageListBgColor = 0;

    public static LIMSkinManager getInstance() {
        return Holder.INSTANCE;
    }

    public int getMessageListBgColor() {
        return messageListBgColor;
    }

    public void setMessageListBgColor(int messageListBgColor) {
        this.messageListBgColor = messageListBgColor;
    }

    public static class Holder {

        private final static LIMSkinManager INSTANCE = new LIMSkinManager();
    }
}
