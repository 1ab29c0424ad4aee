// Stand-in for the Taobao APM SDK's view token under its shipped short name (Taobao monitor SDK, not served): the tag key that marks a view valid or invalid for the page-load measure.
package com.taobao.monitor.procedure;

import app.resources.ViewIds;

public class v_2 {

    public static final int a = ViewIds.apm_view_token;
}
