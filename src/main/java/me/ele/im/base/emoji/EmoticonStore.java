/*
 * Keeps recently used emoji as one SharedPreferences string of "name@icon" entries joined by "&&",
 * most recent first, capped at maxCount. update moves or inserts an entry at the front and
 * rewrites the whole string. get parses it back, dropping empty or malformed entries and those
 * whose icon the manager does not report as present.
 */
package me.ele.im.base.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmoticonStore {

    private final SharedPreferences store;
    private final int maxCount;

    /**
     * get keeps only entries that split on "@" into exactly two parts, so a name or icon
     * containing "@" is dropped when read.
     */
    private static String SPLIT = "&&";
    private static String SPLIT_EMOJI = "@";

    private static final String NAME = "me.ele.im.emoticon";
    private static final String KEY_EMOTION = "emoticon_001";

    EmoticonStore(Context context, int maxCount) {
        store = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        this.maxCount = maxCount;
    }

    /**
     * A missing or empty value gives an empty list. The result is copied into an ArrayList because
     * Arrays.asList is fixed-size, and update removes and inserts.
     */
    private ArrayList<String> getInternal() {
        try {
            String values = store.getString(KEY_EMOTION, null);
            if (TextUtils.isEmpty(values)) {
                return new ArrayList<>();
            }
            return new ArrayList<>(Arrays.asList(values.split(SPLIT)));
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    List<ChatEmoji> get() {

        List<ChatEmoji> chatEmojiList = new ArrayList<>();
        List<String> stringList = getInternal();

        for (int a = 0, size = stringList.size(); a < size; a++) {

            String string = stringList.get(a);

            if (TextUtils.isEmpty(string)) {
                continue;
            }

            String[] chatEmojiInfos = string.split(SPLIT_EMOJI);

            // Entries that do not split into exactly two parts are skipped; "a@" splits into just
            // ["a"], since trailing empty parts are removed.
            if (chatEmojiInfos == null || chatEmojiInfos.length != 2) {
                continue;
            }

            boolean checkHave = EmojiMananger.INT().isHaveIcon(chatEmojiInfos[1]);

            if (checkHave) {
                chatEmojiList.add(new ChatEmoji(chatEmojiInfos[0], chatEmojiInfos[1]));
            }
        }

        // The cap applies after filtering, so up to maxCount surviving entries come back, as a
        // view of the list.
        if (chatEmojiList.size() > maxCount) {
            return chatEmojiList.subList(0, maxCount);
        }

        return chatEmojiList;
    }

    void update(ChatEmoji emoji) {
        try {
            List<String> cache = getInternal();
            String value = emoji.emojiName + SPLIT_EMOJI + emoji.iconName;
            // Removing an existing copy keeps each entry unique; with [b, a], updating a gives [a,
            // b].
            int index = cache.indexOf(value);
            if (index >= 0) {
                cache.remove(index);
            }
            cache.add(0, value);
            // With maxCount 7, an eighth entry drops the oldest, which is the last element.
            if (cache.size() > maxCount) {
                cache = cache.subList(0, maxCount);
            }
            // Joins the entries with "&&" between them and none after the last.
            StringBuilder sb = new StringBuilder();
            int size = cache.size();
            for (int i = 0; i < size; i++) {
                sb.append(cache.get(i));
                if (i < size - 1) {
                    sb.append(SPLIT);
                }
            }
            store.edit().putString(KEY_EMOTION, sb.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
