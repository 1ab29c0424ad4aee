/*
 * Collects launch extras for the member list screen into one Intent and starts that screen.
 * Builder writes each setting straight into its own Intent, and build wraps the builder without
 * copying it. intent() then fills in the target component and task flag on that same Intent.
 * launch first checks the device ABI; on an unsupported device it logs an error, shows a toast and
 * starts nothing. Because the Intent is shared, every intent() or launch call on one instance
 * edits and returns the same object, so a later call overwrites the component set by an earlier
 * one and any added flags remain.
 */
package me.ele.im.limoo.member_activity.builder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.log.LogMsg;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.DeviceUtil;
import me.ele.im.limoo.member_activity.activity.MemberListActivity;
import me.ele.im.uikit.EIMClassLoader;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.ServiceNotConnectException;
import me.ele.im.uikit.internal.UI;

public class MemberLaunchIntent {

    /**
     * Extra keys the receiving screen can read; the class-loader and image-loader extras carry
     * class names as strings, not class objects.
     */
    public static final String EXTRA_CLASS_LOADER = "me.ele.im.extra.CLASS_LOADER";
    public static final String EXTRA_IMAGE_LOADER_ADAPTER = "me.ele.im.extra.IMAGE_LOADER_ADAPTER";
    public static final String EXTRA_CONVERSATION_ID = "me.ele.im.extra.CONVERSATION_ID";

    public static final String EXTRA_CUSTOM_DATA = "me.ele.im.extra.CUSTOM_DATA";

    /**
     * Holds the builder whose mIntent every intent() call edits and returns.
     */
    private final Builder mBuilder;

    private MemberLaunchIntent(Builder builder) {
        this.mBuilder = builder;
    }

    public static Builder builder() {
        if(InstrumentAPI.support($surgeonFlag, "5")){
            return (Builder) $surgeonFlag.surgeon$dispatch("5", new Object[0]);
        }
        return new Builder();
    }

    public void launch(Context context) throws ServiceNotConnectException {
        if(InstrumentAPI.support($surgeonFlag, "2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,context});
            return;
        }
        // On an unsupported ABI the method returns after the log and toast, so callers get neither
        // an exception nor a screen.
        if (!DeviceUtil.checkAbiValid()) {
            LogMsg.buildMsg("本机型暂不支持该功能").e().submit();
            UI.showToast(AppContext.singleton().getContext(), "本机型暂不支持该功能");
            return;
        }
        LogMsg.buildMsg("MemberLaunchIntent launch").submit();
        context.startActivity(intent(context));
    }

    /**
     * Targets MemberListActivity; the returned Intent is the builder's own instance, not a copy.
     */
    public Intent intent(Context context) {
        if(InstrumentAPI.support($surgeonFlag, "4")){
            return (Intent)$surgeonFlag.surgeon$dispatch("4",new Object[]{this,context});
        }
        Intent intent = mBuilder.mIntent;
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context; an Activity context keeps the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setComponent(new ComponentName(context, MemberListActivity.class));

        return intent;
    }

    /**
     * Same ABI check and logging as launch(Context), but the screen started is the given subclass
     * of MemberListActivity.
     */
    public void launch(Context context, Class<? extends MemberListActivity> activityClass) throws ServiceNotConnectException {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,context,activityClass});
            return;
        }
        if (!DeviceUtil.checkAbiValid()) {
            LogMsg.buildMsg("本机型暂不支持该功能").e().submit();
            UI.showToast(AppContext.singleton().getContext(), "本机型暂不支持该功能");
            return;
        }
        LogMsg.buildMsg("MemberLaunchIntent launch").submit();
        context.startActivity(intent(context, activityClass));
    }

    /**
     * Accepts any class, unlike the launch overload, so no activity type bound is checked here.
     */
    public Intent intent(Context context, Class<?> activityClass) {
        if(InstrumentAPI.support($surgeonFlag, "3")){
            return (Intent)$surgeonFlag.surgeon$dispatch("3",new Object[]{this,context,activityClass});
        }
        Intent intent = mBuilder.mIntent;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setComponent(new ComponentName(context, activityClass));

        return intent;
    }

    public static class Builder {

        /**
         * The single Intent that all setters write into and that MemberLaunchIntent later hands
         * out; calling a setter twice replaces the earlier extra under the same key.
         */
        private final Intent mIntent = new Intent();

        private Builder() {

        }

        public Builder setCustomData(Bundle bundle) {
            if(InstrumentAPI.support($surgeonFlag, "1")){
                return (Builder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bundle});
            }
            mIntent.putExtra(EXTRA_CUSTOM_DATA, bundle);
            return this;
        }

        public Builder setImageLoaderAdapter(Class<? extends EIMImageLoaderAdapter> imageLoaderAdapterClass) {
            if(InstrumentAPI.support($surgeonFlag, "2")){
                return (Builder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, imageLoaderAdapterClass});
            }
            // Stores the class's name as a string extra; setImageLoaderAdapterEx writes the same
            // key, so whichever of the two runs last wins.
            mIntent.putExtra(EXTRA_IMAGE_LOADER_ADAPTER, imageLoaderAdapterClass.getName());
            return this;
        }

        public Builder setImageLoaderAdapterEx(String className) {
            if(InstrumentAPI.support($surgeonFlag, "3")){
                return (Builder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, className});
            }
            mIntent.putExtra(EXTRA_IMAGE_LOADER_ADAPTER, className);
            return this;
        }

        /**
         * set EIMClassLoader
         */
        public Builder setClassLoader(Class<? extends EIMClassLoader> loader) {
            if(InstrumentAPI.support($surgeonFlag, "5")){
                return (Builder) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, loader});
            }
            mIntent.putExtra(EXTRA_CLASS_LOADER, loader.getName());
            return this;
        }

        /**
         * 设置conversation
         */
        public Builder setConversationId(String conversationId) {
            if(InstrumentAPI.support($surgeonFlag, "4")){
                return (Builder) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, conversationId});
            }
            mIntent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
            return this;
        }

        /**
         * Passes this builder itself, so setters called after build still change the Intent the
         * built object launches.
         */
        public MemberLaunchIntent build() {
            if(InstrumentAPI.support($surgeonFlag, "6")){
                return (MemberLaunchIntent ) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            }
            return new MemberLaunchIntent(this);
        }

        // Hotfix dispatch hook, set by the Surgeon runtime
        private static transient ISurgeon $surgeonFlag;
    }

    // Hotfix dispatch hook, set by the Surgeon runtime
    private static transient ISurgeon $surgeonFlag;
}
