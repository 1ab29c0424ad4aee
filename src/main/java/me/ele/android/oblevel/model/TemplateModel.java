/*
 * Models a template resource as a ResModel subclass with extra flags useCore and needPreRender,
 * plus sdkName and pageId. convert turns any ResModel into a TemplateModel by copying its fields.
 * putAllChildRes runs every child through convert and points the child's parent at this object.
 * Conversion therefore recurses down the whole child tree, and children added this way are
 * TemplateModel instances, which the cast in getChildRes depends on. getCacheKey and equals work
 * from uniqueId. Each method first offers the call to the static $surgeonFlag dispatcher under its
 * own string id.
 */
package me.ele.android.oblevel.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import me.ele.android.oblevel.res.model.ResModel;

public class TemplateModel extends ResModel {

    /**
     * Defaults to false. convert copies it only when the source is already a TemplateModel, and
     * getCacheKey reads it to pick a separate key.
     */
    public boolean useCore = false;

    /**
     * Defaults to true. convert does not copy it, so a converted model always starts with true.
     */
    public boolean needPreRender = true;

    /**
     * convert does not copy this field either, so converted models keep this default until
     * setSdkName is called.
     */
    private String sdkName = "ObleVel";

    private String pageId;

    /**
     * Starts at version 0 and is the only constructor that sets downgradeStrategy to "latest". The
     * other constructors leave that field as ResModel sets it.
     */
    public TemplateModel(String type, String name) {
        super(type, name, 0);
        this.downgradeStrategy = "latest";
    }

    public TemplateModel(String type, String name, int version) {
        super(type, name, version);
    }

    public TemplateModel(String type, String name, int version, boolean useCore) {
        super(type, name, version);
        this.useCore = useCore;
    }

    /**
     * Used by convert for resources whose isMistPackageChild is true, so the copy is built against
     * the same parent.
     */
    public TemplateModel(ResModel parent, String type, String name) {
        super(parent, type, name);
    }

    /**
     * Picks the parent-based constructor for package children and the version-based one otherwise,
     * then copies the remaining ResModel fields. version and parent are assigned again even when a
     * constructor already set them. A null res throws NullPointerException at the first call.
     */
    public static TemplateModel convert(ResModel res) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (TemplateModel) surgeon.surgeon$dispatch("10", new Object[]{res});
        }
        TemplateModel result;
        if (res.isMistPackageChild()) {
            result = new TemplateModel(res.parent, res.type, res.name);
        } else {
            result = new TemplateModel(res.type, res.name, res.version);
        }
        if (res instanceof TemplateModel) {
            result.useCore = ((TemplateModel) res).useCore;
        }
        result.version = res.version;
        result.md5 = res.md5;
        result.source = res.source;
        result.fileData = res.fileData;
        result.filePath = res.filePath;
        result.fileMd5 = res.fileMd5;
        result.fileVersion = res.fileVersion;
        result.fileUniqueId = res.fileUniqueId;
        result.parent = res.parent;
        result.downgradeStrategy = res.downgradeStrategy;
        result.downloadErrorCode = res.downloadErrorCode;
        result.downloadErrorMessage = res.downloadErrorMessage;
        result.gzip = res.gzip;
        result.unzip = res.unzip;
        result.unZipedDirPath = res.unZipedDirPath;
        // Goes through the overridden putAllChildRes, so each child is converted in turn, its own
        // children are converted too, and each one is re-parented to result.
        result.putAllChildRes(res.getChildResMap());
        result.id = res.id;
        result.size = res.size;
        result.url = res.url;
        result.isAsset = res.isAsset;
        result.isPreset = res.isPreset;
        result.parseData = res.parseData;
        result.isPage = res.isPage;
        result.isUseNew = res.isUseNew;
        result.isFromTemplateModelCache = res.isFromTemplateModelCache;
        result.pageId = res.pageId;
        result.sceneName = res.sceneName;
        return result;
    }

    /**
     * Two models are equal when both are TemplateModel and their uniqueId values match by
     * Objects.equals, so two models whose uniqueId is null also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, o});
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(this.uniqueId, ((TemplateModel) o).uniqueId);
    }

    @Override
    public String getCacheKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        if (TextUtils.isEmpty(this.cacheKey) && useCore) {
            return this.uniqueId + "@useCore";
        }
        return super.getCacheKey();
    }

    /**
     * A null map is ignored. Each value passes through convert, so a null value throws
     * NullPointerException, and parent is then set to this, overriding whatever convert copied.
     */
    @Override
    public void putAllChildRes(Map<String, ResModel> resMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, resMap});
            return;
        }
        if (resMap == null) {
            return;
        }
        Iterator<String> it = resMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            ResModel remark = convert(resMap.get(key));
            remark.parent = this;
            this.putChildRes(key, remark);
        }

    }

    /**
     * The cast throws ClassCastException if a child was stored as a ResModel that is not a
     * TemplateModel.
     */
    @Override
    public TemplateModel getChildRes(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (TemplateModel) surgeon.surgeon$dispatch("8", new Object[]{this, key});
        }
        return (TemplateModel) super.getChildRes(key);
    }

    /**
     * Relies on ResModel's clone and narrows the result, so a copy made this way is only as deep
     * as that clone.
     */
    @Override
    public TemplateModel clone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (TemplateModel) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return (TemplateModel) super.clone();
    }

    @Override
    public Map<String, ResModel> getChildResMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Map<String, ResModel>) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return super.getChildResMap();
    }

    public String getPageId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return pageId;
    }

    public String getSdkName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return sdkName;
    }

    /**
     * A null or empty id is stored as the literal "UNKNOW", so setPageId(null) makes getPageId
     * return "UNKNOW" rather than null.
     */
    public TemplateModel setPageId(String pageId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (TemplateModel) surgeon.surgeon$dispatch("3", new Object[]{this, pageId});
        }
        this.pageId = TextUtils.isEmpty(pageId) ? "UNKNOW" : pageId;
        return this;
    }

    /**
     * Unlike setPageId, the name is stored as given, including null or empty.
     */
    public TemplateModel setSdkName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TemplateModel) surgeon.surgeon$dispatch("1", new Object[]{this, name});
        }
        this.sdkName = name;
        return this;
    }

    /*
    热修复分发入口
     */
    private static transient ISurgeon $surgeonFlag;
}
