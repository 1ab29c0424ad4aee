/*
 * Wraps a single text string as share content beside the inherited ShareParams. setText on the
 * builder stores it, and share() runs build(), which copies it into a final field that getText
 * returns. Each method first offers its call to the class's patch hook under a string id.
 */
package me.ele.hb.share.content;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TextShareContent extends BaseShareContent {
    private static transient ISurgeon $surgeonFlag;
    private final String text;

    /**
     * Copies text once, so setText calls made after build() do not reach this object.
     */
    private TextShareContent(Builder builder) {
        super(builder);
        this.text = builder.text;
    }

    public String getText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return text;
    }

    public static class Builder extends BaseShareContent.Builder<Builder, TextShareContent> {
        private static transient ISurgeon $surgeonFlag;
        private String text;


        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public Builder() {

        }

        @Override
        protected TextShareContent build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (TextShareContent) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return new TextShareContent(this);
        }

        /**
         * Null is stored as is; calling again replaces the earlier text.
         */
        public Builder setText(String text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Builder) surgeon.surgeon$dispatch("1", new Object[]{this, text});
            }
            this.text = text;
            return this;
        }
    }
}
