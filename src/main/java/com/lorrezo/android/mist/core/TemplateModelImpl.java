/*
 * Base for template models that wrap a TemplateModel. It turns a template's serialized form into a
 * parsed configuration, plus an optional resolver object loaded from a dex package.
 * createTemplateModelImpl inspects the expression's value and picks MistTemplateModelImpl for
 * bytecode, core-mode strings and JSON with an object under "layout". It picks LegacyTemplateImpl
 * for the legacy layout key and TextTemplateModelImpl for script text. The parseTemplateConfig
 * overloads store the configuration and pass it to parseTemplateConfigInternal, whose
 * type-specific hooks return false in this class; a true result starts a background rewrite of the
 * cached template. initJavaClass reads the resolver keys from templateConfig and obtains the
 * instance through DexResolverLoader.
 */
package com.lorrezo.android.mist.core;

import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.EventInfo2;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.PerformanceStats;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.core.bind.cfgattr.AttributeSet;
import com.lorrezo.android.mist.flex.MistTemplateModelImpl;
import com.lorrezo.android.mist.flex.bytecode.ByteCodeParser;
import com.lorrezo.android.mist.flex.bytecode.FlexTemplate;
import com.lorrezo.android.mist.flex.template.ExpressionTemplateConverter;
import com.lorrezo.android.mist.flex.template.TemplateEncoder;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.BackgroundExecutor;
import com.lorrezo.android.mist.util.DisplayUtil;
import com.lorrezo.android.mist.util.FileUtils2;
import com.lorrezo.android.mist.util.LogUtil;

import androidx.collection.ArrayMap;
import app.reflect.ReflectedObject;
import mist.template.TemplateCache;
import mist.template.TemplateMonitor;

import java.io.File;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Map;

public abstract class TemplateModelImpl extends TemplateModel {
    private static final long serialVersionUID = -431143460815022076L;
    
    /**
     * Set by the main constructor to the MD5 of name plus info; setBlockUniqueKey can replace it,
     * and equalsUniqueKey compares against it.
     */
    public String blockUniqueKey;
    protected Env mEnv;
    protected String apkPath; // 内置的class的apk路径
    protected Object classInstance; // 内置的class
    protected String classname; // 内置class的名字

    protected TemplateModelImpl parentModel; // 父模板
    protected ReflectedObject dexInstance;
    protected boolean isSubTemplate; // 是否是子模板
    protected Map<String, TemplateModel> subTemplateModel; // 子模板
    public String tmpFileData;
    private boolean isExisting;
    private TemplateModel wrapped;
    /**
     * Cache key built by TemplateCache.formatCacheKey from the wrapped model's name and info; it
     * stays null for sub-templates.
     */
    private String templateCacheId;
    private String actuallyVersion; // 实际使用版本

    /**
     * Extra dimensions attached to the failure reports from checkClassInstance; may be null.
     */
    private Map<String, String> monitorParams;

    /**
     * Rough size of the source: the byte length for bytecode or the character count for string
     * templates, set by the factory.
     */
    private int estimateSize = 0;

    public int getEstimateSize() {
        return estimateSize;
    }

    public void setEstimateSize(int estimateSize) {
        this.estimateSize = estimateSize;
    }

    protected TemplateModelImpl(Env env, TemplateModel wrapped) {
        this(env, wrapped, false, null);
    }

