/*
 * Holds one material entry that Gson reads from JSON into the public type, name and data fields,
 * with checks that classify it by its type text. Every method first defers to surgeon$dispatch
 * when InstrumentAPI.support accepts its id.
 */
package me.ele.im.base.material;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import me.ele.im.base.utils.GsonUtils;

public class MaterialData {
    private static transient ISurgeon $surgeonFlag;
    public String type;
    public String name;
    public String data;

    public MaterialData() {
    }

    /**
     * Returns null for null or empty input and for malformed JSON, so callers must check the
     * result before use.
     */
    public static MaterialData parse(String jsonData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MaterialData) surgeon.surgeon$dispatch("1", new Object[]{jsonData});
        }
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        } else {
            try {
                return GsonUtils.singleton().fromJson(jsonData, MaterialData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Comparing from the constant makes a null type give false rather than throw; the two checks
     * below work the same way.
     */
    public boolean isToolBar() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "2") ? (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this}) : "TOOLBAR".equals(this.type);
    }

    public boolean isToolBox() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "3") ? (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this}) : "TOOLBOX".equals(this.type);
    }

    public boolean isPhrase() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "4") ? (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this}) : "USEFUL_TEXT".equals(this.type);
    }
}
