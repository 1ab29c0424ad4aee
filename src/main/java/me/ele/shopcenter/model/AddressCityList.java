/*
 * Wraps a list of cities, each an id and a name; getSlipper returns that list.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class AddressCityList {
    private List<City> city_list;

    public List<City> getSlipper() {
        return city_list;
    }


    /**
     * Non-static inner class, so each City belongs to an enclosing AddressCityList instance.
     */
    public class City {
        String id;
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
