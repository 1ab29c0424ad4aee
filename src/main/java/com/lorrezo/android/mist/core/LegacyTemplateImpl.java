/*
 * Older template model format that reads variables and actions from the template config and may
 * switch to a cloned Env naming a bundle. It decodes a Base64 layout into bytes and asks the
 * client class loader for the template's Java class instance, which it wraps in a ReflectedObject.
 * While building the result JSON it also writes each sub-template's apk path into the matching
 * sub-template entry.
 */
package com.lorrezo.android.mist.core;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.core.bind.cfgattr.AttributeSet;

import app.reflect.ReflectedObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版本TemplateModel实现。
 */
public class LegacyTemplateImpl extends TemplateModelImpl {

    /**
     * Static but not final, so these keys can be reassigned at runtime.
     */
    public static String KEY_LAYOUT = "templateContent";
    public static String KEY_ATTACH_LAYOUT = "attachLayout";
    public static String KEY_SUB_TEMPLATE = "sub_template";

    /**
     * Decoded layout; its length is also used as the size estimate.
     */
    private byte[] layoutBytes;
    private boolean attachLayout = false;
    private AttributeSet variables;
    private Map<String, AttributeSet> actions;

    public LegacyTemplateImpl(Env currentEnv, TemplateModel parent, Map<String, String> dynamicAttrs) {
        super(currentEnv, parent, false, dynamicAttrs);
    }


    @Override
    protected void appendSubTemplate(JSONObject result) {
        // Requires result to already hold a sub_template object with an entry for each
        // sub-template key; only sub-models with a non-empty apk path are written.
        if(subTemplateModel == null || subTemplateModel.isEmpty()) {
            return;
        }

        JSONObject templates = result.getJSONObject(KEY_SUB_TEMPLATE);
        for (Map.Entry<String, TemplateModel> entry: subTemplateModel.entrySet()) {
            TemplateModelImpl subModel = (TemplateModelImpl)entry.getValue();
            if (!TextUtils.isEmpty(subModel.apkPath)) {
                templates.getJSONObject(entry.getKey()).put(TemplateModelImpl.KEY_DEX_PATH, subModel.apkPath);
            }
        }
    }

    @Override
    public AttributeSet getVariables() {
        // An empty set is reported as null, so callers only need a null check.
        return (variables == null || variables.isEmpty()) ? null : variables;
    }

    /* package */void parseActions() {
        // actions stays null when the config has no actions key; each entry value must be a map
        // and becomes an AttributeSet under the action's name.
        if(!getTemplateConfig().containsKey("actions")){
            return;
        }
        actions = new HashMap<>();
        JSONObject actionsConfig = (JSONObject) getTemplateConfig().get("actions");
        for (Map.Entry entry : actionsConfig.entrySet()) {
            Map<String, Object> actionsConfigItem = (Map<String, Object>) entry.getValue();
            actions.put((String) entry.getKey(), new AttributeSet(actionsConfigItem));
        }
    }

    @Override
    protected boolean parseTemplateJsonConfigInternal(JSONObject result) {
        // Runs before the env switch and the class setup, so both parse from the template config
        // whichever bundle is chosen below.
        parseVariables();
        parseActions();

        if (result.containsKey("bundle")) {
            String bundleName = result.getString("bundle");
            if (!TextUtils.isEmpty(bundleName)) {
                // Cloned so the shared Env keeps its bundle; mEnv then feeds the class loader
                // lookup below.
                Env legacyEnv = getEnv().clone();
                legacyEnv.bundleName = bundleName;

                mEnv = legacyEnv;
            }
        }

        if (result.containsKey(KEY_LAYOUT)) {
            // Removed from result so the encoded string does not stay in the config. attachLayout
            // is true only when the value equals Boolean true; the string "true" does not count.
            String encodeLayoutBytes = (String)result.remove(KEY_LAYOUT);
            layoutBytes = Base64.decode(encodeLayoutBytes, Base64.DEFAULT);
            attachLayout = result.containsKey(KEY_ATTACH_LAYOUT) && result.get(KEY_ATTACH_LAYOUT).equals(true);
        }

        // Needs MistCore.init to have stored a config first.
        Config.ClientInfoProvider clientInfoProvider = MistCore.getInstance().getConfig().getClientInfoProvider();
        boolean success = initJavaClass(clientInfoProvider.getClassLoader(mEnv), clientInfoProvider.getApplicationContext());
        if (classInstance != null) {
            // A new wrapper is made only when there is none or it wraps a different object, so the
            // same instance keeps its wrapper.
            if (dexInstance == null || dexInstance.target != classInstance) {
                dexInstance = new ReflectedObject(classInstance);
            }
        }
        // Returns the class setup result even when a class instance was wrapped.
        return success;
    }

    /* package */ void parseVariables() {
        if(!getTemplateConfig().containsKey("variables")){
            return;
        }
        Object variablesObj = getTemplateConfig().get("variables");
        // Other value types leave variables unchanged.
        if(variablesObj instanceof JSONObject){
            variables = new AttributeSet((JSONObject) variablesObj);
        } else if(variablesObj instanceof JSONArray) {
            variables = new AttributeSet((JSONArray) variablesObj);
        }
    }

    @Override
    public Map<String, AttributeSet> getActions() {
        return this.actions;
    }

    @Override
    public int getEstimateSize() {
        // 0 when no layout has been decoded or set.
        return layoutBytes != null ? layoutBytes.length : 0;
    }

    @Override
    public byte[] getLayoutBytes() {
        return layoutBytes;
    }

    @Override
    public boolean isAttachLayout() {
        return this.attachLayout;
    }

    @Override
    public void setLayoutBytes(final byte[] layoutBytes) {
        this.layoutBytes = layoutBytes;
    }

}
