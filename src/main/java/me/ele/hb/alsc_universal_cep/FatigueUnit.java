package me.ele.hb.alsc_universal_cep;

/**
 * 疲劳度周期单位；SESSION 只在本次进程内计数
 */
public enum FatigueUnit {
    SECOND, MINUTE, HOUR, DAY, WEEK, MONTH, SESSION
}
