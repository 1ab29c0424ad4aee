/*
 * Links tracking data to an Android View. The constructor stores a TagData holding the spm and
 * params as a tag on the view itself, and keeps only a WeakReference to the view plus its object
 * key. Every getter reads back through that reference, so it returns null once the view is
 * collected or lacks the matching tag. When the view is null or the spm is empty, nothing is
 * stored: objectKey stays "", the reference stays null and autoExpose stays false.
 */
package com.ralrolia.android.ltracker;

import android.view.View;

import com.ralrolia.android.ltracker.utils.SpmUtils;

import app.util2.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ViewTrackInfo {
    private boolean autoExpose;//是否按照显示曝光
    /**
     * Two separate tag slots let a parent tag and a normal tag live on the same view without
     * overwriting each other.
     */
    private final int normalTagKey = -11199;
    private final int parentTagKey = -11299;

    public String objectKey = "";

    private WeakReference<View> viewRef;

    public ViewTrackInfo(View view, String spm, Map<String, String> tagParams, boolean autoExpose) {
        if (view != null && StringUtils2.isNotEmpty(spm)) {
            // The parent slot is used only when the params contain
            // "__LTRACKER__IS__PARENT__VIEW__TAG__" equal to "true"; null params always use the
            // normal slot.
            if (tagParams != null ? "true".equals(tagParams.get("__LTRACKER__IS__PARENT__VIEW__TAG__")) : false) {
                view.setTag(parentTagKey, new TagData(spm, tagParams));
            } else {
                view.setTag(normalTagKey, new TagData(spm, tagParams));
            }
            bindView(view);
            this.autoExpose = autoExpose;
        }
    }

    private ViewTrackInfo.TagData getParentTagData() {
        View view = getView();
        if (view != null) {
            Object tag = view.getTag(parentTagKey);
            if (tag instanceof TagData) {
                return (TagData) tag;
            }
        }

        return null;
    }

    private ViewTrackInfo.TagData getTagData() {
        View view = getView();
        if (view != null) {
            Object tag = view.getTag(normalTagKey);
            if (tag instanceof TagData) {
                return (TagData) tag;
            }
        }
        return null;
    }

    /**
     * objectKey is what PageInfo uses as the map key, so two ViewTrackInfos for the same view
     * replace each other there.
     */
    private void bindView(View view) {
        this.objectKey = SpmUtils.getObjectKey(view);
        viewRef = new WeakReference<>(view);
    }

    /**
     * Reads only the normal slot, so a view tagged only as a parent returns null here and from
     * getSpm.
     */
    public Map<String, String> getTagParams() {
        TagData data = getTagData();
        if (data != null && data != null) {
            return data.params;
        }
        return null;
    }

    /**
     * Reads only the parent slot, so it returns null for views tagged the normal way.
     */
    public String getParentSpm() {
        TagData data = getParentTagData();
        if (data != null && data != null) {
            return data.spm;
        }
        return null;
    }

    public String getSpm() {
        TagData tagData = getTagData();
        if (tagData != null && tagData != null) {
            return tagData.spm;
        }
        return null;
    }

    public View getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    public boolean isAutoExpose() {
        return autoExpose;
    }

    class TagData {
        public String spm;
        public Map<String, String> params;

        TagData(String spm, Map<String, String> params) {
            this.spm = spm;
            this.params = params;
        }
    }
}
