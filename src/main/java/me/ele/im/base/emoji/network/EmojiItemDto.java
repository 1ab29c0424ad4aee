/*
 * Converts an emoji item between a compact "@"-joined string and a model object, and builds one
 * from a JSON object that carries name and itemId. toSaveSting writes itemId, localName and name
 * in that order, which is the order parse(String) reads back, so the two must change together.
 * Each method first asks InstrumentAPI whether the static ISurgeon supports its key and, if it
 * does, returns what surgeon$dispatch gives instead of running its own body.
 */
package me.ele.im.base.emoji.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EmojiItemDto {
    public String englishName;
    public String imageUrl;
    public int itemId;
    public String localName;
    public String name;
    /**
     * Separator for the saved string form; String.split treats it as a regular expression, in
     * which "@" has no special meaning.
     */
    private static String split = "@";
    private static transient ISurgeon $surgeonFlag;

    public static EmojiItemDto parse(String encoded) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (EmojiItemDto) surgeon.surgeon$dispatch("2", new Object[]{encoded});
        }
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        // Exactly three parts are required. A localName or name that contains "@" breaks the round
        // trip: "7@a@b@c" gives four parts and null. split also drops trailing empty strings, so
        // "7@a@" gives two parts and null.
        String[] parts = encoded.split(split);
        if (parts == null || parts.length != 3) {
            return null;
        }
        EmojiItemDto emojiItemDto = new EmojiItemDto();
        try {
            // A non-numeric id such as "x@a@b" throws NumberFormatException here, so the method
            // returns null rather than a half-filled object.
            emojiItemDto.itemId = Integer.parseInt(parts[0]);
            emojiItemDto.localName = parts[1];
            emojiItemDto.name = parts[2];
            return emojiItemDto;
        } catch (Exception e) {
            return null;
        }
    }

    public static EmojiItemDto parse(JSONObject jsonObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (EmojiItemDto) surgeon.surgeon$dispatch("3", new Object[]{jsonObject});
        }
        if (jsonObject == null) {
            return null;
        }
        String name = jsonObject.getString("name");
        // If getString yields null for the id, Integer.parseInt throws and the method returns
        // null; the id text is also stored as localName.
        String itemId = jsonObject.getString("itemId");
        EmojiItemDto emojiItemDto = new EmojiItemDto();
        try {
            emojiItemDto.itemId = Integer.parseInt(itemId);
            emojiItemDto.localName = itemId;
            emojiItemDto.name = name;
            return emojiItemDto;
        } catch (Exception e) {
            return null;
        }
    }

    public String toSaveSting() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // With itemId 7, localName "a" and name "b" this gives "7@a@b". Null fields are written as
        // the text "null", which parse reads back as that string.
        return "" + this.itemId + split + this.localName + split + this.name;
    }
}
