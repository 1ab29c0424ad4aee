/*
 * Base for share content objects made through a self-typed fluent builder. Each builder creates
 * one ShareParams, and every content object it builds keeps that same object by reference. share()
 * builds the content and hands it, with the request code, to ShareManager.
 */
package me.ele.hb.share.content;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.share.ShareManager;

public abstract class BaseShareContent {
    // Patch hook: when it supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    @NonNull
    private final sharing.ShareParams params;

    /**
     * Keeps the builder's params object itself rather than a copy.
     */
    protected BaseShareContent(Builder<?, ?> builder) {
        this.params = builder.params;
    }

    @NonNull
    public sharing.ShareParams getParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (sharing.ShareParams) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return params;
    }

    /**
     * T is the concrete builder, so withExtra can return it for chaining; R is the content that
     * build() makes.
     */
    public static abstract class Builder<T extends Builder<T, R>, R extends BaseShareContent> {
        private static transient ISurgeon $surgeonFlag;
        @NonNull
        protected sharing.ShareParams params = new sharing.ShareParams();

        /**
         * Package-private, so only builders in this package can extend it.
         */
        Builder() {
        }

        protected abstract R build();

        /**
         * Because params is shared, the callback also reaches content this builder has already
         * built.
         */
        public T withExtra(callback.ShareCallback extra) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (T) surgeon.surgeon$dispatch("1", new Object[]{this, extra});
            }
            params.setCallback(extra);
            return (T) this;
        }

        public void share(@NonNull Context activity, int requestCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, activity, requestCode});
                return;
            }
            ShareManager.share(activity, requestCode, this.build());
        }
    }

}
