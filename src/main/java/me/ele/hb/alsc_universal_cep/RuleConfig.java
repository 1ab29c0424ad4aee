/*
 * Public data holder for a single rule: key, operator, value, description, source, target,
 * priority, condition, arguments and properties, with no logic.
 */
package me.ele.hb.alsc_universal_cep;

import java.util.List;
import java.util.Map;

public class RuleConfig {
    public String key;
    public String operator;
    public String value;
    public String description;
    public MatchKey source;
    public EventCallback target;
    public Integer priority;
    public FatigueRecord condition;
    public List<String> arguments;
    public Map<String, Object> properties;

}
