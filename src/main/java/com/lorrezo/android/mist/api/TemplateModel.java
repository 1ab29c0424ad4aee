/*
 * Describes a template by name, info and an extras map, and forwards most queries to an inner
 * implement model set through setImplement. While no implement is set, these getters return null,
 * an empty string or zero. getEnv and getActuallyVersion need isLoaded, which also asks the
 * implement's checkImplement. Equality and hashing use name and info only.
 */
package com.lorrezo.android.mist.api;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

public class TemplateModel implements Serializable {

    protected TemplateModel(){}
    public static final String KEY_DEFAULT_WIDGET_STYLE = "_DEF_WIDGET_STYLE_";
    @Deprecated
    public String blockUniqueKey;
    @Deprecated
    public Map templateConfig;
    protected String name;
    protected String info;
    protected Map<String, Object> extras;
    protected TemplateModel implement;
    private String errorMsg;

    public TemplateModel(String name, String info, Map<String, Object> extras) {
        this.name = name;
        this.info = info;
        this.extras = extras;
    }

    /**
     * Compares only name and info, ignoring extras and implement. The exact class check means a
     * subclass instance never equals a base TemplateModel.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TemplateModel other = (TemplateModel) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (info == null) {
            if (other.info != null)
                return false;
        } else if (!info.equals(other.info))
            return false;
        return true;
    }

    /**
     * Consistent with equals. With both fields null it gives 31 * 31 = 961.
     */
    @Override
    public int hashCode() {
        int result = 31 + (name == null ? 0 : name.hashCode());
        return 31 * result + (info == null ? 0 : info.hashCode());
    }


    /**
     * Reads only from the implement chain, never the local blockUniqueKey field, and returns an
     * empty string when there is no implement.
     */
    public String getBlockUniqueKey() {
        if (implement != null)
            return implement.getBlockUniqueKey();
        return "";
    }

    public <T> T getClassInstance(Class<T> clazz) {
        if (implement != null)
            return implement.getClassInstance(clazz);
        return null;
    }


    /**
     * Needs isLoaded, not just a non-null implement, so an implement whose checkImplement returns
     * false yields null.
     */
    public Env getEnv() {
        if(!isLoaded())
            return null;
        return implement.getEnv();
    }


    public int getEstimateSize() {
        if (implement == null) return 0;
        return implement.getEstimateSize();
    }

    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    public Object getExtraValue(String key) {
        if (extras != null && extras.containsKey(key))
            return extras.get(key);
        return null;
    }

    public TemplateModel getSubTemplate(String key) {
        if (implement != null)
            return implement.getSubTemplate(key);
        return null;
    }

    public JSONObject getTemplateConfig() {
        if (implement != null)
            return implement.getTemplateConfig();
        return null;
    }


    /**
     * Stores the key locally and also forwards it to implement when one is set.
     */
    public void setBlockUniqueKey(String blockUniqueKey) {
        this.blockUniqueKey = blockUniqueKey;
        if (implement != null) implement.setBlockUniqueKey(blockUniqueKey);
    }

    /**
     * The base class returns false here, so isLoaded is true only when implement is a subclass
     * that overrides this method.
     */
    protected boolean checkImplement(){
        return false;
    }

    public String getActuallyVersion(){
        if(!isLoaded()){
            return null;
        }
        return implement.getActuallyVersion();
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public TemplateModel getImplement() {
        return implement;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public boolean isCrossplatform(){
        return implement !=null && implement.isCrossplatform();
    }

    /**
     * Final, so subclasses can change readiness only by overriding checkImplement on the implement
     * object.
     */
    public final boolean isLoaded() {
        return implement != null && implement.checkImplement();
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setImplement(TemplateModel implement) {
        this.implement = implement;
    }


}
