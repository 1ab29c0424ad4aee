/*
 * Wraps an IM location message: the constructor reads the coordinates, a combined place name and a
 * URL from the location content, and later calls serve them to the views. create is the guarded
 * entry point, which returns null instead of throwing when the raw message or its content can't be
 * used. createViewHolder picks a left or right location bubble by send direction.
 * onRawMessageUpdated swaps in the new content, so getLocalPath and getUrl read the latest
 * attachment. Each method other than the constructor first offers its call to the static
 * $surgeonFlag hook, and returns the hook's result instead of running its body when InstrumentAPI
 * reports support for that method's key.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.maps.model.LatLng;

import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.message.BaseMessageViewHolder;
import me.ele.im.uikit.message.LeftLocationMessageViewHolder;
import me.ele.im.uikit.message.RightLocationMessageViewHolder;

public class LocationMessage extends Message implements MessageViewHolder {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = LocationMessage.class.getSimpleName();
    /**
     * url is captured once from the first content and is final, so onRawMessageUpdated does not
     * change it; getUrl() reads the current attachment instead.
     */
    private final String url;
    private LatLng latLng;
    private String title;
    private String subtitle;
    private EIMMessageContent.EIMLocationContent attachment;

    /**
     * Unlike create, this constructor throws if raw is null or if its content is not location
     * content.
     */
    public LocationMessage(MemberInfo member, EIMMessage raw) {
        super(member, raw, 11);
        attachment = ((EIMMessageContent.EIMLocationContent) raw.getContent());
        latLng = new LatLng(attachment.getLatitude(), attachment.getLongitude());
        String locationName = attachment.getLocationName();
        if (!TextUtils.isEmpty(locationName)) {
            // The place name is split on "&&", so "Shop&&No. 1 Road" gives title "Shop" and
            // subtitle "No. 1 Road". A name without "&&" gives a one-element array, so both values
            // stay null, and any parts after the second are ignored.
            String[] arr = locationName.split("&&");
            if (arr != null && arr.length > 1) {
                title = arr[0];
                subtitle = arr[1];
            }
        }
        url = attachment.getUrl();
    }

    public static LocationMessage create(MemberInfo member, EIMMessage raw) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (LocationMessage) surgeon.surgeon$dispatch("1", new Object[]{member, raw});
        }
        // A null raw message (NullPointerException) or non-location content (ClassCastException)
        // is caught here, logged and turned into a null result, so callers must check for null.
        try {
            EIMMessageContent.EIMLocationContent attachment = ((EIMMessageContent.EIMLocationContent) raw.getContent());
            return new LocationMessage(member, raw);
        } catch (Exception e) {
            EIMLogUtil.e(TAG, e);
            return null;
        }
    }

    /**
     * 返回本地或已下载的url
     */
    private String getUrl(EIMMessageContent.EIMLocationContent attachment) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, attachment});
        }

        if (null == attachment) {
            return null;
        }

        String url = attachment.getUrl();

        if (url.startsWith("/")) {//本地
            url = "file://" + url;
        }
        return url;
    }

    @Override
    public BaseMessageViewHolder createViewHolder(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (BaseMessageViewHolder) surgeon.surgeon$dispatch("4", new Object[]{this, parent});
        }
        // Received messages use the left holder and sent messages use the right one.
        if (!isDirectionSend()) {
            return LeftLocationMessageViewHolder.create(parent);
        } else {
            return RightLocationMessageViewHolder.create(parent);
        }
    }

    public String getLocationTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.title;
    }

    public String getLocationAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.subtitle;
    }

    public LatLng getLatLng() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (LatLng) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return latLng;
    }

    public String getLocalPath() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        if (attachment != null) {
            return attachment.getLocalPath();
        }
        // Returns an empty string rather than null when there is no attachment.
        return "";
    }

    @Override
    protected void onRawMessageUpdated() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        EIMMessageContent raw = getRawMessage().getContent();
        attachment = ((EIMMessageContent.EIMLocationContent) raw);
    }

    @Override
    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return getUrl(attachment);
    }
}
