/*
 * Models one heat-map capture as a serializable bean: page spm, page type code, an update
 * timestamp string, the target image size and a list of located elements. createDataContent turns
 * the whole object into a JSON string with fastjson, so what the getters expose decides what is
 * written. Each LocationInfo entry is made through its Builder. The private constructor copies the
 * builder's values and works out the entry's type from how many dot-separated segments its spm
 * has.
 */
package com.ralrolia.android.ltracker.logtools.spmlocation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HeatMapInfo implements Serializable {
    private static final long serialVersionUID = -3480109653960887390L;
    private String pageSpm;
    /**
     * Defaults to the NATIVE code "1" until setPageType replaces it.
     */
    private String pageType = SpmLocation.PageType.NATIVE.value();
    /**
     * Holds the epoch milliseconds at construction time as a decimal string, so an unset date
     * still records when the object was created.
     */
    private String updateDate = String.valueOf(System.currentTimeMillis());
    List<LocationInfo> spmPositionDetails;
    private int imageWidth;
    private int imageHeight;

    public HeatMapInfo() {

    }
    /**
     * fastjson reads the getters and public fields, so renaming a getter changes the JSON key it
     * produces.
     */
    public String createDataContent() {
        return JSON.toJSONString(this);
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getPageSpm() {
        return pageSpm;
    }

    public String getPageType() {
        return pageType;
    }

    public List<LocationInfo> getSpmPositionDetails() {
        return spmPositionDetails;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    public void setPageSpm(String pageSpm) {
        this.pageSpm = pageSpm;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setSpmPositionDetails(List<LocationInfo> spmPositionDetails) {
        this.spmPositionDetails = spmPositionDetails;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public static class LocationInfo implements Serializable{
        /**
         * Type codes for the type field. The Builder path only ever assigns BLOCK or POSTION, and
         * other entries keep 0 unless type is written directly.
         */
        public static int SPM_TYPE_BLOCK = 1;
        public static int SPM_TYPE_POSTION = 2;
        public static int SPM_TYPE_PAGE = 3;

        private static final long serialVersionUID = 1188188884037481166L;

        public String spm;
        public int width;
        public int height;
        public int x;
        public int y;
        public int type;
        /**
         * Filled from Builder.args, which stores the map reference it was given.
         */
        public Map<String, String> expandParam;

        private LocationInfo() {

        }

        private LocationInfo(Builder builder) {
            this.spm = builder.spm;
            this.height = builder.height;
            this.width = builder.width;
            this.x = builder.x;
            this.y = builder.y;
            this.expandParam = builder.expandParam;
            // Worked examples: "a.b.c" splits into 3 parts and becomes BLOCK, and "a.b.c.d"
            // becomes POSTION. Null, empty or any other segment count leaves type at 0.
            // String.split drops trailing empty parts, so "a.b.c." also counts as 3.
            if (!TextUtils.isEmpty(this.spm) && this.spm.split("\\.").length == 3) {
                this.type = LocationInfo.SPM_TYPE_BLOCK;
            } else if (!TextUtils.isEmpty(this.spm) && this.spm.split("\\.").length == 4){
                this.type = LocationInfo.SPM_TYPE_POSTION;
            }

        }

        /**
         * All setters are optional. Unset numbers stay 0 and unset references stay null when build
         * runs.
         */
        public static final class Builder {

            private String spm;
            private int width;
            private int height;
            private int x;
            private int y;
            private Map<String, String> expandParam;

            public Builder() {
            }

            public Builder args(Map<String, String> expandParam) {
                this.expandParam = expandParam;
                return this;
            }

            public LocationInfo build() {
                return new LocationInfo(this);
            }

            public Builder height(int height) {
                this.height = height;
                return this;
            }

            public Builder spm(String spm) {
                this.spm = spm;
                return this;
            }

            public Builder width(int width) {
                this.width = width;
                return this;
            }

            public Builder x(int x) {
                this.x = x;
                return this;
            }

            public Builder y(int y) {
                this.y = y;
                return this;
            }
        }
    }
}
