/*
 * Keeps a process-wide table of named boolean feature switches in the one instance created by
 * Holder. The private constructor seeds default values, getSwitchValue and setSwitchValue read and
 * replace entries, and the static helpers wrap particular keys. The map is a plain HashMap with no
 * locking.
 */
package me.ele.im.base.utils;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class LimooSwitchManager {
    private static transient ISurgeon $surgeonFlag;

	/**
	 * Returns false for an empty key, a key that is not in the map, or a value that is not a
	 * Boolean; otherwise returns the stored value.
	 */
	public boolean getSwitchValue(String switchKey) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[] { this, switchKey });
        }
        if(mSwitchMap == null || TextUtils.isEmpty(switchKey)){
            return false;
        }
        if(!mSwitchMap.containsKey(switchKey)){
            return false;
        }
        Object object = mSwitchMap.get(switchKey);
        // The instanceof test already rules out null, so the cast below cannot unbox null.
        return object != null && object instanceof Boolean && (boolean) mSwitchMap.get(switchKey);
    }

    /**
     * Rebuilds the map if it is null, ignores empty keys, and otherwise overwrites any earlier
     * value for the key.
     */
    public void setSwitchValue(String switchKey,boolean value){
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[] { this, switchKey, value });
            return;
        }
        if(mSwitchMap == null){
            mSwitchMap = new HashMap<>(10);
        }
        if(TextUtils.isEmpty(switchKey)){
            return;
        }
        mSwitchMap.put(switchKey,value);
    }


    /**
     * The instance is created when Holder is first loaded, which happens on the first call here.
     */
    public static LimooSwitchManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (LimooSwitchManager)$surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    /**
     * Defaults: PHOTO_SLIDE, EXTENSION_BOX_SWITCH and NEW_AT_MEMBER_SWITCH start false, and every
     * other key listed starts true.
     */
    private LimooSwitchManager() {
        mSwitchMap = new HashMap<>();
        mSwitchMap.put(GALLERY_SWITCH,true);
        mSwitchMap.put(BAN_VIDEO_SWITCH,true);
        mSwitchMap.put(PHOTO_SLIDE,false);
        mSwitchMap.put(BAN_VIDEO_SWITCH,true);
        mSwitchMap.put(BAN_SEND_VIDEO_SWITCH,true);
        mSwitchMap.put(PREVENT_VIOLENT_CLICK,true);
        mSwitchMap.put(EMOJI_SWITCH,true);
        mSwitchMap.put(PHRASE_SWITCH,true);
        mSwitchMap.put(MIST_SWITCH,true);

		mSwitchMap.put(NEW_AT_PANEL_SWITCH, true);
		mSwitchMap.put(FIX_PHRASE_SWITCH, true);
		mSwitchMap.put(SHORT_CUP_SWITCH, true);
		mSwitchMap.put(EXTENSION_BOX_SWITCH, false);
		mSwitchMap.put(NEW_AT_MEMBER_SWITCH, false);
		mSwitchMap.put(NEW_AT_MEMBER_SECOND_SWITCH, true);
		mSwitchMap.put(SPEECH_RECOGNIZE_SWITCH, true);
		mSwitchMap.put(SPEECH_INPUT_SWITCH, true);
		mSwitchMap.put(EXTENSION_PANEL_SWITCH, true);

    }
	/**
	 * Reads NEW_AT_MEMBER_SECOND_SWITCH, which defaults to true.
	 */
	public static boolean beOpenNewAtMemberSecond() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[0]);
        }
		return getInstance().getSwitchValue(NEW_AT_MEMBER_SECOND_SWITCH);
	}
    public static boolean beUseNewAtPanel() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[0]);
        }
        return getInstance().getSwitchValue(NEW_AT_PANEL_SWITCH);
    }
    /**
     * Changes the value that beUseNewAtPanel returns from now on.
     */
    public static void setAtPanelValue(boolean value) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[] { value });
            return;
        }
        getInstance().setSwitchValue(NEW_AT_PANEL_SWITCH, value);
    }

    public static boolean beUseSpeechRecognize() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("7", new Object[0]);
        }
        return getInstance().getSwitchValue(SPEECH_RECOGNIZE_SWITCH);
    }
    /**
     * Changes the value that beUseSpeechRecognize returns from now on.
     */
    public static void setSpeechRecognizeValue(boolean value) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[] { value });
            return;
        }
        getInstance().setSwitchValue(SPEECH_RECOGNIZE_SWITCH, value);
    }


	public static class Holder {
        /**
         * 类加载时初始化静态变量，由JVM的类加载机制保证实例创建的线程安全
         */
        private static final LimooSwitchManager INSTANCE = new LimooSwitchManager();

    }
    /**
     * 是否禁用拍照和录像
     */
    public static final String BAN_VIDEO_SWITCH ="Ban_video_switch";

    /**
     * 是否禁用录像
     */
    public static final String BAN_SEND_VIDEO_SWITCH ="Ban_send_video_switch";

    /**
     * 是否开启预览图片滑动失能
     */
    public static final String PHOTO_SLIDE = "Photo_slide";

    /**
     * 是否开启相册功能
     */
    public static final String GALLERY_SWITCH = "Gallery_switch";
    /**
     * 是否开启防暴力点击
     */
    public static final String PREVENT_VIOLENT_CLICK = "Prevent_Violent_Click";
    /**
     * 是否开启表情
     */
    public static final String EMOJI_SWITCH = "Emoji_switch";
    /**
     * 是否开启快速短语
     */
    public static final String PHRASE_SWITCH = "Phrase_switch";
    /**
     * 是否灰度雾化
     */
    public static final String MIST_SWITCH = "mist_switch";
	/**
	 * 输入框@功能开关
	 */
	public static final String NEW_AT_PANEL_SWITCH = "new_at_panel_switch";
	/**
	 * 输入框@功能开关
	 */
	public static final String NEW_AT_MEMBER_SECOND_SWITCH = "new_at_member_second_switch";
	
	/**
	 * 快捷短语功能开关
	 */
	public static final String FIX_PHRASE_SWITCH = "fix_phrase_switch";
	/**
	 * 快捷入口功能开关
	 */
	public static final String SHORT_CUP_SWITCH = "short_cup_switch";
	/**
	 * 底部的功能框开关
	 */
	public static final String EXTENSION_BOX_SWITCH = "extension_box_switch";
	/**
	 * 整合@功能面板开关
	 */
	public static final String NEW_AT_MEMBER_SWITCH = "new_at_member_switch";
	
	/**
	 * 语音识别功能开关
	 */
	public static final String SPEECH_RECOGNIZE_SWITCH = "speech_recognize_switch";
	/**
	 * 录音输入功能开关
	 */
	public static final String SPEECH_INPUT_SWITCH = "speech_input_switch";
	/**
	 * 扩展面板功能开关
	 */
	public static final String EXTENSION_PANEL_SWITCH = "extension_panel_switch";

    /**
     * Declared as Object values, but the code shown only ever stores Booleans in it.
     */
    private Map<String,Object> mSwitchMap;
}
