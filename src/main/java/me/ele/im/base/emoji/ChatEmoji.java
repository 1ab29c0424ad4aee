package me.ele.im.base.emoji;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ChatEmoji {
    private static transient ISurgeon $surgeonFlag;

    // 表情名称  形如：[开心]
    public String emojiName;

    // 表情ICON 名称
    public String iconName;

    /**
     * This stays 0 when the name-only constructor is used. It becomes -1 when the index text
     * cannot be parsed.
     */
    public int index = 0;

    /**
     * construct emoji data by name and iconName
     *
     * @param name     emoji name
     * @param iconName resource image name
     */
    public ChatEmoji(String name, String iconName) {
        this.emojiName = name;
        this.iconName = iconName;
    }

    /**
     * construct emoji data by name iconName and text constructed index
     *
     * @param name      emoji name
     * @param iconName  resource image name
     * @param indexText emoji index string like "12"
     */
    public ChatEmoji(String name, String iconName, String indexText) {
        this.emojiName = name;
        this.iconName = iconName;
        this.index = parseInt(indexText);
    }

    /**
     * construct emoji data by name iconName and index
     *
     * @param name     emoji name
     * @param iconName resource image name
     * @param index    emoji index like 12
     */
    public ChatEmoji(String name, String iconName, int index) {
        this.emojiName = name;
        this.iconName = iconName;
        this.index = index;
    }

    /**
     * Returns -1 for null or non-numeric text, because Integer.parseInt throws on both. This keeps
     * a failed parse apart from the default 0.
     */
    private int parseInt(String num) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (int) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, num});
        }
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {

        }
        return -1;
    }
}
