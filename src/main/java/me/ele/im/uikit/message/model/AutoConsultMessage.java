/*
 * Builds an auto-consult chat message by parsing the custom message's data JSON into an
 * AutoConsultBean and copying its title and entry list. Before parsing, it fixes the icon size at
 * 40 dp square.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.internal.Utils;

public class AutoConsultMessage extends CustomMessage {
    private List<AutoConsultMsg> msgList;

    public AutoConsultMessage(MemberInfo member, EIMMessage rawMessage) {
        super(member, rawMessage, 17);
        // Converts 40 dp to pixels for the current display density. The same value is used for
        // both width and height of the inherited iconQuality.
        int size = Utils.dp2px(AppContext.singleton().getContext(), 40.0F);
        this.iconQuality = new EIMImageLoaderAdapter.Quality(size, size);
        if (rawMessage != null) {
            String content = ((EIMCustomContentImpl) rawMessage.getContent()).getData();
            if (!TextUtils.isEmpty(content)) {
                // Malformed JSON is printed and leaves title and msgList unset. Content that is
                // not EIMCustomContentImpl fails the cast and throws.
                AutoConsultBean dataBean = null;
                try {
                    dataBean = GsonUtils.singleton().fromJson(content, AutoConsultBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (dataBean != null) {
                    title = dataBean.getTitle();
                    msgList = dataBean.getMsgList();
                }
            }
        }
    }

    public List<AutoConsultMsg> getMsgList() {
        return msgList;
    }

    /**
     * Reads and writes the inherited title field, which the constructor sets from the JSON.
     */
    @Override
    public String getTitle() {
        return title;
    }

    public void setMsgList(List<AutoConsultMsg> msgList) {
        this.msgList = msgList;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
