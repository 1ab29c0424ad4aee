/*
 * Holds a link share beside the inherited ShareParams: a title, a description, a thumbnail URL, an
 * app name and the target URL it points to. Callers set these on LinkShareContent.Builder with
 * chained setters. share() then calls build(), which copies them into final fields and passes the
 * result to ShareManager. Each getter and setter first offers its call to the class's patch hook.
 * A getter and the setter of the same field share one id, from 1 for title to 5 for target URL,
 * and build() uses 6.
 */
package me.ele.hb.share.content;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LinkShareContent extends BaseShareContent {
    private static transient ISurgeon $surgeonFlag;
    private final String title;
    private final String description;
    private final String thumbnailUrl;
    private final String appName;
    private final String targetUrl;

    /**
     * Copies the five strings once; later builder calls do not reach this object, while params
     * stays shared with the builder through super.
     */
    private LinkShareContent(Builder builder) {
        super(builder);
        this.title = builder.title;
        this.description = builder.description;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.appName = builder.appName;
        this.targetUrl = builder.targetUrl;
    }

    public String getThumbnailUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return thumbnailUrl;
    }

    /**
     * Returns whatever string the builder held, or null if setTargetUrl was never called; no URL
     * checks happen here.
     */
    public String getTargetUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return targetUrl;
    }

    public String getAppName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return appName;
    }

    public String getDescription() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return description;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return title;
    }

    /**
     * Binding T to this Builder lets the inherited withExtra return it, so a callback can be set
     * in the middle of a chain of setters.
     */
    public static class Builder extends BaseShareContent.Builder<Builder, LinkShareContent> {
        private static transient ISurgeon $surgeonFlag;
        private String title;
        private String description;
        private String thumbnailUrl;
        private String appName;
        private String targetUrl;

        /**
         * Marked for use inside the same library only; lint reports calls from elsewhere even
         * though the constructor is public.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public Builder() {
        }

        /**
         * Protected, so callers outside the package and its subclasses reach it only through
         * share(); every call builds a fresh object from the current fields.
         */
        @Override
        protected LinkShareContent build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (LinkShareContent) surgeon.surgeon$dispatch("6", new Object[]{this});
            }
            return new LinkShareContent(this);
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Builder) surgeon.surgeon$dispatch("3", new Object[]{this, thumbnailUrl});
            }
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        /**
         * Stores the value without checks; a later call overwrites it, and null is kept as null.
         */
        public Builder setTargetUrl(String targetUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Builder) surgeon.surgeon$dispatch("5", new Object[]{this, targetUrl});
            }
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setAppName(String appName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Builder) surgeon.surgeon$dispatch("4", new Object[]{this, appName});
            }
            this.appName = appName;
            return this;
        }

        public Builder setDescription(String description) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Builder) surgeon.surgeon$dispatch("2", new Object[]{this, description});
            }
            this.description = description;
            return this;
        }

        public Builder setTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Builder) surgeon.surgeon$dispatch("1", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }
    }
}
