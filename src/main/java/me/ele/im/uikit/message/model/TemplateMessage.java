/*
 * Builds a template card from a received message. The custom content's JSON is parsed with Gson
 * into a temporary TemplateMessage, and the title, background colour, ext, subtitle, target URLs,
 * icon, dispatch models and templateId are copied onto this instance. The icon size is set to a
 * 40dp square before parsing. The only added accessor, getTemplateId, makes the same static
 * ISurgeon dispatch check as the other models.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.internal.Utils;

public class TemplateMessage extends CustomMessage {
    private static transient ISurgeon $surgeonFlag;
    private String templateId;

    public TemplateMessage(MemberInfo info, EIMMessage message) {
        super(info, message, 6);
        int size = Utils.dp2px(AppContext.singleton().getContext(), 40);
        iconQuality = new EIMImageLoaderAdapter.Quality(size, size);
        if (message != null) {
            TemplateMessage templateMessage = null;
            EIMCustomContentImpl content = (EIMCustomContentImpl) message.getContent();
            String json = content.getData();
            if (!TextUtils.isEmpty(json)) {
                try {
                    templateMessage = GsonUtils.singleton().fromJson(json, TemplateMessage.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (templateMessage != null) {
                    title = templateMessage.title;
                    bgColor = templateMessage.bgColor;
                    ext = templateMessage.ext;
                    subTitle = templateMessage.subTitle;
                    targetUrls = templateMessage.targetUrls;
                    icon = templateMessage.icon;
                    urlDispatchModels = templateMessage.urlDispatchModels;
                    // templateId is the only field declared in this class; the other assignments
                    // fill fields inherited from CustomMessage.
                    templateId = templateMessage.templateId;
                }
            }
        }
    }

    public String getTemplateId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return templateId;
    }
}
