/*
 * Represents one node of the page structure tree. It is typed by code and type and linked to a
 * template by templateId, with flags in meta. Nodes nest in two ways: through the ordered children
 * list and through bizDefine, which maps ids to further items. Each accessor first offers the call
 * to the static $surgeonFlag dispatcher.
 */
package me.ele.android.oblevel.protocol.impl.transformerV1;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Description: 模版组件
 */

public class StructureGroupItem implements Serializable {

    /**
     * Evaluates to "2147483646", the string form of Integer.MAX_VALUE minus one, and can be
     * compared against templateId values.
     */
    public static final String CACHE_HOME_LOADING_TEMPLAGE_ID = String.valueOf(Integer.MAX_VALUE - 1);

    /**
     * Keyed lookup of nested items, read through getBizDefine(id) and set whole through
     * setBizDefine.
     */
    @JSONField(name = "bizDefine")
    public Map<String, StructureGroupItem> bizDefine;

    @JSONField(name = "code")
    public String code;

    @JSONField(name = "meta")
    public Meta meta;

    @JSONField(name = "templateId")
    public String templateId;

    @JSONField(name = "type")
    public String type;

    /**
     * Has no accessor in this class, so callers read and write the list field directly. It is null
     * when the JSON has no children key.
     */
    @JSONField(name = "children")
    public List<StructureGroupItem> children;

    /**
     * Returns null both when bizDefine is null and when the id has no entry, so callers cannot
     * tell the two cases apart.
     */
    public StructureGroupItem getBizDefine(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (StructureGroupItem) surgeon.surgeon$dispatch("2", new Object[]{this, id});
        }
        return bizDefine != null ? bizDefine.get(id) : null;
    }

    /**
     * Returns the live map, which may be null, so changes made through it alter this item.
     */
    public Map<String, StructureGroupItem> getBizDefine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Map<String, StructureGroupItem>) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return bizDefine;
    }

    public String getCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return code;
    }

    public Meta getMeta() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Meta) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return meta;
    }

    public String getTemplateId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return templateId;
    }

    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return type;
    }

    /**
     * Replaces the reference without copying, so the caller's map and this item share later
     * changes.
     */
    public void setBizDefine(Map<String, StructureGroupItem> bizDefine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, bizDefine});
            return;
        }
        this.bizDefine = bizDefine;
    }

    public void setCode(String code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    /**
     * Stores the Meta reference as given, so items that share one Meta instance see each other's
     * edits to it.
     */
    public void setMeta(Meta meta) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, meta});
            return;
        }
        this.meta = meta;
    }

    public void setTemplateId(String templateId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, templateId});
            return;
        }
        this.templateId = templateId;
    }

    public void setType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    /*
    热修复分发入口
     */
    private static transient ISurgeon $surgeonFlag;
}
