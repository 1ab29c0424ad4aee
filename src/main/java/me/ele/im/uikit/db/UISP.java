/*
 * Stores small UI flags and values in one private SharedPreferences file named by KEY_SP_NAME,
 * using static getters and setters that all reach the file through getSharedPreferences, which
 * gets its Context from AppContext through getContext. Every method first reads $surgeonFlag, and
 * when InstrumentAPI.support accepts it for that method's id, it returns or forwards the
 * surgeon$dispatch result and skips its own body. The stored values are a read-status hint flag, a
 * phrase-upload flag, a first-send flag, a location timestamp checked against a two-day window,
 * per-cid announcement hashes and a JSON-encoded shortcut list. The three boolean setters write
 * with commit, and the other writes use apply.
 */
package me.ele.im.uikit.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.bean.ShortCutBean;

public class UISP {

    // set by instrumentation to redirect calls
    private static transient ISurgeon $surgeonFlag;

    public static final String KEY_SP_NAME = "uikit_sp";
    public static final String KEY_READ_HINT = "read_status_hint";
    public static final String KEY_UPLOAD_PHRASE = "akey_upload_phrase";//标识,是否上传成功
    public static final String KEY_FIRST_SEND = "first_send";//首次发送的标识
    public static final String KEY_ANNOUNCEMENT_UPDATE_PREFIX = "announcement_update_cid_";//群公告更新
    public static final String KEY_SHORT_CUT_LIST = "shortcut_list";//快捷列表
    /**
     * Key for the millisecond timestamp written by setLocationTime and read by getLocationTime;
     * unlike the public keys, it is private and not final.
     */
    private static String LOCATION_KEY = "location_permission";

    /**
     * Equals 86,400,000 ms; isInLocationTime doubles it to make a two-day window.
     */
    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24L;//一天

