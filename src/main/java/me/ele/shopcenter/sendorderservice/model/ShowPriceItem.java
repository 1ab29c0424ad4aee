/*
 * Titled group of name/value rows for showing price details, mapped from the JSON keys title,
 * showItems, name and value.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShowPriceItem implements Serializable{
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "showItems")
    private List<ShowItemsDTO> showItems;

    public List<ShowItemsDTO> getShowItems() {
        return showItems;
    }

    public String getTitle() {
        return title;
    }

    public void setShowItems(List<ShowItemsDTO> showItems) {
        this.showItems = showItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Includes showItems through the list's own toString; ShowItemsDTO does not override
        // toString, so each row prints as its class name and hash.
        return "ShowPriceItem{" +
                "title='" + title + '\'' +
                ", showItems=" + showItems +
                '}';
    }

    /**
     * One display row; the JSON key "value" maps to the field content, so getContent returns that
     * entry.
     */
    public static class ShowItemsDTO implements Serializable{

        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "value")
        private String content;
        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
