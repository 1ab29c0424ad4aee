package me.ele.shopcenter.web.model;

/**
 * The page a web page asks to open in a new web screen.
 */
public class OpenWebModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
