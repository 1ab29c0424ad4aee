/*
 * Adapts a geo message from the AIM layer to the app's location content interface by reading
 * fields straight off the wrapped AIMMsgGeoContent. Each getter checks the wrapped object for null
 * and then falls back to a fixed default of 0, null or an empty string. A wrapper built with null
 * therefore reports UNDEF as its type instead of failing. Image-style members with no counterpart
 * in the geo payload return fixed zero or empty values.
 */
package me.ele.im.base.message.content;

import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMMsgGeoContent;

import java.util.Collections;
import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;

public class EIMLocationContentImpl implements EIMMessageContent.EIMLocationContent {

    /**
     * May be null: the constructor accepts it as given, and every getter guards against it.
     */
    private AIMMsgGeoContent aimMsgGeoContent;

    public EIMLocationContentImpl(AIMMsgGeoContent aimMsgGeoContent) {
        this.aimMsgGeoContent = aimMsgGeoContent;
    }

    @Override
    public Map<String, String> getExtension() {
        // Always the shared immutable empty map from Collections, so a caller that tries to add
        // entries gets an UnsupportedOperationException.
        return Collections.emptyMap();
    }

    @Override
    public int getHeight() {
        if (aimMsgGeoContent != null) {
            return aimMsgGeoContent.picHeight;
        }
        return 0;
    }

    @Override
    public double getLatitude() {
        if (aimMsgGeoContent != null) {
            return aimMsgGeoContent.latitude;
        }
        return 0;
    }

    @Override
    public String getLocalPath() {
        if (aimMsgGeoContent != null) {
            return aimMsgGeoContent.picLocalPath;
        }
        return null;
    }

    @Override
    public String getLocationName() {
        if (aimMsgGeoContent != null) {
            return aimMsgGeoContent.locationName;
        }
        // Falls back to an empty string here, while getLocalPath and getMediaId return null when
        // the wrapped content is missing, so callers must handle both kinds of default.
        return "";
    }

    @Override
    public double getLongitude() {
        if (aimMsgGeoContent != null) {
            return aimMsgGeoContent.longitude;
        }
        return 0;
    }

    @Override
    public String getMediaId() {
        if (aimMsgGeoContent != null) {
            return aimMsgGeoContent.getPicMediaId();
        }
        return null;
    }

    @Override
    public EIMMessage.ContentType getType() {
        if (aimMsgGeoContent != null) {
            return EIMMessage.ContentType.GEO;
        } else {
            return EIMMessage.ContentType.UNDEF;
        }
    }

    @Override
    public String getUrl() {
        if (aimMsgGeoContent != null) {
            // Prefers the remote picture URL and falls back to the local path when picUrl is null
            // or empty. For example, picUrl "" with a local path set returns that path.
            return TextUtils.isEmpty(aimMsgGeoContent.picUrl) ? aimMsgGeoContent.getPicLocalPath() : aimMsgGeoContent.picUrl;
        }
        return "";
    }

    @Override
    public int getWidth() {
        if (aimMsgGeoContent != null) {
            return aimMsgGeoContent.picWidth;
        }
        return 0;
    }

    @Override
    public byte[] getData() {
        // Returns a zero-length array rather than null, so callers can read its length without a
        // null check.
        return new byte[0];
    }

    @Override
    public int getImgType() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public int getQuality() {
        return 0;
    }

    @Override
    public long getSize() {
        return 0;
    }
}
