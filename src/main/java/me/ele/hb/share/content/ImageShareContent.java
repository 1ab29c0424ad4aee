/*
 * Holds an image share beside the inherited ShareParams: a title, a description, a link URL and
 * three image sources (a Uri, a local file path and a Bitmap). build() copies the builder's fields
 * into the content object that share() hands to ShareManager. Each method first offers its call to
 * the class's patch hook under a string id.
 */
package me.ele.hb.share.content;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ImageShareContent extends BaseShareContent {
    private static transient ISurgeon $surgeonFlag;
    private final String title;
    private final String description;
    private final String linkUrl;
    private final Uri imageUri;
    /**
     * localPath and bitmap are not final; within this class they are only set by the constructor.
     */
    private String localPath;
    private Bitmap bitmap;

    /**
     * Copies every builder field at build time; the Bitmap is the same instance the builder holds,
     * so recycling it there also affects this content.
     */
    private ImageShareContent(Builder builder) {
        super(builder);
        this.title = builder.title;
        this.description = builder.description;
        this.linkUrl = builder.linkUrl;
        this.imageUri = builder.imageUri;
        this.localPath = builder.localPath;
        this.bitmap = builder.bitmap;
    }

    public String getDescription() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return description;
    }

    /**
     * Returns the stored Bitmap reference itself, which is shared with the builder and with every
     * content object built from it.
     */
    public Bitmap getBitmap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Bitmap) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return bitmap;
    }

    public String getLinkUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return linkUrl;
    }

    public String getLocalPath() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return localPath;
    }

    public Uri getImageUri() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Uri) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return imageUri;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return title;
    }

    public static class Builder extends BaseShareContent.Builder<Builder, ImageShareContent> {
        private static transient ISurgeon $surgeonFlag;
        private String title;
        private String description;
        private String linkUrl;
        private Uri imageUri;
        private String localPath;
        /**
         * All fields start null, so calling build() before any setter gives content whose getters
         * all return null.
         */
        private Bitmap bitmap;

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public Builder() {
        }

        public Builder setDescription(String description) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Builder) surgeon.surgeon$dispatch("2", new Object[]{this, description});
            }
            this.description = description;
            return this;
        }

        /**
         * Keeps only the reference; the bitmap is neither copied nor checked, and null clears an
         * earlier value.
         */
        public Builder setBitmap(Bitmap bitmap) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Builder) surgeon.surgeon$dispatch("5", new Object[]{this, bitmap});
            }
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Each call makes a new content object from the current fields, so one builder can yield
         * several.
         */
        @Override
        protected ImageShareContent build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (ImageShareContent) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return new ImageShareContent(this);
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
