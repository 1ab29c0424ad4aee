/*
 * Bundles what one share request needs: target platform ids, integer type and style codes, a
 * nested Data object with title, text, image, URL and path fields, and a ShareCallback listener.
 * ShareInfo and Data are both plain holders whose accessors first ask InstrumentAPI.support
 * whether their own static $surgeonFlag handles a key. If it does, the call is forwarded to
 * surgeon$dispatch; otherwise the accessor reads or writes the field. The only logic of its own is
 * in setPlatforms, which turns a null list into an empty one. A caller fills a Data, attaches it
 * with setData and reads everything back through the getters.
 */
package me.ele.shopcenter.share.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import callback.ShareCallback;

/**
 * 用户分享数据模型
 */

public class ShareInfo implements Serializable {

    //分享的平台列表
    private List<Integer> platform;
    //分享的类型
    private int type;
    //分享的样式
    private int styleType;
    //分享的Data数据
    private Data data;
    //分享回调接口
    private ShareCallback openShareListener;

    /**
     * Replaces the platform list as a whole; there is no add method, so callers build the list
     * first and pass it in.
     */
    public void setPlatforms(List<Integer> platform) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, platform});
            return;
        }
        // Null becomes a fresh empty ArrayList, so once this branch runs, setPlatforms(null)
        // followed by getPlatforms().size() gives 0 rather than failing.
        if (platform == null) {
            this.platform = new ArrayList<>();
        } else {
            // The caller's list is stored by reference, not copied, so later changes the caller
            // makes to it show up through getPlatforms, and the reverse.
            this.platform = platform;
        }
    }

    public Data getData() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Data) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return data;
    }

    public ShareCallback getOpenShareListener() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (ShareCallback) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return openShareListener;
    }

    public List<Integer> getPlatforms() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // The dispatched result is cast to raw List, so its element type is not checked here;
            // a non-Integer element only fails when it is read as Integer.
            return (List) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // Until setPlatforms has run, this field is still null, so callers cannot count on a
        // non-null result without setting it first.
        return platform;
    }

    public int getStyleType() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            // Unboxing the dispatched Integer means a null result throws NullPointerException
            // instead of giving 0.
            return ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return styleType;
    }

    public int getType() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).intValue();
        }
        return type;
    }

    public void setData(Data data) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, data});
            return;
        }
        // Stores the Data reference itself, so edits made to that Data object after this call are
        // visible through getData.
        this.data = data;
    }

    public void setOpenShareListener(ShareCallback openShareListener) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, openShareListener});
            return;
        }
        // The listener is held as given; nothing here invokes it, so calling it is left to whoever
        // reads getOpenShareListener.
        this.openShareListener = openShareListener;
    }

    public void setStyleType(int styleType) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            // The int is boxed with Integer.valueOf because dispatch arguments travel in an Object
            // array.
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(styleType)});
            return;
        }
        this.styleType = styleType;
    }

    public void setType(int type) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(type)});
            return;
        }
        this.type = type;
    }

    /**
     * 用于封装分享数据
     */
    public static class Data implements Serializable {
        /**
         * All Data fields start null and change only through the setters, with no format checks,
         * so a URL or base64 string is stored exactly as passed.
         */
        private String path;

        private String title;
        private String text;
        private String imageUrl;
        private String imageBase64;//以base64编码的分享的图片
        private String description;

        private String webpageUrl;//原网页地址URL
        private String thumbUrl;//分享的缩略图片地址URL

        /**
         * userName has its own accessor pair and is not derived from any other field.
         */
        private String userName;

        public String getDescription() {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            }
            return description;
        }

        public String getImageBase64() {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            }
            return imageBase64;
        }

        public String getImageUrl() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            return imageUrl;
        }

        public String getPath() {
            if (InstrumentAPI.support($surgeonFlag, "17")) {
                return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
            }
            return path;
        }

        public String getText() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return text;
        }

        public String getThumbUrl() {
            if (InstrumentAPI.support($surgeonFlag, "13")) {
                return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            }
            return thumbUrl;
        }

        public String getTitle() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return title;
        }

        public String getUserName() {
            if (InstrumentAPI.support($surgeonFlag, "15")) {
                return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            }
            return userName;
        }

        public String getWebpageUrl() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            }
            return webpageUrl;
        }

        public void setDescription(String description) {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                $surgeonFlag.surgeon$dispatch("10", new Object[]{this, description});
                return;
            }
            this.description = description;
        }

        public void setImageBase64(String imageBase64) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, imageBase64});
                return;
            }
            this.imageBase64 = imageBase64;
        }

        public void setImageUrl(String imageUrl) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, imageUrl});
                return;
            }
            this.imageUrl = imageUrl;
        }

        public void setPath(String path) {
            if (InstrumentAPI.support($surgeonFlag, "18")) {
                $surgeonFlag.surgeon$dispatch("18", new Object[]{this, path});
                return;
            }
            this.path = path;
        }

        public void setText(String text) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, text});
                return;
            }
            this.text = text;
        }

        public void setThumbUrl(String thumbUrl) {
            if (InstrumentAPI.support($surgeonFlag, "14")) {
                $surgeonFlag.surgeon$dispatch("14", new Object[]{this, thumbUrl});
                return;
            }
            this.thumbUrl = thumbUrl;
        }

        public void setTitle(String title) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, title});
                return;
            }
            this.title = title;
        }

        public void setUserName(String userName) {
            if (InstrumentAPI.support($surgeonFlag, "16")) {
                $surgeonFlag.surgeon$dispatch("16", new Object[]{this, userName});
                return;
            }
            this.userName = userName;
        }

        public void setWebpageUrl(String webpageUrl) {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                $surgeonFlag.surgeon$dispatch("12", new Object[]{this, webpageUrl});
                return;
            }
            this.webpageUrl = webpageUrl;
        }

        /**
         * Data keeps its own static flag, separate from the outer class's, so the same key string,
         * such as "9", is checked against a different flag in ShareInfo than in Data.
         */
        private static transient ISurgeon $surgeonFlag;
    }

    /**
     * Shared by every ShareInfo instance; being static and transient, it is not part of any
     * serialized ShareInfo.
     */
    private static transient ISurgeon $surgeonFlag;
}
