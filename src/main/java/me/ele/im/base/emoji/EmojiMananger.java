/*
 * Process-wide singleton, reached through INT(), that brings together the emoji stores: recently
 * used emoji, emoji name-to-icon info, icon image files, and a SharedPreferences entry holding
 * cache metadata (cover URL, id, version). init must run first; before it, the guarded read
 * methods return empty lists, plain text or defaults. Metadata moves in steps: setCache holds it
 * in memory, saveEmojiFile stores and checks the icon zip and the info, and then pushCacheToDish
 * persists the metadata and clears the in-memory copy. The cover, id and version getters re-read
 * and re-parse the stored JSON on every call.
 */
package me.ele.im.base.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EmojiMananger {

    /**
     * The same string serves as the SharedPreferences file name in init and as the key inside that
     * file.
     */
    static final String KEY_EMOJI_CACHE = "key_limoo_emoji_cache";
    /**
     * Pending metadata from setCache, kept in memory until pushCacheToDish writes it, and null
     * again after that write is queued.
     */
    private EmojiCacheData mCacheData;
    private EmoticonStore emojiRecentlyStore;
    private EmojiInfoDishCahce emojiInfoDishCahce;
    private EmojiIconDishCahce emojiIconDishCahce;
    private Context mContext;
    private SharedPreferences mEmojiCacheStore;

    public EmojiMananger() {
    }

    /**
     * Before init this gives the text with no spans; after it, bracketed tags found in the info
     * cache's map become image spans.
     */
    public SpannableString emoticonConvert(Context context, String text) {
        if (null == emojiInfoDishCahce) {
            return new SpannableString(text);
        }
        return EmoticonConverter.getSpannableString(context, text, emojiInfoDishCahce.getEmojiMap());
    }

    public List<ChatEmoji> getAllEmoji() {
        if (null == emojiInfoDishCahce) {
            return new ArrayList<>();
        }
        return emojiInfoDishCahce.getAllEmoji();
    }

    /**
     * Returns null before init, when nothing is stored, or when parsing fails, because exceptions
     * are swallowed here.
     */
    public EmojiCacheData getCacheDataFromDish() {
        if (mEmojiCacheStore == null) {
            return null;
        }
        try {
            String json = mEmojiCacheStore.getString(KEY_EMOJI_CACHE, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return EmojiCacheData.parse(json);
        } catch (Exception e) {
        }
        return null;
    }

    public String getEmojiCover() {

        String emojiCover = "";

        try {

            EmojiCacheData cacheDataFromDish = getCacheDataFromDish();

            if (cacheDataFromDish != null && !TextUtils.isEmpty(cacheDataFromDish.coverUrl)) {
                emojiCover = cacheDataFromDish.coverUrl;
            }

        } catch (Exception e) {
        }

        return emojiCover;
    }

    public String getEmojiId() {

        // Fallback id returned when no metadata is stored or its id is empty.
        String emojiId = "defaultEmoji000";

        try {

            EmojiCacheData cacheDataFromDish = getCacheDataFromDish();

            if (cacheDataFromDish != null && !TextUtils.isEmpty(cacheDataFromDish.id)) {
                emojiId = cacheDataFromDish.id;
            }

        } catch (Exception e) {
        }

        return emojiId;
    }

    public String getEmojiVersion() {

        String emojiVersion = "";

        try {

            EmojiCacheData cacheDataFromDish = getCacheDataFromDish();

            if (cacheDataFromDish != null && !TextUtils.isEmpty(cacheDataFromDish.version)) {
                emojiVersion = cacheDataFromDish.version;
            }

        } catch (Exception e) {
        }

        return emojiVersion;
    }

    public List<ChatEmoji> getRecentlyEmoji() {

        if (null == emojiRecentlyStore) {
            return new ArrayList<>();
        }

        return emojiRecentlyStore.get();
    }

    public void init(Context context) {
        mContext = context;
        // Caps the recently used list at 7 entries.
        emojiRecentlyStore = new EmoticonStore(context, 7);
        emojiInfoDishCahce = new EmojiInfoDishCahce(context);
        emojiIconDishCahce = new EmojiIconDishCahce(context);
        mEmojiCacheStore = context.getSharedPreferences(KEY_EMOJI_CACHE, Context.MODE_PRIVATE);
    }

    /**
     * True only when the info cache holds at least one emoji; before init getAllEmoji gives an
     * empty list, so this is false.
     */
    public synchronized boolean isHaveData() {
        List<ChatEmoji> allEmoji = getAllEmoji();
        if (allEmoji != null && allEmoji.size() > 0) {
            return true;
        }
        return false;
    }

    public void pushCacheToDish() {

        if (mCacheData == null) {
            return;
        }

        try {

            String jsonData = mCacheData.toString();

            // The pending data is cleared only when the write is queued; with no preferences store
            // or an empty JSON string it stays for a later call.
            if (mEmojiCacheStore != null && !TextUtils.isEmpty(jsonData)) {
                mEmojiCacheStore.edit().putString(KEY_EMOJI_CACHE, jsonData).apply();
                mCacheData = null;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Steps run in order and each failure returns false at once, so metadata is persisted only
     * after the zip is saved, its MD5 matches, it unzips and the info is saved. The icon cache is
     * used unguarded, so init must have run.
     */
    public boolean saveEmojiFile(InputStream inputStream, String md5, JSONArray jsonArray) {

        if (!emojiIconDishCahce.saveEmojiZipFile(inputStream)) {
            return false;
        }

        if (!emojiIconDishCahce.checkMD5(md5)) {
            return false;
        }

        if (!emojiIconDishCahce.unZipChildFile()) {
            return false;
        }

        if (!emojiInfoDishCahce.saveEmojiDataToDish(jsonArray)) {
            return false;
        }

        // Does nothing unless setCache supplied data beforehand.
        pushCacheToDish();

        return true;
    }

    public void updateRecentlyEmoji(ChatEmoji emoji) {

        if (null == emojiRecentlyStore) {
            return;
        }

        emojiRecentlyStore.update(emoji);
    }

    /**
     * Holder idiom: the instance is built on first access to Holder, and the JVM makes that class
     * initialization thread-safe.
     */
    public static EmojiMananger INT() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private static final EmojiMananger INSTANCE = new EmojiMananger();
    }

    public Bitmap getBitmap(String fileName) {
        return emojiIconDishCahce.getEmojiBitmap(fileName);
    }


    /**
     * Metadata not yet persisted; null once pushCacheToDish has queued it.
     */
    public EmojiCacheData getCacheData() {
        return mCacheData;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isHaveIcon(String iconName) {
        return emojiIconDishCahce.isHave(iconName);
    }

    public void setCache(EmojiCacheData cacheData) {
        this.mCacheData = cacheData;
    }
}
