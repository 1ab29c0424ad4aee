/*
 * Holds the message-center list as data, a list of MsgCenterModel entries. Each entry carries a
 * category id and name, the latest content and time, and an unread count, all stored as text.
 */
package me.ele.shopcenter.model;

import java.util.List;

/**
 * Desc:消息中心数据
 */
public class PTMsgCenterModel {

    public List<MsgCenterModel> data;

    public List<MsgCenterModel> getData() {
        return data;
    }

    public void setData(List<MsgCenterModel> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so building one outside PTMsgCenterModel needs an enclosing
     * instance.
     */
    public class MsgCenterModel {
        public String msg_category;//消息分类ID
        public String msg_name;//消息分类名称
        public String new_content;//最新内容
        /**
         * Stored as text. Nothing here parses it or handles time zones.
         */
        public String push_time;//最新时间
        /**
         * A String, so numeric use needs Integer.parseInt. That call throws NumberFormatException
         * for null, for "" and for any non-digit text.
         */
        public String count;//该分类未读消息数

        public String getMsg_name() {
            return msg_name;
        }

        public void setMsg_name(String msg_name) {
            this.msg_name = msg_name;
        }

        public String getNew_content() {
            return new_content;
        }

        public void setNew_content(String new_content) {
            this.new_content = new_content;
        }

        public String getPush_time() {
            return push_time;
        }

        public void setPush_time(String push_time) {
            this.push_time = push_time;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMsg_category() {
            return msg_category;
        }

        public void setMsg_category(String msg_category) {
            this.msg_category = msg_category;
        }
    }
}
