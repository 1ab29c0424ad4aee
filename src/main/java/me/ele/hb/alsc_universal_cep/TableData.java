/*
 * Holds rule rows, each a map of string keys to string values.
 */
package me.ele.hb.alsc_universal_cep;

import java.util.List;
import java.util.Map;

/**
 * 表格化规则数据结构
 */
public class TableData {
    public List<Map<String, String>> rows;

}
