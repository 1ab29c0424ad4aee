// Stand-in for the Themis container's page (com.taobao.themis.kernel.page.ITMSPage).
package com.taobao.themis.kernel.page;

public interface ITMSPage {
}
