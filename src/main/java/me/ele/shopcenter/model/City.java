package me.ele.shopcenter.model;

/**
 * A city served, or (tip) the header line of a group of cities, which carries the group prefix as
 * its name.
 */
public class City {
    private int id;
    private String name;
    private transient boolean tip;

    public City() {
    }

    public City(String name, boolean tip) {
        this.name = name;
        this.tip = tip;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isTip() {
        return tip;
    }
}
