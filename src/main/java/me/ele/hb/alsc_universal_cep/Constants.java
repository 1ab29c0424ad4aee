/*
 * Maps operator symbols to an OperatorSpec holding a match or not-match type and a boolean flag,
 * and lists every recognized operator name; "|", "&", "!" and "&&" are named but have no
 * OperatorSpec.
 */
package me.ele.hb.alsc_universal_cep;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {
    public static final Map<String, OperatorSpec> operators = new HashMap<String, OperatorSpec>() {{
        put("^", new OperatorSpec(OperatorType.Match, false));
        put(">", new OperatorSpec(OperatorType.Match, true));
        put("!>", new OperatorSpec(OperatorType.NotMatch, true));
        put("+", new OperatorSpec(OperatorType.Match, false));
        put("!+", new OperatorSpec(OperatorType.NotMatch, true));
    }};

    public static final List<String> operatorNames = Arrays.asList("^", "|", ">", "!>", "+", "!+", "&", "!", "&&");
}
