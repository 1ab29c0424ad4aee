/*
 * Opens the chat screen for a conversation through one shared launcher. openIMChat resolves the
 * conversation, either from the params or by an asynchronous LIMManager lookup. realOpenIMChat
 * then either refuses a group chat that is offline or kicked, or lets each registered interceptor
 * fill a LIMLaunchIntent builder before it starts IMChatActivity. Listeners hear onStart at the
 * start of each attempt, then onCompleted or onInterrupted with a reason. Interceptors and
 * listeners live in copy-on-write lists, so entries can be added while a launch is iterating them.
 */
package me.ele.imlogistics.im.chat;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.dingpaas.aim.AIMConvStatus;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.limoo.LIMManager;
import me.ele.im.limoo.activity.LIMLaunchIntent;
import me.ele.im.uikit.EIMCallback;
import me.ele.imlogistics.helper.IMLoginUtils;
import me.ele.imlogistics.im.chat.interceptor.CoreInterceptor;
import me.ele.imlogistics.im.chat.interceptor.CustomDataInterceptor;
import me.ele.imlogistics.im.chat.interceptor.EmojiInterceptor;
import me.ele.imlogistics.im.chat.interceptor.IMLaunchInterceptor;
import me.ele.imlogistics.im.chat.interceptor.MenuInterceptor;
import me.ele.imlogistics.im.chat.interceptor.PanelInterceptor;
import me.ele.imlogistics.im.chat.launcher.ConversationAdapter;
import me.ele.imlogistics.im.chat.launcher.IMLaunchListener;
import me.ele.imlogistics.im.chat.launcher.IMLaunchReporter;
import me.ele.imlogistics.im.chat.launcher.OpenParams;

import app.session4.StaticStore;

public class IMChatLauncher {
    private static transient ISurgeon $surgeonFlag;

    /**
     * volatile so that the double-checked locking in get() publishes a fully constructed launcher
     * to other threads.
     */
    private static volatile IMChatLauncher sLauncher = null;

    /**
     * Insertion order is the order in which interceptors are applied to the launch intent builder.
     */
    private final List<IMLaunchInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private final List<IMLaunchListener> launchListeners = new CopyOnWriteArrayList<>();

    private IMChatLauncher() {
        // Applied in this order, Core first and CustomData last, so each later interceptor sees
        // the builder after the earlier ones have written to it.
        addIMLauncherInterceptor(new CoreInterceptor());
        addIMLauncherInterceptor(new PanelInterceptor());
        addIMLauncherInterceptor(new EmojiInterceptor());
        addIMLauncherInterceptor(new MenuInterceptor());
        addIMLauncherInterceptor(new CustomDataInterceptor());

        // IMLaunchReporter is the only listener present from construction.
        addMLaunchListener(new IMLaunchReporter());
    }

