/*
 * Holds one business-data block read by fastjson, with error, fields, props, userTracks and
 * customized kept as raw JSONObject values and meta parsed into Meta. The JSON key "extendBlock"
 * fills the field extendBlockPO.
 */
package me.ele.android.oblevel.protocol.impl.transformerV1;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * Description: 业务数据结构
 */

public class BizDataPO implements Serializable, Cloneable {

    @JSONField(name = "error")
    public JSONObject error;

    @JSONField(name = "fields")
    public JSONObject fields;

    @JSONField(name = "meta")
    public Meta meta;

    @JSONField(name = "props")
    public JSONObject props;

    @JSONField(name = "extendBlock")
    public JSONObject extendBlockPO;

    @JSONField(name = "userTracks")
    public JSONObject userTracks;

    @JSONField(name = "customized")
    public JSONObject customized;

    /**
     * Unless dispatched, this is Object.clone, a shallow copy. The copy shares the same JSONObject
     * and Meta instances, so editing copy.fields also changes the original's fields.
     */
    @Override
    public BizDataPO clone() throws CloneNotSupportedException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (BizDataPO) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return (BizDataPO) super.clone();
    }

    /*
    热修复分发入口
     */
    private static transient ISurgeon $surgeonFlag;
}
