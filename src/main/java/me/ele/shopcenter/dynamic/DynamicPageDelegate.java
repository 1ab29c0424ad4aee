/*
 * Implements PageConfigProvider with no custom behaviour. Both config factories ignore the host
 * and return a new default PageConfig, and release does nothing.
 */
package me.ele.shopcenter.dynamic;

import me.ele.android.oblevel.PageHost;

import pageconfig.PageConfigProvider;

public class DynamicPageDelegate implements PageConfigProvider {

    @Override
    public PageConfigProvider.PageConfig createPageConfig(final PageHost host) {
        return new PageConfigProvider.PageConfig();
    }

    @Override
    public PageConfigProvider.PageConfig createSceneConfig(final PageHost host) {
        return new PageConfigProvider.PageConfig();
    }

    @Override
    public void release() {
    }
}
