/*
 * Turns a template document into a ready-to-render model from one of four sources: a native
 * TemplateModel2 when the env's useCore flag is set, a binary FlexTemplate, a JSON config, or an
 * already parsed TemplateObject. Each parse path fills the same fields (layout, styles, state,
 * functions, notifications, actions and the snap, hot-dex, attach and rasterize flags) and then
 * turns the controller name into a Class, either through the client class loader or through a dex
 * loader built by initJavaClass. Sub-template configs are kept raw in lazySubTemplates and parsed
 * only when getSubTemplate first asks for them; the result is then cached in subTemplateModel. Two
 * static collections shared by every instance record controller names that failed to load and the
 * classes that did load. checkImplement reports success by the same precedence the parse paths
 * use: native model, then binary template, then layout.
 */
package com.lorrezo.android.mist.flex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.EventInfo2;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.MistMarker;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.core.DexResolverLoader;
import com.lorrezo.android.mist.core.TemplateModelImpl;
import com.lorrezo.android.mist.core.expression.BaseExpressionNode;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionParser;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.bytecode.BinaryNotification;
import com.lorrezo.android.mist.flex.bytecode.FlexTemplate;
import com.lorrezo.android.mist.flex.template.TemplateContainer;
import com.lorrezo.android.mist.flex.template.TemplateExpressionParser;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.dynamic.mistx.TemplateModel2;

