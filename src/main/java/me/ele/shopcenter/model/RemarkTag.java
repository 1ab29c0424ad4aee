package me.ele.shopcenter.model;

/**
 * A ready-made order remark the shop can pick.
 */
public class RemarkTag {
    private String name;
    private transient boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
