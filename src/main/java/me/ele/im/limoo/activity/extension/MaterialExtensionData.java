/*
 * Holds one material extension entry, made of an icon, a title and a scheme, read from JSON. parse
 * returns null for empty text or for JSON that Gson rejects. isValid requires all three fields to
 * be non-empty, and getTitle shortens long titles for display. Every method first checks the
 * static surgeon flag and defers to surgeon$dispatch when its key is supported.
 */
package me.ele.im.limoo.activity.extension;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import me.ele.im.base.utils.GsonUtils;

public class MaterialExtensionData {
    private static transient ISurgeon $surgeonFlag;
    public String icon;
    public String title;
    public String scheme;

    /**
     * Gson maps JSON keys onto the public fields by name; absent keys leave their fields null,
     * which isValid then rejects.
     */
    public static MaterialExtensionData parse(String jsonData) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "1")) {
            return (MaterialExtensionData) surgeonFlag.surgeon$dispatch("1", new Object[]{jsonData});
        }
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        try {
            return GsonUtils.singleton().fromJson(jsonData, MaterialExtensionData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

            return null;
        }
    }

    public boolean isValid() {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "2")) {
            return ((Boolean) surgeonFlag.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        }
        return !TextUtils.isEmpty(this.icon) && !TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(this.scheme);
    }

    public String getTitle() {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "3")) {
            return (String) surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        if (TextUtils.isEmpty(this.title)) {
            return "";
        }
        try {
            // A title longer than four characters keeps its first four characters plus "...", so a
            // six-character title becomes its first four followed by "...". A title of exactly
            // four characters comes back whole.
            if (this.title.length() > 4) {
                return this.title.substring(0, 4) + "...";
            }

            return this.title;
        } catch (Exception e) {
            e.printStackTrace();

            return this.title;
        }
    }
}