import mist.template.TemplateLoader;
import mist.flex.template.TemplateNode;
import mist.flex.template.TemplateNodeFactory;
import app.template2.SourceLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MistTemplateModelImpl extends TemplateModelImpl {
    /**
     * Keys read from the template document by the parse methods below; they must match the
     * document's key spelling exactly.
     */
    public static final String KEY_ACTIONS = "actions";
    public static final String KEY_ATTACH_LAYOUT = "attach-layout";
    public static final String KEY_BIND_STATE = "bindStates";
    public static final String KEY_CONTROLLER = "controller";
    public static final String KEY_CONTROLLER_CONTENT = "controller_content";
    public static final String KEY_DATA_INJECT = "data";
    public static final String KEY_EXP_VERSION = "exp-version";
    public static final String KEY_FUNCTIONS = "functions";
    public static final String KEY_HOT_DEX = "hot-dex";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_ON_NOTIFY = "notifications";
    public static final String KEY_SHORT_STYLE = "use-short-style";
    public static final String KEY_SNAP_MODE = "snap-mode";
    public static final String KEY_STATE = "state";
    public static final String KEY_STYLES = "styles";
    public static final String KEY_TEMPLATES = "templates";
    /**
     * Controller class names that failed to load, shared across all instances, so a name that
     * failed once is skipped by the JSON, object and cached lookup paths. With capacity 32 and
     * load factor 0.25 the set grows once it holds more than 8 names.
     */
    private static final Set<String> NOT_EXIST_CLASS_LIST = Collections.synchronizedSet(new HashSet<String>(32, 0.25f));
    /**
     * Filled by getControllerClassCached with each successfully loaded name and its ActionInvoker
     * subclass.
     */
    private static final Map<String, Class<? extends ActionInvoker>> CONTROLLER_CLASS_CACHE = new ConcurrentHashMap<>(32,
            0.25f);
    private TemplateObject actions;
    private TemplateContainer bindState;
    private MistMarker componentModelLoader;
    /**
     * Either loaded from classname or copied from the parent model when this template names no
     * controller; getControllerClass narrows it to ActionInvoker.
     */
    private Class<?> controllerClass;
    private TemplateObject dataInject;
    private TemplateObject functions;
    private TemplateObject layout;
    /**
     * Raw sub-template configs keyed by name; an entry is removed as soon as getSubTemplate parses
     * it, so each config is parsed at most once.
     */
    private HashMap<String, Map<String, Object>> lazySubTemplates;
    private List<NotificationItem> notifications;
    private Object reuseIdentifier;
    /**
     * Built only by the JSON path when snapMode is on; in that case layout is left as an empty
     * TemplateObject.
     */
    private TemplateNode snapRootNode;
    private String sourceMapFile;
    private String sourceMapType;
    private Object state;
    private TemplateObject styles;
    private ClassLoader templateClassLoader;
    private String templateJSCode;
    /**
     * Defaults apply when the document omits the key; the parse paths overwrite them only when a
     * value is present.
     */
    private boolean snapMode = false;
    private boolean isAppxTemplate = false;
    private boolean rasterize = true;
    private boolean hotDex = false;
    private boolean attach = true;
    /**
     * Expression level handed to every ExpressionContext through setLevel, so it must be set
     * before a context that should use it is built.
     */
    private int expVersion = 1;
    private boolean useShortStyle = false;
    private boolean noRegexExp = false;
    private boolean binaryBuild = false;
    private FlexTemplate binaryTemplate = null;
    /**
     * Set by the useCore paths; when present it takes precedence in checkImplement, isBinaryBuild
     * and getSubTemplate.
     */
    private TemplateModel2 nativeTemplateModel;

    /**
     * Only wraps the model; the fields stay at their defaults until one of the parse methods runs.
     */
    public MistTemplateModelImpl(Env mEnv, TemplateModel templateModel) {
        super(mEnv, templateModel);
    }

    /**
     * Same as the five-argument overload with no component model loader.
     */
    public static MistTemplateModelImpl createFromContent(Env env, String name, String content, JSONObject cacheConfig) {
        return createFromContent(env, name, content, cacheConfig, null);
    }

    /**
     * Precedence matters: with useCore only the native model counts, so a parsed layout alone does
     * not make such a model valid. Without useCore, a binary build with a template is valid even
     * when layout is null.
     */
    @Override
    protected boolean checkImplement() {
        if (getEnv().useCore) {
            return nativeTemplateModel != null && nativeTemplateModel.isAvailable();
        } else if (isBinaryBuild()) {
            return binaryTemplate != null;
        } else {
            return layout != null;
        }
    }

    /**
     * Adds a layout comparison on top of the base equality; an object of another type goes
     * straight to the base check.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof MistTemplateModelImpl) {
            MistTemplateModelImpl targetTemplate = (MistTemplateModelImpl)object;
            // Null-safe comparison: two null layouts pass, one null and one non-null fails.
            if (layout != null ? !layout.equals(targetTemplate.layout) : targetTemplate.layout != null) {
                return false;
            }
        }

        return super.equals(object);
    }

    /**
     * Returns the resolved controller class if there is one; otherwise loads raw through the
     * client class loader unless raw already failed, and with an empty raw inherits the parent's
     * controller. A class that loads but is not an ActionInvoker makes asSubclass throw
     * ClassCastException, which is caught, so that name is also added to the failure set and never
     * retried.
     */
    public Class<? extends ActionInvoker> getControllerClassCached(String raw) {
        if (null != controllerClass) {
            return controllerClass.asSubclass(ActionInvoker.class);
        }

        if (!TextUtils.isEmpty(raw)) {
            Config.ClientInfoProvider provider = MistCore.getInstance().getConfig().getClientInfoProvider();
            // A name already in the failure set is skipped without any log, leaving
            // controllerClass null unless it was set earlier.
            if (!NOT_EXIST_CLASS_LIST.contains(raw)) {
                try {
                    Class<? extends ActionInvoker> loaded = provider.getClassLoader(getEnv()).loadClass(raw).asSubclass(ActionInvoker.class);
                    controllerClass = loaded;
                    CONTROLLER_CLASS_CACHE.put(raw, loaded);
                } catch (Exception e) {
                    NOT_EXIST_CLASS_LIST.add(raw);
                }
            }
        } else if (parentModel != null) {
            controllerClass = ((MistTemplateModelImpl)parentModel).getControllerClass();
        }

        if (null != controllerClass) {
            return controllerClass.asSubclass(ActionInvoker.class);
        }

        return null;
    }

    /**
     * Sub-template names are prefixed recursively with the parent's name, e.g. parent "card" and
     * sub-template "header" give "card-header", and a child of that gives "card-header-icon".
     */
    @Override
    public String getName() {
        if (isSubTemplate) {
            return parentModel.getName() + '-' + name;
        }

        return super.getName();
    }

    /**
     * With useCore a new wrapper around the native sub-model is built on every call and nothing is
     * cached. Otherwise a cached sub-template is returned first, and a raw config from
     * lazySubTemplates is parsed and cached on first use.
     */
    @Override
    public TemplateModel getSubTemplate(String name) {
        if (getEnv().useCore) {
            if (nativeTemplateModel == null) {
                return null;
            }
            TemplateModel2 model = nativeTemplateModel.getSubTemplate(name);
            if (model == null) {
                return null;
            }
            return new MistTemplateModelImpl(this, name, model);
        }

        // Neither a cache nor a pending config exists for the name, so there is nothing to return.
        if (subTemplateModel == null && (lazySubTemplates == null || !lazySubTemplates.containsKey(name))) {
            return null;
        }

        if (subTemplateModel != null && subTemplateModel.containsKey(name)) {
            return subTemplateModel.get(name);
        }

        MistTemplateModelImpl subTemplate = null;
        if (lazySubTemplates.containsKey(name)) {
            if (subTemplateModel == null) {
                // make sure the map was thread-safe
                subTemplateModel = new ConcurrentHashMap<>();
            }
            // Removing the config ensures a later call finds the parsed model in subTemplateModel
            // instead of parsing again.
            Map<String, Object> config = lazySubTemplates.remove(name);
            // This constructor links the child to this model, so its getName and controller
            // fallback reach this parent.
            subTemplate = new MistTemplateModelImpl(this, name);
            subTemplate.parseTemplateConfigInternal(config);
            subTemplateModel.put(name, subTemplate);
        }

        return subTemplate;
    }

    /**
     * Builds templateClassLoader for a hot-dex controller. An existing file at the config's dex
     * path is tried first and returns false on success; otherwise base64 controller content is
     * decoded, saved as an apk and loaded, returning true only on that route; failing both, an
     * existing classname and apkPath are tried once more.
     */
    @Override
    protected boolean initJavaClass(ClassLoader defaultClassLoader, Context ctx) {
        if (getTemplateConfig().containsKey(KEY_CONTROLLER)) {
            // Removing the content ensures the decoded bytes are written from the config only
            // once; a later call sees no content.
            Object rawContent = getTemplateConfig().remove(KEY_CONTROLLER_CONTENT);
            if (getTemplateConfig().containsKey(KEY_DEX_PATH)) {
                apkPath = String.valueOf(getTemplateConfig().remove(KEY_DEX_PATH));
                File file = new File(apkPath);
                if (file.exists()) {
                    templateClassLoader = DexResolverLoader.verifyAndLoadClassLoader(apkPath, classname, defaultClassLoader);
                    if (templateClassLoader != null) {
                        return false;
                    }
                }
            }

            if (rawContent instanceof String) {
                // Flag 0 is Base64.DEFAULT; malformed input makes decode throw
                // IllegalArgumentException, which this method does not catch.
                byte[] e = Base64.decode((String)rawContent, 0);
                apkPath = DexResolverLoader.saveApkFile(ctx, classname, e);
                templateClassLoader = DexResolverLoader.verifyAndLoadClassLoader(apkPath, classname, defaultClassLoader);
                if (templateClassLoader != null) {
                    return true;
                }
            } else if (!TextUtils.isEmpty(classname) && !TextUtils.isEmpty(apkPath)) {
                templateClassLoader = DexResolverLoader.verifyAndLoadClassLoader(apkPath, classname, defaultClassLoader);
            }
        }

        return false;
    }

    /**
     * A native model decides by itself; otherwise both the binaryBuild flag and a non-null
     * binaryTemplate are required.
     */
    public boolean isBinaryBuild(){
        if(nativeTemplateModel != null){
            return nativeTemplateModel.isBinary();
        }
        return binaryBuild && binaryTemplate != null;
    }

    /**
     * Reads options from the binary template's object, evaluates the controller class name, loads
     * the controller, then copies notifications, actions and sub-templates. Returns whether
     * initJavaClass built a loader from embedded content.
     */
    @Override
    protected boolean parseTemplateBinaryCodeInternal(FlexTemplate binaryTemplate) {
        boolean containJava = false;
        binaryBuild = true;
        this.binaryTemplate = binaryTemplate;

        // Evaluation context for the controller name text, with the platform variables a template
        // can test.
        ExpressionContext context = new ExpressionContext();
        context.pushVariable("is_android", true);
        context.pushVariable("_platform_", "Android");
        context.setLevel(getExpVersion());
        context.setDebugEnabled(MistCore.getInstance().isDebugMode());
        context.setTrackingEnabled(false);

        TemplateObject tObject = this.binaryTemplate.getTemplateObject();
        if(tObject != null && !tObject.isEmpty()) {
            Object expValue = tObject.getValueAt(KEY_EXP_VERSION);
            if (expValue instanceof Number) {
                // The value is rounded, e.g. 2.6 becomes 3 and 2.4 becomes 2.
                expVersion = Math.round(((Number)expValue).floatValue());
            }
            expValue = tObject.getValueAt("rasterize");
            if (expValue != null) {
                // Only a real Boolean true counts; any other non-null value, such as the string
                // "true", sets the flag to false.
                rasterize = Boolean.TRUE.equals(expValue);
            }
            // snapMode is first set from the factory's allow-check on this name; only when the
            // factory is enabled and the name is not allowed may the template's own snap-mode key
            // turn it on. With the factory disabled, snapMode keeps its earlier value, false by
            // default.
            if(TemplateNodeFactory.getEnabled() && !(snapMode = TemplateNodeFactory.isAllowed(getName()))){
                expValue = tObject.getValueAt(KEY_SNAP_MODE);
                if (expValue != null) {
                    snapMode = Boolean.TRUE.equals(expValue);
                }
            }
            expValue = tObject.getValueAt(KEY_HOT_DEX);
            if(expValue != null){
                hotDex = Boolean.TRUE.equals(expValue);
            }
            expValue = tObject.getValueAt(KEY_ATTACH_LAYOUT);
            if(expValue != null){
                attach = Boolean.TRUE.equals(expValue);
            }
            expValue = tObject.getValueAt(KEY_FUNCTIONS);
            // A list of maps is merged into one object; a later key overwrites an earlier one,
            // e.g. [{a: f1}, {a: f2}] yields a = f2, and non-string keys are dropped.
            if (expValue instanceof List) {
                List<Map<Object, Object>> list = (List<Map<Object, Object>>)expValue;
                TemplateObject newFuncs = new TemplateObject();
                for (Map<Object, Object> map : list) {
                    for (Map.Entry<Object, Object> entry : map.entrySet()) {
                        if (entry.getKey() instanceof String) {
                            newFuncs.put((String)entry.getKey(), entry.getValue());
                        }
                    }
                }
                functions = newFuncs;
            } else if (expValue instanceof TemplateObject) {
                functions = (TemplateObject)expValue;
            }
        }

        // Evaluated text is cast to String, so a non-string result throws ClassCastException here.
        classname = (String)this.binaryTemplate.evalText(context);
        if (!TextUtils.isEmpty(classname)){
            Config.ClientInfoProvider provider = MistCore.getInstance().getConfig().getClientInfoProvider();

            // A hot-dex template loads through initJavaClass; otherwise the class is loaded
            // directly. A failure here is only logged in debug mode and is not added to the
            // failure set.
            if(hotDex) {
                containJava = initJavaClass(provider.getClassLoader(mEnv), provider.getApplicationContext());
            } else {
                try {
                    controllerClass = provider.getClassLoader(getEnv()).loadClass(classname);
                } catch (Exception e) {
                    if(context.isDebugEnabled()){
                        LogUtil.error("error occur while load class '" + classname + "'.", e);
                    }
                }
            }
        }else if(parentModel != null){
            controllerClass = ((MistTemplateModelImpl)parentModel).getControllerClass();
        }

        // Both setup methods fill their field only when it is still null, so they do not replace
        // values set earlier.
        setupNotifications();
        setupActionsList();

        if(binaryTemplate.getTemplates() != null && !binaryTemplate.getTemplates().isEmpty()){
            TemplateObject templates = binaryTemplate.getTemplates();
            lazySubTemplates = new HashMap<String, Map<String, Object>>();
            // Sub-template entries are copied into a fresh map so that getSubTemplate can remove
            // them without touching the binary template.
            lazySubTemplates.putAll((Map) templates);
        }

        return containJava;
    }

    /**
     * Parses raw bytes natively; a model that is not available makes this throw instead of
     * returning false.
     */
    @Override
    protected boolean parseTemplateBinaryCodeRawInternal(byte[] code) {
        TemplateModel2 model = new TemplateModel2(getName(), code);
        if (!model.isAvailable()) {
            throw new IllegalArgumentException("error occur while JNI parse Template.");
        }
        nativeTemplateModel = model;
        return true;
    }

    /**
     * With useCore, the classNameMD5 argument is parsed as template content by the native model
     * and templateContent is not used. A failed first parse is retried once on the same text after
     * a fastjson parse and re-serialize, which throws if the text is not a JSON object.
     */
    @Override
    public void parseTemplateConfig(EventInfo2 templateContent, String classNameMD5) {
        if (mEnv.useCore) {
            TemplateModel2 model = new TemplateModel2(getName(), classNameMD5);
            if (!model.isAvailable()) {
                LogUtil.warn("JNI parse fail, format content then try again.");
                model = new TemplateModel2(getName(), JSON.parseObject(classNameMD5).toJSONString());
                if (!model.isAvailable()) {
                    throw new IllegalArgumentException("error occur while JNI parse Template.");
                }
            }

            nativeTemplateModel = model;
        } else {
            super.parseTemplateConfig(templateContent, classNameMD5);
        }
    }

    /**
     * Reads plain options first because later steps depend on them: noRegexExp configures the
     * parser, snapMode decides how layout is parsed and hotDex decides how the controller is
     * loaded. Returns whether initJavaClass built a loader from embedded content.
     */
    @Override
    protected boolean parseTemplateJsonConfigInternal(JSONObject rootDoc) {
        boolean containJava = false;
        ExpressionContext context = new ExpressionContext();
        context.pushVariable("is_android", true);
        context.pushVariable("_platform_", "Android");
        context.setLevel(getExpVersion());
        context.pushVariables(getEnv());
        context.setTrackingEnabled(false);
        boolean debug = MistCore.getInstance().isDebugMode();
        context.setDebugEnabled(debug);
        if (rootDoc.containsKey("noRegexExp")) {
            this.noRegexExp = rootDoc.getBoolean("noRegexExp");
        }
        // Source map location is read only in debug mode, so the getters return null otherwise.
        if(debug && rootDoc.containsKey("__source_map__")){
            JSONObject srcMap = rootDoc.getJSONObject("__source_map__");
            if(srcMap != null && srcMap.containsKey("file")){
                this.sourceMapFile = srcMap.getString("file");
                this.sourceMapType = srcMap.getString("srcType");
            }
        }
        TemplateExpressionParser parser = new TemplateExpressionParser(this.noRegexExp);
        if (rootDoc.containsKey("appx")) {
            // Only the exact string "true" marks an appx template.
            this.isAppxTemplate = "true".equals(rootDoc.getString("appx"));
        }
        if (rootDoc.containsKey("js") && !TextUtils.isEmpty(rootDoc.getString("js"))) {
            this.templateJSCode = rootDoc.getString("js");
        }
        if (rootDoc.containsKey("bundle")) {
            String bundleName = rootDoc.getString("bundle");
            if (!TextUtils.isEmpty(bundleName)) {
                // The env is cloned before setting the bundle name, so the instance passed in
                // keeps its own bundle.
                mEnv = getEnv().clone();
                mEnv.bundleName = bundleName;
            }
        }

        if (rootDoc.containsKey(KEY_EXP_VERSION)) {
            Object expValue = rootDoc.get(KEY_EXP_VERSION);
            if (expValue instanceof Number) {
                // intValue truncates, e.g. 2.9 becomes 2, whereas the binary path rounds it to 3.
                expVersion = Number.class.cast(expValue).intValue();
            }
        }

        if (rootDoc.containsKey(KEY_SHORT_STYLE)) {
            useShortStyle = Boolean.TRUE.equals(rootDoc.get(KEY_SHORT_STYLE));
        }

        if (rootDoc.containsKey(KEY_HOT_DEX)) {
            hotDex = "true".equals(rootDoc.getString(KEY_HOT_DEX));
        }

        // Same snap-mode rule as the binary path: the factory's allow-check wins and the
        // document's key is consulted only when that check fails.
        if(TemplateNodeFactory.getEnabled() && !(snapMode = TemplateNodeFactory.isAllowed(getName()))){
            Object check = rootDoc.get(KEY_SNAP_MODE);
            if(check != null){
                snapMode = Boolean.TRUE.equals(check);
            }
        }
        if (rootDoc.containsKey(KEY_STYLES)) {
            styles = (TemplateObject) parser.parseNode(rootDoc.getJSONObject(KEY_STYLES), !getEnv().isAppX);
        }

        if (rootDoc.containsKey(KEY_TEMPLATES)) {
            JSONObject keyJSONObject = rootDoc.getJSONObject(KEY_TEMPLATES);
            if (keyJSONObject != null && !keyJSONObject.isEmpty()) {
                // An empty templates object leaves lazySubTemplates untouched.
                lazySubTemplates = new HashMap<>();
                lazySubTemplates.putAll((Map) keyJSONObject);
            }
        }

        if (rootDoc.containsKey(KEY_ATTACH_LAYOUT)) {
            attach = Boolean.TRUE.equals(rootDoc.get(KEY_ATTACH_LAYOUT));
        }

        // An already parsed TemplateObject is used as is; a JSONObject is either parsed into a
        // layout or, in snap mode, turned into a node tree with an empty layout so that
        // checkImplement still sees a non-null layout.
        if (rootDoc.containsKey(KEY_LAYOUT)) {
            long layoutStart = System.currentTimeMillis();
            Object rawValue = rootDoc.get(KEY_LAYOUT);
            if (rawValue instanceof TemplateObject) {
                layout = (TemplateObject)rawValue;
            } else if (rawValue instanceof JSONObject) {
                JSONObject root = (JSONObject)rawValue;

                if (snapMode) {
                    Context ctx = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
                    snapRootNode = TemplateNodeFactory.createNode(new MistContext(ctx, getEnv(), this), root);
                    layout = new TemplateObject();
                } else {
                    layout = parser.parseTemplateObject(root, null, true);
                }
            }
        }

        if (rootDoc.containsKey(KEY_STATE)) {
            Object rawValue = rootDoc.get(KEY_STATE);
            state = parser.parseResolved(rawValue);
        }

        if (rootDoc.containsKey(KEY_BIND_STATE)) {
            Object rawValue = rootDoc.get(KEY_BIND_STATE);
            bindState = (TemplateContainer) parser.parseResolved(rawValue);
        }

        // In debug mode each function map's __target_loc__ location is attached to its expression
        // values; that entry has a string key, so it is copied into the merged object as well.
        if (rootDoc.containsKey(KEY_FUNCTIONS)) {
            Object rawValue = rootDoc.get(KEY_FUNCTIONS);
            rawValue = parser.parseResolved(rawValue);
            if (rawValue instanceof List) {
                List<Object> list = (List<Object>)rawValue;
                TemplateObject newFuncs = new TemplateObject();
                for (Object element : list) {
                    if (element instanceof Map) {
                        Map<Object, Object> map = (Map<Object, Object>)element;
                        SourceLocation location = debug ? SourceLocation.fromMap(map.get("__target_loc__")) : null;
                        for (Map.Entry<Object, Object> entry : map.entrySet()) {
                            if (entry.getKey() instanceof String) {
                                Object value = entry.getValue();
                                if(debug && value instanceof BaseExpressionNode){
                                    ((BaseExpressionNode)value).setDebugInfo(location);
                                }
                                newFuncs.put((String)entry.getKey(), value);
                            }
                        }
                    }
                }
                functions = newFuncs;
            } else if (rawValue instanceof TemplateObject) {
                functions = (TemplateObject)rawValue;
            }
        }

        // Each notification key and value is resolved separately, in map iteration order.
        if (rootDoc.containsKey(KEY_ON_NOTIFY)) {
            Object rawValue = rootDoc.get(KEY_ON_NOTIFY);
            if (rawValue instanceof Map) {
                Map rawNotification = (Map)rawValue;
                List<NotificationItem> onNotification = new ArrayList<>();
                Iterator iterator = rawNotification.entrySet().iterator();

                Map.Entry entry;

                while(iterator.hasNext()) {
                    entry = (Map.Entry)iterator.next();
                    NotificationItem item = new NotificationItem();
                    item.key = parser.parseResolved(entry.getKey());
                    item.value = parser.parseResolved(entry.getValue());

                    onNotification.add(item);
                }

                notifications = onNotification;
            }
        }

        if (rootDoc.containsKey(KEY_ACTIONS)) {
            Object rawValue = rootDoc.get(KEY_ACTIONS);
            actions = (TemplateObject) parser.parseResolved(rawValue);
        }

        if (rootDoc.containsKey(KEY_DATA_INJECT)) {
            dataInject = (TemplateObject) parser.parseResolved(rootDoc.get(KEY_DATA_INJECT));
        }

        // The controller string may be an expression; it is resolved with the platform context,
        // and a non-string result leaves classname as it was.
        if (rootDoc.containsKey(KEY_CONTROLLER)) {
            String raw = rootDoc.getString(KEY_CONTROLLER);
            if (!TextUtils.isEmpty(raw)) {
                Object rawValue = parser.parseNode(raw, true);
                if (rawValue instanceof Expression) {
                    rawValue = ExpressionUtil.resolveObject(rawValue, context);
                    if (rawValue instanceof String) {
                        classname = (String)rawValue;
                    }
                } else if (rawValue instanceof String) {
                    classname = (String)rawValue;
                }
            }

            if (!TextUtils.isEmpty(classname)) {
                final Config.ClientInfoProvider provider = MistCore.getInstance().getConfig().getClientInfoProvider();

                if (hotDex) {
                    containJava = initJavaClass(provider.getClassLoader(mEnv), provider.getApplicationContext());
                } else {
                    // A name that already failed is not retried; a new failure is remembered for
                    // all instances and logged only in debug mode.
                    if (!NOT_EXIST_CLASS_LIST.contains(classname)) {
                        try {
                            controllerClass = provider.getClassLoader(getEnv()).loadClass(classname);
                        } catch (Exception e) {
                            NOT_EXIST_CLASS_LIST.add(classname);
                            if (context.isDebugEnabled()) {
                                LogUtil.error("error occur while load class '" + classname + "' raw string='" + raw + "'.", e);
                            }
                        }
                    } else {
                        LogUtil.warn("class '" + classname + "' not found for controller.");
                    }
                }
            } else if (parentModel != null) {
                controllerClass = ((MistTemplateModelImpl)parentModel).getControllerClass();
            }
        }

        if (rootDoc.containsKey("rasterize")) {
            rasterize = rootDoc.getBooleanValue("rasterize");
        }

        // A string is parsed into an expression; any other value, such as a number, is kept as
        // given.
        if (rootDoc.containsKey("reuse-identifier")) {
            Object raw = rootDoc.get("reuse-identifier");
            if (raw instanceof String) {
                reuseIdentifier = ExpressionParser.parse((String)raw);
            } else {
                reuseIdentifier = raw;
            }
        }

        // Cleared after each JSON parse so parser cache entries are not held after the document is
        // done.
        TemplateExpressionParser.clearCache();
        return containJava;
    }

    /**
     * Handles a document that is already parsed, so each value is taken only when it has the
     * expected type and anything else is ignored. Returns whether initJavaClass built a loader
     * from embedded content.
     */
    @Override
    protected boolean parseTemplateObjectConfigInternal(TemplateObject rootDoc) {
        Object bundl = rootDoc.getValueAt("bundle");
        if (bundl instanceof String) {
            String bundle = (String) bundl;
            if (!TextUtils.isEmpty(bundle)) {
                mEnv = getEnv().clone();
                mEnv.bundleName = bundle;
            }
        }
        // The version is read before the context is built, so setLevel below uses this template's
        // value.
        Object expVer = rootDoc.getValueAt(KEY_EXP_VERSION);
        if (expVer instanceof Number) {
            expVersion = ((Number) expVer).intValue();
        }

        ExpressionContext context = new ExpressionContext();
        context.pushVariable("is_android", true);
        context.pushVariable("_platform_", "Android");
        context.setLevel(getExpVersion());
        context.setDebugEnabled(MistCore.getInstance().isDebugMode());
        context.setTimingEnabled(getEnv().devTemplate);
        context.pushVariables(getEnv());
        context.setTrackingEnabled(false);

        boolean containJava = false;

        Object hotDexValue = rootDoc.getValueAt(KEY_HOT_DEX);
        if (hotDexValue != null) {
            // Only the string "true" turns hot dex on; a Boolean true compares unequal and sets it
            // to false.
            hotDex = "true".equals(hotDexValue);
        }
        if(TemplateNodeFactory.getEnabled() && !(snapMode = TemplateNodeFactory.isAllowed(getName()))){
            Object check = rootDoc.getValueAt(KEY_SNAP_MODE);
            if(check != null){
                snapMode = Boolean.TRUE.equals(check);
            }
        }
        Object styles = rootDoc.getValueAt(KEY_STYLES);
        if (styles instanceof TemplateObject) {
            this.styles = (TemplateObject)styles;
        }

        Object keyTemplates = rootDoc.getValueAt(KEY_TEMPLATES);
        if (keyTemplates instanceof TemplateObject) {
            TemplateObject to = (TemplateObject)keyTemplates;
            if (!to.isEmpty()) {
                lazySubTemplates = new HashMap<>();
                lazySubTemplates.putAll((Map) to);
            }
        }

        Object attachLayout = rootDoc.getValueAt(KEY_ATTACH_LAYOUT);
        if (attachLayout != null) {
            this.attach = Boolean.TRUE.equals(attachLayout);
        }

        Object layout = rootDoc.getValueAt(KEY_LAYOUT);
        if (layout instanceof TemplateObject) {
            this.layout = (TemplateObject) layout;
        }

        Object st = rootDoc.get(KEY_STATE);
        // State is accepted as either an object or a single expression.
        if(st instanceof TemplateObject || st instanceof Expression) {
            this.state = st;
        }

        Object bindState = rootDoc.get(KEY_BIND_STATE);
        if (bindState instanceof TemplateObject) {
            this.bindState = (TemplateContainer)bindState;
        }

        Object functions = rootDoc.get(KEY_FUNCTIONS);
        if (functions instanceof TemplateObject) {
            this.functions = (TemplateObject) functions;
        } else if (functions instanceof TemplateObjectArray) {
            TemplateObjectArray array = (TemplateObjectArray)functions;
            TemplateObject newFuncs = new TemplateObject();
            // Function maps are merged the same way as in the binary path: later keys win and
            // non-string keys are dropped.
            for (Object element : array) {
                if (element instanceof Map) {
                    Map<Object, Object> map = (Map<Object, Object>)element;
                    for (Map.Entry<Object, Object> entry : map.entrySet()) {
                        if (entry.getKey() instanceof String) {
                            newFuncs.put((String)entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
            this.functions = newFuncs;
        }

        Object notifications = rootDoc.get(KEY_ON_NOTIFY);
        if (notifications instanceof TemplateObject) {
            List<NotificationItem> onNotify = new ArrayList<>();
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>)notifications).entrySet()) {
                NotificationItem item = new NotificationItem();
                // A fresh parser is built for each key and each value; a value that does not
                // resolve to a TemplateContainer leaves item.value null.
                item.key = new TemplateExpressionParser(noRegexExp).parseResolved(entry.getKey());
                Object value = new TemplateExpressionParser(noRegexExp).parseResolved(entry.getValue());
                if (value instanceof TemplateContainer) {
                    item.value = (TemplateContainer)value;
                }
                onNotify.add(item);
            }
            this.notifications = onNotify;
        }

        Object dataInject = rootDoc.get(KEY_DATA_INJECT);
        if (dataInject instanceof TemplateObject) {
            this.dataInject = (TemplateObject) dataInject;
        }

        // A plain string is used directly; an expression is computed, and any non-string result
        // clears classname so the parent fallback below applies.
        Object controller = rootDoc.getValueAt(KEY_CONTROLLER);
        if (controller instanceof String) {
            classname = (String)controller;
        } else if (controller instanceof Expression) {
            Value controllerValue = ((Expression)controller).compute(context);
            if (controllerValue != null && controllerValue.getValue() instanceof String) {
                classname = (String)controllerValue.getValue();
            } else {
                classname = null;
            }
            // The computed value is recycled once its string has been copied out.
            Value.recycle(controllerValue, context);
        }

        if (!TextUtils.isEmpty(classname)) {
            final Config.ClientInfoProvider provider = MistCore.getInstance().getConfig().getClientInfoProvider();

            if(hotDex){
                containJava = initJavaClass(provider.getClassLoader(mEnv), provider.getApplicationContext());
            }else{
                if (!NOT_EXIST_CLASS_LIST.contains(classname)) {
                    try {
                        controllerClass = provider.getClassLoader(getEnv()).loadClass(classname);
                    } catch (Exception e) {
                        NOT_EXIST_CLASS_LIST.add(classname);
                        if(context.isDebugEnabled()){
                            LogUtil.error("error occur while load class '" + classname + "' raw string='" + controller + "'.", e);
                        }
                    }
                } else{
                    LogUtil.warn("class '" + classname + "' not found for controller." + "raw string='" + controller + "'.");
                }
            }
        } else if(parentModel != null){
            controllerClass = ((MistTemplateModelImpl)parentModel).getControllerClass();
        }

        // Only a Boolean true keeps rasterizing on when the key is present.
        Object rasterize = rootDoc.getValueAt("rasterize");
        if (rasterize != null) {
            this.rasterize = Boolean.TRUE.equals(rasterize);
        }

        Object reuseId = rootDoc.getValueAt("reuse-identifier");
        if (reuseId != null) {
            reuseIdentifier = reuseId;
        }
        return containJava;
    }

    /**
     * buildDataObject runs before the isBinaryBuild check, so binaryTemplate must already be set
     * when this is called.
     */
    public void setupActionsList(){
        TemplateObject actionList = getBinaryTemplate().buildDataObject();
        if(isBinaryBuild() && actions == null && actionList != null) {
            actions = actionList;
        }
    }

    /**
     * Same precondition as setupActionsList: binaryTemplate must be non-null because
     * getAttributeList is called before the check.
     */
    public void setupNotifications(){
        List<BinaryNotification> notifies = getBinaryTemplate().getAttributeList();
        if(isBinaryBuild() && notifications == null && notifies != null) {
            notifications = new ArrayList<MistTemplateModelImpl.NotificationItem>();
            for(BinaryNotification itemNotify : notifies){
                NotificationItem item = new NotificationItem();
                item.key = itemNotify.getKey();
                item.value = itemNotify.getValue();
                notifications.add(item);
            }
        }
    }

    /**
     * Without a cache config the content goes through the full template loader, and the
     * implementation is kept only if the wrapper loaded and reports cross-platform; otherwise null
     * is returned. With a cache config the model is built directly and parsed from that config,
     * skipping the loader.
     */
    public static MistTemplateModelImpl createFromContent(Env env, String name, String content, JSONObject cacheConfig, MistMarker componentModelLoader) {
        MistTemplateModelImpl templateModel = null;
        if(cacheConfig == null || cacheConfig.isEmpty()) {
            TemplateModel wrap = new TemplateModel(name, content, null);
            TemplateLoader.loadTemplatesWithoutContext(env, Collections.singletonList(wrap), null);
            if (wrap.isLoaded() && wrap.isCrossplatform()) {
                templateModel = (MistTemplateModelImpl) wrap.getImplement();
            }
            if(templateModel != null) {
                templateModel.componentModelLoader = componentModelLoader;
            }
        } else {
            templateModel = new MistTemplateModelImpl(env, new TemplateModel(name, content, null));
            templateModel.componentModelLoader = componentModelLoader;
            templateModel.parseTemplateConfigInternal(cacheConfig);
        }
        return templateModel;
    }

    @Override
    public void parseTemplateConfig(EventInfo2 templateContent, JSONObject cacheConfig, String classNameMD5) {
        super.parseTemplateConfig(templateContent, cacheConfig, classNameMD5);
    }

    /**
     * Sub-template constructor: shares the parent's env and records the parent for name prefixing
     * and controller fallback.
     */
    MistTemplateModelImpl(MistTemplateModelImpl parent, String name) {
        super(parent.getEnv(), null, true, null);
        this.name = name;
        this.parentModel = parent;
    }

    /**
     * Sub-template backed by a native model, as created by getSubTemplate on the useCore path.
     */
    MistTemplateModelImpl(MistTemplateModelImpl parent, String name, TemplateModel2 model) {
        this(parent, name);
        nativeTemplateModel = model;
    }

    public TemplateObject getActionsList() {
        return actions;
    }

    public FlexTemplate getBinaryTemplate(){
        return binaryTemplate;
    }

    public TemplateContainer getBindState() {
        return bindState;
    }

    public MistMarker getComponentModelLoader() {
        return componentModelLoader;
    }

    /**
     * asSubclass throws ClassCastException if the stored class is not an ActionInvoker.
     */
    public Class<? extends ActionInvoker> getControllerClass() {
        if (controllerClass != null) {
            return controllerClass.asSubclass(ActionInvoker.class);
        }
        return null;
    }

    public String getControllerClassName() {
        return classname;
    }

    public TemplateObject getDataInject() {
        return dataInject;
    }

    public int getExpVersion() {
        return expVersion;
    }

    public TemplateObject getFunctions() {
        return functions;
    }

    public TemplateModel2 getNativeTemplate() {
        return nativeTemplateModel;
    }

    public List<NotificationItem> getNotificationList() {
        return notifications;
    }

    /**
     * Always returns null; notification data is available from getNotificationList.
     */
    @Deprecated
    public TemplateObject getNotifications() {
        return null;
    }

    public Object getReuseIdentifier() {
        return reuseIdentifier;
    }

    public TemplateNode getSnapRootNode() {
        return snapRootNode;
    }

    public String getSourceMapFile(){
        return sourceMapFile;
    }

    public String getSourceMapType(){
        return sourceMapType;
    }

    public ClassLoader getTemplateClassLoader() {
        return templateClassLoader;
    }

    public String getTemplateJSCode() {
        return templateJSCode;
    }

    public TemplateObject getTemplateLayout() {
        return layout;
    }

    public Object getTemplateState() {
        return state;
    }

    public TemplateObject getTemplateStyle() {
        return styles;
    }

    public boolean isAppxTemplate() {
        return isAppxTemplate;
    }

    @Override
    public boolean isAttachLayout() {
        return attach;
    }

    /**
     * Reports true for every instance of this model type.
     */
    @Override
    public boolean isCrossplatform() {
        return true;
    }

    public boolean isHotDex(){
        return hotDex;
    }

    public boolean isRasterize() {
        return rasterize;
    }

    public boolean isSnapMode(){
        return snapMode;
    }

    public boolean isUseShortStyle() {
        return useShortStyle;
    }

    /**
     * One notification binding: key and value as resolved by the parser, or as copied from a
     * BinaryNotification.
     */
    public static class NotificationItem {
        public Object key;
        public Object value;
    }
}
