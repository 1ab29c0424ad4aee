/*
 * Data holder whose scope field is bound to the JSON key "scope" by fastjson.
 */
package app.data;

import com.alibaba.fastjson.annotation.JSONField;

public class ScopeInfo {

    @JSONField(name = "scope")
    public String scope;

}