    public static IMChatLauncher get() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (IMChatLauncher) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating a launcher.
        if (sLauncher == null) {
            synchronized (IMChatLauncher.class) {
                if (sLauncher == null) {
                    sLauncher = new IMChatLauncher();
                }
            }
        }
        return sLauncher;
    }

    public void addIMLauncherInterceptor(IMLaunchInterceptor interceptor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, interceptor});
            return;
        }
        // contains compares with equals, so adding an equal interceptor a second time leaves a
        // single entry.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void addMLaunchListener(IMLaunchListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, listener});
            return;
        }
        if (!launchListeners.contains(listener)) {
            launchListeners.add(listener);
        }
    }

    public void openIMChat(@NonNull final OpenParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, params});
            return;
        }
        final ConversationAdapter adapter = params.getConversation();
        String convId = params.getConversationId();
        // onStart is sent before any validation, so every attempt, even one rejected at once, is
        // reported as started and then as ended.
        notifyLaunchStart(params);
        // Rejected only when both sources are missing. For example, convId "" with a null adapter
        // goes straight to onInterrupted.
        if (TextUtils.isEmpty(convId) && adapter == null) {
            notifyLaunchBroken(params, "convId and conversation is null");
            return;
        }
        // A conversation object already in the params skips the lookup. Otherwise, for example
        // convId "c1" with no adapter, LIMManager looks the conversation up for the role user and
        // the launch continues in the callback. An adapter whose EIMConversation is null also
        // takes the lookup path.
        boolean shouldContinue = adapter != null && adapter.getEimConversation() != null;
        if (shouldContinue) {
            realOpenIMChat(params);
        } else {
            final OpenParams oParams = params;
            LIMManager.getEIMConversation(params.getRoleUserId(), convId, new EIMCallback<EIMConversation>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onResult(EIMConversation result) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this, result});
                        return;
                    }
                    if (result == null) {
                        notifyLaunchBroken(oParams, "Query conversation by id return null");
                        return;
                    }
                    // The found conversation is wrapped in a new ConversationAdapter inside params
                    // rebuilt from the originals, so realOpenIMChat gets a non-null
                    // EIMConversation.
                    OpenParams np = oParams.buildUpon().withConversation(new ConversationAdapter(result)).build();
                    realOpenIMChat(np);
                }
            });
        }
    }

    private void realOpenIMChat(@NonNull final OpenParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, params});
            return;
        }
        try {
            int groupStatus;
            // If the params carry no adapter, this throws, and the catch below reports the failure
            // through onInterrupted.
            EIMConversation conversation = params.getConversation().getEimConversation();

            // groupStatus is assigned inside the condition only when isGroupChat() is true, so a
            // single chat never reads its status. A group whose status equals CONV_STATUS_OFFLINE
            // or CONV_STATUS_KICKED is not opened.
            if (params.isGroupChat() && ((groupStatus = conversation.getGroupStatus()) == AIMConvStatus.CONV_STATUS_OFFLINE.getValue() ||
                    groupStatus == AIMConvStatus.CONV_STATUS_KICKED.getValue())) {
                // Removes the local conversation for the account id from
                // StaticStore.getSecondaryValue(). The callback shows a fixed toast about having
                // left or the group being dissolved, whatever Boolean it receives.
                LIMManager.removeLocalConversation(StaticStore.getSecondaryValue(), conversation.getId(), new EIMCallback<Boolean>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onResult(Boolean result) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, result});
                            return;
                        }
                        Toast.makeText(IMLoginUtils.getInstance().getApplicationContext(), "被退群或者群解散", Toast.LENGTH_SHORT).show();
                    }
                });
                // Reported immediately, without waiting for the removal callback.
                notifyLaunchBroken(params, "GroupChat in offline or kicked status");
            } else {
                LIMLaunchIntent.Builder launchIntent = LIMLaunchIntent.builder();
                // Every interceptor writes into the same builder and receives the same params, in
                // list order.
                for (IMLaunchInterceptor interceptor : interceptors) {
                    interceptor.intercept(launchIntent, params);
                }
                launchIntent.build().launch(IMLoginUtils.getInstance().getApplicationContext(), IMChatActivity.class);
                // Because this call sits inside the try, an exception thrown from a listener's
                // onCompleted is caught as well and reported through onInterrupted.
                notifyLaunchCompleted(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // e.getMessage() can be null for exceptions created without a message, so listeners
            // may receive a null reason.
            notifyLaunchBroken(params, e.getMessage());
        }
    }

    private void notifyLaunchStart(OpenParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, params});
            return;
        }
        // Null entries are skipped; the other two notify methods use the same check.
        for (IMLaunchListener listener : launchListeners) {
            if (listener != null) {
                listener.onStart(params);
            }
        }
    }

    private void notifyLaunchBroken(OpenParams params, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, params, message});
            return;
        }
        for (IMLaunchListener listener : launchListeners) {
            if (listener != null) {
                listener.onInterrupted(params, message);
            }
        }
    }

    private void notifyLaunchCompleted(OpenParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, params});
            return;
        }
        for (IMLaunchListener listener : launchListeners) {
            if (listener != null) {
                listener.onCompleted(params);
            }
        }
    }
}
