/*
 * Describes a share request as a platform string, a type string and a nested Data payload of
 * title, summary, target URL, image data, user name, path and thumbnail URL. Data also implements
 * Serializable, so the whole structure serializes together. Every accessor in both classes first
 * checks a static $surgeonFlag handler through InstrumentAPI.support. When its id is accepted, the
 * accessor forwards this and the argument to surgeon$dispatch instead of touching the field.
 * ShareModel and Data each keep their own flag and their own id space, so id 1 means getPlatform
 * in one and getTitle in the other.
 */
package me.ele.hb.jsbridge.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ShareModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Candidate values for platform; setPlatform stores any string and checks it against none of
     * these.
     */
    public static final String WX_CHAT = "wx";
    public static final String WX_MOMENTS = "wx_moments";
    /**
     * ALL is the four-letter text null, not a null reference, so ALL.equals(platform) is false
     * while platform is unset and true only when that exact text was stored.
     */
    public static final String ALL = "null"; //分享到所有平台

    private String platform;

    /**
     * Kept by reference: when getData is not dispatched it returns this same object, so calling
     * setTitle on it changes this model's share content.
     */
    private Data data;

    private String type;

    /**
     * Ids pair getter odd with setter next even, platform 1/2, type 3/4, data 5/6, whatever the
     * declaration order; a new field needs a pair distinct from these.
     */
    public Data getData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // The dispatch result is cast to Data, so a handler returning another type fails with
            // ClassCastException here.
            return (Data) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return data;
    }

    public String getPlatform() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return platform;
    }

    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return type;
    }

    public void setData(Data data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // With dispatch active, the handler receives the new Data as the second array element
            // and this method never assigns the field.
            surgeon.surgeon$dispatch("6", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public void setPlatform(String platform) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, platform});
        } else {
            this.platform = platform;
        }
    }

    public void setType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    /**
     * Static nested, so a Data can be built and serialized without an outer ShareModel; all its
     * fields are strings and any of them may stay null.
     */
    public static class Data implements Serializable {
        /**
         * Separate from the outer class's flag, so a handler set on one class does not affect the
         * other class's accessors.
         */
        private static transient ISurgeon $surgeonFlag;

        private String title;

        private String summary;

        private String targetUrl;

        private String imageData;

        private String userName;

        private String path;

        private String thumbUrl;

        public String getImageData() {
            ISurgeon surgeon = $surgeonFlag;
            // Data ids pair the same way from 1 to 14: title 1/2, summary 3/4, targetUrl 5/6,
            // imageData 7/8, thumbUrl 9/10, userName 11/12, path 13/14, even though the methods
            // are declared in name order.
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return imageData;
        }

        public String getPath() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
            }
            return path;
        }

        public String getSummary() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return summary;
        }

        public String getTargetUrl() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return targetUrl;
        }

        public String getThumbUrl() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return thumbUrl;
        }

        public String getTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return title;
        }

        public String getUserName() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return userName;
        }

        public void setImageData(String imageData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, imageData});
            } else {
                this.imageData = imageData;
            }
        }

        public void setPath(String path) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, path});
            } else {
                this.path = path;
            }
        }

        public void setSummary(String summary) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, summary});
            } else {
                this.summary = summary;
            }
        }

        public void setTargetUrl(String targetUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, targetUrl});
            } else {
                this.targetUrl = targetUrl;
            }
        }

        public void setThumbUrl(String thumbUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, thumbUrl});
            } else {
                this.thumbUrl = thumbUrl;
            }
        }

        public void setTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, title});
            } else {
                this.title = title;
            }
        }

        public void setUserName(String userName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                // Like every setter here, the value reaches the handler inside an Object array
                // with this first, and the field is only written when id 12 is not handled.
                surgeon.surgeon$dispatch("12", new Object[]{this, userName});
            } else {
                this.userName = userName;
            }
        }
    }
}
