/*
 * Owns at most one EmoticonPanel and drives it from the shared emoji store. setup creates the
 * panel and picks the content, loading or error state from EmojiMananger and EmojiLoader.
 * refreshEmojiPanel then shows content or error once a load result is known. attach, detach and
 * both refresh methods do nothing before setup has created the panel. Recent emoji are recorded in
 * the store by updateRecentlyEmoji and only reach the panel when refreshRecently runs.
 */
package me.ele.im.limoo.activity.emoticon;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.emoji.ChatEmoji;
import me.ele.im.base.emoji.EmojiMananger;
import me.ele.im.base.emoji.network.EmojiLoader;

public class EmoticonPanelController {
    private static transient ISurgeon $surgeonFlag;
    private EmoticonPanel.OnEmoticonListener listener;
    private EmoticonPanel emoticonPanel;

    private Context context;

    public EmoticonPanelController(EmoticonPanel.OnEmoticonListener listener) {
        this.listener = listener;
    }

    public void attach(FrameLayout parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, parent});
            return;
        }
        if (emoticonPanel != null) {
            emoticonPanel.attachToParent(parent);
        }
    }


    /**
     * Starts a load only when the store has no data, and leaves the panel's visible state
     * unchanged either way.
     */
    public void checkEmojiAndTryLoad() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        if (EmojiMananger.INT().isHaveData()) {

        } else {
            EmojiLoader.INT().load();
        }
    }

    public void detach() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        if (emoticonPanel != null) {
            emoticonPanel.detachFromParent();
        }
    }

    /**
     * On success the content state is shown and both lists come from the store. On failure the
     * panel shows the error layout with its retry button.
     */
    public void refreshEmojiPanel(boolean success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, success});
            return;
        }
        if (emoticonPanel != null) {
            if (success) {
                emoticonPanel.showEmojiView();
                emoticonPanel.setData(EmojiMananger.INT().getAllEmoji(),
                        EmojiMananger.INT().getRecentlyEmoji());
            } else {
                emoticonPanel.showErrorView();
            }
        }
    }

    public void refreshRecently() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (emoticonPanel != null) {
            emoticonPanel.refreshRecently(EmojiMananger.INT().getRecentlyEmoji());
        }
    }

    /**
     * Returns early once a panel exists, so the first context and listener stay in effect. With
     * stored data the panel shows content at once. With no data, a running load shows the loading
     * state. Otherwise the error state is shown and a load starts immediately.
     */
    public void setup(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        if (emoticonPanel != null) {
            return;
        }
        this.context = context;

        emoticonPanel = new EmoticonPanel(context);
        emoticonPanel.setOnEmoticonListener(listener);
        if (EmojiMananger.INT().isHaveData()) {
            emoticonPanel.showEmojiView();
            emoticonPanel.setData(EmojiMananger.INT().getAllEmoji(),
                    EmojiMananger.INT().getRecentlyEmoji());
        } else {
            if (EmojiLoader.INT().isLoading()) {
                emoticonPanel.showLoadingView();
            } else {
                emoticonPanel.showErrorView();

                EmojiLoader.INT().load();
            }

        }
    }

    public void updateButtonBg(boolean isEmoticonPanelDrawerOpen) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, isEmoticonPanelDrawerOpen});
            return;
        }
        emoticonPanel.updateButtonBg(isEmoticonPanelDrawerOpen);
    }

    /**
     * Writes only to the store; the recent grid on screen changes after refreshRecently is called.
     */
    public void updateRecentlyEmoji(ChatEmoji chatEmoji) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, chatEmoji});
            return;
        }
        EmojiMananger.INT().updateRecentlyEmoji(chatEmoji);
    }
}
