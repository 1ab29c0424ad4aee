/*
 * Models a polling result that carries the latest info: a count kept as a string and a message
 * with id, name, type, content and link. The getters turn the count into an int and give an empty
 * string in place of missing content; no setters exist, so values are only read here.
 */
package me.ele.shopcenter.model.polling;

import android.text.TextUtils;

import me.ele.shopcenter.base.utils.TypeUtil;

public class PollingModel {
    private LastInfo latestInfo;

    public LastInfo getLatestInfo() {
        return latestInfo;
    }

    public static class LastInfo {
        private Msg msg;
        private String num;

        public int getNum() {
            // The conversion is done by TypeUtil.parseInt, so what null or non-numeric text yields
            // is decided there.
            return TypeUtil.parseInt(num);
        }

        public Msg getMsg() {
            return msg;
        }

        public static class Msg {
            private String msg_id;
            private String msg_name;
            private String msg_type;
            private String msg_content;
            private String url;

            public String getUrl() {
                return url;
            }

            public String getMsg_id() {
                return msg_id;
            }

            public String getMsg_type() {
                return msg_type;
            }

            public String getMsg_name() {
                return msg_name;
            }

            public String getMsg_content() {
                // TextUtils.isEmpty is true for both null and "", so callers never get null
                // content back.
                return TextUtils.isEmpty(msg_content) ? "" : msg_content;
            }
        }
    }
}
