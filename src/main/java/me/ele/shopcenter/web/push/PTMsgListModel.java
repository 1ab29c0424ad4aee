package me.ele.shopcenter.web.push;

import java.io.Serializable;

/**
 * Messages of the message centre; a PT message push carries one item.
 */
public class PTMsgListModel implements Serializable {

    public static class Item implements Serializable {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
