package me.ele.shopcenter.base.widge.citypicker3.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One district of the city picker. */
public class DistrictBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
