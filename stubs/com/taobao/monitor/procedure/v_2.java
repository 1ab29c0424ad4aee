// Stand-in for the Taobao APM view-token keys under their shipped short name (Taobao monitor SDK, not served): the tag a view's validity for the page-load measure is kept under.
package com.taobao.monitor.procedure;

import app.resources.ViewIds;

public class v_2 {

    /** The view tag key (the SDK's apm_view_token id). */
    public static final int a = ViewIds.apm_view_token;
}
