/*
 * Holds update data that fastjson maps from the JSON keys md5, beta and exp.
 */
package update.model;

import com.alibaba.fastjson.annotation.JSONField;

import v4.BetaInfo;
import v4.ExpInfo;

public class UpdateInfo2 {
    @JSONField(name = "md5")
    public String md5;
    @JSONField(name = "beta")
    public BetaInfo beta;
    @JSONField(name = "exp")
    public ExpInfo experiment;
}
