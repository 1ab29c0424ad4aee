/*
 * Holds the business type, name and aggregation type for a crash report module; all three start
 * null.
 */
package crashreport;

import com.alibaba.motu.crashreportadapter.module.AggregationType;
import com.alibaba.motu.crashreportadapter.module.BusinessType;

public class ReportConfig implements ReportModule {
	public BusinessType businessType = null;
	public String name = null;
	public AggregationType aggregationType = null;
}
