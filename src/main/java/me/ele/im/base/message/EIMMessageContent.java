package me.ele.im.base.message;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import me.ele.im.base.message.content.EIMMsgStructElement;

/**
 * 消息内容，各类型消息的内容接口
 */
public interface EIMMessageContent extends Serializable {

    EIMMessage.ContentType getType();

    /** 文本消息 */
    interface EIMTextContent extends EIMMessageContent {
        String getContent();

        List<EIMMsgStructElement> getStructElements();
    }

    /** 带文件的消息 */
    interface EIMMediaContent extends EIMMessageContent {
        String getUrl();

        long getSize();

        Map<String, String> getExtension();
    }

    /** 图片消息 */
    interface EIMImageContent extends EIMMediaContent {
        int getImgType();

        String getName();

        int getHeight();

        int getWidth();

        int getOrientation();

        int getQuality();

        byte[] getData();

        String getMediaId();

        String getLocalPath();
    }

    /** 位置消息：地图截图加经纬度 */
    interface EIMLocationContent extends EIMImageContent {
        double getLatitude();

        double getLongitude();

        String getLocationName();
    }

    /** 语音消息 */
    interface EIMAudioContent extends EIMMediaContent {
        byte[] getData();

        long getDuration();

        String getMediaId();

        String getMimeType();

        List<Integer> getVolumns();
    }

    /** 视频消息 */
    interface EIMVideoContent extends EIMMediaContent {
        long duration();

        String getFileName();

        String getFileType();

        int getHeight();

        int getWidth();

        String getLocalPath();

        String getMediaId();

        int getPicHeight();

        int getPicWidth();

        String picUrl();
    }

    /** 文件消息 */
    interface EIMFileContent extends EIMMediaContent {
        String getFileName();

        String getFileType();
    }

    /** 自定义消息 */
    interface EIMCustomContent extends EIMMediaContent {
        String getData();

        int customType();
    }

    /** 链接消息 */
    interface EIMLinkedContent extends EIMMediaContent {
        String getTitle();

        String getPicUrl();

        String getText();
    }

    /** 卡片消息 */
    interface EIMCardContent extends EIMTextContent {
        int getCardType();

        String getTitle();

        String[] getOperation();
    }
}
