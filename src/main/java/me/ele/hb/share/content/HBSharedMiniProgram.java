/*
 * Carries the fields of a mini-program share (app id, path, type, user name, title, image,
 * description and web page URL) beside the inherited ShareParams. Callers fill an
 * HBSharedMiniProgram.Builder with its chained setters and call share(). share() runs build(),
 * which copies the builder's fields into final fields, and passes the result to ShareManager. Each
 * getter and setter first offers its call to the class's own patch hook under a string id.
 */
package me.ele.hb.share.content;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class HBSharedMiniProgram extends BaseShareContent {
    private static transient ISurgeon $surgeonFlag;
    private final String appId;
    private final String path;
    private final int type;
    private final String userName;
    private final String title;
    private final String imageUrl;
    private final String description;
    private final String webpageUrl;

    /**
     * Reads the builder's fields once, so setters called on the builder afterwards do not change
     * this object; only params, passed to super, stays shared with the builder.
     */
    private HBSharedMiniProgram(Builder builder) {
        super(builder);
        this.appId = builder.appId;
        this.path = builder.path;
        this.type = builder.type;
        this.userName = builder.userName;
        this.title = builder.title;
        this.imageUrl = builder.imageUrl;
        this.description = builder.description;
        this.webpageUrl = builder.webpageUrl;
    }

    /**
     * Getter ids 1 to 8 match the builder's setter ids for the same field; for example, getPath
     * and setPath both use 2.
     */
    public String getAppId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return appId;
    }

    public String getImageUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return imageUrl;
    }

    /**
     * A dispatched result comes back boxed and is unboxed on return, so the hook must return an
     * Integer for id 3.
     */
    public int getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return type;
    }

    public String getPath() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return path;
    }

    public String getWebpageUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return webpageUrl;
    }

    public String getDescription() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return description;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return title;
    }

    public String getUserName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return userName;
    }

    /**
     * Binds T to itself and R to HBSharedMiniProgram, so the inherited withExtra returns this
     * Builder and chaining continues into setAppId and the other setters.
     */
    public static class Builder extends BaseShareContent.Builder<Builder, HBSharedMiniProgram> {
        private static transient ISurgeon $surgeonFlag;
        private String appId;
        private int type = 0;
        private String userName;
        private String title;
        private String imageUrl;
        private String description;
        private String path;
        private String webpageUrl;

        /**
         * Public as far as the language goes, but marked for use only within the same library, so
         * lint flags calls from other libraries.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public Builder() {
        }

        /**
         * Returns this so calls chain; a later call replaces the earlier value, and null is stored
         * as is.
         */
        public Builder setAppId(String appId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Builder) surgeon.surgeon$dispatch("1", new Object[]{this, appId});
            }
            this.appId = appId;
            return this;
        }

        /**
         * Protected and reached through share(); each call yields a new object from the current
         * builder state. Dispatch id 9 comes after the eight setter ids.
         */
        @Override
        protected HBSharedMiniProgram build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (HBSharedMiniProgram) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return new HBSharedMiniProgram(this);
        }

        public Builder setImageUrl(String imageUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Builder) surgeon.surgeon$dispatch("6", new Object[]{this, imageUrl});
            }
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setPath(String path) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Builder) surgeon.surgeon$dispatch("2", new Object[]{this, path});
            }
            this.path = path;
            return this;
        }

        public Builder setWebpageUrl(String webpageUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (Builder) surgeon.surgeon$dispatch("8", new Object[]{this, webpageUrl});
            }
            this.webpageUrl = webpageUrl;
            return this;
        }

        public Builder setDescription(String description) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Builder) surgeon.surgeon$dispatch("7", new Object[]{this, description});
            }
            this.description = description;
            return this;
        }

        public Builder setTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Builder) surgeon.surgeon$dispatch("5", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder setUserName(String userName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Builder) surgeon.surgeon$dispatch("4", new Object[]{this, userName});
            }
            this.userName = userName;
            return this;
        }
    }

    /**
     * Retained only in source, so it leaves nothing in the compiled class and checks nothing at
     * runtime; it has no members and can mark parameters, fields and methods.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiniProgramType {
    }

}
