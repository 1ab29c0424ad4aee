/*
 * Holds a whole page as fastjson reads it: business data keyed by id, a structure map from group
 * name to item lists, page info, templates keyed by id, and an ext string. The lookup helpers
 * tolerate absent maps and return an empty list or null instead of throwing. Each method first
 * offers the call to the static $surgeonFlag dispatcher.
 */
package me.ele.android.oblevel.protocol.impl.transformerV1;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Description: 页面统一协议结构
 */

public class PageProtocolPO implements Serializable {

    /**
     * Names the structure entry that getRoot reads; getRoot spells the same literal "root"
     * directly.
     */
    public static final String ROOT = "root";

    @JSONField(name = "data")
    public Map<String, BizDataPO> data;

    @JSONField(name = "structure")
    public Map<String, List<StructureGroupItem>> structure;

    @JSONField(name = "pageInfo")
    public PageInfoModel pageInfo;

    @JSONField(name = "template")
    public Map<String, MistTemplatePO> template;

    @JSONField(name = "ext")
    public String ext;

    /**
     * Returns the stored list itself when present, so changes to it show up in structure. When
     * structure is null or has no "root" entry, it returns Collections.emptyList, which throws
     * UnsupportedOperationException on add.
     */
    public List<StructureGroupItem> getRoot() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (List<StructureGroupItem>) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        List<StructureGroupItem> items = null;
        if (structure != null) {
            items = structure.get("root");
        }

        return items == null ? Collections.<StructureGroupItem>emptyList() : items;
    }

    /**
     * Returns the live map reference, which is null when the JSON had no template key.
     */
    public Map<String, MistTemplatePO> getTemplate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Map<String, MistTemplatePO>) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return template;
    }

    /**
     * Does nothing when data is null. An id that is not present leaves the map unchanged, as
     * Map.remove does.
     */
    public void removeBizData(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, id});
            return;
        }
        if (data != null) {
            data.remove(id);
        }
    }

    /**
     * A null tid or a missing template map yields null without touching the map, as does an id
     * with no entry.
     */
    public MistTemplatePO getTemplate(String tid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (MistTemplatePO) surgeon.surgeon$dispatch("6", new Object[]{this, tid});
        }
        if (tid != null && template != null) {
            return template.get(tid);
        }
        return null;
    }

    /**
     * Only data is null-checked here. The id goes straight to Map.get, so how a null id is handled
     * depends on the map in use.
     */
    public BizDataPO getBizData(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (BizDataPO) surgeon.surgeon$dispatch("1", new Object[]{this, id});
        }
        return data == null ? null : data.get(id);
    }

    public PageInfoModel getPageInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (PageInfoModel) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return pageInfo;
    }

    /**
     * Stores the reference without copying, so later changes to the caller's map are visible
     * through getBizData.
     */
    public void setData(Map<String, BizDataPO> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public void setPageInfo(PageInfoModel pageInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, pageInfo});
            return;
        }
        this.pageInfo = pageInfo;
    }

    public void setTemplate(Map<String, MistTemplatePO> template) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, template});
            return;
        }
        this.template = template;
    }

    /*
    热修复分发入口
     */
    private static transient ISurgeon $surgeonFlag;
}