    public static int getAnnouncementContentHash(String cid){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"14")){
            return (Integer) surgeon.surgeon$dispatch("14",new Object[]{cid});
        }
        // Each conversation id gets its own entry, so cid "abc" is stored under
        // "announcement_update_cid_abc".
        String key = KEY_ANNOUNCEMENT_UPDATE_PREFIX + cid;
        // -1 is returned when the key is absent, or when the entry holds a non-int value and
        // getInt throws ClassCastException.
        int ret = -1;
        try{
            ret = getSharedPreferences().getInt(key,-1);
        }catch(ClassCastException e){
            e.printStackTrace();
        }
        return ret;
    }


    public static long getLocationTime(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"12")){
            return (Long) surgeon.surgeon$dispatch("12",new Object[0]);
        }
        // 0 is returned when nothing was stored or the entry has another type, and
        // isInLocationTime then measures from the epoch and returns false.
        long ret = 0;
        try{
            ret = getSharedPreferences().getLong(LOCATION_KEY,0L);
        }catch(ClassCastException e){
            e.printStackTrace();
        }
        return ret;
    }

    public static List<ShortCutBean> getShortCut(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"9")){
            return (List<ShortCutBean>) surgeon.surgeon$dispatch("9",new Object[0]);
        }
        try{
            // The empty default makes a missing key fall through to return null, not an empty
            // list.
            String jsonList = getSharedPreferences().getString(KEY_SHORT_CUT_LIST,"");
            if(!TextUtils.isEmpty(jsonList)){

                // The anonymous TypeToken subclass keeps the generic ArrayList<ShortCutBean> type,
                // so Gson builds ShortCutBean elements.
                TypeToken<ArrayList<ShortCutBean>> t = new TypeToken<ArrayList<ShortCutBean>>() {};
                Type sonsWrapper = t.getType();
                return (List<ShortCutBean>) GsonUtils.singleton().fromJson(jsonList,sonsWrapper);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isInLocationTime(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"13")){
            return (Boolean) surgeon.surgeon$dispatch("13",new Object[0]);
        }
        long now = System.currentTimeMillis();
        // True when the stored time is less than 2 × 86,400,000 ms before now: a time stored 47
        // hours ago gives true and one stored 49 hours ago gives false. A future timestamp makes
        // the difference negative and also gives true.
        return (now - getLocationTime())< ONE_DAY_MILLIS*2;
    }

    public static void removeAnnouncementContentHash(String cid){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"15")){
            surgeon.surgeon$dispatch("15",new Object[]{cid});
            return;
        }
        try{
            String key = KEY_ANNOUNCEMENT_UPDATE_PREFIX + cid;
            // apply writes asynchronously, and any exception raised here is printed and swallowed.
            getSharedPreferences().edit().remove(key).apply();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void updateAnnouncementContentHash(String cid,int contenthash){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"10")){
            surgeon.surgeon$dispatch("10",new Object[]{cid, contenthash});
            return;
        }
        String key = KEY_ANNOUNCEMENT_UPDATE_PREFIX + cid;
        // Overwrites any earlier hash for this cid; getAnnouncementContentHash reads it back and
        // removeAnnouncementContentHash deletes it.
        getSharedPreferences().edit().putInt(key,contenthash).apply();
    }

    public static Context getContext(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"8")){
            return (Context) surgeon.surgeon$dispatch("8",new Object[0]);
        }
        // Every preference read and write in this class gets its Context through this method.
        return AppContext.singleton().getContext();
    }

    private static SharedPreferences getSharedPreferences(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"4")){
            return (SharedPreferences) surgeon.surgeon$dispatch("4",new Object[0]);
        }
        // The file is looked up by name on every call; MODE_PRIVATE restricts it to this app.
        return getContext().getSharedPreferences(KEY_SP_NAME,Context.MODE_PRIVATE);
    }

    public static boolean isFirstReadStatus(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"3")){
            return (Boolean) surgeon.surgeon$dispatch("3",new Object[0]);
        }
        // Defaults to true, so the hint counts as not yet shown until updateFirstReadStatus stores
        // false.
        return getSharedPreferences().getBoolean(KEY_READ_HINT,true);
    }

    public static boolean isUpLoad(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"1")){
            return (Boolean) surgeon.surgeon$dispatch("1",new Object[0]);
        }
        // Stays false until setUpLoadPhrase(true) has been stored.
        return getSharedPreferences().getBoolean(KEY_UPLOAD_PHRASE,false);
    }

    public static boolean isFirstSend(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"6")){
            return (Boolean) surgeon.surgeon$dispatch("6",new Object[0]);
        }
        // Stays true until updateFirstSend stores false.
        return getSharedPreferences().getBoolean(KEY_FIRST_SEND,true);
    }

    public static void setLocationTime(long value){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"11")){
            surgeon.surgeon$dispatch("11",new Object[]{value});
            return;
        }
        // isInLocationTime subtracts this value from System.currentTimeMillis, so it must be on
        // the same millisecond clock.
        getSharedPreferences().edit().putLong(LOCATION_KEY, value).apply();
    }

    /**
     * 记录是否上传短语库
     */
    public static void setUpLoadPhrase(boolean upload){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"2")){
            surgeon.surgeon$dispatch("2",new Object[]{upload});
            return;
        }
        // commit writes synchronously, so the flag is on disk before this returns, unlike the
        // apply writes above.
        getSharedPreferences().edit().putBoolean(KEY_UPLOAD_PHRASE, upload).commit();
    }

    /**
     * 记录已读状态提示已展示
     */
    public static void updateFirstReadStatus(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"5")){
            surgeon.surgeon$dispatch("5",new Object[0]);
            return;
        }
        getSharedPreferences().edit().putBoolean(KEY_READ_HINT, false).commit();
    }

    /**
     * 记录用户首次发送
     */
    public static void updateFirstSend(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"7")){
            surgeon.surgeon$dispatch("7",new Object[0]);
            return;
        }
        getSharedPreferences().edit().putBoolean(KEY_FIRST_SEND, false).commit();
    }
}
