package me.ele.shopcenter.account.model;

/**
 * One step of the verification progress bar: its title and whether it is reached.
 */
public class IdentifyListModel {
    private String name;
    private boolean selected;

    public IdentifyListModel(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
