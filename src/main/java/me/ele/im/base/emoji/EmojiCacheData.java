/*
 * Holds an id, a version and a cover URL, and turns them into one string joined by "&&" and back.
 * parse splits on that separator and accepts only exactly three parts. toString writes them in the
 * same order.
 */
package me.ele.im.base.emoji;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EmojiCacheData {
    private static transient ISurgeon $surgeonFlag;
    private static String split = "&&";
    public String id;
    public String version;
    public String coverUrl;

    public static EmojiCacheData parse(String data) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (EmojiCacheData) $surgeonFlag.surgeon$dispatch("1", new Object[]{data});
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String[] spData = data.split(split);

        // Any other count gives null, for example a URL that itself contains "&&". split also
        // drops trailing empty parts, so "a&&b&&" yields only two parts and is rejected.
        if (spData == null || spData.length != 3) {
            return null;
        }

        try {
            EmojiCacheData cacheData = new EmojiCacheData();
            cacheData.id = spData[0];
            cacheData.version = spData[1];
            cacheData.coverUrl = spData[2];
            return cacheData;
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    @NonNull
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        // Null fields come out as the text "null" because of string concatenation.
        return id + split + version + split + coverUrl;
    }
}