    /**
     * Registers this object as the implementation, both on itself and on the wrapped model. A
     * sub-template returns right after the env and flag are set, so wrapped, the cache id, the
     * unique key and the monitor params stay null for it.
     */
    protected TemplateModelImpl(Env env, TemplateModel wrapped, boolean isSubTemplate, Map<String, String> monitorParams) {
        this.mEnv = env;
        this.implement = this;
        this.isSubTemplate = isSubTemplate;
        if (this.isSubTemplate) {
            return;
        }

        this.wrapped = wrapped;
        this.wrapped.setImplement(this);
        this.isExisting = false;
        String tplName = this.wrapped.getName();
        String tplVersion = this.wrapped.getInfo();
        this.templateCacheId = TemplateCache.formatCacheKey(tplName, tplVersion);
        // The same name and info always give the same key; for example, name "a" with info "b"
        // hashes the string "ab".
        this.blockUniqueKey = DisplayUtil.md5(tplName + tplVersion);

        // Monitor params are derived only when the caller passed none and info is non-empty. Info
        // is parsed as a JSON object and only its "v" entry is kept. Every extra of the wrapped
        // model is then added as a string, replacing "v" if an extra uses that key. Example: info
        // {"v":"3","x":1} with extras {k=true} yields {v=3, k=true}.
        if (monitorParams == null && !TextUtils.isEmpty(tplVersion)) {
            try {
                this.monitorParams = new ArrayMap<String, String>();
                org.json.JSONObject templateInfo = new org.json.JSONObject(tplVersion);
                for (Iterator<String> it = templateInfo.keys(); it.hasNext(); ) {
                    String key = it.next();
                    if ("v".equals(key)) {
                        this.monitorParams.put(key, templateInfo.optString(key));
                    }
                }
                
                if (this.wrapped.getExtras() != null) {
                    for (Map.Entry<String, Object> entry : this.wrapped.getExtras().entrySet()) {
                        this.monitorParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            } catch (Exception err) {
                if (MistCore.getInstance().isDebugMode()) {
                    LogUtil.error("error occur while parse templateJson.", err);
                } else {
                    LogUtil.error("error occur while parse templateJson : " + err.getMessage());
                }
                this.monitorParams = null;
            }
        } else {
            this.monitorParams = monitorParams;
        }
    }

    @Override
    public boolean isCrossplatform() {
        return false;
    }

    public static TemplateModelImpl createTemplateModelImpl(Env env, TemplateModel parent, EventInfo2 expression,  Map<String, String> monitorParams)
            throws IllegalFormatException {
        return createTemplateModelImpl(env, parent, expression, monitorParams, 0L);
    }

    /**
     * Records parse timings in the page's PerformanceStats when one exists. Returns null for a
     * null or empty string value, and also when a parsed JSON object matches neither layout form.
     */
    public static TemplateModelImpl createTemplateModelImpl(Env env, TemplateModel parent, EventInfo2 expression,  Map<String, String> monitorParams, long pageId)
            throws IllegalFormatException {

        PerformanceStats ps = env.getPerformance(pageId);
        double start = PerformanceStats.currentMillis();
        // Byte-array values never reach the string branches. Bytecode that FlexTemplate accepts is
        // parsed directly; anything else is first decoded by ExpressionTemplateConverter and
        // parsed with the parent's info.
        if (expression.value != null && expression.value.getClass().isArray()) {
            double flexStart = PerformanceStats.currentMillis();
            byte[] byteCode = (byte[]) expression.value;
            TemplateModelImpl templateModelImpl;
            templateModelImpl = new MistTemplateModelImpl(env, parent);
            templateModelImpl.setEstimateSize(byteCode.length);
            // The expression's target is recorded as the version actually in use.
            templateModelImpl.actuallyVersion = expression.target;
            if (!FlexTemplate.isValidBytecode(byteCode)) {
                templateModelImpl.parseTemplateConfig(expression, ExpressionTemplateConverter.decode(byteCode), parent.getInfo());
                LogUtil.debug("flex time >> decode template["+expression.name+"] = " + PerformanceStats.elapsedMillis(flexStart));

            } else {
                Trace.beginSection("TemplateModel#createTemplateModelImpl#decode");
                templateModelImpl.parseTemplateConfig(expression, byteCode);
                double flexTotal = PerformanceStats.elapsedMillis(flexStart);
                if (ps != null) {
                    ps.templateLoadParse = flexTotal;
                }
                LogUtil.debug("flex time >> new decode template["+expression.name+"] = " + flexTotal);
                Trace.endSection();
            }
            
            return templateModelImpl;
        }

        TemplateModelImpl templateModelImpl = null;
        // From here on the value is treated as a String; a null or empty one yields null.
        if (TextUtils.isEmpty((String) expression.value)) {
            return null;
        }
        
        // In core mode every string goes to MistTemplateModelImpl without the JSON step below, and
        // its time counts as cross-platform parsing.
        if (env.useCore && (expression.value instanceof String)) {
            String templateStr = (String) expression.value;
            int size = templateStr.length();
            TemplateModelImpl legacyModel = new MistTemplateModelImpl(env, parent);
            legacyModel.setEstimateSize(size);
            double xmlParseStart = PerformanceStats.currentMillis();
            legacyModel.parseTemplateConfig(expression, templateStr);
            if(ps != null){
                ps.templateLoadParseCrossPlatform += PerformanceStats.elapsedMillis(xmlParseStart);
            }
            legacyModel.actuallyVersion = expression.target;
            return legacyModel;
        }
        
        JSONObject jsonObject;
        int size;
        try {
            Trace.beginSection("TemplateModel#createTemplateModelImpl#JSON.ParseObject");

            // A JSON object already attached to the expression is used as is, and the string is
            // parsed only when none is attached. The estimate size still comes from the string
            // length.
            jsonObject = expression.params;
            if(jsonObject == null){
            	jsonObject = JSON.parseObject((String) expression.value);
            }

            size = ((String) expression.value).length();

            if (ps != null) {
                ps.templateLoadParseJson += PerformanceStats.elapsedMillis(start);
            }

            if (MistCore.getInstance().isDebugMode() && ps != null) {
                LogUtil.debug("flex time >> parse template[" + parent.getName() + "].json = " + ps.templateLoadParseJson);
            }
        } catch (JSONException e) {
            if (expression.value != null && ((String) expression.value).startsWith("/******/")) {
                templateModelImpl = new TextTemplateModelImpl(env, parent);
                ((TextTemplateModelImpl)templateModelImpl).setScript((String) expression.value);
                return templateModelImpl;
            } else {
                throw new IllegalArgumentException("Error occur while parse JSONObject. err=" + e.getMessage(), e);
            }
        } finally {
            // Runs on success, on the script return and on the rethrow, so the section opened
            // above is closed on each path.
            Trace.endSection();
        }

        Trace.beginSection("TemplateModel#parseTemplate");

        // Only a JSON object value under "layout" selects this branch; any other object falls
        // through to the legacy check below.
        if (jsonObject.containsKey("layout") && jsonObject.get("layout") instanceof JSONObject) {
            double flexStart = PerformanceStats.currentMillis();
            templateModelImpl = new MistTemplateModelImpl(env, parent);
            templateModelImpl.setEstimateSize(size);
            templateModelImpl.parseTemplateConfig(expression, jsonObject, parent.getInfo());
            // This time is measured from start, so it also includes the JSON parsing time already
            // added to templateLoadParseJson.
            if(ps != null){
                ps.templateLoadParseCrossPlatform += PerformanceStats.elapsedMillis(start);
            }

            templateModelImpl.actuallyVersion = expression.target;

            if (MistCore.getInstance().isDebugMode() && ps != null) {
                LogUtil.debug("flex time >> parse template["+templateModelImpl.getName()+"].props = " + PerformanceStats.elapsedMillis(flexStart));
                LogUtil.debug("flex time >> parse template["+templateModelImpl.getName()+"].total = " + PerformanceStats.elapsedMillis(start));
            } else {
            	LogUtil.info("flex time >> parse template["+templateModelImpl.getName()+"].total = " + PerformanceStats.elapsedMillis(start));
            }
        }

        // Tried only when the layout branch did not match. Of all the models, only this one
        // receives the caller's monitorParams.
        if (templateModelImpl == null && jsonObject.containsKey(LegacyTemplateImpl.KEY_LAYOUT)) {
            double xmlParseStart = PerformanceStats.currentMillis();
            templateModelImpl = new LegacyTemplateImpl(env, parent, monitorParams);
            templateModelImpl.parseTemplateConfig(expression, jsonObject, parent.getInfo());
            if(ps != null) {
                ps.templateLoadParseXml += PerformanceStats.elapsedMillis(xmlParseStart);
            }

            templateModelImpl.actuallyVersion = expression.target;
        }

        Trace.endSection();

        return templateModelImpl;
    }

    /**
     * Checks run in a fixed order, and any array is taken to be a byte[]; null or any other type
     * returns false. Each hook also returns false in this class.
     */
    protected boolean parseTemplateConfigInternal(Object templateObject) {
        if (templateObject instanceof JSONObject) {
            return parseTemplateJsonConfigInternal((JSONObject) templateObject);
        }
        if (templateObject instanceof TemplateObject) {
            return parseTemplateObjectConfigInternal((TemplateObject) templateObject);
        }
        if (templateObject instanceof FlexTemplate) {
            return parseTemplateBinaryCodeInternal((FlexTemplate) templateObject);
        }
        if (templateObject != null && templateObject.getClass().isArray()) {
            return parseTemplateBinaryCodeRawInternal((byte[]) templateObject);
        }
        return false;
    }

    public static boolean isFromBirdNest(Env env) {
        // Reads "templateType" from the env; a missing or different value gives false.
        String templateType = (String) env.get("templateType");
        LogUtil.debug("TemplateType >> " + templateType);

        return ("BirdNest".equals(templateType));
    }

    /**
     * The internal parse works on a clone, which becomes templateConfig, so initJavaClass removes
     * the resolver keys from the clone and not from the caller's object. Only when the parse
     * returns true is the original object updated, on a background thread. It gets the current
     * apkPath under KEY_DEX_PATH and any sub-templates, is serialized back into expression.value,
     * and is saved to TemplateCache under the name passed as fileName.
     */
    public void parseTemplateConfig(final EventInfo2 expression, final JSONObject templateJsonObject, final String fileName) {
        final JSONObject jsonObject = (JSONObject) templateJsonObject.clone();
        templateConfig = jsonObject;
        if (parseTemplateConfigInternal(jsonObject)) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = templateJsonObject;
                    json.put(KEY_DEX_PATH, apkPath);

                    appendSubTemplate(json);

                    expression.value = JSON.toJSONString(json);
                    TemplateCache.saveTemplate(mEnv, expression, fileName);
                }
            });
        }
    }

    /**
     * The clone goes into templateConfig, and also into the wrapped model's templateConfig for a
     * main template, but the internal parse and the background write use the original object. On a
     * true result the original gets KEY_DEX_PATH, is encoded with TemplateEncoder and is written
     * to expression.source.
     */
    public void parseTemplateConfig(final EventInfo2 expression, final TemplateObject templateObject, final String fileName) {
        final Map<String, Object> jsonObject = (Map<String, Object>) templateObject.clone();
        if (!isSubTemplate) {
            wrapped.templateConfig = jsonObject;
        }
        templateConfig = jsonObject;
        if (parseTemplateConfigInternal(templateObject)) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    TemplateObject json = templateObject;
                    json.put(KEY_DEX_PATH, apkPath);

                    byte[] bytes = TemplateEncoder.encode(json);
                    FileUtils2.writeFile(expression.source, bytes);
                }
            });
        }
    }

    protected boolean parseTemplateJsonConfigInternal(JSONObject templateObject) {
        return false;
    }

    protected boolean parseTemplateObjectConfigInternal(TemplateObject flexTpl) {
        return false;
    }

    /**
     * Core mode hands the raw bytes to the raw-bytecode hook; otherwise the bytes are parsed into
     * a FlexTemplate first. The hook results are ignored here, so this path never writes back to
     * the cache.
     */
    public void parseTemplateConfig(final EventInfo2 expression, byte[] buffer) {
        if (getEnv().useCore) {
            parseTemplateConfigInternal(buffer);
        } else {
            FlexTemplate flexTpl = ByteCodeParser.parse(buffer);
            parseTemplateConfig(expression, flexTpl);
        }
    }

    public void parseTemplateConfig(final EventInfo2 expression, final FlexTemplate flexTpl) {
        // For a main template, the wrapped model receives the current templateConfig before the
        // FlexTemplate hook runs; no cache write follows.
        if (!isSubTemplate) {
            wrapped.templateConfig = templateConfig;
        }
        templateConfig = templateConfig;
        parseTemplateConfigInternal(flexTpl);
    }

    protected boolean parseTemplateBinaryCodeRawInternal(byte[] byteArray) {
        return false;
    }

    protected boolean parseTemplateBinaryCodeInternal(FlexTemplate flexTpl) {
        return false;
    }

    public void destroy() {
    };

    /**
     * 加载内置的resolver类。
     *
     * @return 需要把新保存的apk路径写回模板缓存时返回true
     */
    protected boolean initJavaClass(ClassLoader loader, Context context) {
        // Nothing happens without a resolver class name. The content key is removed from
        // templateConfig in every case, so the Base64 text does not stay in the configuration
        // after this call.
        if (templateConfig.containsKey(KEY_CLASS_NAME)) {
            classname = (String) templateConfig.get(KEY_CLASS_NAME);
            Object dexContent = templateConfig.remove(KEY_DEX_CONTENT);
            // A stored package path that still exists on disk and yields an instance is reused,
            // and false is returned because the cache already holds that path. A missing file or a
            // failed load falls through to the embedded content.
            if (templateConfig.containsKey(KEY_DEX_PATH)) {
                apkPath = String.valueOf(templateConfig.remove(KEY_DEX_PATH));
                if (new File(apkPath).exists() && checkClassInstance(classInstance = DexResolverLoader.resolveInstance(apkPath, classname, loader))) {
                    return false;
                }
            }
            if (dexContent instanceof String) {
                // Embedded content is Base64-decoded and saved as a new file, and true tells the
                // caller the new path must be written back. If saving fails, apkPath is null and
                // resolveInstance goes straight to the given loader.
                byte[] apkBytes = Base64.decode((String) dexContent, Base64.DEFAULT);
                apkPath = DexResolverLoader.saveApkFile(context, classname, apkBytes);
                if (checkClassInstance(classInstance = DexResolverLoader.resolveInstance(apkPath, classname, loader))) {
                    return true;
                }
            } else if (!TextUtils.isEmpty(classname)) {
                // Without embedded content, a non-empty class name is looked up only through the
                // given loader; the result is stored, but the method still returns false.
                checkClassInstance(classInstance = DexResolverLoader.resolveInstance(null, classname, loader));
            }
        }
        return false;
    }

    private boolean checkClassInstance(Object instance) {
        // A null instance is reported as a parse failure of this template, with its monitor
        // params, and counts as false.
        if (instance == null) {
            TemplateMonitor.reportParseFailure(getName(), monitorParams, "create_resolver_fail");
            return false;
        }
        return true;
    }

    protected void appendSubTemplate(JSONObject json) {
    }

    @Override
    protected boolean checkImplement() {
        // A model counts as implemented when it has layout bytes or a resolver instance;
        // getLayoutBytes returns null in this class.
        return getLayoutBytes() != null || classInstance != null;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only for the same runtime class with equal wrapped models; two sub-templates,
        // whose wrapped is null, compare equal.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TemplateModelImpl other = (TemplateModelImpl) obj;

        if (wrapped == null) {
            if (other.wrapped != null) {
                return false;
            }
        } else if (!wrapped.equals(other.wrapped)) {
            return false;
        }
        return true;
    }

    public Map<String, AttributeSet> getActions() {
        return null;
    }

    @Override
    public Env getEnv(){
        return this.mEnv;
    }

    public Map<String, String> obtainMonitorParams() {
        return this.monitorParams;
    }

    public String getBundleName() {
        return mEnv.bundleName;
    }

    public String getPackageName() {
        return mEnv.packageName;
    }

    public byte[] getLayoutBytes() {
        return null;
    }

    public void setLayoutBytes(byte[] layout) {
    }

    public boolean isAttachLayout() {
        return false;
    }

    @Override
    public <T> T getClassInstance(Class<T> tclass) {
        // isInstance is false for null, so a missing resolver, or one of another type, returns
        // null.
        if (tclass.isInstance(classInstance)) {
            return (T) classInstance;
        }

        return null;
    }

    public TemplateModelImpl getParentModel() {
        return this.parentModel;
    }

    @Override
    public TemplateModel getSubTemplate(String name) {
        return subTemplateModel.get(name);
    }

    @Override
    public JSONObject getTemplateConfig() {
        // A configuration stored as a TemplateObject or another map gives null here.
        return templateConfig instanceof JSONObject ? (JSONObject) templateConfig : null;
    }

    @Override
    public Object getExtraValue(String key) {
        // Sub-templates have no wrapped model, so they report null for extras, info and name.
        return isSubTemplate ? null : wrapped.getExtraValue(key);
    }

    @Override
    public Map<String, Object> getExtras() {
        return isSubTemplate ? null : wrapped.getExtras();
    }

    @Override
    public String getInfo() {
        return isSubTemplate ? null : wrapped.getInfo();
    }

    @Override
    public String getName() {
        return isSubTemplate ? null : wrapped.getName();
    }

    public String getVersion() {
        // The version is the wrapped model's info string.
        return getInfo();
    }

    @Override
    public String getBlockUniqueKey() {
        return blockUniqueKey;
    }

    public String getTemplateCacheId() {
        return templateCacheId;
    }

    @Override
    public int hashCode() {
        // Built from the wrapped model's name and info; when both are null the result is 31 * (31
        // * 1 + 0) + 0 = 961.
        String name = wrapped.getName();
        String info = wrapped.getInfo();

        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((info == null) ? 0 : info.hashCode());

        return result;
    }

    public boolean isExisting() {
        return isExisting;
    }

    public boolean isSubTemplate() {
        return this.isSubTemplate;
    }

    @Override
    public void setBlockUniqueKey(String key) {
        this.blockUniqueKey = key;
    }

    public void setExisting(boolean existing) {
        this.isExisting = existing;
    }

    public boolean equalsUniqueKey(String uniqueKey) {
        // Null-safe: two null keys compare equal.
        return TextUtils.equals(blockUniqueKey, uniqueKey);
    }

    public AttributeSet getVariables() {
        return null;
    }

    public ReflectedObject getDexInstance() {
        return dexInstance;
    }

    @Override
    public String getActuallyVersion() {
        return actuallyVersion;
    }
    
    public void parseTemplateConfig(EventInfo2 expression, String tplVersion) {
        // Parses expression.value as JSON and passes the second argument on as the file name of
        // the JSON overload.
        this.parseTemplateConfig(expression, JSON.parseObject((String) expression.value), tplVersion);
    }

    /**
     * Keys in the template config that initJavaClass reads: the resolver class name, the saved
     * package path and the Base64 package content. They are static but not final, so reassigning
     * one changes the key that every model reads.
     */
    public static String KEY_CLASS_NAME = "resolver";
    public static String KEY_DEX_PATH = "apk_path";
    public static String KEY_DEX_CONTENT = "resolver_content";
    private static final String TYPE_BIRDNEST = "BirdNest";
}
