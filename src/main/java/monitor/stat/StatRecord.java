/*
 * Describes one registered counting event. Module and monitor point identify it; it also has an
 * optional tag, measure and dimension sets, and a commit flag. The annotated fields map it to the
 * stat_register_temp table. The full constructor serializes both sets to JSON so those columns are
 * filled, and the getters rebuild the sets lazily from that JSON on instances created through the
 * no-argument constructor. As a pooled Reusable, fill sets the identity fields and clean clears
 * them. equals and hashCode use tag, module and monitor point, which lets EventCache match a
 * temporary key against a stored one.
 */
package monitor.stat;

import android.text.TextUtils;

import com.alibaba.analytics.core.db.annotation.Column;
import com.alibaba.analytics.core.db.annotation.Ingore;
import com.alibaba.analytics.core.db.annotation.TableName;
import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.UUID;

import config.CommitConfig;
import app.mlkit.components.Entity;
import pool.Reusable;

/**
 * 事件监控对象.
 * <p>
 * Desc: 计次事件解析模型
 */
@TableName(value = "stat_register_temp")
public class StatRecord extends Entity implements Reusable {
    /**
     * 事件模块名
     */
    @Column(value = "module")
    private String module;
    /**
     * 事件监控点名
     */
    @Column(value = "monitor_point")
    private String monitorPoint;
    /**
     * 事件Tag
     */
    @Ingore
    private String tag;
    /**
     * 计量数据集合
     */
    @Ingore
    private MeasureSet measureSet;

    /**
     * 计量数据合集JSON格式
     */
    @Column(value="measures")
    private String measuresJson;
    /**
     * 维度集合
     */
    @Ingore
    private DimensionSet dimensionSet;
    /**
     * 缓存主键
     */
    @Ingore
    private String cacheKey;
    /**
     * 维度信息JSON格式
     */
    @Column(value = "dimensions")
    private String dimensionsJson;
    /**
     * 是否需要入库
     */
    @Column(value = "is_commit_detail")
    private boolean commitDetail;

    /**
     * 重置唯一ID
     */
    public void resetUniqueId() {
        // With the key cleared, the next getUniqueId call builds a new one.
        cacheKey = null;
    }

    /**
     * ORM专用构造方法
     *
     * @deprecated
     */
    @Deprecated
    public StatRecord() {
    }

    /**
     * 构造方法
     *
     * @param module       事件模块名
     * @param monitorPoint 监控节点名
     */
    public StatRecord(String module, String monitorPoint, MeasureSet measureSet,
                      DimensionSet dimensionSet, boolean commitDetail) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.dimensionSet = dimensionSet;
        this.measureSet = measureSet;
        this.tag = null;
        this.commitDetail = commitDetail;
        //预先序列化计量集合以及维度集合（存在变化的情况和问题）
        if (this.dimensionSet != null) {
            // Without a dimension set, dimensionsJson stays as it was, so getDimensionSet returns
            // null unless the JSON was filled in elsewhere.
            dimensionsJson = JSON.toJSONString(this.dimensionSet);
        }

        measuresJson = JSON.toJSONString(measureSet);
    }

    /**
     * 获得事件模块名
     */
    public String getModule() {
        return module;
    }

    /**
     * 获得事件监控节点名
     */
    public String getMonitorPoint() {
        return monitorPoint;
    }

    /**
     * 填充模块名、监控点名以及可选的Tag标签
     *
     * @param tag 模块名、监控点名、（可选）业务标签
     */
    public void fill(Object... tag) {
        // Needs at least two String values, or a cast or index exception follows. When only two
        // are given, the tag keeps its current value, which is null after clean.
        module = (String) tag[0];
        monitorPoint = (String) tag[1];
        if (tag.length > 2) {
            this.tag = (String) tag[2];
        }
    }

    /**
     * 获取唯一ID
     *
     * @return 唯一ID
     */
    public synchronized String getUniqueId() {
        //检测唯一ID的值
        if (cacheKey == null) {
            // Built once and reused until resetUniqueId or clean runs; for module "net" and point
            // "req" it has the form "<random UUID>$net$req".
            cacheKey = UUID.randomUUID().toString() + "$" + module + "$" + monitorPoint;
        }

        return cacheKey;
    }

    /**
     * 获取需要提交数据的标志
     *
     * @return 是否需要提交数据
     */
    public synchronized boolean isCommitRequired() {
        // The stored flag wins. Otherwise CommitConfig decides for this module and point on every
        // call.
        return (commitDetail || CommitConfig.getInstance().isCommitDetail(module, monitorPoint));
    }

    /**
     * 获取事件度量集合
     */
    public MeasureSet getMeasureSet() {
        // Decodes only when the set is absent and the JSON is non-empty. The decoded set is then
        // kept, so later calls skip parsing.
        if (measureSet == null) {
            if (!TextUtils.isEmpty(measuresJson)) {
                measureSet = JSON.parseObject(measuresJson, MeasureSet.class);
            }
        }

        return measureSet;
    }

    /**
     * 获取事件维度集合
     */
    public DimensionSet getDimensionSet() {
        if (dimensionSet == null) {
            if (!TextUtils.isEmpty(dimensionsJson)) {
                dimensionSet = JSON.parseObject(dimensionsJson, DimensionSet.class);
            }
        }

        return dimensionSet;
    }

    /**
     * 获得HashCode
     */
    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, with a null field counting as 0.
        // This keeps equal records in the same hash bucket.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((tag == null) ? 0 : tag.hashCode());
        result = prime * result + ((module == null) ? 0 : module.hashCode());
        result = prime * result + ((monitorPoint == null) ? 0 : monitorPoint.hashCode());
        return result;
    }

    /**
     * 判断两个事件对象是否相等
     *
     * @param obj 对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        StatRecord other = (StatRecord) obj;
        if (tag == null) {
            if (other.tag != null)
                return false;
        } else if (!tag.equals(other.tag))
            return false;
        if (module == null) {
            if (other.module != null)
                return false;
        } else if (!module.equals(other.module))
            return false;
        if (monitorPoint == null) {
            if (other.monitorPoint != null)
                return false;
        } else if (!monitorPoint.equals(other.monitorPoint))
            return false;
        return true;
    }

    /**
     * 判断维度值以及度量值是否合法
     *
     * @param dvs 维度值集合
     * @param mvs 指标值集合
     * @return 是否合法值
     */
    public boolean validateValues(DimensionValueSet dvs, MeasureValueSet mvs) {
        // A missing set counts as valid. With neither set, any values pass; with only a dimension
        // set, only dvs is checked; with both, both sets must accept their values.
        boolean dimValid = true;
        //如果维度集合存在，则验证维度合法性
        if (dimensionSet != null) {
            dimValid = dimensionSet.valid(dvs);
        }
        //如果度量集合存在，则验证度量合法性
        if (measureSet != null) {
            return dimValid && measureSet.valid(mvs);
        }

        return dimValid;
    }

    /* (non-Javadoc)
     * @see Reusable#clean()
     */
    @Override
    public void clean() {
        // Clears every field except the two JSON strings before the object goes back to the pool.
        module = null;
        monitorPoint = null;
        tag = null;
        commitDetail = false;
        dimensionSet = null;
        measureSet = null;
        cacheKey = null;
    }

}
