package me.ele.hb.alsc_universal_cep;

import java.util.List;

/**
 * 疲劳度记录
 */
public class FatigueRecord {
    /** 当前计数 */
    public int count;
    /** 限制次数 */
    public int limit;
    /** 计数单位 */
    public FatigueUnit unit;
    /** 周期长度（单位个数） */
    public int period;
    /** 每个周期内允许的次数 */
    public int periodFrequency;
    /** 分维度计数的属性名 */
    public List<String> dimensions;
    /** 关联的标签列表 */
    public List<String> tags;
}
