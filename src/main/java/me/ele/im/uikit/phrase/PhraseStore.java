/*
 * Keeps quick-reply phrases in one private SharedPreferences file as a single JSON object string
 * that maps each phrase id, as text, to its message. Every method reads the whole object back
 * through getInternal, changes it, and writes the full string again, so no parsed state is cached
 * between calls.
 */
package me.ele.im.uikit.phrase;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.im.base.phrase.Phrase;

import org.json.JSONObject;

public class PhraseStore {
    private static final String NAME = "me.ele.im.phrases";
    private static final String KEY_PHRASES = "phrases";
    private final SharedPreferences store;
    /**
     * Upper bound on how many phrases get and getZeroKey return; stored entries beyond it stay in
     * storage but are not returned.
     */
    private final int maxCount;

    PhraseStore(Context context, int maxCount) {
        this.store = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        this.maxCount = maxCount;
    }

    private JSONObject getInternal() {
        try {
            String json = store.getString(KEY_PHRASES, null);
            // When nothing is stored yet, or the stored text is not valid JSON, the catch returns
            // an empty object, so callers never get null.
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    void delete(Phrase phrase) {
        JSONObject phrases = getInternal();
        String key = String.valueOf(phrase.id);
        // Writes back only when the id is present, so deleting an unknown phrase leaves storage
        // untouched.
        if (phrases.has(key)) {
            phrases.remove(key);
            store.edit().putString(KEY_PHRASES, phrases.toString()).apply();
        }
    }

    List<Phrase> get() {
        List<Phrase> result = new ArrayList<>();
        JSONObject phrases = getInternal();
        Iterator<String> iterator = phrases.keys();
        while (iterator.hasNext()) {
            try {
                String id = iterator.next();
                // A key that does not parse as a long is skipped by the catch. With maxCount 5 and
                // 7 valid entries, subList returns a view of the first 5.
                result.add(new Phrase(Long.parseLong(id), phrases.getString(id), true));
            } catch (Exception e) {
                // ignore error(s)
            }
        }
        return result.size() > maxCount ? result.subList(0, maxCount) : result;
    }

    List<Phrase> getZeroKey() {
        List<Phrase> result = new ArrayList<>();
        JSONObject phrases = getInternal();
        Iterator<String> iterator = phrases.keys();
        while (iterator.hasNext()) {
            try {
                String id = iterator.next();
                result.add(new Phrase(0L, phrases.getString(id), true));
            } catch (Exception e) {
                // ignore error(s)
            }
        }
        return result.size() > maxCount ? result.subList(0, maxCount) : result;
    }


    void update(Phrase phrase) {
        try {
            JSONObject phrases = getInternal();
            // put replaces the message of an existing id, so saving the same phrase twice keeps
            // one entry.
            phrases.put(String.valueOf(phrase.id), phrase.message);
            store.edit().putString(KEY_PHRASES, phrases.toString()).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
