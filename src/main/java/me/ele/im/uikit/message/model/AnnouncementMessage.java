/*
 * Builds an announcement chat message from a custom message whose data is JSON with the same shape
 * as this class. The constructor parses that JSON with the shared Gson instance and copies
 * defaultData and urlDispatchModels. It then scans the announcement text for URLs and turns each
 * URL into a clickable item whose targets all point at that URL.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.entity.MsgTargetUrl2;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.base.utils.Utils;
import me.ele.im.uikit.MemberInfo;

public class AnnouncementMessage extends Message {
    public AnnouncementMsgData defaultData;
    public List<MsgTargetUrl2> urlDispatchModels;
    public List<TextClickItem> textClickItemList;

    public AnnouncementMessage(MemberInfo member, EIMMessage rawMessage) {
        super(member, rawMessage, 18);
        // The content is cast to EIMCustomContentImpl. Only JsonSyntaxException is caught, so
        // malformed JSON leaves every field null, while other exceptions, such as a failed cast,
        // propagate.
        if (rawMessage != null) {
            String content = ((EIMCustomContentImpl) rawMessage.getContent()).getData();
            if (!TextUtils.isEmpty(content)) {
                AnnouncementMessage dataBean = null;
                try {
                    dataBean = GsonUtils.singleton().fromJson(content, AnnouncementMessage.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (dataBean != null) {
                    defaultData = dataBean.defaultData;
                    urlDispatchModels = dataBean.urlDispatchModels;
                    // textClickItemList stays null when there is no text or the text contains no
                    // URL.
                    if (defaultData != null && !TextUtils.isEmpty(defaultData.content)) {
                        textClickItemList = parseHttpUrls(defaultData.content);
                    }
                }
            }
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty url list. Otherwise it makes one item
     * per url, duplicates included.
     */
    private List<TextClickItem> getClickItem(List<String> urls) {
        List<TextClickItem> mTextClickItemList = null;

        if (urls != null && !urls.isEmpty()) {
            mTextClickItemList = new ArrayList<TextClickItem>();
            for (String url : urls) {
                TextClickItem m = new TextClickItem();
                m.content = url;
                // Each URL gets six targets that share the same url under different codes, added
                // in this fixed order.
                m.targetUrlList = new ArrayList<MsgTargetUrl>();

                m.targetUrlList.add(new MsgTargetUrl(10, url));
                m.targetUrlList.add(new MsgTargetUrl(30, url));
                m.targetUrlList.add(new MsgTargetUrl(31, url));
                m.targetUrlList.add(new MsgTargetUrl(40, url));
                m.targetUrlList.add(new MsgTargetUrl(20, url));
                m.targetUrlList.add(new MsgTargetUrl(21, url));

                mTextClickItemList.add(m);
            }
        }
        return mTextClickItemList;
    }

    private List<TextClickItem> parseHttpUrls(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<String> urls = Utils.extractUrls(text);
        if (urls != null && !urls.isEmpty()) {
            return getClickItem(urls);
        } else {
            return null;
        }
    }

    /**
     * Filled from the defaultData object of the parsed JSON.
     */
    public static class AnnouncementMsgData {
        public String icon;
        public String title;
        public String content;
        public String background;
    }

    public static class TextClickItem {
        /**
         * 要高亮显示的文本信息，此处可以直接为url
         */
        public String content;
        /**
         * 点击后跳转的页面url
         */
        public List<MsgTargetUrl> targetUrlList;
    }
}
