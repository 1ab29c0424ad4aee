package me.ele.shopcenter.web.push;

import java.io.Serializable;

/**
 * Body of a partner (Baozhu) push: the page it opens and the line shown in the top hint.
 */
public class BaozhuMessageModel implements Serializable {
    public String url;
    public String showMessage;

    public String getUrl() {
        return url;
    }
}
