/*
 * Holds a price response with two parts: a raw JSON tree of combined prices for the selected basic
 * goods, and a list of XBasicGoodsInfo entries. getSelectedPriceResult parses the tree on first
 * use into a map keyed by string and caches it, and getSelectedPriceResultJsonStr caches the
 * tree's text. Custom writeObject and readObject replace the tree with its text during Java
 * serialization and rebuild the tree on read.
 */
package me.ele.shopcenter.sendorder.model;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.shopcenter.sendorderservice.model.XPTOrderPriceListModel;

public class XJalvaVelPriceModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "XJalvaVelPriceModel";
    /**
     * Shared parser. enableComplexMapKeySerialization writes maps with non-primitive keys as
     * arrays of key-value pairs, and serializeNulls keeps null fields in the output.
     */
    public final static Gson GSON = new GsonBuilder()
            .enableComplexMapKeySerialization()
            .serializeNulls()
            .create();
    @SerializedName("selectedPriceResult")
    private JsonElement selectedPriceResultJson;

    /**
     * Cached text of the tree, which is also the form the tree takes in the serialized stream.
     */
    private String selectedPriceResultJsonStr;
    @SerializedName("byBasicGoodsIdResult")
    private List<XBasicGoodsInfo> byBasicGoodsIdResult;
    /**
     * Parse cache for getSelectedPriceResult; null means the tree has not been parsed yet.
     */
    private Map<String, XPTOrderPriceListModel> selectedPriceResultMap;

    /**
     * 获取选中多个基础商品后，合计的运费
     */
    public Map<String, XPTOrderPriceListModel> getSelectedPriceResult() {
        if (InstrumentAPI.support($surgeonFlag,"2")) {
            return (Map)$surgeonFlag.surgeon$dispatch("2",new Object[]{this});
        }
        if (selectedPriceResultMap == null) {
            // A missing tree yields an empty map, which is cached so later calls skip this work.
            if (selectedPriceResultJson == null) {
                selectedPriceResultMap = new HashMap<>();
            } else {
                // The anonymous TypeToken carries the generic map type to Gson. A parse failure is
                // logged and replaced by an empty map, so this path never returns null.
                try {
                    selectedPriceResultMap = GSON.fromJson(this.selectedPriceResultJson, new TypeToken<Map<String, XPTOrderPriceListModel>>() {
                    }.getType());
                } catch (Throwable e) {
                    selectedPriceResultMap = new HashMap<>();
                    Log.e(TAG, "getSelectedPriceResult ", e);
                }
            }
        }
        return selectedPriceResultMap;
    }

    /**
     * 获取选中多个基础商品后，合计的运费
     */
    public String getSelectedPriceResultJsonStr() {
        if (InstrumentAPI.support($surgeonFlag,"1")) {
            return (String)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        // Returns "" rather than null when no tree was received. The text is computed once and
        // then reused, but an empty cached string is computed again.
        if (selectedPriceResultJson == null) {
            return "";
        }
        if (TextUtils.isEmpty(selectedPriceResultJsonStr)) {
            selectedPriceResultJsonStr = selectedPriceResultJson.toString();
        }
        return selectedPriceResultJsonStr;
    }

    public List<XBasicGoodsInfo> getByBasicGoodsIdResult() {
        if (InstrumentAPI.support($surgeonFlag,"3")) {
            return (List)$surgeonFlag.surgeon$dispatch("3",new Object[]{this});
        }
        return byBasicGoodsIdResult;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Stores null in the tree slot and the tree's text in its place, and writes the list and
        // the parse cache unchanged. Calling getSelectedPriceResultJsonStr here fills the text
        // cache first, so the text is written even if nobody requested it before.
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("selectedPriceResultJson", null);
        fields.put("selectedPriceResultJsonStr", getSelectedPriceResultJsonStr());
        fields.put("byBasicGoodsIdResult", byBasicGoodsIdResult);
        fields.put("selectedPriceResultMap", selectedPriceResultMap);
        out.writeFields();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // defaultReadObject restores the fields written above, and then the tree is rebuilt from
        // the text. A malformed text makes Gson throw out of readObject.
        in.defaultReadObject();
        if (!TextUtils.isEmpty(selectedPriceResultJsonStr)) {
            selectedPriceResultJson = GSON.fromJson(selectedPriceResultJsonStr, JsonElement.class);
        }
    }

    public void setByBasicGoodsIdResult(List<XBasicGoodsInfo> byBasicGoodsIdResult) {
        if (InstrumentAPI.support($surgeonFlag,"4")) {
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this, byBasicGoodsIdResult});
        }else {
            this.byBasicGoodsIdResult = byBasicGoodsIdResult;
        }

    }
}
